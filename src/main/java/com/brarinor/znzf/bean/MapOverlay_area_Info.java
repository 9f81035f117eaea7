/*
 * Holds a list of Data entries, each made of an id, an area name, a count and a lat/lng pair as
 * doubles. DataBean, with its three string lists, is a separate nested type: the outer class has
 * no field of that type, so creating and filling one is left to the caller.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class MapOverlay_area_Info {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String id;
        private String areaName;
        /**
         * count, lat and lng are primitives, so an entry whose values were never set reads 0 and
         * 0.0, and a point at 0.0, 0.0 cannot be told apart from missing coordinates.
         */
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

    /**
     * The three lists are independent of one another, and each setter stores the given reference,
     * so later changes to that list show through the getter.
     */
    public static class DataBean {

        private List<String> mapArea;
        private List<String> mapPlate;
        private List<String> mapHouse;

        public List<String> getMapArea() {
            return mapArea;
        }

        public void setMapArea(List<String> mapArea) {
            this.mapArea = mapArea;
        }

        public List<String> getMapPlate() {
            return mapPlate;
        }

        public void setMapPlate(List<String> mapPlate) {
            this.mapPlate = mapPlate;
        }

        public List<String> getMapHouse() {
            return mapHouse;
        }

        public void setMapHouse(List<String> mapHouse) {
            this.mapHouse = mapHouse;
        }
    }
}
