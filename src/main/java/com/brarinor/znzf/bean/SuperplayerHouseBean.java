package com.brarinor.znzf.bean;

import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import java.util.List;

public class SuperplayerHouseBean {

    private String title;
    private List<HouseBean> houseBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HouseBean> getHouseBean() {
        return houseBean;
    }

    public void setHouseBean(List<HouseBean> houseBean) {
        this.houseBean = houseBean;
    }
}
