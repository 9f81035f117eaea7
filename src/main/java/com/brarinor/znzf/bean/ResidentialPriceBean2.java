/*
 * Groups a single BrokerList record, an int count and a list of CommunityBean items; BrokerList,
 * despite its name, is one object of nine String fields rather than a collection. All access is
 * through plain getters and setters that store and return references unchanged, so a member that
 * was never set stays null.
 */
package com.brarinor.znzf.bean;

import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import java.util.List;

public class ResidentialPriceBean2 {

    /**
     * Holds one BrokerList instance, not a list; a new ResidentialPriceBean2 leaves it null until
     * setBrokerList is called, so callers must check before reading its fields.
     */
    private BrokerList brokerList;
    private int count;
    /**
     * The getter returns this same list object, so callers that add or remove items change the
     * bean's contents; count is a separate field and is not updated with it.
     */
    private List<CommunityBean> list;

    public BrokerList getBrokerList() {
        return brokerList;
    }

    public void setBrokerList(BrokerList brokerList) {
        this.brokerList = brokerList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CommunityBean> getList() {
        return list;
    }

    public void setList(List<CommunityBean> list) {
        this.list = list;
    }

    public static class BrokerList {

        private String usersId;
        private String userName;
        private String phone;
        private String photo;
        private String userType;
        private String departmentName;
        /**
         * distance is kept as a String, so any numeric comparison needs parsing first, which fails
         * on text that is not a number.
         */
        private String distance;
        private String reSer;
        private String userTitle;

        public String getUsersId() {
            return usersId;
        }

        public void setUsersId(String usersId) {
            this.usersId = usersId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getReSer() {
            return reSer;
        }

        public void setReSer(String reSer) {
            this.reSer = reSer;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public void setUserTitle(String userTitle) {
            this.userTitle = userTitle;
        }
    }
}
