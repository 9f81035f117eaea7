/*
 * Holds the reply to a new-house detail request as a tree of plain objects. The top level keeps a
 * result string, a message and one DataBean. DataBean holds the main listing, a list of other
 * listings, a broker list, floor-plan groups, price rows and share details. Every type here only
 * stores and returns values: nothing parses, checks or converts them, so any format, default or
 * numeric meaning comes from whoever fills the fields. Callers walk the getters downward, for
 * example getData().getHuXingList().getList() for the groups and then each group's getList() for
 * its entries.
 */
package com.brarinor.znzf.category.newHouseDetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarinor.znzf.bean.BrokerListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level reply object. result and msg are kept as raw text, so a caller that wants to branch on
 * success must compare the string itself. data stays null until setData runs, so every chain that
 * starts at getData() needs a null check first.
 */
public class NewHouseDetailInfo implements Parcelable {

    /**
     * result : success
     * data : {"newHouseForDetail":{},"hotNewHouseList":[{}],"brokerList":[{}],"huXingList":{}}
     * msg :
     */

    private String result;
    /**
     * The whole payload sits in this one object. There is no constructor that fills it and no
     * default instance, so a fresh NewHouseDetailInfo holds null here.
     */
    private DataBean data;
    /**
     * Free text returned with the reply. The sample above shows it empty, so callers should not
     * treat an empty message as an error on its own.
     */
    private String msg;



    /**
     * Returns the status text exactly as stored. The sample shows the word success, but nothing
     * here limits the value to that word, and it is null until setResult is called.
     */
    public String getResult() {
        return result;
    }

    /**
     * Stores the given text as is, including null or an empty string. No check ties result to
     * whether data is present.
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns the stored DataBean itself, not a copy, so changes a caller makes to it are seen by
     * every other holder of this reply.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the payload reference. Passing null clears it, and later getData() calls return
     * null.
     */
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
     * Returning 0 tells the Parcelable machinery that the parcel holds no special objects such as
     * file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Payload of the reply, made of six object fields and one boolean. Nothing links the lists,
     * the floor-plan groups or the share details to newHouseForDetail. Each may be null or empty
     * on its own, so each must be checked on its own before use.
     */
    public static class DataBean implements Parcelable {
        /**
         * newHouseForDetail : {}
         * hotNewHouseList : [{}]
         * brokerList : [{}]
         * huXingList : {}
         */
        private NewHouseForDetailBean newHouseForDetail;
        /**
         * Holds HouseNewHouseBean items from the mvvm model package, not the nested
         * HotNewHouseListBean declared further down. A change to the shape of these items belongs
         * in that other class.
         */
        private List<HouseNewHouseBean> hotNewHouseList;
        /**
         * Items are BrokerListBean objects from the shared bean package. The list is stored and
         * returned by reference with no copy or null guard.
         */
        private List<BrokerListBean> brokerList;
        /**
         * A single object despite the name, as the sample's braces show. The actual groups sit one
         * level down in HuXingListBean.getList().
         */
        private HuXingListBean huXingList;
        /**
         * Not part of the sample above. As a primitive it reads false whenever nothing sets it, so
         * false cannot be told apart from a missing value.
         */
        private boolean flag;

        /**
         * Share details are held as a separate object. They are not derived from
         * newHouseForDetail's title or pictures, so the two can differ.
         */
        private ShareInfoVoBean shareInfoVo;
        /**
         * Price rows for the listing, each a PriceListBean. The list reference is kept exactly as
         * given, including null.
         */
        private List<PriceListBean> priceList;

        /**
         * Returns the stored floor-plan container, or null if none was set. Callers must check it
         * before calling getList() on it.
         */
        public HuXingListBean getHuXingList() {
            return huXingList;
        }

        public void setHuXingList(HuXingListBean huXingList) {
            this.huXingList = huXingList;
        }

        /**
         * Uses the is prefix that JavaBeans conventions give a boolean getter. The setter keeps
         * the plain set prefix.
         */
        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public ShareInfoVoBean getShareInfoVo() {
            return shareInfoVo;
        }

        public void setShareInfoVo(ShareInfoVoBean shareInfoVo) {
            this.shareInfoVo = shareInfoVo;
        }

        public NewHouseForDetailBean getNewHouseForDetail() {
            return newHouseForDetail;
        }

        public void setNewHouseForDetail(NewHouseForDetailBean newHouseForDetail) {
            this.newHouseForDetail = newHouseForDetail;
        }

        /**
         * Returns the live list, not a copy. Adding or removing items through it changes what this
         * DataBean holds.
         */
        public List<HouseNewHouseBean> getHotNewHouseList() {
            return hotNewHouseList;
        }

        /**
         * Stores the caller's list reference directly. Later changes the caller makes to that list
         * show up here too.
         */
        public void setHotNewHouseList(List<HouseNewHouseBean> hotNewHouseList) {
            this.hotNewHouseList = hotNewHouseList;
        }

        /**
         * Returns the live broker list. It is null if the setter was never called.
         */
        public List<BrokerListBean> getBrokerList() {
            return brokerList;
        }

        public void setBrokerList(List<BrokerListBean> brokerList) {
            this.brokerList = brokerList;
        }

        /**
         * Returns 0, meaning no file descriptors or other special objects are marked in the parcel
         * contents.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        /**
         * Returns the stored price rows as is. An empty list and null are both possible and are
         * not told apart here.
         */
        public List<PriceListBean> getPriceList() {
            return priceList;
        }

        public void setPriceList(List<PriceListBean> priceList) {
            this.priceList = priceList;
        }

        /**
         * Main listing details, almost all kept as strings exactly as received, even values that
         * look numeric such as prices, rates and counts. Only lng and lat are doubles, and only
         * isUseRobot, haveVr and haveVideo are booleans. The class is Serializable but declares no
         * serialVersionUID, so Java computes one from the class shape. Adding, removing or
         * retyping a field therefore makes copies serialized earlier fail to load.
         */
        public static class NewHouseForDetailBean implements Serializable {
            /**
             * houseInfoId : 113006003
             * estateId : 100264
             * title : 100平4居室3300元，元都华庭
             */
            private String houseInfoId;
            /**
             * Another String id. It is set separately from houseInfoId, and nothing checks that
             * the two belong together.
             */
            private String estateId;
            private String title;
            /**
             * recommendTitle, houseTitle and title are three separate strings. None of them is
             * built from another here, so each must be filled on its own.
             */
            private String recommendTitle;
            private String houseTitle;
            /**
             * saleBeginDate and saleBeginStr are stored independently. Neither is formatted or
             * parsed from the other in this class.
             */
            private String saleBeginDate;
            private String saleBeginStr;
            private String saleEndDate;
            private String protectDate;
            /**
             * The accessors for hTag are getHTag and setHTag, with a capital H. Callers and any
             * name-based mapping must use that spelling.
             */
            private String tag;
            private String hTag;
            /**
             * Kept as text, so a check on sale status compares strings rather than a number or
             * enum.
             */
            private String saleBeginStatus;
            private String preCard;
            private String bargainTime;
            private String address;
            private String bigPicUrl;
            private String smallPicUrl;
            /**
             * fitment and fitmentForHuXing further down are different fields with no link between
             * them.
             */
            private String fitment;

            /**
             * Reads the boolean haveVideo declared lower in the class, not the String field
             * isHaveVideo. The two are set through different setters, and nothing keeps them in
             * step.
             */
            public boolean isHaveVideo() {
                return haveVideo;
            }

            /**
             * Sets only the boolean flag. It does not touch videoList or the String isHaveVideo.
             */
            public void setHaveVideo(boolean haveVideo) {
                this.haveVideo = haveVideo;
            }

            /**
             * Returns the stored video list reference, which is null until setVideoList runs. The
             * flag from isHaveVideo() is not derived from whether this list is empty.
             */
            public List<VideoList> getVideoList() {
                return videoList;
            }

            /**
             * Stores the caller's list as given, with no copy, so later changes to that list show
             * through here.
             */
            public void setVideoList(List<VideoList> videoList) {
                this.videoList = videoList;
            }

            /**
             * propertyUsage : 普通住宅
             * referencePriceLow : 7600
             * referencePriceHigh : 7600
             * areaName : 工地
             * plateName : 字节片区
             * priceType : 0
             * buildingType : 高层(15-31层)
             * volumeRate : 7.00
             * greenRate : 7.00
             * propertyFee : 2.50元/平米/月
             * kaiPanTime : 2016-05-01
             * jiaoFangTime : 2018-05-22
             * coverSquare : 24000平
             * buildSquare : 12万平
             * equityYearList : 住宅70年 ，商业40年，公共建筑50年
             * equityYear : 住宅70年 ，商业40年，公共建筑50年
             * ownerName :
             * lng : 104.037822
             * lat : 30.55285
             * imageCount : 16
             * isHaveAir : 0
             * airUrl : 0
             * airBigUrl : 0
             * vrUrl :
             * vrBigUrl :
             * isHaveVideo : 0
             * buildType : 塔楼,板楼
             * planHu : 6
             * parkNumber : 1:0.9
             * parkRate : 30%
             * specialNature : []
             * productAdvantage :
             * degreeStatus : 0
             * store : true
             * education : false
             * supermarket : true
             * hospital : true
             * bank : true
             * park : true
             */
            private boolean isUseRobot;
            /**
             * The field's name matches the sample key propertyUsage. In HuXingListBean.ListBeanX
             * the same key holds a different-looking value, 1 in its sample, so the text is not
             * interchangeable between the two types.
             */
            private String propertyUsage;
            /**
             * Both price bounds are text. Comparing them as strings is lexical:
             * "10000".compareTo("7600") is negative because '1' sorts before '7'. A numeric
             * comparison must parse them first. The sample gives both bounds as 7600.
             */
            private String referencePriceLow;
            private String referencePriceHigh;
            private String areaName;
            private String plateName;
            /**
             * A String flag, 0 in the sample. Callers compare text rather than an int.
             */
            private String priceType;
            private String buildingType;
            /**
             * Rates stay as text such as "7.00". Parsing that with Double.parseDouble gives 7.0
             * and drops the two decimal places the string shows.
             */
            private String volumeRate;
            private String greenRate;
            private String propertyFee;
            /**
             * preCardForHuXing and preCard are separate fields. Setting one does not change the
             * other.
             */
            private String preCardForHuXing;
            private String fitmentForHuXing;
            private String kaiPanTime;
            private String jiaoFangTime;
            private String coverSquare;
            private String buildSquare;
            /**
             * Despite its name this is a single String, not a List. In the sample it carries the
             * same text as equityYear, but the two are stored independently.
             */
            private String equityYearList;
            private String equityYear;
            private String ownerName;
            /**
             * propertyOverview and propertyCompany are not in the sample. They hold null until
             * their setters run.
             */
            private String propertyOverview;
            private String propertyCompany;
            /**
             * A primitive double, so an unset longitude reads as 0.0. A caller cannot tell a
             * missing position from one at zero without other data.
             */
            private double lng;
            /**
             * Same rule as lng: it defaults to 0.0 and nothing here validates the range.
             */
            private double lat;
            private String estateAddress;
            private String imageUrl;
            /**
             * A count kept as text, 16 in the sample. Arithmetic needs Integer.parseInt, which
             * throws NumberFormatException on an empty string.
             */
            private String imageCount;
            /**
             * isHaveAir, airUrl and airBigUrl are all text, and the sample puts "0" in each.
             * Presence checks must compare strings.
             */
            private String isHaveAir;
            private String airUrl;
            private String airBigUrl;
            /**
             * A boolean that is set separately from vrUrl and vrBigUrl. A true value does not mean
             * those URLs are non-empty.
             */
            private boolean haveVr;
            private String vrUrl;
            private String vrBigUrl;
            /**
             * The String counterpart of haveVideo, read through getIsHaveVideo(). The sample holds
             * "0" here.
             */
            private String isHaveVideo;
            private String buildType;
            private String planHu;
            private String parkNumber;
            private String parkRate;
            private String specialNature;
            private String productAdvantage;
            private String degreeStatus;
            /**
             * mapUrl is not in the sample. It stays null unless setMapUrl is called.
             */
            private String mapUrl;
            /**
             * store, education, supermarket, hospital, bank and park are Strings, though the
             * sample shows true and false. A check must compare text, for example
             * "true".equals(getStore()), and must not assume a boolean.
             */
            private String store;
            private String education;
            private String supermarket;
            private String hospital;
            private String bank;
            private String park;
            /**
             * The boolean behind isHaveVideo(). It is independent of the String isHaveVideo above
             * it.
             */
            private boolean haveVideo;
            /**
             * A list of VideoList entries kept as given. It is null until setVideoList runs.
             */
            private List<VideoList> videoList;




            /**
             * The getter carries the same name as the field. The matching setter below drops the
             * is and is called setUseRobot.
             */
            public boolean isUseRobot() {
                return isUseRobot;
            }

            /**
             * Writes the boolean field isUseRobot. The parameter name useRobot differs from the
             * field name, so the assignment needs no this prefix.
             */
            public void setUseRobot(boolean useRobot) {
                isUseRobot = useRobot;
            }

            /**
             * Returns the String id. For a numeric id, parse it, and expect NumberFormatException
             * when it is null or empty.
             */
            public String getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(String houseInfoId) {
                this.houseInfoId = houseInfoId;
            }

            public String getEstateId() {
                return estateId;
            }

            public void setEstateId(String estateId) {
                this.estateId = estateId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRecommendTitle() {
                return recommendTitle;
            }

            public void setRecommendTitle(String recommendTitle) {
                this.recommendTitle = recommendTitle;
            }

            public String getHouseTitle() {
                return houseTitle;
            }

            public void setHouseTitle(String houseTitle) {
                this.houseTitle = houseTitle;
            }

            public String getSaleBeginDate() {
                return saleBeginDate;
            }

            public void setSaleBeginDate(String saleBeginDate) {
                this.saleBeginDate = saleBeginDate;
            }

            public String getSaleBeginStr() {
                return saleBeginStr;
            }

            public void setSaleBeginStr(String saleBeginStr) {
                this.saleBeginStr = saleBeginStr;
            }

            public String getSaleEndDate() {
                return saleEndDate;
            }

            public void setSaleEndDate(String saleEndDate) {
                this.saleEndDate = saleEndDate;
            }

            public String getProtectDate() {
                return protectDate;
            }

            public void setProtectDate(String protectDate) {
                this.protectDate = protectDate;
            }

            public String getSaleBeginStatus() {
                return saleBeginStatus;
            }

            public void setSaleBeginStatus(String saleBeginStatus) {
                this.saleBeginStatus = saleBeginStatus;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            /**
             * Returns hTag. The method name capitalizes the H, so a name-based lookup for gethTag
             * would not find it.
             */
            public String getHTag() {
                return hTag;
            }

            public void setHTag(String hTag) {
                this.hTag = hTag;
            }

            public String getPreCard() {
                return preCard;
            }

            public void setPreCard(String preCard) {
                this.preCard = preCard;
            }

            public String getBargainTime() {
                return bargainTime;
            }

            public void setBargainTime(String bargainTime) {
                this.bargainTime = bargainTime;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getBigPicUrl() {
                return bigPicUrl;
            }

            public void setBigPicUrl(String bigPicUrl) {
                this.bigPicUrl = bigPicUrl;
            }

            public String getSmallPicUrl() {
                return smallPicUrl;
            }

            public void setSmallPicUrl(String smallPicUrl) {
                this.smallPicUrl = smallPicUrl;
            }

            public String getFitment() {
                return fitment;
            }

            public void setFitment(String fitment) {
                this.fitment = fitment;
            }

            public String getPropertyUsage() {
                return propertyUsage;
            }

            public void setPropertyUsage(String propertyUsage) {
                this.propertyUsage = propertyUsage;
            }

            /**
             * Returns the lower price bound as stored text. See the field note for why it must be
             * parsed before comparing.
             */
            public String getReferencePriceLow() {
                return referencePriceLow;
            }

            public void setReferencePriceLow(String referencePriceLow) {
                this.referencePriceLow = referencePriceLow;
            }

            public String getReferencePriceHigh() {
                return referencePriceHigh;
            }

            public void setReferencePriceHigh(String referencePriceHigh) {
                this.referencePriceHigh = referencePriceHigh;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getPlateName() {
                return plateName;
            }

            public void setPlateName(String plateName) {
                this.plateName = plateName;
            }

            public String getPriceType() {
                return priceType;
            }

            public void setPriceType(String priceType) {
                this.priceType = priceType;
            }

            public String getBuildingType() {
                return buildingType;
            }

            public void setBuildingType(String buildingType) {
                this.buildingType = buildingType;
            }

            public String getVolumeRate() {
                return volumeRate;
            }

            public void setVolumeRate(String volumeRate) {
                this.volumeRate = volumeRate;
            }

            public String getGreenRate() {
                return greenRate;
            }

            public void setGreenRate(String greenRate) {
                this.greenRate = greenRate;
            }

            public String getPropertyFee() {
                return propertyFee;
            }

            public void setPropertyFee(String propertyFee) {
                this.propertyFee = propertyFee;
            }

            public String getPreCardForHuXing() {
                return preCardForHuXing;
            }

            public void setPreCardForHuXing(String preCardForHuXing) {
                this.preCardForHuXing = preCardForHuXing;
            }

            public String getFitmentForHuXing() {
                return fitmentForHuXing;
            }

            public void setFitmentForHuXing(String fitmentForHuXing) {
                this.fitmentForHuXing = fitmentForHuXing;
            }

            public String getKaiPanTime() {
                return kaiPanTime;
            }

            public void setKaiPanTime(String kaiPanTime) {
                this.kaiPanTime = kaiPanTime;
            }

            public String getJiaoFangTime() {
                return jiaoFangTime;
            }

            public void setJiaoFangTime(String jiaoFangTime) {
                this.jiaoFangTime = jiaoFangTime;
            }

            public String getCoverSquare() {
                return coverSquare;
            }

            public void setCoverSquare(String coverSquare) {
                this.coverSquare = coverSquare;
            }

            public String getBuildSquare() {
                return buildSquare;
            }

            public void setBuildSquare(String buildSquare) {
                this.buildSquare = buildSquare;
            }

            /**
             * Returns the single String named equityYearList. It is not split into items here.
             */
            public String getEquityYearList() {
                return equityYearList;
            }

            public void setEquityYearList(String equityYearList) {
                this.equityYearList = equityYearList;
            }

            public String getEquityYear() {
                return equityYear;
            }

            public void setEquityYear(String equityYear) {
                this.equityYear = equityYear;
            }

            public String getOwnerName() {
                return ownerName;
            }

            public void setOwnerName(String ownerName) {
                this.ownerName = ownerName;
            }

            public String getPropertyOverview() {
                return propertyOverview;
            }

            public void setPropertyOverview(String propertyOverview) {
                this.propertyOverview = propertyOverview;
            }

            public String getPropertyCompany() {
                return propertyCompany;
            }

            public void setPropertyCompany(String propertyCompany) {
                this.propertyCompany = propertyCompany;
            }

            /**
             * Returns the stored longitude, 0.0 when never set.
             */
            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            /**
             * Returns the stored latitude, 0.0 when never set.
             */
            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public String getEstateAddress() {
                return estateAddress;
            }

            public void setEstateAddress(String estateAddress) {
                this.estateAddress = estateAddress;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getImageCount() {
                return imageCount;
            }

            public void setImageCount(String imageCount) {
                this.imageCount = imageCount;
            }

            /**
             * Returns the raw text flag. The sample value "0" is a string, so compare with equals,
             * not ==.
             */
            public String getIsHaveAir() {
                return isHaveAir;
            }

            public void setIsHaveAir(String isHaveAir) {
                this.isHaveAir = isHaveAir;
            }

            public String getAirUrl() {
                return airUrl;
            }

            public void setAirUrl(String airUrl) {
                this.airUrl = airUrl;
            }

            public String getAirBigUrl() {
                return airBigUrl;
            }

            public void setAirBigUrl(String airBigUrl) {
                this.airBigUrl = airBigUrl;
            }

            /**
             * Reports only the stored boolean. It does not look at vrUrl or vrBigUrl.
             */
            public boolean isHaveVr() {
                return haveVr;
            }

            public void setHaveVr(boolean haveVr) {
                this.haveVr = haveVr;
            }

            public String getVrUrl() {
                return vrUrl;
            }

            public void setVrUrl(String vrUrl) {
                this.vrUrl = vrUrl;
            }

            public String getVrBigUrl() {
                return vrBigUrl;
            }

            public void setVrBigUrl(String vrBigUrl) {
                this.vrBigUrl = vrBigUrl;
            }

            /**
             * String getter for the isHaveVideo field. It sits beside the boolean isHaveVideo()
             * near the top of the class, and the two answer from different fields.
             */
            public String getIsHaveVideo() {
                return isHaveVideo;
            }

            public void setIsHaveVideo(String isHaveVideo) {
                this.isHaveVideo = isHaveVideo;
            }

            public String getBuildType() {
                return buildType;
            }

            public void setBuildType(String buildType) {
                this.buildType = buildType;
            }

            public String getPlanHu() {
                return planHu;
            }

            public void setPlanHu(String planHu) {
                this.planHu = planHu;
            }

            public String getParkNumber() {
                return parkNumber;
            }

            public void setParkNumber(String parkNumber) {
                this.parkNumber = parkNumber;
            }

            public String getParkRate() {
                return parkRate;
            }

            public void setParkRate(String parkRate) {
                this.parkRate = parkRate;
            }

            /**
             * Returns specialNature as one String. Any splitting into parts happens outside this
             * class.
             */
            public String getSpecialNature() {
                return specialNature;
            }

            public void setSpecialNature(String specialNature) {
                this.specialNature = specialNature;
            }

            public String getProductAdvantage() {
                return productAdvantage;
            }

            public void setProductAdvantage(String productAdvantage) {
                this.productAdvantage = productAdvantage;
            }

            public String getDegreeStatus() {
                return degreeStatus;
            }

            public void setDegreeStatus(String degreeStatus) {
                this.degreeStatus = degreeStatus;
            }

            public String getMapUrl() {
                return mapUrl;
            }

            public void setMapUrl(String mapUrl) {
                this.mapUrl = mapUrl;
            }

            /**
             * Returns the stored text, not a boolean. Callers decide what counts as true.
             */
            public String getStore() {
                return store;
            }

            public void setStore(String store) {
                this.store = store;
            }

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public String getSupermarket() {
                return supermarket;
            }

            public void setSupermarket(String supermarket) {
                this.supermarket = supermarket;
            }

            public String getHospital() {
                return hospital;
            }

            public void setHospital(String hospital) {
                this.hospital = hospital;
            }

            public String getBank() {
                return bank;
            }

            public void setBank(String bank) {
                this.bank = bank;
            }

            public String getPark() {
                return park;
            }

            public void setPark(String park) {
                this.park = park;
            }
        }


        /**
         * Share details as six Strings. Unlike the other nested types it implements neither
         * Parcelable nor Serializable, and every field stays null until its setter is called.
         */
        public static class ShareInfoVoBean {
            /**
             * 分享标题
             */
            private String title;
            /**
             * 分享简介
             */
            private String content;
            /**
             * 分享图片地址
             */
            private String picUrl;
            /**
             * 分享地址
             */
            private String link;
            /**
             * 隐藏分享地址
             */
            private String hideLink;
            /**
             * 小程序原始id
             */
            private String miniProgramLink;
            /**
             * This share title is separate from NewHouseForDetailBean.title. Changing one does not
             * affect the other.
             */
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
            public String getPicUrl() {
                return picUrl;
            }
            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
            /**
             * link and hideLink are two independent strings. Neither is derived from the other
             * here.
             */
            public String getLink() {
                return link;
            }
            public void setLink(String link) {
                this.link = link;
            }
            public String getHideLink() {
                return hideLink;
            }
            public void setHideLink(String hideLink) {
                this.hideLink = hideLink;
            }
            /**
             * Returns the stored text as is. Nothing here checks its format.
             */
            public String getMiniProgramLink() {
                return miniProgramLink;
            }
            public void setMiniProgramLink(String miniProgramLink) {
                this.miniProgramLink = miniProgramLink;
            }

        }



        /**
         * Flat record for one listing. It mixes ints for referencePrice, referencePriceLow,
         * referencePriceHigh and houseInfoId with Strings for most other values, doubles for lng
         * and lat, and booleans for haveVideo and haveVr. It implements neither Parcelable nor
         * Serializable.
         */
        public static class HotNewHouseListBean {
            /**
             * airBigUrl :
             * unit : 套
             * propertyUsage : 普通住宅
             * length :
             * estateAddress : 华阳
             * areaName : 武侯区
             * isHaveAir : 0
             * priceInfo : 交付时间：一期交付
             * protectDate : 2020-05-27
             * priceStrTwo :
             * recommendTitle : 成华区
             * motherHouseInfoId : 109850011
             * price : 待定
             * rentPriceUnit : 元/月/平方米
             * referencePrice : 220000
             * tag :
             * propertyStatus : 1
             * airUrl : 0
             * isHaveVideo : 0
             * estateName : 华阳
             * estateId : 109850069
             * propertyType : 4
             * enshrineLogId : f8951907-71fb-4acb-ab95-bcf2d7a3e330
             * houseInfoId : 109850011
             * dataSources :
             * referencePriceHigh : 220000
             * saleBeginStatus : 交付中
             * squareList : ["70-160"]
             * rentPrice : 60-146
             * saleEndDate : 2021-12-25
             * specialNature :
             * priceUnit :
             * distance : 27.18km
             * plateName : 华阳
             * priceType : 1
             * referencePriceLow : 220000
             */

            /**
             * 是否有视频 true 有 false 没有
             */
            private boolean haveVideo;
            private String airBigUrl;
            /**
             * Unit text such as the sample's single character. It is kept apart from priceUnit and
             * rentPriceUnit, which are also Strings.
             */
            private String unit;
            private String propertyUsage;
            private String length;
            private String estateAddress;
            private String areaName;
            private String isHaveAir;
            /**
             * Display text that mixes label and value in the sample. Nothing here splits it into
             * parts.
             */
            private String priceInfo;
            private String bigPicUrl;
            private String protectDate;
            private String priceStrTwo;
            private String recommendTitle;
            /**
             * Kept as a String while houseInfoId is an int. The sample gives both the same number,
             * but neither is set from the other.
             */
            private String motherHouseInfoId;
            private String price;
            private String rentPriceUnit;
            /**
             * An int, so a missing value reads as 0. The sample's 220000 fits well inside the int
             * range of up to 2147483647.
             */
            private int referencePrice;
            private String tag;
            private String propertyStatus;
            private String airUrl;
            private String isHaveVideo;
            private String estateName;
            private String estateId;
            private String propertyType;
            private String enshrineLogId;
            /**
             * An int here but a String in the other listing types. A value such as 109850011 fits,
             * but any id above 2147483647 could not be held in this field.
             */
            private int houseInfoId;
            private String dataSources;
            /**
             * Int upper price bound, 0 when unset. The sample has low and high both at 220000, and
             * nothing checks that low stays at or below high.
             */
            private int referencePriceHigh;
            private String saleBeginStatus;
            /**
             * Held as one String, so a range like 70-160 must be split by the caller.
             */
            private String squareList;
            private String rentPrice;
            private String saleEndDate;
            private String specialNature;
            private String priceUnit;
            private String smallPicUrl;
            private String address;
            private String houseInfoAddress;
            /**
             * Distance text that includes its unit, as in 27.18km. Numeric use needs the suffix
             * removed before parsing.
             */
            private String distance;
            private String plateName;
            private String priceType;
            /**
             * Int lower bound, so a missing value and a real zero both read 0.
             */
            private int referencePriceLow;
            /**
             * Primitive coordinates that default to 0.0 when unset.
             */
            private double lng;
            private double lat;

            /**
             * Returns the boolean haveVideo, not the String isHaveVideo that getIsHaveVideo()
             * returns.
             */
            public boolean isHaveVideo() {
                return haveVideo;
            }

            public void setHaveVideo(boolean haveVideo) {
                this.haveVideo = haveVideo;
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

            public String getEstateId() {
                return estateId;
            }

            public void setEstateId(String estateId) {
                this.estateId = estateId;
            }

            /**
             * Returns a primitive int, so the result is 0 when the id was never set and can never
             * be null.
             */
            public int getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(int houseInfoId) {
                this.houseInfoId = houseInfoId;
            }

            public String getMotherHouseInfoId() {
                return motherHouseInfoId;
            }

            public void setMotherHouseInfoId(String motherHouseInfoId) {
                this.motherHouseInfoId = motherHouseInfoId;
            }

            /**
             * Returns an int here, while NewHouseForDetailBean and PriceListBean return their
             * price bounds as Strings.
             */
            public int getReferencePriceLow() {
                return referencePriceLow;
            }

            public void setReferencePriceLow(int referencePriceLow) {
                this.referencePriceLow = referencePriceLow;
            }

            public int getReferencePriceHigh() {
                return referencePriceHigh;
            }

            public void setReferencePriceHigh(int referencePriceHigh) {
                this.referencePriceHigh = referencePriceHigh;
            }

            public String getRentPriceUnit() {
                return rentPriceUnit;
            }

            public void setRentPriceUnit(String rentPriceUnit) {
                this.rentPriceUnit = rentPriceUnit;
            }

            public String getPriceUnit() {
                return priceUnit;
            }

            public void setPriceUnit(String priceUnit) {
                this.priceUnit = priceUnit;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            /**
             * Returns the price text exactly as stored. The sample holds a word rather than
             * digits, so it may not parse as a number.
             */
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

            public String getLength() {
                return length;
            }

            public void setLength(String length) {
                this.length = length;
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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getBigPicUrl() {
                return bigPicUrl;
            }

            public void setBigPicUrl(String bigPicUrl) {
                this.bigPicUrl = bigPicUrl;
            }

            public String getSmallPicUrl() {
                return smallPicUrl;
            }

            public void setSmallPicUrl(String smallPicUrl) {
                this.smallPicUrl = smallPicUrl;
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

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getRecommendTitle() {
                return recommendTitle;
            }

            public void setRecommendTitle(String recommendTitle) {
                this.recommendTitle = recommendTitle;
            }

            public String getHouseInfoAddress() {
                return houseInfoAddress;
            }

            public void setHouseInfoAddress(String houseInfoAddress) {
                this.houseInfoAddress = houseInfoAddress;
            }

            public String getPriceInfo() {
                return priceInfo;
            }

            public void setPriceInfo(String priceInfo) {
                this.priceInfo = priceInfo;
            }

            public String getPropertyType() {
                return propertyType;
            }

            public void setPropertyType(String propertyType) {
                this.propertyType = propertyType;
            }

            public String getPriceStrTwo() {
                return priceStrTwo;
            }

            public void setPriceStrTwo(String priceStrTwo) {
                this.priceStrTwo = priceStrTwo;
            }

            public String getPriceType() {
                return priceType;
            }

            public void setPriceType(String priceType) {
                this.priceType = priceType;
            }

            /**
             * Returns the String field isHaveVideo. It answers independently of the boolean from
             * isHaveVideo().
             */
            public String getIsHaveVideo() {
                return isHaveVideo;
            }

            public void setIsHaveVideo(String isHaveVideo) {
                this.isHaveVideo = isHaveVideo;
            }

            /**
             * Returns the range list as a single String. No splitting happens here.
             */
            public String getSquareList() {
                return squareList;
            }

            public void setSquareList(String squareList) {
                this.squareList = squareList;
            }

            public String getEnshrineLogId() {
                return enshrineLogId;
            }

            public void setEnshrineLogId(String enshrineLogId) {
                this.enshrineLogId = enshrineLogId;
            }

            public String getDataSources() {
                return dataSources;
            }

            public void setDataSources(String dataSources) {
                this.dataSources = dataSources;
            }

            public String getSaleBeginStatus() {
                return saleBeginStatus;
            }

            public void setSaleBeginStatus(String saleBeginStatus) {
                this.saleBeginStatus = saleBeginStatus;
            }

            public String getSaleEndDate() {
                return saleEndDate;
            }

            public void setSaleEndDate(String saleEndDate) {
                this.saleEndDate = saleEndDate;
            }

            public String getProtectDate() {
                return protectDate;
            }

            public void setProtectDate(String protectDate) {
                this.protectDate = protectDate;
            }

            public String getSpecialNature() {
                return specialNature;
            }

            public void setSpecialNature(String specialNature) {
                this.specialNature = specialNature;
            }

            public String getIsHaveAir() {
                return isHaveAir;
            }

            public void setIsHaveAir(String isHaveAir) {
                this.isHaveAir = isHaveAir;
            }

            public String getAirUrl() {
                return airUrl;
            }

            public void setAirUrl(String airUrl) {
                this.airUrl = airUrl;
            }

            public String getAirBigUrl() {
                return airBigUrl;
            }

            public void setAirBigUrl(String airBigUrl) {
                this.airBigUrl = airBigUrl;
            }


            /**
             * Reads haveVr, which is declared just below these accessors. Java allows a field to
             * be used before its declaration inside the class body.
             */
            public boolean isHaveVr() {
                return haveVr;
            }

            public void setHaveVr(boolean haveVr) {
                this.haveVr = haveVr;
            }

            /**
             * The boolean behind isHaveVr(). It defaults to false and has no link to any URL field
             * in this class.
             */
            private boolean haveVr;
            /**
             * Returns the int reference price, 0 when never set.
             */
            public int getReferencePrice() {
                return referencePrice;
            }

            public void setReferencePrice(int referencePrice) {
                this.referencePrice = referencePrice;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getPropertyUsage() {
                return propertyUsage;
            }

            public void setPropertyUsage(String propertyUsage) {
                this.propertyUsage = propertyUsage;
            }

            public String getPropertyStatus() {
                return propertyStatus;
            }

            public void setPropertyStatus(String propertyStatus) {
                this.propertyStatus = propertyStatus;
            }
        }

        /**
         * One price row with all fourteen fields held as Strings, including the price bounds. It
         * is Serializable with no declared serialVersionUID, so changing its fields changes the
         * computed id and breaks loading of earlier serialized copies.
         */
        public static class PriceListBean implements Serializable{

            /**
             * id : 957
             * houseInfoId : 113006004
             * propertyUsage : 普通住宅
             * fitment : 精装修
             * huxing : 3室2厅1卫
             * referencePriceLow : 16000
             * referencePriceHigh : 16000
             * bargainTime : 1月21日
             * propertyRight : 产权20年
             * showPrice : 参考总价256万/户
             * unit : 元/平米
             * huXingStr : 3室2厅1卫
             * areaStr : 约160平米
             * saleDate : 12月28日
             */
            private String id;
            private String houseInfoId;
            private String propertyUsage;
            private String fitment;
            /**
             * huxing and huXingStr are separate fields that carry the same text in the sample.
             * Neither is copied from the other here.
             */
            private String huxing;
            /**
             * Price bounds are text. Lexical order differs from numeric order, for example "16000"
             * sorts before "9000".
             */
            private String referencePriceLow;
            private String referencePriceHigh;
            private String bargainTime;
            private String propertyRight;
            /**
             * Ready-made display text. It is not computed from referencePriceLow,
             * referencePriceHigh or areaStr in this class, so updating those leaves it unchanged.
             */
            private String showPrice;
            private String unit;
            private String huXingStr;
            /**
             * Area as display text with its unit, so numeric use needs the number pulled out
             * first.
             */
            private String areaStr;
            private String saleDate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(String houseInfoId) {
                this.houseInfoId = houseInfoId;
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

            public String getHuxing() {
                return huxing;
            }

            public void setHuxing(String huxing) {
                this.huxing = huxing;
            }

            /**
             * Returns the lower bound as stored text, null when unset.
             */
            public String getReferencePriceLow() {
                return referencePriceLow;
            }

            public void setReferencePriceLow(String referencePriceLow) {
                this.referencePriceLow = referencePriceLow;
            }

            public String getReferencePriceHigh() {
                return referencePriceHigh;
            }

            public void setReferencePriceHigh(String referencePriceHigh) {
                this.referencePriceHigh = referencePriceHigh;
            }

            public String getBargainTime() {
                return bargainTime;
            }

            public void setBargainTime(String bargainTime) {
                this.bargainTime = bargainTime;
            }

            public String getPropertyRight() {
                return propertyRight;
            }

            public void setPropertyRight(String propertyRight) {
                this.propertyRight = propertyRight;
            }

            /**
             * Returns the stored display string unchanged.
             */
            public String getShowPrice() {
                return showPrice;
            }

            public void setShowPrice(String showPrice) {
                this.showPrice = showPrice;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getHuXingStr() {
                return huXingStr;
            }

            public void setHuXingStr(String huXingStr) {
                this.huXingStr = huXingStr;
            }

            public String getAreaStr() {
                return areaStr;
            }

            public void setAreaStr(String areaStr) {
                this.areaStr = areaStr;
            }

            public String getSaleDate() {
                return saleDate;
            }

            public void setSaleDate(String saleDate) {
                this.saleDate = saleDate;
            }
        }


        /**
         * Floor-plan container with two levels. Its list holds ListBeanX groups, and each group's
         * own list holds ListBean entries. It is Serializable, so every nested group and entry it
         * reaches must also be serializable for Java serialization to succeed.
         */
        public static class HuXingListBean implements Serializable{
            /**
             * count : 10
             * list : [{}]
             */

            private String count;

            /**
             * Top-level groups of floor plans. It is null until setList runs.
             */
            private List<ListBeanX> list;

            /**
             * Returns the stored count text. For the number of groups actually held, use
             * getList().size() after a null check.
             */
            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            /**
             * Returns the live group list, not a copy.
             */
            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * One group of floor plans, with a usage code in propertyUsage, its text in
             * propertyUsageStr, and the entries in list. The code keeps the code and its text in
             * separate fields and does not map one to the other.
             */
            public static class ListBeanX  implements Serializable{
                /**
                 * propertyUsage : 1
                 */
                private String propertyUsage;
                /**
                 * Entries of this group. The field has the same name as the outer container's list
                 * but a different element type, ListBean rather than ListBeanX.
                 */
                private List<ListBean> list;
                /**
                 * Text set independently of propertyUsage. Changing the code does not update this
                 * string.
                 */
                private String propertyUsageStr;
                public String getPropertyUsageStr() {
                    return propertyUsageStr;
                }

                public void setPropertyUsageStr(String propertyUsageStr) {
                    this.propertyUsageStr = propertyUsageStr;
                }


                public String getPropertyUsage() {
                    return propertyUsage;
                }

                public void setPropertyUsage(String propertyUsage) {
                    this.propertyUsage = propertyUsage;
                }

                /**
                 * Returns the live entry list for this group, or null when unset.
                 */
                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * One floor-plan entry. Every field is a String except lng and lat, which are
                 * doubles, haveVideo, which is a boolean, and videoList. Numbers, flags and sizes
                 * all arrive and leave as text, so any arithmetic or boolean test must parse or
                 * compare strings.
                 */
                public static class ListBean  implements Serializable {
                    /**
                     * id : 4058
                     * estateId : 100033
                     * propertyId : 127531
                     * houseInfoId : 113007004
                     * tag :
                     * countF : 0
                     * countT : 1
                     * countW : 0
                     * minSquare : 149
                     * maxSquare : 160
                     * square : 149-160
                     * propertyLb : 套房
                     * ftwStr : 1套1厅0卫
                     * ftStr : 149 - 160平米
                     * propertyUsageStr : 普通住宅
                     * squareStr : 149-160
                     * imageUrlTb :
                     * propertyTitle :
                     * referencePriceLow : 0
                     * referencePriceHigh : 0
                     * priceStr : 待定
                     * houseImage :
                     * propertyStatus : 1
                     * propertyStatusStr : 待售
                     * dataSources :
                     * newHousePrice :
                     * isHaveVideo : 0
                     * videoOldUrlPath :
                     * videoUrlPath :
                     * videoImageUrlPath : 0
                     * vrEditor : false
                     * buildingType : 0
                     * hRecommendTitle :
                     * address :
                     * fitment : 0
                     * imageCount :
                     * priceTitle :
                     * productModel : 0
                     * direction : 0
                     * lng : 0
                     * lat : 0
                     * haveVideo : true
                     * videoList : [{}]
                     */

                    private String id;
                    /**
                     * departmentId is not in the sample. It reads null until setDepartmentId runs.
                     */
                    private String departmentId;
                    private String estateId;
                    private String propertyId;
                    private String houseInfoId;
                    private String tag;
                    /**
                     * countF, countT and countW are three independent strings. ftwStr below is a
                     * separate field and is not assembled from them here.
                     */
                    private String countF;
                    private String countT;
                    private String countW;
                    private String propertyUsage;
                    /**
                     * minSquare and maxSquare are text bounds. square, ftStr and squareStr are
                     * further separate strings, and none is computed from these two in this class.
                     */
                    private String minSquare;
                    private String maxSquare;
                    private String square;
                    private String propertyLb;
                    private String ftwStr;
                    private String ftStr;
                    private String propertyUsageStr;
                    private String squareStr;
                    private String imageUrl;
                    private String imageUrlTb;
                    private String propertyTitle;
                    /**
                     * Text price bounds, 0 in the sample. priceStr is stored on its own and is not
                     * derived from them here.
                     */
                    private String referencePriceLow;
                    private String referencePriceHigh;
                    private String priceStr;
                    private String houseImage;
                    /**
                     * propertyStatus holds the code and propertyStatusStr the text. The two are
                     * set through separate setters with no mapping between them.
                     */
                    private String propertyStatus;
                    private String propertyStatusStr;

                    /**
                     * Returns the stored department id, or null when it was never set.
                     */
                    public String getDepartmentId() {
                        return departmentId;
                    }

                    public void setDepartmentId(String departmentId) {
                        this.departmentId = departmentId;
                    }

                    /**
                     * Reads dataSources, which is declared just after these accessors. Declaration
                     * order inside a class body does not matter for fields used in methods.
                     */
                    public String getDataSources() {
                        return dataSources;
                    }

                    public void setDataSources(String dataSources) {
                        this.dataSources = dataSources;
                    }
                    private String dataSources;
                    private String newHousePrice;
                    /**
                     * The String flag, "0" in the sample. It is separate from the boolean
                     * haveVideo further down.
                     */
                    private String isHaveVideo;
                    private String videoOldUrlPath;
                    private String videoUrlPath;
                    private String videoImageUrlPath;
                    /**
                     * A String here, though the sample shows false. Callers must compare text, for
                     * example "true".equals(getVrEditor()).
                     */
                    private String vrEditor;
                    private String buildingType;
                    private String hRecommendTitle;
                    private String address;
                    private String fitment;
                    private String imageCount;
                    private String priceTitle;
                    private String productModel;
                    /**
                     * A String in this class but an int in HotNewHouseListBean, so copying between
                     * them needs a conversion.
                     */
                    private String referencePrice;
                    private String unit;
                    private String direction;
                    /**
                     * Primitive coordinates. An unset value reads 0.0, which matches the sample's
                     * 0 and cannot be told apart from a real zero.
                     */
                    private double lng;
                    private double lat;
                    private String vrUrl;
                    private String vrBigUrl;

                    /**
                     * The boolean behind getHaveVideo(). It is independent of the String
                     * isHaveVideo.
                     */
                    private boolean haveVideo;
                    private List<VideoList> videoList;

                    /**
                     * Named getHaveVideo rather than the isHaveVideo() used in the other two
                     * classes, so callers must use this spelling here.
                     */
                    public boolean getHaveVideo() {
                        return haveVideo;
                    }

                    public void setHaveVideo(boolean haveVideo) {
                        this.haveVideo = haveVideo;
                    }
                    /**
                     * Returns the stored video list reference, or null when unset.
                     */
                    public List<VideoList> getVideoList() {
                        return videoList;
                    }

                    public void setVideoList(List<VideoList> videoList) {
                        this.videoList = videoList;
                    }


                    /**
                     * Returns the entry id as text.
                     */
                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getEstateId() {
                        return estateId;
                    }

                    public void setEstateId(String estateId) {
                        this.estateId = estateId;
                    }

                    public String getPropertyId() {
                        return propertyId;
                    }

                    public void setPropertyId(String propertyId) {
                        this.propertyId = propertyId;
                    }

                    public String getHouseInfoId() {
                        return houseInfoId;
                    }

                    public void setHouseInfoId(String houseInfoId) {
                        this.houseInfoId = houseInfoId;
                    }

                    public String getTag() {
                        return tag;
                    }

                    public void setTag(String tag) {
                        this.tag = tag;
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

                    public String getPropertyUsage() {
                        return propertyUsage;
                    }

                    public void setPropertyUsage(String propertyUsage) {
                        this.propertyUsage = propertyUsage;
                    }

                    public String getMinSquare() {
                        return minSquare;
                    }

                    public void setMinSquare(String minSquare) {
                        this.minSquare = minSquare;
                    }

                    public String getMaxSquare() {
                        return maxSquare;
                    }

                    public void setMaxSquare(String maxSquare) {
                        this.maxSquare = maxSquare;
                    }

                    /**
                     * Returns square as stored. It is not rebuilt from minSquare and maxSquare.
                     */
                    public String getSquare() {
                        return square;
                    }

                    public void setSquare(String square) {
                        this.square = square;
                    }

                    public String getPropertyLb() {
                        return propertyLb;
                    }

                    public void setPropertyLb(String propertyLb) {
                        this.propertyLb = propertyLb;
                    }

                    public String getFtwStr() {
                        return ftwStr;
                    }

                    public void setFtwStr(String ftwStr) {
                        this.ftwStr = ftwStr;
                    }

                    public String getFtStr() {
                        return ftStr;
                    }

                    public void setFtStr(String ftStr) {
                        this.ftStr = ftStr;
                    }

                    public String getPropertyUsageStr() {
                        return propertyUsageStr;
                    }

                    public void setPropertyUsageStr(String propertyUsageStr) {
                        this.propertyUsageStr = propertyUsageStr;
                    }

                    public String getSquareStr() {
                        return squareStr;
                    }

                    public void setSquareStr(String squareStr) {
                        this.squareStr = squareStr;
                    }

                    public String getImageUrl() {
                        return imageUrl;
                    }

                    public void setImageUrl(String imageUrl) {
                        this.imageUrl = imageUrl;
                    }

                    public String getImageUrlTb() {
                        return imageUrlTb;
                    }

                    public void setImageUrlTb(String imageUrlTb) {
                        this.imageUrlTb = imageUrlTb;
                    }

                    public String getPropertyTitle() {
                        return propertyTitle;
                    }

                    public void setPropertyTitle(String propertyTitle) {
                        this.propertyTitle = propertyTitle;
                    }

                    public String getReferencePriceLow() {
                        return referencePriceLow;
                    }

                    public void setReferencePriceLow(String referencePriceLow) {
                        this.referencePriceLow = referencePriceLow;
                    }

                    public String getReferencePriceHigh() {
                        return referencePriceHigh;
                    }

                    public void setReferencePriceHigh(String referencePriceHigh) {
                        this.referencePriceHigh = referencePriceHigh;
                    }

                    public String getPriceStr() {
                        return priceStr;
                    }

                    public void setPriceStr(String priceStr) {
                        this.priceStr = priceStr;
                    }

                    public String getHouseImage() {
                        return houseImage;
                    }

                    public void setHouseImage(String houseImage) {
                        this.houseImage = houseImage;
                    }

                    public String getPropertyStatus() {
                        return propertyStatus;
                    }

                    public void setPropertyStatus(String propertyStatus) {
                        this.propertyStatus = propertyStatus;
                    }

                    public String getPropertyStatusStr() {
                        return propertyStatusStr;
                    }

                    public void setPropertyStatusStr(String propertyStatusStr) {
                        this.propertyStatusStr = propertyStatusStr;
                    }


                    public String getNewHousePrice() {
                        return newHousePrice;
                    }

                    public void setNewHousePrice(String newHousePrice) {
                        this.newHousePrice = newHousePrice;
                    }

                    /**
                     * Returns the String flag, not the boolean from getHaveVideo().
                     */
                    public String getIsHaveVideo() {
                        return isHaveVideo;
                    }

                    public void setIsHaveVideo(String isHaveVideo) {
                        this.isHaveVideo = isHaveVideo;
                    }

                    public String getVideoOldUrlPath() {
                        return videoOldUrlPath;
                    }

                    public void setVideoOldUrlPath(String videoOldUrlPath) {
                        this.videoOldUrlPath = videoOldUrlPath;
                    }

                    public String getVideoUrlPath() {
                        return videoUrlPath;
                    }

                    public void setVideoUrlPath(String videoUrlPath) {
                        this.videoUrlPath = videoUrlPath;
                    }

                    public String getVideoImageUrlPath() {
                        return videoImageUrlPath;
                    }

                    public void setVideoImageUrlPath(String videoImageUrlPath) {
                        this.videoImageUrlPath = videoImageUrlPath;
                    }

                    public String getBuildingType() {
                        return buildingType;
                    }

                    public void setBuildingType(String buildingType) {
                        this.buildingType = buildingType;
                    }

                    public String getHRecommendTitle() {
                        return hRecommendTitle;
                    }

                    public void setHRecommendTitle(String hRecommendTitle) {
                        this.hRecommendTitle = hRecommendTitle;
                    }

                    public String getFitment() {
                        return fitment;
                    }

                    public void setFitment(String fitment) {
                        this.fitment = fitment;
                    }

                    public String getPriceTitle() {
                        return priceTitle;
                    }

                    public void setPriceTitle(String priceTitle) {
                        this.priceTitle = priceTitle;
                    }

                    public String getProductModel() {
                        return productModel;
                    }

                    public void setProductModel(String productModel) {
                        this.productModel = productModel;
                    }

                    public String getAddress() {
                        return address;
                    }

                    public void setAddress(String address) {
                        this.address = address;
                    }

                    /**
                     * Returns the reference price as text. It is null unless setReferencePrice was
                     * called.
                     */
                    public String getReferencePrice() {
                        return referencePrice;
                    }

                    public void setReferencePrice(String referencePrice) {
                        this.referencePrice = referencePrice;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    public void setUnit(String unit) {
                        this.unit = unit;
                    }

                    public String getDirection() {
                        return direction;
                    }

                    public void setDirection(String direction) {
                        this.direction = direction;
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

                    public String getVrUrl() {
                        return vrUrl;
                    }

                    public void setVrUrl(String vrUrl) {
                        this.vrUrl = vrUrl;
                    }

                    public String getVrBigUrl() {
                        return vrBigUrl;
                    }

                    public void setVrBigUrl(String vrBigUrl) {
                        this.vrBigUrl = vrBigUrl;
                    }

                    /**
                     * Returns vrEditor as text, not as a boolean.
                     */
                    public String getVrEditor() {
                        return vrEditor;
                    }

                    public void setVrEditor(String vrEditor) {
                        this.vrEditor = vrEditor;
                    }

                    /**
                     * Returns the image count as text. The sample shows it empty, so parse only
                     * after checking for an empty value.
                     */
                    public String getImageCount() {
                        return imageCount;
                    }

                    public void setImageCount(String imageCount) {
                        this.imageCount = imageCount;
                    }


                }
            }
        }
    }
}
