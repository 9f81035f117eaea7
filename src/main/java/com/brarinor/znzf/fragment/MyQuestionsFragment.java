/*
 * Shows a paged, pull-to-refresh list of the signed-in user's questions, fetched as JSON over
 * HTTPS and bound into rows by an anonymous CommonAdapter. The view is inflated once and cached,
 * so the arguments, HTTP client and backing list are set up only on first creation. The first load
 * fires once, from whichever of setUserVisibleHint or onActivityCreated sees the fragment visible
 * first. Pull-down resets the page and replaces the list, load-more appends the next page, and a
 * broadcast triggers the same refresh as pull-down. Tapping a row opens a web page for that
 * question, with a URL chosen by the stored user type.
 */
package com.brarinor.znzf.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.MyAddQuestionActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.MyQuestionsBean;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.RefreshLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提问-界面
 */
public class MyQuestionsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener {

    /**
     * Passed to sendHttp to decide whether the list is cleared before the received page is added.
     */
    private static final int REFRESH = 1;
    private static final int MORE = 2;

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;

    /**
     * The adapter wraps myQuestionsItems itself, so sendHttp edits that list in place and calls
     * notifyDataSetChanged rather than swapping in a new list.
     */
    private CommonAdapter<MyQuestionsBean.Ask.Item> adapter;

    /**
     * Read from the arguments in initBundle and sent as the replyState query parameter; when
     * empty, the adapter adds a badge to unanswered items.
     */
    private String replyState = "";//回复状态
    /**
     * Starts empty and is overwritten with the server's timeStamp after each successful page, so
     * later requests send it back.
     */
    private String timeStamp = "";
    /**
     * Starts at 1; onRefresh resets it to 1, and sendHttp advances it only when a page came back
     * with at least one row.
     */
    private int page = 1;
    private int pageSize = 10;

    private InternetUtils internetUtils;
    private HttpUtils httpUtils;
    private Gson gson;
    private MyQuestionsBean myQuestionsBean;
    @ViewInject(R.id.layout_empty)
    private LinearLayout layout_empty;
    private Dialog loadingDialog;

    @ViewInject(R.id.btn_question)
    private Button btn_question;
    private int requestCode = 3;

    private MessageReceiver mMessageReceiver;
    /**
     * Ensures only one of setUserVisibleHint and onActivityCreated sends the first automatic
     * request.
     */
    private boolean mHasLoadedOnce = false;
    /**
     * Kept across onCreateView calls so the list and its adapter survive the view being torn down
     * and recreated.
     */
    private View mContentView;
    private List<MyQuestionsBean.Ask.Item> myQuestionsItems;

    //实例化MyQuestionsFragment的静态方法
    public static MyQuestionsFragment instantiation(int position, String replyState) {
        // Arguments are kept by the framework when the fragment is recreated, unlike constructor
        // parameters; initBundle reads replyState back from this bundle.
        MyQuestionsFragment fragment = new MyQuestionsFragment();
        //这是用来传递参数的
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("replyState", replyState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so broadcasts refresh the list for the
        // whole fragment lifetime, even while its view is detached.
        registerMessageReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == mContentView) {//如果mContentView未初始化，进行初始化
            mContentView = inflater.inflate(R.layout.fragment_my_questions, null);
            ViewUtils.inject(this, mContentView);
            // Must run before initList, because the adapter is built around the list that
            // initBundle creates; in the other order the adapter would receive null.
            initBundle();// 初始化bundle数据
            initList();
        } else {// 已经初始化
            // A view that still has a parent cannot be added to another one, so the cached view is
            // detached from its old container before being returned.
            ViewGroup parent = (ViewGroup)mContentView.getParent();// 把mContentView从原先的parent中移除
            if (parent != null) {// mContentView是缓存起来的，所以它原先可能存在某个parent中
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mMessageReceiver);
    }

    private void initList() {
        //下拉刷新，设置颜色
        refreshLayout.setColorScheme(R.color.red_main, R.color.red_main, R.color.yellow, R.color.black);

        adapter = new CommonAdapter<MyQuestionsBean.Ask.Item>(getActivity(), myQuestionsItems, R.layout.item_my_question) {
            @Override
            public void convert(ViewHolder holder, MyQuestionsBean.Ask.Item mData, int position) {
                holder.setText(R.id.textView_add_time, mData.ADD_TIME);
                holder.setText(R.id.textView_belongstotype, mData.BELONGSTOTYPE);
                holder.setText(R.id.textView_module_name, mData.MODULE_NAME);
                // Only a list opened with an empty replyState shows the badge; a filtered list
                // shows plain question text.
                if (replyState.isEmpty()) {
                    if (mData.REPLYSTATE.trim().equals("未回复")
                            || mData.REPLYSTATE.trim().equals("未复")) {

                        // Example: REPLYSTATE "未回复" gives state "  未回复  " of length 7, so 13sp
                        // covers indices 2 to 5 (the bare text), white on red covers 0 to 7
                        // including padding, and 16sp covers index 7 to the end, which includes
                        // the two spaces before the question.
                        String state = "  " + mData.REPLYSTATE + "  ";
                        int stateLength = state.length();

                        String questionMsg = state + "  " + mData.QUESTION;
                        SpannableString spannableString = new SpannableString(questionMsg);

                        // 设置回复状态的字体大小
                        spannableString.setSpan(new AbsoluteSizeSpan(13, true),
                                2, stateLength - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // 设置问题内容的字体大小
                        spannableString.setSpan(new AbsoluteSizeSpan(16, true),
                                stateLength, questionMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        //设置字体前景色
                        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE),
                                0, stateLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // 0xffff0000 is opaque red in ARGB, painted behind the whole padded state.
                        spannableString.setSpan(new BackgroundColorSpan(0xffff0000),  0, stateLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // setSpanText is used instead of setText so the size and colour spans are
                        // kept.
                        holder.setSpanText(R.id.textView_question, spannableString);
                    } else {
                        holder.setText(R.id.textView_question, mData.QUESTION);
                    }
                } else {
                    holder.setText(R.id.textView_question, mData.QUESTION);
                }
            }
        };

        refreshLayout.setAdapter(adapter);
        setListener();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("type", "");
                intent.putExtra("title", "");
                String URL;
                String userType = SharedPreferencesUtil.getString(getActivity(), "STATUS");
                // SALES and NORMAL_USER users get the reply-detail page with their userType; every
                // other type gets the question-detail page with an empty from value. The same
                // split hides the ask button after loading.
                if (userType.equals("SALES") || userType.equals("NORMAL_USER")) {
                    // The row position indexes myQuestionsItems directly, the same list the
                    // adapter shows.
                    URL = IP.getBheReplyDetail
                            + MD5Utils.md5("YOUR_APP_SECRET") + "&questionId="
                            + myQuestionsItems.get(position).ID + "&usersId="
                            + SharedPreferencesUtil.getString(getActivity(), "USERID")
                            + "&userType=" + userType;
                } else {
                    URL = IP.getBheUserQuestionDetail
                            + MD5Utils.md5("YOUR_APP_SECRET") + "&questionId="
                            + myQuestionsItems.get(position).ID + "&from=&usersId="
                            + SharedPreferencesUtil.getString(getActivity(), "USERID");
                }
                intent.putExtra("url", URL);
                startActivity(intent);

            }
        });
    }

    private void initBundle() {
        // Arguments are read without a null check, so the fragment has to be created through
        // instantiation.
        replyState = getArguments().getString("replyState");
        internetUtils = new InternetUtils(getActivity());
        gson = new Gson();
        httpUtils = new HttpUtils();
        // Every request from this client uses the socket factory that SSLFactory builds from the
        // context.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(getContext()));
        myQuestionsItems = new ArrayList<>();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the view is attached, so a hint that arrives before creation
        // does not load; onActivityCreated covers that case.
        if (isVisible() && isVisibleToUser && !mHasLoadedOnce) {
            mHasLoadedOnce = true;
            sendHttp(REFRESH);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles a fragment that is already the visible page when it is created, where no later
        // hint change would arrive.
        if (getUserVisibleHint() && !mHasLoadedOnce) {
            mHasLoadedOnce = true;
            sendHttp(REFRESH);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Hides the cached root view whenever the fragment's menu is marked not visible.
        if ( this.getView() != null ) {
            this.getView().setVisibility( menuVisible? View.VISIBLE : View.GONE);
        }
    }

    private void sendHttp(final int what) {
        if (internetUtils.getNetConnect()) {
            // The query string carries the current page, pageSize, the last timeStamp and
            // replyState.
            String url = IP.getAsk + MD5Utils.md5("YOUR_APP_SECRET")
                    + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID")
                    + "&replyState=" + replyState + "&timeStamp=" + timeStamp
                    + "&page=" + page + "&pageSize=" + pageSize;
            LogUtils.d(url);
            // Shown before every request and closed in both callbacks.
            loadingDialog_show();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtils.d(s);
                    loadingDialog_close();
                    // Both indicators are checked, so the same callback ends either a pull-down or
                    // a load-more.
                    if (refreshLayout.isRefreshing())
                        refreshLayout.setRefreshing(false);
                    if (refreshLayout.isLoading())
                        refreshLayout.setLoading(false);
                    ToastUtils.showShort(s);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    // The server may send an empty string for data or rows; these are rewritten to
                    // an empty object and an empty array so Gson can map them onto the bean's
                    // fields.
                    if (result.indexOf("\"data\":\"\"") > 0)
                        result = result.replace("\"data\":\"\"", "\"data\":{}");
                    if (result.indexOf("\"rows\":\"\"") > 0)
                        result = result.replace("\"rows\":\"\"", "\"rows\":[]");
                    LogUtils.d(result);
                    loadingDialog_close();
                    if (refreshLayout.isRefreshing())
                        refreshLayout.setRefreshing(false);
                    if (refreshLayout.isLoading())
                        refreshLayout.setLoading(false);

                    // A body without "result" is ignored apart from closing the dialog and
                    // stopping the indicators.
                    if (result.indexOf("result") > 0) {
                        try {
                            myQuestionsBean = gson.fromJson(result, MyQuestionsBean.class);
                            // Only result 10000 is handled as a loaded page; any other code shows
                            // the server's msg and leaves the list and page unchanged.
                            if (myQuestionsBean.result == 10000){
                                if (what == REFRESH) {
                                    myQuestionsItems.clear();
                                }
                                // Example: page 1 returns 10 rows, so page becomes 2; a load-more
                                // that returns 0 rows keeps page at 2, so the same page is asked
                                // for next time.
                                if(myQuestionsBean.data.rows.size() > 0){
                                    page++;//加载成功才更新page页码
                                }
                                timeStamp = myQuestionsBean.timeStamp;
                                myQuestionsItems.addAll(myQuestionsBean.data.rows);
                                // Passes both the loaded count and the server's totalCount to the
                                // list view.
                                refreshLayout.setResultSize(myQuestionsItems.size(), myQuestionsBean.data.totalCount);
                                layout_empty.setVisibility(myQuestionsItems.size() > 0 ? View.GONE : View.VISIBLE);
                                String userType = SharedPreferencesUtil.getString(getActivity(), "STATUS");
                                btn_question.setVisibility(userType.equals("SALES") ||
                                        userType.equals("NORMAL_USER") ? View.GONE : View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(myQuestionsBean.msg);
                            }
                        } catch (Exception e) {
                            // A parse failure, or a missing data or rows field, keeps the existing
                            // items and only redraws the list and the empty view.
                            e.printStackTrace();
                            layout_empty.setVisibility(myQuestionsItems.size() > 0 ? View.GONE : View.VISIBLE);
                            adapter.notifyDataSetChanged();
                            ToastUtils.showShort("数据解析异常");
                        }
                    }
                }
            });
        } else {
            // Without a connection nothing is sent and page stays as it was; only the indicators
            // stop and a toast appears.
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
            if (refreshLayout.isLoading())
                refreshLayout.setLoading(false);
            ToastUtils.showShort("网络不给力，请检查网络");
        }
    }

    @Override
    public void onLoad() {
        sendHttp(MORE);
    }

    @Override
    public void onRefresh() {
        // page is reset before the request, while timeStamp keeps the value from the last
        // response.
        page = 1;
        sendHttp(REFRESH);
    }

    @OnClick(value = {R.id.btn_question})
    public void onclick(View view) {
        int id = view.getId();
        if (id == R.id.btn_question) {
            startActivity(new Intent(getActivity(), MyAddQuestionActivity.class));
        }
    }

    public void loadingDialog_show() {
        // Any dialog still showing is dismissed first, so overlapping requests leave only the
        // newest dialog on screen.
        loadingDialog_close();
        loadingDialog = new ProgressDialog().reateLoadingDialogs(getActivity(), "加载中…");
        loadingDialog.show();
    }

    public void loadingDialog_close() {
        // The reference is cleared only when the dialog was still showing.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("BroadcastReceiver....");
            // Runs the same path as pull-down, so the list restarts from page 1.
            onRefresh();
        }

    }

    /**
     * 注册广播接收器
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        // This action string is the only one the receiver matches.
        filter.addAction("com.brarinor.znzf.ask");
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

}
