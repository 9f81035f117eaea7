package com.brarinor.znzf.bean;

import java.util.List;

public class GroupBean {

    private List<String> children;
    private String header;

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
