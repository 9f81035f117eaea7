package com.brarinor.znzf.mvvm.model.bean;

public class SelectCityBean {

    private int itemType;
    private String label;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
