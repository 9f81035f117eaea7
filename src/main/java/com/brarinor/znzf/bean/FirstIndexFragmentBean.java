/*
 * Holds one response as plain data: result and msg strings plus a Data object that groups about a
 * dozen lists and summaries built from the nested record types below. Apart from the compareTo
 * methods of Top_list and Bottom_list, every method only reads or writes its own field. Those two
 * compareTo methods order entries by seqNo, highest first. Data, HouseListBean, Top_list,
 * House_list, Bottom_list, PersonalPropertyListBean and UserSubscribeListBean are inner classes,
 * so code outside needs an enclosing FirstIndexFragmentBean instance to create them with new.
 * Top_hot_house_list, ForcePiclist, MiddleListBean and NewsListBean are static and need none.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.List;

public class FirstIndexFragmentBean {

    /**
     * result is a String, not an int, so a status code carried here has to be compared as text,
     * for example "0".equals(getResult()).
     */
    private String result;
    private String msg;
    /**
     * Stays null until setData is called. Every list getter in Data likewise returns null, not an
     * empty list, for a list that was never set, so callers must check before iterating.
     */
    private Data data;

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Inner class, so new Data() only compiles inside an instance of FirstIndexFragmentBean or as
     * outer.new Data(). Nothing in it is initialised, so every reference field starts as null and
     * showHFTitle starts as false.
     */
    public class Data {
        private List<Bottom_list> bottom_list;
        private List<ForcePiclist> forcePiclist;
        private List<Top_list> top_list;
        private List<House_list> house_list;//推荐列表
        private List<Top_hot_house_list> top_hot_house_list;
        /**
         * A single object holding its own count and list, not a List like the fields above it.
         */
        private PersonalPropertyListBean personal_property_list;    //添加个人信息集合
        private String purchase_h5_url;//购房切换h5
        /**
         * Same shape as personal_property_list: one object with a count and a list, not a List
         * itself.
         */
        private UserSubscribeListBean user_subscribe_list;//登陆获取
        /**
         * Holds HouseListBean items, a different type from the House_list items in house_list; the
         * two fields and their accessors are independent.
         */
        private List<HouseListBean> houseList;//登陆获取
        private List<MiddleListBean> middle_list;//专区
        private List<NewsListBean> newsList;//新闻列表
        /**
         * Defaults to false and changes only through setShowHFTitle.
         */
        private boolean showHFTitle;//是否高分后更换标题

        public UserSubscribeListBean getUser_subscribe_list() {
            return user_subscribe_list;
        }

        public void setUser_subscribe_list(UserSubscribeListBean user_subscribe_list) {
            this.user_subscribe_list = user_subscribe_list;
        }

        public String getPurchase_h5_url() {
            return purchase_h5_url;
        }

        public void setPurchase_h5_url(String purchase_h5_url) {
            this.purchase_h5_url = purchase_h5_url;
        }

        public PersonalPropertyListBean getPersonal_property_list() {
            return personal_property_list;
        }

        public void setPersonal_property_list(PersonalPropertyListBean personal_property_list) {
            this.personal_property_list = personal_property_list;
        }

        public List<Top_hot_house_list> getTop_hot_house_list() {
            return top_hot_house_list;
        }

        public void setTop_hot_house_list(List<Top_hot_house_list> top_hot_house_list) {
            this.top_hot_house_list = top_hot_house_list;
        }

        public void setHouse_list(List<House_list> house_list) {
            this.house_list = house_list;
        }

        public List<House_list> getHouse_list() {
            return house_list;
        }

        public void setTop_list(List<Top_list> top_list) {
            this.top_list = top_list;
        }

        public List<Top_list> getTop_list() {
            return top_list;
        }

        public void setForcePiclist(List<ForcePiclist> forcePiclist) {
            this.forcePiclist = forcePiclist;
        }

        public List<ForcePiclist> getForcePiclist() {
            return forcePiclist;
        }

        public void setBottom_list(List<Bottom_list> bottom_list) {
            this.bottom_list = bottom_list;
        }

        public List<Bottom_list> getBottom_list() {
            return bottom_list;
        }

        /**
         * The boolean getter uses the is prefix while most other boolean accessors in this file
         * use get or isIs, so the three naming styles must not be assumed interchangeable.
         */
        public boolean isShowHFTitle() {
            return showHFTitle;
        }

        public void setShowHFTitle(boolean showHFTitle) {
            this.showHFTitle = showHFTitle;
        }

        public List<NewsListBean> getNewsList() {
            return newsList;
        }

        public void setNewsList(List<NewsListBean> newsList) {
            this.newsList = newsList;
        }

        public List<MiddleListBean> getMiddle_list() {
            return middle_list;
        }

        public void setMiddle_list(List<MiddleListBean> middle_list) {
            this.middle_list = middle_list;
        }

        public List<HouseListBean> getHouseList() {
            return houseList;
        }

        public void setHouseList(List<HouseListBean> houseList) {
            this.houseList = houseList;
        }
    }

    /**
     * Static, so it can be created without an outer instance. Its houseInfoId is a String, while
     * House_list stores houseInfoId as an int, so matching entries across the two lists needs a
     * conversion.
     */
    public static class Top_hot_house_list {

        private String houseInfoId;
        private String recommendTitle;
        private String estateId;//楼盘ID

        public String getHouseInfoId() {
            return houseInfoId;
        }

        public void setHouseInfoId(String houseInfoId) {
            this.houseInfoId = houseInfoId;
        }

        public String getRecommendTitle() {
            return recommendTitle;
        }

        public void setRecommendTitle(String recommendTitle) {
            this.recommendTitle = recommendTitle;
        }

        public String getEstateId() {
            return estateId;
        }

        public void setEstateId(String estateId) {
            this.estateId = estateId;
        }
    }

    /**
     * Inner class describing one entry of Data.houseList. All fields are independent values with
     * no derived state.
     */
    public class HouseListBean {

        /**
         * These two public flags are read through isHaveVr and isHaveVideo. They are separate from
         * the private isVr and isVideo fields below, so setting one pair leaves the other
         * unchanged.
         */
        public boolean haveVr;
        public boolean haveVideo;

        /**
         * An int, so an unset id reads as 0 rather than null.
         */
        private int id;
        private String plateName;
        private String areaName;
        private String recommendTitle;
        private String smallPicUrl;
        private String toUrl;
        /**
         * Stored as a String, so the codes in the note must be compared as strings such as "1",
         * not as ints.
         */
        private String priceType;//0 总价  1 单价 2  无价格
        /**
         * A String flag, not a boolean. airUrl and airBigUrl are kept separately and nothing here
         * links their presence to this flag.
         */
        private String isHaveAir;
        private String saleBeginStatus;
        private String airUrl;
        private String airBigUrl;
        private String unit;
        /**
         * Kept apart from unit as two strings. Nothing in this class formats or combines them.
         */
        private String referencePrice;
        /**
         * Holds a single String despite the plural in its name, so any splitting into items is up
         * to the caller.
         */
        private String squareList;
        /**
         * The accessors are isVr and setVr, so a mapper that works from getters and setters sees a
         * property named vr. A mapper that reads fields directly sees isVr, and the two would
         * expect different keys.
         */
        private boolean isVr;
        private String tag;
        /**
         * A String like priceType, so these codes too must be compared as text.
         */
        private String propertyUsage;//房源类型 1：商品房 2：保障住房 3：共有产权房 4：存量商品房
        private String videoUrl;//视频链接
        private String vrUrl;//vr链接
        /**
         * Same naming split as isVr: the accessors isVideo and setVideo imply a property named
         * video, while the field is named isVideo.
         */
        private boolean isVideo;

        public boolean isHaveVideo() {
            return haveVideo;
        }

        public void setHaveVideo(boolean haveVideo) {
            this.haveVideo = haveVideo;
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

        public String getIsHaveAir() {
            return isHaveAir;
        }

        public void setIsHaveAir(String isHaveAir) {
            this.isHaveAir = isHaveAir;
        }

        public boolean isHaveVr() {
            return haveVr;
        }

        public void setHaveVr(boolean haveVr) {
            this.haveVr = haveVr;
        }

        public String getSaleBeginStatus() {
            return saleBeginStatus;
        }

        public void setSaleBeginStatus(String saleBeginStatus) {
            this.saleBeginStatus = saleBeginStatus;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getRecommendTitle() {
            return recommendTitle;
        }

        public void setRecommendTitle(String recommendTitle) {
            this.recommendTitle = recommendTitle;
        }

        public String getSmallPicUrl() {
            return smallPicUrl;
        }

        public void setSmallPicUrl(String smallPicUrl) {
            this.smallPicUrl = smallPicUrl;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public String getSquareList() {
            return squareList;
        }

        public void setSquareList(String squareList) {
            this.squareList = squareList;
        }

        /**
         * Returns the private isVr field, not the public haveVr flag that isHaveVr returns.
         */
        public boolean isVr() {
            return isVr;
        }

        public void setVr(boolean vr) {
            isVr = vr;
        }

        /**
         * Returns the private isVideo field, independent of the haveVideo flag.
         */
        public boolean isVideo() {
            return isVideo;
        }

        public void setVideo(boolean video) {
            isVideo = video;
        }

        public String getPropertyUsage() {
            return propertyUsage;
        }

        public void setPropertyUsage(String propertyUsage) {
            this.propertyUsage = propertyUsage;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVrUrl() {
            return vrUrl;
        }

        public void setVrUrl(String vrUrl) {
            this.vrUrl = vrUrl;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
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

        public String getToUrl() {
            return toUrl;
        }

        public void setToUrl(String toUrl) {
            this.toUrl = toUrl;
        }
    }

    /**
     * Static, and it extends Roll_pic, so it carries the inherited members plus the id, cityId,
     * description and type declared here.
     */
    public static class ForcePiclist extends Roll_pic{
        private int id;
        private int cityId;
        private String description;
        private String type;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }


        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }


    }

    /**
     * Comparable so that a list of these can be sorted with Collections.sort or List.sort. It
     * keeps the same shape as Bottom_list without the two extra image fields.
     */
    public class Top_list implements Comparable<Top_list> {

        private int id;
        private int seqNo;
        /**
         * The accessor pair is getIsMain and setIsMain rather than isMain, so the derived property
         * name differs from the one MiddleListBean's isIsMain implies.
         */
        private boolean isMain;
        private int moduleId;
        private int cityId;
        private String modelName;
        private String description;
        private String moduleUrl;
        private String moduleImg;
        private String moduleType;
        private boolean isLogin;
        /**
         * Explicitly starts as false and changes only through setFailData. No other field or
         * method in this class sets or reads it.
         */
        private boolean failData = false;

        public boolean isFailData() {
            return failData;
        }

        public void setFailData(boolean failData) {
            this.failData = failData;
        }


        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setSeqNo(int seqNo) {
            this.seqNo = seqNo;
        }

        public int getSeqNo() {
            return seqNo;
        }

        public void setIsMain(boolean isMain) {
            this.isMain = isMain;
        }

        public boolean getIsMain() {
            return isMain;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public int getModuleId() {
            return moduleId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getModelName() {
            return modelName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setModuleUrl(String moduleUrl) {
            this.moduleUrl = moduleUrl;
        }

        public String getModuleUrl() {
            return moduleUrl;
        }

        public void setModuleImg(String moduleImg) {
            this.moduleImg = moduleImg;
        }

        public String getModuleImg() {
            return moduleImg;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public String getModuleType() {
            return moduleType;
        }

        public void setIsLogin(boolean isLogin) {
            this.isLogin = isLogin;
        }

        public boolean getIsLogin() {
            return isLogin;
        }

        /**
         * Subtracts this seqNo from the other's, giving a descending order. For example, with
         * this.seqNo 2 and other.seqNo 5 it returns 3, which is positive, so a sort places seqNo 5
         * before 2. Equal seqNo values return 0, and the stable Collections.sort then keeps their
         * original relative order.
         */
        @Override
        public int compareTo(Top_list top_list) {
            return top_list.getSeqNo() - this.getSeqNo();
        }
    }


    /**
     * Inner class for entries of Data.house_list. It has no compareTo, unlike Top_list and
     * Bottom_list.
     */
    public class House_list{

        private int houseInfoId;
        private String estateName;
        private String areaName;
        /**
         * Both price bounds are ints that default to 0 when never set. The class does not require
         * referencePriceLow to be at most referencePriceHigh.
         */
        private int referencePriceLow;
        private int referencePriceHigh;
        private String houseTitle;
        private String regDate;
        /**
         * A String here, unlike the int seqNo of Top_list, so ordering by it as text would put
         * "10" before "9" unless it is parsed first.
         */
        private String seqNo;
        private String imageUrl;
        private String goUrl;
        private String propertyUsage;//房源类型 1：商品房 2：保障住房 3：共有产权房 4：存量商品房
        /**
         * A free-form String kept separately from the two int price bounds. Nothing derives one
         * from the other.
         */
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setHouseInfoId(int houseInfoId) {
            this.houseInfoId = houseInfoId;
        }

        public int getHouseInfoId() {
            return houseInfoId;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public String getEstateName() {
            return estateName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setReferencePriceLow(int referencePriceLow) {
            this.referencePriceLow = referencePriceLow;
        }

        public int getReferencePriceLow() {
            return referencePriceLow;
        }

        public void setReferencePriceHigh(int referencePriceHigh) {
            this.referencePriceHigh = referencePriceHigh;
        }

        public int getReferencePriceHigh() {
            return referencePriceHigh;
        }

        public void setHouseTitle(String houseTitle) {
            this.houseTitle = houseTitle;
        }

        public String getHouseTitle() {
            return houseTitle;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setSeqNo(String seqNo) {
            this.seqNo = seqNo;
        }

        public String getSeqNo() {
            return seqNo;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setGoUrl(String goUrl) {
            this.goUrl = goUrl;
        }

        public String getGoUrl() {
            return goUrl;
        }

        public void setPropertyUsage(String propertyUsage) {
            this.propertyUsage = propertyUsage;
        }

        public String getPropertyUsage() {
            return propertyUsage;
        }


    }

    /**
     * Mirrors Top_list and adds moduleImgMiddle and moduleImgBottom. Its failData flag likewise
     * defaults to false and is only changed by setFailData.
     */
    public class Bottom_list implements Comparable<Bottom_list>{

        private int id;
        private int seqNo;
        private boolean isMain;
        private int moduleId;
        private int cityId;
        private String modelName;
        private String description;
        private String moduleUrl;
        private String moduleImg;
        private String moduleImgMiddle;//专区中的图标
        private String moduleImgBottom;//专区底部中的图标
        private String moduleType;
        private boolean isLogin;
        private boolean failData = false;

        public boolean isFailData() {
            return failData;
        }

        public void setFailData(boolean failData) {
            this.failData = failData;
        }


        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setSeqNo(int seqNo) {
            this.seqNo = seqNo;
        }

        public int getSeqNo() {
            return seqNo;
        }

        public void setIsMain(boolean isMain) {
            this.isMain = isMain;
        }

        public boolean getIsMain() {
            return isMain;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public int getModuleId() {
            return moduleId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getModelName() {
            return modelName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setModuleUrl(String moduleUrl) {
            this.moduleUrl = moduleUrl;
        }

        public String getModuleUrl() {
            return moduleUrl;
        }

        public void setModuleImg(String moduleImg) {
            this.moduleImg = moduleImg;
        }

        public String getModuleImg() {
            return moduleImg;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public String getModuleType() {
            return moduleType;
        }



        public void setIsLogin(boolean isLogin) {
            this.isLogin = isLogin;
        }

        public boolean getIsLogin() {
            return isLogin;
        }

        public String getModuleImgMiddle() {
            return moduleImgMiddle;
        }

        public void setModuleImgMiddle(String moduleImgMiddle) {
            this.moduleImgMiddle = moduleImgMiddle;
        }

        public String getModuleImgBottom() {
            return moduleImgBottom;
        }

        public void setModuleImgBottom(String moduleImgBottom) {
            this.moduleImgBottom = moduleImgBottom;
        }

        /**
         * Same descending rule as Top_list: with this.seqNo 7 and other.seqNo 1 it returns -6, so
         * a sort places seqNo 7 ahead of 1.
         */
        @Override
        public int compareTo(Bottom_list bottom_list) {
            return bottom_list.getSeqNo() - this.getSeqNo();
        }
    }

    /**
     * Static, with the same module fields as Bottom_list, but with no failData and no Comparable.
     * Sorting a middle_list by seqNo therefore needs an explicit Comparator.
     */
    public static class MiddleListBean {

        private int id;
        private int seqNo;
        private boolean isMain;
        private int moduleId;
        private int cityId;
        private String modelName;
        private String description;
        private String moduleUrl;
        private String moduleImg;
        private String moduleImgMiddle;
        private String moduleImgBottom;
        private String moduleType;
        private boolean isLogin;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSeqNo() {
            return seqNo;
        }

        public void setSeqNo(int seqNo) {
            this.seqNo = seqNo;
        }

        /**
         * Named isIsMain rather than getIsMain as in Top_list and Bottom_list. Code that switches
         * between these types must use the matching accessor name.
         */
        public boolean isIsMain() {
            return isMain;
        }

        public void setIsMain(boolean isMain) {
            this.isMain = isMain;
        }

        public int getModuleId() {
            return moduleId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getModuleUrl() {
            return moduleUrl;
        }

        public void setModuleUrl(String moduleUrl) {
            this.moduleUrl = moduleUrl;
        }

        public String getModuleImg() {
            return moduleImg;
        }

        public void setModuleImg(String moduleImg) {
            this.moduleImg = moduleImg;
        }

        public String getModuleImgMiddle() {
            return moduleImgMiddle;
        }

        public void setModuleImgMiddle(String moduleImgMiddle) {
            this.moduleImgMiddle = moduleImgMiddle;
        }

        public String getModuleImgBottom() {
            return moduleImgBottom;
        }

        public void setModuleImgBottom(String moduleImgBottom) {
            this.moduleImgBottom = moduleImgBottom;
        }

        public String getModuleType() {
            return moduleType;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public boolean isIsLogin() {
            return isLogin;
        }

        public void setIsLogin(boolean isLogin) {
            this.isLogin = isLogin;
        }
    }

    /**
     * 新闻列表的Bean
     */
    public static class NewsListBean {

        /**
         * An int, so a missing id reads as 0.
         */
        private int id;
        private String title;
        private String goUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGoUrl() {
            return goUrl;
        }

        public void setGoUrl(String goUrl) {
            this.goUrl = goUrl;
        }
    }

    /**
     * Inner class. count is stored separately from list and is not computed from list.size(), so
     * the two can differ if only one is set.
     */
    public class PersonalPropertyListBean implements Serializable{

        /**
         * Defaults to 0 until setCount is called, even when list holds entries.
         */
        private int count;
        private List<PersonalBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<PersonalBean> getList() {
            return list;
        }

        public void setList(List<PersonalBean> list) {
            this.list = list;
        }

    }

    /**
     * Same structure as PersonalPropertyListBean: a stored count beside a list of
     * UserSubscribeBean, not derived from each other.
     */
    public class UserSubscribeListBean implements Serializable{

        /**
         * Stays 0 until set, independently of the list's size.
         */
        private int count;
        private List<UserSubscribeBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<UserSubscribeBean> getList() {
            return list;
        }

        public void setList(List<UserSubscribeBean> list) {
            this.list = list;
        }


    }
}
