/*
 * Serves as one row of a multi-type list for the BaseRecyclerViewAdapterHelper library, whose
 * adapter reads getItemType to choose the row layout. A row can hold topData, a list of entries,
 * and listData, a count paired with a list of entries, and both use NewsChannelsListDataDetails.
 * The three nested classes are inner rather than static, so creating one directly needs an
 * enclosing NewsChannelsResuIt instance.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NewsChannelsResuIt implements MultiItemEntity {

    /**
     * The values for itemType are 0 for data rows and 1 for top rows. Since itemType defaults to
     * 0, an object whose type is never set counts as ITEM_DATA.
     */
    public static int ITEM_DATA = 0;
    public static int ITEM_TOP = 1;

    private int itemType;
    private List<NewsChannelsListDataDetails> topData;
    private NewsChannelsListData listData;
    /**
     * Kept as raw text; nothing in this class parses or formats it.
     */
    private String timeStamp;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public NewsChannelsListData getListData() {
        return listData;
    }

    public void setListData(NewsChannelsListData listData) {
        this.listData = listData;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Required by MultiItemEntity; it returns whatever setItemType last stored, or 0 if it was
     * never called.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public List<NewsChannelsListDataDetails> getTopData() {
        return topData;
    }

    public void setTopData(List<NewsChannelsListDataDetails> topData) {
        this.topData = topData;
    }

    /**
     * Pairs a count with the data list; count is stored on its own and is not derived from
     * data.size().
     */
    public class NewsChannelsListData {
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
     * A top entry holding id, tittle, goUrl and imageUrl as plain fields with accessors.
     */
    public class NewsChannelsTopData {

        private int id;
        private String tittle;
        private String goUrl;
        private String imageUrl;
        private int itemType = 1;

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

     /**
      * The entry type held by both topData and listData. Apart from the int id, every field is a
      * String, so isHot and isTop are text flags and showTime is unparsed text.
      */
     public class NewsChannelsListDataDetails {

        private int id;
        private String tittle;
        private String imageUrl;
        private String isHot;
        private String isTop;
        private String goUrl;
        private String showTime;
        private String newsAbstract;
        private String dataSources;

         public String getNewsLongTittle() {
             return newsLongTittle;
         }

         public void setNewsLongTittle(String newsLongTittle) {
             this.newsLongTittle = newsLongTittle;
         }

         /**
          * Declared after its accessors, which Java allows; it behaves like the other fields and
          * is null until set.
          */
         private String newsLongTittle;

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
}
