/*
 * Fills six value TextViews of a new-house detail screen with building figures from a
 * NewHouseForDetailBean, writing "- -" for any null or empty value. setData first equalizes row
 * widths with formatSort, which measures each row's joined TextView text at the detail text size
 * and applies the widest width to every row in an ll_property container. It then binds the views
 * lazily and sets each value. Only the XML-inflation constructor exists, so the rows are declared
 * in the layout file.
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
public class HouseInfoView2 extends LinearLayout {
    private TextView tv_volume_ratio;
    private TextView tv_afforest_ratio;
    private TextView tv_building_type;
    private TextView tv_acreage;//占地面积
    private TextView tv_building_acreage;//建筑面积
    private TextView tv_age_limit ;//产权年限
    private final String defalutString = "- -";

    public HouseInfoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void formatSort() {
        float textSize = getContext().getResources().getDimension(R.dimen.houseinfo_detail_item_textsize);
        // A detached TextView is used only for its paint, sized in px from the dimen resource.
        TextView mTextView = new TextView(getContext());
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        float maxWidth = 0f;
        //求容器中最长的子字段
        for (int i = 0; i < getChildCount(); i++) {
            // Counts only direct LinearLayout children with id ll_property and, inside them, only
            // LinearLayout rows.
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
            // Fallback sample label, so rows are not sized to zero when no row text exists.
            String text = "测试字段:";

            maxWidth = mTextView.getPaint().measureText(text);
        }
        //利用获取的最大宽度来重设子字段的layoutParam
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams((int)maxWidth,LayoutParams.WRAP_CONTENT);
        // Every row gets the same params object, with the width truncated to whole px (e.g. 120.8
        // becomes 120), and each matching container is made visible.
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
        // Measures before the values below are written, so widths reflect the row text already
        // present; newHouseBean must not be null.
        formatSort();
        initView();
        // Volume rate, green rate, building type, cover square and build square replace ASCII
        // commas with full-width ones, while equity year does not; each formatted value is parsed
        // by Html.fromHtml.
        if (newHouseBean.getVolumeRate() != null && !newHouseBean.getVolumeRate().equals("")) {
            tv_volume_ratio.setText(Html.fromHtml(FormatUtil.formatContent(newHouseBean.getVolumeRate().replace(",", "，"))));
        }else{
            tv_volume_ratio.setText(defalutString);
        }

        // getGreenRate fills tv_afforest_ratio.
        if (newHouseBean.getGreenRate() != null && !newHouseBean.getGreenRate().equals("")) {
            tv_afforest_ratio.setText(Html.fromHtml(FormatUtil.formatContent(newHouseBean.getGreenRate().replace(",", "，"))));
        }else {
            tv_afforest_ratio.setText(defalutString);
        }

        if (newHouseBean.getBuildingType() != null && !newHouseBean.getBuildingType().equals("")) {
            tv_building_type.setText(Html.fromHtml(FormatUtil.formatContent(newHouseBean.getBuildingType().replace(",", "，"))));
        }else{
            tv_building_type.setText(defalutString);
        }

        // getCoverSquare fills tv_acreage and getBuildSquare fills tv_building_acreage.
        if(newHouseBean.getCoverSquare()!=null&&!newHouseBean.getCoverSquare().equals("")){
            tv_acreage.setText(Html.fromHtml(FormatUtil.formatContent(newHouseBean.getCoverSquare().replace(",", "，"))));
        }else{
            tv_acreage.setText(defalutString);

        }

        if(newHouseBean.getBuildSquare()!=null&&!newHouseBean.getBuildSquare().equals("")){
            tv_building_acreage.setText(Html.fromHtml(FormatUtil.formatContent(newHouseBean.getBuildSquare().replace(",", "，"))));
        }else {
            tv_building_acreage.setText(defalutString);
        }

        if(newHouseBean.getEquityYear()!=null&&!newHouseBean.getEquityYear().equals("")){
            tv_age_limit.setText(Html.fromHtml(FormatUtil.formatContent(newHouseBean.getEquityYear())));
        }else{
            tv_age_limit.setText(defalutString);
        }

    }


    /**
     * Looks each view up only while its field is null, so later setData calls reuse it.
     */
    private void initView() {
        if (tv_building_type == null) {
            tv_building_type = (TextView) findViewById(R.id.tv_building_type);
        }
        if (tv_acreage == null) {
            tv_acreage = (TextView) findViewById(R.id.tv_acreage);
        }
        if (tv_building_acreage == null) {
            tv_building_acreage = (TextView) findViewById(R.id.tv_building_acreage);
        }
        if (tv_volume_ratio == null) {
            tv_volume_ratio = (TextView) findViewById(R.id.tv_volume_ratio);
        }
        if (tv_afforest_ratio == null) {
            tv_afforest_ratio = (TextView) findViewById(R.id.tv_afforest_ratio);
        }
        if (tv_age_limit == null) {
            tv_age_limit = (TextView) findViewById(R.id.tv_age_limit);
        }
    }
}
