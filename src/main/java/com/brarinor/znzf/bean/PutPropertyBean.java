package com.brarinor.znzf.bean;

public class PutPropertyBean {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
