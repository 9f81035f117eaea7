/*
 * Shows the detail page of one second-hand housing estate. initData reads the intent extras, sizes
 * the overlaid title bar and starts getData. getData's OkHttp callback parses the reply into
 * estateData on the UI thread, then calls updateUI to fill the page: price chart WebView, price
 * figures, neighborhood strip, sale/rent section, nearby estates and stores, tags, tab navigation
 * and the top picture carousel. The album, share, follow, subscribe and map actions read
 * estateData, so they depend on a successful load. The follow state at entry is recorded so that
 * leaving the page reports through setResult whether it changed.
 */
package com.brarinor.znzf.category.secondHouseDetail.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.enums.ChatUserType;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.EstateSaleOrRentActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.MyCollectionActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.androidvr.GyroscopeObserver;
import com.brarinor.znzf.base.MyBaseLoadingActivity;
import com.brarinor.znzf.bean.HouseAlbumCallBackInfo;
import com.brarinor.znzf.bean.HouseAlbumInfo;
import com.brarinor.znzf.bean.PictureInfo;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseAlbumActivity;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseAlbumCategoryActivity;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseMapNearbyInfoActivity;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.category.newHouseDetail.view.map.NewHouseMapView;
import com.brarinor.znzf.category.newHouseDetail.view.topPic.HouseTopPictureConfig;
import com.brarinor.znzf.category.newHouseDetail.view.topPic.HouseTopPictureView;
import com.brarinor.znzf.category.secondHouseDetail.bean.CommunityInfo;
import com.brarinor.znzf.category.secondHouseDetail.bean.DepartmentListBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.EstateAlbumInfo;
import com.brarinor.znzf.category.secondHouseDetail.bean.EstateDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.RandomBrokerVoBean;
import com.brarinor.znzf.category.secondHouseDetail.view.EstateIntroView;
import com.brarinor.znzf.category.secondHouseDetail.view.estateSaleOrRentList.EstateSaleOrRentView;
import com.brarinor.znzf.category.secondHouseDetail.view.estateTrend.EstateDealPriceLineGraphicView2;
import com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment.SecondNearbyDepartmentConfig;
import com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment.SecondNearbyDepartmentView;
import com.brarinor.znzf.category.secondHouseDetail.view.nearbyEstate.ModelBuilder;
import com.brarinor.znzf.category.secondHouseDetail.view.nearbyEstate.NearbyEstateConfig;
import com.brarinor.znzf.category.secondHouseDetail.view.nearbyEstate.NearbyEstateView;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.AddUserOperateLogBean;
import com.brarinor.znzf.mvvm.model.bean.MandateBean;
import com.brarinor.znzf.mvvm.model.bean.para.RentHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AttentionHouseUtils;
import com.brarinor.znzf.utils.ChatNumUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UserOperateLogUtils;
import com.brarinor.znzf.utils.WebAppInterface;
import com.brarinor.znzf.utils.translucentparent.StatusNavUtils;
import com.brarinor.znzf.view.ScrollViewCustom;
import com.brarinor.znzf.view.autoTag.AutoTagItemClickListener;
import com.brarinor.znzf.view.autoTag.AutoTagManager;
import com.brarinor.znzf.view.autoTag.AutoTagStyle;
import com.brarinor.znzf.view.autoTag.AutoTagTextAdapter;
import com.brarinor.znzf.view.sharepopup.SharePopupUtils;
import com.brarinor.znzf.view.tabScroll.CustomScrollView;
import com.brarinor.znzf.view.tabScroll.TabScrollInfo;
import com.brarinor.znzf.view.tabScroll.TabScrollManager;
import com.brarinor.znzf.view.tabScroll.TabScrollTitleStyle;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.Serializable;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.utils.RxUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.byteam.superadapter.SuperAdapter;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SecondEstateDetailActivity extends MyBaseLoadingActivity {

    private final static String TAG = "SecondEstateDetailActiv";

    /**
     * Labels stored in TopPictureInfo.tagText. topPicJump and the carousel's picture click
     * listener compare entries against the VR and aerial-photo labels; only those two open a web
     * page instead of the album.
     */
    private final String TAG_NAME_HP = "航拍";
    private final String TAG_NAME_VR = "VR";
    private final String TAG_NAME_VIDEO = "视频";
    private final String TAG_NAME_PIC = "图片";

    /**
     * The title bar overlays the scrolling content. initTitle fixes its height and the tab-scroll
     * listener repaints its background from transparent to white as the page scrolls.
     */
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;// 标题
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;// 返回按钮
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;//标题
    @ViewInject(R.id.customScrollView)
    private CustomScrollView customScrollView;
    @ViewInject(R.id.ll_title_bar_right_share_new)
    private LinearLayout ll_title_bar_right_share_new;// 分享
    @ViewInject(R.id.title_bar_right_share_new)
    private TextView title_bar_right_share_new;// 分享
    @ViewInject(R.id.iv_chat)
    private ImageView iv_chat;// 消息
    @ViewInject(R.id.rl_chat)
    private RelativeLayout rl_chat;// 消息
    @ViewInject(R.id.tv_doc)
    private TextView tv_doc;// 聊天数量
    @ViewInject(R.id.rl_attention_status)
    private RelativeLayout rl_attention_status;//关注

    @ViewInject(R.id.iv_compare)

    private ImageView iv_compare;//对比

    @ViewInject(R.id.rl_compare)

    private RelativeLayout rl_compare;

    @ViewInject(R.id.iv_attention_status_title)
    private ImageView iv_attention_status_title;//关注icon

    @ViewInject(R.id.tv_house_name)
    private TextView tv_house_name;//小区名字
    @ViewInject(R.id.tv_house_address)
    private TextView tv_house_address;//小区地址
    @ViewInject(R.id.tv_average_price)
    private TextView tv_average_price;//均价
    @ViewInject(R.id.tv_average_price_unit)
    private TextView tv_average_price_unit;//单位
    @ViewInject(R.id.tv_average_price_month_ratio)
    private TextView tv_average_price_month_ratio;//月上升
    @ViewInject(R.id.tv_average_price_year_ratio)
    private TextView tv_average_price_year_ratio;//年上升
    @ViewInject(R.id.iv_average_price_month_arrow)
    private ImageView iv_average_price_month_arrow;//月箭头
    @ViewInject(R.id.iv_average_price_year_arrow)
    private ImageView iv_average_price_year_arrow;//年箭头

    @ViewInject(R.id.tv_sale_house_count)
    private TextView tv_sale_house_count;//售房数量
    @ViewInject(R.id.tv_rent_house_count)
    private TextView tv_rent_house_count;//租房数量

    @ViewInject(R.id.tv_top_item1)
    private TextView tv_top_item1;//售房
    @ViewInject(R.id.tv_top_item2)
    private TextView tv_top_item2;//租房
    /**
     * Row showing the government reference price. updateUI makes it visible only when the estate
     * carries a non-empty government price string.
     */
    @ViewInject(R.id.tv_gov_price)
    TextView tv_gov_price;
    @ViewInject(R.id.rl_gov_price)
    RelativeLayout rl_gov_price;
    @ViewInject(R.id.tv_gov)
    private TextView tv_gov;//政府
    @ViewInject(R.id.tv_gov_url)
    TextView tv_gov_url;
    @ViewInject(R.id.tv_right_2)
    private ImageView tv_right_2;//房子icon
    @ViewInject(R.id.tv_right_1)
    private ImageView tv_right_1;//楼房icon

    @ViewInject(R.id.ll_house_name)
    private LinearLayout ll_house_name;

    @ViewInject(R.id.layout_tag)
    private RelativeLayout layout_tag;//labels

    @ViewInject(R.id.ll_surrounding_facility_root)
    private LinearLayout ll_surrounding_facility_root;//周边配套
    @ViewInject(R.id.ll_nearby_department_root)
    private LinearLayout ll_nearby_department_root;//附近门店
    @ViewInject(R.id.ll_nearby_estate_root)
    private LinearLayout ll_nearby_estate_root;//推荐小区
    @ViewInject(R.id.ll_tab_scroll_root)
    private LinearLayout ll_tab_scroll_root;//tab

    @ViewInject(R.id.view_estate_intro)
    View view_estate_intro;//小区简介
    @ViewInject(R.id.view_nearby_department_root)
    private View view_nearby_department_root;//附近门店

    @ViewInject(R.id.houseTopPictureView)
    private HouseTopPictureView houseTopPictureView;

    @ViewInject(R.id.ll_content_root)
    private LinearLayout ll_content_root;

    @ViewInject(R.id.rl_main)
    private RelativeLayout rl_main;

    @ViewInject(R.id.estateSaleOrRentView)
    private EstateSaleOrRentView estateSaleOrRentView;


    @ViewInject(R.id.estateIntroView)
    private EstateIntroView estateIntroView;
    @ViewInject(R.id.newHouseMapView)
    private NewHouseMapView newHouseMapView;
    @ViewInject(R.id.secondNearbyEstateView)
    private NearbyEstateView secondNearbyEstateView;
    @ViewInject(R.id.secondNearbyDepartmentView)
    private SecondNearbyDepartmentView secondNearbyDepartmentView;
    @ViewInject(R.id.empty_iv)
    private ImageView emptyIv;
    @ViewInject(R.id.empty_tv)
    private TextView empty_tv;


    /**
     * The price-curve widgets. updateUI shows ll_price_curve only when community price history
     * exists. The curve itself is drawn in the wb_char WebView by a page script.
     */
    @ViewInject(R.id.price_trend)
    EstateDealPriceLineGraphicView2 price_trend;
    @ViewInject(R.id.ll_price_curve)
    LinearLayout ll_price_curve;
    @ViewInject(R.id.ll_price_curve_2)
    LinearLayout ll_price_curve_2;
    @ViewInject(R.id.ll_nei)
    LinearLayout ll_nei;
    /**
     * Link to the full neighborhood list. setNearByData shows it only when there are more than
     * three neighborhoods.
     */
    @ViewInject(R.id.ll_nei_more)
    LinearLayout ll_nei_more;
    @ViewInject(R.id.ll_neibu_content)
    LinearLayout ll_neibu_content;
    @ViewInject(R.id.ll_navi)
    LinearLayout ll_navi;
    /**
     * Horizontal strip holding the neighborhood cards. Its scroll-stop listener opens the
     * same-community list when the user reaches the right edge.
     */
    @ViewInject(R.id.hsr)
    ScrollViewCustom hsr;
    @ViewInject(R.id.layout_empty)
    RelativeLayout layoutEmpty;
    @ViewInject(R.id.tv_order_curve)
    private TextView tv_order_curve;
    /**
     * pictureList             各种轮播图
     * totalPicCount           图片数量
     */
    private List<TopPictureInfo> pictureList = new ArrayList<>();
    /**
     * Size of the estate's full picture list, passed to the carousel as its total counter.
     * pictureList itself gets at most the first picture, so the two can differ (for example 12
     * versus 1).
     */
    private int totalPicCount = 0;


    /**
     * 分享
     */
    private String share_text = "";
    /**
     * Share values filled by shareJson just before the share popup is built; they hold the last
     * values prepared.
     */
    private String status = "";
    private String share_url = "";
    private String share_newurl = "";
    private String share_title = "";
    private String share_imageUrl = "";
    private SharePopupUtils sharePopupUtils;

    // 小区详情信息
    private EstateDetailBean.DataBean estateData;
    /**
     * Identifiers read from the launching intent. communityId, wdUserId and isOldEstate go into
     * the detail request; communityId also keys the chat parameters and the follow call.
     * isOldEstate is null when the extra is absent.
     */
    private String propertyId = "";
    private String wdUserId = "";
    private String estateId = "";
    private String communityId = "";
    private String isOldEstate = "";
    private String estateName = "";


    /**
     * Message codes handled by the handlers Handler below. updateUI posts hidden_discounts_hint
     * with a 20-second delay once content is shown.
     */
    private SuperAdapter<EstateDetailBean.DataBean.Neighborhood> mAdapter;
    private AutoTagManager autoTagManager;
    private static final int showDialog = 1;//显示dialog
    private static final int dismissDialog = 2;//关闭dialog
    private static final int share_Complete = 4;//成功的分享
    private static final int share_Error = 5;//失败的分享
    private static final int share_Cancel = 6;//取消的分享
    private static final int hidden_discounts_hint = 7;//隐藏
    private static final int renderUI = 9;//
    /**
     * Album request parameters, rebuilt by setHouseAlbumCallBackInfo on every updateUI and passed
     * to getHouseAlbumInfo from the carousel listeners.
     */
    private HouseAlbumCallBackInfo mHouseAlbumCallBackInfo;
    private String typeSource;
    private InternetUtils internetUtils;
    private String searchType;
    /**
     * searchType comes from the intent, defaults to "", and is forwarded to the map view, map
     * activity and sale-record page.
     */
    private MyCollectionActivity.BUILDINGTYPE buildType;
    ApiService apiService;

    /**
     * Optional serialized extra handed unchanged to estateSaleOrRentView.setData together with
     * jumpSource.
     */
    private MandateBean mandateBean;

    /**
     * Reads the intent, builds the Retrofit service used by subscribe/unsubscribe, then runs
     * initTitle before getData. The order matters: initTitle stores fixTitleBarHeight, which
     * initTabScroll (reached through updateUI) uses as the tab bar's top margin and scroll offset.
     */
    @Override
    public void initData() {
        setSetSateBar(false);
        StatusNavUtils.setStatusBarColor(this, 0);
        internetUtils = new InternetUtils(this);
        apiService = RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class);
        typeSource = getIntent().getStringExtra("typeSource");
        propertyId = getIntent().getStringExtra("propertyId");
        // Missing estateId or communityId extras become "" so the URL and later intents never
        // carry the text "null" for them.
        if (getIntent().hasExtra("estateId")) {
            estateId = getIntent().getStringExtra("estateId");
        } else {
            estateId = "";
        }
        if (getIntent().hasExtra("communityId")) {
            communityId = getIntent().getStringExtra("communityId");
        } else {
            communityId = "";
        }
        isOldEstate = getIntent().getStringExtra("isOldEstate");
        // wdUserId stays "" unless the extra exists, and a present-but-null extra is also turned
        // into "".
        if (getIntent().hasExtra("wdUserId")) {
            wdUserId = getIntent().getStringExtra("wdUserId");
            if (wdUserId == null) {
                wdUserId = "";
            }
        }
        // jumpSource keeps its field default of 3 unless the intent provides one.
        if (getIntent().hasExtra("jumpSource")) {
            jumpSource = getIntent().getIntExtra("jumpSource", 3);
        }
        if (getIntent().hasExtra("mandateBean")) {
            mandateBean = (MandateBean) getIntent().getSerializableExtra("mandateBean");
        }
        if (getIntent().getStringExtra("searchType") != null) {
            searchType = getIntent().getStringExtra("searchType");
        } else {
            searchType = "";
        }
        initTitle();
        // The sale/rent section reports which list the user tapped as a boolean; it is mapped to
        // the "SALE" or "RENT" keyword that toSaleHouseList expects.
        estateSaleOrRentView.setToSaleOrRentPageListener(new EstateSaleOrRentView.ToSaleOrRentPageListener() {
            @Override
            public void toSaleOrRentPage(boolean isSale) {
                toSaleHouseList(isSale ? "SALE" : "RENT");
            }
        });


        empty_tv.setText("暂无数据");
        emptyIv.setBackgroundResource(R.mipmap.ic_pay_empty);
        // JavaScript must be enabled before updateUI loads the chart page, because the curve is
        // drawn by a page function called with evaluateJavascript.
        wb_char.getSettings().setJavaScriptEnabled(true);
        getData();
    }
    /**
     * Measures a view that has not been laid out yet. An UNSPECIFIED spec of size 0 lets the view
     * report its natural size, returned as {width, height}.
     */
    public int[] unDisplayViewSize(View view){
        int width ;
        int height ;
        //构建一个MeasureSpec
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        //让View根据这个指定的MeasureSpec来测量自己的尺寸
        view.measure(widthSpec, heightSpec);
        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();
        return new int[]{width,height};

    }
    private void initTitle() {
        RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.translucence_all));
        // Top padding equal to the status-bar height keeps the title content below the status bar,
        // since the layout draws under it.
        RelativeLayout1.setPadding(0, ScreenUtil.getStatusHeight(this),0,10);
        // Measured after the padding is set, so the height includes the status-bar padding. Fixing
        // it in the layout params and in fixTitleBarHeight lets initTabScroll offset the tabs by
        // exactly this amount.
        int titleHeight =  unDisplayViewSize(RelativeLayout1)[1];
        RelativeLayout.LayoutParams  titleParams = (RelativeLayout.LayoutParams)RelativeLayout1.getLayoutParams();
        titleParams.height = titleHeight;
        fixTitleBarHeight = titleHeight;
        RelativeLayout1.setLayoutParams(titleParams);
        // Returning true consumes every touch on the overlaid title bar, so touches on its empty
        // parts never reach the scroll content underneath.
        RelativeLayout1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) title_bar_leftback_black.getLayoutParams();
        title_bar_leftback_black.setGravity(Gravity.BOTTOM);
        // The back arrow sits at the bottom of the taller bar with a 10dp bottom margin, lining it
        // up with the other title icons.
        linearParams.setMargins(0, 0, 0, DensityUtil.dip2px(10));
        title_bar_leftback_black.setLayoutParams(linearParams);
        ll_title_bar_right_share_new.setVisibility(View.VISIBLE);
        rl_chat.setVisibility(View.VISIBLE);
        rl_attention_status.setVisibility(View.VISIBLE);
        title_bar_right_share_new.setBackgroundResource(R.drawable.icon_new_share);
        Drawable drawable_back = ContextCompat.getDrawable(this, R.drawable.left_white1);
        drawable_back.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
        title_bar_leftback_black.setCompoundDrawables(drawable_back, null, null, null);
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_centre.setTextColor(getResources().getColor(R.color.translucence_all));
        title_bar_centre.setText("");
        // Dark-to-clear top gradient (alpha 0x40, then 0x20, then 0) keeps white icons readable
        // over the photo. onScroll restores this exact drawable when the page returns to the top.
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x40000000, 0x20000000, 0});
        RelativeLayout1.setBackgroundDrawable(bg);
        // Shows the unread chat count in tv_doc; the registration it makes is released in
        // onDestroy.
        chatNumUtils = new ChatNumUtils(this, tv_doc);
        chatNumUtils.checkUnReadCount();
    }

    //==============================================数据的初始化开始=======================================================


    // 标题栏从透明渐变到不透明所需的滚动距离
    private int height = DensityUtil.dip2px(100);
    private String houseTitle = "";
    @ViewInject(R.id.wb_char)
    WebView wb_char;
    /**
     * Title bar height in pixels including status-bar padding; 0 until initTitle runs.
     */
    private int fixTitleBarHeight  =0;



    /**
     * @param
     * @return void
     * @desc 获取数据
     */
    private void getData() {
        // The detail request is a GET whose query string carries the signature, ids, login data,
        // push id, app version, city and the user's last location, all taken from preferences and
        // device utilities.
        String url = "";
        url = IP.getEstateInfoV4 + MD5Utils.md5("YOUR_APP_KEY") + "&communityId=" + communityId + "&wdUserId=" + wdUserId + "&isOldEstate=" + isOldEstate + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID")
                + "&userEncrypt=" + SharedPreferencesUtil.getString(this, "ENCRYPT")
                + "&userPushToken=" + AppUtils.getJpushID(this)
                + "&appVersion=" + AppUtils.getVersionName(this)
                + "&cityId=" + SharedPreferencesUtil.getString(this, "CityID")
                + "&usersLng=" + SharedPreferencesUtil.getString(this, "USER_USERSLNG")
                + "&usersLat=" + SharedPreferencesUtil.getString(this, "USER_USERSLAT")
        ;
        // Department id from the intent, if any, is appended to the same URL.
        url = AppUtils.appendDepartmentId(getIntent(),url);
        final String finalUrl = url;
        LogUtils.i(TAG, "小区详情:" + communityId);
        // Offline, no request is made: a toast is shown and the empty state replaces the page.
        if (AppUtils.isNetworkAvailable(this)) {
            showLoading();
            OkHttpClient mOkHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            final Call call = mOkHttpClient.newCall(request);
            // OkHttp runs both callbacks on a background thread, so every view update below is
            // posted with runOnUiThread.
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    ToastUtils.showShort("数据请求失败");
                    hideLoading();
                }


                @Override
                public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                    final String result = response.body().string();
                    try {
                        // A first light parse checks the result code; only "10000" goes on to the
                        // full Gson mapping, any other code shows the empty state.
                        JSONObject object = (JSONObject) new JSONTokener(result).nextValue();
                        if (object.getString("result").equals("10000")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String reStr = result;
                                        // An empty string in "data" is rewritten to {} so Gson can
                                        // map it onto the DataBean object instead of failing on a
                                        // string.
                                        if (reStr.indexOf("\"data\":\"\"") > 0) {
                                            reStr = reStr.replace("\"data\":\"\"", "\"data\":{}");
                                        }
                                        EstateDetailBean resultInfo = new Gson().fromJson(reStr, EstateDetailBean.class);
                                        if (resultInfo.getResult().equals("10000")) {
                                            estateData = resultInfo.getData();
                                            // Follow state at entry, later compared on back to
                                            // choose result code 0 or 200.
                                            isCollectWhenEnter = estateData.getEstate().isFollow();
                                            estateName = estateData.getEstate().getEstateName();
                                        } else {
                                            ToastUtils.showShort(resultInfo.getMsg());
                                        }
                                        // The reply can arrive after the user has left the page;
                                        // updateUI touches many views, so it runs only while the
                                        // activity is not finishing.
                                        if (!isFinishing()) {
                                            updateUI();
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.showShort("数据错误");
                                        // Parse or render failures are reported with the request
                                        // URL and a description through AppUtils.saveAppErroeInfo,
                                        // after a "data error" toast.
                                        AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();
                                        appErroeInfoBean.setFunctionName(finalUrl);
                                        appErroeInfoBean.setFunctionDescribe("二手小区详情接口");
                                        appErroeInfoBean.setErrorMsg(e.getMessage());
                                        AppUtils.saveAppErroeInfo(mContext, appErroeInfoBean);
                                    }
                                }
                            });
                        } else {
                            LogUtils.i(object.getString("msg"));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hasNoData();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hasNoData();
                            }
                        });
                    }
                    // Runs after every response path, success or not, so the loading indicator
                    // never stays up after a reply.
                    hideLoading();
                }
            });
        } else {
            ToastUtils.showShort("请检查网络设置");
            hasNoData();
        }
    }

    /**
     * 小区没有数据
     */
    private void hasNoData() {
        // Empty state: the placeholder becomes visible and the follow, share and chat icons are
        // hidden because they need loaded data.
        layoutEmpty.setVisibility(View.VISIBLE);
        iv_attention_status_title.setVisibility(View.GONE);
        title_bar_right_share_new.setVisibility(View.GONE);
        rl_chat.setVisibility(View.GONE);
    }

    /**
     * Fallback texts: "--" for blank fields, "price pending" when no price-float data exists, and
     * "no listings" when a count is 0. The last is also compared in onClick to ignore taps on
     * empty counts.
     */
    private String defaultString = "--";
    private String defaultPriceString = "价格待定";
    private String defaultRentString = "暂无房源";

    /**
     * Fills every section from estateData in order. setHouseAlbumCallBackInfo prepares album
     * parameters, sections are filled, initTabScroll registers the sections as tabs, and the
     * carousel is configured. Only then is the content root made visible and the visit log
     * started.
     */
    private void updateUI() {
        houseTitle = estateData.getEstate().getEstateName();
        setHouseAlbumCallBackInfo(estateData.getEstate());
        tv_house_address.setText(estateData.getEstate().getEstateAddr());
        // Community price history drives the curve; an empty list hides the whole curve block and
        // skips the WebView setup.
        List<CommunityInfo> priceData = estateData.getCommunityInfo();
        ll_price_curve.setVisibility(priceData.size() > 0 ? View.VISIBLE : View.GONE);
        String jsonString = "";
        if (priceData.size() > 0) {
            List<String> xAxis = new ArrayList<>();
            List<Integer> priceInfos = new ArrayList<>();
            for (CommunityInfo communityInfo : priceData) {
                // Points are added only on API 26 and above, where LocalDate exists, so older
                // devices send empty arrays. regDate must be ISO yyyy-MM-dd and price an integer
                // string for parsing to succeed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LocalDate localDate = LocalDate.parse(communityInfo.getRegDate(), DateTimeFormatter.ISO_LOCAL_DATE);
                    int month = localDate.getMonthValue();
                    xAxis.add(AppUtils.monthToMonthName(month));
                    priceInfos.add(Integer.valueOf(communityInfo.getPrice()));
                }

            }
            // Builds the chart payload by hand. Two months give {"xAxis": ["m1", "m2"],
            // "priceInfos": [5000, 5100], "areaName": "..."}. Each element is followed by ", ",
            // and the trailing two characters are deleted when the list is non-empty.
            StringBuilder jsonBuilder = new StringBuilder();
            jsonBuilder.append("{");

            jsonBuilder.append("\"xAxis\": [");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                xAxis.forEach(s -> jsonBuilder.append("\"").append(s).append("\", "));
            }
            if (xAxis.size() > 0) {
                jsonBuilder.delete(jsonBuilder.length() - 2, jsonBuilder.length());
            }
            jsonBuilder.append("], ");

            jsonBuilder.append("\"priceInfos\": [");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                priceInfos.forEach(p -> jsonBuilder.append(p).append(", "));
            }
            if (priceInfos.size() > 0) {
                jsonBuilder.delete(jsonBuilder.length() - 2, jsonBuilder.length());
            }
            jsonBuilder.append("], ");

            jsonBuilder.append("\"areaName\": \"花都\"");

            jsonBuilder.append("}");
            jsonString = jsonBuilder.toString();
            // Page console output is routed to the app log with its line and source, since chart
            // script errors are otherwise invisible.
            wb_char.setWebChromeClient(new WebChromeClient() {
                public boolean onConsoleMessage(ConsoleMessage cm) {
                    LogUtils.d("ChartWebView", cm.message() + " -- From line "
                            + cm.lineNumber() + " of "
                            + cm.sourceId());
                    return true;
                }

            });
            // The chart page is loaded first; the data call waits for onPageFinished, because
            // receiveDataFromiOS exists only once the page script has run.
            wb_char.loadUrl(IP.echarts);
            String finalJsonString = jsonString;
            wb_char.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                   //通知html 画曲线
                    wb_char.evaluateJavascript("receiveDataFromiOS(" + finalJsonString + ")", null);
                    // Registers WebAppInterface as the page's Android object after the data call,
                    // inside the same page-finished callback.
                    wb_char.addJavascriptInterface(new WebAppInterface(SecondEstateDetailActivity.this), "Android");

                }
            });

        }

        // Counts default to 0, and a missing list or a non-numeric count string leaves 0 because
        // the parse exceptions are ignored.
        int saleCount = 0;
        int rantCount = 0;
        int dealCount = 0;


        if (estateData.getSalePropertyList() != null) {
            try {
                saleCount = Integer.valueOf(estateData.getSalePropertyList().getCount());
            } catch (Exception e) {
            }
        }
        if (estateData.getRentPropertyList() != null) {
            try {
                rantCount = Integer.valueOf(estateData.getRentPropertyList().getCount());
            } catch (Exception e) {
            }
        }
        if (estateData.getEstate().getDealTotal() != null) {
            try {
                dealCount = Integer.valueOf(estateData.getEstate().getDealTotal());
            } catch (Exception e) {
            }
        }
        tv_house_name.setText(houseTitle);
        // A count of 12 shows "12套"; 0 shows the no-listings text and hides the matching building
        // or house icon.
        tv_sale_house_count.setText(saleCount == 0 ? defaultRentString : saleCount + "套");
        tv_rent_house_count.setText(rantCount == 0 ? defaultRentString : rantCount + "套");
        //icon
        tv_right_2.setVisibility(rantCount == 0 ? View.GONE : View.VISIBLE);
        tv_right_1.setVisibility(saleCount == 0 ? View.GONE : View.VISIBLE);

        // -999999 marks that no price-float data exists, so the ratios below are hidden instead of
        // shown as numbers.
        double monthRatio = -999999;
        double yearRatio = -999999;
        if (estateData.getEstatePriceFloat() == null){
            tv_average_price.setText(defaultPriceString);
            tv_average_price_unit.setVisibility(View.GONE);
        }else {
            // With price-float data the average price string and both ratios come from the server;
            // the unit view stays hidden in both branches.
            tv_average_price.setText(estateData.getEstate().getStrAvgPrice());
            tv_average_price_unit.setVisibility(View.GONE);
            monthRatio = estateData.getEstatePriceFloat().getPriceFloating();
            //年涨跌幅
            yearRatio = estateData.getEstatePriceFloat().getPriceYearFloating();
        }




        // A non-empty government reference price replaces the headline price text and label and
        // shows the extra row. Because it rewrites tv_average_price, it also affects the
        // ratio-hiding checks below.
        if (!TextUtils.isEmpty(estateData.getEstate().getGovernmentPriceStr())) {
            tv_gov.setText("政府参考单价");
            tv_average_price.setText(estateData.getEstate().getGovernmentPriceStr());
            rl_gov_price.setVisibility(View.VISIBLE);
            tv_gov_price.setText(estateData.getEstate().getGovernmentPriceStr());
        } else {
            tv_gov.setText("参考均价");
            rl_gov_price.setVisibility(View.GONE);
        }

                setNearByData(estateData.getNeighborhoodList());
        // A ratio is hidden when it is the sentinel or exactly 0, or when the headline price still
        // reads one of the pending texts. For example, no price-float data gives "price pending"
        // and both ratios show a grey "- 0.00%" with no arrow.
        boolean hideMonthRatio = monthRatio == -999999 || monthRatio == 0;
        boolean hideYearRatio = yearRatio == -999999 || yearRatio == 0;

        boolean hideMonthRatio1 = tv_average_price.getText().toString().equals("均价待定")
                || tv_average_price.getText().toString().equals("价格待定")
                || tv_average_price.getText().toString().equals(defaultPriceString) || hideMonthRatio;
        // Only the magnitude is printed and the arrow carries the sign: monthRatio -1.5 shows
        // "1.5%" with the decline arrow.
        tv_average_price_month_ratio.setText(hideMonthRatio1 ? Html.fromHtml("<font color='#A9A8A8'>  - </font>0.00%") : Math.abs(monthRatio) + "%");
        iv_average_price_month_arrow.setVisibility(hideMonthRatio1 ? View.GONE : View.VISIBLE);
        // Zero and positive ratios pick the rise arrow, but a zero ratio is hidden above anyway.
        iv_average_price_month_arrow.setBackgroundResource(monthRatio >= 0 ? R.mipmap.icon_rise017 : R.mipmap.icon_decline017);
        boolean hideYearRatio1 = tv_average_price.getText().toString().equals("均价待定") ||
                tv_average_price.getText().toString().equals("价格待定")||
                tv_average_price.getText().toString().equals(defaultPriceString) || hideYearRatio;
        tv_average_price_year_ratio.setText(hideYearRatio1 ? Html.fromHtml("<font color='#A9A8A8'>  - </font>0.00%") : Math.abs(yearRatio) + "%");
        iv_average_price_year_arrow.setVisibility(hideYearRatio1 ? View.GONE : View.VISIBLE);
        iv_average_price_year_arrow.setBackgroundResource(yearRatio >= 0 ? R.mipmap.icon_rise017 : R.mipmap.icon_decline017);
        rl_compare.setVisibility(View.VISIBLE);
        estateIntroView.setData(estateData.getEstate());
        newHouseMapView.setData(estateData.getEstate(),
                estateData.getRandomBrokerVo(),
                searchType,
                HouseSubscribeDialogUtils.HouseType.TYPE_XIAOQU);
        // The nearby-estate block is hidden for a null or empty list; initTabScroll applies the
        // same rule to decide whether the recommendation tab exists.
        ll_nearby_estate_root.setVisibility(estateData.getNearbyCommunity() == null ||estateData.getNearbyCommunity().size() == 0? View.GONE : View.VISIBLE);
        setNearbyEstateList(estateData.getNearbyCommunity());
        setNearbyDepartmentList(estateData.getDepartmentList());

        // The sale/rent section appears when either list exists with a count string other than
        // "0", and it gets both lists even when one of them is empty.
        boolean saleFlag = estateData.getSalePropertyList() != null &&
                !estateData.getSalePropertyList().getCount().equalsIgnoreCase("0");//判断是否有租售房源
        boolean rentFlag = estateData.getRentPropertyList() != null &&
                !estateData.getRentPropertyList().getCount().equalsIgnoreCase("0");
        if (saleFlag || rentFlag) {
            estateSaleOrRentView.setVisibility(View.VISIBLE);
            estateSaleOrRentView.setData(
                    estateData.getSalePropertyList(),
                    estateData.getRentPropertyList(),
                    mandateBean,
                    jumpSource);
        } else {
            estateSaleOrRentView.setVisibility(View.GONE);
        }

        setHouseTag(estateData.getEstate().getFeatures());

        // Must run after the sections are filled, because TabScrollManager measures the anchor
        // views to map scroll positions to tabs.
        initTabScroll();

        setTopPictureData();
        // 数据加载完成以后
        ll_content_root.setVisibility(View.VISIBLE);
        // Posts the delayed message handled by the hidden_discounts_hint case of handlers.
        handlers.sendEmptyMessageDelayed(hidden_discounts_hint, 20000);
        // Initial icons use the transparent-bar variants; later scroll and follow changes swap
        // them in onScroll and addAttetion.
        iv_attention_status_title.setImageResource(estateData.getEstate().isFollow() ? R.mipmap.icon_follow_on : R.drawable.icon_new_follow);
        tv_order_curve.setText(estateData.getEstate().isSubscribe() ?"取消订阅" : "订阅");

        // Records a community-detail visit. The returned log id is kept so onDestroy can close the
        // same log entry.
        AddUserOperateLogBean addUserOperateLogBean = new AddUserOperateLogBean();
        addUserOperateLogBean.setEntityId(estateData.getEstate().getEstateId() + "");
        addUserOperateLogBean.setEntityName(estateData.getEstate().getEstateName());
        addUserOperateLogBean.setOperateType("communityDetail");
        addUserOperateLogBean.setOperateModule("community");
        UserOperateLogUtils.AddOperateCommunityLog(addUserOperateLogBean,
                logId -> userOperateEndLogCode = logId);
    }


    /**
     * 判断recyclerView是否滑动到了最下面
     *
     * @param recyclerView
     * @return
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        // Null gives false. Otherwise the list is at the bottom when visible extent plus scroll
        // offset reaches the total range: extent 800 + offset 1200 ≥ range 2000.
        if (recyclerView == null) return false;
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * Builds one neighborhood card for the horizontal strip. Each card is the screen width minus
     * 90dp wide, and a tap opens that neighborhood as another estate detail page.
     */
    private View initSubView(EstateDetailBean.DataBean.Neighborhood s) {
        String showPrice = "";
        View view_sub0 = LayoutInflater.from(this).inflate(R.layout.item_community_nearby, null);
        //每一个item的宽度是屏幕宽减去90dp
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(90);
        view_sub0.findViewById(R.id.ll_root_).setLayoutParams(params);
        Glide.with(this).load(s.getPropertyImg()).error(R.drawable.defalut_pic).into(((RoundImageView) view_sub0.findViewById(R.id.iv_image)));
        ((TextView) view_sub0.findViewById(R.id.tv_house_title)).setLines(1);
        TextView tv_house_title0 = (TextView) view_sub0.findViewById(R.id.tv_house_title);
        TextView tv_showPrice0 = (TextView) view_sub0.findViewById(R.id.tv_showPrice);
        TextView tv_price_square0 = (TextView) view_sub0.findViewById(R.id.tv_price_square);
        TextView tv_price_gg = view_sub0.findViewById(R.id.tv_price_gg);
        TextView tv_sale_num0 = (TextView) view_sub0.findViewById(R.id.tv_sale_num);
        //有政府配置参考价且不等于0的时候，显示政府参考价，反之显示均价
        if (!TextUtils.isEmpty(s.getGovernmentPrice()) && !"0".equals(s.getGovernmentPrice())) {
            tv_price_gg.setVisibility(Integer.parseInt(s.getGovernmentPrice()) == 0 ? View.GONE : View.VISIBLE);
            /*
             *  允许显示政府参考价为0并且如果配置均价是小数，则只取整数部分
             * */
            showPrice = Integer.parseInt(s.getGovernmentPrice()) == 0 ? s.getAveragePrice() : s.getGovernmentPriceStr();
            if (showPrice.split("\\.").length >= 1) {
                showPrice = showPrice.split("\\.")[0] + s.getAveragePriceUnit();
            }

            // The result is "0" or empty only when the unit itself is empty; the card then shows
            // the unit text alone.
            if (showPrice.equals("0") || showPrice.equals("")) {
                showPrice = s.getAveragePriceUnit();
            }
        } else {//查看具体的均价
            // Average-price path: "28000.50" shows "28000.5" through subZeroAndDot, and a price of
            // 0 or below shows nothing. Here the unit goes into its own view.
            double price = Double.parseDouble(s.getAveragePrice());
            showPrice = price > 0 ? subZeroAndDot(s.getAveragePrice()) : "";
            tv_price_square0.setText(s.getAveragePriceUnit());
        }
        tv_showPrice0.setText(showPrice);


        tv_house_title0.setText(s.getCommunityName());
        String saleNumString = "";
        // Builds "在售N套 | 在租M套". Missing or non-positive counts print 0, so sale "3" with empty
        // rent gives "在售3套 | 在租0套".
        if (!TextUtils.isEmpty(s.getSaleNumber()) && Integer.parseInt(s.getSaleNumber()) > 0) {
            saleNumString  = "在售" + s.getSaleNumber() + "套";
        } else {
            saleNumString = "在售0套";
        }
        saleNumString = saleNumString + " | ";
        if (!TextUtils.isEmpty(s.getRentNumber()) && Integer.parseInt(s.getRentNumber()) > 0) {
            saleNumString += "在租" + s.getRentNumber() + "套";
        } else {
            saleNumString += "在租0套";
        }
        tv_sale_num0.setText(saleNumString);
        view_sub0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the isOldEstate flag from this estate's price-float data, or the estate's
                // own flag when that data is missing.
                JumpUtils.jumpToSecondEstateDetail(SecondEstateDetailActivity.this, estateData.getEstatePriceFloat() != null ? estateData.getEstatePriceFloat().getIsOldEstate() : estateData.getIsOldEstate(), s.getCommunityId());
            }
        });
        return view_sub0;
    }

    private void setNearByData(List<EstateDetailBean.DataBean.Neighborhood> neighborhoodList) {
        try {
            if (neighborhoodList == null || neighborhoodList.size() == 0) {//判断小区内部数据
                ll_nei.setVisibility(View.GONE);
                return;
            }
            ll_nei.setVisibility(View.VISIBLE);
            // At most three cards are added: five neighborhoods give three cards plus the visible
            // "more" link.
            int length = neighborhoodList.size() > 3 ? 3 : neighborhoodList.size();//显示3个
            ll_nei_more.setVisibility(neighborhoodList.size() > 3 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < length; i++) {
                ll_neibu_content.addView(initSubView(neighborhoodList.get(i)));
            }
            // A finger lift starts the strip's scroll-stop check. Returning false leaves the touch
            // to the scroll view, so scrolling itself still works.
            hsr.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        hsr.startScrollerTask();
                    }

                    return false;
                }

            });
            hsr.setOnScrollStopListner(new ScrollViewCustom.OnScrollStopListner() {

                @Override
                public void onScrollToRightEdge() {
                    // Reaching the right edge opens the same-community list only when cards were
                    // cut off. It uses the first neighborhood's name and id, the same target as
                    // the "more" link.
                    if (neighborhoodList.size() > 3) {
                        JumpUtils.jumpToSameCommunityActivity(SecondEstateDetailActivity.this,
                                estateData.getNeighborhoodList().get(0).getNeighborhoodName(), estateData.getNeighborhoodList().get(0).getNeighborhoodId(), estateData.getEstate().getEstateId(), false, "xqdetail");
                    }
                }

                @Override
                public void onScrollToMiddle() {

                }

                @Override
                public void onScrollToLeftEdge() {

                }

                @Override
                public void onScrollStoped() {
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The second price block is shown when the estate has no reference average price. The
        // early return for an empty neighborhood list skips this line, so that case keeps the
        // layout's default visibility.
        ll_price_curve_2.setVisibility(TextUtils.isEmpty(estateData.getEstate().getReferenceAveragePrice()) ? View.VISIBLE : View.GONE);

    }

    /**
     * 判断字符串是否null或空
     *
     * @param value
     * @return
     */
    private String checkEmptyStr(String value) {
        // Blank or whitespace-only values become "--", so empty fields never render as nothing.
        if (StringUtils.isTrimEmpty(value))
            return defaultString;
        return value;
    }

    /**
     * 获得小数点后面不是0的数字
     *
     * @param s
     * @return
     */
    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are touched. "12.500" becomes "12.5",
        // "12.0" becomes "12" once the bare dot is dropped, while "120" and ".50" stay unchanged.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");// 去掉多余的0
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }

    private void setNearbyEstateList(List<EstateDetailBean.DataBean.NearbyCommunityBean> nearbyCommunity) {
        // Shows at most five recommendations: eight nearby estates become the first five. subList
        // is a view over the server list, not a copy.
        if (nearbyCommunity != null && nearbyCommunity.size() > 5) {
            nearbyCommunity = nearbyCommunity.subList(0, 5);
        }
        // Adapts NearbyCommunityBean to the generic nearby-estate view; every card shows the fixed
        // unit "元/m²" whatever the server sends.
        com.brarinor.znzf.category.secondHouseDetail.view.nearbyEstate.ModelBuilder modelBuilder = new ModelBuilder<EstateDetailBean.DataBean.NearbyCommunityBean>(nearbyCommunity) {
            @Override
            public String getPicture(EstateDetailBean.DataBean.NearbyCommunityBean data) {
                return data.getPicUrl();
            }

            @Override
            public String getEstateName(EstateDetailBean.DataBean.NearbyCommunityBean data) {
                return data.getEstateName();
            }

            @Override
            public String getEstateDes(EstateDetailBean.DataBean.NearbyCommunityBean data) {
                return data.getStrHousInfo();
            }

            @Override
            public String getAveragePrice(EstateDetailBean.DataBean.NearbyCommunityBean data) {
                return data.getAveragePrice();
            }

            @Override
            public boolean isVr(EstateDetailBean.DataBean.NearbyCommunityBean data) {
                return data.isHaveVr();
            }

            @Override
            public boolean isHaveVideo(EstateDetailBean.DataBean.NearbyCommunityBean data) {
                return data.isHaveVideo();
            }

            @Override
            public String getAveragePriceUnit(EstateDetailBean.DataBean.NearbyCommunityBean data) {
                return "元/m²";
            }
        };
        NearbyEstateConfig config = new NearbyEstateConfig(this, modelBuilder);
        config.setOnEstateItemClickListener(new NearbyEstateConfig.OnEstateItemClickListener() {
            @Override
            public void onEstateItemClick(Object data) {
                EstateDetailBean.DataBean.NearbyCommunityBean entity = (EstateDetailBean.DataBean.NearbyCommunityBean) data;
                // A recommendation tap opens a new detail page for that estate with its own
                // isOldEstate flag and id.
                JumpUtils.jumpToSecondEstateDetail(
                        SecondEstateDetailActivity.this,
                        entity.getIsOldEstate(),
                        entity.getId());
            }
        });
        secondNearbyEstateView.setConfig(config);
    }

    private void setNearbyDepartmentList(List<DepartmentListBean> departmentList) {
        // Adapts DepartmentListBean to the store list. Coordinates are parsed from strings as
        // floats, so non-numeric lat or lng throws when the view asks for them.
        com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment.ModelBuilder modelBuilder = new com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment.ModelBuilder<DepartmentListBean>(departmentList) {
            @Override
            public String getPicture(DepartmentListBean data) {
                return data.getUrl();
            }

            @Override
            public String getDepartmentName(DepartmentListBean data) {
                return data.getDepartmentName();
            }

            @Override
            public String getDistance(DepartmentListBean data) {
                return data.getDistance();
            }

            @Override
            public String getPhone(DepartmentListBean data) {
                return data.getPhone();
            }

            @Override
            public LatLng getLatLng(DepartmentListBean data) {
                return new LatLng(Float.parseFloat(data.getLat()),
                        Float.parseFloat(data.getLng()));
            }
        };
        SecondNearbyDepartmentConfig config = new SecondNearbyDepartmentConfig(this, modelBuilder);
        config.setOnDepartmentItemClickListener(new SecondNearbyDepartmentConfig.OnDepartmentItemClickListener() {
            @Override
            public void onDepartmentItemClick(Object data) {
                DepartmentListBean entity = (DepartmentListBean) data;
                // A store tap opens its detail URL in WebViewActivity with the store name as
                // title.
                Intent intent = new Intent(SecondEstateDetailActivity.this, WebViewActivity.class);
                intent.putExtra("title", entity.getDepartmentName());
                intent.putExtra("url", entity.getDetailUrl());
                intent.putExtra("type", "");
                SecondEstateDetailActivity.this.startActivity(intent);
            }
        });
        secondNearbyDepartmentView.setConfig(config);
        // Both the divider view and the store section are hidden for a null or empty list, and the
        // tab still points at the hidden section.
        view_nearby_department_root.setVisibility(departmentList == null || departmentList.size() == 0 ? View.GONE : View.VISIBLE);
        ll_nearby_department_root.setVisibility(departmentList == null || departmentList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * @param @param
     * @return void
     * @desc 判断acttivity是否已经被销毁
     */
    public static boolean isDestroy(Activity activity) {
        // A null activity, one that is finishing, or (from API 17, where isDestroyed exists) one
        // already destroyed counts as gone.
        if (activity == null ||
                activity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the album request parameters from the estate and stores them in
     * mHouseAlbumCallBackInfo for the carousel listeners. The user id is read from preferences at
     * this moment, so a later login is reflected only after the next updateUI.
     */
    public HouseAlbumCallBackInfo setHouseAlbumCallBackInfo(EstateDetailBean.DataBean.EstateBean valuation) {
        mHouseAlbumCallBackInfo = new HouseAlbumCallBackInfo();
        mHouseAlbumCallBackInfo.estateId = String.valueOf(valuation.getEstateId());
        mHouseAlbumCallBackInfo.isNew = false;
        mHouseAlbumCallBackInfo.housetype = typeSource;
        mHouseAlbumCallBackInfo.isOldEstate = isOldEstate;
        mHouseAlbumCallBackInfo.propertyId = "";
        mHouseAlbumCallBackInfo.squareStr = "";
        mHouseAlbumCallBackInfo.title = "";
        mHouseAlbumCallBackInfo.userId = SharedPreferencesUtil.getString("USERID");
        return mHouseAlbumCallBackInfo;
    }

    private void initTabScroll() {
        int fixedHeight = fixTitleBarHeight;
        // The tab bar sits directly under the fixed title bar, so its top margin and the manager's
        // other height are the title bar height from initTitle.
        AppUtils.setTopMargin(ll_tab_scroll_root, fixedHeight);

        List<TabScrollInfo> tabScrollList = new ArrayList<>();
        // Tab order is intro, surroundings, listings, stores and, only when nearby estates exist,
        // recommendations. Each tab is tied to the view it scrolls to, so the header indexes below
        // match this list.
        tabScrollList.add(new TabScrollInfo("introduction", "简介", view_estate_intro));
        tabScrollList.add(new TabScrollInfo("houseFacility", "周边", ll_surrounding_facility_root));
        tabScrollList.add(new TabScrollInfo("estateSaleOrRentView", "房源", estateSaleOrRentView));
        tabScrollList.add(new TabScrollInfo("department", "门店", ll_nearby_department_root));
        if (estateData.getNearbyCommunity() != null && estateData.getNearbyCommunity().size() > 0){
            tabScrollList.add(new TabScrollInfo("ll_nearby_estate_root", "推荐", ll_nearby_estate_root));
        }else {
            ll_nearby_estate_root.setVisibility(View.GONE);
        }
        TabScrollTitleStyle tabScrollStyle = new TabScrollTitleStyle();
        tabScrollStyle.setTextSize(17);
        tabScrollStyle.setSelectTextSize(18);
        tabScrollStyle.setSelectTextColor(getResources().getColor(R.color.black));
        tabScrollStyle.setUnSelectTextColor(getResources().getColor(R.color.shallow_black));
        tabScrollStyle.setSelectBottomDrawable(R.mipmap.icon_identification);

        // Builds the manager that links customScrollView to the tabs. Its scroll listener also
        // drives the title bar's three visual states by scroll distance.
        tabScrollManager = new TabScrollManager(this)
                .setTabScrollInfoList(tabScrollList)
                .setOverTab(true)
                .setOtherHeight(fixedHeight)
                .setPositionToViewTag(DensityUtil.dip2px(-480))
                .setScrollViewScrollListener(new TabScrollManager.ScrollViewScrollListener() {
                    @Override
                    public void onScroll(int scrollHeight) {
                        // The decor view is fetched once, on the first scroll callback, and reused
                        // to flip the status-bar icon style.
                        if (decor == null)
                            decor = getWindow().getDecorView();
                        // At or above the top: if the light-status-bar flags are set, white status
                        // icons are restored, and the dark gradient with white action icons
                        // returns.
                        if (scrollHeight <= 0 && decor != null) {  //未滑动
                            if (decor.getSystemUiVisibility() == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)) {
                                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                            GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x40000000, 0x20000000, 0});
                            RelativeLayout1.setBackgroundDrawable(bg);
                            title_bar_centre.setTextColor(Color.argb(0, 0, 0, 0));
                            title_bar_right_share_new.setBackgroundResource(R.drawable.icon_new_share);
                            iv_chat.setImageResource(R.drawable.icon_new_news);
                            iv_attention_status_title.setImageResource(estateData.getEstate().isFollow() ? R.mipmap.icon_follow_on : R.drawable.icon_new_follow);
                            iv_compare.setImageResource( R.drawable.vs);
                            Drawable drawable_back = ContextCompat.getDrawable(SecondEstateDetailActivity.this, R.drawable.left_white1);
                            drawable_back.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
                            title_bar_leftback_black.setCompoundDrawables(drawable_back, null, null, null);
                        } else if (scrollHeight > 0 && scrollHeight <= height) { // 滑动过程中
                            float scale = (float) scrollHeight / (float) height;
                            float alpha = (255 * scale);
                            if (alpha > 50f && decor != null) {
                                if (decor.getSystemUiVisibility() == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)) {
                                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                }
                                title_bar_right_share_new.setBackgroundResource( R.drawable.share_b);
                                iv_chat.setImageResource(R.drawable.news_b);
                                iv_compare.setImageResource(R.drawable.vs_b);
                                iv_attention_status_title.setImageResource(estateData.getEstate().isFollow() ? R.mipmap.icon_follow_on : R.drawable.follow_b);
                                Drawable drawable_back = ContextCompat.getDrawable(SecondEstateDetailActivity.this, R.drawable.left_black);
                                drawable_back.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
                                title_bar_leftback_black.setCompoundDrawables(drawable_back, null, null, null);
                            }
                            // Title text and the light grey background share the same alpha, so
                            // both reach full opacity together at scrollHeight == height.
                            title_bar_centre.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                            RelativeLayout1.setBackgroundColor(Color.argb((int) alpha, 249, 249, 249));
                        } else { //滑动到头
                            title_bar_centre.setTextColor(Color.BLACK);
                            RelativeLayout1.setBackgroundColor(Color.WHITE);
                            title_bar_right_share_new.setBackgroundResource( R.drawable.share_b);
                            Drawable drawable_back = ContextCompat.getDrawable(SecondEstateDetailActivity.this, R.drawable.left_black);
                            drawable_back.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
                            title_bar_leftback_black.setCompoundDrawables(drawable_back, null, null, null);
                        }
                    }
                });
        tabScrollManager.setTabScrollTitleStyle(tabScrollStyle)
                .setSignView(ll_house_name)
                .setTargetFloatView(ll_navi)
                .bind(ll_tab_scroll_root, customScrollView);

        //初始化头部导航的TextView
        ll_navi.removeAllViews();
        // One header item per tab. Each item stores its index as its tag, so clickTitle receives
        // the same position as in tabScrollList. Only the first starts with the selected style and
        // a visible underline.
        for (int i = 0; i < tabScrollList.size(); i++) {
            View view = View.inflate(this, R.layout.item_home_tab_title2, null);
            TextView tv = view.findViewById(R.id.tv_title_name);
            ImageView line_bottom = view.findViewById(R.id.line_bottom);
            tv.setText(tabScrollList.get(i).showText);
            tv.setTag(Integer.valueOf(i));
            if (i != 0) {
                line_bottom.setVisibility(View.GONE);
                tv.setTextAppearance(this, R.style.style0);
            } else {
                tv.setTextAppearance(this, R.style.style1);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) tv.getTag();
                    //联动到指定Tab标题
                    tabScrollManager.clickTitle(tag);
                }
            });
            ll_navi.addView(view);
        }
    }

    /**
     * 设置房源的标签
     * @param featrure
     */
    private void setHouseTag(String featrure){
        // Features are a comma-separated string: "a,b" gives two tags. A blank string gives an
        // empty list, which clears the tag row.
        List<String> list = new ArrayList<>();
        if (!StringUtils.isTrimEmpty(featrure)) {
            String[] tags = featrure.split(",");
            for (int i = 0; i < tags.length; i++) {
                list.add(tags[i]);
            }
        }

        // The tag manager is built once, on the first call, and reused by later calls.
        if(autoTagManager == null){
            initTagManager();
        }
        autoTagManager.setTagList(list);
    }
    /**
     * Configures a single-line tag row bound to layout_tag. Tag taps are ignored and each tag's
     * text is the string itself.
     */
    private void initTagManager() {
        AutoTagStyle autoTagStyle = new AutoTagStyle();
        autoTagStyle.setTextViewBackgroundResource(R.drawable.round_light_3);
        autoTagStyle.setTextPaddingLeft(DensityUtil.dip2px(7));
        autoTagStyle.setTextPaddingRight(DensityUtil.dip2px(7));
        autoTagStyle.setTextColor(Color.parseColor("#345582"));
        autoTagStyle.setTextSize(9);
        autoTagStyle.setTagViewOffsetBottom(0);
        autoTagStyle.setTagViewOffsetTop(0);
        autoTagStyle.setTagViewOffsetLeft(0);
        autoTagStyle.setmIncludePad(false);
        autoTagManager = new AutoTagManager<String>(this)
                .setAutoTagItemClickListener(new AutoTagItemClickListener<String>() {
                    @Override
                    public void onItemClick(String entity) {
                    }
                })
                .setMaxLine(1)
                .setAutoTagTextAdapter(new AutoTagTextAdapter<String>() {
                    @Override
                    public String getShowText(String entity) {
                        return entity;
                    }
                })
                .setAutoTagStyle(autoTagStyle)
                .setTagList(null)
                .bind(layout_tag);
    }

    //==============================================数据的初始化结束=======================================================
    //==============================================点击事件初始化开始=======================================================
    private int jumpSource = 3;

    /**
     * Configures the top carousel. The page list gets at most the estate's first picture, while
     * the counter shows the full count. Carousel taps either open the album through
     * getHouseAlbumInfo or, for VR and aerial entries, go through topPicJump.
     */
    public void setTopPictureData() {
        if (estateData != null) {
            EstateDetailBean.DataBean.EstateBean estateBean = estateData.getEstate();
            if (estateBean.getPicUrl() != null) {
                totalPicCount = estateBean.getPicUrl().size();
            } else {
                totalPicCount = 0;
            }
            // The empty-picture URL is given to the view even when pictures exist, for it to use
            // when the list is empty.
            houseTopPictureView.setEmptyPic(estateBean.getEmptyPicUrl());
            pictureList.clear();
            if (totalPicCount > 0) {
                // The entry built here has the plain picture label and no url, so tapping it
                // always leads to the single-picture album.
                pictureList.add(new TopPictureInfo("图片", estateBean.getPicUrl().get(0).getUrl(), -1));
            }
        }
        //加载默认上面的view
        com.brarinor.znzf.category.newHouseDetail.view.topPic.ModelBuilder modelBuilder = new com.brarinor.znzf.category.newHouseDetail.view.topPic.ModelBuilder<TopPictureInfo>(pictureList) {
            @Override
            public String getShowText(TopPictureInfo data) {
                return data.tagText;
            }

            @Override
            public int getCenterImageShowResource(TopPictureInfo data) {
                return data.centerResource;
            }

            @Override
            public String getImagePath(TopPictureInfo data) {
                return data.picPath;
            }

            @Override
            public String getCenterImageShowPath(TopPictureInfo data) {
                return null;
            }
        };
        // "all" requests open the album category page; "only" with a picture path opens the
        // single-picture viewer positioned on that image.
        HouseTopPictureConfig config = new HouseTopPictureConfig(SecondEstateDetailActivity.this, modelBuilder)
                .setOnJumpListener(new HouseTopPictureConfig.OnJumpListener() {
                    @Override
                    public void onJump() {
                        //图片
                        getHouseAlbumInfo(mHouseAlbumCallBackInfo, "all", null);
                    }
                })
                .setOnCenterImgClickListener(new HouseTopPictureConfig.OnCenterImgClickListener() {
                    @Override
                    public void onCenterImgClick(Object data) {
                        TopPictureInfo entity = (TopPictureInfo) data;
                        topPicJump(entity);
                    }
                })
                .setOnPictureClickListener(new HouseTopPictureConfig.OnPictureClickListener() {
                    @Override
                    public void onPictureClick(Object data) {
                        TopPictureInfo entity = (TopPictureInfo) data;
                        if (entity.tagText.equals(TAG_NAME_VR) || entity.tagText.equals(TAG_NAME_HP)) {
                            topPicJump(entity);
                        } else {
                            getHouseAlbumInfo(mHouseAlbumCallBackInfo, "only", entity.picPath);
                        }
                    }
                })
                .setOnTotalCountViewClickListener(new HouseTopPictureConfig.OnTotalCountViewClickListener() {
                    @Override
                    public void onTotalCountClick() {
                        getHouseAlbumInfo(mHouseAlbumCallBackInfo, "all", null);
                    }
                })
                .setOnTagBtnClickListener(new HouseTopPictureConfig.OnTagBtnClickListener() {
                    @Override
                    public void onTagBtnClick(Object data) {
                    }
                })
                .setTotalCount(totalPicCount);
        config.setShowVrAnimation(true);
        houseTopPictureView.setConfig(config);
    }

    /**
     * VR and aerial entries need a url to open in WebViewActivity; an entry without one gets an
     * "address does not exist" toast. Entries made with the three-argument constructor have no
     * url.
     */
    private void topPicJump(TopPictureInfo info) {
        if (info.tagText.equals(TAG_NAME_VR) || info.tagText.equals(TAG_NAME_HP)) {
            if (!StringUtils.isTrimEmpty(info.url)) {
                Intent intent = new Intent(SecondEstateDetailActivity.this, WebViewActivity.class);
                Bundle bundle = new Bundle();	//封装值
                bundle.putString("title", "");
                bundle.putString("url", info.url);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ToastUtils.showShort("地址不存在");
            }
        } else if (info.tagText.equals(TAG_NAME_VIDEO)) {

        }
    }

    /**
     * @param
     * @return void
     * @desc 网络请求房源详情图册接口
     */
    private void getHouseAlbumInfo(final HouseAlbumCallBackInfo data, String tag, final String imgIdUrl) {
        // Builds the album GET URL. User id, house type and estate id are appended only when
        // non-empty, so a logged-out user simply omits usersId.
        String url = "";
        url += IP.getEstatePic + MD5Utils.md5("YOUR_APP_KEY") + "&isOldEstate=" + estateData.getIsOldEstate();
        if (data.userId != null && !data.userId.equals("")) {
            url += "&usersId=" + data.userId;
        }
        if (data.housetype != null && !data.housetype.equals("")) {
            url += "&housetype=" + data.housetype;
        }
        if (data.estateId != null && !data.estateId.equals("")) {
            url += "&estateId=" + data.estateId;
        }
        LogUtils.i("房源详情图册url =" + url);
        // Offline, no dialog or request is started, only a toast.
        if (internetUtils.getNetConnect()) {
            AppUtils.loadingDialog_show(this);
            OkHttpClient client = new OkHttpClient();
            final Request request = new Request.Builder().url(url).get().build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.showShort("加载失败");
                    AppUtils.close_dialog(SecondEstateDetailActivity.this);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    String reStr = response.body().string();
                    LogUtils.i("图册 ：： " + reStr);
                    // An empty string in "data" becomes [] so Gson can map it to the album list.
                    if (reStr.indexOf("\"data\":\"\"") > 0) {
                        reStr = reStr.replace("\"data\":\"\"", "\"data\":[]");
                    }
                    try {
                    // The reply is mapped only when it contains "result" after its first
                    // character. A reply without it produces no navigation and no toast, just the
                    // dialog close below.
                    if (reStr.indexOf("result") > 0) {
                        EstateAlbumInfo resultInfo = new Gson().fromJson(reStr, EstateAlbumInfo.class);
                        HouseAlbumInfo houseAlbumInfo = new HouseAlbumInfo();
                        houseAlbumInfo.data = new ArrayList<HouseAlbumInfo.Data>();
                        houseAlbumInfo.result = "10000";
                        houseAlbumInfo.msg = "";
                        // On success the estate album is converted group by group into the
                        // HouseAlbumInfo shape the album activities read. imageType fills both
                        // typeName and imageType, and the estate id goes into propertyId.
                        if (resultInfo.getResult().equals("10000")) {
                            houseAlbumInfo.totalCount = resultInfo.getTotalCount();
                            List<EstateAlbumInfo.DataBean> albumList = resultInfo.getData();
                            if (albumList != null) {
                                for (int i = 0; i < albumList.size(); i++) {
                                    EstateAlbumInfo.DataBean entity = albumList.get(i);
                                    // Data is an inner class of HouseAlbumInfo, so each group is
                                    // created through that instance.
                                    HouseAlbumInfo.Data data = houseAlbumInfo.new Data();
                                    data.type = entity.getType();
                                    data.dataList = new ArrayList<PictureInfo>();
                                    List<EstateAlbumInfo.DataBean.DataListBean> dataListBeans = entity.getDataList();
                                    if (dataListBeans != null) {
                                        for (int j = 0; j < dataListBeans.size(); j++) {
                                            EstateAlbumInfo.DataBean.DataListBean dataBean = dataListBeans.get(j);
                                            PictureInfo pictureInfo = new PictureInfo();
                                            pictureInfo.typeName = dataBean.getImageType();
                                            pictureInfo.id = dataBean.getId();
                                            pictureInfo.propertyId = dataBean.getEstateId();
                                            pictureInfo.imageType = dataBean.getImageType();
                                            pictureInfo.imageUrl = dataBean.getImageUrl();
                                            data.dataList.add(pictureInfo);
                                        }
                                    }

                                    houseAlbumInfo.data.add(data);

                                }
                            }
                            // The "only" tag opens the single-picture viewer and passes the tapped
                            // image path; any other tag opens the category view.
                            Intent toHouseTypeAlbum = new Intent(SecondEstateDetailActivity.this, tag.equals("only") ? NewHouseAlbumActivity.class : NewHouseAlbumCategoryActivity.class);

                            if (tag.equals("only")) {
                                toHouseTypeAlbum.putExtra("imgIdUrl", imgIdUrl);
                            }
                            toHouseTypeAlbum.putExtra("houseAlbumInfo", houseAlbumInfo);
                            toHouseTypeAlbum.putExtra("data", data);
                            toHouseTypeAlbum.putExtra("tag", tag);
                            toHouseTypeAlbum.putExtra("from", "secondEstateDetail");
                            toHouseTypeAlbum.putExtra("estateId", estateData.getEstate().getEstateId() + "");
                            toHouseTypeAlbum.putExtra("estateName", estateData.getEstate().getEstateName());
                            startActivity(toHouseTypeAlbum);

                        } else {
                            ToastUtils.showShort(resultInfo.getMsg());
                        }
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("加载失败");
                    }
                    // Reached after success, server error or exception alike, so the loading
                    // dialog is closed on every response path.
                    AppUtils.close_dialog(SecondEstateDetailActivity.this);
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }

    }
    /**
     * 查看地图
     */
    public void showNoPoi() {
        // Opens the nearby-facilities map for this estate with the random broker for chat. A
        // latitude or longitude of exactly 0 is treated as missing: a toast is shown and nothing
        // starts.
        if (estateData==null) {return;}
        String estateName = estateData.getEstate().getEstateName();
        String estateAddress = estateData.getEstate().getEstateAddr();
        String houseId = estateData.getEstate().getEstateId();
        double lat = estateData.getEstate().getLat();
        double lng = estateData.getEstate().getLng();
        Intent mapNearbyIntent = new Intent(this,
                NewHouseMapNearbyInfoActivity.class);
        mapNearbyIntent.putExtra("title",estateName);
        mapNearbyIntent.putExtra("address", estateAddress);
        mapNearbyIntent.putExtra("houseId", houseId);
        mapNearbyIntent.putExtra("brokerId", "");
        mapNearbyIntent.putExtra("mapPoiType", (Serializable)null);
        mapNearbyIntent.putExtra("showBottomItem", true);
        mapNearbyIntent.putExtra("isShowInfoWindow", true);
        mapNearbyIntent.putExtra("chatBean", estateData.getRandomBrokerVo());
        mapNearbyIntent.putExtra("searchType", searchType);
        mapNearbyIntent.putExtra("houseType", HouseSubscribeDialogUtils.HouseType.TYPE_XIAOQU);
        if (lat == 0 || lng == 0){
            ToastUtils.showShort("位置信息异常");
            return;
        }
        mapNearbyIntent.putExtra("lng", lng);
        mapNearbyIntent.putExtra("lat", lat);
        startActivity(mapNearbyIntent);
    }

    /**
     * Opens the estate's listing page. "SALE" passes an empty second-hand list filter and anything
     * else an empty rental filter, along with the estate id, broker and displayed name.
     */
    private void toSaleHouseList(String houseType) {
        Intent intent = new Intent(this, EstateSaleOrRentActivity.class);
        intent.putExtra("communityId", estateData.getEstate().getEstateId());
        intent.putExtra("para", houseType.equals("SALE") ? new SecondHouseListPara() : new RentHouseListPara());
        intent.putExtra("type",houseType);
        intent.putExtra("type", houseType);
        intent.putExtra("searchCommunity", true);
        intent.putExtra("randomBrokerVo", estateData.getRandomBrokerVo());
        intent.putExtra("isOldEstate", isOldEstate);
        intent.putExtra("communityName", tv_house_name.getText().toString());
        startActivity(intent);
    }

    /**
     * 跳转到小区信息
     */
    private void toEstateDetailInfo() {
        // Passes the whole loaded estateData as an extra, so the info page needs no second
        // request.
        Intent intent = new Intent(this, SecondEstateDetailInfoActivity.class);
        intent.putExtra("data", estateData);
        intent.putExtra("isOldEstate", isOldEstate);
        intent.putExtra("estateId", estateId);
        intent.putExtra("communityId", communityId);
        this.startActivity(intent);
    }

    /**
     * Single click entry for the title bar, price, listing, map, broker, follow, subscribe and
     * policy views. Several branches read estateData and assume the page has loaded.
     */
    @OnClick({R.id.title_bar_leftback_black, R.id.ll_to_estate_average_price_detail, R.id.ll_house_type_to_more,
            R.id.ll_surrounding_facility_title, R.id.tv_surrounding_facility_bottom, R.id.ll_title_bar_right_share_new,
            R.id.tv_to_more_estate_info, R.id.ll_to_add_property, R.id.rl_chat, R.id.ll_top_item1, R.id.ll_top_item2,
            R.id.ll_value_house2, R.id.ll_to_subscribe_house, R.id.tv_bottom_call, R.id.tv_consult, 2131298730,
            R.id.rl_compare, R.id.rl_attention_status, R.id.tv_order_curve, R.id.tv_gov_url, R.id.ll_nei_more})
    public void onClick(View view) {
        // Login checks below treat an empty USERID preference as logged out and open the login
        // page instead.
        String userId = SharedPreferencesUtil.getString(this, "USERID");
        Intent intent = null;
        switch (view.getId()) {
            case R.id.title_bar_leftback_black:
                if (estateData != null) {
                    // 0 when the follow state matches the one at entry, 200 when it changed, so
                    // the caller can refresh its list. onKeyUp applies the same rule for the back
                    // key.
                    int result = estateData.getEstate().isFollow() == isCollectWhenEnter ? 0 : 200;
                    setResult(result);
                }
                finish();
                break;

            case R.id.ll_value_house2:
            case R.id.ll_to_add_property:
                JumpUtils.jumpEstateToEditHousingProperty(this, communityId, estateName, estateData.getIsOldEstate());
                break;
            case R.id.ll_to_estate_average_price_detail:
                JumpUtils.jumpToHousingEstateDetail(this, isOldEstate, estateId);
                break;
            case R.id.ll_top_item1:
                // Taps on a count showing the no-listings text are ignored.
                if (!(tv_sale_house_count.getText().toString().equals(defaultRentString)))
                    toSaleHouseList("SALE");
                break;
            case R.id.ll_top_item2:
                if (!(tv_rent_house_count.getText().toString().equals(defaultRentString)))
                    toSaleHouseList("RENT");
                break;
            case R.id.rl_chat:
                JumpUtils.jumpToMsgList(this);
                break;
            case R.id.ll_house_type_to_more:
                toSaleHouseList("SALE");
                break;
            case R.id.rl_compare:
                if(userId.isEmpty()){
                    this.startActivity(new Intent(this, LoginActivity_third.class));
                    return;
                }
                JumpUtils.jumpToHouseContrastActivity(this,"AREA", estateData.getEstate().getEstateId(), wdUserId);
                break;
            case R.id.ll_nei_more:
                // Uses the first neighborhood's name and id, the same as the strip's right-edge
                // jump.
                JumpUtils.jumpToSameCommunityActivity(this, estateData.getNeighborhoodList().get(0).getNeighborhoodName(), estateData.getNeighborhoodList().get(0).getNeighborhoodId(), estateData.getEstate().getEstateId(), false, "xqdetail");
                break;
            case R.id.ll_title_bar_right_share_new:
                // 分享
                shareJson();
                break;
            case R.id.tv_consult:
            case R.id.tv_surrounding_facility_bottom:
                toRandomBrokenChat();
                break;
            case R.id.tv_order_curve:
                if(userId.isEmpty()){
                    this.startActivity(new Intent(this, LoginActivity_third.class));
                    return;
                }
                // The button toggles: not subscribed calls updateOrder, subscribed calls
                // cancelOrder. Both change the flag and label only after the server accepts.
                if(!estateData.getEstate().isSubscribe()){
                    updateOrder();
                }else {
                    cancelOrder();
                }
               break;
            case R.id.ll_surrounding_facility_title:
                showNoPoi();
                break;
            case R.id.tv_bottom_call:
                toRandomBrokenCall();
                break;
            case R.id.rl_attention_status:
                addAttetion(userId);
                break;
            case R.id.ll_to_subscribe_house:
                if (estateData == null)
                    return;
                JumpUtils.jumpToSaleRecord(this, estateData.getEstate().getEstateName(),
                        estateData.getEstate().getEstateAddr(), searchType);
                break;
            case R.id.tv_gov_url:
                if(!TextUtils.isEmpty(estateData.getEstate().getGovernmentPolicyUrl())){
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("url", estateData.getEstate().getGovernmentPolicyUrl());
                    startActivity(intent);
                }else {
                    ToastUtils.showShort("指导价链接异常");
                }
                break;
            case R.id.tv_to_more_estate_info:
                toEstateDetailInfo();
                break;
        }
    }

    /**
     * Follows or unfollows the estate for a logged-in user with loaded data. The current follow
     * state is passed last so the helper knows which way to toggle.
     */
    private void addAttetion(String userId) {
        if(userId.isEmpty()){
            this.startActivity(new Intent(this, LoginActivity_third.class));
            return;
        }
        if (estateData == null) {
            return;
        }
        AttentionHouseUtils attentionHouseUtils = new AttentionHouseUtils(this);
        attentionHouseUtils.attention(wdUserId,estateData.getEstate().getElId(), communityId, typeSource, new AttentionHouseUtils.OnAttentionResult() {
            @Override
            public void onSuccess(boolean isAttention, String id) {
                estateData.getEstate().setElId(id);
                estateData.getEstate().setFollow(isAttention);
                // Picks the icon set matching the title bar's current state, using onScroll's
                // threshold: height 300px and scrollY 60 give 51 > 50, so the dark variant is
                // used.
                boolean tag = (float) customScrollView.getScrollY() / (float) height * 255f > 50f;
                if(tag){
                    iv_attention_status_title.setImageResource(isAttention ? R.mipmap.icon_follow_on :R.drawable.follow_b );
                }else {
                    iv_attention_status_title.setImageResource(isAttention ? R.mipmap.icon_follow_on : R.drawable.icon_new_follow);
                }
            }
        },estateData.getEstate().isFollow());
    }
    /**
     * 取消订阅
     */
    private void cancelOrder() {
        // Unsubscribes with objId and type ESTATE. The Rx transformers move work off the UI thread
        // and map errors, and the loading dialog appears on subscription.
        Map<String, String> params = new HashMap<>();
        params.put("objId", estateData.getEstate().getEstateId());
        params.put("type", "ESTATE");
        apiService.cancelSubscribe(params)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(SecondEstateDetailActivity.this);
                    }
                })
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onResponse(Object data, int requestCode) {
                        AppUtils.close_dialog(SecondEstateDetailActivity.this);
                        ToastUtils.showShort("取消订阅成功");
                        estateData.getEstate().setSubscribe(false);
                        tv_order_curve.setText("订阅");
                    }

                    @Override
                    public void onErr(String s, int requestCode) {
                        LogUtils.d(TAG, s + requestCode);
                        AppUtils.close_dialog(SecondEstateDetailActivity.this);
                        ToastUtils.showShort(s);
                    }
                });
    }



    /**
     * 更新订阅的状态
     */
    private void updateOrder() {
        // Subscribes with estateId and type ESTATE. On success it shows the notice, flips the flag
        // and label, and follows the estate too if it is not followed yet.
        Map<String, String> params = new HashMap<>();
        params.put("estateId", estateData.getEstate().getEstateId());
        params.put("type","ESTATE");
        apiService.saveSubscribe(params)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(SecondEstateDetailActivity.this);
                    }
                })
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onResponse(Object data, int requestCode) {
                        AppUtils.close_dialog(SecondEstateDetailActivity.this);
                        showNoticeDialog();
                        estateData.getEstate().setSubscribe(true);
                        tv_order_curve.setText("取消订阅");
                        if (!estateData.getEstate().isFollow()) {
                            addAttetion(SharedPreferencesUtil.getString(SecondEstateDetailActivity.this, "USERID"));
                        }
                    }

                    @Override
                    public void onErr(String s, int requestCode) {
                        LogUtils.d(TAG,s+ requestCode);
                        AppUtils.close_dialog(SecondEstateDetailActivity.this);
                        ToastUtils.showShort(s);
                    }
                });
    }

    /**
     * The dialog is shown before its window content is replaced, because AlertDialog builds its
     * default layout when first shown and would otherwise overwrite the custom view.
     */
    public void showNoticeDialog(){
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View dialogView=View.inflate(this, R.layout.dialogutils_notice,
                null);
        window.setContentView(dialogView);
        TextView tv_dg_title=(TextView)dialogView.findViewById(R.id.tv_dg_title);
        TextView tv_dg_content=(TextView)dialogView.findViewById(R.id.tv_dg_content);
        tv_dg_title.setText("订阅成功");
        tv_dg_content.setText("我们将第一时间通过APP消息告知您最新的小区行情信息，您可在「关注-小区」管理您心仪的小区。");
        window.setContentView(dialogView);
        TextView ensureB=(TextView)dialogView.findViewById(R.id.tv_affirm);
        ensureB.setText("我知道了");
        ensureB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * 和经纪人聊天
     */
    private void toRandomBrokenChat() {
        // Chat needs loaded data and a broker with a user name; otherwise nothing happens or a "no
        // broker" toast appears. The statistics record ties the chat to this community.
        if (estateData == null || estateData.getRandomBrokerVo() == null)
            return;

        RandomBrokerVoBean chatBean = estateData.getRandomBrokerVo();
        if (TextUtils.isEmpty(chatBean.getUserName())) {
            ToastUtils.showShort("暂无经纪人");
            return;
        }
        String userId = SharedPreferencesUtil.getString(this, "USERID");
        StatisticsPara para = new StatisticsPara();
        para.setClientId(userId);
        para.setOperatePage(Constant.operate_pages[16]);
        para.setContent(houseTitle);
        para.setHousesId(communityId);
        para.setHousesType("COMMUNITY");
        para.setOperateType(Constant.operate[1]);
        ChatUtils.toChat(this, chatBean.getUserName(), chatBean.getPhoto(), chatBean.getUsersId(), chatBean.getDepartmentName(), chatBean.getCompany(), getChatParams(), null, para);
    }

    /**
     * 拨打电话
     */
    private void toRandomBrokenCall() {
        // Dialing needs a non-blank broker phone. The statistics company type is set only for the
        // two recognized broker user types and left unset otherwise.
        if (estateData == null || estateData.getRandomBrokerVo() == null)
            return;

        if (!StringUtils.isTrimEmpty(estateData.getRandomBrokerVo().getPhone())) {
            String userId = SharedPreferencesUtil.getString(this, "USERID");
            StatisticsPara para = new StatisticsPara();
            para.setClientId(userId);
            para.setStaffId(String.valueOf(estateData.getRandomBrokerVo().getUsersId()));
            para.setOperatePage(Constant.operate_pages[16]);
            if (ChatUserType.type_sales.getValue().equals(estateData.getRandomBrokerVo().getUserType())) {
                para.setCompanyType(Constant.company_type[1]);
            } else if (ChatUserType.type_hh_sales.getValue().equals(estateData.getRandomBrokerVo().getUserType())) {
                para.setCompanyType(Constant.company_type[0]);
            }
            para.setContent(houseTitle);
            para.setHousesId(communityId);
            para.setHousesType("COMMUNITY");
            para.setOperateType(Constant.operate[0]);
            AppUtils.dialPhone(this, estateData.getRandomBrokerVo().getPhone(), estateData.getRandomBrokerVo().getUserName(), para);
        } else {
            ToastUtils.showShort("暂无联系电话！");
        }
    }

    /**
     * Visit-log id returned when updateUI logs the visit; empty means no log was opened, so
     * onDestroy skips the end call.
     */
    private String userOperateEndLogCode = "";

    /**
     * One carousel page: label, image path, centre overlay resource (-1 for none here) and an
     * optional url that VR and aerial entries open.
     */
    private class TopPictureInfo {
        public String tagText;
        public String picPath;
        public int centerResource;
        public String url;

        public TopPictureInfo(String tagText, String picPath, int centerResource) {
            this.tagText = tagText;
            this.picPath = picPath;
            this.centerResource = centerResource;
        }

        public TopPictureInfo(String tagText, String picPath, int centerResource, String url) {
            this.tagText = tagText;
            this.picPath = picPath;
            this.centerResource = centerResource;
            this.url = url;
        }
    }

    /**
     * Created in initTabScroll and used by the header click listeners to jump to a section.
     */
    TabScrollManager tabScrollManager;
    private View decor;
    // 进入页面时是否已关注
    private boolean isCollectWhenEnter = false;
    /**
     * Takes title, text, image, link and mini-program link from the server's share map. Without a
     * title nothing is shown. Relative image or link paths get BASE_URL prefixed: "/img/a.png"
     * becomes BASE_URL + "/img/a.png".
     */
    public void shareJson() {
        if(estateData == null){return;}
        String title1 = "";
        String url1 = "";
        String content1 = "";
        String miniprogram_link = "";
        String image_url = "";
        if (estateData != null && estateData.getJsmap() != null) {
            title1 = estateData.getJsmap().getTitle();
            content1 = estateData.getJsmap().getContent();
            image_url = estateData.getJsmap().getImgUrl();
            url1 = estateData.getJsmap().getLink();
            miniprogram_link = estateData.getJsmap().getMiniProgramLink();
        }
        if(StringUtils.isTrimEmpty(title1)){return;}
        if (image_url.length() > 0) {
            if (!image_url.startsWith("http")) {
                image_url = IP.BASE_URL + image_url;
            }
        } else {
            image_url = "";
        }
        if (url1.length() > 0) {
            if (!url1.startsWith("http")) {
                url1 = IP.BASE_URL + url1;
            }
        } else {
            url1 = "";
        }
        share_text = content1;
        share_title = title1;
        share_url = url1;
        share_newurl = "";
        share_imageUrl = image_url;
        LogUtils.i("分享的logo：" + share_imageUrl);
        // The popup and its share content are set up only on the first call; later calls reopen it
        // with the values from that first call.
        if (null == sharePopupUtils) {
            sharePopupUtils = new SharePopupUtils(this);
            sharePopupUtils.setParams(getChatParams());
            sharePopupUtils.share(share_text, share_url, share_title, share_imageUrl, share_newurl,miniprogram_link);
        }
        sharePopupUtils.show();
    }

    /**
     * Resumes the map view and registers the gyroscope observer; onPause undoes both in reverse.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (newHouseMapView != null){
            newHouseMapView.onResume();
        }
        GyroscopeObserver.getInstance().register(this);
    }

    /**
     * Tears down the map, stops the unread-count listener started in initTitle, and closes the
     * visit log opened in updateUI when one exists.
     */
    @Override
    protected void onDestroy() {
        if (newHouseMapView != null){
            newHouseMapView.onDestroy();
        }

        chatNumUtils.unregister();
        if (!userOperateEndLogCode.equals("")){
            UserOperateLogUtils.OperateCommunityEndLog(userOperateEndLogCode);
        }
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        GyroscopeObserver.getInstance().unRegister();
        if (newHouseMapView != null){
            newHouseMapView.onPause();
        }
    }

    private ChatNumUtils chatNumUtils;


    /**
     * Chat and share context for this community. communityId fills both the search id and the
     * estate id.
     */
    private ChatHouseInfoParams getChatParams() {
        ChatHouseInfoParams params = new ChatHouseInfoParams();
        params.searchId = communityId;
        params.estateId = communityId;
        params.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.COMMUNITY;
        params.searchType = ChatHouseInfoParams.SEARCH_TYPE.COMMUNITY;
        params.isOldEstate = isOldEstate;
        return params;
    }

    /**
     * Runs on the main thread. It shows or closes the loading dialog, re-renders on renderUI, and
     * receives the delayed hidden_discounts_hint posted by updateUI.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case showDialog:
                    AppUtils.loadingDialog_show(SecondEstateDetailActivity.this);
                    break;
                case dismissDialog:
                    LogUtils.i("登录dismiss对话框");
                    AppUtils.close_dialog(SecondEstateDetailActivity.this);
                    break;
                case renderUI:
                    updateUI();
                    break;
                case hidden_discounts_hint:
                    break;
            }
        }
    };

    /**
     * The hardware back key sets the same 0 or 200 result as the title-bar back arrow before the
     * default handling finishes the page.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (estateData != null) {
                setResult(estateData.getEstate().isFollow() == isCollectWhenEnter ? 0 : 200);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_second_estate_detail;
    }

}
