/*
 * Fills a property-information block on a house detail screen with seven values taken from a
 * SecondBuildingDetailInfo: ownership, orientation, elevator, floor type, fitment, year and
 * community name. Each setData call aligns the label column with formatSort, caches the value
 * TextViews through initView, and then writes each value or a placeholder. Alignment relies on
 * child LinearLayouts with id ll_property, placed directly under this view or one level inside
 * ll_property_root. Every tv_ id used here must exist in the inflated layout, because the writes
 * use the cached views without a null check.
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
public class RentPropertyInfoView extends LinearLayout {
    /**
     * Text written to a value view whose source field is null or an empty string.
     */
    private final String defalutString = "- -";
    /**
     * Despite the field name, setData writes the ownership value into this view. All value views
     * are cached lazily by initView.
     */
    private TextView tv_property;  //物业类型
    private TextView tv_orientation;  //朝向
    private TextView tv_elevator;  //电梯
    private TextView tv_fix_status;  //装修状况
    private TextView tv_floor; //楼层类型
    private TextView tv_time;
    private TextView tv_estate_name; //小区名称


    /**
     * Only this constructor exists, the one inflation from XML uses, so the child rows come from
     * that layout.
     */
    public RentPropertyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing beyond the superclass layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 按最长的标签文字统一各行标签宽度
     */
    private void formatSort() {
        // Pixel size of the detail rows' text. The probe below uses COMPLEX_UNIT_PX so the size is
        // not scaled a second time.
        float textSize = getContext().getResources().getDimension(R.dimen.houseinfo_detail_item_textsize);
        float textLenght = 0.0f;
        // Off-screen TextView whose Paint does the measuring.
        TextView t = new TextView(getContext());
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Finds the widest row label. Each LinearLayout inside an ll_property container counts as
        // one row, and the texts of all its TextView children are joined and measured together.
        // For rows of 38 px and 76 px, 76 px is kept.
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
        // The sample text gives a minimum width, which is used alone when no rows match.
        textLenght = Math.max(textLenght, t.getPaint().measureText("测试字段:"));
        // The width is truncated to an int, so 76.9 becomes 76. The same LayoutParams object is
        // set on every row container, dropping any weight or margins the layout had.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) textLenght, LayoutParams.WRAP_CONTENT);
        // Walks the same structure again, showing each ll_property container and giving its row
        // LinearLayouts the common width.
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
        // Measuring happens before this call writes any value, using the row texts present at
        // entry.
        formatSort();
        // The cached views are needed by the writes below, so this must come first.
        initView();
        // Any null level skips all writes, and the views keep what they showed before.
        if (houseDetailInfo != null && houseDetailInfo.getData() != null && houseDetailInfo.getData().getEsfInfo() != null) {
            SecondBuildingDetailInfo.DataBean houseData = houseDetailInfo.getData();
            SecondBuildingDetailInfo.DataBean.EsfInfoBean info = houseData.getEsfInfo();
            if (info.getOwnership() != null && !info.getOwnership().equals("")) {
                // Ownership has ASCII commas turned into full-width ones, then passes through
                // FormatUtil.formatContent, and Html.fromHtml parses the result so markup renders
                // as styled text.
                tv_property.setText(Html.fromHtml(FormatUtil.formatContent(info.getOwnership().replace(",", "，"))));
            } else {
                tv_property.setText(defalutString);
            }
            if (info.getDirection() != null && !info.getDirection().equals("")) {
                tv_orientation.setText(Html.fromHtml(FormatUtil.formatContent(info.getDirection().replace(",", "，"))));
            } else {
                tv_orientation.setText(defalutString);
            }
            if (info.getIsElevator() != null && !info.getIsElevator().equals("")) {
                tv_elevator.setText(Html.fromHtml(FormatUtil.formatContent(info.getIsElevator())));
            } else {
                tv_elevator.setText(defalutString);
            }
            // Floor type, fitment and community name go through formatContent and HTML parsing
            // without the comma replacement.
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
            // Here the placeholder branch comes first, but the rule is the same null-or-empty
            // check; the year is shown as it is, with no HTML parsing.
            if (info.getCrawlerYear() == null || info.getCrawlerYear().equals("")) {
                tv_time.setText(defalutString);
            } else {
                tv_time.setText(info.getCrawlerYear() + "");
            }
            if (info.communityName != null && !info.communityName.equals("")) {
                tv_estate_name.setText(Html.fromHtml(FormatUtil.formatContent(info.communityName)));
            } else {
                tv_estate_name.setText(defalutString);
            }
        }
    }

    private void initView() {
        // Each lookup searches this view's descendants and runs only while its field is null, so
        // later calls reuse the views already found.
        if (tv_property == null) {
            tv_property = (TextView) findViewById(R.id.tv_property);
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
        if (tv_estate_name == null) {
            tv_estate_name = (TextView) findViewById(R.id.tv_estate_name);
        }
    }
}
