/*
 * Holds a prompt string and a list of result entries. Each entry carries a user's id, name, photo,
 * type, phone and text fields as Strings.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import java.util.List;

public class KeywordOrBrokerBean {

    /**
     * A single prompt String next to resultList; the two are set independently.
     */
    private String prompt;
    private List<resultListBean> resultList;

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public List<resultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<resultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * Nested static type whose name is declared in lower case, so references must use
     * resultListBean exactly, including in the List type above.
     */
    public static class resultListBean {

        /**
         * Spelled departmenUrl, and its getter and setter use the same spelling.
         */
        private String departmenUrl;
        /**
         * A String here, while SearchAgentModuleBean.ListBean stores userId as an int, so
         * comparing ids across the two needs a conversion.
         */
        private String userId;
        private String userName;
        private String photo;
        private String userType;
        private String maxim;
        /**
         * Every field in this entry is a String that stays null until set, so a caller reading any
         * of them must allow for null.
         */
        private String phone;
        private String signature;
        private String tag;

        public String getDepartmenUrl() {
            return departmenUrl;
        }

        public void setDepartmenUrl(String departmenUrl) {
            this.departmenUrl = departmenUrl;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getMaxim() {
            return maxim;
        }

        public void setMaxim(String maxim) {
            this.maxim = maxim;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
