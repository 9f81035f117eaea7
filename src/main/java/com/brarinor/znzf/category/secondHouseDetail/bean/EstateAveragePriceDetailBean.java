/*
 * Carries a response made of two top-level strings and a DataBean, which groups estate
 * information, several counts stored as strings, a broker object, a URL string and a list of deal
 * users. Every class here is a mutable holder with getters and setters and no logic, so nothing is
 * validated, derived or defaulted beyond Java's own nulls and zeros. Callers reach nested parts by
 * chaining getters, for example getData().getEstateInfo().getHalfYearList(), and any link in that
 * chain may be null because no constructor fills it. All classes implement Serializable so the
 * whole tree can go through Java serialization, which succeeds only if every object it references
 * is serializable too.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping a field changes it, and copies serialized before the change then fail to read back
 * with InvalidClassException.
 */
public class EstateAveragePriceDetailBean implements Serializable{
    /**
     * Kept as a String and never interpreted here; any check on it before reading data is left to
     * the caller.
     */
    private String result;
    private String msg;
    /**
     * Null until setData runs, so a chained call such as getData().getSumCount() throws
     * NullPointerException on a response where data was never set.
     */
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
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
     * Static nested, so it can be created and serialized without an outer instance; a non-static
     * inner class would hold a reference to its outer object and pull that object into
     * serialization as well.
     */
    public static class DataBean implements Serializable {

        /**
         * Null until set, and the EstateInfoBean it points to has its own fields unset by default
         * too.
         */
        private EstateInfoBean estateInfo;


        /**
         * These five counts and sumCount are all Strings, so arithmetic needs parsing first:
         * Integer.parseInt("3") gives 3, while a null or non-numeric value throws
         * NumberFormatException. Nothing here ties sumCount to the others, so with oneCount "1"
         * and twoCount "2" it still holds whatever was last set, not "3".
         */
        private String oneCount;
        private String twoCount;
        private String threeCount;
        private String fourCount;
        private String fiveCount;
        private String sumCount;
        /**
         * A String rather than a boolean, so callers compare text, and an unset value reads as
         * null rather than false.
         */
        private String isOldEstate;
        /**
         * Stored and returned as-is; no fallback object is created when it is null.
         */
        private RandomBrokerVoBean randomBrokerVo;

        private String estateUrl;


        public RandomBrokerVoBean getRandomBrokerVo() {
            return randomBrokerVo;
        }

        public void setRandomBrokerVo(RandomBrokerVoBean randomBrokerVo) {
            this.randomBrokerVo = randomBrokerVo;
        }

        public String getFiveCount() {
            return fiveCount;
        }

        public void setFiveCount(String fiveCount) {
            this.fiveCount = fiveCount;
        }

        public String getEstateUrl() {
            return estateUrl;
        }

        public void setEstateUrl(String estateUrl) {
            this.estateUrl = estateUrl;
        }

        public String getOneCount() {
            return oneCount;
        }

        public void setOneCount(String oneCount) {
            this.oneCount = oneCount;
        }

        public String getIsOldEstate() {
            return isOldEstate;
        }

        public void setIsOldEstate(String isOldEstate) {
            this.isOldEstate = isOldEstate;
        }

        public String getFourCount() {
            return fourCount;
        }

        public void setFourCount(String fourCount) {
            this.fourCount = fourCount;
        }

        public EstateInfoBean getEstateInfo() {
            return estateInfo;
        }

        public void setEstateInfo(EstateInfoBean estateInfo) {
            this.estateInfo = estateInfo;
        }

        public String getTwoCount() {
            return twoCount;
        }

        public void setTwoCount(String twoCount) {
            this.twoCount = twoCount;
        }

        public String getThreeCount() {
            return threeCount;
        }

        public void setThreeCount(String threeCount) {
            this.threeCount = threeCount;
        }

        public String getSumCount() {
            return sumCount;
        }

        public void setSumCount(String sumCount) {
            this.sumCount = sumCount;
        }

        /**
         * The getter returns this same reference, so adding to or clearing the returned list
         * changes the bean's contents; a caller that needs an independent list must copy it.
         */
        private List<DealUserListBean> dealUserList;

        public List<DealUserListBean> getDealUserList() {
            return dealUserList;
        }

        /**
         * Stores the caller's list without copying, so later changes the caller makes to that list
         * are visible through getDealUserList.
         */
        public void setDealUserList(List<DealUserListBean> dealUserList) {
            this.dealUserList = dealUserList;
        }



        /**
         * One entry of dealUserList: eleven String fields with plain accessors and no checks, all
         * null until set.
         */
        public static class DealUserListBean implements Serializable {

            private String usersId;
            private String userName;
            private String photo;
            private String phone;
            private String maxim;
            private String pushToken;
            private String company;
            private String departmentName;
            /**
             * The field and its accessors are spelled departmenUrl, so any code or mapping that
             * matches members by name must use this exact spelling.
             */
            private String departmenUrl;
            private String userTitle;
            /**
             * Held separately from usersId; the bean does not relate the two ids or keep them
             * consistent.
             */
            private String cityUsersId;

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

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getMaxim() {
                return maxim;
            }

            public void setMaxim(String maxim) {
                this.maxim = maxim;
            }

            public String getPushToken() {
                return pushToken;
            }

            public void setPushToken(String pushToken) {
                this.pushToken = pushToken;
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

            public String getDepartmenUrl() {
                return departmenUrl;
            }

            public void setDepartmenUrl(String departmenUrl) {
                this.departmenUrl = departmenUrl;
            }

            public String getUserTitle() {
                return userTitle;
            }

            public void setUserTitle(String userTitle) {
                this.userTitle = userTitle;
            }

            public String getCityUsersId() {
                return cityUsersId;
            }

            public void setCityUsersId(String cityUsersId) {
                this.cityUsersId = cityUsersId;
            }
        }
        /**
         * Estate record held by DataBean: mostly Strings, two doubles and one list, with no
         * derived or computed values.
         */
        public static class EstateInfoBean implements Serializable {

            private String estateId;
            private String cityId;
            private String areaId;
            private String areaName;
            private String plateId;
            private String estateName;
            private String estateAddress;
            private String basicInformation;
            private String detailedInformation;
            private String bigPicUrl;
            /**
             * price is a String while the two floating fields are doubles, so price must be parsed
             * before it can be combined with them.
             */
            private String price;
            /**
             * A double field reads 0.0 when never set, the same as a genuine 0.0, whereas the
             * String fields read null when unset.
             */
            private double priceFloating;
            /**
             * year and regDate are plain Strings with no date parsing or format check.
             */
            private String year;
            private String soldNum;
            private double priceYearFloating;
            /**
             * Kept separately from estateAddress; setting one does not change the other.
             */
            private String address;
            private String regDate;
            /**
             * java.util.List does not itself extend Serializable, so serializing this bean
             * succeeds only if the list object and each CommunityInfo element in it are
             * serializable at runtime.
             */
            private List<CommunityInfo> halfYearList;

            public String getEstateId() {
                return estateId;
            }

            public void setEstateId(String estateId) {
                this.estateId = estateId;
            }

            public String getCityId() {
                return cityId;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public String getAreaId() {
                return areaId;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getPlateId() {
                return plateId;
            }

            public void setPlateId(String plateId) {
                this.plateId = plateId;
            }

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            public String getEstateAddress() {
                return estateAddress;
            }

            public void setEstateAddress(String estateAddress) {
                this.estateAddress = estateAddress;
            }

            public String getBasicInformation() {
                return basicInformation;
            }

            public void setBasicInformation(String basicInformation) {
                this.basicInformation = basicInformation;
            }

            public String getDetailedInformation() {
                return detailedInformation;
            }

            public void setDetailedInformation(String detailedInformation) {
                this.detailedInformation = detailedInformation;
            }

            public String getBigPicUrl() {
                return bigPicUrl;
            }

            public void setBigPicUrl(String bigPicUrl) {
                this.bigPicUrl = bigPicUrl;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public double getPriceFloating() {
                return priceFloating;
            }

            public void setPriceFloating(double priceFloating) {
                this.priceFloating = priceFloating;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public String getSoldNum() {
                return soldNum;
            }

            public void setSoldNum(String soldNum) {
                this.soldNum = soldNum;
            }

            public double getPriceYearFloating() {
                return priceYearFloating;
            }

            public void setPriceYearFloating(double priceYearFloating) {
                this.priceYearFloating = priceYearFloating;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getRegDate() {
                return regDate;
            }

            public void setRegDate(String regDate) {
                this.regDate = regDate;
            }

            /**
             * Returns the stored reference, not a copy.
             */
            public List<CommunityInfo> getHalfYearList() {
                return halfYearList;
            }

            public void setHalfYearList(List<CommunityInfo> halfYearList) {
                this.halfYearList = halfYearList;
            }
        }

    }
}
