/*
 * Inflates a house report row that shows a property number. When its bottom text is tapped, it
 * opens the report screen for that property, or the login screen if the user is not logged in.
 * setPropertyId supplies the id and number that the report screen receives.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.category.secondHouseDetail.activity.ReportSecondHouseActivity;
import com.brarinor.znzf.utils.AppUtils;

public class HouseErrorCorrectionView extends LinearLayout {

    private TextView tv_report_house_title_right;
    private TextView tv_report_house_bottom;
    private Context context;
    /**
     * Both stay empty strings until setPropertyId is called and are sent as they are.
     */
    private String propertyId = "";
    private String propertyNo = "";
    private static final String TAG = "HouseErrorCorrectionVie";

    public HouseErrorCorrectionView(Context context) {
        super(context);
        initView(context);
    }

    public HouseErrorCorrectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HouseErrorCorrectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setPropertyId(String propertyId, String propertyNo) {
        this.propertyId = propertyId;
        this.propertyNo = propertyNo;
        Log.i(TAG, "setPropertyId: " + propertyNo);
        // The title view is bound in the constructor, so this can be called at any time after
        // creation.
        tv_report_house_title_right.setText("房源编号：" + propertyNo);
    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.item_of_error_correction, this);

        tv_report_house_title_right = (TextView) findViewById(R.id.tv_report_house_title_right);
        tv_report_house_bottom = (TextView) findViewById(R.id.tv_report_house_bottom);

        tv_report_house_bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportHouse();
            }
        });
    }

    private void reportHouse() {
        // Extras are keyed propertyId and propertyNo; the login path starts the login screen
        // without them.
        if (AppUtils.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), ReportSecondHouseActivity.class);
            intent.putExtra("propertyId", propertyId);
            intent.putExtra("propertyNo", propertyNo);
            getContext().startActivity(intent);
        } else {
            getContext().startActivity(new Intent(getContext(), LoginActivity_third.class));
        }
    }
}
