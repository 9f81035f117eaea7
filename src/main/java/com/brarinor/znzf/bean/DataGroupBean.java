/*
 * Pairs a header string with a list of child strings.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class DataGroupBean {

    private List<String> children;
    private String header;

    /**
     * The only constructor takes both values, so the class has no no-argument constructor; the
     * list is stored by reference, so later changes to it show through getChildren.
     */
    public DataGroupBean(String header, List<String> children) {
        this.header = header;
        this.children = children;
    }

    public List<String> getChildren() {
        return children;
    }

    public void setChildren(List<String> children) {
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
