/*
 * Holds the ordered items of one row's menu, together with the Context used to build their views
 * and the view type the menu was created for. Items keep insertion order, and SwipeMenuView uses
 * that order as each button's index.
 */
package com.brarinor.znzf.view.SwipeMenuList;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown behind one list row when it is swiped open.
 */
public class SwipeMenu {

    private final Context mContext;
    private final List<SwipeMenuItem> mItems;
    private int mViewType;

    public SwipeMenu(Context context) {
        mContext = context;
        mItems = new ArrayList<SwipeMenuItem>();
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public void removeMenuItem(SwipeMenuItem item) {
        mItems.remove(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the live list, so changes made through it alter this menu directly.
        return mItems;
    }

    public SwipeMenuItem getMenuItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0..size-1.
        return mItems.get(index);
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }
}
