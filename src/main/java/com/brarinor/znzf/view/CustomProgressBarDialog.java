/*
 * Shows a centered loading dialog whose image spins. Each constructor stores the context and runs
 * initView. initView inflates the popup layout, attaches a rotation animation to the image, and
 * adjusts the window so the background is not dimmed and the dialog is partly see-through.
 */
package com.brarinor.znzf.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.brarinor.znzf.R;

public class CustomProgressBarDialog extends Dialog {
    private Context context;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams lp;

    public CustomProgressBarDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CustomProgressBarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    public CustomProgressBarDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup, null);
        setContentView(view);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        // A linear interpolator keeps the rotation speed constant instead of easing in and out.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.xz);
        anim.setInterpolator(new LinearInterpolator());
        img.setAnimation(anim);
        // The window attributes are read, changed and written back with setAttributes so the
        // window applies the new gravity, dim and alpha.
        lp =getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0f;//去背景遮盖
        // Alpha 0.6 makes the whole dialog window 60 percent opaque.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
    }

}
