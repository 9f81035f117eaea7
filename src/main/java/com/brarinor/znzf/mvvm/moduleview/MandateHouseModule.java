/*
 * Shows a positioned popup that asks the user to confirm, reports the outcome through one
 * listener, and then dismisses itself. The confirm text reports true. The cancel text, the shadow
 * layout, a released back key and a lifted touch on the popup itself each report false. No handler
 * checks the listener for null, so setOnMandateHouseListener must be called before the popup can
 * be touched.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.core.PositionPopupView;

public class MandateHouseModule extends PositionPopupView {

    private MandateHouseOnClickListener mOnClickListener;
    private TextView tv_mandate_comfirm;
    private TextView tv_mandate_cancel;
    private ShadowLayout sl_mandate;


    public MandateHouseModule(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_mandate_house;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
    }

    /**
     * Called from onCreate after the base class has inflated layout_mandate_house, so the three
     * ids below resolve.
     */
    private void initView() {

        tv_mandate_comfirm = findViewById(R.id.tv_mandate_comfirm);
        tv_mandate_cancel = findViewById(R.id.tv_mandate_cancel);
        sl_mandate = findViewById(R.id.sl_mandate);

        tv_mandate_comfirm.setOnClickListener(v -> {
            mOnClickListener.onItemClick(v, true) ;
            dismiss();
        });

        tv_mandate_cancel.setOnClickListener(v -> {
            mOnClickListener.onItemClick(v, false);
            dismiss();
        });

        sl_mandate.setOnClickListener(v -> {
            mOnClickListener.onItemClick(v, false);
            dismiss();
        });
//监听手机返回键按下事件
        setOnKeyListener((dialog, keyCode, event) -> {
            // Back reports false once, on release, and dismisses the popup; other keys pass through.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // No button was pressed, so the view handling the key is passed as the click
                    // source.
                    mOnClickListener.onItemClick(dialog, false);
                    dismiss();
                }
                // Consuming the down event as well keeps the back key from reaching other
                // handlers.
                return true;
            }
            return false;

        });

//触摸事件
        setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a completed tap (finger lifted) reports false and dismisses the popup.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mOnClickListener.onItemClick(v, false);
                    dismiss();
                }
                // Returning true for ACTION_DOWN as well is what lets the later ACTION_UP reach
                // this listener.
                return true;
            }

        });

    }

    public void setOnMandateHouseListener(MandateHouseOnClickListener onClickListener){
        this.mOnClickListener = onClickListener ;
    }

    public interface  MandateHouseOnClickListener{
        void onItemClick(View v, boolean isclick) ;
    }

}
