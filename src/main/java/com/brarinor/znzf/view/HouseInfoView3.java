/*
 * Fills a property-management section, built from its XML children, with the property fee and the
 * management company of a new-house detail record. setData first lines up label widths: it
 * measures the combined text of each label row under every child with id ll_property, gives all
 * those rows the widest width, and makes the containers visible. It then resolves the two value
 * TextViews once and writes each field. A field that is null or empty shows the "- -" placeholder.
 * Otherwise the text goes through FormatUtil.formatContent and is rendered as HTML.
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
 * 小区物业信息
 */


public class HouseInfoView3 extends LinearLayout {

    /**
     * Value views are looked up by id on first use in initView and cached here, so lookups only
     * succeed once the XML children have been added.
     */
    private TextView tv_company;
    private TextView tv_property_price;
    /**
     * Placeholder shown for any field that is null or an empty string.
     */
    private final String defalutString = "- -";


    /**
     * Only the XML-inflation constructor exists, so the view's children always come from the
     * layout file that declares it.
     */
    public HouseInfoView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    /**
     * Finds the widest label row and applies that width to every label row, so the value columns
     * start at the same x position. Rows are the LinearLayout children of any direct child whose
     * id is ll_property.
     */
    private void formatSort (){//格式化标签, 实现labelWight一样
        // The width is measured with an off-screen TextView at the detail item text size, so the
        // measurement matches the real labels' font.
        float textSize = getContext().getResources().getDimension(R.dimen.houseinfo_detail_item_textsize);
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
                        // The row's width is its TextViews' text joined together. For example,
                        // rows measuring 96.4px and 121.8px give maxWidth 121.8, and the cast
                        // below turns it into 121.
                        maxWidth = Math.max(maxWidth,textView.getPaint().measureText(str));
                    }
                }
            }
        }

        // If no rows were found, or every row is empty, the width of a fixed sample label is used
        // so rows never collapse to zero width.
        if (maxWidth == 0){
            maxWidth = textView.getPaint().measureText("测试字段:");
        }

        // A single LayoutParams instance is shared by all rows, so they all get exactly the same
        // width and wrap their height.
        LinearLayout.LayoutParams params = new LayoutParams((int) maxWidth, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId() == R.id.ll_property){
                LinearLayout linearLayout = (LinearLayout) getChildAt(i);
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
     * formatSort runs first so the label widths are fixed before the values are filled in.
     * initView must run before the setText calls because the TextView fields start out null.
     */
    public void setData(BuildingsDetailInfo.DataBean.NewHouseForDetailBean newHouseForDetail) {
        formatSort();
        initView();
        // A null or empty fee falls back to the placeholder. Any other value is wrapped with + ""
        // to make a String, formatted, and parsed as HTML.
        if (newHouseForDetail.getPropertyFee() != null) {
            if (!newHouseForDetail.getPropertyFee().equals("")) {
                tv_property_price.setText(Html.fromHtml(FormatUtil.formatContent(newHouseForDetail.getPropertyFee() + "")));
            } else {
                tv_property_price.setText(defalutString);
            }
        } else {
            tv_property_price.setText(defalutString);
        }
        // The company name follows the same null, empty and HTML rules as the fee.
        if (newHouseForDetail.getPropertyCompany() != null) {
            if (!newHouseForDetail.getPropertyCompany().equals("")) {
                tv_company.setText(Html.fromHtml(FormatUtil.formatContent(newHouseForDetail.getPropertyCompany() + "")));
            } else {
                tv_company.setText(defalutString);
            }
        } else {
            tv_company.setText(defalutString);
        }
    }

    /**
     * Each field is looked up only while it is still null, so repeated setData calls reuse the
     * cached views.
     */
    private void initView() {
        if (tv_company == null) {
            tv_company = (TextView) findViewById(R.id.tv_company);
        }
        if (tv_property_price == null) {
            tv_property_price = (TextView) findViewById(R.id.tv_property_price);
        }
    }

}
