/*
 * Custom LinearLayout for a house detail page that shows a map preview of a listing's
 * surroundings, nearby points of interest, a commute-time line and a folding intro text. Callers
 * hand it a listing through setNewHouseData or one of the setData overloads. Each stores the
 * target coordinates, title and ids, then calls setBottomBtn to rebuild the lower area. Only
 * setNewHouseData switches on the new-house mode, which lists up to three nearby places found by
 * the Baidu POI search; tab clicks rerun searchNearBy, whose asynchronous callback refills
 * poiInfoList and redraws those rows. setQuestion supplies the question codes that the tabs and
 * the ask button read, while setUserLoc starts transit and driving route searches whose durations
 * setTongQinTime merges into one text. The host must forward onResume, onPause and onDestroy so
 * the commute line refreshes and both Baidu search objects are released.
 */
package com.brarinor.znzf.category.newHouseDetail.view.map;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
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
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.MapNavigatorActivity;
import com.brarinor.znzf.activity.NearByMapSearchActivity;
import com.brarinor.znzf.bean.BaiduPoiResult;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.category.entry.bean.ClientIssueTreeDict;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseMapNearbyInfoActivity;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseInfoBean;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.category.secondHouseDetail.bean.EsfInfoBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.EstateDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.RandomBrokerVoBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondHouseDealDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondOfficeHouseDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondRentHouseDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondShopHouseDetailBean;
import com.brarinor.znzf.map.base.MapPoiDataManager;
import com.brarinor.znzf.map.base.MapPoiType;
import com.brarinor.znzf.mvvm.view.fragment.HouseProjectInfoFragment;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ReadMoreTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state lives in fields. The setters for wdUserId, BottomAgentId and lookPointId only store
 * values that toNearBy later copies into the nearby-page intent.
 */
public class NewHouseMapView extends LinearLayout {

    private static final String TAG = "NewHouseMapView";
    private List<NewHouseMapBottomItem> bottomItems = new ArrayList<>();
    private NewHousePeripheryView newHousePeripheryView;
    private LinearLayout ll_bottom_list;
    private LinearLayout ll_bt_list,ll_bt;
    private TextView tv_start, tv_ask;

    private View iv_line_trans, iv_line_edu, iv_line_tv_hos, iv_line_life;
    private LinearLayout ll_set_target;

    private RelativeLayout rl_trans, rl_edu, rl_hos, rl_life;
    private ReadMoreTextView tv_intro;
    private TextView tv_to_agent;

    private String title = "";
    private String address  = "";
    /**
     * The chained initializer assigns 0.0 to both coordinates. toNearBy treats a zero latitude or
     * longitude as "no location" and refuses to open the nearby page.
     */
    private Double targetLng ,targetLat = targetLng = 0.0;
    private TextView tv_set_address;
    private TextView tv_calc_time;
    /**
     * Holds a category title rather than raw keywords once searchNearBy has mapped them.
     * setBottomBtn picks row icons from it, and setQuestion matches dictionary titles against it.
     */
    private String currentSearch = "交通";
    /**
     * Chooses between the two five-button sets built in setBottomBtn. true gives
     * bus/park/restaurant/shop/bank; false gives bus/school/hospital/life/entertainment.
     */
    private boolean bottomTypeFirst =true;
    /**
     * Only setNewHouseData sets this to true. While it is true, setBottomBtn shows the nearby-POI
     * rows instead of the category buttons.
     */
    private boolean isNewHouse = false;
    /**
     * Passed through to the nearby page. The deal overload of setData sets it to null.
     */
    private HouseSubscribeDialogUtils.HouseType houseType = HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE;
    /**
     * Created in init and released in onDestroy. searchNearBy installs a fresh result listener on
     * it before every search.
     */
    private PoiSearch mPoiSearch = null;
    private String houseId;
    private OnAskClick onAskClick;
    private ImageView iv_red_ancor;
    /**
     * Raw intro text shown folded in tv_intro; the expand and collapse click handlers in
     * limitStringTo140 also read it.
     */
    String environment = "";
    String searchType = "";

    RandomBrokerVoBean randomBrokerVoBean;

    /**
     * Holds at most three PoiInfo entries after a search callback, and setBottomBtn renders one
     * row per entry.
     */
    List<PoiInfo> poiInfoList = new ArrayList<>();

    /**
     * Question tree from setQuestion. The tab handlers read entries 0 to 3 by position, one per
     * tab.
     */
    private List<ClientIssueTreeDict> askQuestion = new ArrayList<>();
    private String rootCode = "";
    private String subCode = "";

    /**
     * Route search shared by the transit and driving requests. Its single result listener is
     * registered in setOnclick, so both kinds of result arrive through the same object.
     */
    private RoutePlanSearch mSearch;
    private String lookPointId = "";

    public void setWdUserId(String wdUserId) {
        this.wdUserId = wdUserId;
    }

    private String wdUserId = "";

    public void setBottomAgentId(String bottomAgentId) {
        BottomAgentId = bottomAgentId;
    }

    private String BottomAgentId = "";


    public void setLookPointId(String lookPointId) {
        this.lookPointId = lookPointId;
    }


    /**
     * Receives the prompt text currently shown in tv_ask together with rootCode and subCode at the
     * moment the ask button is tapped.
     */
    public interface OnAskClick {
        void OnAsk(String content, String typeCode, String subTypeCode);
    }

    public void setOnAskClick(OnAskClick onAskClick) {
        this.onAskClick = onAskClick;
    }

    public NewHouseMapView(Context context) {
        super(context);
        init();
    }

    public NewHouseMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewHouseMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters: the layout is inflated before any findViewById, and mSearch is created
     * before setOnclick registers its route listener on it. The final setBottomBtn call runs with
     * isNewHouse false and bottomTypeFirst true, so the first button set appears before any data
     * arrives.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_new_house_map_view, this);
        mSearch = RoutePlanSearch.newInstance();
        newHousePeripheryView = findViewById(R.id.newHousePeripheryView);
        ll_bottom_list = findViewById(R.id.ll_bottom_list);
        tv_start = findViewById(R.id.tv_start);
        tv_ask = findViewById(R.id.tv_ask);
        tv_to_agent = findViewById(R.id.tv_to_agent);
        tv_calc_time = findViewById(R.id.tv_calc_time);

        rl_trans = findViewById(R.id.rl_trans);
        rl_edu = findViewById(R.id.rl_edu);
        rl_hos = findViewById(R.id.rl_hos);
        rl_life = findViewById(R.id.rl_life);
        tv_intro = findViewById(R.id.iv_intro);
        ll_bt = findViewById(R.id.ll_bt);
        ll_bt_list = findViewById(R.id.ll_bt_list);

        tv_set_address = findViewById(R.id.tv_set_address);
        iv_red_ancor = findViewById(R.id.iv_red_ancor);
        ll_set_target = findViewById(R.id.ll_set_target);

        iv_line_trans = findViewById(R.id.iv_line_trans);
        iv_line_edu = findViewById(R.id.iv_line_edu);
        iv_line_tv_hos = findViewById(R.id.iv_line_tv_hos);
        iv_line_life = findViewById(R.id.iv_line_life);

        RelativeLayout rel_map = findViewById(R.id.rel_map);
        rel_map.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the map preview opens the nearby page with no category preselected and
                // the info window shown.
                toNearBy(null, null,true);
            }
        });
        mPoiSearch = PoiSearch.newInstance();

        setOnclick();

        // setBottomBtn is declared to throw, so any failure while building the default buttons is
        // only printed.
        try {
            setBottomBtn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the four category tabs, the ask button, the destination button and the route-search
     * listener; init calls it once.
     */
    private void setOnclick() {
        rl_trans.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab handler follows the same pattern: show only its own underline, search
                // around the target with its keyword set, then take subCode and the tv_ask prompt
                // from its fixed position in askQuestion.
                iv_line_trans.setVisibility(VISIBLE);
                iv_line_edu.setVisibility(GONE);
                iv_line_tv_hos.setVisibility(GONE);
                iv_line_life.setVisibility(GONE);
                // Empties poiInfoList before the new search starts. The rows already on screen
                // stay until the search callback calls setBottomBtn.
                poiInfoList.clear();
                // The boxed coordinates are unboxed here; with no data loaded yet the search is
                // centred on 0,0.
                searchNearBy(new LatLng(targetLat, targetLng), "公交站$地铁站");
                try {
                    // An empty askQuestion or an entry with no child nodes throws here, and the
                    // catch leaves the previous subCode and prompt in place.
                    subCode = askQuestion.get(0).getCode();
                    tv_ask.setText(askQuestion.get(0).getDictNode().get(0).getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        rl_edu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_line_trans.setVisibility(GONE);
                iv_line_edu.setVisibility(VISIBLE);
                iv_line_tv_hos.setVisibility(GONE);
                iv_line_life.setVisibility(GONE);
                searchNearBy(new LatLng(targetLat, targetLng), "幼儿园$小学$中学");

                try {
                    // Same as the transport tab but reads entry 1; searchNearBy maps this keyword
                    // set to the title 教育.
                    subCode = askQuestion.get(1).getCode();
                    tv_ask.setText(askQuestion.get(1).getDictNode().get(0).getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        rl_hos.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_line_trans.setVisibility(GONE);
                iv_line_edu.setVisibility(GONE);
                iv_line_tv_hos.setVisibility(VISIBLE);
                iv_line_life.setVisibility(GONE);
                searchNearBy(new LatLng(targetLat, targetLng), "医院$药店");

                try {
                    // Entry 2 of askQuestion belongs to the hospital tab.
                    subCode = askQuestion.get(2).getCode();
                    tv_ask.setText(askQuestion.get(2).getDictNode().get(0).getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        rl_life.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                iv_line_trans.setVisibility(GONE);
                iv_line_edu.setVisibility(GONE);
                iv_line_tv_hos.setVisibility(GONE);
                iv_line_life.setVisibility(VISIBLE);

                searchNearBy(new LatLng(targetLat, targetLng), "银行$停车场");

                try {
                    // Entry 3 of askQuestion belongs to the life tab.
                    subCode = askQuestion.get(3).getCode();
                    tv_ask.setText(askQuestion.get(3).getDictNode().get(0).getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        tv_to_agent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered OnAskClick the tap does nothing.
                if (onAskClick != null) {
                    onAskClick.OnAsk(tv_ask.getText().toString(), rootCode, subCode);
                }
            }
        });


        // Needs a logged-in user. The label text set by setUserLoc decides between showing a route
        // and choosing a destination.
        ll_set_target.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty stored USERID counts as not logged in; the login dialog opens and
                // nothing else happens.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getString(getContext(), "USERID"))) {
                    JiGunagTools jiGunagTools = new JiGunagTools(getContext());
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_NULL);
                    return;
                }


                // setUserLoc sets the label to 路线 only when a commute location is stored, so this
                // branch can rely on the stored commute coordinates being present.
                if (tv_set_address.getText().equals("路线")) {
                    Intent intent = new Intent(getContext(), MapNavigatorActivity.class);
                    intent.putExtra("targetLat", targetLat);
                    intent.putExtra("targetLng", targetLng);
                    // The house is passed as the target and the stored commute location as the end
                    // point. A non-numeric stored value would throw NumberFormatException from
                    // parseDouble.
                    intent.putExtra("endLng", Double.parseDouble(SharedPreferencesUtil.getString("UserTongQinLng")));
                    intent.putExtra("endLat", Double.parseDouble(SharedPreferencesUtil.getString("UserTongQinLat")));
                    intent.putExtra("address", "");
                    intent.putExtra("name",SharedPreferencesUtil.getString("UserTongQinLoc"));
                    intent.putExtra("plateName", title);
                    intent.putExtra("comeF", "detail");
                    getContext().startActivity(intent);
                } else {
                    // Without a stored destination, the house coordinates and title are passed so
                    // the next screen can search around the house.
                    Intent intent = new Intent(getContext(), NearByMapSearchActivity.class);
                    intent.putExtra("targetLat", targetLat);
                    intent.putExtra("targetLng", targetLng);
                    intent.putExtra("plateName", title);
                    getContext().startActivity(intent);
                }
            }
        });


        // Only the transit and driving callbacks do anything. Both feed setTongQinTime, which
        // merges the two results into one text whatever order they arrive in.
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
                // An ambiguous start or end point leaves tv_calc_time untouched.
                if (transitRouteResult != null && transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

                    // 起终点或途经点地址有岐义
                    return;
                }
                if (transitRouteResult != null && transitRouteResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    // Transit needs an explicit NO_ERROR. Any other error code, or a result with
                    // no route lines, leaves the text unchanged.
                    if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        if (transitRouteResult.getRouteLines() != null && transitRouteResult.getRouteLines().size() > 0) {
                            // Only the first returned route line is used for the duration.
                            TransitRouteLine line = transitRouteResult.getRouteLines().get(0);
                            // A zero duration is skipped so the loading text is not replaced by an
                            // empty time.
                            if (line.getDuration() > 0) {
                                setTongQinTime(line.getDuration(), 1);
                            }
                        }
                    }
                }
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

                    // 起终点或途经点地址有岐义
                    return;
                }
                // Unlike transit, driving accepts any error code other than RESULT_NOT_FOUND and
                // the ambiguity case, as long as route lines are present.
                if (drivingRouteResult != null && drivingRouteResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    if (drivingRouteResult.getRouteLines() != null && drivingRouteResult.getRouteLines().size() > 0) {
                        DrivingRouteLine line = drivingRouteResult.getRouteLines().get(0);
                        if (line.getDuration() > 0) {
                            // Type 0 marks driving and type 1 marks transit in setTongQinTime.
                            setTongQinTime(line.getDuration(), 0);
                        }
                    }
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });

    }

    /**
     * Turns a duration in seconds into hour and minute parts. Example: dur 5430 gives hour
     * 5430/3600 = 1 and min 90 % 60 = 30, so "1小时30分钟". A part that is zero is left out, so dur 45
     * yields only the prefix with no time.
     */
    private void setTongQinTime(int dur, int type) {
        // The divisions are integer divisions, so Math.floor receives an already truncated value;
        // seconds below one minute are dropped.
        int hour = (int) Math.floor(dur / 3600 % 24); // 小时
        int min = (int) Math.floor(dur / 60 % 60); // 分钟

        String s1 = hour > 0 ? hour + "小时" : "";
        String s2 = min > 0 ? min + "分钟" : "";


        // The first result replaces either placeholder: 数据加载中 contains 加载中 and 查看通勤耗时多久 contains
        // 通勤. A later driving result is put before an existing transit text, and a later transit
        // result is appended after driving, so driving is listed first either way.
        if (tv_calc_time.getText().toString().contains("通勤") || tv_calc_time.getText().toString().contains("加载中")) {
            tv_calc_time.setText((type == 0 ? "驾车约" : "公交约") + s1 + s2);
        } else if (tv_calc_time.getText().toString().contains("公交约")) {
            // Transit arrived first, so driving is prefixed. Example: 公交约40分钟 becomes
            // 驾车约25分钟;公交约40分钟.
            String s = tv_calc_time.getText().toString();
            tv_calc_time.setText("驾车约" + s1 + s2 + ";" + s);
        } else if (tv_calc_time.getText().toString().contains("驾车约")) {
            String s = tv_calc_time.getText().toString();
            tv_calc_time.setText(s + ";" + "公交约" + s1 + s2);
        }
    }

    /**
     * Rebuilds the lower area in one of two modes. In new-house mode it shows up to three POI rows
     * from poiInfoList; otherwise it shows five equal-width category buttons that open the nearby
     * page.
     */
    private void setBottomBtn() throws Exception {
        if (isNewHouse) {
            // With an empty list only the old rows are removed; ll_bt keeps whatever visibility it
            // had.
            if (poiInfoList != null && poiInfoList.size() != 0) {

                ll_bt.setVisibility(VISIBLE);
                ll_bt_list.removeAllViews();

                ll_bottom_list.setVisibility(GONE);

                // At most three rows are drawn, even if poiInfoList holds more.
                int n = poiInfoList.size() > 3 ? 3 : poiInfoList.size();

                for (int i = 0; i < n; i++) {
                    // Each row takes the layout params object of ll_bottom_list with a 10dp top
                    // margin to space the rows.
                    LinearLayout.LayoutParams lp = (LayoutParams) ll_bottom_list.getLayoutParams();
                    View inflate = View.inflate(getContext(), R.layout.item_of_map_detail, null);

                    lp.topMargin = DensityUtil.dip2px(10);
                    inflate.setLayoutParams(lp);
                    PoiInfo poiInfo = poiInfoList.get(i);

                    TextView tv_addr = inflate.findViewById(R.id.tv_addr);
                    TextView tv_dist = inflate.findViewById(R.id.tv_dist);
                    ImageView iv_around_location = inflate.findViewById(R.id.iv_right);

                    // Straight-line distance in meters from the house to the POI, truncated by the
                    // int cast. For example, 742.9 is shown as 直线 742m.
                    tv_dist.setText("直线 " + (int) DistanceUtil.getDistance(new LatLng(targetLat, targetLng), new LatLng(poiInfo.location.latitude, poiInfo.location.longitude)) + "m");

                    tv_addr.setText(poiInfo.getName());

                    // The row icon follows the active category title. A title outside these four
                    // keeps the icon from the item layout.
                    if (currentSearch.equals("交通")) {
                        iv_around_location.setImageResource(R.drawable.icon_new_sub);
                    } else if (currentSearch.equals("教育")) {
                        iv_around_location.setImageResource(R.drawable.icon_map_edu);
                    } else if (currentSearch.equals("医疗")) {
                        iv_around_location.setImageResource(R.drawable.icon_map_hos);
                    } else if (currentSearch.equals("生活")) {
                        iv_around_location.setImageResource(R.drawable.icon_map_life);
                    }
                    ll_bt_list.addView(inflate);
                }

            } else {
                ll_bt_list.removeAllViews();

            }
        } else {
            // Non-new-house mode: hide the POI rows and show the category buttons.
            ll_bt.setVisibility(GONE);
            ll_bottom_list.setVisibility(VISIBLE);
            bottomItems.clear();
            // Both sets have five buttons. Set one ends in a bank button; set two uses BANK for
            // its life button and RESTAURANTE for its entertainment button, which decides the big
            // category chosen on click.
            if (bottomTypeFirst) {
                bottomItems.add(new NewHouseMapBottomItem(R.drawable.ic_new_house_bus_un_select, getContext().getResources().getString(R.string.V4trafic), MapPoiType.BUS));
                bottomItems.add(new NewHouseMapBottomItem(R.drawable.ic_new_house_park_un_select, getContext().getResources().getString(R.string.part), MapPoiType.PART));
                bottomItems.add(new NewHouseMapBottomItem(R.drawable.ic_new_house_restaurant_un_select, getContext().getResources().getString(R.string.restaurant), MapPoiType.RESTAURANTE));
                bottomItems.add(new NewHouseMapBottomItem(R.drawable.ic_new_house_shop_un_select, getContext().getResources().getString(R.string.shop), MapPoiType.SHOP));
                bottomItems.add(new NewHouseMapBottomItem(R.drawable.ic_new_house_bank_un_select, getContext().getResources().getString(R.string.bank), MapPoiType.BANK));
            } else {
                bottomItems.add(new NewHouseMapBottomItem(R.drawable.ic_new_house_bus_un_select, getContext().getResources().getString(R.string.V4trafic), MapPoiType.BUS));
                bottomItems.add(new NewHouseMapBottomItem(R.drawable.ic_new_house_shcool_un_select, getContext().getResources().getString(R.string.V4education), MapPoiType.SCHOOL_CHILD));
                bottomItems.add(new NewHouseMapBottomItem(R.drawable.ic_new_house_hospital_un_select, getContext().getResources().getString(R.string.V4Hospital), MapPoiType.HOSPITAL));
                bottomItems.add(new NewHouseMapBottomItem(R.drawable.ic_new_house_shop_un_select, getContext().getResources().getString(R.string.V4life), MapPoiType.BANK));
                bottomItems.add(new NewHouseMapBottomItem(R.drawable.ic_new_house_recreation_un_select, getContext().getResources().getString(R.string.V4intertament), MapPoiType.RESTAURANTE));
            }
            ll_bottom_list.removeAllViews();
            // One LayoutParams instance with width 0 and weight 1 is shared by all buttons, so the
            // five split the row width evenly.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            for (int i = 0; i < bottomItems.size(); i++) {
                NewHouseMapBottomItem item = bottomItems.get(i);

                View itemView = View.inflate(getContext(), R.layout.new_house_item_of_mappoi, null);
                ImageView img_poi = itemView.findViewById(R.id.img_poi);
                TextView tv_icon_title = itemView.findViewById(R.id.tv_icon_title);
                img_poi.setImageResource(item.icon);
                tv_icon_title.setText(item.name);
                // Each button carries its own item so the click can map its POI type to a big
                // category.
                itemView.setOnClickListener(new OnBottomItemClickListener(item));
                ll_bottom_list.addView(itemView, lp);
            }
        }
    }

    /**
     * A null list is ignored and keeps the previous questions. Otherwise the list is copied, and
     * the entry whose title equals currentSearch supplies rootCode, while its first child supplies
     * subCode and the tv_ask prompt.
     */
    public void setQuestion(List<ClientIssueTreeDict> dict) {
        if (dict == null) return;
        askQuestion.clear();
        askQuestion.addAll(dict);
        for (ClientIssueTreeDict ask : dict) {
            // Example: right after setNewHouseData, currentSearch is 交通, so the entry titled 交通 is
            // picked. Entries with no children throw and are skipped by the catch.
            if (currentSearch.equals(ask.getTitle())) {
                try {
                    rootCode = ask.getCode();
                    subCode = ask.getDictNode().get(0).getCode();
                    tv_ask.setText(ask.getDictNode().get(0).getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Loads a new-house listing and switches to new-house mode. Any parse failure is caught and
     * leaves the remaining steps undone.
     */
    public void setNewHouseData(NewHouseInfoBean.DataBean.NewHouseForDetailBean forDetailBean, String source) {
        try {
            brokerSource = source;
            String getLat = "";
            String getLag = "";
            // When the listing has no coordinates, the map falls back to the stored city centre.
            if (!TextUtils.isEmpty(forDetailBean.getLat()) && !TextUtils.isEmpty(forDetailBean.getLng())) {
                getLat = forDetailBean.getLat();
                getLag = forDetailBean.getLng();
            } else {
                getLag = SharedPreferencesUtil.getString(getContext(), "CityLng");
                getLat = SharedPreferencesUtil.getString(getContext(), "CityLat");
            }
            newHousePeripheryView.setDate(Double.parseDouble(getLat), Double.parseDouble(getLag),
                    forDetailBean.getRecommendTitle(), forDetailBean.getAddress());
            // The target coordinates are updated only from the listing itself. With the city
            // fallback they keep their previous values, 0.0 at first, and toNearBy then shows its
            // location toast.
            if (!TextUtils.isEmpty(forDetailBean.getLat()) && !TextUtils.isEmpty(forDetailBean.getLng())) {
                targetLng = Double.parseDouble(forDetailBean.getLng());
                targetLat = Double.parseDouble(forDetailBean.getLat());
            }
            title = forDetailBean.getRecommendTitle();
            address = forDetailBean.getAddress();
            houseId = forDetailBean.getHouseInfoId();
            // isNewHouse must be true before setBottomBtn so that the POI rows, not the category
            // buttons, are shown.
            bottomTypeFirst = true;
            isNewHouse = true;
            setBottomBtn();
            // The search is asynchronous; its callback redraws the rows once results come back.
            currentSearch = "交通";
            searchNearBy(new LatLng(targetLat, targetLng), "公交站$地铁站");
            // Runs after the target is set, so the commute route starts from the new house.
            setUserLoc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the commute line only when a user is logged in and a commute location is stored. It
     * expects the stored latitude and longitude strings to be numeric, because Double.valueOf
     * throws otherwise.
     */
    public void setUserLoc() {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(getContext(), "USERID")) && !TextUtils.isEmpty(SharedPreferencesUtil.getString( "UserTongQinLoc"))) {
            tv_calc_time.setText("数据加载中,请稍后");
            Double startLat = Double.valueOf(SharedPreferencesUtil.getString( "UserTongQinLat"));
            Double startLng = Double.valueOf(SharedPreferencesUtil.getString("UserTongQinLng"));

            iv_red_ancor.setVisibility(VISIBLE);
            // This label text is what the ll_set_target click handler checks to decide on the
            // route screen.
            tv_set_address.setText("路线");
            tv_start.setText(Html.fromHtml("通勤到 <font color='#E62E2E'>" + SharedPreferencesUtil.getString("UserTongQinLoc") + "</font>"));
            tv_start.setEllipsize(TextUtils.TruncateAt.END);
            tv_start.setSingleLine(true);
            // The route runs from the house to the commute location, and the two searches answer
            // through the listener set up in setOnclick.
            startSearchTime(new LatLng(targetLat, targetLng), new LatLng(startLat, startLng));
        } else {
            iv_red_ancor.setVisibility(GONE);
            // Without a commute location the line invites the user to pick a destination starting
            // from the house title.
            tv_start.setText(Html.fromHtml("从 <font color='#E62E2E'>" + title + "</font> 出发"));
            tv_start.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            tv_start.setSingleLine(true);
            tv_set_address.setText("设置目的地");
            tv_calc_time.setText("查看通勤耗时多久");
        }
    }

    /**
     * Starts two asynchronous route searches between the same nodes, transit first and then
     * driving, and returns at once. Results arrive in the route listener in any order.
     */
    private void startSearchTime(LatLng sp, LatLng ep) {
        PlanNode startNode = PlanNode.withLocation(sp);
        PlanNode endNode = PlanNode.withLocation(ep);
        // 公交路线规划选项
        TransitRoutePlanOption transitOption = new TransitRoutePlanOption();
        // Transit search needs a city name. The stored city is trimmed and every 市 is removed, so
        // 杭州市 becomes 杭州.
        transitOption.policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST)
                .from(startNode)
                .city(SharedPreferencesUtil.getString(getContext(),"city").trim().replace("市", ""))
                .to(endNode);

        mSearch.transitSearch(transitOption);

        // 创建 驾车路线规划检索 策略
        DrivingRoutePlanOption DrivingOption = new DrivingRoutePlanOption();
        // Driving uses the time-first policy and needs no city.
        DrivingOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST)
                .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH)
                .from(startNode)
                .to(endNode);

        //发起路线规划驾车检索
        mSearch.drivingSearch(DrivingOption);
    }


    /**
     * Second-hand listing: sets the target, title, address, id and intro, stores the broker and
     * search type for the nearby page, and picks the second button set.
     */
    public void setData(EsfInfoBean esfInfoBean, RandomBrokerVoBean randomBrokerVoBean, HouseSubscribeDialogUtils.HouseType houseType, String searchType) {
        try {
            newHousePeripheryView.setDate(esfInfoBean.getLat(), esfInfoBean.getLng(), esfInfoBean.getCommunityName(), esfInfoBean.getPropertyAddress());
            targetLng = esfInfoBean.getLng();
            targetLat = esfInfoBean.getLat();
            title = esfInfoBean.getEstateName();
            address = esfInfoBean.getPropertyAddress();
            houseId = esfInfoBean.getId();

            environment = esfInfoBean.getEnvironment();
            // An empty intro hides tv_intro; otherwise it is shown folded to three lines.
            if (!TextUtils.isEmpty(environment)) {
                tv_intro.setVisibility(VISIBLE);
                limitStringTo140(environment, tv_intro);
            } else {
                tv_intro.setVisibility(GONE);
            }
            this.randomBrokerVoBean = randomBrokerVoBean;
            this.houseType = houseType;
            this.searchType = searchType;

            // false selects the bus/school/hospital/life/entertainment set.
            bottomTypeFirst = false;
            setBottomBtn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rental listing: the same steps as the second-hand overload, but with the first button set.
     */
    public void setData(SecondRentHouseDetailBean.DataBean.RentInfoBean dataBean, RandomBrokerVoBean randomBrokerVoBean, HouseSubscribeDialogUtils.HouseType houseType, String searchType) {
        try {
            newHousePeripheryView.setDate(dataBean.getLat(), dataBean.getLng(), dataBean.getEstateName(), dataBean.getPropertyAddress());
            targetLng = dataBean.getLng();
            targetLat = dataBean.getLat();
            title = dataBean.getEstateName();
            address = dataBean.getPropertyAddress();
            houseId = dataBean.getId();
            environment = dataBean.getEnvironment();
            if (!TextUtils.isEmpty(environment)) {
                tv_intro.setVisibility(VISIBLE);
                limitStringTo140(environment, tv_intro);
            } else {
                tv_intro.setVisibility(GONE);
            }
            this.randomBrokerVoBean = randomBrokerVoBean;
            this.houseType = houseType;

            // true selects the bus/park/restaurant/shop/bank set.
            bottomTypeFirst = true;

            this.searchType = searchType;
            setBottomBtn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Estate listing: the search type comes before the house type in this signature, and the
     * second button set is used.
     */
    public void setData(EstateDetailBean.DataBean.EstateBean estateBean, RandomBrokerVoBean randomBrokerVoBean, String searchType, HouseSubscribeDialogUtils.HouseType houseType) {
        try {
            newHousePeripheryView.setDate(estateBean.getLat(), estateBean.getLng(), estateBean.getEstateName(), estateBean.getEstateAddr());
            targetLng = estateBean.getLng();
            targetLat = estateBean.getLat();
            title = estateBean.getEstateName();
            address = estateBean.getEstateAddr();
            environment = estateBean.getEnvironment();
            houseId = estateBean.getId();
            if (!TextUtils.isEmpty(environment)) {
                tv_intro.setVisibility(VISIBLE);
                limitStringTo140(environment, tv_intro);
            } else {
                tv_intro.setVisibility(GONE);
            }
            this.houseType = houseType;

            bottomTypeFirst = false;
            this.randomBrokerVoBean = randomBrokerVoBean;

            this.searchType = searchType;
            setBottomBtn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shop listing with the first button set.
     */
    public void setData(SecondShopHouseDetailBean.DataBean.ShopInfoBean shopInfoBean, RandomBrokerVoBean randomBrokerVoBean, String searchType, HouseSubscribeDialogUtils.HouseType houseType) {
        try {
            newHousePeripheryView.setDate(shopInfoBean.getLat(), shopInfoBean.getLng(), shopInfoBean.getEstateName(), shopInfoBean.getPropertyAddress());
            targetLng = shopInfoBean.getLng();
            targetLat = shopInfoBean.getLat();
            title = shopInfoBean.getEstateName();
            address = shopInfoBean.getPropertyAddress();
            houseId = shopInfoBean.getId();
            environment = shopInfoBean.getEnvironment();
            if (!TextUtils.isEmpty(environment)) {
                tv_intro.setVisibility(VISIBLE);
                limitStringTo140(environment, tv_intro);
            } else {
                tv_intro.setVisibility(GONE);
            }
            this.houseType = houseType;

            bottomTypeFirst = true;

            this.randomBrokerVoBean = randomBrokerVoBean;
            this.searchType = searchType;
            setBottomBtn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Office listing: its coordinates come as strings and are parsed. A bad value throws before
     * the target is set, and the catch skips the rest.
     */
    public void setData(SecondOfficeHouseDetailBean.DataBean.OfficeInfoBean officeInfoBean, RandomBrokerVoBean randomBrokerVoBean, String searchType, HouseSubscribeDialogUtils.HouseType houseType) {
        try {
            newHousePeripheryView.setDate(Double.parseDouble(officeInfoBean.getLat()), Double.parseDouble(officeInfoBean.getLng()), officeInfoBean.getEstateName(), officeInfoBean.getPropertyAddress());
            targetLng = Double.parseDouble(officeInfoBean.getLng());
            targetLat = Double.parseDouble(officeInfoBean.getLat());
            title = officeInfoBean.getEstateName();
            address = officeInfoBean.getPropertyAddress();
            houseId = officeInfoBean.getId();
            environment = officeInfoBean.getEnvironment();
            if (!TextUtils.isEmpty(environment)) {
                tv_intro.setVisibility(View.VISIBLE);
                limitStringTo140(environment, tv_intro);
            } else {
                tv_intro.setVisibility(View.GONE);
            }
            this.houseType = houseType;
            bottomTypeFirst = true;
            this.randomBrokerVoBean = randomBrokerVoBean;
            this.searchType = searchType;
            setBottomBtn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deal record: the broker, search type and bottomTypeFirst keep their previous values, and
     * houseType is cleared.
     */
    public void setData(SecondHouseDealDetailBean.DataBean.EstateDealInfoBean estateDealInfoBean) {
        try {
            newHousePeripheryView.setDate(estateDealInfoBean.getLat(), estateDealInfoBean.getLng(), estateDealInfoBean.getEstateName(), estateDealInfoBean.getEstateAddress());
            targetLng = estateDealInfoBean.getLng();
            targetLat = estateDealInfoBean.getLat();
            title = estateDealInfoBean.getEstateName();
            address = estateDealInfoBean.getEstateAddress();
            environment = estateDealInfoBean.getEnvironment();
            if (!TextUtils.isEmpty(environment)) {
                tv_intro.setVisibility(View.VISIBLE);
                limitStringTo140(environment, tv_intro);
            } else {
                tv_intro.setVisibility(View.GONE);
            }
            houseId = estateDealInfoBean.getId();
            houseType = null;
            setBottomBtn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only by setNewHouseData; it stays null for the other listing types.
     */
    private String brokerSource;

    /**
     * Packs the house details, the ids from the setters and the chosen categories into extras for
     * the nearby page. It starts the page only when both coordinates are non-zero; otherwise it
     * shows a location-error toast.
     */
    private void toNearBy(MapPoiType bigMapPoiType, MapPoiType mapPoiType,boolean isShowInfoWindow) {
        Intent intent = new Intent(getContext(), NewHouseMapNearbyInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("address", address);
        intent.putExtra("houseId", houseId);
        intent.putExtra("wdUserId",wdUserId);
        intent.putExtra("lookPointId",lookPointId);
        intent.putExtra("BottomAgentId",BottomAgentId);

        // mapPoiType and bigMapPoiType may be null when the map preview itself was tapped.
        intent.putExtra("houseType", houseType);
        intent.putExtra("mapPoiType", mapPoiType);
        intent.putExtra("bigMapPoiType", bigMapPoiType);
        intent.putExtra("showBottomItem", true);
        intent.putExtra("showBottomItem", true);
        intent.putExtra("chatBean", randomBrokerVoBean);
        intent.putExtra("searchType", searchType);
        intent.putExtra("brokerSource", brokerSource);
        intent.putExtra("isShowInfoWindow", isShowInfoWindow);
        // A zero on either axis is read as "no location loaded".
        if (targetLat != 0 && targetLng != 0) {
            intent.putExtra("lng", targetLng);
            intent.putExtra("lat", targetLat);
            getContext().startActivity(intent);
        } else {
            ToastUtils.showShort("位置信息异常");
            return;
        }
    }

    /**
     * Starts an asynchronous nearby POI search and returns at once. The callback works on the
     * fields as they stand when the result arrives, not when the search was started.
     */
    public void searchNearBy(LatLng latLng, String keywords) {
        // The four tab keyword sets are renamed to their category titles. Any other keyword
        // string is stored as given. setBottomBtn and setQuestion compare this value against
        // category titles.
        currentSearch = keywords;
        if (keywords.equals("公交站$地铁站")) {
            currentSearch = "交通";
        } else if (keywords.equals("幼儿园$小学$中学")) {
            currentSearch = "教育";
        } else if (keywords.equals("医院$药店")) {
            currentSearch = "医疗";
        } else if (keywords.equals("银行$停车场")) {
            currentSearch = "生活";
        }
        // Searches within a radius of 1500 around the point, asking for up to 10 results per page;
        // the $ separated keywords are passed to the SDK unchanged.
        PoiNearbySearchOption option = new PoiNearbySearchOption()
                .keyword(keywords.toString())
                .location(latLng)
                .radius(1500)
                .pageCapacity(10);
        // A new listener replaces the previous one on every call, so a late result from an older
        // search is handled by the newest listener.
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A null result or RESULT_NOT_FOUND leaves poiInfoList and the rows as they were.
                if (poiResult != null && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    try {
                        // The list is cleared only once a usable result is in, so the previous
                        // places stay on screen until new ones replace them.
                        if (poiInfoList != null) poiInfoList.clear();
                        BaiduPoiResult ruslt = new BaiduPoiResult();
                        ruslt.mERRORNO = poiResult.error;
                        List<BaiduPoiResult.BaiduPoiInfo> baiduPoiInfos = new ArrayList<BaiduPoiResult.BaiduPoiInfo>();
                        if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                            for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                                BaiduPoiResult.BaiduPoiInfo info = ruslt.new BaiduPoiInfo();
                                info.setCheak(false);
                                info.setInfo(poiResult.getAllPoi().get(i));
                                baiduPoiInfos.add(info);
                            }
                        }
                        ruslt.setBaiduPoiInfos(baiduPoiInfos);
                        // The wrapped result is handed to MapPoiDataManager.distData, and only the
                        // object it returns is read afterwards.
                        ruslt = MapPoiDataManager.distData(ruslt);

                        if (ruslt.getBaiduPoiInfos().size() > 0) {
                            try {
                                // Keeps at most the first three entries. Seven results give three
                                // rows, and two results give two.
                                if (ruslt.getBaiduPoiInfos().size() > 3) {
                                    for (int i = 0; i < 3; i++) {
                                        poiInfoList.add(ruslt.getBaiduPoiInfos().get(i).getInfo());
                                    }
                                } else {
                                    for (int i = 0; i < ruslt.getBaiduPoiInfos().size(); i++) {
                                        poiInfoList.add(ruslt.getBaiduPoiInfos().get(i).getInfo());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (poiInfoList == null) poiInfoList = new ArrayList<>();

                    try {
                        // Redraws the rows from the refilled list; an empty list just removes the
                        // old rows.
                        setBottomBtn();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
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
        });
        mPoiSearch.searchNearby(option);
    }


    /**
     * Refreshing the commute line here shows a destination set on another screen once the host
     * resumes.
     */
    public void onResume() {
        if (newHousePeripheryView != null)
            newHousePeripheryView.onResume();
        setUserLoc();

    }

    public void onPause() {
        if (newHousePeripheryView != null)
            newHousePeripheryView.onPause();
    }

    /**
     * After this call both search objects are destroyed, so no further searches or tab clicks
     * should reach them.
     */
    public void onDestroy() {
        if (newHousePeripheryView != null)
            newHousePeripheryView.onDestroy();
        if (mPoiSearch != null)
            mPoiSearch.destroy();
        if (mSearch != null)
            mSearch.destroy();
    }

    /**
     * Maps a button's fine POI type to a big category before opening the nearby page.
     */
    private class OnBottomItemClickListener implements OnClickListener {
        private NewHouseMapBottomItem item;

        public OnBottomItemClickListener(NewHouseMapBottomItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // BIGTYPE_TRANSPORT is also the fallback for any type not listed below.
            MapPoiType poiType = MapPoiType.BIGTYPE_TRANSPORT;
            if (item.mapPoiType == MapPoiType.BUS) {
                poiType = MapPoiType.BIGTYPE_TRANSPORT;
            } else if (item.mapPoiType == MapPoiType.SCHOOL) {
                poiType = MapPoiType.BIGTYPE_EDU;
            } else if (item.mapPoiType == MapPoiType.RESTAURANTE) {
                poiType = MapPoiType.BIGTYPE_SHOP;
            } else if (item.mapPoiType == MapPoiType.SHOP) {
                poiType = MapPoiType.BIGTYPE_SHOP;
            } else if (item.mapPoiType == MapPoiType.HOSPITAL) {
                poiType = MapPoiType.BIGTYPE_HOSPITAL;
            } else if (item.mapPoiType == MapPoiType.PART) {
                poiType = MapPoiType.BIGTYPE_LIFE;
            } else if (item.mapPoiType == MapPoiType.BANK) {
                poiType = MapPoiType.BIGTYPE_LIFE;
            } else if (item.mapPoiType == MapPoiType.SCHOOL_CHILD) {
                poiType = MapPoiType.BIGTYPE_EDU;
            }
            toNearBy(poiType, item.mapPoiType,true);
        }
    }

    /**
     * Icon, label and POI type for one category button.
     */
    private class NewHouseMapBottomItem {
        public int icon;
        public String name;
        public MapPoiType mapPoiType;

        public NewHouseMapBottomItem(int icon, String name, MapPoiType mapPoiType) {
            this.icon = icon;
            this.name = name;
            this.mapPoiType = mapPoiType;
        }
    }

    /**
     * Copies entries into a LinkedHashMap in the source's iteration order and keeps only the first
     * entry for each key the set accepts.
     */
    public static <K, V> Map<K, V> removeDuplicateKeys(Map<K, V> map) {
        Map<K, V> result = new LinkedHashMap<>();
        Set<K> keys = new LinkedHashSet<>();

        for (Map.Entry<K, V> entry : map.entrySet()) {
            K key = entry.getKey();
            V value = entry.getValue();

            if (keys.add(key)) { // 添加key到集合中，如果返回true，表示这是它第一次出现
                result.put(key, value); // 只有当key首次出现时才将其和value放入结果集合中
            }
        }

        return result;
    }

    /**
     * Shows text folded to three lines with a red 全文 link that expands it; the expanded text ends
     * in a 隐藏 link that folds it again.
     */
    public void limitStringTo140(final String finalSummerize, final TextView textView) {
        long timeBeigin = System.currentTimeMillis();
        if (textView == null) {
            return;
        }

        // Before layout the width is 0, so 1000 is used as the measuring width.
        int tvWidth = textView.getWidth();
        if(tvWidth == 0){
            tvWidth = 1000;
        }

        // A negative index is taken to mean the text fits in three lines at that width.
        int newPos = HouseProjectInfoFragment.getLastCharIndexForLimitTextView(textView, finalSummerize, tvWidth, 3);


        // Text that fits and has at most 390 characters is shown as is, with no link.
        if (newPos < 0 && finalSummerize.length() <= 390) {
            textView.setText(finalSummerize);
            return;
        }
        // The movement method is needed for the ClickableSpan links to receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String result;
        // A fit index of -1 with a 500-character text becomes 390, so long text is always cut at
        // 390 characters or earlier.
        if (newPos > 390 || newPos < 0) {
            newPos = 390;
        }
        int endExpandPos = "... ".length()+"全文".length();
        // A newline at the cut point lets the text end there; otherwise four characters are taken
        // back to leave room for the link.
        if (finalSummerize.charAt(newPos) == '\n') {
            result = finalSummerize.substring(0, newPos);
        } else if (newPos > 12) {
            newPos -= 4;
            result = finalSummerize.substring(0, newPos);
        } else {
            result = "";
        }
        // The link span starts where the kept text ends. Example: newPos 200 gives a 196-character
        // result, and the span covers 196 to 201 over 全文 and the dots.
        int position = result.length();
        result = result + "...全文";
        SpannableString mSpan = new SpannableString(result);
        mSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textView.getResources().getColor(R.color.red));
                ds.setAntiAlias(true);
                ds.setUnderlineText(false);  //去掉下划线
            }
            @Override
            public void onClick(View widget) {
                // The expanded text is the full original plus a space and 隐藏, and only the 隐藏 part
                // is clickable.
                HouseProjectInfoFragment.measureTextViewHeight(tv_intro, environment, tv_intro.getWidth(), 3);
                String outputStr = finalSummerize + " 隐藏";
                SpannableString mSpan2 = new SpannableString(outputStr);
                mSpan2.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(textView.getResources().getColor(R.color.red));
                        ds.setAntiAlias(true);
                        ds.setUnderlineText(false);  //去掉下划线
                    }
                    @Override
                    public void onClick(View widget) {
                        HouseProjectInfoFragment.measureTextViewHeight(tv_intro, environment, tv_intro.getWidth(), 3);
                        // Folding reuses the same collapsed span, so the text can be expanded and
                        // folded any number of times.
                        textView.setText(mSpan);
                    }
                }, finalSummerize.length(), outputStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(mSpan2);
            }
        }, position, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The folded form is shown first; the two click handlers switch between the two spans.
        textView.setText(mSpan);
        //实际显示：原始的内容...全文
        //点击全文后：原始的内容 隐藏
    }
}
