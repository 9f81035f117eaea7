/*
 * Binds a user's coupons to three row layouts: usable (type 1), not usable (type 2) and expired
 * (type 3). Each bind method sets the row margins, shows couponDesc or falls back to the discount,
 * and fills in the name, ID and date range. setGone decides whether the right-hand tag is shown.
 * Only usable rows register click targets. Unusable rows also choose an icon from the string flag
 * isCash.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.CouponBean;
import com.brarinor.znzf.utils.StringUtils;
import com.tencent.liteav.demo.play.utils.TCDensityUtil;

import java.util.List;

public class CouponAdapter extends BaseMultiItemQuickAdapter<CouponBean, BaseViewHolder> {

    /**
     * Maps item types 1, 2 and 3 to the usable, unusable and expired layouts.
     */
    public CouponAdapter(List<CouponBean> data) {
        super(data);

        addItemType(1, R.layout.item_coupon_use);// 可使用

        addItemType(2, R.layout.item_coupon_unuse);// 不可使用

        addItemType(3, R.layout.item_coupon_delay);// 过期

    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        // Unknown item types bind nothing.
        switch (helper.getItemViewType()) {
            case 1:
                couponUse(helper, item);
                break;
            case 2:
                couponUnUse(helper, item);
                break;
            case 3:
                couponDelay(helper, item);
                break;
        }
    }

    /**
     * Usable row: fills the text fields, underlines the rule link and registers the rule and use
     * clicks.
     */
    public void couponUse(BaseViewHolder helper, CouponBean item) {

        LinearLayout ll_item = helper.getView(R.id.ll_item);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_item.getLayoutParams();
        // Every row gets a 10dp top margin, and only the last row also gets 10dp at the bottom.
        // The else branch resets the bottom margin to 0 for recycled rows.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            params.setMargins(0, TCDensityUtil.dp2px(mContext, 10), 0, TCDensityUtil.dp2px(mContext, 10));
        } else {
            params.setMargins(0, TCDensityUtil.dp2px(mContext, 10), 0, TCDensityUtil.dp2px(mContext, 0));
        }
        ll_item.setLayoutParams(params);
        // 满多少元不为空则显示满多少元，为空则用原来的优惠
        if (!TextUtils.isEmpty(item.getCouponDesc())) {
            helper.setText(R.id.tv_amount_use, item.getCouponDesc());
        } else {
            helper.setText(R.id.tv_amount_use, item.getDiscount());
        }
        TextView tvAmountUse = helper.getView(R.id.tv_amount_use);
        tvAmountUse.setSelected(true);
        helper.setText(R.id.tv_content_use, isNullStr(item.getCouponName()));
        TextView tvContent = helper.getView(R.id.tv_content_use);
        tvContent.setSelected(true);
        // Joins the dates with "-" without spaces, while the other two layouts use " - ". An empty
        // end date leaves a trailing dash, for example "A-".
        helper.setText(R.id.tv_time_use, isNullStr(item.getStartCouponDateStr())
                + "-" + isNullStr(item.getEndCouponDateStr()));
        // String concatenation prints a null ID as "null".
        helper.setText(R.id.tv_id, "ID：" + item.getCouponId());

        // 跟随限定提示展示
        setGone(item.getCouponType(), helper.getView(R.id.tv_right),item.getCouponDesc());


        TextView ruleUse = helper.getView(R.id.tv_rule_use);
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on in the next line.
        ruleUse.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        ruleUse.getPaint().setAntiAlias(true);//抗锯齿
        helper.addOnClickListener(R.id.tv_rule_use);
        helper.addOnClickListener(R.id.tv_use);

    }

    /**
     * Unusable row: same text fields as the usable row, no click targets, plus an icon chosen from
     * isCash.
     */
    public void couponUnUse(BaseViewHolder helper, CouponBean item) {

        RelativeLayout ll_item = helper.getView(R.id.ll_item);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_item.getLayoutParams();
        if (helper.getLayoutPosition() == getData().size() - 1) {
            params.setMargins(0, TCDensityUtil.dp2px(mContext, 10), 0, TCDensityUtil.dp2px(mContext, 10));
        } else {
            params.setMargins(0, TCDensityUtil.dp2px(mContext, 10), 0, TCDensityUtil.dp2px(mContext, 0));
        }
        ll_item.setLayoutParams(params);


        setGone(item.getCouponType(), helper.getView(R.id.tv_unuse_right),item.getCouponDesc());
        if (!TextUtils.isEmpty(item.getCouponDesc())) {
            helper.setText(R.id.tv_amount_unuse, item.getCouponDesc());
        } else {
            helper.setText(R.id.tv_amount_unuse, item.getDiscount());
        }
        TextView tvAmountUnuse = helper.getView(R.id.tv_amount_unuse);
        tvAmountUnuse.setSelected(true);
        helper.setText(R.id.tv_content_unuse, isNullStr(item.getCouponName()));
        TextView tvContent = helper.getView(R.id.tv_content_unuse);
        tvContent.setSelected(true);
        helper.setText(R.id.tv_id, "ID：" + item.getCouponId());
        helper.setText(R.id.tv_time_unuse, isNullStr(item.getStartCouponDateStr()) + " - " +
                isNullStr(item.getEndCouponDateStr()));

        // isCash is compared as text: "true" shows the cashing icon and "false" the activation
        // icon. Any other value leaves whatever image the recycled view already shows.
        if ("true".equals(item.getIsCash())) {
            helper.setImageResource(R.id.iv_pic, R.mipmap.cashing);
        } else {
            if ("false".equals(item.getIsCash())) {
                helper.setImageResource(R.id.iv_pic, R.mipmap.activation);
            }
        }

    }

    /**
     * Expired row: text fields only, with no icon and no click targets.
     */
    public void couponDelay(BaseViewHolder helper, CouponBean item) {

        RelativeLayout ll_item = helper.getView(R.id.ll_item);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_item.getLayoutParams();
        if (helper.getLayoutPosition() == getData().size() - 1) {
            params.setMargins(0, TCDensityUtil.dp2px(mContext, 10), 0, TCDensityUtil.dp2px(mContext, 10));
        } else {
            params.setMargins(0, TCDensityUtil.dp2px(mContext, 10), 0, TCDensityUtil.dp2px(mContext, 0));
        }
        ll_item.setLayoutParams(params);

        setGone(item.getCouponType(), helper.getView(R.id.tv_delay_right),item.getCouponDesc());
        if (!TextUtils.isEmpty(item.getCouponDesc())) {
            helper.setText(R.id.tv_amount_delay, item.getCouponDesc());
        } else {
            helper.setText(R.id.tv_amount_delay, item.getDiscount());
        }
        TextView tvAmountDelay = helper.getView(R.id.tv_amount_delay);
        tvAmountDelay.setSelected(true);
        helper.setText(R.id.tv_content_delay, isNullStr(item.getCouponName()));
        TextView couponNameDelay = helper.getView(R.id.tv_content_delay);
        couponNameDelay.setSelected(true);
        helper.setText(R.id.tv_id, "ID：" + item.getCouponId());
        helper.setText(R.id.tv_time_delay, isNullStr(item.getStartCouponDateStr()) + " - " +
                isNullStr(item.getEndCouponDateStr()));

    }


    /**
     * Returns str unless StringUtils.isEmpty reports it empty, in which case it returns "", so
     * names and dates never show that value.
     */
    public String isNullStr(String str) {
        if (!StringUtils.isEmpty(str)) {
            return str;
        }
        return "";
    }

    /**
     * Shows the tag only for "DISCOUNT_HOUSE" coupons whose couponDesc is null or empty. A
     * non-empty desc hides it. couponType is dereferenced directly, so a null type throws.
     */
    public void setGone(String couponType, TextView tvHouser,String couponDesc){
        if(couponType.equals("DISCOUNT_HOUSE")&&TextUtils.isEmpty(couponDesc)){
            tvHouser.setVisibility(View.VISIBLE);
        }else{
            tvHouser.setVisibility(View.GONE);
        }
    }
}
