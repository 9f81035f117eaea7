/*
 * Wraps one DataBean location: community name and address, area, city, an int distance and lat and
 * lng doubles. The outer class has only data, with no msg or result field, and every value is
 * stored and returned as is.
 */
package com.brarinor.znzf.bean;

public class DistrictBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String communityName;
        private String communityAddr;
        private String area;
        private String city;
        /**
         * distance is an int, so fractional values cannot be held; it reads 0 and the coordinates
         * read 0.0 until set.
         */
        private int distance;
        /**
         * lat and lng have separate setters, so a location can be half-set, with one coordinate
         * filled and the other still 0.0.
         */
        private double lat;
        private double lng;

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getCommunityAddr() {
            return communityAddr;
        }

        public void setCommunityAddr(String communityAddr) {
            this.communityAddr = communityAddr;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
