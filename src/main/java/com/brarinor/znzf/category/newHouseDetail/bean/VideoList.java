/*
 * Holds the data for one video entry as five String fields with plain getters and setters and no
 * logic. It implements Serializable, so an instance can go through Java serialization; that works
 * because every field is a String.
 */
package com.brarinor.znzf.category.newHouseDetail.bean;

import java.io.Serializable;

public class VideoList implements Serializable {

    private String id;
    private String spUrl;
    private String fileId;
    private String coverUrl;
    private String ftwStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpUrl() {
        return spUrl;
    }

    public void setSpUrl(String spUrl) {
        this.spUrl = spUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getFtwStr() {
        return ftwStr;
    }

    public void setFtwStr(String ftwStr) {
        this.ftwStr = ftwStr;
    }
}
