/*
 * Maps a response listing Data entries of id and name, each with a selected flag that starts false
 * unless set.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class SearchBook_area_type_info{
    public String msg;
    public List<Data> data;
    public int result;
    public class Data
    {
        public String id;// 数据库id
        public String name;
        public boolean selected;

    }
}
