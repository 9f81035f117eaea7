/*
 * Holds one record with usersId, userName, photo, serviceYear, serviceLabel and serviceSynopsis,
 * plus a list of PropertyListBean entries. Each entry describes a property by id, name, image,
 * status and type, with separate sale and rent prices and their units. Unlike the holders with
 * data, msg and result, this class has no result code or message. Every value, including prices
 * and years, is a String, so any arithmetic or numeric sorting needs parsing first.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class GlodAgentListBean {

    /**
     * Null until setPropertyList is called; callers iterating it must check for null as well as
     * for an empty list.
     */
    private List<PropertyListBean> propertyList;
    private String usersId;
    private String serviceLabel;
    /**
     * Kept as text, so sorting records by it compares characters, and "9" sorts after "10".
     */
    private String serviceYear;
    private String photo;
    private String serviceSynopsis;
    private String userName;

    public List<PropertyListBean> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<PropertyListBean> propertyList) {
        this.propertyList = propertyList;
    }

    public String getUsersId() {
        return usersId;
    }

    public void setUsersId(String usersId) {
        this.usersId = usersId;
    }

    public String getServiceLabel() {
        return serviceLabel;
    }

    public void setServiceLabel(String serviceLabel) {
        this.serviceLabel = serviceLabel;
    }

    public String getServiceYear() {
        return serviceYear;
    }

    public void setServiceYear(String serviceYear) {
        this.serviceYear = serviceYear;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getServiceSynopsis() {
        return serviceSynopsis;
    }

    public void setServiceSynopsis(String serviceSynopsis) {
        this.serviceSynopsis = serviceSynopsis;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public static class PropertyListBean {

        /**
         * Each price and its unit live in separate fields, for rent (rentPrice, rentPriceUnit) and
         * for sale (salePrice, salePriceUnit), so display code must join them itself; nothing here
         * ties a price to its unit.
         */
        private String rentPrice;
        private String propertyStatus;
        private String propertyType;
        /**
         * As a String, a sale price of "120.5" must be parsed, for example with
         * Double.parseDouble, before any comparison; a non-numeric value would throw
         * NumberFormatException there.
         */
        private String salePrice;
        private String rentPriceUnit;
        private String houseInfoId;
        private String propertyId;
        private String salePriceUnit;
        /**
         * A usersId of its own, separate from the outer usersId; nothing in this class keeps the
         * two equal.
         */
        private String usersId;
        private String propertyImg;
        private String propertyName;
        private String type;

        public String getRentPrice() {
            return rentPrice;
        }

        public void setRentPrice(String rentPrice) {
            this.rentPrice = rentPrice;
        }

        public String getPropertyStatus() {
            return propertyStatus;
        }

        public void setPropertyStatus(String propertyStatus) {
            this.propertyStatus = propertyStatus;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getRentPriceUnit() {
            return rentPriceUnit;
        }

        public void setRentPriceUnit(String rentPriceUnit) {
            this.rentPriceUnit = rentPriceUnit;
        }

        public String getHouseInfoId() {
            return houseInfoId;
        }

        public void setHouseInfoId(String houseInfoId) {
            this.houseInfoId = houseInfoId;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public String getSalePriceUnit() {
            return salePriceUnit;
        }

        public void setSalePriceUnit(String salePriceUnit) {
            this.salePriceUnit = salePriceUnit;
        }

        public String getUsersId() {
            return usersId;
        }

        public void setUsersId(String usersId) {
            this.usersId = usersId;
        }

        public String getPropertyImg() {
            return propertyImg;
        }

        public void setPropertyImg(String propertyImg) {
            this.propertyImg = propertyImg;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
