/*
 * Shows one card per nearby office from the config's model builder, each with a picture, a name, a
 * distance, a call button and a navigation button. setConfig with a non-null config clears the
 * container and rebuilds every card from the builder's list. Tapping a card hands its record to
 * the config's item listener. The call button dials the record's phone, or shows a toast when
 * there is none. The navigation button passes the record's position and name, plus the stored user
 * position, to MapUtil.toMap.
 */
package com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.utils.MapUtil;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;

import java.util.List;

public class SecondNearbyDepartmentView extends LinearLayout {
    private LinearLayout ll_nearby_department_root;
    private SecondNearbyDepartmentConfig config;

    private enum ClickType {
        TYPE_ITEM,
    }

    public SecondNearbyDepartmentView(Context context) {
        super(context);
        init();
    }

    public SecondNearbyDepartmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecondNearbyDepartmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor inflates the shared nearby layout into this view and keeps its container
     * before any config arrives.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_second_nearby_department, this);
        ll_nearby_department_root = (LinearLayout) findViewById(R.id.ll_nearby_department_root);
    }

    /**
     * A null config is ignored, and the earlier cards and config stay in place.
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
        // Clearing first makes a repeated setConfig replace the cards rather than append them; a
        // null or empty list leaves the container empty.
        ll_nearby_department_root.removeAllViews();
        if (nearbyDepartmentList != null && nearbyDepartmentList.size() > 0) {
            int size = nearbyDepartmentList.size();
            // One params object is shared by every card: wrap-content size and a 12 dp right
            // margin in pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // spacing between items
            params.rightMargin = DensityUtil.dip2px(config.getContext(), 12);


            for (int i = 0; i < size; i++) {
                View item = View.inflate(config.getContext(), R.layout.layout_second_nearby_department_item, null);
                TextView tv_line1 = (TextView) item.findViewById(R.id.tv_line1);
                TextView tv_line2 = (TextView) item.findViewById(R.id.tv_line2);


                RoundImageView iv_image = (RoundImageView) item.findViewById(R.id.iv_image);
                ImageView iv_navi = (ImageView) item.findViewById(R.id.iv_navi);
                ImageView iv_call = (ImageView) item.findViewById(R.id.iv_call);


                // Used as an Object but passed to the builder's typed methods, so the list must
                // hold the builder's record type.
                Object o = nearbyDepartmentList.get(i);


                // While loading, the placeholder shows; a failed load shows the error drawable.
                Glide.with(getContext()).load(config.getModelBuilder().getPicture(o))
                        .placeholder(R.drawable.defalut_pic)
                        .centerCrop()
                        .error(R.drawable.icon_default_deal)
                        .into(iv_image);

                tv_line1.setText(config.getModelBuilder().getDepartmentName(o));
                tv_line2.setText(config.getModelBuilder().getDistance(o));

                item.setOnClickListener(new MyOnClickListener(ClickType.TYPE_ITEM, o, i));

                // The anonymous listeners capture this card's row o, so each button acts on its
                // own record.
                iv_call.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The phone is read again at tap time. TextUtils.isEmpty treats null and
                        // "" alike, and in both cases a short toast is shown instead of dialling.
                        if (!TextUtils.isEmpty(config.getModelBuilder().getPhone(o))) {
                            AppUtils.dialPhone(config.getContext(), config.getModelBuilder().getPhone(o), null);
                        } else {
                            ToastUtils.showShort("暂无联系方式");
                        }
                    }
                });

                iv_navi.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A stored value that is missing yet is passed as 0. They are read
                        // longitude first but passed latitude first.
                        String longitude = SharedPreferencesUtil.getString(config.getContext(), "USER_USERSLNG");
                        String latitude = SharedPreferencesUtil.getString(config.getContext(), "USER_USERSLAT");
                        MapUtil mapUtil=new MapUtil();
                        // Argument order: destination latitude and longitude from getLatLng, the
                        // department name, and then the user's latitude and longitude.
                        mapUtil.toMap(config.getContext(), config.getModelBuilder().getLatLng(o).latitude,config.getModelBuilder().getLatLng(o).longitude,
                                config.getModelBuilder().getDepartmentName(o), TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude),
                                TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude));
                    }
                });


                // Cards are added in list order, so their order on screen follows the builder's
                // list.
                ll_nearby_department_root.addView(item, params);
            }
        }
    }

    private String checkEmpty(String str) {
        return (str == null || str.trim().isEmpty()) ? "- -" : str;
    }

    /**
     * Only TYPE_ITEM exists; the row stored when the card was built is what gets reported.
     */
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
                    // Read at tap time, so a listener set after setConfig still works; with none
                    // set, the tap is ignored.
                    if (config.getOnDepartmentItemClickListener() != null) {
                        config.getOnDepartmentItemClickListener().onDepartmentItemClick(row);
                    }
                    break;
            }
        }
    }
}
