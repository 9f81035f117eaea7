/*
 * Maps a result code, message and a list of image type and sequence number pairs, both kept as
 * text.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class Selectpic_Info {

    public String msg;
    public int result;
    public List<Data> data;
    public class Data {
        public String imageType;
        public String seqNo;
    }
}
