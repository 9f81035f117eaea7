/*
 * Holds one property record as seventeen fields, sixteen Strings plus an int evaluate, and is
 * Serializable so an instance can be passed as a serialized object. Its fields overlap
 * PersonalBean: it adds countY, lacks priceFloating, and types evaluate as an int where
 * PersonalBean uses a String. PropertyBean wraps one of these as its data.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;

public class PropertyTabBean implements Serializable {

    /**
     * evaluateStr is a separate String; nothing here derives it from the int evaluate.
     */
    private String evaluateStr;
    /**
     * square is a String, so arithmetic on it needs parsing first.
     */
    private String square;
    private String communityAddr;
    private String ftwSt;
    private String communityName;
    private String countF;
    private String countT;
    private String countW;
    private String floor;
    /**
     * floor and floorCount are Strings set independently, so comparing them needs parsing, and
     * nothing checks floor against floorCount.
     */
    private String floorCount;
    private String communityId;
    /**
     * countY exists only here, not in PersonalBean, so copying a record into that class drops it.
     */
    private String countY;
    /**
     * isOldEstate is a String, not a boolean; an unset value is null.
     */
    private String isOldEstate;
    private String communityPicUrl;
    private String id;
    /**
     * A primitive int, so a record with no evaluate set reads as 0, which cannot be told apart
     * from a real 0.
     */
    private int evaluate;
    private String util;

    public String getEvaluateStr() {
        return evaluateStr;
    }

    public void setEvaluateStr(String evaluateStr) {
        this.evaluateStr = evaluateStr;
    }

    public String getSquare() {
        return square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public String getCommunityAddr() {
        return communityAddr;
    }

    public void setCommunityAddr(String communityAddr) {
        this.communityAddr = communityAddr;
    }

    public String getFtwSt() {
        return ftwSt;
    }

    public void setFtwSt(String ftwSt) {
        this.ftwSt = ftwSt;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCountF() {
        return countF;
    }

    public void setCountF(String countF) {
        this.countF = countF;
    }

    public String getCountT() {
        return countT;
    }

    public void setCountT(String countT) {
        this.countT = countT;
    }

    public String getCountW() {
        return countW;
    }

    public void setCountW(String countW) {
        this.countW = countW;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getFloorCount() {
        return floorCount;
    }

    public void setFloorCount(String floorCount) {
        this.floorCount = floorCount;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCountY() {
        return countY;
    }

    public void setCountY(String countY) {
        this.countY = countY;
    }

    public String getIsOldEstate() {
        return isOldEstate;
    }

    public void setIsOldEstate(String isOldEstate) {
        this.isOldEstate = isOldEstate;
    }

    public String getCommunityPicUrl() {
        return communityPicUrl;
    }

    public void setCommunityPicUrl(String communityPicUrl) {
        this.communityPicUrl = communityPicUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public String getUtil() {
        return util;
    }

    public void setUtil(String util) {
        this.util = util;
    }
}
