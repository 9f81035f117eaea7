/*
 * Shows a one-line headline ticker that cycles through news titles, plus links into a news
 * section. setHeadLines copies the list and posts the first message. The Handler then shows the
 * title at mSwitcherCount modulo the list size and stores that item's link as the switcher's tag.
 * When there are two or more items, it re-posts itself every 5000 ms. The attach listener restarts
 * the loop on attach and stops it on detach, and onClick opens either the fixed section or the
 * link of the title currently shown.
 */
package com.brarinor.znzf.module.fristIndex1module;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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

public class NewsModule1 implements View.OnClickListener {
    private Context context;

    @ViewInject(R.id.tv_content)
    private TextSwitcher textSwitcher;
    @ViewInject(R.id.textView_more)
    private TextView textView_more;
    @ViewInject(R.id.imageView_top)
    private ImageView imageView_top;
    private List<FirstIndexFragmentBean.NewsListBean> newsList = new ArrayList<>();
    /**
     * This is the message code shared by every post and removal of the rotation message.
     */
    private final int isAuto = 200;
    private int mSwitcherCount = 0;
    private View convertView;

    public NewsModule1(Context context) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_main_headlines1, null);
        ViewUtils.inject(this, convertView);
        textSwitcher.setOnClickListener(this);
        textView_more.setOnClickListener(this);
        imageView_top.setOnClickListener(this);
        // Rotation runs only while the view is attached to a window.
        convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Clearing first keeps a re-attach from starting a second rotation loop alongside
                // one that is still queued.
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
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // TextSwitcher asks this factory for the two views it alternates between; each
                // shows one line and cuts long titles with an ellipsis.
                TextView textView = new TextView(context);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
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

    public void setHeadLines(List<FirstIndexFragmentBean.NewsListBean> list) {
        convertView.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
        // Pending rotations are dropped and the counter reset before the list changes, so no
        // queued message can index an emptied list and the new list starts at its first item.
        handler.removeMessages(isAuto);
        mSwitcherCount=0;
        newsList.clear();
        if (list != null && list.size() > 0) {
            newsList.addAll(list);
            handler.sendEmptyMessage(isAuto);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case isAuto:
                    // With three items, counts 0, 1 and 2 show items 0, 1 and 2, and count 3 wraps
                    // back to item 0.
                    textSwitcher.setText(newsList.get(mSwitcherCount % newsList.size()).getTitle());
                    textSwitcher.setTag(newsList.get(mSwitcherCount % newsList.size()).getGoUrl());
                    // With a single item, it is shown once and no further message is queued.
                    if (newsList.size() > 1) {
                        mSwitcherCount++;
                        handler.sendEmptyMessageDelayed(isAuto, 5000);
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_more:
                MyCallBack.newInstance(context).set("ZXT", "", "资讯通");
                break;
            case R.id.imageView_top:
                MyCallBack.newInstance(context).set("ZXT", "", "资讯通");
                break;
            case R.id.tv_content:
                // The tag is the link of the headline currently on screen, set by the Handler; an
                // empty or missing link does nothing.
                String url = (String) v.getTag();
                LogUtils.i("url===" + url);
                if (url != null && !url.isEmpty()) {
                    MyCallBack.newInstance(context).set("", url, "");
                }
                break;
        }
    }

}
