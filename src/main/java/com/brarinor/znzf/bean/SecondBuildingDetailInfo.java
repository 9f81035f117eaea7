/*
 * Maps one JSON response onto plain Java objects for Gson: an envelope with an int status, a
 * message string and a DataBean payload, which nests two row lists with identical field sets,
 * count holders, a tax breakdown, one detail object, a link holder, contact rows, deal rows and
 * nearby-community rows. Gson fills private and public fields by reflection, using each field's
 * name as the JSON key unless @SerializedName names others. Getters and setters serve only code
 * that reads or builds these objects afterwards. No method computes anything: each accessor reads
 * or writes one field, and nothing keeps related fields, such as a number and its text form, in
 * step. Missing keys leave Java defaults of 0, 0.0, false or null.
 */
package com.brarinor.znzf.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope: result and msg sit beside the data object, so everything else is reached
 * through getData(), which has to be checked for null before reading further down.
 */
public class SecondBuildingDetailInfo {

    /**
     * Status number read straight from the JSON. When the key is missing it stays 0, so a response
     * without it cannot be told apart from one carrying 0. A non-integral number such as 1.5 makes
     * Gson reject the whole parse.
     */
    private int result;
    /**
     * Stays null when the key is absent or JSON null; nothing here supplies default text.
     */
    private String msg;
    /**
     * Whole payload. It is null when the key is absent or explicitly null, so any call on a
     * DataBean getter needs a null check on getData() first.
     */
    private DataBean data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference as is, without copying; the caller and this envelope then share
     * one DataBean.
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
     * Empty common supertype of SaleListBean and RentListBean, so one List<HouseTypeListBean> can
     * hold rows of both kinds. Gson builds objects from the declared type, so parsing JSON into
     * this type directly yields empty objects with every key dropped. The lists in DataBean
     * declare the concrete subclasses, and that is what keeps their fields.
     */
    public static class HouseTypeListBean {
    }

    /**
     * One row of saleList. It declares the same twenty-five fields with the same types as
     * RentListBean instead of inheriting them, so a field added or retyped here is not seen on
     * rent rows until it is repeated there.
     */
    public static class SaleListBean extends HouseTypeListBean {

        private int propertyId;
        private String areaName;
        private String plateName;
        private String house;
        private String shortHouse;
        private String propertyTitle;
        private String estateName;
        private String estateAddress;
        /**
         * Numeric price kept apart from the text fields priceInfo, avgPrice and strPrice. Each is
         * filled from its own JSON key, and setting one never changes the others.
         */
        private double totalPrice;
        private String picUrl;
        /**
         * Numeric area parsed as a double, with strSquare carrying a separate text form. When the
         * key is missing this stays 0.0.
         */
        private double square;
        private String priceInfo;
        /**
         * lng and lat default to 0.0 when absent, which is also a valid coordinate pair, so a
         * missing position reads the same as the point 0,0.
         */
        private double lng;
        private double lat;
        /**
         * Kept as a String while the id fields below are ints. Gson's string adapter turns a JSON
         * number sent here into its text, so 12 becomes "12".
         */
        private String enshrineLogId;
        /**
         * Held as text rather than a number, so any unit or formatting that arrives is kept
         * verbatim and has to be parsed before any numeric comparison.
         */
        private String distance;
        private String direction;
        private String avgPrice;
        private String strPrice;
        private String strSquare;
        /**
         * Null, not empty, when the key is missing, so code that iterates it has to check first;
         * otherwise Gson fills it with the strings of the JSON array.
         */
        private List<String> tag;
        /**
         * estateId, cityId, plateId and areaId are ints here, whereas EsfInfoBean keeps propertyId
         * and plateId as Strings, so matching a row against the detail object needs a conversion
         * on one side.
         */
        private int estateId;
        private int cityId;
        private int plateId;
        private int areaId;

        public int getPropertyId() {
            return propertyId;
        }

        public void setPropertyId(int propertyId) {
            this.propertyId = propertyId;
        }

        public int getEstateId() {
            return estateId;
        }

        public void setEstateId(int estateId) {
            this.estateId = estateId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getPlateId() {
            return plateId;
        }

        public void setPlateId(int plateId) {
            this.plateId = plateId;
        }

        public String getPlateName() {
            return plateName;
        }

        public void setPlateName(String plateName) {
            this.plateName = plateName;
        }

        public String getHouse() {
            return house;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public String getShortHouse() {
            return shortHouse;
        }

        public void setShortHouse(String shortHouse) {
            this.shortHouse = shortHouse;
        }

        public String getPropertyTitle() {
            return propertyTitle;
        }

        public void setPropertyTitle(String propertyTitle) {
            this.propertyTitle = propertyTitle;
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

        /**
         * Returns the raw double; no rounding or formatting happens in this class, so display text
         * has to come from strPrice or be built by the caller.
         */
        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public double getSquare() {
            return square;
        }

        public void setSquare(double square) {
            this.square = square;
        }

        public String getPriceInfo() {
            return priceInfo;
        }

        public void setPriceInfo(String priceInfo) {
            this.priceInfo = priceInfo;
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

        public String getEnshrineLogId() {
            return enshrineLogId;
        }

        public void setEnshrineLogId(String enshrineLogId) {
            this.enshrineLogId = enshrineLogId;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        /**
         * Hands out the stored list itself, so changes a caller makes through it show up in this
         * row.
         */
        public List<String> getTag() {
            return tag;
        }

        /**
         * Stores the given reference without copying; later changes to the caller's list also
         * change this row.
         */
        public void setTag(List<String> tag) {
            this.tag = tag;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(String avgPrice) {
            this.avgPrice = avgPrice;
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

    }

    /**
     * One row of rentList, field for field a copy of SaleListBean. Having its own type keeps
     * saleList and rentList bound to distinct element classes, so code can tell the two apart with
     * instanceof when both sit in one list of HouseTypeListBean.
     */
    public static class RentListBean extends HouseTypeListBean {

        private int propertyId;
        private String areaName;
        private String plateName;
        private String house;
        private String shortHouse;
        private String propertyTitle;
        private String estateName;
        private String estateAddress;
        /**
         * Same number-and-text split as in SaleListBean: totalPrice, priceInfo, avgPrice and
         * strPrice are filled independently from their own keys.
         */
        private double totalPrice;
        private String picUrl;
        private double square;
        private String priceInfo;
        private double lng;
        private double lat;
        private String enshrineLogId;
        private String distance;
        private String direction;
        private String avgPrice;
        private String strPrice;
        private String strSquare;
        /**
         * Null when the key is absent; getTag returns this same reference rather than a copy.
         */
        private List<String> tag;
        /**
         * Ints here, like the matching ids on SaleListBean. A JSON string holding digits, such as
         * "7", is still accepted by Gson, while any other text fails the parse.
         */
        private int estateId;
        private int cityId;
        private int plateId;
        private int areaId;

        public int getPropertyId() {
            return propertyId;
        }

        public void setPropertyId(int propertyId) {
            this.propertyId = propertyId;
        }

        public int getEstateId() {
            return estateId;
        }

        public void setEstateId(int estateId) {
            this.estateId = estateId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getPlateId() {
            return plateId;
        }

        public void setPlateId(int plateId) {
            this.plateId = plateId;
        }

        public String getPlateName() {
            return plateName;
        }

        public void setPlateName(String plateName) {
            this.plateName = plateName;
        }

        public String getHouse() {
            return house;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public String getShortHouse() {
            return shortHouse;
        }

        public void setShortHouse(String shortHouse) {
            this.shortHouse = shortHouse;
        }

        public String getPropertyTitle() {
            return propertyTitle;
        }

        public void setPropertyTitle(String propertyTitle) {
            this.propertyTitle = propertyTitle;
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

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public double getSquare() {
            return square;
        }

        public void setSquare(double square) {
            this.square = square;
        }

        public String getPriceInfo() {
            return priceInfo;
        }

        public void setPriceInfo(String priceInfo) {
            this.priceInfo = priceInfo;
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

        public String getEnshrineLogId() {
            return enshrineLogId;
        }

        public void setEnshrineLogId(String enshrineLogId) {
            this.enshrineLogId = enshrineLogId;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        /**
         * Returns the stored list reference, which may be null; mutations through it change this
         * row.
         */
        public List<String> getTag() {
            return tag;
        }

        public void setTag(List<String> tag) {
            this.tag = tag;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(String avgPrice) {
            this.avgPrice = avgPrice;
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
    }

    /**
     * Payload object. It holds two counts and two row lists for the two row kinds, plus one detail
     * object, tax figures, a view-count holder and several more lists. Every part is optional in
     * the sense that a missing key simply leaves its field at null or 0.
     */
    public static class DataBean {

        /**
         * saleCount and rentCount are read from their own keys. Nothing here compares them with
         * saleList.size() or rentList.size(), so a count of 40 alongside a list of 10 rows is kept
         * as is.
         */
        private int saleCount;
        private int rentCount;
        /**
         * Nested holder with its own propertyId, total and latelyCount; null when the key is
         * absent.
         */
        private SeenPropertyCount seenPropertyCount;
        /**
         * Object-valued taxRateVo at this level. EsfInfoBean also has a field named taxRateVo, but
         * that one is a String bound to the key inside the esfInfo object, so the two never
         * collide.
         */
        private TaxRateVoBean taxRateVo;

        /**
         * Declared with the concrete SaleListBean element type so Gson fills every row field. It
         * is null when the key is absent and empty when the JSON array is empty.
         */
        private List<SaleListBean> saleList;

        /**
         * Gson accepts this object under any of six keys: esfInfo or one of the five alternates.
         * If a response carries more than one of them, the value read last replaces the earlier
         * one, and when writing JSON Gson uses esfInfo. The same EsfInfoBean shape serves every
         * one of these keys, so fields that a given object lacks stay at their defaults.
         */
        @SerializedName(alternate = {"rentInfo", "estate", "estateDealInfo", "shopInfo", "officeInfo"}, value = "esfInfo")
        private EsfInfoBean esfInfo;
        /**
         * Null when absent; every field inside it is a String.
         */
        private JsmapBean jsmap;
        /**
         * Public with no accessor, so code reads it as data.isOldEstate. It is text, not a
         * boolean: a JSON true arrives as "true", and any other text is kept as sent.
         */
        public String isOldEstate;
        /**
         * Concrete RentListBean element type, for the same reason as saleList; null when absent.
         */
        private List<RentListBean> rentList;
        private List<LikeListBean> likeList;
        /**
         * Its elements are Serializable, unlike the DataBean that holds them, so a single row can
         * go through Java serialization on its own, but writing the whole payload with
         * ObjectOutputStream throws NotSerializableException.
         */
        private List<DealUserListBean> dealUserList;
        /**
         * Element type is neither Serializable nor related to the other row types; null when
         * absent.
         */
        private List<EstateDealListBean> estateDealList;
        /**
         * Public list whose element type is an inner class of DataBean. It has no accessor and is
         * read as data.nearbyCommunity.
         */
        public List<NearbyCommunityBean> nearbyCommunity;

        public int getRentCount() {
            return rentCount;
        }

        public void setRentCount(int rentCount) {
            this.rentCount = rentCount;
        }

        public SeenPropertyCount getSeenPropertyCount() {
            return seenPropertyCount;
        }

        public void setSeenPropertyCount(SeenPropertyCount seenPropertyCount) {
            this.seenPropertyCount = seenPropertyCount;
        }

        public TaxRateVoBean getTaxRateVo() {
            return taxRateVo;
        }

        public void setTaxRateVo(TaxRateVoBean taxRateVo) {
            this.taxRateVo = taxRateVo;
        }

        /**
         * Returns whichever of the six accepted keys was bound last, or null if none was present.
         */
        public EsfInfoBean getEsfInfo() {
            return esfInfo;
        }

        public void setEsfInfo(EsfInfoBean esfInfo) {
            this.esfInfo = esfInfo;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public JsmapBean getJsmap() {
            return jsmap;
        }

        public void setJsmap(JsmapBean jsmap) {
            this.jsmap = jsmap;
        }

        public List<RentListBean> getRentList() {
            return rentList;
        }

        public void setRentList(List<RentListBean> rentList) {
            this.rentList = rentList;
        }

        public List<DealUserListBean> getDealUserList() {
            return dealUserList;
        }

        public void setDealUserList(List<DealUserListBean> dealUserList) {
            this.dealUserList = dealUserList;
        }

        public List<EstateDealListBean> getEstateDealList() {
            return estateDealList;
        }

        public void setEstateDealList(List<EstateDealListBean> estateDealList) {
            this.estateDealList = estateDealList;
        }

        public List<LikeListBean> getLikeList() {
            return likeList;
        }

        public void setLikeList(List<LikeListBean> likeList) {
            this.likeList = likeList;
        }

        /**
         * Returns the stored list reference, which may be null; code that needs the row count
         * should use the list, not saleCount, when the two may differ.
         */
        public List<SaleListBean> getSaleList() {
            return saleList;
        }

        public void setSaleList(List<SaleListBean> saleList) {
            this.saleList = saleList;
        }

        /**
         * Small holder of two strings and three ints. Its propertyId is an int while
         * EsfInfoBean.propertyId is a String, so comparing them needs Integer.parseInt or
         * String.valueOf on one side.
         */
        public static class SeenPropertyCount {

            /**
             * timestamp and latestDate are kept as raw text. Nothing here parses them, so their
             * format is whatever the JSON carried.
             */
            private String timestamp;
            private String latestDate;
            private int propertyId;
            /**
             * total and latelyCount are independent ints, and no check keeps latelyCount at or
             * below total.
             */
            private int total;
            private int latelyCount;

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getLatestDate() {
                return latestDate;
            }

            public void setLatestDate(String latestDate) {
                this.latestDate = latestDate;
            }

            public int getPropertyId() {
                return propertyId;
            }

            public void setPropertyId(int propertyId) {
                this.propertyId = propertyId;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getLatelyCount() {
                return latelyCount;
            }

            public void setLatelyCount(int latelyCount) {
                this.latelyCount = latelyCount;
            }
        }

        /**
         * Flat set of numbers and text for one price breakdown. The int fields accept only whole
         * values: 350, 350.0 or "350" parse, while 350.5 makes Gson fail the entire response, not
         * just this field.
         */
        public static class TaxRateVoBean {

            /**
             * price is an int, but square, loanMonth and totalPrice are Strings, so any arithmetic
             * that mixes them needs parsing first.
             */
            private int price;
            private String square;
            private String loanMonth;
            private String totalPrice;
            /**
             * downPayment is a whole number, and downPaymentDiscount is its separate text
             * companion; neither is derived from the other here.
             */
            private int downPayment;
            private String downPaymentDiscount;
            private String precent;
            /**
             * loans and monthRepayment are ints stored as received; no method here recomputes a
             * repayment from loans, loanMonth or precent.
             */
            private int loans;
            private String loansDiscount;
            private int monthRepayment;
            /**
             * deedTax, salesTax and individualIncomeTax are stored exactly as received, and
             * totalTax is its own field. For example, values 3000, 0 and 1000 sit beside whatever
             * totalTax the JSON held, even if it is not 4000.
             */
            private int deedTax;
            private int salesTax;
            private int individualIncomeTax;
            private int totalTax;
            /**
             * Gson binds this from the key isShowTaxes, taken from the field name, not from the
             * accessor names isIsShowTaxes/setIsShowTaxes. Renaming the accessors leaves parsing
             * alone, while renaming the field changes the key. An absent key reads as false.
             */
            private boolean isShowTaxes;
            /**
             * loansUrl and taxesUrl are plain text, null when absent; nothing here checks their
             * form.
             */
            private String loansUrl;
            private String taxesUrl;

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getSquare() {
                return square;
            }

            public void setSquare(String square) {
                this.square = square;
            }

            public String getLoanMonth() {
                return loanMonth;
            }

            public void setLoanMonth(String loanMonth) {
                this.loanMonth = loanMonth;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public int getDownPayment() {
                return downPayment;
            }

            public void setDownPayment(int downPayment) {
                this.downPayment = downPayment;
            }

            public String getDownPaymentDiscount() {
                return downPaymentDiscount;
            }

            public void setDownPaymentDiscount(String downPaymentDiscount) {
                this.downPaymentDiscount = downPaymentDiscount;
            }

            public String getPrecent() {
                return precent;
            }

            public void setPrecent(String precent) {
                this.precent = precent;
            }

            public int getLoans() {
                return loans;
            }

            public void setLoans(int loans) {
                this.loans = loans;
            }

            public String getLoansDiscount() {
                return loansDiscount;
            }

            public void setLoansDiscount(String loansDiscount) {
                this.loansDiscount = loansDiscount;
            }

            public int getMonthRepayment() {
                return monthRepayment;
            }

            public void setMonthRepayment(int monthRepayment) {
                this.monthRepayment = monthRepayment;
            }

            public int getDeedTax() {
                return deedTax;
            }

            public void setDeedTax(int deedTax) {
                this.deedTax = deedTax;
            }

            public int getSalesTax() {
                return salesTax;
            }

            public void setSalesTax(int salesTax) {
                this.salesTax = salesTax;
            }

            public int getIndividualIncomeTax() {
                return individualIncomeTax;
            }

            public void setIndividualIncomeTax(int individualIncomeTax) {
                this.individualIncomeTax = individualIncomeTax;
            }

            public int getTotalTax() {
                return totalTax;
            }

            public void setTotalTax(int totalTax) {
                this.totalTax = totalTax;
            }

            public boolean isIsShowTaxes() {
                return isShowTaxes;
            }

            public void setIsShowTaxes(boolean isShowTaxes) {
                this.isShowTaxes = isShowTaxes;
            }

            public String getLoansUrl() {
                return loansUrl;
            }

            public void setLoansUrl(String loansUrl) {
                this.loansUrl = loansUrl;
            }

            public String getTaxesUrl() {
                return taxesUrl;
            }

            public void setTaxesUrl(String taxesUrl) {
                this.taxesUrl = taxesUrl;
            }
        }

        /**
         * Single detail object shared by every key accepted for DataBean.esfInfo, so one instance
         * may have only a subset of its fields filled. It implements Serializable without a
         * serialVersionUID, so Java derives one from the class shape. Adding, removing or retyping
         * a field makes bytes written with the older shape fail to read back with
         * InvalidClassException.
         */
        public static class EsfInfoBean implements Serializable {

            /**
             * Int id kept apart from the String propertyId; the two come from different keys and
             * nothing links them.
             */
            private int id;
            /**
             * A String here but an int in the row beans and SeenPropertyCount. Gson accepts either
             * a JSON string or a number for it and stores 123 as "123".
             */
            private String propertyId;
            private int cityId;
            private int areaId;
            private String areaName;
            /**
             * plateId is a String while areaId and cityId are ints, unlike the row beans, where
             * all of these ids are ints.
             */
            private String plateId;
            private String plateName;
            private int estateId;
            private String estateName;
            private String propertyTitle;
            private String house;
            private String estateAddress;
            /**
             * The JSON key is isNew, taken from the field; the accessors isNew() and
             * setNew(boolean) have no effect on which key Gson reads.
             */
            private boolean isNew;
            /**
             * Filled from either modDate or dealDate. If both are present, the one read later
             * wins, and serializing writes the value back under modDate.
             */
            @SerializedName(value = "modDate", alternate = "dealDate")
            private String modDate;
            /**
             * price is a double, with a separate int priceUnit and the text forms strPrice and
             * strPriceUnit; none of them is derived from another here.
             */
            private double price;
            private double square;
            private int priceUnit;
            private String propertyUsage;
            private String direction;
            private String floorType;
            private String fitment;
            private String propertyType;
            /**
             * Text rather than a boolean: a JSON true or false arrives as the string "true" or
             * "false", and any other text is kept as sent.
             */
            private String isElevator;
            private String crawlerYear;
            private String ownership;
            private String vrUrl;
            private String pariedeae;
            private String structure;
            /**
             * Like the row beans, lng and lat default to 0.0 when absent, the same as a real point
             * at 0,0.
             */
            private double lng;
            private double lat;
            private String propertyDianPing;
            /**
             * monthView and sumView are ints; nothing checks that the monthly figure stays at or
             * below sumView.
             */
            private int monthView;
            private int sumView;
            /**
             * Default false when absent. Its accessor pair is isIsDeal/setIsDeal, and the key Gson
             * reads is still isDeal.
             */
            private boolean isDeal;
            private String estateUrl;
            private boolean isEnshrine;
            private String propertyStatus;
            /**
             * A String, unlike DataBean's object-valued taxRateVo. A JSON object under
             * esfInfo.taxRateVo cannot be read into a String field and makes Gson throw.
             */
            private String taxRateVo;
            /**
             * Text total kept apart from the numeric price; setting either leaves the other
             * unchanged.
             */
            private String totalPrice;
            private String propertyAddress;
            private String downPaymentInfo;
            /**
             * The public fields from propertyNo to propertyCompany have no getters or setters,
             * except dateOrBuilt. Code reads them directly, and Gson binds them by field name just
             * like the private ones.
             */
            public String propertyNo;
            public String communityName;
            public String developers;
            /**
             * buildingType and buildingTypes, declared below, are two separate keys, and each is
             * filled only from its own.
             */
            public String buildingType;
            public String houseTotal;
            public String greeningRate;
            public String projectTotalArea;
            public String parkingSpace;
            public String totalBuilding;
            public String plotRatio;
            /**
             * Public and also backed by getDateOrBuilt/setDateOrBuilt; both paths touch the same
             * field.
             */
            public String dateOrBuilt;
            public String buildingTypes;
            public String totalCoveringSquare;
            public String propertyFee;
            public String propertyCompany;
            /**
             * Plain text, null when absent, with its own accessor pair.
             */
            private String communityInfo;
            /**
             * Separate from bigPicUrl, propertyBigPicUrl and picUrl. Nothing here substitutes it
             * when those are missing.
             */
            private String emptyPicUrl;
            private String strAvgPrice;
            private String strPrice;
            private String strPriceUnit;
            private String strRentPrice;
            private String strRentPriceUnit;
            private String strSquare;
            /**
             * A list of PicUrlBean here, whose elements are Serializable so a serialized
             * EsfInfoBean can carry its pictures; the list object itself must also be a
             * serializable implementation for that to work.
             */
            private List<PicUrlBean> picUrl;
            /**
             * Null when absent; the getter hands out this same list.
             */
            private List<String> propertyTag;
            /**
             * haveVr and vrUrl are filled separately, so a true flag with a null URL, or the
             * reverse, is kept as received; the same holds for haveVideo and videoUrl.
             */
            private boolean haveVr;
            private String propertyBigPicUrl;
            private String videoUrl;
            private boolean haveVideo;
            private String houseInfoId;
            /**
             * Bound from its own key and independent of propertyBigPicUrl and picUrl.
             */
            private String bigPicUrl;//小区图片
            /**
             * estateAddr and estateAddress are two distinct keys, each with its own accessor pair;
             * neither falls back to the other when empty.
             */
            private String estateAddr;//小区地址

            public String getEmptyPicUrl() {
                return emptyPicUrl;
            }

            public void setEmptyPicUrl(String emptyPicUrl) {
                this.emptyPicUrl = emptyPicUrl;
            }

            public String getStrRentPriceUnit() {
                return strRentPriceUnit;
            }

            public void setStrRentPriceUnit(String strRentPriceUnit) {
                this.strRentPriceUnit = strRentPriceUnit;
            }

            public String getStrRentPrice() {
                return strRentPrice;
            }

            public void setStrRentPrice(String strRentPrice) {
                this.strRentPrice = strRentPrice;
            }

            public String getStrPriceUnit() {
                return strPriceUnit;
            }

            public void setStrPriceUnit(String strPriceUnit) {
                this.strPriceUnit = strPriceUnit;
            }

            public String getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(String houseInfoId) {
                this.houseInfoId = houseInfoId;
            }

            public boolean isNew() {
                return isNew;
            }

            public void setNew(boolean aNew) {
                isNew = aNew;
            }

            public String getEstateAddress() {
                return estateAddress;
            }

            public void setEstateAddress(String estateAddress) {
                this.estateAddress = estateAddress;
            }

            public String getEstateAddr() {
                return estateAddr;
            }

            public void setEstateAddr(String estateAddr) {
                this.estateAddr = estateAddr;
            }

            public String getCommunityInfo() {
                return communityInfo;
            }

            public void setCommunityInfo(String communityInfo) {
                this.communityInfo = communityInfo;
            }

            public String getBigPicUrl() {
                return bigPicUrl;
            }

            public void setBigPicUrl(String bigPicUrl) {
                this.bigPicUrl = bigPicUrl;
            }

            public String getDateOrBuilt() {
                return dateOrBuilt;
            }

            public void setDateOrBuilt(String dateOrBuilt) {
                this.dateOrBuilt = dateOrBuilt;
            }

            public String getStrAvgPrice() {
                return strAvgPrice;
            }

            public void setStrAvgPrice(String strAvgPrice) {
                this.strAvgPrice = strAvgPrice;
            }

            public String getDownPaymentInfo() {
                return downPaymentInfo;
            }

            public void setDownPaymentInfo(String downPaymentInfo) {
                this.downPaymentInfo = downPaymentInfo;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPropertyId() {
                return propertyId;
            }

            public void setPropertyId(String propertyId) {
                this.propertyId = propertyId;
            }

            public int getCityId() {
                return cityId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public int getAreaId() {
                return areaId;
            }

            public void setAreaId(int areaId) {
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

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getSquare() {
                return square;
            }

            public void setSquare(double square) {
                this.square = square;
            }

            public int getPriceUnit() {
                return priceUnit;
            }

            public void setPriceUnit(int priceUnit) {
                this.priceUnit = priceUnit;
            }

            public String getPropertyUsage() {
                return propertyUsage;
            }

            public void setPropertyUsage(String propertyUsage) {
                this.propertyUsage = propertyUsage;
            }

            public String getIsElevator() {
                return isElevator;
            }

            public void setIsElevator(String isElevator) {
                this.isElevator = isElevator;
            }

            public String getDirection() {
                return direction;
            }

            public void setDirection(String direction) {
                this.direction = direction;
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

            public int getEstateId() {
                return estateId;
            }

            public void setEstateId(int estateId) {
                this.estateId = estateId;
            }

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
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

            public int getMonthView() {
                return monthView;
            }

            public void setMonthView(int monthView) {
                this.monthView = monthView;
            }

            public int getSumView() {
                return sumView;
            }

            public void setSumView(int sumView) {
                this.sumView = sumView;
            }

            /**
             * Reads viewDate, declared further down after the accessors; Java resolves fields
             * regardless of where they sit in the class.
             */
            public String getViewDate() {
                return viewDate;
            }

            public void setViewDate(String viewDate) {
                this.viewDate = viewDate;
            }

            public boolean isIsDeal() {
                return isDeal;
            }

            public void setIsDeal(boolean isDeal) {
                this.isDeal = isDeal;
            }

            public String getEstateUrl() {
                return estateUrl;
            }

            public void setEstateUrl(String estateUrl) {
                this.estateUrl = estateUrl;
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

            public String getTaxRateVo() {
                return taxRateVo;
            }

            public void setTaxRateVo(String taxRateVo) {
                this.taxRateVo = taxRateVo;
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

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            /**
             * Returns the stored list reference, which may be null; edits through it change this
             * detail object.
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
             * Bound by Gson from the key viewDate like any other field; its place after the
             * methods changes nothing for parsing or serialization.
             */
            private String viewDate;

            /**
             * Element of EsfInfoBean.picUrl. It implements Serializable so it can travel with its
             * parent, and it too relies on a computed serialVersionUID, so changing its fields
             * breaks reading older serialized bytes.
             */
            public static class PicUrlBean implements Serializable {

                /**
                 * id defaults to 0 and url to null when their keys are missing.
                 */
                private int id;
                private String url;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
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
         * Row in likeList with a smaller field set than the sale and rent rows and no shared
         * supertype. Its picUrl is a single String, whereas EsfInfoBean.picUrl is a list of
         * PicUrlBean, so the same key carries different shapes at different levels.
         */
        public static class LikeListBean {

            private int propertyId;
            private String areaName;
            private String plateName;
            private String house;
            private String propertyTitle;
            private String estateName;
            private String picUrl;
            private String strPrice;
            private String strSquare;
            /**
             * The JSON key is isNew, from the field name; absent means false.
             */
            private boolean isNew;
            /**
             * strRentPriceUnit, strRentPrice and strPriceUnit are independent text fields, and
             * none of them is filled from strPrice.
             */
            private String strRentPriceUnit;
            private String strRentPrice;
            private String strPriceUnit;
            /**
             * Null when the key is absent, and the getter returns this same list.
             */
            private List<String> tag;

            public int getPropertyId() {
                return propertyId;
            }

            public void setPropertyId(int propertyId) {
                this.propertyId = propertyId;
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

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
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

            public List<String> getTag() {
                return tag;
            }

            public void setTag(List<String> tag) {
                this.tag = tag;
            }

            public boolean isNew() {
                return isNew;
            }

            public void setNew(boolean aNew) {
                isNew = aNew;
            }

            public String getStrPriceUnit() {
                return strPriceUnit;
            }

            public void setStrPriceUnit(String strPriceUnit) {
                this.strPriceUnit = strPriceUnit;
            }

            public String getStrRentPriceUnit() {
                return strRentPriceUnit;
            }

            public void setStrRentPriceUnit(String strRentPriceUnit) {
                this.strRentPriceUnit = strRentPriceUnit;
            }

            public String getStrRentPrice() {
                return strRentPrice;
            }

            public void setStrRentPrice(String strRentPrice) {
                this.strRentPrice = strRentPrice;
            }
        }

        /**
         * Six String fields, each null when its key is absent; no method builds any of them from
         * the others.
         */
        public static class JsmapBean {

            private String link;
            private String fxUser;
            private String title;
            private String imgUrl;
            private String content;

            /**
             * Separate from link and filled only from its own key.
             */
            private String miniProgramLink;

            public String getMiniProgramLink() {
                return miniProgramLink;
            }

            public void setMiniProgramLink(String miniProgramLink) {
                this.miniProgramLink = miniProgramLink;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getFxUser() {
                return fxUser;
            }

            public void setFxUser(String fxUser) {
                this.fxUser = fxUser;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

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
        }

        /**
         * Serializable row with nine fields, all Strings except the int usersId. Like the other
         * Serializable types here, it has no explicit serialVersionUID.
         */
        public static class DealUserListBean implements Serializable{

            private String userName;
            private String photo;
            private String phone;
            private String company;
            private String departmentName;
            /**
             * The JSON key must be exactly departmenUrl, since the field name is the key; renaming
             * the field changes which key Gson reads.
             */
            private String departmenUrl;
            private String maxim;
            private String pushToken;
            /**
             * Defaults to 0 when the key is absent, which reads the same as an id of 0.
             */
            private int usersId;

            public int getUsersId() {
                return usersId;
            }

            public void setUsersId(int usersId) {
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
        }

        /**
         * Row in estateDealList, neither Serializable nor related to the other row types. dealDate
         * here is its own field, whereas in EsfInfoBean the dealDate key is folded into modDate.
         */
        public static class EstateDealListBean {

            private int id;
            private String propertyId;
            private String estateName;
            private String dealDate;
            private String direction;
            /**
             * price is an int while avgPrice and square are Strings; a fractional JSON price fails
             * the whole parse.
             */
            private int price;
            private String avgPrice;
            private String house;
            /**
             * Public with no accessor, unlike the other fields here, so code reads it as
             * row.square.
             */
            public  String square;
            /**
             * countF and countT are ints that default to 0 when absent.
             */
            private int countF;
            private int countT;
            /**
             * floor is text and totalFloor an int, so comparing them needs parsing; nothing here
             * checks that floor lies within totalFloor.
             */
            private String floor;
            private int totalFloor;
            private String picUrl;
            private String floorType;
            private String dealUrl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPropertyId() {
                return propertyId;
            }

            public void setPropertyId(String propertyId) {
                this.propertyId = propertyId;
            }

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            public String getDealDate() {
                return dealDate;
            }

            public void setDealDate(String dealDate) {
                this.dealDate = dealDate;
            }

            public String getDirection() {
                return direction;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getAvgPrice() {
                return avgPrice;
            }

            public void setAvgPrice(String avgPrice) {
                this.avgPrice = avgPrice;
            }

            public String getHouse() {
                return house;
            }

            public void setHouse(String house) {
                this.house = house;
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

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            public int getTotalFloor() {
                return totalFloor;
            }

            public void setTotalFloor(int totalFloor) {
                this.totalFloor = totalFloor;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getFloorType() {
                return floorType;
            }

            public void setFloorType(String floorType) {
                this.floorType = floorType;
            }

            public String getDealUrl() {
                return dealUrl;
            }

            public void setDealUrl(String dealUrl) {
                this.dealUrl = dealUrl;
            }
        }

        /**
         * Declared without static, so Java code can only construct one through an enclosing
         * DataBean, as dataBean.new NearbyCommunityBean(). All fifteen fields are public Strings
         * with no accessors, including id, cityId, areaId and plateId, which are ints in some
         * other beans; a JSON number for any of them is stored as its text.
         */
        public class NearbyCommunityBean {

            public String id;
            public String cityId;
            /**
             * averagePrice and strAveragePrice are two separate keys; neither is derived from the
             * other.
             */
            public String averagePrice;
            public String areaId;
            public String estateAddr;
            public String areaName;
            public String estateName;
            public String strHousInfo;
            public String dateOrBuilt;
            public String buildingTypes;
            public String plateName;
            public String picUrl;
            public String plateId;
            public String strAveragePrice;
            /**
             * A per-row value, distinct from DataBean.isOldEstate; the two come from different
             * JSON levels.
             */
            public String isOldEstate;
        }
    }
}
