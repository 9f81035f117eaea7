package com.brarinor.znzf.category.secondHouseDetail.bean;

public class EstateDealListBean {

    private boolean direction;
    private boolean house;
    private boolean square;
    private String avgPrice;
    private String dealDate;
    private String id;
    private String price;
    private String squareUnit;

    public boolean getDirection() {
        return direction;
    }

    public void setDirection(boolean direction) {
        this.direction = direction;
    }

    public boolean getHouse() {
        return house;
    }

    public void setHouse(boolean house) {
        this.house = house;
    }

    public boolean getSquare() {
        return square;
    }

    public void setSquare(boolean square) {
        this.square = square;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getDealDate() {
        return dealDate;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSquareUnit() {
        return squareUnit;
    }

    public void setSquareUnit(String squareUnit) {
        this.squareUnit = squareUnit;
    }
}
