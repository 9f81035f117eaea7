/*
 * Lets the user pick a residential community and hands the choice back to the calling screen
 * through setResult and finish. Candidates come from three sources: a Baidu nearby search around
 * the device location, a city-wide Baidu keyword search when the user submits text, or a five-item
 * server list when location is not permitted, gives no city, or lies outside the preselected city.
 * Every source rewrites the shared mList, which the inner DistrictAdapter renders directly. The
 * searchInCity flag, set by mSearchInCity and reset in onGetPoiResult, decides whether POI results
 * are trimmed to five and sorted by distance.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BaiduPoiResult;
import com.brarinor.znzf.bean.DistrictBean;
import com.brarinor.znzf.bean.ResidentialPriceBean;
import com.brarinor.znzf.map.MapUtils;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.http.ExceptionHttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.brarinor.znzf.view.SortListView.ClearEditText;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements both Baidu listener interfaces so the search objects created in onCreate deliver
 * their results straight into this activity's callbacks.
 */
public class ChooseDistrictActivity extends StatusBarActivity
        implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    private static final String TAG = "ChooseDistrictActivity";

    @ViewInject(R.id.tv_finish)
    TextView tv_finish;
    /**
     * selectCity, selectArea and selectCityId come from the launching intent. currentCity is set
     * by a location fix, or replaced by selectCity before a city search.
     */
    String selectCity, selectCityId, selectArea, currentCity;//定位当前市和定位当前区

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_district);
        // Injection must follow setContentView, because the @ViewInject fields and the @OnClick
        // handler are looked up in the inflated layout.
        ViewUtils.inject(this);

        // 初始化建议搜索模块，注册建议搜索事件监听
        // POI 搜索实例
        mPoiSearch = PoiSearch.newInstance();
        // 设置POI检索监听者
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // POI搜索的建议实例
        mSuggestionSearch = SuggestionSearch.newInstance();
        // 设置进行建议搜索的监听者
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        // initView uses the injected views, so it runs after injection. check() runs last because
        // its callbacks use mPoiSearch and mAdapter, which must exist by then.
        initView();
        check();// 获取定位权限，开始定位获取经纬度
    }

    private void initView() {
        // The three extras are read only when selectCity is non-empty. Otherwise selectCity stays
        // null, which the location callback treats as "accept whatever city was located".
        if (getIntent().getStringExtra("selectCity") != null && !getIntent().getStringExtra("selectCity").isEmpty()) {
            selectCity = getIntent().getStringExtra("selectCity");
            selectArea = getIntent().getStringExtra("selectArea");
            selectCityId = getIntent().getStringExtra("selectCityId");
        }


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new DistrictAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setmItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The tag is the DataBean attached in onBindViewHolder, so the clicked row's data
                // travels with its view.
                DistrictBean.DataBean tag = (DistrictBean.DataBean) view.getTag();
                Intent intent = new Intent();
                intent.putExtra("estateName", tag.getCommunityName());
                intent.putExtra("propertyAddress", tag.getCommunityAddr());
                intent.putExtra("currentCity", tag.getCity());
                // An empty area is passed on as an empty string rather than as the raw value.
                intent.putExtra("currentArea", StringUtils.isEmpty(tag.getArea()) ? "" : tag.getArea());
                // selectWay false marks a pick from the list; the finish button sends true for
                // free text.
                intent.putExtra("selectWay", false);
                ChooseDistrictActivity.this.setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        /*
         * 监听enter键
         */
        //设置键盘处理事件，enter键搜索
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts to both hardware Enter and Search keys, but only on ACTION_DOWN, so one
                // press starts one search instead of two (down and up).
                if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtils.i("键盘回车键");
                    //收起键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) MyApplication.getActivity().getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(MyApplication.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Empty text skips the search, but the key is still consumed by returning
                    // true.
                    if (!TextUtils.isEmpty(mEditText.getText())) {
                        searchKeyWord = mEditText.getText().toString();
                        mSearchInCity();
                    }
                    return true;
                }
                return false;
            }
        });

        /*
         * 监听软键盘搜索按钮
         */
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The soft keyboard's search action follows the same path as the key listener,
                // except that the keyboard is left open here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    if (!TextUtils.isEmpty(mEditText.getText())) {
                        searchKeyWord = mEditText.getText().toString();
                        mSearchInCity();
                    }
                    return true;
                }
                return false;
            }

        });

    }

    @OnClick({R.id.iv_back, R.id.tv_finish})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_finish://完成
                // The typed text itself becomes the estate name with an empty address. currentCity
                // is whatever the last location fix or city search set, and is null if neither has
                // run.
                if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("estateName", mEditText.getText().toString());
                    intent.putExtra("propertyAddress", "");
                    intent.putExtra("currentCity", currentCity);
                    intent.putExtra("currentArea", currentArea);
                    // selectWay true tells the caller the name was typed rather than chosen from
                    // the list.
                    intent.putExtra("selectWay", true);
                    ChooseDistrictActivity.this.setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showShort("请输入楼盘名称");
                }
                break;
        }
    }

    /**
     * Hiding the keyboard inside finish covers every exit path: back, row pick and the finish
     * button.
     */
    @Override
    public void finish() {
        super.finish();
        //收起键盘
        closeKeyBord();
    }

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.edt_search)
    private ClearEditText mEditText;

    private DistrictAdapter mAdapter;

    /**
     * Both search instances are created in onCreate and released in onDestroy.
     */
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;

    private Gson gson = new Gson();
    private HttpUtils httpUtils = new HttpUtils();
    private HttpHandler httpHandler;
    private MapUtils mapUtils;
    /**
     * Backing list shared by all three data sources and read directly by the adapter. Each fill
     * path clears it first so rows from different sources never mix.
     */
    private List<DistrictBean.DataBean> mList = new ArrayList<DistrictBean.DataBean>();

    String currentArea = "";//定位当前区
    /**
     * Set only by the location callback, then used as the nearby-search centre and the origin for
     * distances.
     */
    double lat, lng;//定位经纬度
    /**
     * Keyword for the nearby search until the user submits text. It also drives the red
     * highlighting in the adapter.
     */
    String searchKeyWord = "小区";

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // The dialog is closed first, so the loading dialog from mSearchInCity disappears even
        // when there are no results.
        LogUtils.d(TAG, "onGetPoiResult0:" + (poiResult == null ? null : poiResult.getAllPoi()));
        AppUtils.close_dialog(this);
        // Only null and RESULT_NOT_FOUND return early. Other error codes fall through, and a
        // result without POIs then leaves an empty list.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        }

        BaiduPoiResult baiduPoiResult = new BaiduPoiResult();
        baiduPoiResult.mERRORNO = poiResult.error;
        mList.clear();
        List<DistrictBean.DataBean> mDatas = new ArrayList<DistrictBean.DataBean>();
        if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
            int size = 0;
            // Example: a nearby search returning 100 POIs shows 5 rows, while a city search
            // returning 20 shows all 20.
            if (searchInCity) {//城市内搜索，显示尽量多
                size = poiResult.getAllPoi().size();
            } else {//默认定位，最多只取5条
                size = poiResult.getAllPoi().size() > 5 ? 5 : poiResult.getAllPoi().size();
            }
            for (int j = 0; j < size; j++) {
                DistrictBean.DataBean dataBean = new DistrictBean.DataBean();
                dataBean.setCity(currentCity);
                dataBean.setCommunityName(poiResult.getAllPoi().get(j).name);
                dataBean.setCommunityAddr(poiResult.getAllPoi().get(j).address);
                String area = poiResult.getAllPoi().get(j).area;
                dataBean.setArea(area);
                if (searchInCity) {//城市内搜索不显示距离
                    dataBean.setDistance(0);
                } else {//计算距离，用于排序
                    // DistanceUtil gives metres as a double, truncated here, so 812.7 m becomes
                    // 812.
                    int distance = (int) DistanceUtil.getDistance(new LatLng(lat, lng), new LatLng(poiResult.getAllPoi().get(j).location.latitude, poiResult.getAllPoi().get(j).location.longitude));
                    dataBean.setDistance(distance);
                }
                mList.add(dataBean);
            }
        }
        // Nearby rows are sorted ascending by distance. Collections.sort is stable, so equal
        // distances keep Baidu's order. City results keep their order, and the flag is reset so
        // the next POI result counts as nearby unless another city search sets it again.
        if (!searchInCity) {
            Collections.sort(mList, new Comparator<DistrictBean.DataBean>() {
                @Override
                public int compare(DistrictBean.DataBean my, DistrictBean.DataBean mmy) {
                    int a = my.getDistance();
                    int b = mmy.getDistance();
                    if (a > b) {
                        return 1;
                    } else if (a == b) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        } else {
            searchInCity = false;
        }
        // Refresh only after mList is complete, since the adapter reads it directly.
        mAdapter.notifyDataSetChanged();


    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        AppUtils.close_dialog(this);
        if (suggestionResult == null || suggestionResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            // A missing result shows a toast and leaves the current rows unchanged.
            ToastUtils.showShort("未找到结果");
            return;
        }
        List<SuggestionResult.SuggestionInfo> results = suggestionResult.getAllSuggestions();
        if (null == results) {
            return;
        }

        mList.clear();
        // Every suggestion is kept. Distance 0 hides the distance label for these rows.
        for (SuggestionResult.SuggestionInfo suggestionInfo : results) {
            DistrictBean.DataBean dataBean = new DistrictBean.DataBean();
            dataBean.setCity(currentCity);
            dataBean.setCommunityName(suggestionInfo.getKey());
            dataBean.setCommunityAddr(suggestionInfo.getAddress());
            dataBean.setArea(suggestionInfo.getDistrict());
            dataBean.setDistance(0);
            mList.add(dataBean);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Holds no copy of the data and indexes mList directly, so every change to mList must be
     * followed by notifyDataSetChanged.
     */
    class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.MyViewHolder> {

        private OnItemClickListener mItemClickListener;

        public void setmItemClickListener(OnItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Click listeners are attached once per holder rather than on each bind; the row is
            // identified later by the tag set in onBindViewHolder.
            final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_choose_district_item, parent, false));

            //将创建的View注册点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows tapped before setmItemClickListener runs are ignored instead of
                    // throwing.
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
                    //返回true 表示消耗了事件 事件不会继续传递
                    return true;
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Highlighting applies only while the search box has text. The markup from getText is
            // rendered through Html.fromHtml.
            if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                holder.tv_communityName.setText(Html.fromHtml(getText(mList.get(position).getCommunityName(), searchKeyWord)));
            } else {
                holder.tv_communityName.setText(mList.get(position).getCommunityName());
            }

            // With an empty keyword, the first row shows the tip instead of the detail block, and
            // every row hides its address and shows the search icon.
            if (searchKeyWord.isEmpty()) {
                if (position == 0) {
                    holder.ll_msg.setVisibility(View.GONE);
                    holder.tv_tips.setVisibility(View.VISIBLE);
                }
                holder.tv_communityAddr.setVisibility(View.GONE);
                holder.iv_search.setVisibility(View.VISIBLE);
            } else {
                holder.tv_tips.setVisibility(View.GONE);
                holder.ll_msg.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                    holder.tv_communityAddr.setText(Html.fromHtml(getText(mList.get(position).getCommunityAddr(), searchKeyWord)));
                } else {
                    holder.tv_communityAddr.setText(mList.get(position).getCommunityAddr());
                }
                holder.tv_communityAddr.setVisibility(View.VISIBLE);
                holder.tv_tips.setVisibility(View.GONE);
                // Example: distance 812 shows "812m". Distance 0 hides the label, which covers
                // city-search, suggestion and server rows.
                holder.tv_dis.setText(mList.get(position).getDistance() + "m");
                holder.tv_dis.setVisibility(mList.get(position).getDistance() == 0 ? View.GONE : View.VISIBLE);
                holder.iv_search.setVisibility(View.GONE);
            }

            // The click handler reads this tag to build its result intent.
            holder.itemView.setTag(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * 将文本中的查询关键字标红
         *
         * @param text 原文本
         * @param str2 关键字
         * @return 带高亮标签的文本
         */
        private String getText(String text, String str2) {
            // String.replace marks every occurrence: "阳光小区" with keyword "小区" becomes "阳光<font
            // color=#e82837>小区</font>".
            if (text.contains(str2)) {
                text = text.replace(str2, "<font color=#e82837>" + str2 + "</font>");

            }
            return text;
        }

        /**
         * Caches the row's child views so binding does not repeat findViewById.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_communityName, tv_communityAddr, tv_dis;
            TextView tv_tips;
            RelativeLayout ll_msg;
            ImageView iv_search;

            public MyViewHolder(View view) {
                super(view);
                tv_communityName = (TextView) view.findViewById(R.id.tv_communityName);
                tv_communityAddr = (TextView) view.findViewById(R.id.tv_communityAddr);
                tv_dis = (TextView) view.findViewById(R.id.tv_dis);
                tv_tips = view.findViewById(R.id.tv_tips);
                ll_msg = view.findViewById(R.id.ll_msg);
                iv_search = view.findViewById(R.id.iv_search);
            }
        }
    }

    /**
     * Lets the adapter report taps without knowing what the activity does with them. Long clicks
     * are consumed, but the activity does nothing with them.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    /**
     * On API 23 and above without fine-location permission, the server list is shown at once.
     * Otherwise location starts, and below API 23 it always starts. Both branches install the same
     * callback logic.
     */
    private void check() {
        //定位
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                showAreaTop5List();
            } else {
                mapUtils = new MapUtils(this);
                mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {
                    @Override
                    public void ReceiveLocation(BDLocation location) {
                        // An empty city goes to the server list. With no preselected city, the
                        // nearby search runs around the fix. With one, "市" is stripped before
                        // comparing: selectCity "广州" and located "广州市" match and search nearby,
                        // while any other city falls back to the server list.
                        if (!TextUtils.isEmpty(location.getCity())) {
                            if (selectCity == null) {
                                lng = location.getLongitude();
                                lat = location.getLatitude();
                                currentCity = location.getCity();
                                searchNearyBy();
                            } else {
                                if (selectCity.equals(location.getCity().replace("市", ""))) {
                                    lng = location.getLongitude();
                                    lat = location.getLatitude();
                                    currentCity = location.getCity();
                                    searchNearyBy();
                                } else {
                                    showAreaTop5List();
                                }
                            }
                        } else {
                            showAreaTop5List();
                        }
                    }
                });
                // The listener is attached before FristLocationStrat, so the callback is in place
                // when the location request begins.
                mapUtils.FristLocationStrat();
            }
        } else {
            mapUtils = new MapUtils(this);
            mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {
                @Override
                public void ReceiveLocation(BDLocation location) {
                    if (!TextUtils.isEmpty(location.getCity())) {
                        if (selectCity == null) {
                            lng = location.getLongitude();
                            lat = location.getLatitude();
                            currentCity = location.getCity();
                            searchNearyBy();
                        } else {
                            if (selectCity.equals(location.getCity().replace("市", ""))) {
                                lng = location.getLongitude();
                                lat = location.getLatitude();
                                currentCity = location.getCity();
                                searchNearyBy();
                            } else {
                                showAreaTop5List();
                            }
                        }
                    } else {
                        showAreaTop5List();
                    }
                }
            });
            mapUtils.FristLocationStrat();
        }
    }

    /**
     * Searches a 10000 m radius, nearest first, up to 100 results per page. onGetPoiResult keeps
     * at most five and re-sorts them by its own computed distance.
     */
    private void searchNearyBy() {
        // 设置查询参数
        PoiNearbySearchOption option = new PoiNearbySearchOption()
                .keyword(searchKeyWord) // 检索关键字
                .radius(10000) // 附近检索半径
                .sortType(PoiSortType.distance_from_near_to_far) // 结果排序规则
                .location(new LatLng(lat, lng)) // 中心点
                .pageCapacity(100); // 分页数据量
        // 发起检索
        mPoiSearch.searchNearby(option);
    }

    /**
     * Read and reset in onGetPoiResult. It stays false for nearby searches.
     */
    private boolean searchInCity = false;

    private void mSearchInCity() {
        LogUtils.d(TAG, "mSearchInCity");
        AppUtils.loadingDialog_show(this);
        // The flag and the loading dialog are set before the request. onGetPoiResult later closes
        // the dialog and clears the flag.
        searchInCity = true;
        if (TextUtils.isEmpty(searchKeyWord)) {

            return;
        }

        // A preselected city takes precedence over the located one, and it also overwrites
        // currentCity for later results and the finish button.
        if (!TextUtils.isEmpty(selectCity)) {
            currentCity = selectCity;
        }
        LogUtils.d(TAG, "mSearchInCity::" + currentCity);
        // Requests the first page of 20. onGetPoiResult shows all of them without sorting.
        mPoiSearch.searchInCity((new PoiCitySearchOption())
                .city(currentCity)
                .keyword(searchKeyWord)
                .pageNum(0)
                .pageCapacity(20));
    }

    /**
     * 收起键盘
     */
    private void closeKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        if (imm != null) {
            // The decor view's token hides the keyboard whichever view holds focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks keep onDestroy from throwing if onCreate ended before the searches were
        // created.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
    }


    /**
     * Fetches up to five estates from the server, filtered by selectCityId when one was passed in.
     * Each row uses selectCity as its city and distance 0, so no distance label appears.
     */
    private void showAreaTop5List() {
        String url = "";
        if (!TextUtils.isEmpty(selectCityId)) {
            url = WebViewActivity.urlparam(this, IP.getEstateDealFroCrawlerV4 + MD5Utils.md5("ihkapp_web") + "&timestamp=&page=1&pageSize=5" + "&cityId=" + selectCityId);
        } else {
            url = WebViewActivity.urlparam(this, IP.getEstateDealFroCrawlerV4 + MD5Utils.md5("ihkapp_web") + "&timestamp=&page=1&pageSize=5");
        }

        HttpHelper.obtain().get(url, null, new ExceptionHttpCallback<ResidentialPriceBean>() {
            @Override
            protected void render(ResidentialPriceBean data) throws Exception {
                try {
                    // An empty server list leaves the current rows in place rather than clearing
                    // them.
                    if (data.getData().getList().size() > 0) {
                        mList.clear();
                        for (int j = 0; j < data.getData().getList().size(); j++) {
                            DistrictBean.DataBean dataBean = new DistrictBean.DataBean();
                            dataBean.setCity(selectCity);
                            dataBean.setCommunityName(data.getData().getList().get(j).getPropertyName());
                            dataBean.setCommunityAddr(data.getData().getList().get(j).getAddress());
                            dataBean.setArea(data.getData().getList().get(j).getAreaName());
                            dataBean.setDistance(0);
                            mList.add(dataBean);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Request errors are ignored, leaving the list as it was.
            @Override
            protected void renderError(String msg) throws Exception {
            }
        }, true);
    }
}
