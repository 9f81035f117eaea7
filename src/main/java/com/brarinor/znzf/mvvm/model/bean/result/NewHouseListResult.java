/*
 * Holds one page of HouseNewHouseBean items with a timeStamp string and an int total, which reads
 * 0 if never set.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import java.util.List;

public class NewHouseListResult {

    private List<HouseNewHouseBean> newHouseList;
    private String timeStamp;
    /**
     * Named total here, while several other list results in this package use a field named count.
     */
    private int total;

    public List<HouseNewHouseBean> getNewHouseList() {
        return newHouseList;
    }

    public void setNewHouseList(List<HouseNewHouseBean> newHouseList) {
        this.newHouseList = newHouseList;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
