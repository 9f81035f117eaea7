/*
 * Wraps a list of TagsItem as one row of a BaseRecyclerViewAdapterHelper multi-type list.
 */
package com.brarinor.znzf.mvvm.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * @Description <添加二级条目>
 */
public class NewMoreLabelSecond implements MultiItemEntity {
    private List<TagsItem> list;

    public List<TagsItem> getList() {
        return list;
    }

    public void setList(List<TagsItem> list) {
        this.list = list;
    }

    /**
     * The type is a constant, so every instance reports 1 whatever its list holds.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
