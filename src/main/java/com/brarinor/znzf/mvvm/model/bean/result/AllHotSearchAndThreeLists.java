/*
 * Holds four independent lists for one response: hot-search entries, new-house listings, renting
 * listings and second-hand listings. Each list has a plain getter and setter with no checks. Every
 * field starts null and stays null until its setter runs, so callers must null-check before
 * iterating.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseRentingListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;

import java.util.List;

public class AllHotSearchAndThreeLists {

    /**
     * HotSearchListBean is used without an import, so it resolves to a class in this same result
     * package.
     */
    private List<HotSearchListBean> hotSearchList;
    private List<HouseNewHouseBean> newHouseList;
    private List<HouseRentingListBean> rentHouseList;
    private List<HouseSecondListBean> secondHouseList;



    public List<HouseSecondListBean> getSecondHouseList() {
        return secondHouseList;
    }

    /**
     * Stores the caller's list reference itself, so later edits to that list show through the
     * getter.
     */
    public void setSecondHouseList(List<HouseSecondListBean> secondHouseList) {
        this.secondHouseList = secondHouseList;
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



    public List<HotSearchListBean> getHotSearchList() {
        return hotSearchList;
    }

    public void setHotSearchList(List<HotSearchListBean> hotSearchList) {
        this.hotSearchList = hotSearchList;
    }



}
