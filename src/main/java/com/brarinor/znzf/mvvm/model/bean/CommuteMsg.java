/*
 * Plain bean for one commute query: a request time, a place name and a transport mode, all strings
 * with no parsing or checks, so each field stays null until set.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class CommuteMsg {
    private String reqTime;
    private String placeName;//* 地点
    private String vehicle;//交通方式

    public String getReqTime() {
        return reqTime;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }
}
