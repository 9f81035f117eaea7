/*
 * Holds the settings of one swipe-menu button. ChatSwipeMenuView reads them only while it builds
 * its buttons, so a change to an item shows once that view is rebuilt by notifyDataSetChanged or
 * updateUI.
 */
package cn.belvazo.chat.view.SwipeMenuList;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.belvazo.chat.enums.ChatListSwipeType;

/**
 * One button of a chat swipe menu: background, width (px), title with its size (sp) and colour,
 * and the swipe action it stands for.
 */
public class ChatSwipeMenuItem {

    /**
     * Used only to turn resource ids into a title string or a background drawable.
     */
    private final Context mContext;
    private String title;
    private Drawable icon;
    private Drawable background;
    /**
     * Passed as is to the title's TextView. Left unset it is 0, which as an ARGB colour is fully
     * transparent.
     */
    private int titleColor;
    /**
     * ChatSwipeMenuView applies this only when it is above 0. At 0, the default, the TextView
     * keeps its own text size.
     */
    private int titleSize;
    private int width;
    private ChatListSwipeType swipeType;

    public ChatSwipeMenuItem(Context context) {
        mContext = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(int resId) {
        setTitle(mContext.getString(resId));
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setBackground(int resId) {
        this.background = mContext.getResources().getDrawable(resId);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public ChatListSwipeType getSwipeType() {
        return swipeType;
    }

    public void setSwipeType(ChatListSwipeType swipeType) {
        this.swipeType = swipeType;
    }
}
