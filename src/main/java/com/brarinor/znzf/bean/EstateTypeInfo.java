/*
 * Holds an estate type label with its count, a color int and a tag int, all set by the one
 * constructor.
 */
package com.brarinor.znzf.bean;

public class EstateTypeInfo {

    public int color;
    public int tag;
    public int count;
    public String type;

    public EstateTypeInfo(String type, int count, int color, int tag) {
        this.type = type;
        this.count = count;
        this.color = color;
        this.tag = tag;
    }
}
