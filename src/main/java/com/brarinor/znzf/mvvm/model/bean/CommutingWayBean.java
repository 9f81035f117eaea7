package com.brarinor.znzf.mvvm.model.bean;

public class CommutingWayBean {

    private String name;
    private String imageUrl;
    private String unSelect_pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUnSelect_pic() {
        return unSelect_pic;
    }

    public void setUnSelect_pic(String unSelect_pic) {
        this.unSelect_pic = unSelect_pic;
    }
}
