/*
 * Models a nested response for one estate's detail: a result and msg pair wrapping a DataBean. The
 * DataBean groups the estate's own attributes, a broker, a title and link block, nearby and
 * neighbouring communities, rent and sale listings, and price change figures. Every class is a
 * plain holder with a getter and setter per field, and no method reads one field to compute
 * another, so any rule about how the parts agree lies with whoever fills them. Each class
 * implements Serializable, so writing the root walks the whole tree. Lists and child objects are
 * stored and returned by reference and never copied.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import java.io.Serializable;
import java.util.List;

public class EstateDetailBean implements Serializable {

    /**
     * Kept as a String, not a boolean or number; this class never inspects it, so deciding success
     * from result and msg is left to the caller.
     */
    private String result;
    private String msg;
    /**
     * Stays null until setData is called, so calling getData().getEstate() on a response without
     * data throws NullPointerException.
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
     * Groups everything for one estate page. Every reference field defaults to null and each
     * double to 0.0. Java serialization also writes each non-null field, so every element placed
     * in these lists, and every HouseBean inside the listing beans, must itself be serializable,
     * or writing fails with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private EstateBean estate;
        /**
         * Refers to the top-level RandomBrokerVoBean in this package, not to a nested class.
         */
        private RandomBrokerVoBean randomBrokerVo;
        /**
         * Holds a title, text, image and link block in the nested JsmapBean below; nothing in this
         * class fills it.
         */
        private JsmapBean jsmap;
        /**
         * nearbyCommunity and neighborhoodList are two separate lists with different element
         * types; nothing keeps their contents in step or checks for the same community appearing
         * in both.
         */
        private List<NearbyCommunityBean> nearbyCommunity;
        private List<Neighborhood> neighborhoodList;
        /**
         * Rent and sale listings use two distinct classes of identical shape, so one cannot be
         * assigned to the other, even though both hold a HouseBean list and a count.
         */
        private RentPropertyListBean rentPropertyList;
        private SalePropertyListBean salePropertyList;
        /**
         * Typed as DataBean itself, so this field can hold a whole nested copy of the same
         * structure, including that copy's own estatePriceFloat. Serializing the outer bean writes
         * the nested one too; a bean that refers to itself is written once, because Java
         * serialization records repeated objects as back-references.
         */
        private DataBean estatePriceFloat;
        /**
         * A String, not a boolean, so callers compare text; NearbyCommunityBean carries a field of
         * the same name for each nearby estate.
         */
        private String isOldEstate;
        /**
         * This class only stores and returns the CommunityInfo list exactly as it was given.
         */
        private List<CommunityInfo> communityInfo;
        /**
         * priceFloating and priceYearFloating are primitive doubles, so an absent value reads as
         * 0.0 and cannot be told apart from a real zero change. Nothing here keeps them consistent
         * with estatePriceFloat.
         */
        private double priceFloating;
        private double priceYearFloating;
        /**
         * Held by reference like the other lists, and null until set.
         */
        private List<DepartmentListBean> departmentList;

        public EstateBean getEstate() {
            return estate;
        }

        public void setEstate(EstateBean estate) {
            this.estate = estate;
        }

        public RandomBrokerVoBean getRandomBrokerVo() {
            return randomBrokerVo;
        }

        public void setRandomBrokerVo(RandomBrokerVoBean randomBrokerVo) {
            this.randomBrokerVo = randomBrokerVo;
        }

        public JsmapBean getJsmap() {
            return jsmap;
        }

        public void setJsmap(JsmapBean jsmap) {
            this.jsmap = jsmap;
        }

        public List<NearbyCommunityBean> getNearbyCommunity() {
            return nearbyCommunity;
        }

        public void setNearbyCommunity(List<NearbyCommunityBean> nearbyCommunity) {
            this.nearbyCommunity = nearbyCommunity;
        }

        public List<Neighborhood> getNeighborhoodList() {
            return neighborhoodList;
        }

        public void setNeighborhoodList(List<Neighborhood> neighborhoodList) {
            this.neighborhoodList = neighborhoodList;
        }

        public RentPropertyListBean getRentPropertyList() {
            return rentPropertyList;
        }

        public void setRentPropertyList(RentPropertyListBean rentPropertyList) {
            this.rentPropertyList = rentPropertyList;
        }

        public SalePropertyListBean getSalePropertyList() {
            return salePropertyList;
        }

        public void setSalePropertyList(SalePropertyListBean salePropertyList) {
            this.salePropertyList = salePropertyList;
        }

        /**
         * Returns the nested DataBean, which may be null, or even this same object if it was set
         * that way, so walking the chain needs its own stop condition.
         */
        public DataBean getEstatePriceFloat() {
            return estatePriceFloat;
        }

        public void setEstatePriceFloat(DataBean estatePriceFloat) {
            this.estatePriceFloat = estatePriceFloat;
        }

        public String getIsOldEstate() {
            return isOldEstate;
        }

        public void setIsOldEstate(String isOldEstate) {
            this.isOldEstate = isOldEstate;
        }

        public List<CommunityInfo> getCommunityInfo() {
            return communityInfo;
        }

        public void setCommunityInfo(List<CommunityInfo> communityInfo) {
            this.communityInfo = communityInfo;
        }

        /**
         * Returns 0.0 when the value was never set, because the field is a primitive.
         */
        public double getPriceFloating() {
            return priceFloating;
        }

        public void setPriceFloating(double priceFloating) {
            this.priceFloating = priceFloating;
        }

        public double getPriceYearFloating() {
            return priceYearFloating;
        }

        public void setPriceYearFloating(double priceYearFloating) {
            this.priceYearFloating = priceYearFloating;
        }

        public List<DepartmentListBean> getDepartmentList() {
            return departmentList;
        }

        public void setDepartmentList(List<DepartmentListBean> departmentList) {
            this.departmentList = departmentList;
        }

        /**
         * Estate attributes as delivered. Nearly all are Strings, including counts, rates, fees
         * and areas, so any arithmetic needs the caller to parse them and handle null or
         * non-numeric text. Only lat and lng are numeric, and follow and subscribe are booleans.
         */
        public static class EstateBean implements Serializable {

            private String dateOrBuilt;
            private String developers;
            private String ownership;
            private String propertyCompany;
            /**
             * A list of PicUrlBean entries, each an id and url pair. emptyPicUrl below is a
             * separate single String, and nothing here chooses between them.
             */
            private List<PicUrlBean> picUrl;
            private String estateAddr;
            private String estateInfo;
            private String estateName;
            /**
             * lat and lng are boxed Doubles, so they stay null until set; unboxing a null one, as
             * in getLat() * 2, throws NullPointerException.
             */
            private Double lat;
            private Double lng;
            private String airFee;
            private String airWay;
            private String buildingTypes;
            private String carportProportion;
            private String communicationEquipment;
            private String emptyPicUrl;
            private String environment;
            /**
             * estateId, id and elId are three independent String fields; no code here derives one
             * from another or checks that they match.
             */
            private String estateId;
            private String familyStructure;
            private String floorSpace;
            private String greeningRate;
            private String houseTotal;
            private String id;
            private String openTime;
            private String parkingFee;
            private String parkingSpace;
            private String plotRatio;
            /**
             * A primitive boolean defaulting to false, so a bean whose setFollow was never called
             * reads as not followed.
             */
            private boolean follow;
            private String dealTotal;
            /**
             * strAvgPrice, governmentPriceStr and referenceAveragePrice are separate text prices;
             * none is computed from another here.
             */
            private String strAvgPrice;
            private String governmentPriceStr;
            private String features;
            /**
             * Like follow, this defaults to false when never set.
             */
            private boolean subscribe;
            private String referenceAveragePrice;
            private String governmentPolicyUrl;
            private String elId;
            private String totalBuilding;
            /**
             * A String here, while EstateDealListBean keeps its totalFloor as an int, so values
             * moving between the two need conversion, for example parsing "18" to 18.
             */
            private String totalFloor;
            private String projectTotalArea;
            private String propertyFee;
            private String powerWay;
            private String powerFee;
            private String waterWay;
            private String waterFee;
            private String propertyPhone;
            private String rubbishFee;

            public String getDateOrBuilt() {
                return dateOrBuilt;
            }

            public void setDateOrBuilt(String dateOrBuilt) {
                this.dateOrBuilt = dateOrBuilt;
            }

            public String getDevelopers() {
                return developers;
            }

            public void setDevelopers(String developers) {
                this.developers = developers;
            }

            public String getOwnership() {
                return ownership;
            }

            public void setOwnership(String ownership) {
                this.ownership = ownership;
            }

            public String getPropertyCompany() {
                return propertyCompany;
            }

            public void setPropertyCompany(String propertyCompany) {
                this.propertyCompany = propertyCompany;
            }

            public List<PicUrlBean> getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(List<PicUrlBean> picUrl) {
                this.picUrl = picUrl;
            }

            public String getEstateAddr() {
                return estateAddr;
            }

            public void setEstateAddr(String estateAddr) {
                this.estateAddr = estateAddr;
            }

            public String getEstateInfo() {
                return estateInfo;
            }

            public void setEstateInfo(String estateInfo) {
                this.estateInfo = estateInfo;
            }

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            /**
             * Returns the boxed value, which may be null, so check it before unboxing.
             */
            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }

            public String getAirFee() {
                return airFee;
            }

            public void setAirFee(String airFee) {
                this.airFee = airFee;
            }

            public String getAirWay() {
                return airWay;
            }

            public void setAirWay(String airWay) {
                this.airWay = airWay;
            }

            public String getBuildingTypes() {
                return buildingTypes;
            }

            public void setBuildingTypes(String buildingTypes) {
                this.buildingTypes = buildingTypes;
            }

            public String getCarportProportion() {
                return carportProportion;
            }

            public void setCarportProportion(String carportProportion) {
                this.carportProportion = carportProportion;
            }

            public String getCommunicationEquipment() {
                return communicationEquipment;
            }

            public void setCommunicationEquipment(String communicationEquipment) {
                this.communicationEquipment = communicationEquipment;
            }

            public String getEmptyPicUrl() {
                return emptyPicUrl;
            }

            public void setEmptyPicUrl(String emptyPicUrl) {
                this.emptyPicUrl = emptyPicUrl;
            }

            public String getEnvironment() {
                return environment;
            }

            public void setEnvironment(String environment) {
                this.environment = environment;
            }

            public String getEstateId() {
                return estateId;
            }

            public void setEstateId(String estateId) {
                this.estateId = estateId;
            }

            public String getFamilyStructure() {
                return familyStructure;
            }

            public void setFamilyStructure(String familyStructure) {
                this.familyStructure = familyStructure;
            }

            public String getFloorSpace() {
                return floorSpace;
            }

            public void setFloorSpace(String floorSpace) {
                this.floorSpace = floorSpace;
            }

            public String getGreeningRate() {
                return greeningRate;
            }

            public void setGreeningRate(String greeningRate) {
                this.greeningRate = greeningRate;
            }

            public String getHouseTotal() {
                return houseTotal;
            }

            public void setHouseTotal(String houseTotal) {
                this.houseTotal = houseTotal;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOpenTime() {
                return openTime;
            }

            public void setOpenTime(String openTime) {
                this.openTime = openTime;
            }

            public String getParkingFee() {
                return parkingFee;
            }

            public void setParkingFee(String parkingFee) {
                this.parkingFee = parkingFee;
            }

            public String getParkingSpace() {
                return parkingSpace;
            }

            public void setParkingSpace(String parkingSpace) {
                this.parkingSpace = parkingSpace;
            }

            public String getPlotRatio() {
                return plotRatio;
            }

            public void setPlotRatio(String plotRatio) {
                this.plotRatio = plotRatio;
            }

            /**
             * Boolean getters use the is prefix, so bean tooling sees the property names as follow
             * and subscribe.
             */
            public boolean isFollow() {
                return follow;
            }

            /**
             * Changes only this object; nothing here reports the change anywhere else.
             */
            public void setFollow(boolean follow) {
                this.follow = follow;
            }

            public String getDealTotal() {
                return dealTotal;
            }

            public void setDealTotal(String dealTotal) {
                this.dealTotal = dealTotal;
            }

            public String getStrAvgPrice() {
                return strAvgPrice;
            }

            public void setStrAvgPrice(String strAvgPrice) {
                this.strAvgPrice = strAvgPrice;
            }

            public String getGovernmentPriceStr() {
                return governmentPriceStr;
            }

            public void setGovernmentPriceStr(String governmentPriceStr) {
                this.governmentPriceStr = governmentPriceStr;
            }

            public String getFeatures() {
                return features;
            }

            public void setFeatures(String features) {
                this.features = features;
            }

            public boolean isSubscribe() {
                return subscribe;
            }

            public void setSubscribe(boolean subscribe) {
                this.subscribe = subscribe;
            }

            public String getReferenceAveragePrice() {
                return referenceAveragePrice;
            }

            public void setReferenceAveragePrice(String referenceAveragePrice) {
                this.referenceAveragePrice = referenceAveragePrice;
            }

            public String getGovernmentPolicyUrl() {
                return governmentPolicyUrl;
            }

            public void setGovernmentPolicyUrl(String governmentPolicyUrl) {
                this.governmentPolicyUrl = governmentPolicyUrl;
            }

            public String getElId() {
                return elId;
            }

            public void setElId(String elId) {
                this.elId = elId;
            }

            public String getTotalBuilding() {
                return totalBuilding;
            }

            public void setTotalBuilding(String totalBuilding) {
                this.totalBuilding = totalBuilding;
            }

            public String getTotalFloor() {
                return totalFloor;
            }

            public void setTotalFloor(String totalFloor) {
                this.totalFloor = totalFloor;
            }

            public String getProjectTotalArea() {
                return projectTotalArea;
            }

            public void setProjectTotalArea(String projectTotalArea) {
                this.projectTotalArea = projectTotalArea;
            }

            public String getPropertyFee() {
                return propertyFee;
            }

            public void setPropertyFee(String propertyFee) {
                this.propertyFee = propertyFee;
            }

            public String getPowerWay() {
                return powerWay;
            }

            public void setPowerWay(String powerWay) {
                this.powerWay = powerWay;
            }

            public String getPowerFee() {
                return powerFee;
            }

            public void setPowerFee(String powerFee) {
                this.powerFee = powerFee;
            }

            public String getWaterWay() {
                return waterWay;
            }

            public void setWaterWay(String waterWay) {
                this.waterWay = waterWay;
            }

            public String getWaterFee() {
                return waterFee;
            }

            public void setWaterFee(String waterFee) {
                this.waterFee = waterFee;
            }

            public String getPropertyPhone() {
                return propertyPhone;
            }

            public void setPropertyPhone(String propertyPhone) {
                this.propertyPhone = propertyPhone;
            }

            public String getRubbishFee() {
                return rubbishFee;
            }

            public void setRubbishFee(String rubbishFee) {
                this.rubbishFee = rubbishFee;
            }
        }

        /**
         * One neighbouring community entry, with every field kept as text. The class defines no
         * equals or hashCode, so two entries with the same communityId and neighborhoodId are
         * still unequal objects, and a list can hold both.
         */
        public static class Neighborhood implements Serializable {

            /**
             * governmentPrice and governmentPriceStr are stored independently; setting one leaves
             * the other unchanged.
             */
            private String governmentPrice;
            private String averagePrice;
            private String averagePriceUnit;
            /**
             * rentNumber and saleNumber are counts kept as text, so they must be parsed before a
             * numeric comparison: as strings, "9" sorts after "12".
             */
            private String rentNumber;
            private String saleNumber;
            private String propertyImg;
            private String governmentPriceStr;
            private String communityName;
            private String communityId;
            private String neighborhoodId;
            private String neighborhoodName;

            public String getGovernmentPrice() {
                return governmentPrice;
            }

            public void setGovernmentPrice(String governmentPrice) {
                this.governmentPrice = governmentPrice;
            }

            public String getAveragePrice() {
                return averagePrice;
            }

            public void setAveragePrice(String averagePrice) {
                this.averagePrice = averagePrice;
            }

            public String getAveragePriceUnit() {
                return averagePriceUnit;
            }

            public void setAveragePriceUnit(String averagePriceUnit) {
                this.averagePriceUnit = averagePriceUnit;
            }

            public String getRentNumber() {
                return rentNumber;
            }

            public void setRentNumber(String rentNumber) {
                this.rentNumber = rentNumber;
            }

            public String getSaleNumber() {
                return saleNumber;
            }

            public void setSaleNumber(String saleNumber) {
                this.saleNumber = saleNumber;
            }

            public String getPropertyImg() {
                return propertyImg;
            }

            public void setPropertyImg(String propertyImg) {
                this.propertyImg = propertyImg;
            }

            public String getGovernmentPriceStr() {
                return governmentPriceStr;
            }

            public void setGovernmentPriceStr(String governmentPriceStr) {
                this.governmentPriceStr = governmentPriceStr;
            }

            public String getCommunityName() {
                return communityName;
            }

            public void setCommunityName(String communityName) {
                this.communityName = communityName;
            }

            public String getCommunityId() {
                return communityId;
            }

            public void setCommunityId(String communityId) {
                this.communityId = communityId;
            }

            public String getNeighborhoodId() {
                return neighborhoodId;
            }

            public void setNeighborhoodId(String neighborhoodId) {
                this.neighborhoodId = neighborhoodId;
            }

            public String getNeighborhoodName() {
                return neighborhoodName;
            }

            public void setNeighborhoodName(String neighborhoodName) {
                this.neighborhoodName = neighborhoodName;
            }
        }

        /**
         * Pairs a listing list with a separate count string. Nothing keeps count equal to
         * list.size(), so a list of 5 may sit beside a count of "40" if those are the values that
         * were set.
         */
        public static class RentPropertyListBean implements Serializable {

            private List<HouseBean> list;
            private String count;

            /**
             * Returns the stored list itself, so adding to it or clearing it changes this bean's
             * contents.
             */
            public List<HouseBean> getList() {
                return list;
            }

            /**
             * Stores the given reference, null included, so later changes to the caller's list
             * show up here.
             */
            public void setList(List<HouseBean> list) {
                this.list = list;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }

        /**
         * Same shape as RentPropertyListBean but a separate type, so code that handles both must
         * either be written twice or work on the lists directly.
         */
        public static class SalePropertyListBean implements Serializable {

            private List<HouseBean> list;
            private String count;

            public List<HouseBean> getList() {
                return list;
            }

            public void setList(List<HouseBean> list) {
                this.list = list;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }

        /**
         * A nearby estate card. referenceAveragePrice and averagePrice are separate strings, and
         * haveVr and haveVideo are primitives that default to false.
         */
        public static class NearbyCommunityBean implements Serializable {

            private String referenceAveragePrice;
            private String strHousInfo;
            private String picUrl;
            private String estateName;
            private String averagePrice;
            private boolean haveVr;
            private boolean haveVideo;
            /**
             * A String, unlike haveVr and haveVideo, so its getter getIsOldEstate returns text
             * rather than a boolean.
             */
            private String isOldEstate;
            /**
             * The nearby estate's id as text; no code here ties it to the main estate's EstateBean
             * id.
             */
            private String id;

            public String getReferenceAveragePrice() {
                return referenceAveragePrice;
            }

            public void setReferenceAveragePrice(String referenceAveragePrice) {
                this.referenceAveragePrice = referenceAveragePrice;
            }

            public String getStrHousInfo() {
                return strHousInfo;
            }

            public void setStrHousInfo(String strHousInfo) {
                this.strHousInfo = strHousInfo;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            public String getAveragePrice() {
                return averagePrice;
            }

            public void setAveragePrice(String averagePrice) {
                this.averagePrice = averagePrice;
            }

            public boolean isHaveVr() {
                return haveVr;
            }

            public void setHaveVr(boolean haveVr) {
                this.haveVr = haveVr;
            }

            public boolean isHaveVideo() {
                return haveVideo;
            }

            public void setHaveVideo(boolean haveVideo) {
                this.haveVideo = haveVideo;
            }

            public String getIsOldEstate() {
                return isOldEstate;
            }

            public void setIsOldEstate(String isOldEstate) {
                this.isOldEstate = isOldEstate;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }


        /**
         * Holds a title, content, image URL, link and miniProgramLink as plain text; no field is
         * checked or built from another.
         */
        public static class JsmapBean implements Serializable {

            private String title;
            private String content;
            private String imgUrl;
            /**
             * link and miniProgramLink are kept side by side, and neither falls back to the other
             * when null.
             */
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
