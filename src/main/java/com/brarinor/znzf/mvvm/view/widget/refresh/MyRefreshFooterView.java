/*
 * Provides the pull-up footer for a SmartRefreshLayout. The constructor inflates a hint label and
 * a progress bar into the view, and the layout's state callback then swaps the label text as
 * loading proceeds.
 */
package com.brarinor.znzf.mvvm.view.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class MyRefreshFooterView extends InternalAbstract {
    private Context context ;
    private TextView textView;
    private ProgressBar bar;

    /**
     * 构造函数
     *
     * @param context
     */
    protected MyRefreshFooterView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public MyRefreshFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRefreshFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context ;
        // Inflating with this view as root attaches the layout to the footer itself, so the
        // returned view is this view and the two lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_refresh_footer, this);
         textView = view.findViewById(R.id.hint_textview) ;
        bar = view.findViewById(R.id.footer_progressbar) ;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        Log.i("newStatenewState","onStateChanged: "+newState+"  oldState = "+oldState);
        // States other than the two below leave the last text in place, so after loading the label
        // keeps its loading text until a new pull-up sets it again.
        switch (newState) {
            case PullUpToLoad://小于设置的偏移量后显示
                textView.setText("松开载入更多");
                break;
            case Loading://加载时显示
                textView.setText("正在加载");
                break;
            default:
                break;
        }
    }
}
