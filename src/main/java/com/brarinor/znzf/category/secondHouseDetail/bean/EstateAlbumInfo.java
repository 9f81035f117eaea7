/*
 * Holds an album response whose data is a list of DataBean. Each DataBean groups image entries
 * (DataListBean), CommunityInfo and DepartmentListBean lists, a type string and two double price
 * fields. The nesting runs from response to DataBean to DataListBean, and every accessor only
 * stores or returns its field.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.util.List;

public class EstateAlbumInfo {

    /**
     * A List here, unlike the single data object in SaleAllCommentResult, so callers iterate it
     * and must handle null or empty.
     */
    private List<DataBean> data;
    private String msg;
    private String result;
    /**
     * totalCount is a String, not an int, and nothing ties it to the size of data.
     */
    private String totalCount;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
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

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public static class DataBean {

        private List<DataListBean> dataList;
        /**
         * type is free text; nothing in this class checks it, so callers branch on it themselves.
         */
        private String type;
        /**
         * CommunityInfo is not imported, so it resolves from this same package.
         */
        private List<CommunityInfo> communityInfo;
        /**
         * Both floating values are primitive doubles, so when unset they read 0.0, which cannot be
         * told apart from a real zero.
         */
        private double priceFloating;
        private double priceYearFloating;
        private List<DepartmentListBean> departmentList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<CommunityInfo> getCommunityInfo() {
            return communityInfo;
        }

        public void setCommunityInfo(List<CommunityInfo> communityInfo) {
            this.communityInfo = communityInfo;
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

        public List<DepartmentListBean> getDepartmentList() {
            return departmentList;
        }

        public void setDepartmentList(List<DepartmentListBean> departmentList) {
            this.departmentList = departmentList;
        }

        /**
         * Each entry carries its own estateId and id as Strings; nothing here checks them against
         * other records.
         */
        public static class DataListBean {

            private String imageType;
            private String estateId;
            private String id;
            private String imageUrl;

            public String getImageType() {
                return imageType;
            }

            public void setImageType(String imageType) {
                this.imageType = imageType;
            }

            public String getEstateId() {
                return estateId;
            }

            public void setEstateId(String estateId) {
                this.estateId = estateId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * imageUrl is kept as given; no URL check or prefix is applied.
             */
            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
