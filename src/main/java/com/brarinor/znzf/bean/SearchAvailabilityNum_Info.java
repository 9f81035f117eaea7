/*
 * Holds a result code, a message, a new_keyword string and two lists: Data entries pairing a
 * housetype with a housecount, and Sales records of contact and profile strings. Every member is a
 * plain field behind a getter and setter that return and store references unchanged.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class SearchAvailabilityNum_Info {

    /**
     * Both lists start null and the getters hand back the lists themselves, so a caller must
     * null-check before iterating, and any changes it makes are shared.
     */
    private List<Sales> sales;
    private List<Data> data;
    private int result;
    private String msg;
    private String new_keyword;

    public List<Sales> getSales() {
        return sales;
    }

    public void setSales(List<Sales> sales) {
        this.sales = sales;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNew_keyword() {
        return new_keyword;
    }

    public void setNew_keyword(String new_keyword) {
        this.new_keyword = new_keyword;
    }

    /**
     * Data is an inner class, so it needs an enclosing instance, as in info.new Data(), and keeps
     * a reference to it, while Sales is static and can be created alone.
     */
    public class Data {

        private String housetype;
        /**
         * housecount is a String, so summing counts means parsing each one, and Integer.parseInt
         * throws NumberFormatException on non-numeric text.
         */
        private String housecount;

        public String getHousetype() {
            return housetype;
        }

        public void setHousetype(String housetype) {
            this.housetype = housetype;
        }

        public String getHousecount() {
            return housecount;
        }

        public void setHousecount(String housecount) {
            this.housecount = housecount;
        }
    }

    public static class Sales {

        private String phone;
        private String photo;
        private String usersName;
        private String company;
        private String departmentName;
        /**
         * isClub is a String rather than a boolean, so reading it as a flag means comparing
         * strings and handling null when it was never set.
         */
        private String isClub;
        private String maXim;
        /**
         * usersId is a String here, stored as given without any format check.
         */
        private String usersId;
        private String wdUrl;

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

        public String getUsersName() {
            return usersName;
        }

        public void setUsersName(String usersName) {
            this.usersName = usersName;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getIsClub() {
            return isClub;
        }

        public void setIsClub(String isClub) {
            this.isClub = isClub;
        }

        public String getMaXim() {
            return maXim;
        }

        public void setMaXim(String maXim) {
            this.maXim = maXim;
        }

        public String getUsersId() {
            return usersId;
        }

        public void setUsersId(String usersId) {
            this.usersId = usersId;
        }

        public String getWdUrl() {
            return wdUrl;
        }

        public void setWdUrl(String wdUrl) {
            this.wdUrl = wdUrl;
        }
    }
}
