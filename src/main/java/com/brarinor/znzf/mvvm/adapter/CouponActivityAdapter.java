/*
 * Binds coupon-activity rows to two layouts: view type 1 gets a flash-sale row with a live
 * countdown, type 2 a discount row with a fixed ended, grab or claimed button. convert picks the
 * bind method from the view type. Each flash-sale bind cancels the holder's previous
 * CountDownTimer, starts a new one and records it in countDownMap, so cancelAllTimers can stop
 * every running countdown later. Both row kinds give the last row a 10dp bottom margin and reset
 * it to 0 on the others.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.os.CountDownTimer;
import android.text.Html;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.ProductViewHolder;
import com.brarinor.znzf.mvvm.model.bean.CouponActivityBean;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.FormatUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.view.RoundImageView;

import java.util.List;

/**
 * @description: 优惠活动列表
 */
public class CouponActivityAdapter extends BaseMultiItemQuickAdapter<CouponActivityBean, ProductViewHolder> {
    /**
     * Timers keyed by the hashCode of each holder's tv_show_time view. A recycled holder keeps
     * that view, so rebinding it overwrites its entry instead of adding one. Entries are never
     * removed, and cancelAllTimers cancels them without clearing the map.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    /**
     * Registers the two layouts: item type 1 maps to the flash-sale layout and 2 to the discount
     * layout.
     */
    public CouponActivityAdapter(List<CouponActivityBean> data) {
        super(data);
        addItemType(1, R.layout.item_coupon_seckill);
        addItemType(2, R.layout.item_coupon_activity);
    }

    @Override
    protected void convert( ProductViewHolder helper, CouponActivityBean item) {
        // Item types other than 1 or 2 bind nothing and leave the row as inflated.
        switch (helper.getItemViewType()) {
            case 1:
                initSckill(helper, item);
                break;
            case 2:
                initDiscount(helper, item);
                break;
        }

    }

    /**
     * Discount row: image, title, plate, area, a button whose state depends on end date and claim
     * status, the last-row margin and a scrolling description.
     */
    private void initDiscount(BaseViewHolder helper, CouponActivityBean bean) {
        RoundImageView iv_pic = (RoundImageView) helper.getView(R.id.iv_pic);
        iv_pic.setRound(DensityUtil.dip2px(5));
        Glide.with(mContext)
                .load(bean.getPropertyImg())//加载网络图片
                .placeholder(R.drawable.defalut_pic)
                .error(R.drawable.defalut_pic)
                .into(iv_pic);
        helper.setText(R.id.tv_title, bean
                .getPropertyName());
        helper.setText(R.id.tv_plate, bean
                .getPlateName());
        helper.setText(R.id.tv_area, bean
                .getAreaName());
        Button btn_show = (Button) helper.getView(R.id.btn_show);
        // The ended check uses the bean's own thisSysDate, not the device clock. For example, end
        // 5000 and sys 5000 gives 0, so the row shows "已结束" before the claim status is even looked
        // at.
        if (bean.getEndCouponDate()-bean.getThisSysDate()<=0) {
            btn_show.setTextColor(mContext.getResources().getColor(R.color.white_word));
            btn_show.setBackground(mContext.getResources().getDrawable(R.drawable.btn_grey_radius_12));
            btn_show.setText("已结束");
        } else {
            if (!bean.isStatus()) {
                // tv_rob_now is registered only for unclaimed coupons, but btn_show is registered
                // below in every state, so its click handler must check the state itself.
                helper.addOnClickListener(R.id.tv_rob_now);
                btn_show.setTextColor(mContext.getResources().getColor(R.color.white_word));
                btn_show.setBackground(mContext.getResources().getDrawable(R.drawable.btn_round_red));
                btn_show.setText("抢优惠");
            } else {
                btn_show.setTextColor(mContext.getResources().getColor(R.color.grey_word));
                btn_show.setBackground(mContext.getResources().getDrawable(R.drawable.btn_grey_radius_12));
                btn_show.setText("已领取");
            }
        }
        helper.addOnClickListener(R.id.btn_show);

        // The else branch resets the margin to 0 because holders are recycled: a view that was
        // once the last row would otherwise keep its 10dp margin anywhere in the list.
        if(helper.getLayoutPosition()==getData().size()-1){
            LinearLayout ll_item_coupon = (LinearLayout) helper.getView(R.id.ll_item_coupon);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ll_item_coupon.getLayoutParams();
            params.bottomMargin= DensityUtil.dip2px(10);
            ll_item_coupon.setLayoutParams(params);
        }else{
            LinearLayout ll_item_coupon = (LinearLayout) helper.getView(R.id.ll_item_coupon);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ll_item_coupon.getLayoutParams();
            params.bottomMargin= DensityUtil.dip2px(0);
            ll_item_coupon.setLayoutParams(params);
        }

        helper.setText(R.id.tv_describe, bean
                .getDescribe());
        TextView tvDescribe = helper.getView(R.id.tv_describe);
        // The selected state is what lets a TextView whose ellipsize is marquee scroll. Without
        // it, long descriptions stay truncated.
        tvDescribe.setSelected(true);
    }

    /**
     * Flash-sale row: image, price, area, the measure line, the claim button and a per-second
     * countdown to getEndCouponDate that switches the button to ended when it runs out.
     */
    private void initSckill(final ProductViewHolder helper, final CouponActivityBean bean) {
        RoundImageView iv_pic = (RoundImageView) helper.getView(R.id.iv_pic);
        iv_pic.setRound(DensityUtil.dip2px(5));

        Glide.with(mContext)
                .load(bean.getPropertyImg())//加载网络图片
                .placeholder(R.drawable.defalut_pic)
                .error(R.drawable.defalut_pic)
                .into(iv_pic);
        helper.setText(R.id.tv_title, bean.getPropertyName());
        helper.setText(R.id.tv_show_price, FormatUtil.doubleOutPut(bean.getItemTotalPrice(),
                2));
        helper.setText(R.id.tv_show_price_unit, bean.getItemTotalPriceUnit());
        helper.setText(R.id.tv_area, bean.getAreaName());


        // Joins square and ftw with a grey " I " separator, which is added only when both are
        // non-empty. For example, "89㎡" and "3室" give "89㎡ I 3室", while an empty square gives just
        // "3室".
        StringBuilder sb = new StringBuilder();
        sb.append(bean.getSquare());
        if(!"".equals(bean.getFtw())){
            if(!"".equals(sb.toString().trim())){
                sb.append("<font color=#E5E5E5> I </font>");
            }
            sb.append(bean.getFtw());
        }
        helper.setText(R.id.tv_measure,
                Html.fromHtml(sb.toString()));



        Button btn_show = (Button) helper.getView(R.id.btn_show);
        if (!bean.isStatus()) {
            helper.addOnClickListener(R.id.tv_rob_now);
            btn_show.setTextColor(mContext.getResources().getColor(R.color.white_word));
            btn_show.setBackground(mContext.getResources().getDrawable(R.drawable.btn_round_red));
            btn_show.setText("抢优惠");
        } else {
            btn_show.setTextColor(mContext.getResources().getColor(R.color.grey_word));
            btn_show.setBackground(mContext.getResources().getDrawable(R.drawable.btn_grey_radius_12));
            btn_show.setText("已领取");
        }

        /*需结合timer*/
         if(null!=helper.countDownTimer) {
             helper.countDownTimer.cancel();
         }
        // The remaining time comes from fixed bean fields, so every rebind restarts the countdown
        // from the same value, not from the time actually left.
        long fistTimeLong=bean.getEndCouponDate()-bean.getThisSysDate();

        // Ticks once per 1000 ms and is started before the ended check below, even when
        // fistTimeLong is zero or negative.
        helper.countDownTimer = new CountDownTimer(fistTimeLong, 1000) {
            public void onTick(long millisUntilFinished) {
                try {

                    // Integer division already drops the milliseconds, so Math.floor has nothing
                    // left to round.
                    double secondTime = Math.floor(millisUntilFinished / 1000);   // units of seconds

                    // Worked example: 90061000 ms gives 90061 s and 25.017 hours, so day = 1,
                    // hourd = 1, minute = 1 and second = 1. The text reads "1 天 1 : 1 : 1", with
                    // no zero padding.
                    double hours = secondTime / 3600; 	        		//小时
                    double day = Math.floor(hours / 24);            	//天
                    double hourd = Math.floor(hours % 24);          	//小时
                    double minute = Math.floor((secondTime / 60) % 60); //分
                    double second = Math.floor(secondTime % 60);            //秒
                    String date = "<font color=#AAAAAA>距结束</font><font color=#222222>" + doubleTrans(day) + "</font>" +
                            "<font color=#AAAAAA> 天 </font><font color=#222222>" + doubleTrans(hourd) + " : " + doubleTrans(minute)
                            + " : " + doubleTrans(second) + "</font>";
                    // Any exception during formatting or setText is swallowed, so that tick just
                    // leaves the previous text.
                    helper.setText(R.id.tv_show_time, Html.fromHtml(date));
                }catch (Exception e){
                }
            }

            // When the countdown ends it clears the time text and forces the ended button style.
            // This overrides the grab or claimed state set during the bind.
            public void onFinish() {
                try {
                    helper.setText(R.id.tv_show_time, "");
                    btn_show.setTextColor(mContext.getResources().getColor(R.color.grey_word));
                    btn_show.setBackground(mContext.getResources().getDrawable(R.drawable.btn_grey_radius_12));
                    btn_show.setText("已结束");
                }catch (Exception e){
                }
            }
        }.start();
        // Stores the timer under the time view's hash, so a rebound holder replaces its old entry.
        countDownMap.put(helper.getView(R.id.tv_show_time).hashCode(),helper.countDownTimer);
        // Already expired: applies the ended look right away instead of waiting for the timer to
        // finish.
        if (fistTimeLong<=0) {
            helper.setText(R.id.tv_show_time, "");
            btn_show.setTextColor(mContext.getResources().getColor(R.color.grey_word));
            btn_show.setBackground(mContext.getResources().getDrawable(R.drawable.btn_grey_radius_12));
            btn_show.setText("已结束");
        }
        // btn_show stays clickable in every state, including ended.
        helper.addOnClickListener(R.id.btn_show);


        // Same margin rule as the discount row: 10dp below the last row and reset to 0 on recycled
        // rows.
        if(helper.getLayoutPosition()==getData().size()-1){
            LinearLayout ll_item_coupon = (LinearLayout) helper.getView(R.id.ll_item_coupon);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ll_item_coupon.getLayoutParams();
            params.bottomMargin= DensityUtil.dip2px(10);
            ll_item_coupon.setLayoutParams(params);
        }else{
            LinearLayout ll_item_coupon = (LinearLayout) helper.getView(R.id.ll_item_coupon);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ll_item_coupon.getLayoutParams();
            params.bottomMargin= DensityUtil.dip2px(0);
            ll_item_coupon.setLayoutParams(params);
        }
    }

    /**
     * Drops ".0" from whole values: 5.0 gives "5". Math.round(5.5) is 6, which differs from 5.5,
     * so 5.5 stays "5.5".
     */
    public static String doubleTrans(double num) {
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }

    /**
     * Cancels every timer still stored, which stops the tick and onFinish updates on rows that are
     * no longer wanted. The map keeps its entries afterwards.
     */
    public  void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        LogUtils.i("size :  " + countDownMap.size());
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownMap.get(countDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }
}
