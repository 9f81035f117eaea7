/*
 * Holds one owner-service payload as three parts: a list of icon entries, one problem-and-answer
 * pair, and a list of PersonalBean property records. There are plain getters and setters only, and
 * nothing is validated, copied or defaulted, so each part stays null until its setter runs.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class OwnerServiceBean {

    /**
     * The list is stored and returned by reference, so changes a caller makes to it show through
     * every later getIconList call.
     */
    private List<IconListBean> iconList;
    private OwnerInfoBean ownerInfo;
    private List<PersonalBean> propertyList;

    public List<IconListBean> getIconList() {
        return iconList;
    }

    public void setIconList(List<IconListBean> iconList) {
        this.iconList = iconList;
    }

    public OwnerInfoBean getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(OwnerInfoBean ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public List<PersonalBean> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<PersonalBean> propertyList) {
        this.propertyList = propertyList;
    }

    /**
     * Each icon entry keeps des, iconUrl and url as separate Strings, and no link between them is
     * checked.
     */
    public static class IconListBean {

        private String des;
        private String iconUrl;
        private String url;

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One problem and answer pair of Strings, both null until set.
     */
    public static class OwnerInfoBean {

        private String problem;
        private String answer;

        public String getProblem() {
            return problem;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
