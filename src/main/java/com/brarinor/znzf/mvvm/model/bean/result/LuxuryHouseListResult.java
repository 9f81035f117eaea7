/*
 * Groups the luxury listing response into three house lists and a tag list. Each accessor returns
 * or assigns the List reference itself without copying. rentList and secondList share the
 * HouseLuxurySecondListBean element type, while newHouseList uses HouseLuxuryNewListBean, and any
 * list is null until set.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryNewListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxurySecondListBean;
import com.brarinor.znzf.mvvm.model.bean.LuxuryTagBean;

import java.util.List;

public class LuxuryHouseListResult {
    private List<HouseLuxuryNewListBean> newHouseList;
    private List<HouseLuxurySecondListBean> rentList;
    private List<HouseLuxurySecondListBean> secondList;
    /**
     * Tags are held apart from the three house lists; nothing in this class links a tag to a
     * listing.
     */
    private List<LuxuryTagBean> tags;


    public List<HouseLuxuryNewListBean> getNewHouseList() {
        return newHouseList;
    }

    public void setNewHouseList(List<HouseLuxuryNewListBean> newHouseList) {
        this.newHouseList = newHouseList;
    }

    public List<HouseLuxurySecondListBean> getRentList() {
        return rentList;
    }

    public void setRentList(List<HouseLuxurySecondListBean> rentList) {
        this.rentList = rentList;
    }

    public List<HouseLuxurySecondListBean> getSecondList() {
        return secondList;
    }

    public void setSecondList(List<HouseLuxurySecondListBean> secondList) {
        this.secondList = secondList;
    }

    public List<LuxuryTagBean> getTags() {
        return tags;
    }

    public void setTags(List<LuxuryTagBean> tags) {
        this.tags = tags;
    }
}
