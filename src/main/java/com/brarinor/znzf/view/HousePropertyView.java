/*
 * Fills a title-deed section of a new-house detail page with six fields: property usage, equity
 * years, handover time, developer, fitment state and pre-sale certificate. The fields and their
 * TextViews come from the XML layout. setData works in a set order. First formatSort gives every
 * label row under an ll_property child the width of the widest row and shows those containers.
 * Next initView caches the six value TextViews by id. Last, each field is written. A null or empty
 * value shows "- -". Any other value passes through FormatUtil.formatContent and Html.fromHtml.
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
 * 小区权证信息
 */


public class HousePropertyView extends LinearLayout {

    /**
     * The six value views start null and are filled lazily by initView. Each one must exist in the
     * inflated layout under the id used there.
     */
    private TextView tv_property;
    private TextView tv_age_limit;
    private TextView tv_deliver_time;
    private TextView tv_developers;
    private TextView tv_fix_status;
    private TextView tv_sale_certificate;
    /**
     * Placeholder text for any field that is null or equal to an empty string.
     */
    private final String defalutString = "- -";


    /**
     * Only the XML constructor is provided, so label rows and value views are always supplied by
     * the declaring layout.
     */
    public HousePropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    /**
     * Aligns the label column. Each row is a LinearLayout inside a child with id ll_property, and
     * its width is the measured length of all its TextViews' text joined together. Every row is
     * then set to the largest width found.
     */
    private void formatSort (){//格式化标签, 实现labelWight一样
        float textSize = getContext().getResources().getDimension(R.dimen.houseinfo_detail_item_textsize);
        // A detached TextView, sized with the detail item text-size dimension in pixels, is used
        // only for its Paint, so the measured widths match the on-screen labels.
        TextView textView =new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        float maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId() == R.id.ll_property){
                LinearLayout linearLayout = (LinearLayout) getChildAt(i);
                for (int k = 0; k < linearLayout.getChildCount(); k++) {
                    if (linearLayout.getChildAt(k) instanceof LinearLayout){
                        LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(k);
                        String str = "";
                        for (int j = 0; j < linearLayout1.getChildCount(); j++) {
                            if(linearLayout1.getChildAt(j) instanceof TextView){
                                TextView textView1 = (TextView) linearLayout1.getChildAt(j);
                                str+=textView1.getText().toString();
                            }
                        }
                        // This keeps the running maximum. For example, with row widths of 80px,
                        // 132.5px and 110px, maxWidth ends at 132.5, and the cast below turns it
                        // into 132.
                        maxWidth = Math.max(maxWidth,textView.getPaint().measureText(str));
                    }
                }
            }
        }

        // A zero width means no rows were found or all were empty. A fixed sample label is
        // measured instead so rows still get a usable width.
        if (maxWidth == 0){
            maxWidth = textView.getPaint().measureText("测试字段:");
        }

        // The same LayoutParams object is assigned to every row, with the computed width and
        // wrap-content height.
        LinearLayout.LayoutParams params = new LayoutParams((int) maxWidth, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId() == R.id.ll_property){
                LinearLayout linearLayout = (LinearLayout) getChildAt(i);
                // The ll_property containers are made visible only here, so they show up once
                // setData has run.
                linearLayout.setVisibility(VISIBLE);
                for (int k = 0; k < linearLayout.getChildCount(); k++) {
                    if (linearLayout.getChildAt(k) instanceof LinearLayout){
                        LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(k);
                        linearLayout1.setLayoutParams(params);
                    }
                }
            }
        }
    }

    /**
     * formatSort and initView must come before the field updates. initView is what makes the
     * TextView fields non-null.
     */
    public void setData(BuildingsDetailInfo.DataBean.NewHouseForDetailBean newHouseForDetail) {
        formatSort();
        initView();
        // Each field goes through the same checks: null shows the placeholder, an empty string
        // shows the placeholder, anything else is formatted and rendered as HTML.
        if (newHouseForDetail.getPropertyUsage() != null) {
            if (!newHouseForDetail.getPropertyUsage().equals("")) {
                // ASCII commas in the usage list are replaced with full-width commas before
                // formatting. For example, "A,B" becomes "A，B".
                tv_property.setText(Html.fromHtml(FormatUtil.formatContent(newHouseForDetail.getPropertyUsage().replace(",", "，") + "")));
            } else {
                tv_property.setText(defalutString);
            }
        } else {
            tv_property.setText(defalutString);
        }
        if (newHouseForDetail.getEquityYear() != null) {
            if (!newHouseForDetail.getEquityYear().equals("")) {
                tv_age_limit.setText(Html.fromHtml(FormatUtil.formatContent(newHouseForDetail.getEquityYear() + "")));
            } else {
                tv_age_limit.setText(defalutString);
            }
        } else {
            tv_age_limit.setText(defalutString);
        }
        if (newHouseForDetail.getBargainTime() != null) {
            if (!newHouseForDetail.getBargainTime().equals("")) {
                tv_deliver_time.setText(Html.fromHtml(FormatUtil.formatContent(newHouseForDetail.getBargainTime() + "")));
            } else {
                tv_deliver_time.setText(defalutString);
            }
        } else {
            tv_deliver_time.setText(defalutString);
        }
        if (newHouseForDetail.getOwnerName() != null) {
            if (!newHouseForDetail.getOwnerName().equals("")) {
                tv_developers.setText(Html.fromHtml(FormatUtil.formatContent(newHouseForDetail.getOwnerName() + "")));
            } else {
                tv_developers.setText(defalutString);
            }
        } else {
            tv_developers.setText(defalutString);
        }
        if (newHouseForDetail.getFitment() != null) {
            if (!newHouseForDetail.getFitment().equals("")) {
                // Fitment is passed to formatContent directly, without the + "" conversion the
                // other fields use.
                tv_fix_status.setText(Html.fromHtml(FormatUtil.formatContent(newHouseForDetail.getFitment())));
            } else {
                tv_fix_status.setText(defalutString);
            }
        } else {
            tv_fix_status.setText(defalutString);
        }
        if (newHouseForDetail.getPreCard() != null) {
            if (!newHouseForDetail.getPreCard().equals("")) {
                // The pre-sale certificate is converted with toString() before formatting, after
                // the same null and empty checks as the others.
                tv_sale_certificate.setText(Html.fromHtml(FormatUtil.formatContent(newHouseForDetail.getPreCard().toString())));
            } else {
                tv_sale_certificate.setText(defalutString);
            }
        } else {
            tv_sale_certificate.setText(defalutString);
        }
    }

    /**
     * Views are looked up only while their field is null, so later setData calls skip the lookup.
     */
    private void initView() {
        if (tv_property == null) {
            tv_property = (TextView) findViewById(R.id.tv_property);
        }
        if (tv_age_limit == null) {
            tv_age_limit = (TextView) findViewById(R.id.tv_age_limit);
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
    }

}
