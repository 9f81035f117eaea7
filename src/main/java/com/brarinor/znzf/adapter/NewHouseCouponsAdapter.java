/*
 * Binds each discount entry to one coupon row. It sets the row's text, and the coupon type picks
 * the row's background and icon. The divider is hidden on the last row, and a 10dp top spacer
 * appears only on the first row. Taps on the row container go through BaseQuickAdapter's
 * child-click mechanism.
 */
package com.brarinor.znzf.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseInfoBean;
import com.tencent.liteav.demo.play.utils.TCDensityUtil;

import java.util.List;

public class NewHouseCouponsAdapter extends BaseQuickAdapter<NewHouseInfoBean.DiscountListBean, BaseViewHolder> {
    public NewHouseCouponsAdapter(int layoutResId, List<NewHouseInfoBean.DiscountListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHouseInfoBean.DiscountListBean item) {
        helper.setText(R.id.tv_coupons_text, item.getDiscountText());

        LinearLayout ll_coupons_item = helper.getView(R.id.ll_coupons_item);
        // Each of the three known coupon types sets a matching background and icon pair, and any
        // other type sets neither.
        if (item.getCouponType().equals("ITEM_PRICE_HOUSE")) {
            ll_coupons_item.setBackgroundResource(R.drawable.round_red5_layer);
            helper.setImageResource(R.id.iv_pic, R.drawable.icon_t);
        } else if (item.getCouponType().equals("DISCOUNT_HOUSE")) {
            ll_coupons_item.setBackgroundResource(R.drawable.round_yellow5_layer);
            helper.setImageResource(R.id.iv_pic, R.drawable.icon_z);
        } else if (item.getCouponType().equals("OTHER_AWARD")) {
            helper.setImageResource(R.id.iv_pic, R.drawable.icon_h);
            ll_coupons_item.setBackgroundResource(R.drawable.round_powder5_layer);
        }

        // Both branches are needed because rows are recycled. With 3 items, rows 0 and 1 show the
        // divider and row 2 hides it.
        if (helper.getLayoutPosition() == (getData().size() - 1)) {
            helper.setGone(R.id.line, true);
        } else {
            helper.setGone(R.id.line, false);
        }

        View line1 = helper.getView(R.id.line1);
        ViewGroup.LayoutParams mParams = line1.getLayoutParams();

        // Only the first row gets the 10dp spacer. Every later row sets its spacer height to 0, so
        // a recycled first-row view loses its extra gap.
        if (helper.getLayoutPosition() > 0) {
            mParams.height = TCDensityUtil.dp2px(mContext,0);
        } else {
            mParams.height = TCDensityUtil.dp2px(mContext,10);
        }
        line1.setLayoutParams(mParams);


        // Registering the child id lets the adapter's OnItemChildClickListener receive taps on the
        // whole coupon row.
        helper.addOnClickListener(R.id.ll_coupons_item);
    }
}
