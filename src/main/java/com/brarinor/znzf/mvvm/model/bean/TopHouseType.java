/*
 * Pairs a name with imageUrl, stored as an int rather than a String; both are set and read back as
 * given.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class TopHouseType {

    private int imageUrl;
    private String name;

    public int getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(int imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
