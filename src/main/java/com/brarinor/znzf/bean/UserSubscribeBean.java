package com.brarinor.znzf.bean;

import cn.belvazo.chat.bean.ChatUserSubscribeBean;
import java.io.Serializable;

public class UserSubscribeBean extends ChatUserSubscribeBean {

    private String priorityUserId;
    private boolean haveCard;
    private String houseInfoId;
    private String propertyId;
    private String wdUserId;

    public String getPriorityUserId() {
        return priorityUserId;
    }

    public void setPriorityUserId(String priorityUserId) {
        this.priorityUserId = priorityUserId;
    }

    public boolean isHaveCard() {
        return haveCard;
    }

    public void setHaveCard(boolean haveCard) {
        this.haveCard = haveCard;
    }

    public String getHouseInfoId() {
        return houseInfoId;
    }

    public void setHouseInfoId(String houseInfoId) {
        this.houseInfoId = houseInfoId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getWdUserId() {
        return wdUserId;
    }

    public void setWdUserId(String wdUserId) {
        this.wdUserId = wdUserId;
    }

    private Boolean currentPageFlag;//当前页面标识

    public Boolean getCurrentPageFlag() {
        return currentPageFlag;
    }

    public void setCurrentPageFlag(Boolean currentPageFlag) {
        this.currentPageFlag = currentPageFlag;
    }
}
