/*
 * Holds a list of HouseNewHouseBean items and an updateTime string. Unlike NewHouseListResult, it
 * has no total or timestamp.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import java.util.List;

public class NewHouseHotSaleListResult {

    private List<HouseNewHouseBean> newHouseList;
    /**
     * Stored as a raw String, and no date parsing happens here.
     */
    private String updateTime;

    public List<HouseNewHouseBean> getNewHouseList() {
        return newHouseList;
    }

    public void setNewHouseList(List<HouseNewHouseBean> newHouseList) {
        this.newHouseList = newHouseList;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
