/*
 * Holds viewing statistics for a listing: an envelope with an int result and a message, and a
 * DataBean with a recent count, a total count, a timestamp string and a list of viewer records.
 * The counts are primitive ints, so they read 0 when never set. Nothing ties totalCount or
 * latelyCount to the size of seenPropertyUserList.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.util.List;

public class SeeCountTotalNewBean {

    private DataBean data;
    private String msg;
    /**
     * Unlike the string result of the other envelopes in this package, this one is an int and
     * defaults to 0 when unset.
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

    public static class DataBean {

        private int latelyCount;
        private int totalCount;
        /**
         * timeStamp is kept as a string, so any time arithmetic requires parsing it first.
         */
        private String timeStamp;
        private List<SeenPropertyUserListBean> seenPropertyUserList;

        public int getLatelyCount() {
            return latelyCount;
        }

        public void setLatelyCount(int latelyCount) {
            this.latelyCount = latelyCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public List<SeenPropertyUserListBean> getSeenPropertyUserList() {
            return seenPropertyUserList;
        }

        public void setSeenPropertyUserList(List<SeenPropertyUserListBean> seenPropertyUserList) {
            this.seenPropertyUserList = seenPropertyUserList;
        }

        /**
         * Viewer record: phone, name, latest date, id and status, all strings. latestDate is
         * neither parsed nor used for ordering here.
         */
        public static class SeenPropertyUserListBean {

            private String phone;
            private String userName;
            private String latestDate;
            private String userId;
            private String userStatus;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getLatestDate() {
                return latestDate;
            }

            public void setLatestDate(String latestDate) {
                this.latestDate = latestDate;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserStatus() {
                return userStatus;
            }

            public void setUserStatus(String userStatus) {
                this.userStatus = userStatus;
            }
        }
    }
}
