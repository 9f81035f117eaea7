/*
 * Plain data holder for one person's user id, department, photo, position and name, with a getter
 * and setter per field and no other logic.
 */
package com.brarinor.callyunhu.category.mailList.bean;

import java.io.Serializable;

/**
 * Serializable so instances can travel in Intent extras or a Bundle; every field stays null until
 * its setter is called.
 */
public class LaunchGroupChatBean implements Serializable {

    private String userId;
    private String department;
    private String photo;
    private String position;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
