/*
 * Groups a list of DataBean entries with a message and a result that here is a String rather than
 * an int. Each DataBean holds one community's address, name, id and an isOldEstate marker, all
 * strings that read null until set.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class ChooseEstateBean {

    private List<DataBean> data;
    private String msg;
    private String result;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class DataBean {

        private String communityAddr;
        private String communityName;
        private String id;
        /**
         * isOldEstate is text, not a boolean, so callers test its string value; nothing here
         * limits what it may hold.
         */
        private String isOldEstate;

        public String getCommunityAddr() {
            return communityAddr;
        }

        public void setCommunityAddr(String communityAddr) {
            this.communityAddr = communityAddr;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsOldEstate() {
            return isOldEstate;
        }

        public void setIsOldEstate(String isOldEstate) {
            this.isOldEstate = isOldEstate;
        }
    }
}
