/*
 * Holds an office listing's album response as mutable beans. An envelope of msg, result and
 * totalCount strings wraps a DataBean with pictures, videos and a VR record. DataBean has two
 * picture fields of the same PicListBean type, pic_list and picList, which are separate
 * references. Pictures are grouped two levels deep as typed groups of image records, and videos
 * form a flat list whose entries add a synthesisUrl beside the cover and video URLs. Values pass
 * through getters and setters unchanged, and every field stays null until set.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.util.List;

public class SecondOfficeHouseAlbumInfo {

    private DataBean data;
    private String msg;
    private String result;
    /**
     * Text, like msg and result; a numeric use must parse it and handle null or non-numeric input.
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

    public static class DataBean {

        /**
         * pic_list and picList both hold a PicListBean but are distinct fields. Calling
         * setPic_list leaves getPicList() returning whatever it held before, null by default, so a
         * reader that checks only one can miss pictures stored in the other.
         */
        private PicListBean pic_list;
        private VideoListBean video_list;
        /**
         * The VR record is named vrPicInfo here, where the house album names it vrInfo. The six
         * string fields inside are the same.
         */
        private VrPicInfoBean vrPicInfo;
        private PicListBean picList;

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

        public VrPicInfoBean getVrPicInfo() {
            return vrPicInfo;
        }

        public void setVrPicInfo(VrPicInfoBean vrPicInfo) {
            this.vrPicInfo = vrPicInfo;
        }

        /**
         * Accessor pair for the second picture field. It does not fall back to pic_list when
         * picList is null.
         */
        public PicListBean getPicList() {
            return picList;
        }

        public void setPicList(PicListBean picList) {
            this.picList = picList;
        }

        /**
         * A single VR record of six strings, none parsed or checked. vrUrl and vrBigUrl are set
         * independently.
         */
        public static class VrPicInfoBean {

            private String vrUrl;
            private String direction;
            private String ftwStr;
            private String propertyId;
            private String squareStr;
            private String vrBigUrl;

            public String getVrUrl() {
                return vrUrl;
            }

            public void setVrUrl(String vrUrl) {
                this.vrUrl = vrUrl;
            }

            public String getDirection() {
                return direction;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public String getFtwStr() {
                return ftwStr;
            }

            public void setFtwStr(String ftwStr) {
                this.ftwStr = ftwStr;
            }

            public String getPropertyId() {
                return propertyId;
            }

            public void setPropertyId(String propertyId) {
                this.propertyId = propertyId;
            }

            public String getSquareStr() {
                return squareStr;
            }

            public void setSquareStr(String squareStr) {
                this.squareStr = squareStr;
            }

            public String getVrBigUrl() {
                return vrBigUrl;
            }

            public void setVrBigUrl(String vrBigUrl) {
                this.vrBigUrl = vrBigUrl;
            }
        }

        /**
         * Reachable from both pic_list and picList. If the same instance is assigned to both, an
         * edit made through one is seen through the other.
         */
        public static class PicListBean {

            /**
             * Stored and returned by reference, with no copy on set or get.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One picture group: type labels it and dataList holds its images. Either may be null
             * on its own.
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
                 * One image record. Its propertyId is a separate string in each image and is not
                 * checked against the one in VrPicInfoBean.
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
         * Flat video list. Its ListBean is a different class from PicListBean.ListBean, so code
         * using both must qualify them with the outer class.
         */
        public static class VideoListBean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                private String id;
                private String imageType;
                private String propertyId;
                /**
                 * A third URL per video beside coverUrl and videoUrl. All three are set
                 * independently, so any one can be null while the others are present.
                 */
                private String synthesisUrl;
                private String coverUrl;
                private String videoUrl;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getImageType() {
                    return imageType;
                }

                public void setImageType(String imageType) {
                    this.imageType = imageType;
                }

                public String getPropertyId() {
                    return propertyId;
                }

                public void setPropertyId(String propertyId) {
                    this.propertyId = propertyId;
                }

                public String getSynthesisUrl() {
                    return synthesisUrl;
                }

                public void setSynthesisUrl(String synthesisUrl) {
                    this.synthesisUrl = synthesisUrl;
                }

                public String getCoverUrl() {
                    return coverUrl;
                }

                public void setCoverUrl(String coverUrl) {
                    this.coverUrl = coverUrl;
                }

                public String getVideoUrl() {
                    return videoUrl;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }
            }
        }
    }
}
