/*
 * Holds a list of property listings plus one propertyUsageStr label for the whole list. Both the
 * outer bean and each ListBean implement Serializable, so the structure can go through Java
 * serialization as a unit. Each ListBean is a flat record of ids, display strings, coordinates,
 * media links and flags, filled by setters and read by getters with no logic in between. Ids,
 * counts, areas and coordinates are primitives that read 0 when never set, while the other values
 * are strings that read null.
 */
package com.brarinor.znzf.category.newHouseDetail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this bean also serializes its list, so the list object and every element in it must
 * be serializable at runtime.
 */
public class NewHouseOtherBean  implements Serializable {

    /**
     * Label for the list as a whole, separate from the propertyUsageStr on each ListBean; the code
     * never copies or compares the two.
     */
    private String propertyUsageStr;
    /**
     * Returned as stored with no copy; null when never set, so loops over getList() need a null
     * check.
     */
    private List<ListBean> list;

    public String getPropertyUsageStr() {
        return propertyUsageStr;
    }

    public void setPropertyUsageStr(String propertyUsageStr) {
        this.propertyUsageStr = propertyUsageStr;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested and Serializable on its own, so a single listing can be serialized without the
     * outer bean.
     */
    public static class ListBean implements Serializable {

        /**
         * id, estateId, propertyId and houseInfoId are ints, so a missing id reads as 0 and cannot
         * be told apart from a real id of 0.
         */
        private int id;
        private int estateId;
        private int propertyId;
        /**
         * Three media flags use three types: haveVr is an int, haveVideo a boolean and isHaveVideo
         * a string. None is derived from another, so each must be set on its own.
         */
        private int haveVr;
        private boolean haveVideo;
        private String tag;
        private String cityId;
        private String plateName;
        private String areaName;
        private String propertyTitle;
        /**
         * minSquare and maxSquare are text while square is a double; the class never computes
         * square from the range or checks that min is at most max.
         */
        private String minSquare;
        private String maxSquare;
        private String propertyUsage;
        private String propertyUsageStr;
        private String squareStr;
        private String ftwStr;
        private String ftStr;
        private String priceStr;
        private int imageCount;
        private String imageUrl;
        private String imageUrlTb;
        private String vrUrl;
        private String vrBigUrl;
        private String vrEditor;
        /**
         * Coordinates default to 0.0, so an unset listing reads as latitude 0, longitude 0 rather
         * than as missing.
         */
        private double lat;
        private double lng;
        private String propertyLb;
        private String dataSources;
        private String newHousePrice;
        private String isHaveVideo;
        private String videoOldUrlPath;
        private String videoUrlPath;
        private String videoImageUrlPath;
        private String fitment;
        private String unit;
        private double square;
        private String referencePriceLow;
        private String referencePriceHigh;
        /**
         * With a wildcard element type, callers can read elements only as Object and can add
         * nothing but null through this reference; under serialization the list and its elements
         * must be serializable.
         */
        private List<?> videoList;
        private String address;
        private String referencePrice;
        private String productModel;
        private String direction;
        private String houseImage;
        private String propertyPicId;
        private String propertyStatus;
        private String propertyStatusStr;

        public String getPropertyPicId() { return propertyPicId; }

        public void setPropertyPicId(String propertyPicId) { this.propertyPicId = propertyPicId;}

        public String getPropertyStatus(){ return propertyStatus; }

        public void setPropertyStatus(String propertyStatus){ this.propertyStatus = propertyStatus; }

        public String getPropertyStatusStr(){ return propertyStatusStr; }

        public void setPropertyStatusStr(String propertyStatusStr){ this.propertyStatusStr = propertyStatusStr; }

        public String getDataSources() {
            return dataSources;
        }

        public void setDataSources(String dataSources) {
            this.dataSources = dataSources;
        }

        public String getNewHousePrice() {
            return newHousePrice;
        }

        public void setNewHousePrice(String newHousePrice) {
            this.newHousePrice = newHousePrice;
        }

        /**
         * getIsHaveVideo reads the String field isHaveVideo, while isHaveVideo() further down
         * reads the boolean haveVideo; under JavaBeans naming they are the separate properties
         * isHaveVideo and haveVideo.
         */
        public String getIsHaveVideo() {
            return isHaveVideo;
        }

        public void setIsHaveVideo(String isHaveVideo) {
            this.isHaveVideo = isHaveVideo;
        }

        public String getVideoOldUrlPath() {
            return videoOldUrlPath;
        }

        public void setVideoOldUrlPath(String videoOldUrlPath) {
            this.videoOldUrlPath = videoOldUrlPath;
        }

        public String getVideoUrlPath() {
            return videoUrlPath;
        }

        public void setVideoUrlPath(String videoUrlPath) {
            this.videoUrlPath = videoUrlPath;
        }

        public String getVideoImageUrlPath() {
            return videoImageUrlPath;
        }

        public void setVideoImageUrlPath(String videoImageUrlPath) {
            this.videoImageUrlPath = videoImageUrlPath;
        }


        public String getFitment() {
            return fitment;
        }

        public void setFitment(String fitment) {
            this.fitment = fitment;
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

        /**
         * countF, countT and countW are independent ints starting at 0; nothing here sums them or
         * formats them into any string field.
         */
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

        /**
         * Declared after the accessors that use them; Java resolves fields regardless of their
         * position in the class, so this placement changes no behavior.
         */
        private int houseInfoId;
        private int countF;
        private int countT;
        private int countW;

        private String buildingType;
        /**
         * The field starts with a lowercase h, but getHRecommendTitle and setHRecommendTitle
         * define the JavaBeans property HRecommendTitle, because a name whose first two letters
         * are capitals is not decapitalized. Field-based and property-based binding therefore see
         * different names.
         */
        private String hRecommendTitle;

        public String getBuildingType() {
            return buildingType;
        }

        public void setBuildingType(String buildingType) {
            this.buildingType = buildingType;
        }

        public String getHRecommendTitle() {
            return hRecommendTitle;
        }

        public void setHRecommendTitle(String hRecommendTitle) {
            this.hRecommendTitle = hRecommendTitle;
        }

        /**
         * priceTitle, priceStr, referencePrice and newHousePrice are all separate strings; none is
         * filled from another.
         */
        public String getPriceTitle() {
            return priceTitle;
        }

        public void setPriceTitle(String priceTitle) {
            this.priceTitle = priceTitle;
        }

        private String priceTitle;


        public String getProductModel() {
            return productModel;
        }

        public void setProductModel(String productModel) {
            this.productModel = productModel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getReferencePrice() {
            return referencePrice;
        }

        public void setReferencePrice(String referencePrice) {
            this.referencePrice = referencePrice;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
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

        public String getVrUrl() {
            return vrUrl;
        }

        public void setVrUrl(String vrUrl) {
            this.vrUrl = vrUrl;
        }

        /**
         * Any int can be stored, not just 0 or 1; the class places no range on it.
         */
        public int getHaveVr() {
            return haveVr;
        }

        public void setHaveVr(int haveVr) {
            this.haveVr = haveVr;
        }

        /**
         * Uses the is prefix for a boolean, which defines the property haveVideo; it reads false
         * until setHaveVideo(true) runs.
         */
        public boolean isHaveVideo() {
            return haveVideo;
        }

        public void setHaveVideo(boolean haveVideo) {
            this.haveVideo = haveVideo;
        }

        public String getVrBigUrl() {
            return vrBigUrl;
        }

        public void setVrBigUrl(String vrBigUrl) {
            this.vrBigUrl = vrBigUrl;
        }

        public String getVrEditor() {
            return vrEditor;
        }

        public void setVrEditor(String vrEditor) {
            this.vrEditor = vrEditor;
        }

        /**
         * imageCount is stored separately from imageUrl and imageUrlTb and is not derived from how
         * many images are linked.
         */
        public int getImageCount() {
            return imageCount;
        }

        public void setImageCount(int imageCount) {
            this.imageCount = imageCount;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getPlateName() {
            return plateName;
        }

        public void setPlateName(String plateName) {
            this.plateName = plateName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getEstateName() {
            return estateName;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }


        /**
         * Returns the stored list itself, typed List<?>, so callers cast elements to whatever type
         * they expect.
         */
        public List<?> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<?> videoList) {
            this.videoList = videoList;
        }

        /**
         * Like the other late-declared fields, this is ordinary instance state of ListBean and is
         * serialized along with the rest.
         */
        private String estateName;

    }
}
