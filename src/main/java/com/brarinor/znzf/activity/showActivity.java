/*
 * Transparent, title-less activity that closes itself once the screen turns on or the user unlocks
 * the device. onCreate sets an empty LinearLayout as content and starts a ScreenListener; its
 * onScreenOn and onUserPresent callbacks call finish, while screen-off and home events are only
 * logged. onDestroy unregisters the listener before calling super.
 */
package com.brarinor.znzf.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenListener;

/**
 * 透明的activity，用于在关闭锁屏后finish自身
 */
public class showActivity extends StatusBarActivity {
    ScreenListener screenListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("tag","……showActivity：showcreate");
        // Must come before setContentView below; that is why it follows super.onCreate but
        // precedes setting the root view.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        LinearLayout root = new LinearLayout(this);
        root.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        //透明背景
        root.setBackgroundDrawable(null);
        setContentView(root);

        // Kept in a field so that onDestroy can unregister it.
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn(){
                LogUtils.i("……showActivity：onScreenOn");
                // Either screen-on or user-present ends the activity, whichever arrives first.
                showActivity.this.finish();
            }
            @Override
            public void onScreenOff() {
                LogUtils.i("……showActivity：onScreenOff");
            }

            @Override
            public void onUserPresent() {
                LogUtils.i("……showActivity：onUserPresent");
                //关闭当前的showActivity
                showActivity.this.finish();
            }

            @Override
            public void onHomeClick() {
                LogUtils.i("……showActivity：onUserPresent");
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (screenListener != null) {
            screenListener.unregisterListener();
        }
        super.onDestroy();
    }
}
