/*
 * Two-level list of message types: each DataBean has a name, a code, a timestamp, two counts and a
 * childList of ChildListBean, and each child has its own name and code plus an int parentId. The
 * top level adds an int result and a child flag.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class MsgTypeBean {

    private List<DataBean> data;
    private int result;
    /**
     * child is a separate flag on the outer object; it is not computed from whether any childList
     * is empty.
     */
    private boolean child;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isChild() {
        return child;
    }

    public void setChild(boolean child) {
        this.child = child;
    }

    public static class DataBean {

        /**
         * Null until set, so a type without children may carry either a null list or an empty one.
         */
        private List<ChildListBean> childList;
        private String msgName;
        private String msgCode;
        private String timestamp;
        /**
         * unCount is a String here while count is an int, but in MsgCenterListBean.DataBean both
         * are ints; code reading this one as a number must parse it, and Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        private String unCount;
        private int count;

        public List<ChildListBean> getChildList() {
            return childList;
        }

        public void setChildList(List<ChildListBean> childList) {
            this.childList = childList;
        }

        public String getMsgName() {
            return msgName;
        }

        public void setMsgName(String msgName) {
            this.msgName = msgName;
        }

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getUnCount() {
            return unCount;
        }

        public void setUnCount(String unCount) {
            this.unCount = unCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public static class ChildListBean {

            private String msgName;
            private String msgCode;
            /**
             * parentId is an int, so a child never given one reads 0; nothing here links it to the
             * DataBean whose childList holds it.
             */
            private int parentId;

            public String getMsgName() {
                return msgName;
            }

            public void setMsgName(String msgName) {
                this.msgName = msgName;
            }

            public String getMsgCode() {
                return msgCode;
            }

            public void setMsgCode(String msgCode) {
                this.msgCode = msgCode;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }
        }
    }
}
