/*
 * A LinearLayout that shows a building's property type, plate and fitment, with their label rows
 * aligned to a common width. setData first calls formatSort, which measures each row under an
 * ll_property child, whether a direct child or nested inside ll_property_root. formatSort then
 * gives every such row the widest measured width and makes those containers visible. setData next
 * calls initView to look up the three value TextViews, then fills each from the bean's esfInfo or
 * falls back to "- -". When the bean, its data or its esfInfo is null, the fields keep whatever
 * text they already had.
 */
package com.brarinor.znzf.view.houseDetail;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.brarinor.znzf.utils.FormatUtil;

public class ShopPropertyInfoView extends LinearLayout {
    private TextView tv_property;
    private TextView tv_plate;
    private TextView tv_fix_status;
    /**
     * Shown in place of any value that is null or empty.
     */
    private final String defalutString="- -";

    public ShopPropertyInfoView(Context context, AttributeSet attrs){
       super(context,attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    // Gives every label row the width of the widest label so the columns line up
    private void formatSort() {
        // getDimension returns pixels, which is why the scratch TextView is sized with
        // COMPLEX_UNIT_PX.
        float textSize = this.getContext().getResources().getDimension(R.dimen.houseinfo_detail_item_textsize);
        // The scratch TextView is never attached; it only supplies a Paint at the item text size
        // for measuring.
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        float maxWidth=0;
        for (int i=0;i<getChildCount();i++){
            // Rows are found in two layouts: ll_property directly under this view, or ll_property
            // one level inside ll_property_root.
            if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId()==R.id.ll_property){
                LinearLayout ll_property = (LinearLayout)getChildAt(i);
                for (int j=0;j<ll_property.getChildCount();j++){
                    if (ll_property.getChildAt(j) instanceof LinearLayout){
                        LinearLayout linearLayout = (LinearLayout)ll_property.getChildAt(j);
                        // All TextView texts in a row are joined and measured as one string, so a
                        // row holding "A" and "B:" is measured as "AB:".
                        String content="";
                        for (int k=0;k<linearLayout.getChildCount();k++){
                            if (linearLayout.getChildAt(k) instanceof TextView){
                                TextView textView = (TextView)linearLayout.getChildAt(k);

                                content+=textView.getText().toString();
                            }
                        }
                        maxWidth=Math.max(maxWidth,tv.getPaint().measureText(content));
                    }
                }
            }else if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId()==R.id.ll_property_root){
                LinearLayout ll_property_root = (LinearLayout)getChildAt(i);
                for (int j=0;j<ll_property_root.getChildCount();j++){
                    if (ll_property_root.getChildAt(j) instanceof LinearLayout && ll_property_root.getChildAt(j).getId()==R.id.ll_property){
                        LinearLayout ll_property = (LinearLayout)ll_property_root.getChildAt(j);
                        for (int m=0;m<ll_property.getChildCount();m++){
                            if (ll_property.getChildAt(m) instanceof LinearLayout){
                                LinearLayout linearLayout = (LinearLayout)ll_property.getChildAt(m);
                                String content="";
                                for (int k=0;k<linearLayout.getChildCount();k++){
                                    if (linearLayout.getChildAt(k) instanceof TextView){
                                        TextView textView = (TextView)linearLayout.getChildAt(k);
                                        content+=textView.getText().toString();
                                    }
                                }
                                maxWidth=Math.max(maxWidth,tv.getPaint().measureText(content));
                            }
                        }
                    }
                }
            }
        }
        // The fixed sample label sets a minimum width, so the columns get that width even when no
        // rows are found.
        maxWidth=Math.max(maxWidth,tv.getPaint().measureText("测试字段:"));
        // One LayoutParams instance is shared by every row; the cast drops the fraction, so 123.7
        // px becomes 123 px wide with wrap_content height.
        LayoutParams layoutParams = new LayoutParams((int)(maxWidth),LayoutParams.WRAP_CONTENT);
        for (int i=0;i<getChildCount();i++){
            if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId()==R.id.ll_property){
                LinearLayout ll_property = (LinearLayout)getChildAt(i);
                // Containers are forced visible whenever alignment runs, whatever visibility the
                // layout gave them.
                ll_property.setVisibility(View.VISIBLE);
                for (int j=0;j<ll_property.getChildCount();j++){
                    if (ll_property.getChildAt(j) instanceof LinearLayout){
                        ll_property.getChildAt(j).setLayoutParams(layoutParams);
                    }
                }
            }else if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId()==R.id.ll_property_root){
                LinearLayout ll_property_root = (LinearLayout)getChildAt(i);
                for (int j=0;j<ll_property_root.getChildCount();j++){
                    if (ll_property_root.getChildAt(j) instanceof LinearLayout && ll_property_root.getChildAt(j).getId()==R.id.ll_property) {
                        LinearLayout ll_property = (LinearLayout) ll_property_root.getChildAt(j);
                        ll_property.setVisibility(View.VISIBLE);
                        for (int m = 0; m < ll_property.getChildCount(); m++) {
                            if (ll_property.getChildAt(m) instanceof LinearLayout) {
                                ll_property.getChildAt(m).setLayoutParams(layoutParams);
                            }
                        }
                    }
                }
            }
        }
    }

    public void setData(SecondBuildingDetailInfo secondBuildingDetailInfo) {
        // formatSort measures the rows as they stand before this call changes the three value
        // fields.
        formatSort();
        initView();
        // Each level is checked, so a partial response skips the update instead of throwing.
        if (secondBuildingDetailInfo!=null && secondBuildingDetailInfo.getData()!=null && secondBuildingDetailInfo.getData().getEsfInfo()!=null){
            SecondBuildingDetailInfo.DataBean.EsfInfoBean esfInfoBean = secondBuildingDetailInfo.getData().getEsfInfo();
            if (esfInfoBean.buildingType!=null && !esfInfoBean.buildingType.equals("")){
                // ASCII commas become full-width commas before the text goes through
                // FormatUtil.formatContent and is parsed as HTML.
                tv_property.setText(Html.fromHtml(FormatUtil.formatContent(esfInfoBean.buildingType.replace(",","，"))));
            }else {
                tv_property.setText(defalutString);
            }
            if (esfInfoBean.getPlateName()!=null && !esfInfoBean.getPlateName().equals("")){
                tv_plate.setText(Html.fromHtml(FormatUtil.formatContent(esfInfoBean.getPlateName().replace(",","，"))));
            }else {
                tv_plate.setText(defalutString);
            }
            if (esfInfoBean.getFitment()!=null && !esfInfoBean.getFitment().equals("")){
                // Unlike the other two fields, fitment keeps its commas unchanged.
                tv_fix_status.setText(Html.fromHtml(FormatUtil.formatContent(esfInfoBean.getFitment())));
            }else {
                tv_fix_status.setText(defalutString);
            }
        }
    }

    /**
     * Each TextView is looked up once and cached in its field; later calls reuse it.
     */
    private void initView() {
        if (tv_property==null){
            tv_property=(TextView)findViewById(R.id.tv_property);
        }
        if (tv_plate==null){
            tv_plate=(TextView)findViewById(R.id.tv_plate);
        }
        if (tv_fix_status==null){
            tv_fix_status=(TextView)findViewById(R.id.tv_fix_status);
        }
    }
}
