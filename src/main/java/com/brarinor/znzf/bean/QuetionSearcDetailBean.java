/*
 * Wraps one Data object holding a single String, pHOTO, read and written through getPHOTO and
 * setPHOTO; it is null until set.
 */
package com.brarinor.znzf.bean;

public class QuetionSearcDetailBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String pHOTO;

        public String getPHOTO() {
            return pHOTO;
        }

        public void setPHOTO(String pHOTO) {
            this.pHOTO = pHOTO;
        }
    }
}
