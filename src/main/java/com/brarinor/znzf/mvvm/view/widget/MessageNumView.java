/*
 * Small red badge text view for message counts, styled the same way by every constructor.
 */
package com.brarinor.znzf.mvvm.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.brarinor.znzf.R;

/**
 * TextView
 * 红点 字体小
 * minHeight 15
 */
public class MessageNumView extends AppCompatTextView {
    public MessageNumView(Context context) {
        super(context);
        initView();
    }

    public MessageNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * setTextAppearance runs last, so the messageNumMin style can override the size and colour set
     * above. The minimum width and height of 15 are in pixels, not dp.
     */
    private void initView() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        setBackgroundResource(R.drawable.bg_message_red);
        setTextColor(0xffffffff);
        setGravity(Gravity.CENTER);
        setMinWidth(15);
        setMinHeight(15);
        setLines(1);
        setTextAppearance(getContext(),R.style.messageNumMin);

    }
}
