/*
 * Renders a flattened two-level list of special-price properties: type 113 rows are property
 * headers (SpecialPriceHouseInfo) and type 114 rows are discount offers (DiscountInfo) that point
 * back to their header by parent id. convert dispatches each row by view type. An offer row looks
 * up its header to read the shared expand flag. Tapping its "look more" row rewrites the show and
 * showMore flags of every offer under that header and rebinds the whole list. setViewVisibility
 * then collapses the hidden offers, and static helpers format prices with grouping commas and
 * build one-line tag chips.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.DiscountInfo;
import com.brarinor.znzf.mvvm.model.bean.SpecialPriceHouseInfo;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.MyTextUtils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.view.autoTag.AutoTagManager;
import com.brarinor.znzf.view.autoTag.AutoTagStyle;
import com.brarinor.znzf.view.autoTag.AutoTagTextAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 特价房-页面-适配器
 */
public class SpecialPriceHouseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Number of offers a property shows while collapsed; the offer at index defaultNum - 1 is the
     * one that carries the expand row.
     */
    private int defaultNum;

    public SpecialPriceHouseAdapter(List<MultiItemEntity> data, int defaultNum) {
        super(data);
        this.defaultNum = defaultNum;
        // convert switches on these same two values, so each entity's item type must return 113 or
        // 114 to be bound.
        addItemType(113, R.layout.item_special_price_first);
        addItemType(114, R.layout.item_special_price_second);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Any other view type falls through and the holder is left with whatever it showed before.
        switch (helper.getItemViewType()) {
            case 113:
                setFirst(helper, item);
                break;
            case 114:
                setSecond(helper, item);
                break;
        }
    }

    private void setFirst(BaseViewHolder helper, MultiItemEntity item) {
        // The cast assumes every type-113 item is a SpecialPriceHouseInfo.
        SpecialPriceHouseInfo info = (SpecialPriceHouseInfo)item;
        //楼盘图片
        Glide.with(mContext).load(info.getPropertyImg()).error(R.drawable.defalut_pic).into((ImageView) helper.getView(R.id.iv_image));
        //楼盘名
        helper.setText(R.id.tv_project_name, info.getPropertyName());
        //地址
        StringBuilder stringBuilder = new StringBuilder();
        // Usages are joined with "  |  " and the area name is appended with the same separator.
        // For example, usages [A, B] and area C give "A  |  B  |  C". With no usages the text
        // starts with the separator: "  |  C".
        for (int i = 0; i < info.getPropertyUsage().size(); i++) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("  |  ");
            }
            String item1 = info.getPropertyUsage().get(i);
            stringBuilder.append(item1);
        }
        if(!TextUtils.isEmpty(info.getAreaName())){
            stringBuilder.append("  |  "+info.getAreaName());
        }
        // The joined text is handed to MyTextUtils.matcherSearchText with "|" and the white_20
        // colour.
        helper.setText(R.id.tv_address, MyTextUtils.matcherSearchText(stringBuilder.toString(), "|", mContext.getResources().getColor(R.color.white_20)));

        //楼盘均价
        helper.setText(R.id.tv_average_price, info.getShowPrice());

        //楼盘标签
        if (info.getPropertyTags() != null && info.getPropertyTags().size() > 0) {
            // The tags are passed with a null sale status, so no status chip is prepended. The
            // container is sized to one line of tags.
            getAutoTagManager(mContext, info.getPropertyTags(), null, helper.getView(R.id.ll_label), 1);
            helper.setGone(R.id.ll_label, true);
        }else {
            helper.setGone(R.id.ll_label, false);
        }
    }

    private void setSecond(BaseViewHolder helper, MultiItemEntity item) {
        // The cast assumes every type-114 item is a DiscountInfo. Its parent id selects the header
        // whose showAll flag drives the expand label below.
        DiscountInfo info = (DiscountInfo)item;
        String propertyId = info.getParentId();
        SpecialPriceHouseInfo specialPriceHouseInfo = getSpecialPriceHouseInfo(propertyId);
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        LinearLayout ll_look_more = helper.getView(R.id.ll_look_more);
        TextView tv_more = helper.getView(R.id.tv_more);
        TextView tv_old_price = helper.getView(R.id.tv_old_price);
        TextView tv_rob_now = helper.getView(R.id.tv_rob_now);
        // A tap on the grab button is reported to the adapter's item-child click listener whatever
        // the button's current state.
        helper.addOnClickListener(R.id.tv_rob_now);

        // "true" means the coupons are all taken: grey button, 已领取. For "false", the coupon counts
        // as ended once the current system date reaches the end date, equal included: grey button,
        // 已结束. Otherwise the button is red, 马上抢. Any other status leaves the button as the
        // recycled holder last had it.
        if ("true".equals(info.getStatus())) {
            //status="true"	已领取完
            tv_rob_now.setTextColor(mContext.getResources().getColor(R.color.grey_word));
            tv_rob_now.setBackground(mContext.getResources().getDrawable(R.drawable.btn_grey_radius_16));
            tv_rob_now.setText("已领取");
        } else if ("false".equals(info.getStatus())) {
            //status="false"可领取
            if (info.getThisSysDate() >= info.getEndCouponDate()) {
                //优惠劵已结束    灰色按钮
                tv_rob_now.setTextColor(mContext.getResources().getColor(R.color.grey_word));
                tv_rob_now.setBackground(mContext.getResources().getDrawable(R.drawable.btn_grey_radius_16));
                tv_rob_now.setText("已结束");
            } else {
                //红色按钮
                tv_rob_now.setTextColor(mContext.getResources().getColor(R.color.white_word));
                tv_rob_now.setBackground(mContext.getResources().getDrawable(R.drawable.btn_red_radius_16));
                tv_rob_now.setText("马上抢");
            }
        }

        //原单价加删除线
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //设置gone or visible
        if (info.isShow()) {
            // setViewVisibility is used instead of a plain setVisibility because it also shrinks
            // the row's layout params to 0x0, so a hidden offer takes no space in the list.
            setViewVisibility(true, ll_item);
        } else {
            setViewVisibility(false, ll_item);
        }
        if (info.isShowMore()) {
            setViewVisibility(true, ll_look_more);
        } else {
            setViewVisibility(false, ll_look_more);
        }
        //查看更多/收起  图标
        String text = "";
        int drawableResourceId = -1;
        // The label and icon come from the header's shared flag. It is the same value for every
        // offer of that property, although only rows with showMore true display it.
        if (!specialPriceHouseInfo.isShowAll()) {
            text = "查看更多房源";
            drawableResourceId = R.mipmap.btn_triangle;
        } else {
            text = "收起";
            drawableResourceId = R.mipmap.more1;
        }
        tv_more.setText(text);
        Drawable drawable = mContext.getResources().getDrawable(drawableResourceId);
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示, 第一个 0 是距左边距离，第二个0 是距上边距离，分别根据需要调节
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_more.setCompoundDrawables(null, null, drawable, null);
        //查看更多点击事件
        ll_look_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's header, so it toggles every offer under that
                // property, not just this one.
                List<DiscountInfo> secondDatas = specialPriceHouseInfo.getSubItems();
                if (specialPriceHouseInfo.isShowAll()) {
                    //收起
                    specialPriceHouseInfo.setShowAll(false);
                    //默认显示前defaultNum项,gone后面的，且只有第defaultNum项显示“查看更多房源”
                    for (int i = 0; i < secondDatas.size(); i++) {
                        // With defaultNum 3 and five offers, collapsing shows indices 0 to 2, puts
                        // the expand row on index 2 and hides indices 3 and 4. With defaultNum 0
                        // nothing is shown. With defaultNum above the size, every offer is shown
                        // but none gets the expand row.
                        if (i == defaultNum - 1) {
                            secondDatas.get(i).setShowMore(true);
                        } else {
                            secondDatas.get(i).setShowMore(false);
                        }
                        if (i < defaultNum) {
                            secondDatas.get(i).setShow(true);
                        } else {
                            secondDatas.get(i).setShow(false);
                        }
                    }
                } else {
                    //展开全部
                    specialPriceHouseInfo.setShowAll(true);
                    //显示全部
                    for (int i = 0; i < secondDatas.size(); i++) {
                        secondDatas.get(i).setShow(true);
                        // When expanded, only the last offer carries the row, which now reads 收起.
                        if (i == secondDatas.size() - 1) {
                            secondDatas.get(i).setShowMore(true);
                        } else {
                            secondDatas.get(i).setShowMore(false);
                        }
                    }
                }
                // A full rebind is needed because several rows' flags change and each rebind
                // re-reads the header flag for the label.
                notifyDataSetChanged();
            }
        });


        // addComma("25000") yields "25,000", so this reads "省25,000" followed by the unit.
        helper.setText(R.id.tv_diff_price, "省" + addComma(info.getDiffPrice()) + info.getDiffPriceUnit());
        helper.setText(R.id.tv_show_price, addComma(info.getItemTotalPrice()));
        helper.setText(R.id.tv_price_unit, info.getItemTotalPriceUnit());
        // An original total of exactly "0" hides both the saving and the struck-through old price.
        // The old price text is still set below.
        if("0".equals(info.getOriginalTotalPrice())){
            helper.getView(R.id.tv_diff_price).setVisibility(View.GONE);
            helper.getView(R.id.tv_old_price).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_diff_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_old_price).setVisibility(View.VISIBLE);
        }
        tv_old_price.setText("¥" + addComma(info.getOriginalTotalPrice())+ info.getOriginalTotalPriceUnit());
        helper.setText(R.id.tv_area, info.getSquare());
        helper.setText(R.id.tv_house_type, info.getFtw());
    }

    /**
     * 设置控件是否显示
     *
     * @param visibility
     * @param mView 视图对象
     */
    public void setViewVisibility(boolean visibility, View mView) {
        // Both branches give the view new LinearLayout params. Hiding it sets width and height to
        // 0 as well as GONE, and showing it restores MATCH_PARENT by WRAP_CONTENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (visibility) {
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            mView.setVisibility(View.VISIBLE);
        } else {
            params.height = 0;
            params.width = 0;
            mView.setVisibility(View.GONE);
        }
        mView.setLayoutParams(params);
    }

    private SpecialPriceHouseInfo getSpecialPriceHouseInfo(String propertyId) {
        List<MultiItemEntity> data = getData();
        SpecialPriceHouseInfo data1 = null;
        // A linear scan over all adapter data, returning the first header whose id equals
        // propertyId.
        for (int i = 0; i < data.size(); i++) {
            MultiItemEntity entity = data.get(i);
            if (entity instanceof SpecialPriceHouseInfo) {
                data1 = (SpecialPriceHouseInfo) entity;
                if(data1.getId().equals(propertyId)){
                    return data1;
                }
            }
        }
        // If no id matches, this returns the last header seen, or null when the data holds no
        // header at all.
        return data1;
    }

    /**
     * 获取 个性标签以及 在售待售的状态
     *
     * @param list
     */
    private static void getAutoTagManager(Context context, List<String> list, String saleStatus, ViewGroup viewGroup, int maxLines) {
        // A null list is replaced by an empty one, which later gives the container a height of 0.
        if (list == null) {
            list = new ArrayList<>();
        }
        // A non-blank sale status is inserted at the front of the caller's own list, so the list
        // passed in is modified.
        if (StringUtils.isNotTrimEmpty(saleStatus)) {
            list.add(0, saleStatus);
        }
        int textColor = Color.parseColor("#ffffff");
        int unselectTextColor = Color.parseColor("#ffffff");

        AutoTagStyle autoTagStyle = new AutoTagStyle();
        autoTagStyle.setTextViewBackgroundResource(R.drawable.round_light_2);
        autoTagStyle.setTextPaddingLeft(DensityUtil.dip2px(7));
        autoTagStyle.setTextPaddingRight(DensityUtil.dip2px(7));
        autoTagStyle.setTagViewOffsetBottom(0);
        autoTagStyle.setTagViewOffsetTop(0);
        autoTagStyle.setTagViewOffsetLeft(0);
        autoTagStyle.setTextColor(textColor);
        autoTagStyle.setmIncludePad(false);
        int res = R.drawable.round_light_4;
        // A sale status containing "待" switches the unselected chip background to round_light_3.
        // Unselected text stays white in every case, since both colours parse the same value.
        if (StringUtils.isNotTrimEmpty(saleStatus) && saleStatus.indexOf("待") >= 0) {
            res = R.drawable.round_light_3;
        }
        autoTagStyle.setTextViewUnSelectBackgroundResource(res);
        if (StringUtils.isNotTrimEmpty(saleStatus) && saleStatus.indexOf("待") >= 0) {
            unselectTextColor = textColor;
        }
        autoTagStyle.setUnSelectTextColor(unselectTextColor);
        autoTagStyle.setTextSize(9);

        // The tag manager is limited to one line, and its single-line height becomes the container
        // height.
        int singleLineHeight = new AutoTagManager<>(context)
                .setMaxLine(1)
                .setAutoTagTextAdapter(new AutoTagTextAdapter<String>() {
                    @Override
                    public boolean isSelect(String item) {
                        // Every tag other than saleStatus counts as selected. With a null
                        // saleStatus, item.equals(null) is false, so every tag is selected.
                        return !item.equals(saleStatus);
                    }

                    @Override
                    public String getShowText(String item) {
                        return item;
                    }
                })
                .setAutoTagStyle(autoTagStyle)
                .setTagList(list)
                .bind(viewGroup)
                .getSingleLineHeight();
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        // An empty list collapses the container to height 0. Otherwise it is exactly one tag line
        // tall, so any overflow lines are clipped.
        layoutParams.height = list.size() == 0 ? 0 : singleLineHeight;
        viewGroup.setLayoutParams(layoutParams);
        viewGroup.requestLayout();
    }

    /**
     * 转成金额格式 带逗号 如 38,100,000
     * @param priceStr
     * @return
     */
    public static String addComma(String priceStr) {
        // ",###" groups thousands and keeps no decimals. "38100000" becomes "38,100,000", and
        // "1234.5" rounds half-even to "1,234". The grouping character comes from the default
        // locale.
        DecimalFormat formatter = new DecimalFormat(",###");
        if(TextUtils.isEmpty(priceStr)){
            priceStr = "0";
        }
        // An empty or null string has already become "0". Any non-numeric text makes parseDouble
        // throw NumberFormatException.
        double price = Double.parseDouble(priceStr);
        return formatter.format(price);
    }
}
