/*
 * Carries a list of place results plus a Baidu search error code and a click flag, and declares
 * Serializable. Each BaiduPoiInfo wraps a Baidu map SDK PoiInfo together with a cheak flag and a
 * string house id, price and property type.
 */
package com.brarinor.znzf.bean;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.Serializable;
import java.util.List;

public class BaiduPoiResult implements Serializable {
    /**
     * Public field of the Baidu SDK's SearchResult.ERRORNO type, read and written directly with no
     * accessor; it is null until assigned.
     */
    public SearchResult.ERRORNO mERRORNO;
    private List<BaiduPoiInfo> mBaiduPoiInfos;
    private boolean isClickCenter;

    public boolean isClickCenter() {
        return isClickCenter;
    }

    public void setClickCenter(boolean clickCenter) {
        isClickCenter = clickCenter;
    }

    public List<BaiduPoiInfo> getBaiduPoiInfos() {
        return mBaiduPoiInfos;
    }

    public void setBaiduPoiInfos(List<BaiduPoiInfo> baiduPoiInfos) {
        mBaiduPoiInfos = baiduPoiInfos;
    }

    /**
     * Inner rather than static, so every instance holds a hidden reference to its enclosing
     * BaiduPoiResult. It must be created as outer.new BaiduPoiInfo(...), and serializing it also
     * serializes that outer object.
     */
    public class BaiduPoiInfo implements Serializable {
        PoiInfo mInfo;
        boolean cheak;
        private String houseId;
        private String price;
        private String propertyTye;


        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPropertyTye() {
            return propertyTye;
        }

        public void setPropertyTye(String propertyTye) {
            this.propertyTye = propertyTye;
        }

        public BaiduPoiInfo() {
        }

        public BaiduPoiInfo(PoiInfo info, boolean cheak) {
            mInfo = info;
            this.cheak = cheak;
        }

        public PoiInfo getInfo() {
            return mInfo;
        }

        public void setInfo(PoiInfo info) {
            mInfo = info;
        }

        public boolean isCheak() {
            return cheak;
        }

        public void setCheak(boolean cheak) {
            this.cheak = cheak;
        }
    }

    /**
     * Empty static nested class with no members.
     */
    public static class ResultsBean implements Serializable {
    }
}
