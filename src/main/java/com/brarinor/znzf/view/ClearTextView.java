/*
 * The clear icon sits in the right compound slot only while there is text, because onTextChanged
 * re-runs updateClearIcon. onTouchEvent treats touches in the icon's column as the clear action,
 * and its setText("") in turn removes the icon.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brarinor.znzf.R;

/**
 * TextView showing the current search words with a clear icon at its right end while it has
 * text; tapping the icon empties it and tells the {@link OnClear} listener.
 */
public class ClearTextView extends TextView {

    private Drawable clearDrawable;
    private OnClear onClear;

    public interface OnClear {
        void onclear();
    }

    public ClearTextView(Context context) {
        this(context, null);
    }

    public ClearTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An XML right drawable is used if one is set, otherwise close_grey. Bounds are set by
        // hand because setCompoundDrawables does not size drawables.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.close_grey);
        }
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        clearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    public void setOnClear(OnClear onClear) {
        this.onClear = onClear;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // This may run from onTextChanged while the TextView constructor is still setting text,
        // before clearDrawable is assigned.
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], TextUtils.isEmpty(getText()) ? null : clearDrawable,
                drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon column runs from width - totalPaddingRight to width - paddingRight. Every event
        // there is consumed so the UP arrives after the DOWN, and only the UP clears.
        if (getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
                if (onClear != null) {
                    onClear.onclear();
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
