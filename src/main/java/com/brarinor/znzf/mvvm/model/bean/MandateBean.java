/*
 * Carries the identifiers and switches for one mandate action as flat fields with matching getters
 * and setters. There is no logic, validation or link between fields, so any subset may be filled.
 * It implements Serializable, so the whole object can be written with Java serialization as long
 * as every field stays a serializable type.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.io.Serializable;

public class MandateBean implements Serializable {
    /**
     * Every field except jumpSource is a String, including ones named like flags such as
     * isOldEstate and showPushCluePopup. Callers therefore compare their text rather than read a
     * boolean, and unset fields are null.
     */
    private String isOldEstate;
    private String sourceType;
    private String propertyType;
    private String departmentId;
    private String type;
    private String propertyId;
    private String wdUserId;
    private String houseInfoId;
    private String estateId;
    /**
     * jumpSource is the only primitive field, so an object that never had it set reports 0 instead
     * of null.
     */
    private int jumpSource;
    private String showPushCluePopup;
    /**
     * The two pushClue fields are independent strings; setting one does not clear or change the
     * other.
     */
    private String pushClueWithMandate;
    private String pushClueWithoutMandate;

    public String getHouseInfoId() {
        return houseInfoId;
    }

    public void setHouseInfoId(String houseInfoId) {
        this.houseInfoId = houseInfoId;
    }

    public int getJumpSource() {
        return jumpSource;
    }

    public void setJumpSource(int jumpSource) {
        this.jumpSource = jumpSource;
    }

    public String getEstateId() {
        return estateId;
    }

    public void setEstateId(String estateId) {
        this.estateId = estateId;
    }

    public String getIsOldEstate() {
        return isOldEstate;
    }

    public void setIsOldEstate(String isOldEstate) {
        this.isOldEstate = isOldEstate;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getShowPushCluePopup() {
        return showPushCluePopup;
    }

    public void setShowPushCluePopup(String showPushCluePopup) {
        this.showPushCluePopup = showPushCluePopup;
    }

    public String getPushClueWithMandate() {
        return pushClueWithMandate;
    }

    public void setPushClueWithMandate(String pushClueWithMandate) {
        this.pushClueWithMandate = pushClueWithMandate;
    }

    public String getPushClueWithoutMandate() {
        return pushClueWithoutMandate;
    }

    public void setPushClueWithoutMandate(String pushClueWithoutMandate) {
        this.pushClueWithoutMandate = pushClueWithoutMandate;
    }
}
