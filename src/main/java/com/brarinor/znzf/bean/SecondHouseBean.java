/*
 * Wraps a result code, a message and a DataBean holding a count, a timestamp, one EstateInfo and
 * two lists, one of ListBean entries keyed by propertyId and one of ExtraListBean records of
 * phone, name and profile strings. Every nested class is static, so each can be built on its own,
 * and every accessor stores or returns values unchanged without checks. Each ListBean carries two
 * independent flags, checked and checking, that nothing here links.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class SecondHouseBean {

    /**
     * Null on a new bean until setData runs, so a chained call like getData().getList() throws
     * NullPointerException if it was never set.
     */
    private DataBean data;
    private String msg;
    /**
     * Defaults to 0 when never set, so an unset result and a result of 0 read the same.
     */
    private int result;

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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class DataBean {

        /**
         * Stored apart from list; nothing here keeps count equal to list.size().
         */
        private int count;
        private List<ListBean> list;
        private List<ExtraListBean> extraList;
        /**
         * A long that defaults to 0 when never set; no unit is fixed here.
         */
        private long timestamp;
        /**
         * One EstateInfo object, not a list; it stays null unless setEstateInfo is called.
         */
        private EstateInfo estateInfo;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<ExtraListBean> getExtraList() {
            return extraList;
        }

        public void setExtraList(List<ExtraListBean> extraList) {
            this.extraList = extraList;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public EstateInfo getEstateInfo() {
            return estateInfo;
        }

        public void setEstateInfo(EstateInfo estateInfo) {
            this.estateInfo = estateInfo;
        }

        public static class ListBean {

            /**
             * propertyId and estateId are ints that read 0 when never set, so a real id of 0
             * cannot be told apart from a missing one.
             */
            private int propertyId;
            private String estateName;
            private String propertyTitle;
            private String areaName;
            private String house;
            private String plateName;
            /**
             * utilPrice, strPrice, strRentPrice, strSquare and originalPrice are Strings, with
             * their units held in separate String fields; arithmetic on them needs parsing, which
             * fails on text that is not a number.
             */
            private String utilPrice;
            /**
             * checked and checking are separate booleans with their own setters; changing one
             * leaves the other as it was, and both start false.
             */
            private boolean checked;
            private String strRentPriceUnit;
            private String strSquare;
            private String strPrice;
            private String vrUrl;
            /**
             * With the field named isReducePrice, the accessors are isIsReducePrice and
             * setIsReducePrice, so the JavaBeans property name is isReducePrice; renaming either
             * the field or the accessors changes what name-based tools see.
             */
            private boolean isReducePrice;
            private String picUrl;
            private String strPriceUnit;
            /**
             * Null until set; the getter returns the list itself, so callers adding tags change
             * this entry.
             */
            private List<String> tag;
            /**
             * haveVr and vrUrl are set independently; nothing here clears vrUrl when haveVr is
             * false, or the reverse.
             */
            private boolean haveVr;
            /**
             * For this field the accessors drop the prefix, isNew and setNew, so the JavaBeans
             * property name is new, unlike isIsNewUp and setIsNewUp for isNewUp below, whose
             * property name is isNewUp.
             */
            private boolean isNew;
            private String strRentPrice;
            private int estateId;
            private boolean checking;
            private boolean isNewUp;
            /**
             * browseDate is a plain String, so no date format is checked or parsed.
             */
            private String browseDate;
            private String originalPrice;
            /**
             * originalPriceUnit pairs with originalPrice only by name; the two setters are
             * separate, so one can change without the other.
             */
            private String originalPriceUnit;

            public int getPropertyId() {
                return propertyId;
            }

            public void setPropertyId(int propertyId) {
                this.propertyId = propertyId;
            }

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            public String getPropertyTitle() {
                return propertyTitle;
            }

            public void setPropertyTitle(String propertyTitle) {
                this.propertyTitle = propertyTitle;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getHouse() {
                return house;
            }

            public void setHouse(String house) {
                this.house = house;
            }

            public String getPlateName() {
                return plateName;
            }

            public void setPlateName(String plateName) {
                this.plateName = plateName;
            }

            public String getUtilPrice() {
                return utilPrice;
            }

            public void setUtilPrice(String utilPrice) {
                this.utilPrice = utilPrice;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getStrRentPriceUnit() {
                return strRentPriceUnit;
            }

            public void setStrRentPriceUnit(String strRentPriceUnit) {
                this.strRentPriceUnit = strRentPriceUnit;
            }

            public String getStrSquare() {
                return strSquare;
            }

            public void setStrSquare(String strSquare) {
                this.strSquare = strSquare;
            }

            public String getStrPrice() {
                return strPrice;
            }

            public void setStrPrice(String strPrice) {
                this.strPrice = strPrice;
            }

            public String getVrUrl() {
                return vrUrl;
            }

            public void setVrUrl(String vrUrl) {
                this.vrUrl = vrUrl;
            }

            public boolean isIsReducePrice() {
                return isReducePrice;
            }

            public void setIsReducePrice(boolean isReducePrice) {
                this.isReducePrice = isReducePrice;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getStrPriceUnit() {
                return strPriceUnit;
            }

            public void setStrPriceUnit(String strPriceUnit) {
                this.strPriceUnit = strPriceUnit;
            }

            public List<String> getTag() {
                return tag;
            }

            public void setTag(List<String> tag) {
                this.tag = tag;
            }

            public boolean isHaveVr() {
                return haveVr;
            }

            public void setHaveVr(boolean haveVr) {
                this.haveVr = haveVr;
            }

            public boolean isNew() {
                return isNew;
            }

            public void setNew(boolean isNew) {
                this.isNew = isNew;
            }

            public String getStrRentPrice() {
                return strRentPrice;
            }

            public void setStrRentPrice(String strRentPrice) {
                this.strRentPrice = strRentPrice;
            }

            public int getEstateId() {
                return estateId;
            }

            public void setEstateId(int estateId) {
                this.estateId = estateId;
            }

            public boolean isChecking() {
                return checking;
            }

            public void setChecking(boolean checking) {
                this.checking = checking;
            }

            public boolean isIsNewUp() {
                return isNewUp;
            }

            public void setIsNewUp(boolean isNewUp) {
                this.isNewUp = isNewUp;
            }

            public String getBrowseDate() {
                return browseDate;
            }

            public void setBrowseDate(String browseDate) {
                this.browseDate = browseDate;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getOriginalPriceUnit() {
                return originalPriceUnit;
            }

            public void setOriginalPriceUnit(String originalPriceUnit) {
                this.originalPriceUnit = originalPriceUnit;
            }
        }

        /**
         * Each ExtraListBean is a flat record of nine Strings plus an int usersId; it is static,
         * so it can be created without a SecondHouseBean.
         */
        public static class ExtraListBean {

            private String phone;
            private String usersName;
            private String wdUrl;
            private String company;
            private String photo;
            private String userTitle;
            private String departmentName;
            /**
             * userPushToken is stored and returned as given, null included, with no format check.
             */
            private String userPushToken;
            /**
             * usersId is an int here, while ResidentialPriceBean2.BrokerList and
             * SearchAvailabilityNum_Info.Sales hold usersId as a String, so values moved between
             * them need conversion.
             */
            private int usersId;
            private String maXim;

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

            public String getDepartmentName() {
                return departmentName;
            }

            public void setDepartmentName(String departmentName) {
                this.departmentName = departmentName;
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

            public String getMaXim() {
                return maXim;
            }

            public void setMaXim(String maXim) {
                this.maXim = maXim;
            }
        }

        /**
         * One EstateInfo per DataBean holds the estate id, name, address, average price and a flag
         * string; estateId and estateName also appear on each ListBean, and nothing here keeps
         * them in step.
         */
        public static class EstateInfo {

            private int estateId;
            /**
             * isOldEstate is a String, not a boolean, so reading it as a flag means comparing text
             * and allowing for null; ResidentialPriceBean.DataBean holds a field of the same name
             * and type.
             */
            private String isOldEstate;
            /**
             * avgPrice is a String, so numeric use needs parsing, and Integer.parseInt or
             * Double.parseDouble throws NumberFormatException on non-numeric text.
             */
            private String avgPrice;
            private String estateAddr;
            private String estateName;

            public int getEstateId() {
                return estateId;
            }

            public void setEstateId(int estateId) {
                this.estateId = estateId;
            }

            public String getIsOldEstate() {
                return isOldEstate;
            }

            public void setIsOldEstate(String isOldEstate) {
                this.isOldEstate = isOldEstate;
            }

            public String getAvgPrice() {
                return avgPrice;
            }

            public void setAvgPrice(String avgPrice) {
                this.avgPrice = avgPrice;
            }

            public String getEstateAddr() {
                return estateAddr;
            }

            public void setEstateAddr(String estateAddr) {
                this.estateAddr = estateAddr;
            }

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }
        }
    }
}
