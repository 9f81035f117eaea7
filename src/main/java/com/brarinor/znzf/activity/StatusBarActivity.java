/*
 * Base activity that, in each onStart, makes the status bar white with dark icons unless
 * setSetSateBar(false) was called. It also hides the soft keyboard when a touch lands outside the
 * focused EditText, and pauses Glide image requests in onPause and resumes them in onResume.
 */
package com.brarinor.znzf.activity;

import android.graphics.Color;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.universaltools.permission.PermissionActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;

import me.goldze.mvvmhabit.utils.StatusBarUtil;

public class StatusBarActivity extends PermissionActivity {

    /**
     * Defaults to true; a subclass must set it before onStart runs for the change to apply.
     */
    private boolean isSetSateBar = true;

    @Override
    protected void onStart() {
        super.onStart();
        View content = findViewById(android.R.id.content);
        if (isSetSateBar) {
            StatusBarUtil.setTransparentForImageView(StatusBarActivity.this, content);
            StatusBarUtil.setColor(StatusBarActivity.this, Color.WHITE, 0);
            StatusBarUtil.setLightMode(StatusBarActivity.this);
        }
    }

    public void setSetSateBar(boolean isSetSateBar) {
        this.isSetSateBar = isSetSateBar;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a move or release never hides the keyboard; super is
        // still called, so the touch reaches the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 当前焦点为输入框且触摸点在输入框之外时返回true
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // The comparisons are strict, so a touch exactly on an edge counts as outside. For
            // example, with left=100 and width=200, x=150 keeps the keyboard, while x=300 hides
            // it.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // A null token, such as from a view with no window, is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing happens only on the main thread; resumeRequests in onResume has no such guard.
        if(Util.isOnMainThread()) {
            Glide.with(StatusBarActivity.this).pauseRequests();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(StatusBarActivity.this).resumeRequests();
    }
}
