/*
 * Holds one member of a chat group, with identity, display and organisation fields, and can be
 * written through java.io.Serializable. Only the getters for type, name, photo and id turn a null
 * field into an empty string, so callers can use those four without null checks. Company,
 * department, remark and title come back exactly as stored, null included. isValid starts true for
 * every constructor, and setValid returns the object so it can follow a constructor in one
 * expression.
 */
package cn.belvazo.chat.bean;

import java.io.Serializable;

public class ChatGroupPerson implements Serializable {
    /***
     * 用户类型
     */
    private String userType;

    /***
     * 用户昵称
     */
    private String userName;

    /***
     * 用户头像url
     */
    private String photo;

    /***
     * 用户id
     */
    private String userId;

    /***
     * 用户是否还在
     */
    private Boolean isValid = true;

    /***
     * 用户公司
     */
    private String company;
    /***
     * 用户部门
     */
    private String department;
    /***
     * 用户备注
     */
    public String remark;

    /***
     * 用户职务
     */
    private String userTitle;

    public ChatGroupPerson() {
    }

    /**
     * Sets only these four fields, so company, department, remark and title stay null and isValid
     * stays true.
     */
    public ChatGroupPerson(String userType, String userName, String photo, String userId) {
        this.userType = userType;
        this.userName = userName;
        this.photo = photo;
        this.userId = userId;
    }

    /**
     * Takes userId before photo, the reverse of the four-argument constructor, so positional
     * arguments must follow each signature's own order.
     */
    public ChatGroupPerson(String userType, String userName, String userId, String photo, String remark, String company, String department, String userTitle) {
        this.userType = userType;
        this.userName = userName;
        this.userId = userId;
        this.photo = photo;
        this.remark = remark;
        this.company = company;
        this.department = department;
        this.userTitle = userTitle;
    }

    public String getUserType() {
        // Returns "" instead of null while the field is unset; getUserName, getPhoto and getUserId
        // follow the same rule.
        return userType == null ? "" : userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoto() {
        return photo == null ? "" : photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    /**
     * Returns the boxed value, which is null after setValid(null); unboxing that into a boolean
     * throws NullPointerException.
     */
    public Boolean isValid() {
        return isValid;
    }

    /**
     * Returns this, so for example new ChatGroupPerson(type, name, photo, id).setValid(false)
     * builds and flags a member in one expression.
     */
    public ChatGroupPerson setValid(Boolean valid) {
        isValid = valid;
        return this;
    }
}
