package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class NewMoreLabel {

    private List<String> subItems;
    private String code;
    private String value;

    public List<String> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<String> subItems) {
        this.subItems = subItems;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
