/*
 * Models a response holding result, msg and a Data with validity, sales and phone fields plus one
 * SaleUser profile. All fields are public and mutable.
 */
package cn.belvazo.chat.bean;

import cn.belvazo.chat.enums.ChatNewMsgType;

public class NewSaleInfo {
    public String         result;
    public String         msg;
    public Data           data = null;


    /**
     * An inner class rather than a static one, so each instance needs an enclosing NewSaleInfo,
     * e.g. outer.new Data(); SaleUser works the same way.
     */
    public class Data {
        public String  valid;
        public String  isSales;
        public String  phone;
        public SaleUser saleUser;
    }

    public class SaleUser {
        public String  enrollNumber;
        public String  userName;
        public String  id;
        public String  phone;
        public String  status;
        public String  usersId;
        public String  encrypt;
        public String  distance;
        public String  maxim;
        public String  company;
        public String  yearOfService;
        public String  lng;
        public String  photo;
        public String  pushToken;
        public String  userType;
        public String  departmentName;
        public String  qcode;
        public String  departmentId;
        public String  lat;
        public String  localPhoto;
        public String  pinYinUserName;
        /**
         * Each new SaleUser takes its default from ChatNewMsgType.EMOTION; assigning the field
         * replaces it.
         */
        public String  specialType = ChatNewMsgType.EMOTION.getSpecialType();
    }
}
