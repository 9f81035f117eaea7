/*
 * Holds one parsed reply for the detail of a single booking. Gson fills the top-level result code,
 * the message and a Data payload, using the key named in each @SerializedName. Data bundles the
 * booking itself (its time and state), the broker attached to it, the list of booked properties
 * and a list of suggested HouseNewHouseBean entries. Most fields have getters only; a few
 * BookPropertyInfo fields also have setters. Any block or list the reply leaves out stays null, so
 * callers must check getData(), getBookInfo(), getBrokerInfo() and each list before use.
 */
package com.brarinor.znzf.bean;

import com.google.gson.annotations.SerializedName;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;

import java.util.List;

public class MySubscribeDetailBean {
    /**
     * result is a boxed Integer, so a reply without the key gives null. Unboxing it or comparing
     * it with a number needs a null check first.
     */
    @SerializedName("result")
    private Integer result;
    @SerializedName("data")
    private Data data;
    @SerializedName("msg")
    private String msg;

    public Integer getResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Payload of the reply. Each of its four members maps to its own key and is filled
     * independently, so one can be present while another is null.
     */
    public static class Data {
        @SerializedName("bookInfo")
        private BookInfo bookInfo;
        @SerializedName("brokerInfo")
        private BrokerInfo brokerInfo;
        /**
         * One entry per booked property, kept in the order the reply's JSON array lists them.
         */
        @SerializedName("bookPropertyInfo")
        private List<BookPropertyInfo> bookPropertyInfo;

        /**
         * Recommended listings reuse the HouseNewHouseBean shape rather than BookPropertyInfo.
         */
        @SerializedName("likeList")
        private List<HouseNewHouseBean> likeList;

        public BookInfo getBookInfo() {
            return bookInfo;
        }

        public BrokerInfo getBrokerInfo() {
            return brokerInfo;
        }

        public List<BookPropertyInfo> getBookPropertyInfo() {
            return bookPropertyInfo;
        }

        public List<HouseNewHouseBean> getLikeList() {
            return likeList;
        }

        /**
         * Booking time and state as raw strings. Nothing here parses or checks them, so any
         * formatting or state matching is left to the caller.
         */
        public static class BookInfo {
            @SerializedName("bookTime")
            private String bookTime;
            @SerializedName("bookState")
            private String bookState;

            public String getBookTime() {
                return bookTime;
            }

            public String getBookState() {
                return bookState;
            }
        }

        /**
         * Broker tied to the booking. Most of its fields are strings and are passed through as
         * received.
         */
        public static class BrokerInfo {
            @SerializedName("userName")
            private String userName;
            /**
             * score is a boxed Double, so it reads as null when the key is absent.
             */
            @SerializedName("score")
            private Double score;
            @SerializedName("photo")
            private String photo;
            @SerializedName("maxim")
            private String maxim;
            /**
             * userId is a primitive int, so a missing key reads as 0, and that cannot be told
             * apart from a real id of 0.
             */
            @SerializedName("userId")
            private int userId;
            @SerializedName("phone")
            private String phone;
            @SerializedName("wdUrl")
            private String wdUrl;
            @SerializedName("userType")
            private String userType;

            public String getUserName() {
                return userName;
            }

            public Double getScore() {
                return score;
            }

            public String getPhoto() {
                return photo;
            }

            public String getMaxim() {
                return maxim;
            }

            public int getUserId() {
                return userId;
            }

            public String getPhone() {
                return phone;
            }

            public String getWdUrl() {
                return wdUrl;
            }

            public String getUserType() {
                return userType;
            }
        }

        /**
         * One booked property as shown in a list. Prices, areas and units arrive as display
         * strings, not numbers, so any arithmetic or sorting needs explicit parsing.
         */
        public static class BookPropertyInfo {
            @SerializedName("id")
            private Integer id;
            @SerializedName("propertyStatus")
            private String propertyStatus;
            /**
             * haveVr is boxed and may be null, while the three flags further down are primitive.
             */
            @SerializedName("haveVr")
            private Boolean haveVr;
            @SerializedName("propertyImg")
            private String propertyImg;
            @SerializedName("propertyName")
            private String propertyName;
            @SerializedName("areaName")
            private String areaName;
            @SerializedName("plateName")
            private String plateName;
            @SerializedName("showPrice")
            private String showPrice;
            @SerializedName("propertyTags")
            private List<String> propertyTags;
            @SerializedName("propertyUsage")
            private List<String> propertyUsage;
            @SerializedName("averagePriceUnit")
            private String averagePriceUnit;
            @SerializedName("showSquareArea")
            private String showSquareArea;
            @SerializedName("priceUnit")
            private String priceUnit;
            @SerializedName("averagePrice")
            private String averagePrice;
            @SerializedName("price")
            private String price;
            @SerializedName("rentPriceUnit")
            private String rentPriceUnit;
            @SerializedName("originalPriceUnit")
            private String originalPriceUnit;
            @SerializedName("rentPrice")
            private String rentPrice;
            @SerializedName("ftw")
            private String ftw;
            /**
             * isReducePrice, isNewUp and haveVideo are primitive booleans, so an absent key leaves
             * them false.
             */
            @SerializedName("isReducePrice")
            private boolean isReducePrice;
            @SerializedName("isNewUp")
            private boolean isNewUp;
            @SerializedName("haveVideo")
            private boolean haveVideo;

            /**
             * 是否有效，true 有效，false 无效
             */
            private String isValid;
            /**
             * 预约时间，YYYY-MM-DD HH:MM:SS 格式
             */
            private String bookTime;
            /**
             * 预约状态 （process:准备跟进，user:您已跟进，broker:经纪人接机，finish:已成交，‘’:用于判断用户是否是销售人员）
             */
            private String bookState;

            public String getIsValid() {
                return isValid;
            }

            public void setIsValid(String isValid) {
                this.isValid = isValid;
            }

            public String getBookTime() {
                return bookTime;
            }

            public void setBookTime(String bookTime) {
                this.bookTime = bookTime;
            }

            public String getBookState() {
                return bookState;
            }

            public void setBookState(String bookState) {
                this.bookState = bookState;
            }

            public String getPropertyName() {
                return propertyName;
            }

            public Integer getId() {
                return id;
            }

            public String getPropertyStatus() {
                return propertyStatus;
            }

            public Boolean getHaveVr() {
                return haveVr;
            }

            public String getPropertyImg() {
                return propertyImg;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getPlateName() {
                return plateName;
            }

            public String getShowPrice() {
                return showPrice;
            }

            public List<String> getPropertyTags() {
                return propertyTags;
            }

            public List<String> getPropertyUsage() {
                return propertyUsage;
            }

            public String getAveragePriceUnit() {
                return averagePriceUnit;
            }

            public String getShowSquareArea() {
                return showSquareArea;
            }

            public String getPriceUnit() {
                return priceUnit;
            }

            public String getAveragePrice() {
                return averagePrice;
            }

            public String getPrice() {
                return price;
            }

            public String getRentPriceUnit() {
                return rentPriceUnit;
            }

            public String getOriginalPriceUnit() {
                return originalPriceUnit;
            }

            public String getRentPrice() {
                return rentPrice;
            }

            public String getFtw() {
                return ftw;
            }

            public boolean isReducePrice() {
                return isReducePrice;
            }

            public boolean isNewUp() {
                return isNewUp;
            }

            public boolean isHaveVideo() {
                return haveVideo;
            }

            /**
             * haveVideo is the only annotated field in this class with a setter, so its parsed
             * value can be overwritten later.
             */
            public void setHaveVideo(boolean haveVideo) {
                this.haveVideo = haveVideo;
            }
        }
    }
}
