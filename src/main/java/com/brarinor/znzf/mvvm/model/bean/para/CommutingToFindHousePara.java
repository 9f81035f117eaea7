package com.brarinor.znzf.mvvm.model.bean.para;

public class CommutingToFindHousePara {

    private String type;
    private String firstFlag;
    private String areaIds;
    private String lat;
    private String lng;
    private String mandate;
    private String mapParams;
    private String placeName;
    private String plateIds;
    private String areaName;
    private String priorityUserId;
    private String time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFirstFlag() {
        return firstFlag;
    }

    public void setFirstFlag(String firstFlag) {
        this.firstFlag = firstFlag;
    }

    public String getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(String areaIds) {
        this.areaIds = areaIds;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getMandate() {
        return mandate;
    }

    public void setMandate(String mandate) {
        this.mandate = mandate;
    }

    public String getMapParams() {
        return mapParams;
    }

    public void setMapParams(String mapParams) {
        this.mapParams = mapParams;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlateIds() {
        return plateIds;
    }

    public void setPlateIds(String plateIds) {
        this.plateIds = plateIds;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPriorityUserId() {
        return priorityUserId;
    }

    public void setPriorityUserId(String priorityUserId) {
        this.priorityUserId = priorityUserId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
