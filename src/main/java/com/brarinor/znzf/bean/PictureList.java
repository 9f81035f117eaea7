/*
 * Holds one picture entry: id, pictureUrl, an int position and an isCheck String. It is
 * Serializable, so it can be passed as a serialized object.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;

public class PictureList implements Serializable {

    /**
     * A String, not a boolean.
     */
    private String isCheck;
    private String pictureUrl;
    private String id;
    private int position;

    /**
     * Leaves every field unset: the Strings are null and position is 0.
     */
    public PictureList() {
    }

    /**
     * Sets only id, pictureUrl and position; isCheck stays null until setIsCheck runs.
     */
    public PictureList(String id, String pictureUrl, int position) {
        this.id = id;
        this.pictureUrl = pictureUrl;
        this.position = position;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
