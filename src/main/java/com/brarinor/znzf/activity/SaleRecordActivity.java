/*
 * Shows the user's sale records in a pull-to-refresh list that loads more pages as it scrolls.
 * onCreate reads the user id from shared preferences, shows a loading dialog and calls onRefreshs.
 * onRefreshs and onLoadMores both go through requestHttp, whose callback parses the JSON into
 * Sale_Info, keeps the page in tempBean and posts GET_REFRESH or LOAD_MORE to the handler. The
 * handler then replaces or appends to mBeans through the adapter built in onCreateSuccessed.
 * Clicks close the screen, open SaleActivity with the incoming "where" extra, or show a
 * confirmation dialog.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.MySaleAdapter;
import com.brarinor.znzf.base.BaseActivity2;
import com.brarinor.znzf.bean.Sale_Info;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SaleRecordActivity extends BaseActivity2 {
    private String url;
    /**
     * The Layout_* codes make the handler call show() with a state name; GET_REFRESH and LOAD_MORE
     * are passed to requestHttp as the message to post once a page arrives.
     */
    private static final int Layout_Sucess = 0;
    private static final int Layout_Empty = 1;
    private static final int Layout_ERROR = 2;
    private static final int Layout_Loading = 3;
    private static final int Layout_Null = 4;
    private static final int GET_REFRESH = 5;
    private static final int LOAD_MORE = 6;
    private static final int QUERY_ACTIVITYINFO = 7;

    @ViewInject(R.id.listView_sale)
    private ListView listView_sale;
    @ViewInject(R.id.TextView_sale)
    private TextView TextView_sale;

    @ViewInject(R.id.textView_back)
    private TextView textView_back;

    @ViewInject(R.id.refreshListView)
    private ListView refreshListView;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;

    @ViewInject(R.id.tv_sale)
    private TextView tv_sale;

    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.rls)
    private LinearLayout layout_null;
    @ViewInject(R.id.rel_activity)
    private View rel_activity;
    @ViewInject(R.id.overview)
    private View overview;

    @ViewInject(R.id.tv_to_sale)
    private View tv_to_sale;

    public static final String MY_ACTION = "SendImage";

    private MyReceiver myReceiver;

    /**
     * mBeans is the one list the adapter holds, so it is only cleared or appended in place;
     * tempBean holds the newest server page until the handler merges it.
     */
    private List<Sale_Info.Data> mBeans;
    private List<Sale_Info.Data> locaList;
    private List<Sale_Info.Data> tempBean;
    private List<Sale_Info.Data.ImageList> imageLists;
    private InternetUtils internetUtils;

    private Sale_Info sale_info;
    private int requestCode = 1;
    private Gson gson;
    private String id, where;
    /**
     * isInTime and minPicCount are taken from every response and handed to the adapter with each
     * merged page; isInTime of 1 also gates the one-time popup.
     */
    private int isInTime, minPicCount;
    private int isOpen;

    private View successedView;
    private MySaleAdapter mAdapter;
    private String msg = "";
    private int connTimeout = 5000;
    /**
     * page starts at 1 and is advanced only when a non-empty page is merged. Example with
     * totalCount 23: refresh merges 10 and page becomes 2, load-more merges 10 and page becomes 3,
     * a third load merges 3, and 23 >= 23 turns load-more off. timeStamp is empty on refresh, then
     * set from each successful response and sent with the next request.
     */
    private int page = 1;
    private int pageSize = 10;
    private int totalCount = 0;
    private String timeStamp = "";

    /**
     * Priority 1000 orders this receiver early for ordered broadcasts of MY_ACTION; onDestroy
     * unregisters it only when this method has created it.
     */
    public void registerMessageReceiver() {
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MY_ACTION);
        registerReceiver(myReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = SharedPreferencesUtil.getString(this, "USERID");
        isOpen = SharedPreferencesUtil.getInt(this, "RentSale_Guide");
        where = getIntent().getStringExtra("where");
        gson = new Gson();
        internetUtils = new InternetUtils(this);
        mBeans = new ArrayList<>();

        // Both messages are queued on the main looper and handled after onCreate returns, not at
        // once.
        if (internetUtils.getNetConnect()) {
            handler.sendEmptyMessage(Layout_Sucess);
        } else {
            handler.sendEmptyMessage(Layout_ERROR);
        }
        LogUtils.i("SaleRecordActivity __oncreate");
        SalePicUploadActivity.REFRESH = 0;

        // If the base class has not yet built the content view, another Layout_Sucess is queued so
        // show("sucess") runs again.
        if (successedView == null) {
            handler.sendEmptyMessage(Layout_Sucess);
        }
        // The dialog is closed by requestHttp's success and failure callbacks.
        AppUtils.loadingDialog_show(SaleRecordActivity.this);
        onRefreshs();
    }

    @Override
    public void onDestroy() {
        if (myReceiver != null)
            unregisterReceiver(myReceiver);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Builds the query from the hashed key, user id, pageSize, page, isNew=1 and timeStamp. action
     * is the message to post when data arrives. Each path ends by finishing both the refresh and
     * load-more animations, so the layout never stays spinning.
     */
    private void requestHttp(final int action) {
        if (internetUtils.getNetConnect()) {
            url = IP.queryPutPropertyList +
                    MD5Utils.md5("ihkapp_web") + "&id=" + id + "&pageSize=" + pageSize + "&page=" + page + "&isNew=1&timeStamp=" + timeStamp;
            http(url, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    AppUtils.close_dialog(SaleRecordActivity.this);
                    String result = responseInfo.result;
                    Log.i("test", "onSuccess: " + result);
                    // The server can send "" where a list is expected; rewriting it to [] lets
                    // Gson map data and imageList to lists. The test is > 0 because the body
                    // starts with "{", so a key is never at index 0.
                    if (result.indexOf("\"data\":\"\"") > 0) {
                        result = result.replace("\"data\":\"\"", "\"data\":[]");
                    }
                    if (result.indexOf("\"imageList\":\"\"") > 0) {
                        result = result.replace("\"imageList\":\"\"", "\"imageList\":[]");
                    }
                    // Only bodies that contain "result" after the first character are parsed;
                    // other bodies just stop the animations below.
                    if (result.indexOf("result") > 0) {

                        try {
                            sale_info = gson.fromJson(result, Sale_Info.class);
                            int resultCode = sale_info.getResult();
                            totalCount = sale_info.getCount();
                            isInTime = sale_info.getIsInTime();
                            minPicCount = sale_info.getMinPicCount();
                            // The empty-state layout follows the total count even when resultCode
                            // is not 10000.
                            if (totalCount > 0) {
                                layout_null.setVisibility(View.GONE);
                            } else {// 没有房源数据
                                layout_null.setVisibility(View.VISIBLE);
                            }

                            // Only resultCode 10000 takes the data path; any other code shows the
                            // server's msg as a toast.
                            if (resultCode == 10000) {
                                timeStamp = sale_info.getTimestamp() + "";
                                if (sale_info.getData() != null) {
                                    tempBean = sale_info.getData();
                                    // The merge is posted to the handler so it goes through the
                                    // same add, page and load-more logic for both actions.
                                    handler.sendEmptyMessage(action);
                                } else {
                                    layout_null.setVisibility(View.VISIBLE);
                                }

                                // 活动期内的弹框，只显示一次
                                if (isInTime == 1
                                        && !SharedPreferencesUtil.getBoolean(getApplicationContext(), "RentSale_First")) {
                                    // Touching either the popup or its overlay hides both. The
                                    // flag is saved at once, so the popup does not come back even
                                    // if it is never touched.
                                    rel_activity.setVisibility(View.VISIBLE);
                                    overview.setVisibility(View.VISIBLE);

                                    overview.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View view, MotionEvent motionEvent) {
                                            rel_activity.setVisibility(View.GONE);
                                            overview.setVisibility(View.GONE);
                                            return true;
                                        }
                                    });
                                    rel_activity.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View view, MotionEvent motionEvent) {
                                            rel_activity.setVisibility(View.GONE);
                                            overview.setVisibility(View.GONE);
                                            return true;
                                        }
                                    });
                                    // 已经看过一次，就不再看了
                                    SharedPreferencesUtil.saveBoolean(getApplicationContext(), "RentSale_First", true);
                                }
                            } else {
                                msg = sale_info.getMsg();
                                ToastUtils.showShort(msg);
                            }
                        } catch (Exception e) {
                            // Parse errors and any exception from the view updates above land here
                            // and show a short toast; the animations are still finished below.
                            e.printStackTrace();
                            ToastUtils.showShort("数据出错");
                        }
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    AppUtils.close_dialog(SaleRecordActivity.this);
                    LogUtils.d(s);
                    msg = "服务器连接失败:" + s;
                    ToastUtils.showShort(msg);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

            });

        } else {
            // Offline, no request is sent, and page and the list stay as they were.
            msg = "网络不给力";
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtils.showShort("网络不给力，请检查网络");
        }
    }


    /**
     * Created during construction on the main thread, so every message, including those posted
     * from HTTP callbacks, is handled on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //加载的逻辑
            switch (msg.what) {
                case Layout_Sucess:
                    show("sucess");
                    break;
                case Layout_Empty:
                    show("empty");
                    break;
                case Layout_ERROR:
                    show("error");
                    break;
                case Layout_Loading:
                    show("loading");
                    break;
                case Layout_Null:
                    show("null");
                    break;
                // Appends the new page. If tempBean is null, nothing is added and page stays the
                // same.
                case LOAD_MORE:
                    if (tempBean != null) {
                        mAdapter.setActivityInfo(isInTime, minPicCount);
                        mBeans.addAll(tempBean);

                        if (tempBean.size() > 0) {
                            page++;
                        }
                    }
                    // Load-more stays on only while fewer rows are held than the server's total.
                    refreshLayout.setEnableLoadMore(mBeans.size() >= totalCount ? false : true);
                    mAdapter.notifyDataSetChanged();

                    break;

                // Clears the list before adding, so a refresh that returns no data leaves it
                // empty.
                case GET_REFRESH:
                    mBeans.clear();
                    if (tempBean != null) {
                        mAdapter.setActivityInfo(isInTime, minPicCount);
                        mBeans.addAll(tempBean);

                        if (tempBean.size() > 0) {
                            page++;
                        }
                    }

                    // Scrolls back to the top, because the refreshed list starts again at page 1.
                    refreshListView.smoothScrollToPosition(0);
                    refreshLayout.setEnableLoadMore(mBeans.size() >= totalCount ? false : true);

                    mAdapter.notifyDataSetChanged();

                    break;

            }
        }
    };


    @Override
    public View onCreateSuccessed() {

        successedView = View.inflate(this, R.layout.activity_mysale, null);
        // Fills the @ViewInject fields from successedView; refreshLayout and the list views are
        // null until this runs.
        ViewUtils.inject(this, successedView);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onRefreshs();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                onLoadMores();
            }
        });
        // Load-more may fire even when the rows don't fill the screen, and auto load-more starts
        // it when the list reaches its end.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setRefreshHeader(new NewRefreshHeader(this));   //自定义头部
        refreshLayout.setHeaderHeight(60);

        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能

        // The adapter wraps mBeans itself, so the handler's in-place changes show after
        // notifyDataSetChanged.
        mAdapter = new MySaleAdapter(mBeans, this);

        refreshListView.setAdapter(mAdapter);
        // Skips the dialog while the activity is closing, since a dialog cannot attach to a
        // finishing window.
        if (!isFinishing()) {
            AppUtils.loadingDialog_show(SaleRecordActivity.this);
        }

        return successedView;

    }

    @Override
    public View SetTitleBar() {
        return null;
    }


    /**
     * Resetting page to 1 and clearing timeStamp makes the request fetch the first page fresh.
     */
    public void onRefreshs() {
        page = 1;
        timeStamp = "";
        requestHttp(GET_REFRESH);
    }

    /**
     * Requests the current page, which the handler has already advanced past the last page merged.
     */
    public void onLoadMores() {
        requestHttp(LOAD_MORE);
    }


    /**
     * xUtils binds these ids to onclick; the three sale entries share one path into toSale.
     */
    @OnClick({
            R.id.iv_back,
            R.id.tv_sale,
            R.id.ll_to_sale,
            R.id.tv_to_sale,
            R.id.ri_idcard_f,
            R.id.ri_idcard_b})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_to_sale:
            case R.id.tv_sale:
            case R.id.ll_to_sale:
                toSale(where);
                break;
            case R.id.ri_idcard_f:
            case R.id.ri_idcard_b:
                showNoticeDialog();
                break;

        }
    }

    /**
     * Logs each broadcast it receives; the list is not reloaded here.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras().getBoolean("type");
            LogUtils.d("触发广播");
        }

    }

    /**
     * The dialog is shown before its window is sized and given content, because show() installs
     * the default layout and would otherwise replace this one. Its width is the screen width less
     * 100dp, and the title and single-button row are hidden in favour of the two-button row, both
     * of whose buttons cancel.
     */
    public void showNoticeDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        window.setLayout(width - DensityUtil.dip2px(100), ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = View.inflate(this,
                R.layout.dialogutils_notice, null);
        TextView content = (TextView) contentView.findViewById(R.id.tv_dg_content);
        LinearLayout ll_title = (LinearLayout) contentView.findViewById(R.id.ll_title);
        TextView ok = (TextView) contentView.findViewById(R.id.tv_affirm);
        ok.setVisibility(View.GONE);
        ll_title.setVisibility(View.GONE);
        content.setText("确定编辑房源信息吗？");

        window.setContentView(contentView);

        LinearLayout ll_two = (LinearLayout) contentView.findViewById(R.id.ll_two_bt);
        ll_two.setVisibility(View.VISIBLE);
        TextView ok1 = (TextView) contentView.findViewById(R.id.tv_cn);
        ((TextView) contentView.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.cancel();


            }
        });
        ok1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.cancel();
            }
        });
    }

    /**
     * Passes on the "where" this screen was opened with, plus an empty "type".
     */
    private void toSale(String where) {
        Intent intent = new Intent(getBaseContext(), SaleActivity.class);
        intent.putExtra("where", where);
        intent.putExtra("type", "");
        startActivity(intent);
    }
}
