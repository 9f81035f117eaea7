/*
 * Holds a news-channel reply. result and msg wrap a NewsChannelsLists payload, which splits into
 * topData, a list of NewsChannelsTopData items, and listData, a NewsChannelsListData holding a
 * count and a list of NewsChannelsListDataDetails articles. Every class has a plain getter and
 * setter for each field, so an object can be filled by a parser or built by hand. All of these
 * classes implement Serializable, so a whole reply can pass through Java serialization as one
 * object graph.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目资讯
 *
 */
public class NewsChannelsBean implements Serializable {

    /**
     * This UID is fixed at 1. The nested classes declare none, so their serialized form uses a UID
     * computed from each class's shape, and that UID changes whenever their fields change.
     */
    private static final long serialVersionUID = 1L;
    private int result;
    /**
     * data is null until it is set or parsed, so getData() needs a null check before getTopData()
     * or getListData().
     */
    private NewsChannelsLists data;
    private String msg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public NewsChannelsLists getData() {
        return data;
    }

    public void setData(NewsChannelsLists data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    /**
     * This is a non-static inner class, so each instance holds a reference to its enclosing
     * NewsChannelsBean. Java serialization writes that reference out with it, and building one
     * with new needs an outer instance.
     */
    public class NewsChannelsLists implements Serializable {
        /**
         * timeStamp is kept as a String here, unlike the long timestamps used by other replies in
         * this package.
         */
        private String timeStamp;
        private List<NewsChannelsTopData> topData;
        private NewsChannelsListData listData;

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public List<NewsChannelsTopData> getTopData() {
            return topData;
        }

        public void setTopData(List<NewsChannelsTopData> topData) {
            this.topData = topData;
        }

        public NewsChannelsListData getListData() {
            return listData;
        }

        public void setListData(NewsChannelsListData listData) {
            this.listData = listData;
        }
    }

    /**
     * This is also an inner class, so serializing it also carries its enclosing bean.
     */
    public class NewsChannelsListData implements Serializable {
        /**
         * count is stored separately and is not computed from data's size, so the two can differ.
         */
        private int count;
        private List<NewsChannelsListDataDetails> data;

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setData(List<NewsChannelsListDataDetails> data) {
            this.data = data;
        }

        public List<NewsChannelsListDataDetails> getData() {
            return data;
        }
    }

    /**
     * One article row. Every field except id is a string, the hot and top markers included.
     */
    public class NewsChannelsListDataDetails implements Serializable {
        private int id;
        /**
         * The field and its accessors use the spelling tittle; a rename has to change both, and
         * every caller, together.
         */
        private String tittle;
        private String isHot; //0非热点 ，1热点
        private String isTop; //0非置顶，1置顶
        /**
         * showTime is the raw string as received, and no date parsing happens here.
         */
        private String showTime;
        private String imageUrl;
        private String goUrl;
        private String dataSources;
        private String newsAbstract;
        private String newsLongTittle;

        public String getNewsLongTittle() {
            return newsLongTittle;
        }

        public void setNewsLongTittle(String newsLongTittle) {
            this.newsLongTittle = newsLongTittle;
        }

        public String getNewsAbstract() {
            return newsAbstract;
        }

        public void setNewsAbstract(String newsAbstract) {
            this.newsAbstract = newsAbstract;
        }

        public String getDataSources() {
            return dataSources;
        }

        public void setDataSources(String dataSources) {
            this.dataSources = dataSources;
        }

        public String getGoUrl() {
            return goUrl;
        }

        public void setGoUrl(String goUrl) {
            this.goUrl = goUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setTittle(String tittle) {
            this.tittle = tittle;
        }

        public String getTittle() {
            return tittle;
        }

        public void setIsHot(String isHot) {
            this.isHot = isHot;
        }

        public String getIsHot() {
            return isHot;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public String getIsTop() {
            return isTop;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

    }

    /**
     * Unlike its siblings, this class is static, so instances can be created without an enclosing
     * NewsChannelsBean and are serialized without one.
     */
    public static class NewsChannelsTopData implements Serializable {
        private int id;
        private String tittle;
        private String imageUrl;
        private String goUrl;

        public String getGoUrl() {
            return goUrl;
        }

        public void setGoUrl(String goUrl) {
            this.goUrl = goUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setTittle(String tittle) {
            this.tittle = tittle;
        }

        public String getTittle() {
            return tittle;
        }

    }
}
