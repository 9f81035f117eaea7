/*
 * Holds one detail payload as a three-level tree: an image reference with integer pixel width and
 * height, a list of tag entries, and under each tag a list of flat property records. Every class
 * is a mutable bean: its getters return the stored field and its setters overwrite it without
 * validation, conversion or copying, so lists handed in stay shared with the caller. All three
 * levels implement Serializable, so Java serialization walks from the top object through both
 * lists, and those list objects must then be serializable themselves.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.List;

/**
 * None of the three classes declares a serialVersionUID, so the runtime derives one from each
 * class's shape. Adding, removing or retyping a field therefore makes instances serialized before
 * the change fail to deserialize.
 */
public class LouDongDetailBean implements Serializable{

    /**
     * Stays null until setImgUrl is called, and nothing here checks that the text is a usable URL.
     */
    private String imgUrl;
    /**
     * Width and height are plain ints that read as 0 when never set, and no code here checks that
     * they are positive. Any caller that divides by either value must handle 0 itself.
     */
    private int imgWidth;
    private int imgHeight;
    /**
     * Stays null, not empty, until setImgTags runs, so iterating it straight after construction
     * throws NullPointerException.
     */
    private List<ImgTagsBean> imgTags;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Accepts any int, including 0 or negative values.
     */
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
     * Returns the stored list itself rather than a copy, so adding or removing tags through the
     * result changes this bean.
     */
    public List<ImgTagsBean> getImgTags() {
        return imgTags;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here. Passing null clears the tags.
     */
    public void setImgTags(List<ImgTagsBean> imgTags) {
        this.imgTags = imgTags;
    }

    /**
     * Declared static, so a tag can be built and serialized without an enclosing LouDongDetailBean
     * instance. Every field other than propertys is a String.
     */
    public static class ImgTagsBean implements Serializable {

        /**
         * Kept as text, and nothing here enforces that ids are unique across the tags of one
         * image.
         */
        private String id;
        private String tagName;
        private String status;
        /**
         * left and top are Strings, unlike the int imgWidth and imgHeight above, so no unit or
         * range is enforced. Any numeric use needs a parse, which fails on null or non-numeric
         * text.
         */
        private String left;
        private String top;
        private String cell;
        private String topStorey;
        /**
         * This tag-level buildingType is a separate field from PropertysBean.buildingType, and
         * nothing copies one to the other or keeps them equal.
         */
        private String buildingType;
        private String remark;
        /**
         * Null until set, so code reading a tag's records has to handle both null and an empty
         * list.
         */
        private List<PropertysBean> propertys;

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

        /**
         * Stores the text unchanged: no trimming or parsing happens at set time, so bad values
         * surface only where they are read.
         */
        public void setLeft(String left) {
            this.left = left;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        /**
         * cell and topStorey are free text that nothing here parses or bounds.
         */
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

        public String getBuildingType() {
            return buildingType;
        }

        public void setBuildingType(String buildingType) {
            this.buildingType = buildingType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns the live list, so edits made through it alter this tag's records.
         */
        public List<PropertysBean> getPropertys() {
            return propertys;
        }

        /**
         * Stores the reference as given, so one list object ends up shared by several tags if a
         * caller passes it to each.
         */
        public void setPropertys(List<PropertysBean> propertys) {
            this.propertys = propertys;
        }

        /**
         * Static, so a record can exist without an ImgTagsBean. Of its 104 fields, six are boolean
         * and the other 98 are String, so numbers, dates and many is-named fields arrive as raw
         * text and are never converted here.
         */
        public static class PropertysBean implements Serializable{

            /**
             * id and propertyId are independent Strings, and nothing here ties one to the other or
             * checks either for null.
             */
            private String id;
            /**
             * cityId, areaId, plateId and estateId are text ids held side by side, with no
             * consistency check between them.
             */
            private String cityId;
            private String areaId;
            private String plateId;
            private String estateId;
            private String propertyId;
            private String estatePath;
            private String propertyType;
            private String propertyStatus;
            private String propertyUsage;
            private String buildingType;
            private String buildingName;
            private String propertyNo;
            private String shortAddress;
            private String propertyAddress;
            /**
             * Kept as a String, as is floorCount further down. Compared as text, "10" orders
             * before "9", so numeric comparisons need parsing first.
             */
            private String floor;
            private String roomNo;
            /**
             * The four count fields are Strings, so absent values read as null rather than 0.
             */
            private String countF;
            private String countT;
            private String countW;
            private String countY;
            private String direction;
            /**
             * Area values are text, so a caller summing or comparing them must parse each one and
             * handle null.
             */
            private String square;
            private String squareUse;
            /**
             * Each price is kept apart from its unit string, so the unit has to be read alongside
             * it. Nothing here combines or converts the two.
             */
            private String price;
            private String priceUnit;
            /**
             * Rent price and its unit follow the same split as price and priceUnit, and the code
             * does not link the two pairs.
             */
            private String rentPrice;
            private String rentPriceUnit;
            private String facility;
            private String buildingYear;
            /**
             * Booleans default to false, so a record never given a value reads exactly like one
             * explicitly set to false.
             */
            private boolean floorType;
            private String fitment;
            /**
             * Because the field is named isValid, its accessors become isIsValid and setIsValid,
             * and bean introspection reports the property under the name isValid.
             */
            private boolean isValid;
            private String invalidUserId;
            private String downDate;
            private String downDesc;
            /**
             * regDate, modDate and the other date fields are unparsed Strings with no enforced
             * format. Ordering them by text works only if every value uses the same fixed-width
             * layout.
             */
            private String regDate;
            private String modDate;
            private String modUsersId;
            private String regUsersId;
            /**
             * Text only: no code here increments or compares it.
             */
            private String version;
            private String houseInfoId;
            /**
             * No check keeps the low reference price at or below the high one, and either may be
             * null.
             */
            private String referencePriceLow;
            private String referencePriceHigh;
            private String newHousePrice;
            /**
             * As with the reference prices, nothing enforces minSquare <= maxSquare: values of
             * "120" and "80" are accepted as they are.
             */
            private String minSquare;
            private String maxSquare;
            private String priceInfo;
            private String propertyTitle;
            /**
             * One of the six primitive boolean fields; unlike the String fields it can never be
             * null.
             */
            private boolean ysFlag;
            private String propertyLb;
            private String houseImage;
            private String source;
            private String dataSources;
            private String propertyTag;
            private String propertyDianPing;
            private String propertyBigPicUrl;
            private String propertySmallPicUrl;
            private String ownerUserId;
            /**
             * Despite the is prefix, isAgent and the later is-named fields declared String hold
             * text. Testing them needs a string comparison rather than a boolean check, and null
             * is a possible value.
             */
            private String isAgent;
            private String isUsersInput;
            private String propertyUpDate;
            private String newUpDate;
            private String newUpDateRecord;
            /**
             * Keeps underscores, unlike the camelCase fields around it. Its accessors
             * getFirst_up_date and setFirst_up_date keep the same spelling, so any mapping done by
             * field name must use this exact key.
             */
            private String first_up_date;
            private boolean houqinIsValid;
            private String mainDate;
            private String protectDate;
            /**
             * As with isValid, the is prefix doubles in this field's accessors, isIsCertificate
             * and setIsCertificate.
             */
            private boolean isCertificate;
            private String motherPropertyId;
            private String backUpModDate;
            private String copyPicStatus;
            private String pushDate;
            private String newHfzyEstateId;
            private String isDel;
            private String floorCount;
            private String huXingImgStatus;
            private String dealFlag;
            private String isShelf;
            private String topDepartmentPower;
            private String productModel;
            /**
             * The two VR URL strings are independent, and nothing checks that one is set when the
             * other is.
             */
            private String vrUrl;
            private String vrBigUrl;
            private String vrEditor;
            private String vrDate;
            private String propertyPicId;
            private String isIcbcProperty;
            private String propertyHasRegister;
            private String pushXfl;
            /**
             * originalPrice and reducePriceDate, and the rent pair below them, are stored
             * independently of price and rentPrice; nothing derives one value from another.
             */
            private String originalPrice;
            private String reducePriceDate;
            private String rentOriginalPrice;
            private String rentReducePriceDate;
            private String isFirmAssure;
            private String isPush58;
            private String propertyUsageSf;
            private String pushSfVr;
            private String isPushFang;
            private String isPushShelf;
            /**
             * Last of the six booleans; it defaults to false.
             */
            private boolean flatBed;
            /**
             * pushFang, push58 and their Vr variants sit beside isPushFang and isPush58 as
             * separate Strings, so setting one never updates the other.
             */
            private String pushFang;
            private String push58;
            private String push58Vr;
            private String pushXflVr;

            /**
             * Each accessor below reads or overwrites a single field with no side effect, so the
             * order in which setters run never changes the final state.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getEstatePath() {
                return estatePath;
            }

            public void setEstatePath(String estatePath) {
                this.estatePath = estatePath;
            }

            public String getPropertyType() {
                return propertyType;
            }

            public void setPropertyType(String propertyType) {
                this.propertyType = propertyType;
            }

            public String getPropertyStatus() {
                return propertyStatus;
            }

            public void setPropertyStatus(String propertyStatus) {
                this.propertyStatus = propertyStatus;
            }

            public String getPropertyUsage() {
                return propertyUsage;
            }

            public void setPropertyUsage(String propertyUsage) {
                this.propertyUsage = propertyUsage;
            }

            public String getBuildingType() {
                return buildingType;
            }

            public void setBuildingType(String buildingType) {
                this.buildingType = buildingType;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public void setBuildingName(String buildingName) {
                this.buildingName = buildingName;
            }

            public String getPropertyNo() {
                return propertyNo;
            }

            public void setPropertyNo(String propertyNo) {
                this.propertyNo = propertyNo;
            }

            public String getShortAddress() {
                return shortAddress;
            }

            public void setShortAddress(String shortAddress) {
                this.shortAddress = shortAddress;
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

            public String getDirection() {
                return direction;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public String getSquare() {
                return square;
            }

            public void setSquare(String square) {
                this.square = square;
            }

            public String getSquareUse() {
                return squareUse;
            }

            public void setSquareUse(String squareUse) {
                this.squareUse = squareUse;
            }

            public String getPrice() {
                return price;
            }

            /**
             * Takes the text unchanged, so a value such as "1,200" keeps its comma and would make
             * a plain Double.parseDouble throw NumberFormatException later.
             */
            public void setPrice(String price) {
                this.price = price;
            }

            public String getPriceUnit() {
                return priceUnit;
            }

            public void setPriceUnit(String priceUnit) {
                this.priceUnit = priceUnit;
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

            public String getFacility() {
                return facility;
            }

            public void setFacility(String facility) {
                this.facility = facility;
            }

            public String getBuildingYear() {
                return buildingYear;
            }

            public void setBuildingYear(String buildingYear) {
                this.buildingYear = buildingYear;
            }

            public boolean isFloorType() {
                return floorType;
            }

            public void setFloorType(boolean floorType) {
                this.floorType = floorType;
            }

            public String getFitment() {
                return fitment;
            }

            public void setFitment(String fitment) {
                this.fitment = fitment;
            }

            /**
             * Reports the isValid field, returning false for a record whose flag was never set.
             */
            public boolean isIsValid() {
                return isValid;
            }

            public void setIsValid(boolean isValid) {
                this.isValid = isValid;
            }

            public String getInvalidUserId() {
                return invalidUserId;
            }

            public void setInvalidUserId(String invalidUserId) {
                this.invalidUserId = invalidUserId;
            }

            public String getDownDate() {
                return downDate;
            }

            public void setDownDate(String downDate) {
                this.downDate = downDate;
            }

            public String getDownDesc() {
                return downDesc;
            }

            public void setDownDesc(String downDesc) {
                this.downDesc = downDesc;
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

            public String getModUsersId() {
                return modUsersId;
            }

            public void setModUsersId(String modUsersId) {
                this.modUsersId = modUsersId;
            }

            public String getRegUsersId() {
                return regUsersId;
            }

            public void setRegUsersId(String regUsersId) {
                this.regUsersId = regUsersId;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(String houseInfoId) {
                this.houseInfoId = houseInfoId;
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

            public String getNewHousePrice() {
                return newHousePrice;
            }

            public void setNewHousePrice(String newHousePrice) {
                this.newHousePrice = newHousePrice;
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

            public String getPriceInfo() {
                return priceInfo;
            }

            public void setPriceInfo(String priceInfo) {
                this.priceInfo = priceInfo;
            }

            public String getPropertyTitle() {
                return propertyTitle;
            }

            public void setPropertyTitle(String propertyTitle) {
                this.propertyTitle = propertyTitle;
            }

            public boolean isYsFlag() {
                return ysFlag;
            }

            public void setYsFlag(boolean ysFlag) {
                this.ysFlag = ysFlag;
            }

            public String getPropertyLb() {
                return propertyLb;
            }

            public void setPropertyLb(String propertyLb) {
                this.propertyLb = propertyLb;
            }

            public String getHouseImage() {
                return houseImage;
            }

            public void setHouseImage(String houseImage) {
                this.houseImage = houseImage;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getDataSources() {
                return dataSources;
            }

            public void setDataSources(String dataSources) {
                this.dataSources = dataSources;
            }

            public String getPropertyTag() {
                return propertyTag;
            }

            public void setPropertyTag(String propertyTag) {
                this.propertyTag = propertyTag;
            }

            public String getPropertyDianPing() {
                return propertyDianPing;
            }

            public void setPropertyDianPing(String propertyDianPing) {
                this.propertyDianPing = propertyDianPing;
            }

            public String getPropertyBigPicUrl() {
                return propertyBigPicUrl;
            }

            public void setPropertyBigPicUrl(String propertyBigPicUrl) {
                this.propertyBigPicUrl = propertyBigPicUrl;
            }

            public String getPropertySmallPicUrl() {
                return propertySmallPicUrl;
            }

            public void setPropertySmallPicUrl(String propertySmallPicUrl) {
                this.propertySmallPicUrl = propertySmallPicUrl;
            }

            public String getOwnerUserId() {
                return ownerUserId;
            }

            public void setOwnerUserId(String ownerUserId) {
                this.ownerUserId = ownerUserId;
            }

            public String getIsAgent() {
                return isAgent;
            }

            public void setIsAgent(String isAgent) {
                this.isAgent = isAgent;
            }

            public String getIsUsersInput() {
                return isUsersInput;
            }

            public void setIsUsersInput(String isUsersInput) {
                this.isUsersInput = isUsersInput;
            }

            public String getPropertyUpDate() {
                return propertyUpDate;
            }

            public void setPropertyUpDate(String propertyUpDate) {
                this.propertyUpDate = propertyUpDate;
            }

            public String getNewUpDate() {
                return newUpDate;
            }

            public void setNewUpDate(String newUpDate) {
                this.newUpDate = newUpDate;
            }

            public String getNewUpDateRecord() {
                return newUpDateRecord;
            }

            public void setNewUpDateRecord(String newUpDateRecord) {
                this.newUpDateRecord = newUpDateRecord;
            }

            public String getFirst_up_date() {
                return first_up_date;
            }

            public void setFirst_up_date(String first_up_date) {
                this.first_up_date = first_up_date;
            }

            public boolean isHouqinIsValid() {
                return houqinIsValid;
            }

            public void setHouqinIsValid(boolean houqinIsValid) {
                this.houqinIsValid = houqinIsValid;
            }

            public String getMainDate() {
                return mainDate;
            }

            public void setMainDate(String mainDate) {
                this.mainDate = mainDate;
            }

            public String getProtectDate() {
                return protectDate;
            }

            public void setProtectDate(String protectDate) {
                this.protectDate = protectDate;
            }

            public boolean isIsCertificate() {
                return isCertificate;
            }

            public void setIsCertificate(boolean isCertificate) {
                this.isCertificate = isCertificate;
            }

            public String getMotherPropertyId() {
                return motherPropertyId;
            }

            public void setMotherPropertyId(String motherPropertyId) {
                this.motherPropertyId = motherPropertyId;
            }

            public String getBackUpModDate() {
                return backUpModDate;
            }

            public void setBackUpModDate(String backUpModDate) {
                this.backUpModDate = backUpModDate;
            }

            public String getCopyPicStatus() {
                return copyPicStatus;
            }

            public void setCopyPicStatus(String copyPicStatus) {
                this.copyPicStatus = copyPicStatus;
            }

            public String getPushDate() {
                return pushDate;
            }

            public void setPushDate(String pushDate) {
                this.pushDate = pushDate;
            }

            public String getNewHfzyEstateId() {
                return newHfzyEstateId;
            }

            public void setNewHfzyEstateId(String newHfzyEstateId) {
                this.newHfzyEstateId = newHfzyEstateId;
            }

            public String getIsDel() {
                return isDel;
            }

            public void setIsDel(String isDel) {
                this.isDel = isDel;
            }

            public String getFloorCount() {
                return floorCount;
            }

            public void setFloorCount(String floorCount) {
                this.floorCount = floorCount;
            }

            public String getHuXingImgStatus() {
                return huXingImgStatus;
            }

            public void setHuXingImgStatus(String huXingImgStatus) {
                this.huXingImgStatus = huXingImgStatus;
            }

            public String getDealFlag() {
                return dealFlag;
            }

            public void setDealFlag(String dealFlag) {
                this.dealFlag = dealFlag;
            }

            public String getIsShelf() {
                return isShelf;
            }

            public void setIsShelf(String isShelf) {
                this.isShelf = isShelf;
            }

            public String getTopDepartmentPower() {
                return topDepartmentPower;
            }

            public void setTopDepartmentPower(String topDepartmentPower) {
                this.topDepartmentPower = topDepartmentPower;
            }

            public String getProductModel() {
                return productModel;
            }

            public void setProductModel(String productModel) {
                this.productModel = productModel;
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

            public String getVrEditor() {
                return vrEditor;
            }

            public void setVrEditor(String vrEditor) {
                this.vrEditor = vrEditor;
            }

            public String getVrDate() {
                return vrDate;
            }

            public void setVrDate(String vrDate) {
                this.vrDate = vrDate;
            }

            public String getPropertyPicId() {
                return propertyPicId;
            }

            public void setPropertyPicId(String propertyPicId) {
                this.propertyPicId = propertyPicId;
            }

            public String getIsIcbcProperty() {
                return isIcbcProperty;
            }

            public void setIsIcbcProperty(String isIcbcProperty) {
                this.isIcbcProperty = isIcbcProperty;
            }

            public String getPropertyHasRegister() {
                return propertyHasRegister;
            }

            public void setPropertyHasRegister(String propertyHasRegister) {
                this.propertyHasRegister = propertyHasRegister;
            }

            public String getPushXfl() {
                return pushXfl;
            }

            public void setPushXfl(String pushXfl) {
                this.pushXfl = pushXfl;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getReducePriceDate() {
                return reducePriceDate;
            }

            public void setReducePriceDate(String reducePriceDate) {
                this.reducePriceDate = reducePriceDate;
            }

            public String getRentOriginalPrice() {
                return rentOriginalPrice;
            }

            public void setRentOriginalPrice(String rentOriginalPrice) {
                this.rentOriginalPrice = rentOriginalPrice;
            }

            public String getRentReducePriceDate() {
                return rentReducePriceDate;
            }

            public void setRentReducePriceDate(String rentReducePriceDate) {
                this.rentReducePriceDate = rentReducePriceDate;
            }

            public String getIsFirmAssure() {
                return isFirmAssure;
            }

            public void setIsFirmAssure(String isFirmAssure) {
                this.isFirmAssure = isFirmAssure;
            }

            public String getIsPush58() {
                return isPush58;
            }

            public void setIsPush58(String isPush58) {
                this.isPush58 = isPush58;
            }

            public String getPropertyUsageSf() {
                return propertyUsageSf;
            }

            public void setPropertyUsageSf(String propertyUsageSf) {
                this.propertyUsageSf = propertyUsageSf;
            }

            public String getPushSfVr() {
                return pushSfVr;
            }

            public void setPushSfVr(String pushSfVr) {
                this.pushSfVr = pushSfVr;
            }

            public String getIsPushFang() {
                return isPushFang;
            }

            public void setIsPushFang(String isPushFang) {
                this.isPushFang = isPushFang;
            }

            public String getIsPushShelf() {
                return isPushShelf;
            }

            public void setIsPushShelf(String isPushShelf) {
                this.isPushShelf = isPushShelf;
            }

            public boolean isFlatBed() {
                return flatBed;
            }

            public void setFlatBed(boolean flatBed) {
                this.flatBed = flatBed;
            }

            public String getPushFang() {
                return pushFang;
            }

            public void setPushFang(String pushFang) {
                this.pushFang = pushFang;
            }

            public String getPush58() {
                return push58;
            }

            public void setPush58(String push58) {
                this.push58 = push58;
            }

            public String getPush58Vr() {
                return push58Vr;
            }

            public void setPush58Vr(String push58Vr) {
                this.push58Vr = push58Vr;
            }

            public String getPushXflVr() {
                return pushXflVr;
            }

            /**
             * Accepts any String, including null or empty, and applies no trimming.
             */
            public void setPushXflVr(String pushXflVr) {
                this.pushXflVr = pushXflVr;
            }
        }
    }
}
