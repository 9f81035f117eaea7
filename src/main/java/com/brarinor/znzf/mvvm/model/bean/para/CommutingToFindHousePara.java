/*
 * Extends BaseScreenPara with location and commute fields. Coordinates, place and area names,
 * type, firstFlag, priorityUserId and time are Strings, and mandate is an int.
 */
package com.brarinor.znzf.mvvm.model.bean.para;

public class CommutingToFindHousePara extends BaseScreenPara {

    private String type;
    private String firstFlag;
    /**
     * Coordinates are kept as Strings, so no parsing, range check or pairing of lat with lng
     * happens here.
     */
    private String lat;
    private String lng;
    /**
     * The only primitive field here: it defaults to 0 and can never be null, unlike the String
     * fields around it.
     */
    private int mandate;
    private String placeName;
    private String areaName;
    private String priorityUserId;
    /**
     * Kept as a String, with no format enforced by this class.
     */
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

    public int getMandate() {
        return mandate;
    }

    public void setMandate(int mandate) {
        this.mandate = mandate;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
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
