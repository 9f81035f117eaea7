/*
 * Holds a page of HouseRentingListBean items with an int count and a timestamp string. It also
 * holds a rankList of HouseSecondListBean and a separate updateTime string.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.HouseRentingListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import java.util.List;

public class RentHouseListResult {

    private List<HouseRentingListBean> list;
    private int count;
    private String timestamp;
    /**
     * The ranked list's element type is HouseSecondListBean, which differs from the
     * HouseRentingListBean used by list.
     */
    private List<HouseSecondListBean> rankList;
    /**
     * Kept apart from timestamp; both are plain Strings and are set independently.
     */
    private String updateTime;

    public List<HouseRentingListBean> getList() {
        return list;
    }

    public void setList(List<HouseRentingListBean> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<HouseSecondListBean> getRankList() {
        return rankList;
    }

    public void setRankList(List<HouseSecondListBean> rankList) {
        this.rankList = rankList;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
