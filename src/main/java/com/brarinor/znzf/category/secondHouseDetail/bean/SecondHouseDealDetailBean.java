/*
 * Models a house deal-detail response as nested mutable beans. An envelope of msg, result,
 * estateInfo and randomBrokerVo wraps a DataBean that carries the deal record, an estate summary,
 * a broker, and lists of deal users, departments, deals and sales. EstateInfoBean and
 * RandomBrokerVoBean are declared at the outer level and used both by the envelope and by
 * DataBean, so the same shapes can be filled at two depths through separate fields. Values are
 * stored and returned as given: reference fields start null, the primitive doubles start at 0.0
 * and the boolean at false.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.util.List;

public class SecondHouseDealDetailBean {

    private DataBean data;
    private String msg;
    private String result;
    /**
     * An envelope-level estate summary; DataBean has its own estateInfo of the same type. Setting
     * one leaves the other untouched, so a reader must know which level was filled.
     */
    private EstateInfoBean estateInfo;
    /**
     * Paired the same way as estateInfo: this field and DataBean.randomBrokerVo are independent
     * references.
     */
    private RandomBrokerVoBean randomBrokerVo;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public EstateInfoBean getEstateInfo() {
        return estateInfo;
    }

    public void setEstateInfo(EstateInfoBean estateInfo) {
        this.estateInfo = estateInfo;
    }

    public RandomBrokerVoBean getRandomBrokerVo() {
        return randomBrokerVo;
    }

    public void setRandomBrokerVo(RandomBrokerVoBean randomBrokerVo) {
        this.randomBrokerVo = randomBrokerVo;
    }

    public static class DataBean {

        private EstateDealInfoBean estateDealInfo;
        private EstateInfoBean estateInfo;
        /**
         * A String flag that also exists inside EstateInfoBean; the two copies are separate values
         * and neither is derived from the other.
         */
        private String isOldEstate;
        private RandomBrokerVoBean randomBrokerVo;
        /**
         * dealUserList and goldDealUserList share the element type DealUserListBean but are
         * separate list references. The same element object can be put in either list or in both.
         */
        private List<DealUserListBean> dealUserList;
        private List<DepartmentListBean> departmentList;
        /**
         * A list of deal entries held beside the single estateDealInfo record. The two are not
         * linked, so the list may be null or empty while estateDealInfo is set, or the reverse.
         */
        private List<EstateDealListBean> estateDealList;
        private List<DealUserListBean> goldDealUserList;
        private List<SaleListBean> saleList;

        public EstateDealInfoBean getEstateDealInfo() {
            return estateDealInfo;
        }

        public void setEstateDealInfo(EstateDealInfoBean estateDealInfo) {
            this.estateDealInfo = estateDealInfo;
        }

        public EstateInfoBean getEstateInfo() {
            return estateInfo;
        }

        public void setEstateInfo(EstateInfoBean estateInfo) {
            this.estateInfo = estateInfo;
        }

        public String getIsOldEstate() {
            return isOldEstate;
        }

        public void setIsOldEstate(String isOldEstate) {
            this.isOldEstate = isOldEstate;
        }

        public RandomBrokerVoBean getRandomBrokerVo() {
            return randomBrokerVo;
        }

        public void setRandomBrokerVo(RandomBrokerVoBean randomBrokerVo) {
            this.randomBrokerVo = randomBrokerVo;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes a caller makes to it are
         * visible through this bean.
         */
        public List<DealUserListBean> getDealUserList() {
            return dealUserList;
        }

        public void setDealUserList(List<DealUserListBean> dealUserList) {
            this.dealUserList = dealUserList;
        }

        public List<DepartmentListBean> getDepartmentList() {
            return departmentList;
        }

        public void setDepartmentList(List<DepartmentListBean> departmentList) {
            this.departmentList = departmentList;
        }

        public List<EstateDealListBean> getEstateDealList() {
            return estateDealList;
        }

        public void setEstateDealList(List<EstateDealListBean> estateDealList) {
            this.estateDealList = estateDealList;
        }

        public List<DealUserListBean> getGoldDealUserList() {
            return goldDealUserList;
        }

        public void setGoldDealUserList(List<DealUserListBean> goldDealUserList) {
            this.goldDealUserList = goldDealUserList;
        }

        public List<SaleListBean> getSaleList() {
            return saleList;
        }

        public void setSaleList(List<SaleListBean> saleList) {
            this.saleList = saleList;
        }

        /**
         * The one deal record the response is about: estate identity and location, the home's
         * attributes as display strings, VR links, and a flat list of pictures.
         */
        public static class EstateDealInfoBean {

            private String estateName;
            private List<PicUrlBean> picUrl;
            private String estateId;
            private String estateAddress;
            /**
             * lat and lng are boxed Doubles, so a missing coordinate stays null. Assigning
             * getLat() or getLng() to a double unboxes the value and throws NullPointerException
             * when it is null.
             */
            private Double lat;
            private Double lng;
            private String propertyId;
            private String ownership;
            private String buildingTypes;
            private String crawlerYear;
            private String dealDate;
            private String direction;
            private String environment;
            private String fitment;
            private String floorType;
            private String house;
            private String id;
            private String isElevator;
            /**
             * Price, area and unit price are strings (strPrice, strSquare, utilPrice), so any
             * comparison or sum has to parse them first and cope with null or non-numeric text.
             */
            private String strPrice;
            private String strSquare;
            private String utilPrice;
            private String vrBigUrl;
            private String vrUrl;
            /**
             * A primitive boolean that reads false until set, which looks the same as an explicit
             * false. It is stored apart from vrUrl and vrBigUrl, so nothing forces it to match
             * whether those URLs are present.
             */
            private boolean haveVr;
            /**
             * Kept as text like the other deal figures; nothing here checks it against
             * estateDealList.
             */
            private String dealTotal;

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            /**
             * Returns the live picture list; it stays null until setPicUrl is called.
             */
            public List<PicUrlBean> getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(List<PicUrlBean> picUrl) {
                this.picUrl = picUrl;
            }

            public String getEstateId() {
                return estateId;
            }

            public void setEstateId(String estateId) {
                this.estateId = estateId;
            }

            public String getEstateAddress() {
                return estateAddress;
            }

            public void setEstateAddress(String estateAddress) {
                this.estateAddress = estateAddress;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }

            public String getPropertyId() {
                return propertyId;
            }

            public void setPropertyId(String propertyId) {
                this.propertyId = propertyId;
            }

            public String getOwnership() {
                return ownership;
            }

            public void setOwnership(String ownership) {
                this.ownership = ownership;
            }

            public String getBuildingTypes() {
                return buildingTypes;
            }

            public void setBuildingTypes(String buildingTypes) {
                this.buildingTypes = buildingTypes;
            }

            public String getCrawlerYear() {
                return crawlerYear;
            }

            public void setCrawlerYear(String crawlerYear) {
                this.crawlerYear = crawlerYear;
            }

            public String getDealDate() {
                return dealDate;
            }

            public void setDealDate(String dealDate) {
                this.dealDate = dealDate;
            }

            public String getDirection() {
                return direction;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public String getEnvironment() {
                return environment;
            }

            public void setEnvironment(String environment) {
                this.environment = environment;
            }

            public String getFitment() {
                return fitment;
            }

            public void setFitment(String fitment) {
                this.fitment = fitment;
            }

            public String getFloorType() {
                return floorType;
            }

            public void setFloorType(String floorType) {
                this.floorType = floorType;
            }

            public String getHouse() {
                return house;
            }

            public void setHouse(String house) {
                this.house = house;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsElevator() {
                return isElevator;
            }

            public void setIsElevator(String isElevator) {
                this.isElevator = isElevator;
            }

            public String getStrPrice() {
                return strPrice;
            }

            public void setStrPrice(String strPrice) {
                this.strPrice = strPrice;
            }

            public String getStrSquare() {
                return strSquare;
            }

            public void setStrSquare(String strSquare) {
                this.strSquare = strSquare;
            }

            public String getUtilPrice() {
                return utilPrice;
            }

            public void setUtilPrice(String utilPrice) {
                this.utilPrice = utilPrice;
            }

            public String getVrBigUrl() {
                return vrBigUrl;
            }

            public void setVrBigUrl(String vrBigUrl) {
                this.vrBigUrl = vrBigUrl;
            }

            public String getVrUrl() {
                return vrUrl;
            }

            public void setVrUrl(String vrUrl) {
                this.vrUrl = vrUrl;
            }

            public boolean isHaveVr() {
                return haveVr;
            }

            public void setHaveVr(boolean haveVr) {
                this.haveVr = haveVr;
            }

            public String getDealTotal() {
                return dealTotal;
            }

            public void setDealTotal(String dealTotal) {
                this.dealTotal = dealTotal;
            }

            /**
             * One picture of the deal record, an id and url pair. Unlike the album beans' grouped
             * pictures, picUrl is a flat list of these.
             */
            public static class PicUrlBean {

                private String id;
                private String url;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }

    /**
     * Estate price summary shared by the envelope and DataBean. Its price is text, while the two
     * floating values are numbers.
     */
    public static class EstateInfoBean {

        private String estateId;
        private String isOldEstate;
        private String price;
        /**
         * Primitive doubles default to 0.0, so a change value that was never set reads 0.0 and
         * cannot be told apart from a real zero change.
         */
        private double priceFloating;
        private double priceYearFloating;

        public String getEstateId() {
            return estateId;
        }

        public void setEstateId(String estateId) {
            this.estateId = estateId;
        }

        public String getIsOldEstate() {
            return isOldEstate;
        }

        public void setIsOldEstate(String isOldEstate) {
            this.isOldEstate = isOldEstate;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public double getPriceFloating() {
            return priceFloating;
        }

        public void setPriceFloating(double priceFloating) {
            this.priceFloating = priceFloating;
        }

        public double getPriceYearFloating() {
            return priceYearFloating;
        }

        public void setPriceYearFloating(double priceYearFloating) {
            this.priceYearFloating = priceYearFloating;
        }
    }

    /**
     * Broker details as five strings, used at both the envelope level and in DataBean, in the same
     * way as EstateInfoBean.
     */
    public static class RandomBrokerVoBean {

        private String company;
        private String departmentName;
        /**
         * Stored as given; nothing here checks what kind of value photo holds.
         */
        private String photo;
        private String userName;
        private String usersId;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUsersId() {
            return usersId;
        }

        public void setUsersId(String usersId) {
            this.usersId = usersId;
        }
    }
}
