/*
 * Holds one page of HouseBusinessListBean items together with a total count and a timeStamp string
 * that come with the list.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.HouseBusinessListBean;
import java.util.List;

public class BusinessHouseListResult {

    private List<HouseBusinessListBean> list;
    private String timeStamp;
    /**
     * Primitive int, so it reads 0 when never set, not null.
     */
    private int count;

    public List<HouseBusinessListBean> getList() {
        return list;
    }

    public void setList(List<HouseBusinessListBean> list) {
        this.list = list;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
