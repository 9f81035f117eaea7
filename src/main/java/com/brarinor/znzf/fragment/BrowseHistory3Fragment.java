/*
 * Supplies RENT as the type parameter of the shared browse-history web page.
 */
package com.brarinor.znzf.fragment;

/**
 * 浏览记录：租房
 */
public class BrowseHistory3Fragment extends BrowseHistoryWebFragment {

    @Override
    protected String getHistoryType() {
        return "RENT";
    }
}
