/*
 * Holds the option lists for the property publishing form, one List per category, where every
 * option is a DataBean pair of String key and value. All categories share the DataBean shape, so
 * the same lookup or display handling applies to any of them. The getters and setters only return
 * or assign the list reference, and an unset category is null.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import java.util.List;

/**
 * 描述  发布页面权证类型、房屋户型、所有权、所有权信息、抵押、权证获取方式、设施、景观、装修程度的接口
 */
public class PutPropertyEnumResult {

    /**
     * Each list keeps the order it was set in; the class does no sorting, filtering or removal of
     * duplicate keys.
     */
    private List<DataBean> propertyUsage; //权证类型
    private List<DataBean> houseStruture;   // 房屋户型
    private List<DataBean> owner;  //所有权
    private List<DataBean> ownerShipInfo;  //所有权信息
    private List<DataBean> mortgage;      //抵押
    private List<DataBean> ownerGetWay;  //权证获取方式
    private List<DataBean> facilities;   //设施
    private List<DataBean> scenery;  //景观
    private List<DataBean> fitment; //装修程度
    /**
     * A tenth category beyond the nine named in the class comment, held the same way as the
     * others.
     */
    private List<DataBean> fixedParkingSpace;  //固定车位


    public List<DataBean> getPropertyUsage() {
        return propertyUsage;
    }

    public void setPropertyUsage(List<DataBean> propertyUsage) {
        this.propertyUsage = propertyUsage;
    }

    public List<DataBean> getHouseStruture() {
        return houseStruture;
    }

    public void setHouseStruture(List<DataBean> houseStruture) {
        this.houseStruture = houseStruture;
    }

    public List<DataBean> getOwner() {
        return owner;
    }

    public void setOwner(List<DataBean> owner) {
        this.owner = owner;
    }

    public List<DataBean> getOwnerShipInfo() {
        return ownerShipInfo;
    }

    public void setOwnerShipInfo(List<DataBean> ownerShipInfo) {
        this.ownerShipInfo = ownerShipInfo;
    }

    public List<DataBean> getMortgage() {
        return mortgage;
    }

    public void setMortgage(List<DataBean> mortgage) {
        this.mortgage = mortgage;
    }

    public List<DataBean> getOwnerGetWay() {
        return ownerGetWay;
    }

    public void setOwnerGetWay(List<DataBean> ownerGetWay) {
        this.ownerGetWay = ownerGetWay;
    }

    public List<DataBean> getFacilities() {
        return facilities;
    }

    public void setFacilities(List<DataBean> facilities) {
        this.facilities = facilities;
    }

    public List<DataBean> getScenery() {
        return scenery;
    }

    public void setScenery(List<DataBean> scenery) {
        this.scenery = scenery;
    }

    public List<DataBean> getFitment() {
        return fitment;
    }

    public void setFitment(List<DataBean> fitment) {
        this.fitment = fitment;
    }

    public List<DataBean> getFixedParkingSpace() {
        return fixedParkingSpace;
    }

    public void setFixedParkingSpace(List<DataBean> fixedParkingSpace) {
        this.fixedParkingSpace = fixedParkingSpace;
    }

    /**
     * One option in a category. Both key and value are Strings, so matching an option by key needs
     * equals rather than ==, and either part may be null if it was never set.
     */
    public static class DataBean {
        private String value;
        private String key;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
