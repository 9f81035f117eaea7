/*
 * Message-list reply holding only data, whose list carries entries with content, a content id,
 * type name, date, the jump fields, an online flag and a list of focus pictures. The picture
 * entries reuse AppVideoDetailBean.LookPointFocusPicsBean, so any change to that class changes
 * this shape too. Unlike MsgCenterListBean, there is no result, msg or count here.
 */
package com.brarinor.znzf.bean;

import com.brarinor.znzf.mvvm.model.bean.AppVideoDetailBean;
import java.util.List;

public class MsgNewCenterListBean {

    /**
     * Null until set, so callers must check it before reading the list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set; the setter keeps the given list itself rather than a copy.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Static nested type, created without a DataBean instance; every field except onLine
         * starts as null.
         */
        public static class ListBean {

            /**
             * Null until set, so callers must check it before iterating; an empty list and an
             * unset one are different states.
             */
            private List<AppVideoDetailBean.LookPointFocusPicsBean> focusPicDtoList;
            private String jumpType;
            /**
             * contentId is separate from jumpId, and setting one does not set the other.
             */
            private String contentId;
            private String content;
            private String jumpHouseType;
            /**
             * These jump fields are plain strings, with no check that any of them is present.
             */
            private String jumpId;
            private String jumpUrl;
            private String msgTypeName;
            private String regDate;
            private String wdUserId;
            /**
             * onLine is a primitive boolean, so an entry where it was never set reads false.
             */
            private boolean onLine;

            public List<AppVideoDetailBean.LookPointFocusPicsBean> getFocusPicDtoList() {
                return focusPicDtoList;
            }

            public void setFocusPicDtoList(List<AppVideoDetailBean.LookPointFocusPicsBean> focusPicDtoList) {
                this.focusPicDtoList = focusPicDtoList;
            }

            public String getJumpType() {
                return jumpType;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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

            public boolean isOnLine() {
                return onLine;
            }

            public void setOnLine(boolean onLine) {
                this.onLine = onLine;
            }
        }
    }
}
