/*
 * Holds the user record returned by login as plain mutable fields, each with a getter and setter
 * that only read or assign it, with no validation, copying or derived values. No field is computed
 * from another, so every identifier, token and flag must be set on its own. Until set, Strings
 * stay null, ints 0 and booleans false.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

/**
 * 描述 登录的返回
 */
public class LoginResult {
    /**
     * A primitive int, so a record whose id was never set reads as 0 rather than null, and the
     * getter cannot tell "unset" from an id of 0.
     */
    private int id;
    private String userName;
    private String enrollNumber;
    private String userType;
    private String photo;
    private String phone;
    private String encrypt;
    /**
     * One of several push-token fields, with jpushToken, nonoKicKingPushToken, generalKicPushToken
     * and generaJPushToken. Each is stored separately and none is filled from another.
     */
    private String pushToken;
    /**
     * Stored as an int code; the class defines no allowed values and never checks them, and an
     * unset value reads as 0.
     */
    private int sex;
    private String place;
    private String departmentName;
    /**
     * hfzyUserId is a String kept apart from the int id above; nothing here ties the two together.
     */
    private String hfzyCityId;
    private String hfzyUserId;
    private String passWord;
    /**
     * A boolean field whose name already starts with "is", so its accessors are isIsFirstLogin and
     * setIsFirstLogin. JavaBeans introspection therefore reports the property as isFirstLogin, and
     * renaming either the field or the accessors changes what tools see.
     */
    private boolean isFirstLogin;
    private boolean authSearch;   //是否授权按照客户信息搜索
    /**
     * Unlike the boolean flags around it, this flag is a String, as are isWhitelist, isCloudcall,
     * isInitcard and isAdmin. Testing them is a String comparison, and a missing value is null
     * rather than false. MyBookResult.BooklistBean stores its own isShowStatement as an int.
     */
    private String isShowStatement;  //是否显示授权按钮
    /**
     * Both QR-code fields are plain Strings; nothing checks their format or that either one is
     * present.
     */
    private String brokerQrcodeUrl;   //二维码图片地址
    private String departmentQrcodeUrl;  //二维码图片地址
    private String userTitle;
    private String userCategory;
    private String isWhitelist;
    private String isCloudcall;
    private String isInitcard;
    private String nonoKicKingPushToken;
    private String jpushToken;
    private String isAdmin;
    private String teamName;
    private String backgroundPic;
    private String promotion;
    private String assessTargetType;
    private String smallProgramCode;
    /**
     * birthdayDate and birthdayDateStr are separate Strings; no method converts one into the other
     * or keeps them in step.
     */
    private String birthdayDate;
    private String birthdayDateStr;
    private String birthdayContent;
    private String generalKicPushToken;
    private String generaJPushToken;
    private String generaAppType;
    /**
     * Uses the same "is"-prefixed naming as isFirstLogin, which gives the accessor isIsNewLogin.
     */
    private boolean isNewLogin;
    private String unitName;
    /**
     * appCityId, hfCityId and hfzyCityId, along with the area ids below, are independent Strings;
     * the class does no mapping between them.
     */
    private String appCityId;
    private String hfCityId;
    private String appAreaId;
    private String hfAreaId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEncrypt() {
        return encrypt;
    }

    /**
     * The parameter name differs from the field, but the value is assigned straight into encrypt.
     */
    public void setEncrypt(String ucEncrypt) {
        this.encrypt = ucEncrypt;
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

    public String getHfzyUserId() {
        return hfzyUserId;
    }

    public void setHfzyUserId(String hfzyUserId) {
        this.hfzyUserId = hfzyUserId;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    /**
     * The name comes from adding the boolean "is" prefix to a field already named isFirstLogin; it
     * returns the field unchanged, false if never set.
     */
    public boolean isIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(boolean isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    /**
     * authSearch has no "is" prefix, so the usual boolean getter name isAuthSearch results, unlike
     * isIsFirstLogin.
     */
    public boolean isAuthSearch() {
        return authSearch;
    }

    public void setAuthSearch(boolean authSearch) {
        this.authSearch = authSearch;
    }

    public String getIsShowStatement() {
        return isShowStatement;
    }

    public void setIsShowStatement(String isShowStatement) {
        this.isShowStatement = isShowStatement;
    }

    public String getBrokerQrcodeUrl() {
        return brokerQrcodeUrl;
    }

    public void setBrokerQrcodeUrl(String brokerQrcodeUrl) {
        this.brokerQrcodeUrl = brokerQrcodeUrl;
    }

    public String getDepartmentQrcodeUrl() {
        return departmentQrcodeUrl;
    }

    public void setDepartmentQrcodeUrl(String departmentQrcodeUrl) {
        this.departmentQrcodeUrl = departmentQrcodeUrl;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getUserCategory() {
        return userCategory;
    }

    public void setUserCategory(String userCategory) {
        this.userCategory = userCategory;
    }

    public String getIsWhitelist() {
        return isWhitelist;
    }

    public void setIsWhitelist(String isWhitelist) {
        this.isWhitelist = isWhitelist;
    }

    public String getIsCloudcall() {
        return isCloudcall;
    }

    public void setIsCloudcall(String isCloudcall) {
        this.isCloudcall = isCloudcall;
    }

    public String getIsInitcard() {
        return isInitcard;
    }

    public void setIsInitcard(String isInitcard) {
        this.isInitcard = isInitcard;
    }

    public String getNonoKicKingPushToken() {
        return nonoKicKingPushToken;
    }

    public void setNonoKicKingPushToken(String nonoKicKingPushToken) {
        this.nonoKicKingPushToken = nonoKicKingPushToken;
    }

    public String getJpushToken() {
        return jpushToken;
    }

    public void setJpushToken(String jpushToken) {
        this.jpushToken = jpushToken;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getAssessTargetType() {
        return assessTargetType;
    }

    public void setAssessTargetType(String assessTargetType) {
        this.assessTargetType = assessTargetType;
    }

    public String getSmallProgramCode() {
        return smallProgramCode;
    }

    public void setSmallProgramCode(String smallProgramCode) {
        this.smallProgramCode = smallProgramCode;
    }

    public String getBirthdayDate() {
        return birthdayDate;
    }

    public void setBirthdayDate(String birthdayDate) {
        this.birthdayDate = birthdayDate;
    }

    public String getBirthdayDateStr() {
        return birthdayDateStr;
    }

    public void setBirthdayDateStr(String birthdayDateStr) {
        this.birthdayDateStr = birthdayDateStr;
    }

    public String getBirthdayContent() {
        return birthdayContent;
    }

    public void setBirthdayContent(String birthdayContent) {
        this.birthdayContent = birthdayContent;
    }

    public String getGeneralKicPushToken() {
        return generalKicPushToken;
    }

    public void setGeneralKicPushToken(String generalKicPushToken) {
        this.generalKicPushToken = generalKicPushToken;
    }

    public String getGeneraJPushToken() {
        return generaJPushToken;
    }

    public void setGeneraJPushToken(String generaJPushToken) {
        this.generaJPushToken = generaJPushToken;
    }

    public String getGeneraAppType() {
        return generaAppType;
    }

    public void setGeneraAppType(String generaAppType) {
        this.generaAppType = generaAppType;
    }

    /**
     * Returns isNewLogin as stored, so a result where it was never set reports false.
     */
    public boolean isIsNewLogin() {
        return isNewLogin;
    }

    public void setIsNewLogin(boolean isNewLogin) {
        this.isNewLogin = isNewLogin;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getAppCityId() {
        return appCityId;
    }

    public void setAppCityId(String appCityId) {
        this.appCityId = appCityId;
    }

    public String getHfCityId() {
        return hfCityId;
    }

    public void setHfCityId(String hfCityId) {
        this.hfCityId = hfCityId;
    }

    public String getAppAreaId() {
        return appAreaId;
    }

    public void setAppAreaId(String appAreaId) {
        this.appAreaId = appAreaId;
    }

    public String getHfAreaId() {
        return hfAreaId;
    }

    public void setHfAreaId(String hfAreaId) {
        this.hfAreaId = hfAreaId;
    }
}
