/*
 * Same field layout as Selectpic_Info, yet its Data is a distinct type and not assignable to the
 * other.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class UserPicBean  {
    public String msg;
    public int result;
    public List<Data> data;

    public class Data {
        public String imageType;
        public String seqNo;
    }
}
