/*
 * Serializable holder pairing a hasVideo flag with a video address string, each stored
 * independently of the other.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.io.Serializable;

public class AVideoBean implements Serializable {
    /**
     * Package-private fields: code in this package can bypass the accessors and write them
     * directly.
     */
    boolean hasVideo;
    String  url;

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    // Always returns a fixed sample video, overwriting any value set before
    public String getUrl() {
        url="http://www.xuanchuanpian.net/themes/custom/xuanchuanpian/carousel-video.mp4";
        return "http://www.xuanchuanpian.net/themes/custom/xuanchuanpian/carousel-video.mp4";
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
