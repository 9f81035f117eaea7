package com.brarinor.znzf.mvvm.model.bean.result;

public class HotSearchListBean {

    private String propertyName;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}
