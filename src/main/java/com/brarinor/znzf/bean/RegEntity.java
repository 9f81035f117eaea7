package com.brarinor.znzf.bean;

public class RegEntity {

    private String id;
    private String encrypt;
    private String phone;
    private String passWord;
    private String sex;
    private String userName;
    private String departmentName;
    private String enrollNumber;
    private String photo;
    private String place;
    private String pushToken;
    private String userType;
    public boolean authSearch;
    private String hfzyCityId;
    public String hfzyUserId;
    public String isCloudcall;
    public String isInitcard;
    public String isShowStatement;
    public String isWhitelist;
    public boolean isNewLogin;
    private String birthdayDate;
    private String brokerQrcodeUrl;
    private String userTitle;
    public boolean isFirstLogin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getEnrollNumber() {
        return enrollNumber;
    }

    public void setEnrollNumber(String enrollNumber) {
        this.enrollNumber = enrollNumber;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getHfzyCityId() {
        return hfzyCityId;
    }

    public void setHfzyCityId(String hfzyCityId) {
        this.hfzyCityId = hfzyCityId;
    }

    public String getBirthdayDate() {
        return birthdayDate;
    }

    public void setBirthdayDate(String birthdayDate) {
        this.birthdayDate = birthdayDate;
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
}
