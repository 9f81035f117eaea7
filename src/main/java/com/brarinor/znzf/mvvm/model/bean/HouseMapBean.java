/*
 * Holds one map response at three granularities: lists of MapArea, MapPlate and MapHouse records,
 * plus four int level values that start at 0. Every nested record stores its id, name, count and
 * coordinates as strings, so callers parse lng and lat themselves and must cope with null or
 * non-numeric text. The lists are stored and returned by reference, and any of them may be null
 * when unset; nothing here fills one from another or checks that they agree. The class has no
 * behaviour beyond its accessors.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class HouseMapBean {

    /**
     * Level values are plain ints with no range or relation between them enforced; 0 is what a
     * reader sees if no setter ran.
     */
    private int mapLevel = 0;
    private int areaLevel = 0;
    private int plateLevel = 0;
    private int estateLevel = 0;
    /**
     * The field names MapPlate, MapHouse and MapArea match the nested class names; Java keeps
     * fields and types in separate namespaces, so List<MapPlate> still names the class.
     */
    private List<MapPlate> MapPlate;
    private List<MapHouse> MapHouse;

    public int getPlateLevel() {
        return plateLevel;
    }

    public void setPlateLevel(int plateLevel) {
        this.plateLevel = plateLevel;
    }

    private List<HouseMapBean.MapArea> MapArea;

    public int getMapLevel() {
        return mapLevel;
    }

    public void setMapLevel(int mapLevel) {
        this.mapLevel = mapLevel;
    }

    public int getAreaLevel() {
        return areaLevel;
    }

    public void setAreaLevel(int areaLevel) {
        this.areaLevel = areaLevel;
    }

    public int getEstateLevel() {
        return estateLevel;
    }

    public void setEstateLevel(int estateLevel) {
        this.estateLevel = estateLevel;
    }

    /**
     * The fully qualified nested type here is the same HouseMapBean.MapHouse type as the field's
     * List<MapHouse>.
     */
    public void setMapHouse(List<com.brarinor.znzf.mvvm.model.bean.HouseMapBean.MapHouse> mapHouse) {
        MapHouse = mapHouse;
    }

    public List<com.brarinor.znzf.mvvm.model.bean.HouseMapBean.MapHouse> getMapHouse() {
        return MapHouse;
    }

    public void setMapPlate(List<com.brarinor.znzf.mvvm.model.bean.HouseMapBean.MapPlate> mapPlate) {
        this.MapPlate = mapPlate;
    }

    public List<com.brarinor.znzf.mvvm.model.bean.HouseMapBean.MapPlate> getMapPlate() {
        return MapPlate;
    }

    public void setMapArea(List<HouseMapBean.MapArea> mapArea) {
        this.MapArea = mapArea;
    }

    public List<HouseMapBean.MapArea> getMapArea() {
        return MapArea;
    }

    /**
     * A non-static inner class, as are MapPlate and MapArea, so each instance is tied to an
     * enclosing HouseMapBean and is created outside this class as outerBean.new MapHouse().
     */
    public class MapHouse {
        private String id;
        private String plateId;//搜索小区周边使用
        private String estateName;
        private String lng;
        private String lat;
        /**
         * count is text, not a number, so summing or comparing counts needs parsing first, and
         * null is possible.
         */
        private String count;
        /**
         * areaId and plateId are only stored; nothing links this record to the matching MapArea or
         * MapPlate entry.
         */
        private String areaId;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setPlateId(String plateId) {
            this.plateId = plateId;
        }

        public String getPlateId() {
            return plateId;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public String getEstateName() {
            return estateName;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLng() {
            return lng;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLat() {
            return lat;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getCount() {
            return count;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaId() {
            return areaId;
        }

    }

    /**
     * Same shape as MapHouse plus a plate name and a second coordinate pair, estateLng and
     * estateLat, kept apart from lng and lat; nothing here chooses which pair to use.
     */
    public class MapPlate {
        private String id;
        private String plateName;
        private String lng;
        private String lat;
        private String estateLng;
        private String estateLat;
        private String count;
        private String areaId;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setPlateName(String plateName) {
            this.plateName = plateName;
        }

        public String getPlateName() {
            return plateName;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLng() {
            return lng;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLat() {
            return lat;
        }

        public void setEstateLng(String estateLng) {
            this.estateLng = estateLng;
        }

        public String getEstateLng() {
            return estateLng;
        }

        public void setEstateLat(String estateLat) {
            this.estateLat = estateLat;
        }

        public String getEstateLat() {
            return estateLat;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getCount() {
            return count;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaId() {
            return areaId;
        }

    }

    /**
     * Area-level record with no parent id; plateLng and plateLat form a second coordinate pair
     * beside lng and lat, and like them are never parsed here.
     */
    public class MapArea {
        private String id;
        private String areaName;
        private String lng;
        private String lat;
        private String plateLng;
        private String plateLat;
        private String count;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLng() {
            return lng;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLat() {
            return lat;
        }

        public void setPlateLng(String plateLng) {
            this.plateLng = plateLng;
        }

        public String getPlateLng() {
            return plateLng;
        }

        public void setPlateLat(String plateLat) {
            this.plateLat = plateLat;
        }

        public String getPlateLat() {
            return plateLat;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getCount() {
            return count;
        }
    }

}
