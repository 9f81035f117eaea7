// Replacement for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library): an item with sub items that
// BaseQuickAdapter.expandAll() lays out after it.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
