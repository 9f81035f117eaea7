/*
 * Holds a list of DataBean entries, each extending SearchBaseBean with an estate name, an int id,
 * an address and a totalVolume string; the accessors add no checks and pass references through
 * unchanged.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class SearchBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends SearchBaseBean {

        private String estateName;
        /**
         * Defaults to 0 when never set, so an id of 0 and a missing id look the same.
         */
        private int estateId;
        private String estateAddress;
        /**
         * Kept as a String, so numeric use needs parsing first.
         */
        private String totalVolume;

        public String getEstateName() {
            return estateName;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public int getEstateId() {
            return estateId;
        }

        public void setEstateId(int estateId) {
            this.estateId = estateId;
        }

        public String getEstateAddress() {
            return estateAddress;
        }

        public void setEstateAddress(String estateAddress) {
            this.estateAddress = estateAddress;
        }

        public String getTotalVolume() {
            return totalVolume;
        }

        public void setTotalVolume(String totalVolume) {
            this.totalVolume = totalVolume;
        }
    }
}
