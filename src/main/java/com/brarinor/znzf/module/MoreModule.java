/*
 * Wraps a list-based filter menu with reset and confirm buttons around a MoreAdapter.
 * getConvertView must be called first, because it inflates the view, injects the list and creates
 * the adapter that setData, resetValue and the buttons use. A default tag from setDefaultValue is
 * applied only if it is set before that call. Confirm hands the adapter's getDatas result to the
 * listener.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.MoreAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;
import java.util.Map;

public class MoreModule {

    private Context mContext;
    private String defaultTagStr;
    @ViewInject(R.id.list_menu_more)
    private ListView mListView;
    private MoreAdapter mAdapter;
    private OnListener mOnListener;

    public interface OnListener {
        void onClick(String str);
    }

    public MoreModule(Context context) {
        mContext = context;
    }

    /**
     * Returns this so the call can be chained before getConvertView.
     */
    public MoreModule setDefaultValue(String str) {
        defaultTagStr = str;
        return this;
    }

    public View getConvertView(List<String> dataStr, Map<String, List<Map<String, Object>>> dataAry, OnListener listener, boolean... isSingle) {
        mOnListener = listener;
        View mView = View.inflate(mContext, R.layout.layout_menu_more, null);
        ViewUtils.inject(this, mView);
        mAdapter = new MoreAdapter(mContext, dataStr, dataAry, isSingle);
        mListView.setAdapter(mAdapter);
        if (defaultTagStr != null) {
            mAdapter.setDefaultTag(defaultTagStr);
        }
        // The view carries its module, so code holding only the view can reach it.
        mView.setTag(this);
        return mView;
    }

    public void setData(List<String> dataStr, Map<String, List<Map<String, Object>>> dataAry) {
        // The old choices are reset before the new data is handed over, and then the list scrolls
        // back to the top.
        resetValue();
        mAdapter.setDatas(dataStr, dataAry);
        mListView.setSelection(0);
    }

    @OnClick(value = {R.id.btn_reset, R.id.btn_confirm})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                resetValue();
                break;
            case R.id.btn_confirm:
                if (mOnListener != null) {
                    mOnListener.onClick(mAdapter.getDatas());
                }
                break;
        }
    }

    public void resetValue() {
        mAdapter.resetDatas();
        mListView.setSelection(0);
    }
}
