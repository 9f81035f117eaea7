/*
 * Names a commuting way with two int image values, imageUrl and unSelect_pic; despite its name,
 * imageUrl holds an int, so it cannot carry a link string.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class CommutingWayBean {

    private String name;
    private int imageUrl;
    private int unSelect_pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(int imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getUnSelect_pic() {
        return unSelect_pic;
    }

    public void setUnSelect_pic(int unSelect_pic) {
        this.unSelect_pic = unSelect_pic;
    }
}
