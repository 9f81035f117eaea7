/*
 * Holds a result code and a data wrapper whose list carries one record per user, with a name,
 * phone, user id and a see-property date string. Callers reach a record through
 * getData().getList(), and either step can be null when it was never set.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class SeeCountBean {

    private DataBean data;
    /**
     * result is a primitive int, so an unset value reads as 0 rather than null.
     */
    private int result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class DataBean {

        /**
         * Null until setList is called; the setter stores the given list reference itself, so
         * later changes to that list show through getList.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String userName;
            private String phone;
            /**
             * Kept as a String with no date parsing here, so any format check falls to the caller.
             */
            private String seePropertyDate;
            private int userId;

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

            public String getSeePropertyDate() {
                return seePropertyDate;
            }

            public void setSeePropertyDate(String seePropertyDate) {
                this.seePropertyDate = seePropertyDate;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
