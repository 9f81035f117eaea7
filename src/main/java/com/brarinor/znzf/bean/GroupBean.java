/*
 * Pairs a header string with a list of CodePicBean.DataBean.DataInfoBean children, set together
 * through the only constructor.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class GroupBean {

    private List<CodePicBean.DataBean.DataInfoBean> children;
    private String header;

    public GroupBean(String header, List<CodePicBean.DataBean.DataInfoBean> children) {
        this.header = header;
        // Stores the given list reference without copying, so later changes to the caller's list
        // show up in this group.
        this.children = children;
    }

    public List<CodePicBean.DataBean.DataInfoBean> getChildren() {
        return children;
    }

    public void setChildren(List<CodePicBean.DataBean.DataInfoBean> children) {
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
