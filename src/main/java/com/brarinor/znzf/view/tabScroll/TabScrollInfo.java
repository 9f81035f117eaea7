/*
 * Pairs a tab's title text and type with the content view that the tab scrolls to and tracks.
 */
package com.brarinor.znzf.view.tabScroll;

import android.view.View;

public class TabScrollInfo {

    public String type;

    /**
     * 默认文字 用来标记页面
     */
    public String showText;

    public View view;

    public TabScrollInfo(String type, String showText, View view) {
        this.type = type;
        this.showText = showText;
        this.view = view;
    }
}
