/*
 * Shows a row of tab titles, one per house-type entry, above a panel of detail fields for the
 * selected entry. setData stores the list, rebuilds the titles and selects index 0. Clicking a
 * title calls selectTag with that title's position, which restyles every title and refills the
 * fields from the chosen entry. Blank or missing values show "- -". With no entries, every field
 * shows "- -".
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseProperty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseMoreInfo;
import com.brarinor.znzf.category.newHouseDetail.util.FormatTitleLengthUtil;
import com.brarinor.znzf.utils.DensityUtil;

import java.util.List;

public class MoreHouseInfoPropertyView extends LinearLayout {

    private TextView tv_age_limit, tv_fitment_type, tv_delivery_date, tv_sale_date, tv_stall_count, tv_administrative_fee, tv_pre_sell_prove;
    private TextView tv_main_house_type, tv_average_price;
    private LinearLayout ll_title_root;
    private LinearLayout ll_top_info_root;

    /**
     * May be null; getPropertyCount treats null as zero entries.
     */
    private List<NewHouseMoreInfo.DataBean.HuxingListBean> propertyList;

    public MoreHouseInfoPropertyView(Context context) {
        super(context);
        init();
    }

    public MoreHouseInfoPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreHouseInfoPropertyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the parent attaches the layout, so the findViewById calls below
        // search this view.
        inflate(getContext(), R.layout.layout_new_house_more_property, this);
        ll_title_root = (LinearLayout) findViewById(R.id.ll_title_root);
        ll_top_info_root = (LinearLayout) findViewById(R.id.ll_top_info_root);
        FormatTitleLengthUtil.formatSort(ll_top_info_root,R.dimen.new_house_more_info_item_text_size);
        tv_age_limit = (TextView) findViewById(R.id.tv_age_limit);
        tv_fitment_type = (TextView) findViewById(R.id.tv_fitment_type);

        tv_delivery_date = (TextView) findViewById(R.id.tv_delivery_date);
        tv_sale_date = (TextView) findViewById(R.id.tv_sale_date);
        tv_main_house_type = (TextView) findViewById(R.id.tv_main_house_type);
        tv_average_price = (TextView) findViewById(R.id.tv_average_price);
        tv_pre_sell_prove = (TextView) findViewById(R.id.tv_pre_sell_prove);
        tv_administrative_fee = (TextView) findViewById(R.id.tv_administrative_fee);
        tv_stall_count = (TextView) findViewById(R.id.tv_stall_count);
    }

    public void setData(List<NewHouseMoreInfo.DataBean.HuxingListBean> propertyList) {
        this.propertyList = propertyList;
        // setData passes through setData() to setTag, which rebuilds the titles and then selects
        // the first one.
        setData();
    }

    private void setData() {
        setTag();
    }

    private int getPropertyCount() {
        return propertyList == null ? 0 : propertyList.size();
    }


    private void setTag() {
        // Clearing first stops repeated setData calls from stacking old titles.
        ll_title_root.removeAllViews();
        int propertyCount = getPropertyCount();
        // One params object is shared by all titles: wrap width, full height and a 32dp right
        // margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 32);
        for (int i = 0; i < propertyCount; i++) {
            View item = View.inflate(getContext(), R.layout.layout_new_house_property_title_item, null);
            TextView tv_title_name = (TextView) item.findViewById(R.id.tv_title_name);
            ImageView line = (ImageView) item.findViewById(R.id.iv_line);
            NewHouseMoreInfo.DataBean.HuxingListBean row = propertyList.get(i);
            tv_title_name.setText(row.getPropertyUsageStr());
            // The listener captures the loop index, so a click reselects this title's position.
            tv_title_name.setOnClickListener(new MyOnClickListener(row, i));
            ll_title_root.addView(item, layoutParams);
        }
        // Always selects index 0 after a rebuild. For an empty list there are no children, so
        // styling is skipped and setSelectData fills every field with "- -".
        selectTag(0);
    }

    private void selectTag(int index) {
        int childCount = ll_title_root.getChildCount();
        // An index at or past the child count skips restyling but still reaches setSelectData
        // below.
        if (index < childCount) {
            for (int i = 0; i < childCount; i++) {
                View childAt = ll_title_root.getChildAt(i);
                TextView tv_title_name = (TextView) childAt.findViewById(R.id.tv_title_name);
                View line = childAt.findViewById(R.id.iv_line);


                // The chosen title gets 20dp bold dark text. The others get 16dp normal grey text,
                // and their line is INVISIBLE rather than GONE, so it keeps its space.
                if (i == index) {
                    tv_title_name.setTextColor(Color.parseColor("#222222"));
                    tv_title_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    tv_title_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    line.setVisibility(View.VISIBLE);
                } else {
                    tv_title_name.setTextColor(Color.parseColor("#AAAAAA"));
                    tv_title_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tv_title_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    line.setVisibility(View.INVISIBLE);
                }
            }
        }
        setSelectData(index);
    }

    /**
     * null, "" and "  " all become "- -". Non-blank text is returned untrimmed, so " 90 " stays "
     * 90 ".
     */
    private String checkEmpty(String str) {
        return (str == null || str.trim().isEmpty()) ? "- -" : str;
    }


    private void setSelectData(int index) {
        // Bounds check, for example: with three entries, index 3 goes to the else branch.
        if (getPropertyCount() > index) {
            NewHouseMoreInfo.DataBean.HuxingListBean row = propertyList.get(index);
            tv_age_limit.setText(checkEmpty(row.getEquityYear()));
            tv_fitment_type.setText(checkEmpty(row.getFitment()));

            tv_delivery_date.setText(checkEmpty(row.getBargainTime()));
            tv_sale_date.setText(checkEmpty(row.getSaleDate()));

            tv_main_house_type.setText(checkEmpty(row.getHuXingMsg()));

            tv_average_price.setText(checkEmpty(row.getShowPrice()));
            tv_pre_sell_prove.setText(checkEmpty(row.getPreCard()));
            tv_administrative_fee.setText(checkEmpty(row.getMgtPrice()));
            tv_stall_count.setText(checkEmpty(row.getCarport()));

        } else {
            tv_age_limit.setText(checkEmpty(""));
            tv_fitment_type.setText(checkEmpty(""));

            tv_delivery_date.setText(checkEmpty(""));
            tv_sale_date.setText(checkEmpty(""));

            tv_main_house_type.setText(checkEmpty(""));
            tv_average_price.setText(checkEmpty(""));
            tv_pre_sell_prove.setText(checkEmpty(""));
            tv_administrative_fee.setText(checkEmpty(""));
            tv_stall_count.setText(checkEmpty(""));
        }
    }


    /**
     * Remembers a title's position so that clicking it reruns selectTag for that index.
     */
    private class MyOnClickListener implements View.OnClickListener {

        private NewHouseMoreInfo.DataBean.HuxingListBean row;
        private int position;

        public MyOnClickListener(NewHouseMoreInfo.DataBean.HuxingListBean row, int position) {
            this.row = row;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            selectTag(position);
        }
    }
}
