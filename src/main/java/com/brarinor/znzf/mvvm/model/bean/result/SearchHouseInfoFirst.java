/*
 * Top-level row of an expandable, multi-type search result list built on the
 * BaseRecyclerViewAdapterHelper entity types; its children are SearchHouseInfoSecond entries.
 * getLevel always returns 0, and the row's view type is whatever setItemType last stored, or 0 if
 * it was never called. Apart from any children the expandable base class keeps, the row carries
 * two child lists of its own, resultData and communityList, and nothing here links them to the
 * base class's list. Every other member is a plain field with a getter and setter, so values come
 * only from whoever fills the object.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SearchHouseInfoFirst extends AbstractExpandableItem<SearchHouseInfoSecond> implements MultiItemEntity {


    private String id;
    private String total;

    /**
     * Starts as an empty string, unlike the other String fields here, so getSubLineName returns ""
     * rather than null before any set.
     */
    private String subLineName = "";

    public String getSubLineName() {
        return subLineName;
    }

    public void setSubLineName(String subLineName) {
        this.subLineName = subLineName;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    private String cardTitle;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }





    public List<SearchHouseInfoSecond> getResultData() {
        return resultData;
    }

    public void setResultData(List<SearchHouseInfoSecond> resultData) {
        this.resultData = resultData;
    }

    /**
     * The setter stores the caller's list reference and the getter hands the same reference back,
     * so later changes to that list show through this row.
     */
    private List<SearchHouseInfoSecond> resultData;//只有二手房楼盘点位 才有的二级列表数据

    private String houseCount;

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

    private String columnName;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * No initializer, so a row whose setItemType was never called reports type 0 to the adapter.
     */
    private int itemType;

    private String subwayName;
    private String houseTypeFlag;
    private List<SearchHouseInfoSecond> communityList;
    private String communityNum;

    public String getSubwayName() {
        return subwayName;
    }

    public void setSubwayName(String subwayName) {
        this.subwayName = subwayName;
    }

    public String getHouseTypeFlag() {
        return houseTypeFlag;
    }

    public void setHouseTypeFlag(String houseTypeFlag) {
        this.houseTypeFlag = houseTypeFlag;
    }

    public List<SearchHouseInfoSecond> getCommunityList() {
        return communityList;
    }

    public void setCommunityList(List<SearchHouseInfoSecond> communityList) {
        this.communityList = communityList;
    }

    public String getCommunityNum() {
        return communityNum;
    }

    public void setCommunityNum(String communityNum) {
        this.communityNum = communityNum;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * The constant 0 puts every instance at the outermost level for the expandable adapter,
     * whatever children it holds.
     */
    @Override
    public int getLevel() {
        return 0;
    }




    private String moreHeader;
    private String moreFooter;

    public String getMoreHeader() {
        return moreHeader;
    }

    public void setMoreHeader(String moreHeader) {
        this.moreHeader = moreHeader;
    }

    public String getMoreFooter() {
        return moreFooter;
    }

    public void setMoreFooter(String moreFooter) {
        this.moreFooter = moreFooter;
    }
}
