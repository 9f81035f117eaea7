/*
 * Holds a page of ListBean entries with an int count and a long timeStamp. It is the only result
 * type here whose timestamp is stored as a number rather than a String.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import java.util.List;

public class SearchAgentModuleBean {

    private List<ListBean> list;
    private int count;
    private long timeStamp;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Static entry type for list, so it can be created without an outer instance.
     */
    public static class ListBean {

        private String userName;
        /**
         * Primitive int, so a missing id reads 0.
         */
        private int userId;
        private String maxim;
        private String photo;
        /**
         * Boxed Double, so it can be null, and unboxing a null score to double throws
         * NullPointerException.
         */
        private Double score;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getMaxim() {
            return maxim;
        }

        public void setMaxim(String maxim) {
            this.maxim = maxim;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public Double getScore() {
            return score;
        }

        public void setScore(Double score) {
            this.score = score;
        }
    }
}
