/*
 * Search parameters for houses, extending BasePara with seven optional String filters. Each stays
 * null until its setter runs, so a caller sets only the filters it needs.
 */
package com.brarinor.znzf.mvvm.model.bean.para;


public class SearchAllHousePara extends BasePara {

    /**
     * Every filter is a String, including the id fields areaId and stationId, so numeric ids are
     * passed as text.
     */
    private String houseType;
    private String keywords;
    private String addressName;
    private String areaId;
    private String stationId;
    /**
     * businessType and highEndType are separate String filters next to houseType, and this class
     * does not check any of them against the others.
     */
    private String businessType;
    private String highEndType;

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getHighEndType() {
        return highEndType;
    }

    public void setHighEndType(String highEndType) {
        this.highEndType = highEndType;
    }
}
