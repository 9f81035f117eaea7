/*
 * Models one discounted property as a top-level row of an expandable adapter list whose child rows
 * are DiscountInfo items. It carries name, image, area, price and tag fields, with a separate
 * discountInfoList and a showAll flag beside the child list that AbstractExpandableItem keeps.
 */
package com.brarinor.znzf.mvvm.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class SpecialPriceHouseInfo extends AbstractExpandableItem<DiscountInfo> implements MultiItemEntity {

    /**
     * Tags and propertyUsage are lists of Strings that stay null, not empty, until set.
     */
    private List<String> propertyTags;
    private String areaName;
    private String id;
    private List<String> propertyUsage;
    private boolean showAll;
    /**
     * Held apart from the expandable item's own child list; nothing in this class copies one into
     * the other.
     */
    private List<DiscountInfo> discountInfoList;
    private String propertyImg;
    private String propertyName;
    private String showPrice;

    @Override
    public int getItemType() {
        // Fixed view type 113 for every instance, so the adapter can tell these rows from rows
        // that report other types, such as the 0 from NewMoreLabel.
        return 113;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public List<String> getPropertyTags() {
        return propertyTags;
    }

    public void setPropertyTags(List<String> propertyTags) {
        this.propertyTags = propertyTags;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getPropertyUsage() {
        return propertyUsage;
    }

    public void setPropertyUsage(List<String> propertyUsage) {
        this.propertyUsage = propertyUsage;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public List<DiscountInfo> getDiscountInfoList() {
        return discountInfoList;
    }

    public void setDiscountInfoList(List<DiscountInfo> discountInfoList) {
        this.discountInfoList = discountInfoList;
    }

    public String getPropertyImg() {
        return propertyImg;
    }

    public void setPropertyImg(String propertyImg) {
        this.propertyImg = propertyImg;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }
}
