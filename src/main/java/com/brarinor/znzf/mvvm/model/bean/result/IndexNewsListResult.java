/*
 * Holds a String newsDetailUrl plus two lists of nested beans: NewsListBean items with id, picture
 * URL and title, and NewsTitleListBean items with title and id. Both nested classes are static, so
 * they can be built without an outer instance.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import java.util.List;

public class IndexNewsListResult {

    /**
     * newsDetailUrl is one String on the outer object, not per item, and the class does not join
     * it with any item id.
     */
    private String newsDetailUrl;
    private List<NewsListBean> newsList;
    private List<NewsTitleListBean> newsTitleList;

    public String getNewsDetailUrl() {
        return newsDetailUrl;
    }

    public void setNewsDetailUrl(String newsDetailUrl) {
        this.newsDetailUrl = newsDetailUrl;
    }

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsListBean> newsList) {
        this.newsList = newsList;
    }

    public List<NewsTitleListBean> getNewsTitleList() {
        return newsTitleList;
    }

    public void setNewsTitleList(List<NewsTitleListBean> newsTitleList) {
        this.newsTitleList = newsTitleList;
    }

    public static class NewsTitleListBean {

        private String title;
        /**
         * The id here is named contendId while NewsListBean uses contentId, so code handling both
         * must call getContendId for titles and getContentId for news items.
         */
        private String contendId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContendId() {
            return contendId;
        }

        public void setContendId(String contendId) {
            this.contendId = contendId;
        }
    }

    /**
     * Each NewsListBean is independent of the title list, and nothing pairs a news item with a
     * title entry by index or id.
     */
    public  static class NewsListBean {

        private String contentId;
        private String pictureUrl;
        private String contentTitle;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }
    }
}
