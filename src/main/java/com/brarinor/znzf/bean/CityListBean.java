package com.brarinor.znzf.bean;

import java.util.List;

public class CityListBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
