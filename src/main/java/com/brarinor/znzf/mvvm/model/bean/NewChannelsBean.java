/*
 * Describes one feed row of several kinds. getItemType, required by MultiItemEntity, lets a
 * multi-type adapter pick the layout. The other fields are slots that each kind fills as needed,
 * such as look point pictures, video, counts and flags, creator and author lists, channels,
 * estates, houses, a live duration and a default contact. Fields that a kind does not fill stay
 * null, 0 or false.
 */
package com.brarinor.znzf.mvvm.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brarinor.znzf.mvvm.model.CreatorsRecommendListResult;
import java.util.List;

public class NewChannelsBean implements MultiItemEntity {

    /**
     * Uses AppVideoDetailBean's nested picture type, so pictures here have the same shape as in
     * that class.
     */
    private List<AppVideoDetailBean.LookPointFocusPicsBean> lookPointFocusPics;
    private String lookPointId;
    /**
     * Not set by any constructor here, so a row reads 0 until setItemType runs; whoever builds the
     * row must set the type the adapter expects.
     */
    private int itemType;
    private String creatorId;
    private String link;
    /**
     * Reuses CreatorsRecommendListResult.RecordsBean, so these authors carry the same id, name,
     * head picture and follow flag as that reply.
     */
    private List<CreatorsRecommendListResult.RecordsBean> recordsBeansList;
    private String title;
    /**
     * Gson maps fields by their own names by default, so this one reads and writes the JSON key
     * isFocus, not focus; getIsFocus and setIsFocus do not change that.
     */
    private boolean isFocus;
    /**
     * browseNumber and lookPointBrowseNumber are separate ints; nothing here copies one into the
     * other, and both read 0 when never set.
     */
    private int browseNumber;
    private List<ChannelListbean> channelListbeans;
    /**
     * Entries built by Gson go through CommunityBean's constructor and so start as its
     * hot-community row type.
     */
    private List<CommunityBean> communityListDtoList;
    private List<HouseLuxuryListBean> houseList;
    /**
     * liveDuration and publishTime are strings; nothing here parses or checks their format.
     */
    private String liveDuration;
    private int lookPointBrowseNumber;
    private String publishTime;
    /**
     * Its element type has the author id, name and head picture of
     * CreatorsRecommendListResult.RecordsBean but no follow flag, so moving an author between the
     * two lists needs a copy.
     */
    private List<CreatorsColumnListResult> creatorsColumnListResults;
    /**
     * Like isFocus, this maps to the JSON key isThumbsUp under default Gson naming.
     */
    private boolean isThumbsUp;
    private int num;
    /**
     * A count kept as a string while the browse counts are ints, so a caller needing a number must
     * parse it and handle null.
     */
    private String showUpNumber;
    private String creatorNickName;
    private String lookPointType;
    private String videoUrl;
    /**
     * Null when never set, so a row without a contact needs a check before its fields are read.
     */
    private DefaultContactBean defaultContact;

    public List<AppVideoDetailBean.LookPointFocusPicsBean> getLookPointFocusPics() {
        return lookPointFocusPics;
    }

    public void setLookPointFocusPics(List<AppVideoDetailBean.LookPointFocusPicsBean> lookPointFocusPics) {
        this.lookPointFocusPics = lookPointFocusPics;
    }

    public String getLookPointId() {
        return lookPointId;
    }

    public void setLookPointId(String lookPointId) {
        this.lookPointId = lookPointId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<CreatorsRecommendListResult.RecordsBean> getRecordsBeansList() {
        return recordsBeansList;
    }

    public void setRecordsBeansList(List<CreatorsRecommendListResult.RecordsBean> recordsBeansList) {
        this.recordsBeansList = recordsBeansList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }

    public int getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(int browseNumber) {
        this.browseNumber = browseNumber;
    }

    public List<ChannelListbean> getChannelListbeans() {
        return channelListbeans;
    }

    public void setChannelListbeans(List<ChannelListbean> channelListbeans) {
        this.channelListbeans = channelListbeans;
    }

    public List<CommunityBean> getCommunityListDtoList() {
        return communityListDtoList;
    }

    public void setCommunityListDtoList(List<CommunityBean> communityListDtoList) {
        this.communityListDtoList = communityListDtoList;
    }

    public List<HouseLuxuryListBean> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<HouseLuxuryListBean> houseList) {
        this.houseList = houseList;
    }

    public String getLiveDuration() {
        return liveDuration;
    }

    public void setLiveDuration(String liveDuration) {
        this.liveDuration = liveDuration;
    }

    public int getLookPointBrowseNumber() {
        return lookPointBrowseNumber;
    }

    public void setLookPointBrowseNumber(int lookPointBrowseNumber) {
        this.lookPointBrowseNumber = lookPointBrowseNumber;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public List<CreatorsColumnListResult> getCreatorsColumnListResults() {
        return creatorsColumnListResults;
    }

    public void setCreatorsColumnListResults(List<CreatorsColumnListResult> creatorsColumnListResults) {
        this.creatorsColumnListResults = creatorsColumnListResults;
    }

    public boolean getIsThumbsUp() {
        return isThumbsUp;
    }

    public void setIsThumbsUp(boolean isThumbsUp) {
        this.isThumbsUp = isThumbsUp;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getShowUpNumber() {
        return showUpNumber;
    }

    public void setShowUpNumber(String showUpNumber) {
        this.showUpNumber = showUpNumber;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public String getLookPointType() {
        return lookPointType;
    }

    public void setLookPointType(String lookPointType) {
        this.lookPointType = lookPointType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public DefaultContactBean getDefaultContact() {
        return defaultContact;
    }

    public void setDefaultContact(DefaultContactBean defaultContact) {
        this.defaultContact = defaultContact;
    }

    /**
     * A contact holding a real name, photo URL, user id, display phone and hfrId, all strings that
     * are null until set.
     */
    public static class DefaultContactBean {

        private String realName;
        private String photoUrl;
        private String usersId;
        private String displayPhone;
        private String hfrId;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getUsersId() {
            return usersId;
        }

        public void setUsersId(String usersId) {
            this.usersId = usersId;
        }

        public String getDisplayPhone() {
            return displayPhone;
        }

        public void setDisplayPhone(String displayPhone) {
            this.displayPhone = displayPhone;
        }

        public String getHfrId() {
            return hfrId;
        }

        public void setHfrId(String hfrId) {
            this.hfrId = hfrId;
        }
    }

    /**
     * Author entry with only an id, name and head picture.
     */
    public static class CreatorsColumnListResult {

        private String authorHeadPic;
        private String authorId;
        private String authorName;

        public String getAuthorHeadPic() {
            return authorHeadPic;
        }

        public void setAuthorHeadPic(String authorHeadPic) {
            this.authorHeadPic = authorHeadPic;
        }

        public String getAuthorId() {
            return authorId;
        }

        public void setAuthorId(String authorId) {
            this.authorId = authorId;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }
    }
}
