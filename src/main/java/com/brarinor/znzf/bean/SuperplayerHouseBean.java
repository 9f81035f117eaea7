package com.brarinor.znzf.bean;

import java.util.List;

public class SuperplayerHouseBean {

    private String title;
    private List<String> houseBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getHouseBean() {
        return houseBean;
    }

    public void setHouseBean(List<String> houseBean) {
        this.houseBean = houseBean;
    }
}
