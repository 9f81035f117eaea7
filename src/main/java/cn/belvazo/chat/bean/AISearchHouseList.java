/*
 * Holds the result of a house search: a result string and a list of entries, each with its id,
 * name, usage, place (city, area, address) and price. Every value is kept as a String, so numbers
 * such as the price are not parsed here. The class only stores values through plain accessors.
 */
package cn.belvazo.chat.bean;

import java.util.List;

public class AISearchHouseList {

    /**
     * Stays null until set, so callers should check it before iterating.
     */
    private List<DataBean> data;
    /**
     * Kept as text; success is not turned into a boolean here.
     */
    private String result;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * One house entry. Fields are only set and read back, and none is derived from another.
     */
    public static class DataBean {

        private String address;
        private String areaName;
        private String cityName;
        private String id;
        /**
         * The price text and its unit are stored separately, so a display joins them itself.
         */
        private String priceStr;
        private String priceUnit;
        private String propertyName;
        private String propertyUsage;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPriceStr() {
            return priceStr;
        }

        public void setPriceStr(String priceStr) {
            this.priceStr = priceStr;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getPropertyUsage() {
            return propertyUsage;
        }

        public void setPropertyUsage(String propertyUsage) {
            this.propertyUsage = propertyUsage;
        }
    }
}
