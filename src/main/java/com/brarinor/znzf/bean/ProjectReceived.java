/*
 * Carries a page of received projects: an int result and a msg around a DataBean that holds a list
 * of ListBean rows, a total count and a timestamp String. Each row keeps a title, dates,
 * department, reward, states and an int receiveProjectId. Nothing is derived or checked, so every
 * reference field is null until set.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class ProjectReceived {

    private DataBean data;
    private String msg;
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

        /**
         * Returned as the same reference that was set, possibly null, with no copy.
         */
        private List<ListBean> list;
        /**
         * total is stored as given, not computed from list, so it can differ from list.size(); for
         * example, a list of 10 rows can carry a total of 57.
         */
        private int total;
        /**
         * Spelled timestamp here but timeStamp in PayListInfo, so the accessors differ:
         * getTimestamp versus getTimeStamp.
         */
        private String timestamp;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public static class ListBean {

            private String auditStatusContent;
            private String buttonContent;
            private String createDate;
            private String department;
            /**
             * createDate and endDate are raw Strings; nothing checks their format or that one
             * comes before the other.
             */
            private String endDate;
            /**
             * An int, so a row whose id was never set reads as 0.
             */
            private int receiveProjectId;
            /**
             * replyState and auditStatusContent are separate Strings, with no rule tying them to
             * buttonContent.
             */
            private String replyState;
            /**
             * reward is a String, so any amount in it needs parsing before arithmetic.
             */
            private String reward;
            private String title;
            private String userName;

            public String getAuditStatusContent() {
                return auditStatusContent;
            }

            public void setAuditStatusContent(String auditStatusContent) {
                this.auditStatusContent = auditStatusContent;
            }

            public String getButtonContent() {
                return buttonContent;
            }

            public void setButtonContent(String buttonContent) {
                this.buttonContent = buttonContent;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getDepartment() {
                return department;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public int getReceiveProjectId() {
                return receiveProjectId;
            }

            public void setReceiveProjectId(int receiveProjectId) {
                this.receiveProjectId = receiveProjectId;
            }

            public String getReplyState() {
                return replyState;
            }

            public void setReplyState(String replyState) {
                this.replyState = replyState;
            }

            public String getReward() {
                return reward;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
