/*
 * A centred XPopup confirmation dialog built from dialog_select_city_tip with cancel and confirm
 * buttons. The buttons are looked up and wired in onCreate, after the layout named by
 * getImplLayoutId has been inflated. Cancel only dismisses, and confirm dismisses and then calls
 * the OnConfirm callback, which is read only when confirm is tapped.
 */
package com.brarinor.znzf.mvvm.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarinor.znzf.R;
import com.lxj.xpopup.core.CenterPopupView;

public class SelectCityTipDialog extends CenterPopupView {
    private TextView tvCancel,tvConfirm;
    private OnConfirm onConfirm;
    public SelectCityTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The views exist only after super.onCreate has inflated the layout, so initView must come
        // after it.
        initView();
    }

    private void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss is started before the callback runs.
                dismiss();
                onConfirm.confirm();
            }
        });
    }

    /**
     * The callback can be set at any time before confirm is tapped, because it is read only in the
     * click handler.
     */
    public void setOnConfirm(OnConfirm onConfirm){
        this.onConfirm = onConfirm;
    }

    public interface  OnConfirm{
        void confirm();
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_select_city_tip;
    }
}
