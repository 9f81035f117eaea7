/*
 * Callback for a tab title click, handed the TabScrollInfo of the clicked item.
 */
package com.brarinor.znzf.view.tabScroll;

public interface TabTitleItemClickListener {
    void onItemClick(TabScrollInfo info);
}
