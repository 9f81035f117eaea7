/*
 * Groups a city name, page number and app user id; pageNo is a plain int that starts at 0, so a
 * caller counting pages from 1 must set it.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class CreatorsByWatchPointBean {

    private String cityName;
    private int pageNo;
    private String appUserId;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }
}
