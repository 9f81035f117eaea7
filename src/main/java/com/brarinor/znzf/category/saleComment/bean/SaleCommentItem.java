/*
 * Flat holder of fourteen String fields, each with a getter that returns it and a setter that
 * replaces it, with no checks, conversion or defaults; an unset field reads null.
 */
package com.brarinor.znzf.category.saleComment.bean;

public class SaleCommentItem {

    /**
     * The id is kept as a String, so compare it with equals, not ==.
     */
    private String usersId;
    private String userName;
    private String reSer;
    /**
     * userType is free text here; no set of allowed values is checked.
     */
    private String userType;
    private String phone;
    private String photo;
    private String company;
    private String departmentName;
    private String maxim;
    private String userTitle;
    /**
     * These count-like fields are Strings, not numbers, so callers must parse them and handle null
     * or non-numeric text themselves.
     */
    private String reportCount;
    private String tackLookCount;
    private String turnoverCount;
    private String yearOfService;

    public String getUsersId() {
        return usersId;
    }

    public void setUsersId(String usersId) {
        this.usersId = usersId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReSer() {
        return reSer;
    }

    public void setReSer(String reSer) {
        this.reSer = reSer;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * The phone is stored unformatted; nothing here validates or normalises it.
     */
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

    public String getMaxim() {
        return maxim;
    }

    public void setMaxim(String maxim) {
        this.maxim = maxim;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    /**
     * Returns the raw text; an empty or missing value comes back as it is, not as 0.
     */
    public String getReportCount() {
        return reportCount;
    }

    public void setReportCount(String reportCount) {
        this.reportCount = reportCount;
    }

    public String getTackLookCount() {
        return tackLookCount;
    }

    public void setTackLookCount(String tackLookCount) {
        this.tackLookCount = tackLookCount;
    }

    public String getTurnoverCount() {
        return turnoverCount;
    }

    public void setTurnoverCount(String turnoverCount) {
        this.turnoverCount = turnoverCount;
    }

    /**
     * yearOfService is text too, so any arithmetic on it needs parsing first.
     */
    public String getYearOfService() {
        return yearOfService;
    }

    public void setYearOfService(String yearOfService) {
        this.yearOfService = yearOfService;
    }
}
