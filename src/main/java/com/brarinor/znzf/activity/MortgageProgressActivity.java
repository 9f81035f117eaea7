/*
 * Shows a user's transaction progress as two paged lists, one for mortgage records and one for
 * one-time (disposable) records, each inside its own pull-to-refresh and load-more layout.
 * updateMortgageInfo and updateDisposableInfo build a GET URL for the next page and hand it to
 * RequestNetwork. RequestNetwork checks connectivity, shows a shared loading dialog, parses the
 * JSON reply with Gson and either replaces or extends the accumulated rows. Those rows are the
 * same list objects the adapters hold, so clearing or adding to them changes what the lists show.
 * Page counters move forward as soon as a request is sent and move back when a load-more fails.
 * The user status from preferences and the toSearch extra decide whether the tabs, the search icon
 * and the result counts appear.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.DisposableAdapter;
import com.brarinor.znzf.adapter.MortgageProgressAdapter;
import com.brarinor.znzf.bean.DisposableInfo;
import com.brarinor.znzf.bean.MortgageInfo;
import com.brarinor.znzf.bean.MortgageRow;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.MyListView;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.RefreshLayout_MyListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易进度activity
 * 页面结构，本类继承StatusBarActivity，实现android.view.View.OnClickListener,其中包含：
 * 1、标题栏：左（返回键）、中（标题）、右（搜索按钮）
 * 2、中间包括按揭信息、一次性信息两个列表
 */
public class MortgageProgressActivity extends StatusBarActivity implements View.OnClickListener {
    private Context context;
    //标题栏，包含左（返回键）中（标题）和右（搜索按钮）
    private View                               titlebar;
    private TextView                           title;
    private TextView                           tv_back;
    private ImageView                          iv_search;
    //记录用户身份状态的字符串,如NORMAL_USER，SALES
    private String                             status        = "";
    private TextView                           tv_mortgage, tv_disposable;
    private View                               line_mortgage, line_disposable;
    /**
     * onActivityResult treats this request code as a no-op.
     */
    public final static int                    REQUEST_SEARCH_CODE     =
            0;
    public final static int                    REQUEST_IDAUTHENTICATION_CODE =
            1;     //身份认证页面的请求码
    /**
     * Only onCreate writes this flag. Tab selection, the search-mode load and updateSearchCount
     * read isMorgage instead.
     */
    private boolean isMortgage;
    /**
     * Comes from the "toSearch" extra and defaults to false. When true, sales and normal users see
     * the search term as the title, the tab bar and search icon are hidden, and the result counts
     * are shown.
     */
    private boolean                            toSearch;
    private TextView                           tv_mortgage_search_count;
    private TextView                           tv_disposable_search_count;
    private String                             userIdNumber  =
            "";//要搜索的身份证号
    private String                             searchName    = "";//要搜索的人姓名
    /**
     * Optional MortgageInfo passed in the launch intent. When present, its first page is shown
     * without sending a request.
     */
    Serializable                               info;
    private InternetUtils internetUtils;
    private MyListView                         mortgageListView;
    private MyListView                         disposableListView;
    private MortgageProgressAdapter            mortgageAdapter;
    private DisposableAdapter                  disposableAdapter;
    private RefreshLayout_MyListView mortgageRefreshLayout;
    private RefreshLayout_MyListView disposableRefreshLayout;
    /**
     * Number of the next mortgage page to request, starting at 1. It is advanced right after each
     * request is sent and moved back when a load-more fails or the device is offline.
     */
    private int                      mortgagePage  = 1;
    //默认一次加载10条数据
    private int                      pageSize      = 10;
    private int                      disposablePage = 1;
    /**
     * Mortgage rows collected across all pages, plus the timeStamp and totalCount from the latest
     * response. Its rows list is the object passed to mortgageAdapter.
     */
    private MortgageInfo.Data        mortgageData;
    /**
     * Disposable rows collected across all pages. This is the same list instance given to
     * disposableAdapter, and each refresh clears it rather than replacing it.
     */
    private List<MortgageRow>                  disposableData;
    private MortgageInfo                       mortgageInfo;
    /**
     * Last parsed disposable response, replaced on each success. Its timeStamp is appended to
     * every request for page 2 or later.
     */
    private DisposableInfo                     disposableInfo;
    /**
     * Selected tab, true for mortgage. It starts true, and any non-null "type" extra other than
     * "mortgage" clears it.
     */
    private boolean                            isMorgage     = true;
    private boolean                            toInitDisposeable = true; //记录是否第一次进入一次性还款，是就自动刷新
    /**
     * Created on the first request made while online, then reused by every later request from
     * either list.
     */
    private Dialog loadingDialog;
    private RelativeLayout rel_empty_mortgage;
    private RelativeLayout rel_empty_disposable;
    /**
     * These error views are shown only by the offline branch of RequestNetwork and hidden again by
     * the next successful response.
     */
    private View           error_mortgage, error_disposable;
    /**
     * Containers for the two lists. The tab clicks and search-mode responses swap which one is
     * visible.
     */
    private RelativeLayout relativelayout_Mylist_info_mortgage;
    private RelativeLayout relativelayout_Mylist_info_disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mortgageprogress);
        context = this;
        Intent intent = getIntent();
        toSearch = intent.getBooleanExtra("toSearch",false);
        // A null type leaves both flags at their defaults. A type of "mortgage" sets isMortgage;
        // any other value clears isMorgage, so the search-mode load targets the disposable list.
        String type = intent.getStringExtra("type");
        if(type!=null){
            if (type.equals("mortgage")) {
                isMortgage = true;
            }else {
                isMorgage = false;
            }
        }
        userIdNumber = intent.getStringExtra("userIdNumber");
        searchName = intent.getStringExtra("searchName");
        // Missing extras become empty strings. Otherwise string concatenation would put the text
        // "null" into the userName and userIdNumber query parameters.
        if(userIdNumber==null){userIdNumber="";}
        if(searchName==null){searchName="";}

        internetUtils = new InternetUtils(MortgageProgressActivity.this);
        status = SharedPreferencesUtil.getString(getApplicationContext(), "STATUS");
        initView();
    }

    /**
     * Builds the title bar and both list sections, wires their click, refresh and load-more
     * listeners, and then chooses the first load. With no stored user id, both empty views are
     * shown. With intent data, that data is displayed. Otherwise page 1 of the mortgage list is
     * requested unless in search mode.
     */
    private void initView() {
        //初始化标题栏
        titlebar = findViewById(R.id.titlebar);
        titlebar.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title_bar_centerTitle);

        title.setText("交易进度");
        title.requestFocus();
        tv_back = (TextView) findViewById(R.id.textView_back);
        tv_back.setOnClickListener(this);
        iv_search = (ImageView) findViewById(R.id.imageView_search);
        iv_search.setOnClickListener(this);
        View ll_top_btn = findViewById(R.id.ll_top_btn);
        tv_mortgage = (TextView) findViewById(R.id.tv_mortgage);
        line_mortgage = findViewById(R.id.line_mortgage);
        tv_mortgage.setOnClickListener(this);
        tv_disposable = (TextView) findViewById(R.id.tv_disposable);
        line_disposable = findViewById(R.id.line_disposable);
        tv_disposable.setOnClickListener(this);

        tv_mortgage_search_count = (TextView) findViewById(R.id.tv_mortgage_search_count);
        tv_disposable_search_count = (TextView) findViewById(R.id.tv_disposable_search_count);

        //只有销售和普通用户显示按揭/一次性切换栏
        if (status.equals("SALES") || status.equals("NORMAL_USER")) {
            // For sales and normal users, the mortgage empty view's text is replaced with a
            // message about waiting for bank approval.
            TextView tv = (TextView) findViewById(R.id.tv_mortgage_empty);
            tv.setText("暂无数据，银行审批后可查询按揭进度，敬请留意！");
            // Search results page: the title shows the searched name, and the tabs and search icon
            // are hidden.
            if (toSearch) {
                iv_search.setVisibility(View.GONE);
                title.setText("与“" + searchName +"”相关的结果");
                title.setVisibility(View.VISIBLE);
                ll_top_btn.setVisibility(View.GONE);
            }else {
                title.setVisibility(View.GONE);
                ll_top_btn.setVisibility(View.VISIBLE);
                iv_search.setVisibility(View.VISIBLE);
            }
        }else{
            title.setVisibility(View.VISIBLE);
            ll_top_btn.setVisibility(View.GONE);
            iv_search.setVisibility(View.GONE);
        }

        //初始化按揭信息
        //如果Intent中带有按揭信息，直接使用
        info = getIntent().getSerializableExtra("mortgageInfo");
        if(info!=null){
            mortgageInfo = (MortgageInfo) info;
            mortgageData = mortgageInfo.data;
            // Page 1 came in with the intent, so the next load-more asks for page 2 and sends the
            // stored timeStamp.
            mortgagePage = 2;
        }
        // With no intent data, an empty MortgageInfo and an inner Data instance are created, so
        // mortgageData is never null for the adapter, the click handler and the dialog key check.
        if(mortgageInfo==null){
            mortgageInfo = new MortgageInfo();
            mortgageData = mortgageInfo.new Data();
        }

        relativelayout_Mylist_info_mortgage = (RelativeLayout) findViewById(R.id.relativelayout_Mylist_info_mortgage);
        error_mortgage = findViewById(R.id.error_mortgage);
        rel_empty_mortgage = (RelativeLayout) findViewById(R.id.rel_empty_mortgage);

        mortgageRefreshLayout = (RefreshLayout_MyListView) findViewById(R.id.refreshLayout_mortgage);
        mortgageListView = (MyListView) findViewById(R.id.mylistview_morgage);
        // The adapter receives mortgageData.rows itself. RequestNetwork later clears and refills
        // that same list before calling notifyDataSetChanged.
        mortgageAdapter = new MortgageProgressAdapter(mortgageData.rows,context,status);
        mortgageRefreshLayout.setAdapter(mortgageAdapter);
        // Opens the detail page for the tapped row. The contract, amount, address and bill extras
        // are added only when that row's isPay equals "YES".
        mortgageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context,MortgageDetailActivity.class);
                intent.putExtra("ID",mortgageData.rows.get(position).ID);
                intent.putExtra("type",mortgageData.rows.get(position).type);
                intent.putExtra("isPay",mortgageData.rows.get(position).isPay);
                if (mortgageData.rows.get(position).isPay.equals("YES")) {
                    intent.putExtra("contractId",mortgageData.rows.get(position).dealId);
                    intent.putExtra("amount",mortgageData.rows.get(position).amount);
                    intent.putExtra("address",mortgageData.rows.get(position).address);
                    intent.putExtra("clientType",mortgageData.rows.get(position).clientType);
                    intent.putExtra("billNo",mortgageData.rows.get(position).billNo);
                    intent.putExtra("billStatus",mortgageData.rows.get(position).billStatus);
                }
                startActivity(intent);
            }
        });

        //按揭刷新控件的响应函数
        mortgageRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateMortgageInfo("onRefresh");
            }
        });
        mortgageRefreshLayout.setOnLoadListener(new RefreshLayout_MyListView.OnLoadListener() {
            @Override
            public void onLoad() {
                updateMortgageInfo("onLoad");
            }
        });

        //初始化一次性信息
        relativelayout_Mylist_info_disposable = (RelativeLayout) findViewById(R.id.relativelayout_Mylist_info_disposable);
        error_disposable = findViewById(R.id.error_disposable);
        rel_empty_disposable = (RelativeLayout) findViewById(R.id.rel_empty_disposable);
        disposableRefreshLayout = (RefreshLayout_MyListView) findViewById(R.id.refreshLayout_disposable);
        disposableListView = (MyListView) findViewById(R.id.mylistview_disposable);
        // Starts empty. The first fetch happens on the first switch to the disposable tab, or at
        // once in search mode when isMorgage is false.
        disposableInfo = new DisposableInfo();
        disposableData = new ArrayList<>();
        disposableAdapter = new DisposableAdapter(disposableData,context,status);
        disposableRefreshLayout.setAdapter(disposableAdapter);
        disposableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context,MortgageDetailActivity.class);
                intent.putExtra("ID",disposableData.get(position).ID);
                intent.putExtra("type",disposableData.get(position).type);
                intent.putExtra("isPay",disposableData.get(position).isPay);
                if (disposableData.get(position).isPay.equals("YES")) {
                    intent.putExtra("contractId",disposableData.get(position).dealId);
                    intent.putExtra("amount",disposableData.get(position).amount);
                    intent.putExtra("address",disposableData.get(position).address);
                    intent.putExtra("clientType",disposableData.get(position).clientType);
                    intent.putExtra("billNo",disposableData.get(position).billNo);
                    intent.putExtra("billStatus",disposableData.get(position).billStatus);
                }
                startActivity(intent);
            }
        });
        //一次性付款刷新控件的响应函数
        disposableRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateDisposableInfo("onRefresh");
            }
        });
        disposableRefreshLayout.setOnLoadListener(new RefreshLayout_MyListView.OnLoadListener() {
            @Override
            public void onLoad() {
                updateDisposableInfo("onLoad");
            }
        });

        String customerId = SharedPreferencesUtil.getString(getApplicationContext(), "USERID");
        relativelayout_Mylist_info_mortgage.setVisibility(View.VISIBLE);
        // An empty or missing user id shows the empty views of both lists, and this branch sends
        // no request.
        if(customerId==null||customerId.equals("")){
            //如果这时候还没有用户id，展示缺省页面
            titlebar.setVisibility(View.VISIBLE);
            rel_empty_mortgage.setVisibility(View.VISIBLE);
            rel_empty_disposable.setVisibility(View.VISIBLE);
        }else if(info!=null){
            //使用Intent中带来的按揭信息刷新页面
            mortgageRefreshLayout.setResultSize(mortgageData.rows.size(),mortgageData.totalCount);
            if (mortgageData.rows.size()>0) {
                mortgageRefreshLayout.setVisibility(View.VISIBLE);
                rel_empty_mortgage.setVisibility(View.GONE);
            }else {
                mortgageRefreshLayout.setVisibility(View.GONE);
                rel_empty_mortgage.setVisibility(View.VISIBLE);
            }
            if (MortgageProgressActivity.this.mortgageRefreshLayout.isRefreshing()) {
                MortgageProgressActivity.this.mortgageRefreshLayout.setRefreshing(false);
            }
        }else{
            if(!toSearch){
                updateMortgageInfo("onRefresh");
            }
        }

        //搜索模式下按当前选中的类型加载数据
        if ((status.equals("SALES") || status.equals("NORMAL_USER")) && toSearch) {
            if (isMorgage) {
                updateMortgageInfo("onRefresh");
            }else {
                updateDisposableInfo("onRefresh");
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("触发了onResume");
        // A "where" extra equal to "WebViewActivity" reloads mortgage page 1. The extra stays on
        // the stored intent, so every later resume reloads again until a new intent replaces it.
        if (getIntent().getStringExtra("where")!=null) {
            if (getIntent().getStringExtra("where").equals("WebViewActivity")) {
                LogUtils.i("触发了onResume::刷新");
                updateMortgageInfo("onRefresh");
            }else {
                LogUtils.i("触发了onResume_!WebViewActivity");
            }
        }else {
            LogUtils.i("触发了onResume_null");
        }
    }

    /**
     * 请求按揭信息，"onRefresh"从第一页重新加载，"onLoad"加载下一页
     *
     * @param flag  刷新方式，"onRefresh"或"onLoad"
     */
    private void updateMortgageInfo(final String flag) {
        String url = "";
        // A refresh resets the counter, so the URL asks for page=1 with no timeStamp.
        if (flag.equals("onRefresh")) {
            mortgagePage = 1;
            url = IP.Mortgatge + "pagesize=" + pageSize + "&page=" + mortgagePage + "&userName=" + searchName + "&userIdNumber=" + userIdNumber;
        } else {
            // A load-more from page 1 omits the timeStamp. Later pages send the timeStamp from the
            // latest mortgage response.
            url = mortgagePage == 1 ?
                    IP.Mortgatge + "pagesize=" + pageSize + "&page=" + mortgagePage + "&userName=" + searchName + "&userIdNumber=" + userIdNumber :
                    IP.Mortgatge + "pagesize=" + pageSize + "&page=" + mortgagePage + "&userName=" + searchName + "&userIdNumber=" + userIdNumber+ "&timeStamp=" + mortgageData.timeStamp;
        }
        RequestNetwork(url,flag,"mortgage");
        // The counter moves on before the reply arrives. Example: a refresh sends page=1 and
        // leaves 2; a load sends page=2&timeStamp=T and leaves 3; if that load fails, the counter
        // drops back to 2 so a retry asks for page 2 again.
        mortgagePage++;
    }

    /**
     * Same paging scheme as updateMortgageInfo, but for the disposable endpoint. Here the
     * timeStamp comes from disposableInfo, the last parsed response, which is replaced on every
     * success.
     */
    private void updateDisposableInfo(final String flag) {
        String url = "";
        if (flag.equals("onRefresh")) {
            disposablePage = 1;
            url = IP.Disposable + "pagesize=" + pageSize + "&page=" + disposablePage + "&userName=" + searchName + "&userIdNumber=" + userIdNumber;
        } else {
            url = disposablePage == 1 ?
                    IP.Disposable + "pagesize=" + pageSize + "&page=" + disposablePage + "&userName=" + searchName + "&userIdNumber=" + userIdNumber :
                    IP.Disposable + "pagesize=" + pageSize + "&page=" + disposablePage + "&userName=" + searchName + "&userIdNumber=" + userIdNumber + "&timeStamp=" + disposableInfo.timeStamp;
        }
        RequestNetwork(url,flag,"disposable");
        disposablePage++;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_back:
                finish();
                break;
            case R.id.imageView_search:
                Intent searchIntent = new Intent(context, NameSearchResultMortgageTypeActivity.class);
                startActivity(searchIntent);
                break;
            //进入按揭进度
            case R.id.tv_mortgage:
                if (!isMorgage) {
                    line_mortgage.setVisibility(View.VISIBLE);
                    line_disposable.setVisibility(View.INVISIBLE);
                    tv_mortgage.setTextColor(getResources().getColor(R.color.red_main));
                    tv_disposable.setTextColor(Color.BLACK);
                    isMorgage = true;
                    relativelayout_Mylist_info_disposable.setVisibility(View.GONE);
                    relativelayout_Mylist_info_mortgage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_disposable:
                if (isMorgage) {
                    line_mortgage.setVisibility(View.INVISIBLE);
                    line_disposable.setVisibility(View.VISIBLE);
                    tv_disposable.setTextColor(getResources().getColor(R.color.red_main));
                    tv_mortgage.setTextColor(Color.BLACK);
                    isMorgage = false;
                    relativelayout_Mylist_info_disposable.setVisibility(View.VISIBLE);
                    relativelayout_Mylist_info_mortgage.setVisibility(View.GONE);
                    // The disposable list is fetched only on the first visit to its tab. Later
                    // visits show the rows already loaded until the user pulls to refresh.
                    if (toInitDisposeable) {
                        updateDisposableInfo("onRefresh");
                        toInitDisposeable = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    //数据请求封装
    private void RequestNetwork(String url, final String flag, final String type){
        // The URL is rewritten by WebViewActivity.urlparam before sending, so the logged URL is
        // the rewritten one.
        url = WebViewActivity.urlparam(context, url);
        LogUtils.i("按揭进度url ="+url);
        if (internetUtils.getNetConnect()) {
            // A single dialog is shared by all requests. A second request that starts while it is
            // showing does not show it again.
            if (loadingDialog == null) {
                ProgressDialog proDialog = new ProgressDialog();
                loadingDialog  = proDialog.reateLoadingDialog(context);
                loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        //还没有加载过按揭数据时按返回键，关闭当前activity
                        if(keyCode==KeyEvent.KEYCODE_BACK&&mortgageData.timeStamp==0){
                            MortgageProgressActivity.this.finish();
                        }
                        return false;
                    }
                });
            }
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showShort("加载失败");
                    loadingDialog.dismiss();
                    if (type.equals("disposable")) {
                        refreshDisposableStatus(flag);
                        if (flag.equals("onLoad")) {
                            disposablePage--;
                        }
                    }else {
                        refreshMortgageStatus(flag);
                        if (flag.equals("onLoad")) {
                            mortgagePage--;
                        }
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    String json = responseInfo.result;
                    // Only bodies that contain "result" after their first character are processed.
                    // Any other body is dropped, and on that path the refresh or load animation is
                    // not stopped.
                    if (json.indexOf("result") > 0) {
                        // Empty-string amounts are replaced with the number literal 0.00 before
                        // parsing.
                        if (json.indexOf("\"AmountOfAccumulation\":\"\"") >0) {
                            json = json.replace("\"AmountOfAccumulation\":\"\"","\"AmountOfAccumulation\":0.00");
                        }
                        if (json.indexOf("\"AmountOfCredit\":\"\"") > 0) {
                            json = json.replace("\"AmountOfCredit\":\"\"","\"AmountOfCredit\":0.00");
                        }
                        LogUtils.i(json);
                        Gson gson = new Gson();
                        if (type.equals("disposable")) {
                            // In search mode, a disposable reply makes the disposable container
                            // the visible one.
                            if (toSearch) {
                                relativelayout_Mylist_info_mortgage.setVisibility(View.GONE);
                                relativelayout_Mylist_info_disposable.setVisibility(View.VISIBLE);
                            }
                            //若data中无数据则data = ""，在这里转化为空数组
                            if (json.indexOf("\"data\":\"\"") >0) {
                                json = json.replace("\"data\":\"\"","\"data\":[]");
                            }
                            disposableInfo = gson.fromJson(json,DisposableInfo.class);
                            // The animation is stopped before the result code is checked, so it
                            // stops for success, the identity-check code and errors alike.
                            refreshDisposableStatus(flag);
                            // Result "10000" is success. A refresh clears the shared list first,
                            // then every returned item is appended, so a load-more grows the list
                            // by one page.
                            if (disposableInfo.result.equals("10000")){
                                //this code is executed when the object is correctly loaded from json
                                if(flag.equals("onLoad")){
                                }	else if(flag.equals("onRefresh")){
                                    disposableData.clear();
                                }
                                for (int i = 0; i < disposableInfo.data.size();i++){
                                    disposableData.add(disposableInfo.data.get(i));
                                }
                                // updateSearchCount picks its label from isMorgage, the selected
                                // tab, not from the type of this reply.
                                updateSearchCount(disposableInfo.totalCount);
                                disposableAdapter.setData(disposableData);
                                disposableAdapter.notifyDataSetChanged();
                                error_disposable.setVisibility(View.GONE);
                                // The result size is set only after the rows are merged, so the
                                // layout receives the full collected count together with the
                                // server total.
                                disposableRefreshLayout.setResultSize(disposableData.size(),disposableInfo.totalCount);
                                if (disposableData.size()>0) {
                                    disposableRefreshLayout.setVisibility(View.VISIBLE);
                                    rel_empty_disposable.setVisibility(View.GONE);
                                }else {
                                    disposableRefreshLayout.setVisibility(View.GONE);
                                    rel_empty_disposable.setVisibility(View.VISIBLE);
                                }
                                LogUtils.e("0看卡 v " + disposableAdapter.getCount() + " >> " + disposableRefreshLayout.getVisibility()
                                    +">>>"+disposableListView.getVisibility()+">>>"+mortgageRefreshLayout.getVisibility());
                            }else if (disposableInfo.result.equals("20001")) {
                                startActivityForResult(new Intent(MortgageProgressActivity.this,IdAuthenticationActivity.class),REQUEST_IDAUTHENTICATION_CODE);
                            }else{
                                ToastUtils.showShort(disposableInfo.msg);
                            }
                        }else {
                            //若data中无数据则data = ""，在这里转化为空对象
                            if (json.indexOf("\"data\":\"\"") >0) {
                                json = json.replace("\"data\":\"\"","\"data\":{}");
                            }
                            // mortgageInfo is replaced on each reply, while the rows collected so
                            // far stay in mortgageData.
                            mortgageInfo = gson.fromJson(json,MortgageInfo.class);
                            refreshMortgageStatus(flag);
                            if (mortgageInfo.result.equals("10000")) {
                                //this code is executed when the object is correctly loaded from json
                                if(flag.equals("onLoad")){
                                } else if(flag.equals("onRefresh")){
                                    // This clears the same list the adapter holds. The new page is
                                    // copied into it rather than replacing the list object.
                                    mortgageData.rows.clear();
                                }
                                // timeStamp and totalCount are copied from the newest reply, so
                                // the next load-more sends the latest timeStamp.
                                mortgageData.timeStamp = mortgageInfo.data.timeStamp;
                                mortgageData.totalCount = mortgageInfo.data.totalCount;
                                // The null check covers replies whose data was converted to {} and
                                // so carry no rows. On those replies the total is still updated.
                                for (int i = 0; mortgageInfo.data.rows != null && i < mortgageInfo.data.rows.size();i++){
                                    mortgageData.rows.add(mortgageInfo.data.rows.get(i));
                                }
                                updateSearchCount(mortgageInfo.data.totalCount);
                                mortgageAdapter.setData(mortgageData.rows);
                                mortgageAdapter.notifyDataSetChanged();
                                error_mortgage.setVisibility(View.GONE);
                                mortgageRefreshLayout.setResultSize(mortgageData.rows.size(),mortgageData.totalCount);
                                if (mortgageData.rows.size()>0) {
                                    mortgageRefreshLayout.setVisibility(View.VISIBLE);
                                    rel_empty_mortgage.setVisibility(View.GONE);
                                }else {
                                    mortgageRefreshLayout.setVisibility(View.GONE);
                                    rel_empty_mortgage.setVisibility(View.VISIBLE);
                                }
                            }else if (mortgageInfo.result.equals("20001")) {
                                startActivityForResult(new Intent(MortgageProgressActivity.this,IdAuthenticationActivity.class),REQUEST_IDAUTHENTICATION_CODE);
                            }else{
                                ToastUtils.showShort(mortgageInfo.msg);
                            }
                        }
                    }
                }
            });
        }else {
            // Offline, the list and empty views are hidden and the error view is shown instead.
            // A load-more keeps its page counter on the same page.
            if (type.equals("disposable")) {
                refreshDisposableStatus(flag);
                if (flag.equals("onLoad")) {
                    disposablePage--;
                }
                rel_empty_disposable.setVisibility(View.GONE);
                disposableRefreshLayout.setVisibility(View.GONE);
                error_disposable.setVisibility(View.VISIBLE);
            }else {
                refreshMortgageStatus(flag);
                if (flag.equals("onLoad")) {
                    mortgagePage--;
                }
                rel_empty_mortgage.setVisibility(View.GONE);
                mortgageRefreshLayout.setVisibility(View.GONE);
                error_mortgage.setVisibility(View.VISIBLE);
            }
            // Offline, no dialog is shown and no request is sent. The counter rollback above
            // undoes the increment the caller makes after this method returns.
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * Any flag other than "onLoad" is treated as a refresh. The null and state checks make the
     * call harmless when no animation is running.
     */
    private void refreshMortgageStatus(String flag) {
        if(flag.equals("onLoad")){
            //结束加载动画
            if (mortgageRefreshLayout!=null&&mortgageRefreshLayout.isLoading()) {
                mortgageRefreshLayout.setLoading(false);
            }
        } else {
            //结束刷新动画
            if (mortgageRefreshLayout!=null&&mortgageRefreshLayout.isRefreshing()) {
                mortgageRefreshLayout.setRefreshing(false);
            }
        }
    }
    /**
     * Same as refreshMortgageStatus, but for the disposable layout.
     */
    private void refreshDisposableStatus(String flag) {
        if(flag.equals("onLoad")){
            //结束加载动画
            if (disposableRefreshLayout!=null&&disposableRefreshLayout.isLoading()) {
                disposableRefreshLayout.setLoading(false);
            }
        } else {
            //结束刷新动画
            if (disposableRefreshLayout!=null&&disposableRefreshLayout.isRefreshing()) {
                disposableRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Does nothing outside search mode. Example: with the mortgage tab selected and totalCount 3,
     * the mortgage label shows "3条按揭信息".
     */
    private void updateSearchCount(int totalCount){
        if (toSearch) {
            if (isMorgage) {
                tv_mortgage_search_count.setVisibility(View.VISIBLE);
                tv_mortgage_search_count.setText(totalCount+"条按揭信息");
            }else {
                tv_disposable_search_count.setVisibility(View.VISIBLE);
                tv_disposable_search_count.setText(totalCount+"条一次性和外判信息");
            }
        }
    }
    /**
     * 处理身份认证页面的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code falls through to the superclass call after the switch.
        switch (requestCode) {
            //根据请求码判断activity
            case REQUEST_SEARCH_CODE:
                break;
            case REQUEST_IDAUTHENTICATION_CODE:
                // RESULT_CANCELED closes this page. Result code 1 reloads mortgage page 1, with no
                // userName parameter in that URL, and leaves the counter at 2.
                if (resultCode ==RESULT_CANCELED) {
                    finish();
                }else if (resultCode == 1) {
                    mortgagePage = 1;
                    String url = IP.Mortgatge + "pagesize=" + pageSize + "&page=" + mortgagePage + "&userIdNumber=" + userIdNumber;
                    RequestNetwork(url,"onRefresh","mortgage");
                    mortgagePage++;
                }
                break;
        }
        // The superclass is called after the switch for every request code, including the one that
        // finishes the page.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
