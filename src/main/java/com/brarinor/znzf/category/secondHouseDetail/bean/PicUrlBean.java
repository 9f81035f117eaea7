/*
 * Pairs an image id with its url as two strings; EstateBean keeps a list of these for an estate's
 * pictures.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.io.Serializable;

public class PicUrlBean implements Serializable {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
