/*
 * Subclass of the SmartRefreshLayout classic header that adds public setters for three of its
 * inherited text fields, so callers can replace the secondary, pulling and release texts after
 * construction.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MyClassicsHeader extends ClassicsHeader {
    public MyClassicsHeader(Context context) {
        super(context);
    }

    public MyClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMTextSecondary(String mTextSecondary) {
        this.mTextSecondary = mTextSecondary;
    }

    public void setMTextPulling(String mTextPulling) {
        this.mTextPulling = mTextPulling;
    }

    public void setMTextRelease(String mTextRelease) {
        this.mTextRelease = mTextRelease;
    }
}
