/*
 * Holds one broker's activity figures for a property, such as name, contact, photo, department,
 * recent and total counts, and a page view count, each behind a plain getter and setter. Only
 * pageview is an int; the other counts are Strings that the caller must parse.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

/**
 * Does not implement Serializable, unlike the other beans in this package, so writing it with Java
 * serialization, whether directly or as a field of a serializable object, throws
 * NotSerializableException.
 */
public class PropertyDynamicBean {

    private String userName;
    private String departmenUrl;
    private String phone;
    private String departmentName;
    private String photo;
    private String latelyCount;
    private String latestDate;
    /**
     * Defaults to 0 when never set, while latelyCount, seePropertyCount and totalCount stay null,
     * so an absent figure reads differently depending on which one is asked for.
     */
    private int pageview;
    private String seePropertyCount;
    private String totalCount;
    private String usersId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDepartmenUrl() {
        return departmenUrl;
    }

    public void setDepartmenUrl(String departmenUrl) {
        this.departmenUrl = departmenUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLatelyCount() {
        return latelyCount;
    }

    public void setLatelyCount(String latelyCount) {
        this.latelyCount = latelyCount;
    }

    public String getLatestDate() {
        return latestDate;
    }

    public void setLatestDate(String latestDate) {
        this.latestDate = latestDate;
    }

    public int getPageview() {
        return pageview;
    }

    public void setPageview(int pageview) {
        this.pageview = pageview;
    }

    public String getSeePropertyCount() {
        return seePropertyCount;
    }

    public void setSeePropertyCount(String seePropertyCount) {
        this.seePropertyCount = seePropertyCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getUsersId() {
        return usersId;
    }

    public void setUsersId(String usersId) {
        this.usersId = usersId;
    }
}
