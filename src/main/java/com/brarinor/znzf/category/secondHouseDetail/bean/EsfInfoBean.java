/*
 * Serializable record for one listing's detail data: identifiers, location, price and area text,
 * media URLs, view and deal counts, bargaining fields and several picture lists. Values are set
 * through setters and read through getters; apart from the isHaveKey test, no accessor parses or
 * cross-checks anything. A few fields have more than one accessor: haveKey is read both as its raw
 * int and as a boolean test, and isDeal and isEnshrine each have two getter/setter pairs writing
 * the same field. The nested HxPicsUrlBean holds one picture entry for the hxPicsUrl list.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * removing a field changes it and stops objects serialized under the earlier shape from being read
 * back.
 */
public class EsfInfoBean implements Serializable {

    /**
     * Identifiers are all Strings, so comparisons must use equals rather than ==, and an absent id
     * is null rather than 0.
     */
    private String id;
    private String propertyId;
    private String hfzyPropertyId;
    private String propertyNo;
    private String cityId;
    private String areaId;
    private String areaName;
    private String plateId;
    private String plateName;
    private String propertyTitle;
    private String propertyAddress;
    /**
     * square and totalPrice are text; arithmetic on them requires parsing by the caller, and
     * priceUnit is stored separately and applied to neither.
     */
    private String square;
    private String totalPrice;
    private String priceUnit;
    /**
     * Boolean flags default to false when never set, so a flag missing from the data cannot be
     * told apart from an explicit false.
     */
    private boolean isNewUp;
    private boolean isDeal;
    private boolean isReducePrice;
    private boolean haveVr;
    /**
     * haveVr and haveVideo are set independently of vrUrl, vrBigUrl and videoUrl; a true flag does
     * not guarantee a URL is present.
     */
    private boolean haveVideo;
    private String house;
    private String modDate;
    private String propertyUsage;
    private String direction;
    /**
     * Despite the is prefix this is a String, so its getter is getIsElevator and it can carry any
     * text, not just true or false.
     */
    private String isElevator;
    private String floorType;
    private String fitment;
    private String propertyType;
    private String crawlerYear;
    private String ownership;
    private String pariedeae;
    private String structure;
    private String estateId;
    private String communityId;
    private String estateName;
    private String communityName;
    /**
     * Coordinates default to 0.0 when never set, so an unset position reads as the point at zero
     * latitude and zero longitude.
     */
    private double lng;
    private double lat;
    /**
     * Accessed through isSubscribe and setSubscribe, so under JavaBeans naming the property is
     * subscribe, not isSubscribe.
     */
    private boolean isSubscribe;
    private String monthView;
    private String sumView;
    private String viewDate;

    /**
     * Kept as text like the view counts above; nothing here checks that it is numeric.
     */
    private String dealTotal;
    private String estateUrl;
    private boolean isEnshrine;
    /**
     * Status is text; no accessor interprets it or ties it to isDeal.
     */
    private String propertyStatus;
    private String taxRateVo;
    private String downPaymentInfo;
    private String videoUrl;
    private String vrUrl;
    private String vrBigUrl;
    private String propertyBigPicUrl;
    private String headImgTotal;
    private String facility;
    /**
     * strPrice and strSquare are independent of totalPrice and square; setting one does not update
     * the other.
     */
    private String strPrice;
    private String strSquare;
    private String elId;
    /**
     * referenceAveragePrice and referenceAveragePriceStr are separate fields with their own
     * accessors; neither is computed from the other, so both must be set to stay in step.
     */
    private String referenceAveragePrice;
    private String referenceTotalPriceStr;
    private String propertyDianPing;
    private String governmentPolicyUrl;
    private String referenceAveragePriceStr;

    /**
     * These accessors come before the field declarations they use; Java resolves fields anywhere
     * in the class body, so the order has no effect.
     */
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

    private String propertyVerificationCode;
    private String propertyVerificationQrcode;

    public String getElId() {
        return elId;
    }

    public void setElId(String elId) {
        this.elId = elId;
    }

    public String getReferenceAveragePrice() {
        return referenceAveragePrice;
    }

    public void setReferenceAveragePrice(String referenceAveragePrice) {
        this.referenceAveragePrice = referenceAveragePrice;
    }

    public String getReferenceAveragePriceStr() {
        return referenceAveragePriceStr;
    }

    public void setReferenceAveragePriceStr(String referenceAveragePriceStr) {
        this.referenceAveragePriceStr = referenceAveragePriceStr;
    }

    public String getGovernmentPolicyUrl() {
        return governmentPolicyUrl;
    }

    public void setGovernmentPolicyUrl(String governmentPolicyUrl) {
        this.governmentPolicyUrl = governmentPolicyUrl;
    }

    public String getReferenceTotalPriceStr() {
        return referenceTotalPriceStr;
    }

    public void setReferenceTotalPriceStr(String referenceTotalPriceStr) {
        this.referenceTotalPriceStr = referenceTotalPriceStr;
    }

    /**
     * List fields are stored and returned by reference, so later changes to the caller's list show
     * through the getter; each is null until set.
     */
    private List<PicUrlBean> picUrl;

    /**
     * videoList entries are stored as given; this list is separate from videoUrl and haveVideo,
     * and no accessor keeps them consistent.
     */
    private List<VideoUrlListBean> videoList;

    public List<VideoUrlListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoUrlListBean> videoList) {
        this.videoList = videoList;
    }

    private List<String> propertyTag;

    private List<FacilityListBean> facilityList;

    /**
     * Entries are the nested HxPicsUrlBean; each element must be Serializable or serializing this
     * object fails with NotSerializableException.
     */
    private List<HxPicsUrlBean> hxPicsUrl;

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }


    /**
     * Bargaining figures, bargainCount included, are text like the other prices, so none is parsed
     * or compared here.
     */
    private String bargainOwnerPrice;
    private String bargainPrice;
    private String environment;
    private String bargainCount;

    public String getBargainOwnerPrice() {
        return bargainOwnerPrice;
    }

    public void setBargainOwnerPrice(String bargainOwnerPrice) {
        this.bargainOwnerPrice = bargainOwnerPrice;
    }

    /**
     * Returns the raw stored code, unlike isHaveKey, which reduces it to a yes or no.
     */
    public int getHaveKey() {
        return haveKey;
    }

    /**
     * Being an int, an unset value is 0 and so reads as no key.
     */
    private int haveKey;//是否有钥匙(1为有)


    public String getBargainCount() {
        return bargainCount;
    }

    public void setBargainCount(String bargainCount) {
        this.bargainCount = bargainCount;
    }

    /**
     * Only exactly 1 counts as having a key: 1 gives true, while 0, 2 or -1 all give false.
     */
    public boolean isHaveKey() {
        return haveKey==1;
    }

    public void setHaveKey(int haveKey) {
        this.haveKey = haveKey;
    }

    /**
     * Exposed through isBargain and setBargain, so the bean property is bargain.
     */
    private boolean isBargain;//是否讲价



    public boolean isBargain() {
        return isBargain;
    }

    public void setBargain(boolean bargain) {
        isBargain = bargain;
    }

    public String getBargainPrice() {
        return bargainPrice;
    }

    public void setBargainPrice(String bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    /**
     * isDeal/setDeal and isIsDeal/setIsDeal both read and write this one field; the latter pair
     * exposes it under the property name isDeal, the former under deal.
     */
    public boolean isDeal() {
        return isDeal;
    }

    public void setDeal(boolean deal) {
        isDeal = deal;
    }





    /**
     * Same double pairing as isDeal: isEnshrine/setEnshrine and isIsEnshrine/setIsEnshrine share
     * the isEnshrine field, so a write through either is seen by both getters.
     */
    public boolean isEnshrine() {
        return isEnshrine;
    }

    public void setEnshrine(boolean enshrine) {
        isEnshrine = enshrine;
    }

    /**
     * The property name here is newUp, from the is-prefixed getter; the field itself keeps the is
     * prefix.
     */
    public boolean isNewUp() {
        return isNewUp;
    }

    public void setNewUp(boolean newUp) {
        isNewUp = newUp;
    }

    /**
     * Likewise exposes the property reducePrice over the isReducePrice field.
     */
    public boolean isReducePrice() {
        return isReducePrice;
    }

    public void setReducePrice(boolean reducePrice) {
        isReducePrice = reducePrice;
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

    public String getHfzyPropertyId() {
        return hfzyPropertyId;
    }

    public void setHfzyPropertyId(String hfzyPropertyId) {
        this.hfzyPropertyId = hfzyPropertyId;
    }

    public String getPropertyNo() {
        return propertyNo;
    }

    public void setPropertyNo(String propertyNo) {
        this.propertyNo = propertyNo;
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

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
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

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getIsElevator() {
        return isElevator;
    }

    public void setIsElevator(String isElevator) {
        this.isElevator = isElevator;
    }

    public String getFloorType() {
        return floorType;
    }

    public void setFloorType(String floorType) {
        this.floorType = floorType;
    }

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getCrawlerYear() {
        return crawlerYear;
    }

    public void setCrawlerYear(String crawlerYear) {
        this.crawlerYear = crawlerYear;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public String getPariedeae() {
        return pariedeae;
    }

    public void setPariedeae(String pariedeae) {
        this.pariedeae = pariedeae;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getEstateId() {
        return estateId;
    }

    public void setEstateId(String estateId) {
        this.estateId = estateId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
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

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }


    public String getPropertyDianPing() {
        return propertyDianPing;
    }

    public void setPropertyDianPing(String propertyDianPing) {
        this.propertyDianPing = propertyDianPing;
    }

    public String getMonthView() {
        return monthView;
    }

    public void setMonthView(String monthView) {
        this.monthView = monthView;
    }

    public String getSumView() {
        return sumView;
    }

    public void setSumView(String sumView) {
        this.sumView = sumView;
    }

    public String getViewDate() {
        return viewDate;
    }

    public void setViewDate(String viewDate) {
        this.viewDate = viewDate;
    }

    /**
     * Second accessor pair on isDeal; calling setIsDeal(true) and then isDeal() returns true,
     * since both touch the same field.
     */
    public boolean isIsDeal() {
        return isDeal;
    }

    public void setIsDeal(boolean isDeal) {
        this.isDeal = isDeal;
    }

    public String getDealTotal() {
        return dealTotal;
    }

    public void setDealTotal(String dealTotal) {
        this.dealTotal = dealTotal;
    }

    public String getEstateUrl() {
        return estateUrl;
    }

    public void setEstateUrl(String estateUrl) {
        this.estateUrl = estateUrl;
    }

    /**
     * Shares the field with isEnshrine/setEnshrine, so setEnshrine(false) followed by
     * isIsEnshrine() returns false.
     */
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

    public String getTaxRateVo() {
        return taxRateVo;
    }

    public void setTaxRateVo(String taxRateVo) {
        this.taxRateVo = taxRateVo;
    }

    public String getDownPaymentInfo() {
        return downPaymentInfo;
    }

    public void setDownPaymentInfo(String downPaymentInfo) {
        this.downPaymentInfo = downPaymentInfo;
    }

    public String getVrBigUrl() {
        return vrBigUrl;
    }

    public void setVrBigUrl(String vrBigUrl) {
        this.vrBigUrl = vrBigUrl;
    }

    public String getHeadImgTotal() {
        return headImgTotal;
    }

    public void setHeadImgTotal(String headImgTotal) {
        this.headImgTotal = headImgTotal;
    }

    public String getFacility() {
        return facility;
    }

    public void setFacility(String facility) {
        this.facility = facility;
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

    public List<PicUrlBean> getPicUrl() {
        return picUrl;
    }

    /**
     * Stores the given list itself; passing null makes getPicUrl return null.
     */
    public void setPicUrl(List<PicUrlBean> picUrl) {
        this.picUrl = picUrl;
    }

    public List<String> getPropertyTag() {
        return propertyTag;
    }

    public void setPropertyTag(List<String> propertyTag) {
        this.propertyTag = propertyTag;
    }

    public List<FacilityListBean> getFacilityList() {
        return facilityList;
    }

    public void setFacilityList(List<FacilityListBean> facilityList) {
        this.facilityList = facilityList;
    }

    public List<HxPicsUrlBean> getHxPicsUrl() {
        return hxPicsUrl;
    }

    public void setHxPicsUrl(List<HxPicsUrlBean> hxPicsUrl) {
        this.hxPicsUrl = hxPicsUrl;
    }

    /**
     * Static nested class, so an entry can be created and serialized without an outer EsfInfoBean
     * instance; it holds an id, an image type and a URL, all as text.
     */
    public static class HxPicsUrlBean implements Serializable {
        private String id;
        /**
         * imageType is free text; nothing here restricts which values are accepted.
         */
        private String imageType;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImageType() {
            return imageType;
        }

        public void setImageType(String imageType) {
            this.imageType = imageType;
        }

        public String getUrl() {
            return url;
        }

        /**
         * No validation: any string, including null or empty, is stored as given.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }



}
