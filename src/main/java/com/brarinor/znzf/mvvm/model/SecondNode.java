/*
 * List item for a multi-type adapter from the BaseRecyclerViewAdapterHelper library, which reads
 * getItemType to choose each row's view. It also carries a show flag, a show-more flag and an int
 * parentId.
 */
package com.brarinor.znzf.mvvm.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SecondNode implements MultiItemEntity {
    /**
     * Starts at 114 and changes only through setItemType.
     */
    private int itemType = 114;//多类型
    private boolean isShow;
    private boolean isShowMore;
    private int parentId;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
