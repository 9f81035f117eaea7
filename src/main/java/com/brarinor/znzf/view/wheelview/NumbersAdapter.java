/*
 * Supplies one centered, single-line WheelTextView per string, with the same fixed 50 dp row
 * height as the single-wheel adapter. It keeps an integer type that callers read back through
 * getType to tell the two wheels apart.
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
 * Rows of the left (type 1) or right (type 2) wheel of a two-wheel picker: each entry shown
 * whole in a 50 dp row.
 */
public class NumbersAdapter extends BaseAdapter {

    private final Context context;
    private final int mHeight;
    private final String[] mData;
    private final int type;

    public NumbersAdapter(Context context, String[] data, int type) {
        // Set once from the context's density, e.g. 150 px at density 3, and given to every row so
        // all rows are equally high.
        this.mHeight = DensityUtil.dip2px(context, 50);
        this.context = context;
        this.mData = data;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getCount() {
        // A null array counts as empty instead of failing.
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
            tv.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
            tv.setSingleLine();
            tv.setTextSize(18);
            tv.setGravity(Gravity.CENTER);
        } else {
            // A reused row keeps its params and styling, so only its text is set again.
            tv = (WheelTextView) convertView;
        }
        tv.setText(mData[position]);
        return tv;
    }
}
