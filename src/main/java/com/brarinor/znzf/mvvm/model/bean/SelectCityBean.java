/*
 * Top-level row of an expandable adapter list whose child rows are CitySub items; level is fixed
 * at 0.
 */
package com.brarinor.znzf.mvvm.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SelectCityBean extends AbstractExpandableItem<CitySub> implements MultiItemEntity {

    private int itemType;
    private String label;

    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Defaults to 0 until setItemType is called, and it picks this row's view type.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
