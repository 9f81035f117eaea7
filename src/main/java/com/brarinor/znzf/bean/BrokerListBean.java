/*
 * Holds one person's profile, contact, company and estate fields as a flat set of getter and
 * setter pairs under the IBrokerListBean type. Nothing is derived or checked: every setter stores
 * its argument as is and every getter returns it, so object fields read null and the int and
 * boolean fields read 0 and false until set. Callers that need numbers from the string counts must
 * parse them themselves.
 */
package com.brarinor.znzf.bean;

public class BrokerListBean implements IBrokerListBean {

    private String usersId;
    private String userName;
    private String phone;
    private String departmentName;
    private String photo;
    private String dianPing;
    private String company;
    private String userType;
    private String encrypt;
    /**
     * isUnfold is an int, not a boolean, so the setter accepts any number; unset it reads 0, and
     * callers decide which numbers mean which state.
     */
    private int isUnfold;
    private String dataSources;
    private String houseInfoId;
    /**
     * id is an int that reads 0 when unset and is kept apart from the String usersId; nothing here
     * relates the two.
     */
    private int id;
    private String maxim;
    private String tag;
    private String wdUrl;
    private String reSer;
    private String cityId;
    private String estateId;
    private String estateName;
    /**
     * The field starts with a lowercase h and a capital R, and its accessors are
     * getHRecommendTitle and setHRecommendTitle; under the JavaBeans naming rule, when the first
     * two letters after get are both capitals the property name stays HRecommendTitle, not
     * hRecommendTitle.
     */
    private String hRecommendTitle;
    private String userPushToken;
    /**
     * A plain flag that starts false; nothing in this class changes it, so it holds whatever
     * setShowCommentDetail last stored.
     */
    private boolean showCommentDetail;
    /**
     * reportCount, tackLookCount and turnoverCount hold counts as strings, so a value like "12"
     * must be parsed before arithmetic, and Integer.parseInt throws on null or non-numeric text.
     */
    private String reportCount;
    private String tackLookCount;
    private String turnoverCount;
    private String userTitle;
    /**
     * yearOfService is text as well, so the same parsing care applies before it is used as a
     * number.
     */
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

    public String getDianPing() {
        return dianPing;
    }

    public void setDianPing(String dianPing) {
        this.dianPing = dianPing;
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

    public int getIsUnfold() {
        return isUnfold;
    }

    public void setIsUnfold(int isUnfold) {
        this.isUnfold = isUnfold;
    }

    public String getDataSources() {
        return dataSources;
    }

    public void setDataSources(String dataSources) {
        this.dataSources = dataSources;
    }

    public String getHouseInfoId() {
        return houseInfoId;
    }

    public void setHouseInfoId(String houseInfoId) {
        this.houseInfoId = houseInfoId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMaxim() {
        return maxim;
    }

    public void setMaxim(String maxim) {
        this.maxim = maxim;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getWdUrl() {
        return wdUrl;
    }

    public void setWdUrl(String wdUrl) {
        this.wdUrl = wdUrl;
    }

    public String getReSer() {
        return reSer;
    }

    public void setReSer(String reSer) {
        this.reSer = reSer;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getEstateId() {
        return estateId;
    }

    public void setEstateId(String estateId) {
        this.estateId = estateId;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getHRecommendTitle() {
        return hRecommendTitle;
    }

    public void setHRecommendTitle(String hRecommendTitle) {
        this.hRecommendTitle = hRecommendTitle;
    }

    public String getUserPushToken() {
        return userPushToken;
    }

    public void setUserPushToken(String userPushToken) {
        this.userPushToken = userPushToken;
    }

    /**
     * The is prefix makes this the boolean getter that pairs with setShowCommentDetail as one
     * property.
     */
    public boolean isShowCommentDetail() {
        return showCommentDetail;
    }

    public void setShowCommentDetail(boolean showCommentDetail) {
        this.showCommentDetail = showCommentDetail;
    }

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

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getYearOfService() {
        return yearOfService;
    }

    public void setYearOfService(String yearOfService) {
        this.yearOfService = yearOfService;
    }
}
