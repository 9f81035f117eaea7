/*
 * Holds one parsed list response as a three-level tree: an outer envelope with a result value and
 * a message, a data block with a timestamp, a total and the item list, and one item object per
 * listed unit with its ids, sizes, prices, media links and coordinates. Every class is a plain
 * mutable holder with a no-argument constructor and paired getters and setters, so the tree is
 * filled through setters or reflection and then read by callers. Nothing is validated, converted
 * or computed here. Until a setter runs, every object and String field is null, the two doubles
 * are 0.0 and the boolean is false, so readers must check before use.
 */
package com.brarinor.znzf.category.newHouseDetail.bean;

import java.util.List;

/**
 * The outer envelope. result and msg are kept as raw text, so any success check is a string
 * comparison the caller makes.
 */
public class NewHouseTypeListBean {

    /**
     * Status value as received; null when the field was never set.
     */
    private String result;
    /**
     * Payload block; null when absent, so getData() must be checked before getList() is reached.
     */
    private DataBean data;
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Declared static, so a DataBean can be created without an outer NewHouseTypeListBean
     * instance.
     */
    public static class DataBean {

        private String timeStamp;
        /**
         * Kept as a String rather than a number, so a count must be parsed by the reader, and
         * nothing ties it to list.size().
         */
        private String total;
        /**
         * Null means no items were set, which callers must tell apart from an empty list.
         */
        private List<ListBean> list;

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list reference as given, so later changes to that list show through
         * getList().
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One list item. Most fields, including sizes and prices such as minSquare and
         * referencePriceLow, are Strings, so any arithmetic, comparison or sorting on them needs
         * parsing first.
         */
        public static class ListBean {

            /**
             * Kept separately from estateId and propertyId below; none of the three is derived
             * from another.
             */
            private String id;
            private String estateId;
            private String propertyId;
            private String tag;
            private String countF;
            private String countT;
            private String countW;
            private String propertyUsage;
            /**
             * Together with maxSquare this is a range held as text; nothing checks that the
             * minimum does not exceed the maximum.
             */
            private String minSquare;
            private String maxSquare;
            /**
             * Set independently of minSquare and maxSquare, not computed from them.
             */
            private String square;
            private String propertyLb;
            private String ftwStr;
            private String ftStr;
            private String propertyUsageStr;
            private String squareStr;
            private String imageUrl;
            private String imageUrlTb;
            private String propertyTitle;
            /**
             * Together with referencePriceHigh this forms a range held as text; their order is not
             * checked.
             */
            private String referencePriceLow;
            private String referencePriceHigh;
            private String priceStr;
            private String houseImage;
            private String propertyStatus;
            private String propertyStatusStr;
            private String dataSources;
            private String newHousePrice;
            /**
             * Independent of the boolean haveVideo at the end of the field list. Setting one never
             * updates the other, so code reading getIsHaveVideo() and code reading isHaveVideo()
             * can get different answers.
             */
            private String isHaveVideo;
            private String videoOldUrlPath;
            private String videoUrlPath;
            private String videoImageUrlPath;
            private String buildingType;
            private String hRecommendTitle;
            private String fitment;
            private String priceTitle;
            private String productModel;
            private String address;
            /**
             * A single value kept apart from the low and high bounds above, not derived from them.
             */
            private String referencePrice;
            private String unit;
            private String direction;
            /**
             * Longitude as a primitive double, so an item whose value was never set reads 0.0
             * rather than null and cannot be told apart from a real zero.
             */
            private double lng;
            /**
             * Latitude, with the same 0.0 default as lng when unset.
             */
            private double lat;
            private String vrUrl;
            private String vrBigUrl;
            private String vrEditor;
            /**
             * Held as text like the other counts, so it must be parsed before use as a number.
             */
            private String imageCount;
            /**
             * Primitive boolean, so it reads false until set.
             */
            private boolean haveVideo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getEstateId() {
                return estateId;
            }

            public void setEstateId(String estateId) {
                this.estateId = estateId;
            }

            public String getPropertyId() {
                return propertyId;
            }

            public void setPropertyId(String propertyId) {
                this.propertyId = propertyId;
            }

            /**
             * Reads houseInfoId, whose field is declared after all the methods; Java lets a method
             * use an instance field declared later in the class.
             */
            public String getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(String houseInfoId) {
                this.houseInfoId = houseInfoId;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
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

            public String getSquare() {
                return square;
            }

            public void setSquare(String square) {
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

            public String getBuildingType() {
                return buildingType;
            }

            public void setBuildingType(String buildingType) {
                this.buildingType = buildingType;
            }

            /**
             * The accessor pair uses a capital H for the field hRecommendTitle.
             */
            public String getHRecommendTitle() {
                return hRecommendTitle;
            }

            public void setHRecommendTitle(String hRecommendTitle) {
                this.hRecommendTitle = hRecommendTitle;
            }

            public String getFitment() {
                return fitment;
            }

            public void setFitment(String fitment) {
                this.fitment = fitment;
            }

            public String getPriceTitle() {
                return priceTitle;
            }

            public void setPriceTitle(String priceTitle) {
                this.priceTitle = priceTitle;
            }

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

            public String getImageCount() {
                return imageCount;
            }

            public void setImageCount(String imageCount) {
                this.imageCount = imageCount;
            }

            /**
             * Boolean accessor in the is-prefix form. It reads haveVideo, not the String field
             * returned by getIsHaveVideo().
             */
            public boolean isHaveVideo() {
                return haveVideo;
            }

            public void setHaveVideo(boolean haveVideo) {
                this.haveVideo = haveVideo;
            }

            /**
             * An ordinary instance field like the others despite its position, defaulting to null.
             */
            private String houseInfoId;
        }
    }
}
