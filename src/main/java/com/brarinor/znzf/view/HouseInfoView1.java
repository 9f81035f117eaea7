/*
 * Fills labelled property rows of a new-house detail screen from a NewHouseForDetailBean and gives
 * each row the same width. setData first runs formatSort, which measures each row's combined
 * TextView text at the detail text size and sets every row inside an ll_property container to the
 * widest measured width. It then looks up the value TextViews once and writes each field or the
 * placeholder. Only the XML-inflation constructor exists, so the rows come from the layout that
 * declares this view.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BuildingsDetailInfo;
import com.brarinor.znzf.utils.FormatUtil;

/**
 * Description： 房源详情可复用页面
 */
public class HouseInfoView1 extends LinearLayout {
    private TextView tv_property;
    private TextView tv_eare;
    private TextView tv_address;
    private TextView tv_deliver_time;
    private TextView tv_deliver_house_time;
    private TextView tv_developers;
    private TextView tv_fix_status;
    private TextView tv_sale_certificate ;
    /**
     * Shown for any field that is null or empty.
     */
    private final String defalutString = "- -";

    public HouseInfoView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Only direct children that are LinearLayouts with id ll_property count, and inside them only
     * LinearLayout rows; a row's width is the paint measurement of all its TextView texts joined
     * without spaces.
     */
    private void formatSort() {
        float textSize = getContext().getResources().getDimension(R.dimen.houseinfo_detail_item_textsize);
        // A detached TextView serves only as a paint set to the px size from the dimen resource.
        TextView mTextView = new TextView(getContext());
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        float maxWidth = 0f;
        //求容器中最长的子字段
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId() == R.id.ll_property) {
                LinearLayout ll_proerty = (LinearLayout) getChildAt(i);
                for (int j = 0; j < ll_proerty.getChildCount(); j++) {
                    if (ll_proerty.getChildAt(j) instanceof LinearLayout) {
                        String formerText = "";
                        LinearLayout ll_child = (LinearLayout) ll_proerty.getChildAt(j);
                        for (int k = 0; k < ll_child.getChildCount(); k++) {

                            if (ll_child.getChildAt(k) instanceof TextView) {
                                TextView textView = (TextView) ll_child.getChildAt(k);
                                formerText = formerText + textView.getText().toString();
                            }
                        }
                        maxWidth = Math.max(maxWidth, mTextView.getPaint().measureText(formerText));
                    }
                }

            }
        }
        //'容器'没有子字段时测量一个默认字段的宽度
        if(maxWidth==0f) {
            // When no row text was found, the width of this sample label is used instead, so rows
            // are not sized to zero.
            String text = "测试字段:";

            maxWidth = mTextView.getPaint().measureText(text);
        }
        //利用获取的最大宽度来重设子字段的layoutParam
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams((int)maxWidth,LayoutParams.WRAP_CONTENT);
        // One params object, truncated to whole px, is given to every row, and each matching
        // container is made visible. Example: rows measuring 96.4 and 120.8 px all become 120 px
        // wide.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId() == R.id.ll_property) {
                LinearLayout ll_proerty = (LinearLayout) getChildAt(i);
                ll_proerty.setVisibility(VISIBLE);
                for (int j = 0; j < ll_proerty.getChildCount(); j++) {
                    if (ll_proerty.getChildAt(j) instanceof LinearLayout) {
                        ll_proerty.getChildAt(j).setLayoutParams(params);
                    }
                }

            }
        }
    }

    public void setData(BuildingsDetailInfo.DataBean.NewHouseForDetailBean newHouseBean) {
        // Runs before the new values are set, so widths come from the texts the rows hold at this
        // point, such as XML labels or values from an earlier call; newHouseBean must not be null.
        formatSort();
        initView();
        // Use, area name and address have ASCII commas turned into full-width ones before
        // formatting, and the result of FormatUtil.formatContent is parsed by Html.fromHtml.
        if (newHouseBean.getPropertyUsage() != null && !newHouseBean.getPropertyUsage().equals("")) {
            tv_property.setText(Html.fromHtml(FormatUtil.formatContent(newHouseBean.getPropertyUsage().replace(",", "，"))));
        }else{
            tv_property.setText(defalutString);
        }

        if (newHouseBean.getAreaName() != null && !newHouseBean.getAreaName().equals("")) {
            tv_eare.setText(Html.fromHtml(FormatUtil.formatContent(newHouseBean.getAreaName().replace(",", "，"))));
        }else{
            tv_eare.setText(defalutString);
        }

        if (newHouseBean.getAddress() != null && !newHouseBean.getAddress().equals("")) {
            tv_address.setText(Html.fromHtml(FormatUtil.formatContent(newHouseBean.getAddress().replace(",", "，"))));
        }else{
            tv_address.setText(defalutString);
        }

        // The remaining fields skip comma replacement; the sale start goes to tv_deliver_time and
        // the bargain time goes to tv_deliver_house_time.
        if (newHouseBean.getSaleBeginStr() != null && !newHouseBean.getSaleBeginStr().equals("")) {
            tv_deliver_time.setText(Html.fromHtml(FormatUtil.formatContent(newHouseBean.getSaleBeginStr())));
        }else{
            tv_deliver_time.setText(defalutString);
        }

        if (newHouseBean.getBargainTime() != null && !newHouseBean.getBargainTime().equals("")) {
            tv_deliver_house_time.setText(Html.fromHtml(FormatUtil.formatContent(newHouseBean.getBargainTime())));
        }else{
            tv_deliver_house_time.setText(defalutString);
        }

        // Owner name fills tv_developers, fitment fills tv_fix_status and getPreCard fills
        // tv_sale_certificate.
        if (newHouseBean.getOwnerName() != null && !newHouseBean.getOwnerName().equals("")) {
            tv_developers.setText(Html.fromHtml(FormatUtil.formatContent(newHouseBean.getOwnerName())));
        }else{
            tv_developers.setText(defalutString);
        }

        if (newHouseBean.getFitment() != null && !newHouseBean.getFitment().equals("")) {
            tv_fix_status.setText(Html.fromHtml(FormatUtil.formatContent(newHouseBean.getFitment())));
        }else {
            tv_fix_status.setText(defalutString);
        }

        if (newHouseBean.getPreCard() != null && !newHouseBean.getPreCard().equals("")) {
            tv_sale_certificate.setText(Html.fromHtml(FormatUtil.formatContent(newHouseBean.getPreCard())));
        }else{
            tv_sale_certificate.setText(defalutString);
        }
    }

    /**
     * Each view is looked up only while its field is null, so repeated setData calls reuse the
     * first lookup.
     */
    private void initView() {
        if (tv_property == null) {
            tv_property = (TextView) findViewById(R.id.tv_property);
        }
        if (tv_deliver_house_time == null) {
            tv_deliver_house_time = (TextView) findViewById(R.id.tv_deliver_house_time);
        }
        if (tv_deliver_time == null) {
            tv_deliver_time = (TextView) findViewById(R.id.tv_deliver_time);
        }
        if (tv_developers == null) {
            tv_developers = (TextView) findViewById(R.id.tv_developers);
        }
        if (tv_fix_status == null) {
            tv_fix_status = (TextView) findViewById(R.id.tv_fix_status);
        }
        if (tv_sale_certificate == null) {
            tv_sale_certificate = (TextView) findViewById(R.id.tv_sale_certificate);
        }
        if (tv_eare == null) {
            tv_eare = (TextView) findViewById(R.id.tv_eare);
        }
        if (tv_address == null) {
            tv_address = (TextView) findViewById(R.id.tv_address);
        }
    }
}
