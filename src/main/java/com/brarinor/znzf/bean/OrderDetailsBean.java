/*
 * Models the detail of one deal as a tree. A response with a String result and message holds a
 * DataBean, which splits into a DealDataBean with summary values and sales contacts and a
 * DealDetailBean with an ordered list of named entries. Each entry (ResultMapListBean) carries a
 * finish type, a fold flag and a DetailsBean body that may hold text lines, key-value pairs, a
 * location and buttons. Nothing is computed: every class only stores and returns values, so
 * callers walk the tree and must expect any branch that was never set to be null.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class OrderDetailsBean {

    /**
     * data stays null until setData is called, and no getter creates a default object.
     */
    private DataBean data;
    private String msg;
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * dealData and dealDetail are independent; either can be present without the other, and no
     * field ties a DealDetailBean back to its DealDataBean.
     */
    public static class DataBean {

        private DealDataBean dealData;
        private DealDetailBean dealDetail;

        public DealDataBean getDealData() {
            return dealData;
        }

        public void setDealData(DealDataBean dealData) {
            this.dealData = dealData;
        }

        public DealDetailBean getDealDetail() {
            return dealDetail;
        }

        public void setDealDetail(DealDetailBean dealDetail) {
            this.dealDetail = dealDetail;
        }

        /**
         * DealDetailBean groups the ordered entries with customerDealType, a String that is stored
         * without validation.
         */
        public static class DealDetailBean {

            /**
             * As a List, resultMapList keeps entries in the order they were set, and nothing here
             * sorts or filters them.
             */
            private List<ResultMapListBean> resultMapList;
            private String customerDealType;

            public List<ResultMapListBean> getResultMapList() {
                return resultMapList;
            }

            public void setResultMapList(List<ResultMapListBean> resultMapList) {
                this.resultMapList = resultMapList;
            }

            public String getCustomerDealType() {
                return customerDealType;
            }

            public void setCustomerDealType(String customerDealType) {
                this.customerDealType = customerDealType;
            }

            /**
             * ResultMapListBean is one named entry; its name, finishType and fold values are set
             * independently of its details body.
             */
            public static class ResultMapListBean {

                private DetailsBean details;
                /**
                 * finishType is free text, not an enum, so every value that code checks for must
                 * match the string exactly.
                 */
                private String finishType;
                /**
                 * fold is a mutable boolean that starts false, and calling setFold on one entry
                 * does not affect the other entries in the list.
                 */
                private boolean fold;
                private String name;

                public DetailsBean getDetails() {
                    return details;
                }

                public void setDetails(DetailsBean details) {
                    this.details = details;
                }

                public String getFinishType() {
                    return finishType;
                }

                public void setFinishType(String finishType) {
                    this.finishType = finishType;
                }

                public boolean isFold() {
                    return fold;
                }

                public void setFold(boolean fold) {
                    this.fold = fold;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * DetailsBean can hold any mix of four parts, and each getter returns null for a
                 * part that was never set, so callers check every part before using it.
                 */
                public static class DetailsBean {

                    /**
                     * txtLines stores plain lines in order, while keyValueLines pairs a label with
                     * a value; both getters return the same list object that was set.
                     */
                    private List<String> txtLines;
                    private List<KeyValueLinesBean> keyValueLines;
                    private LocationBean location;
                    /**
                     * button is a List, so one entry can carry several buttons or none.
                     */
                    private List<ButtonBean> button;

                    public List<String> getTxtLines() {
                        return txtLines;
                    }

                    public void setTxtLines(List<String> txtLines) {
                        this.txtLines = txtLines;
                    }

                    public List<KeyValueLinesBean> getKeyValueLines() {
                        return keyValueLines;
                    }

                    public void setKeyValueLines(List<KeyValueLinesBean> keyValueLines) {
                        this.keyValueLines = keyValueLines;
                    }

                    public LocationBean getLocation() {
                        return location;
                    }

                    public void setLocation(LocationBean location) {
                        this.location = location;
                    }

                    public List<ButtonBean> getButton() {
                        return button;
                    }

                    public void setButton(List<ButtonBean> button) {
                        this.button = button;
                    }

                    /**
                     * KeyValueLinesBean keeps keyStr and valueStr as two Strings, with no check
                     * that both are present.
                     */
                    public static class KeyValueLinesBean {

                        private String keyStr;
                        private String valueStr;

                        public String getKeyStr() {
                            return keyStr;
                        }

                        public void setKeyStr(String keyStr) {
                            this.keyStr = keyStr;
                        }

                        public String getValueStr() {
                            return valueStr;
                        }

                        public void setValueStr(String valueStr) {
                            this.valueStr = valueStr;
                        }
                    }

                    /**
                     * ButtonBean pairs a buttonName and a title with a refType and three separate
                     * String lists for guest, owner and bank information; the three lists are
                     * independent and may differ in length.
                     */
                    public static class ButtonBean {

                        private List<String> guestInformation;
                        private List<String> ownerInformation;
                        private String buttonName;
                        /**
                         * refType is a String, so code that dispatches on it must compare the text
                         * exactly, and it is null when unset.
                         */
                        private String refType;
                        private List<String> bankInformation;
                        private String title;

                        public List<String> getGuestInformation() {
                            return guestInformation;
                        }

                        public void setGuestInformation(List<String> guestInformation) {
                            this.guestInformation = guestInformation;
                        }

                        public List<String> getOwnerInformation() {
                            return ownerInformation;
                        }

                        public void setOwnerInformation(List<String> ownerInformation) {
                            this.ownerInformation = ownerInformation;
                        }

                        public String getButtonName() {
                            return buttonName;
                        }

                        public void setButtonName(String buttonName) {
                            this.buttonName = buttonName;
                        }

                        public String getRefType() {
                            return refType;
                        }

                        public void setRefType(String refType) {
                            this.refType = refType;
                        }

                        public List<String> getBankInformation() {
                            return bankInformation;
                        }

                        public void setBankInformation(List<String> bankInformation) {
                            this.bankInformation = bankInformation;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }
                    }

                    /**
                     * lat and lng are primitive doubles, so a LocationBean whose values were never
                     * set reads as 0.0, 0.0; only a null location reference, not the values, shows
                     * that no location was given.
                     */
                    public static class LocationBean {

                        private double lat;
                        private double lng;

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
                }
            }
        }

        /**
         * DealDataBean holds the deal's summary values. dealPrice, square, tenancyDate and the
         * loan fields are all Strings, so any numeric or date use needs parsing first, and null or
         * empty text passes through unchanged.
         */
        public static class DealDataBean {

            private String bank;
            private String loanType;
            private String tenancyDate;
            private String address;
            private String dealPrice;
            private String ftw;
            private String payType;
            /**
             * sales holds the contacts attached to the deal in the order they were set, and the
             * list may be null or empty.
             */
            private List<SalesBean> sales;
            private String square;

            public String getBank() {
                return bank;
            }

            public void setBank(String bank) {
                this.bank = bank;
            }

            public String getLoanType() {
                return loanType;
            }

            public void setLoanType(String loanType) {
                this.loanType = loanType;
            }

            public String getTenancyDate() {
                return tenancyDate;
            }

            public void setTenancyDate(String tenancyDate) {
                this.tenancyDate = tenancyDate;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDealPrice() {
                return dealPrice;
            }

            public void setDealPrice(String dealPrice) {
                this.dealPrice = dealPrice;
            }

            public String getFtw() {
                return ftw;
            }

            public void setFtw(String ftw) {
                this.ftw = ftw;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public List<SalesBean> getSales() {
                return sales;
            }

            public void setSales(List<SalesBean> sales) {
                this.sales = sales;
            }

            public String getSquare() {
                return square;
            }

            public void setSquare(String square) {
                this.square = square;
            }

            /**
             * SalesBean holds one contact, and every field, including usersId and userType, is a
             * String, so no value here is range-checked or typed.
             */
            public static class SalesBean {

                private String phone;
                private String departmentName;
                private String photo;
                private String userName;
                private String userType;
                private String usersId;

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getDepartmentName() {
                    return departmentName;
                }

                public void setDepartmentName(String departmentName) {
                    this.departmentName = departmentName;
                }

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getUserType() {
                    return userType;
                }

                public void setUserType(String userType) {
                    this.userType = userType;
                }

                public String getUsersId() {
                    return usersId;
                }

                public void setUsersId(String usersId) {
                    this.usersId = usersId;
                }
            }
        }
    }
}
