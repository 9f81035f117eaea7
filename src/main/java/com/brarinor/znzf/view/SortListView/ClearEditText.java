package com.brarinor.znzf.view.SortListView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brarinor.znzf.R;

/**
 * EditText with a clear icon at its right end; tapping the icon empties the field. By default the
 * icon shows while the field has focus and text; after {@link #setAutoClear(boolean)} false the
 * caller shows it with {@link #showClearImg(boolean)}.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearDrawable;
    private boolean autoClear = true;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.close_grey);
        }
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        clearDrawable.setBounds(0, 0, size, size);
        showClearImg(false);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setAutoClear(boolean autoClear) {
        this.autoClear = autoClear;
    }

    public void showClearImg(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (autoClear) {
            showClearImg(hasFocus && getText().length() > 0);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (autoClear && hasFocus) {
            showClearImg(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
