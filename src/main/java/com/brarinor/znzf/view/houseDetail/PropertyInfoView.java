/*
 * Fills a property-information block on a house detail screen with nine values taken from a
 * SecondBuildingDetailInfo: unit price, orientation, elevator, floor type, fitment, year,
 * ownership, building type and community name. setData first aligns the label column with
 * formatSort, then caches the value TextViews through initView, then writes each value or a
 * placeholder. The isBuildingTypes argument chooses which of two fields feeds the building-type
 * view. The inflated child layout must contain ll_property or ll_property_root containers for
 * alignment, and every tv_ id, because the writes use the cached views without a null check.
 */
package com.brarinor.znzf.view.houseDetail;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.brarinor.znzf.utils.FormatUtil;

/**
 * 二手房详情页，物业信息
 */
public class PropertyInfoView extends LinearLayout {
    /**
     * Placeholder written whenever a text field is null or empty, or when the unit price is not
     * positive.
     */
    private final String defalutString = "- -";
    /**
     * Cached value views, filled lazily by initView. A field remains null if its id is absent from
     * the inflated layout.
     */
    private TextView tv_unit_price;  //单价
    private TextView tv_orientation;  //朝向
    private TextView tv_elevator;  //电梯
    private TextView tv_fix_status;  //装修状况
    private TextView tv_floor; //楼层类型
    /**
     * These receive the year, the ownership value and whichever building-type field setData
     * chooses.
     */
    private TextView tv_time;
    private TextView tv_house_type;
    private TextView tv_building_type;
    private TextView tv_estate_name; //小区名称

    /**
     * Only the two-argument constructor exists, which is the one the inflater calls for
     * XML-declared views, so the rows and ids come from that layout.
     */
    public PropertyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only delegates to LinearLayout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 按最长的标签文字统一各行标签宽度
     */
    private void formatSort() {
        // Text size in pixels, read from the same dimension the detail rows use, so the probe view
        // measures at their size.
        float textSize = getContext().getResources().getDimension(R.dimen.houseinfo_detail_item_textsize);
        float textLength = 0.0f;
        // Detached TextView kept only for its Paint; it is never shown.
        TextView t = new TextView(getContext());
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Measures each row: a LinearLayout inside an ll_property container, whose TextView
        // children's texts are joined and measured as one string. The running maximum is kept, so
        // labels of 52 px and 90 px give 90 px.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId() == R.id.ll_property) {
                LinearLayout mLinearLayout = (LinearLayout) getChildAt(i);
                for (int j = 0; j < mLinearLayout.getChildCount(); j++) {
                    if (mLinearLayout.getChildAt(j) instanceof LinearLayout) {
                        LinearLayout mMLinearLayout = (LinearLayout) mLinearLayout.getChildAt(j);
                        String str = "";
                        for (int m = 0; m < mMLinearLayout.getChildCount(); m++) {
                            if (mMLinearLayout.getChildAt(m) instanceof TextView) {
                                str += ((TextView) mMLinearLayout.getChildAt(m)).getText().toString();
                            }
                        }
                        textLength = Math.max(textLength, t.getPaint().measureText(str));
                    }
                }
            } else if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId() == R.id.ll_property_root) {
                LinearLayout mLinearLayout = (LinearLayout) getChildAt(i);
                for (int j = 0; j < mLinearLayout.getChildCount(); j++) {
                    if (mLinearLayout.getChildAt(j) instanceof LinearLayout && mLinearLayout.getChildAt(j).getId() == R.id.ll_property) {
                        LinearLayout mMLinearLayout = (LinearLayout) mLinearLayout.getChildAt(j);
                        for (int m = 0; m < mMLinearLayout.getChildCount(); m++) {
                            if (mMLinearLayout.getChildAt(m) instanceof LinearLayout) {
                                LinearLayout mmLinearLayout = (LinearLayout) mMLinearLayout.getChildAt(m);
                                String str = "";
                                for (int n = 0; n < mmLinearLayout.getChildCount(); n++) {
                                    if (mmLinearLayout.getChildAt(n) instanceof TextView) {
                                        str += ((TextView) mmLinearLayout.getChildAt(n)).getText().toString();
                                    }
                                }
                                textLength = Math.max(textLength, t.getPaint().measureText(str));
                            }
                        }
                    }
                }
            }
        }
        // The sample text is a lower bound, so a view with no matching rows still gets that
        // sample's width.
        textLength = Math.max(textLength, t.getPaint().measureText("测试字段:"));
        // The cast truncates, so 90.6 px becomes 90. A single LayoutParams instance is applied to
        // every row container, replacing any weight or margins set in the layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) textLength, LayoutParams.WRAP_CONTENT);
        // Applies the width along the same paths the measuring pass used, and makes each matching
        // ll_property container visible on the way.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId() == R.id.ll_property) {
                LinearLayout mLinearLayout = (LinearLayout) getChildAt(i);
                mLinearLayout.setVisibility(VISIBLE);
                for (int j = 0; j < mLinearLayout.getChildCount(); j++) {
                    if (mLinearLayout.getChildAt(j) instanceof LinearLayout) {
                        mLinearLayout.getChildAt(j).setLayoutParams(layoutParams);
                    }
                }
            } else if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId() == R.id.ll_property_root) {
                LinearLayout mLinearLayout = (LinearLayout) getChildAt(i);
                for (int j = 0; j < mLinearLayout.getChildCount(); j++) {
                    if (mLinearLayout.getChildAt(j) instanceof LinearLayout && mLinearLayout.getChildAt(j).getId() == R.id.ll_property) {
                        LinearLayout mMLinearLayout = (LinearLayout) mLinearLayout.getChildAt(j);
                        mMLinearLayout.setVisibility(VISIBLE);
                        for (int m = 0; m < mMLinearLayout.getChildCount(); m++) {
                            if (mMLinearLayout.getChildAt(m) instanceof LinearLayout) {
                                mMLinearLayout.getChildAt(m).setLayoutParams(layoutParams);
                            }
                        }
                    }
                }
            }
        }
    }


    public void setData(SecondBuildingDetailInfo houseDetailInfo, boolean isBuildingTypes) {
        // Alignment runs on every call and before the values below are written, so it measures the
        // row texts as they stand at entry.
        formatSort();
        // Must run before the writes, since the fields start out null.
        initView();
        // A null argument, data or info skips every write, leaving the earlier text in place.
        if (houseDetailInfo != null && houseDetailInfo.getData() != null && houseDetailInfo.getData().getEsfInfo() != null) {
            SecondBuildingDetailInfo.DataBean houseData = houseDetailInfo.getData();
            SecondBuildingDetailInfo.DataBean.EsfInfoBean info = houseData.getEsfInfo();
            // A price of zero or less counts as missing. Otherwise the number is shown in its
            // default Java string form followed by the unit, with no grouping or rounding.
            if (info.getPriceUnit() <= 0) {
                tv_unit_price.setText(defalutString);
            } else {
                tv_unit_price.setText(info.getPriceUnit() + "元/m²");
            }
            if (info.getDirection() != null && !info.getDirection().equals("")) {
                // The orientation has ASCII commas turned into full-width commas before
                // FormatUtil.formatContent, and Html.fromHtml then renders any markup in the
                // result.
                tv_orientation.setText(Html.fromHtml(FormatUtil.formatContent(info.getDirection().replace(",", "，"))));
            } else {
                tv_orientation.setText(defalutString);
            }
            if (info.getIsElevator() != null && !info.getIsElevator().equals("")) {
                tv_elevator.setText(Html.fromHtml(FormatUtil.formatContent(info.getIsElevator())));
            } else {
                tv_elevator.setText(defalutString);
            }
            // Floor type and the fields after it skip the comma replacement but still go through
            // formatContent and HTML parsing.
            if (info.getFloorType() != null && !info.getFloorType().equals("")) {
                tv_floor.setText(Html.fromHtml(FormatUtil.formatContent(info.getFloorType())));
            } else {
                tv_floor.setText(defalutString);
            }
            if (info.getFloorType() != null && !info.getFloorType().equals("")) {
                tv_floor.setText(Html.fromHtml(FormatUtil.formatContent(info.getFloorType())));
            } else {
                tv_floor.setText(defalutString);
            }
            if (info.getFitment() != null && !info.getFitment().equals("")) {
                tv_fix_status.setText(Html.fromHtml(FormatUtil.formatContent(info.getFitment())));
            } else {
                tv_fix_status.setText(defalutString);
            }
            // The year is shown as it is, without FormatUtil or HTML parsing.
            if (info.getCrawlerYear() != null && !info.getCrawlerYear().equals("")) {
                tv_time.setText(info.getCrawlerYear() + "");
            } else {
                tv_time.setText(defalutString);
            }
            // The ownership value fills the house-type view.
            if (info.getOwnership() != null && !info.getOwnership().equals("")) {
                tv_house_type.setText(Html.fromHtml(FormatUtil.formatContent(info.getOwnership())));
            } else {
                tv_house_type.setText(defalutString);
            }
            // true reads buildingTypes and false reads getPariedeae(); only the chosen field is
            // checked. For example, with true and buildingTypes equal to "", the view shows the
            // placeholder even if the other field is filled.
            if (isBuildingTypes) {
                if (info.buildingTypes != null && !info.buildingTypes.equals("")) {
                    tv_building_type.setText(Html.fromHtml(FormatUtil.formatContent(info.buildingTypes)));
                } else {
                    tv_building_type.setText(defalutString);
                }
            } else {
                if (info.getPariedeae() != null && !info.getPariedeae().equals("")) {
                    tv_building_type.setText(Html.fromHtml(FormatUtil.formatContent(info.getPariedeae())));
                } else {
                    tv_building_type.setText(defalutString);
                }
            }


            // Community name read straight from the field, formatted like the others.
            if (info.communityName != null && !info.communityName.equals("")) {
                tv_estate_name.setText(Html.fromHtml(FormatUtil.formatContent(info.communityName)));
            } else {
                tv_estate_name.setText(defalutString);
            }
        }
    }

    private void initView() {
        // Each view is found in this view's descendants only while its field is still null, so
        // later setData calls skip the lookup.
        if (tv_unit_price == null) {
            tv_unit_price = (TextView) findViewById(R.id.tv_unit_price);
        }
        if (tv_orientation == null) {
            tv_orientation = (TextView) findViewById(R.id.tv_orientation);
        }
        if (tv_elevator == null) {
            tv_elevator = (TextView) findViewById(R.id.tv_elevator);
        }
        if (tv_fix_status == null) {
            tv_fix_status = (TextView) findViewById(R.id.tv_fix_status);
        }
        if (tv_floor == null) {
            tv_floor = (TextView) findViewById(R.id.tv_floor);
        }
        if (tv_time == null) {
            tv_time = (TextView) findViewById(R.id.tv_time);
        }
        if (tv_house_type == null) {
            tv_house_type = (TextView) findViewById(R.id.tv_house_type);
        }
        if (tv_building_type == null) {
            tv_building_type = (TextView) findViewById(R.id.tv_building_type);
        }
        if (tv_estate_name == null) {
            tv_estate_name = (TextView) findViewById(R.id.tv_estate_name);
        }

    }


}
