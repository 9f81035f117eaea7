/*
 * Maps a response whose result is text, not an int, holding a list of Data entries, each of which
 * may carry its own list of Salespiclist picture and link pairs.
 */
package com.brarinor.znzf.bean;

import java.util.List;

/**
 * 首页轮播实体类
 * 
 */
public class Roll_weidian {
    public String msg;
    public String result;
    public List<Data> data;
    public class Salespiclist {
        public String salespic;
        public String url;
    }

    public class Data {
        public String id;
        public String name;
        public String description;
        public String type;
        public String pic;
        public String url;
        public List<Salespiclist> salespiclist;
    }
}
