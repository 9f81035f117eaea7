/*
 * Response bean with a result code, a message and a list of module entries for a city, each with a
 * name, url, type, ids, ordering number, image and flags.
 */
package com.brarinor.znzf.bean;

import java.util.List;

/**
 * 数据bean
 */
public class CityModule_Info {

    public String result;
    public String msg;

    public List<Data> data;

    public static class Data {
        public String modelName;
        public String moduleUrl;
        public String moduleType;
        public int moduleId;
        public boolean isMain;
        public String cityId;
        public String description;
        public int id;
        public int seqNo;
        public int loactionUrl;
        public String moduleImg;
        public boolean isApp;

    }


}
