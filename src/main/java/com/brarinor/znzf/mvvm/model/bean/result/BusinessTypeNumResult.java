/*
 * Carries eight String values in four groups (shop, office, apartment, new apartment), each with a
 * plain entry and a Rent entry. Values only pass through their getters and setters, with no
 * parsing or validation.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

public class BusinessTypeNumResult {


    /**
     * Despite the List suffix, each field is a single String, not a collection. Any numeric use
     * needs parsing by the caller, and an unset field reads as null rather than "0".
     */
    private String shopList;
    private String shopRentList;
    private String officeList;
    private String officeRentList;
    private String apartmentList;
    private String apartmentRentList;
    private String newApartmentList;
    private String newApartmentRentList;

    public String getShopList() {
        return shopList;
    }

    public void setShopList(String shopList) {
        this.shopList = shopList;
    }

    public String getShopRentList() {
        return shopRentList;
    }

    public void setShopRentList(String shopRentList) {
        this.shopRentList = shopRentList;
    }

    public String getOfficeList() {
        return officeList;
    }

    public void setOfficeList(String officeList) {
        this.officeList = officeList;
    }

    public String getOfficeRentList() {
        return officeRentList;
    }

    public void setOfficeRentList(String officeRentList) {
        this.officeRentList = officeRentList;
    }

    public String getApartmentList() {
        return apartmentList;
    }

    public void setApartmentList(String apartmentList) {
        this.apartmentList = apartmentList;
    }

    public String getApartmentRentList() {
        return apartmentRentList;
    }

    public void setApartmentRentList(String apartmentRentList) {
        this.apartmentRentList = apartmentRentList;
    }

    public String getNewApartmentList() {
        return newApartmentList;
    }

    public void setNewApartmentList(String newApartmentList) {
        this.newApartmentList = newApartmentList;
    }

    public String getNewApartmentRentList() {
        return newApartmentRentList;
    }

    /**
     * Setters accept any String, including null or empty, and overwrite the previous value.
     */
    public void setNewApartmentRentList(String newApartmentRentList) {
        this.newApartmentRentList = newApartmentRentList;
    }
}
