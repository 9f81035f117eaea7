/*
 * Message-list reply with an int result and a msg string at the top, and under data a timestamp,
 * two counts and the list of entries. Each ListBean entry holds the message text, title, type
 * name, date, house id, user id and four jump fields. The classes only store values, and nothing
 * initializes data or its list, so reading data.list means checking each level for null first.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class MsgCenterListBean {

    private DataBean data;
    private String msg;
    /**
     * result is an int, so it reads 0 when never set.
     */
    private int result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Static nested type, so an instance can be created without an outer MsgCenterListBean.
     */
    public static class DataBean {

        /**
         * timestamp is kept as a string; nothing here compares or parses it.
         */
        private String timestamp;
        /**
         * unCount and count are separate ints, both 0 until set, and this class does not check
         * that one is at most the other.
         */
        private int unCount;
        private int count;
        /**
         * Null until set; the setter keeps the given list itself, so later changes to that list
         * show through getList.
         */
        private List<ListBean> list;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public int getUnCount() {
            return unCount;
        }

        public void setUnCount(int unCount) {
            this.unCount = unCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Every field of an entry is a string, ids included, so they must be compared with equals
         * rather than ==.
         */
        public static class ListBean {

            /**
             * jumpType, jumpHouseType, jumpId and jumpUrl are independent values, and this class
             * does not check that any of them is set.
             */
            private String jumpType;
            private String jumpHouseType;
            private String jumpId;
            private String jumpUrl;
            private String content;
            private String houseId;
            private String msgTitle;
            private String msgTypeName;
            private String regDate;
            private String wdUserId;

            public String getJumpType() {
                return jumpType;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public String getJumpHouseType() {
                return jumpHouseType;
            }

            public void setJumpHouseType(String jumpHouseType) {
                this.jumpHouseType = jumpHouseType;
            }

            public String getJumpId() {
                return jumpId;
            }

            public void setJumpId(String jumpId) {
                this.jumpId = jumpId;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getHouseId() {
                return houseId;
            }

            public void setHouseId(String houseId) {
                this.houseId = houseId;
            }

            public String getMsgTitle() {
                return msgTitle;
            }

            public void setMsgTitle(String msgTitle) {
                this.msgTitle = msgTitle;
            }

            public String getMsgTypeName() {
                return msgTypeName;
            }

            public void setMsgTypeName(String msgTypeName) {
                this.msgTypeName = msgTypeName;
            }

            public String getRegDate() {
                return regDate;
            }

            public void setRegDate(String regDate) {
                this.regDate = regDate;
            }

            public String getWdUserId() {
                return wdUserId;
            }

            public void setWdUserId(String wdUserId) {
                this.wdUserId = wdUserId;
            }
        }
    }
}
