/*
 * Collects recommended listings per housing category into fourteen separate lists using five
 * element types. HouseNewHouseBean, HouseSecondListBean and HouseRentingListBean each back one
 * list, HouseBusinessListBean backs six office, shop and apartment lists, and HouseLuxuryListBean
 * backs five luxury and new-city apartment lists. Each accessor only returns or assigns the list
 * reference, and a category never set is null, so it needs a check before iterating.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.HouseBusinessListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseRentingListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;

import java.util.List;

/**
 * 描述 推荐房源列表的返回
 */
public class RecommendResult {
    /**
     * The first three lists each have their own element type, unlike the grouped business and
     * luxury lists below.
     */
    private List<HouseNewHouseBean> newHouseList;     //新房
    private List<HouseSecondListBean> secondHouseList;   //二手房
    private List<HouseRentingListBean> rentHouseList;    //出租
    /**
     * officeList through apartmentRentList all hold HouseBusinessListBean. Sale and rent variants
     * share that type, so only the field an entry sits in tells them apart.
     */
    private List<HouseBusinessListBean> officeList;      //淘写字楼
    private List<HouseBusinessListBean> officeRentList;   //租写字楼
    private List<HouseBusinessListBean> shopList;       //淘商铺
    private List<HouseBusinessListBean> shopRentList;    //租商铺
    /**
     * Apartments here use HouseBusinessListBean, while newApartmentList and newApartmentRentList
     * below use HouseLuxuryListBean, so the two apartment groups are not interchangeable.
     */
    private List<HouseBusinessListBean> apartmentList;   //售公寓
    private List<HouseBusinessListBean> apartmentRentList;  //租公寓
    /**
     * newHaoZhaiList through newApartmentRentList all hold HouseLuxuryListBean. As with the
     * business lists, only the field distinguishes new, resale and rental entries.
     */
    private List<HouseLuxuryListBean> newHaoZhaiList;     //新豪宅
    private List<HouseLuxuryListBean> secondHaoZhaiList;   //二手豪宅
    private List<HouseLuxuryListBean> rentHaoZhaiList;    //租豪宅
    private List<HouseLuxuryListBean> newApartmentList;      //新城公寓 售
    private List<HouseLuxuryListBean> newApartmentRentList;   //新城公寓租


    /**
     * Returns the stored reference, not a copy, so changes made through it are visible in this
     * object.
     */
    public List<HouseNewHouseBean> getNewHouseList() {
        return newHouseList;
    }

    public void setNewHouseList(List<HouseNewHouseBean> newHouseList) {
        this.newHouseList = newHouseList;
    }

    public List<HouseSecondListBean> getSecondHouseList() {
        return secondHouseList;
    }

    public void setSecondHouseList(List<HouseSecondListBean> secondHouseList) {
        this.secondHouseList = secondHouseList;
    }

    public List<HouseRentingListBean> getRentHouseList() {
        return rentHouseList;
    }

    public void setRentHouseList(List<HouseRentingListBean> rentHouseList) {
        this.rentHouseList = rentHouseList;
    }

    public List<HouseBusinessListBean> getOfficeList() {
        return officeList;
    }

    public void setOfficeList(List<HouseBusinessListBean> officeList) {
        this.officeList = officeList;
    }

    public List<HouseBusinessListBean> getOfficeRentList() {
        return officeRentList;
    }

    public void setOfficeRentList(List<HouseBusinessListBean> officeRentList) {
        this.officeRentList = officeRentList;
    }

    public List<HouseBusinessListBean> getShopList() {
        return shopList;
    }

    public void setShopList(List<HouseBusinessListBean> shopList) {
        this.shopList = shopList;
    }

    public List<HouseBusinessListBean> getShopRentList() {
        return shopRentList;
    }

    public void setShopRentList(List<HouseBusinessListBean> shopRentList) {
        this.shopRentList = shopRentList;
    }

    public List<HouseBusinessListBean> getApartmentList() {
        return apartmentList;
    }

    public void setApartmentList(List<HouseBusinessListBean> apartmentList) {
        this.apartmentList = apartmentList;
    }

    public List<HouseBusinessListBean> getApartmentRentList() {
        return apartmentRentList;
    }

    public void setApartmentRentList(List<HouseBusinessListBean> apartmentRentList) {
        this.apartmentRentList = apartmentRentList;
    }

    public List<HouseLuxuryListBean> getNewHaoZhaiList() {
        return newHaoZhaiList;
    }

    public void setNewHaoZhaiList(List<HouseLuxuryListBean> newHaoZhaiList) {
        this.newHaoZhaiList = newHaoZhaiList;
    }

    public List<HouseLuxuryListBean> getSecondHaoZhaiList() {
        return secondHaoZhaiList;
    }

    public void setSecondHaoZhaiList(List<HouseLuxuryListBean> secondHaoZhaiList) {
        this.secondHaoZhaiList = secondHaoZhaiList;
    }

    public List<HouseLuxuryListBean> getRentHaoZhaiList() {
        return rentHaoZhaiList;
    }

    public void setRentHaoZhaiList(List<HouseLuxuryListBean> rentHaoZhaiList) {
        this.rentHaoZhaiList = rentHaoZhaiList;
    }

    public List<HouseLuxuryListBean> getNewApartmentList() {
        return newApartmentList;
    }

    public void setNewApartmentList(List<HouseLuxuryListBean> newApartmentList) {
        this.newApartmentList = newApartmentList;
    }

    public List<HouseLuxuryListBean> getNewApartmentRentList() {
        return newApartmentRentList;
    }

    public void setNewApartmentRentList(List<HouseLuxuryListBean> newApartmentRentList) {
        this.newApartmentRentList = newApartmentRentList;
    }
}
