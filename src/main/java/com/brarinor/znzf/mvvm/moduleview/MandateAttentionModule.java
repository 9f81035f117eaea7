/*
 * Defines a bottom popup built on XPopup's BottomPopupView with the layout_mandate content. Its
 * confirm and cancel texts both pass the tapped view to one listener and then toggle the popup
 * closed, so the listener tells them apart by the view's id.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.core.BottomPopupView;

public class MandateAttentionModule extends BottomPopupView {

    private TextView tv_mandate_cancel, tv_mandate_comfirm;
    private ShadowLayout sl_mandate;
    private MandateAttentionOnClickListener mOnClickListener;

    public MandateAttentionModule(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();

    }

    private void initView() {
        tv_mandate_comfirm = findViewById(R.id.tv_mandate_comfirm);
        tv_mandate_cancel = findViewById(R.id.tv_mandate_cancel);
        sl_mandate = findViewById(R.id.sl_mandate);

        // The listener is called without a null check, so setMandateAttentionListener must be
        // called before either text is tapped. It runs before toggle() closes the popup.
        tv_mandate_comfirm.setOnClickListener(view -> {
            mOnClickListener.onItemClick(view);
            toggle();
        });

        tv_mandate_cancel.setOnClickListener(view -> {
            mOnClickListener.onItemClick(view);
            toggle();
        });
    }

    public void setMandateAttentionListener(MandateAttentionOnClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_mandate;
    }

    public interface MandateAttentionOnClickListener {
        void onItemClick(View view);
    }
}
