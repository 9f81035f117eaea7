/*
 * Lets the user search for residential communities in one city through the map SDK's POI search
 * and hands the chosen one back to the calling screen. A keyword comes from the IME search key,
 * the Enter key, a history chip or a pull-to-refresh. Each goes to mSearchInCity, which records
 * the keyword through SearchDao and asks for one page of results. The answer arrives in
 * onGetPoiResult, which turns it into DistrictBean.DataBean rows in mList; DistrictAdapter reads
 * mList directly. The fields page, currentWhat and searchKeyWord are shared between the request
 * and its callback. An empty search box shows the history stored under "TYPE_SEARCH_MAP_HOUSE"
 * instead of results.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BaiduPoiResult;
import com.brarinor.znzf.bean.DistrictBean;
import com.brarinor.znzf.bean.SearchHistoryBean;
import com.brarinor.znzf.dao.SearchDao;
import com.brarinor.znzf.map.MapUtils;
import com.brarinor.znzf.mvvm.adapter.SearchHistoryAdapter;
import com.brarinor.znzf.mvvm.model.bean.HouseSearchHistory;
import com.brarinor.znzf.mvvm.view.widget.expandsflowlayout.ExpansionFoldLayout;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.SortListView.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MapSearcHouseActivity extends StatusBarActivity implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener {
    private static final String TAG = "MapSearcHouseActivity";
    private ExpansionFoldLayout flowListView;
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Rebuilt as a new list on each getHistory call that finds stored entries.
     */
    private List<HouseSearchHistory> houseSearchHistories;
    // 地图定位 工具类
    private MapUtils mapUtils;

    @ViewInject(R.id.edt_search)
    private ClearEditText mEditText;

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    private DistrictAdapter mAdapter;

    /**
     * Created in onCreate and released in onDestroy; both search objects report back to this
     * activity as their listener.
     */
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;

    /**
     * Backing list for DistrictAdapter, which reads it without a copy, so each change here must be
     * followed by notifyDataSetChanged.
     */
    private List<DistrictBean.DataBean> mList = new ArrayList<>();

    // 保存搜索记录到 本地数据库
    private SearchDao dao;

    /**
     * selectCity, selectArea and selectCityId are filled from intent extras in initView; the
     * search itself reads its city from SharedPreferences instead.
     */
    String currentCity, selectCity, selectArea, selectCityId;

    /**
     * Starts as "小区" and is replaced by the box text or a history entry before each user-started
     * search; DistrictAdapter highlights this value in row titles.
     */
    String searchKeyWord = "小区";

    /**
     * refresh means onGetPoiResult replaces mList, more means it appends the next page.
     */
    private enum WHAT{
        refresh,
        more
    }

    /**
     * Set by mSearchInCity before the request goes out and read in onGetPoiResult, so the callback
     * applies the mode of the latest request.
     */
    private WHAT currentWhat;

    @ViewInject(R.id.ll_history)
    LinearLayout ll_history;
    @ViewInject(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @ViewInject(R.id.rl_search_history)
    RelativeLayout rlSearchHistory;
    @ViewInject(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * When false, onGetPoiResult keeps at most 5 POIs (12 returned gives 5 rows); mSearchInCity
     * sets it to true, which keeps the whole page.
     */
    private boolean searchInCity = false;
    /**
     * page is the zero-based page index sent as pageNum, with pageCount (20) results per page. For
     * example, after the first refresh answer page becomes 1, so the next load-more asks for
     * results 20 to 39.
     */
    int page = 0, pageCount = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_house_search);
        ViewUtils.inject(MapSearcHouseActivity.this);
        // 初始化 Poi 搜索
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // 初始化 sug 搜索
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        initView();

        // The DAO must exist before getHistory, which reads from it without a null check.
        dao = new SearchDao(MapSearcHouseActivity.this);
        //获取历史记录
        getHistory();
    }

    private void initView() {

        // The three extras are only read when selectCity is present and non-empty; otherwise all
        // three stay null.
        if (getIntent().getStringExtra("selectCity")!=null&&!getIntent().getStringExtra("selectCity").isEmpty()){
            selectCity = getIntent().getStringExtra("selectCity");
            selectArea = getIntent().getStringExtra("selectArea");
            selectCityId = getIntent().getStringExtra("selectCityId");
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(MapSearcHouseActivity.this));
        // mAdapter is assigned inside the call so that it is ready for the listener setup on the
        // next line.
        mRecyclerView.setAdapter(mAdapter = new DistrictAdapter());
        mAdapter.setmItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The tag is the row's DataBean, set in onBindViewHolder.
                DistrictBean.DataBean dataBean = (DistrictBean.DataBean) view.getTag();
                Intent intent = new Intent();
                intent.putExtra("estateName", dataBean.getCommunityName());
                intent.putExtra("propertyAddress", dataBean.getCommunityAddr());
                // Latitude and longitude go back under the keys "clat" and "clg", together with
                // the name and address, through the RESULT_OK intent.
                intent.putExtra("clat", dataBean.getLat());
                intent.putExtra("clg", dataBean.getLng());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only key-down counts, so one key press starts one search, not a second one on
                // key-up. The event is consumed even when the box is empty.
                if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtils.i("键盘回车键");
                    page = 0;
                    // The keyboard is hidden through MyApplication's current activity and its
                    // focused view, and page is reset even when the box turns out to be empty.
                    InputMethodManager systemService = (InputMethodManager) MyApplication.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    systemService.hideSoftInputFromWindow(MyApplication.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // With empty text the key only hides the keyboard and no search is made.
                    if (!TextUtils.isEmpty(mEditText.getText())) {
                        searchKeyWord = mEditText.getText().toString();
                        mSearchInCity(WHAT.refresh);
                    }
                    return true;
                }
                return false;
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike the key listener, this path resets page only when it actually searches.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(mEditText.getText())) {
                        page = 0;
                        searchKeyWord = mEditText.getText().toString();
                        mSearchInCity(WHAT.refresh);
                    }
                    return true;
                }
                return false;
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This local variable hides the field, so clearing the box leaves the field
                // holding the last keyword, and a later refresh searches for that keyword again.
                String searchKeyWord = mEditText.getText().toString();
                // Clearing the box switches back to the history panel and reloads the history from
                // the database.
                if (TextUtils.isEmpty(searchKeyWord)) {
                    refreshLayout.setVisibility(View.GONE);
                    ll_history.setVisibility(View.VISIBLE);
                    ll_no_data.setVisibility(View.GONE);

                    getHistory();
                } else {
                    ll_no_data.setVisibility(View.GONE);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts at page 0 with the stored searchKeyWord; it does not
                // re-read the box.
                page=0;
                mSearchInCity(WHAT.refresh);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the current page, which the previous accepted answer
                // advanced.
                mSearchInCity(WHAT.more);
            }
        });
        // Load-more never fires while the rows do not fill the screen, and it fires by itself when
        // the list is scrolled to the bottom.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setHeaderHeight(60f);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    /**
     * Only tv_cancel and iv_delete have a case below; any other matching id falls through and does
     * nothing.
     */
    @OnClick({2131300857, 2131297580, 2131300623})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_delete:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        // The dialog is shown first, and its window content is then replaced with
        // dialog_truefalse, so the buttons are looked up on the window.
        final AlertDialog dlg = new AlertDialog.Builder(MapSearcHouseActivity.this, R.style.lode_dialog_30).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,dialog_truefalse.xml文件中定义view内容
        View view = View.inflate(this, R.layout.dialog_truefalse, null);
        TextView textView = view.findViewById(R.id.textview_msg);
        textView.setTextSize(16);
        textView.setText("是否清空搜索历史？");
        window.setGravity(Gravity.CENTER);// 此处可以设置dialog显示的位置
        window.setContentView(view);
        TextView textview_confirm = (TextView) window.findViewById(R.id.textview_confirm);
        textview_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears the stored history and redraws the panel through getHistory before
                // closing the dialog.
                delHistory();
                dlg.dismiss();
            }
        });
        TextView textview_cancel = (TextView) window.findViewById(R.id.textview_cancel);
        textview_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.cancel();
            }
        });

        textview_confirm.setTextSize(16);
        textview_cancel.setTextSize(16);
    }


    @Override
    public void finish() {
        super.finish();
        // The decor view's token is used, so the keyboard is hidden even after the activity has
        // begun finishing.
        closeKeyBord();
    }

    @Override
    public void onGetPoiResult(PoiResult res) {
        LogUtils.i(TAG, "onGetPoiResult0:" + (res == null ? null : res.getAllPoi()));
        // The dialog, the refresh indicator and the load-more indicator are all stopped on every
        // answer, whichever gesture started the search.
        AppUtils.close_dialog(this);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // A refresh clears the list before the result is checked, so a failed refresh leaves an
        // empty list. A failed load-more returns here and keeps both the list and page unchanged.
        if (currentWhat == WHAT.refresh) {
            mList.clear();
        } else if (res == null || res.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        }

        // page advances for every refresh answer, including one that finds nothing: a
        // RESULT_NOT_FOUND on refresh still moves page from 0 to 1.
        page++;

        // Only null and RESULT_NOT_FOUND count as no data here; other error codes fall through to
        // the conversion below.
        if (res == null || res.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ll_no_data.setVisibility(View.VISIBLE);
            ll_history.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            return;
        }
        BaiduPoiResult baiduPoiResult = new BaiduPoiResult();
        baiduPoiResult.mERRORNO = res.error;
        List<BaiduPoiResult.ResultsBean> resultsBeans = new ArrayList<>();
        if (res.getAllPoi() != null && res.getAllPoi().size() > 0) {
            // For n POIs this keeps n when searchInCity is true, and min(n, 5) otherwise.
            int size = searchInCity ? res.getAllPoi().size() : (res.getAllPoi().size() > 5 ? 5 : res.getAllPoi().size());
            for (int i = 0; i < size; i++) {
                DistrictBean.DataBean dataBean = new DistrictBean.DataBean();
                dataBean.setCity(currentCity);
                dataBean.setCommunityName(res.getAllPoi().get(i).name);
                dataBean.setCommunityAddr(res.getAllPoi().get(i).address);
                dataBean.setArea(res.getAllPoi().get(i).area);
                dataBean.setLng(res.getAllPoi().get(i).getLocation().longitude);
                dataBean.setLat(res.getAllPoi().get(i).getLocation().latitude);
                mList.add(dataBean);

            }
        }
        // Visibility is decided by the whole list after appending, so a load-more that adds
        // nothing still leaves earlier rows shown.
        refreshLayout.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
        ll_no_data.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
        if (mList.size() <= 0) {
            tv_no_data.setText("没有你想要的搜索结果哦");
        }
        ll_history.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult res) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult res) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult res) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // Unlike onGetPoiResult, this callback changes neither page nor the panel visibility. When
        // res is null or RESULT_NOT_FOUND it only shows a toast.
        AppUtils.close_dialog(this);

        if (res == null || res.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtils.showShort("未找到结果");
            return;
        }

        List<SuggestionResult.SuggestionInfo> allSuggestions = res.getAllSuggestions();

        // A null suggestion list leaves mList as it was.
        if (allSuggestions == null)
            return;
        // Suggestions replace the whole list; each row gets a key, address and district with
        // distance 0, but no coordinates.
        mList.clear();
        for (SuggestionResult.SuggestionInfo info : allSuggestions) {
            DistrictBean.DataBean dataBean = new DistrictBean.DataBean();
            dataBean.setCity(currentCity);
            dataBean.setCommunityName(info.getKey());
            dataBean.setCommunityAddr(info.getAddress());
            dataBean.setArea(info.getDistrict());
            dataBean.setDistance(0);
            mList.add(dataBean);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void mSearchInCity(WHAT what) {
        // Set before anything else so that the callback sees the mode of this call.
        currentWhat = what;
        LogUtils.d(TAG, "mSearchInCity");
        // The loading dialog is closed in the result callbacks.
        AppUtils.loadingDialog_show(this);
        searchInCity = true;
        String city = null;
        // With an empty keyword no request is sent and nothing is recorded.
        if (TextUtils.isEmpty(searchKeyWord)) {
            return;
        }
        // The search city is the stored "city" preference, and cityLimit(true) keeps results
        // inside it.
        city = SharedPreferencesUtil.getString(MapSearcHouseActivity.this, "city");
        // Each call records the keyword with the stored "CityID", including refreshes and each
        // load-more page.
        dao.insertHouseSearch2DB(searchKeyWord, "TYPE_SEARCH_MAP_HOUSE", SharedPreferencesUtil.getString(MapSearcHouseActivity.this, "CityID"));

        // The request is limited to the "小区" tag and asks for page page with 20 results per page.
        mPoiSearch.searchInCity((new PoiCitySearchOption())
                .city(city).cityLimit(true)
                .tag("小区")
                .keyword(searchKeyWord).pageNum(page).pageCapacity(pageCount));

    }

    /**
     * 得到所有历史记录
     */
    private void getHistory() {
        // Reads every stored entry of the map-house type, turns each into a HouseSearchHistory
        // chip and shows them in a new flow layout.
        List<SearchHistoryBean> mlist_search = dao.GetSearchHouseAllHistory1("TYPE_SEARCH_MAP_HOUSE");
        if (mlist_search != null && mlist_search.size() > 0) {
            houseSearchHistories = new ArrayList<>();
            for (SearchHistoryBean bean : mlist_search) {
                HouseSearchHistory history = new HouseSearchHistory();
                history.setSearchKey(bean.getHistroyText());
                history.setType("MAP_SEARCH");
                houseSearchHistories.add(history);
            }
            refreshLayout.setVisibility(houseSearchHistories.size() > 0 ? View.GONE : View.VISIBLE);
            ll_history.setVisibility(houseSearchHistories.size() > 0 ? View.VISIBLE : View.GONE);
            // Old views are removed before a fresh ExpansionFoldLayout is added, so repeated calls
            // (clearing the box, deleting history) do not stack layouts.
            rlSearchHistory.removeAllViews();
            flowListView = new ExpansionFoldLayout(MyApplication.getActivity());
            flowListView.setEqually(false);
            flowListView.setFold(false);    //设置收起还是展开
            flowListView.setFoldLines(2);
            flowListView.setMAX_LINE(1);
            // The adapter is reused across calls; setNewData swaps in the rebuilt list.
            if (searchHistoryAdapter == null) {
                searchHistoryAdapter = new SearchHistoryAdapter();
            }
            searchHistoryAdapter.setNewData(houseSearchHistories);
            flowListView.setAdapter(searchHistoryAdapter);
            rlSearchHistory.addView(flowListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Tapping a chip puts its text in the box, which fires afterTextChanged with non-empty
            // text. It then runs a page-0 refresh search for that text.
            searchHistoryAdapter.setOnItemClick(new SearchHistoryAdapter.onItemClick() {
                @Override
                public void click(String text) {
                    page = 0;
                    mEditText.setText(text);
                    searchKeyWord = mEditText.getText().toString();
                    mSearchInCity(WHAT.refresh);
                }
            });

        } else {
            refreshLayout.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            // tv_no_data is shared with the "no results" message set in onGetPoiResult.
            tv_no_data.setText("没有任何搜索历史");
        }
        ll_history.setVisibility(mlist_search == null || mlist_search.isEmpty() ? View.GONE : View.VISIBLE);
        ll_no_data.setVisibility(mlist_search == null || mlist_search.isEmpty() ? View.VISIBLE : View.GONE);

    }

    /**
     * 删除历史记录
     */
    private void delHistory() {
        if (dao != null) {
            // Deletes every entry of this type; the redraw that follows then shows the no-history
            // message.
            dao.deleteSearchHistory("TYPE_SEARCH_MAP_HOUSE");
        }
        getHistory();

    }

    /**
     * 取消键盘
     */
    private void closeKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token does not depend on which view has focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPoiSearch != null) {
            // Releases the SDK search objects created in onCreate.
            mPoiSearch.destroy();
        }
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }

    }

    /**
     * Implemented by the listener set in initView; only onItemClick does anything there.
     */
    public interface OnItemClickListener {
        /**
         * item点击事件
         *
         * @param view
         */
        void onItemClick(View view);

        /**
         * item长按事件
         *
         * @param view
         */
        void onItemLongClick(View view);
    }

    //搜索结果适配器
    class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.MyViewHolder> {

        /**
         * Click listeners are attached once per holder rather than per bind; they read the view's
         * tag, so they always act on the item currently bound to it.
         */
        @Override
        public DistrictAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //加载item布局
            DistrictAdapter.MyViewHolder holder = new DistrictAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_choose_district_item2, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemLongClick(v);
                    }
                    // Returning true consumes the long press, so a normal click does not follow
                    // it.
                    return true;
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(DistrictAdapter.MyViewHolder holder, int position) {
            //先判断集合是否为空
            if (mList != null) {
                // The divider is hidden on the last row, and the header view is shown only on the
                // first.
                holder.line.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
                holder.view_head.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
            // Highlighting uses the searchKeyWord field, which may differ from the box text if the
            // user edited the box without searching.
            if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                holder.tv_communityName.setText(Html.fromHtml(getText(mList.get(position).getCommunityName(), searchKeyWord)));
            } else {
                holder.tv_communityName.setText(mList.get(position).getCommunityName());
            }
            // With an empty keyword the address is hidden, and ll_msg is hidden on row 0; ll_msg
            // is made visible again only in the else branch.
            if (searchKeyWord.isEmpty()) {
                if (position == 0) {
                    holder.ll_msg.setVisibility(View.GONE);
                }
                holder.tv_communityAddr.setVisibility(View.GONE);
            } else {
                holder.ll_msg.setVisibility(View.VISIBLE);
                holder.tv_communityAddr.setText(mList.get(position).getCommunityAddr());
                holder.tv_communityAddr.setVisibility(View.VISIBLE);
            }

            //将holder与数据绑定
            holder.itemView.setTag(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_communityName, tv_communityAddr;

            RelativeLayout ll_msg;

            View line, view_head;

            public MyViewHolder(View view) {
                super(view);
                tv_communityName = (TextView) view.findViewById(R.id.tv_communityName);
                tv_communityAddr = (TextView) view.findViewById(R.id.tv_communityAddr);
                line = view.findViewById(R.id.line);
                view_head = view.findViewById(R.id.view_head);
                ll_msg = view.findViewById(R.id.ll_msg);
            }
        }

        /**
         * Wraps every literal occurrence of the keyword in a colored font tag for Html.fromHtml;
         * for example, "阳光小区" with the keyword "小区" becomes "阳光<font color=#e82837>小区</font>". The
         * text is returned unchanged when the keyword is absent.
         */
        private String getText(String text_source, String keyword) {
            StringBuilder builder = new StringBuilder();
            String getText = text_source;
            if (getText.contains(keyword)) {
                builder.append(getText.replace(keyword,
                        "<font color=#e82837>" + keyword + "</font>"));
            } else {
                return text_source;
            }
            return builder.toString();
        }

        /**
         * Set once from initView.
         */
        private OnItemClickListener mItemClickListener;

        public void setmItemClickListener(OnItemClickListener mItemClickListener) {
            this.mItemClickListener = mItemClickListener;
        }
    }
}
