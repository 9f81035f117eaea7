/*
 * Lets the user pick a place on a map screen, with a list of nearby points of interest under the
 * map. The list is filled from a preset location, a saved last location, a device fix, a map tap
 * or a typed keyword. Location fixes, reverse-geocode results and list taps go to
 * DingLocationUtils with the current DingType, and are retried as Normal when that type leaves
 * them unhandled. Those helpers answer through the main-thread handler with HANDLE_* messages that
 * move the map, start nearby searches or store the city. initData runs config, initView and
 * getData in that order, because getData needs the intent fields and the map, location and POI
 * helpers that initView builds.
 */
package cn.belvazo.chat.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.SelectLocation;
import cn.belvazo.chat.para.BDLocationPara;
import cn.belvazo.chat.para.BDMapViewPara;
import cn.belvazo.chat.para.BDPoiPara;
import cn.belvazo.chat.utils.RNUtil;
import cn.belvazo.chat.utils.action.bdlocation.DingLocationUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatSPUtil;
import cn.belvazo.utils.ScreenUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 钉钉，位置搜索
 */
public class DingLocationActivity extends MyBaseLoadingActivity {

    private BDMapViewPara bdMapViewPara;
    private BDLocationPara bdLocationPara;
    private EditText et_search_map;
    private BDPoiPara bdPoiPara;
    /**
     * Passed to the list-item handlers as "requestCode" and matched in onActivityResult, so the
     * confirm screen's answer is recognised here.
     */
    private final int REQUEST_CODE_CONFIRM_LOCATION = 100;

    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list of the adapter; onPoiReslut clears it on a first page, appends later pages and
     * drops entries that have no location.
     */
    private final List<PoiInfo> poiList = new ArrayList<>();
    private SuperAdapter superAdapter;
    /**
     * 预置的位置
     */
    private PoiInfo presetLocationInfo = null;
    /**
     * 当前显示的位置
     */
    private LatLng shownPoint = null;

    /**
     * City of the latest fix, stored by HANDLE_LOCATION_CITY; keyword searches and keyword
     * load-more pass it, and it stays empty until that message arrives.
     */
    private String locationCity = "";
    private String searchContent;
    /**
     * Raised on every text change in the RN flow; a delayed search message carries the value
     * current when it was posted, and timeDown drops it if the version has moved on.
     */
    private int searchVersion = 0; // 搜索关键词版本
    private boolean hasRNCallbackTag; // 是否可以与RN回调
    private boolean fromRNTag; // 来自RN的请求
    private GeoCoder geoCoder;
    /**
     * Chosen from the "type" extra in config; selects which DingLocationUtils branch handles
     * location, geocode and list-tap events first.
     */
    private DingType mDingType = DingType.Normal;

    public static final int HANDLE_REVERSEGEO = 101;
    public static final int HANDLE_REFRESH_MAP = 102;
    public static final int HANDLE_POI = 103;
    public static final int HANDLE_LOCATION_UNREGISTER = 104;
    public static final int HANDLE_LOCATION_CITY = 105;
    public static final int HANDLE_POI_RESULT = 106;
    public static final int HANDLE_HIDDEN_LOADING = 107;


    /**
     * Bound to the main looper so results posted from map and location callbacks update views on
     * the UI thread; an exception thrown while handling a message is caught and the message has no
     * further effect.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                LatLng point = shownPoint;
                if (msg == null) {
                    bdMapViewPara.setMapStatus(point);
                } else if (msg.what == 0) {// 按关键词搜索
                    timeDown(msg.arg1, (String) msg.obj);
                } else if (msg.what == HANDLE_REFRESH_MAP) {
                    final SelectLocation data = (SelectLocation) msg.obj;
                    showLatLng(data);
                } else if (msg.what == HANDLE_REVERSEGEO) {
                    final LatLng point1 = (LatLng) msg.obj;
                    reverseGeoCode(point1);
                } else if (msg.what == HANDLE_POI) {
                    final SelectLocation data = (SelectLocation) msg.obj;
                    final LatLng point1 = new LatLng(data.getLat(), data.getLng());
                    bdPoiPara.refreshNearbySearch(point1, data.getAddress());
                } else if (msg.what == HANDLE_LOCATION_UNREGISTER) {
                    bdLocationPara.stopListener(); // 注销位置监听
                } else if (msg.what == HANDLE_LOCATION_CITY) {
                    locationCity = (String) msg.obj;
                } else if (msg.what == HANDLE_HIDDEN_LOADING) {
                    hideLoading();
                }
            } catch (Exception ignore) {
            }
        }
    };


    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_location;
    }

    @Override
    public void initData() {
        config();
        initView();
        getData();
    }

    private void config() {
        final Intent intent = getIntent();
        // "fromDING" chooses between debounced, version-checked searches and an immediate search
        // on each keystroke in afterTextChanged.
        fromRNTag = intent.getBooleanExtra("fromDING", false);
        // Decides whether the get-location button is shown in initView.
        hasRNCallbackTag = RNUtil.hasRNCallback(intent);

        if (getIntent().hasExtra("type")) {
            // The extra must be the exact name of a DingType constant; valueOf throws on an
            // unknown or null name, and the catch falls back to Normal.
            try {
                mDingType = DingType.valueOf(getIntent().getStringExtra("type"));
            } catch (Exception e) {
                e.printStackTrace();
                mDingType = DingType.Normal;
            }
        }

        if (intent.hasExtra("searchContent")) {
            searchContent = intent.getStringExtra("searchContent");
        }
        // A preset counts only when both latitude and longitude are non-zero; with either one at
        // 0, shownPoint stays null and getData falls to search text or the saved location.
        final SelectLocation presetLocation = (SelectLocation) intent.getSerializableExtra("data");
        // 有预置的坐标时，记录为预置位置
        if (presetLocation != null && (presetLocation.getLat() != 0 && presetLocation.getLng() != 0)) {
            shownPoint = new LatLng(presetLocation.getLat(), presetLocation.getLng());
            presetLocationInfo = new PoiInfo();
            presetLocationInfo.location = shownPoint;
            presetLocationInfo.address = presetLocation.getAddress();
            presetLocationInfo.name = presetLocation.getName();
        }
        ChatLogUtils.i("test", presetLocation != null ? presetLocation.toString() :
                "》》》》 预置地址数据 presetLocation 为空 ，《《《《 ");
    }


    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        final RecyclerView mListView = (RecyclerView) findViewById(R.id.refreshListView);
        et_search_map = (EditText) findViewById(R.id.et_search_map);
        et_search_map.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // bdPoiPara is built by initMapView at the end of initView, so text changes before
                // that are ignored.
                if (bdPoiPara != null) {
                    final String content = s.toString();
                    // Marks whether results come from a keyword search; an empty box switches back
                    // to nearby mode, which also changes load-more and whether the map recentres
                    // on the first result.
                    bdPoiPara.setSearchByKey(!TextUtils.isEmpty(content));
                    if (fromRNTag) {
                        setSearchVersion();
                        // Debounce: typing "a" then "ab" within a second posts version 1 and
                        // version 2; when version 1 arrives the current version is 2, so only "ab"
                        // is searched.
                        long dalayMillis = 1000;
                        // The tag set in getData marks text restored from "searchContent";
                        // clearing it here lets only that first restored search skip the
                        // one-second delay.
                        if (et_search_map.getTag() != null) {
                            et_search_map.setTag(null);
                            dalayMillis = 0;
                        }
                        handler.sendMessageDelayed(Message.obtain(null, 0, searchVersion, 0, content), dalayMillis);
                    } else {
                        // Outside the RN flow every keystroke searches at once, with no debounce.
                        bdPoiPara.refreshNearbySearchByKey(locationCity, content);
                    }
                }
            }
        });

        setText(R.id.tv_title_bar_title, "位置");
        setOnClick(R.id.tv_clear);
        setOnClick(R.id.btn_get_location);
        setViewVisible(findViewById(R.id.btn_get_location), hasRNCallbackTag);
        final LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams) refreshLayout.getLayoutParams();
        // The list area is fixed at half the screen height.
        layoutParams0.height = (int) (ScreenUtils.getScreenHeight() * 1.0f / 2);
        refreshLayout.setLayoutParams(layoutParams0);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more continues whichever search produced the current list, keyword or
                // nearby.
                if (bdPoiPara.isSearchKey()) {
                    bdPoiPara.loadMoreNearbySearchByKey(locationCity);
                } else {
                    bdPoiPara.loadMoreNearbySearch();
                }
            }
        });
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);

        mListView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the POI name and address from poiList.
        mListView.setAdapter(superAdapter = new SuperAdapter<PoiInfo>(this, poiList, R.layout.ihk_chat_item_location_search) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, PoiInfo item) {
                holder.setText(R.id.tv_address, item.name);
                holder.setText(R.id.tv_des, item.address);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current DingType's handler gets the tap first and Normal handles it
                        // when that reports false; the map carries the item, this activity, its
                        // intent, the type and the request code for the confirm screen.
                        final Map<String, Object> params = new ArrayMap<>();
                        params.put("item", item);
                        params.put("activity", DingLocationActivity.this);
                        params.put("intent", getIntent());
                        params.put("dingType", mDingType);
                        params.put("requestCode", REQUEST_CODE_CONFIRM_LOCATION);
                        final boolean dealed = DingLocationUtils.onListItemClick(mDingType, handler, params);
                        if (!dealed) { // 没被处理时使用默认处理
                            DingLocationUtils.onListItemClick(DingType.Normal, handler, params);
                        }
                    }
                });
            }
        });

        initMapView();
    }

    /**
     * Picks the starting point in priority order: preset location, restored search text, then a
     * saved "lastLocation" or fixed default coordinates.
     */
    private void getData() {
        LatLng location = shownPoint;
        if (presetLocationInfo != null) {
            // 有预置位置时，标记该位置并搜索附近
            final String name = presetLocationInfo.name;
            bdMapViewPara.renderCenterMarker(this, location, name);
            bdPoiPara.refreshNearbySearch(location, name);
            // The empty what-0 message reaches timeDown with version 0; if nothing has been typed
            // yet it runs searchAndMove(null), which stops the location listener and recentres on
            // the preset through showInitLatlng.
            handler.sendEmptyMessage(0);
        } else if (!TextUtils.isEmpty(searchContent)) { // 有逗留搜索内容
            et_search_map.setTag(true);
            // Setting the text fires afterTextChanged, which runs the keyword search; the true tag
            // makes it run with no delay in the RN flow.
            et_search_map.setText(searchContent);
        } else {
            try {
                final String lastLocation = ChatSPUtil.getString("lastLocation");
                if (!TextUtils.isEmpty(lastLocation)) {
                    // Expects "lat,lng"; a value with any other number of parts is ignored, and a
                    // part that is not a number throws into the catch below.
                    final String[] arr = lastLocation.split(",");
                    if (arr.length == 2) {
                        location = new LatLng(Double.valueOf(arr[0]), Double.valueOf(arr[1]));
                    }
                }

                if (location == null) {
                    location = new LatLng(23.127001, 113.322621); // 默认使用广州市的坐标
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (location == null) { // 默认使用广州市的坐标
                    location = new LatLng(23.127001, 113.322621);
                }
            } finally {
                // Runs on every path of this try, so a device fix is requested and the initial
                // search message posted even when parsing failed.
                shownPoint = location;
                bdLocationPara.location();
                handler.sendEmptyMessage(0);
            }
        }
    }

    private void initMapView() {
        bdLocationPara = BDLocationPara.init(new BDLocationPara.LocationListener() {
            @Override
            protected void onReceiveLocation(BDLocation bdLocation, boolean itsMe) {
                // Fixes go first to the current DingType's handler and to Normal if unhandled,
                // together with the change-location flag and the point shown before this fix.
                final Map<String, Object> params = new ArrayMap<>();
                params.put("bdLocation", bdLocation);
                params.put("changeLocation", itsMe);
                params.put("lastPoint", shownPoint);
                final boolean dealed = DingLocationUtils.onLocationCallback(mDingType, handler, params);
                if (dealed) { // 被处理
                    return;
                }
                DingLocationUtils.onLocationCallback(DingType.Normal, handler, params);
            }
        });
        bdMapViewPara = new BDMapViewPara(this).setTargetView((ViewGroup) findViewById(R.id.ll_map))
                .setOnMapTouchListener(new BDMapViewPara.MapTouchListener() {
                    // Zoom level captured on finger-down; an up event with a different zoom was a
                    // pinch, not a tap, so no location is picked.
                    float zoom = 0;
                    @Override
                    protected void onTouch(MotionEvent event, BaiduMap baiduMap) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: //按下
                                zoom = baiduMap.getMapStatus().zoom;
                                break;
                            case MotionEvent.ACTION_UP: // 抬起
                                if (baiduMap.getMapStatus().zoom != zoom) {
                                    return;
                                }
                                if (baiduMap != null && baiduMap.getProjection() != null) {
                                    Point point = new Point((int) event.getX(), (int) event.getY());
                                    // Converts the tapped screen pixel to coordinates,
                                    // reverse-geocodes it and clears the change-location flag on
                                    // bdLocationPara, as showLatLng and the preset path also do.
                                    LatLng latLng = baiduMap.getProjection().fromScreenLocation(point);
                                    if (latLng != null && event.getAction() == MotionEvent.ACTION_UP) {
                                        reverseGeoCode(latLng);
                                        bdLocationPara.setChangeLocation(false);
                                    }
                                }
                                break;
                        }
                    }
                });
        bdPoiPara = new BDPoiPara(new BDPoiPara.PoiSearchListener() {
            @Override
            protected void onGetPoiResult(PoiResult result, boolean isSearchKey, int mPageIndex, String locationCity) {
                // Hides the loading view on every result, including a null one, which leaves the
                // list unchanged.
                hideLoading();
                if (result == null) return;
                final List<PoiInfo> data = result.getAllPoi();
                // isSearchKey is passed as searchFirstItem, so only keyword results recentre the
                // map on their first entry.
                onPoiReslut(result.getCurrentPageNum(), result.getTotalPageNum(), isSearchKey, data);
            }
        }).setCityLimit(false);

        // Geocoder owned by this activity and released in onDestroy.
        geoCoder = GeoCoder.newInstance();
        //监听地图坐标信息解析事件
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            /**
             * 反地理查询地址结果回调
             */
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Results without a location are ignored; the rest go to the DingType handler with
                // the current search mode, then to Normal if unhandled.
                if (result != null && result.getLocation() != null) {
                    final Map<String, Object> params = new ArrayMap<>();
                    params.put("isSearchKey", bdPoiPara.isSearchKey());
                    params.put("reverseGeoCodeResult", result);
                    final boolean dealed = DingLocationUtils.onGetReverseGeoCodeResult(mDingType, handler, params);
                    if (dealed) { // 被处理
                        return;
                    }
                    DingLocationUtils.onGetReverseGeoCodeResult(DingType.Normal, handler, params);
                }
            }
        });
    }

    /**
     * Page 0 replaces the list and later pages append. Load-more stays on while pages remain: page
     * 0 of 3 enables it, page 2 of 3 disables it, and a total of 0 gives 0 < -1, so it is off.
     */
    private void onPoiReslut(int currentPageNum, int totalPageNum, boolean searchFirstItem, List<PoiInfo> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        final boolean reset = currentPageNum == 0;
        if (reset) {
            poiList.clear();
        }
        final Iterator<PoiInfo> iterator = data.iterator();
        while (iterator.hasNext()) {
            // Entries without coordinates are removed, since the first entry's location is used to
            // move the map below.
            if (iterator.next().location == null) {
                iterator.remove();
            }
        }

        poiList.addAll(data);
        superAdapter.setData(poiList);
        superAdapter.notifyDataSetChanged();

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(currentPageNum < (totalPageNum - 1));
        // Only a fresh keyword result with at least one entry moves the map; data is already
        // filtered, so that entry has a location.
        if (reset && searchFirstItem && data.size() > 0) {
            final PoiInfo poi = data.get(0);
            // 强制移动
            bdMapViewPara.resetMap(poi.location);
            bdMapViewPara.renderCenterMarker(this, poi.location, poi.name);
        }
    }


    private synchronized void setSearchVersion() {
        // Pre-increment then assignment, so each call raises the version by exactly one.
        searchVersion = ++searchVersion;
    }

    private void reverseGeoCode(LatLng latLng) {
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * The version is compared before and again inside a lock on the class, so only the latest
     * posted search runs and an older message returns without searching.
     */
    private void timeDown(int searchVersion, String content) {
        if (searchVersion != this.searchVersion) {
            return;
        }
        synchronized (DingLocationActivity.class) {
            if (searchVersion != this.searchVersion) {
                return;
            }
            searchAndMove(content);
        }
    }

    /**
     * 有预置位置时移动到该位置，否则重新定位
     */
    private void showInitLatlng() {
        // The flag is set before the branch; the preset path clears it again after recentring,
        // while the other path leaves it set while it requests a new fix.
        bdLocationPara.setChangeLocation(true);
        if (presetLocationInfo != null) {
            bdMapViewPara.resetMap(presetLocationInfo.location);
            bdLocationPara.setChangeLocation(false);
        } else if (presetLocationInfo == null) {
            bdLocationPara.location();
        }
    }

    /**
     * 定位到指定的点
     */
    private void showLatLng(SelectLocation data) {
        LatLng point = new LatLng(data.getLat(), data.getLng());
        // Recorded so later location callbacks receive this point as "lastPoint".
        shownPoint = point;
        bdMapViewPara.renderCenterMarker(this, point, data.getName());
        bdMapViewPara.setMapStatus(point);
        bdLocationPara.setChangeLocation(false);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_clear) {
            et_search_map.setText("");
        } else if (v.getId() == R.id.btn_get_location) {
            // Clears the current POI results, sets the change-location flag and requests a new
            // fix; the loading view is hidden by the next POI result or HANDLE_HIDDEN_LOADING.
            showLoading();
            bdPoiPara.resetPoi(null);
            bdLocationPara.setChangeLocation(true);
            bdLocationPara.location();
        }
    }

    private void searchAndMove(String content) {
        // Location updates are stopped before either path; empty text returns to the preset or
        // requests a fresh fix.
        bdLocationPara.stopListener();
        if (TextUtils.isEmpty(content)) {
            showInitLatlng();
        } else {
            bdPoiPara.refreshNearbySearchByKey(locationCity, content);
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the map view, location listener, geocoder and POI search, each checked for null
        // first.
        super.onDestroy();
        if (bdMapViewPara != null) {
            bdMapViewPara.onDestroy();
        }
        if (bdLocationPara != null) {
            bdLocationPara.unRegisterLocationListener();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (bdPoiPara != null) {
            bdPoiPara.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's resume and pause forwarded to it.
        if (bdMapViewPara != null) {
            bdMapViewPara.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bdMapViewPara != null) {
            bdMapViewPara.onPause();
        }
    }

    @Override
    protected boolean hideSoftInput() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK returns the chosen SelectLocation under "data" to this screen's caller; result
        // code -2 sends it to the RN callback instead; any other result keeps this screen open.
        if (requestCode == REQUEST_CODE_CONFIRM_LOCATION) {
            if (resultCode == RESULT_OK) {
                final SelectLocation select = (SelectLocation) data.getSerializableExtra("data");
                final Intent backIntent = new Intent();
                backIntent.putExtra("data", select);
                setResult(RESULT_OK, backIntent);
                finish();
            } else if (resultCode == -2) {
                // 回传位置给RN
                if (data != null) {
                    RNUtil.runRNSendLocationCallback(this, (SelectLocation) data.getSerializableExtra("data"));
                    finish();
                }
            }
        }
    }

    /**
     * Constants are matched by name from the "type" extra, so renaming one changes which intents
     * select it.
     */
    public enum DingType implements Serializable {
        /**
         * 普通功能
         */
        Normal,
        /**
         * 发送消息位置
         */
        SendChatLocation,
        /**
         * 打卡考勤
         */
        Attendance,
        /**
         * 获取位置
         */
        GetLocation,
        /**
         * 应用卡片打卡
         */
        AttendancePlayCard,
        /**
         * 与外部交互
         */
        OutSide
    }

    private void closeKeyBord() {
        //得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            //隐藏软键盘
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
