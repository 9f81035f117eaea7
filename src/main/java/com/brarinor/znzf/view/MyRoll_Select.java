/*
 * Shows a horizontal strip of removable filter tags, which starts hidden. Callers append tags to
 * select_ll2 with add() and can remove, hide or show them by type and key. Tapping a tag notifies
 * the item listener and then removes tags according to the tag's type. The cancel-all button
 * clears every tag and hides the strip. add(), clean() and the tag clicks do not change the
 * strip's visibility, so callers use Run(isMap), which goes through RunnableTask and the handler
 * to decide visibility on the main thread.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MyRoll_Select extends RelativeLayout {
    private final String TAG = "MyRoll_Select";
    /**
     * A single listener instance is shared by every tag that add() creates.
     */
    private select_OnClick select_OnClick;
    @ViewInject(R.id.select_cancel_all)
    private ImageView select_cancel_all;
    /**
     * Optional callbacks; while null, no one is notified.
     */
    private setonCancel_all mysetonCancel_all;
    private setonItemLisenter mysetonItemLisenter;
    @ViewInject(R.id.select_ll2)
    public LinearLayout select_ll2;
    @ViewInject(R.id.select_ll)
    public LinearLayout select_ll;
    @ViewInject(R.id.horizontalScrollView)
    private HorizontalScrollView horizontalScrollView;

    public MyRoll_Select(Context context) {
        super(context);
        InitUI();
    }


    public MyRoll_Select(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InitUI();
    }

    public MyRoll_Select(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitUI();
    }

    private void InitUI() {
        // Inflates with this view as parent, then binds the @ViewInject fields and the @OnClick
        // method to the inflated views.
        View view = View.inflate(getContext(), R.layout.my_rollselect, this);
        ViewUtils.inject(this, view);
        // Stays hidden until Run() finds tags to show.
        setVisibility(GONE);
        select_OnClick = new select_OnClick();
    }

    @OnClick({R.id.select_cancel_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_cancel_all:
                // The tags are cleared before the listener runs, so the listener already sees an
                // empty strip.
                clean_all();
                if (mysetonCancel_all != null) {
                    mysetonCancel_all.onClick(view);
                }
                break;
            default:
                break;
        }
    }

    public void setonCancel_all(setonCancel_all mysetonCancel_all) {
        this.mysetonCancel_all = mysetonCancel_all;
    }

    public void setonItemLisenter(setonItemLisenter mysetonItemLisenter) {
        this.mysetonItemLisenter = mysetonItemLisenter;
    }

    /**
     * Removes every tag of the given type. It walks backwards so each removal does not shift the
     * indices still to be visited; with tags [price, area, price] and type "price", index 2 goes
     * first, then index 0. Visibility is left unchanged.
     */
    public void clean(String type) {
        View view;
        for (int i = select_ll2.getChildCount() - 1; i >= 0; i--) {
            view = select_ll2.getChildAt(i);
            if (((Select_bar) view).type.equals(type))
                select_ll2.removeViewAt(i);
        }
    }

    public void clean_all() {
        select_ll2.removeAllViews();
        setVisibility(GONE);
    }

    /**
     * 添加一个筛选条件标签
     */
    public void add(String type, String roll_name, String value) {
        // No duplicate check is made, so the same type, key and value can be added twice.
        Select_bar select_bar = new Select_bar(getContext());
        select_bar.setdate(type, roll_name, value);
        select_bar.setOnClickListener(select_OnClick);
        select_ll2.addView((View) select_bar);
    }

    /**
     * Only the first tag that matches both type and key is hidden. It stays a child, so Run()
     * still counts it.
     */
    public void hide(String type, String roll_name) {
        for (int i = 0; i < select_ll2.getChildCount(); i++) {
            Select_bar select_bar = (Select_bar) select_ll2.getChildAt(i);
            if (select_bar.type.equals(type) && select_bar.key.equals(roll_name)) {
                select_bar.setVisibility(GONE);
                break;
            }
        }
    }

    public void show(String type, String roll_name) {
        for (int i = 0; i < select_ll2.getChildCount(); i++) {
            Select_bar select_bar = (Select_bar) select_ll2.getChildAt(i);
            if (select_bar.type.equals(type) && select_bar.key.equals(roll_name)) {
                select_bar.setVisibility(VISIBLE);
                break;
            }
        }
    }

    /**
     * Created lazily and reused; each Start overwrites its isMap.
     */
    private RunnableTask runnableTask;

    /**
     * 在主线程刷新筛选栏的显示状态
     */
    public void Run(boolean isMap) {
        if (runnableTask == null) {
            runnableTask = new RunnableTask();
        }
        runnableTask.Start(isMap);
    }

    private class RunnableTask implements Runnable {
        private boolean isMap;//是否是地图模式

        public void Start(boolean isMap) {
            this.isMap = isMap;
            // Runs run() on the main thread, and run() then queues a message, so the visibility
            // update happens after the messages already pending.
            UIUtils.runInMainThread(this);
        }

        @Override
        public void run() {
            Message message = new Message();
            // The boolean is boxed into obj and unboxed again in handleMessage.
            message.obj = isMap;
            message.what = 0;
            handler.sendMessage(message);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean isMap = (boolean) msg.obj;
            // Null when there are no tags, but it is only dereferenced when exactly one tag
            // exists.
            Select_bar select_bar = (Select_bar) select_ll2.getChildAt(0);
            if (isMap) {
                if (select_ll2.getChildCount() > 0) {
                    // In map mode a lone sort tag does not show the strip: tags [排序] give GONE,
                    // while [排序, price] give VISIBLE.
                    if (select_ll2.getChildCount() == 1 && select_bar.key.equals("排序")) {
                        setVisibility(GONE);
                    } else {
                        setVisibility(VISIBLE);
                    }
                } else {
                    setVisibility(GONE);
                }
            } else {
                setVisibility(select_ll2.getChildCount() > 0 ? VISIBLE : GONE);
            }
            // Scrolls to the right end so the most recently added tag is in view.
            horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
        }
    };


    public class select_OnClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            final Select_bar select_bar = (Select_bar) v;
            // The listener is told about the tag before it is removed.
            if (mysetonItemLisenter != null) {
                mysetonItemLisenter.onClick(select_bar);
            }
            if (select_bar.type.equals("area")) {
                // An "area" key drops every area tag, plate tags included; a "plate" key removes
                // only the first plate tag.
                if (select_bar.key.equals("area"))
                    clean("area");
                else if (select_bar.key.equals("plate")) {
                    for (int i = 0; i < select_ll2.getChildCount(); i++) {
                        Select_bar select_bar2 = (Select_bar) select_ll2.getChildAt(i);
                        if (select_bar2.type.equals("area") && select_bar2.key.equals("plate")) {
                            LogUtils.v(TAG, "删除板块");
                            select_ll2.removeView(select_bar2);
                            break;
                        }
                    }
                }
            } else if (select_bar.type.equals("price")) {
                clean("price");
            } else if (select_bar.type.equals("more")) {
                // Removes only the first tag whose key and value both match, which is the tapped
                // tag or an identical tag before it.
                for (int i = 0; i < select_ll2.getChildCount(); i++) {
                    Select_bar select_bar2 = (Select_bar) select_ll2.getChildAt(i);
                    if (select_bar2.type.equals("more") && select_bar2.key.equals(select_bar.key) && select_bar2.value.equals(select_bar.value)) {
                        select_ll2.removeView(select_bar2);
                        break;
                    }
                }
            }
        }
    }

    public interface setonItemLisenter {
        void onClick(Select_bar select_bar);
    }


    public interface setonCancel_all {
        void onClick(View view);
    }
}
