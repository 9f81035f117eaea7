/*
 * Maps a response with a single Data object rather than a list; isInTime there is an int, not a
 * boolean.
 */
package com.brarinor.znzf.bean;

public class SaleRent_Dialog_Info {

    public String msg;
    public int result;
    public Data data;

    public class Data {
        public int minPicCount;
        public int isInTime;
        public String url;
    }
}
