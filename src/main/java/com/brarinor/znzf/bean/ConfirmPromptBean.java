/*
 * Groups one DataBean prompt with msg and an int result. The prompt holds a confirm URL, two text
 * fields, content and lastContent, and two flags, isLast and popup, that start false.
 */
package com.brarinor.znzf.bean;

public class ConfirmPromptBean {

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

        private String confirmUrl;
        /**
         * content and lastContent are separate strings; nothing here chooses between them by
         * isLast.
         */
        private String content;
        private String lastContent;
        /**
         * The accessors are isIsLast and setIsLast, so under JavaBeans naming the property name
         * comes out as isLast, matching the field.
         */
        private boolean isLast;
        private boolean popup;

        public String getConfirmUrl() {
            return confirmUrl;
        }

        public void setConfirmUrl(String confirmUrl) {
            this.confirmUrl = confirmUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLastContent() {
            return lastContent;
        }

        public void setLastContent(String lastContent) {
            this.lastContent = lastContent;
        }

        public boolean isIsLast() {
            return isLast;
        }

        public void setIsLast(boolean isLast) {
            this.isLast = isLast;
        }

        public boolean isPopup() {
            return popup;
        }

        public void setPopup(boolean popup) {
            this.popup = popup;
        }
    }
}
