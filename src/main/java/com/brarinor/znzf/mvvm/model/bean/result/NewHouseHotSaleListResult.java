package com.brarinor.znzf.mvvm.model.bean.result;

public class NewHouseHotSaleListResult {

    private String newHouseList;
    private String updateTime;

    public String getNewHouseList() {
        return newHouseList;
    }

    public void setNewHouseList(String newHouseList) {
        this.newHouseList = newHouseList;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
