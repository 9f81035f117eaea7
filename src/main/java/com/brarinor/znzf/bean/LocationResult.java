/*
 * Flat holder for one location: latitude and longitude stored as strings rather than numbers, plus
 * address parts running from province down to street number and town. Every field is independent,
 * and no method parses, converts or combines them.
 */
package com.brarinor.znzf.bean;

public class LocationResult {

    /**
     * Because the coordinates are strings, a caller that needs arithmetic must parse them and
     * handle null or non-numeric text itself.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String city;
    private String buildingName;
    /**
     * cityCode and city_code are two separate fields with their own accessors; setting one leaves
     * the other unchanged, so a reader must know which one its source filled.
     */
    private String cityCode;
    private String city_code;
    private String district;
    private String province;
    private String street;
    /**
     * street_number, like city_code, keeps its underscore in the accessor names getStreet_number
     * and setStreet_number.
     */
    private String street_number;
    private String town;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet_number() {
        return street_number;
    }

    public void setStreet_number(String street_number) {
        this.street_number = street_number;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }
}
