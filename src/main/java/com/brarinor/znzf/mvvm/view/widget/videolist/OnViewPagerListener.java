package com.brarinor.znzf.mvvm.view.widget.videolist;

/**
 * Page events of a {@link MyLayoutManager}.
 */
public interface OnViewPagerListener {

    /** The first page has been laid out. */
    void onInitComplete();

    /** A page has left the screen; isNext is true when the list moved on to the next page. */
    void onPageRelease(boolean isNext, int position);

    /** A page has settled on screen; isBottom is true when it is the last page. */
    void onPageSelected(int position, boolean isBottom);
}
