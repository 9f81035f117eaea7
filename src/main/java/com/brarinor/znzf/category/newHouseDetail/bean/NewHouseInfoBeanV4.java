/*
 * Carries the data of a new-house detail screen as a tree of mutable value objects that have no
 * logic beyond getters and setters. The outer object holds each section as one field: nested beans
 * for the building, HuXing, share, detail and guess sections, plus lists of price rows, broker
 * entries and hot listings. HuXingListBean nests three levels (a counted container, groups, item
 * rows), and BuildingInfoBean nests two. Every setter stores its argument as given, with no
 * validation, copying or derived values, so whoever fills these objects owns their consistency.
 * Readers must expect null references and zero or false primitives wherever data was never set.
 */
package com.brarinor.znzf.category.newHouseDetail.bean;

import com.brarinor.znzf.bean.BrokerListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so the whole tree can be written with Java object serialization. That
 * works only if every object reachable through non-transient fields is serializable at run time,
 * including the concrete List implementations handed to the setters and the imported element
 * types. No serialVersionUID is declared, so the runtime computes one from the class structure.
 * Adding, removing or retyping a field changes that value, and bytes written before the change
 * then fail to deserialize with InvalidClassException. Each nested Serializable class gets its own
 * computed value in the same way.
 */
public class NewHouseInfoBeanV4 implements Serializable{

    /**
     * A single object rather than a list, and null until setGuessYouLove runs, so a caller reading
     * areaName or plateName must check this reference first or risk a NullPointerException.
     */
    private GuessYouLove guessYouLove;
    /**
     * Entry point to the deepest part of the tree: HuXingListBean holds a count and a list of
     * ListBeanX groups, and each group holds ListBean item rows. A null here means the whole
     * structure is absent.
     */
    private HuXingListBean huXingList;
    /**
     * A primitive boolean, so an object that never had setFlag called reads false, and the code
     * can't tell an explicit false from a missing value. The accessor uses the JavaBeans is-prefix
     * (isFlag), so bean tools see the property as flag.
     */
    private boolean flag;
    /**
     * Holds a picture URL plus a list of per-building rows, all null until set.
     */
    private BuildingInfoBean buildingInfo;
    /**
     * Kept as one nested object of plain strings and read through getShareInfoVo; nothing here
     * checks that its links are well formed.
     */
    private ShareInfoVoBean shareInfoVo;
    /**
     * The largest section, with the headline detail of the estate. It is a nested bean, so the
     * caller reaches all of its fields through one getter and a null check.
     */
    private NewHouseForDetailBean newHouseForDetail;
    /**
     * Element type is the imported HouseNewHouseBean, not the nested HotNewHouseListBean, so
     * values of the nested type can't be stored here without converting them first; the compiler
     * rejects a List<HotNewHouseListBean>.
     */
    private List<HouseNewHouseBean> hotNewHouseList;
    /**
     * Elements come from another package. Serializing this outer object succeeds only if each
     * element in the list is serializable at run time, because the list's contents are written
     * along with it.
     */
    private List<BrokerListBean> brokerList;
    /**
     * Rows of PriceListBean. Several price values in those rows are strings, so sorting or
     * comparing them numerically needs parsing first.
     */
    private List<PriceListBean> priceList;

    /**
     * Returns the stored reference itself, so changes made through the returned object show up in
     * this bean.
     */
    public GuessYouLove getGuessYouLove() {
        return guessYouLove;
    }

    /**
     * Accepts null and replaces any earlier object; no copy is made.
     */
    public void setGuessYouLove(GuessYouLove guessYouLove) {
        this.guessYouLove = guessYouLove;
    }

    /**
     * Returns the live container, so calling setCount or setList on it edits this bean's data
     * directly.
     */
    public HuXingListBean getHuXingList() {
        return huXingList;
    }

    public void setHuXingList(HuXingListBean huXingList) {
        this.huXingList = huXingList;
    }

    /**
     * Named with the is-prefix because the field is a primitive boolean; a getFlag method doesn't
     * exist.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Returns null when no building section was set; callers must guard before calling getList on
     * it.
     */
    public BuildingInfoBean getBuildingInfo() {
        return buildingInfo;
    }

    public void setBuildingInfo(BuildingInfoBean buildingInfo) {
        this.buildingInfo = buildingInfo;
    }

    /**
     * Same reference semantics as the other getters: no copy, and null when unset.
     */
    public ShareInfoVoBean getShareInfoVo() {
        return shareInfoVo;
    }

    public void setShareInfoVo(ShareInfoVoBean shareInfoVo) {
        this.shareInfoVo = shareInfoVo;
    }

    /**
     * Callers reaching into detail fields, such as getEstateId, must null-check this result first.
     */
    public NewHouseForDetailBean getNewHouseForDetail() {
        return newHouseForDetail;
    }

    public void setNewHouseForDetail(NewHouseForDetailBean newHouseForDetail) {
        this.newHouseForDetail = newHouseForDetail;
    }

    /**
     * Returns the very list passed to setHotNewHouseList. Adding or removing elements through it
     * changes what this bean holds, and null comes back if nothing was set.
     */
    public List<HouseNewHouseBean> getHotNewHouseList() {
        return hotNewHouseList;
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes to
     * that list are visible here too. Passing null clears the section.
     */
    public void setHotNewHouseList(List<HouseNewHouseBean> hotNewHouseList) {
        this.hotNewHouseList = hotNewHouseList;
    }

    public List<BrokerListBean> getBrokerList() {
        return brokerList;
    }

    /**
     * Same no-copy rule: the bean and the caller share one list instance after this call.
     */
    public void setBrokerList(List<BrokerListBean> brokerList) {
        this.brokerList = brokerList;
    }


    /**
     * Shared list reference; null until set, and an empty list is kept as empty, not turned into
     * null.
     */
    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    /**
     * Stores the reference as given; nothing checks element contents or ordering.
     */
    public void setPriceList(List<PriceListBean> priceList) {
        this.priceList = priceList;
    }

    /**
     * Declared static, so instances carry no hidden reference to an enclosing NewHouseInfoBeanV4.
     * They can be built on their own with new NewHouseInfoBeanV4.BuildingInfoBean() and serialized
     * without dragging an outer object along.
     */
    public static class BuildingInfoBean implements Serializable {
        private String picUrl;
        /**
         * Rows of ListBeanXX, one per building entry; the picture URL above applies to the section
         * as a whole, not to any single row.
         */
        private List<ListBeanXX> list;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public List<ListBeanXX> getList() {
            return list;
        }

        /**
         * Stores the list reference as given; replacing it drops the old rows entirely rather than
         * merging.
         */
        public void setList(List<ListBeanXX> list) {
            this.list = list;
        }

        /**
         * Four string fields and their accessors. Where a field sits in the source doesn't matter:
         * accessors can use fields declared anywhere in the class body. Default serialization
         * writes primitive fields first and then object fields, each sorted by name, so moving
         * declarations leaves the serialized form unchanged.
         */
        public static class ListBeanXX implements Serializable {

            /**
             * Numeric-looking values such as household or floor counts are held as strings.
             * Totalling them across rows needs parsing, and Integer.parseInt throws
             * NumberFormatException on a value like "" or null-derived text, so callers must guard
             * that step.
             */
            private String households;
            private String floor;
            private String buildingName;
            private String unit;

            /**
             * The unit accessors sit ahead of the others; their position has no effect on
             * behaviour.
             */
            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getHouseholds() {
                return households;
            }

            public void setHouseholds(String households) {
                this.households = households;
            }

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            /**
             * Returns null if no name was set; nothing guarantees names are unique across rows in
             * the list.
             */
            public String getBuildingName() {
                return buildingName;
            }

            public void setBuildingName(String buildingName) {
                this.buildingName = buildingName;
            }
        }
    }

    /**
     * Container whose count and list are stored independently, both static-nested and Serializable
     * like the other section beans.
     */
    public static class HuXingListBean implements Serializable {
        /**
         * A primitive int that is not derived from or checked against list.size(). For example,
         * count 12 with a list of 3 groups is accepted as is, and an unset count reads 0 even when
         * the list has entries, so display code must pick which one to trust.
         */
        private int count;
        private List<ListBeanX> list;

        public int getCount() {
            return count;
        }

        /**
         * Stores any int, including negatives; no range check is made.
         */
        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Returns the groups; each group's own getList then yields the item rows, so the same
         * method name walks two different levels of the tree.
         */
        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        /**
         * A group level between the container and the item rows, carrying two usage strings and
         * its own row list.
         */
        public static class ListBeanX implements Serializable{
            /**
             * Two related strings kept side by side. Nothing derives one from the other or checks
             * that they agree, and an item row below carries its own propertyUsage that is also
             * not checked against the group's.
             */
            private String propertyUsage;
            private String propertyUsageStr;
            /**
             * Raw List of ListBean; null when the group has no rows set, which is different from
             * an empty list.
             */
            private List<ListBean> list;

            public String getPropertyUsageStr() {
                return propertyUsageStr;
            }

            public void setPropertyUsageStr(String propertyUsageStr) {
                this.propertyUsageStr = propertyUsageStr;
            }

            public String getPropertyUsage() {
                return propertyUsage;
            }

            public void setPropertyUsage(String propertyUsage) {
                this.propertyUsage = propertyUsage;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Item row with a mix of primitive ints and doubles, strings that hold numeric-looking
             * values, and duplicated indicators for media. Unset primitives read 0, 0.0 or false,
             * and unset references read null.
             */
            public static class ListBean implements Serializable {

                private String priceTitle;      //价格拼接起来的内容
                private String hRecommendTitle; //全称
                private String minSquare;       //最小面积
                private String maxSquare;       //最大面积
                private String fitment;         //装修情况
                /**
                 * Three primitive counters stored independently of the ftwStr and ftStr strings
                 * declared below. Calling setCountF(3) leaves ftwStr untouched, so code that shows
                 * the string and code that uses the counts can disagree unless both are filled
                 * together.
                 */
                private int countF;
                private int countT;
                private int countW;
                private String productModel;    //产品型号


                private String direction;         //朝向
                private String imageUrl;
                private String imageUrlTb;
                /**
                 * Four int identifiers (id, estateId, propertyId, and houseInfoId declared further
                 * down), all 0 when unset. A real identifier of 0 can't be told apart from a
                 * missing one.
                 */
                private int id;
                private int estateId;             //楼盘id
                private int propertyId;
                private String propertyUsage;     //用途
                private String plateName;         //板块
                private String areaName;          //区域
                private String estateName;        //楼盘
                /**
                 * Held as a String here, while NewHouseForDetailBean holds cityId as an int.
                 * Moving a value between them needs conversion, e.g. Integer.parseInt("12") gives
                 * 12, and String.valueOf(12) goes back.
                 */
                private String cityId;              //城市id
                /**
                 * The double square sits alongside the string forms squareStr, minSquare and
                 * maxSquare, which are not computed from it. Nothing checks that minSquare is at
                 * most maxSquare: minSquare "120" with maxSquare "90" is accepted.
                 */
                private double square;              //面积
                private String squareStr;           //面积拼接
                private String propertyTitle;       //标题
                /**
                 * Reference prices are strings in this row type but ints in NewHouseForDetailBean
                 * and HotNewHouseListBean. String comparison is lexicographic, so
                 * "9000".compareTo("10000") is positive even though 9000 is smaller; parse before
                 * comparing.
                 */
                private String referencePriceLow;   //参考单价
                private String referencePriceHigh;
                private String referencePrice;      //产品单价（最新标记价格）
                private String priceStr;            //总价
                private String unit;                //单位
                private String propertyPicId;       //户型ID
                private String ftwStr;              //房厅卫
                private String ftStr;               //房厅
                private String propertyUsageStr;    //用途名称
                private String propertyStatus;
                private String propertyStatusStr;
                private String dataSources;         //数据来源
                private String newHousePrice;


                /**
                 * A String flag that lives next to the boolean haveVideo. getIsHaveVideo reads
                 * this string and isHaveVideo reads the boolean, and setting one never changes the
                 * other.
                 */
                private String isHaveVideo;

                private String videoOldUrlPath;
                private String videoUrlPath;            //视频播放地址
                private String videoImageUrlPath;       //视频缩略图
                /**
                 * Declared with a wildcard, so elements come back typed as Object and need a cast.
                 * Through a List<?> reference only null can be added. setVideoList accepts a list
                 * of any element type.
                 */
                private List<?> videoList;


                /**
                 * A primitive int here, whereas NewHouseForDetailBean and HotNewHouseListBean keep
                 * haveVr as a boolean. This class gives the number no meaning of its own; it is
                 * stored and returned unchanged.
                 */
                private int haveVr;                 //是否有Vr
                private boolean haveVideo;          //是否有视频
                private String buildingType;        //建筑类型
                private String tag;                 //房产标签

                private String houseImage;        //图片列表地址

                /**
                 * Both coordinates default to 0.0 when unset, which is indistinguishable from a
                 * real point at 0.0. Map code should treat a 0.0/0.0 pair with care.
                 */
                private double lng;
                private double lat;
                private String vrUrl;
                private String vrBigUrl;
                private String vrEditor;
                /**
                 * A primitive int here but a String in NewHouseForDetailBean, so the two image
                 * counts need conversion before they are compared or combined.
                 */
                private int imageCount;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getEstateId() {
                    return estateId;
                }

                public void setEstateId(int estateId) {
                    this.estateId = estateId;
                }

                public int getPropertyId() {
                    return propertyId;
                }

                public void setPropertyId(int propertyId) {
                    this.propertyId = propertyId;
                }

                /**
                 * Reads the houseInfoId field declared a few lines below. Java lets method bodies
                 * use fields declared later in the class, so the placement is legal and has no
                 * effect.
                 */
                public int getHouseInfoId() {
                    return houseInfoId;
                }

                public void setHouseInfoId(int houseInfoId) {
                    this.houseInfoId = houseInfoId;
                }

                /**
                 * Declared after its accessors. Like the other ids it is a primitive int here,
                 * while NewHouseForDetailBean stores houseInfoId as a String.
                 */
                private int houseInfoId;

                public String getTag() {
                    return tag;
                }

                public void setTag(String tag) {
                    this.tag = tag;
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

                public int getCountW() {
                    return countW;
                }

                public void setCountW(int countW) {
                    this.countW = countW;
                }

                public String getPropertyUsage() {
                    return propertyUsage;
                }

                public void setPropertyUsage(String propertyUsage) {
                    this.propertyUsage = propertyUsage;
                }

                public String getMinSquare() {
                    return minSquare;
                }

                public void setMinSquare(String minSquare) {
                    this.minSquare = minSquare;
                }

                public String getMaxSquare() {
                    return maxSquare;
                }

                public void setMaxSquare(String maxSquare) {
                    this.maxSquare = maxSquare;
                }

                public double getSquare() {
                    return square;
                }

                public void setSquare(double square) {
                    this.square = square;
                }

                /**
                 * Declared between accessors rather than with the other fields; placement doesn't
                 * affect behaviour or the default serialized form.
                 */
                private String propertyLb;      //户型

                public String getPropertyLb() {
                    return propertyLb;
                }

                public void setPropertyLb(String propertyLb) {
                    this.propertyLb = propertyLb;
                }

                /**
                 * Returns the stored string as is; it is not rebuilt from countF, countT or
                 * countW.
                 */
                public String getFtwStr() {
                    return ftwStr;
                }

                public void setFtwStr(String ftwStr) {
                    this.ftwStr = ftwStr;
                }

                public String getFtStr() {
                    return ftStr;
                }

                public void setFtStr(String ftStr) {
                    this.ftStr = ftStr;
                }

                public String getPropertyUsageStr() {
                    return propertyUsageStr;
                }

                public void setPropertyUsageStr(String propertyUsageStr) {
                    this.propertyUsageStr = propertyUsageStr;
                }

                /**
                 * The string form of the area, kept apart from the double square; updating one
                 * doesn't update the other.
                 */
                public String getSquareStr() {
                    return squareStr;
                }

                public void setSquareStr(String squareStr) {
                    this.squareStr = squareStr;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public String getImageUrlTb() {
                    return imageUrlTb;
                }

                public void setImageUrlTb(String imageUrlTb) {
                    this.imageUrlTb = imageUrlTb;
                }

                public String getPropertyTitle() {
                    return propertyTitle;
                }

                public void setPropertyTitle(String propertyTitle) {
                    this.propertyTitle = propertyTitle;
                }

                /**
                 * Returns the string exactly as stored; no numeric parsing or formatting happens
                 * here.
                 */
                public String getReferencePriceLow() {
                    return referencePriceLow;
                }

                public void setReferencePriceLow(String referencePriceLow) {
                    this.referencePriceLow = referencePriceLow;
                }

                public String getReferencePriceHigh() {
                    return referencePriceHigh;
                }

                public void setReferencePriceHigh(String referencePriceHigh) {
                    this.referencePriceHigh = referencePriceHigh;
                }

                public String getPriceStr() {
                    return priceStr;
                }

                public void setPriceStr(String priceStr) {
                    this.priceStr = priceStr;
                }

                public String getHouseImage() {
                    return houseImage;
                }

                public void setHouseImage(String houseImage) {
                    this.houseImage = houseImage;
                }

                public String getPropertyStatus() {
                    return propertyStatus;
                }

                public void setPropertyStatus(String propertyStatus) {
                    this.propertyStatus = propertyStatus;
                }

                public String getPropertyStatusStr() {
                    return propertyStatusStr;
                }

                public void setPropertyStatusStr(String propertyStatusStr) {
                    this.propertyStatusStr = propertyStatusStr;
                }

                public String getDataSources() {
                    return dataSources;
                }

                public void setDataSources(String dataSources) {
                    this.dataSources = dataSources;
                }

                public String getNewHousePrice() {
                    return newHousePrice;
                }

                public void setNewHousePrice(String newHousePrice) {
                    this.newHousePrice = newHousePrice;
                }

                public String getIsHaveVideo() {
                    return isHaveVideo;
                }

                public void setIsHaveVideo(String isHaveVideo) {
                    this.isHaveVideo = isHaveVideo;
                }

                public String getVideoOldUrlPath() {
                    return videoOldUrlPath;
                }

                public void setVideoOldUrlPath(String videoOldUrlPath) {
                    this.videoOldUrlPath = videoOldUrlPath;
                }

                public String getVideoUrlPath() {
                    return videoUrlPath;
                }

                public void setVideoUrlPath(String videoUrlPath) {
                    this.videoUrlPath = videoUrlPath;
                }

                public String getVideoImageUrlPath() {
                    return videoImageUrlPath;
                }

                public void setVideoImageUrlPath(String videoImageUrlPath) {
                    this.videoImageUrlPath = videoImageUrlPath;
                }

                public String getBuildingType() {
                    return buildingType;
                }

                public void setBuildingType(String buildingType) {
                    this.buildingType = buildingType;
                }

                /**
                 * The field is hRecommendTitle, but the getter name has two capitals after get.
                 * The JavaBeans Introspector rule then keeps the property name as HRecommendTitle,
                 * while tools that map by field name see hRecommendTitle. Keep both spellings in
                 * mind when renaming.
                 */
                public String getHRecommendTitle() {
                    return hRecommendTitle;
                }

                public void setHRecommendTitle(String hRecommendTitle) {
                    this.hRecommendTitle = hRecommendTitle;
                }

                public String getFitment() {
                    return fitment;
                }

                public void setFitment(String fitment) {
                    this.fitment = fitment;
                }

                public String getPriceTitle() {
                    return priceTitle;
                }

                public void setPriceTitle(String priceTitle) {
                    this.priceTitle = priceTitle;
                }

                public String getProductModel() {
                    return productModel;
                }

                public void setProductModel(String productModel) {
                    this.productModel = productModel;
                }

                /**
                 * Declared mid-class next to its accessors; it is a separate field from every
                 * other address-like string in the tree.
                 */
                private String address;

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getReferencePrice() {
                    return referencePrice;
                }

                public void setReferencePrice(String referencePrice) {
                    this.referencePrice = referencePrice;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public String getDirection() {
                    return direction;
                }

                public void setDirection(String direction) {
                    this.direction = direction;
                }


                /**
                 * Returns 0.0 when unset; see the field note on telling a missing coordinate from
                 * a real one.
                 */
                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }



                public String getVrUrl() {
                    return vrUrl;
                }

                public void setVrUrl(String vrUrl) {
                    this.vrUrl = vrUrl;
                }

                /**
                 * Returns the raw int; callers deciding whether to show VR must choose their own
                 * rule, since nothing here maps the number to a yes or no.
                 */
                public int getHaveVr() {
                    return haveVr;
                }

                public void setHaveVr(int haveVr) {
                    this.haveVr = haveVr;
                }

                /**
                 * Reads the boolean field, not the isHaveVideo String; the two accessors differ
                 * only by prefix and return type.
                 */
                public boolean isHaveVideo() {
                    return haveVideo;
                }

                public void setHaveVideo(boolean haveVideo) {
                    this.haveVideo = haveVideo;
                }

                public String getVrBigUrl() {
                    return vrBigUrl;
                }

                public void setVrBigUrl(String vrBigUrl) {
                    this.vrBigUrl = vrBigUrl;
                }

                public String getVrEditor() {
                    return vrEditor;
                }

                public void setVrEditor(String vrEditor) {
                    this.vrEditor = vrEditor;
                }

                public int getImageCount() {
                    return imageCount;
                }

                public void setImageCount(int imageCount) {
                    this.imageCount = imageCount;
                }

                public String getCityId() {
                    return cityId;
                }

                public void setCityId(String cityId) {
                    this.cityId = cityId;
                }

                public String getPlateName() {
                    return plateName;
                }

                public void setPlateName(String plateName) {
                    this.plateName = plateName;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                public String getEstateName() {
                    return estateName;
                }

                public void setEstateName(String estateName) {
                    this.estateName = estateName;
                }

                public String getPropertyPicId() {
                    return propertyPicId;
                }

                public void setPropertyPicId(String propertyPicId) {
                    this.propertyPicId = propertyPicId;
                }

                /**
                 * Returns the wildcard-typed list as stored; casting its elements is left to the
                 * caller.
                 */
                public List<?> getVideoList() {
                    return videoList;
                }

                public void setVideoList(List<?> videoList) {
                    this.videoList = videoList;
                }
            }
        }
    }

    /**
     * Six string fields for share content, with no checks on link format or content length. All
     * are null until set, so share code should supply its own fallbacks.
     */
    public static class ShareInfoVoBean implements Serializable {
        private String title;
        private String content;
        private String picUrl;
        private String link;
        private String hideLink;
        /**
         * A link kept apart from link and hideLink; all three are set and read independently.
         */
        private String miniProgramLink;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getHideLink() {
            return hideLink;
        }

        public void setHideLink(String hideLink) {
            this.hideLink = hideLink;
        }

        public String getMiniProgramLink() {
            return miniProgramLink;
        }

        public void setMiniProgramLink(String miniProgramLink) {
            this.miniProgramLink = miniProgramLink;
        }

    }

    /**
     * The headline section of the detail data. It mixes primitive ints and doubles (estateId,
     * cityId, areaId, plateId, reference prices, coordinates) with many strings, and it keeps two
     * pairs of media indicators as both String and boolean.
     */
    public static class NewHouseForDetailBean implements Serializable {

        /**
         * A String here, while ListBean, PriceListBean and HotNewHouseListBean hold houseInfoId as
         * int. "105".equals(105) is false because the int boxes to an Integer, so compare with
         * String.valueOf(105).equals("105") or parse first.
         */
        private String houseInfoId;                   //id
        /**
         * An int, 0 when unset. It matches the int estateId in ListBean and HotNewHouseListBean,
         * so those can be compared with ==.
         */
        private int estateId;                   //楼盘id

        private String title;                   //标题
        private String recommendTitle;          //推荐标题
        private String houseTitle;              //家居顾问，推荐标题
        /**
         * Several sale-date fields are plain strings; nothing parses them or checks that the begin
         * date comes before the end date.
         */
        private String saleBeginStr;            //开始时间
        private String saleBeginDate;
        private String saleEndDate;
        private String protectDate;
        private String saleBeginStatus;
        private String tag;                     //标签
        private String hTag;
        private String preCard;                 //预售证
        private String bargainTime;             //成交时间
        private String address;                 //地址
        private String bigPicUrl;
        private String smallPicUrl;
        private String fitment;
        private String propertyUsage;           //用途
        /**
         * Primitive ints here, each 0 when unset. No ordering is enforced: low 9000 with high 8000
         * is accepted. A 0 may mean either a missing value or a real zero.
         */
        private int referencePriceLow;
        private int referencePriceHigh;
        /**
         * Coordinates default to 0.0 when unset, the same caveat as in ListBean.
         */
        private double lng;
        private double lat;

        private String areaName;                //区域
        /**
         * An int here but a String in ListBean; convert explicitly when matching a detail against
         * its rows.
         */
        private int cityId;
        private int areaId;
        private String estateAddress;           //楼盘地址
        private int plateId;
        private String plateName;
        private String priceType;       //价格类型


        private String buildingType;        //建筑类型
        private String volumeRate;          //容积率
        private String greenRate;           //绿化率
        private String propertyFee;         //物业费用

        private String preCardForHuXing;    //特殊户型（预售证）
        private String fitmentForHuXing;    //特殊户型（装修情况）
        private String kaiPanTime;          //开盘时间
        private String jiaoFangTime;        //交房时间
        private String coverSquare;         //占地面积
        private String buildSquare;         //建筑面积
        private String equityYearList;      //使用年限
        private String equityYear;          //使用年限（用途）
        private String ownerName;           //开发商
        private String propertyOverview;    //项目概况
        private String propertyCompany;     //物业公司

        private String imageUrl;            //详情图片(户型图的)
        /**
         * A String, whereas ListBean.imageCount is an int; Integer.parseInt on it throws
         * NumberFormatException if the text isn't numeric.
         */
        private String imageCount;          //图片的总数

        private String isHaveAir;           //是否拥有情景图
        private String airUrl;              //情景图小图
        private String airBigUrl;           //情景图大图

        /**
         * A String flag stored beside the boolean haveVideo; each has its own accessor pair and
         * neither updates the other.
         */
        private String isHaveVideo;         //是否有视频
        private String vrUrl;               //Vr图片
        private String vrBigUrl;            //Vr地址
        /**
         * Primitive booleans, false when unset. They are independent of the isHaveVideo String and
         * of the vrUrl and vrBigUrl strings, so a true haveVr with a null vrUrl is possible.
         */
        private boolean haveVr;
        private boolean haveVideo;

        private String buildType;            //认购书性质（产品推荐显示）
        private String planHu;               //计划户数（产品推荐显示）
        private String parkNumber;           //车位数量 （车位率）
        private String parkRate;             //车位比例 （车位率）

        private String specialNature;        //特殊性质（楼盘推荐显示）
        private String productAdvantage;     //产品优势
        private String degreeStatus;          //学位情况

        private String mapUrl;               //地图

        private String store;               //商场
        private String education;           //学校
        private String supermarket;         //超市
        private String hospital;            //医院
        private String bank;                //银行
        private String park;                //公园

        private String dataSources;             //数据来源

        private String jjpHouseInfoId;
        /**
         * One of two separate booleans. isIsUseRobot and setIsUseRobot access this field, while
         * isUseRobot and setUseRobot access useRobot below. Filling only one leaves the other
         * false, so code must read the same one that was filled.
         */
        private boolean isUseRobot;     //判断是不是第三方数据

        /**
         * Read by isUseRobot(), whose name echoes the other field; keep the two accessor pairs
         * straight when changing either field.
         */
        private boolean useRobot;

        private String propertyType; //楼盘类型（车位、住宅）

        /**
         * Returns the String id; see the field note on comparing it with the int ids elsewhere in
         * the tree.
         */
        public String getHouseInfoId() {
            return houseInfoId;
        }

        public void setHouseInfoId(String houseInfoId) {
            this.houseInfoId = houseInfoId;
        }

        public int getEstateId() {
            return estateId;
        }

        public void setEstateId(int estateId) {
            this.estateId = estateId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRecommendTitle() {
            return recommendTitle;
        }

        public void setRecommendTitle(String recommendTitle) {
            this.recommendTitle = recommendTitle;
        }

        public String getHouseTitle() {
            return houseTitle;
        }

        public void setHouseTitle(String houseTitle) {
            this.houseTitle = houseTitle;
        }

        public String getSaleBeginDate() {
            return saleBeginDate;
        }

        public void setSaleBeginDate(String saleBeginDate) {
            this.saleBeginDate = saleBeginDate;
        }

        public String getSaleBeginStr() {
            return saleBeginStr;
        }

        public void setSaleBeginStr(String saleBeginStr) {
            this.saleBeginStr = saleBeginStr;
        }

        public String getSaleEndDate() {
            return saleEndDate;
        }

        public void setSaleEndDate(String saleEndDate) {
            this.saleEndDate = saleEndDate;
        }

        public String getProtectDate() {
            return protectDate;
        }

        public void setProtectDate(String protectDate) {
            this.protectDate = protectDate;
        }

        public String getSaleBeginStatus() {
            return saleBeginStatus;
        }

        public void setSaleBeginStatus(String saleBeginStatus) {
            this.saleBeginStatus = saleBeginStatus;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getHTag() {
            return hTag;
        }

        public void setHTag(String hTag) {
            this.hTag = hTag;
        }

        public String getPreCard() {
            return preCard;
        }

        public void setPreCard(String preCard) {
            this.preCard = preCard;
        }

        public String getBargainTime() {
            return bargainTime;
        }

        public void setBargainTime(String bargainTime) {
            this.bargainTime = bargainTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBigPicUrl() {
            return bigPicUrl;
        }

        public void setBigPicUrl(String bigPicUrl) {
            this.bigPicUrl = bigPicUrl;
        }

        public String getSmallPicUrl() {
            return smallPicUrl;
        }

        public void setSmallPicUrl(String smallPicUrl) {
            this.smallPicUrl = smallPicUrl;
        }

        public String getFitment() {
            return fitment;
        }

        public void setFitment(String fitment) {
            this.fitment = fitment;
        }

        public String getPropertyUsage() {
            return propertyUsage;
        }

        public void setPropertyUsage(String propertyUsage) {
            this.propertyUsage = propertyUsage;
        }

        /**
         * Returns 0 when unset; the int type differs from the String reference prices in ListBean
         * and PriceListBean.
         */
        public int getReferencePriceLow() {
            return referencePriceLow;
        }

        public void setReferencePriceLow(int referencePriceLow) {
            this.referencePriceLow = referencePriceLow;
        }

        public int getReferencePriceHigh() {
            return referencePriceHigh;
        }

        public void setReferencePriceHigh(int referencePriceHigh) {
            this.referencePriceHigh = referencePriceHigh;
        }



        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public int getPlateId() {
            return plateId;
        }

        public void setPlateId(int plateId) {
            this.plateId = plateId;
        }

        public String getPlateName() {
            return plateName;
        }

        public void setPlateName(String plateName) {
            this.plateName = plateName;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public String getBuildingType() {
            return buildingType;
        }

        public void setBuildingType(String buildingType) {
            this.buildingType = buildingType;
        }

        public String getVolumeRate() {
            return volumeRate;
        }

        public void setVolumeRate(String volumeRate) {
            this.volumeRate = volumeRate;
        }

        public String getGreenRate() {
            return greenRate;
        }

        public void setGreenRate(String greenRate) {
            this.greenRate = greenRate;
        }

        public String getPropertyFee() {
            return propertyFee;
        }

        public void setPropertyFee(String propertyFee) {
            this.propertyFee = propertyFee;
        }

        public String getPreCardForHuXing() {
            return preCardForHuXing;
        }

        public void setPreCardForHuXing(String preCardForHuXing) {
            this.preCardForHuXing = preCardForHuXing;
        }

        public String getFitmentForHuXing() {
            return fitmentForHuXing;
        }

        public void setFitmentForHuXing(String fitmentForHuXing) {
            this.fitmentForHuXing = fitmentForHuXing;
        }

        public String getKaiPanTime() {
            return kaiPanTime;
        }

        public void setKaiPanTime(String kaiPanTime) {
            this.kaiPanTime = kaiPanTime;
        }

        public String getJiaoFangTime() {
            return jiaoFangTime;
        }

        public void setJiaoFangTime(String jiaoFangTime) {
            this.jiaoFangTime = jiaoFangTime;
        }

        public String getCoverSquare() {
            return coverSquare;
        }

        public void setCoverSquare(String coverSquare) {
            this.coverSquare = coverSquare;
        }

        public String getBuildSquare() {
            return buildSquare;
        }

        public void setBuildSquare(String buildSquare) {
            this.buildSquare = buildSquare;
        }

        public String getEquityYearList() {
            return equityYearList;
        }

        public void setEquityYearList(String equityYearList) {
            this.equityYearList = equityYearList;
        }

        public String getEquityYear() {
            return equityYear;
        }

        public void setEquityYear(String equityYear) {
            this.equityYear = equityYear;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getPropertyOverview() {
            return propertyOverview;
        }

        public void setPropertyOverview(String propertyOverview) {
            this.propertyOverview = propertyOverview;
        }

        public String getPropertyCompany() {
            return propertyCompany;
        }

        public void setPropertyCompany(String propertyCompany) {
            this.propertyCompany = propertyCompany;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }



        public String getEstateAddress() {
            return estateAddress;
        }

        public void setEstateAddress(String estateAddress) {
            this.estateAddress = estateAddress;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Returns the count as text; parse it before doing arithmetic.
         */
        public String getImageCount() {
            return imageCount;
        }

        public void setImageCount(String imageCount) {
            this.imageCount = imageCount;
        }

        public String getIsHaveAir() {
            return isHaveAir;
        }

        public void setIsHaveAir(String isHaveAir) {
            this.isHaveAir = isHaveAir;
        }

        public String getAirUrl() {
            return airUrl;
        }

        public void setAirUrl(String airUrl) {
            this.airUrl = airUrl;
        }

        public String getAirBigUrl() {
            return airBigUrl;
        }

        public void setAirBigUrl(String airBigUrl) {
            this.airBigUrl = airBigUrl;
        }

        public boolean isHaveVr() {
            return haveVr;
        }

        public void setHaveVr(boolean haveVr) {
            this.haveVr = haveVr;
        }

        public boolean isHaveVideo() {
            return haveVideo;
        }

        public void setHaveVideo(boolean haveVideo) {
            this.haveVideo = haveVideo;
        }

        public String getVrUrl() {
            return vrUrl;
        }

        public void setVrUrl(String vrUrl) {
            this.vrUrl = vrUrl;
        }

        public String getVrBigUrl() {
            return vrBigUrl;
        }

        public void setVrBigUrl(String vrBigUrl) {
            this.vrBigUrl = vrBigUrl;
        }

        public String getIsHaveVideo() {
            return isHaveVideo;
        }

        public void setIsHaveVideo(String isHaveVideo) {
            this.isHaveVideo = isHaveVideo;
        }

        public String getBuildType() {
            return buildType;
        }

        public void setBuildType(String buildType) {
            this.buildType = buildType;
        }

        public String getPlanHu() {
            return planHu;
        }

        public void setPlanHu(String planHu) {
            this.planHu = planHu;
        }

        public String getParkNumber() {
            return parkNumber;
        }

        public void setParkNumber(String parkNumber) {
            this.parkNumber = parkNumber;
        }

        public String getParkRate() {
            return parkRate;
        }

        public void setParkRate(String parkRate) {
            this.parkRate = parkRate;
        }

        public String getSpecialNature() {
            return specialNature;
        }

        public void setSpecialNature(String specialNature) {
            this.specialNature = specialNature;
        }

        public String getProductAdvantage() {
            return productAdvantage;
        }

        public void setProductAdvantage(String productAdvantage) {
            this.productAdvantage = productAdvantage;
        }

        public String getDegreeStatus() {
            return degreeStatus;
        }

        public void setDegreeStatus(String degreeStatus) {
            this.degreeStatus = degreeStatus;
        }

        public String getMapUrl() {
            return mapUrl;
        }

        public void setMapUrl(String mapUrl) {
            this.mapUrl = mapUrl;
        }

        public String getStore() {
            return store;
        }

        public void setStore(String store) {
            this.store = store;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getSupermarket() {
            return supermarket;
        }

        public void setSupermarket(String supermarket) {
            this.supermarket = supermarket;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getPark() {
            return park;
        }

        public void setPark(String park) {
            this.park = park;
        }

        public String getDataSources() {
            return dataSources;
        }

        public void setDataSources(String dataSources) {
            this.dataSources = dataSources;
        }

        public String getJjpHouseInfoId() {
            return jjpHouseInfoId;
        }

        public void setJjpHouseInfoId(String jjpHouseInfoId) {
            this.jjpHouseInfoId = jjpHouseInfoId;
        }

        /**
         * The doubled Is comes from the field name isUseRobot plus the boolean is-prefix; this
         * pair reads and writes that field, not useRobot.
         */
        public boolean isIsUseRobot() {
            return isUseRobot;
        }

        public void setIsUseRobot(boolean isUseRobot) {
            this.isUseRobot = isUseRobot;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        /**
         * Reads the useRobot field, despite the name matching the other field's spelling.
         */
        public boolean isUseRobot() {
            return useRobot;
        }

        public void setUseRobot(boolean useRobot) {
            this.useRobot = useRobot;
        }

        /**
         * Declared at the end of the class with a concrete element type VideoList, whereas
         * ListBean uses List<?>. The field's position has no effect on behaviour.
         */
        private List<VideoList> videoList;

        public List<VideoList> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoList> videoList) {
            this.videoList = videoList;
        }
    }

    /**
     * A row type whose prices mix int fields (referencePriceLow, referencePriceHigh,
     * referencePrice) with string fields (price, rentPrice, priceInfo, priceStrTwo). It does not
     * implement Serializable, so Java serialization rejects any graph that reaches one of its
     * instances with NotSerializableException.
     */
    public static class HotNewHouseListBean {

        private String estateName;
        private String estateAddress;
        private int estateId;
        /**
         * An int here, while motherHouseInfoId next to it is a String; the two need conversion
         * before they can be compared.
         */
        private int houseInfoId;
        private String motherHouseInfoId;
        private int referencePriceLow;
        private int referencePriceHigh;
        private String rentPriceUnit;
        private String priceUnit;
        private String tag;
        private String price;
        private String rentPrice;
        /**
         * Distance and length are strings; any unit or number format inside them is not parsed
         * here.
         */
        private String length;
        private String plateName;
        private String areaName;
        private String address;
        private String bigPicUrl;
        private String smallPicUrl;
        private double lng;
        private double lat;
        private String distance;
        private String recommendTitle;
        private String houseInfoAddress;
        private String priceInfo;
        private String propertyType;
        private String priceStrTwo;
        private String priceType;
        private String isHaveVideo;
        private String lianDongTime;
        private String enshrineLogId;
        private String dataSources;
        /**
         * Held as one String, not a List, so any separate areas inside it must be split by the
         * caller.
         */
        private String squareList;
        /**
         * Primitive booleans, false when unset, independent of the isHaveVideo and isHaveAir
         * strings in the same class.
         */
        private boolean haveVr;
        private boolean haveVideo;
        /**
         * A primitive int, 0 when unset, kept apart from the String price fields above; nothing
         * keeps them in agreement.
         */
        private int referencePrice;
        private String unit;

        private String saleBeginStatus;
        private String saleBeginDate;
        private String saleEndDate;
        private String protectDate;
        private String specialNature; //特殊性质

        private String isHaveAir;     //是否有情景图
        private String airUrl;        //情景图图片
        private String airBigUrl;     //情景图图片（大图）

        public String getEstateName() {
            return estateName;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public String getEstateAddress() {
            return estateAddress;
        }

        public void setEstateAddress(String estateAddress) {
            this.estateAddress = estateAddress;
        }

        public int getEstateId() {
            return estateId;
        }

        public void setEstateId(int estateId) {
            this.estateId = estateId;
        }

        public int getHouseInfoId() {
            return houseInfoId;
        }

        public void setHouseInfoId(int houseInfoId) {
            this.houseInfoId = houseInfoId;
        }

        public String getMotherHouseInfoId() {
            return motherHouseInfoId;
        }

        public void setMotherHouseInfoId(String motherHouseInfoId) {
            this.motherHouseInfoId = motherHouseInfoId;
        }

        public int getReferencePriceLow() {
            return referencePriceLow;
        }

        public void setReferencePriceLow(int referencePriceLow) {
            this.referencePriceLow = referencePriceLow;
        }

        public int getReferencePriceHigh() {
            return referencePriceHigh;
        }

        public void setReferencePriceHigh(int referencePriceHigh) {
            this.referencePriceHigh = referencePriceHigh;
        }

        public String getRentPriceUnit() {
            return rentPriceUnit;
        }

        public void setRentPriceUnit(String rentPriceUnit) {
            this.rentPriceUnit = rentPriceUnit;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRentPrice() {
            return rentPrice;
        }

        public void setRentPrice(String rentPrice) {
            this.rentPrice = rentPrice;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getPlateName() {
            return plateName;
        }

        public void setPlateName(String plateName) {
            this.plateName = plateName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBigPicUrl() {
            return bigPicUrl;
        }

        public void setBigPicUrl(String bigPicUrl) {
            this.bigPicUrl = bigPicUrl;
        }

        public String getSmallPicUrl() {
            return smallPicUrl;
        }

        public void setSmallPicUrl(String smallPicUrl) {
            this.smallPicUrl = smallPicUrl;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getRecommendTitle() {
            return recommendTitle;
        }

        public void setRecommendTitle(String recommendTitle) {
            this.recommendTitle = recommendTitle;
        }

        public String getHouseInfoAddress() {
            return houseInfoAddress;
        }

        public void setHouseInfoAddress(String houseInfoAddress) {
            this.houseInfoAddress = houseInfoAddress;
        }

        public String getPriceInfo() {
            return priceInfo;
        }

        public void setPriceInfo(String priceInfo) {
            this.priceInfo = priceInfo;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getPriceStrTwo() {
            return priceStrTwo;
        }

        public void setPriceStrTwo(String priceStrTwo) {
            this.priceStrTwo = priceStrTwo;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public String getIsHaveVideo() {
            return isHaveVideo;
        }

        public void setIsHaveVideo(String isHaveVideo) {
            this.isHaveVideo = isHaveVideo;
        }


        public String getLianDongTime() {
            return lianDongTime;
        }

        public void setLianDongTime(String lianDongTime) {
            this.lianDongTime = lianDongTime;
        }

        public String getEnshrineLogId() {
            return enshrineLogId;
        }

        public void setEnshrineLogId(String enshrineLogId) {
            this.enshrineLogId = enshrineLogId;
        }

        public String getDataSources() {
            return dataSources;
        }

        public void setDataSources(String dataSources) {
            this.dataSources = dataSources;
        }


        public String getSaleBeginStatus() {
            return saleBeginStatus;
        }

        public void setSaleBeginStatus(String saleBeginStatus) {
            this.saleBeginStatus = saleBeginStatus;
        }

        public String getSaleBeginDate() {
            return saleBeginDate;
        }

        public void setSaleBeginDate(String saleBeginDate) {
            this.saleBeginDate = saleBeginDate;
        }

        public String getSaleEndDate() {
            return saleEndDate;
        }

        public void setSaleEndDate(String saleEndDate) {
            this.saleEndDate = saleEndDate;
        }

        public String getProtectDate() {
            return protectDate;
        }

        public void setProtectDate(String protectDate) {
            this.protectDate = protectDate;
        }

        public String getSpecialNature() {
            return specialNature;
        }

        public void setSpecialNature(String specialNature) {
            this.specialNature = specialNature;
        }

        public String getIsHaveAir() {
            return isHaveAir;
        }

        public void setIsHaveAir(String isHaveAir) {
            this.isHaveAir = isHaveAir;
        }

        public String getAirUrl() {
            return airUrl;
        }

        public void setAirUrl(String airUrl) {
            this.airUrl = airUrl;
        }

        public String getAirBigUrl() {
            return airBigUrl;
        }

        public void setAirBigUrl(String airBigUrl) {
            this.airBigUrl = airBigUrl;
        }

        public boolean isHaveVr() {
            return haveVr;
        }

        public void setHaveVr(boolean haveVr) {
            this.haveVr = haveVr;
        }

        public boolean isHaveVideo() {
            return haveVideo;
        }

        public void setHaveVideo(boolean haveVideo) {
            this.haveVideo = haveVideo;
        }


        public String getSquareList() {
            return squareList;
        }

        public void setSquareList(String squareList) {
            this.squareList = squareList;
        }

        public int getReferencePrice() {
            return referencePrice;
        }

        public void setReferencePrice(int referencePrice) {
            this.referencePrice = referencePrice;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Declared at the end of the class; like every field here, its position has no effect on
         * behaviour.
         */
        private String propertyUsage;
        private String propertyStatus;

        public String getPropertyUsage() {
            return propertyUsage;
        }

        public void setPropertyUsage(String propertyUsage) {
            this.propertyUsage = propertyUsage;
        }

        public String getPropertyStatus() {
            return propertyStatus;
        }

        public void setPropertyStatus(String propertyStatus) {
            this.propertyStatus = propertyStatus;
        }
    }

    /**
     * Filter hints held entirely as strings. countF is a String here but a primitive int in
     * ListBean, so moving a value between them needs parsing.
     */
    public static class GuessYouLove implements Serializable {
        private String countF;
        /**
         * Each holds what its name suggests may be several ids in one String. Nothing here splits
         * or checks them, so any separator format is for the caller to handle.
         */
        private String areaIds;
        private String plateIds;
        private String areaName;
        private String plateName;
        private String priceName;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getPlateName() {
            return plateName;
        }

        public void setPlateName(String plateName) {
            this.plateName = plateName;
        }

        public String getPriceName() {
            return priceName;
        }

        public void setPriceName(String priceName) {
            this.priceName = priceName;
        }

        public String getCountF() {
            return countF;
        }

        public void setCountF(String countF) {
            this.countF = countF;
        }

        public String getPlateIds() {
            return plateIds;
        }

        public void setPlateIds(String plateIds) {
            this.plateIds = plateIds;
        }

        public String getAreaIds() {
            return areaIds;
        }

        public void setAreaIds(String areaIds) {
            this.areaIds = areaIds;
        }
    }

    /**
     * A price row where only id and houseInfoId are ints; price, showPrice and the reference
     * prices are strings, so numeric sorting or comparison needs parsing first.
     */
    public static class PriceListBean implements Serializable{

        private String price;                 //参考总价
        private String priceUnit;

        private int id;
        /**
         * An int, matching ListBean and HotNewHouseListBean but not the String houseInfoId in
         * NewHouseForDetailBean.
         */
        private int houseInfoId;
        private String propertyUsage;       //用途
        private String fitment;             //装修
        /**
         * huxing and huXingStr are two separate fields with their own accessors; setting one
         * doesn't fill the other.
         */
        private String huxing;
        private String referencePriceLow;   //参考单价（低）
        private String referencePriceHigh;

        private String bargainTime;         //成交时间
        private String propertyRight;      //权属性质
        /**
         * Kept apart from price; nothing derives showPrice from price, unit or priceUnit.
         */
        private String showPrice;

        private String unit;
        private String huXingStr;           //户型
        private String areaStr;             //面积
        private String saleDate;            //销售日期


        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getHouseInfoId() {
            return houseInfoId;
        }

        public void setHouseInfoId(int houseInfoId) {
            this.houseInfoId = houseInfoId;
        }

        public String getPropertyUsage() {
            return propertyUsage;
        }

        public void setPropertyUsage(String propertyUsage) {
            this.propertyUsage = propertyUsage;
        }

        public String getFitment() {
            return fitment;
        }

        public void setFitment(String fitment) {
            this.fitment = fitment;
        }

        /**
         * Reads the huxing field only; callers wanting the huXingStr value must call getHuXingStr.
         */
        public String getHuxing() {
            return huxing;
        }

        public void setHuxing(String huxing) {
            this.huxing = huxing;
        }

        public String getReferencePriceLow() {
            return referencePriceLow;
        }

        public void setReferencePriceLow(String referencePriceLow) {
            this.referencePriceLow = referencePriceLow;
        }

        public String getReferencePriceHigh() {
            return referencePriceHigh;
        }

        public void setReferencePriceHigh(String referencePriceHigh) {
            this.referencePriceHigh = referencePriceHigh;
        }

        public String getBargainTime() {
            return bargainTime;
        }

        public void setBargainTime(String bargainTime) {
            this.bargainTime = bargainTime;
        }

        public String getPropertyRight() {
            return propertyRight;
        }

        public void setPropertyRight(String propertyRight) {
            this.propertyRight = propertyRight;
        }

        public String getShowPrice() {
            return showPrice;
        }

        public void setShowPrice(String showPrice) {
            this.showPrice = showPrice;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getHuXingStr() {
            return huXingStr;
        }

        public void setHuXingStr(String huXingStr) {
            this.huXingStr = huXingStr;
        }

        public String getAreaStr() {
            return areaStr;
        }

        public void setAreaStr(String areaStr) {
            this.areaStr = areaStr;
        }

        /**
         * Returns the sale date string as stored; no parsing or date validation happens here.
         */
        public String getSaleDate() {
            return saleDate;
        }

        public void setSaleDate(String saleDate) {
            this.saleDate = saleDate;
        }
    }
}
