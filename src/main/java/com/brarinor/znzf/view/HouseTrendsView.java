/*
 * Shows a house's recent and total view counts and opens a detail screen for those counts when the
 * detail link is tapped. Every constructor inflates the view_house_trends layout into this view
 * and wires the click listener. setDate stores the identifiers and the count bean that onClick
 * later passes on, so it must run before the link can be used. The whole view is hidden when the
 * total count is zero.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.HouseSeeCountActivity;
import com.brarinor.znzf.bean.SeeCountTotalBean;

public class HouseTrendsView extends LinearLayout implements View.OnClickListener {
    /**
     * These values are kept from setDate only so they can be forwarded to HouseSeeCountActivity on
     * click.
     */
    private String houseType, propertyId;
    private String smsHouseInfo;
    private TextView tv_seven_count, tv_total_view, tv_view_detail;
    private View root;
    private Context context;

    private SeeCountTotalBean.DataBean totalBean;

    public HouseTrendsView(Context context) {
        super(context);
        initView(context);
    }

    public HouseTrendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HouseTrendsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The inflated root is added as the only child. The count views are found inside it and the
     * detail link is bound to this view's onClick.
     */
    private void initView(Context context) {
        this.context = context;
        root = LayoutInflater.from(context).inflate(R.layout.view_house_trends, null);
        addView(root);
        tv_seven_count = (TextView) root.findViewById(R.id.tv_seven_count);
        tv_total_view = (TextView) root.findViewById(R.id.tv_total_view);
        tv_view_detail = (TextView) root.findViewById(R.id.tv_view_detail);
        tv_view_detail.setOnClickListener(this);
    }

    /**
     * A total count of 0 hides the view with GONE. Any other total shows it. Both counts are shown
     * as plain decimal text.
     */
    public void setDate(SeeCountTotalBean.DataBean SeeCountTotal, String propertyId, String houseType, String smsHouseInfo) {
        this.propertyId = propertyId;
        this.smsHouseInfo = smsHouseInfo;
        this.houseType = houseType;
        this.totalBean = SeeCountTotal;
        if (totalBean.getTotalCount() == 0){
            this.setVisibility(GONE);
        }else {
            this.setVisibility(VISIBLE);
        }
        tv_seven_count.setText(String.valueOf(totalBean.getLatelyCount()));
        tv_total_view.setText(String.valueOf(totalBean.getTotalCount()));
    }

    /**
     * The click is honoured only for tv_view_detail. propertyId must parse as an int, and
     * totalBean must already be set by setDate.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_view_detail) {
            HouseSeeCountActivity.start(context, Integer.parseInt(propertyId), totalBean.getLatelyCount(), totalBean.getTotalCount(), houseType, smsHouseInfo);
        }
    }
}
