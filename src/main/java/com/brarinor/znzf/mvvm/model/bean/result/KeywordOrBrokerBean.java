package com.brarinor.znzf.mvvm.model.bean.result;

public class KeywordOrBrokerBean {

    private String prompt;
    private String resultList;
    private boolean departmenUrl;
    private String userId;
    private String userName;
    private boolean photo;
    private String userType;
    private boolean maxim;
    private boolean phone;
    private boolean signature;
    private String tag;

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getResultList() {
        return resultList;
    }

    public void setResultList(String resultList) {
        this.resultList = resultList;
    }

    public boolean getDepartmenUrl() {
        return departmenUrl;
    }

    public void setDepartmenUrl(boolean departmenUrl) {
        this.departmenUrl = departmenUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean getPhoto() {
        return photo;
    }

    public void setPhoto(boolean photo) {
        this.photo = photo;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean getMaxim() {
        return maxim;
    }

    public void setMaxim(boolean maxim) {
        this.maxim = maxim;
    }

    public boolean getPhone() {
        return phone;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }

    public boolean getSignature() {
        return signature;
    }

    public void setSignature(boolean signature) {
        this.signature = signature;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
