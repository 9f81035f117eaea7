/*
 * Groups one DataBean with msg and a result that here is a String. The DataBean describes a single
 * estate through its address, year, area, name, id, picture URL and price, all kept as strings.
 * Nothing parses or checks them, so numeric-looking fields such as year, area and price need
 * parsing by callers, and each reads null until set.
 */
package com.brarinor.znzf.bean;

public class CommunityCard {

    private DataBean data;
    private String msg;
    private String result;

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

    public static class DataBean {

        private String address;
        private String year;
        private String area;
        private String estateName;
        private String id;
        private String picUrl;
        /**
         * price is kept as text, so its format and units are whatever was stored, and arithmetic
         * needs parsing first.
         */
        private String price;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getEstateName() {
            return estateName;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
