/*
 * Models a response envelope made of a result string, a msg string and a data object whose nested
 * beans and lists Gson builds by following the declared field types. DataBean gathers estate info,
 * tax and loan figures, share fields, counts and several lists, including the SaleListBean and
 * RentListBean entries. Its nested classes are static, so their instances need no enclosing
 * object. Everything implements Serializable, so the whole tree can pass through Java
 * serialization as one object. That only succeeds if every non-null object it reaches is
 * Serializable. The classes do nothing beyond plain field access.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared in this class or its nested classes, so each gets a computed
 * one, and any field change makes previously serialized data fail to deserialize.
 */
public class SecondHouseDetailBean implements Serializable {

    /**
     * result and msg are kept as raw strings and this class does not check them, so deciding from
     * result whether data is usable is up to the code reading this bean.
     */
    private String result;
    /**
     * Null when the JSON has no data key or it is null, so getData() needs a null check before its
     * nested getters are called.
     */
    private DataBean data;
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

    public static class DataBean implements Serializable {

        /**
         * Gson reads each list's element type from the field's generic signature, so every element
         * of likeList becomes a HouseSecondListBean, and likewise for the other typed lists. An
         * absent key leaves the list null rather than empty.
         */
        private List<HouseSecondListBean> likeList;
        private EstateInfoBean estateInfo;
        /**
         * Stored as text and separate from the isOldEstate inside EstateInfoBean. The two are read
         * from different JSON levels, and nothing here keeps them in step.
         */
        private String isOldEstate;
        /**
         * saleCount and rentCount are text, so they are never checked against the sizes of
         * saleList and rentList.
         */
        private String saleCount;
        private String rentCount;
        private EsfInfoBean esfInfo;
        private TaxRateVoBean taxRateVo;
        private List<EstateDealListBean> estateDealList;
        private JsmapBean jsmap;
        private List<SaleListBean> saleList;
        private List<RentListBean> rentList;
        /**
         * Gson builds each element as a DepartmentListBean or DealUserListBean from that element's
         * JSON object. A JSON null element stays null inside the list.
         */
        private List<DepartmentListBean> departmentList;
        private List<DealUserListBean> dealUserList;
        private List<HouseNewHouseBean> newHouseList;//新房楼盘列表
        /**
         * A single object, not a list, and null when absent, like every reference field in
         * DataBean.
         */
        private RandomBrokerVoBean randomBrokerVo;
        private PropertyDynamicBean propertyDynamic; //楼盘动态
        /**
         * A boxed Boolean, so it is null when the key is absent, and unboxing getMoreUsers()
         * straight into a boolean then throws NullPointerException.
         */
        private Boolean moreUsers;
        /**
         * Package-private rather than private, so code in this package can use the field directly.
         * Gson still reads the "cardInfo" key into it, since Gson ignores access modifiers.
         */
        UserSubscribeBean cardInfo;
        /**
         * Holds the same element type as dealUserList but is filled from its own
         * "goldDealUserList" key, so the two lists are independent.
         */
        private List<DealUserListBean> goldDealUserList;

        /**
         * Returns the stored list or null. The setter keeps the given reference, so the caller's
         * later edits to that list are visible here.
         */
        public List<DealUserListBean> getGoldDealUserList() {
            return goldDealUserList;
        }

        public void setGoldDealUserList(List<DealUserListBean> goldDealUserList) {
            this.goldDealUserList = goldDealUserList;
        }

        public Boolean getMoreUsers() {
            return moreUsers;
        }

        public void setMoreUsers(Boolean moreUsers) {
            this.moreUsers = moreUsers;
        }

        public UserSubscribeBean getCardInfo() {
            return cardInfo;
        }

        public void setCardInfo(UserSubscribeBean cardInfo) {
            this.cardInfo = cardInfo;
        }

        public List<HouseNewHouseBean> getNewHouseList() {
            return newHouseList;
        }

        public void setNewHouseList(List<HouseNewHouseBean> newHouseList) {
            this.newHouseList = newHouseList;
        }

        public RandomBrokerVoBean getRandomBrokerVo() {
            return randomBrokerVo;
        }

        public void setRandomBrokerVo(RandomBrokerVoBean randomBrokerVo) {
            this.randomBrokerVo = randomBrokerVo;
        }

        /**
         * Returns the nested object as stored, possibly null, so reaching into estateInfo or
         * taxRateVo needs a null check at each level.
         */
        public EstateInfoBean getEstateInfo() {
            return estateInfo;
        }

        public void setEstateInfo(EstateInfoBean estateInfo) {
            this.estateInfo = estateInfo;
        }

        public String getRentCount() {
            return rentCount;
        }

        public void setRentCount(String rentCount) {
            this.rentCount = rentCount;
        }

        public TaxRateVoBean getTaxRateVo() {
            return taxRateVo;
        }

        public void setTaxRateVo(TaxRateVoBean taxRateVo) {
            this.taxRateVo = taxRateVo;
        }

        public PropertyDynamicBean getPropertyDynamic() {
            return propertyDynamic;
        }

        public void setPropertyDynamic(PropertyDynamicBean propertyDynamic) {
            this.propertyDynamic = propertyDynamic;
        }

        public String getIsOldEstate() {
            return isOldEstate;
        }

        public void setIsOldEstate(String isOldEstate) {
            this.isOldEstate = isOldEstate;
        }

        public EsfInfoBean getEsfInfo() {
            return esfInfo;
        }

        public void setEsfInfo(EsfInfoBean esfInfo) {
            this.esfInfo = esfInfo;
        }

        /**
         * Returns the count as text, possibly null, so arithmetic needs a parse guarded against
         * null or non-numeric text.
         */
        public String getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(String saleCount) {
            this.saleCount = saleCount;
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

        public List<SaleListBean> getSaleList() {
            return saleList;
        }

        public void setSaleList(List<SaleListBean> saleList) {
            this.saleList = saleList;
        }

        /**
         * Returns the RentListBean entries built by Gson, or null if the key was absent; an empty
         * JSON array gives an empty list instead.
         */
        public List<RentListBean> getRentList() {
            return rentList;
        }

        public void setRentList(List<RentListBean> rentList) {
            this.rentList = rentList;
        }

        public List<EstateDealListBean> getEstateDealList() {
            return estateDealList;
        }

        public void setEstateDealList(List<EstateDealListBean> estateDealList) {
            this.estateDealList = estateDealList;
        }

        public List<HouseSecondListBean> getLikeList() {
            return likeList;
        }

        public void setLikeList(List<HouseSecondListBean> likeList) {
            this.likeList = likeList;
        }

        /**
         * Six text fields read from keys of the same names inside the "jsmap" object. None is
         * checked or combined here, and an absent key leaves null.
         */
        public static class JsmapBean implements Serializable{

            private String imgUrl;
            private String content;
            private String title;
            private String link;
            private String miniProgramLink;
            private String fxUser;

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

            public String getFxUser() {
                return fxUser;
            }

            public void setFxUser(String fxUser) {
                this.fxUser = fxUser;
            }
        }

        /**
         * estateId is a String here while RentListBean keeps estateId as int, so comparing the two
         * needs a conversion.
         */
        public static class EstateInfoBean  implements Serializable{
            private String estateId;
            private String estateName;
            private String isOldEstate;
            private String price;
            private String picUrl;
            /**
             * priceFloating and priceYearFloating are doubles that read 0.0 when absent, the same
             * as an explicit zero, whereas price and governmentPrice stay as text.
             */
            private double priceFloating;
            private double priceYearFloating;
            private String governmentPrice;

            public String getGovernmentPrice() {
                return governmentPrice;
            }

            public void setGovernmentPrice(String governmentPrice) {
                this.governmentPrice = governmentPrice;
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

            public String getIsOldEstate() {
                return isOldEstate;
            }

            public void setIsOldEstate(String isOldEstate) {
                this.isOldEstate = isOldEstate;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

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

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }

        /**
         * Every amount here is text, and no loan or tax arithmetic happens in this class; the
         * values are stored exactly as the JSON gives them.
         */
        public static class TaxRateVoBean  implements Serializable{

            private String price;
            private String square;
            /**
             * loanMonth is text as well, so any code doing math with it has to parse it and handle
             * a null or non-numeric value.
             */
            private String loanMonth;
            private String totalPrice;
            private String downPayment; //首付款
            private String downPaymentDiscount; //首付款打折
            /**
             * The field keeps the spelling precent, so the JSON key read into it is "precent" and
             * its accessors are getPrecent and setPrecent.
             */
            private String precent; //百分比
            private String loans; //贷款总额
            private String loansDiscount; //贷款总额打折
            private String monthRepayment; //月供
            private String deedTax;
            private String salesTax;
            private String individualIncomeTax;
            private String totalTax;
            /**
             * Gson reads the "isShowTaxes" key into this primitive, so an absent key gives false.
             * The accessor names isIsShowTaxes and setIsShowTaxes do not affect that key.
             */
            private boolean isShowTaxes;
            /**
             * loansUrl, taxesUrl, httpsLoansUrl and httpsTaxesUrl are four separate text fields
             * filled from their own keys, and nothing here derives one from another.
             */
            private String loansUrl;
            private String taxesUrl;
            private String httpsLoansUrl;
            private String httpsTaxesUrl;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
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

            public String getDownPayment() {
                return downPayment;
            }

            public void setDownPayment(String downPayment) {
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

            public String getLoans() {
                return loans;
            }

            public void setLoans(String loans) {
                this.loans = loans;
            }

            public String getLoansDiscount() {
                return loansDiscount;
            }

            public void setLoansDiscount(String loansDiscount) {
                this.loansDiscount = loansDiscount;
            }

            public String getMonthRepayment() {
                return monthRepayment;
            }

            public void setMonthRepayment(String monthRepayment) {
                this.monthRepayment = monthRepayment;
            }

            public String getDeedTax() {
                return deedTax;
            }

            public void setDeedTax(String deedTax) {
                this.deedTax = deedTax;
            }

            public String getSalesTax() {
                return salesTax;
            }

            public void setSalesTax(String salesTax) {
                this.salesTax = salesTax;
            }

            public String getIndividualIncomeTax() {
                return individualIncomeTax;
            }

            public void setIndividualIncomeTax(String individualIncomeTax) {
                this.individualIncomeTax = individualIncomeTax;
            }

            public String getTotalTax() {
                return totalTax;
            }

            public void setTotalTax(String totalTax) {
                this.totalTax = totalTax;
            }

            /**
             * Named from the field isShowTaxes in JavaBean style, which is why the prefix appears
             * twice.
             */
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

            public String getHttpsLoansUrl() {
                return httpsLoansUrl;
            }

            public void setHttpsLoansUrl(String httpsLoansUrl) {
                this.httpsLoansUrl = httpsLoansUrl;
            }

            /**
             * Like the other accessors of TaxRateVoBean, returns the field as stored, which is
             * null when the key is absent.
             */
            public String getHttpsTaxesUrl() {
                return httpsTaxesUrl;
            }

            public void setHttpsTaxesUrl(String httpsTaxesUrl) {
                this.httpsTaxesUrl = httpsTaxesUrl;
            }
        }
    }
}
