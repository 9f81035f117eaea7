/*
 * Plain holder for one video entry: an id, the video URL and a cover image URL, all strings with
 * getters and setters. RentInfoBean's videoList carries these.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

public class VideoUrlListBean {

    private String coverUrl;
    private String id;
    private String videoUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
