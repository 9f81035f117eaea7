/*
 * Builds a row of three house tool tiles and routes their taps. The tool tile goes to MyCallBack
 * with BUY_HOUSE_TOOL. The qualification tile opens the page URL stored by setHeadLines as HTML,
 * or shows a toast when none is set. The estimate tile checks the saved user id and opens either
 * the login screen or the add-property screen.
 */
package com.brarinor.znzf.module.fristIndex1module;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.AddPropertyActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.bean.FirstIndexFragmentBean;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ToolsHouseModule1 implements View.OnClickListener {
    /**
     * This is kept as an Activity because the estimate tile needs startActivityForResult.
     */
    private Activity context;

    private List<FirstIndexFragmentBean.NewsListBean> newsList = new ArrayList<>();

    @ViewInject(R.id.relativeLayout_toos_house)
    private RelativeLayout relativeLayout_toos_house;
    @ViewInject(R.id.relativeLayout_qualification_house)
    private RelativeLayout relativeLayout_qualification_house;
    @ViewInject(R.id.relativeLayout_estimate_house)
    private RelativeLayout relativeLayout_estimate_house;

    private final int isAuto = 200;
    private int mSwitcherCount = 0;
    private View convertView;
    private String purchase_h5_url;

    public ToolsHouseModule1(Activity context) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_main_tools_house, null);
        // Fills the three @ViewInject tile fields, which the listener calls below rely on.
        ViewUtils.inject(this, convertView);
        relativeLayout_qualification_house.setOnClickListener(this);
        relativeLayout_toos_house.setOnClickListener(this);
        relativeLayout_estimate_house.setOnClickListener(this);
    }


    public View getConvertView() {
        return convertView;
    }

    public void setHeadLines(String purchase_h5_url) {
        // This only stores the URL; it is read at tap time, so a later call changes what the next
        // tap opens.
        this.purchase_h5_url = purchase_h5_url;


    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.relativeLayout_toos_house:

                MyCallBack.newInstance(context).set("BUY_HOUSE_TOOL", "", "");

                break;
            case R.id.relativeLayout_qualification_house:
                // A null or empty URL falls through to the toast.
                if (purchase_h5_url != null && !purchase_h5_url.isEmpty()) {
                    MyCallBack.newInstance(context).set("HTML", purchase_h5_url, "");
                } else {
                    ToastUtils.showShort("尽请期待！");
                }
                break;
            case R.id.relativeLayout_estimate_house:
                // An empty stored user id is treated as logged out.
                String userId = SharedPreferencesUtil.getString(context, "USERID");
                if (userId.isEmpty()) {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity_third.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, AddPropertyActivity.class);
                    // The result comes back to the hosting activity's onActivityResult with
                    // request code 102.
                    context.startActivityForResult(intent, 102);
                }

                break;
        }
    }
}
