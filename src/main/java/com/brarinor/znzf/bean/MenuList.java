/*
 * Holds an int code and a list of key/value string pairs.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class MenuList {

    public int code;
    public List<Data> data;


    public static class Data {

        public String key;
        public String value;


    }
}
