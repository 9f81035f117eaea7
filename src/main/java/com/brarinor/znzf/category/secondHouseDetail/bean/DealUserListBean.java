package com.brarinor.znzf.category.secondHouseDetail.bean;

import com.brarinor.znzf.bean.SecondBuildingDetailInfo;

public class DealUserListBean extends SecondBuildingDetailInfo.DataBean.DealUserListBean {

    private String reSer;
    private String userTitle;
    private String userType;
    private String wdUrl;
    private String yearOfService;

    public String getReSer() {
        return reSer;
    }

    public void setReSer(String reSer) {
        this.reSer = reSer;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getWdUrl() {
        return wdUrl;
    }

    public void setWdUrl(String wdUrl) {
        this.wdUrl = wdUrl;
    }

    public String getYearOfService() {
        return yearOfService;
    }

    public void setYearOfService(String yearOfService) {
        this.yearOfService = yearOfService;
    }
}
