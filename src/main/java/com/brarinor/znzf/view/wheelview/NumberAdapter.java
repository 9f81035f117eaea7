/*
 * Supplies single-line, centered WheelTextView rows of a fixed 50 dp height, reusing a passed-in
 * row when there is one. getItem returns the full stored string, so the picked value keeps the
 * prefix that mode 1 hides.
 */
package com.brarinor.znzf.view.wheelview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.view.wheelview.weight.TosGallery;
import com.brarinor.znzf.view.wheelview.weight.WheelTextView;

/**
 * Rows of a date/time wheel, 50 dp high. Mode 1 shows each entry from index 14 on (the entries
 * start with a 14-character date prefix that is kept for the result); mode 2 shows it whole.
 */
public class NumberAdapter extends BaseAdapter {

    private final Context context;
    private final int mHeight;
    private final String[] mData;
    private final int mode;

    public NumberAdapter(Context context, String[] data, int mode) {
        // Row height in pixels, given as the exact height in each row's params; WheelView measures
        // rows by it.
        this.mHeight = DensityUtil.dip2px(context, 50);
        this.context = context;
        this.mData = data;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.length;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WheelTextView tv;
        if (convertView == null) {
            tv = new WheelTextView(context);
            // TosGallery.LayoutParams passes the wheel's params check, so the row is added without
            // conversion.
            tv.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
            tv.setSingleLine();
            tv.setTextSize(18);
            tv.setGravity(Gravity.CENTER);
        } else {
            tv = (WheelTextView) convertView;
        }
        String text = mData[position];
        // Mode 1 cuts only when something is left to show, so an entry of 14 characters or fewer
        // appears whole; a 20-character entry shows its characters 14 to 19.
        if (mode == 1 && text.length() > 14) {
            tv.setText(text.substring(14));
        } else {
            tv.setText(text);
        }
        return tv;
    }
}
