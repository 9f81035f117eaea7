/*
 * Holds strings for a user, client, company type, content, operate page and operate type, and for
 * article, house, door model, shop and staff ids. It also holds four fields for a review category
 * and its related houses. Each value is a plain string behind a getter and setter with no checks.
 * Most start as "", but wdUserId and the four review-category fields start null, so a caller that
 * reads every field gets empty strings for some and null for others.
 */
package com.brarinor.znzf.mvvm.model.bean.para;

public class StatisticsPara extends BasePara {

    /**
     * The one id field here with no initializer, so it reads null until it is set, unlike clientId
     * and the other ids below.
     */
    private String wdUserId;

    public String getWdUserId() {
        return wdUserId;
    }

    public void setWdUserId(String wdUserId) {
        this.wdUserId = wdUserId;
    }

    private String articleId = "";

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    private String clientId = "";

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    private String companyType = "";

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    private String content = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String doorModelId = "";

    public String getDoorModelId() {
        return doorModelId;
    }

    public void setDoorModelId(String doorModelId) {
        this.doorModelId = doorModelId;
    }

    private String housesId = "";

    public String getHousesId() {
        return housesId;
    }

    public void setHousesId(String housesId) {
        this.housesId = housesId;
    }

    /**
     * operatePage and operateType are free strings; nothing here restricts them to a known set of
     * pages or operations.
     */
    private String operatePage = "";

    public String getOperatePage() {
        return operatePage;
    }

    public void setOperatePage(String operatePage) {
        this.operatePage = operatePage;
    }

    private String operateType = "";

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    private String shopId = "";

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }


    private String staffId = "";

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    private String staffType = "";

    public String getStaffType() {
        return staffType;
    }

    public void setStaffType(String staffType) {
        this.staffType = staffType;
    }


    //差评类别参数
    private String housesType; //房屋类型

    /**
     * This field and the three declared after it have no initializer, so all four read null until
     * their setters are called.
     */
    public String getHousesType() {
        return housesType;
    }

    public void setHousesType(String housesType) {
        this.housesType = housesType;
    }


    private String problemCode; //中标签

    public String getProblemCode() {
        return problemCode;
    }

    public void setProblemCode(String problemCode) {
        this.problemCode = problemCode;
    }


    private String problemPrototypeCode; //小标签

    public String getProblemPrototypeCode() {
        return problemPrototypeCode;
    }

    public void setProblemPrototypeCode(String problemPrototypeCode) {
        this.problemPrototypeCode = problemPrototypeCode;
    }


    /**
     * Holds the house codes as one string, so any splitting is left to the reader; the setter does
     * not check the format.
     */
    private String relatedHouses; //房屋编码1,房屋编码2

    public String getRelatedHouses() {
        return relatedHouses;
    }

    public void setRelatedHouses(String relatedHouses) {
        this.relatedHouses = relatedHouses;
    }


    /**请求来源*/
    private String reqFrom= "appApi";

}
