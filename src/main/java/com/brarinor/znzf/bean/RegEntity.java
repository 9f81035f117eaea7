/*
 * Combines two access styles: eight public fields that are read and written directly, and private
 * fields reached only through getters and setters. The public boolean fields default to false, so
 * a flag that is absent when the object is filled reads as false.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;

/**
 * 注册/登录返回的用户信息；登录页直接读取各个开关字段
 */
public class RegEntity implements Serializable {

    /**
     * These public fields have no accessors, so code must use them by name, and renaming one
     * breaks every direct reader.
     */
    public boolean authSearch;
    /**
     * hfzyUserId is public, while hfzyCityId is private behind getHfzyCityId, so the two are
     * reached differently.
     */
    public String hfzyUserId;
    public boolean isCloudcall;
    public boolean isInitcard;
    public boolean isWhitelist;
    public boolean isShowStatement;
    /**
     * isNewLogin and isFirstLogin are separate flags, and nothing here keeps them consistent with
     * each other.
     */
    public boolean isNewLogin;
    public boolean isFirstLogin;

    /**
     * An int, so an entity with no id set reads as 0.
     */
    private int id;
    private String encrypt;
    private String userName;
    private String enrollNumber;
    /**
     * userType is a String, so any role check against it is a text comparison.
     */
    private String userType;
    private String photo;
    private String phone;
    /**
     * pushToken is stored as given, and nothing here refreshes it.
     */
    private String pushToken;
    /**
     * sex is an int with no range check, and an unset value reads as 0.
     */
    private int sex;
    private String place;
    private String departmentName;
    private String hfzyCityId;
    private String passWord;
    private String brokerQrcodeUrl;
    private String userTitle;
    /**
     * birthdayDate is a raw String with no date parsing.
     */
    private String birthdayDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEnrollNumber() {
        return enrollNumber;
    }

    public void setEnrollNumber(String enrollNumber) {
        this.enrollNumber = enrollNumber;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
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

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getHfzyCityId() {
        return hfzyCityId;
    }

    public void setHfzyCityId(String hfzyCityId) {
        this.hfzyCityId = hfzyCityId;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getBrokerQrcodeUrl() {
        return brokerQrcodeUrl;
    }

    public void setBrokerQrcodeUrl(String brokerQrcodeUrl) {
        this.brokerQrcodeUrl = brokerQrcodeUrl;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getBirthdayDate() {
        return birthdayDate;
    }

    public void setBirthdayDate(String birthdayDate) {
        this.birthdayDate = birthdayDate;
    }
}
