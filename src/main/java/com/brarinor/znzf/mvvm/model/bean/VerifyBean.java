/*
 * Wraps a String result next to a DataBean that holds identity-number and name fields and two
 * flags, haveVerify and empty.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class VerifyBean {

    private DataBean data;
    /**
     * A String here, unlike the int result in SearchAgentBean, so comparing a status must use
     * equals rather than ==.
     */
    private String result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class DataBean {

        private String userIdNumber;
        private String verifyName;
        /**
         * Both flags default to false when never set; empty is its own stored field and is not
         * computed from the other values.
         */
        private boolean haveVerify;
        private boolean empty;

        public String getUserIdNumber() {
            return userIdNumber;
        }

        public void setUserIdNumber(String userIdNumber) {
            this.userIdNumber = userIdNumber;
        }

        public String getVerifyName() {
            return verifyName;
        }

        public void setVerifyName(String verifyName) {
            this.verifyName = verifyName;
        }

        public boolean isHaveVerify() {
            return haveVerify;
        }

        public void setHaveVerify(boolean haveVerify) {
            this.haveVerify = haveVerify;
        }

        public boolean isEmpty() {
            return empty;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }
    }
}
