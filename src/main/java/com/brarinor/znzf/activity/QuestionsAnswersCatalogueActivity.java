/*
 * Shows a paged list of items for one channel, named by a map in the launching intent, with
 * pull-to-refresh and load-more gestures. Channel fields are read from the intent before the base
 * class is created. When the list view is built, initList sets up the HTTP client and adapter and
 * sendHttp fetches the first page. Every response lands in channelItems, the list the adapter
 * shares, while page tracks which page to ask for next. Tapping a row opens its detail page in
 * WebViewActivity, and the question button opens either the ask form or the login screen.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.base.BaseActivity2;
import com.brarinor.znzf.bean.ChannelListBean;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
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

public class QuestionsAnswersCatalogueActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @ViewInject(R.id.title_bar_leftback)
     TextView back;
    @ViewInject(R.id.title_bar_centre)
     TextView title_bar_centre;
    /**
     * Sent as the timeStamp query parameter; nothing in this class changes it, so it is sent
     * empty.
     */
    private String timeStamp = "";
    private String typeName = "";
    private String moduleName = "";

    @ViewInject(R.id.btn_question)
    private Button btn_question;

    /**
     * Holds channelName, channelId, typeName and moduleName from the "channel" extra; a missing
     * key yields null for that field.
     */
    private Map<String, String> channelMap;
    private ChannelListBean channelListBean;
    private List<ChannelListBean.Channel.Item> channelItems;
    /**
     * Wraps channelItems itself, so changes to that list show up after notifyDataSetChanged.
     */
    private CommonAdapter<ChannelListBean.Channel.Item> adapter;
    private InternetUtils internetUtils;
    private HttpUtils httpUtils;
    private Gson gson;
    private Dialog loadingDialog;

    private String channelName = "";
    private String channelId;
    /**
     * State codes for sendHttp: only REFRESH (1) clears the list before adding, and MORE appends;
     * onCreateSuccessed passes a literal 1.
     */
    private static final int REFRESH = 1;//1刷新
    private static final int MORE = 2;//2加载更多
    /**
     * One-based number of the next page to request; it grows after each non-empty page and is
     * reset to 1 by onRefresh.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * 上拉加载、下拉刷新
     */
    @ViewInject(R.id.refreshLayout_all)
    private RefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Channel fields are filled before super.onCreate runs, because initTitleBar and sendHttp
        // read channelName and channelId.
        initIntent();
        super.onCreate(savedInstanceState);//创建后先初始化状态界面
        // Message 0 puts the screen into the "sucess" state through the handler below.
        handler.sendEmptyMessage(0);
    }

    /**
     * Maps message codes 0 to 4 to the state names passed to show; any other code is ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    show("sucess");
                    break;
                case 1:
                    show("empty");
                    break;
                case 2:
                    show("error");
                    break;
                case 3:
                    show("loading");
                    break;
                case 4:
                    show("null");
                    break;
            }
        }


    };

    @Override
    public View SetTitleBar() {
        //title_bar.xml
        View view = View.inflate(QuestionsAnswersCatalogueActivity.this, R.layout.title_bar, null);
        // Binds back and title_bar_centre from this view; initTitleBar dereferences both, so
        // injection has to come first.
        ViewUtils.inject(this, view);
        initTitleBar();
        return view;
    }

    @Override
    public View onCreateSuccessed() {
        View view = View.inflate(this, R.layout.fragment_questions_answers_list, null);
        // Binds refreshLayout and btn_question, which initList uses straight away.
        ViewUtils.inject(this, view);
        initList();
        sendHttp(1);
        return view;
    }

    private void initTitleBar() {
        back.setVisibility(View.VISIBLE);
        title_bar_centre.setText(channelName);
    }

    private void initIntent() {
        // With no extras, every channel field keeps its default and channelId stays null.
        if (getIntent().getExtras() != null) {
            // Unchecked cast: the extra is expected to be a Map with String values.
            channelMap = (Map<String, String>) getIntent().getExtras().get("channel");
            channelName = channelMap.get("channelName");
            channelId = channelMap.get("channelId");
            typeName = channelMap.get("typeName");
            moduleName = channelMap.get("moduleName");
            LogUtils.d(channelName + ";" + channelId + ";" + typeName + ";"+moduleName);
        }
    }

    private List<Fragment> fragments = new ArrayList<>();

    private void initList() {
        String status = SharedPreferencesUtil.getString(QuestionsAnswersCatalogueActivity.this,"STATUS");
        // Sales and normal users get no ask button; any other stored status shows it.
        if (status.equals("SALES")||status.equals("NORMAL_USER")){
            btn_question.setVisibility(View.GONE);
        }else {
            btn_question.setVisibility(View.VISIBLE);
        }
        internetUtils = new InternetUtils(this);
        gson = new Gson();
        httpUtils = new HttpUtils();
        // HTTPS requests through this client use the socket factory built by SSLFactory.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(QuestionsAnswersCatalogueActivity.this));
        channelItems = new ArrayList<>();
        refreshLayout.setColorScheme(R.color.red_main, R.color.red, R.color.yellow, R.color.black);
        adapter = new CommonAdapter<ChannelListBean.Channel.Item>(this, channelItems, R.layout.item_list_right) {
            @Override
            public void convert(ViewHolder helper, ChannelListBean.Channel.Item item, int position) {
                // Each row shows only the item's LONGTITLE text.
                helper.setText(R.id.textView_content, item.LONGTITLE);
            }

        };
        refreshLayout.setAdapter(adapter);
        setListener();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // The clicked position indexes channelItems directly, matching the adapter's order.
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(QuestionsAnswersCatalogueActivity.this, WebViewActivity.class);
                intent.putExtra("type", "");
                intent.putExtra("title", "");
                // Detail URL is the base address, an MD5 digest, then baikeId set to the item's ID
                // and usersId set to the stored USERID.
                intent.putExtra("url", IP.getBheBaiKeDetail + MD5Utils.md5("APP_SECRET_PLACEHOLDER")+"&baikeId=" + channelItems.get(position).ID+"&usersId="+SharedPreferencesUtil.getString(QuestionsAnswersCatalogueActivity.this,"USERID"));
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the current page, stops any refresh or load indicator when the request ends, and on
     * success merges the rows into channelItems.
     */
    public void sendHttp(final int state) {
        if (internetUtils.getNetConnect()) {
            // With page 1 and pageSize 10 the query ends
            // "&pageSize=10&page=1&timeStamp=&channelId=" followed by the channel id.
            String url = IP.getBheChannelList + MD5Utils.md5("APP_SECRET_PLACEHOLDER") + "&pageSize=" + pageSize + "&page=" + page + "&timeStamp=" + timeStamp + "&channelId=" + channelId;
            LogUtils.d(url);
            loadingDialog_show("加载中…");
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtils.d(s);
                    loadingDialog_close();
                    // Both indicators are cleared, whichever gesture started the request, so
                    // neither keeps spinning after a failure.
                    if (refreshLayout.isRefreshing())
                        refreshLayout.setRefreshing(false);
                    if (refreshLayout.isLoading())
                        refreshLayout.setLoading(false);
                    // The failure text from the HTTP library is shown to the user as is.
                    ToastUtils.showShort(s);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String result = responseInfo.result;
                    LogUtils.d(result);
                    loadingDialog_close();
                    if (refreshLayout.isRefreshing())
                        refreshLayout.setRefreshing(false);
                    if (refreshLayout.isLoading())
                        refreshLayout.setLoading(false);
                    // Parsing is attempted only if "result" appears after the first character; for
                    // a body starting {"result": it is found at index 2.
                    if (result.indexOf("result") > 0) {
                        try {
                            channelListBean = gson.fromJson(result, ChannelListBean.class);
                            // 10000 is the success code here; any other value shows the server's
                            // msg.
                            if (channelListBean.result == 10000) {
                                if (state == 1) {//刷新功能
                                    // Clearing only once a response arrives means a failed refresh
                                    // leaves the old rows on screen.
                                    channelItems.clear();
                                }
                                // Page advances only when rows came back, so after an empty page
                                // the next load asks for the same page again.
                                if (channelListBean.data.rows.size() > 0) {
                                    page++;
                                }
                                channelItems.addAll(channelListBean.data.rows);
                                // Gives the layout the number of items loaded so far and the
                                // server's total count.
                                refreshLayout.setResultSize(channelItems.size(), channelListBean.data.totalCount);
                                adapter.notifyDataSetChanged();

                            } else {
                                ToastUtils.showShort(channelListBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // Offline, no request is sent; the indicators are stopped and a network warning is
            // shown instead.
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
            if (refreshLayout.isLoading())
                refreshLayout.setLoading(false);
            ToastUtils.showShort("网络不给力，请检查网络");
        }

    }

    private void initPage() {
    }

    @Override
    public void onLoad() {
        // Requests whatever page the counter holds now, appending to the current rows.
        sendHttp(MORE);
    }

    @Override
    public void onRefresh() {
        // Resetting before the request makes the refresh fetch the first page.
        page = 1;
        sendHttp(REFRESH);
    }

    @OnClick({R.id.btn_question,R.id.title_bar_leftback})
    public void onclick(View v){
        switch (v.getId()){
            case R.id.title_bar_leftback:
                finish();
                break;

            case R.id.btn_question:
                // A non-empty stored USERID is taken as logged in; otherwise the login screen
                // opens instead of the ask form.
                if (!SharedPreferencesUtil.getString(QuestionsAnswersCatalogueActivity.this,"USERID").isEmpty()) {
                    Intent intent = new Intent(QuestionsAnswersCatalogueActivity.this, MyAddQuestionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("moduleName", moduleName);
                    // The ask form receives this channel's typeName under the key belongName.
                    bundle.putString("belongName", typeName);
                    bundle.putString("moduleId", "");
                    bundle.putString("type", "goAsk");
                    bundle.putString("title", "提问");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(QuestionsAnswersCatalogueActivity.this, LoginActivity_third.class);
                    // The login screen gets MyApplication.no_refresh and MainActivity as its
                    // "from" and "class" extras.
                    intent.putExtra("from", MyApplication.no_refresh);
                    intent.putExtra("class", MainActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Pages come from the outer fragments list by index, while titles and count come from CHANNEL,
     * so both lists must line up one to one.
     */
    public class PageIndicatorAdapter extends FragmentPagerAdapter {

        private  List<Map<String, String>> CHANNEL;

        public PageIndicatorAdapter(FragmentManager fm, List<Map<String, String>> list) {
            super(fm);
            this.CHANNEL = list;
        }

        public PageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CHANNEL.get(position).get("channelName");
        }

        @Override
        public int getCount() {
            return CHANNEL.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page whenever the adapter is
            // notified of a change.
            return POSITION_NONE;
        }
    }
}
