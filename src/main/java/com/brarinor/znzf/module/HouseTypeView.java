/*
 * Adds nothing to com.brarinor.znzf.view.HouseTypeView; its three constructors pass straight to
 * the parent's, so layouts can name this class instead.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 主力户型View：楼盘详情页布局里用的名字，实现即 com.brarinor.znzf.view.HouseTypeView
 */
public class HouseTypeView extends com.brarinor.znzf.view.HouseTypeView {

    public HouseTypeView(Context context) {
        super(context);
    }

    public HouseTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
