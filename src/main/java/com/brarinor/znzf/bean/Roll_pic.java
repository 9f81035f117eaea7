package com.brarinor.znzf.bean;

public class Roll_pic {

    public String url;
    public String name;
    public int pic;
}
