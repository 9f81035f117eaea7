/*
 * Shows the tools screen with a back control and a mortgage entry; back closes the screen and the
 * mortgage entry opens the loan screen through AppUtils with a null second argument.
 */
package com.brarinor.znzf.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.AppUtils;

/**
 * 房贷计算展示界面
 */
public class ToolsHouseActivity extends StatusBarActivity implements
        OnClickListener {

    private TextView imageview_back, textview_mortgage;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the window features are fixed once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.me_tools_house);
        imageview_back = (TextView) findViewById(R.id.Imageview_tool_back);
        textview_mortgage = (TextView) findViewById(R.id.textview_mortgage);
        imageview_back.setOnClickListener(this);
        textview_mortgage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.Imageview_tool_back:   //返回上一界面
                finish();
                break;
            case R.id.textview_mortgage:    //点击进入房贷页面
                // The current screen stays open under the loan screen.
                AppUtils.toHouseLoanCom(this, null);
                break;
        }
    }
}
