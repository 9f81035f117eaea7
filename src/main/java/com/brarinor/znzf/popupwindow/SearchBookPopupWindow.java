/*
 * Shows a picker popup: a LoopView wheel over a list of strings, centred in the rootview layout,
 * with confirm and cancel texts. The wheel's selection listener keeps indexs in step with the
 * highlighted entry, starting from the index the caller passes. Confirm reports list.get(indexs)
 * and indexs to the listener registered through SetOnClickListenerC, then dismisses. Cancel, or
 * lifting a finger above the linearLayout_pupop panel, dismisses without reporting anything.
 */
package com.brarinor.znzf.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.view.wheelview_ios.LoopView;
import com.brarinor.znzf.view.wheelview_ios.OnItemSelectedListener;

import java.util.List;

public class SearchBookPopupWindow extends PopupWindow {
    private Activity context;
    private View mMenuView;
    private TextView textView_confirm;
    private TextView textView_cancel;
    private TextView textView_title_center;
    /**
     * Selected position; it has to be a valid index into list because confirm calls
     * list.get(indexs) with it.
     */
    private int indexs;
    private RelativeLayout rootview;
    private RelativeLayout.LayoutParams layoutParams;

    public SearchBookPopupWindow(Activity context, String title, final List<String> list, int index) {
        super(context);
        this.context = context;
        this.indexs = index;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.searchbook_popopwindow, null);
        // Asks for the input method to be available while the popup shows and for the window to
        // resize when a soft keyboard appears.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        textView_confirm = (TextView) mMenuView.findViewById(R.id.textView_confirm);
        textView_cancel = (TextView) mMenuView.findViewById(R.id.textView_cancel);
        textView_title_center = (TextView) mMenuView.findViewById(R.id.textView_title_center);
        // The title view is hidden, so the title string set further down does not appear.
        textView_title_center.setVisibility(View.GONE);
        rootview = (RelativeLayout) mMenuView.findViewById(R.id.rootview);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        final LoopView loopView = new LoopView(context);
        loopView.setNotLoop();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                indexs = index;
                LogUtils.i("debug", "数据：：" + list.get(indexs));
            }
        });
        loopView.setItems(list);
        // Visible rows grow with list size as 2 × min(size, 4) + 1: one item shows 3, two show 5,
        // three show 7, four or more show 9; an empty list makes no itemsVisible call at all.
        if (list.size() > 3)
            loopView.itemsVisible(9);
        else if (list.size() == 3)
            loopView.itemsVisible(7);
        else if (list.size() == 2)
            loopView.itemsVisible(5);
        else if (list.size() == 1)
            loopView.itemsVisible(3);

        // The caller's index both positions the wheel and stays in indexs, so confirming without
        // scrolling reports that entry.
        loopView.setInitPosition(indexs);
        loopView.setTextSize(18f);
        rootview.addView(loopView, layoutParams);
        textView_title_center.setText(title);
        //设置按钮监听
        textView_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        textView_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is optional; with none registered, confirm only dismisses.
                if (onClickListenerC != null)
                    onClickListenerC.OnClickListenerC(list.get(indexs), indexs);
                dismiss();
            }
        });

        setContentView(mMenuView);
        //设置Popupwindow显示的大小
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //这里设置成true就可以拿到焦点了，如果设置成false，Button是可以点击的，
        //但是PopupWindow里面的Button，ListView的Item就不能相应点击事件了
        setFocusable(true);
        setAnimationStyle(R.style.mystyle);
        //设置背景色
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Touches above the top of linearLayout_pupop, in the root view's coordinates,
                // count as taps outside the panel; only ACTION_UP there dismisses, and returning
                // true consumes every touch on the root.
                int height = mMenuView.findViewById(R.id.linearLayout_pupop).getTop();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (y < height) {

                        dismiss();

                    }

                }
                return true;
            }

        });

    }

    public void SetOnClickListenerC(OnClickListenerC onClickListenerC) {
        this.onClickListenerC = onClickListenerC;
    }

    /**
     * Null until SetOnClickListenerC is called; it can be set after construction because the
     * confirm click reads it at click time.
     */
    private OnClickListenerC onClickListenerC;

    public interface OnClickListenerC {
        void OnClickListenerC(String content, int index);
    }

}
