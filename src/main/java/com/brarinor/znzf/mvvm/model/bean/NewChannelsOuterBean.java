/*
 * Wraps a list of NewChannelsBean together with two URL strings that come with it.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class NewChannelsOuterBean {

    /**
     * Both URL fields are stored as plain strings; nothing here builds, checks or combines them.
     */
    private String creatorDetailUrl;
    private String newsDetailUrl;
    private List<NewChannelsBean> list;

    public String getCreatorDetailUrl() {
        return creatorDetailUrl;
    }

    public void setCreatorDetailUrl(String creatorDetailUrl) {
        this.creatorDetailUrl = creatorDetailUrl;
    }

    public String getNewsDetailUrl() {
        return newsDetailUrl;
    }

    public void setNewsDetailUrl(String newsDetailUrl) {
        this.newsDetailUrl = newsDetailUrl;
    }

    public List<NewChannelsBean> getList() {
        return list;
    }

    public void setList(List<NewChannelsBean> list) {
        this.list = list;
    }
}
