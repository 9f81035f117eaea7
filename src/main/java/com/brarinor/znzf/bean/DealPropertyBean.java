/*
 * Groups a DataBean page with msg and an int result. The page holds an int total, a timestamp
 * string and a list of ListBean deal records; each record mixes int fields, countF, countT and
 * estateDealId, with string fields for names, dates, prices, size and a small picture URL. No
 * method computes anything: total is stored apart from the list and is not derived from its size.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class DealPropertyBean {

    private DataBean data;
    private String msg;
    private int result;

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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class DataBean {

        /**
         * total is set separately from list, so the two need not agree: with total 50 and 10
         * records, getTotal returns 50 while list.size() is 10.
         */
        private int total;
        /**
         * list reads null until set, so iterating needs a null check first.
         */
        private List<ListBean> list;
        private String timestamp;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public static class ListBean {

            private String direction;
            private String floorType;
            /**
             * countF and countT are primitive ints, so a count that was never set reads 0 and
             * looks the same as a real 0.
             */
            private int countF;
            private int countT;
            private String dealDate;
            /**
             * estateDealId is an int, so an unset id reads 0 rather than null.
             */
            private int estateDealId;
            private String estateName;
            /**
             * newPrice, square and unitPrice are strings; parse them before math, for example
             * Double.parseDouble("85.5") for a square of 85.5, and expect NumberFormatException on
             * non-numeric text and NullPointerException on null.
             */
            private String newPrice;
            private String propertySmallPicUrl;
            private String square;
            private String unitPrice;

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

            public String getDealDate() {
                return dealDate;
            }

            public void setDealDate(String dealDate) {
                this.dealDate = dealDate;
            }

            public int getEstateDealId() {
                return estateDealId;
            }

            public void setEstateDealId(int estateDealId) {
                this.estateDealId = estateDealId;
            }

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            public String getNewPrice() {
                return newPrice;
            }

            public void setNewPrice(String newPrice) {
                this.newPrice = newPrice;
            }

            public String getPropertySmallPicUrl() {
                return propertySmallPicUrl;
            }

            public void setPropertySmallPicUrl(String propertySmallPicUrl) {
                this.propertySmallPicUrl = propertySmallPicUrl;
            }

            public String getSquare() {
                return square;
            }

            public void setSquare(String square) {
                this.square = square;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(String unitPrice) {
                this.unitPrice = unitPrice;
            }
        }
    }
}
