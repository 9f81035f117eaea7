/*
 * Adds an agent's user id, name, phone, user type, maxim, photo, score and usersImg to everything
 * HouseBean holds, so one object carries both sets of data.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.model.bean.HouseBean;

public class HouseAgentListBean extends HouseBean {

    private String userId;
    private String userName;
    private String phone;
    /**
     * userType is a free string; nothing here limits its values.
     */
    private String userType;
    private String maxim;
    /**
     * photo and usersImg are separate fields with their own setters; nothing here keeps them in
     * step.
     */
    private String photo;
    /**
     * Score is text, so a caller needing a number must parse it and cope with null or non-numeric
     * values.
     */
    private String score;
    private String usersImg;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getMaxim() {
        return maxim;
    }

    public void setMaxim(String maxim) {
        this.maxim = maxim;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUsersImg() {
        return usersImg;
    }

    public void setUsersImg(String usersImg) {
        this.usersImg = usersImg;
    }
}
