/*
 * Holds one house-type record as plain private fields, each with a matching getter and setter, and
 * no logic, validation or derived values. Nothing here fills or reads the fields; whatever builds
 * the object sets them. Any field never set stays at the Java default: 0 or 0.0 for the numbers
 * and null for the strings. Its fields match HouseTypeBean.DataBean.ListBean except that ListBean
 * also has priceTitle, yet the two types are unrelated, so moving a record between them means
 * copying field by field, and a field added to one is not seen by the other.
 */
package com.brarinor.znzf.bean;

public class HouseTypeBase {

    private String dataSources;


    /**
     * The four ids are int, so an id that was never set reads as 0 and cannot be told apart from a
     * real 0; there is no null state.
     */
    private int id;
    private int estateId;
    private int houseInfoId;
    private int propertyId;
    private String tag;
    /**
     * countF, countT and countW are stored independently of ftwStr and ftStr; setting the counts
     * does not rebuild those strings, and setting a string does not change the counts.
     */
    private int countF;
    private int countT;
    private int countW;
    private String propertyUsage;
    /**
     * minSquare and maxSquare are strings while square is a double, so callers that compare or
     * sort areas must parse these two themselves and handle null or non-numeric text.
     */
    private String minSquare;
    private String maxSquare;
    private double square;
    private String propertyLb;
    private String ftwStr;//{客厅}厅{卧室}室{卫生间}卫
    private String ftStr;//{客厅}厅{卧室}室
    private String priceStr;//{总价}
    private String propertyUsageStr;//住宅
    private String squareStr;//50-60平米
    private String imageUrl;
    private String imageUrlTb;
    private String propertyTitle;
    /**
     * The two reference price bounds are strings, with no check that the low value is at most the
     * high one.
     */
    private String referencePriceLow;// 单价最低
    private String referencePriceHigh;// 单价最高
    private String houseImage;
    private String propertyStatus;
    private String propertyStatusStr;
    private String newHousePrice;
    private String buildingType;
    /**
     * isHaveVideo is a String rather than a boolean, so a check on it must compare text and treat
     * null as its own case.
     */
    private String isHaveVideo;//是否有视频
    private String hRecommendTitle;//推荐理由


    public String getDataSources() {
        return dataSources;
    }

    public void setDataSources(String dataSources) {
        this.dataSources = dataSources;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEstateId() {
        return estateId;
    }

    public void setEstateId(int estateId) {
        this.estateId = estateId;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public int getHouseInfoId() {
        return houseInfoId;
    }

    public void setHouseInfoId(int houseInfoId) {
        this.houseInfoId = houseInfoId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCountF() {
        return countF;
    }

    public void setCountF(int countF) {
        this.countF = countF;
    }

    public int getCountT() {
        return countT;
    }

    public void setCountT(int countT) {
        this.countT = countT;
    }

    public int getCountW() {
        return countW;
    }

    public void setCountW(int countW) {
        this.countW = countW;
    }

    public String getPropertyUsage() {
        return propertyUsage;
    }

    public void setPropertyUsage(String propertyUsage) {
        this.propertyUsage = propertyUsage;
    }

    public String getMinSquare() {
        return minSquare;
    }

    public void setMinSquare(String minSquare) {
        this.minSquare = minSquare;
    }

    public String getMaxSquare() {
        return maxSquare;
    }

    public void setMaxSquare(String maxSquare) {
        this.maxSquare = maxSquare;
    }

    public double getSquare() {
        return square;
    }

    public void setSquare(double square) {
        this.square = square;
    }

    public String getPropertyLb() {
        return propertyLb;
    }

    public void setPropertyLb(String propertyLb) {
        this.propertyLb = propertyLb;
    }

    public String getFtwStr() {
        return ftwStr;
    }

    public void setFtwStr(String ftwStr) {
        this.ftwStr = ftwStr;
    }

    public String getFtStr() {
        return ftStr;
    }

    public void setFtStr(String ftStr) {
        this.ftStr = ftStr;
    }

    public String getPropertyUsageStr() {
        return propertyUsageStr;
    }

    public void setPropertyUsageStr(String propertyUsageStr) {
        this.propertyUsageStr = propertyUsageStr;
    }

    public String getSquareStr() {
        return squareStr;
    }

    public void setSquareStr(String squareStr) {
        this.squareStr = squareStr;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrlTb() {
        return imageUrlTb;
    }

    public void setImageUrlTb(String imageUrlTb) {
        this.imageUrlTb = imageUrlTb;
    }

    public String getPropertyTitle() {
        return propertyTitle;
    }

    public void setPropertyTitle(String propertyTitle) {
        this.propertyTitle = propertyTitle;
    }

    public String getReferencePriceLow() {
        return referencePriceLow;
    }

    public void setReferencePriceLow(String referencePriceLow) {
        this.referencePriceLow = referencePriceLow;
    }

    public String getReferencePriceHigh() {
        return referencePriceHigh;
    }

    public void setReferencePriceHigh(String referencePriceHigh) {
        this.referencePriceHigh = referencePriceHigh;
    }


    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getHouseImage() {
        return houseImage;
    }

    public void setHouseImage(String houseImage) {
        this.houseImage = houseImage;
    }

    public String getPropertyStatus() {
        return propertyStatus;
    }

    public void setPropertyStatus(String propertyStatus) {
        this.propertyStatus = propertyStatus;
    }

    public String getPropertyStatusStr() {
        return propertyStatusStr;
    }

    public void setPropertyStatusStr(String propertyStatusStr) {
        this.propertyStatusStr = propertyStatusStr;
    }

    public String getNewHousePrice() {
        return newHousePrice;
    }

    public void setNewHousePrice(String newHousePrice) {
        this.newHousePrice = newHousePrice;
    }

    public String getIsHaveVideo() {
        return isHaveVideo;
    }

    public void setIsHaveVideo(String isHaveVideo) {
        this.isHaveVideo = isHaveVideo;
    }

    public String getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }

    /**
     * The accessors are named HRecommendTitle, so JavaBeans introspection reports a property
     * called HRecommendTitle (its first two letters are capitals, so it is not decapitalised),
     * while field reflection sees hRecommendTitle; tools that map by one name or the other will
     * not line them up.
     */
    public String getHRecommendTitle() {
        return hRecommendTitle;
    }

    public void setHRecommendTitle(String hRecommendTitle) {
        this.hRecommendTitle = hRecommendTitle;
    }
}
