/*
 * Holds a user name and an identity number as two independent Strings with plain accessors;
 * neither value is checked or formatted when set.
 */
package com.brarinor.znzf.bean;

public class NameSearchDetailBean {

    private String userName;
    private String userIdNumber;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIdNumber() {
        return userIdNumber;
    }

    public void setUserIdNumber(String userIdNumber) {
        this.userIdNumber = userIdNumber;
    }
}
