// Stand-in for the Baidu location SDK (com.baidu.location): the address of a position, as its parts and as one line.
package com.baidu.location;

public final class Address {

    public final String address;
    public final String country;
    public final String countryCode;
    public final String province;
    public final String city;
    public final String cityCode;
    public final String district;
    public final String town;
    public final String street;
    public final String streetNumber;

    Address(String address, String country, String countryCode, String province, String city, String cityCode,
            String district, String town, String street, String streetNumber) {
        this.address = address;
        this.country = country;
        this.countryCode = countryCode;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.town = town;
        this.street = street;
        this.streetNumber = streetNumber;
    }
}
