/*
 * Holds the album data of one house type as plain nested beans: msg, result and totalCount strings
 * at the top and a DataBean with the type info, pictures and videos below. No class here computes
 * or checks anything; each is fields with getter and setter pairs, so unset references stay null.
 * Several nested classes share simple names with those in NewHouseAlbumInfo, such as DataBean,
 * PicListBean, ListBean, DataListBean and ListBeanX, but they are separate types with different
 * fields.
 */
package com.brarinor.znzf.category.newHouseDetail.bean;

import java.util.List;

public class NewHouseTypeAlbumInfo {

    /**
     * Null when unset; every nested section is reached through it.
     */
    private DataBean data;
    private String msg;
    private String result;
    /**
     * The count sits at the top level here, while NewHouseAlbumInfo keeps its totalCount inside
     * DataBean; it is text either way and must be parsed before any arithmetic.
     */
    private String totalCount;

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

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Groups the house-type info, picture and video sections; each may be null independently.
     */
    public static class DataBean {

        /**
         * A single HxInfoBean, not a list, describing one house type.
         */
        private HxInfoBean hx_info;
        /**
         * pic_list and picList are independent references of the same type; writing one does not
         * fill the other.
         */
        private PicListBean pic_list;
        private VideoListBean video_list;
        private PicListBean picList;

        public HxInfoBean getHx_info() {
            return hx_info;
        }

        public void setHx_info(HxInfoBean hx_info) {
            this.hx_info = hx_info;
        }

        public PicListBean getPic_list() {
            return pic_list;
        }

        public void setPic_list(PicListBean pic_list) {
            this.pic_list = pic_list;
        }

        public VideoListBean getVideo_list() {
            return video_list;
        }

        public void setVideo_list(VideoListBean video_list) {
            this.video_list = video_list;
        }

        public PicListBean getPicList() {
            return picList;
        }

        public void setPicList(PicListBean picList) {
            this.picList = picList;
        }

        /**
         * Flat string fields for one house type: orientation, size text, ids and two VR URLs.
         */
        public static class HxInfoBean {

            private String direction;
            private String squareStr;
            private String vrUrl;
            private String ftwStr;
            /**
             * houseInfoId and propertyId are kept as strings, so comparisons must use equals.
             */
            private String houseInfoId;
            private String propertyId;
            private String vrBigUrl;

            public String getDirection() {
                return direction;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public String getSquareStr() {
                return squareStr;
            }

            public void setSquareStr(String squareStr) {
                this.squareStr = squareStr;
            }

            public String getVrUrl() {
                return vrUrl;
            }

            public void setVrUrl(String vrUrl) {
                this.vrUrl = vrUrl;
            }

            public String getFtwStr() {
                return ftwStr;
            }

            public void setFtwStr(String ftwStr) {
                this.ftwStr = ftwStr;
            }

            public String getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(String houseInfoId) {
                this.houseInfoId = houseInfoId;
            }

            public String getPropertyId() {
                return propertyId;
            }

            public void setPropertyId(String propertyId) {
                this.propertyId = propertyId;
            }

            public String getVrBigUrl() {
                return vrBigUrl;
            }

            public void setVrBigUrl(String vrBigUrl) {
                this.vrBigUrl = vrBigUrl;
            }
        }

        /**
         * Picture section: a list of ListBean groups that may be null.
         */
        public static class PicListBean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One labelled group; type is free text and dataList holds the images in it.
             */
            public static class ListBean {

                private List<DataListBean> dataList;
                private String type;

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

                /**
                 * A leaner entry than the same-named class in NewHouseAlbumInfo: four string
                 * fields and no nested list, so this tree stops at this level.
                 */
                public static class DataListBean {

                    private String imageType;
                    private String id;
                    private String imageUrl;
                    private String propertyId;

                    public String getImageType() {
                        return imageType;
                    }

                    public void setImageType(String imageType) {
                        this.imageType = imageType;
                    }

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

                    public String getPropertyId() {
                        return propertyId;
                    }

                    public void setPropertyId(String propertyId) {
                        this.propertyId = propertyId;
                    }
                }
            }
        }

        /**
         * Video section holding both a list of ListBeanX entries and one separate ListBeanX.
         */
        public static class VideoListBean {

            private List<ListBeanX> list;
            /**
             * Independent of list: neither setter updates the other field.
             */
            private ListBeanX listBeanX;

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            public ListBeanX getListBeanX() {
                return listBeanX;
            }

            public void setListBeanX(ListBeanX listBeanX) {
                this.listBeanX = listBeanX;
            }

            /**
             * Video entry with cover and video URLs plus size text, all as strings.
             */
            public static class ListBeanX {

                private String ftwStr;
                private String coverUrl;
                private String spUrl;
                private String squareStr;

                public String getFtwStr() {
                    return ftwStr;
                }

                public void setFtwStr(String ftwStr) {
                    this.ftwStr = ftwStr;
                }

                public String getCoverUrl() {
                    return coverUrl;
                }

                public void setCoverUrl(String coverUrl) {
                    this.coverUrl = coverUrl;
                }

                public String getSpUrl() {
                    return spUrl;
                }

                public void setSpUrl(String spUrl) {
                    this.spUrl = spUrl;
                }

                public String getSquareStr() {
                    return squareStr;
                }

                public void setSquareStr(String squareStr) {
                    this.squareStr = squareStr;
                }
            }
        }
    }
}
