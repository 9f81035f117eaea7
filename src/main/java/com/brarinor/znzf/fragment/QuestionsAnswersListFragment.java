/*
 * Shows one channel's paged list of articles, fetched as JSON from the server and bound to a
 * RefreshLayout through a CommonAdapter. The instantiation factory stores the channel's fields in
 * the arguments. The first onCreateView reads them in initBundle and wires the adapter and
 * listeners in initList, and later calls reuse the cached view. Data loads once, lazily, the first
 * time the fragment is visible, from setUserVisibleHint or onActivityCreated. After that,
 * pull-to-refresh resets page to 1 and replaces channelItems, while load-more appends the next
 * page. Item clicks open a detail page in WebViewActivity, and the ask button opens
 * MyAddQuestionActivity.
 */
package com.brarinor.znzf.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.MyAddQuestionActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.ChannelListBean;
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
import java.util.Map;

/**
 * 功能: 知识百科
 */
public class QuestionsAnswersListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /**
     * Sent as the timeStamp query parameter on every list request.
     */
    private String timeStamp = "";
    /**
     * typeName and moduleName come from the arguments and are forwarded to the ask-question screen
     * as belongName and moduleName.
     */
    private String typeName = "";
    private String moduleName = "";

    @ViewInject(R.id.refreshLayout_all)
    private RefreshLayout refreshLayout;
    @ViewInject(R.id.btn_question)
    private Button btn_question;
    /**
     * The adapter wraps channelItems itself, so changing that list and then calling
     * notifyDataSetChanged is enough to update the rows.
     */
    private CommonAdapter<ChannelListBean.Channel.Item> adapter; //列表适配器

    private HttpUtils httpUtils;
    private InternetUtils internetUtils;
    private Dialog loadingDialog;
    private Gson gson;

    /**
     * Shared by the adapter, sendHttp (which clears and appends) and the item click (which looks
     * up by position), so its order must match the rows shown.
     */
    private List<ChannelListBean.Channel.Item> channelItems;//列表数据源

    /**
     * Next page to request. onRefresh resets it to 1 and it grows only after a non-empty page: a
     * refresh that returns 10 rows sets it to 2, so the next onLoad asks for page=2.
     */
    private int page = 1;
    private int pageSize = 10;

    private String channelId;
    private ChannelListBean channelListBean;

    /**
     * Values of sendHttp's what: REFRESH clears the list before appending the response, and MORE
     * only appends.
     */
    private static final int REFRESH = 1;
    private static final int MORE = 2;

    /**
     * Cached root view kept across view recreation so the list and its data survive being
     * re-attached.
     */
    private View mContentView;
    /**
     * Ensures the automatic first load runs at most once, whichever of setUserVisibleHint or
     * onActivityCreated reaches it first.
     */
    private boolean mHasLoadedOnce = false;//Fragment懒加载

    /**
     * Copies channelName, channelId, typeName and moduleName of channels.get(position) into the
     * arguments; a position outside the list makes List.get throw.
     */
    public static QuestionsAnswersListFragment instantiation(int position, List<Map<String, String>> channels) {
        QuestionsAnswersListFragment fragment = new QuestionsAnswersListFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("name", channels.get(position).get("channelName"));
        args.putString("id", channels.get(position).get("channelId"));
        args.putString("typeName", channels.get(position).get("typeName"));
        args.putString("moduleName", channels.get(position).get("moduleName"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and view injection happen only on the first call.
        if (null == mContentView) {
            mContentView = inflater.inflate(R.layout.fragment_questions_answers_list, null);
            ViewUtils.inject(this, mContentView);
            // initBundle must run before initList because the adapter is built over the
            // channelItems list created there.
            initBundle();
            initList();
        } else {
            // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            // A view can have only one parent, so the cached view is detached from its old
            // container before being returned again.
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    private void initBundle() {
        internetUtils = new InternetUtils(getActivity());
        gson = new Gson();
        httpUtils = new HttpUtils();
        // HTTPS requests use the socket factory supplied by SSLFactory.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(getContext()));
        channelItems = new ArrayList<>();
        Bundle bundle = getArguments();
        channelId = bundle.getString("id");
        typeName = bundle.getString("typeName");
        moduleName = bundle.getString("moduleName");
    }

    /**
     * 初始化列表信息
     */
    private void initList() {
        refreshLayout.setColorScheme(R.color.red_main, R.color.red_main, R.color.yellow, R.color.black);
        // Each row shows only the item's LONGTITLE in textView_content of item_list_right.
        adapter = new CommonAdapter<ChannelListBean.Channel.Item>(getActivity(), channelItems, R.layout.item_list_right) {
            @Override
            public void convert(ViewHolder helper, ChannelListBean.Channel.Item item, int position) {
                helper.setText(R.id.textView_content, item.LONGTITLE);
            }
        };
        refreshLayout.setAdapter(adapter);
        setListener();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        // Builds the detail URL from the clicked item's ID and the stored USERID, using position
        // directly as an index into channelItems.
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("type", "");
                intent.putExtra("title", "");
                intent.putExtra("url", IP.getBheBaiKeDetail + MD5Utils.md5("YOUR_APP_KEY") + "&baikeId=" + channelItems.get(position).ID + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID"));
                startActivity(intent);
            }
        });
    }

    /**
     * Only when connected: builds a GET URL from pageSize, page, timeStamp and channelId, shows
     * the loading dialog and parses the reply into ChannelListBean.
     */
    public void sendHttp(final int what) {
        if (internetUtils.getNetConnect()) {
            String params = IP.getBheChannelList + MD5Utils.md5("YOUR_APP_KEY") + "&pageSize=" + pageSize + "&page=" + page + "&timeStamp=" + timeStamp + "&channelId=" + channelId;
            LogUtils.d(params);
            loadingDialog_show();
            httpUtils.send(HttpRequest.HttpMethod.GET, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String strResult = responseInfo.result;
                    LogUtils.d(strResult);
                    loadingDialog_close();
                    // Every exit path stops both the refresh and load-more indicators, so the
                    // layout can trigger them again.
                    if (refreshLayout.isRefreshing())
                        refreshLayout.setRefreshing(false);
                    if (refreshLayout.isLoading())
                        refreshLayout.setLoading(false);
                    // Parsing happens only when "result" appears past index 0; otherwise the reply
                    // is dropped with the indicators already cleared.
                    if (strResult.indexOf("result") > 0)
                        try {
                            channelListBean = gson.fromJson(strResult, ChannelListBean.class);
                            // Only result == 10000 is handled as a page of rows; any other code
                            // shows the server's msg as a toast.
                            if (channelListBean.result == 10000) {
                                if (what == REFRESH) {
                                    channelItems.clear();
                                }
                                // page advances only on a non-empty page, so an empty reply makes
                                // the next load ask for the same page again.
                                if (channelListBean.data.rows.size() > 0)
                                    page++;
                                channelItems.addAll(channelListBean.data.rows);
                                // Reports loaded versus total to the layout; for example, two
                                // pages of 10 with totalCount 35 passes 20 and 35.
                                refreshLayout.setResultSize(channelItems.size(), channelListBean.data.totalCount);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(channelListBean.msg);
                            }
                        } catch (Exception e) {
                            // Parse failures are only printed, and the list keeps its previous
                            // contents.
                            e.printStackTrace();
                        }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtils.d(s);
                    loadingDialog_close();
                    if (refreshLayout.isRefreshing())
                        refreshLayout.setRefreshing(false);
                    if (refreshLayout.isLoading())
                        refreshLayout.setLoading(false);
                    ToastUtils.showShort(s);
                }
            });
        } else {
            // Offline: no request is sent, the indicators are stopped and a toast tells the user
            // to check the network.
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
        // Resetting page first makes the refresh fetch page 1; the old rows are cleared only if
        // that request succeeds.
        page = 1;
        sendHttp(REFRESH);
    }

    @OnClick(
            {R.id.btn_question})
    public void onclick(View v) {
        // Only btn_question is handled: it opens MyAddQuestionActivity in goAsk mode with this
        // channel's names and an empty moduleId.
        switch (v.getId()) {
            case R.id.btn_question:
                Intent intent0 = new Intent(getActivity(), MyAddQuestionActivity.class);
                intent0.putExtra("moduleName", moduleName);
                intent0.putExtra("belongName", typeName);
                intent0.putExtra("moduleId", "");
                intent0.putExtra("type", "goAsk");
                intent0.putExtra("title", "提问");
                startActivity(intent0);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Handles a page becoming visible after creation. isVisible() is false before the view is
        // attached, and onActivityCreated covers that case. An empty channelId still marks the
        // load as done.
        if (isVisible() && isVisibleToUser) {//相当于Fragment的onResume
            if (!mHasLoadedOnce) {
                mHasLoadedOnce = true;
                if (!channelId.isEmpty())
                    sendHttp(REFRESH);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is visible from the start, where setUserVisibleHint ran before
        // the view existed.
        if (getUserVisibleHint() && !mHasLoadedOnce) {
            mHasLoadedOnce = true;
            if (!channelId.isEmpty())
                sendHttp(REFRESH);
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // Ties the root view to menu visibility: false makes it GONE and true makes it VISIBLE.
        super.setMenuVisibility(visible);
        if (getView() != null)
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates a new dialog on each call and keeps it so loadingDialog_close can dismiss it.
     */
    public void loadingDialog_show() {
        loadingDialog = new ProgressDialog().reateLoadingDialogs(getActivity(), "加载中…");
        loadingDialog.show();
    }

    public void loadingDialog_close() {
        // The null and showing checks make closing harmless when no dialog is up; the field is
        // cleared after dismissing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
