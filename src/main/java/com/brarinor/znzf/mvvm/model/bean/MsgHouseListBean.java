/*
 * Carries one message with a list of CommunityBean estates, a list of HouseBean properties, a
 * type, a dynamic id, a property string and a push date.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class MsgHouseListBean {

    /**
     * Either list may be null; CommunityBean entries built by Gson go through its constructor and
     * so start as the hot-community row type.
     */
    private List<CommunityBean> communityList;
    private List<HouseBean> propertyList;
    private String type;
    private String dynamicId;
    private String property;
    /**
     * A date kept as text, so comparing or formatting it needs parsing first.
     */
    private String pushDate;

    public List<CommunityBean> getCommunityList() {
        return communityList;
    }

    public void setCommunityList(List<CommunityBean> communityList) {
        this.communityList = communityList;
    }

    public List<HouseBean> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<HouseBean> propertyList) {
        this.propertyList = propertyList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }
}
