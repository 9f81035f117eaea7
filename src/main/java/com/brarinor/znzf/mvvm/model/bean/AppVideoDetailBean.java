/*
 * Serializable model of one video's detail: its creator, title, status, counts, timestamps, reward
 * activity images and several related lists. Every value is stored and returned as given, with no
 * parsing or defaults, so counts and times stay strings and the Boolean flags stay null until set.
 * Getters return the stored list references themselves, so a caller who edits a returned list
 * changes this bean. recommendVideoList holds further beans of this same type, and each of those
 * can carry its own lists in turn.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频详情实体类
 */

public class AppVideoDetailBean implements Serializable {

    /**
     * creationTime, auditTime and publishTime are plain strings. Nothing here parses them or
     * checks their format, so you must parse them before comparing or ordering them.
     */
    private String creationTime;
    /**
     * The creator fields are copied through untouched, and no field depends on another.
     */
    private String creatorId;
    private String creatorInfo;
    private String creatorHeadPic;
    private String creatorNickName;
    private String title;
    /**
     * status is a free string; this class checks no allowed values.
     */
    private String status;
    private String videoUrl;
    /**
     * upNumber and showUpNumber are separate strings with no link kept between them, so setting
     * one leaves the other as it was.
     */
    private String upNumber;
    private String showUpNumber;
    /**
     * Count-like values such as sortCount and the browse and like counts are Strings. Any
     * arithmetic needs Integer.parseInt or similar and must handle null or non-numeric text.
     */
    private String sortCount;
    private String link;
    /**
     * The lookPoint fields form their own group (id, like count, browse count), separate from the
     * video's own thumbsUpNumber and browseNumber.
     */
    private String lookPointId;
    private String lookPointThumbsUpNumber;
    private String lookPointBrowseNumber;
    private String browseNumber;//浏览数量
    /**
     * Kept as text in whatever form the server sends; nothing here converts it.
     */
    private String liveDuration;
    /**
     * Boxed Boolean, so it can be null as well as true or false. Unboxing a null into a boolean,
     * for example in an if test, throws NullPointerException. The same holds for isFocus,
     * currentUserIsBindNews and isThumbsUp.
     */
    private Boolean isPrincess;
    private Boolean isFocus;
    private String rewardActivityName;
    private String rewardActivityIcon;
    private String rewardActivityVideoDetailPic;
    private String auditTime;
    private String publishTime;
    /**
     * Primitive boolean, unlike the boxed flags, so it reads false when never set.
     */
    private boolean isPaddingTop;//是否置顶
    private String thumbsUpNumber;//点赞数量
    private String forwardingCoverImg;//转发封面
    private String remarks;//备注
    private String newsOrVideoId;
    private Boolean currentUserIsBindNews;
    private Boolean isThumbsUp;

    /**
     * DefaultContactBean is nested in NewChannelsBean and reused here rather than declared in this
     * class.
     */
    private List<NewChannelsBean.DefaultContactBean> defaultContact;//默认联系人

    /**
     * Self-referential list. Java serialization of this bean also walks every nested bean and its
     * own lists, so deeper nesting makes the serialized stream larger.
     */
    private List<AppVideoDetailBean> recommendVideoList;//推荐视频列表

    /**
     * Like the other lists, this one is null until set. Java serialization also needs the
     * HouseLuxuryListBean, CommunityBean and DefaultContactBean elements to be Serializable.
     */
    private List<HouseLuxuryListBean> newHouseListDtoList;

    private List<CommunityBean> communityListDtoList;

    /**
     * Holds entries of the static nested LookPointFocusPicsBean declared at the end of this class.
     */
    private List<LookPointFocusPicsBean> lookPointFocusPics;

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getCreatorInfo() {
        return creatorInfo;
    }

    public void setCreatorInfo(String creatorInfo) {
        this.creatorInfo = creatorInfo;
    }

    public String getForwardingCoverImg() {
        return forwardingCoverImg;
    }

    public void setForwardingCoverImg(String forwardingCoverImg) {
        this.forwardingCoverImg = forwardingCoverImg;
    }

    /**
     * JavaBean naming drops the is prefix, so the property reads as paddingTop through
     * isPaddingTop and setPaddingTop.
     */
    public boolean isPaddingTop() {
        return isPaddingTop;
    }

    public void setPaddingTop(boolean paddingTop) {
        isPaddingTop = paddingTop;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShowUpNumber() {
        return showUpNumber;
    }

    public void setShowUpNumber(String showUpNumber) {
        this.showUpNumber = showUpNumber;
    }

    public List<AppVideoDetailBean> getRecommendVideoList() {
        return recommendVideoList;
    }

    public void setRecommendVideoList(List<AppVideoDetailBean> recommendVideoList) {
        this.recommendVideoList = recommendVideoList;
    }

    public List<HouseLuxuryListBean> getNewHouseListDtoList() {
        return newHouseListDtoList;
    }

    public void setNewHouseListDtoList(List<HouseLuxuryListBean> newHouseListDtoList) {
        this.newHouseListDtoList = newHouseListDtoList;
    }

    public List<CommunityBean> getCommunityListDtoList() {
        return communityListDtoList;
    }

    public void setCommunityListDtoList(List<CommunityBean> communityListDtoList) {
        this.communityListDtoList = communityListDtoList;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getNewsOrVideoId() {
        return newsOrVideoId;
    }

    public void setNewsOrVideoId(String newsOrVideoId) {
        this.newsOrVideoId = newsOrVideoId;
    }

    public String getCreatorHeadPic() {
        return creatorHeadPic;
    }

    public void setCreatorHeadPic(String creatorHeadPic) {
        this.creatorHeadPic = creatorHeadPic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRewardActivityIcon() {
        return rewardActivityIcon;
    }

    public void setRewardActivityIcon(String rewardActivityIcon) {
        this.rewardActivityIcon = rewardActivityIcon;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLookPointBrowseNumber() {
        return lookPointBrowseNumber;
    }

    public void setLookPointBrowseNumber(String lookPointBrowseNumber) {
        this.lookPointBrowseNumber = lookPointBrowseNumber;
    }

    public String getLiveDuration() {
        return liveDuration;
    }

    public void setLiveDuration(String liveDuration) {
        this.liveDuration = liveDuration;
    }

    /**
     * Returns the boxed field directly, so a null stays null for the caller.
     */
    public Boolean getPrincess() {
        return isPrincess;
    }

    public void setPrincess(Boolean princess) {
        isPrincess = princess;
    }

    public String getLookPointId() {
        return lookPointId;
    }

    public void setLookPointId(String lookPointId) {
        this.lookPointId = lookPointId;
    }

    public String getLookPointThumbsUpNumber() {
        return lookPointThumbsUpNumber;
    }

    public void setLookPointThumbsUpNumber(String lookPointThumbsUpNumber) {
        this.lookPointThumbsUpNumber = lookPointThumbsUpNumber;
    }

    public String getThumbsUpNumber() {
        return thumbsUpNumber;
    }

    public void setThumbsUpNumber(String thumbsUpNumber) {
        this.thumbsUpNumber = thumbsUpNumber;
    }

    public String getUpNumber() {
        return upNumber;
    }

    public void setUpNumber(String upNumber) {
        this.upNumber = upNumber;
    }

    public String getSortCount() {
        return sortCount;
    }

    public void setSortCount(String sortCount) {
        this.sortCount = sortCount;
    }

    public String getRewardActivityVideoDetailPic() {
        return rewardActivityVideoDetailPic;
    }

    public void setRewardActivityVideoDetailPic(String rewardActivityVideoDetailPic) {
        this.rewardActivityVideoDetailPic = rewardActivityVideoDetailPic;
    }

    public Boolean getFocus() {
        return isFocus;
    }

    public void setFocus(Boolean focus) {
        isFocus = focus;
    }

    public String getRewardActivityName() {
        return rewardActivityName;
    }

    public void setRewardActivityName(String rewardActivityName) {
        this.rewardActivityName = rewardActivityName;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public Boolean getCurrentUserIsBindNews() {
        return currentUserIsBindNews;
    }

    public void setCurrentUserIsBindNews(Boolean currentUserIsBindNews) {
        this.currentUserIsBindNews = currentUserIsBindNews;
    }

    /**
     * Returns the boxed like flag as stored; Boolean.TRUE.equals on the result treats null as
     * false.
     */
    public Boolean getThumbsUp() {
        return isThumbsUp;
    }

    public void setThumbsUp(Boolean thumbsUp) {
        isThumbsUp = thumbsUp;
    }

    public List<LookPointFocusPicsBean> getLookPointFocusPics() {
        return lookPointFocusPics;
    }

    /**
     * Stores the passed list itself, not a copy, so later changes the caller makes to that list
     * show up through getLookPointFocusPics.
     */
    public void setLookPointFocusPics(List<LookPointFocusPicsBean> lookPointFocusPics) {
        this.lookPointFocusPics = lookPointFocusPics;
    }

    public List<NewChannelsBean.DefaultContactBean> getDefaultContact() {
        return defaultContact;
    }

    public void setDefaultContact(List<NewChannelsBean.DefaultContactBean> defaultContact) {
        this.defaultContact = defaultContact;
    }

    public String getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(String browseNumber) {
        this.browseNumber = browseNumber;
    }

    /**
     * Static nested, so it can be built without an outer AppVideoDetailBean. It implements
     * Serializable itself so that the outer bean's list of these can be serialized.
     */
    public static class LookPointFocusPicsBean implements Serializable {

        /**
         * Alongside picUrl it keeps a compressed URL and a type string; nothing here chooses
         * between the two URLs.
         */
        private String focusPictureCompressUrl;
        private String focusPicType;
        private String picUrl;//图片链接

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getFocusPictureCompressUrl() {
            return focusPictureCompressUrl;
        }

        public void setFocusPictureCompressUrl(String focusPictureCompressUrl) {
            this.focusPictureCompressUrl = focusPictureCompressUrl;
        }

        public String getFocusPicType() {
            return focusPicType;
        }

        public void setFocusPicType(String focusPicType) {
            this.focusPicType = focusPicType;
        }
    }
}
