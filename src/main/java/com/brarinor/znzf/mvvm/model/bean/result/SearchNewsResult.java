/*
 * Search result item that carries String title, content type, id, remarks, author, image, times,
 * link, browse count and video time, plus an int item type. It implements MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, whose multi-type adapters call getItemType to choose a layout for
 * each item.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchNewsResult implements MultiItemEntity {

    private String title;
    /**
     * contentType and itemType are independent, so setting contentType does not change what
     * getItemType returns.
     */
    private String contentType;
    private String id;
    private String remarks;
    private String author;
    private String forwardImg;
    /**
     * publishTime and createTime are separate Strings, and neither is derived from the other.
     */
    private String publishTime;
    private String skipLink;
    /**
     * Settable rather than constant, and it defaults to 0, so any item whose setItemType is never
     * called reports type 0.
     */
    private int itemType;
    /**
     * A String, not a number, so any arithmetic or sorting by this count needs parsing first.
     */
    private String browserNum;
    private String videoTime;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getForwardImg() {
        return forwardImg;
    }

    public void setForwardImg(String forwardImg) {
        this.forwardImg = forwardImg;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSkipLink() {
        return skipLink;
    }

    public void setSkipLink(String skipLink) {
        this.skipLink = skipLink;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getBrowserNum() {
        return browserNum;
    }

    public void setBrowserNum(String browserNum) {
        this.browserNum = browserNum;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
