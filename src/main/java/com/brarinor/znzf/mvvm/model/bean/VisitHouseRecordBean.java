/*
 * Holds user fields (name, phone, photo, id and type) together with two lists of houses, one of
 * PropertyInfo and one of HouseLuxuryListBean, plus score, time and a few strings. It has no
 * logic: every accessor stores or returns its field as given.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class VisitHouseRecordBean {

    /**
     * PropertyInfo extends HouseBean, so each entry carries the HouseBean fields plus showPrice.
     */
    private List<PropertyInfo> propertyInfo;
    private String userName;
    private String phone;
    private String photo;
    private int userId;
    private String userType;
    private List<HouseLuxuryListBean> houseBeanList;
    /**
     * A long here, unlike the String score in SearchAgentBean.DataBean.
     */
    private long score;
    /**
     * Kept as a String, with no parsing or format check here.
     */
    private String time;
    /**
     * A single String, not a collection; the house collections are propertyInfo and houseBeanList.
     */
    private String list;
    private String maxim;
    private String wdUrl;

    public List<PropertyInfo> getPropertyInfo() {
        return propertyInfo;
    }

    public void setPropertyInfo(List<PropertyInfo> propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public List<HouseLuxuryListBean> getHouseBeanList() {
        return houseBeanList;
    }

    public void setHouseBeanList(List<HouseLuxuryListBean> houseBeanList) {
        this.houseBeanList = houseBeanList;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getMaxim() {
        return maxim;
    }

    public void setMaxim(String maxim) {
        this.maxim = maxim;
    }

    public String getWdUrl() {
        return wdUrl;
    }

    public void setWdUrl(String wdUrl) {
        this.wdUrl = wdUrl;
    }
}
