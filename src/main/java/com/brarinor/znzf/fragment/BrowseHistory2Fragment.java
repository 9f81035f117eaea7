/*
 * Supplies SECOND as the type parameter of the shared browse-history web page.
 */
package com.brarinor.znzf.fragment;

/**
 * 浏览记录：二手房
 */
public class BrowseHistory2Fragment extends BrowseHistoryWebFragment {

    @Override
    protected String getHistoryType() {
        return "SECOND";
    }
}
