package com.brarinor.znzf.view.SwipeMenuList;

/**
 * Builds the swipe menu for a row view type, and may update it each time a row is shown.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu, int viewType);

    void refresh(SwipeMenu menu, SwipeMenuView menuView, int position);
}
