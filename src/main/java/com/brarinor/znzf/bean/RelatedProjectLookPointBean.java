/*
 * Carries one record made of text fields, counters, flags and untyped lists, each held in a
 * private field and reached through a getter and setter pair. Nothing in the class checks,
 * converts or links values: every setter overwrites one field and every getter returns it as
 * stored, so callers may set fields in any order. Unset numbers read as 0, unset booleans as false
 * and unset references as null.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class RelatedProjectLookPointBean {

    /**
     * Every list field is typed List<?>, so its elements come out as Object and a caller must cast
     * them; any list, or null, can be stored.
     */
    private List<?> lookPointFocusPics;
    private String rightFocusPic;
    /**
     * Times here are held as text; the class does not parse, validate or compare them, so their
     * format is whatever the setter was given.
     */
    private String creationTime;
    private String lastModificationTime;
    private List<?> houseList;
    private List<?> newHouseListDtoList;
    private String creatorId;
    private String newsOrVideoId;
    /**
     * A primitive int, so a record whose count was never set reads 0 rather than null, and a
     * missing value cannot be told apart from a real zero.
     */
    private int browseNumber;
    private String creatorHeadPic;
    private String title;
    private String rewardActivityIcon;
    private String creatorNickName;
    private String videoUrl;
    /**
     * Kept apart from browseNumber; no code here adds one to the other or keeps them equal, and
     * the same holds for lookPointThumbsUpNumber and thumbsUpNumber.
     */
    private int lookPointBrowseNumber;
    private String lookPointType;
    private int liveDuration;
    /**
     * Boolean fields that already start with is keep that prefix, so their getters become
     * isIsPrincess, isIsFocus and isIsThumbsUp; JavaBeans introspection then names the property
     * isPrincess, matching the field.
     */
    private boolean isPrincess;
    private String lookPointId;
    private int lookPointThumbsUpNumber;
    private int thumbsUpNumber;
    private String publishTime;
    private String forwardingCoverImg;
    private int sharingTimes;
    /**
     * Stored as a String; if callers compare it as text, "10" comes before "9", so numeric order
     * needs a conversion that this class does not do.
     */
    private String sortCount;
    private String rewardActivityVideoDetailPic;
    private boolean isFocus;
    private List<?> defaultContact;
    private String rewardActivityName;
    private String auditTime;
    private boolean currentUserIsBindNews;
    /**
     * Held as text while sharingTimes is an int, so the two cannot be added without parsing this
     * one first.
     */
    private String hfrForwardTimes;
    private List<?> communityListDtoList;
    private String remarks;
    private boolean isThumbsUp;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * record; the other list getters behave the same way.
     */
    public List<?> getLookPointFocusPics() {
        return lookPointFocusPics;
    }

    /**
     * Keeps the caller's reference as is, so later edits to that list by the caller change this
     * record too; passing null clears the field.
     */
    public void setLookPointFocusPics(List<?> lookPointFocusPics) {
        this.lookPointFocusPics = lookPointFocusPics;
    }

    public String getRightFocusPic() {
        return rightFocusPic;
    }

    public void setRightFocusPic(String rightFocusPic) {
        this.rightFocusPic = rightFocusPic;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getLastModificationTime() {
        return lastModificationTime;
    }

    public void setLastModificationTime(String lastModificationTime) {
        this.lastModificationTime = lastModificationTime;
    }

    public List<?> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<?> houseList) {
        this.houseList = houseList;
    }

    public List<?> getNewHouseListDtoList() {
        return newHouseListDtoList;
    }

    public void setNewHouseListDtoList(List<?> newHouseListDtoList) {
        this.newHouseListDtoList = newHouseListDtoList;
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

    public int getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(int browseNumber) {
        this.browseNumber = browseNumber;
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

    public int getLookPointBrowseNumber() {
        return lookPointBrowseNumber;
    }

    public void setLookPointBrowseNumber(int lookPointBrowseNumber) {
        this.lookPointBrowseNumber = lookPointBrowseNumber;
    }

    public String getLookPointType() {
        return lookPointType;
    }

    public void setLookPointType(String lookPointType) {
        this.lookPointType = lookPointType;
    }

    public int getLiveDuration() {
        return liveDuration;
    }

    public void setLiveDuration(int liveDuration) {
        this.liveDuration = liveDuration;
    }

    public boolean isIsPrincess() {
        return isPrincess;
    }

    public void setIsPrincess(boolean isPrincess) {
        this.isPrincess = isPrincess;
    }

    public String getLookPointId() {
        return lookPointId;
    }

    public void setLookPointId(String lookPointId) {
        this.lookPointId = lookPointId;
    }

    public int getLookPointThumbsUpNumber() {
        return lookPointThumbsUpNumber;
    }

    public void setLookPointThumbsUpNumber(int lookPointThumbsUpNumber) {
        this.lookPointThumbsUpNumber = lookPointThumbsUpNumber;
    }

    public int getThumbsUpNumber() {
        return thumbsUpNumber;
    }

    public void setThumbsUpNumber(int thumbsUpNumber) {
        this.thumbsUpNumber = thumbsUpNumber;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getForwardingCoverImg() {
        return forwardingCoverImg;
    }

    public void setForwardingCoverImg(String forwardingCoverImg) {
        this.forwardingCoverImg = forwardingCoverImg;
    }

    public int getSharingTimes() {
        return sharingTimes;
    }

    public void setSharingTimes(int sharingTimes) {
        this.sharingTimes = sharingTimes;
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

    public boolean isIsFocus() {
        return isFocus;
    }

    public void setIsFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }

    public List<?> getDefaultContact() {
        return defaultContact;
    }

    public void setDefaultContact(List<?> defaultContact) {
        this.defaultContact = defaultContact;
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

    /**
     * For a field without the is prefix the getter adds one, giving isCurrentUserIsBindNews and
     * the property name currentUserIsBindNews.
     */
    public boolean isCurrentUserIsBindNews() {
        return currentUserIsBindNews;
    }

    public void setCurrentUserIsBindNews(boolean currentUserIsBindNews) {
        this.currentUserIsBindNews = currentUserIsBindNews;
    }

    public String getHfrForwardTimes() {
        return hfrForwardTimes;
    }

    public void setHfrForwardTimes(String hfrForwardTimes) {
        this.hfrForwardTimes = hfrForwardTimes;
    }

    public List<?> getCommunityListDtoList() {
        return communityListDtoList;
    }

    public void setCommunityListDtoList(List<?> communityListDtoList) {
        this.communityListDtoList = communityListDtoList;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isIsThumbsUp() {
        return isThumbsUp;
    }

    public void setIsThumbsUp(boolean isThumbsUp) {
        this.isThumbsUp = isThumbsUp;
    }
}
