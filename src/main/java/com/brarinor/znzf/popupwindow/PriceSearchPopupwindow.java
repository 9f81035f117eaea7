/*
 * Collects a minimum and a maximum price in two text boxes inside a drop-down popup with a
 * transparent background. Text watchers copy each box into minStr and maxStr as the user types.
 * Confirm checks the two values against each other only when both are filled, then passes them on
 * as strings, where empty means not entered, and dismisses. Each dismissal, whatever causes it,
 * also reports onHide(true) to the caller.
 */
package com.brarinor.znzf.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 价格筛选
 */
public class PriceSearchPopupwindow extends PopupWindow {

    private OnCallBack onCallBack;//回调
    private Context context;//上下文
    @ViewInject(R.id.confirm)
    public Button confirm;//确定按钮
    @ViewInject(R.id.relativeLayout)
    public LinearLayout relativeLayout;
    @ViewInject(R.id.editText_max)
    public EditText editText_max;
    @ViewInject(R.id.editText_min)
    public EditText editText_min;


    private int selectPos = 1;
    private int tempPos = 1;

    /**
     * Current text of each box, kept up to date by the watchers; an empty string means the box is
     * empty.
     */
    private String minStr="";
    private String maxStr="";


    public PriceSearchPopupwindow(Activity context, OnCallBack onCallBack) {
        super(context);
        initView(context, onCallBack);

    }



    /**
     * 初始化视图
     *
     * @param context 上下文
     */
    private void initView(Activity context,  OnCallBack onCallBack) {
        this.context = context;
        this.onCallBack = onCallBack;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 导入布局
        @SuppressLint("InflateParams") View mMenuView = inflater.inflate(R.layout.popup_price_search, null);
        ViewUtils.inject(this, mMenuView);

        // 设置视图
        this.setContentView(mMenuView);

        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置可点击
        this.setFocusable(true);
        // Together with the focus setting and the background drawable set below, a touch outside
        // the window dismisses it.
        this.setOutsideTouchable(true);

        // 设置动画
        this.setAnimationStyle(R.style.mystylecontarty);

        // 设置背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Fires on every dismissal: after confirm, the input area tap, an outside touch, or show()
        // being called while open.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                onCallBack.onHide(true);
            }
        });


        editText_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText calls in EmptyPrice, so minStr
                // always matches the box.
                minStr=s.toString();
            }
        });

        editText_max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps maxStr equal to the max box text after every edit.
                maxStr=s.toString();
            }
        });
    }

    /**
     * Setting empty text fires both watchers, so minStr and maxStr are cleared along with the
     * boxes.
     */
    public void EmptyPrice(){
        editText_max.setText("");
        editText_min.setText("");
    }
    /**
     * 显示
     *
     * @param anchor 锚点视图
     */
    public void show(View anchor) {

        selectPos = tempPos;

        // Calling show while the popup is open closes it, which also triggers onHide.
        if (!isShowing()) {

            showAsDropDown(anchor);
        } else {

            dismiss();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.confirm, R.id.layout_input_price})
    public void onclick(View v) {
        switch (v.getId()) {
            // A tap on the input price area closes the popup without calling onConfirm.
            case R.id.layout_input_price://取消
                dismiss();
                break;
            case R.id.confirm://确定
                tempPos = selectPos;
                // The values are compared only when both are filled; e.g. min "500" and max "300"
                // shows a toast and keeps the popup open, while min "500" with an empty max passes
                // through. A filled value that is not an integer makes parseInt throw
                // NumberFormatException.
                if(!minStr.equals("")&&!maxStr.equals("")){
                    if(Integer.parseInt(maxStr)<Integer.parseInt(minStr)){
                        ToastUtils.showShort("最大价格不能小于最小价格");
                        return;
                    }
                }
                // The callback runs before dismiss, so onConfirm reaches the caller before onHide.
                onCallBack.onConfirm(minStr
                        ,maxStr);
                dismiss();
                break;
        }
    }



    /**
     * 接口
     */
    public interface OnCallBack {
        /**
         * Both values are the raw box text, so either may be empty.
         */
        void onConfirm(String min_price,String max_price);
        /**
         * Called from the dismiss listener, always with true.
         */
        void onHide(boolean isHide);
    }
}
