/*
 * Supplies SHANG_YE as the type parameter of the shared browse-history web page.
 */
package com.brarinor.znzf.fragment;

/**
 * 浏览记录：商业
 */
public class BrowseHistory4Fragment extends BrowseHistoryWebFragment {

    @Override
    protected String getHistoryType() {
        return "SHANG_YE";
    }
}
