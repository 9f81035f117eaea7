/*
 * Holds a chat user's status, wxno, userName, photo, pushid and userId as Strings, filled through
 * the six-argument constructor or the setters. Every getter substitutes an empty string for null,
 * so readers never receive null.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;

public class ChatBaseParams implements Serializable {

    private String status;
    private String wxno;
    private String userName;
    private String photo;
    private String pushid;
    private String userId;

    public ChatBaseParams() {
    }

    /**
     * Arguments are stored as passed, null included; the null is hidden only later, by the
     * getters.
     */
    public ChatBaseParams(String status, String wxno, String userName, String photo, String pushid, String userId) {
        this.status = status;
        this.wxno = wxno;
        this.userName = userName;
        this.photo = photo;
        this.pushid = pushid;
        this.userId = userId;
    }

    /**
     * The null check sits in each getter rather than in the setter, so the field itself can still
     * be null. For example, after setStatus(null), getStatus() returns "" while Java serialization
     * still writes a null status.
     */
    public String getStatus() {
        if (status == null) {
            return "";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWxno() {
        if (wxno == null) {
            return "";
        }
        return wxno;
    }

    public void setWxno(String wxno) {
        this.wxno = wxno;
    }

    public String getUserName() {
        if (userName == null) {
            return "";
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoto() {
        if (photo == null) {
            return "";
        }
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPushid() {
        if (pushid == null) {
            return "";
        }
        return pushid;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

    public String getUserId() {
        if (userId == null) {
            return "";
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
