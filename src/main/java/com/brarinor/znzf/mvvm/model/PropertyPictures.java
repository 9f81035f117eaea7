/*
 * Serializable holder for one property picture: its URL, a text sort key, the role code of whoever
 * confirmed it and a selection flag toggled through setCheck.
 */
package com.brarinor.znzf.mvvm.model;

import java.io.Serializable;

public class PropertyPictures implements Serializable {
    private int confirmRole;//0:游客1:​置业顾问2:​经纪人3:​系统管理员5:​项目经理6:​兼职经纪人
    private String propertyPictureUrl;//图片链接
    /**
     * Kept as text, so a string comparison puts "10" before "9"; parse it first when you need a
     * numeric order.
     */
    private String sort;//排序
    private boolean isCheck;//是否选中

    public int getConfirmRole() {
        return confirmRole;
    }

    public void setConfirmRole(int confirmRole) {
        this.confirmRole = confirmRole;
    }

    public String getPropertyPictureUrl() {
        return propertyPictureUrl;
    }

    public void setPropertyPictureUrl(String propertyPictureUrl) {
        this.propertyPictureUrl = propertyPictureUrl;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
