/*
 * Response bean that wraps a city's version number, name, id, coordinates and sequence number
 * under data.
 */
package com.brarinor.znzf.bean;

public class CityVersion {

    public String result;
    public String msg;

    public class Data{

        public String versionNum;
        public String cityName;
        public String id;
        public String lng;
        public String lat;
        public String seqNo;

    }
    public Data data;
}
