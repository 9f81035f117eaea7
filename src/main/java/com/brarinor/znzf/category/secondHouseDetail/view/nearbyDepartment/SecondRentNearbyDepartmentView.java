/*
 * A nearby-office list for rent pages. It uses the same container layout and config type as the
 * other nearby view, but each card, from the rent item layout, shows only a picture, a name and a
 * distance, with no call or navigation buttons. setConfig with a non-null config clears the
 * container and rebuilds one card per record from the builder's list. Tapping a card passes its
 * record to the config's item listener.
 */
package com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.utils.DensityUtil;

import java.util.List;

public class SecondRentNearbyDepartmentView extends LinearLayout {
    private LinearLayout ll_nearby_department_root;
    private SecondNearbyDepartmentConfig config;

    private enum ClickType {
        TYPE_ITEM,
    }

    public SecondRentNearbyDepartmentView(Context context) {
        super(context);
        init();
    }

    public SecondRentNearbyDepartmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecondRentNearbyDepartmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the same container layout as the other nearby view; every constructor runs this
     * before any config arrives.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_second_nearby_department, this);
        ll_nearby_department_root = (LinearLayout) findViewById(R.id.ll_nearby_department_root);
    }

    /**
     * A null config is ignored, so the earlier cards remain.
     */
    public void setConfig(SecondNearbyDepartmentConfig config) {
        if (null != config) {
            this.config = config;
            setData();
        }
    }

    private void setData() {
        setSelectData();
    }

    private void setSelectData() {
        List nearbyDepartmentList = config.getModelBuilder().getNearbyDepartmentList();
        // Clearing first means a repeated call replaces the cards; a null or empty list leaves the
        // container empty.
        ll_nearby_department_root.removeAllViews();
        if (nearbyDepartmentList != null && nearbyDepartmentList.size() > 0) {
            int size = nearbyDepartmentList.size();
            // Shared by all cards: wrap-content size plus a 12 dp right margin converted to
            // pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // spacing between items
            params.rightMargin = DensityUtil.dip2px(config.getContext(), 12);


            for (int i = 0; i < size; i++) {
                View item = View.inflate(config.getContext(), R.layout.layout_second_rent_nearby_department_item, null);
                TextView tv_line1 = (TextView) item.findViewById(R.id.tv_line1);
                TextView tv_line2 = (TextView) item.findViewById(R.id.tv_line2);


                RoundImageView iv_image = (RoundImageView) item.findViewById(R.id.iv_image);


                // A raw Object handed to the builder's typed methods, so the list must hold the
                // builder's record type.
                Object o = nearbyDepartmentList.get(i);


                // Unlike the other nearby view, a failed load falls back to the same placeholder
                // that shows while loading.
                Glide.with(getContext()).load(config.getModelBuilder().getPicture(o))
                        .placeholder(R.drawable.defalut_pic)
                        .centerCrop()
                        .error(R.drawable.defalut_pic)
                        .into(iv_image);

                tv_line1.setText(config.getModelBuilder().getDepartmentName(o));
                tv_line2.setText(config.getModelBuilder().getDistance(o));

                // The only interaction here; the listener keeps this card's row for the tap.
                item.setOnClickListener(new MyOnClickListener(ClickType.TYPE_ITEM, o, i));

                ll_nearby_department_root.addView(item, params);
            }
        }
    }

    private String checkEmpty(String str) {
        return (str == null || str.trim().isEmpty()) ? "- -" : str;
    }

    private class MyOnClickListener implements OnClickListener {
        private ClickType type;
        private Object row;
        private int position;

        public MyOnClickListener(ClickType type, Object row, int position) {
            this.type = type;
            this.row = row;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (type) {
                case TYPE_ITEM:
                    // Looked up on each tap; with no listener set, the tap does nothing.
                    if (config.getOnDepartmentItemClickListener() != null) {
                        config.getOnDepartmentItemClickListener().onDepartmentItemClick(row);
                    }
                    break;
            }
        }
    }
}
