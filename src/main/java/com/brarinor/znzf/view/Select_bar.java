/*
 * Shows a single chip-style label inside a RelativeLayout: setdate stores type, key and value,
 * then initView adds a TextView showing the value in white on select_bg, with the select_cancel
 * drawable on its right side. Each setdate call appends another TextView and overwrites the three
 * fields.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;

public class Select_bar extends RelativeLayout{
    public Context context;
    public View view;
    public String key;
    public String value;
    public String type;

    public Select_bar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    public Select_bar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }




    public Select_bar(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * Nothing is drawn until this is called, because the constructors only store the context.
     */
    public void setdate(String type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
        initView();
    }

    private void initView() {

        TextView textView = new TextView(getContext());
        // The trailing space keeps a gap between the text and the cancel drawable on the right.
        textView.setText(value + " ");
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.select_bg);
        Drawable drawable = getResources().getDrawable(R.drawable.select_cancel);
        int cu = DensityUtil.dip2px(context,2);
        // setCompoundDrawables needs explicit bounds. Here both sides shrink by 2dp; at density 3
        // that is 6 px, so a 48x48 drawable is drawn at 42x42.
        drawable.setBounds(0, 0, drawable.getMinimumWidth()-cu, drawable.getMinimumHeight()-cu);
        textView.setCompoundDrawables(null, null, drawable, null);
        RelativeLayout.LayoutParams sl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dd = DensityUtil.dip2px(getContext(),5);
        // 5dp margins on the left and right separate this chip from its neighbours.
        sl.setMargins(dd,0,dd,0);
        addView(textView, sl);

    }
}
