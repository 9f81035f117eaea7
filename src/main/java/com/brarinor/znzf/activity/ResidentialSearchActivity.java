/*
 * Lets the user search residential communities and estates by keyword, showing saved search
 * history and a top-three hot-community ranking while no results are shown. Typing Enter or
 * tapping a history label stores the keyword in content and calls search, which cancels the
 * pending request and either reloads history (empty keyword) or calls fetch. fetch saves the
 * keyword through SearchDao under the RESIDENTIAL_PRICE_SEARCH key, sends an xUtils GET, parses
 * the JSON with Gson into mList and refreshes the list adapter. The hot ranking is loaded once in
 * initView through the Retrofit ApiService and drawn by renderHotUI as inflated rows.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.SearchHistoryBean;
import com.brarinor.znzf.bean.SearchNeighborhoodCommunity;
import com.brarinor.znzf.dao.SearchDao;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.result.CommunityTopResult;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.widget.stacklabelview.StackLabel;
import com.brarinor.znzf.mvvm.view.widget.stacklabelview.interfaces.OnBindView;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.ListHouseTagUtil;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.RefreshListView_Style2;
import com.brarinor.znzf.view.SortListView.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * 小区搜索
 **/
public class ResidentialSearchActivity extends StatusBarActivity implements RefreshListView_Style2.IXListViewListener,
        OnBindView<String> {

    /**
     * Selects how fetch treats existing results: refresh resets page, timestamp and mList before
     * loading, more keeps them and appends.
     */
    private enum WHAT {
        refresh,
        more
    }

    @ViewInject(R.id.sc)
    ScrollView sc;
    @ViewInject(R.id.ll_history)
    LinearLayout ll_history;
    @ViewInject(R.id.layout_empty)
    private RelativeLayout layout_empty;
    //搜索内容区域
    @ViewInject(R.id.rl_results)
    RelativeLayout rl_results;
    @ViewInject(R.id.edt_search)
    private ClearEditText editText;
    @ViewInject(R.id.rv)
    RecyclerView rv;
    @ViewInject(R.id.listView)
    private RefreshListView_Style2 refreshListView;
    /**
     * Binds mList rows to layout_search_item; built in initView and notified whenever mList
     * changes.
     */
    private CommonAdapter mAdapter;
    // 搜索记录页面
    StackLabel<String> sl_search_history;
    @ViewInject(R.id.ll_hots)
    LinearLayout ll_hots;

    @ViewInject(R.id.ll_list_content)
    LinearLayout ll_list_content;
    //右侧 排行榜
    @ViewInject(R.id.tv_check_hot_list)
    TextView tv_check_hot_list;

    /**
     * Highlight colour passed to setHtmlText so the searched keyword stands out in the estate name
     * and address.
     */
    private final String color = "#e82837";
    private com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
    /**
     * Handle of the latest xUtils request, kept so cancelRequest can abort it before a new search
     * starts.
     */
    private HttpHandler httpHandler;
    private com.google.gson.Gson gson = new com.google.gson.Gson();
    // 存放数据源的List
    private List<SearchNeighborhoodCommunity.Data> mList = new ArrayList<>();
    /**
     * Last submitted keyword; it drives the request, the history insert and the highlighting in
     * each row, so it must be set before search is called.
     */
    private String content = "";

    /**
     * page starts at 1, is reset to 1 on refresh and is raised by one after each response that
     * returns rows.
     */
    private int page = 1, pageSize = 15;
    private String timestamp = "";
    private SearchDao dao;

    /**
     * Own loading dialog used by fetch; null means none is open, which loadingDialog_show relies
     * on to avoid opening a second one.
     */
    private Dialog loadingDialog;
    private String isOldEstate = "1";//1 代表二手房搜索
    private ApiService apiService;

    @ViewInject(R.id.tv_type)
    TextView tv_type;

    /**
     * StackLabel callback for each history label: the label text becomes the keyword, and the
     * loading dialog is requested only when the results area is not already visible.
     */
    @Override
    public void onBindViewItem(final View view, final String text, int i) {
        TextView tv_lab = (TextView) view.findViewById(R.id.tv_lab);
        tv_lab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                editText.setText(text);
                content = editText.getText().toString();
                search(rl_results.getVisibility() != View.VISIBLE);
            }
        });
        tv_lab.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_residential_search);
        ViewUtils.inject(this);
        // The ApiService is built here, before initView, because initView ends with
        // fetchHotCommunity, which needs it.
        apiService = RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class);
        // Load-more stays off until a search fills the list; getHistory turns it off again
        // whenever history is shown.
        refreshListView.setPullLoadEnable(false);
        initView();
    }

    private void initView() {
        // The RecyclerView is hidden; results go to refreshListView and history to the StackLabel.
        rv.setVisibility(View.GONE);

        refreshListView.setXListViewListener(this);
        // Pull-to-refresh is disabled, which is why onRefresh has no body.
        refreshListView.setPullRefreshEnable(false);

        sl_search_history = (StackLabel) findViewById(R.id.sl_search_history);
        sl_search_history.setLayoutResource(R.layout.item_search_lab);
        // Registers this activity as the binder, so each label inflated from item_search_lab goes
        // through onBindViewItem.
        sl_search_history.setOnBindView(this);

        editText.setHint("楼盘/小区/路段");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Clearing the field, or leaving only spaces, hides the results area so history
                // and the hot list are seen again; it does not reload history by itself.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    rl_results.setVisibility(View.GONE);
                }
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ENTER is handled, and it is checked without looking at the key action;
                // returning false leaves the event to the EditText's normal handling.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        closeKeyBord();
                        content = editText.getText().toString();
                        // Passes true, showing the loading dialog, only when no results are on
                        // screen yet; a new search over visible results runs without it.
                        search(rl_results.getVisibility() == View.VISIBLE ? false : true);
                        break;
                }
                return false;
            }
        });

        mAdapter = new CommonAdapter<SearchNeighborhoodCommunity.Data>(this,
                mList, R.layout.layout_search_item) {
            @Override
            public void convert(ViewHolder helper, SearchNeighborhoodCommunity.Data item, int position) {
                if (item != null) {
                    // Rows flagged "社区" read the neighborhood name and address fields; any other
                    // flag reads the column name and address, so both kinds of result share one
                    // layout.
                    String estateName = item.getListFlag().equals("社区") ? item.getNeighborhoodName() : item.getColumnName();
                    String address = item.getListFlag().equals("社区") ? item.getNeighborhoodAddr() : item.getAddress();

                    helper.setHtmlText(R.id.text_estateName, estateName, content, color);
                    helper.setHtmlText(R.id.text_address, address, content, color);
                    helper.setVisble(R.id.tv_type, true);
                    helper.setText(R.id.tv_type, item.getListFlag());
                    // houseCount is parsed as an int: for example "12" shows "12套", while "0" or a
                    // negative value shows "暂无房源".
                    int count = Integer.parseInt(item.getHouseCount());
                    if (count > 0) {
                        helper.setText(R.id.tv_total_count, count + "套");
                    } else {
                        helper.setText(R.id.tv_total_count, "暂无房源");
                    }
                    // The divider view_l is hidden on the last row only, so the list does not end
                    // with a separator line.
                    if (mList.size() - 1 == position) {
                        helper.setVisble(R.id.view_l, false);
                    } else {
                        helper.setVisble(R.id.view_l, true);
                    }
                }
            }
        };
        refreshListView.setAdapter(mAdapter);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions are offset by one from mList: position 0 is skipped and position
                // i reads mList index i-1, so the range check keeps the index inside 0..size-1.
                if (i > 0 && i <= mList.size()) {
                    SearchNeighborhoodCommunity.Data item = mList.get(i - 1);
                    if (item != null) {
                        // Community results open the same-community screen with neighborhood and
                        // community ids; other results open the second-hand estate detail with
                        // their column id and isOldEstate.
                        if (item.getListFlag().equals("社区")) {
                            JumpUtils.jumpToSameCommunityActivity(ResidentialSearchActivity.this, item.getNeighborhoodName(),
                                    item.getNeighborhoodId(), item.getCommunityId(), true);
                        } else {
                            JumpUtils.jumpToSecondEstateDetail(ResidentialSearchActivity.this, isOldEstate, item.getColumnId());
                        }
                    }
                }
            }
        });
        initHistory();
        fetchHotCommunity();//获取社区热度排行榜
    }

    /**
     * Any running request is cancelled first so a late response from an older keyword cannot add
     * rows to the new result list.
     */
    private void search(boolean isLoding) {
        cancelRequest();
        // An empty keyword shows the stored history instead of sending a request.
        if (content.isEmpty()) {
            getHistory();
        } else {
            fetch(WHAT.refresh, isLoding);
        }
    }


    private void initHistory() {
        dao = new SearchDao(this);
        getHistory();
    }

    private void getHistory() {
        // Clears mList and notifies the adapter below, so switching back to history also empties
        // the result list.
        mList.clear();
        List<SearchHistoryBean> historyDatas1;
        // Reads every saved keyword stored under the same key that fetch writes and delHistory
        // deletes.
        historyDatas1 = dao
                .GetSearchHouseAllHistory1("RESIDENTIAL_PRICE_SEARCH");

        if (historyDatas1 != null) {
            List<String> labels1 = new ArrayList<>();
            for (SearchHistoryBean searchHistoryBean1 : historyDatas1) {
                labels1.add(searchHistoryBean1.getHistroyText());
            }
            try {
                // The StackLabel is looked up again and any exception while setting labels is
                // swallowed, so a history failure does not stop the visibility updates below.
                sl_search_history = (StackLabel) findViewById(R.id.sl_search_history);
                sl_search_history.setLayoutResource(R.layout.item_search_lab);
                sl_search_history.setLabels(labels1);
            } catch (Exception e) {
            }
        }
        mAdapter.notifyDataSetChanged();
        // The history block is shown only when at least one saved keyword exists.
        ll_history.setVisibility(historyDatas1 == null || historyDatas1.isEmpty() ? View.GONE : View.VISIBLE);
        layout_empty.setVisibility(View.GONE);
        refreshListView.setPullLoadEnable(false);
    }

    /**
     * xUtils binds these three view ids to this method through the ViewUtils.inject call in
     * onCreate.
     */
    @OnClick({R.id.iv_delete, R.id.text_cancel, R.id.tv_check_hot_list})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                // Both keyboard helpers run before finish so the soft keyboard does not stay open
                // after the screen closes.
                KeyBoardUtils.closeKeybord(editText, this);
                KeyBoardUtils.hintKeyBoard(this);
                finish();
                break;
            case R.id.iv_delete:
                showDialog();
                break;
            case R.id.tv_check_hot_list:
                // Opens the ranking list with argument 3.
                JumpUtils.jumpToRankingList(this, 3);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        KeyBoardUtils.closeKeybord(editText, this);
        KeyBoardUtils.hintKeyBoard(this);
        finish();
    }

    private void onBack() {
        // With results present this only clears them and hides the results area; a second call,
        // with mList empty, closes the keyboard and finishes.
        if (mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            rl_results.setVisibility(View.GONE);
        } else {
            closeKeyBord();
            ResidentialSearchActivity.this.finish();
        }
    }

    private void closeKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the soft keyboard using the decor view's window token, so it works whichever
            // view holds focus.
            imm.hideSoftInputFromWindow(ResidentialSearchActivity.this
                    .getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void fetch(final WHAT what, final boolean loding) {
        // A refresh starts from page 1 with an empty list and an empty timestamp, and notifies at
        // once so old rows vanish before the response arrives.
        if (what == WHAT.refresh) {
            page = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            timestamp = "";
        }
        // The keyword is stored in history on every fetch, load-more included, together with the
        // CityID read from shared preferences.
        dao.insertHouseSearch2DB(content, "RESIDENTIAL_PRICE_SEARCH", SharedPreferencesUtil.getString(this, "CityID"));

        if (loding) {
            loadingDialog_show(this);
        }
        // The address is built from neighborhoodCommunitySearch plus an MD5 digest, then the encoded
        // keyword and the second-hand flag.
        String url = WebViewActivity.urlparam(this, IP.neighborhoodCommunitySearch + MD5Utils.md5("app_web_key_placeholder"));
        // The keyword is trimmed and URI-encoded, so spaces and Chinese characters reach the
        // server as an escaped query value.
        url = url + "&keywords=" + Uri.encode(content.trim())
                + "&isOldEstate=" + isOldEstate;//1 代表 二手房 搜索
        // The SSL socket factory is set on the shared HttpUtils before each send.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
        httpHandler = httpUtils.send(HttpRequest.HttpMethod.GET, url,
                new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

                    @Override
                    public void onFailure(
                            HttpException arg0, String arg1) {
                        // On failure both this activity's dialog and the AppUtils dialog are
                        // closed, and load-more is stopped so the footer does not keep spinning.
                        close_dialog(ResidentialSearchActivity.this);
                        AppUtils.close_dialog(ResidentialSearchActivity.this);
                        refreshListView.stopLoadMore();
                        ToastUtils.showShort("服务器连接失败");
                    }

                    @Override
                    public void onSuccess(
                            com.lidroid.xutils.http.ResponseInfo<String> arg0) {
                        // The dialog is closed only for requests that opened it; a load-more
                        // request never shows one.
                        if (loding) {
                            close_dialog(ResidentialSearchActivity.this);
                        }
                        String res = arg0.result;
                        try {
                            // The body is parsed only when the "result" key appears after the
                            // first character; otherwise nothing is shown and only load-more is
                            // stopped.
                            if (res.indexOf("\"result\"") > 0) {
                                if (res.indexOf("\"list\":\"\"") > 0) {
                                    // The server can send list as an empty string; turning it into
                                    // an empty array lets Gson map it to a list field instead of
                                    // failing.
                                    res = res.replace("\"list\":\"\"", "\"list\":[]");
                                }
                                SearchNeighborhoodCommunity searchNeighborhood = gson.fromJson(res, SearchNeighborhoodCommunity.class);
                                if (searchNeighborhood != null) {
                                    // Result code 10000 is treated as success; any other code
                                    // hides the results area and shows the server's msg.
                                    if (searchNeighborhood.getResult() == 10000) {
                                        rl_results.setVisibility(View.VISIBLE);
                                        if (searchNeighborhood.getData() != null && searchNeighborhood.getData() != null && searchNeighborhood.getData().size() > 0) {
                                            rl_results.setVisibility(View.VISIBLE);
                                            // Rows are appended, so a refresh (list already
                                            // cleared) shows one page and a load-more adds to what
                                            // is already shown.
                                            mList.addAll(searchNeighborhood.getData());
                                            page++;
                                        }
                                        // With no rows after a successful call, the list is hidden
                                        // and the empty-state layout is shown in its place.
                                        refreshListView.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
                                        layout_empty.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        rl_results.setVisibility(View.GONE);
                                        ToastUtils.showShort(searchNeighborhood.getMsg());
                                    }
                                } else {
                                    ToastUtils.showShort("数据异常");
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in parsing or binding, including a null result string,
                            // ends here with a toast, and load-more is still stopped below.
                            ToastUtils.showShort("数据解析失败");
                            e.printStackTrace();
                        }
                        refreshListView.stopLoadMore();
                    }

                });
    }

    private void fetchHotCommunity() {
        // The Rx transformers set the threads and map errors; the AppUtils loading dialog opens on
        // subscribe and closes in both callbacks.
        apiService.getCommunityTop()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(ResidentialSearchActivity.this);
                    }
                }).subscribe(new HttpResultCallBack<CommunityTopResult>() {
            @Override
            public void onResponse(CommunityTopResult response, int code) {
                AppUtils.close_dialog(ResidentialSearchActivity.this);
                // Rendering is skipped if the activity was destroyed while the request was
                // running, so views of a finished screen are not touched.
                if (!isDestroyed()) {
                    renderHotUI(response);
                }

            }

            @Override
            public void onErr(String msg, int code) {
                AppUtils.close_dialog(ResidentialSearchActivity.this);
                ToastUtils.showShort(msg);
            }
        });
    }

    private void renderHotUI(CommunityTopResult communityTopResult) {
        // Old rows are removed first, so repeated calls never stack duplicate ranking entries.
        ll_list_content.removeAllViews();
        if (null != communityTopResult) {
            ll_hots.setVisibility(View.VISIBLE);
            int size = communityTopResult.getCommunityList().size();
            // At most three communities are drawn: a list of 5 draws 3, a list of 2 draws 2.
            if (size > 3){
                size = 3;
            }else {
                size = communityTopResult.getCommunityList().size();
            }
            for (int i = 0; i < size; i++) {
                CommunityBean item = communityTopResult.getCommunityList().get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_find_community, null);
                TextView tvName = view.findViewById(R.id.tv_house_title); //楼盘名称
                TextView tvAddress = view.findViewById(R.id.tv_area); //地址
                TextView tvShowPrice = view.findViewById(R.id.tv_showPrice); //价格
                TextView tvHouseCount = view.findViewById(R.id.tv_type);
                TextView tv_property_usage = view.findViewById(R.id.tv_property_usage); //年代
                TextView tvPriceGg = view.findViewById(R.id.tv_price_gg); //政府指导价标识
                TextView tv_price_square = view.findViewById(R.id.tv_price_square); //价格单位
                TextView tv_sale_num = view.findViewById(R.id.tv_sale_num); //在售、在租套数
                LinearLayout llLabels = view.findViewById(R.id.ll_label); //楼盘标签
                ImageView iv_vr = view.findViewById(R.id.iv_vr); //VR图标
                ImageView iv_vid = view.findViewById(R.id.iv_vid); //视频图标
                ImageView iv_tag_number = view.findViewById(R.id.iv_tag); //排行
                TextView tv_tag_number = view.findViewById(R.id.tv_position); //排行

                iv_vid.setVisibility(View.GONE);
                iv_vr.setVisibility(View.GONE);
                tvHouseCount.setVisibility(View.GONE);

                ImageView imageView = (ImageView) view.findViewById(R.id.iv_image); //楼盘图片
                //楼盘图片
                Glide.with(this)
                        .load(item.getPropertyImg())
                        .error(R.drawable.defalut_pic)
                        .into(imageView);
                tvName.setLines(1);
                tvName.setText(item.getPropertyName());

                String areaNameMore = "";
                // The plate name is joined with " · " only when present, giving "Area · Plate" or
                // just the area name.
                if (!TextUtils.isEmpty(item.getPlateName())) {
                    areaNameMore = " · " + item.getPlateName();
                }
                tvAddress.setText(item.getAreaName() + areaNameMore);
                String dot = "";
                // The " | " separator goes before the build year only when the address text is
                // non-empty, and the year line stays blank when no year is given.
                if (!TextUtils.isEmpty(item.getAreaName() + areaNameMore)) {
                    dot = " | ";
                }
                tv_property_usage.setText(
                        (TextUtils.isEmpty(item.getYear())) ? "" : dot + item.getYear() + "年建成"); //年代

                String priceShow = ""; //最终显示的价格
                //政府指导价
                if (!TextUtils.isEmpty(item.getGovernmentPrice())) {
                    int priceBroker = Integer.parseInt(item.getGovernmentPrice());
                    int visibility = priceBroker == 0 ? View.GONE : View.VISIBLE;
                    tvPriceGg.setVisibility(visibility);
                    priceShow = (Integer.parseInt(item.getGovernmentPrice()) == 0) ? item.getAveragePrice() : item.getGovernmentPrice();
                } else {
                    priceShow = item.getAveragePrice();
                }
                //价格
                if (TextUtils.isEmpty(priceShow)) {
                    tvShowPrice.setText(item.getAveragePriceUnit());
                } else {
                    tvShowPrice.setText(TextUtils.isEmpty(priceShow) ? "" : priceShow);
                    tv_price_square.setText(item.getAveragePriceUnit());
                }


                tvShowPrice.setTextColor(getResources().getColor(R.color.red_main));
                //出售、出租
                String htmlSaleCount = "在售" + ((Integer.parseInt(item.getSaleCount())) <= 0 ? "0" : item.getSaleCount()) + "套";
                String htmlRentCount = "在租" + ((Integer.parseInt(item.getRentCount())) <=
                        0 ? "0" : item.getRentCount()) + "套";
                String htmlCount = htmlSaleCount + " | " + htmlRentCount;
                tv_sale_num.setText(htmlCount);


                // Rows 0, 1 and 2 get the gold, silver and bronze rank icons with numbers 1 to 3,
                // matching the cap of three rows above.
                if (i == 0) {
                    iv_tag_number.setImageResource(R.mipmap.icon_top_one);
                    tv_tag_number.setText("1");
                }
                if (i == 1) {
                    iv_tag_number.setImageResource(R.mipmap.icon_top_tow);
                    tv_tag_number.setText("2");
                }
                if (i == 2) {
                    iv_tag_number.setImageResource(R.mipmap.icon_top_thr);
                    tv_tag_number.setText("3");
                }


                //列表标签
                List<String> propertyList = new ArrayList<>();
                List<String> propertyTags = item.getPropertyTags();
                // Empty tag strings are dropped; the tag row is hidden when none remain.
                for (String str : propertyTags) {
                    if (!TextUtils.isEmpty(str)) {
                        propertyList.add(str);
                    }
                }
                if (propertyList.size() != 0) {
                    llLabels.setVisibility(View.VISIBLE);
                    ListHouseTagUtil.getAutoTagManager(this, propertyList, null, llLabels);
                } else {
                    llLabels.setVisibility(View.GONE);
                }
                ll_list_content.addView(view);
                //点击事件
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row opens the second-hand estate detail using the community id
                        // turned into a string.
                        JumpUtils.jumpToSecondEstateDetail(ResidentialSearchActivity.this, isOldEstate, String.valueOf(item.getId()));
                    }
                });
            }
        } else {
            ll_hots.setVisibility(View.GONE);
        }
    }

    /**
     * Divides by 10000 and keeps at most two decimals, rounding away from zero: 123456 becomes
     * 12.3456 and is formatted as 12.35, with the locale's grouping and decimal symbols.
     */
    private String formatDouble(double d) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        //保留两位小数，向上舍入
        nf.setRoundingMode(RoundingMode.UP);
        return nf.format(d / 10000);
    }

    /**
     * Uses the locale's percent format, which multiplies by 100 and by default shows no decimals:
     * 0.256 gives "26%" in an English locale.
     */
    public static String getPercentFormat(double pencent) {
        NumberFormat defaultFormat = NumberFormat.getPercentInstance();
        return defaultFormat.format(pencent);
    }

    private void showDialog() {

        final AlertDialog mAlertDialog = new AlertDialog.Builder(this, R.style.lode_dialog_30).create();
        // show() is called before setContentView on the window because the dialog's window content
        // is set up only when it is shown, and replacing it afterwards swaps in the custom layout.
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();

        View view = View.inflate(this, R.layout.dialog_truefalse, null);

        TextView tv_msg = (TextView) view.findViewById(R.id.textview_msg);
        tv_msg.setTextSize(16);
        tv_msg.setText("是否清除所有的搜索记录?");
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        TextView textview_confirm = (TextView) window.findViewById(R.id.textview_confirm);
        textview_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Confirm deletes the history and then dismisses; cancel only closes the dialog.
                delHistory();
                mAlertDialog.dismiss();
            }
        });

        TextView textview_cancel = (TextView) window.findViewById(R.id.textview_cancel);

        textview_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mAlertDialog.cancel();
            }
        });
        textview_confirm.setTextSize(16);
        textview_cancel.setTextSize(16);
    }

    /**
     * After deleting the stored keywords, getHistory runs again so the label area is hidden and
     * the result list is cleared.
     */
    private void delHistory() {
        if (dao != null) {
            dao.deleteSearchHistory("RESIDENTIAL_PRICE_SEARCH");
        }
        getHistory();
    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Load-more passes false, so the next page is fetched without the loading dialog and
        // appended to mList.
        fetch(WHAT.more, false);
    }

    /**
     * @功能:取消请求
     */
    protected void cancelRequest() {
        if (httpHandler != null) {
            httpHandler.cancel();
        }
    }


    /**
     * Adds at most the first three labels; the first two get a 5dp right margin so the last one
     * ends flush.
     */
    private void setLabel(LinearLayout ll_label, List<String> lst) {
        ll_label.removeAllViews();
        if (lst != null) {
            for (int i = 0; i < lst.size(); i++) {
                if (i < 3) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.
                            LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i != 2) {
                        layoutParams.rightMargin = DensityUtil.dip2px(this, 5);
                    }
                    layoutParams.gravity = Gravity.CENTER;
                    ll_label.addView(getTextView(lst.get(i)), layoutParams);
                }
            }
        }
    }

    private TextView getTextView(String text) {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.round_light_3);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#345582"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setMaxLines(1);
        textView.setMinEms(4);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(DensityUtil.dip2px(this, 5), DensityUtil.
                dip2px(this, 2), DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 2));
        return textView;
    }


    public void loadingDialog_show(Context context) {
        // A new dialog is created and shown only when none is held, so overlapping calls show one
        // dialog.
        if (loadingDialog == null) {
            ProgressDialog progressDialog = new ProgressDialog();
            loadingDialog = progressDialog.reateLoadingDialogs(context, "加载中…");
            loadingDialog.show();
        }
    }

    public void close_dialog(Context context) {
        if (loadingDialog != null) {
            // The reference is cleared only after an actual dismiss, so the next
            // loadingDialog_show builds a fresh dialog.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }
}
