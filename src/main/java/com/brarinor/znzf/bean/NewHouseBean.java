/*
 * Models a house listing response: a String result and message around a DataBean that holds one
 * page of ListBean listings, a total, a long timestamp and a list of ExtraListBean contact
 * records. The classes only store and return values. Each getter returns the same List object that
 * was set, so changes made through it are seen by everything that holds the bean. ListBean's
 * checked and checking flags have setters like the other fields and start out false.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class NewHouseBean {

    private DataBean data;
    private String msg;
    /**
     * result is a String here, while some sibling response classes use an int, so code that
     * compares result codes must match this type.
     */
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class DataBean {

        /**
         * list and extraList are separate collections with no link between their positions, so the
         * nth listing has no implied relation to the nth extra record.
         */
        private List<ListBean> list;
        private int total;
        /**
         * timeStamp is a long, whereas the order list and department pages keep their timestamps
         * as Strings; total is stored independently of list and need not equal list.size().
         */
        private long timeStamp;
        private List<ExtraListBean> extraList;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public List<ExtraListBean> getExtraList() {
            return extraList;
        }

        public void setExtraList(List<ExtraListBean> extraList) {
            this.extraList = extraList;
        }

        /**
         * ListBean is one listing entry; every field is stored as given, and the primitive fields
         * default to 0 or false when never set.
         */
        public static class ListBean {

            /**
             * squareList holds a single String, not a List, and nothing here splits it.
             */
            private String squareList;
            private String tag;
            /**
             * checked and checking are plain booleans that start false and change only through
             * setChecked and setChecking, so a new entry has both flags false until code sets
             * them.
             */
            private boolean checked;
            private String areaName;
            /**
             * houseInfoId is a primitive int, so an unset id reads as 0.
             */
            private int houseInfoId;
            private String plateName;
            /**
             * The price text and its unit are kept in two Strings and are never combined here.
             */
            private String priceStrTwo;
            private String priceUnit;
            private String propertyUsage;
            private String recommendTitle;
            private String smallPicUrl;
            /**
             * isHaveAir and saleBeginStatus are Strings rather than booleans, so their values are
             * compared as text and null remains possible.
             */
            private String isHaveAir;
            private String saleBeginStatus;
            private boolean checking;
            private boolean haveVideo;
            /**
             * haveVideo and haveVr are primitives, so a missing value cannot be told apart from
             * false.
             */
            private boolean haveVr;
            private String estateName;
            /**
             * The fields isNewUp and isReducePrice already start with "is", so their boolean
             * getters are named isIsNewUp and isIsReducePrice; under the JavaBeans naming
             * convention, bean introspection then derives the property names isNewUp and
             * isReducePrice, matching the fields.
             */
            private boolean isNewUp;
            private boolean isReducePrice;

            public String getSquareList() {
                return squareList;
            }

            public void setSquareList(String squareList) {
                this.squareList = squareList;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public int getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(int houseInfoId) {
                this.houseInfoId = houseInfoId;
            }

            public String getPlateName() {
                return plateName;
            }

            public void setPlateName(String plateName) {
                this.plateName = plateName;
            }

            public String getPriceStrTwo() {
                return priceStrTwo;
            }

            public void setPriceStrTwo(String priceStrTwo) {
                this.priceStrTwo = priceStrTwo;
            }

            public String getPriceUnit() {
                return priceUnit;
            }

            public void setPriceUnit(String priceUnit) {
                this.priceUnit = priceUnit;
            }

            public String getPropertyUsage() {
                return propertyUsage;
            }

            public void setPropertyUsage(String propertyUsage) {
                this.propertyUsage = propertyUsage;
            }

            public String getRecommendTitle() {
                return recommendTitle;
            }

            public void setRecommendTitle(String recommendTitle) {
                this.recommendTitle = recommendTitle;
            }

            public String getSmallPicUrl() {
                return smallPicUrl;
            }

            public void setSmallPicUrl(String smallPicUrl) {
                this.smallPicUrl = smallPicUrl;
            }

            public String getIsHaveAir() {
                return isHaveAir;
            }

            public void setIsHaveAir(String isHaveAir) {
                this.isHaveAir = isHaveAir;
            }

            public String getSaleBeginStatus() {
                return saleBeginStatus;
            }

            public void setSaleBeginStatus(String saleBeginStatus) {
                this.saleBeginStatus = saleBeginStatus;
            }

            public boolean isChecking() {
                return checking;
            }

            public void setChecking(boolean checking) {
                this.checking = checking;
            }

            public boolean isHaveVideo() {
                return haveVideo;
            }

            public void setHaveVideo(boolean haveVideo) {
                this.haveVideo = haveVideo;
            }

            public boolean isHaveVr() {
                return haveVr;
            }

            public void setHaveVr(boolean haveVr) {
                this.haveVr = haveVr;
            }

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            public boolean isIsNewUp() {
                return isNewUp;
            }

            public void setIsNewUp(boolean isNewUp) {
                this.isNewUp = isNewUp;
            }

            public boolean isIsReducePrice() {
                return isReducePrice;
            }

            public void setIsReducePrice(boolean isReducePrice) {
                this.isReducePrice = isReducePrice;
            }
        }

        /**
         * ExtraListBean describes a person held on the page itself rather than inside any single
         * listing: a contact phone, name, photo, title, company and department, plus a push token
         * and a numeric usersId.
         */
        public static class ExtraListBean {

            private String phone;
            private String usersName;
            private String wdUrl;
            private String company;
            private String photo;
            private String userTitle;
            private String maXim;
            private String userPushToken;
            /**
             * usersId is an int here but a String in OrderDetailsBean's SalesBean, so ids from the
             * two sources need converting before they are compared.
             */
            private int usersId;
            private String departmentName;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getUsersName() {
                return usersName;
            }

            public void setUsersName(String usersName) {
                this.usersName = usersName;
            }

            public String getWdUrl() {
                return wdUrl;
            }

            public void setWdUrl(String wdUrl) {
                this.wdUrl = wdUrl;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getUserTitle() {
                return userTitle;
            }

            public void setUserTitle(String userTitle) {
                this.userTitle = userTitle;
            }

            public String getMaXim() {
                return maXim;
            }

            public void setMaXim(String maXim) {
                this.maXim = maXim;
            }

            public String getUserPushToken() {
                return userPushToken;
            }

            public void setUserPushToken(String userPushToken) {
                this.userPushToken = userPushToken;
            }

            public int getUsersId() {
                return usersId;
            }

            public void setUsersId(int usersId) {
                this.usersId = usersId;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public void setDepartmentName(String departmentName) {
                this.departmentName = departmentName;
            }
        }
    }
}
