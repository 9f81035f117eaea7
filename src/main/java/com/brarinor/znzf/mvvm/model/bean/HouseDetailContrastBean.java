/*
 * Describes one row of a house comparison list for a multi-type adapter: getItemType returns the
 * itemType the caller set, choosing among the six constants, while title, titleSub, the
 * ContrastDataBean list and isEqual carry what the row shows.
 */
package com.brarinor.znzf.mvvm.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HouseDetailContrastBean implements MultiItemEntity {
    public static final int TITLE = 0;//一级标题，左右对齐靠左
    public static final int TITLE_SUB = 1;//二级标题，左右对齐靠右
    public static final int ITEM_PRICE_QUERY = 2;//房源对比详情列表
    public static final int ITEM_PRICE_HOUSE_TYPE = 3;//房源对比详情里面户型
    public static final int ITEM_CONTENT = 4;//房源对比详情列表
    public static final int ITEM_PRICE_HOUSE_TYPE_LIST = 5;//房源对比详情里面户型
    /**
     * Stored beside itemType but never read by getItemType; it comes back only through
     * getSubItemType.
     */
    private int subItemType;
    /**
     * Defaults to 0, which is TITLE, so a row whose type is never set is laid out as a title row.
     */
    private int itemType;
    private String title;
    private String titleSub;
    private List<ContrastDataBean> contrastDataBeans;
    private boolean isEqual;//用详情对比，是否相等，相等字体是蓝色

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleSub() {
        return titleSub;
    }

    public void setTitleSub(String titleSub) {
        this.titleSub = titleSub;
    }

    public List<ContrastDataBean> getContrastDataBeans() {
        return contrastDataBeans;
    }

    public void setContrastDataBeans(List<ContrastDataBean> contrastDataBeans) {
        this.contrastDataBeans = contrastDataBeans;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSubItemType() {
        return subItemType;
    }

    public boolean isEqual() {
        return isEqual;
    }

    public void setEqual(boolean equal) {
        isEqual = equal;
    }

    public void setSubItemType(int subItemType) {
        this.subItemType = subItemType;
    }
}
