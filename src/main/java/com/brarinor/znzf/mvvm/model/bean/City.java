/*
 * Serializable city record that pairs location and display data with flags for whether the entry
 * is an area and whether it carries a plate. Primitive fields read 0, 0.0 or false when never set,
 * while the string fields stay null.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.io.Serializable;

public class City implements Serializable {//城市对应权限bean
    /**
     * Primitive, so an unset id reads 0 rather than null and cannot be told apart from a real id
     * of 0.
     */
    private int id;
    private String cityName;
    /**
     * Plain int order value; the bean itself never sorts by it.
     */
    private int seqNo;
    /**
     * Longitude and latitude are doubles that default to 0.0, which is a real point, so a missing
     * position looks the same as one at that spot.
     */
    private double lng;
    private double lat;
    private String cityUrl;
    private String versionNum;
    /**
     * areaFlag pairs with areaId, and plateFlag with plateId. The bean does not keep them in step,
     * so a flag can be true while its id is null.
     */
    private boolean areaFlag;//是否是区域
    private boolean plateFlag; //是否带版块
    private String areaId;//区域id
    private String plateId;//版块id
    private String plugInCityId;
    private String plugInCityName;
    private String status;
    private String cityStyle;
    /**
     * Paired with letter, the city's initial, held as a String of any length because nothing
     * limits it to one character.
     */
    private boolean hotCityFlag;//是否是热门城市
    private String letter;//城市首字母

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getCityUrl() {
        return cityUrl;
    }

    public void setCityUrl(String cityUrl) {
        this.cityUrl = cityUrl;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public boolean isAreaFlag() {
        return areaFlag;
    }

    public void setAreaFlag(boolean areaFlag) {
        this.areaFlag = areaFlag;
    }

    public boolean isPlateFlag() {
        return plateFlag;
    }

    public void setPlateFlag(boolean plateFlag) {
        this.plateFlag = plateFlag;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getPlateId() {
        return plateId;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public String getPlugInCityId() {
        return plugInCityId;
    }

    public void setPlugInCityId(String plugInCityId) {
        this.plugInCityId = plugInCityId;
    }

    public String getPlugInCityName() {
        return plugInCityName;
    }

    public void setPlugInCityName(String plugInCityName) {
        this.plugInCityName = plugInCityName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCityStyle() {
        return cityStyle;
    }

    public void setCityStyle(String cityStyle) {
        this.cityStyle = cityStyle;
    }

    public boolean isHotCityFlag() {
        return hotCityFlag;
    }

    public void setHotCityFlag(boolean hotCityFlag) {
        this.hotCityFlag = hotCityFlag;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
