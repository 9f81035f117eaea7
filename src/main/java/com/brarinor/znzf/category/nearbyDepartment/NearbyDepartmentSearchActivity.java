/*
 * Searches stores by name or street text and lists the matches, showing saved search history when
 * the search box is empty. Typing, the Enter key, a history label, pull-to-refresh and load-more
 * all feed search(), which stores the keyword and calls getData() to build a GET URL with paging,
 * timestamp and saved coordinates. The response callback parses the JSON and, if the box still
 * holds the same keyword, replaces or extends mList and switches between the result, empty and
 * history views. Every request also records the trimmed query in SearchDao under the type held in
 * types_2, which getHitory() and delHistory() use too.
 */
package com.brarinor.znzf.category.nearbyDepartment;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.base.MyBaseLoadingActivity;
import com.brarinor.znzf.bean.Constant;
import com.brarinor.znzf.bean.NearbyDepartmentListInfo;
import com.brarinor.znzf.bean.SearchHistoryBean;
import com.brarinor.znzf.dao.SearchDao;
import com.brarinor.znzf.mvvm.view.widget.stacklabelview.StackLabel;
import com.brarinor.znzf.mvvm.view.widget.stacklabelview.interfaces.OnBindView;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.SortListView.ClearEditText;
import com.lidroid.xutils.HttpUtils;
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

/**
 * Also serves as the StackLabel bind callback, so each history label is bound through
 * onBindViewItem below.
 */
public class NearbyDepartmentSearchActivity extends MyBaseLoadingActivity implements OnBindView<String> {
    private static final String TAG = "NearbyDepartmentSearchA";
    @ViewInject(R.id.refreshListView)
    private RecyclerView refreshListView;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    @ViewInject(R.id.layout_empty)
    private LinearLayout layout_empty;
    @ViewInject(R.id.edt_search)
    private ClearEditText edt_search;
    StackLabel<String> sl_search_history;//历史搜索标签

    private Constant.types types_2 = Constant.types.NEARBY_SHOP;    //附近门店
    /**
     * Renders mList directly, so any change to mList must be followed by notifyDataSetChanged.
     */
    private BaseQuickAdapter<NearbyDepartmentListInfo.StoreDetail, BaseViewHolder> mAdapter;
    private List<NearbyDepartmentListInfo.StoreDetail> mList = new ArrayList<>();
    /**
     * Keyword of the latest request, used both to put the query in the URL and to highlight
     * matches in each row.
     */
    private String keyword = "";
    @ViewInject(R.id.ll_history)
    LinearLayout ll_history;
    private boolean keyboardShowing = false;
    /**
     * Next page to request; starts at 1 and is advanced only after a successful response, so a
     * failed load-more asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Server timestamp carried from one page to the next; empty for a first page or a refresh.
     */
    private String timeStamp = "";
    /**
     * opt_re replaces the list with the new page, while opt_load appends to it.
     */
    private int opt_re = 1;
    private int opt_load = 2;
    @ViewInject(R.id.ll_refre)
    LinearLayout ll_refre;
    private SearchDao dao;

    @Override
    public void initData() {
        sl_search_history = (StackLabel) findViewById(R.id.sl_search_history);
        sl_search_history.setLayoutResource(R.layout.item_search_lab);
        sl_search_history.setOnBindView(this);
        dao = new SearchDao(this);
        getHitory(types_2);
        edt_search.setHint("请输入门店名或地址路段");
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text brings back the history labels and hides the results; whitespace-only
                // text passes the first check but is still caught by the trimmed check, so the
                // list is cleared in both cases.
                String keyword = edt_search.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    getHitory(types_2);
                    ll_refre.setVisibility(View.GONE);
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                if (StringUtils.isTrimEmpty(keyword)) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }

                if (keyboardShowing) {
                    edt_search.showClearImg(!keyword.isEmpty());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(edt_search.getText().toString().trim())) {
                    ll_refre.setVisibility(View.GONE);
                }
            }
        });
        edt_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN triggers, so one Enter press does not search twice on down and
                // up; returning false lets the key go on to its normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    doSearch();
                }
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts paging from page 1 with no timestamp and uses opt_re so the old
                // rows are dropped only once the new page arrives.
                timeStamp = "";
                page = 1;
                search(edt_search.getText().toString(), opt_re);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the current page and timestamp, so it fetches the page after the
                // last one loaded.
                search(edt_search.getText().toString(), opt_load);
            }
        });

        refreshLayout.setEnableLoadMoreWhenContentNotFull(false); //内容不满一页时不能开启上拉加载功能
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setEnableAutoLoadMore(true);//如果返回true，表示如果不能上拉了就会自动加载更多
        //设置LinearLayoutManager到RecyclerView
        refreshListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<NearbyDepartmentListInfo.StoreDetail, BaseViewHolder>(R.layout.item_nearby_department_search, mList) {
            @Override
            protected void convert(BaseViewHolder holder, NearbyDepartmentListInfo.StoreDetail item) {
                setHtmlText((TextView) holder.getView(R.id.tv_department_address), item.getAddress());
                setHtmlText((TextView) holder.getView(R.id.tv_department), item.getDepartmentName());
                holder.setText(R.id.tv_department_distance, item.getDistance());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Opens the store's detail page only when a non-empty URL is present;
                            // a missing URL or any exception while starting the activity shows the
                            // same failure toast.
                            if (item.getDetailUrl() != null && !item.getDetailUrl().equals("")) {
                                Intent intent = new Intent(NearbyDepartmentSearchActivity.this, WebViewActivity.class);
                                intent.putExtra("title", item.getDepartmentName());
                                intent.putExtra("url", item.getDetailUrl());
                                intent.putExtra("type", "");
                                item.getDepartmentName();
                                item.getId();
                                startActivity(intent);
                            } else {
                                ToastUtils.showShort("跳转失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("跳转失败");
                        }


                    }
                });
            }
        };
        refreshListView.setAdapter(mAdapter);
        // Asks for the soft keyboard on the search box as soon as the screen is set up.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(edt_search, 0);
    }

    private void doSearch() {
        // The keyboard is closed even when the box is empty; only non-empty text starts a search,
        // and whitespace-only text still counts as non-empty here.
        closeKeyBord();
        if (!TextUtils.isEmpty(edt_search.getText().toString())) {
            timeStamp = "";
            page = 1;
            // The loading dialog is opened here and closed in every branch of getData, including
            // the offline one.
            AppUtils.loadingDialog_show(this);
            search(edt_search.getText().toString(), opt_re);
        }
    }

    /**
     * Wraps each occurrence of the current keyword in a red font tag and renders it as HTML, e.g.
     * keyword "Road" in "North Road 5" yields North <font color=#e82837>Road</font> 5; text
     * without the keyword is set as plain text.
     */
    public void setHtmlText(TextView textView, String totalstr) {
        if (totalstr.contains(keyword)) {
            String key = "<font color=#e82837>" + keyword + "</font>";
            textView.setText(Html.fromHtml(totalstr.replace(keyword, key)));
        } else {
            textView.setText(totalstr);
        }
    }

    /**
     * Stores the keyword first because getData builds its URL from this.keyword and the response
     * callback compares against the field.
     */
    private void search(String keyword, int opt) {
        this.keyword = keyword;
        getData(keyword, opt);
    }


    private void getData(String keyword, int opt) {
        String lng = SharedPreferencesUtil.getString("USER_USERSLNG");
        String lat = SharedPreferencesUtil.getString("USER_USERSLAT");
        // "4.9E-324" is the text form of Double.MIN_VALUE; it, like a missing value, is sent as
        // empty coordinates.
        if (lng == null || lat == null || lng.equals("4.9E-324") || lat.equals("4.9E-324")) {
            lng = "";
            lat = "";
        }
        String urll = IP.getDepartmentByName + MD5Utils.md5("YOUR_APP_KEY") + "&page=" + page + "&pageSize=" + pageSize
                + "&" + "searchContent=" + this.keyword + "&timeStamp=" + timeStamp + "&areaId=" + "&lng=" + lng + "&lat=" + lat;
        String url = WebViewActivity.urlparam(urll);
        // Every request, including refresh and load-more, writes the trimmed query into the
        // history table under the current type.
        insertDb(types_2, edt_search.getText().toString().trim());
        InternetUtils internetUtils = new InternetUtils(this);
        if (internetUtils.getNetConnect()) {
            HttpUtils utils = new HttpUtils();
            utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    AppUtils.close_dialog(NearbyDepartmentSearchActivity.this);
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    AppUtils.close_dialog(NearbyDepartmentSearchActivity.this);
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    String result = responseInfo.result;
                    // 空字符串的 data 换成空对象，便于 Gson 解析
                    if (result.indexOf("\"data\":\"\"") > 0) {
                        result = result.replace("\"data\":\"\"", "\"data\":{}");
                    }
                    try {
                        // Responses without the word "result" after the first character are
                        // ignored without any message.
                        if (result.indexOf("result") > 0) {
                            NearbyDepartmentListInfo nearbyDepartmentListInfo = new Gson().fromJson(result, NearbyDepartmentListInfo.class);
                            // Drops responses for a query the user has since changed, so a slow
                            // reply cannot overwrite results for newer text.
                            if (edt_search != null && edt_search.getText().toString().equals(keyword)) {
                                // Only result code 10000 is handled as success; any other code
                                // shows the server message and the empty view.
                                if (nearbyDepartmentListInfo.getResult() == 10000) {
                                    // The list is cleared only now, after a successful refresh, so
                                    // a failed refresh keeps the old rows on screen.
                                    if (opt == opt_re) {
                                        mList.clear();
                                    }
                                    page++;
                                    if (nearbyDepartmentListInfo.getData() != null) {
                                        // The returned timestamp is stored for the next load-more
                                        // request.
                                        timeStamp = nearbyDepartmentListInfo.getData().getTimestamp();
                                    }
                                    if (nearbyDepartmentListInfo.getData() != null && !nearbyDepartmentListInfo.getData().isNoResult() && nearbyDepartmentListInfo.getData().getList() != null) {
                                        mList.addAll(nearbyDepartmentListInfo.getData().getList());
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    // An empty list after a successful response shows the empty
                                    // view, and a non-empty one shows the results; history stays
                                    // hidden in both cases.
                                    if (mList.size() == 0) {
                                        ll_history.setVisibility(View.GONE);
                                        layout_empty.setVisibility(View.VISIBLE);
                                        ll_refre.setVisibility(View.GONE);
                                    } else {
                                        layout_empty.setVisibility(View.GONE);
                                        ll_history.setVisibility(View.GONE);
                                        ll_refre.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    layout_empty.setVisibility(View.VISIBLE);
                                    ll_refre.setVisibility(View.GONE);
                                    ToastUtils.showShort(nearbyDepartmentListInfo.getMsg());
                                }

                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("数据解析异常");
                    }
                }
            });
        } else {
            // With no connection no request is sent, but the dialog and both refresh indicators
            // are still closed so the UI does not stay busy.
            AppUtils.close_dialog(NearbyDepartmentSearchActivity.this);
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    private void closeKeyBord() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the keyboard closes whichever view currently
            // has focus.
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public boolean hideSoftInput() {
        // Overrides the base activity's hook with false.
        return false;
    }

    /**
     * Cancel hides the keyboard and closes the screen; the delete icon asks for confirmation
     * before clearing history.
     */
    @OnClick({R.id.text_cancel, R.id.iv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                KeyBoardUtils.hintKeyBoard(this);
                finish();
                break;
            case R.id.iv_delete:
                showDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        KeyBoardUtils.hintKeyBoard(this);
        super.onBackPressed();
    }


    //查询历史
    public void getHitory(Constant.types type) {
        // Also records the type, so later inserts and deletes go to the same history group.
        types_2 = type;
        List<SearchHistoryBean> allHistory;
        allHistory = dao.GetSearchHouseAllHistory1(type.getValue());
        // A null or empty history list hides the history area instead of showing an empty label
        // group.
        if (allHistory != null && allHistory.size() > 0) {
            ll_history.setVisibility(View.VISIBLE);
            List<String> labels = new ArrayList<>();
            for (SearchHistoryBean bean : allHistory) {
                labels.add(bean.getHistroyText());
            }
            sl_search_history.setLayoutResource(R.layout.item_search_lab);
            sl_search_history.setLabels(labels);
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }

    public void insertDb(Constant.types type, String text) {
        // The saved city id is stored with each history entry.
        String cityId = SharedPreferencesUtil.getString(this, "CityID");
        dao.insertHouseSearch2DB(text, type.getValue(), cityId);
    }

    private void showDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.lode_dialog_30).create();
        // The custom layout is set only after show(), since the dialog installs its own layout
        // when first shown and would replace an earlier content view.
        dlg.show();
        Window window = dlg.getWindow();
        View view = View.inflate(this, R.layout.dialog_truefalse, null);

        TextView textview_msg = view.findViewById(R.id.textview_msg);
        textview_msg.setTextSize(16);
        textview_msg.setText("是否清除所有的搜索记录?");
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        TextView textview_confirm = window.findViewById(R.id.textview_confirm);
        textview_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delHistory();
                dlg.dismiss();
            }
        });
        TextView textview_cancel = window.findViewById(R.id.textview_cancel);
        textview_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        textview_confirm.setTextSize(16);
        textview_cancel.setTextSize(16);
    }

    private void delHistory() {
        // Deletes only the entries of the current type, then hides the history area and removes
        // the label views at once without reloading.
        if (dao != null)
            dao.deleteSearchHistory(types_2.getValue());
        ll_history.setVisibility(View.GONE);
        sl_search_history.removeAllViews();
    }

    @Override
    public void onBindViewItem(View view, final String data, final int position) {
        TextView tv = (TextView) view.findViewById(R.id.tv_lab);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting non-empty text triggers the text watcher, but none of its clearing
                // branches apply, so the list is kept until the new results arrive.
                edt_search.setText(data);
                page = 1;
                timeStamp = "";
                doSearch();
            }
        });
        tv.setText(data);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_nearby_department_search;
    }


}
