/*
 * Holds the album data of one house as plain nested beans: top-level msg and result strings and a
 * DataBean that groups several media sections. The classes are only fields with getter and setter
 * pairs, with no validation, defaults or derived values, so every reference stays null until it is
 * set. The nesting forms a tree: DataBean holds section beans, PicListBean holds typed ListBean
 * groups, and each ListBean holds DataListBean entries that may nest further entries of their own
 * type. Readers must null-check at each level before walking down.
 */
package com.brarinor.znzf.category.newHouseDetail.bean;

import java.util.List;

public class NewHouseAlbumInfo {

    /**
     * Whole payload; null when unset, in which case none of the nested sections can be reached.
     */
    private DataBean data;
    /**
     * msg and result stay raw strings; nothing here interprets or checks them.
     */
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
     * Groups the media sections; each field is independent and any of them may be null on its own.
     */
    public static class DataBean {

        /**
         * Video section, a wrapper around a list of VideoList entries.
         */
        private HxVideoListBean hx_video_list;
        /**
         * Single image-info bean rather than a list.
         */
        private HouseInfoImgVoBean houseInfoImgVo;
        private HxVrListBean hx_vr_list;
        /**
         * pic_list and picList are two separate references of the same PicListBean type; setting
         * one leaves the other unchanged, and neither getter falls back to the other.
         */
        private PicListBean pic_list;
        /**
         * A count kept as a String, so any arithmetic on it needs parsing first.
         */
        private String totalCount;
        private PicListBean picList;

        public HxVideoListBean getHx_video_list() {
            return hx_video_list;
        }

        public void setHx_video_list(HxVideoListBean hx_video_list) {
            this.hx_video_list = hx_video_list;
        }

        public HouseInfoImgVoBean getHouseInfoImgVo() {
            return houseInfoImgVo;
        }

        public void setHouseInfoImgVo(HouseInfoImgVoBean houseInfoImgVo) {
            this.houseInfoImgVo = houseInfoImgVo;
        }

        public HxVrListBean getHx_vr_list() {
            return hx_vr_list;
        }

        public void setHx_vr_list(HxVrListBean hx_vr_list) {
            this.hx_vr_list = hx_vr_list;
        }

        public PicListBean getPic_list() {
            return pic_list;
        }

        public void setPic_list(PicListBean pic_list) {
            this.pic_list = pic_list;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public PicListBean getPicList() {
            return picList;
        }

        public void setPicList(PicListBean picList) {
            this.picList = picList;
        }

        /**
         * Picture section: a list of ListBean groups; the list itself may be null.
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
             * One group of entries; type is a free-form string label and dataList holds that
             * group's entries.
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
                 * One media entry with several URL fields side by side; which of them are filled
                 * is not decided or checked in this class.
                 */
                public static class DataListBean {

                    private String imageType;
                    /**
                     * Recursive field: an entry can hold a list of entries of its own type, so the
                     * tree can be any depth and code walking it has to stop at a null or empty
                     * list.
                     */
                    private List<DataBean.PicListBean.ListBean.DataListBean> dataList;
                    /**
                     * id, propertyId and houseInfoId are all strings, so they compare with equals,
                     * not ==.
                     */
                    private String id;
                    private String propertyId;
                    private String vrUrl;
                    private String imageUrl;
                    private String spUrl;
                    private String coverUrl;
                    private String houseInfoId;
                    private String type;
                    private String vrBigUrl;

                    public String getImageType() {
                        return imageType;
                    }

                    public void setImageType(String imageType) {
                        this.imageType = imageType;
                    }

                    public List<DataBean.PicListBean.ListBean.DataListBean> getDataList() {
                        return dataList;
                    }

                    public void setDataList(List<DataBean.PicListBean.ListBean.DataListBean> dataList) {
                        this.dataList = dataList;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getPropertyId() {
                        return propertyId;
                    }

                    public void setPropertyId(String propertyId) {
                        this.propertyId = propertyId;
                    }

                    public String getVrUrl() {
                        return vrUrl;
                    }

                    public void setVrUrl(String vrUrl) {
                        this.vrUrl = vrUrl;
                    }

                    public String getImageUrl() {
                        return imageUrl;
                    }

                    public void setImageUrl(String imageUrl) {
                        this.imageUrl = imageUrl;
                    }

                    public String getSpUrl() {
                        return spUrl;
                    }

                    public void setSpUrl(String spUrl) {
                        this.spUrl = spUrl;
                    }

                    public String getCoverUrl() {
                        return coverUrl;
                    }

                    public void setCoverUrl(String coverUrl) {
                        this.coverUrl = coverUrl;
                    }

                    public String getHouseInfoId() {
                        return houseInfoId;
                    }

                    public void setHouseInfoId(String houseInfoId) {
                        this.houseInfoId = houseInfoId;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getVrBigUrl() {
                        return vrBigUrl;
                    }

                    public void setVrBigUrl(String vrBigUrl) {
                        this.vrBigUrl = vrBigUrl;
                    }
                }
            }
        }

        /**
         * Flat set of string fields for the house's image info, with no nesting.
         */
        public static class HouseInfoImgVoBean {

            private String airUrl;
            /**
             * isHaveAir is a String, not a boolean, so a caller has to compare it as text.
             */
            private String isHaveAir;
            private String airBigUrl;
            private String estateId;
            private String houseInfoId;

            public String getAirUrl() {
                return airUrl;
            }

            public void setAirUrl(String airUrl) {
                this.airUrl = airUrl;
            }

            public String getIsHaveAir() {
                return isHaveAir;
            }

            public void setIsHaveAir(String isHaveAir) {
                this.isHaveAir = isHaveAir;
            }

            public String getAirBigUrl() {
                return airBigUrl;
            }

            public void setAirBigUrl(String airBigUrl) {
                this.airBigUrl = airBigUrl;
            }

            public String getEstateId() {
                return estateId;
            }

            public void setEstateId(String estateId) {
                this.estateId = estateId;
            }

            public String getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(String houseInfoId) {
                this.houseInfoId = houseInfoId;
            }
        }

        /**
         * Wrapper whose only content is the video list, which may be null.
         */
        public static class HxVideoListBean {

            private List<VideoList> list;

            public List<VideoList> getList() {
                return list;
            }

            public void setList(List<VideoList> list) {
                this.list = list;
            }
        }

        /**
         * Section holding both a list of ListBeanX entries and one separate ListBeanX.
         */
        public static class HxVrListBean {

            private List<ListBeanX> list;
            /**
             * Not tied to list: setting one never updates the other, so code must pick which of
             * the two it reads.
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
             * Entry of plain strings for orientation, size and URLs; no field is derived from
             * another.
             */
            public static class ListBeanX {

                private String direction;
                private String ftwStr;
                private String squareStr;
                private String vrUrl;
                private String houseInfoId;
                private String propertyId;
                private String vrBigUrl;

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
        }
    }
}
