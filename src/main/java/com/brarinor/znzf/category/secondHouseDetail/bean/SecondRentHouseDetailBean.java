/*
 * Holds the detail data for one rental listing as a tree of plain mutable holders. An outer
 * envelope has a result string, a message and a DataBean payload, and DataBean groups the listing
 * itself (RentInfoBean), sharing content (JsmapBean), several lists and a few counters. No method
 * computes, validates or copies anything: every getter returns the stored field as is and every
 * setter overwrites it, so the object graph holds only what was assigned to it. Unassigned
 * references read as null, booleans as false and the two coordinates as 0.0, so readers have to
 * handle those defaults themselves.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import java.util.List;

/**
 * Both result and msg are kept as strings here, while SeeCountTotalNewBean stores result as an
 * int, so a status check written for one envelope does not carry over to the other as is.
 */
public class SecondRentHouseDetailBean {

    private String result;
    private String msg;
    /**
     * Stays null until assigned, so a chain such as getData().getRentInfo().getEstateName() needs
     * a null check at each level.
     */
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload for one listing. Each list field stays null until set, which is distinct from an
     * empty list, so callers must check for both.
     */
    public static class DataBean {

        private RentInfoBean rentInfo;
        /**
         * cardInfo reuses UserSubscribeBean from the shared bean package rather than a type nested
         * here, so changes to that class also change what this field carries.
         */
        private UserSubscribeBean cardInfo;
        private JsmapBean jsmap;
        /**
         * dealUserList and goldDealUserList share the DealUserListBean element type but are
         * separate lists, so filling one leaves the other untouched.
         */
        private List<DealUserListBean> dealUserList;
        /**
         * Items are HouseBean objects from the mvvm model package rather than a type declared in
         * this file.
         */
        private List<HouseBean> likeList;
        private RandomBrokerVoBean randomBrokerVo;
        private PropertyDynamicBean propertyDynamic;
        /**
         * rentCount is text, not a number. Counting or comparing it needs a parse step that this
         * class does not do, and a null or non-numeric value passes through unchanged.
         */
        private String rentCount;
        /**
         * isOldEstate is a string rather than a boolean, so its accessor is getIsOldEstate and any
         * truth check depends on the exact text stored.
         */
        private String isOldEstate;
        private List<DealUserListBean> goldDealUserList;
        /**
         * This is a primitive, so it reads false when never set, and "unset" cannot be told apart
         * from "explicitly false".
         */
        private boolean moreUsers;
        private List<RentListBean> rentList;
        private List<DepartmentListBean> departmentList;

        public RentInfoBean getRentInfo() {
            return rentInfo;
        }

        public void setRentInfo(RentInfoBean rentInfo) {
            this.rentInfo = rentInfo;
        }

        public UserSubscribeBean getCardInfo() {
            return cardInfo;
        }

        public void setCardInfo(UserSubscribeBean cardInfo) {
            this.cardInfo = cardInfo;
        }

        public JsmapBean getJsmap() {
            return jsmap;
        }

        public void setJsmap(JsmapBean jsmap) {
            this.jsmap = jsmap;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * returned reference changes this bean.
         */
        public List<DealUserListBean> getDealUserList() {
            return dealUserList;
        }

        public void setDealUserList(List<DealUserListBean> dealUserList) {
            this.dealUserList = dealUserList;
        }

        public List<HouseBean> getLikeList() {
            return likeList;
        }

        public void setLikeList(List<HouseBean> likeList) {
            this.likeList = likeList;
        }

        public RandomBrokerVoBean getRandomBrokerVo() {
            return randomBrokerVo;
        }

        public void setRandomBrokerVo(RandomBrokerVoBean randomBrokerVo) {
            this.randomBrokerVo = randomBrokerVo;
        }

        public PropertyDynamicBean getPropertyDynamic() {
            return propertyDynamic;
        }

        public void setPropertyDynamic(PropertyDynamicBean propertyDynamic) {
            this.propertyDynamic = propertyDynamic;
        }

        public String getRentCount() {
            return rentCount;
        }

        public void setRentCount(String rentCount) {
            this.rentCount = rentCount;
        }

        public String getIsOldEstate() {
            return isOldEstate;
        }

        public void setIsOldEstate(String isOldEstate) {
            this.isOldEstate = isOldEstate;
        }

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

        public List<RentListBean> getRentList() {
            return rentList;
        }

        public void setRentList(List<RentListBean> rentList) {
            this.rentList = rentList;
        }

        public List<DepartmentListBean> getDepartmentList() {
            return departmentList;
        }

        public void setDepartmentList(List<DepartmentListBean> departmentList) {
            this.departmentList = departmentList;
        }

        /**
         * Flat record of the listing's own attributes: images, videos, location, price and area
         * texts, status flags and verification codes. Price, area and bargain count are strings;
         * only lat and lng are doubles, and the flags are booleans.
         */
        public static class RentInfoBean {

            private String estateName;
            /**
             * hxPicsUrl and picUrl are two independent image lists with the same PicUrlBean
             * element type, and each can be null or empty on its own.
             */
            private List<PicUrlBean> hxPicsUrl;
            private List<PicUrlBean> picUrl;
            /**
             * Video entries use the top-level VideoUrlListBean, not the ListBean nested in
             * SecondShopHouseAlbumInfo, although both carry id, videoUrl and coverUrl.
             */
            private List<VideoUrlListBean> videoList;
            /**
             * propertyId, id and propertyNo are three separate string fields, and this class does
             * not tie them together.
             */
            private String propertyId;
            private String ownership;
            /**
             * communityName and communityId are set independently, so a name can be present
             * without its id or the reverse.
             */
            private String communityName;
            private String crawlerYear;
            private String direction;
            private String fitment;
            private String floorType;
            private String id;
            private String isElevator;
            /**
             * lat and lng are primitive doubles, so a listing with no coordinates reads as 0.0,
             * 0.0, and a caller cannot tell missing coordinates from that real point.
             */
            private double lat;
            private double lng;
            private String pariedeae;
            private String propertyAddress;
            /**
             * This is a list of plain strings, and its getter hands back the same list instance.
             */
            private List<String> propertyTag;
            /**
             * strSquare and strPrice are display texts. Nothing here parses them, so their units
             * and format are whatever was assigned.
             */
            private String strSquare;
            /**
             * estateId and estateName are independent strings with no lookup between them.
             */
            private String estateId;
            private String house;
            private String strPrice;
            private String environment;
            private String propertyDianPing;
            private String propertyNo;
            /**
             * propertyStatus is a free string; no set of allowed values is enforced here.
             */
            private String propertyStatus;
            private String propertyTitle;
            private String vrBigUrl;
            private String vrUrl;
            /**
             * haveVr is separate from vrUrl and vrBigUrl. Setting a URL does not set haveVr, so
             * the flag and the URLs can disagree.
             */
            private boolean haveVr;
            /**
             * isEnshrine and enshrine are two independent booleans. isIsEnshrine and setIsEnshrine
             * read and write this field, while isEnshrine and setEnshrine use the other one, so a
             * value set through setIsEnshrine is never seen by isEnshrine().
             */
            private boolean isEnshrine;
            /**
             * isNewUp and isReducePrice keep the "is" prefix in the field name, which gives the
             * accessors isIsNewUp and isIsReducePrice.
             */
            private boolean isNewUp;
            private boolean isReducePrice;
            /**
             * bargainPrice and bargainCount are strings while bargain is a boolean, and no code
             * here keeps the three consistent with each other.
             */
            private String bargainPrice;
            private boolean bargain;
            private boolean haveKey;
            /**
             * subscribe is a flag on the listing and is independent of the cardInfo object held by
             * DataBean; nothing here keeps them in step.
             */
            private boolean subscribe;
            private String bargainCount;
            private boolean haveCard;
            private String flag;
            private boolean enshrine;
            /**
             * rentType, payPeriod and payMode are plain strings, and no fixed set of values is
             * enforced for them.
             */
            private String rentType;
            private String payPeriod;
            private String payMode;
            private String communityId;
            /**
             * propertyVerificationCode and propertyVerificationQrcode are separate strings;
             * neither is derived from the other.
             */
            private String propertyVerificationCode;
            private String propertyVerificationQrcode;
            private String propertyType;
            private String elId;

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            public List<PicUrlBean> getHxPicsUrl() {
                return hxPicsUrl;
            }

            public void setHxPicsUrl(List<PicUrlBean> hxPicsUrl) {
                this.hxPicsUrl = hxPicsUrl;
            }

            public List<PicUrlBean> getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(List<PicUrlBean> picUrl) {
                this.picUrl = picUrl;
            }

            public List<VideoUrlListBean> getVideoList() {
                return videoList;
            }

            public void setVideoList(List<VideoUrlListBean> videoList) {
                this.videoList = videoList;
            }

            public String getPropertyId() {
                return propertyId;
            }

            public void setPropertyId(String propertyId) {
                this.propertyId = propertyId;
            }

            public String getOwnership() {
                return ownership;
            }

            public void setOwnership(String ownership) {
                this.ownership = ownership;
            }

            public String getCommunityName() {
                return communityName;
            }

            public void setCommunityName(String communityName) {
                this.communityName = communityName;
            }

            public String getCrawlerYear() {
                return crawlerYear;
            }

            public void setCrawlerYear(String crawlerYear) {
                this.crawlerYear = crawlerYear;
            }

            public String getDirection() {
                return direction;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public String getFitment() {
                return fitment;
            }

            public void setFitment(String fitment) {
                this.fitment = fitment;
            }

            public String getFloorType() {
                return floorType;
            }

            public void setFloorType(String floorType) {
                this.floorType = floorType;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsElevator() {
                return isElevator;
            }

            public void setIsElevator(String isElevator) {
                this.isElevator = isElevator;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public String getPariedeae() {
                return pariedeae;
            }

            public void setPariedeae(String pariedeae) {
                this.pariedeae = pariedeae;
            }

            public String getPropertyAddress() {
                return propertyAddress;
            }

            public void setPropertyAddress(String propertyAddress) {
                this.propertyAddress = propertyAddress;
            }

            public List<String> getPropertyTag() {
                return propertyTag;
            }

            public void setPropertyTag(List<String> propertyTag) {
                this.propertyTag = propertyTag;
            }

            public String getStrSquare() {
                return strSquare;
            }

            public void setStrSquare(String strSquare) {
                this.strSquare = strSquare;
            }

            public String getEstateId() {
                return estateId;
            }

            public void setEstateId(String estateId) {
                this.estateId = estateId;
            }

            public String getHouse() {
                return house;
            }

            public void setHouse(String house) {
                this.house = house;
            }

            public String getStrPrice() {
                return strPrice;
            }

            public void setStrPrice(String strPrice) {
                this.strPrice = strPrice;
            }

            public String getEnvironment() {
                return environment;
            }

            public void setEnvironment(String environment) {
                this.environment = environment;
            }

            public String getPropertyDianPing() {
                return propertyDianPing;
            }

            public void setPropertyDianPing(String propertyDianPing) {
                this.propertyDianPing = propertyDianPing;
            }

            public String getPropertyNo() {
                return propertyNo;
            }

            public void setPropertyNo(String propertyNo) {
                this.propertyNo = propertyNo;
            }

            public String getPropertyStatus() {
                return propertyStatus;
            }

            public void setPropertyStatus(String propertyStatus) {
                this.propertyStatus = propertyStatus;
            }

            public String getPropertyTitle() {
                return propertyTitle;
            }

            public void setPropertyTitle(String propertyTitle) {
                this.propertyTitle = propertyTitle;
            }

            public String getVrBigUrl() {
                return vrBigUrl;
            }

            public void setVrBigUrl(String vrBigUrl) {
                this.vrBigUrl = vrBigUrl;
            }

            public String getVrUrl() {
                return vrUrl;
            }

            public void setVrUrl(String vrUrl) {
                this.vrUrl = vrUrl;
            }

            public boolean isHaveVr() {
                return haveVr;
            }

            public void setHaveVr(boolean haveVr) {
                this.haveVr = haveVr;
            }

            public boolean isIsEnshrine() {
                return isEnshrine;
            }

            public void setIsEnshrine(boolean isEnshrine) {
                this.isEnshrine = isEnshrine;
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

            public String getBargainPrice() {
                return bargainPrice;
            }

            public void setBargainPrice(String bargainPrice) {
                this.bargainPrice = bargainPrice;
            }

            public boolean isBargain() {
                return bargain;
            }

            public void setBargain(boolean bargain) {
                this.bargain = bargain;
            }

            public boolean isHaveKey() {
                return haveKey;
            }

            public void setHaveKey(boolean haveKey) {
                this.haveKey = haveKey;
            }

            public boolean isSubscribe() {
                return subscribe;
            }

            public void setSubscribe(boolean subscribe) {
                this.subscribe = subscribe;
            }

            public String getBargainCount() {
                return bargainCount;
            }

            public void setBargainCount(String bargainCount) {
                this.bargainCount = bargainCount;
            }

            public boolean isHaveCard() {
                return haveCard;
            }

            public void setHaveCard(boolean haveCard) {
                this.haveCard = haveCard;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            /**
             * Despite the name, this returns the enshrine field, not isEnshrine.
             */
            public boolean isEnshrine() {
                return enshrine;
            }

            public void setEnshrine(boolean enshrine) {
                this.enshrine = enshrine;
            }

            public String getRentType() {
                return rentType;
            }

            public void setRentType(String rentType) {
                this.rentType = rentType;
            }

            public String getPayPeriod() {
                return payPeriod;
            }

            public void setPayPeriod(String payPeriod) {
                this.payPeriod = payPeriod;
            }

            public String getPayMode() {
                return payMode;
            }

            public void setPayMode(String payMode) {
                this.payMode = payMode;
            }

            public String getCommunityId() {
                return communityId;
            }

            public void setCommunityId(String communityId) {
                this.communityId = communityId;
            }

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

            public String getPropertyType() {
                return propertyType;
            }

            public void setPropertyType(String propertyType) {
                this.propertyType = propertyType;
            }

            public String getElId() {
                return elId;
            }

            public void setElId(String elId) {
                this.elId = elId;
            }

            /**
             * Image entry with an id and a url, used as the element type of both the hxPicsUrl and
             * picUrl lists.
             */
            public static class PicUrlBean {

                private String id;
                private String url;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * Holds title, content, image URL, link and a separate miniProgramLink as five independent
         * strings. None is derived from another or checked for format.
         */
        public static class JsmapBean {

            private String title;
            private String content;
            private String imgUrl;
            private String link;
            private String miniProgramLink;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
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


    }
}
