/*
 * initView runs inside this base constructor, before a subclass's own field initializers and
 * constructor body, so it must not depend on them. The view it returns is kept for getRootView.
 */
package com.brarinor.znzf.base;

import android.content.Context;
import android.view.View;

/**
 * ViewPager 里一页的基类：构造时由 initView 建出根 View，显示时再调 initData 加载内容
 */
public abstract class BasePager {

    protected Context context;
    private View rootView;

    public BasePager(Context context) {
        this.context = context;
        rootView = initView();
    }

    /**
     * 建出本页的根 View
     */
    public abstract View initView();

    /**
     * 加载本页内容
     */
    public abstract void initData();

    public View getRootView() {
        return rootView;
    }
}
