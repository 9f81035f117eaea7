/*
 * Holds only an app user id string, null until set.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class MyBangLinVo {

    private String appUserId;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }
}
