/*
 * Child-level entry for the same search result list, acting as one row of a multi-type adapter
 * whose view type comes from itemType. The view type is normally chosen by setTypeTitle, which
 * stores the title and maps it to a number. A later setItemType call overrides that choice, and a
 * later setTypeTitle overrides it again only if its new title matches a branch. Entries can nest
 * further entries through resultData and communityList. Most String fields start as empty strings,
 * so their getters return "" before any set, while those declared without an initializer return
 * null.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brarinor.znzf.mvvm.constant.Constant;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class's shape,
 * and adding, removing or retyping a field makes previously serialized instances unreadable.
 */
public class SearchHouseInfoSecond implements MultiItemEntity,Serializable {
    private String name="";

    private String listFlag = "";

    public String getListFlag() {
        return listFlag;
    }

    public void setListFlag(String listFlag) {
        this.listFlag = listFlag;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    private String detailUrl = "";

    public String getRefUrl() {
        return refUrl;
    }

    public void setRefUrl(String refUrl) {
        this.refUrl = refUrl;
    }

    private String refUrl = "";



    public String getRentCount() {
        return rentCount;
    }

    public void setRentCount(String rentCount) {
        this.rentCount = rentCount;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    private String rentCount = "";
    private String saleCount = "";

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    private String distance = "";//距离 只有点位才有的独有字段



    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    private String departmentId = "";

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    private String lng = "";//经度 只有点位才有

    private String lat = "";//纬度 只有点位才有

    public String getShowAddrHighlight() {
        return showAddrHighlight;
    }

    public void setShowAddrHighlight(String showAddrHighlight) {
        this.showAddrHighlight = showAddrHighlight;
    }

    private String showAddrHighlight = "";

    public String getShowHighlight() {
        return showHighlight;
    }

    public void setShowHighlight(String showHighlight) {
        this.showHighlight = showHighlight;
    }

    private String showHighlight = "";

    public String getPropertyState() {
        return propertyState;
    }

    public void setPropertyState(String propertyState) {
        this.propertyState = propertyState;
    }

    private String propertyState;//地图搜索新房楼盘的状态，即待售中 售完为代取证等结构

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    private String columnName = "";

    public String getPriceStrTwo() {
        return priceStrTwo;
    }

    public void setPriceStrTwo(String priceStrTwo) {
        this.priceStrTwo = priceStrTwo;
    }

    private String priceStrTwo = "";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String address = "";

    public String getSubwayName() {
        return subwayName;
    }

    public void setSubwayName(String subwayName) {
        this.subwayName = subwayName;
    }

    private String subwayName = "";
    private String houseCount = "";

    public String getHouseCount() {
        return houseCount;
    }

    public void setHouseCount(String houseCount) {
        this.houseCount = houseCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id = "";
    private String propertyUsage = "";

    public String getPropertyUsage() {
        return propertyUsage;
    }

    public void setPropertyUsage(String propertyUsage) {
        this.propertyUsage = propertyUsage;
    }

    private String departmentName = "";

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    private String maxim = "";

    public String getMaxim() {
        return maxim;
    }

    public void setMaxim(String maxim) {
        this.maxim = maxim;
    }

    private String photo = "";

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public double getMiddlemanScore() {
        return middlemanScore;
    }

    public void setMiddlemanScore(double middlemanScore) {
        this.middlemanScore = middlemanScore;
    }

    /**
     * Primitive double, so an unset score reads 0.0 rather than null.
     */
    private  double  middlemanScore;

    public String getParentTotal() {
        return parentTotal;
    }

    public void setParentTotal(String parentTotal) {
        this.parentTotal = parentTotal;
    }

    /**
     * No initializer, so null until set, unlike most String fields here.
     */
    private String parentTotal;
    public String getTypeTitle() {
        return typeTitle;
    }
    private String houseTypeFlag;

    public String getHouseTypeFlag() {
        return houseTypeFlag;
    }

    public void setHouseTypeFlag(String houseTypeFlag) {
        this.houseTypeFlag = houseTypeFlag;
    }

    private String houseTypeStr;

    public String getHouseTypeStr() {
        return houseTypeStr;
    }

    public void setHouseTypeStr(String houseTypeStr) {
        this.houseTypeStr = houseTypeStr;
    }

    /**
     * Stores the title first, then tests it against fixed strings in order and calls setItemType
     * for the first branch that matches. A title matching nothing leaves itemType unchanged, which
     * is 0 on a fresh object. For example "租商铺" lands in the second branch and gives 103, and
     * plain "路段" or "allHouse路段" gives 105. "SECOND_PROPERTY_TYPE路段" gives 103, and a title such
     * as "XX社区", which equals none of the exact strings, falls through to the substring test and
     * gives 115.
     */
    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
        // Several candidates are built by appending a suffix to an element of
        // Constant.luxurySelectType or Constant.businessSelectType, so changing those arrays
        // changes which titles reach this branch. Because || short-circuits, evaluation stops at
        // the first equal string.
        if ("新房".equals(typeTitle)||"新房豪宅".equals(typeTitle)||"买新房商办".equals(typeTitle)||"租新房商办".equals(typeTitle)||
                (Constant.luxurySelectType[0]+"豪宅").equals(typeTitle)||"NEW_PROPERTY_TYPE路段".equals(typeTitle)||
                (Constant.luxurySelectType[0]+"路段").equals(typeTitle)|| (Constant.businessSelectType[6]+"路段").equals(typeTitle)||
                (Constant.businessSelectType[7]+"路段").equals(typeTitle)){
            setItemType(102);//新房
        }else if ("二手房".equals(typeTitle)||"租房".equals(typeTitle)||"商铺".equals(typeTitle)||"买商铺".equals(typeTitle)||"租商铺".equals(typeTitle)||
                "写字楼".equals(typeTitle)||"买写字楼".equals(typeTitle)||"租写字楼".equals(typeTitle)||
                "商办".equals(typeTitle)||"买商办".equals(typeTitle)||"租商办".equals(typeTitle)||"二手房豪宅".equals(typeTitle)||"租房豪宅".equals(typeTitle)
            ||(Constant.luxurySelectType[1]+"豪宅").equals(typeTitle)||(Constant.luxurySelectType[2]+"豪宅").equals(typeTitle)
            ||(Constant.luxurySelectType[1]+"路段").equals(typeTitle)||(Constant.luxurySelectType[2]+"路段").equals(typeTitle)
                ||(Constant.businessSelectType[0]+"路段").equals(typeTitle)||(Constant.businessSelectType[1]+"路段").equals(typeTitle)
            ||(Constant.businessSelectType[2]+"路段").equals(typeTitle)||(Constant.businessSelectType[3]+"路段").equals(typeTitle)
             ||(Constant.businessSelectType[4]+"路段").equals(typeTitle)||(Constant.businessSelectType[5]+"路段").equals(typeTitle)
              ||"SECOND_PROPERTY_TYPE路段".equals(typeTitle)||"RENT_PROPERTY_TYPE路段".equals(typeTitle)
            ||"BUSINESSHOUSE路段".equals(typeTitle)||"LUXURYHOUSE路段".equals(typeTitle)
                ){
            setItemType(103);//二手房
        } else if ("区域".equals(typeTitle)){
            setItemType(104);
        }
        else if ("路段".equals(typeTitle)||"allHouse路段".equals(typeTitle)){
            // Only the bare suffix and the "allHouse" form reach here, since the typed "...路段"
            // forms are taken by the two branches above.
            setItemType(105);
        }else if ("地铁站".equals(typeTitle)){
            setItemType(106);
        }else if ("经纪人".equals(typeTitle)){
            setItemType(107);
        }else if ("聊天记录".equals(typeTitle)){
            setItemType(108);
        }else if ((typeTitle).contains("社区")){
            // The substring test comes last, so any exact title above wins first. A null title
            // passes every equals test as false and then throws NullPointerException at this
            // contains call.
            setItemType(115);
        }
    }

    /**
     * Public, so callers can override the type chosen by setTypeTitle, and whichever of the two
     * calls runs last decides getItemType.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Defaults to 0 until setTypeTitle matches or setItemType is called.
     */
    private  int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Written only through setTypeTitle, which also recomputes itemType, so the two stay in step
     * unless setItemType is called afterwards.
     */
    private String typeTitle = "";

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    private String total = "";

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    private String cardTitle = "";

    public List<SearchHouseInfoSecond> getResultData() {
        return resultData;
    }

    public void setResultData(List<SearchHouseInfoSecond> resultData) {
        this.resultData = resultData;
    }

    /**
     * Elements are the same class, so entries can nest to any depth. The list is stored and
     * returned by reference, not copied.
     */
    private List<SearchHouseInfoSecond> resultData;//只有二手房楼盘点位 才有的二级列表数据

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    private String communityId;

    public List<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    /**
     * Null until set, unlike the single photo field, which starts as an empty string.
     */
    private List<String> photoList;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    private String userType = "";

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    /**
     * Primitive boolean, so it reads false until setGroup(true) is called.
     */
    private boolean isGroup;//是否是分组

    public List<SearchHouseInfoSecond> getCommunityList() {
        return communityList;
    }

    public void setCommunityList(List<SearchHouseInfoSecond> communityList) {
        this.communityList = communityList;
    }

    /**
     * Null until set, like communityNum below, and the getter returns the stored reference
     * unchanged.
     */
    private List<SearchHouseInfoSecond> communityList;
    public String getCommunityNum() {
        return communityNum;
    }

    public void setCommunityNum(String communityNum) {
        this.communityNum = communityNum;
    }

    private String communityNum;
}
