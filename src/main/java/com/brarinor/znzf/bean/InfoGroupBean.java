/*
 * Pairs a header string with a list of EntryInfoBean.FileBean children, so one object describes
 * one titled group; the constructor and the setters keep the list reference they are given rather
 * than a copy.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class InfoGroupBean {

    private List<EntryInfoBean.FileBean> children;
    private String header;

    public InfoGroupBean(String header, List<EntryInfoBean.FileBean> children) {
        this.header = header;
        this.children = children;
    }

    public List<EntryInfoBean.FileBean> getChildren() {
        return children;
    }

    public void setChildren(List<EntryInfoBean.FileBean> children) {
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
