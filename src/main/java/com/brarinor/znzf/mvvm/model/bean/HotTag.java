/*
 * Pairs a tag id with its description, both strings that are null until set.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class HotTag {

    private String desc;
    private String id;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
