/*
 * Holds a code and display value for a top-level row of an expandable adapter list whose child
 * rows are NewMoreLabelSecond items.
 */
package com.brarinor.znzf.mvvm.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewMoreLabel extends AbstractExpandableItem<NewMoreLabelSecond> implements MultiItemEntity {

    private String code;
    private String value;

    @Override
    public int getItemType() {
        // Item type and level are both fixed at 0, so every row shares one view type at the top
        // tier.
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
