/*
 * Holds a list of ad items plus a newsDetailUrl string. The nested ListBean is the item type, and
 * HomeResponse reuses it for its banner, buoy and hot-news data, so adding or renaming a field
 * here changes what all three carry.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import java.util.List;

public class NewsChannesTopAdsBean {

    /**
     * Null until setList runs, so a caller must tell a missing list apart from an empty one.
     */
    private List<ListBean> list;
    /**
     * One URL string for the whole object rather than one per item; each item has its own URL
     * fields in ListBean.
     */
    private String newsDetailUrl;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getNewsDetailUrl() {
        return newsDetailUrl;
    }

    public void setNewsDetailUrl(String newsDetailUrl) {
        this.newsDetailUrl = newsDetailUrl;
    }

    /**
     * Flat item of eighteen String fields with plain accessors. No field is parsed, defaulted or
     * validated, so ids and type codes stay as text and must be compared with equals rather than
     * ==.
     */
    public static class ListBean {

        private String pictureUrl;
        /**
         * Several type-like fields sit side by side: adType, columnsType, lookPointType,
         * forwardType and the plain type. Each is set on its own and none is checked against
         * another.
         */
        private String adType;
        private String columnsType;
        /**
         * contentId, id, appHouseId, columnsId and creatorId are separate identifier strings, and
         * setting one does not fill any other.
         */
        private String contentId;
        private String id;
        private String lookPointType;
        private String adName;
        private String appHouseId;
        private String columnsId;
        private String creatorId;
        private String forwardType;
        /**
         * A String that this class stores without interpreting.
         */
        private String houseCondition;
        private String logo;
        private String mainTitle;
        /**
         * outsideUrl and sideUrl are separate String fields next to pictureUrl, and any of them
         * may be null.
         */
        private String outsideUrl;
        private String sideUrl;
        /**
         * mainTitle and subTitle are independent, so a caller showing both must handle either one
         * being null.
         */
        private String subTitle;
        private String type;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getColumnsType() {
            return columnsType;
        }

        public void setColumnsType(String columnsType) {
            this.columnsType = columnsType;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLookPointType() {
            return lookPointType;
        }

        public void setLookPointType(String lookPointType) {
            this.lookPointType = lookPointType;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getAppHouseId() {
            return appHouseId;
        }

        public void setAppHouseId(String appHouseId) {
            this.appHouseId = appHouseId;
        }

        public String getColumnsId() {
            return columnsId;
        }

        public void setColumnsId(String columnsId) {
            this.columnsId = columnsId;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public String getForwardType() {
            return forwardType;
        }

        public void setForwardType(String forwardType) {
            this.forwardType = forwardType;
        }

        public String getHouseCondition() {
            return houseCondition;
        }

        public void setHouseCondition(String houseCondition) {
            this.houseCondition = houseCondition;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public String getOutsideUrl() {
            return outsideUrl;
        }

        public void setOutsideUrl(String outsideUrl) {
            this.outsideUrl = outsideUrl;
        }

        public String getSideUrl() {
            return sideUrl;
        }

        public void setSideUrl(String sideUrl) {
            this.sideUrl = sideUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
