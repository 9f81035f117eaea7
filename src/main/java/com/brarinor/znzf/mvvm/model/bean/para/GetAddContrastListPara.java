/*
 * Holds a user id, area and plate id strings, a property type and a search count, each behind a
 * plain getter and setter. Only areaIds and plateIds start as ""; wdUserId, propertyType and
 * searchNum start null.
 */
package com.brarinor.znzf.mvvm.model.bean.para;

public class GetAddContrastListPara extends BasePara {

    private String wdUserId;

    public String getWdUserId() {
        return wdUserId;
    }

    public void setWdUserId(String wdUserId) {
        this.wdUserId = wdUserId;
    }

    private String areaIds = "";

    public String getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(String areaIds) {
        this.areaIds = areaIds;
    }


    private String plateIds = "";

    public String getPlateIds() {
        return plateIds;
    }

    public void setPlateIds(String plateIds) {
        this.plateIds = plateIds;
    }

    private String propertyType;

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    private String searchNum;

    /**
     * Kept as a string, so a count such as "10" is never parsed or bounded here.
     */
    public String getSearchNum() {
        return searchNum;
    }

    public void setSearchNum(String searchNum) {
        this.searchNum = searchNum;
    }

}
