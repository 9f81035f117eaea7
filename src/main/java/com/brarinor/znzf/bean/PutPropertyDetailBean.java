/*
 * Holds the detail of one listed property as plain serializable data. PutPropertyDetailBean pairs
 * one PutPropertyBean with two lists of ImageListBean, and each ImageListBean groups PicListBean
 * entries under a type string. Every method here only stores or returns a value. None computes,
 * validates, copies or converts anything, so fields stay null, 0 or false until a setter fills
 * them. Almost every property field is a String, including prices, areas, dates, counts and yes/no
 * flags, so parsing and checking fall to callers. No call order is needed: setters may run in any
 * order and any number of times, and each call overwrites the last value.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The three fields are independent, so setting the property leaves both picture lists untouched,
 * and the reverse. No serialVersionUID is declared here or in the nested classes, so Java derives
 * one from each class's structure. Adding, removing or retyping a field changes that id, and
 * instances serialized before the change then fail to deserialize.
 */
public class PutPropertyDetailBean implements Serializable {
    /**
     * The property record itself; null until setPutProperty is called.
     */
    private PutPropertyBean putProperty;
    /**
     * enclosureList and imageList share the element type ImageListBean and differ only in which
     * field holds them; each element carries its own type string and picture list.
     */
    private List<ImageListBean> enclosureList;
    private List<ImageListBean> imageList;

    /**
     * Returns the stored reference, so changes made through the returned object show up in this
     * holder.
     */
    public PutPropertyBean getPutProperty() {
        return putProperty;
    }

    /**
     * The parameter name differs from the field, so plain assignment reaches the field without
     * this; passing null clears it.
     */
    public void setPutProperty(PutPropertyBean putPropertyBean) {
        putProperty = putPropertyBean;
    }

    /**
     * Returns the list itself, not a copy, so adding or removing entries through it changes this
     * bean's contents.
     */
    public List<ImageListBean> getEnclosureList() {
        return enclosureList;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list are seen
     * here too.
     */
    public void setEnclosureList(List<ImageListBean> enclosureList) {
        this.enclosureList = enclosureList;
    }

    /**
     * Same sharing rule as getEnclosureList: the live list is returned, or null if never set.
     */
    public List<ImageListBean> getImageList() {
        return imageList;
    }

    /**
     * Stores the given reference; null is accepted and makes getImageList return null.
     */
    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    /**
     * Static nested class, so it can be created without a PutPropertyDetailBean;
     * PutPropertyRequestBean holds one directly as its vo field. It carries the descriptive, user,
     * sales, ownership and mortgage fields of one property, each read and written through its own
     * accessor pair.
     */
    public static class PutPropertyBean implements Serializable{

        /**
         * id, propertyId and usersId are three separate identifiers with no link kept between them
         * here; changing one never updates another.
         */
        private String id;
        /**
         * voice and voiceLength are stored side by side but independently; nothing checks that a
         * length is present when voice is set.
         */
        private String voice;
        private String floor;
        /**
         * Each of the four room image fields is a single String that this class neither splits nor
         * checks, and they are kept apart from picIds and imageMap.
         */
        private String bedRoomImage;// 卧室approIds
        private String guestRoomImage;// 客厅approIds
        private String cookImage;// 厨卫approIds
        private String saloonImage;
        private String voiceLength;
        /**
         * regDate, modDate, callDate and pocRegDate are plain text with no enforced format, so
         * comparing or sorting them needs parsing by the caller.
         */
        private String regDate;
        private String giftFurniture;
        private String propertyId;
        private String fitment;// 装修情况
        private String facilities;// 配套设施
        private String scenery;// 周边环境
        private String usersId;
        private String usersPhone;
        /**
         * valid and isValid are two separate fields with their own accessors, getValid and
         * getIsValid; setting one leaves the other as it was.
         */
        private String valid;
        private String estateName;
        private String type;
        private String sex;
        private String isfile;
        /**
         * countF, countT, countW and countY are kept as text. Nothing here ensures they hold
         * digits, so a null or non-numeric value reaches whoever parses them.
         */
        private String countF;
        private String countT;
        private String countW;
        private String countY;
        private String callDate;
        private String modDate;
        private String description;
        private String propertyAddress;
        /**
         * areaId/areaName and cityId/cityName are stored as independent pairs; setting an id does
         * not fill or clear the matching name.
         */
        private String areaId;
        private String areaName;
        private String cityId;
        private String cityName;
        /**
         * Read through isElevator, which returns this String, and there is no getElevator.
         * java.beans.Introspector treats an is prefix as a getter only for boolean, so code that
         * discovers properties that way finds only the setter for elevator.
         */
        private String elevator;//电梯
        /**
         * updatePhone and captcha are plain text carried with the record; this class does not
         * compare or verify them.
         */
        private String updatePhone;
        private String captcha;
        /**
         * propertyUsage, strPropertyUsage, use and strUse are four independent fields. Nothing
         * here keeps them in step, so code that shows or sends usage must pick the one it means.
         */
        private String propertyUsage;//房屋用途
        private String buildingAge;//楼龄
        private String admissionTime;//入学时间
        private String insideSquare;//使用面积
        /**
         * userType, estateStatus and salesType are free text; no set of allowed values is defined
         * in this class.
         */
        private String userType;
        private String estateStatus;
        private String salesType;
        private String strPropertyUsage;//显示的房屋用途
        private String use;//默认房屋用途
        private String originalPurchase;// 购买房屋是原产权人
        private String purchaseSharedArea;// 购买共有面积
        private String strUse;//后台返回的房屋用途
        private String isListed;// 是否挂牌
        private String usufruct;// 是否有挂牌

        /**
         * The flag-like fields from here on are Strings rather than booleans, so each can be null,
         * empty or any text, and their accepted values are not fixed here.
         */
        private String houseStructure;// 房屋户型结构
        private String fixedParkingSpace;// 是否有固定停车位
        private String estateYears;// 是否是小区年限
        private String coOwnership;// 是否共有产权
        private String degreeOccupancy;// 建筑的入住程度五分30小区时间
        private String realtyMaintenanceFund;// 是否有物业费
        /**
         * Separate from realtyMaintenanceFund, so setting an amount does not set that field.
         */
        private String mgtPrice;// 物业费
        private String pocRegDate;// 权证时间
        private String selfHouse;// 自有非唯一住房
        private String registeredResidence;// 是否是两年唯一

        /**
         * ownership, ownershipInfo and ownershipGetway are independent text fields with their own
         * accessor pairs.
         */
        private String ownership;// 房主身份
        private String ownershipInfo;// 权证时间
        private String ownershipGetway;// 权证来源

        /**
         * The mortgage fields are all text. mortgageTermStart and mortgageTermEnd are set
         * separately, and nothing checks that the end follows the start or that amounts are
         * numeric.
         */
        private String mortgageType;// 抵押种类
        private String mortgagee;// 抵押权人
        private String mortgageTermStart;// 抵押权期限
        private String mortgageTermEnd;
        private String mortgagePrice;// 抵押金额
        private String outstandingAmount;// 月偿还额度
        private String mortgageSurplusTerm;// 抵押剩余期限
        private String selfDeedRedemption;// 有无结婚证
        private String lesseePurchase;// 有无承租权买卖合同

        /**
         * Holds UploadImgResultBean.Data elements, a different element type from the ImageListBean
         * lists on the outer class; the list reference is stored and returned as is.
         */
        private List<UploadImgResultBean.Data> imageMap;
        /**
         * The sales fields are independent of usersId, usersPhone and usersName, so setting one
         * group leaves the other unchanged.
         */
        private String salesId;//用户ID
        private String salesPhone;
        private String salesDepartment;
        private String salesName;
        private String salesPhoto;

        private String direction;
        /**
         * The only int field in the class, so an unset value reads 0 rather than null, and callers
         * cannot tell an explicit 0 from a value never set.
         */
        private int entrust;
        /**
         * square, price and rentPrice are text, so decimals or stray characters pass through
         * unchecked; arithmetic on them needs parsing first.
         */
        private String square;
        private String price;
        private String rentPrice;
        private String usersName;
        /**
         * Kept apart from usersId and salesId; no method here relates them.
         */
        private String priorityUserId;

        /**
         * picIds, imgCount and picCount are separate text fields; nothing keeps the counts equal
         * to the number of ids or to the size of imageMap.
         */
        private String picIds;
        private String school;//对口学校
        private String roomNo;
        private String isNewVersion;
        private String building;
        private String isValid;
        private String imgCount;
        private String genre;
        private String picCount;

        /**
         * Each accessor below reads or replaces exactly one field, with no checks, defaults or
         * side effects; accessor order does not follow field order, so find them by name.
         */
        public String getPriorityUserId() {
            return priorityUserId;
        }

        public void setPriorityUserId(String priorityUserId) {
            this.priorityUserId = priorityUserId;
        }

        public String getUse() {
            return use;
        }

        public void setUse(String use) {
            this.use = use;
        }

        public String getStrUse() {
            return strUse;
        }

        public void setStrUse(String strUse) {
            this.strUse = strUse;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getEstateStatus() {
            return estateStatus;
        }

        public void setEstateStatus(String estateStatus) {
            this.estateStatus = estateStatus;
        }

        public String getSalesType() {
            return salesType;
        }

        public void setSalesType(String salesType) {
            this.salesType = salesType;
        }

        public String getStrPropertyUsage() {
            return strPropertyUsage;
        }

        public void setStrPropertyUsage(String strPropertyUsage) {
            this.strPropertyUsage = strPropertyUsage;
        }

        /**
         * Returns the String value, possibly null; despite the is prefix it is not a boolean test.
         */
        public String isElevator() {
            return elevator;
        }

        public void setElevator(String elevator) {
            this.elevator = elevator;
        }

        public String getOriginalPurchase() {
            return originalPurchase;
        }

        public void setOriginalPurchase(String originalPurchase) {
            this.originalPurchase = originalPurchase;
        }

        public String getPurchaseSharedArea() {
            return purchaseSharedArea;
        }

        public void setPurchaseSharedArea(String purchaseSharedArea) {
            this.purchaseSharedArea = purchaseSharedArea;
        }

        public String getIsListed() {
            return isListed;
        }

        public void setIsListed(String isListed) {
            this.isListed = isListed;
        }

        public String getUsufruct() {
            return usufruct;
        }

        public void setUsufruct(String usufruct) {
            this.usufruct = usufruct;
        }

        public String getPicIds() {
            return picIds;
        }

        public void setPicIds(String picIds) {
            this.picIds = picIds;
        }

        /**
         * Returns 0 when setEntrust was never called.
         */
        public int getEntrust() {
            return entrust;
        }

        public void setEntrust(int entrust) {
            this.entrust = entrust;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getAdmissionTime() {
            return admissionTime;
        }

        public void setAdmissionTime(String admissionTime) {
            this.admissionTime = admissionTime;
        }

        public String getBuildingAge() {
            return buildingAge;
        }

        public void setBuildingAge(String buildingAge) {
            this.buildingAge = buildingAge;
        }

        public String getInsideSquare() {
            return insideSquare;
        }

        public void setInsideSquare(String insideSquare) {
            this.insideSquare = insideSquare;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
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

        public String getIsfile() {
            return isfile;
        }

        public void setIsfile(String isfile) {
            this.isfile = isfile;
        }

        public String getUpdatePhone() {
            return updatePhone;
        }

        public void setUpdatePhone(String updatePhone) {
            this.updatePhone = updatePhone;
        }

        public String getCaptcha() {
            return captcha;
        }

        public void setCaptcha(String captcha) {
            this.captcha = captcha;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public String getPicCount() {
            return picCount;
        }

        public void setPicCount(String picCount) {
            this.picCount = picCount;
        }

        public String getIsNewVersion() {
            return isNewVersion;
        }

        public void setIsNewVersion(String isNewVersion) {
            this.isNewVersion = isNewVersion;
        }

        public String getBuilding() {
            return building;
        }

        public void setBuilding(String building) {
            this.building = building;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getPropertyUsage() {
            return propertyUsage;
        }

        public void setPropertyUsage(String propertyUsage) {
            this.propertyUsage = propertyUsage;
        }

        public String getImgCount() {
            return imgCount;
        }

        public void setImgCount(String imgCount) {
            this.imgCount = imgCount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


        public String getSalesPhone() {
            return salesPhone;
        }

        public void setSalesPhone(String salesPhone) {
            this.salesPhone = salesPhone;
        }

        public String getRentPrice() {
            return rentPrice;
        }

        public void setRentPrice(String rentPrice) {
            this.rentPrice = rentPrice;
        }

        public String getEstateName() {
            return estateName;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUsersId() {
            return usersId;
        }

        public void setUsersId(String usersId) {
            this.usersId = usersId;
        }

        public String getPropertyAddress() {
            return propertyAddress;
        }

        public void setPropertyAddress(String propertyAddress) {
            this.propertyAddress = propertyAddress;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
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

        public String getCountY() {
            return countY;
        }

        public void setCountY(String countY) {
            this.countY = countY;
        }

        public String getSquare() {
            return square;
        }

        public void setSquare(String square) {
            this.square = square;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUsersName() {
            return usersName;
        }

        public void setUsersName(String usersName) {
            this.usersName = usersName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getCallDate() {
            return callDate;
        }

        public void setCallDate(String callDate) {
            this.callDate = callDate;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public String getModDate() {
            return modDate;
        }

        public void setModDate(String modDate) {
            this.modDate = modDate;
        }

        public String getSaloonImage() {
            return saloonImage;
        }

        public void setSaloonImage(String saloonImage) {
            this.saloonImage = saloonImage;
        }

        public String getBedRoomImage() {
            return bedRoomImage;
        }

        public void setBedRoomImage(String bedRoomImage) {
            this.bedRoomImage = bedRoomImage;
        }

        public String getGuestRoomImage() {
            return guestRoomImage;
        }

        public void setGuestRoomImage(String guestRoomImage) {
            this.guestRoomImage = guestRoomImage;
        }

        public String getCookImage() {
            return cookImage;
        }

        public void setCookImage(String cookImage) {
            this.cookImage = cookImage;
        }

        public String getVoiceLength() {
            return voiceLength;
        }

        public void setVoiceLength(String voiceLength) {
            this.voiceLength = voiceLength;
        }

        public String getSalesId() {
            return salesId;
        }

        public void setSalesId(String salesId) {
            this.salesId = salesId;
        }

        public String getSalesName() {
            return salesName;
        }

        public void setSalesName(String salesName) {
            this.salesName = salesName;
        }

        public String getSalesPhoto() {
            return salesPhoto;
        }

        public void setSalesPhoto(String salesPhoto) {
            this.salesPhoto = salesPhoto;
        }

        public String getSalesDepartment() {
            return salesDepartment;
        }

        public void setSalesDepartment(String salesDepartment) {
            this.salesDepartment = salesDepartment;
        }

        /**
         * Reads isValid, not valid; getValid reads the other field.
         */
        public String getIsValid() {
            return isValid;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        /**
         * Returns the live list, so edits through it change this bean.
         */
        public List<UploadImgResultBean.Data> getImageMap() {
            return imageMap;
        }

        public void setImageMap(List<UploadImgResultBean.Data> imageMap) {
            this.imageMap = imageMap;
        }

        public String getUsersPhone() {
            return usersPhone;
        }

        public void setUsersPhone(String usersPhone) {
            this.usersPhone = usersPhone;
        }

        public String getFitment() {
            return fitment;
        }

        public void setFitment(String fitment) {
            this.fitment = fitment;
        }

        public String getFacilities() {
            return facilities;
        }

        public void setFacilities(String facilities) {
            this.facilities = facilities;
        }

        public String getScenery() {
            return scenery;
        }

        public void setScenery(String scenery) {
            this.scenery = scenery;
        }

        public String getHouseStructure() {
            return houseStructure;
        }

        public void setHouseStructure(String houseStructure) {
            this.houseStructure = houseStructure;
        }

        public String getFixedParkingSpace() {
            return fixedParkingSpace;
        }

        public void setFixedParkingSpace(String fixedParkingSpace) {
            this.fixedParkingSpace = fixedParkingSpace;
        }

        public String getGiftFurniture() {
            return giftFurniture;
        }

        public void setGiftFurniture(String giftFurniture) {
            this.giftFurniture = giftFurniture;
        }

        public String getEstateYears() {
            return estateYears;
        }

        public void setEstateYears(String estateYears) {
            this.estateYears = estateYears;
        }

        public String getCoOwnership() {
            return coOwnership;
        }

        public void setCoOwnership(String coOwnership) {
            this.coOwnership = coOwnership;
        }

        public String getDegreeOccupancy() {
            return degreeOccupancy;
        }

        public void setDegreeOccupancy(String degreeOccupancy) {
            this.degreeOccupancy = degreeOccupancy;
        }

        public String getRealtyMaintenanceFund() {
            return realtyMaintenanceFund;
        }

        public void setRealtyMaintenanceFund(String realtyMaintenanceFund) {
            this.realtyMaintenanceFund = realtyMaintenanceFund;
        }

        public String getMgtPrice() {
            return mgtPrice;
        }

        public void setMgtPrice(String mgtPrice) {
            this.mgtPrice = mgtPrice;
        }

        public String getPocRegDate() {
            return pocRegDate;
        }

        public void setPocRegDate(String pocRegDate) {
            this.pocRegDate = pocRegDate;
        }

        public String getSelfHouse() {
            return selfHouse;
        }

        public void setSelfHouse(String selfHouse) {
            this.selfHouse = selfHouse;
        }

        public String getOwnershipGetway() {
            return ownershipGetway;
        }

        public void setOwnershipGetway(String ownershipGetway) {
            this.ownershipGetway = ownershipGetway;
        }

        public String getRegisteredResidence() {
            return registeredResidence;
        }

        public void setRegisteredResidence(String registeredResidence) {
            this.registeredResidence = registeredResidence;
        }

        public String getLesseePurchase() {
            return lesseePurchase;
        }

        public void setLesseePurchase(String lesseePurchase) {
            this.lesseePurchase = lesseePurchase;
        }

        public String getOwnership() {
            return ownership;
        }

        public void setOwnership(String ownership) {
            this.ownership = ownership;
        }

        public String getOwnershipInfo() {
            return ownershipInfo;
        }

        public void setOwnershipInfo(String ownershipInfo) {
            this.ownershipInfo = ownershipInfo;
        }

        public String getMortgageType() {
            return mortgageType;
        }

        public void setMortgageType(String mortgageType) {
            this.mortgageType = mortgageType;
        }

        public String getMortgagee() {
            return mortgagee;
        }

        public void setMortgagee(String mortgagee) {
            this.mortgagee = mortgagee;
        }

        public String getMortgageTermStart() {
            return mortgageTermStart;
        }

        public void setMortgageTermStart(String mortgageTermStart) {
            this.mortgageTermStart = mortgageTermStart;
        }

        public String getMortgageTermEnd() {
            return mortgageTermEnd;
        }

        public void setMortgageTermEnd(String mortgageTermEnd) {
            this.mortgageTermEnd = mortgageTermEnd;
        }

        public String getMortgagePrice() {
            return mortgagePrice;
        }

        public void setMortgagePrice(String mortgagePrice) {
            this.mortgagePrice = mortgagePrice;
        }

        public String getOutstandingAmount() {
            return outstandingAmount;
        }

        public void setOutstandingAmount(String outstandingAmount) {
            this.outstandingAmount = outstandingAmount;
        }

        public String getMortgageSurplusTerm() {
            return mortgageSurplusTerm;
        }

        public void setMortgageSurplusTerm(String mortgageSurplusTerm) {
            this.mortgageSurplusTerm = mortgageSurplusTerm;
        }

        public String getSelfDeedRedemption() {
            return selfDeedRedemption;
        }

        public void setSelfDeedRedemption(String selfDeedRedemption) {
            this.selfDeedRedemption = selfDeedRedemption;
        }

        /**
         * Reads valid, which is independent of isValid.
         */
        public String getValid() {
            return valid;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }
    }

    /**
     * Static nested group of pictures under one type string; it is the element type of both
     * enclosureList and imageList.
     */
    public static class ImageListBean implements Serializable{
        private String type;
        /**
         * Held by reference and null until set, so callers iterating it should expect null as well
         * as an empty list.
         */
        private List<PicListBean> picList;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        /**
         * One picture entry: identifiers, full and small image addresses, status, check fields,
         * and the isNewAdd and newImgType markers, each set on its own.
         */
        public static class PicListBean implements Serializable{

            private String id;
            private String version;
            /**
             * Independent of the enclosing ImageListBean and of PutPropertyBean.id; nothing ties
             * them together here.
             */
            private String putPropertyId;
            /**
             * imageType and newImgType are separate fields; setting one does not change the other.
             */
            private String imageType;
            /**
             * imageUrl and smallPicUrl are set independently, so either can be null while the
             * other is filled.
             */
            private String imageUrl;
            private String smallPicUrl;
            /**
             * Primitive boolean, so an unset status reads false.
             */
            private boolean status;
            private String regDate;
            private String modDate;
            /**
             * version and versionNo are two separate text fields with their own accessors.
             */
            private String versionNo;
            /**
             * checkStatus, checkUsersId and checkDate are plain text set one by one; no method
             * updates them together.
             */
            private String checkStatus;
            private String checkUsersId;
            private String checkDate;

            /**
             * The field name starts with is, but its accessors are isNewAdd and setNewAdd, so
             * JavaBeans-style introspection sees a property named newAdd. It defaults to false.
             */
            private boolean isNewAdd;
            private String newImgType;//类型为其他-->参观户型、参观小区(请备注)

            public boolean isNewAdd() {
                return isNewAdd;
            }

            /**
             * The parameter is newAdd, so the assignment reaches the isNewAdd field without
             * needing this.
             */
            public void setNewAdd(boolean newAdd) {
                isNewAdd = newAdd;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getPutPropertyId() {
                return putPropertyId;
            }

            public void setPutPropertyId(String putPropertyId) {
                this.putPropertyId = putPropertyId;
            }

            public String getImageType() {
                return imageType;
            }

            public void setImageType(String imageType) {
                this.imageType = imageType;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getSmallPicUrl() {
                return smallPicUrl;
            }

            public void setSmallPicUrl(String smallPicUrl) {
                this.smallPicUrl = smallPicUrl;
            }

            public boolean isStatus() {
                return status;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }

            public String getRegDate() {
                return regDate;
            }

            public void setRegDate(String regDate) {
                this.regDate = regDate;
            }

            public String getModDate() {
                return modDate;
            }

            public void setModDate(String modDate) {
                this.modDate = modDate;
            }

            public String getVersionNo() {
                return versionNo;
            }

            public void setVersionNo(String versionNo) {
                this.versionNo = versionNo;
            }

            public String getCheckStatus() {
                return checkStatus;
            }

            public void setCheckStatus(String checkStatus) {
                this.checkStatus = checkStatus;
            }

            public String getCheckUsersId() {
                return checkUsersId;
            }

            public void setCheckUsersId(String checkUsersId) {
                this.checkUsersId = checkUsersId;
            }

            public String getCheckDate() {
                return checkDate;
            }

            public void setCheckDate(String checkDate) {
                this.checkDate = checkDate;
            }

            public String getNewImgType() {
                return newImgType;
            }

            public void setNewImgType(String newImgType) {
                this.newImgType = newImgType;
            }
        }
    }
}
