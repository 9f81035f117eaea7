/*
 * Plain TextView type for the wheel rows; the wheel adapters create it and cast reused rows back
 * to it.
 */
package com.brarinor.znzf.view.wheelview.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text row of a {@link WheelView}.
 */
public class WheelTextView extends TextView {

    public WheelTextView(Context context) {
        super(context);
    }

    public WheelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
