/*
 * A centred XPopup dialog that shows the loading_dialog layout and plays a frame animation in it.
 * onCreate sets the animation as the image's background and starts it 50 ms later through a
 * Handler; the onShow, onDismiss and focus overrides only call the superclass.
 */
package com.brarinor.znzf.mvvm.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.brarinor.znzf.R;
import com.lxj.xpopup.core.CenterPopupView;

public class SearchLoadingDialog  extends CenterPopupView{
    private AnimationDrawable animationDrawable;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog, so posted
     * tasks run on that thread.
     */
    private Handler handler = new Handler();

    public SearchLoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        //启动动画
        ImageView iv_loading = findViewById(R.id.iv_loading);
        iv_loading.setBackgroundResource(R.drawable.search_house_loading);
        // The cast only works if search_house_loading is an animation drawable; any other kind
        // throws ClassCastException here.
        animationDrawable = (AnimationDrawable) iv_loading.getBackground();
        // The start is posted 50 ms after onCreate instead of being called directly.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        },50);

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.loading_dialog;
    }
}
