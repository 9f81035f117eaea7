/*
 * Holds a nested, mutable tree of Serializable data holders for one new-house detail record,
 * rooted in a result, msg and data triple. Here data is a DataBean that gathers discount, price,
 * floor-plan, building-image, sharing and detail sub-objects, plus several lists of bean types
 * declared in other packages. Every method here only reads or writes a single field, so nothing
 * validates, converts or derives values, and callers build and read the tree purely through
 * setters and getters. Lists and sub-objects are stored and returned by reference, so mutating a
 * returned list or object changes the bean that holds it.
 */
package com.brarinor.znzf.category.newHouseDetail.bean;

import com.brarinor.znzf.bean.BrokerListBean;
import com.brarinor.znzf.bean.RelatedProjectLookPointBean;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. Neither this class nor any nested class declares a serialVersionUID, so Java
 * derives each one from the class's structure. Adding or removing fields or non-private methods
 * changes that identifier, and instances serialized before such a change then fail to deserialize
 * with InvalidClassException. Unset object fields read as null, int fields as 0 and boolean fields
 * as false.
 */
public class NewHouseInfoBean implements Serializable {

    /**
     * Stored as raw text and never compared or interpreted here. Nothing links it to data, so a
     * caller must inspect it itself and still cope with data being null.
     */
    private String result;
    /**
     * The only link from the root to the payload. It stays null until setData is called, and
     * getData returns the same DataBean reference rather than a copy.
     */
    private DataBean data;
    /**
     * Free text kept alongside result. Like the other fields it is null until set, and no method
     * reads it internally.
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
     * One entry of DataBean.discountList, made of four independent String fields. Nothing parses
     * couponType or newHouseCouponId, so any caller that branches on them compares text, and a
     * field left unset reads as null. It is static, so it can be created and serialized without
     * any enclosing NewHouseInfoBean instance.
     */
    public static class DiscountListBean implements Serializable {
        private String newHouseCouponId;
        private String couponType;
        private String discountText;
        private String couponUrl;

        public String getNewHouseCouponId() {
            return newHouseCouponId;
        }

        public void setNewHouseCouponId(String newHouseCouponId) {
            this.newHouseCouponId = newHouseCouponId;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getDiscountText() {
            return discountText;
        }

        public void setDiscountText(String discountText) {
            this.discountText = discountText;
        }

        public String getCouponUrl() {
            return couponUrl;
        }

        public void setCouponUrl(String couponUrl) {
            this.couponUrl = couponUrl;
        }
    }

    /**
     * Aggregates every section of the payload. It is static nested, so it holds no hidden
     * reference to an outer NewHouseInfoBean, and serializing it alone does not pull the root
     * along. Several fields use BrokerListBean, RelatedProjectLookPointBean, HouseNewHouseBean and
     * UserSubscribeBean. Java serialization writes non-transient fields recursively, so whenever
     * those lists are non-null, both their element types and the List implementations themselves
     * must be serializable, or writeObject throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * Null rather than empty until set, so iterating it directly needs a null check. The same
         * holds for every list field in this class.
         */
        private List<DiscountListBean> discountList;

        private BuildingInfoBean buildingInfo;
        /**
         * Despite the List in its name, this holds a single HuXingListBean object, which in turn
         * carries a count and the actual list of groups.
         */
        private HuXingListBean huXingList;
        /**
         * A primitive boolean, so an explicit false and a value that was never set cannot be told
         * apart. Both read as false through isFlag.
         */
        private boolean flag;
        private ShareInfoVoBean shareInfoVo;
        private NewHouseForDetailBean newHouseForDetail;

        /**
         * Shares its element type with goldDealUserList, but the two are separate references, so
         * setting one leaves the other untouched.
         */
        private List<BrokerListBean> brokerList;
        private String brokerSource;
        /**
         * Held as a String rather than a number and never computed from the size of
         * getRelatedProjectLookPoint, so the two can disagree. Both field names begin with get,
         * which is why their accessors read getGetRelatedProjectLookPointTotal and
         * getGetRelatedProjectLookPoint.
         */
        private String getRelatedProjectLookPointTotal;
        private List<RelatedProjectLookPointBean> getRelatedProjectLookPoint;

        private List<BrokerListBean> goldDealUserList;
        private List<HouseNewHouseBean> hotNewHouseList;

        private List<PriceListBean> priceList;
        /**
         * Shares its element type with guessYouLove. The two lists are independent references, and
         * nothing keeps their contents apart or de-duplicated.
         */
        private List<UserSubscribeBean> cardList;
        private List<UserSubscribeBean> guessYouLove;


        public List<BrokerListBean> getGoldDealUserList() {
            return goldDealUserList;
        }

        public void setGoldDealUserList(List<BrokerListBean> goldDealUserList) {
            this.goldDealUserList = goldDealUserList;
        }

        /**
         * Returns the stored list itself, not a copy. Adding to or clearing the result changes
         * this DataBean's contents, and every list getter in this file behaves the same way.
         */
        public List<DiscountListBean> getDiscountList() {
            return discountList;
        }

        public void setDiscountList(List<DiscountListBean> discountList) {
            this.discountList = discountList;
        }

        public String getBrokerSource() {
            return brokerSource;
        }

        public void setBrokerSource(String brokerSource) {
            this.brokerSource = brokerSource;
        }

        public List<UserSubscribeBean> getCardList() {
            return cardList;
        }

        public void setCardList(List<UserSubscribeBean> cardList) {
            this.cardList = cardList;
        }

        public List<UserSubscribeBean> getGuessYouLove() {
            return guessYouLove;
        }

        public void setGuessYouLove(List<UserSubscribeBean> guessYouLove) {
            this.guessYouLove = guessYouLove;
        }

        public HuXingListBean getHuXingList() {
            return huXingList;
        }

        public void setHuXingList(HuXingListBean huXingList) {
            this.huXingList = huXingList;
        }

        /**
         * Uses the boolean is prefix, so under JavaBeans naming the property pairs with setFlag as
         * flag.
         */
        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public BuildingInfoBean getBuildingInfo() {
            return buildingInfo;
        }

        public void setBuildingInfo(BuildingInfoBean buildingInfo) {
            this.buildingInfo = buildingInfo;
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

        public List<HouseNewHouseBean> getHotNewHouseList() {
            return hotNewHouseList;
        }

        public void setHotNewHouseList(List<HouseNewHouseBean> hotNewHouseList) {
            this.hotNewHouseList = hotNewHouseList;
        }

        public List<BrokerListBean> getBrokerList() {
            return brokerList;
        }

        public void setBrokerList(List<BrokerListBean> brokerList) {
            this.brokerList = brokerList;
        }

        public List<PriceListBean> getPriceList() {
            return priceList;
        }

        public void setPriceList(List<PriceListBean> priceList) {
            this.priceList = priceList;
        }

        /**
         * The double get comes from the field name itself. JavaBeans naming therefore sees a
         * property called getRelatedProjectLookPointTotal, which matches the field.
         */
        public String getGetRelatedProjectLookPointTotal() {
            return getRelatedProjectLookPointTotal;
        }

        public void setGetRelatedProjectLookPointTotal(String getRelatedProjectLookPointTotal) {
            this.getRelatedProjectLookPointTotal = getRelatedProjectLookPointTotal;
        }

        /**
         * Returns the stored list reference. Its size is not reconciled with the separately stored
         * total above.
         */
        public List<RelatedProjectLookPointBean> getGetRelatedProjectLookPoint() {
            return getRelatedProjectLookPoint;
        }

        public void setGetRelatedProjectLookPoint(List<RelatedProjectLookPointBean> getRelatedProjectLookPoint) {
            this.getRelatedProjectLookPoint = getRelatedProjectLookPoint;
        }

        /**
         * One entry of DataBean.priceList. Every field is a String, including price, showPrice,
         * referencePriceLow, referencePriceHigh and bargainTime, so ordering or arithmetic needs
         * parsing by the caller. For example, comparing "900" and "1200" as text puts "900" after
         * "1200". NewHouseForDetailBean declares referencePriceLow and referencePriceHigh as int,
         * so values cannot be copied between the two without conversion.
         */
        public static class PriceListBean implements Serializable {

            private String houseInfoId;
            private String bargainTime;
            /**
             * showPrice, price and priceStr are three unrelated fields. Setting one never updates
             * the others, so whichever a caller displays must be filled explicitly.
             */
            private String showPrice;
            private String priceUnit;
            private String price;
            private String propertyRight;
            private String huxing;
            private String fitment;
            private String propertyUsage;
            private String referencePriceLow;
            private String referencePriceHigh;
            private String unit;
            /**
             * id and houseInfoId are separate values with no relation enforced between them.
             * Setting one does not change the other.
             */
            private String id;
            private String huXingStr;
            private String priceStr;
            private String wdUserId;
            private String areaStr;
            private String saleDate;

            public String getWdUserId() {
                return wdUserId;
            }

            public void setWdUserId(String wdUserId) {
                this.wdUserId = wdUserId;
            }

            /**
             * Reads priceType, which is declared further down. Java resolves fields regardless of
             * where they appear in the class body.
             */
            public String getPriceType() {
                return priceType;
            }

            public void setPriceType(String priceType) {
                this.priceType = priceType;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Placed after its accessors. Moving it changes nothing at runtime, because Java
             * resolves member references independently of declaration order.
             */
            private String priceType;

            /**
             * A String kept separately from priceType. Neither is checked against a fixed set of
             * values here.
             */
            private String type;


            public String getPriceStr() {
                return priceStr;
            }

            public void setPriceStr(String priceStr) {
                this.priceStr = priceStr;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPriceUnit() {
                return priceUnit;
            }

            public void setPriceUnit(String priceUnit) {
                this.priceUnit = priceUnit;
            }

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
         * The main detail section. It mixes String, int and boolean fields: referencePriceLow and
         * referencePriceHigh are ints here, while other beans in this file use Strings for fields
         * of the same names. Several flags exist in two forms, a boolean and a String with a
         * similar name. Each has its own accessors, so writing one form never updates the other.
         */
        public static class NewHouseForDetailBean implements Serializable {

            /**
             * Returns the empty string rather than null when no setter has been called, because of
             * the field initialiser. Passing null to the setter still stores null.
             */
            public String getProjectAdavertageImg() {
                return projectAdavertageImg;
            }

            public void setProjectAdavertageImg(String projectAdavertageImg) {
                this.projectAdavertageImg = projectAdavertageImg;
            }

            public String getProjectSupportingImg() {
                return projectSupportingImg;
            }

            public void setProjectSupportingImg(String projectSupportingImg) {
                this.projectSupportingImg = projectSupportingImg;
            }

            public String getProjectScaleImg() {
                return projectScaleImg;
            }

            public void setProjectScaleImg(String projectScaleImg) {
                this.projectScaleImg = projectScaleImg;
            }

            /**
             * These three fields start as the empty string, while every other String here starts
             * as null. Java deserialization restores them from the stream without re-running these
             * initialisers, so a null that was written out comes back as null.
             */
            private String projectAdavertageImg = "";
            private String projectSupportingImg = "";
            private String projectScaleImg = "";

            public String getElId() {
                return elId;
            }

            public void setElId(String elId) {
                this.elId = elId;
            }

            /**
             * Kept as opaque text, with no format or length check in the accessors.
             */
            private String elId;
            private String houseInfoType;

            public String getHouseInfoType() {
                return houseInfoType;
            }

            public void setHouseInfoType(String houseInfoType) {
                this.houseInfoType = houseInfoType;
            }

            /**
             * The field and its getter share the name isFollow, which Java allows because fields
             * and methods live in separate namespaces. The setter drops the is prefix, so
             * JavaBeans naming calls the property follow.
             */
            private boolean isFollow;

            public boolean isFollow() {
                return isFollow;
            }

            /**
             * Assigns the parameter to the field directly. The parameter is named follow, so no
             * this qualifier is needed to tell them apart.
             */
            public void setFollow(boolean follow) {
                isFollow = follow;
            }

            public String getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(String houseInfoId) {
                this.houseInfoId = houseInfoId;
            }

            /**
             * Declared after its accessors, which has no runtime effect. It is independent of
             * estateId and jjpHouseInfoId, and nothing checks that any of them match.
             */
            private String houseInfoId;

            private String estateId;

            private String title;
            private String recommendTitle;
            private String houseTitle;
            private String saleBeginDate;
            private String saleBeginStr;
            private String saleEndDate;
            private String protectDate;
            private String saleBeginStatus;
            private String tag;
            private String hTag;
            private String preCard;
            private String bargainTime;
            private String address;
            private String bigPicUrl;
            private String smallPicUrl;
            private String fitment;
            private String propertyUsage;
            /**
             * A primitive int, so an unset value and a real 0 both read as 0. Nothing checks it
             * against referencePriceHigh, so a low above the high is accepted as stored.
             */
            private int referencePriceLow;
            private String areaName;
            private String cityId;
            private String areaId;
            private String plateId;
            private String plateName;
            private String priceType;
            private String buildingType;
            private String volumeRate;
            private String greenRate;
            private String propertyFee;
            private String preCardForHuXing;
            private String fitmentForHuXing;
            /**
             * Stored as text, and no date parsing or ordering check is applied to this or any of
             * the other date-like fields here.
             */
            private String kaiPanTime;
            private String jiaoFangTime;
            private String coverSquare;
            private String buildSquare;
            private String equityYearList;
            private String equityYear;
            private String ownerName;
            private String propertyOverview;
            private String propertyCompany;
            /**
             * lng and lat are Strings. A caller that needs coordinates must parse them and handle
             * null or malformed text itself.
             */
            private String lng;
            private String lat;
            private String estateAddress;
            private String imageUrl;
            private String imageCount;
            /**
             * A String, unlike the boolean haveVr and haveVideo below, so its values are whatever
             * text was stored.
             */
            private String isHaveAir;
            private String airUrl;
            private String airBigUrl;
            /**
             * Two boolean fields sit next to String fields with similar meanings. isHaveVideo()
             * reads the boolean haveVideo, while getIsHaveVideo() reads the String isHaveVideo, so
             * setting one leaves the other unchanged.
             */
            private boolean haveVr;
            private boolean haveVideo;
            private String vrUrl;
            private String vrBigUrl;
            private String isHaveVideo;
            private String buildType;
            private String planHu;
            private String parkNumber;
            private String parkRate;
            private String specialNature;
            private String productAdvantage;
            private String degreeStatus;
            private String mapUrl;
            private String store;
            private String education;
            private String supermarket;
            private String hospital;
            private String bank;
            private String park;
            private String dataSources;
            private String jjpHouseInfoId;
            private String propertyType;
            /**
             * These are two separate boolean fields. isUseRobot() returns useRobot, while
             * isIsUseRobot() and setIsUseRobot() handle the field isUseRobot. A caller that calls
             * setIsUseRobot(true) and then reads isUseRobot() gets false.
             */
            private boolean isUseRobot;
            private boolean useRobot;
            /**
             * Also an int with a default of 0, and not validated against referencePriceLow.
             */
            private int referencePriceHigh;
            /**
             * Holds elements of the VideoList type. It is null until set, and the getter returns
             * the stored reference.
             */
            private List<VideoList> videoList;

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
             * Under JavaBeans introspection, a name whose first two letters after get are both
             * capitals keeps its capitalisation. The property therefore appears as HTag, while the
             * field is hTag.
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
             * Returns the primitive int, so a caller cannot distinguish a price that was never set
             * from a real zero.
             */
            public int getReferencePriceLow() {
                return referencePriceLow;
            }

            public void setReferencePriceLow(int referencePriceLow) {
                this.referencePriceLow = referencePriceLow;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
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
             * Boolean getter for haveVr. It has no connection to vrUrl or vrBigUrl, so a true
             * value does not guarantee those URLs are set.
             */
            public boolean isHaveVr() {
                return haveVr;
            }

            public void setHaveVr(boolean haveVr) {
                this.haveVr = haveVr;
            }

            /**
             * Reads the boolean haveVideo, not the String isHaveVideo that getIsHaveVideo returns.
             * JavaBeans naming sees these as two properties, haveVideo and isHaveVideo.
             */
            public boolean isHaveVideo() {
                return haveVideo;
            }

            public void setHaveVideo(boolean haveVideo) {
                this.haveVideo = haveVideo;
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
             * Returns the String field isHaveVideo. It is never derived from the boolean
             * haveVideo.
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

            public String getDataSources() {
                return dataSources;
            }

            public void setDataSources(String dataSources) {
                this.dataSources = dataSources;
            }

            public String getJjpHouseInfoId() {
                return jjpHouseInfoId;
            }

            public void setJjpHouseInfoId(String jjpHouseInfoId) {
                this.jjpHouseInfoId = jjpHouseInfoId;
            }

            /**
             * The doubled is prefix comes from the field name isUseRobot. JavaBeans naming
             * therefore sees a property isUseRobot, separate from the useRobot property below.
             */
            public boolean isIsUseRobot() {
                return isUseRobot;
            }

            public void setIsUseRobot(boolean isUseRobot) {
                this.isUseRobot = isUseRobot;
            }

            public String getPropertyType() {
                return propertyType;
            }

            public void setPropertyType(String propertyType) {
                this.propertyType = propertyType;
            }

            /**
             * Reads the useRobot field. Despite the method name, it does not touch the field
             * called isUseRobot.
             */
            public boolean isUseRobot() {
                return useRobot;
            }

            public void setUseRobot(boolean useRobot) {
                this.useRobot = useRobot;
            }

            /**
             * Returns the stored list reference, which is null when setVideoList was never called.
             */
            public List<VideoList> getVideoList() {
                return videoList;
            }

            public void setVideoList(List<VideoList> videoList) {
                this.videoList = videoList;
            }
        }

        /**
         * Six independent String fields with no URL or length validation. link, hideLink and
         * miniProgramLink are stored separately, so filling one does not fill the others, and each
         * unset field reads as null.
         */
        public static class ShareInfoVoBean implements Serializable {

            private String title;
            private String content;
            private String picUrl;
            private String link;
            private String hideLink;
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

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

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

            public String getMiniProgramLink() {
                return miniProgramLink;
            }

            public void setMiniProgramLink(String miniProgramLink) {
                this.miniProgramLink = miniProgramLink;
            }
        }

        /**
         * A building image with its pixel-size fields and a list of tags. imgWidth and imgHeight
         * are ints defaulting to 0, so any caller that divides by them must handle a bean whose
         * size was never set.
         */
        public static class BuildingInfoBean implements Serializable {

            private String houseInfoId;
            private String imgUrl;
            /**
             * Kept as int, unlike the String left and top values in each tag. Relating tag
             * positions to these dimensions requires parsing on the caller's side.
             */
            private int imgWidth;
            private int imgHeight;

            public String getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(String houseInfoId) {
                this.houseInfoId = houseInfoId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getImgWidth() {
                return imgWidth;
            }

            public void setImgWidth(int imgWidth) {
                this.imgWidth = imgWidth;
            }

            public int getImgHeight() {
                return imgHeight;
            }

            public void setImgHeight(int imgHeight) {
                this.imgHeight = imgHeight;
            }

            /**
             * Declared before its field, which has no runtime effect. It returns the stored tag
             * list reference, or null if none was set.
             */
            public List<ListBeanXX> getImgTags() {
                return imgTags;
            }

            public void setImgTags(List<ListBeanXX> imgTags) {
                this.imgTags = imgTags;
            }

            private List<ListBeanXX> imgTags;

            /**
             * One tag on the building image. Like its enclosing BuildingInfoBean, this class
             * implements Serializable.
             */
            public static class ListBeanXX implements Serializable {

                /**
                 * Every field of a tag is a String, including left, top and topStorey. Positional
                 * or numeric use needs parsing, and a value that was never set arrives as null
                 * rather than 0.
                 */
                private String id;
                private String left;
                private String top;
                private String buildingType;
                private String cell;
                private String topStorey;
                private String tagName;
                private String remark;
                private String status;
                /**
                 * Null until set. Each element is a Propertys id and uid pair.
                 */
                private List<Propertys> propertys;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTagName() {
                    return tagName;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getLeft() {
                    return left;
                }

                public void setLeft(String left) {
                    this.left = left;
                }

                public String getTop() {
                    return top;
                }

                public void setTop(String top) {
                    this.top = top;
                }

                public String getBuildingType() {
                    return buildingType;
                }

                public void setBuildingType(String buildingType) {
                    this.buildingType = buildingType;
                }

                public String getCell() {
                    return cell;
                }

                public void setCell(String cell) {
                    this.cell = cell;
                }

                public String getTopStorey() {
                    return topStorey;
                }

                public void setTopStorey(String topStorey) {
                    this.topStorey = topStorey;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                /**
                 * Returns the stored list reference, so edits through it change this tag.
                 */
                public List<Propertys> getPropertys() {
                    return propertys;
                }

                public void setPropertys(List<Propertys> propertys) {
                    this.propertys = propertys;
                }

            }

            /**
             * An id/uid pair attached to a ListBeanXX tag. Both are Strings with no relation
             * enforced between them, and like ListBeanXX this class implements
             * Serializable.
             */
            public static class Propertys implements Serializable {

                /**
                 * Both fields start as null and are set independently.
                 */
                private String id;
                private String uid;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }
            }
        }

        /**
         * Wraps the floor-plan groups. count is an int stored on its own and never computed from
         * list.size(). For example, a bean with count 5 and a list of 2 groups keeps both values
         * as given.
         */
        public static class HuXingListBean implements Serializable {

            private int count;
            /**
             * Each element is a group keyed by a property-usage value. The list is null until set.
             */
            private List<ListBeanX> list;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * One group of floor-plan entries. The group's propertyUsage and propertyUsageStr are
             * separate from the same-named fields on each ListBean inside it, and nothing enforces
             * that an item's value matches its group's.
             */
            public static class ListBeanX implements Serializable {

                private String propertyUsage;
                private String propertyUsageStr;
                /**
                 * Returns and stores a reference with no copying or filtering. An entry whose
                 * propertyUsage differs from the group's value is kept as is.
                 */
                private List<ListBean> list;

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

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * One floor-plan entry. Numeric-looking values such as minSquare, maxSquare,
                 * square, referencePriceLow, referencePriceHigh, newHousePrice and referencePrice
                 * are Strings, while countF, countT, countW, haveVr and imageCount are ints that
                 * default to 0. Callers therefore parse the String values and treat the int zeros
                 * as possibly unset.
                 */
                public static class ListBean implements Serializable {

                    private String id;
                    private String estateId;
                    private String propertyId;
                    private String houseInfoId;
                    private String tag;
                    /**
                     * Three independent int counts, all 0 until set. No check rejects negative
                     * values.
                     */
                    private int countF;
                    private int countT;
                    private int countW;
                    private String propertyUsage;
                    /**
                     * minSquare and maxSquare are Strings with no min-not-above-max check.
                     * Comparing them as text would rank "95" above "120", so ordering requires
                     * numeric parsing first.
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
                    private String referencePriceLow;
                    private String referencePriceHigh;
                    private String priceStr;
                    private String houseImage;
                    private String propertyStatus;
                    private String propertyStatusStr;
                    private String dataSources;
                    private String newHousePrice;
                    /**
                     * A String here, kept apart from the boolean haveVideo further down.
                     * isHaveVideo() reads the boolean, and getIsHaveVideo() reads this String.
                     */
                    private String isHaveVideo;
                    private String videoOldUrlPath;
                    private String videoUrlPath;
                    private String videoImageUrlPath;
                    private String buildingType;
                    private String hRecommendTitle;
                    private String fitment;
                    private String priceTitle;
                    private String productModel;
                    private String address;


                    private String referencePrice;
                    private String unit;
                    private String direction;
                    private String lng;
                    private String lat;
                    private String vrUrl;
                    /**
                     * An int here, while NewHouseForDetailBean stores haveVr as a boolean. Moving
                     * the value between the two beans requires an explicit conversion.
                     */
                    private int haveVr;
                    private boolean haveVideo;
                    private String vrBigUrl;
                    private String vrEditor;
                    private int imageCount;
                    private String cityId;
                    private String plateName;
                    private String areaName;
                    private String estateName;
                    private String propertyPicId;
                    /**
                     * Declared with a wildcard, so through the getter a caller can read elements
                     * only as Object and can add nothing but null. setVideoList accepts a list of
                     * any element type.
                     */
                    private List<?> videoList;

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

                    public int getCountF() {
                        return countF;
                    }

                    public void setCountF(int countF) {
                        this.countF = countF;
                    }

                    public int getCountT() {
                        return countT;
                    }

                    public void setCountT(int countT) {
                        this.countT = countT;
                    }

                    public int getCountW() {
                        return countW;
                    }

                    public void setCountW(int countW) {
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

                    public String getDataSources() {
                        return dataSources;
                    }

                    public void setDataSources(String dataSources) {
                        this.dataSources = dataSources;
                    }

                    public String getNewHousePrice() {
                        return newHousePrice;
                    }

                    public void setNewHousePrice(String newHousePrice) {
                        this.newHousePrice = newHousePrice;
                    }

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

                    /**
                     * Because the two letters after get are capitals, JavaBeans introspection
                     * reports the property as HRecommendTitle, while the field is hRecommendTitle.
                     */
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

                    public String getVrUrl() {
                        return vrUrl;
                    }

                    public void setVrUrl(String vrUrl) {
                        this.vrUrl = vrUrl;
                    }

                    /**
                     * Returns the int, so 0 covers both an explicit zero and a value that was
                     * never set.
                     */
                    public int getHaveVr() {
                        return haveVr;
                    }

                    public void setHaveVr(int haveVr) {
                        this.haveVr = haveVr;
                    }

                    public boolean isHaveVideo() {
                        return haveVideo;
                    }

                    public void setHaveVideo(boolean haveVideo) {
                        this.haveVideo = haveVideo;
                    }

                    public String getVrBigUrl() {
                        return vrBigUrl;
                    }

                    public void setVrBigUrl(String vrBigUrl) {
                        this.vrBigUrl = vrBigUrl;
                    }

                    public String getVrEditor() {
                        return vrEditor;
                    }

                    public void setVrEditor(String vrEditor) {
                        this.vrEditor = vrEditor;
                    }

                    /**
                     * An int count, stored as given and not tied to any image list in this class.
                     */
                    public int getImageCount() {
                        return imageCount;
                    }

                    public void setImageCount(int imageCount) {
                        this.imageCount = imageCount;
                    }

                    public String getCityId() {
                        return cityId;
                    }

                    public void setCityId(String cityId) {
                        this.cityId = cityId;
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

                    public String getEstateName() {
                        return estateName;
                    }

                    public void setEstateName(String estateName) {
                        this.estateName = estateName;
                    }

                    public String getPropertyPicId() {
                        return propertyPicId;
                    }

                    public void setPropertyPicId(String propertyPicId) {
                        this.propertyPicId = propertyPicId;
                    }

                    /**
                     * Returns the wildcard-typed reference as stored, or null if setVideoList was
                     * never called.
                     */
                    public List<?> getVideoList() {
                        return videoList;
                    }

                    public void setVideoList(List<?> videoList) {
                        this.videoList = videoList;
                    }
                }
            }
        }

    }
}
