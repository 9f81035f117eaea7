/*
 * Flat holder of fourteen String fields that implements IBrokerListBean, so it can be passed
 * wherever that interface type is accepted. Each getter returns its field and each setter replaces
 * it with no checks, and unset fields read null.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import com.brarinor.znzf.bean.IBrokerListBean;

public class DealUserListBean implements IBrokerListBean {

    /**
     * Shares most field names with SaleCommentItem but adds departmenUrl, pushToken and wdUrl and
     * drops reportCount, tackLookCount and turnoverCount, so the two types are not
     * interchangeable.
     */
    private String userName;
    private String photo;
    private String phone;
    private String company;
    private String departmentName;
    /**
     * Spelled departmenUrl to match getDepartmenUrl and setDepartmenUrl; renaming those accessors
     * breaks their callers.
     */
    private String departmenUrl;
    private String maxim;
    /**
     * pushToken is only stored and returned; nothing in this class reads or sends it.
     */
    private String pushToken;
    private String usersId;
    private String reSer;
    private String userTitle;
    private String userType;
    private String wdUrl;
    /**
     * Kept as a String rather than a number, so callers must parse it and handle null.
     */
    private String yearOfService;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmenUrl() {
        return departmenUrl;
    }

    public void setDepartmenUrl(String departmenUrl) {
        this.departmenUrl = departmenUrl;
    }

    public String getMaxim() {
        return maxim;
    }

    public void setMaxim(String maxim) {
        this.maxim = maxim;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getUsersId() {
        return usersId;
    }

    public void setUsersId(String usersId) {
        this.usersId = usersId;
    }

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
