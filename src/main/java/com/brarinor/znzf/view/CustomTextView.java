/*
 * A marquee runs only on a focused, single-line, marquee-ellipsized TextView. The constructor sets
 * the last two, and isFocused supplies the focus.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line title TextView that scrolls (marquee) a title too long for it.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // Reports focus so the marquee starts without the view taking real focus.
        return true;
    }
}
