/*
 * Supplies NEW as the type parameter of the shared browse-history web page.
 */
package com.brarinor.znzf.fragment;

/**
 * 浏览记录：新房
 */
public class BrowseHistory1Fragment extends BrowseHistoryWebFragment {

    @Override
    protected String getHistoryType() {
        return "NEW";
    }
}
