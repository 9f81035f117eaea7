/*
 * Groups five lists for one response, each with its own element type: HouseLuxuryListBean,
 * HouseNewHouseBean, HouseRentingListBean, HouseSecondListBean and HouseBusinessListBean. The
 * lists are independent, and the class neither fills nor cross-checks them. Any list may stay null
 * until its setter runs.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.HouseBusinessListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseRentingListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;

import java.util.List;

public class HomePersionalOpResult {


    /**
     * haoZhaiList and shangYeList hold HouseLuxuryListBean and HouseBusinessListBean elements
     * respectively. Their accessors follow the same pattern as the other three.
     */
    private List<HouseLuxuryListBean> haoZhaiList;
    private List<HouseNewHouseBean> newHouseList;
    private List<HouseRentingListBean> rentHouseList;
    private List<HouseSecondListBean> secondHouseList;
    private List<HouseBusinessListBean> shangYeList;

    public List<HouseSecondListBean> getSecondHouseList() {
        return secondHouseList;
    }

    public void setSecondHouseList(List<HouseSecondListBean> secondHouseList) {
        this.secondHouseList = secondHouseList;
    }

    public List<HouseBusinessListBean> getShangYeList() {
        return shangYeList;
    }

    public void setShangYeList(List<HouseBusinessListBean> shangYeList) {
        this.shangYeList = shangYeList;
    }

    public List<HouseLuxuryListBean> getHaoZhaiList() {
        return haoZhaiList;
    }

    /**
     * Setters store the given reference, so a caller that keeps and mutates the list changes what
     * the getter returns.
     */
    public void setHaoZhaiList(List<HouseLuxuryListBean> haoZhaiList) {
        this.haoZhaiList = haoZhaiList;
    }

    public List<HouseRentingListBean> getRentHouseList() {
        return rentHouseList;
    }

    public void setRentHouseList(List<HouseRentingListBean> rentHouseList) {
        this.rentHouseList = rentHouseList;
    }

    public List<HouseNewHouseBean> getNewHouseList() {
        return newHouseList;
    }

    public void setNewHouseList(List<HouseNewHouseBean> newHouseList) {
        this.newHouseList = newHouseList;
    }






}
