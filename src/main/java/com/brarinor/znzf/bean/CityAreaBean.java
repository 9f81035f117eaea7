/*
 * Groups a list of DataBean cities, each with its own list of AreaInfoBean areas, with msg and an
 * int result. Cities and areas both carry an id, a name and lat and lng doubles, and areas also
 * carry a cityId. Values are only stored and returned, so the nesting of outer object, city and
 * area is the whole structure.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class CityAreaBean {

    private List<DataBean> data;
    private String msg;
    private int result;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class DataBean {

        /**
         * areaInfo reads null until set, so a loop over a city's areas needs a null check first.
         */
        private List<AreaInfoBean> areaInfo;
        private String id;
        private String cityName;
        /**
         * lat and lng are primitive doubles, so an unset coordinate reads 0.0 rather than null and
         * cannot be told apart from a real 0.0.
         */
        private double lat;
        private double lng;

        public List<AreaInfoBean> getAreaInfo() {
            return areaInfo;
        }

        public void setAreaInfo(List<AreaInfoBean> areaInfo) {
            this.areaInfo = areaInfo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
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

        public static class AreaInfoBean {

            private String areaName;
            private String id;
            private double lat;
            private double lng;
            /**
             * Nothing here ties cityId to the id of the DataBean whose areaInfo list holds this
             * area; the two are set independently and can disagree.
             */
            private String cityId;

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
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

            public String getCityId() {
                return cityId;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }
        }
    }
}
