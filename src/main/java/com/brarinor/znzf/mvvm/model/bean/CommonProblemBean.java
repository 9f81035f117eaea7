/*
 * Bean carrying only a users id string, read and written through one getter and one setter.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class CommonProblemBean {

    private String usersId;

    public String getUsersId() {
        return usersId;
    }

    public void setUsersId(String usersId) {
        this.usersId = usersId;
    }
}
