/*
 * Shows the user's feedback history as a paged, pull-to-refresh list, and reuses the same screen
 * as a detail view of one entry. The "where" extra picks the mode: "historyRecord" (the default)
 * fetches pages over HTTP GET and appends them to mList, while "historyDetails" either shows the
 * one-item list passed in the intent or fetches that entry by feedback id. onCreate injects the
 * views, then initView builds the adapter over mList, and initDate wires the refresh and load-more
 * listeners to updateHistoryFeedbackInfo. Network callbacks post to a Handler to show or hide the
 * loading dialog, and stop the spinner through refreshDisposableStatus.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.HistoryFeedbackAdapter;
import com.brarinor.znzf.bean.DetailsFeedbackInfo;
import com.brarinor.znzf.bean.HistoryFeedbackInfo;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.jsonUtils;
import com.brarinor.znzf.view.MyListView;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.RefreshLayout_MyListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryFeedbackActivity extends StatusBarActivity {
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_leftback)
    private TextView title_bar_leftback;
    @ViewInject(R.id.refreshLayout_MyListView)
    private RefreshLayout_MyListView refreshLayout_MyListView;
    @ViewInject(R.id.listView)
    MyListView listView;
    @ViewInject(R.id.relative_noString)
    RelativeLayout relative_noString;


    private HistoryFeedbackAdapter mHistoryFeedbackAdpater;
    /**
     * The adapter is built over this list object, so later code changes it in place with clear and
     * addAll and then calls notifyDataSetChanged; a new list assigned here after the adapter
     * exists would not be displayed.
     */
    private List<HistoryFeedbackInfo.HistoryFeedbackData> mList;
    /**
     * 导航状态
     */
    private String where;
    /**
     * Read from shared preferences under "STATUS", but in detail mode it is replaced by the
     * "status" extra, which is the clicked item's userType; it is handed to the adapter.
     */
    private String status;

    /**
     * 分页加载.当前第几页
     */
    private int page = 1;
    /**
     * 分页加载.每页显示数量
     */
    private int pageSize = 10;

    private InternetUtils internetUtils;
    /**
     * loading弹框
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_feedback);
        LogUtils.i("mList_where:" + where);
        LogUtils.i("反馈记录");
        // Must run before initView, because initView sets a listener on listView, which is null
        // until injection fills the annotated fields.
        ViewUtils.inject(this);
        initView();
        initDate();
    }

    private void initView() {
        if (getIntent().getStringExtra("where") != null){
            where = getIntent().getStringExtra("where");
        }else {
            where = "historyRecord";
        }
        status = SharedPreferencesUtil.getString(HistoryFeedbackActivity.this, "STATUS");
        internetUtils = new InternetUtils(HistoryFeedbackActivity.this);
        mList = new ArrayList<>();
        // In detail mode a passed list replaces mList before the adapter is created, so the
        // adapter shows that single entry; the item click listener is installed only in record
        // mode.
        if (where.equals("historyDetails")){
            List<HistoryFeedbackInfo.HistoryFeedbackData> mList = (List<HistoryFeedbackInfo.HistoryFeedbackData>) getIntent().getSerializableExtra("mList");
            if (mList != null){
                this.mList = (List<HistoryFeedbackInfo.HistoryFeedbackData>) getIntent().getSerializableExtra("mList");
                this.status = getIntent().getStringExtra("status");
            }
        }else {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Opens a new instance of this same activity in detail mode, passing the
                    // clicked entry as a one-element list, its userType as "status" and its id as
                    // "feedbackId".
                    Intent intent = new Intent(HistoryFeedbackActivity.this, HistoryFeedbackActivity.class);
                    List<HistoryFeedbackInfo.HistoryFeedbackData> mList = new ArrayList<>();
                    mList.add(HistoryFeedbackActivity.this.mList.get(position));
                    LogUtils.i("mList——item:::" + HistoryFeedbackActivity.this.mList.get(position).name);
                    intent.putExtra("where", "historyDetails");
                    intent.putExtra("status", HistoryFeedbackActivity.this.mList.get(position).userType);
                    // The cast selects the Serializable overload of putExtra; the list built just
                    // above is an ArrayList.
                    intent.putExtra("mList", (Serializable) mList);
                    intent.putExtra("feedbackId", HistoryFeedbackActivity.this.mList.get(position).id);
                    startActivity(intent);
                }
            });
        }
        //创建adapter
        mHistoryFeedbackAdpater = new HistoryFeedbackAdapter(HistoryFeedbackActivity.this, mList, where, status);

        //在消息中心进入
        MessageCenterComeIn();
    }

    /**
     * 在消息中心进入
     */
    private void MessageCenterComeIn() {
        // Fetches only when the screen is in detail mode but has no list extra, that is, when it
        // was opened with just a feedback id; a missing id is sent as an empty string.
        if (where.equals("historyDetails")) {
            List<HistoryFeedbackInfo.HistoryFeedbackData> mList = (List<HistoryFeedbackInfo.HistoryFeedbackData>) getIntent().getSerializableExtra("mList");
            if (mList == null) {
                String feedbackId = "";
                if (getIntent().getStringExtra("feedbackId") != null){
                    feedbackId = getIntent().getStringExtra("feedbackId");
                }
                // Uses "onRefresh" as the type, so the callback clears the pull-to-refresh spinner
                // and the detail branch replaces the list contents.
                RequestNetwork(IP.getFeedbackHistoryById + MD5Utils.md5("ihkapp_web") + "&usersId=" + SharedPreferencesUtil.getString(HistoryFeedbackActivity.this, "USERID") + "&id=" + feedbackId, "onRefresh", where);
            }
        }
    }

    private void initDate() {
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback.setVisibility(View.VISIBLE);
        title_bar_centre.setText(where.equals("historyRecord") ? "反馈历史记录" : "反馈历史详情");
        refreshLayout_MyListView.setAdapter(mHistoryFeedbackAdpater);
        // Initial load, treated like a pull-to-refresh so paging starts from page 1.
        updateHistoryFeedbackInfo("onRefresh");

        //刷新监听器
        refreshLayout_MyListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateHistoryFeedbackInfo("onRefresh");
            }
        });

        //加载更多监听器
        refreshLayout_MyListView.setOnLoadListener(new RefreshLayout_MyListView.OnLoadListener() {
            @Override
            public void onLoad() {
                updateHistoryFeedbackInfo("onLoad");
            }
        });

    }

    @OnClick(R.id.title_bar_leftback)
    private void onCliclk(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
        }
    }

    /**
     * 历史反馈数据
     *
     * @param getType 刷新的类型(刷新和加载更多)
     */
    private void updateHistoryFeedbackInfo(String getType) {
        // Detail mode never pages: it refetches by id when there was no list extra, or else only
        // stops the spinner because there is nothing to reload.
        if (where.equals("historyDetails")) {
            List<HistoryFeedbackInfo.HistoryFeedbackData> mList = (List<HistoryFeedbackInfo.HistoryFeedbackData>) getIntent().getSerializableExtra("mList");
            if (mList == null) {
                MessageCenterComeIn();
            } else {
                refreshDisposableStatus(getType);
            }
            return;
        }
        String feedbackHistoryUrl = "";
        String userId = SharedPreferencesUtil.getString(HistoryFeedbackActivity.this, "USERID");
        // Refresh resets to page 1, while load-more asks for the current page. For example, the
        // first load sends page=1 and leaves page at 2; the next load-more sends page=2 and leaves
        // 3.
        if (getType.equals("onRefresh")) {
            page = 1;
            feedbackHistoryUrl = IP.getFeedbackHistory + MD5Utils.md5("ihkapp_web") + "&createUserId=" + userId + "&pagesize=" + pageSize + "&page=" + page;
        } else {
            // Both branches build the same URL from the current page.
            if (page == 1) {
                feedbackHistoryUrl = IP.getFeedbackHistory + MD5Utils.md5("ihkapp_web") + "&createUserId=" + userId + "&pagesize=" + pageSize + "&page=" + page;
            } else {
                feedbackHistoryUrl = IP.getFeedbackHistory + MD5Utils.md5("ihkapp_web") + "&createUserId=" + userId + "&pagesize=" + pageSize + "&page=" + page;
            }
        }
        //请求网络
        RequestNetwork(feedbackHistoryUrl, getType, where);
        // The counter moves on when the request is sent, not when it returns, which is why
        // onFailure steps it back for load-more.
        page++;

    }


    /**
     * 异步刷新
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 1 shows the loading dialog and what 2 closes it; the handler is created on the
            // thread that constructs the activity, so dialog calls run there even when posted from
            // a callback.
            switch (msg.what) {
                case 1:
                    showLoadingDialog(HistoryFeedbackActivity.this);
                    break;

                case 2:
                    CloseLoadingDialog();
                    break;
            }
        }
    };

    private void showLoadingDialog(Context context) {
        // The dialog is created once on first use and reused, and show is skipped if it is already
        // visible.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(context);
        }
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    private void CloseLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 结束刷新或加载更多的状态
     */
    private void refreshDisposableStatus(String getType) {
        // "onLoad" ends the load-more footer state; any other type ends the pull-to-refresh
        // indicator.
        if (getType.equals("onLoad")) {
            //加载更多
            if (refreshLayout_MyListView != null && refreshLayout_MyListView.isLoading()) {
                refreshLayout_MyListView.setLoading(false);
            }
        } else {
            //刷新
            if (refreshLayout_MyListView != null && refreshLayout_MyListView.isRefreshing()) {
                refreshLayout_MyListView.setRefreshing(false);
            }
        }
    }


    /**
     * 请求网络
     *
     * @param url      请求路径
     * @param getType  刷新的类型
     * @param where    导航
     */
    private void RequestNetwork(String url, final String getType, final String where) {
        // The URL is passed through WebViewActivity.urlparam before it is logged and sent.
        url = WebViewActivity.urlparam(HistoryFeedbackActivity.this, url);
        LogUtils.i("反馈记录url =" + url);
        // When offline only a toast is shown; no request is made and no handler message is sent.
        if (internetUtils.getNetConnect()) {
            handler.sendEmptyMessage(1);//显示进度条
            final HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    //隐藏Loading对话框
                    handler.sendEmptyMessage(2);
                    if (getType.equals("onLoad")) {
                        // Undoes the increment made when a load-more was sent, so a retry asks for
                        // the same page: with page at 3 after sending page 2, a failure resets it
                        // to 2.
                        page--;
                    }
                    refreshDisposableStatus(getType);
                    ToastUtils.showShort("加载失败");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    //隐藏Loading对话框
                    handler.sendEmptyMessage(2);
                    String result = responseInfo.result;
                    LogUtils.i("反馈记录结果集：" + result);
                    refreshDisposableStatus(getType);
                    if (where.equals("historyRecord")){
                        HistoryFeedbackInfo historyFeedbackInfo = jsonUtils.fromHistoryFeedbackJSON(HistoryFeedbackActivity.this, result);
                        // Any result code other than 10000 shows the server's msg and leaves the
                        // list unchanged.
                        if (historyFeedbackInfo.result == 10000) {
                            // Refresh replaces the list, while load-more appends to it.
                            if (getType.equals("onRefresh")) {
                                mList.clear();
                            }
                            // An empty page shows the empty-state view only if nothing is loaded
                            // at all, so a load-more that returns nothing keeps the existing items
                            // on screen.
                            if (historyFeedbackInfo.data.list.size() > 0) {
                                relative_noString.setVisibility(View.GONE);
                                mList.addAll(historyFeedbackInfo.data.list);
                                LogUtils.i("反馈记录：" + mList.size());
                                LogUtils.i("反馈记录：" + historyFeedbackInfo.data.total);
                                mHistoryFeedbackAdpater.notifyDataSetChanged();
                                // Gives the layout the loaded count and the server total, for
                                // example 20 of 25, for it to use with further loading.
                                refreshLayout_MyListView.setResultSize(mList.size(), historyFeedbackInfo.data.total);
                            } else {
                                if (mList.size() == 0){
                                    relative_noString.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            ToastUtils.showShort(historyFeedbackInfo.msg);
                        }
                    }else if (where.equals("historyDetails")){
                        // The detail branch does not check a result code; it replaces the list
                        // contents with the single returned item.
                        DetailsFeedbackInfo historyFeedbackInfo = jsonUtils.fromHistoryFeedbackByIdJSON(HistoryFeedbackActivity.this, result);
                        mList.clear();
                        mList.add(historyFeedbackInfo.data);
                        mHistoryFeedbackAdpater.notifyDataSetChanged();
                    }
                }
            });
        } else {
            ToastUtils.showShort("网络开小差");
        }
    }
}
