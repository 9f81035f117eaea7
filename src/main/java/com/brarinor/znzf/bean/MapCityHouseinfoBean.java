package com.brarinor.znzf.bean;

import java.util.List;

public class MapCityHouseinfoBean {

    private DataBean data;
    private MapArea mapArea;
    private MapPlate mapPlate;
    private MapHouse mapHouse;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public MapArea getMapArea() {
        return mapArea;
    }

    public void setMapArea(MapArea mapArea) {
        this.mapArea = mapArea;
    }

    public MapPlate getMapPlate() {
        return mapPlate;
    }

    public void setMapPlate(MapPlate mapPlate) {
        this.mapPlate = mapPlate;
    }

    public MapHouse getMapHouse() {
        return mapHouse;
    }

    public void setMapHouse(MapHouse mapHouse) {
        this.mapHouse = mapHouse;
    }

    public static class MapArea {

        private String id;
        private String areaName;
        private int count;
        private double lat;
        private double lng;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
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
    }

    public static class MapPlate {

        private int count;
        private String id;
        private boolean areaId;
        private double lat;
        private double lng;
        private String plateName;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean getAreaId() {
            return areaId;
        }

        public void setAreaId(boolean areaId) {
            this.areaId = areaId;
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

        public String getPlateName() {
            return plateName;
        }

        public void setPlateName(String plateName) {
            this.plateName = plateName;
        }
    }

    public static class MapHouse {

        private int count;
        private String estateName;
        private String id;
        private double lat;
        private double lng;
        private boolean plateId;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getEstateName() {
            return estateName;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public boolean getPlateId() {
            return plateId;
        }

        public void setPlateId(boolean plateId) {
            this.plateId = plateId;
        }
    }

    public static class DataBean {

        private List<String> mapArea;
        private List<MapHouse> mapHouse;
        private List<MapPlate> mapPlate;

        public List<String> getMapArea() {
            return mapArea;
        }

        public void setMapArea(List<String> mapArea) {
            this.mapArea = mapArea;
        }

        public List<MapHouse> getMapHouse() {
            return mapHouse;
        }

        public void setMapHouse(List<MapHouse> mapHouse) {
            this.mapHouse = mapHouse;
        }

        public List<MapPlate> getMapPlate() {
            return mapPlate;
        }

        public void setMapPlate(List<MapPlate> mapPlate) {
            this.mapPlate = mapPlate;
        }
    }
}
