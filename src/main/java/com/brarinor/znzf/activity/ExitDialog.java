/*
 * Shows a full-width panel pinned to the bottom of the screen with exit and cancel buttons. Cancel
 * only closes the panel, while exit hands off to LogOutUtils.ExitLogOut with this activity as
 * context.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.LogOutUtils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.ScreenUtil;

public class ExitDialog extends StatusBarActivity implements View.OnClickListener {

    private TextView textview_exit, textview_cancel;
    private ResultUtils resultUtils;
    private Gson gson;
    private String uri;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is locked on every Android version except exactly API 26, and the lock is
        // requested before super.onCreate.
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or the window would show a
        // title bar above the panel.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);
        initView();
    }

    private void initView() {
        resultUtils = new ResultUtils();
        gson = new Gson();
        textview_exit = (TextView) findViewById(R.id.textview_exit);
        textview_cancel = (TextView) findViewById(R.id.textview_cancel);
        textview_exit.setOnClickListener(this);
        textview_cancel.setOnClickListener(this);

        Window window = this.getWindow();
        //获得对话框的布局参数
        WindowManager.LayoutParams lp = window.getAttributes();
        //获得屏幕的宽
        lp.width = ScreenUtil.getScreenWidth(this);
        //弹出框显示的位置
        window.setGravity(Gravity.BOTTOM);
        //加载参数，显示在底部
        window.setAttributes(lp);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textview_cancel:
                finish();
                break;
            case R.id.textview_exit:
                // Exit does not call finish here; closing is left to ExitLogOut.
                LogOutUtils.ExitLogOut(this);
                break;
        }
    }
}
