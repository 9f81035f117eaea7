/*
 * Plain data holder for one house-type entry: an int id, name, status, image, ftw and display
 * strings for price and area, two booleans for VR and video, and a list of usage strings. It has
 * no logic, so values come out exactly as they were set.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class SpecialHouseTypeBean {

    /**
     * id is a primitive int, so an unset entry reports 0 rather than null.
     */
    private int id;
    private String propertyName;
    /**
     * haveVr and haveVideo are primitives that default to false until set.
     */
    private boolean haveVr;
    /**
     * hxShowPrice and hxShowArea are display strings rather than numbers, so any arithmetic needs
     * parsing first.
     */
    private String hxShowPrice;
    private String propertyStatus;
    private String propertyImg;
    private boolean haveVideo;
    private String ftw;
    private List<String> propertyUsage;
    private String hxShowArea;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public boolean isHaveVr() {
        return haveVr;
    }

    public void setHaveVr(boolean haveVr) {
        this.haveVr = haveVr;
    }

    public String getHxShowPrice() {
        return hxShowPrice;
    }

    public void setHxShowPrice(String hxShowPrice) {
        this.hxShowPrice = hxShowPrice;
    }

    public String getPropertyStatus() {
        return propertyStatus;
    }

    public void setPropertyStatus(String propertyStatus) {
        this.propertyStatus = propertyStatus;
    }

    public String getPropertyImg() {
        return propertyImg;
    }

    public void setPropertyImg(String propertyImg) {
        this.propertyImg = propertyImg;
    }

    public boolean isHaveVideo() {
        return haveVideo;
    }

    public void setHaveVideo(boolean haveVideo) {
        this.haveVideo = haveVideo;
    }

    public String getFtw() {
        return ftw;
    }

    public void setFtw(String ftw) {
        this.ftw = ftw;
    }

    public List<String> getPropertyUsage() {
        return propertyUsage;
    }

    /**
     * The setter keeps the list reference it is given without copying, so later changes to that
     * list show through getPropertyUsage.
     */
    public void setPropertyUsage(List<String> propertyUsage) {
        this.propertyUsage = propertyUsage;
    }

    public String getHxShowArea() {
        return hxShowArea;
    }

    public void setHxShowArea(String hxShowArea) {
        this.hxShowArea = hxShowArea;
    }
}
