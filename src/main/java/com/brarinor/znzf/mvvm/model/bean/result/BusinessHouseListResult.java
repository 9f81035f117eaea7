package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import java.util.List;

public class BusinessHouseListResult {

    private List<HouseSecondListBean> list;
    private String timeStamp;
    private int count;

    public List<HouseSecondListBean> getList() {
        return list;
    }

    public void setList(List<HouseSecondListBean> list) {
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
