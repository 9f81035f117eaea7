/*
 * Holds the swipe buttons for one list row in the order they were added, together with a context
 * and the row's adapter view type, so a creator can build different buttons for different kinds of
 * rows.
 */
package cn.belvazo.chat.view.SwipeMenuList;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown behind one chat list row when it is swiped open.
 */
public class ChatSwipeMenu {

    private final Context mContext;
    private final List<ChatSwipeMenuItem> mItems;
    private int mViewType;

    public ChatSwipeMenu(Context context) {
        mContext = context;
        mItems = new ArrayList<ChatSwipeMenuItem>();
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(ChatSwipeMenuItem item) {
        mItems.add(item);
    }

    public void removeMenuItem(ChatSwipeMenuItem item) {
        mItems.remove(item);
    }

    /**
     * Returns the live list, so changes to it change the menu.
     */
    public List<ChatSwipeMenuItem> getMenuItems() {
        return mItems;
    }

    /**
     * An index out of range throws IndexOutOfBoundsException.
     */
    public ChatSwipeMenuItem getMenuItem(int index) {
        return mItems.get(index);
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }
}
