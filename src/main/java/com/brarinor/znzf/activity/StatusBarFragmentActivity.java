/*
 * Applies the same white status bar with dark icons as StatusBarActivity, but to a
 * PermissionFragmentActivity base, in each onStart unless setSetSateBar(false) was called first;
 * it has no keyboard or Glide handling.
 */
package com.brarinor.znzf.activity;

import android.graphics.Color;

import cn.universaltools.permission.PermissionFragmentActivity;

import me.goldze.mvvmhabit.utils.StatusBarUtil;

public class StatusBarFragmentActivity extends PermissionFragmentActivity {

    private boolean isSetSateBar = true;

    @Override
    protected void onStart() {
        super.onStart();
        if (isSetSateBar) {
            StatusBarUtil.setTransparentForImageView(StatusBarFragmentActivity.this, findViewById(android.R.id.content));
            StatusBarUtil.setColor(StatusBarFragmentActivity.this, Color.WHITE, 0);
            StatusBarUtil.setLightMode(StatusBarFragmentActivity.this);
        }
    }

    public void setSetSateBar(boolean setSateBar) {
        isSetSateBar = setSateBar;
    }


}
