package com.brarinor.znzf.bean;

public class PanoBean {

    private double content;

    public double getContent() {
        return content;
    }

    public void setContent(double content) {
        this.content = content;
    }
}
