/*
 * Pairs a house id with a user id, both Strings; either stays null until its setter runs.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class ProjectAttentionVo {

    private String houseId;
    private String userId;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
