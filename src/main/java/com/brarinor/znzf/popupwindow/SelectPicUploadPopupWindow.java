/*
 * A bottom menu popup built from popup_select_pic_upload. The take-photo and pick-photo buttons
 * share the caller's listener, which must tell them apart by view id. Cancel, or a tap above the
 * menu's pop_layout, closes the menu right here. It spans the screen width, wraps its height and
 * animates with the mystyle style.
 */
package com.brarinor.znzf.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brarinor.znzf.R;

/**
 * 上传图片的底部菜单：拍照、从相册选择、取消。拍照和相册两项交给调用方的 itemsOnClick 处理
 */
public class SelectPicUploadPopupWindow extends PopupWindow {

    private View mMenuView;

    public SelectPicUploadPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_select_pic_upload, null);
        mMenuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.mystyle);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap above the menu closes it.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Top of pop_layout within the menu view. Touches with a smaller y lie above the
                // visible menu.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() < height) {
                    dismiss();
                }
                // Returning true consumes every touch that reaches the menu view itself, including
                // taps inside pop_layout that no child handles.
                return true;
            }
        });
    }
}
