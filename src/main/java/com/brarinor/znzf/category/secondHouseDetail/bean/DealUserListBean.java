package com.brarinor.znzf.category.secondHouseDetail.bean;

public class DealUserListBean {

    private String userName;
    private String photo;
    private String maxim;
    private String reSer;
    private String phone;
    private String userTitle;
    private String usersId;
    private String company;
    private String departmenUrl;
    private String departmentName;
    private String userType;
    private String wdUrl;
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

    public String getMaxim() {
        return maxim;
    }

    public void setMaxim(String maxim) {
        this.maxim = maxim;
    }

    public String getReSer() {
        return reSer;
    }

    public void setReSer(String reSer) {
        this.reSer = reSer;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getUsersId() {
        return usersId;
    }

    public void setUsersId(String usersId) {
        this.usersId = usersId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartmenUrl() {
        return departmenUrl;
    }

    public void setDepartmenUrl(String departmenUrl) {
        this.departmenUrl = departmenUrl;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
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
