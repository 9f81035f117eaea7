/*
 * Holds one deal record for an estate as plain fields, each with a getter and setter. Nothing here
 * computes, parses or validates, so every value reads back exactly as it was last set. Prices,
 * areas, dates and the floor are kept as text, while the ids and floor counts are ints, and no
 * method relates one field to another.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so the JVM derives one from the class
 * shape. Adding, removing or retyping a field changes it, and earlier serialized copies then fail
 * to read with InvalidClassException.
 */
public class EstateDealListBean implements Serializable {

    /**
     * An int, so an unset id reads as 0 and cannot be told apart from a real 0; propertyId below
     * is a separate String and nothing ties the two together.
     */
    private int id;
    private String propertyId;
    private String estateName;
    private String dealDate;
    private String direction;
    private String price;
    private String avgPrice;
    private String house;
    /**
     * countF, countT and totalFloor are ints that default to 0 when never set, whereas floor stays
     * a String, so comparing floor with totalFloor needs the caller to parse floor first.
     */
    private int countF;
    private int countT;
    private String floor;
    private int totalFloor;
    private String picUrl;
    private String floorType;
    private String dealUrl;
    private String square;
    private String squareUnit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getDealDate() {
        return dealDate;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public int getCountF() {
        return countF;
    }

    public void setCountF(int countF) {
        this.countF = countF;
    }

    public int getCountT() {
        return countT;
    }

    public void setCountT(int countT) {
        this.countT = countT;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public int getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(int totalFloor) {
        this.totalFloor = totalFloor;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getFloorType() {
        return floorType;
    }

    public void setFloorType(String floorType) {
        this.floorType = floorType;
    }

    public String getDealUrl() {
        return dealUrl;
    }

    public void setDealUrl(String dealUrl) {
        this.dealUrl = dealUrl;
    }

    public String getSquare() {
        return square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public String getSquareUnit() {
        return squareUnit;
    }

    public void setSquareUnit(String squareUnit) {
        this.squareUnit = squareUnit;
    }
}
