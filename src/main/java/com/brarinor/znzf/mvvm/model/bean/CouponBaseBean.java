package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class CouponBaseBean {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
