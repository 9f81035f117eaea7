/*
 * Fills an estate-detail panel from the esfInfo of SecondBuildingDetailInfo and gives its label
 * rows one shared width. setData first runs formatSort, which measures each row inside ll_property
 * containers (direct children, or ll_property children of ll_property_root) and applies the widest
 * measurement as a fixed width to all those rows. Next, initView caches the thirteen TextViews.
 * Then each field is written, falling back to the "- -" placeholder when its value is null or
 * empty.
 */
package com.brarinor.znzf.view.houseDetail;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.brarinor.znzf.utils.FormatUtil;

/**
 * Description: 小区详情展示
 */
public class EstateIntroView extends LinearLayout {
    private TextView tv_ownership_type;// 产权
    private TextView tv_building_age;// 楼龄
    private TextView tv_building_type;// 建筑类别
    private TextView tv_total_count;// 总户数
    private TextView tv_house_total_count;// 楼栋总数
    private TextView tv_parking_space;// 车位
    private TextView tv_floor_space;
    private TextView tv_plot_ratio;// 容积率
    private TextView tv_building_space;// 楼栋面积
    private TextView tv_greening_rate;// 绿化率
    private TextView tv_property_free;// 物业费
    private TextView tv_property_company;// 物业公司
    private TextView tv_developers;// 开发商
    /**
     * Shown for a null or empty value; a value made only of spaces is not equal to "" and so is
     * formatted and shown.
     */
    private final String defalutString = "- -";

    public EstateIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * If the info, its data or esfInfo is null, the method returns after the width pass and the
     * lookups, leaving whatever text the views already hold.
     */
    public void setData(SecondBuildingDetailInfo secondBuildingDetailInfo) {
        // formatSort runs before any text is written, so it measures the rows as they stand:
        // layout text on the first call, the previous call's values after that.
        formatSort();
        initView();
        if (secondBuildingDetailInfo == null || secondBuildingDetailInfo.getData() == null ||
                secondBuildingDetailInfo.getData().getEsfInfo() == null) return;

        SecondBuildingDetailInfo.DataBean.EsfInfoBean esfInfo = secondBuildingDetailInfo.getData().getEsfInfo();

        // Unlike the fields below, property type is set verbatim, so markup in it is shown as
        // typed rather than passed through FormatUtil.formatContent and Html.fromHtml.
        if (esfInfo.getPropertyType() != null && !esfInfo.getPropertyType().equals(""))
            tv_ownership_type.setText(esfInfo.getPropertyType());
        else tv_ownership_type.setText(defalutString);

        // ASCII commas become full-width commas before formatting, as with buildingTypes below;
        // for example "2005,2008" is formatted as "2005，2008".
        if (esfInfo.dateOrBuilt != null && !esfInfo.dateOrBuilt.equals("")) {
            tv_building_age.setText(Html.fromHtml(FormatUtil.formatContent(esfInfo.dateOrBuilt.replace(",", "，"))));
        } else tv_building_age.setText(defalutString);

        if (esfInfo.buildingTypes != null && !esfInfo.buildingTypes.equals(""))
            tv_building_type.setText(Html.fromHtml(FormatUtil.formatContent(esfInfo.buildingTypes.replace(",", "，"))));
        else tv_building_type.setText(defalutString);

        if (esfInfo.houseTotal != null && !esfInfo.houseTotal.equals(""))
            tv_total_count.setText(Html.fromHtml(FormatUtil.formatContent(esfInfo.houseTotal)));
        else tv_total_count.setText(defalutString);

        if (esfInfo.totalBuilding != null && !esfInfo.totalBuilding.equals(""))
            tv_house_total_count.setText(Html.fromHtml(FormatUtil.formatContent(esfInfo.totalBuilding)));
        else tv_house_total_count.setText(defalutString);

        if (esfInfo.parkingSpace != null && !esfInfo.parkingSpace.equals(""))
            tv_parking_space.setText(Html.fromHtml(FormatUtil.formatContent(esfInfo.parkingSpace)));
        else tv_parking_space.setText(defalutString);

        if (esfInfo.totalCoveringSquare != null && !esfInfo.totalCoveringSquare.equals(""))
            tv_floor_space.setText(Html.fromHtml(FormatUtil.formatContent(esfInfo.totalCoveringSquare)));
        else tv_floor_space.setText(defalutString);

        if (esfInfo.plotRatio != null && !esfInfo.plotRatio.equals(""))
            tv_plot_ratio.setText(Html.fromHtml(FormatUtil.formatContent(esfInfo.plotRatio)));
        else tv_plot_ratio.setText(defalutString);

        if (esfInfo.projectTotalArea != null && !esfInfo.projectTotalArea.equals(""))
            tv_building_space.setText(Html.fromHtml(FormatUtil.formatContent(esfInfo.projectTotalArea)));
        else tv_building_space.setText(defalutString);

        if (esfInfo.greeningRate != null && !esfInfo.greeningRate.equals(""))
            tv_greening_rate.setText(Html.fromHtml(FormatUtil.formatContent(esfInfo.greeningRate)));
        else tv_greening_rate.setText(defalutString);

        if (esfInfo.propertyFee != null && !esfInfo.propertyFee.equals(""))
            tv_property_free.setText(Html.fromHtml(FormatUtil.formatContent(esfInfo.propertyFee)));
        else tv_property_free.setText(defalutString);

        if (esfInfo.propertyCompany != null && !esfInfo.propertyCompany.equals(""))
            tv_property_company.setText(Html.fromHtml(FormatUtil.formatContent(esfInfo.propertyCompany)));
        else tv_property_company.setText(defalutString);

        if (esfInfo.developers != null && !esfInfo.developers.equals(""))
            tv_developers.setText(Html.fromHtml(FormatUtil.formatContent(esfInfo.developers)));
        else tv_developers.setText(defalutString);
    }

    /**
     * 初始化组件，设置控件默认属性
     */
    private void initView() {
        // Each view is looked up once and cached, so repeated setData calls skip the search.
        if (tv_ownership_type == null) tv_ownership_type = findViewById(R.id.tv_ownership_type);
        if (tv_building_age == null) tv_building_age = findViewById(R.id.tv_building_age);
        if (tv_building_type == null) tv_building_type = findViewById(R.id.tv_building_type);
        if (tv_total_count == null) tv_total_count = findViewById(R.id.tv_total_count);
        if (tv_house_total_count == null) tv_house_total_count = findViewById(R.id.tv_house_total_count);
        if (tv_parking_space == null) tv_parking_space = findViewById(R.id.tv_parking_space);
        if (tv_floor_space == null) tv_floor_space = findViewById(R.id.tv_floor_space);
        if (tv_plot_ratio == null) tv_plot_ratio = findViewById(R.id.tv_plot_ratio);
        if (tv_building_space == null) tv_building_space = findViewById(R.id.tv_building_space);
        if (tv_greening_rate == null) tv_greening_rate = findViewById(R.id.tv_greening_rate);
        if (tv_property_free == null) tv_property_free = findViewById(R.id.tv_property_free);
        if (tv_property_company == null) tv_property_company = findViewById(R.id.tv_property_company);
        if (tv_developers == null) tv_developers = findViewById(R.id.tv_developers);
    }

    //获取布局中最长的文字，并以其宽度统一各项标题的宽度
    private void formatSort() {
        // getDimension returns pixels, and the probe TextView takes them as COMPLEX_UNIT_PX, so
        // its paint measures at that size without being scaled a second time.
        Float textSize = getContext().getResources().getDimension(R.dimen.houseinfo_detail_item_textsize);
        float textMax = 0;
        TextView testView = new TextView(getContext());
        testView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);// 设置该TextView的字号大小
        // First pass: for each row, a LinearLayout inside ll_property, the text of all its
        // TextView children is joined and measured, and the widest width is kept. Example: rows
        // measuring 96.0 and 120.6 px leave textMax at 120.6.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId() == R.id.ll_property) {
                LinearLayout linearLayout = (LinearLayout) getChildAt(i);
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    if (linearLayout.getChildAt(j) instanceof LinearLayout) {
                        LinearLayout anotherLayout = (LinearLayout) linearLayout.getChildAt(j);
                        String textContent = "";
                        for (int j1 = 0; j1 < anotherLayout.getChildCount(); j1++) {
                            if (anotherLayout.getChildAt(j1) instanceof TextView) {
                                 textContent += ((TextView) anotherLayout.getChildAt(j1)).getText().toString();
                            }
                        }
                        textMax = Math.max(textMax, testView.getPaint().measureText(textContent));
                    }
                }
            } else if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId() == R.id.ll_property_root) {
                LinearLayout linearLayout = (LinearLayout) getChildAt(i);
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    if (linearLayout.getChildAt(j) instanceof LinearLayout && linearLayout.getChildAt(j).getId() == R.id.ll_property) {
                         LinearLayout ll_property = (LinearLayout) linearLayout.getChildAt(j);
                        for (int k = 0; k < ll_property.getChildCount(); k++) {
                            if (ll_property.getChildAt(k) instanceof LinearLayout) {
                                LinearLayout anotherLayout = (LinearLayout) ll_property.getChildAt(k);
                                String textContent = "";
                                for (int j1 = 0; j1 < anotherLayout.getChildCount(); j1++) {
                                    if (anotherLayout.getChildAt(j1) instanceof TextView) {
                                        textContent += ((TextView) anotherLayout.getChildAt(j1)).getText().toString();
                                    }
                                }
                                textMax = Math.max(textMax, testView.getPaint().measureText(textContent));
                            }
                        }
                    }
                }
            }
        }
        // No matching rows, or rows with no text at all, leave textMax at 0, so the width of a
        // fixed sample label is used instead.
        if (textMax == 0) {
            textMax = testView.getPaint().measureText("测试字段:");
        }
        // The width is truncated to an int, so 120.6 becomes 120, and one LayoutParams instance is
        // shared by every row set below.
        LinearLayout.LayoutParams layoutParams = new LayoutParams((int) textMax, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 统一的设置
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId() == R.id.ll_property) {
                LinearLayout linearLayout = (LinearLayout) getChildAt(i);
                linearLayout.setVisibility(VISIBLE);

                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    if (linearLayout.getChildAt(j) instanceof LinearLayout) {
                        linearLayout.getChildAt(j).setLayoutParams(layoutParams);
                    }
                }
            } else if (getChildAt(i) instanceof LinearLayout && getChildAt(i).getId() == R.id.ll_property_root) {
                LinearLayout linearLayout = (LinearLayout) getChildAt(i);

                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    if (linearLayout.getChildAt(j) instanceof LinearLayout && linearLayout.getChildAt(j).getId() == R.id.ll_property) {
                        LinearLayout ll_property = (LinearLayout) linearLayout.getChildAt(j);
                        ll_property.setVisibility(VISIBLE);
                        for (int k = 0; k < ll_property.getChildCount(); k++) {
                            if (ll_property.getChildAt(k) instanceof LinearLayout) {
                                ll_property.getChildAt(k).setLayoutParams(layoutParams);
                            }
                        }
                    }
                }
            }
        }
    }
}
