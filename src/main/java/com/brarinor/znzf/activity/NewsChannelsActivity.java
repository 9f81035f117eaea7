/*
 * Shows a pull-to-refresh list of news channels, with an image carousel as a header, loaded page
 * by page from a GET endpoint. onCreate builds the views, shows a loading dialog and sends a
 * refresh request. Later, pulling down calls onRefresh and reaching the end calls onLoadMore, and
 * both go through requestHttp. The HTTP callback parses the JSON with gson and posts a message to
 * the handler, which updates the carousel, adapter, empty view and page counter and closes the
 * dialog. The fields page, mTimeStamp, totalCount and channelsListDataDetails are shared across
 * these steps: a refresh resets or replaces them, and a load-more advances or appends to them.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.NewsChannelsAdapter;
import com.brarinor.znzf.base.BaseActivity3;
import com.brarinor.znzf.bean.NewsChannelsBean;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.Custom_statusbar;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.RefreshListViewWithToTop;
import com.brarinor.znzf.view.RolPicWithTextView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 频道页
 */
@Deprecated
public class NewsChannelsActivity extends BaseActivity3 implements RefreshListViewWithToTop.IXListViewListener {

    /**
     * The message codes also serve as the opt argument of requestHttp, so GET_REFRESH and GET_MORE
     * pick both the request variant and the handler branch; all five codes must stay distinct.
     */
    private static final int GET_REFRESH = 5;// 刷新
    private static final int GET_MORE = 6;// 加载更多
    private HttpUtils httpUtils; // 网络连接框架
    private NewsChannelsAdapter channelsAdapter;
    private List<NewsChannelsBean.NewsChannelsTopData> channelsTopDatas;
    private List<NewsChannelsBean.NewsChannelsListDataDetails> channelsListDataDetails;
    private RefreshListViewWithToTop listViewWithToTop;
    private TextView back;
    /**
     * Set only when a refresh response is handled; load-more keeps the earlier value.
     */
    private int totalCount;//数据总条目数
    private Dialog loadingDialog; // 加载框
    private RolPicWithTextView roll = null; //轮播
    private ImageView toTop;
    /**
     * Timestamp from the last parsed response; only load-more requests send it back, while refresh
     * requests send an empty value.
     */
    private String mTimeStamp;
    private InternetUtils internetUtils;
    private View include_null; //缺省页
    private final String TAG = "NewsChannelsActivity";
    private int pageSize = 10;//当前页面访问数据条数
    /**
     * One-based page to request next; onRefresh resets it to 1 and each non-empty response adds
     * one, so after a refresh that returns items, the first load-more asks for page 2.
     */
    private int page = 1;//当前页数
    SpannableString msp = null;
    private static final int NETWORK_ERROR = 8; //网络访问出错
    private static final int JSON_ERROR = 10;//JSON解析出错
    private static final int DATA_ERROR = 9;//数据格式异常

    /**
     * handleMessage runs on the Looper of the thread that created the activity, and every view
     * update driven by a network result goes through here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Stops both the refresh and the load-more indicators because the failed request
                // may have been either one.
                case NETWORK_ERROR:
                    Close_dialog();
                    listViewWithToTop.stopRefresh();
                    listViewWithToTop.stopLoadMore();
                    break;
                case GET_REFRESH:
                    Close_dialog();
                    toTop.setVisibility(View.GONE);
                    listViewWithToTop.stopRefresh();
                    listViewWithToTop.stopLoadMore();
                    // channelsListDataDetails becomes the list held by the parsed bean, and later
                    // load-more responses are appended to it.
                    NewsChannelsBean newsChannelsBean = (NewsChannelsBean) msg.obj;
                    channelsTopDatas = new ArrayList<NewsChannelsBean.NewsChannelsTopData>();
                    channelsListDataDetails = new ArrayList<NewsChannelsBean.NewsChannelsListDataDetails>();
                    // 筛选出来的顶部频道条目信息
                    channelsTopDatas = newsChannelsBean.getData().getTopData();
                    // 获取时间戳
                    mTimeStamp = newsChannelsBean.getData().getTimeStamp();
                    // 设置头部轮播信息
                    roll.setData(channelsTopDatas);
                    // 频道信息
                    channelsListDataDetails = newsChannelsBean.getData().getListData().getData();
                    // 数据总条数
                    totalCount = newsChannelsBean.getData().getListData().getCount();
                    LogUtils.e(TAG, "totalCount:" + newsChannelsBean.getData().getListData().getCount());
                    // The empty placeholder shows only when the first page has zero items.
                    include_null.setVisibility(channelsListDataDetails.size() == 0 ? View.VISIBLE : View.GONE);
                    channelsAdapter.setmList(channelsListDataDetails);
                    // Page advances only when items arrived, so an empty response leaves the next
                    // load-more asking for the same page again.
                    if (channelsListDataDetails.size() > 0) {
                        page++;
                    }
                    // Passes the loaded count and the server total to the list view, for example
                    // 10 of 25 after the first page.
                    listViewWithToTop.setResultSize(channelsListDataDetails.size(), totalCount);
                    break;
                case GET_MORE:
                    Close_dialog();
                    listViewWithToTop.stopRefresh();
                    listViewWithToTop.stopLoadMore();
                    // Appends the new page to the list set by the last refresh and hands the whole
                    // list back to the adapter; this relies on a refresh having set
                    // channelsListDataDetails first.
                    List<NewsChannelsBean.NewsChannelsListDataDetails> newsChannelsBeans = (List<NewsChannelsBean.NewsChannelsListDataDetails>) msg.obj;
                    channelsListDataDetails.addAll(newsChannelsBeans);
                    if (newsChannelsBeans.size() > 0) {
                        page++;
                    }
                    channelsAdapter.setmList(channelsListDataDetails);
                    listViewWithToTop.setResultSize(channelsListDataDetails.size(), totalCount);
                    break;
                case DATA_ERROR:
                    Close_dialog();
                    showMsg("数据格式错误");
                    break;
                case JSON_ERROR:
                    Close_dialog();
                    showMsg("数据格式解析出错");
                    break;
                default:
                    break;
            }
        }

        ;
    };
    private String title = "资讯通";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newschannels);

        Bundle extras = getIntent().getExtras();
        // A "title" extra replaces the default title; the cast expects a String.
        if (extras != null && extras.get("title") != null) {
            title = (String) extras.get("title");
        }
        initViews();
        initEvents();
        // Views and listeners must exist before the request, since the handler uses the list view,
        // carousel and adapter.
        showDialog();
        requestHttp(GET_REFRESH);
    }

    @Override
    protected void initViews() {
        getHeadView(R.id.include_newschannels);
        showTitle(title);
        channelsAdapter = new NewsChannelsAdapter(this);
        back = (TextView) findViewById(R.id.title_bar_leftback);
        listViewWithToTop = (RefreshListViewWithToTop) findViewById(R.id.refreshlayout_newschannels);
        include_null = findViewById(R.id.include_null);
        roll = new RolPicWithTextView(this);
        // The carousel is added as a header before setAdapter; together with the pull-to-refresh
        // header it shifts item positions by two, which the click handler accounts for.
        listViewWithToTop.addHeaderView(roll.getRootView());
        listViewWithToTop.setAdapter(channelsAdapter);
        toTop = (ImageView) findViewById(R.id.iv_newschannels_totop);
        internetUtils = new InternetUtils(this);
        httpUtils = new HttpUtils();
        // The SSL socket factory is set once on the HttpUtils instance used for every request from
        // this screen.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
    }

    @Override
    protected void initEvents() {
        // 返回
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 滚动到顶部
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listViewWithToTop.setSelection(0);
                // The button is hidden after the jump; the to-top listener below shows it again as
                // the list reports scrolling.
                toTop.setVisibility(View.INVISIBLE);
            }
        });
        listViewWithToTop.setTopListner(new RefreshListViewWithToTop.ToTopListner() {
            @Override
            public void show(boolean isshow) {
                toTop.setVisibility(isshow ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // 刷新
        listViewWithToTop.setXListViewListener(this);
        // item点击事件
        listViewWithToTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();
                // 减去下拉刷新头和轮播头
                final int index = position - 2;
                if (index < 0 || index >= channelsListDataDetails.size()) {
                    return;
                }
                LogUtils.d(TAG, "setOnItemClickListener:index" + index);
                intent.setClass(NewsChannelsActivity.this,
                        WebViewActivity.class);
                // WebViewActivity gets an empty type and title; only the url carries the item's
                // link.
                intent.putExtra("type", "");
                intent.putExtra("title", "");
                intent.putExtra("url", channelsListDataDetails.get(index)
                        .getGoUrl());
                startActivity(intent);
            }
        });
    }

    private void requestHttp(final int opt) {
        String tm = "";
        if (opt == GET_MORE) {
            tm = mTimeStamp;
        }
        // The URL is built by plain concatenation from the endpoint base, an MD5 of a fixed string
        // and values read from shared preferences; page and pageSize are the current field values.
        String parames = IP.newsChannels + MD5Utils.md5("ihkapp_web") + "&cityId=" + SharedPreferencesUtil.getString(this, "CityID")
                + "&pageSize=" + pageSize + "&page=" + page + "&usersLng=" + SharedPreferencesUtil.getString(this, "USER_USERSLNG")
                + "&usersLat=" + SharedPreferencesUtil.getString(this, "USER_USERSLAT") + "&timeStamp=" + tm + "&UsersId=" + SharedPreferencesUtil.getString(this, "USERID");
        LogUtils.e(TAG, parames);
        // Without a connection, a message is shown and NETWORK_ERROR is posted, so the dialog and
        // indicators close without sending a request.
        if (internetUtils.getNetConnect()) {
            httpUtils.send(HttpRequest.HttpMethod.GET, parames,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            LogUtils.e(TAG, error.toString());
                            handler.sendEmptyMessage(NETWORK_ERROR);
                        }

                        @Override
                        public void onSuccess(
                                ResponseInfo<String> responseInfo) {
                            String content = responseInfo.result.toString();
                            // 空的topData字符串换成空数组，便于解析
                            if (content.indexOf("\"topData\":\"\"") > 0)
                                content = content.replace("\"topData\":\"\"", "\"topData\":[]");
                            LogUtils.d(TAG, content);
                            try {
                                // Load-more parse failures are caught by the inner catch and
                                // reported as DATA_ERROR, and this branch does not check the
                                // result code; refresh parse failures reach the outer catch as
                                // JSON_ERROR.
                                if (opt == GET_MORE) {
                                    try {
                                        NewsChannelsBean inboxBean = gson.fromJson(content, NewsChannelsBean.class);
                                        // The timestamp is updated here, before the message is
                                        // handled, so the next load-more sends the newest value.
                                        mTimeStamp = inboxBean.getData().getTimeStamp();
                                        handler.obtainMessage(GET_MORE, inboxBean.getData().getListData().getData()).sendToTarget();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        handler.sendEmptyMessage(DATA_ERROR);
                                    }
                                } else if (opt == GET_REFRESH) {
                                    NewsChannelsBean newsChannelsBean = gson.fromJson(content, NewsChannelsBean.class);
                                    // A refresh is accepted only when result equals 10000; any
                                    // other code is reported as DATA_ERROR.
                                    if (newsChannelsBean.getResult() == 10000)
                                        handler.obtainMessage(opt, newsChannelsBean).sendToTarget();
                                    else
                                        handler.sendEmptyMessage(DATA_ERROR);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(JSON_ERROR);
                            }
                        }

                    });
        } else {
            showMsg("网络连接失败");
            handler.sendEmptyMessage(NETWORK_ERROR);
        }
    }

    @Override
    public void onRefresh() {
        // Resets to the first page before requesting; the handler then replaces the list instead
        // of appending.
        page = 1;
        requestHttp(GET_REFRESH);
    }

    @Override
    public void onLoadMore() {
        // Uses the page and mTimeStamp left by the previous response.
        requestHttp(GET_MORE);
    }

    @Override
    protected void onStop() {
        super.onStop();// 离开当前界面停止轮播图动画
        roll.stopRoll();
    }

    /**
     * Creates and shows a dialog only when none is open; the dismiss listener clears the field so
     * a later call can create a new one.
     */
    private void showDialog() {
        // 加载框
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(this);
            loadingDialog.show();
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    loadingDialog = null;
                }
            });
        }

    }

    // 有判断的关闭加载框
    private void Close_dialog() {
        // The null check makes repeated calls from several handler branches harmless.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    //设置状态栏，可以是Dialog或者Activity
    public static void changeStatusbar(Activity activity) {
        // Applies the custom status bar to the given activity's window; it is static, so it needs
        // no instance of this screen.
        Window window = activity.getWindow();
        new Custom_statusbar().CustomStatusbar(activity, window);
    }
}
