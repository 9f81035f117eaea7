/*
 * Models a response made of a result string, a message and a data payload, where the payload
 * carries one HouseInfoBean and a list of HuxingListBean records. Every value below the top level
 * is a String, numbers and dates included, so callers parse them themselves and must expect null
 * for anything never set. Instances start empty, are filled through setters and are read back
 * through the matching getters, with nothing validated or derived in between.
 */
package com.brarinor.znzf.category.newHouseDetail.bean;

import java.util.List;

/**
 * Getters return exactly what the setters stored, with no copying or checks; a fresh instance has
 * data, result and msg all null.
 */
public class NewHouseMoreInfo {

    /**
     * Stays null until setData runs, so reaching house_info through getData() needs a null check
     * first.
     */
    private DataBean data;
    /**
     * result and msg are free-form text, and the class attaches no meaning to any value of either.
     */
    private String result;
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
     * Static nested, so it can be created without an outer NewHouseMoreInfo instance.
     */
    public static class DataBean {

        /**
         * The underscore carries into the accessors: getHouse_info and setHouse_info define the
         * bean property house_info, so any name-based binding must use that exact spelling.
         */
        private HouseInfoBean house_info;
        /**
         * The getter hands back the stored list itself, so edits made through it change this bean,
         * and an absent list reads as null rather than empty.
         */
        private List<HuxingListBean> huxing_list;

        public HouseInfoBean getHouse_info() {
            return house_info;
        }

        public void setHouse_info(HouseInfoBean house_info) {
            this.house_info = house_info;
        }

        public List<HuxingListBean> getHuxing_list() {
            return huxing_list;
        }

        public void setHuxing_list(List<HuxingListBean> huxing_list) {
            this.huxing_list = huxing_list;
        }

        /**
         * Plain holder of independent text fields for a single record; no field is computed from
         * another.
         */
        public static class HouseInfoBean {

            /**
             * houseInfoId and estateId are strings here, while NewHouseOtherBean.ListBean stores
             * its ids as ints, so passing an id between the two needs a conversion that can fail
             * on null or non-numeric text.
             */
            private String houseInfoId;
            private String estateId;
            private String title;
            private String recommendTitle;
            private String houseTitle;
            private String address;
            private String propertyUsage;
            private String areaName;
            /**
             * volumeRate, greenRate and the square fields are text, so a value such as "2.5" must
             * be parsed by the caller, and that parse fails on null or non-numeric input.
             */
            private String volumeRate;
            private String greenRate;
            private String coverSquare;
            private String buildSquare;
            private String houseTypeSquare;
            private String ownerName;
            private String propertyCompany;
            private String estateAddress;
            private String degreeStatus;
            /**
             * This preCard and the preCard in HuxingListBean are separate fields; setting one
             * never updates the other.
             */
            private String preCard;
            /**
             * Kept as a string with no format imposed; any date handling happens in the caller.
             */
            private String showOnShelfTime;
            private String showCompanyName;

            /**
             * Accessor order differs from field order, which has no effect; each getter still
             * returns only its own field.
             */
            public String getShowOnShelfTime() {
                return showOnShelfTime;
            }

            public void setShowOnShelfTime(String showOnShelfTime) {
                this.showOnShelfTime = showOnShelfTime;
            }

            public String getPreCard() {
                return preCard;
            }

            public void setPreCard(String preCard) {
                this.preCard = preCard;
            }

            public String getShowCompanyName() {
                return showCompanyName;
            }

            public void setShowCompanyName(String showCompanyName) {
                this.showCompanyName = showCompanyName;
            }

            public String getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(String houseInfoId) {
                this.houseInfoId = houseInfoId;
            }

            public String getEstateId() {
                return estateId;
            }

            public void setEstateId(String estateId) {
                this.estateId = estateId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRecommendTitle() {
                return recommendTitle;
            }

            public void setRecommendTitle(String recommendTitle) {
                this.recommendTitle = recommendTitle;
            }

            public String getHouseTitle() {
                return houseTitle;
            }

            public void setHouseTitle(String houseTitle) {
                this.houseTitle = houseTitle;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPropertyUsage() {
                return propertyUsage;
            }

            public void setPropertyUsage(String propertyUsage) {
                this.propertyUsage = propertyUsage;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getVolumeRate() {
                return volumeRate;
            }

            public void setVolumeRate(String volumeRate) {
                this.volumeRate = volumeRate;
            }

            public String getGreenRate() {
                return greenRate;
            }

            public void setGreenRate(String greenRate) {
                this.greenRate = greenRate;
            }

            public String getCoverSquare() {
                return coverSquare;
            }

            public void setCoverSquare(String coverSquare) {
                this.coverSquare = coverSquare;
            }

            public String getBuildSquare() {
                return buildSquare;
            }

            public void setBuildSquare(String buildSquare) {
                this.buildSquare = buildSquare;
            }

            public String getHouseTypeSquare() {
                return houseTypeSquare;
            }

            public void setHouseTypeSquare(String houseTypeSquare) {
                this.houseTypeSquare = houseTypeSquare;
            }

            public String getOwnerName() {
                return ownerName;
            }

            public void setOwnerName(String ownerName) {
                this.ownerName = ownerName;
            }

            public String getPropertyCompany() {
                return propertyCompany;
            }

            public void setPropertyCompany(String propertyCompany) {
                this.propertyCompany = propertyCompany;
            }

            public String getEstateAddress() {
                return estateAddress;
            }

            public void setEstateAddress(String estateAddress) {
                this.estateAddress = estateAddress;
            }

            public String getDegreeStatus() {
                return degreeStatus;
            }

            public void setDegreeStatus(String degreeStatus) {
                this.degreeStatus = degreeStatus;
            }
        }

        /**
         * One element of huxing_list; elements are independent, so the list may hold any number of
         * them, duplicates included, with no ordering enforced here.
         */
        public static class HuxingListBean {

            private String preCard;
            private String showPrice;
            /**
             * mgtPrice, carport and showPrice hold text as given; a caller wanting arithmetic must
             * convert them and handle null.
             */
            private String mgtPrice;
            private String carport;
            /**
             * The low and high reference prices are separate strings; nothing checks that either
             * is numeric or that low does not exceed high.
             */
            private String referencePriceLow;
            private String referencePriceHigh;
            private String equityYear;
            private String bargainTime;
            private String saleDate;
            /**
             * propertyUsage and propertyUsageStr are stored independently and neither is computed
             * from the other, so both must be set if both are read.
             */
            private String propertyUsage;
            private String propertyUsageStr;
            private String huXingMsg;
            private String buildingType;
            private String fitment;

            public String getEquityYear() {
                return equityYear;
            }

            public void setEquityYear(String equityYear) {
                this.equityYear = equityYear;
            }

            public String getFitment() {
                return fitment;
            }

            public void setFitment(String fitment) {
                this.fitment = fitment;
            }

            public String getBargainTime() {
                return bargainTime;
            }

            public void setBargainTime(String bargainTime) {
                this.bargainTime = bargainTime;
            }

            public String getSaleDate() {
                return saleDate;
            }

            public void setSaleDate(String saleDate) {
                this.saleDate = saleDate;
            }

            public String getPropertyUsage() {
                return propertyUsage;
            }

            public void setPropertyUsage(String propertyUsage) {
                this.propertyUsage = propertyUsage;
            }

            public String getPropertyUsageStr() {
                return propertyUsageStr;
            }

            public void setPropertyUsageStr(String propertyUsageStr) {
                this.propertyUsageStr = propertyUsageStr;
            }

            public String getHuXingMsg() {
                return huXingMsg;
            }

            public void setHuXingMsg(String huXingMsg) {
                this.huXingMsg = huXingMsg;
            }

            public String getShowPrice() {
                return showPrice;
            }

            public void setShowPrice(String showPrice) {
                this.showPrice = showPrice;
            }

            public String getPreCard() {
                return preCard;
            }

            public void setPreCard(String preCard) {
                this.preCard = preCard;
            }

            public String getMgtPrice() {
                return mgtPrice;
            }

            public void setMgtPrice(String mgtPrice) {
                this.mgtPrice = mgtPrice;
            }

            public String getCarport() {
                return carport;
            }

            public void setCarport(String carport) {
                this.carport = carport;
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

            public String getBuildingType() {
                return buildingType;
            }

            public void setBuildingType(String buildingType) {
                this.buildingType = buildingType;
            }
        }
    }
}
