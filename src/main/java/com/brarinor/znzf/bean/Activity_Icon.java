/*
 * Holds a result string, a message and one Data record describing an icon's city, text, picture
 * URL, app type, link and size.
 */
package com.brarinor.znzf.bean;

/**
 * activity_Icon 活动图标
 */
public class Activity_Icon {
    public String result;
    public String msg;
    public class Data{
        public int cityId;
        public String description;
        public String name;
        public String picUrl;
        public String appType;
        public String link;
        /**
         * width and height read 0 until set.
         */
        public int width = 0; //默认值0
        public int height = 0; //默认值0
    }
    public Data data;
}
