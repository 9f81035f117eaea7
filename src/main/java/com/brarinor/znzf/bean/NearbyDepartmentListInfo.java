/*
 * Models a department listing: a result code and message, a DataBean page that holds a list of
 * StoreDetail entries with a total count, a timestamp and a noResult flag, plus one standalone
 * StoreDetail. The same StoreDetail type serves as the list element and as the single top-level
 * record, so a change to its fields affects both uses. All members are stored values only; nothing
 * computes totalCount from the list or sets noResult from its emptiness.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class NearbyDepartmentListInfo {

    private DataBean data;
    private String msg;
    private int result;
    /**
     * storeDetail is separate from data.list; setting one never updates the other, so the
     * standalone record need not appear in the list.
     */
    private StoreDetail storeDetail;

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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public StoreDetail getStoreDetail() {
        return storeDetail;
    }

    public void setStoreDetail(StoreDetail storeDetail) {
        this.storeDetail = storeDetail;
    }

    /**
     * Distance and coordinates are kept as Strings, so they must be parsed before any arithmetic,
     * and a null or empty value reaches the caller unchanged.
     */
    public static class StoreDetail {

        private String departmentName;
        private String detailUrl;
        private String address;
        private String distance;
        /**
         * id and departmentId are distinct fields, and the setters never copy one into the other,
         * so code must read the one it needs.
         */
        private String id;
        private String departmentId;
        private String estateNames;
        private String lat;
        private String lng;
        private String phone;

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public String getEstateNames() {
            return estateNames;
        }

        public void setEstateNames(String estateNames) {
            this.estateNames = estateNames;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public static class DataBean {

        private String timestamp;
        /**
         * noResult and totalCount are independent of list: a page can set noResult while still
         * carrying entries, or report a totalCount that differs from list.size().
         */
        private boolean noResult;
        private List<StoreDetail> list;
        private int totalCount;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public boolean isNoResult() {
            return noResult;
        }

        public void setNoResult(boolean noResult) {
            this.noResult = noResult;
        }

        public List<StoreDetail> getList() {
            return list;
        }

        public void setList(List<StoreDetail> list) {
            this.list = list;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
