/*
 * Response with a result code, a message and a list of value and desc string pairs.
 */
package com.brarinor.znzf.category.entry.bean;

import java.util.List;

public class SelectNormalInfo {
    public class Data {
        public String value;
        public String desc;
    }
    public String result;
    public String msg;
    public List<Data> data;
}
