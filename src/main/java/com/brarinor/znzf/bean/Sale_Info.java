/*
 * Holds a list of Data records plus counts, flags, a message, a result code and a timestamp, all
 * as plain fields with getters and setters that store and return values unchanged. Data and its
 * ImageList are inner, not static, classes, so each instance needs an enclosing instance to be
 * created and keeps a hidden reference to it. Because all three classes implement Serializable,
 * serializing a Data also writes its owning Sale_Info, and an ImageList writes its Data and that
 * Data's Sale_Info.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * changing members changes that value, and forms serialized before the change no longer read back.
 */
public class Sale_Info implements Serializable {

    /**
     * A new Sale_Info leaves this null; the getter returns the list itself, so callers that change
     * it change this bean.
     */
    private List<Data> data;
    /**
     * Independent of data.size(); nothing here keeps the two equal.
     */
    private int count;
    /**
     * isInTime and minPicCount both read 0 when never set.
     */
    private int isInTime;
    private int minPicCount;
    private String msg;
    private int result;
    private long timestamp;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsInTime() {
        return isInTime;
    }

    public void setIsInTime(int isInTime) {
        this.isInTime = isInTime;
    }

    public int getMinPicCount() {
        return minPicCount;
    }

    public void setMinPicCount(int minPicCount) {
        this.minPicCount = minPicCount;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Because this is an inner class it must be created through an existing Sale_Info, as in
     * saleInfo.new Data().
     */
    public class Data implements Serializable {

        private List<ImageList> imageList;
        private String type;
        private String roomNo;
        private String callDate;
        /**
         * countF, countT and countW are held as Strings, so numeric use needs parsing, and
         * Integer.parseInt throws NumberFormatException on non-numeric text.
         */
        private String countF;
        private String countT;
        private String countW;
        private String id;
        /**
         * price is an int while rentPrice is a String and square a double, so the three need
         * different handling: price cannot hold a fraction, and rentPrice needs parsing before any
         * arithmetic.
         */
        private int price;
        private String areaName;
        private String direction;
        private String propertyUsageStr;
        private String voice;
        private String floor;
        /**
         * sex and isDrawed are ints that read 0 when never set; no values are checked or mapped
         * here.
         */
        private int sex;
        private String estateName;
        private int isDrawed;
        private String rentPrice;
        private double square;
        private String usersName;
        private String usersPhone;
        private String customerStatus;
        private String description;
        private String propertyAddress;
        /**
         * voiceLength is a String kept next to the voice String; nothing here checks that the two
         * agree.
         */
        private String voiceLength;
        private String building;
        /**
         * regDate and callDate are plain Strings, so no date format is enforced, and ordering them
         * as text may differ from ordering them by time.
         */
        private String regDate;

        public List<ImageList> getImageList() {
            return imageList;
        }

        public void setImageList(List<ImageList> imageList) {
            this.imageList = imageList;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public String getCallDate() {
            return callDate;
        }

        public void setCallDate(String callDate) {
            this.callDate = callDate;
        }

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getPropertyUsageStr() {
            return propertyUsageStr;
        }

        public void setPropertyUsageStr(String propertyUsageStr) {
            this.propertyUsageStr = propertyUsageStr;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getEstateName() {
            return estateName;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public int getIsDrawed() {
            return isDrawed;
        }

        public void setIsDrawed(int isDrawed) {
            this.isDrawed = isDrawed;
        }

        public String getRentPrice() {
            return rentPrice;
        }

        public void setRentPrice(String rentPrice) {
            this.rentPrice = rentPrice;
        }

        public double getSquare() {
            return square;
        }

        public void setSquare(double square) {
            this.square = square;
        }

        public String getUsersName() {
            return usersName;
        }

        public void setUsersName(String usersName) {
            this.usersName = usersName;
        }

        public String getUsersPhone() {
            return usersPhone;
        }

        public void setUsersPhone(String usersPhone) {
            this.usersPhone = usersPhone;
        }

        public String getCustomerStatus() {
            return customerStatus;
        }

        public void setCustomerStatus(String customerStatus) {
            this.customerStatus = customerStatus;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPropertyAddress() {
            return propertyAddress;
        }

        public void setPropertyAddress(String propertyAddress) {
            this.propertyAddress = propertyAddress;
        }

        public String getVoiceLength() {
            return voiceLength;
        }

        public void setVoiceLength(String voiceLength) {
            this.voiceLength = voiceLength;
        }

        public String getBuilding() {
            return building;
        }

        public void setBuilding(String building) {
            this.building = building;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        /**
         * Created as data.new ImageList(); Data's imageList holds these, and getImageList returns
         * that list itself.
         */
        public class ImageList implements Serializable {

            private String url;
            /**
             * picId is kept as a String beside url; nothing here ties a picId to its url or checks
             * either for null.
             */
            private String picId;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPicId() {
                return picId;
            }

            public void setPicId(String picId) {
                this.picId = picId;
            }
        }
    }
}
