/*
 * Shows a paged list of the user's questions, filtered by a reply state taken from the fragment
 * arguments, inside a pull-to-refresh layout. sendHttp issues a GET carrying the current page,
 * timeStamp and replyState. It parses the reply with Gson into the shared myQuestionsItems list,
 * which the adapter renders. Pull-to-refresh and the broadcast receiver reset page to 1 and
 * request with REFRESH; load-more requests the already advanced page with MORE. page, timeStamp
 * and TOTAL carry paging state from one response to the next request, and tapping a row opens a
 * web view whose URL depends on the stored STATUS value.
 */
package com.brarinor.znzf.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.MyAddQuestionActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.MyQuestionsBean;
import com.brarinor.znzf.mvvm.view.widget.refresh.MySmartRefreshLayout;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAskQuestionsFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * REFRESH clears the list before new rows are added and MORE appends; sendHttp only ever
     * compares its argument against REFRESH.
     */
    private final static int REFRESH = 1;
    private final static int MORE = 2;
    /**
     * 加载更多刷新条目数
     */
    private final static int PAGE_SIZE = 10;
    @ViewInject(R.id.layout_empty)
    private LinearLayout layout_empty;
    @ViewInject(R.id.btn_question)
    private TextView btn_question;      // 我要提问按钮
    @ViewInject(R.id.refreshLayout)
    private MySmartRefreshLayout refreshLayout;      // 刷新控件
    @ViewInject(R.id.rv_question)
    private ListView rv_question;
    private CommonAdapter<MyQuestionsBean.Ask.Item> adapter;
    /**
     * Sent as a query parameter; when it is empty the adapter puts a red label in front of
     * unreplied questions.
     */
    private String replyState = "";     // 回复状态
    private Gson gson;
    private InternetUtils internetUtils;
    private MyQuestionsBean myQuestionsBean;
    private HttpUtils httpUtils;
    private List<MyQuestionsBean.Ask.Item> myQuestionsItems;
    /**
     * Starts empty, is replaced by the server's timeStamp after each successful response, and is
     * sent with the next request.
     */
    private String timeStamp = "";    // 时间戳
    /**
     * Next page to request: reset to 1 by refresh and by the broadcast, and incremented only when
     * a response returns rows.
     */
    private int page = 1;
    private View mContentView;
    private int requestCode = 3;
    private Dialog loadingDialog;
    /**
     * totalCount from the latest parsable response, or 0 when the field is absent; it decides when
     * load-more is switched off.
     */
    private int TOTAL = 0;
    /**
     * Set by whichever of setUserVisibleHint or onActivityCreated performs the first load, so the
     * other one skips it.
     */
    private boolean mHasLoadedOnce = false;                                     // 防止页面重复加载的标志
    private MessageReceiver mMessageReceiver;        // 广播接收器

    /**
     * Packs position and replyState into the arguments; only replyState is read back in this
     * class.
     */
    public static MyAskQuestionsFragment instantiation(int position, String replyState) {
        MyAskQuestionsFragment fragment = new MyAskQuestionsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("replyState", replyState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so broadcasts reload the list for the
        // whole fragment lifetime.
        registerMessageReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached: injection, argument reading and adapter setup run once, and
        // a later call only detaches the cached view from its old parent so it can be returned
        // again. initBundle must run before initList because it creates the list the adapter is
        // built over.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_my_questions, null);
            ViewUtils.inject(this, mContentView);
            initBundle();
            initList();
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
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
        adapter = new CommonAdapter<MyQuestionsBean.Ask.Item>(getActivity(), myQuestionsItems, R.layout.item_myaskquestion) {
            @Override
            public void convert(ViewHolder helper, MyQuestionsBean.Ask.Item item, int position) {
                helper.setText(R.id.textView_add_time, item.ADD_TIME);
                helper.setText(R.id.textView_belongstotype, item.BELONGSTOTYPE);
                helper.setText(R.id.textView_module_name, item.MODULE_NAME);
                // The label is added only on the unfiltered tab (empty replyState) and only for
                // items whose trimmed state equals one of the two unreplied strings.
                if (replyState.isEmpty()) {
                    if (item.REPLYSTATE.trim().equals("未回复") || item.REPLYSTATE.trim().equals("未复")) {
                        // Example: a three-character state gives s1 of 2+3+2 = 7 characters, so
                        // imgLength is 7. The 13sp span covers indices 2 to 5 (the label text),
                        // white-on-red covers 0 to 7 including the padding, and the 16sp span runs
                        // from 7 to the end, covering the two separator spaces and the question.
                        String s1 = "  " + item.REPLYSTATE + "  ";

                        int imgLength = s1.length();
                        String s2 = s1 + "  " + item.QUESTION;
                        SpannableString spannableString = new SpannableString(s2);
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13, true);
                        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(16, true);
                        spannableString.setSpan(sizeSpan, 2, imgLength - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(textSizeSpan, imgLength, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, imgLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new BackgroundColorSpan(Color.RED), 0, imgLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setSpanText(R.id.textView_question, spannableString);
                    } else {
                        helper.setText(R.id.textView_question, item.QUESTION);
                    }
                } else {
                    helper.setText(R.id.textView_question, item.QUESTION);
                }
            }
        };
        rv_question.setAdapter(adapter);
        setListener();
    }

    /**
     * 列表添加监听事件
     */
    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        rv_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("type", "");
                intent.putExtra("title", "");
                // STATUS chooses the detail endpoint: SALES and NORMAL_USER get the reply detail
                // with a userType parameter, and any other value gets the user question detail
                // with an empty from parameter.
                String STATUS = SharedPreferencesUtil.getString(getActivity(), "STATUS");
                String url = "";
                if (STATUS.equals("SALES") || STATUS.equals("NORMAL_USER")) {
                    url = IP.getBheReplyDetail + MD5Utils.md5("YOUR_APP_KEY") + "&questionId=" + myQuestionsItems.get(position).ID + "&usersId=" +
                            SharedPreferencesUtil.getString(getActivity(), "USERID") + "&userType=" + STATUS;
                } else {
                    url = IP.getBheUserQuestionDetail + MD5Utils.md5("YOUR_APP_KEY") + "&questionId=" + myQuestionsItems.get(position).ID + "&from=&usersId=" +
                            SharedPreferencesUtil.getString(getActivity(), "USERID");
                }
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取参数
     */
    private void initBundle() {
        replyState = getArguments().getString("replyState");
        internetUtils = new InternetUtils(getActivity());
        gson = new Gson();
        httpUtils = new HttpUtils();
        // HTTPS requests made by this HttpUtils use the socket factory from SSLFactory.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(getContext()));
        myQuestionsItems = new ArrayList<>();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads once when a pager marks this fragment visible after its view is shown; if the hint
        // arrives before that, onActivityCreated performs the first load instead.
        if (isVisible() && isVisibleToUser && !mHasLoadedOnce) {
            mHasLoadedOnce = true;
            sendHttp(REFRESH);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && !mHasLoadedOnce) {
            mHasLoadedOnce = true;
            sendHttp(REFRESH);
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Hides the root view whenever the menu is hidden, so only the page whose menu is visible
        // shows its content.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void sendHttp(final int what) {
        // When offline no request is sent; both refresh indicators are stopped and a toast is
        // shown.
        if (internetUtils.getNetConnect()) {
            // page, timeStamp and replyState are used as they currently stand, so callers must set
            // page before calling.
            String url = IP.getAsk + MD5Utils.md5("YOUR_APP_KEY") + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID") + "&replyState=" + replyState +
                    "&timeStamp=" + timeStamp + "&page=" + page + "&pageSize=" + PAGE_SIZE;
            LogUtils.d(url);
            // A new dialog is created for each request; loadingDialog_close dismisses only the
            // most recent one.
            loadingDialog_show();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String msg) {
                    LogUtils.d(msg);
                    loadingDialog_close();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort(msg);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        // TOTAL is read from the raw text before the empty-value rewrites; if data
                        // is not an object this throws and TOTAL keeps its previous value.
                        JSONObject jb = new JSONObject(result);
                        JSONObject data = jb.getJSONObject("data");
                        TOTAL = data.optInt("totalCount", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The server may send an empty string for data or rows; these are rewritten to
                    // {} and [] so Gson can map them onto the bean's object and list fields.
                    if (result.indexOf("\"data\":\"\"") > 0) {
                        result = result.replace("\"data\":\"\"", "\"data\":" + "{}");
                    }
                    if (result.indexOf("\"rows\":\"\"") > 0) {
                        result = result.replace("\"rows\":\"\"", "\"rows\":" + "[]");
                    }
                    LogUtils.d(result);
                    loadingDialog_close();
                    // Both indicators are finished whichever action started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // A response without "result" in its text only closes the dialog and
                    // indicators; the list is left unchanged.
                    if (result.indexOf("result") > 0) {
                        try {
                            myQuestionsBean = gson.fromJson(result, MyQuestionsBean.class);
                            // Only result 10000 updates the list; any other code shows the
                            // server's msg.
                            if (myQuestionsBean.result == 10000) {
                                if (REFRESH == what) {
                                    myQuestionsItems.clear();
                                }
                                // 已到最后一页时关闭加载更多
                                if (page >= (TOTAL + PAGE_SIZE - 1) / PAGE_SIZE) {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                                // page advances only when rows came back, so an empty page is
                                // requested again on the next load-more.
                                if (myQuestionsBean.data.rows.size() > 0) {
                                    page++;
                                }
                                timeStamp = myQuestionsBean.timeStamp;
                                myQuestionsItems.addAll(myQuestionsBean.data.rows);
                                // The empty view shows only when the accumulated list is still
                                // empty after this response.
                                layout_empty.setVisibility(myQuestionsItems.size() > 0 ? View.GONE : View.VISIBLE);
                                String status = SharedPreferencesUtil.getString(getActivity(), "STATUS");
                                // The ask button is hidden for the same two statuses that get the
                                // reply-detail URL on item click.
                                btn_question.setVisibility(status.equals("SALES") || status.equals("NORMAL_USER") ? View.GONE : View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(myQuestionsBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtils.showShort("网络不给力，请检查网络");
        }
    }

    @OnClick({R.id.btn_question})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_question:
                startActivity(new Intent(getActivity(), MyAddQuestionActivity.class));
                break;
        }
    }

    public void loadingDialog_show() {
        loadingDialog = new ProgressDialog().reateLoadingDialogs(getActivity(), "加载中…");
        loadingDialog.show();
    }

    public void loadingDialog_close() {
        // Cleared after dismissing, so a second close call does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The priority only affects ordered broadcasts; this receiver listens only for the ask
        // action.
        filter.setPriority(1000);
        filter.addAction("com.brarinor.znzf.ask");
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshlayout) {
        // Requests the current page without resetting it, so the results are appended after the
        // rows already shown.
        sendHttp(MORE);
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // page must be reset before sendHttp because the URL is built at once; load-more is
        // re-enabled because an earlier last-page response may have turned it off.
        page = 1;
        sendHttp(REFRESH);
        refreshlayout.setEnableLoadMore(true);
    }

    /**
     * 自定义接收器，收到广播后刷新列表
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("BroadcastReceiver....");
            // Same reset as onRefresh, so any broadcast of the ask action reloads the list from
            // page 1.
            page = 1;
            sendHttp(REFRESH);
            refreshLayout.setEnableLoadMore(true);
        }
    }
}
