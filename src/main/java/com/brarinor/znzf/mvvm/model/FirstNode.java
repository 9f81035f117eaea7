/*
 * Top level of a two-level expandable list for BaseRecyclerViewAdapterHelper: it holds SecondNode
 * children, reports level 0, and carries an id and a show-more flag for the row.
 */
package com.brarinor.znzf.mvvm.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FirstNode extends AbstractExpandableItem<SecondNode> implements MultiItemEntity {

    private int id;

    /**
     * Defaults to 113, so getItemType returns 113 until setItemType changes it; the adapter picks
     * the row layout by this value.
     */
    private int itemType = 113;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    private boolean isShowMore;

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean isShowMore) {
        this.isShowMore = isShowMore;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
