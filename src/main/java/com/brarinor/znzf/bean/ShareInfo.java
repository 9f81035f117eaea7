/*
 * Plain holder for six share fields (two links, a url, a description, an image url and a title),
 * all Strings with getter and setter pairs and no checks.
 */
package com.brarinor.znzf.bean;

public class ShareInfo {

    private String shareLink;
    /**
     * shareLongLink is a separate field from shareLink; setting one never updates the other, so
     * code that needs both must fill both.
     */
    private String shareLongLink;
    private String url;
    private String shareDesc;
    private String shareImgUrl;
    private String shareTitle;

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareLongLink() {
        return shareLongLink;
    }

    public void setShareLongLink(String shareLongLink) {
        this.shareLongLink = shareLongLink;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
