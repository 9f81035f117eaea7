package com.brarinor.znzf.mvvm.model.bean;

public class HouseCarBean {

    private String areaName;
    private String metroNames;
    private String plateNames;
    private String stationNames;
    private String maxSquare;
    private String minSquare;
    private String countF;
    private String id;
    private String priceName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getMetroNames() {
        return metroNames;
    }

    public void setMetroNames(String metroNames) {
        this.metroNames = metroNames;
    }

    public String getPlateNames() {
        return plateNames;
    }

    public void setPlateNames(String plateNames) {
        this.plateNames = plateNames;
    }

    public String getStationNames() {
        return stationNames;
    }

    public void setStationNames(String stationNames) {
        this.stationNames = stationNames;
    }

    public String getMaxSquare() {
        return maxSquare;
    }

    public void setMaxSquare(String maxSquare) {
        this.maxSquare = maxSquare;
    }

    public String getMinSquare() {
        return minSquare;
    }

    public void setMinSquare(String minSquare) {
        this.minSquare = minSquare;
    }

    public String getCountF() {
        return countF;
    }

    public void setCountF(String countF) {
        this.countF = countF;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }
}
