/*
 * Carries one listing or agent record as loose, mostly string-valued fields that list screens read
 * through plain getters and setters, with no parsing, defaults or cross-field checks beyond a few
 * false and zero initial values. As a MultiItemEntity it tells a multi-type RecyclerView adapter
 * which row layout to use: getItemType returns the ItemType field, and the ITEM_ constants name
 * the values that field and the subclasses' overrides produce. Being Serializable lets a whole
 * record travel through Java serialization, except the transient drawable, which is dropped.
 * Selection and comparison flags sit on the same object, so a row's UI state travels with its
 * data.
 */
package com.brarinor.znzf.mvvm.model.bean;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Object fields start null and primitive ones false or 0 unless initialised below; no setter
 * replaces a null with a default, so every reader must handle null.
 */
public class HouseBean implements MultiItemEntity, Serializable {
    /**
     * View-type ids that getItemType can report; each must stay distinct from the others, because
     * the adapter picks a layout by exact value, and the gaps between the numbers are not used by
     * anything here.
     */
    public static final int ITEM_NEW = 0;
    public static final int ITEM_ESF = 1;
    public static final int ITEM_ZUFANG = 2;
    public static final int ITEM_SHANGYE = 3;
    public static final int ITEM_HAOZHAI = 4;
    public static final int ITEM_AGENT = 6;
    public static final int ITEM_MORE = 10;
    public static final int ITEM_CARD = 11;
    public static final int ITEM_NEW_MAIN_THRUST = 12;
    public static final int ITEM_LUXURY = 13;
    public static final int ITEM_HOT_COMMUNITY = 14;
    public static final int ITEM_COLL_NO = 15;
    public static final int ITEM_FIND_COMMUNITY = 16;
    /**
     * These three are reported by subclass overrides that inspect fields, not through setItemType:
     * HouseNewHouseBean chooses between the first two, and HouseRentingListBean returns the last.
     */
    public static final int ITEM_NEW_SPECIAL = 110;
    public static final int ITEM_ADVERTISEMENT = 1010;
    public static final int ITEM_RANK_LIST = 1020;
    private String id;//楼盘或者经纪人主键id
    private String areaName;//区域名称
    private String plateName;//板块名称
    private String ftw;//翻推王，2：翻牌器
    /**
     * Plain flags set by the caller and not derived from vrUrl or videoUrl, so haveVr can be true
     * while getVrUrl returns null.
     */
    private boolean haveVr;
    private boolean haveVideo;
    /**
     * UI state stored on the data object itself, so toggling it on an instance shared by two lists
     * changes what both of them show.
     */
    private boolean isSelect = false;//用于标签云选择
    private boolean isShowSortTag = false;//用于标签云选择

    private String propertyType;//物业类型(1住宅、2商铺、3写字楼、4底商、6别墅、LC其他)
    private String propertyName;
    private String propertyPrice;//物业单价
    private String propertyPriceUnit;//物业单价单位
    private String propertyUnit;//物业单位
    /**
     * Area bounds kept as text; nothing checks that either is numeric or that minSouare is not
     * above maxSouare.
     */
    private String minSouare;
    private String maxSouare;
    /**
     * Both bite ranges store min and max separately and unvalidated, so a caller joining them into
     * one range must cope with one side being null.
     */
    private String biteTotalPriceMin;
    private String biteTotalPriceMax;
    private String biteAvgPriceMin;
    private String biteAvgPriceMax;
    private String discount;
    private String rentPriceUnit;

    private String newPriceStr;
    private String newPriceUnit;


    //优惠券
    private String discountText;
    private String couponIcon;

    private String title;
    private String propertyId;
    private String describe;
    /**
     * propertyUsage and propertyTags hold whatever list the setter received, by reference, and the
     * getters return that same list, so edits made through a getter change this bean.
     */
    private List<String> propertyUsage;
    private String averagePriceUnit;
    private String priceUnit;
    private String propertyArea;
    private String propertyPlate;
    private String averagePrice;
    private String originalPriceUnit;
    private String price;
    private String originalPrice;
    private String rentPrice;
    private String propertyImg;
    private String propertyStatus;
    private List<String> propertyTags;
    private boolean isReducePrice;
    private boolean isNewUp;
    /**
     * Capitalised backing field for getItemType; left unset it is 0, which equals ITEM_NEW, so a
     * plain HouseBean without a setItemType call is shown as ITEM_NEW.
     */
    private int ItemType;
    private String baiduMsg;
    private String vrUrl;
    private String videoUrl;
    private String paixu;//自定义排序，优质房源接口的小标签的业态使用
    private String tag;//标签
    private String smallPicUrl;//小图
    private String appHouseId;//房源Id
    private String dataSource;//节点
    private String houseType;//户型
    private String discountSquare;//91房源18.9平 翻牌器使用
    private String showSquareArea;

    private boolean hideTopMargin = false;//是否隐藏头部间距，用于搜索小区、周边的UI
    /**
     * String flag kept apart from the boolean isAddContrast; setting one does not update the
     * other.
     */
    private String isAdded;//0未加入对比，1加入对比
    private boolean isContrast;//是否是对比列表，默认否
    private boolean isShowContrastCheckBox;//是否显示对比列表选择框
    private boolean isAddContrast;//是否选择了对比框
    /**
     * Starts at 0 and is only stored; nothing in this class counts ticked contrast boxes against
     * it.
     */
    private int maxSelectNum;//最大选定的最大值
    private String houseTitle;


    private String upAndDownStr;//物业详情使用，上涨或者下跌的状态
    /**
     * Marked transient because Drawable does not implement Serializable; without it, serialising a
     * bean whose drawable is set would throw NotSerializableException. A deserialized copy
     * therefore holds null here.
     */
    private transient Drawable upAndDownDrawable;//物业详情使用，上涨或者下跌的状态

    public String getUpAndDownStr() {
        return upAndDownStr;
    }

    public void setUpAndDownStr(String upAndDownStr) {
        this.upAndDownStr = upAndDownStr;
    }

    /**
     * Returns null before setUpAndDownDrawable runs and after the bean is deserialized, even when
     * upAndDownStr is still set.
     */
    public Drawable getUpAndDownDrawable() {
        return upAndDownDrawable;
    }

    public void setUpAndDownDrawable(Drawable upAndDownDrawable) {
        this.upAndDownDrawable = upAndDownDrawable;
    }

    public String getPropertyPriceUnit() {
        return propertyPriceUnit;
    }

    public void setPropertyPriceUnit(String propertyPriceUnit) {
        this.propertyPriceUnit = propertyPriceUnit;
    }

    public String getMinSouare() {
        return minSouare;
    }

    public void setMinSouare(String minSouare) {
        this.minSouare = minSouare;
    }

    public String getMaxSouare() {
        return maxSouare;
    }

    public void setMaxSouare(String maxSouare) {
        this.maxSouare = maxSouare;
    }

    private String elId;

    public String getHouseTitle() {
        return houseTitle;
    }

    public void setHouseTitle(String houseTitle) {
        this.houseTitle = houseTitle;
    }

    public String getElId() {
        return elId;
    }

    public void setElId(String elId) {
        this.elId = elId;
    }

    public String getNewPriceStr() {
        return newPriceStr;
    }

    public void setNewPriceStr(String newPriceStr) {
        this.newPriceStr = newPriceStr;
    }

    public String getNewPriceUnit() {
        return newPriceUnit;
    }

    public void setNewPriceUnit(String newPriceUnit) {
        this.newPriceUnit = newPriceUnit;
    }

    /**
     * Defaults to false, so rows keep their top spacing unless a caller sets it.
     */
    public boolean isHideTopMargin() {
        return hideTopMargin;
    }

    public void setHideTopMargin(boolean hideTopMargin) {
        this.hideTopMargin = hideTopMargin;
    }

    public List<String> getPropertyUsage() {
        return propertyUsage;
    }

    public void setPropertyUsage(List<String> propertyUsage) {
        this.propertyUsage = propertyUsage;
    }

    public String getAveragePriceUnit() {
        return averagePriceUnit;
    }

    public void setAveragePriceUnit(String averagePriceUnit) {
        this.averagePriceUnit = averagePriceUnit;
    }

    public String getShowSquareArea() {
        return showSquareArea;
    }

    public void setShowSquareArea(String showSquareArea) {
        this.showSquareArea = showSquareArea;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    /**
     * price, originalPrice, averagePrice and rentPrice are independent strings, each with its own
     * unit field; nothing here derives one from another.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getRentPriceUnit() {
        return rentPriceUnit;
    }

    public void setRentPriceUnit(String rentPriceUnit) {
        this.rentPriceUnit = rentPriceUnit;
    }

    public String getOriginalPriceUnit() {
        return originalPriceUnit;
    }

    public void setOriginalPriceUnit(String originalPriceUnit) {
        this.originalPriceUnit = originalPriceUnit;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }


    public String getFtw() {
        return ftw;
    }

    public void setFtw(String ftw) {
        this.ftw = ftw;
    }

    /**
     * Boolean accessors drop the is prefix in their setters, so the setter for isReducePrice is
     * setReducePrice, not setIsReducePrice.
     */
    public boolean isReducePrice() {
        return isReducePrice;
    }

    public void setReducePrice(boolean reducePrice) {
        isReducePrice = reducePrice;
    }

    public boolean isNewUp() {
        return isNewUp;
    }

    public void setNewUp(boolean newUp) {
        isNewUp = newUp;
    }

    public List<String> getPropertyTags() {
        return propertyTags;
    }

    public void setPropertyTags(List<String> propertyTags) {
        this.propertyTags = propertyTags;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPropertyStatus() {
        return propertyStatus;
    }

    public void setPropertyStatus(String propertyStatus) {
        this.propertyStatus = propertyStatus;
    }

    public boolean isHaveVr() {
        return haveVr;
    }

    public void setHaveVr(boolean haveVr) {
        this.haveVr = haveVr;
    }

    public String getPropertyImg() {
        return propertyImg;
    }

    public void setPropertyImg(String propertyImg) {
        this.propertyImg = propertyImg;
    }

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

    public boolean isHaveVideo() {
        return haveVideo;
    }

    public void setHaveVideo(boolean haveVideo) {
        this.haveVideo = haveVideo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isShowSortTag() {
        return isShowSortTag;
    }

    public void setShowSortTag(boolean showSortTag) {
        isShowSortTag = showSortTag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only decides the reported type for HouseBean itself; HouseLuxuryListBean,
     * HouseLuxuryNewListBean and HouseNewHouseBean override getItemType, so calling this on them
     * changes the stored field but not the view type.
     */
    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    public String getBaiduMsg() {
        return baiduMsg;
    }

    public void setBaiduMsg(String baiduMsg) {
        this.baiduMsg = baiduMsg;
    }

    /**
     * Returns the raw string, which is null if never set, rather than a boolean.
     */
    public String getIsAdded() {
        return isAdded;
    }

    public void setIsAdded(String isAdded) {
        this.isAdded = isAdded;
    }

    public boolean isContrast() {
        return isContrast;
    }

    public void setContrast(boolean contrast) {
        isContrast = contrast;
    }

    public boolean isShowContrastCheckBox() {
        return isShowContrastCheckBox;
    }


    public boolean isAddContrast() {
        return isAddContrast;
    }

    public void setAddContrast(boolean addContrast) {
        isAddContrast = addContrast;
    }

    public void setShowContrastCheckBox(boolean showContrastCheckBox) {
        isShowContrastCheckBox = showContrastCheckBox;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public String getDiscountText() {
        return discountText;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public String getCouponIcon() {
        return couponIcon;
    }

    public void setCouponIcon(String couponIcon) {
        this.couponIcon = couponIcon;
    }


    /**
     * Reports the stored ItemType unchanged, with no mapping or range check, so any int, even one
     * without an ITEM_ constant, reaches the adapter.
     */
    @Override
    public int getItemType() {
        return ItemType;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getPropertyArea() {
        return propertyArea;
    }

    public void setPropertyArea(String propertyArea) {
        this.propertyArea = propertyArea;
    }

    public String getPropertyPlate() {
        return propertyPlate;
    }

    public void setPropertyPlate(String propertyPlate) {
        this.propertyPlate = propertyPlate;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getPropertyPrice() {
        return propertyPrice;
    }

    public void setPropertyPrice(String propertyPrice) {
        this.propertyPrice = propertyPrice;
    }

    public String getPropertyUnit() {
        return propertyUnit;
    }

    public void setPropertyUnit(String propertyUnit) {
        this.propertyUnit = propertyUnit;
    }

    public String getAppHouseId() {
        return appHouseId;
    }

    public void setAppHouseId(String appHouseId) {
        this.appHouseId = appHouseId;
    }

    public String getSmallPicUrl() {
        return smallPicUrl;
    }

    public void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getVrUrl() {
        return vrUrl;
    }

    public void setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPaixu() {
        return paixu;
    }

    public void setPaixu(String paixu) {
        this.paixu = paixu;
    }

    public String getDiscountSquare() {
        return discountSquare;
    }

    public void setDiscountSquare(String discountSquare) {
        this.discountSquare = discountSquare;
    }

    public String getBiteTotalPriceMin() {
        return biteTotalPriceMin;
    }

    public void setBiteTotalPriceMin(String biteTotalPriceMin) {
        this.biteTotalPriceMin = biteTotalPriceMin;
    }

    public String getBiteTotalPriceMax() {
        return biteTotalPriceMax;
    }

    public void setBiteTotalPriceMax(String biteTotalPriceMax) {
        this.biteTotalPriceMax = biteTotalPriceMax;
    }

    public String getBiteAvgPriceMin() {
        return biteAvgPriceMin;
    }

    public void setBiteAvgPriceMin(String biteAvgPriceMin) {
        this.biteAvgPriceMin = biteAvgPriceMin;
    }

    public String getBiteAvgPriceMax() {
        return biteAvgPriceMax;
    }

    public void setBiteAvgPriceMax(String biteAvgPriceMax) {
        this.biteAvgPriceMax = biteAvgPriceMax;
    }

    /**
     * Returns the discount text as set; no arithmetic with price or originalPrice happens here.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
