/*
 * Holds a page of HouseSecondListBean items with an int count and a timestamp string. It also
 * holds a rankList of CommunityBean entries and a separate updateTime string.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import java.util.List;

public class SecondHouseListResult {

    private List<HouseSecondListBean> list;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int count;
    private String timestamp;
    /**
     * The element type is CommunityBean. In RentHouseListResult, rankList instead holds
     * HouseSecondListBean, which is the item type of this class's main list.
     */
    private List<CommunityBean> rankList;
    private String updateTime;

    public List<HouseSecondListBean> getList() {
        return list;
    }

    public void setList(List<HouseSecondListBean> list) {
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

    public List<CommunityBean> getRankList() {
        return rankList;
    }

    public void setRankList(List<CommunityBean> rankList) {
        this.rankList = rankList;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
