/*
 * Draws a row of type tabs whose look follows each SelectTypeTab's isSelect flag. Selected tabs
 * get dark, larger text and a visible indicator image; other tabs get grey, smaller text and a
 * hidden image. Taps on tv_name go to the adapter's child click listener. The style comes only
 * from the bean flag, so changing the selection means updating the beans and rebinding.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.SelectTypeTab;

import java.util.List;

public class SelectTypeAdapter extends BaseQuickAdapter<SelectTypeTab, BaseViewHolder> {


    public SelectTypeAdapter(int layoutResId, @Nullable List<SelectTypeTab> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SelectTypeTab item) {
        helper.addOnClickListener(R.id.tv_name);
        TextView tv_name = helper.getView(R.id.tv_name);
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        tv_name.setText(item.getSelectTypeName());
        if (item.isSelect()) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.black22));
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX so that
            // it is not scaled again as sp.
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_18));
            iv_pic.setVisibility(View.VISIBLE);
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.aaaaaa));
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_15));
            // INVISIBLE rather than GONE keeps the image's space in the layout whether or not the
            // tab is selected.
            iv_pic.setVisibility(View.INVISIBLE);
        }

    }

}
