/*
 * Shows four estate facts (ownership, building age, property company and developers) in rows
 * declared in this layout's XML. setData first calls formatSort, which lines up the rows. It
 * measures the combined text of every row inside the property groups and gives all rows the widest
 * width. setData then looks up the four value views once and fills them, putting "- -" in place of
 * a null or empty field. Building age, property company and developers pass through
 * FormatUtil.formatContent and are shown as HTML; ownership is set as plain text. Property groups
 * are found either as direct children or one level down inside a root group.
 */
package com.brarinor.znzf.category.secondHouseDetail.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.bean.EstateDetailBean;
import com.brarinor.znzf.utils.FormatUtil;

public class EstateIntroView extends LinearLayout {
    private TextView tv_ownership_type;
    private TextView tv_building_age;
    private TextView tv_property_company;
    private TextView tv_developers;
    /**
     * Placeholder shown for any missing field.
     */
    private final String defaultString = "- -";

    public EstateIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 对齐所有分类
     */
    private void formatSort() {
        // A throwaway TextView, set to the detail item text size in pixels, supplies the Paint
        // used only for measuring text width.
        float txtSize = getContext().getResources().getDimension(R.dimen.houseinfo_detail_item_textsize);
        TextView textName = new TextView(getContext());
        textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        float width = 0;
        // First pass: measure. A row is any LinearLayout inside a property group. The group is
        // either a direct child with id ll_property, or an ll_property child of an
        // ll_property_root child.
        for (int i = 0; i < this.getChildCount(); i++) {
            if ((this.getChildAt(i) instanceof LinearLayout) && this.getChildAt(i).getId() == R.id.ll_property) {
                LinearLayout workBy = (LinearLayout) this.getChildAt(i);
                for (int j = 0; j < workBy.getChildCount(); j++) {
                    if (workBy.getChildAt(j) instanceof LinearLayout) {
                        LinearLayout childLL = (LinearLayout) workBy.getChildAt(j);
                        String text = "";
                        for (int k = 0; k < childLL.getChildCount(); k++) {
                            if (childLL.getChildAt(k) instanceof TextView) {
                                // All TextViews in the row are joined, label and value together.
                                // Because setData calls this before writing new values, the
                                // measured text is whatever the views hold at that moment.
                                text += ((TextView) childLL.getChildAt(k)).getText().toString();
                            }
                        }
                        // Keeps the widest row. For example, rows measuring 120.0px and 150.5px
                        // leave width at 150.5.
                        float width_temp = textName.getPaint().measureText(text);
                        //取最长的长度作为宽度
                        if (width_temp > width) {
                            width = width_temp;
                        }
                    }

                }
            } else if ((this.getChildAt(i) instanceof LinearLayout) && this.getChildAt(i).getId() == R.id.ll_property_root) {
                LinearLayout workBy = (LinearLayout) this.getChildAt(i);
                for (int j = 0; j < workBy.getChildCount(); j++) {
                    if (workBy.getChildAt(j) instanceof LinearLayout && workBy.getChildAt(j).getId() == R.id.ll_property) {
                        LinearLayout workBy2 = (LinearLayout) workBy.getChildAt(j);
                        for (int k = 0; k < workBy2.getChildCount(); k++) {
                            if (workBy2.getChildAt(k) instanceof LinearLayout) {
                                LinearLayout childLL = (LinearLayout) workBy2.getChildAt(k);
                                String text = "";
                                for (int h = 0; h < childLL.getChildCount(); h++) {
                                    if (childLL.getChildAt(h) instanceof TextView) {
                                        text += ((TextView) childLL.getChildAt(h)).getText().toString();
                                    }
                                }
                                float width_temp = textName.getPaint().measureText(text);
                                //取最长的长度作为宽度
                                if (width_temp > width) {
                                    width = width_temp;
                                }
                            }
                        }

                    }
                }
            }
        }
        // With no rows found, or only empty text, the width falls back to the measured width of a
        // sample label string.
        if (width == 0) {
            width = textName.getPaint().measureText("测试字段:");
        }
        // One LayoutParams instance is shared by every row, and the width is truncated to int.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Second pass: apply. The same groups are walked again; each is made visible and every row
        // gets the computed width.
        for (int i2 = 0; i2 < this.getChildCount(); i2++) {
            if ((this.getChildAt(i2) instanceof LinearLayout) && this.getChildAt(i2).getId() == R.id.ll_property) {
                LinearLayout workBy = (LinearLayout) this.getChildAt(i2);
                workBy.setVisibility(View.VISIBLE);
                for (int j = 0; j < workBy.getChildCount(); j++) {
                    if (workBy.getChildAt(j) instanceof LinearLayout) {
                        workBy.getChildAt(j).setLayoutParams(layoutParams);
                    }
                }
            } else if ((this.getChildAt(i2) instanceof LinearLayout) && this.getChildAt(i2).getId() == R.id.ll_property_root) {
                LinearLayout workBy = (LinearLayout) this.getChildAt(i2);

                for (int j = 0; j < workBy.getChildCount(); j++) {
                    if (workBy.getChildAt(j) instanceof LinearLayout && workBy.getChildAt(j).getId() == R.id.ll_property) {
                        LinearLayout workBy2 = (LinearLayout) workBy.getChildAt(j);
                        workBy2.setVisibility(View.VISIBLE);
                        for (int k = 0; k < workBy2.getChildCount(); k++) {
                            if (workBy2.getChildAt(k) instanceof LinearLayout) {
                                workBy2.getChildAt(k).setLayoutParams(layoutParams);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * bean must be non-null, and the view must already hold its inflated children, since every
     * lookup is by id. Alignment runs before the values are written.
     */
    public void setData(EstateDetailBean.DataBean.EstateBean bean) {
        formatSort();
        initView();
        if (bean.getOwnership() != null && !bean.getOwnership().equals("")) {
            tv_ownership_type.setText(bean.getOwnership());
        } else {
            tv_ownership_type.setText(defaultString);
        }
        if (bean.getDateOrBuilt() != null && !bean.getDateOrBuilt().equals("")) {
            // Half-width commas are turned into full-width ones before formatting; for example
            // "1998,2003" becomes "1998，2003".
            tv_building_age.setText(Html.fromHtml(FormatUtil.formatContent(bean.getDateOrBuilt().replace(",", "，"))));
        } else {
            tv_building_age.setText(defaultString);
        }
        if (bean.getPropertyCompany() != null && !bean.getPropertyCompany().equals("")) {
            tv_property_company.setText(Html.fromHtml(FormatUtil.formatContent(bean.getPropertyCompany())));
        } else {
            tv_property_company.setText(defaultString);
        }
        if (bean.getDevelopers() != null && !bean.getDevelopers().equals("")) {
            tv_developers.setText(Html.fromHtml(FormatUtil.formatContent(bean.getDevelopers())));
        } else {
            tv_developers.setText(defaultString);
        }
    }

    private void initView() {
        // Each value view is looked up once and cached for later setData calls; each id must exist
        // in this layout for the setText calls to work.
        if (tv_ownership_type == null) {
            tv_ownership_type = findViewById(R.id.tv_ownership_type);
        }
        if (tv_building_age == null) {
            tv_building_age = findViewById(R.id.tv_building_age);
        }
        if (tv_property_company == null) {
            tv_property_company = findViewById(R.id.tv_property_company);
        }
        if (tv_developers == null) {
            tv_developers = findViewById(R.id.tv_developers);
        }
    }
}
