/*
 * Fills a property-information block on a house detail screen with four values (building type,
 * plate name, fitment and elevator) taken from a SecondBuildingDetailInfo. setData works in three
 * steps: formatSort gives the label column one width, initView resolves and caches the value
 * TextViews, and then each value or a placeholder is written. formatSort looks at child
 * LinearLayouts with id ll_property, either directly under this view or one level inside
 * ll_property_root. It measures the joined label text of each row there and gives every row
 * container the same width. The child hierarchy must already be inflated from a layout that has
 * these ids before setData is called.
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
public class OfficePropertyInfoView extends LinearLayout {
    /**
     * Placeholder written to a value view whenever its source field is null or an empty string.
     */
    private final String defalutString = "- -";
    /**
     * The value views are looked up lazily by initView and cached in these fields. Each one stays
     * null until it is found, and stays null if the inflated layout lacks its id.
     */
    private TextView tv_property;  //物业类型

    private TextView tv_plate;  //所在板块
    private TextView tv_fix_status;  //装修状况
    private TextView tv_elevator;  //电梯


    /**
     * This is the only constructor, and it is the form the layout inflater calls for views
     * declared in XML, so the children and their ids come from that layout.
     */
    public OfficePropertyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands straight back to LinearLayout; no extra positioning happens here.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 按最长的标签文字统一各行标签宽度
     */
    private void formatSort() {
        // The dimension is resolved to pixels, so the probe view below must take it with
        // COMPLEX_UNIT_PX rather than sp.
        float textSize = getContext().getResources().getDimension(R.dimen.houseinfo_detail_item_textsize);
        float textLenght = 0.0f;
        // This TextView is used only for its Paint, so measurements use the rows' text size. It is
        // never added to the hierarchy.
        TextView t = new TextView(getContext());
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // First pass, which finds the widest label. A row is any LinearLayout inside an
        // ll_property container, and its label is all of its TextView children's text joined
        // together. For example, rows measuring 40 px and 80 px leave 80 px.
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
                        textLenght = Math.max(textLenght, t.getPaint().measureText(str));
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
                                textLenght = Math.max(textLenght, t.getPaint().measureText(str));
                            }
                        }
                    }
                }
            }
        }
        // The fixed sample string sets a minimum, so if no rows are found, or every label is
        // shorter, the width equals that sample's measured width.
        textLenght = Math.max(textLenght, t.getPaint().measureText("测试字段:"));
        // The float width is truncated, so 83.7 px becomes 83. One LayoutParams object is handed
        // to every label container, and its zero weight and zero margins replace whatever the
        // layout gave them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) textLenght, LayoutParams.WRAP_CONTENT);
        // Second pass over the same two shapes: each matching ll_property container is made
        // visible, and its row LinearLayouts get the shared width.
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


    public void setData(SecondBuildingDetailInfo houseDetailInfo) {
        // formatSort runs before any value is written in this call, so it measures whatever text
        // the row TextViews hold at that moment.
        formatSort();
        // initView must come before the writes below; on the first call the cached fields would
        // otherwise still be null.
        initView();
        // If the info or any nested level is null, nothing is written and the views keep their
        // previous text.
        if (houseDetailInfo != null && houseDetailInfo.getData() != null && houseDetailInfo.getData().getEsfInfo() != null) {
            SecondBuildingDetailInfo.DataBean houseData = houseDetailInfo.getData();
            SecondBuildingDetailInfo.DataBean.EsfInfoBean info = houseData.getEsfInfo();
            if (info.buildingType != null && !info.buildingType.equals("")) {
                // ASCII commas are swapped for full-width ones, the string passes through
                // FormatUtil.formatContent, and Html.fromHtml parses the result so any markup
                // shows as styled text.
                tv_property.setText(Html.fromHtml(FormatUtil.formatContent(info.buildingType.replace(",", "，"))));
            } else {
                tv_property.setText(defalutString);
            }
            if (info.getPlateName() != null && !info.getPlateName().equals("")) {
                tv_plate.setText(Html.fromHtml(FormatUtil.formatContent(info.getPlateName().replace(",", "，"))));
            } else {
                tv_plate.setText(defalutString);
            }
            if (info.getFitment() != null && !info.getFitment().equals("")) {
                // Fitment and elevator are formatted the same way but without the comma
                // replacement.
                tv_fix_status.setText(Html.fromHtml(FormatUtil.formatContent(info.getFitment())));
            } else {
                tv_fix_status.setText(defalutString);
            }
            if (info.getIsElevator() != null && !info.getIsElevator().equals("")) {
                tv_elevator.setText(Html.fromHtml(FormatUtil.formatContent(info.getIsElevator())));
            } else {
                tv_elevator.setText(defalutString);
            }

        }
    }

    private void initView() {
        // Each lookup searches this view's descendants and runs only while the field is still
        // null, so repeated setData calls reuse the views already found.
        if (tv_property == null) {
            tv_property = (TextView) findViewById(R.id.tv_property);
        }
        if (tv_plate == null) {
            tv_plate = (TextView) findViewById(R.id.tv_plate);
        }
        if (tv_fix_status == null) {
            tv_fix_status = (TextView) findViewById(R.id.tv_fix_status);
        }
        if (tv_elevator == null) {
            tv_elevator = (TextView) findViewById(R.id.tv_elevator);
        }
    }
}
