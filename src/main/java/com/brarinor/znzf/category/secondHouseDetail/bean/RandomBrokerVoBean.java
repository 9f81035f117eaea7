/*
 * Describes a single broker as text fields, such as name, phone, photo, department, company and
 * type, each with a plain getter and setter and no checks. DataBean in EstateDetailBean holds one
 * of these.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.io.Serializable;

public class RandomBrokerVoBean implements Serializable {

    private String userName;
    /**
     * usersId and id are two separate fields; nothing here sets one from the other or checks that
     * they match.
     */
    private String usersId;
    private String phone;
    private String photo;
    private String departmentName;
    private String company;
    private String userType;
    /**
     * Stored and returned exactly as given; no method here transforms it.
     */
    private String encrypt;
    /**
     * The bean property is named departmenUrl, the same spelling PropertyDynamicBean uses, so any
     * code that copies between the two by property name relies on that match.
     */
    private String departmenUrl;
    private String id;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUsersId() {
        return usersId;
    }

    public void setUsersId(String usersId) {
        this.usersId = usersId;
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

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getDepartmenUrl() {
        return departmenUrl;
    }

    public void setDepartmenUrl(String departmenUrl) {
        this.departmenUrl = departmenUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
