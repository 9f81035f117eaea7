package com.brarinor.znzf.mvvm.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ImageView with rounded corners used in the mvvm screens: the app's view.RoundImageView.
 */
public class RoundImageView extends com.brarinor.znzf.view.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
