/*
 * Holds a named place with latitude, longitude, address, image url and a coordinate-type label; it
 * implements Serializable, so instances can pass through Java serialization.
 */
package cn.belvazo.chat.bean;

import java.io.Serializable;

public class SelectLocation implements Serializable {

    private String name;
    private double lat;
    private double lng;
    private String address;
    private String imageUrl;
    private String coorType;

    public SelectLocation() {
    }

    /**
     * Latitude comes before longitude here, and coorType is fixed to "bd09ll"; the no-argument
     * constructor instead leaves coorType null and both coordinates at 0.0 until the setters run.
     */
    public SelectLocation(double lat, double lng, String name, String address, String imageUrl) {
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.address = address;
        this.imageUrl = imageUrl;
        this.coorType = "bd09ll";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
