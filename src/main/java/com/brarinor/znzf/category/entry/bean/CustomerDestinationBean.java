/*
 * Records a destination for a client user: ids and names, a city, a location text and a latitude
 * and longitude pair, all behind plain accessors.
 */
package com.brarinor.znzf.category.entry.bean;

public class CustomerDestinationBean {

    private String blendId;
    private String cityName;
    /**
     * clienteleUserId and usersId are independent fields; setting one leaves the other as it was.
     */
    private String clienteleUserId;
    private String clienteleUserName;
    private String destination;
    /**
     * Primitive doubles default to 0.0, so an unset position cannot be told apart from a real
     * point at 0,0; code that needs that difference must track it elsewhere.
     */
    private double latitude;
    /**
     * location is a separate String and is neither derived from nor checked against latitude and
     * longitude.
     */
    private String location;
    private double longitude;
    private String usersId;

    public String getBlendId() {
        return blendId;
    }

    public void setBlendId(String blendId) {
        this.blendId = blendId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getClienteleUserId() {
        return clienteleUserId;
    }

    public void setClienteleUserId(String clienteleUserId) {
        this.clienteleUserId = clienteleUserId;
    }

    public String getClienteleUserName() {
        return clienteleUserName;
    }

    public void setClienteleUserName(String clienteleUserName) {
        this.clienteleUserName = clienteleUserName;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getUsersId() {
        return usersId;
    }

    public void setUsersId(String usersId) {
        this.usersId = usersId;
    }
}
