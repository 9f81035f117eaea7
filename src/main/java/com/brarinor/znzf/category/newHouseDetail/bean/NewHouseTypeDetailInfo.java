/*
 * Holds the detail data of one house type as plain nested beans: a result string and a DataBean
 * that gathers share info, house info, the type itself, pictures, discounts and a tax and loan
 * breakdown. Every class is fields with getter and setter pairs and no logic, so nothing is
 * computed, checked or kept in sync between fields. Object fields stay null until set, while
 * primitive fields start at 0, 0.0 or false, which readers cannot tell apart from a real zero or
 * false. DataBean also reuses types nested in NewHouseInfoBean for its discount list and its
 * HuXingListBean field.
 */
package com.brarinor.znzf.category.newHouseDetail.bean;

import java.util.List;

public class NewHouseTypeDetailInfo {

    /**
     * Payload; null when unset, which leaves every section below unreachable.
     */
    private DataBean data;
    /**
     * Raw status string; nothing here interprets it.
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

    /**
     * Every field of this bean is independent and may be null; there is no required section.
     */
    public static class DataBean {

        /**
         * Sharing data: title, text, picture and links, all strings.
         */
        private ShareInfoVoBeanBean shareInfoVoBean;
        /**
         * General sale info for the house, separate from the house-type info in newHxVo.
         */
        private NewHouseForDetail newHouseForDetail;
        /**
         * Details of this house type: usage, size, price, media URLs and position.
         */
        private NewHxVoBean newHxVo;
        /**
         * Plain string, not parsed or checked here.
         */
        private String brokerSource;
        /**
         * Element type comes from NewHouseInfoBean, so a change to that class changes what this
         * list holds.
         */
        private List<NewHouseInfoBean.DiscountListBean> discountList;
        /**
         * picList and hxPicList share the PicListBean element type but are separate lists; filling
         * one leaves the other null.
         */
        private List<PicListBean> picList;
        private List<PicListBean> hxPicList;
        /**
         * Tax and loan figures, held apart from the price strings in newHxVo.
         */
        private TaxRateVoBean taxRateVo;
        /**
         * Despite the plural-looking name this is one HuXingListBean object from NewHouseInfoBean,
         * not a List.
         */
        private NewHouseInfoBean.DataBean.HuXingListBean huXingList;

        public ShareInfoVoBeanBean getShareInfoVoBean() {
            return shareInfoVoBean;
        }

        public void setShareInfoVoBean(ShareInfoVoBeanBean shareInfoVoBean) {
            this.shareInfoVoBean = shareInfoVoBean;
        }

        public NewHouseForDetail getNewHouseForDetail() {
            return newHouseForDetail;
        }

        public void setNewHouseForDetail(NewHouseForDetail newHouseForDetail) {
            this.newHouseForDetail = newHouseForDetail;
        }

        public NewHxVoBean getNewHxVo() {
            return newHxVo;
        }

        public void setNewHxVo(NewHxVoBean newHxVo) {
            this.newHxVo = newHxVo;
        }

        public String getBrokerSource() {
            return brokerSource;
        }

        public void setBrokerSource(String brokerSource) {
            this.brokerSource = brokerSource;
        }

        public List<NewHouseInfoBean.DiscountListBean> getDiscountList() {
            return discountList;
        }

        public void setDiscountList(List<NewHouseInfoBean.DiscountListBean> discountList) {
            this.discountList = discountList;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        public List<PicListBean> getHxPicList() {
            return hxPicList;
        }

        public void setHxPicList(List<PicListBean> hxPicList) {
            this.hxPicList = hxPicList;
        }

        public TaxRateVoBean getTaxRateVo() {
            return taxRateVo;
        }

        public void setTaxRateVo(TaxRateVoBean taxRateVo) {
            this.taxRateVo = taxRateVo;
        }

        public NewHouseInfoBean.DataBean.HuXingListBean getHuXingList() {
            return huXingList;
        }

        public void setHuXingList(NewHouseInfoBean.DataBean.HuXingListBean huXingList) {
            this.huXingList = huXingList;
        }

        /**
         * Flat bean of strings plus a video list, a boolean and two doubles for position.
         */
        public static class NewHxVoBean {

            private String propertyStatusStr;
            private String propertyTitle;
            private String ftwStr;
            /**
             * propertyUsage and propertyUsageStr are two separate strings; neither is derived from
             * the other.
             */
            private String propertyUsage;
            private String propertyUsageStr;
            private String squareStr;
            /**
             * videoList, videoUrlPath and haveVideo are set independently, so haveVideo can be
             * true while videoList is null, or the reverse.
             */
            private List<VideoList> videoList;
            private String address;
            /**
             * averagePrice and averagePriceUnit are separate strings; nothing here joins them into
             * one label.
             */
            private String averagePrice;
            private String averagePriceUnit;
            private String fitment;
            /**
             * priceStr and priceTitle are plain text with no numeric form.
             */
            private String priceStr;
            private String priceTitle;
            private String propertyId;
            private String propertyRight;
            private String videoUrlPath;
            private String vrUrl;
            /**
             * The accessors for this field are getHRecommendTitle and setHRecommendTitle, with a
             * capital H.
             */
            private String hRecommendTitle;
            private String houseInfoId;
            private String id;
            private String tag;
            private String videoImageUrlPath;
            /**
             * vrUrl and vrBigUrl are two separate URL strings; neither falls back to the other.
             */
            private String vrBigUrl;
            /**
             * Primitive boolean, so an unset value reads as false, the same as an explicit false.
             */
            private boolean haveVideo;
            /**
             * lat and lng are primitive doubles that start at 0.0, which is itself a valid
             * coordinate; an unset position is indistinguishable from the point (0, 0), so a
             * caller needs its own check before drawing it.
             */
            private double lat;
            private double lng;

            public String getPropertyStatusStr() {
                return propertyStatusStr;
            }

            public void setPropertyStatusStr(String propertyStatusStr) {
                this.propertyStatusStr = propertyStatusStr;
            }

            public String getPropertyTitle() {
                return propertyTitle;
            }

            public void setPropertyTitle(String propertyTitle) {
                this.propertyTitle = propertyTitle;
            }

            public String getFtwStr() {
                return ftwStr;
            }

            public void setFtwStr(String ftwStr) {
                this.ftwStr = ftwStr;
            }

            public String getPropertyUsage() {
                return propertyUsage;
            }

            public void setPropertyUsage(String propertyUsage) {
                this.propertyUsage = propertyUsage;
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

            public List<VideoList> getVideoList() {
                return videoList;
            }

            public void setVideoList(List<VideoList> videoList) {
                this.videoList = videoList;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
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

            public String getFitment() {
                return fitment;
            }

            public void setFitment(String fitment) {
                this.fitment = fitment;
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

            public String getPropertyId() {
                return propertyId;
            }

            public void setPropertyId(String propertyId) {
                this.propertyId = propertyId;
            }

            public String getPropertyRight() {
                return propertyRight;
            }

            public void setPropertyRight(String propertyRight) {
                this.propertyRight = propertyRight;
            }

            public String getVideoUrlPath() {
                return videoUrlPath;
            }

            public void setVideoUrlPath(String videoUrlPath) {
                this.videoUrlPath = videoUrlPath;
            }

            public String getVrUrl() {
                return vrUrl;
            }

            public void setVrUrl(String vrUrl) {
                this.vrUrl = vrUrl;
            }

            public String getHRecommendTitle() {
                return hRecommendTitle;
            }

            public void setHRecommendTitle(String hRecommendTitle) {
                this.hRecommendTitle = hRecommendTitle;
            }

            public String getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(String houseInfoId) {
                this.houseInfoId = houseInfoId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getVideoImageUrlPath() {
                return videoImageUrlPath;
            }

            public void setVideoImageUrlPath(String videoImageUrlPath) {
                this.videoImageUrlPath = videoImageUrlPath;
            }

            public String getVrBigUrl() {
                return vrBigUrl;
            }

            public void setVrBigUrl(String vrBigUrl) {
                this.vrBigUrl = vrBigUrl;
            }

            public boolean isHaveVideo() {
                return haveVideo;
            }

            public void setHaveVideo(boolean haveVideo) {
                this.haveVideo = haveVideo;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }
        }

        /**
         * Mix of int and String fields for payment and tax figures; nothing here computes one
         * figure from another, so a sum such as totalTax is only what was set.
         */
        public static class TaxRateVoBean {

            /**
             * downPayment, loans, deedTax, register, monthRepayment and totalTax are primitive
             * ints that start at 0, so a missing figure reads as 0 rather than null.
             */
            private int downPayment;
            private int loans;
            private int deedTax;
            private int register;
            /**
             * Money and size values kept as text, so they must be parsed before arithmetic, unlike
             * the int fields beside them.
             */
            private String totalPrice;
            private String downPaymentDiscount;
            private String loansDiscount;
            private String price;
            private String square;
            /**
             * loanMonth is a String while monthRepayment is an int; the two are not linked, so
             * changing the term does not change the repayment.
             */
            private String loanMonth;
            private int monthRepayment;
            /**
             * Kept as text under this spelling; the accessors are getPrecent and setPrecent.
             */
            private String precent;
            private String propertyUsage;
            /**
             * Stored as given; with deedTax 3000 and register 80 this still returns whatever was
             * set, not 3080.
             */
            private int totalTax;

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

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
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

            public int getMonthRepayment() {
                return monthRepayment;
            }

            public void setMonthRepayment(int monthRepayment) {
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

            public int getTotalTax() {
                return totalTax;
            }

            public void setTotalTax(int totalTax) {
                this.totalTax = totalTax;
            }
        }

        /**
         * Sale info strings plus a follow flag for the house.
         */
        public static class NewHouseForDetail {

            private String showPrice;
            private String houseInfoId;
            private String recommendTitle;
            /**
             * Primitive boolean, so unset and explicit false both read as false.
             */
            private boolean follow;
            private String elId;
            /**
             * A sale start kept as text; nothing here parses it as a date.
             */
            private String saleBeginStr;
            private String ownerName;
            private String propertyCompany;

            public String getShowPrice() {
                return showPrice;
            }

            public void setShowPrice(String showPrice) {
                this.showPrice = showPrice;
            }

            public String getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(String houseInfoId) {
                this.houseInfoId = houseInfoId;
            }

            public String getRecommendTitle() {
                return recommendTitle;
            }

            public void setRecommendTitle(String recommendTitle) {
                this.recommendTitle = recommendTitle;
            }

            public boolean isFollow() {
                return follow;
            }

            public void setFollow(boolean follow) {
                this.follow = follow;
            }

            public String getElId() {
                return elId;
            }

            public void setElId(String elId) {
                this.elId = elId;
            }

            public String getSaleBeginStr() {
                return saleBeginStr;
            }

            public void setSaleBeginStr(String saleBeginStr) {
                this.saleBeginStr = saleBeginStr;
            }

            public String getOwnerName() {
                return ownerName;
            }

            public void setOwnerName(String ownerName) {
                this.ownerName = ownerName;
            }

            public String getPropertyCompany() {
                return propertyCompany;
            }

            public void setPropertyCompany(String propertyCompany) {
                this.propertyCompany = propertyCompany;
            }
        }

        /**
         * Flat picture entry with four strings, distinct from the nested PicListBean classes of
         * the album beans despite the same simple name.
         */
        public static class PicListBean {

            private String id;
            private String imageUrl;
            /**
             * estateId is a string, so comparisons must use equals.
             */
            private String estateId;
            private String imageType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getEstateId() {
                return estateId;
            }

            public void setEstateId(String estateId) {
                this.estateId = estateId;
            }

            public String getImageType() {
                return imageType;
            }

            public void setImageType(String imageType) {
                this.imageType = imageType;
            }
        }

        /**
         * Share content: title, text, picture URL and three separate link strings.
         */
        public static class ShareInfoVoBeanBean {

            private String title;
            private String content;
            private String picUrl;
            /**
             * hideLink, link and miniProgramLink are independent; none is derived from or falls
             * back to another.
             */
            private String hideLink;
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

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getHideLink() {
                return hideLink;
            }

            public void setHideLink(String hideLink) {
                this.hideLink = hideLink;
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
