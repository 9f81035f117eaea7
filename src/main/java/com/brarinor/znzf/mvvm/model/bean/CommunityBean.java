/*
 * Extends HouseBean with estate data: sale and rent counts, government and reference average
 * prices, year, rent and sale gaps, a hot sort value, follow and coll flags, an old-estate number,
 * a neighborhood id and name, a same-community name, show text and an address.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class CommunityBean extends HouseBean {

    /**
     * Counts, prices, year and gaps are all strings, so a caller doing arithmetic must parse them
     * and cope with null.
     */
    private String saleCount;
    private String rentCount;
    private String governmentPrice;
    private String year;
    private String rentGap;
    private String saleGap;
    private String hotSort;
    /**
     * follow and coll are independent booleans, each false until set.
     */
    private boolean follow;
    /**
     * Kept apart from governmentPrice; nothing here ties the two prices together.
     */
    private String referenceAveragePrice;
    private String sameCommunityName;
    private String showText;
    private boolean coll;
    /**
     * An int, not a boolean, so it reads 0 when never set and any other number is stored as given.
     */
    private int isOldEstate;
    /**
     * neighborhoodId and neighborhoodName are set separately; nothing here checks that they match.
     */
    private String neighborhoodId;
    private String neighborhoodName;
    private String address;

    /** An estate row of the house lists unless a caller picks another row type. */
    public CommunityBean() {
        // The no-argument constructor sets the row type, and Gson uses that constructor when one
        // exists, so beans built from JSON also start as this row type; a later setItemType call
        // overrides it.
        setItemType(ITEM_HOT_COMMUNITY);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getRentCount() {
        return rentCount;
    }

    public void setRentCount(String rentCount) {
        this.rentCount = rentCount;
    }

    public String getGovernmentPrice() {
        return governmentPrice;
    }

    public void setGovernmentPrice(String governmentPrice) {
        this.governmentPrice = governmentPrice;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getRentGap() {
        return rentGap;
    }

    public void setRentGap(String rentGap) {
        this.rentGap = rentGap;
    }

    public String getSaleGap() {
        return saleGap;
    }

    public void setSaleGap(String saleGap) {
        this.saleGap = saleGap;
    }

    public String getHotSort() {
        return hotSort;
    }

    public void setHotSort(String hotSort) {
        this.hotSort = hotSort;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getReferenceAveragePrice() {
        return referenceAveragePrice;
    }

    public void setReferenceAveragePrice(String referenceAveragePrice) {
        this.referenceAveragePrice = referenceAveragePrice;
    }

    public String getSameCommunityName() {
        return sameCommunityName;
    }

    public void setSameCommunityName(String sameCommunityName) {
        this.sameCommunityName = sameCommunityName;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public boolean isColl() {
        return coll;
    }

    public void setColl(boolean coll) {
        this.coll = coll;
    }

    public int getIsOldEstate() {
        return isOldEstate;
    }

    public void setIsOldEstate(int isOldEstate) {
        this.isOldEstate = isOldEstate;
    }

    public String getNeighborhoodId() {
        return neighborhoodId;
    }

    public void setNeighborhoodId(String neighborhoodId) {
        this.neighborhoodId = neighborhoodId;
    }

    public String getNeighborhoodName() {
        return neighborhoodName;
    }

    public void setNeighborhoodName(String neighborhoodName) {
        this.neighborhoodName = neighborhoodName;
    }

}
