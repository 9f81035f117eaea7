/*
 * Holds one entry of EstateAlbumInfo.DataBean's departmentList, made up of a name, two URLs, a
 * distance, a phone and a lat/lng pair, all plain Strings set and read unchanged.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

public class DepartmentListBean {

    private String departmentName;
    private String detailUrl;
    /**
     * distance is stored as text; no unit or numeric form is enforced here.
     */
    private String distance;
    private String url;
    /**
     * lat and lng are Strings, so building a map coordinate from them needs parsing and a null
     * check first.
     */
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
