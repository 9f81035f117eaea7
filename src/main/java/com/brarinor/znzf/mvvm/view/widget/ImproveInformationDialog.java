/*
 * Shows a centred popup from the layout dialog_improve_information with two buttons wired in
 * onCreate: the cancel view only dismisses, while the confirm view dismisses and then starts the
 * property form activity by class name.
 */
package com.brarinor.znzf.mvvm.view.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.brarinor.znzf.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centred reminder that the user's entrusted property still lacks information. "Later" only
 * closes it; "complete" closes it and opens the property form (PutPropertyActivity).
 */
public class ImproveInformationDialog extends CenterPopupView {

    /**
     * Named by string, so the target is resolved only when the Intent is started, not checked at
     * compile time.
     */
    private static final String PUT_PROPERTY_ACTIVITY = "com.brarinor.znzf.mvvm.view.activity.PutPropertyActivity";

    public ImproveInformationDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_improve_information;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_improve_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_improve_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent();
                intent.setClassName(getContext(), PUT_PROPERTY_ACTIVITY);
                // Starting an activity from a context that is not an Activity needs the NEW_TASK
                // flag, otherwise Android refuses the start.
                if (!(getContext() instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                getContext().startActivity(intent);
            }
        });
    }
}
