/*
 * Wraps a result code and a DataBean holding two lists of HotTagBean, sALE and rENT, each read and
 * written through its own accessor pair.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class ShopHotTagBean {

    private DataBean data;
    private int result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class DataBean {

        /**
         * The fields keep a lowercase first letter while the accessors are getSALE and getRENT, so
         * anything that maps by field name sees sALE and rENT.
         */
        private List<HotTagBean> sALE;
        private List<HotTagBean> rENT;

        public List<HotTagBean> getSALE() {
            return sALE;
        }

        public void setSALE(List<HotTagBean> sALE) {
            this.sALE = sALE;
        }

        public List<HotTagBean> getRENT() {
            return rENT;
        }

        public void setRENT(List<HotTagBean> rENT) {
            this.rENT = rENT;
        }
    }
}
