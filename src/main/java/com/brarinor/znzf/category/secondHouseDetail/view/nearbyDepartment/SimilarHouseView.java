/*
 * Lists the entries of an EstateProperty as simple cards showing name, area and one price line,
 * reusing the container and item layouts of the shop nearby-department view. setConfig ignores
 * null. Otherwise it stores the config, and setData and setSelectData clear and rebuild every card
 * in list order. Unlike the shop view, it loads no picture, sets no average-price line and does
 * not touch the VR or video badges. Those parts of the item layout therefore show whatever the
 * layout defines.
 */
package com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.bean.EstateProperty;
import com.brarinor.znzf.utils.DensityUtil;

import java.util.List;

public class SimilarHouseView extends LinearLayout {

    private LinearLayout ll_nearby_department_root;//内容区域

    private EstateProperty config;

    public SimilarHouseView(Context context) {
        super(context);
        init();
    }

    public SimilarHouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimilarHouseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Must complete before setConfig, because setSelectData adds cards to the cached
     * ll_nearby_department_root.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_second_nearby_department, this);
        ll_nearby_department_root = (LinearLayout) findViewById(R.id.ll_nearby_department_root);
    }

    /**
     * 设置配置信息,刷新自己，在代码中创建控件引用并赋值，在此处填充数据，此处刷新数据
     *
     * @param config 配置对象
     */
    public void setConfig(EstateProperty config) {
        if (config != null) {
            this.config = config;
            setData();
        }
    }

    /**
     * 设置数据
     */
    private void setData() {
        setSelectData();
    }


    /**
     * 设置房源数据
     */
    private void setSelectData() {
        List<EstateProperty.ListBean> list = config.getList();
        // The container is emptied before the null or empty check, so an empty list clears any
        // cards left from an earlier config.
        ll_nearby_department_root.removeAllViews();
        if (list == null || list.size() <= 0)
            return;
        int size = list.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same params instance is shared by every card, giving each one a 12dp right margin.
        params.rightMargin = DensityUtil.dip2px(getContext(), 12);
        for (int i = 0; i < size; i++) {
            // A null parent means the item's root layout params are discarded and replaced by the
            // shared params at addView.
            View view = View.inflate(getContext(), R.layout.layout_second_shop_nearby_department_item, null);
            TextView tvLine1 = (TextView) view.findViewById(R.id.tv_line1);
            TextView tvSq = (TextView) view.findViewById(R.id.tv_sq);
            TextView tvRentPrice = (TextView) view.findViewById(R.id.tv_rent_price);
            TextView tvSqPrice = (TextView) view.findViewById(R.id.tv_sq_price);
            EstateProperty.ListBean bean = list.get(i);
            tvLine1.setText(bean.getPropertyName());
            tvSq.setText(bean.getShowSquareArea());
            // 均价处理
            if (bean.getPropertyStatus().equals("SALE")) {
                tvRentPrice.setText(bean.getPrice() + bean.getPriceUnit());
            } else if (bean.getPropertyStatus().equals("RENT")) {
                tvRentPrice.setText(bean.getRentPrice() + bean.getRentPriceUnit());
            }
            view.setOnClickListener(new MyOnClickListener(ClickType.TYPE_ITEM, bean, i));
            ll_nearby_department_root.addView(view, params);
        }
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
                    break;
            }
        }
    }

    enum ClickType {
        TYPE_ITEM
    }


    private String checkEmpty(String string) {
        return string == null || string.trim().isEmpty() ? "- -" : string;
    }
}
