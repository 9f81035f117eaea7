/*
 * Holds one property record as seventeen String fields covering community name, address and
 * picture URL, square, floor and floorCount, evaluate and evaluateStr, ids, and codes such as
 * ftwSt, countF, countT, countW and util. Every field, counts and flags included, is a String, so
 * any numeric use needs parsing first, and a missing value is null rather than 0. OwnerServiceBean
 * keeps a list of these.
 */
package com.brarinor.znzf.bean;

public class PersonalBean {

    private String square;
    private String communityName;
    /**
     * evaluate is a String here, while PropertyTabBean holds evaluate as an int; evaluateStr is a
     * separate String that nothing in this class derives from evaluate.
     */
    private String evaluate;
    private String evaluateStr;
    private String ftwSt;
    private String communityAddr;
    private String communityPicUrl;
    private String countF;
    private String countT;
    private String countW;
    /**
     * floor and floorCount are set independently, and nothing checks that floor lies within
     * floorCount.
     */
    private String floor;
    private String floorCount;
    /**
     * Present here but absent from PropertyTabBean, which has countY instead.
     */
    private String priceFloating;
    /**
     * communityId and id are separate values, and this class does not link them.
     */
    private String communityId;
    private String id;
    /**
     * isOldEstate is a String, not a boolean, so a check against it is a text comparison, and it
     * is null when never set.
     */
    private String isOldEstate;
    private String util;

    public String getSquare() {
        return square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getEvaluateStr() {
        return evaluateStr;
    }

    public void setEvaluateStr(String evaluateStr) {
        this.evaluateStr = evaluateStr;
    }

    public String getFtwSt() {
        return ftwSt;
    }

    public void setFtwSt(String ftwSt) {
        this.ftwSt = ftwSt;
    }

    public String getCommunityAddr() {
        return communityAddr;
    }

    public void setCommunityAddr(String communityAddr) {
        this.communityAddr = communityAddr;
    }

    public String getCommunityPicUrl() {
        return communityPicUrl;
    }

    public void setCommunityPicUrl(String communityPicUrl) {
        this.communityPicUrl = communityPicUrl;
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

    public String getPriceFloating() {
        return priceFloating;
    }

    public void setPriceFloating(String priceFloating) {
        this.priceFloating = priceFloating;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsOldEstate() {
        return isOldEstate;
    }

    public void setIsOldEstate(String isOldEstate) {
        this.isOldEstate = isOldEstate;
    }

    public String getUtil() {
        return util;
    }

    public void setUtil(String util) {
        this.util = util;
    }
}
