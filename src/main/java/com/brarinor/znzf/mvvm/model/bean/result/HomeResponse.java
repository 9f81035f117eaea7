/*
 * Aggregate response that combines banners, activity entries, a premises block, buoy and hot-news
 * ad items, middle menu entries, a subscribe block and a push flag. Two nested static beans
 * describe the middle menu and activity entries. The ad-like lists reuse
 * NewsChannesTopAdsBean.ListBean, and two fields reuse nested types of FirstIndexFragmentBean.
 * Every reference field is null until set.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.bean.FirstIndexFragmentBean;
import java.util.List;

public class HomeResponse {

    /**
     * This is a single NewsChannesTopAdsBean object, not a List. Its items are reached through
     * getBannerList().getList(), so a null banner object must be checked before that call.
     */
    private NewsChannesTopAdsBean bannerList;
    private List<HomeActivityListBean> homeActivityList;
    /**
     * A single FirstIndexFragmentBean.PersonalPropertyListBean object, not a List.
     */
    private FirstIndexFragmentBean.PersonalPropertyListBean premisesList;
    /**
     * Buoy and hot-news entries both hold NewsChannesTopAdsBean.ListBean, the same item type as
     * the banner's own list.
     */
    private List<NewsChannesTopAdsBean.ListBean> homeBuoyList;
    private List<NewsChannesTopAdsBean.ListBean> hotNews;
    /**
     * Holds the nested MiddleListBean entries declared below.
     */
    private List<MiddleListBean> middleMenuList;
    private FirstIndexFragmentBean.UserSubscribeListBean subscribeList;
    /**
     * Primitive boolean, so an unset flag reads false.
     */
    private boolean putPropertyPushFlag;

    public NewsChannesTopAdsBean getBannerList() {
        return bannerList;
    }

    public void setBannerList(NewsChannesTopAdsBean bannerList) {
        this.bannerList = bannerList;
    }

    public List<HomeActivityListBean> getHomeActivityList() {
        return homeActivityList;
    }

    public void setHomeActivityList(List<HomeActivityListBean> homeActivityList) {
        this.homeActivityList = homeActivityList;
    }

    public FirstIndexFragmentBean.PersonalPropertyListBean getPremisesList() {
        return premisesList;
    }

    public void setPremisesList(FirstIndexFragmentBean.PersonalPropertyListBean premisesList) {
        this.premisesList = premisesList;
    }

    public List<NewsChannesTopAdsBean.ListBean> getHomeBuoyList() {
        return homeBuoyList;
    }

    public void setHomeBuoyList(List<NewsChannesTopAdsBean.ListBean> homeBuoyList) {
        this.homeBuoyList = homeBuoyList;
    }

    public List<NewsChannesTopAdsBean.ListBean> getHotNews() {
        return hotNews;
    }

    public void setHotNews(List<NewsChannesTopAdsBean.ListBean> hotNews) {
        this.hotNews = hotNews;
    }

    public List<MiddleListBean> getMiddleMenuList() {
        return middleMenuList;
    }

    public void setMiddleMenuList(List<MiddleListBean> middleMenuList) {
        this.middleMenuList = middleMenuList;
    }

    public FirstIndexFragmentBean.UserSubscribeListBean getSubscribeList() {
        return subscribeList;
    }

    public void setSubscribeList(FirstIndexFragmentBean.UserSubscribeListBean subscribeList) {
        this.subscribeList = subscribeList;
    }

    public boolean isPutPropertyPushFlag() {
        return putPropertyPushFlag;
    }

    public void setPutPropertyPushFlag(boolean putPropertyPushFlag) {
        this.putPropertyPushFlag = putPropertyPushFlag;
    }

    /**
     * Entry of the middle menu list, with four String fields. The first is named modelName while
     * the other three use the module prefix, so accessors must match that spelling.
     */
    public static class MiddleListBean {

        private String modelName;
        private String moduleType;
        private String moduleImg;
        private String moduleUrl;

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getModuleType() {
            return moduleType;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public String getModuleImg() {
            return moduleImg;
        }

        public void setModuleImg(String moduleImg) {
            this.moduleImg = moduleImg;
        }

        public String getModuleUrl() {
            return moduleUrl;
        }

        public void setModuleUrl(String moduleUrl) {
            this.moduleUrl = moduleUrl;
        }
    }

    /**
     * Entry of the activity list, holding page, background, jump URL, label color, replacement
     * background and type as Strings. None of them is parsed or validated here.
     */
    public static class HomeActivityListBean {

        private String activityPage;
        private String background;
        private String jumpUrl;
        /**
         * Kept as a String, and no conversion to a color value is done in this class.
         */
        private String labelColor;
        private String replaceBackground;
        private String type;

        public String getActivityPage() {
            return activityPage;
        }

        public void setActivityPage(String activityPage) {
            this.activityPage = activityPage;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getLabelColor() {
            return labelColor;
        }

        public void setLabelColor(String labelColor) {
            this.labelColor = labelColor;
        }

        public String getReplaceBackground() {
            return replaceBackground;
        }

        public void setReplaceBackground(String replaceBackground) {
            this.replaceBackground = replaceBackground;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
