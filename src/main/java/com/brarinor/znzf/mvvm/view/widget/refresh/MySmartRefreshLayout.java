/*
 * Extends SmartRefreshLayout so that each instance carries the custom pull-down header without
 * declaring it in XML. Both constructors end in the two-argument one, which builds the header.
 */
package com.brarinor.znzf.mvvm.view.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @Description 自定义下拉刷新上拉加载控件
 */
public class MySmartRefreshLayout extends SmartRefreshLayout {

    MyRefreshHeaderView mHeaderView;

    /**
     * 构造函数
     *
     * @param context
     */
    public MySmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
         ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mHeaderView = new MyRefreshHeaderView(context);
            mHeaderView.setLayoutParams(params);
            // Inserting at index 0 during construction places the header ahead of any children
            // later added from XML. The header spans the full width and sizes its height to its
            // content.
            addView(mHeaderView, 0);
    }
}
