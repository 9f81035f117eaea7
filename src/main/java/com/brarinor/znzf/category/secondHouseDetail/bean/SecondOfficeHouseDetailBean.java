/*
 * Serializable data holders that carry the detail response for a second-hand office listing. An
 * outer envelope wraps a DataBean, which groups one office record with share content, a broker, a
 * subscription card and several lists of related listings and dealers. Nearly every member is a
 * plain getter or setter: values are stored and returned unchanged, with no validation, copying or
 * derived state. The one conversion is isHaveKey, which turns the stored int flag into a boolean.
 * Java serialization of the whole graph succeeds only if every referenced element type is
 * serializable too.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import com.brarinor.znzf.bean.UserSubscribeBean;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope holding a result string, a data payload and a message; every field stays null until its
 * setter runs, so callers must null-check getData() before reaching into
 * getData().getOfficeInfo().
 */
public class SecondOfficeHouseDetailBean implements Serializable {

    /**
     * Kept as raw text; nothing here turns it into a status code or boolean, so callers compare
     * the string themselves.
     */
    private String result;
    private DataBean data;
    /**
     * Message text is stored as given; no default is supplied when it is never set.
     */
    private String msg;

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
     * Static nested class, so it can be created without an enclosing envelope instance; it holds
     * references only and builds no list or object itself, so each reference may be null.
     */
    public static class DataBean implements Serializable{

        private OfficeInfoBean officeInfo;
        private JsmapBean jsmap;
        private RandomBrokerVoBean randomBrokerVo;
        private List<DepartmentListBean> departmentList;
        /**
         * Both dealer lists use DealUserListBean elements but are separate fields; filling one
         * never fills or changes the other.
         */
        private List<DealUserListBean> dealUserList;
        private List<DealUserListBean> goldDealUserList;
        private List<LikeListBean> likeList;
        /**
         * Element type PriceListBean is distinct from the LikeListBean used by likeList, so the
         * two lists cannot be swapped without changing types.
         */
        private List<PriceListBean> priceLikeList;
        /**
         * SquareLike, EstateProperty and DistanceLikeBean elements are typed directly by these
         * names, without the Bean suffix used by the other members.
         */
        private List<SquareLike> squareLikeList;
        private EstateProperty estateProperty;
        private List<DistanceLikeBean> distanceLikeList;
        /**
         * Primitive boolean, so it reads false when never set; unlike the other members here it
         * cannot be null.
         */
        private boolean moreUsers;
        /**
         * Typed with UserSubscribeBean from the shared bean package rather than a nested class of
         * this file.
         */
        private UserSubscribeBean cardInfo;

        /**
         * Returns the stored list reference itself, so a caller that adds or removes elements
         * changes this bean's state directly.
         */
        public List<DealUserListBean> getGoldDealUserList() {
            return goldDealUserList;
        }

        public void setGoldDealUserList(List<DealUserListBean> goldDealUserList) {
            this.goldDealUserList = goldDealUserList;
        }

        public boolean isMoreUsers() {
            return moreUsers;
        }

        public void setMoreUsers(boolean moreUsers) {
            this.moreUsers = moreUsers;
        }

        /**
         * Setter and getter for cardInfo appear in reverse order; they still form a normal bean
         * property named cardInfo.
         */
        public void setCardInfo(UserSubscribeBean cardInfo) {
            this.cardInfo = cardInfo;
        }

        public UserSubscribeBean getCardInfo() {
            return cardInfo;
        }

        public List<DistanceLikeBean> getDistanceLikeList() {
            return distanceLikeList;
        }

        public void setDistanceLikeList(List<DistanceLikeBean> distanceLikeList) {
            this.distanceLikeList = distanceLikeList;
        }

        public List<PriceListBean> getPriceLikeList() {
            return priceLikeList;
        }

        public void setPriceLikeList(List<PriceListBean> priceLikeList) {
            this.priceLikeList = priceLikeList;
        }

        public List<SquareLike> getSquareLikeList() {
            return squareLikeList;
        }

        public void setSquareLikeList(List<SquareLike> squareLikeList) {
            this.squareLikeList = squareLikeList;
        }

        public EstateProperty getEstateProperty() {
            return estateProperty;
        }

        public void setEstateProperty(EstateProperty estateProperty) {
            this.estateProperty = estateProperty;
        }

        public RandomBrokerVoBean getRandomBrokerVo() {
            return randomBrokerVo;
        }

        public void setRandomBrokerVo(RandomBrokerVoBean randomBrokerVo) {
            this.randomBrokerVo = randomBrokerVo;
        }

        public OfficeInfoBean getOfficeInfo() {
            return officeInfo;
        }

        public void setOfficeInfo(OfficeInfoBean officeInfo) {
            this.officeInfo = officeInfo;
        }

        public JsmapBean getJsmap() {
            return jsmap;
        }

        public void setJsmap(JsmapBean jsmap) {
            this.jsmap = jsmap;
        }

        public List<DepartmentListBean> getDepartmentList() {
            return departmentList;
        }

        public void setDepartmentList(List<DepartmentListBean> departmentList) {
            this.departmentList = departmentList;
        }

        public List<DealUserListBean> getDealUserList() {
            return dealUserList;
        }

        public void setDealUserList(List<DealUserListBean> dealUserList) {
            this.dealUserList = dealUserList;
        }

        public List<LikeListBean> getLikeList() {
            return likeList;
        }

        public void setLikeList(List<LikeListBean> likeList) {
            this.likeList = likeList;
        }

        /**
         * Share content as five independent strings; no check is made that the links are well
         * formed or that title and content are present.
         */
        public static class JsmapBean implements Serializable{

            private String imgUrl;
            private String content;
            private String title;
            private String link;
            /**
             * Held apart from link, so both targets can be stored side by side; setting one never
             * changes the other.
             */
            private String miniProgramLink;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getMiniProgramLink() {
                return miniProgramLink;
            }

            public void setMiniProgramLink(String miniProgramLink) {
                this.miniProgramLink = miniProgramLink;
            }
        }

        /**
         * Flat record for one listing; numeric-looking values such as square, prices and
         * coordinates are held as strings, so any arithmetic needs the caller to parse them and
         * handle non-numeric text.
         */
        public static class OfficeInfoBean implements Serializable{

            /**
             * elId, id, propertyId, propertyNo and houseInfoId are separate identifiers; nothing
             * here ties them to each other or checks that they agree.
             */
            private String elId;
            private String id;
            private String propertyId;
            private String propertyNo;
            private String houseInfoId;
            private String cityId;
            private String areaId;
            private String areaName;
            private String plateId;
            private String plateName;
            private String propertyBigPicUrl;
            private String propertyTitle;
            private String propertyAddress;
            /**
             * Stored as plain text; no date parsing or formatting happens in this class.
             */
            private String modDate;
            /**
             * Raw square and price values; the str-prefixed fields further down are separate
             * fields, not computed from these, so updating one leaves the other unchanged.
             */
            private String square;
            private String priceUnit;
            private String totalPrice;
            private String vrUrl;
            private String originalPrice;
            private String estateId;
            private String estateName;
            private String communityId;
            private String communityName;
            private String environment;
            private String propertyUsage;
            private String fitment;
            /**
             * Both image lists share the PicUrlBean element type; videoList holds VideoUrlListBean
             * elements instead.
             */
            private List<PicUrlBean> picUrl;
            private List<PicUrlBean> hxPicsUrl;
            private List<VideoUrlListBean> videoList;
            private String rentType;
            private String ownership;
            private String buildingType;
            private String rentPrice;
            private String rentPriceUnit;
            /**
             * Coordinates as strings; a map or distance calculation must parse them first, for
             * example lng "121.47" to a double.
             */
            private String lng;
            private String lat;
            /**
             * Flags such as haveVideo and haveVr are independent of videoUrl and vrUrl; nothing
             * keeps a flag and its URL consistent.
             */
            private boolean haveVideo;
            private String videoUrl;
            private String vrBigUrl;
            private String propertyStatus;
            private String bargainCount;
            private String bargainPrice;
            /**
             * For these boolean fields the accessors keep the is prefix, such as isIsNewUp and
             * setIsNewUp, so bean introspection sees a property named isNewUp; isBargain instead
             * uses isBargain and setBargain, which introspection maps to a property named bargain.
             */
            private boolean isNewUp;
            private boolean isReducePrice;
            private boolean isNew;
            private boolean isBargain;
            private boolean haveVr;
            private boolean isDeal;
            /**
             * Held as a string, unlike the neighbouring boolean flags, so its values are text and
             * not true or false.
             */
            private String isElevator;
            private String propertyDianPing;
            private String payMode;
            private String payPeriod;
            /**
             * Display-side strings, set and read as given; they are not derived from square,
             * totalPrice, priceUnit, rentPrice or rentPriceUnit.
             */
            private String strSquare;
            private String strRentPrice;
            private String strPrice;
            private String strPriceUnit;
            private String strRentPriceUnit;
            /**
             * Tags as a list of strings; the getter hands out the same list reference the setter
             * stored.
             */
            private List<String> propertyTag;
            /**
             * Primitive boolean, so it reads false when never set.
             */
            private boolean isEnshrine;
            /**
             * Only exposed through isHaveKey as a boolean; no accessor returns the raw int.
             */
            private int haveKey;// 0表示无钥匙带看 1表示有
            /**
             * Code and QR code are separate strings; setting one does not fill the other.
             */
            private String propertyVerificationCode;
            private String propertyVerificationQrcode;

            public String getPropertyVerificationCode() {
                return propertyVerificationCode;
            }

            public void setPropertyVerificationCode(String propertyVerificationCode) {
                this.propertyVerificationCode = propertyVerificationCode;
            }

            public String getPropertyVerificationQrcode() {
                return propertyVerificationQrcode;
            }

            public void setPropertyVerificationQrcode(String propertyVerificationQrcode) {
                this.propertyVerificationQrcode = propertyVerificationQrcode;
            }

            /**
             * Returns the stored list reference, not a copy, so changes by the caller show up in
             * this bean.
             */
            public List<PicUrlBean> getHxPicsUrl() {
                return hxPicsUrl;
            }

            public void setHxPicsUrl(List<PicUrlBean> hxPicsUrl) {
                this.hxPicsUrl = hxPicsUrl;
            }

            public String getRentType() {
                return rentType;
            }

            public void setRentType(String rentType) {
                this.rentType = rentType;
            }

            public String getPayMode() {
                return payMode;
            }

            public void setPayMode(String payMode) {
                this.payMode = payMode;
            }

            public String getPayPeriod() {
                return payPeriod;
            }

            public void setPayPeriod(String payPeriod) {
                this.payPeriod = payPeriod;
            }

            public String getElId() {
                return elId;
            }

            public void setElId(String elId) {
                this.elId = elId;
            }

            public String getCommunityId() {
                return communityId;
            }

            public void setCommunityId(String communityId) {
                this.communityId = communityId;
            }

            public List<VideoUrlListBean> getVideoList() {
                return videoList;
            }

            public void setVideoList(List<VideoUrlListBean> videoList) {
                this.videoList = videoList;
            }

            public String getEnvironment() {
                return environment;
            }

            public void setEnvironment(String environment) {
                this.environment = environment;
            }

            /**
             * Reads the isNewUp flag; the field default of false applies when no setter has run.
             */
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

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPropertyId() {
                return propertyId;
            }

            public void setPropertyId(String propertyId) {
                this.propertyId = propertyId;
            }

            public String getPropertyNo() {
                return propertyNo;
            }

            public void setPropertyNo(String propertyNo) {
                this.propertyNo = propertyNo;
            }

            public String getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(String houseInfoId) {
                this.houseInfoId = houseInfoId;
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

            public String getPlateName() {
                return plateName;
            }

            public void setPlateName(String plateName) {
                this.plateName = plateName;
            }

            public boolean isHaveVr() {
                return haveVr;
            }

            public void setHaveVr(boolean haveVr) {
                this.haveVr = haveVr;
            }

            public String getPropertyBigPicUrl() {
                return propertyBigPicUrl;
            }

            public void setPropertyBigPicUrl(String propertyBigPicUrl) {
                this.propertyBigPicUrl = propertyBigPicUrl;
            }

            public String getVrUrl() {
                return vrUrl;
            }

            public void setVrUrl(String vrUrl) {
                this.vrUrl = vrUrl;
            }

            public boolean isHaveVideo() {
                return haveVideo;
            }

            public void setHaveVideo(boolean haveVideo) {
                this.haveVideo = haveVideo;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getPropertyTitle() {
                return propertyTitle;
            }

            public void setPropertyTitle(String propertyTitle) {
                this.propertyTitle = propertyTitle;
            }

            public String getPropertyAddress() {
                return propertyAddress;
            }

            public void setPropertyAddress(String propertyAddress) {
                this.propertyAddress = propertyAddress;
            }

            public String getModDate() {
                return modDate;
            }

            public void setModDate(String modDate) {
                this.modDate = modDate;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getSquare() {
                return square;
            }

            public void setSquare(String square) {
                this.square = square;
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

            public String getFitment() {
                return fitment;
            }

            public void setFitment(String fitment) {
                this.fitment = fitment;
            }

            public String getOwnership() {
                return ownership;
            }

            public void setOwnership(String ownership) {
                this.ownership = ownership;
            }

            public String getIsElevator() {
                return isElevator;
            }

            public void setIsElevator(String isElevator) {
                this.isElevator = isElevator;
            }

            public String getEstateId() {
                return estateId;
            }

            public void setEstateId(String estateId) {
                this.estateId = estateId;
            }

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            public String getCommunityName() {
                return communityName;
            }

            public void setCommunityName(String communityName) {
                this.communityName = communityName;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getPropertyDianPing() {
                return propertyDianPing;
            }

            public void setPropertyDianPing(String propertyDianPing) {
                this.propertyDianPing = propertyDianPing;
            }

            public boolean isIsDeal() {
                return isDeal;
            }

            public void setIsDeal(boolean isDeal) {
                this.isDeal = isDeal;
            }

            public boolean isIsEnshrine() {
                return isEnshrine;
            }

            public void setIsEnshrine(boolean isEnshrine) {
                this.isEnshrine = isEnshrine;
            }

            public String getPropertyStatus() {
                return propertyStatus;
            }

            public void setPropertyStatus(String propertyStatus) {
                this.propertyStatus = propertyStatus;
            }

            public String getRentPrice() {
                return rentPrice;
            }

            public void setRentPrice(String rentPrice) {
                this.rentPrice = rentPrice;
            }

            public String getRentPriceUnit() {
                return rentPriceUnit;
            }

            public void setRentPriceUnit(String rentPriceUnit) {
                this.rentPriceUnit = rentPriceUnit;
            }

            public String getBuildingType() {
                return buildingType;
            }

            public void setBuildingType(String buildingType) {
                this.buildingType = buildingType;
            }

            public boolean isIsNew() {
                return isNew;
            }

            /**
             * Parameter named aNew is assigned straight to isNew; the effect is the same as the
             * other flag setters.
             */
            public void setIsNew(boolean aNew) {
                isNew = aNew;
            }

            public String getVrBigUrl() {
                return vrBigUrl;
            }

            public void setVrBigUrl(String vrBigUrl) {
                this.vrBigUrl = vrBigUrl;
            }

            public String getStrPrice() {
                return strPrice;
            }

            public void setStrPrice(String strPrice) {
                this.strPrice = strPrice;
            }

            public String getStrSquare() {
                return strSquare;
            }

            public void setStrSquare(String strSquare) {
                this.strSquare = strSquare;
            }

            public String getStrPriceUnit() {
                return strPriceUnit;
            }

            public void setStrPriceUnit(String strPriceUnit) {
                this.strPriceUnit = strPriceUnit;
            }

            public String getStrRentPrice() {
                return strRentPrice;
            }

            public void setStrRentPrice(String strRentPrice) {
                this.strRentPrice = strRentPrice;
            }

            public String getStrRentPriceUnit() {
                return strRentPriceUnit;
            }

            public void setStrRentPriceUnit(String strRentPriceUnit) {
                this.strRentPriceUnit = strRentPriceUnit;
            }

            /**
             * Returns the stored list reference; null when no list was set.
             */
            public List<PicUrlBean> getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(List<PicUrlBean> picUrl) {
                this.picUrl = picUrl;
            }

            public List<String> getPropertyTag() {
                return propertyTag;
            }

            public void setPropertyTag(List<String> propertyTag) {
                this.propertyTag = propertyTag;
            }

            /**
             * Accessor pair for the isBargain field is isBargain and setBargain, not isIsBargain,
             * so code that expects the is-prefixed form will not find it.
             */
            public boolean isBargain() {
                return isBargain;
            }

            public void setBargain(boolean bargain) {
                isBargain = bargain;
            }

            /**
             * True only when the stored int is exactly 1; for example 1 gives true, while 0, 2 or
             * -1 give false, and an unset field defaults to 0 and so reads false.
             */
            public boolean isHaveKey() {
                return haveKey == 1;
            }

            /**
             * Takes any int with no range check, so the value does not survive a round trip as a
             * boolean: setHaveKey(2) followed by isHaveKey() returns false.
             */
            public void setHaveKey(int haveKey) {
                this.haveKey = haveKey;
            }

            /**
             * Bargain values are kept as strings alongside the isBargain flag; nothing here links
             * the flag to these values.
             */
            public String getBargainPrice() {
                return bargainPrice;
            }

            public void setBargainPrice(String bargainPrice) {
                this.bargainPrice = bargainPrice;
            }

            /**
             * Count stored as a string, so a caller needing a number must parse it.
             */
            public String getBargainCount() {
                return bargainCount;
            }

            public void setBargainCount(String bargainCount) {
                this.bargainCount = bargainCount;
            }
        }


    }
}
