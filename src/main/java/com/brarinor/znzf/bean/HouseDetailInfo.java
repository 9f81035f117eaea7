/*
 * Holds a String result and a payload with four parts: a NewHxVoBean of display strings, a
 * TaxRateVoBean of cost figures, a list of picture strings and a list of BrokerListBean entries.
 * The classes only store values. No amount is computed here, so totals such as totalTax or
 * monthRepayment hold whatever was set and are not checked against the other figures. Every getter
 * returns its field and every setter overwrites it, so parts left unset stay null, or 0 and false
 * for the primitive fields.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class HouseDetailInfo {

    private DataBean data;
    /**
     * A String rather than an int, so it must be compared with equals, not ==.
     */
    private String result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class DataBean {

        private NewHxVoBean newHxVo;
        private TaxRateVoBean taxRateVo;
        /**
         * Each entry is a plain String; the list is returned by reference, so edits through
         * getPicList change this object.
         */
        private List<String> picList;
        /**
         * Stays null, not empty, until setBrokerList is called.
         */
        private List<BrokerListBean> brokerList;

        public NewHxVoBean getNewHxVo() {
            return newHxVo;
        }

        public void setNewHxVo(NewHxVoBean newHxVo) {
            this.newHxVo = newHxVo;
        }

        public TaxRateVoBean getTaxRateVo() {
            return taxRateVo;
        }

        public void setTaxRateVo(TaxRateVoBean taxRateVo) {
            this.taxRateVo = taxRateVo;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public List<BrokerListBean> getBrokerList() {
            return brokerList;
        }

        public void setBrokerList(List<BrokerListBean> brokerList) {
            this.brokerList = brokerList;
        }

        /**
         * Mixes three kinds of values: downPayment, loans, deedTax and register are int,
         * totalPrice is double, and the rest, including price, square and totalTax, are Strings.
         */
        public static class TaxRateVoBean {

            /**
             * Being int, these four fields hold whole numbers only and read 0 when unset, which
             * looks the same as a real zero.
             */
            private int downPayment;
            private int loans;
            private int deedTax;
            private int register;
            /**
             * A double, so adding the int fields to it promotes them to double; for example, a
             * downPayment of 300000 plus a totalPrice of 0.5 gives 300000.5.
             */
            private double totalPrice;
            /**
             * Kept as text next to the int downPayment; nothing here keeps the two consistent.
             */
            private String downPaymentDiscount;
            private String loansDiscount;
            private String price;
            private String square;
            /**
             * Stored as a String, so arithmetic needs Integer.parseInt first, and "" or
             * non-numeric text makes that throw NumberFormatException.
             */
            private String loanMonth;
            private String monthRepayment;
            private String precent;
            private String propertyUsage;
            private String totalTax;
            /**
             * Defaults to false, so a payload that never sets it leaves this flag off.
             */
            private boolean showTaxes;

            public int getDownPayment() {
                return downPayment;
            }

            public void setDownPayment(int downPayment) {
                this.downPayment = downPayment;
            }

            public int getLoans() {
                return loans;
            }

            public void setLoans(int loans) {
                this.loans = loans;
            }

            public int getDeedTax() {
                return deedTax;
            }

            public void setDeedTax(int deedTax) {
                this.deedTax = deedTax;
            }

            public int getRegister() {
                return register;
            }

            public void setRegister(int register) {
                this.register = register;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getDownPaymentDiscount() {
                return downPaymentDiscount;
            }

            public void setDownPaymentDiscount(String downPaymentDiscount) {
                this.downPaymentDiscount = downPaymentDiscount;
            }

            public String getLoansDiscount() {
                return loansDiscount;
            }

            public void setLoansDiscount(String loansDiscount) {
                this.loansDiscount = loansDiscount;
            }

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

            public String getMonthRepayment() {
                return monthRepayment;
            }

            public void setMonthRepayment(String monthRepayment) {
                this.monthRepayment = monthRepayment;
            }

            public String getPrecent() {
                return precent;
            }

            public void setPrecent(String precent) {
                this.precent = precent;
            }

            public String getPropertyUsage() {
                return propertyUsage;
            }

            public void setPropertyUsage(String propertyUsage) {
                this.propertyUsage = propertyUsage;
            }

            public String getTotalTax() {
                return totalTax;
            }

            public void setTotalTax(String totalTax) {
                this.totalTax = totalTax;
            }

            /**
             * Reads the boolean through the is prefix, unlike the getSelected accessor in
             * FeedbackTypeBean.
             */
            public boolean isShowTaxes() {
                return showTaxes;
            }

            public void setShowTaxes(boolean showTaxes) {
                this.showTaxes = showTaxes;
            }
        }

        /**
         * All nine fields are Strings; several end in Str alongside plain ones such as
         * propertyUsage, and each form is stored independently.
         */
        public static class NewHxVoBean {

            private String propertyUsageStr;
            private String ftStr;
            /**
             * The field is named hRecommendTitle while its accessors are getHRecommendTitle and
             * setHRecommendTitle, so code that refers to it by field name must keep the lowercase
             * h.
             */
            private String hRecommendTitle;
            private String priceStr;
            private String priceTitle;
            private String propertyLb;
            private String squareStr;
            /**
             * A String separate from the propertyUsage in TaxRateVoBean; the two parts do not
             * share it.
             */
            private String propertyUsage;
            private String propertyStatusStr;

            public String getPropertyUsageStr() {
                return propertyUsageStr;
            }

            public void setPropertyUsageStr(String propertyUsageStr) {
                this.propertyUsageStr = propertyUsageStr;
            }

            public String getFtStr() {
                return ftStr;
            }

            public void setFtStr(String ftStr) {
                this.ftStr = ftStr;
            }

            public String getHRecommendTitle() {
                return hRecommendTitle;
            }

            public void setHRecommendTitle(String hRecommendTitle) {
                this.hRecommendTitle = hRecommendTitle;
            }

            public String getPriceStr() {
                return priceStr;
            }

            public void setPriceStr(String priceStr) {
                this.priceStr = priceStr;
            }

            public String getPriceTitle() {
                return priceTitle;
            }

            public void setPriceTitle(String priceTitle) {
                this.priceTitle = priceTitle;
            }

            public String getPropertyLb() {
                return propertyLb;
            }

            public void setPropertyLb(String propertyLb) {
                this.propertyLb = propertyLb;
            }

            public String getSquareStr() {
                return squareStr;
            }

            public void setSquareStr(String squareStr) {
                this.squareStr = squareStr;
            }

            public String getPropertyUsage() {
                return propertyUsage;
            }

            public void setPropertyUsage(String propertyUsage) {
                this.propertyUsage = propertyUsage;
            }

            public String getPropertyStatusStr() {
                return propertyStatusStr;
            }

            public void setPropertyStatusStr(String propertyStatusStr) {
                this.propertyStatusStr = propertyStatusStr;
            }
        }
    }
}
