/*
 * Holds one set of location filter choices, keeping an id string and a separate name string for
 * the area, plate, metro line, station and distance selections. The fields are scattered between
 * the accessors, which makes no difference in Java. Every field is a String that stays null until
 * its setter runs.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class MenuSelectBean {
        /**
         * Each id field has a name counterpart: areaId with areaName, plateId with plateNames,
         * metroIds with metroNames, stationIds with stationNames, and distance with distanceName.
         * No setter updates both, so callers must set each pair to keep it matched.
         */
        private String areaId;//区

    private String distance;//距离

    public String getDistanceName() {
        return distanceName;
    }

    public void setDistanceName(String distanceName) {
        this.distanceName = distanceName;
    }

    private String plateId;//板块

        public String getAreaName() {
                return areaName;
        }

        public void setAreaName(String areaName) {
                this.areaName = areaName;
        }

        private String areaName;//区

        public String getPlateNames() {
                return plateNames;
        }

        public void setPlateNames(String plateNames) {
                this.plateNames = plateNames;
        }

        private String plateNames;//板块

        public String getStationNames() {
                return stationNames;
        }

        public void setStationNames(String stationNames) {
                this.stationNames = stationNames;
        }

        private String stationNames;//地铁
        private String metroNames;//地铁
        private String distanceName;//距离


        public String getMetroNames() {
                return metroNames;
        }

        public void setMetroNames(String metroNames) {
                this.metroNames = metroNames;
        }

        public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }


    public String getPlateId() {
        return plateId;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public String getMetroIds() {
        return metroIds;
    }

    public void setMetroIds(String metroIds) {
        this.metroIds = metroIds;
    }

    public String getStationIds() {
        return stationIds;
    }

    public void setStationIds(String stationIds) {
        this.stationIds = stationIds;
    }

    private String metroIds;//地铁线路


        private String stationIds;//地铁


}
