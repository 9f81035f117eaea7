/*
 * Plans and draws a route between two points on a map by transit, driving, walking or cycling, and
 * shows up to three plans as swipeable pages. onResume reads the start and end coordinates and
 * their labels from the intent, then taps the transit tab in code when the start point is set.
 * Each tab click stores the mode in type and calls a search method, which clears the map and sends
 * a plan option to the shared RoutePlanSearch. Results arrive later in listener, which draws the
 * first route with a custom overlay and passes per-plan summaries to updateUI. updateUI reads type
 * when the result arrives, so the mode must be stored before the search starts.
 */
package com.brarinor.znzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.brarinor.znzf.R;
import com.brarinor.znzf.base.MyBaseLoadingFragmentActivity;
import com.brarinor.znzf.category.newHouseDetail.activity.BikingRouteOverlay;
import com.brarinor.znzf.category.newHouseDetail.activity.DrivingRouteOverlay;
import com.brarinor.znzf.category.newHouseDetail.activity.TransitRouteLineOverlay;
import com.brarinor.znzf.category.newHouseDetail.activity.WalkingRouteOverlay;
import com.brarinor.znzf.category.newHouseDetail.bean.MapSearchRearch;
import com.brarinor.znzf.mvvm.view.fragment.MapNavigatorFragment;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.NoSwipeViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MapNavigatorActivity extends MyBaseLoadingFragmentActivity {
    /**
     * The map container. onCreate takes its BaiduMap into mBaiduMap and onDestroy releases it.
     */
    @ViewInject(R.id.mapview)
    MapView mapview;
    @ViewInject(R.id.et_star)
    TextView et_star;
    @ViewInject(R.id.et_end)
    TextView et_end;
    /**
     * These four underline images mark the selected tab. Each tab branch in onclick makes its own
     * image visible and hides the other three.
     */
    @ViewInject(R.id.iv_line_bus)
    ImageView iv_line_bus;
    @ViewInject(R.id.iv_line_car)
    ImageView iv_line_car;
    @ViewInject(R.id.iv_line_qiche)
    ImageView iv_line_qiche;
    @ViewInject(R.id.iv_line_tv_walk)
    ImageView iv_line_tv_walk;
    /**
     * These four tab labels are sized by onclick: 18dip for the selected mode and 14dip for the
     * rest.
     */
    @ViewInject(R.id.tv_car)
    TextView tv_car;
    @ViewInject(R.id.tv_walk)
    TextView tv_walk;
    @ViewInject(R.id.tv_bus)
    TextView tv_bus;
    @ViewInject(R.id.tv_qiche)
    TextView tv_qiche;
    /**
     * Tapping this opens NearByMapSearchActivity with the start coordinates and plateName.
     */
    @ViewInject(R.id.tv_modify)
    TextView tv_modify;
    private BaiduMap mBaiduMap;
    /**
     * The start point, read from the "targetLng"/"targetLat" extras. If an extra is missing,
     * getDoubleExtra falls back to 0.0, and onResume treats that as having no start point.
     */
    private Double targetLng = 0.0, targetLat = 0.0;
    /**
     * The destination, read from the "endLng"/"endLat" extras with the same 0.0 default.
     */
    private Double endLng = 0.0, endLat = 0.0;
    private String address = "";
    /**
     * Shown as "终点：" plus the name in et_end when it is not empty.
     */
    private String name = "";
    /**
     * Shown as "起点：" plus the name in et_star, and passed on to NearByMapSearchActivity.
     */
    private String plateName = "";
    private String comeF = "";
    /**
     * The city name used only by searchTransitRoute. onCreate fills it from shared preferences
     * with spaces trimmed and "市" removed.
     */
    private String city = "";
    private static final String TAG = "MapNavigatorActivity";

    /**
     * Holds the first route line of the latest successful result. searchTransitRoute,
     * searchDriving and searchbiking reset it to null before a new query.
     */
    private RouteLine mRouteLine = null;
    /**
     * One route planner serves all four modes. onCreate creates it and attaches listener, and
     * onDestroy destroys it.
     */
    private RoutePlanSearch mSearch;
    private List<RouteLine> lines = new ArrayList<>();

    /**
     * Each mode has its own result callback; the mass-transit and indoor callbacks do nothing. On
     * success the first line is drawn on the map and at most three lines are summarised for the
     * pager. On a reported failure the pager is hidden and a toast is shown.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            // The ambiguous-address case is tested first. Hiding the pager keeps plans from an
            // earlier search from staying on screen.
            if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                mPager.setVisibility(View.GONE);
                ToastUtils.showShort("起终点或途经点地址有岐义，通过result.getSuggestAddrInfo()接口获取建议查询信息");
            } else if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                mPager.setVisibility(View.GONE);
                ToastUtils.showShort("抱歉，未找到结果");
            } else if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                List<WalkingRouteLine> routeLines = result.getRouteLines();
                // If the list is null or empty, nothing is drawn and the pager keeps its previous
                // pages.
                if (routeLines != null && routeLines.size() > 0) {
                    mRouteLine = routeLines.get(0);
                    // The overlay is registered as the marker click listener, given the line,
                    // added to the map, and then the camera is fitted to the route with pixel
                    // padding.
                    MyWalkingRouteOverlay routeOverlay = new MyWalkingRouteOverlay(mBaiduMap,MapNavigatorActivity.this);
                    mBaiduMap.setOnMarkerClickListener(routeOverlay);
                    routeOverlay.setData((WalkingRouteLine) mRouteLine);
                    routeOverlay.addToMap();
                    routeOverlay.zoomToSpanPaddingBounds(50, 100, 50, 50);

                    List<MapSearchRearch> list = new ArrayList<>();
                    // At most three plans are summarised. For example, 5 returned lines give 3
                    // pages and 2 lines give 2. Each plan's label is "方案" plus its 1-based index.
                    for (int i = 0; i < Math.min(result.getRouteLines().size(), 3); i++) {
                        WalkingRouteLine line = result.getRouteLines().get(i);
                        List<String> strings = new ArrayList<>();
                        strings.add("方案" + (i + 1));
                        list.add(new MapSearchRearch(0, line.getDistance(), line.getDuration(), 0, strings));
                    }
                    updateUI(list);
                }

            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                mPager.setVisibility(View.GONE);
                ToastUtils.showShort("起终点或途经点地址有岐义，通过result.getSuggestAddrInfo()接口获取建议查询信息");
            } else if (result == null || result.error == SearchResult.ERRORNO.NOT_SUPPORT_BUS_2CITY
                    || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                mPager.setVisibility(View.GONE);
                ToastUtils.showShort("抱歉，未找到结果");
            } else if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result.getRouteLines() != null && result.getRouteLines().size() > 0) {
                    mRouteLine = result.getRouteLines().get(0);
                    MyTransitRouteLineOverlay routeOverlay = new MyTransitRouteLineOverlay(mBaiduMap,MapNavigatorActivity.this);
                    mBaiduMap.setOnMarkerClickListener(routeOverlay);
                    routeOverlay.setData((TransitRouteLine) mRouteLine);
                    routeOverlay.addToMap();
                    routeOverlay.zoomToSpanPaddingBounds(50, 100, 50, 50);

                    // The same cap of three plans applies to transit.
                    int num = Math.min(result.getRouteLines().size(), 3);
                    List<MapSearchRearch> rearches = new ArrayList<>();


                    for (int i = 0; i < num; i++) {
                        TransitRouteLine line = result.getRouteLines().get(i);
                        List<String> strings = new ArrayList<>();
                        int num2 = 0;
                        int totalWalkingDistance = 0;
                        // Steps with vehicle info add their passed-station count and vehicle
                        // title. Steps without it count as walking and add their distance.
                        // Example: walk 300, a bus passing 5 stations, walk 200 gives num2=5,
                        // totalWalkingDistance=500 and strings=[bus title].
                        for (int j = 0; j < line.getAllStep().size(); j++) {
                            VehicleInfo vehicleInfo = line.getAllStep().get(j).getVehicleInfo();
                            if (vehicleInfo != null) {
                                num2 = num2 + vehicleInfo.getPassStationNum(); // 全程站点数
                                strings.add(vehicleInfo.getTitle());
                            } else {
                                totalWalkingDistance += line.getAllStep().get(j).getDistance();// 步行
                            }
                        }
                        // Transit pages are labelled with the vehicle titles of their steps, not
                        // with "方案n".
                        rearches.add(new MapSearchRearch(num2, totalWalkingDistance, line.getDuration(), 0, strings));
                    }
                    updateUI(rearches);

                }
            }
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                mPager.setVisibility(View.GONE);
                ToastUtils.showShort("起终点或途经点地址有岐义,通过 result.getSuggestAddrInfo()接口获取建议查询信息");
            } else if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                mPager.setVisibility(View.GONE);
                ToastUtils.showShort("抱歉，未找到结果");
            } else if (result != null && result.getRouteLines() != null && result.getRouteLines().size() > 0) {
                mRouteLine = result.getRouteLines().get(0);
                DrivingRouteOverlay routeOverlay = new MyDrivingRouteOverlay(mBaiduMap,MapNavigatorActivity.this);
                mBaiduMap.setOnMarkerClickListener(routeOverlay);
                routeOverlay.setData(result.getRouteLines().get(0));
                routeOverlay.addToMap();
                routeOverlay.zoomToSpanPaddingBounds(50, 100, 50, 50);
                List<MapSearchRearch> list = new ArrayList<>();
                for (int i = 0; i < Math.min(result.getRouteLines().size(), 3); i++) {
                    DrivingRouteLine line = result.getRouteLines().get(i);
                    List<String> strings = new ArrayList<>();
                    strings.add("方案" + (i + 1));
                    // For driving, the first value passed is the traffic-light count of the line.
                    list.add(new MapSearchRearch(line.getLightNum(), line.getDistance(), line.getDuration(), 0, strings));
                }
                updateUI(list);
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult result) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
            // A null result only hides the pager; no toast is shown.
            if (result == null) {
                mPager.setVisibility(View.GONE);
                return;
            }

            // Every error code shows this toast. The ambiguous-address case below then shows its
            // own message and returns. Other errors end at the NO_ERROR check, which fails for
            // them.
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                mPager.setVisibility(View.GONE);
                ToastUtils.showShort("抱歉，未找到结果");
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                mPager.setVisibility(View.GONE);
                ToastUtils.showShort("检索地址有歧义，请重新设置。\n可通过getSuggestAddrInfo()接口获得建议查询信息");
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result.getRouteLines() != null && result.getRouteLines().size() > 0) {
                    mRouteLine = result.getRouteLines().get(0);
                    // The biking overlay takes no Context; its markers are inflated from the
                    // enclosing activity.
                    BikingRouteOverlay routeOverlay = new MyBikingRouteOverlay(mBaiduMap);
                    mBaiduMap.setOnMarkerClickListener(routeOverlay);
                    routeOverlay.setData(result.getRouteLines().get(0));
                    routeOverlay.addToMap();
                    routeOverlay.zoomToSpanPaddingBounds(50, 100, 50, 50);

                    List<MapSearchRearch> list = new ArrayList<>();
                    for (int i = 0; i < Math.min(result.getRouteLines().size(), 3); i++) {
                        BikingRouteLine line = result.getRouteLines().get(i);
                        List<String> strings = new ArrayList<>();
                        strings.add("方案" + (i + 1));
                        list.add(new MapSearchRearch(0, line.getDistance(), line.getDuration(), 0, strings));
                    }
                    updateUI(list);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fills the @ViewInject fields and binds onclick. It must run before mapview is used
        // two lines later.
        ViewUtils.inject(this);
        // Example: " 上海市 " is trimmed to "上海市" and then becomes "上海".
        city = SharedPreferencesUtil.getString(this, "city").trim().replace("市", "");
        mSearch = RoutePlanSearch.newInstance();

        mapview.showZoomControls(false);
        // The listener is attached here, before onResume can start the first search.
        mSearch.setOnGetRoutePlanResultListener(listener);
        mBaiduMap = mapview.getMap();
        init();

    }

    private void init() {
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_map_navigator;
    }

    @Override
    public void initData() {

    }

    /**
     * 0=公交，1=驾车，2=步行，3=骑车
     */
    int type = 0;

    /**
     * xUtils binds this to the listed views. onResume also calls it directly with the transit tab
     * view.
     */
    @OnClick({R.id.rl_walk, R.id.rl_bus, R.id.rl_qiche, R.id.rl_car, R.id.tv_modify, R.id.iv_back})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_bus:// 公交
                // The selected label gets 18dip and the others 14dip; each branch below repeats
                // this pattern for its own tab.
                tv_bus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv_car.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_walk.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_qiche.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                iv_line_bus.setVisibility(View.VISIBLE);
                iv_line_car.setVisibility(View.GONE);
                iv_line_tv_walk.setVisibility(View.GONE);
                iv_line_qiche.setVisibility(View.GONE);
                // type must be set before the search, because updateUI reads it when the result
                // arrives to create the fragments.
                type = 0;
                // LatLng takes latitude first, so the start point is (targetLat, targetLng) and
                // the end point is (endLat, endLng).
                searchTransitRoute(new LatLng(targetLat, targetLng), new LatLng(endLat, endLng));
                break;

            case R.id.rl_car:// 驾车
                tv_bus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_car.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv_walk.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_qiche.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                iv_line_bus.setVisibility(View.GONE);
                iv_line_car.setVisibility(View.VISIBLE);
                iv_line_tv_walk.setVisibility(View.GONE);
                iv_line_qiche.setVisibility(View.GONE);
                type = 1;
                searchDriving(new LatLng(targetLat, targetLng), new LatLng(endLat, endLng));

                break;
            case R.id.rl_walk:// 步行
                tv_bus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_car.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_walk.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv_qiche.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                iv_line_bus.setVisibility(View.GONE);
                iv_line_car.setVisibility(View.GONE);
                iv_line_tv_walk.setVisibility(View.VISIBLE);
                iv_line_qiche.setVisibility(View.GONE);
                type = 2;
                walkingPlan(new LatLng(targetLat, targetLng), new LatLng(endLat, endLng));

                break;
            case R.id.rl_qiche:// 骑车
                tv_bus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_car.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_walk.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_qiche.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

                iv_line_bus.setVisibility(View.GONE);
                iv_line_car.setVisibility(View.GONE);
                iv_line_tv_walk.setVisibility(View.GONE);
                iv_line_qiche.setVisibility(View.VISIBLE);
                type = 3;
                searchbiking(new LatLng(targetLat, targetLng), new LatLng(endLat, endLng));


                break;
            case R.id.tv_modify:
                Intent intent = new Intent(MapNavigatorActivity.this, NearByMapSearchActivity.class);
                intent.putExtra("targetLat", targetLat);
                intent.putExtra("targetLng", targetLng);
                intent.putExtra("plateName", plateName);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }


    /**
     * 更新数据，并且更新列表
     *
     * @param mapSearchRearches : 更新的数据
     */
    private void updateUI(List<MapSearchRearch> mapSearchRearches) {
        // The page list is rebuilt from scratch and the pager is shown again after an earlier
        // failure may have hidden it.
        fragments.clear();
        mPager.setVisibility(View.VISIBLE);
        for (final MapSearchRearch rearch : mapSearchRearches) {
            // Each page gets its summary and the current type, so pages show the mode of the tab
            // that was tapped before this result arrived.
            fragments.add(MapNavigatorFragment.newInstance(rearch, type));
        }
        // A fresh adapter is installed on every call, so pages from a previous search are replaced
        // and not merged.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public float getPageWidth(int position) {
                // Each page takes 80% of the pager width, so part of the next plan stays visible.
                return 0.8f;
            }
        };
        mPager.setAdapter(pagerAdapter);
        // Swiping is turned off when there is a single plan and turned back on for two or three.
        if (fragments.size() == 1) {
            mPager.setCanSwipe(false);
        } else {
            mPager.setCanSwipe(true);
        }

    }

    @ViewInject(R.id.vp_zx2)
    NoSwipeViewPager mPager;
    FragmentStatePagerAdapter pagerAdapter;
    /**
     * The adapter reads this list directly, so it is shared between updateUI and the current
     * adapter.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * 步行规划
     *
     * @param start
     * @param end
     */
    private void walkingPlan(LatLng start, LatLng end) {
        // Overlays of any previous route are removed before the walking query is sent.
        mBaiduMap.clear();
        PlanNode stNode = PlanNode.withLocation(start);
        PlanNode enNode = PlanNode.withLocation(end);
        WalkingRoutePlanOption walkingRoutePlanOption = new WalkingRoutePlanOption();
        walkingRoutePlanOption.from(stNode).to(enNode);
        mSearch.walkingSearch(walkingRoutePlanOption);
    }

    @Override
    protected void onDestroy() {
        // The planner is released first, then the map view, and then the base class.
        mSearch.destroy();
        mapview.onDestroy();
        super.onDestroy();
    }

    /**
     * 发起检索
     *
     * @param start 起始地点
     * @param end   终点
     */
    public void searchTransitRoute(LatLng start, LatLng end) {
        mRouteLine = null;
        // Clearing the map here means a failed search leaves no old route drawn.
        mBaiduMap.clear();
        PlanNode stNode = PlanNode.withLocation(start);
        PlanNode enNode = PlanNode.withLocation(end);

        TransitRoutePlanOption transitRoutePlanOption = new TransitRoutePlanOption();
        // Transit planning here is time-first and restricted to the stored city.
        transitRoutePlanOption.policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST);
        transitRoutePlanOption.from(stNode).city(city).to(enNode);
        mSearch.transitSearch((transitRoutePlanOption));
    }

    public void searchDriving(LatLng start, LatLng end) {
        mRouteLine = null;
        mBaiduMap.clear();
        PlanNode stNode = PlanNode.withLocation(start);
        PlanNode enNode = PlanNode.withLocation(end);
        DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
        // Driving plans are time-first, and the route is requested with traffic-path data.
        drivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);
        drivingRoutePlanOption.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH);
        drivingRoutePlanOption.from(stNode).to(enNode);
        mSearch.drivingSearch(drivingRoutePlanOption);
    }

    public void searchbiking(LatLng start, LatLng end) {
        mRouteLine = null;
        mBaiduMap.clear();
        PlanNode stNode = PlanNode.withLocation(start);
        PlanNode enNode = PlanNode.withLocation(end);

        BikingRoutePlanOption bikingRoutePlanOption = new BikingRoutePlanOption()
                .from(stNode).to(enNode);
        bikingRoutePlanOption.ridingType(0);

        mSearch.bikingSearch(bikingRoutePlanOption);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the screen opened by tv_modify. The
        // extras are read again, the labels reset, and the transit search runs again whenever the
        // gate below passes.
        if (getIntent().getExtras() != null) {
            targetLng = getIntent().getDoubleExtra("targetLng", 0.0);
            targetLat = getIntent().getDoubleExtra("targetLat", 0.0);
            endLng = getIntent().getDoubleExtra("endLng", 0.0);
            endLat = getIntent().getDoubleExtra("endLat", 0.0);
            address = getIntent().getStringExtra("address");
            name = getIntent().getStringExtra("name");
            plateName = getIntent().getStringExtra("plateName");
            comeF = getIntent().getStringExtra("comeF");
            // When a name is empty or missing, the label keeps its layout text.
            if (!TextUtils.isEmpty(plateName)){
                et_star.setText("起点："+plateName);
            }
            if (!TextUtils.isEmpty(name)){
                et_end.setText("终点："+name);
            }

            // The automatic search needs both start coordinates to be non-zero. For example, a
            // missing "targetLat" extra leaves 0.0 and no search is started.
            if (targetLat != 0.0 & targetLng != 0.0 & endLat != null & endLng != null) {
                // This acts like a tap on the transit tab: the tab is highlighted, type is set to
                // 0, and the transit search starts.
                onclick(findViewById(R.id.rl_bus));
            }
        }
    }


    /**
     * 自定义步行路线
     */
    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {
     private Context context;

        /**
         * The Context is kept so getStartMarker and getTerminalMarker can inflate the marker
         * layout.
         */
        private MyWalkingRouteOverlay(BaiduMap baiduMap,Context context) {
            super(baiduMap);
            this.context = context;
        }

        /**
         * The marker is map_search_line with a green background and the text "起", turned into a
         * bitmap by BitmapDescriptorFactory.fromView. getTerminalMarker does the same with a red
         * background and "终".
         */
        @Override
        public BitmapDescriptor getStartMarker() {
           View view = View.inflate(context, R.layout.map_search_line, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_line_);
            textView.setBackgroundResource(R.drawable.icon_line_green);
            textView.setText("起");
            return  BitmapDescriptorFactory.fromView(view);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            View view = View.inflate(context, R.layout.map_search_line, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_line_);
            textView.setBackgroundResource(R.drawable.icon_line_red);
            textView.setText("终");

            return  BitmapDescriptorFactory.fromView(view);
        }
    }


    /**
     * Driving routes use the same green "起" and red "终" markers. The terminal marker inflates with
     * the activity itself, the same object that listener passes in as context.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        private Context context;

        private MyDrivingRouteOverlay(BaiduMap baiduMap, Context context) {
            super(baiduMap);
            this.context = context;
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            View view = View.inflate(context, R.layout.map_search_line, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_line_);
            textView.setBackgroundResource(R.drawable.icon_line_green);
            textView.setText("起");
            return  BitmapDescriptorFactory.fromView(view);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {

            View view = View.inflate(MapNavigatorActivity.this, R.layout.map_search_line, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_line_);
            textView.setBackgroundResource(R.drawable.icon_line_red);
            textView.setText("终");
            return  BitmapDescriptorFactory.fromView(view);
        }
    }

    /**
     * Transit routes use the same start and end marker views, inflated with the stored Context.
     */
    private class MyTransitRouteLineOverlay extends TransitRouteLineOverlay {
        private Context context;

        private MyTransitRouteLineOverlay(BaiduMap baiduMap, Context context) {
            super(baiduMap);
            this.context = context;
        }

        @Override
        public BitmapDescriptor getStartMarker() {

            View view = View.inflate(context, R.layout.map_search_line, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_line_);
            textView.setBackgroundResource(R.drawable.icon_line_green);
            textView.setText("起");
            return  BitmapDescriptorFactory.fromView(view);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            View view = View.inflate(context, R.layout.map_search_line, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_line_);
            textView.setBackgroundResource(R.drawable.icon_line_red);
            textView.setText("终");
            return  BitmapDescriptorFactory.fromView(view);
        }
    }

    /**
     * Biking routes use the same start and end markers, inflated with the enclosing activity
     * because no Context is stored.
     */
    private class MyBikingRouteOverlay extends BikingRouteOverlay {
        private MyBikingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {

            View view = View.inflate(MapNavigatorActivity.this, R.layout.map_search_line, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_line_);
            textView.setBackgroundResource(R.drawable.icon_line_green);
            textView.setText("起");

            return  BitmapDescriptorFactory.fromView(view);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            View view = View.inflate(MapNavigatorActivity.this, R.layout.map_search_line, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_line_);
            textView.setBackgroundResource(R.drawable.icon_line_red);
            textView.setText("终");
            return  BitmapDescriptorFactory.fromView(view);
        }
    }
    /**
     * A callback that receives the clicked View.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

}
