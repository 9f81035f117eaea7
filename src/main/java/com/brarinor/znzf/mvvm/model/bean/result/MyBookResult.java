/*
 * Wraps the booking-summary response in two nested parts: a BooklistBean of counters and display
 * flags, and a PersonalPropertyListBean carrying a count and a list of PersonalBean entries. The
 * outer object only holds and returns references to these two beans, which stay null until set.
 * Both nested types are static, so they can be created without an outer instance.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.bean.PersonalBean;

import java.util.List;

/**
 * 描述 我的预约
 */

public class MyBookResult {
    /**
     * isRealName : false
     * todayBookCount : 5
     * totalBookCount : 4
     * TomorrowBookCount : 1
     * msgCount : 10
     * countBrowseLog : 111
     * countCollect : 8
     * userTitle : 岗位
     * brokerQrcodeUrl : 二维码图片地址
     * isShowStatement : 1
     * isVideo : 0
     * isARPhoto : 0
     */

    private BooklistBean booklist;
    /**
     * The field name uses underscores, and its accessors keep them (getPersonal_property_list), so
     * the bean property name is personal_property_list rather than a camel-case form.
     */
    private PersonalPropertyListBean personal_property_list;

    public PersonalPropertyListBean getPersonal_property_list() {
        return personal_property_list;
    }

    public void setPersonal_property_list(PersonalPropertyListBean personal_property_list) {
        this.personal_property_list = personal_property_list;
    }

    public BooklistBean getBooklist() {
        return booklist;
    }

    public void setBooklist(BooklistBean booklist) {
        this.booklist = booklist;
    }

    /**
     * A flat holder for the counters in the sample above, such as todayBookCount 5, totalBookCount
     * 4 and TomorrowBookCount 1. The class does no arithmetic between them, so each value is only
     * what was set, with 0 when absent.
     */
    public static class BooklistBean {
        private int totalBookCount;
        private int todayBookCount;
        /**
         * The field name is capitalised, but the accessors are getTomorrowBookCount and
         * setTomorrowBookCount, so bean tools see a property named tomorrowBookCount through those
         * methods.
         */
        private int TomorrowBookCount;
        private int msgCount;
        private int countBrowseLog;
        private int countCollect;
        /**
         * isShowStatement, isVideo and isARPhoto are int codes, shown as 1 or 0 in the sample,
         * while isRealName is a real boolean. LoginResult keeps isShowStatement as a String
         * instead.
         */
        private int isShowStatement;
        private String userTitle;
        private int isVideo;
        private int isARPhoto;
        private String brokerQrcodeUrl;
        /**
         * Because the boolean is named with "is", the accessors come out as isIsRealName and
         * setIsRealName.
         */
        private boolean isRealName;

        public int getTotalBookCount() {
            return totalBookCount;
        }

        public void setTotalBookCount(int totalBookCount) {
            this.totalBookCount = totalBookCount;
        }

        public int getTodayBookCount() {
            return todayBookCount;
        }

        public void setTodayBookCount(int todayBookCount) {
            this.todayBookCount = todayBookCount;
        }

        public int getCountBrowseLog() {
            return countBrowseLog;
        }

        public void setCountBrowseLog(int countBrowseLog) {
            this.countBrowseLog = countBrowseLog;
        }

        public int getTomorrowBookCount() {
            return TomorrowBookCount;
        }

        public void setTomorrowBookCount(int TomorrowBookCount) {
            this.TomorrowBookCount = TomorrowBookCount;
        }

        public String getBrokerQrcodeUrl() {
            return brokerQrcodeUrl;
        }

        public void setBrokerQrcodeUrl(String brokerQrcodeUrl) {
            this.brokerQrcodeUrl = brokerQrcodeUrl;
        }

        public int getIsARPhoto() {
            return isARPhoto;
        }

        public void setIsARPhoto(int isARPhoto) {
            this.isARPhoto = isARPhoto;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public void setUserTitle(String userTitle) {
            this.userTitle = userTitle;
        }

        public int getCountCollect() {
            return countCollect;
        }

        public void setCountCollect(int countCollect) {
            this.countCollect = countCollect;
        }

        public int getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(int msgCount) {
            this.msgCount = msgCount;
        }

        public int getIsShowStatement() {
            return isShowStatement;
        }

        public void setIsShowStatement(int isShowStatement) {
            this.isShowStatement = isShowStatement;
        }

        public boolean isIsRealName() {
            return isRealName;
        }

        public void setIsRealName(boolean isRealName) {
            this.isRealName = isRealName;
        }

        public int getIsVideo() {
            return isVideo;
        }

        public void setIsVideo(int isVideo) {
            this.isVideo = isVideo;
        }
    }

    /**
     * count is stored separately from list and is not taken from list.size(), so the two can
     * differ. In the sample, count is 2 while the list shows one entry, and nothing here
     * reconciles them.
     */
    public static class PersonalPropertyListBean {
        /**
         * count : 2
         * list : [{"id":10,"userId":1,"propertyType":1,"propertyId":243,"state":1,"createTime":"2020-12-23 15:50:22","lastModifyTime":"2020-12-23 15:51:15","layout":"3室2厅","buildingDirection":"5","layoutTypeHuxing":"点式","decorateWay":"平层","floorAll":"35","area":89}]
         */

        private int count;
        /**
         * The elements are PersonalBean; per the sample, each carries fields such as id,
         * propertyType, propertyId, layout, floorAll and area.
         */
        private List<PersonalBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<PersonalBean> getList() {
            return list;
        }

        public void setList(List<PersonalBean> list) {
            this.list = list;
        }

    }
}
