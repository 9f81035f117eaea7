/*
 * Mutable data holders for one building detail payload: an envelope of result and msg strings
 * around a DataBean, which groups one NewHouseForDetailBean, one ShareInfoVoBean and lists of
 * HotNewHouseListBean, HuXingListBean, BrokerListBean and PriceListBean entries. No method
 * computes or checks anything. Each getter returns its field as stored and each setter overwrites
 * it, so whatever fills the object graph decides every value. Object and list fields stay null,
 * and numeric or boolean fields stay 0, 0.0 or false, until set. Readers must guard against null
 * at every level, starting with getData. No call order is needed, since the setters are
 * independent.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class does not implement Serializable, so writing an instance of it, or of DataBean,
 * with an ObjectOutputStream fails with NotSerializableException; only NewHouseForDetailBean can
 * be serialized that way on its own.
 */
public class BuildingsDetailInfo {
    /**
     * result
     */
    private String result;
    /**
     * msg
     */
    private String msg;
    /**
     * data
     */
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * The result is null both when setData was never called and after setData(null), and callers
     * cannot tell these cases apart.
     */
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
     * DataBean is a static nested class, so it can be created without an enclosing
     * BuildingsDetailInfo; the same holds for each class nested inside it.
     */
    public static class DataBean {
        /**
         * flag
         */
        private boolean flag;
        /**
         * newHouseForDetail
         */
        private NewHouseForDetailBean newHouseForDetail;

        /**
         * shareInfoVo is null until setShareInfoVo is called, so code that builds share content
         * from it must check for null first.
         */
        private ShareInfoVoBean shareInfoVo;

        /**
         * hotNewHouseList
         */
        private List<HotNewHouseListBean> hotNewHouseList;
        /**
         * huXingList
         */
        private List<HuXingListBean> huXingList;
        /**
         * brokerList
         */
        private List<BrokerListBean> brokerList;
        /**
         * priceList
         */
        private List<PriceListBean> priceList;

        public void setShareInfoVo(ShareInfoVoBean shareInfoVo) {
            this.shareInfoVo = shareInfoVo;
        }

        public ShareInfoVoBean getShareInfoVo() {
            return shareInfoVo;
        }

        /**
         * The getter uses the is prefix because flag is a primitive boolean, so JavaBeans
         * introspection reports the property as flag.
         */
        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public NewHouseForDetailBean getNewHouseForDetail() {
            return newHouseForDetail;
        }

        /**
         * The setter replaces the whole detail object; no field of the previous object is merged
         * into the new one.
         */
        public void setNewHouseForDetail(NewHouseForDetailBean newHouseForDetail) {
            this.newHouseForDetail = newHouseForDetail;
        }


        public List<HotNewHouseListBean> getHotNewHouseList() {
            return hotNewHouseList;
        }

        public void setHotNewHouseList(List<HotNewHouseListBean> hotNewHouseList) {
            this.hotNewHouseList = hotNewHouseList;
        }

        public List<HuXingListBean> getHuXingList() {
            return huXingList;
        }

        public void setHuXingList(List<HuXingListBean> huXingList) {
            this.huXingList = huXingList;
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
         * ShareInfoVoBean holds five independent strings. None is checked for format, so link,
         * miniProgramLink or picUrl may be empty or malformed, and each reader must handle that.
         */
        public static class ShareInfoVoBean {
            private String title;
            private String miniProgramLink;
            private String content;
            private String picUrl;
            private String link;

            /**
             * miniProgramLink and link are stored separately, and nothing here chooses between
             * them or falls back from one to the other.
             */
            public String getMiniProgramLink() {
                return miniProgramLink;
            }

            public void setMiniProgramLink(String miniProgramLink) {
                this.miniProgramLink = miniProgramLink;
            }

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
        }

        /**
         * NewHouseForDetailBean can be serialized alone because all its fields are String, int,
         * double or boolean. It declares no serialVersionUID, so the JVM derives one from the
         * class shape. Adding, removing or retyping a field therefore makes previously serialized
         * bytes unreadable.
         */
        public static class NewHouseForDetailBean implements Serializable {

            /**
             * houseInfoId and estateId are ints here, while HotNewHouseListBean keeps estateId as
             * a String. Matching an estate across the two types needs a conversion such as
             * Integer.parseInt, which throws NumberFormatException on non-numeric text.
             */
            private int houseInfoId;
            private int estateId;
            private String title;
            private String recommendTitle;
            private String houseTitle;
            /**
             * saleBeginDate, saleBeginStr and saleBeginStatus are three separate Strings. None is
             * parsed as a date here, so they may disagree, and any date logic must parse
             * saleBeginDate itself.
             */
            private String saleBeginDate;
            private String saleBeginStr;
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
             * The two reference prices are plain ints with no check that referencePriceLow is at
             * most referencePriceHigh. Both read 0 when never set, so a 0 cannot be told apart
             * from a missing price.
             */
            private int referencePriceLow;
            private int referencePriceHigh;
            private String areaName;
            private String buildingType;
            private String volumeRate;
            private String greenRate;
            private String propertyFee;
            private String preCardForHuXing;
            private String fitmentForHuXing;
            /**
             * kaiPanTime and jiaoFangTime are raw Strings with no date parsing and no ordering
             * check between them.
             */
            private String kaiPanTime;
            private String jiaoFangTime;
            private String coverSquare;
            private String buildSquare;
            /**
             * equityYearList is a single String even though its name ends in List. equityYear is
             * stored separately and is not picked from it.
             */
            private String equityYearList;
            private String equityYear;
            private String ownerName;
            private String propertyOverview;
            private String propertyCompany;
            /**
             * lng and lat default to 0.0, so an unset location reads as the point 0.0, 0.0 instead
             * of null; code that places a marker must decide for itself whether that pair means no
             * location.
             */
            private double lng;
            private double lat;
            private String estateAddress;
            private String imageUrl;
            /**
             * imageCount is stored separately from imageUrl, and nothing keeps the two consistent.
             */
            private int imageCount;
            /**
             * isHaveAir and isHaveVideo are Strings rather than booleans, so tests on them are
             * string comparisons, and a null value must be handled before calling equals on it.
             */
            private String isHaveAir;
            private String isHaveVideo;
            private String buildType;
            /**
             * planHu, parkNumber and parkRate are Strings, so any count or ratio in them must be
             * parsed before arithmetic, and non-numeric text will make that parsing fail.
             */
            private String planHu;
            private String parkNumber;
            private String parkRate;
            /**
             * haveVr is a public field with no getter or setter, so it is read and written
             * directly and starts false; JavaBeans introspection does not report it as a property.
             */
            public boolean haveVr;

            public int getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(int houseInfoId) {
                this.houseInfoId = houseInfoId;
            }

            public int getEstateId() {
                return estateId;
            }

            public void setEstateId(int estateId) {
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
             * Because the accessors are named getHTag and setHTag, JavaBeans introspection names
             * this property HTag, keeping both capitals, rather than hTag like the field.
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

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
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

            public int getImageCount() {
                return imageCount;
            }

            public void setImageCount(int imageCount) {
                this.imageCount = imageCount;
            }

            public String getIsHaveAir() {
                return isHaveAir;
            }

            public void setIsHaveAir(String isHaveAir) {
                this.isHaveAir = isHaveAir;
            }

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
             * vrUrl, like haveVr, is a public field without accessors. Its position after the
             * methods has no effect in Java, and it stays null until assigned.
             */
            public String vrUrl;
        }


        /**
         * HuXingListBean declares no members of its own, so every field and accessor of a
         * huXingList entry comes from HouseTypeBase.
         */
        public static class HuXingListBean extends HouseTypeBase{

        }

        /**
         * HotNewHouseListBean is a flat summary entry that, unlike NewHouseForDetailBean, does not
         * implement Serializable. Its values are independent, so changing one never updates
         * another.
         */
        public static class HotNewHouseListBean {

            private String estateId;
            private String estateName;
            private String address;
            private String estateAddress;
            private String bigPicUrl;
            private String smallPicUrl;
            /**
             * price and rentPrice are Strings kept apart from their units in priceUnit and
             * rentPriceUnit. A displayed price must join value and unit itself, since nothing here
             * formats them.
             */
            private String price;
            private String rentPrice;
            private String length;
            private String plateName;
            private String areaName;
            /**
             * houseInfoId is an int while estateId in the same entry is a String, so the two
             * identifiers need different handling when compared or passed on.
             */
            private int houseInfoId;
            private String recommendTitle;
            private double lng;
            private double lat;
            private String priceType;
            private String priceStrTwo;
            private String priceUnit;
            private String rentPriceUnit;
            /**
             * These int reference prices follow the same rule as in NewHouseForDetailBean: there
             * is no ordering check, and each reads 0 when unset.
             */
            private int referencePriceLow;
            private int referencePriceHigh;
            /**
             * distance is stored as given and is not computed from lng and lat, so it can disagree
             * with the coordinates in the same entry.
             */
            private String distance;
            private String priceInfo;
            private String houseInfoAddress;
            private String tag;
            private String isHaveAir;
            private String isHaveVideo;
            /**
             * squareList is one String, not a List, so any per-item values inside it must be split
             * by the reader.
             */
            private String squareList;
            private String enshrineLogId;
            private String propertyType;
            private String propertyUsage;
            private String propertyStatus;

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


            public int getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(int houseInfoId) {
                this.houseInfoId = houseInfoId;
            }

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

            public String getIsHaveAir() {
                return isHaveAir;
            }

            public void setIsHaveAir(String isHaveAir) {
                this.isHaveAir = isHaveAir;
            }

            public String getIsHaveVideo() {
                return isHaveVideo;
            }

            public void setIsHaveVideo(String isHaveVideo) {
                this.isHaveVideo = isHaveVideo;
            }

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
        }

        /**
         * PriceListBean keeps minPrice, maxPrice and showPrice as separate Strings. showPrice is
         * not derived from the other two, so setting minPrice or maxPrice leaves showPrice
         * unchanged.
         */
        public static class PriceListBean {
            /**
             * propertyUsage and propertyStatus share their names with fields of
             * HotNewHouseListBean, but nothing here links a price entry to a hot list entry.
             */
            private String propertyUsage;
            private String propertyStatus;
            private String minPrice;
            private String maxPrice;
            private String showPrice;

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

            public String getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public String getMaxPrice() {
                return maxPrice;
            }

            public void setMaxPrice(String maxPrice) {
                this.maxPrice = maxPrice;
            }

            public String getShowPrice() {
                return showPrice;
            }

            public void setShowPrice(String showPrice) {
                this.showPrice = showPrice;
            }
        }
    }
}
