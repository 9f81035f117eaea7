/*
 * Holds a paged list of records as a plain mutable object graph. The outer object carries an int
 * result, a message and a DataBean. DataBean carries a total count, a long timestamp, a string
 * extraList and a list of ListBean rows. Nothing here validates or computes anything: every
 * accessor reads or writes a single field, so callers fill the object through the setters and read
 * it back through the getters in any order.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class AppointmentSecondRentHouseBean {

    /**
     * Primitive, so if it is never set it stays 0, and getResult cannot tell an unset code from an
     * explicit 0.
     */
    private int result;
    /**
     * Null until setData is called; getData hands it back as is, so callers must check for null
     * before reaching into the list.
     */
    private DataBean data;
    /**
     * Null until set; no default text is supplied.
     */
    private String msg;

    /**
     * Returns the code exactly as stored; this class maps no values to meanings.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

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

    /**
     * Static nested, so it can be created without an outer instance. total is its own field and is
     * not derived from list.size(), so the two can disagree: for example, setTotal(25) with a
     * 10-element list leaves both values exactly as set.
     */
    public static class DataBean {

        /**
         * Stored as a long with no unit or conversion applied here; it defaults to 0.
         */
        private long timeStamp;
        private int total;
        /**
         * Despite its name this is a single String, not a collection; any structure inside it is
         * left to the caller to parse.
         */
        private String extraList;
        private List<ListBean> list;

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getExtraList() {
            return extraList;
        }

        public void setExtraList(String extraList) {
            this.extraList = extraList;
        }

        /**
         * Returns the stored list reference itself, or null if setList was never called, so
         * changes made through it show up in this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list reference without copying it, so later changes to that list are
         * visible through getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row of the list, as a static nested type. Unset string fields read null, ints read 0
         * and booleans read false.
         */
        public static class ListBean {

            private String usersId;
            /**
             * page and pageSize sit on every row rather than on DataBean, so each row carries its
             * own copy and nothing keeps them equal across rows.
             */
            private int page;
            private String book_date;
            private String update_time;
            private String book_time;
            private String user_photo;
            private String department_name;
            private String area_name;
            private String propertyTitle;
            private String sex;
            private int pageSize;
            private String objId;
            private String small_pic_url;
            private String house_title;
            private String cityId;
            /**
             * The reference prices, like totalPrice, price and rentPrice, are kept as strings. No
             * numeric parsing or range check happens here, so any text that is set is returned
             * unchanged.
             */
            private String referencePriceHigh;
            private String referencePriceLow;
            private String code;
            private String registerType;
            private String cancel_data;
            private String bookSchedule;
            private int activity_registerId;
            private String activityType;
            private String toUrl;
            private String brokerId;
            private String brokerName;
            private String brokerTel;
            private String brokerPhoto;
            private String propertyUsage;
            private String user_name;
            private String bookStateStr;
            private String priceType;
            private String address;
            private String plateName;
            private String areaName;
            private String plateAreaStr;
            private String totalPrice;
            private String price;
            private String rentPrice;
            /**
             * Shared by two accessor pairs: isValid/setValid and isIsValid/setIsValid both read
             * and write this one field. Setting it through either pair changes what both getters
             * return; for example, setValid(true) followed by isIsValid() gives true.
             */
            private boolean isValid;
            private String user_tel;
            private String huXingStr;
            /**
             * Area stored as text, like the prices. The countF, countT and countW ints are held
             * separately, and no formatted string such as huXingStr is rebuilt from them here.
             */
            private String square;
            /**
             * Plain int counters with no bounds; when unset they read 0.
             */
            private int countF;
            private int countT;
            private int countW;
            /**
             * bookTimeStr and book_time are separate fields with no conversion between them.
             */
            private String bookTimeStr;
            /**
             * Independent of isValid; setting one leaves the other unchanged.
             */
            private boolean houqinIsValid;
            private String userPushToken;
            /**
             * The raw state is a String and bookStateStr is a separate field; nothing here keeps
             * the two consistent.
             */
            private String book_state;
            private String priceStr;
            /**
             * A single String, like extraList, not a list.
             */
            private String squareList;

            public String getUsersId() {
                return usersId;
            }

            public void setUsersId(String usersId) {
                this.usersId = usersId;
            }

            /**
             * Unlike usersId, objId, brokerId and cityId, which are strings, this id is an int and
             * defaults to 0 when unset.
             */
            public int getActivity_registerId() {
                return activity_registerId;
            }

            public void setActivity_registerId(int activity_registerId) {
                this.activity_registerId = activity_registerId;
            }

            public String getUserPushToken() {
                return userPushToken;
            }

            public void setUserPushToken(String userPushToken) {
                this.userPushToken = userPushToken;
            }

            public String getBook_state() {
                return book_state;
            }

            public void setBook_state(String book_state) {
                this.book_state = book_state;
            }

            public String getPropertyTitle() {
                return propertyTitle;
            }

            public void setPropertyTitle(String propertyTitle) {
                this.propertyTitle = propertyTitle;
            }

            public String getSmall_pic_url() {
                return small_pic_url;
            }

            public void setSmall_pic_url(String small_pic_url) {
                this.small_pic_url = small_pic_url;
            }

            public String getHouse_title() {
                return house_title;
            }

            public void setHouse_title(String house_title) {
                this.house_title = house_title;
            }

            public String getReferencePriceHigh() {
                return referencePriceHigh;
            }

            public void setReferencePriceHigh(String referencePriceHigh) {
                this.referencePriceHigh = referencePriceHigh;
            }

            public String getReferencePriceLow() {
                return referencePriceLow;
            }

            public void setReferencePriceLow(String referencePriceLow) {
                this.referencePriceLow = referencePriceLow;
            }

            public String getBook_date() {
                return book_date;
            }

            public void setBook_date(String book_date) {
                this.book_date = book_date;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getBook_time() {
                return book_time;
            }

            public void setBook_time(String book_time) {
                this.book_time = book_time;
            }

            public String getUser_photo() {
                return user_photo;
            }

            public void setUser_photo(String user_photo) {
                this.user_photo = user_photo;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getUser_tel() {
                return user_tel;
            }

            public void setUser_tel(String user_tel) {
                this.user_tel = user_tel;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public void setDepartment_name(String department_name) {
                this.department_name = department_name;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getPriceStr() {
                return priceStr;
            }

            public void setPriceStr(String priceStr) {
                this.priceStr = priceStr;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getObjId() {
                return objId;
            }

            public void setObjId(String objId) {
                this.objId = objId;
            }

            public String getCityId() {
                return cityId;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCancel_data() {
                return cancel_data;
            }

            public void setCancel_data(String cancel_data) {
                this.cancel_data = cancel_data;
            }

            public String getBookSchedule() {
                return bookSchedule;
            }

            public void setBookSchedule(String bookSchedule) {
                this.bookSchedule = bookSchedule;
            }

            public String getActivityType() {
                return activityType;
            }

            public void setActivityType(String activityType) {
                this.activityType = activityType;
            }

            public String getToUrl() {
                return toUrl;
            }

            public void setToUrl(String toUrl) {
                this.toUrl = toUrl;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public String getBrokerId() {
                return brokerId;
            }

            public void setBrokerId(String brokerId) {
                this.brokerId = brokerId;
            }

            public String getBrokerName() {
                return brokerName;
            }

            public void setBrokerName(String brokerName) {
                this.brokerName = brokerName;
            }

            public String getBrokerTel() {
                return brokerTel;
            }

            public void setBrokerTel(String brokerTel) {
                this.brokerTel = brokerTel;
            }

            public String getBrokerPhoto() {
                return brokerPhoto;
            }

            public void setBrokerPhoto(String brokerPhoto) {
                this.brokerPhoto = brokerPhoto;
            }

            public String getPropertyUsage() {
                return propertyUsage;
            }

            public void setPropertyUsage(String propertyUsage) {
                this.propertyUsage = propertyUsage;
            }

            public String getRegisterType() {
                return registerType;
            }

            public void setRegisterType(String registerType) {
                this.registerType = registerType;
            }

            public String getSquareList() {
                return squareList;
            }

            public void setSquareList(String squareList) {
                this.squareList = squareList;
            }

            public String getPriceType() {
                return priceType;
            }

            public void setPriceType(String priceType) {
                this.priceType = priceType;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPlateName() {
                return plateName;
            }

            public void setPlateName(String plateName) {
                this.plateName = plateName;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getPlateAreaStr() {
                return plateAreaStr;
            }

            public void setPlateAreaStr(String plateAreaStr) {
                this.plateAreaStr = plateAreaStr;
            }

            public String getBookStateStr() {
                return bookStateStr;
            }

            public void setBookStateStr(String bookStateStr) {
                this.bookStateStr = bookStateStr;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getRentPrice() {
                return rentPrice;
            }

            public void setRentPrice(String rentPrice) {
                this.rentPrice = rentPrice;
            }

            public boolean isValid() {
                return isValid;
            }

            public void setValid(boolean valid) {
                isValid = valid;
            }

            public String getHuXingStr() {
                return huXingStr;
            }

            public void setHuXingStr(String huXingStr) {
                this.huXingStr = huXingStr;
            }

            public String getSquare() {
                return square;
            }

            public void setSquare(String square) {
                this.square = square;
            }

            public int getCountF() {
                return countF;
            }

            public void setCountF(int countF) {
                this.countF = countF;
            }

            public int getCountT() {
                return countT;
            }

            public void setCountT(int countT) {
                this.countT = countT;
            }

            public int getCountW() {
                return countW;
            }

            public void setCountW(int countW) {
                this.countW = countW;
            }

            public String getBookTimeStr() {
                return bookTimeStr;
            }

            public void setBookTimeStr(String bookTimeStr) {
                this.bookTimeStr = bookTimeStr;
            }

            /**
             * Reads the same field as isValid(), so the two getters always return the same value.
             */
            public boolean isIsValid() {
                return isValid;
            }

            /**
             * Writes the same field as setValid, so whichever setter runs last wins.
             */
            public void setIsValid(boolean isValid) {
                this.isValid = isValid;
            }

            public boolean isHouqinIsValid() {
                return houqinIsValid;
            }

            public void setHouqinIsValid(boolean houqinIsValid) {
                this.houqinIsValid = houqinIsValid;
            }
        }
    }
}
