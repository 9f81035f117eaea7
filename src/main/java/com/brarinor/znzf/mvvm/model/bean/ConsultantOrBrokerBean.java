/*
 * Carries one consultant or broker profile: a type, user and consultant ids, name, photo, customer
 * count, slogan, title, head text, default and property comments, and a list of property names,
 * all strings.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.io.Serializable;

/**
 * Every field is a String or a String array, both serializable, so the whole bean can go through
 * Java serialization. No serialVersionUID is declared, so the runtime derives one from the class
 * shape, and changing the fields stops copies written earlier from being read back.
 */
public class ConsultantOrBrokerBean implements Serializable {

    /**
     * A free string; nothing here limits it to consultant or broker.
     */
    private String type;
    private String[] propertyNameList;
    private String defaultComment;
    private String userId;
    private String photo;
    private String userName;
    private String consultantId;
    /**
     * A count held as text, so arithmetic needs parsing first.
     */
    private String customerNum;
    private String headText;
    private String propertyComment;
    private String slogan;
    private String title;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the array itself, so a caller writing into it changes this bean; null until set.
     */
    public String[] getPropertyNameList() {
        return propertyNameList;
    }

    public void setPropertyNameList(String[] propertyNameList) {
        this.propertyNameList = propertyNameList;
    }

    public String getDefaultComment() {
        return defaultComment;
    }

    public void setDefaultComment(String defaultComment) {
        this.defaultComment = defaultComment;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getConsultantId() {
        return consultantId;
    }

    public void setConsultantId(String consultantId) {
        this.consultantId = consultantId;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getHeadText() {
        return headText;
    }

    public void setHeadText(String headText) {
        this.headText = headText;
    }

    public String getPropertyComment() {
        return propertyComment;
    }

    public void setPropertyComment(String propertyComment) {
        this.propertyComment = propertyComment;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
