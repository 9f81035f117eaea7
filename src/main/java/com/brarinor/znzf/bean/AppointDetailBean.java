/*
 * Plain data holder for one appointment detail reply: an int result, a message and a single
 * DataBean record. Each member is a private field whose getter and setter return and store the
 * value exactly as given, with no checks, parsing or copying. Strings read null, ints 0 and the
 * boolean false until set. Prices, dates, counts and sizes are all kept as text, so any numeric or
 * date handling falls to callers.
 */
package com.brarinor.znzf.bean;

public class AppointDetailBean {

    /**
     * Null until setData runs, so callers reading fields through getData() must check it first.
     */
    private DataBean data;
    /**
     * Reads 0 when never set, which cannot be told apart from a real 0 result.
     */
    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the given reference, so later changes to that DataBean show through getData().
     */
    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A static nested class, so it can be created without an AppointDetailBean instance.
     */
    public static class DataBean {

        /**
         * Each getter and setter pair keeps its own field's spelling. department_name, area_name,
         * deparName and areaName are four separate values, and setting one changes none of the
         * others.
         */
        private String department_name;
        private String area_name;
        private String book_date;
        private String book_time;
        private String bookSchedule;
        private String user_photo;
        private String user_name;
        private String user_tel;
        /**
         * objId, activity_registerId, page, pageSize and brokerId are the only int fields; each
         * reads 0 until set.
         */
        private int objId;
        private String book_state;
        private String small_pic_url;
        private String house_title;
        private String cityId;
        private String registerType;
        /**
         * The two reference price bounds are separate strings, and nothing here checks that the
         * low value lies below the high one.
         */
        private String referencePriceHigh;
        private String referencePriceLow;
        private String sex;
        private String userPushToken;
        private int activity_registerId;
        private String update_time;
        private String bookTimeStr;
        /**
         * isValid is the only boolean field. It has two accessor pairs, isValid/setValid and
         * isIsValid/setIsValid, and both read and write it; houqinIsValid is a separate String.
         */
        private boolean isValid;
        private String bookStateStr;
        private String priceType;
        private String rentPrice;
        private String code;
        private String cancel_data;
        private String activityType;
        private String toUrl;
        private int page;
        private int pageSize;
        private int brokerId;
        private String brokerName;
        private String brokerTel;
        private String brokerPhoto;
        private String huXingStr;
        private String square;
        /**
         * squareList is a single String, not a collection; any list-like content stays inside the
         * text.
         */
        private String squareList;
        private String plateAreaStr;
        private String usersId;
        private String plateName;
        private String areaName;
        private String price;
        private String totalPrice;
        private String deparName;
        private String estateName;
        private String priceStr;
        private String propertyTitle;
        private String propertyUsage;
        /**
         * countF, countT and countW are strings, so an unset count reads null rather than 0, and
         * the fields may hold any text.
         */
        private String countF;
        private String countT;
        private String countW;
        private String houqinIsValid;
        private String commentGrade;
        private String commentInfo;
        private String address;

        /**
         * deparName is independent of department_name; each setter fills only its own field.
         */
        public String getDeparName() {
            return deparName;
        }

        public void setDeparName(String deparName) {
            this.deparName = deparName;
        }

        /**
         * Reads the same field as isIsValid, so either getter sees a value written by either
         * setter.
         */
        public boolean isValid() {
            return isValid;
        }

        /**
         * Also changes what isIsValid returns.
         */
        public void setValid(boolean valid) {
            isValid = valid;
        }

        public String getEstateName() {
            return estateName;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public String getUsersId() {
            return usersId;
        }

        public void setUsersId(String usersId) {
            this.usersId = usersId;
        }

        /**
         * Returns 0 when the id was never set.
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

        /**
         * book_state and bookStateStr are stored apart; setting one does not update the other.
         */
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

        /**
         * Returned as stored text, so comparing it with referencePriceLow needs parsing by the
         * caller.
         */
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

        /**
         * book_date and book_time are held apart from bookTimeStr, and nothing here keeps the
         * three in step.
         */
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

        public void setDepartment_name(String Department_name) {
            this.department_name = Department_name;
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

        /**
         * Reads 0 when objId was never set.
         */
        public int getObjId() {
            return objId;
        }

        public void setObjId(int objId) {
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

        /**
         * Returned exactly as stored; no date parsing happens here.
         */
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

        /**
         * page and pageSize are plain values on the record, and nothing in this class uses them to
         * split data.
         */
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

        /**
         * Reads 0 when unset; the broker name, phone and photo are independent strings that may be
         * null even when an id is present.
         */
        public int getBrokerId() {
            return brokerId;
        }

        public void setBrokerId(int brokerId) {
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

        /**
         * The whole string comes back as set, with no splitting.
         */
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

        /**
         * plateAreaStr is not rebuilt from plateName or areaName; changing those two leaves it as
         * it was.
         */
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

        /**
         * totalPrice, price, rentPrice and priceStr are independent strings, and none is derived
         * from another here.
         */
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

        /**
         * huXingStr is returned exactly as set, with no formatting applied.
         */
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

        /**
         * A missing count reads null here, not 0.
         */
        public String getCountF() {
            return countF;
        }

        public void setCountF(String countF) {
            this.countF = countF;
        }

        public String getCountT() {
            return countT;
        }

        public void setCountT(String countT) {
            this.countT = countT;
        }

        public String getCountW() {
            return countW;
        }

        public void setCountW(String countW) {
            this.countW = countW;
        }

        public String getBookTimeStr() {
            return bookTimeStr;
        }

        public void setBookTimeStr(String bookTimeStr) {
            this.bookTimeStr = bookTimeStr;
        }

        /**
         * Second getter for isValid; it returns the same value as isValid().
         */
        public boolean isIsValid() {
            return isValid;
        }

        /**
         * Writes the same field as setValid, so the last call of either setter wins.
         */
        public void setIsValid(boolean isValid) {
            this.isValid = isValid;
        }

        /**
         * houqinIsValid holds text rather than a boolean, so callers must compare it as a string.
         */
        public String getHouqinIsValid() {
            return houqinIsValid;
        }

        public void setHouqinIsValid(String houqinIsValid) {
            this.houqinIsValid = houqinIsValid;
        }

        /**
         * commentGrade is text, and no range or numeric check is applied to it.
         */
        public String getCommentGrade() {
            return commentGrade;
        }

        public void setCommentGrade(String commentGrade) {
            this.commentGrade = commentGrade;
        }

        /**
         * commentInfo is returned exactly as set and may be null.
         */
        public String getCommentInfo() {
            return commentInfo;
        }

        public void setCommentInfo(String commentInfo) {
            this.commentInfo = commentInfo;
        }
    }
}
