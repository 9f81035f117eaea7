/*
 * Shows rotating headlines in a TextSwitcher, which stays hidden until setHeadLines supplies a
 * non-empty list. A Handler message with code isAuto shows the current title and stores its link
 * as the switcher's tag. With more than one headline, it then reschedules itself five seconds
 * later. Attaching the view restarts the cycle and detaching stops it; tapping opens the tagged
 * link through MyCallBack.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.FirstIndexFragmentBean;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MyCallBack;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class NewsModule implements View.OnClickListener {
    /**
     * 头条
     */
    @ViewInject(R.id.tv_content)
    private TextSwitcher textSwitcher;

    private List<FirstIndexFragmentBean.NewsListBean> newsList = new ArrayList<>();
    private final int isAuto = 200;
    /**
     * Counts shown headlines and is taken modulo the list size, so with 3 headlines a count of 4
     * shows item 1.
     */
    private int mSwitcherCount = 0;
    private Context context;
    private View convertView;
    /**
     * Bound to the looper of the thread that creates the module, so all switching runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == isAuto) {
                // Title and link are set together, so a tap opens the link of the title on screen.
                textSwitcher.setText(newsList.get(mSwitcherCount % newsList.size()).getTitle());
                textSwitcher.setTag(newsList.get(mSwitcherCount % newsList.size()).getGoUrl());
                // A single headline is shown once and the loop stops.
                if (newsList.size() > 1) {
                    mSwitcherCount++;
                    handler.sendEmptyMessageDelayed(isAuto, 5000);
                }
            }
        }
    };

    public NewsModule(Context context) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_main_headlines, null);
        ViewUtils.inject(this, convertView);
        textSwitcher.setOnClickListener(this);
        convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Clearing pending messages first keeps repeated attaches from running two cycles
                // at once.
                handler.removeMessages(isAuto);
                if (newsList.size() > 0) {
                    handler.sendEmptyMessage(isAuto);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeMessages(isAuto);
            }
        });

        // The switcher asks this factory for the two TextViews it alternates between.
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(Color.parseColor("#222222"));

                return textView;
            }
        });
        textSwitcher.setInAnimation(context, R.anim.enter_in);
        textSwitcher.setOutAnimation(context, R.anim.leave_out);

        convertView.setVisibility(View.GONE);
    }

    public View getConvertView() {
        return convertView;
    }

    public void setHeadLines(List<FirstIndexFragmentBean.NewsListBean> newsList) {
        convertView.setVisibility(newsList != null && newsList.size() > 0 ? View.VISIBLE : View.GONE);
        // 200 is the same code as isAuto. Any running cycle is stopped and the count reset, so the
        // new list starts at its first item.
        handler.removeMessages(200);
        mSwitcherCount = 0;
        this.newsList.clear();
        if (newsList != null && newsList.size() > 0) {
            this.newsList.addAll(newsList);
            handler.sendEmptyMessage(isAuto);
        }
    }

    @Override
    public void onClick(View view) {
        // Before the first headline is shown the tag is null, so a tap does nothing.
        String url = (String) view.getTag();
        LogUtils.i("url===" + url);
        if (url != null && !url.isEmpty()) {
            MyCallBack.newInstance(context).set("", url, "");
        }
    }
}
