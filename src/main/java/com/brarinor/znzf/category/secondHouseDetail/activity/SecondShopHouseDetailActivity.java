/*
 * Shows the detail screen for one shop listing, either for sale or for rent, built from a single
 * HTTP request. initData reads the intent extras and sets up the recommendation module and the
 * title bar, then calls getData. getData's OkHttp callback parses the JSON with Gson on the UI
 * thread and hands detailData to updateUI, which fills the picture carousel, prices, tags, map,
 * broker panel, similar listings and tab bar. Most click handlers read detailData, so they rely on
 * that load having finished. Scrolling fades the title bar from a transparent gradient to white
 * and swaps its icons between a light set and a dark set.
 */
package com.brarinor.znzf.category.secondHouseDetail.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.enums.ChatUserType;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.MyCollectionActivity;
import com.brarinor.znzf.activity.PreviewPicActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.androidvr.GyroscopeObserver;
import com.brarinor.znzf.base.MyBaseLoadingFragmentActivity;
import com.brarinor.znzf.bean.HouseAlbumCallBackInfo;
import com.brarinor.znzf.bean.HouseAlbumInfo;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.PictureInfo;
import com.brarinor.znzf.bean.PictureList;
import com.brarinor.znzf.bean.UserBargain;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseAlbumActivity;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseAlbumCategoryActivity;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseMapNearbyInfoActivity;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.category.newHouseDetail.util.NewHouseBargainDialogUtils;
import com.brarinor.znzf.category.newHouseDetail.view.houseProperty.ShopOfficeFindHouseForMe;
import com.brarinor.znzf.category.newHouseDetail.view.houseProperty.SimilarHouseRecomandView;
import com.brarinor.znzf.category.newHouseDetail.view.houseType.HouseTypeTopPictureConfig;
import com.brarinor.znzf.category.newHouseDetail.view.houseType.HouseTypeTopPictureView;
import com.brarinor.znzf.category.newHouseDetail.view.houseType.TopPicModelBuilder;
import com.brarinor.znzf.category.newHouseDetail.view.map.NewHouseMapView;
import com.brarinor.znzf.category.secondHouseDetail.adapter.SecondHouseDealHistoryAdapter;
import com.brarinor.znzf.category.secondHouseDetail.bean.EstateProperty;
import com.brarinor.znzf.category.secondHouseDetail.bean.LikeListBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.PicUrlBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.RandomBrokerVoBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondShopHouseAlbumInfo;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondShopHouseDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SimilarHouseBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.TopPictureInfo;
import com.brarinor.znzf.category.secondHouseDetail.bean.VideoUrlListBean;
import com.brarinor.znzf.category.secondHouseDetail.module.SecondHouseDetailHouseListModule;
import com.brarinor.znzf.category.secondHouseDetail.view.SecondHouseCommentsView;
import com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment.ShopNearbyDepartmentView;
import com.brarinor.znzf.enums.HouseType;
import com.brarinor.znzf.enums.VRHouseType;
import com.brarinor.znzf.map.base.MapPoiType;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.MandateBean;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.model.bean.result.CcontactUsResult;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.activity.GoHouseAppointmentActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AttentionHouseUtils;
import com.brarinor.znzf.utils.ChatNumUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.CircleImageView;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.MandateUtil;
import com.brarinor.znzf.utils.MyTextUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.brarinor.znzf.utils.shareCountTime.map.ReadMap;
import com.brarinor.znzf.utils.translucentparent.StatusNavUtils;
import com.brarinor.znzf.view.HouseErrorCorrectionView;
import com.brarinor.znzf.view.ReadMoreTextView;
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
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.utils.RxUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 二手商铺详情
 */
public class SecondShopHouseDetailActivity extends MyBaseLoadingFragmentActivity {
    /**
     * Tag texts for the top carousel entries. topPicJump and the picture-click listener compare
     * each entry's tagText with these constants to choose what a tap does. setTopPictureData
     * builds entries only with the VR, video, floor-plan and picture tags; TAG_NAME_HP appears
     * only in those comparisons.
     */
    private final String TAG_NAME_HP = "航拍";
    private final String TAG_NAME_VR = "VR";
    private final String TAG_NAME_VIDEO = "视频";
    private final String TAG_NAME_PIC = "图片";
    private final String TAG_NAME_TYPE = "户型";
    /**
     * Retrofit service built in initData against IP.BASE_URL; in this class only getContactUs
     * calls it.
     */
    ApiService apiService;
    @ViewInject(R.id.tv_house_name)
    private TextView tv_house_name;
    @ViewInject(R.id.tv_property_fix_status)
    private TextView tv_property_fix_status;
    @ViewInject(R.id.tv_property_type)
    private TextView tv_property_type;
    @ViewInject(R.id.tv_house_status)
    private TextView tv_house_status;
    @ViewInject(R.id.ll_house_name)
    private LinearLayout ll_house_name;
    /**
     * Holds the listing's description text. updateUI hides this block and its root views when the
     * text is blank, and initTabScroll then drops the matching tab.
     */
    @ViewInject(R.id.tv_house_overview)
    private ReadMoreTextView tv_house_overview;
    @ViewInject(R.id.ll_house_introduce_root)
    private LinearLayout ll_house_introduce_root;
    @ViewInject(R.id.view_house_introduce_root)
    private View view_house_introduce_root;
    /**
     * The map view gets lifecycle calls forwarded from onResume, onPause and onDestroy, and its
     * data from updateUI.
     */
    @ViewInject(R.id.newHouseMapView)
    private NewHouseMapView newHouseMapView;
    @ViewInject(R.id.commentsView)
    private SecondHouseCommentsView commentsView;
    @ViewInject(R.id.secondNearbyDepartmentView)
    private ShopNearbyDepartmentView secondNearbyDepartmentView;
    @ViewInject(R.id.view_nearby_department_root)
    private View view_nearby_department_root;
    @ViewInject(R.id.ll_surrounding_facility_root)
    private LinearLayout ll_surrounding_facility_root;
    @ViewInject(R.id.ll_second_house_recommend_root)
    private LinearLayout ll_second_house_recommend_root;
    @ViewInject(R.id.view_second_house_recommend_root)
    private View view_second_house_recommend_root;
    /**
     * Centre title text. It stays empty, and only its colour alpha is changed by the scroll
     * listener.
     */
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.iv_compare)
    private ImageView iv_compare;
    @ViewInject(R.id.rl_main)
    private RelativeLayout rl_main;
    @ViewInject(R.id.iv_chat)
    private ImageView iv_chat;
    @ViewInject(R.id.rl_compare)
    private RelativeLayout rl_compare;
    @ViewInject(R.id.rl_chat)
    private RelativeLayout rl_chat;
    @ViewInject(R.id.rl_attention_status)
    private RelativeLayout rl_attention_status;
    @ViewInject(R.id.ll_content_root)
    private LinearLayout ll_content_root;
    /**
     * Back button whose left compound drawable is swapped between a white arrow and a black arrow,
     * depending on how far the page is scrolled.
     */
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    /**
     * Title bar container. initTitle pins its height to the measured value and makes it consume
     * touches.
     */
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.ll_title_bar_right_share_new)
    private LinearLayout ll_title_bar_right_share_new;

    /**
     * Price block. Sale listings show the total price with "总价" here; rent listings show the rent
     * with "租价".
     */
    @ViewInject(R.id.tv_housing_property_total_price)
    private TextView tv_housing_property_total_price;
    @ViewInject(R.id.tv_housing_property_total_price_title)
    private TextView tv_housing_property_total_price_title;
    @ViewInject(R.id.iv_attention_status_title)
    private ImageView iv_attention_status_title;
    @ViewInject(R.id.tv_housing_property_price)
    private TextView tv_housing_property_price;
    @ViewInject(R.id.tv_house_square)
    private TextView tv_house_square;
    @ViewInject(R.id.tv_plate)
    private TextView tv_plate;
    @ViewInject(R.id.title_bar_right_share_new)
    private TextView title_bar_right_share_new;
    /**
     * Bottom broker panel, filled from randomBrokerVoBean. It falls back to empty text and the
     * default header image when there is no broker.
     */
    @ViewInject(R.id.iv_bottom_broken_photo)
    private CircleImageView iv_bottom_broken_photo;
    @ViewInject(R.id.tv_bottom_brokenName)
    private TextView tv_bottom_brokenName;
    @ViewInject(R.id.tv_bottom_broken_department)
    private TextView tv_bottom_broken_department;
    @ViewInject(R.id.layout_tag)
    private RelativeLayout layout_tag;
    /**
     * Shown only when the server returned a broker with a non-null id.
     */
    @ViewInject(R.id.ll_btm_borker)
    private LinearLayout ll_btm_borker;
    /**
     * Root of the tab scroll bar, pushed down by fixTitleBarHeight so that it sits below the title
     * bar.
     */
    @ViewInject(R.id.ll_tab_scroll_root)
    private LinearLayout ll_tab_scroll_root;
    @ViewInject(R.id.view_comments)
    private View view_comments;
    @ViewInject(R.id.tv_doc)
    private TextView tv_doc;
    /**
     * Host for the inline bargain dialog. onBackPressed and the dialog's onClose both empty it and
     * hide it.
     */
    @ViewInject(R.id.ll_dialog_view)
    LinearLayout ll_dialog_view;
    @ViewInject(R.id.ll_find_house_for_me)
    LinearLayout ll_find_house_for_me;
    @ViewInject(R.id.ll_findhouse)
    ShopOfficeFindHouseForMe ll_findhouse;
    @ViewInject(R.id.ll_hev)
    HouseErrorCorrectionView ll_hev;
    /**
     * Label text depends on whether the listing has a key. The click handler uses the same flag to
     * choose between booking a viewing and opening a chat.
     */
    @ViewInject(R.id.tv_haskey)
    TextView tv_haskey;
    /**
     * Shows either the user's last offer with its unit or a prompt to make an offer. Both updateUI
     * and onBargain format it.
     */
    @ViewInject(R.id.tv_isBargain)
    TextView tv_isBargain;
    @ViewInject(R.id.houseTopPictureView)
    private HouseTypeTopPictureView houseTopPictureView;
    /**
     * Set by saveLastBuildingType to SALE_SHOP or RENT_SHOP, or left null for any other search
     * type.
     */
    private MyCollectionActivity.BUILDINGTYPE buildType;
    /**
     * Handler message codes. handleMessage shows the loading dialog for showDialog and closes it
     * for dismissDialog; updateUI posts hidden_discounts_hint after a delay.
     */
    private final static int showDialog = 1;
    private final static int dismissDialog = 2;
    private static final int share_Complete = 4;
    private static final int share_Error = 5;
    private static final int share_Cancel = 6;
    private static final int hidden_discounts_hint = 7;
    /**
     * Created lazily by setHouseTag on its first call, then reused so that later calls only
     * replace the tag list.
     */
    private AutoTagManager autoTagManager;
    private HouseType houseType;
    /**
     * Stays null until the first successful load. updateUI and most click handlers dereference it
     * and its shop info directly.
     */
    private SecondShopHouseDetailBean.DataBean detailData;
    private SecondHouseDealHistoryAdapter dealHistoryAdapter;
    /**
     * Window decor view, fetched lazily by the scroll listener. Both the listener and
     * showDarkTitleBar read and change its system UI flags.
     */
    private View decor;

    /**
     * Source type taken from the intent. It is passed to the recommendation module, the album info
     * and the follow request.
     */
    private String typeSource;

    private SharePopupUtils sharePopupUtils;

    /**
     * Department page address. toWD opens it only when it is not blank.
     */
    private String wdUrl = "";

    private InternetUtils internetUtils;

    private String brokenName = "";
    private String brokenPhone = "";
    private String brokenId = "";
    /**
     * Starts as the intent's "searchType", or an empty string when that is missing. updateUI
     * replaces it with the server's property status, which is compared with "SALE" and "RENT".
     */
    private String searchType;

    /**
     * Carousel entries, cleared and rebuilt on every setTopPictureData call.
     */
    private List<TopPictureInfo> pictureList = new ArrayList<>();

    /**
     * Number of ordinary pictures. setTopPictureData uses it as the condition for adding
     * floor-plan entries and picture entries.
     */
    private int totalPicCount = 0;
    /**
     * Built in updateUI from the shop info and passed unchanged to every album request and album
     * screen.
     */
    private HouseAlbumCallBackInfo mHouseAlbumCallBackInfo;
    /**
     * Share texts filled by shareJson just before the share popup is configured.
     */
    private String share_text = "";
    private String status = "";
    private String share_url = "";
    private String share_newurl = "";
    private String share_title = "";
    private String share_imageUrl = "";
    /**
     * Taken from the intent at first, then overwritten in updateUI with the id the server
     * returned. Later requests and chat parameters use the server value.
     */
    private String propertyId = "";
    /**
     * Kept non-null. An empty value means no department context, and a non-empty value hides the
     * comments view. Most outgoing requests and screens receive it.
     */
    private String wdUserId = "";
    private int collected = 1;
    private int cancel_collection = 0;
    /**
     * When true and the user is logged in, onResume clears it and reloads the detail data.
     */
    private boolean isNeedToRefreshCollectionData = false;
    private SecondHouseDetailHouseListModule recommendModule;
    SimilarHouseRecomandView similarHouseRecomandView;
    @ViewInject(R.id.tv_rent_type)
    private TextView tvRentType;
    @ViewInject(R.id.tv_play_cycle)
    private TextView tvPlayCycle;
    @ViewInject(R.id.tv_play_way)
    private TextView tvPlayWay;
    @ViewInject(R.id.ll_item1)
    private LinearLayout llItem1;
    @ViewInject(R.id.ll_item2)
    private LinearLayout llItem2;
    @ViewInject(R.id.ll_navi)
    LinearLayout ll_navi;
    @ViewInject(R.id.customScrollView)
    private CustomScrollView customScrollView;
    @ViewInject(R.id.ll_similar_house_rt)
    LinearLayout ll_similar_house_rt;
    @ViewInject(R.id.ll_similar_house)
    LinearLayout ll_similar_house;
    @ViewInject(R.id.ll_remind)
    private LinearLayout ll_remind;
    @ViewInject(R.id.tv_ask_mg)
    private TextView tv_ask_mg;
    @ViewInject(R.id.ll_ask_manager)
    private LinearLayout ll_ask_manager;
    /**
     * Share state read in initData. Its "wdUserId" entry fills wdUserId when the intent gave none.
     */
    private ReadMap<String, String> shareInfoMap;
    TabScrollManager tabScrollManager;
    /**
     * Records whether the title bar shows the light icon set (true) or the dark one (false).
     */
    private boolean isWhiteStatus = true;
    /**
     * Follow icon resources. followOff is changed by the scroll listener, showDarkTitleBar and the
     * follow callback, so that the "not followed" icon matches the current bar style.
     */
    private int followOn = R.mipmap.icon_follow_on;
    private int followOff = R.drawable.icon_new_follow;

    /**
     * Keeps the unread-message badge in tv_doc up to date. onDestroy unregisters it.
     */
    private ChatNumUtils chatNumUtils;
    private boolean isCollection = false;

    /**
     * Last offer as a number, used to decide whether the offer is printed with decimals.
     */
    private double bargainPrice = 0;
    /**
     * Offer unit: "万" for a SALE listing, "元/月" for a RENT listing. It stays empty for any other
     * status.
     */
    private String unit = "";
    /**
     * Remaining offer count parsed from the server. onBargain lowers it by one per offer but never
     * below zero.
     */
    private int prices_count;

    /**
     * Broker attached to the listing, or null. Chat, call, booking and bargain actions fall back
     * to the hotline or return early when it is missing.
     */
    private RandomBrokerVoBean randomBrokerVoBean;
    private MandateBean mandateBean;
    /**
     * Default 3 is used when the intent has no "jumpSource". The value is passed to MandateUtil.
     */
    private int jumpSource = 3;
    private MandateUtil mandateUtil;
    NewHouseBargainDialogUtils dialogUtils;
    private Boolean isCollectClick = false;
    JiGunagTools jiGunagTools;
    /**
     * Scroll distance, in pixels, over which the title bar fades from transparent to opaque.
     */
    private int height = DensityUtil.dip2px(100);
    private String houseTitle = "";
    /**
     * Collects the request URL, raw response and error message of the detail request. getData
     * saves it through AppUtils.saveAppErroeInfo when parsing fails.
     */
    private AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_second_shop_house_detail;
    }

    @Override
    public void initData() {
        // Lets the layout draw under a transparent status bar, so the title bar's status-bar
        // padding set in initTitle is needed.
        setSetSateBar(false);
        StatusNavUtils.setStatusBarColor(this, 0);
        jiGunagTools = new JiGunagTools(this);
        apiService = RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class);
        internetUtils = new InternetUtils(SecondShopHouseDetailActivity.this);
        // Without a HouseType extra the screen cannot be built, so it shows a toast and finishes
        // before any other setup runs.
        if (getIntent().hasExtra("houseType")) {
            houseType = (HouseType) getIntent().getSerializableExtra("houseType");
        }
        if (houseType == null) {
            ToastUtils.showShort("未知房源类型");
            finish();
            return;
        }
        typeSource = getIntent().getStringExtra("typeSource");
        propertyId = getIntent().getStringExtra("propertyId");
        // A present but null extra is replaced with an empty string, so the later isEmpty checks
        // on wdUserId cannot throw.
        if (getIntent().hasExtra("wdUserId")) {
            wdUserId = getIntent().getStringExtra("wdUserId");
            if (null == wdUserId) wdUserId = "";
        }

        if (getIntent().hasExtra("mandateBean")) {
            mandateBean = (MandateBean) getIntent().getSerializableExtra("mandateBean");
        }

        if (getIntent().hasExtra("jumpSource")) {
            jumpSource = getIntent().getIntExtra("jumpSource", 3);
        }


        // A missing search type becomes an empty string. getData then requests the sale variant,
        // because only "RENT" selects rent.
        searchType = getIntent().getStringExtra("searchType") == null ? "" : getIntent().getStringExtra("searchType");
        // Anonymous subclass that opens another instance of this detail screen for a tapped
        // recommendation, using that item's property id.
        recommendModule = new SecondHouseDetailHouseListModule(this, searchType, typeSource) {
            @Override
            public void onRecommendItemClick(LikeListBean data, String type, String houseTypeName) {
                //二手房
                if (null != data) {
                    JumpUtils.jumpToSecondShopHouseDetail(SecondShopHouseDetailActivity.this, data.getPropertyId() + "", type);
                }
            }
        };
        //周边商铺推荐
        recommendModule.setTitle("周边商铺推荐");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The module's view fills the width and wraps its height inside the recommendation
        // container.
        ll_second_house_recommend_root.addView(recommendModule.getConvertView(), params);
        // Records the last browsed building type from the intent's search type, before the server
        // has confirmed the actual status.
        saveLastBuildingType(houseType, searchType);
        initTitle();

        // When the intent carried no wdUserId but the stored share info has one, the stored value
        // is used for the data request.
        shareInfoMap = ShareCountTimeUtils.checkShareInfo(this);
        if (wdUserId.isEmpty() && !shareInfoMap.getPara("wdUserId", "").isEmpty()) {
            wdUserId = shareInfoMap.getPara("wdUserId", "");
        }
        // Runs last, because updateUI needs the title-bar height, the recommendation module and
        // wdUserId set up above.
        getData();
    }

    /**
     * 计算指定的 View 的宽高,还没显示出来的
     *
     * @param view 计算的View
     */
    public int[] unDisplayViewSize(View view) {
        // Measures with UNSPECIFIED specs so the view reports its natural size before layout. It
        // returns {width, height}, padding included.
        int[] size = new int[2];
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        size[0] = view.getMeasuredWidth();
        size[1] = view.getMeasuredHeight();
        return size;
    }

    private void initTitle() {
        RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.translucence_all));
        // The status-bar height becomes top padding so the bar's content sits below the status
        // bar. For example, a 72 px status bar plus 110 px of content plus the 10 px bottom
        // padding gives a measured height of 192 px.
        int statusHeight = ScreenUtil.getStatusHeight(this);
        RelativeLayout1.setPadding(0, statusHeight, 0, 10);
        fixTitleBarHeight = unDisplayViewSize(RelativeLayout1)[1];
        RelativeLayout.LayoutParams childLp = (RelativeLayout.LayoutParams) RelativeLayout1.getLayoutParams();
        // Fixing the measured height keeps the bar the same size when its background changes with
        // scrolling. initTabScroll later uses the same value as an offset.
        childLp.height = fixTitleBarHeight;
        RelativeLayout1.setLayoutParams(childLp);
        // Returning true consumes touches that reach the bar itself, so they do not pass to the
        // scroll content underneath.
        RelativeLayout1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) title_bar_leftback_black.getLayoutParams();
        title_bar_leftback_black.setGravity(Gravity.BOTTOM);
        param.setMargins(0, 0, 0, DensityUtil.dip2px(10));
        title_bar_leftback_black.setLayoutParams(param);
        title_bar_right_share_new.setBackgroundResource(R.drawable.icon_new_share);
        iv_compare.setImageResource(R.drawable.vs);
        Drawable drawable = ContextCompat.getDrawable(SecondShopHouseDetailActivity.this, R.drawable.left_white1);
        drawable.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
        title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
        title_bar_centre.setVisibility(View.VISIBLE);
        rl_compare.setVisibility(View.GONE);
        title_bar_centre.setTextColor(getResources().getColor(R.color.translucence_all));
        title_bar_centre.setText("");
        // Top-to-bottom shadow from 25% black to 12.5% black to fully transparent. It keeps the
        // white icons readable over the photo.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x40000000, 0x20000000, 0x000000});
        // Created here, before getData, so it receives the wdUserId known at this point.
        similarHouseRecomandView = new SimilarHouseRecomandView(this, getSupportFragmentManager(), wdUserId);
        ll_similar_house.addView(similarHouseRecomandView.getView());
        RelativeLayout1.setBackgroundDrawable(background);
        chatNumUtils = new ChatNumUtils(this, tv_doc);
        chatNumUtils.checkUnReadCount();
    }

    private String type1;

    private String defaultString = "--";

    /**
     * 获取商铺详情数据
     */
    private void getData() {
        // type1 is "出租" (rent) only when searchType is exactly "RENT". Any other value, including
        // the empty default, requests "出售" (sale).
        type1 = searchType.equals("RENT") ? "出租" : "出售";
        String userEncrypt = SharedPreferencesUtil.getString(SecondShopHouseDetailActivity.this, "ENCRYPT");
        // Query string built by plain concatenation, in the order the server reads it. The first
        // parameter value is the MD5 of a fixed string. The user's id, token, city and coordinates
        // come from SharedPreferences.
        String url1 = IP.getShopInfoV4 + MD5Utils.md5("ihkapp_web") + "&propertyId=" + propertyId + "&type=" + type1 + "&wdUserId=" + wdUserId
                + "&priorityUserId=" + ShareCountTimeUtils.getPriorityUserId() + "&usersId=" + SharedPreferencesUtil.getString(SecondShopHouseDetailActivity.this, "USERID") + "&userEncrypt=" + userEncrypt +
                "&userPushToken=" + AppUtils.getJpushID(SecondShopHouseDetailActivity.this) + "&appVersion=" + AppUtils.getVersionName(SecondShopHouseDetailActivity.this) + "&cityId=" + SharedPreferencesUtil.getString(SecondShopHouseDetailActivity.this, "CityID") +
                "&usersLng=" + SharedPreferencesUtil.getString(SecondShopHouseDetailActivity.this, "USER_USERSLNG") + "&usersLat=" + SharedPreferencesUtil.getString(SecondShopHouseDetailActivity.this, "USER_USERSLAT");
        // Adds a department id taken from the intent, when the intent carries one.
        String urlStr = AppUtils.appendDepartmentId(getIntent(), url1);
        // 日志中隐藏用户凭证
        LogUtils.i("商铺详情:" + (TextUtils.isEmpty(userEncrypt) ? urlStr : urlStr.replace(userEncrypt, "***")));
        // The parameters are stored before the call so that a later parse failure can be reported
        // together with the request.
        appErroeInfoBean.setParameter(urlStr);
        appErroeInfoBean.setFunctionName(IP.getShopInfoV4);
        // When there is no network, only a toast is shown and no loading indicator appears.
        if (AppUtils.isNetworkAvailable(SecondShopHouseDetailActivity.this)) {
            showLoading();
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(urlStr).get().build();
            // OkHttp runs both callbacks on a worker thread, so all view work is posted with
            // runOnUiThread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a transport failure the screen stays empty, because ll_content_root is
                    // only made visible by updateUI.
                    ToastUtils.showShort("数据请求失败");
                    hideLoading();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the worker thread before the finishing check, so the
                    // response is always consumed.
                    final String json = response.body().string();
                    // Once the activity is finishing, no UI update is posted, but the loading
                    // indicator is still hidden below.
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    appErroeInfoBean.setResultMsg(json);
                                    // The raw JSON is checked for result "10000" before the full
                                    // Gson mapping. Failure responses therefore show their "msg"
                                    // even when they do not fit the bean.
                                    JSONObject jsonObject = (JSONObject) new JSONTokener(json).nextValue();
                                    String result = jsonObject.getString("result");
                                    if (result.equals("10000")) {
                                        SecondShopHouseDetailBean bean = new Gson().fromJson(json, SecondShopHouseDetailBean.class);
                                        if (bean.getResult().equals("10000")) {
                                            detailData = bean.getData();
                                            // updateUI runs inside this try, so any exception it
                                            // throws also ends in the "数据解析失败" toast and the saved
                                            // error report.
                                            updateUI();
                                        } else {
                                            ToastUtils.showShort(bean.getMsg());
                                        }
                                    } else {
                                        ToastUtils.showShort(jsonObject.getString("msg"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showShort("数据解析失败");
                                    appErroeInfoBean.setErrorMsg(e.getMessage());
                                    AppUtils.saveAppErroeInfo(SecondShopHouseDetailActivity.this, appErroeInfoBean);
                                }
                            }
                        });
                    }
                    // Called right after the UI work is posted, so on a success the loading
                    // indicator may close before updateUI has run.
                    hideLoading();
                }
            });
        } else {
            ToastUtils.showShort("请检查网络设置");
        }
    }

    private void updateUI() {
        //更新顶部图片
        setTopPictureData();
        if (null != detailData) {
            randomBrokerVoBean = detailData.getRandomBrokerVo();
        }
        // The broker panel shows only for a broker with a non-null id. A missing broker and an
        // id-less broker both hide it.
        if (randomBrokerVoBean != null) {
            if (randomBrokerVoBean.getId() != null) {
                ll_btm_borker.setVisibility(View.VISIBLE);
            } else {
                ll_btm_borker.setVisibility(View.GONE);
            }
        } else {
            ll_btm_borker.setVisibility(View.GONE);
        }
        if (detailData != null) {
            SecondShopHouseDetailBean.DataBean.ShopInfoBean shopInfo = detailData.getShopInfo();
            if (shopInfo != null) {
                propertyId = shopInfo.getPropertyId();
                // Integer.valueOf throws on a non-numeric count. That exception reaches getData's
                // catch.
                prices_count = Integer.valueOf(shopInfo.getBargainCount());
                // From here on, searchType holds the server's status, so isSale, getChatParams and
                // the price labels follow the listing rather than the intent.
                searchType = shopInfo.getPropertyStatus();
                setHouseAlbumCallBackInfo(shopInfo);
                isCollection = shopInfo.isIsEnshrine();
                boolean reducePrice = shopInfo.isIsReducePrice();
                boolean isNew = shopInfo.isIsNewUp();
                //更新中部数据
                houseTitle = shopInfo.getPropertyTitle();
                isCollection = shopInfo.isIsEnshrine();
                tv_house_name.setText(houseTitle);

                // Only one badge is shown. Price reduction wins over the "new" flag, and with
                // neither flag the title is shown in bold instead.
                if (reducePrice) {
                    MyTextUtils.setDetale(tv_house_name, houseTitle, "降价", Color.parseColor("#ffffff"), Color.parseColor("#00B559"));
                } else if (isNew) {
                    MyTextUtils.setDetale(tv_house_name, houseTitle, "新上", Color.parseColor("#ffffff"), Color.parseColor("#E50012"));
                } else {
                    tv_house_name.setText(houseTitle);
                    tv_house_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                // Tags are joined with commas, so ["A","B"] becomes "A,B". setHouseTag splits that
                // string again.
                String propertyTagStr;
                if (shopInfo.getPropertyTag() != null) {
                    propertyTagStr = "";
                    for (int i = 0; i < shopInfo.getPropertyTag().size(); i++) {
                        if (!propertyTagStr.isEmpty()) {
                            propertyTagStr += ",";
                        }
                        propertyTagStr += shopInfo.getPropertyTag().get(i);
                    }

                } else {
                    propertyTagStr = "";
                }
                tv_house_status.setVisibility(shopInfo.isIsNew() ? View.VISIBLE : View.GONE);
                setHouseTag(propertyTagStr);
                String priceUnit;
                String price;
                // For sale, the first local holds the price text shown as the total and the second
                // holds the per-unit text. For rent, both come from the rent fields.
                if (isSale()) {
                    priceUnit = shopInfo.getStrPrice();
                    price = shopInfo.getStrPriceUnit();
                } else {
                    priceUnit = shopInfo.getStrRentPrice();
                    price = shopInfo.getStrRentPriceUnit();
                }
                tv_housing_property_total_price.setText(checkEmptyStr(priceUnit));
                tv_housing_property_total_price_title.setText(searchType.equals("RENT") ? "租价" : "总价");
                tv_haskey.setText(shopInfo.isHaveKey() ? "有匙房源 立即看房" : "咨询经纪 预约看房");
                // The status is compared with "SALE" first and then "RENT", leaving unit unchanged
                // for any other status.
                if (searchType.equals("SALE")) {
                    unit = "万";
                } else if (detailData.getShopInfo().getPropertyStatus().equals("RENT")) {
                    unit = "元/月";
                }
                // An offer with a fraction is printed from the original string and a whole one as
                // an int. For example, "120.5" gives "我出价 120.5万" and "120.0" gives "我出价 120万".
                // Without a previous offer, the prompt text is shown.
                bargainPrice = Double.valueOf(shopInfo.getBargainPrice());
                String mHouseTile1 = "提出价格 帮您议价";
                if (bargainPrice - (int) bargainPrice > 0) {
                    tv_isBargain.setText(shopInfo.isBargain() ? "我出价 " + shopInfo.getBargainPrice() + unit : mHouseTile1);
                } else {
                    tv_isBargain.setText(shopInfo.isBargain() ? "我出价 " + (int) bargainPrice + unit : mHouseTile1);
                }

                tv_housing_property_price.setText(checkEmptyStr(price));
                tv_house_square.setText(checkEmptyStr(shopInfo.getStrSquare()));
                // The hyphen is always present, so this joined text is never blank and is not
                // replaced by "--".
                tv_plate.setText(Html.fromHtml(checkEmptyStr(shopInfo.getAreaName() + "-" + shopInfo.getPlateName())));
                // Html.fromHtml renders any markup the server puts in these fields instead of
                // showing it as raw tags.
                tv_property_fix_status.setText(Html.fromHtml(checkEmptyStr(shopInfo.getFitment())));
                tv_property_type.setText(Html.fromHtml(checkEmptyStr(shopInfo.getBuildingType())));
                String dianPing = shopInfo.getPropertyDianPing();
                tv_house_overview.setText(Html.fromHtml(checkEmptyStr(dianPing)));
                // The description block and its divider are hidden together when the text is
                // blank.
                if (StringUtils.isTrimEmpty(dianPing)) {
                    ll_house_introduce_root.setVisibility(View.GONE);
                    view_house_introduce_root.setVisibility(View.GONE);
                } else {
                    ll_house_introduce_root.setVisibility(View.VISIBLE);
                    view_house_introduce_root.setVisibility(View.VISIBLE);
                }

                newHouseMapView.setData(shopInfo, randomBrokerVoBean, searchType, HouseSubscribeDialogUtils.HouseType.TYPE_SHOP);
                commentsView.setParams(getChatParams());
                // The first follow icon comes from the server's favourite flag, using the light
                // "not followed" icon set at start-up.
                iv_attention_status_title.setImageResource(shopInfo.isIsEnshrine() ? followOn : followOff);
                if (null != detailData.getCardInfoBean()) {
                    // The find-house card is filled only when the response includes card info.
                    ll_findhouse.setData(shopInfo, detailData.getCardInfoBean(), houseType.getName().toLowerCase(), wdUserId);
                }
                commentsView.setGoldDealUser(detailData.getGoldDealUserList());
                commentsView.setData(houseType.getName(), shopInfo, detailData.getDealUserList(), false, detailData.isMoreUsers(), detailData.getShopInfo().getEstateName());
                setNearByDatas(detailData.getEstateProperty());
                ll_hev.setPropertyId(shopInfo.getPropertyId(), shopInfo.getPropertyNo());
                // A missing broker loads an empty path, so Glide shows the default header from the
                // error drawable.
                Glide.with(this).load(randomBrokerVoBean == null ? "" : randomBrokerVoBean.getPhoto()).asBitmap()
                        .placeholder(AppUtils.getSaleDefaultHeaderRsId()).error(AppUtils.getSaleDefaultHeaderRsId()).into(iv_bottom_broken_photo);
                tv_bottom_brokenName.setText(randomBrokerVoBean == null ? "" : randomBrokerVoBean.getUserName());
                tv_bottom_broken_department.setText(randomBrokerVoBean == null ? "" : randomBrokerVoBean.getDepartmentName());
                recommendModule.setRecommend(detailData.getLikeList());//是否有推荐
                // A null or empty like list hides both the recommendation block and its divider.
                boolean isNOData = detailData.getLikeList() == null || detailData.getLikeList().size() == 0;
                ll_second_house_recommend_root.setVisibility(isNOData ? View.GONE : View.VISIBLE);
                view_second_house_recommend_root.setVisibility(isNOData ? View.GONE : View.VISIBLE);

                // The similar-listings block is hidden when the square, price and distance lists
                // are all empty. Otherwise all three are wrapped into one SimilarHouseBean for the
                // view.
                if (detailData.getSquareLikeList().size() == 0 && detailData.getPriceLikeList().size() == 0 && detailData.getDistanceLikeList().size() == 0) {//是否有相似房源
                    ll_similar_house_rt.setVisibility(View.GONE);
                } else {
                    ll_similar_house_rt.setVisibility(View.VISIBLE);
                    SimilarHouseBean similarHouseBean = new SimilarHouseBean();
                    similarHouseBean.setDistanceLikeList(detailData.getDistanceLikeList());
                    similarHouseBean.setPriceLikeList(detailData.getPriceLikeList());
                    similarHouseBean.setSquareLikeList(detailData.getSquareLikeList());
                    similarHouseRecomandView.setConfig(similarHouseBean, "business");
                }

            }
            // The rent-only rows depend on type1, which was chosen from the search type at request
            // time. Each empty field shows "--".
            if ("出租".equals(type1)) {
                llItem1.setVisibility(View.VISIBLE);
                llItem2.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(detailData.getShopInfo().getRentType())) {
                    tvRentType.setText("--");
                } else {
                    tvRentType.setText(detailData.getShopInfo().getRentType());
                }
                if (TextUtils.isEmpty(detailData.getShopInfo().getPayPeriod())) {
                    tvPlayCycle.setText("--");
                } else {
                    tvPlayCycle.setText(detailData.getShopInfo().getPayPeriod());
                }
                if (TextUtils.isEmpty(detailData.getShopInfo().getPayMode())) {
                    tvPlayWay.setText("--");
                } else {
                    tvPlayWay.setText(detailData.getShopInfo().getPayMode());
                }
            }
        }
        // Built after the data is filled, because the description tab exists only when the
        // description text is not blank.
        initTabScroll();
        ll_content_root.setVisibility(View.VISIBLE);
        ll_title_bar_right_share_new.setVisibility(View.VISIBLE);

        rl_chat.setVisibility(View.VISIBLE);
        rl_attention_status.setVisibility(View.VISIBLE);
        // Sent with a 20-second delay. The message code is hidden_discounts_hint.
        handlers.sendEmptyMessageDelayed(hidden_discounts_hint, 20000);

        // In a department context (non-empty wdUserId), the adviser comments section and its
        // divider are hidden.
        if (!wdUserId.isEmpty()) {
            view_comments.setVisibility(View.GONE);
            commentsView.setVisibility(View.GONE);
        }

        String code = detailData.getShopInfo().getPropertyVerificationCode();
        // The verification code row becomes visible only when the code is not empty. Taps on it
        // are handled in onClick.
        if (!TextUtils.isEmpty(code)) {
            ll_house_code.setVisibility(View.VISIBLE);
            tv_house_code.setText(detailData.getShopInfo().getPropertyVerificationCode());
        }
        // Built after the data load and given the intent's mandate bean and jump source.
        // checkSource then acts on them.
        mandateUtil = new MandateUtil(this, 1, rl_main, mandateBean, jumpSource, wdUserId);
        mandateUtil.checkSource();
    }

    private boolean isSale() {
        // Null-safe check. An empty or unknown status counts as not-sale, which selects the rent
        // price fields.
        return searchType != null && searchType.equals("SALE");
    }

    private String checkEmptyStr(String text) {
        // Blank text, as judged by StringUtils.isTrimEmpty, is replaced with "--". Any other text
        // is returned unchanged.
        if (StringUtils.isTrimEmpty(text)) {
            return defaultString;
        } else {
            return text;
        }
    }

    @ViewInject(R.id.ll_nearby_shop)
    private LinearLayout ll_nearby_shop;
    @ViewInject(R.id.tv_nearby_name)
    TextView tv_nearby_name;

    private void setNearByDatas(EstateProperty data) {
        // The nearby-shops block is shown only when the estate data has a positive count. With 8
        // rent listings, for example, the title reads "同商圈在租商铺(8)".
        if (data != null && data.getCount() > 0) {
            ll_nearby_shop.setVisibility(View.VISIBLE);
            String title = "售";
            // Any status other than "SALE" is labelled as rent.
            if (!detailData.getShopInfo().getPropertyStatus().equals("SALE")) {
                title = "租";
            }
            tv_nearby_name.setText("同商圈在" + title + "商铺(" + data.getCount() + ")");
            secondNearbyDepartmentView.setConfig(data, "business", wdUserId);
        } else {
            ll_nearby_shop.setVisibility(View.GONE);
        }
    }

    /**
     * Maps searchType to the chat search type. "SALE" and "RENT" map directly, while null or any
     * other value becomes NONE. The listing id and the SHOP property type are always set.
     */
    private ChatHouseInfoParams getChatParams() {
        ChatHouseInfoParams chatHouseInfoParams = new ChatHouseInfoParams();
        chatHouseInfoParams.searchId = propertyId;
        chatHouseInfoParams.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.SHOP;
        if (searchType == null) {
            chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
        } else if (searchType.equals("SALE")) {
            chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.SALE;
        } else if (searchType.equals("RENT")) {
            chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.RENT;
        } else {
            chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
        }
        return chatHouseInfoParams;
    }

    /**
     * Stores the album info in mHouseAlbumCallBackInfo as well as returning it. The title and
     * old-estate flag are set empty, and the user id is read from preferences at this moment.
     */
    public HouseAlbumCallBackInfo setHouseAlbumCallBackInfo(SecondShopHouseDetailBean.DataBean.ShopInfoBean mShopInfoBean) {
        mHouseAlbumCallBackInfo = new HouseAlbumCallBackInfo();
        mHouseAlbumCallBackInfo.estateId = String.valueOf(mShopInfoBean.getEstateId());
        mHouseAlbumCallBackInfo.isNew = mShopInfoBean.isIsNew();
        mHouseAlbumCallBackInfo.housetype = typeSource;
        mHouseAlbumCallBackInfo.isOldEstate = "";
        mHouseAlbumCallBackInfo.propertyId = mShopInfoBean.getPropertyId() + "";
        mHouseAlbumCallBackInfo.squareStr = mShopInfoBean.getStrSquare();
        mHouseAlbumCallBackInfo.title = "";
        mHouseAlbumCallBackInfo.userId = SharedPreferencesUtil.getString("USERID");
        return mHouseAlbumCallBackInfo;
    }

    /**
     * Measured title-bar height, set in initTitle. The tab bar offset and the scroll manager read
     * it.
     */
    private int fixTitleBarHeight = 0;

    /** Dark title bar icons and a light status bar, once the title bar shows. */
    private void showDarkTitleBar() {
        // The decor flags change only from exactly FULLSCREEN|STABLE to
        // LIGHT_STATUS_BAR|FULLSCREEN. Repeated calls during a scroll therefore leave the flags
        // alone once switched.
        if (decor.getSystemUiVisibility() == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        title_bar_right_share_new.setBackgroundResource(R.drawable.share_b);
        iv_chat.setImageResource(R.drawable.news_b);
        iv_compare.setImageResource(R.drawable.vs_b);
        // Switching followOff first makes the icon chosen below, and by later follow updates, come
        // from the dark set.
        followOff = R.drawable.follow_b;
        iv_attention_status_title.setImageResource(detailData.getShopInfo().isIsEnshrine() ? followOn : followOff);
        Drawable drawable = ContextCompat.getDrawable(SecondShopHouseDetailActivity.this, R.drawable.left_black);
        drawable.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
        title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
        isWhiteStatus = false;
    }

    private void initTabScroll() {
        // The field value is copied once so that the margin and the scroll manager use the same
        // offset.
        int fixTitleBarHeight = this.fixTitleBarHeight;
        AppUtils.setTopMargin(ll_tab_scroll_root, fixTitleBarHeight);
        List<TabScrollInfo> tabScrollInfoList = new ArrayList<>();
        // Tab order is fixed: description (only when present), surroundings, advisers,
        // recommendations, find-house. This gives four or five tabs.
        if (!StringUtils.isTrimEmpty(detailData.getShopInfo().getPropertyDianPing())) {
            tabScrollInfoList.add(new TabScrollInfo("houseProperty", "介绍", ll_house_name));
        }
        tabScrollInfoList.add(new TabScrollInfo("houseFacility", "周边", ll_surrounding_facility_root));
        tabScrollInfoList.add(new TabScrollInfo("houseCommentsView", "顾问", commentsView));
        tabScrollInfoList.add(new TabScrollInfo("houseOtherHouseRecommend", "推荐", ll_similar_house_rt));
        tabScrollInfoList.add(new TabScrollInfo("ll_find_house_for_me", "找房", ll_find_house_for_me));

        TabScrollTitleStyle tabScrollTitleStyle = new TabScrollTitleStyle();
        tabScrollTitleStyle.setTextSize(15);
        tabScrollTitleStyle.setSelectTextSize(18);
        tabScrollTitleStyle.setUnSelectTextColor(getResources().getColor(R.color.shallow_black));
        tabScrollTitleStyle.setSelectBottomDrawable(R.mipmap.icon_identification);
        // Binds the tab list to the scroll view. ll_navi floats as the tab strip, and
        // ll_house_name is used as the sign view.
        tabScrollManager = new TabScrollManager(this)
                .setTabScrollInfoList(tabScrollInfoList)
                .setOverTab(true)
                .setOtherHeight(fixTitleBarHeight)
                .setPositionToViewTag(DensityUtil.dip2px(-610))
                .setScrollViewScrollListener(new TabScrollManager.ScrollViewScrollListener() {
                    @Override
                    public void onScroll(int scrollY) {
                        // Fetched on first scroll, after the window has its decor view.
                        if (decor == null) {
                            decor = getWindow().getDecorView();
                        }
                        // At the top of the page, the transparent gradient, white icons and white
                        // back arrow come back. The status-bar flags revert only if they are
                        // exactly FULLSCREEN|LIGHT_STATUS_BAR.
                        if (scrollY <= 0) {
                            if (decor.getSystemUiVisibility() == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)) {
                                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                            GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x40000000, 0x20000000, 0x000000});
                            RelativeLayout1.setBackgroundDrawable(background);
                            title_bar_centre.setTextColor(Color.argb(0, 0, 0, 0));
                            title_bar_right_share_new.setBackgroundResource(R.drawable.icon_new_share);
                            iv_chat.setImageResource(R.drawable.icon_new_news);
                            followOff = R.drawable.icon_new_follow;
                            iv_attention_status_title.setImageResource(detailData.getShopInfo().isIsEnshrine() ? followOn : followOff);
                            iv_compare.setImageResource(R.drawable.vs);
                            Drawable drawable = ContextCompat.getDrawable(SecondShopHouseDetailActivity.this, R.drawable.left_white1);
                            drawable.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
                            title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
                            isWhiteStatus = true;
                        } else if (scrollY > 0 && scrollY <= height) {
                            float scale = (float) scrollY / height;
                            float alpha = 255 * scale;
                            if (alpha > 50) {
                                showDarkTitleBar();
                            }
                            title_bar_centre.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                            // The background fades towards an off-white (249,249,249) at the same
                            // alpha as the title text.
                            RelativeLayout1.setBackgroundColor(Color.argb((int) alpha, 249, 249, 249));
                        } else {
                            // Past the fade range, the bar is fully white with black title text
                            // and dark icons.
                            showDarkTitleBar();
                            title_bar_centre.setTextColor(Color.BLACK);
                            RelativeLayout1.setBackgroundColor(Color.WHITE);
                        }
                    }
                })
                .setTabScrollTitleStyle(tabScrollTitleStyle)
                .setTargetFloatView(ll_navi)
                .setSignView(ll_house_name)
                .bind(ll_tab_scroll_root, customScrollView);

        // The tab strip is rebuilt from scratch so that a reload does not duplicate tabs.
        ll_navi.removeAllViews();
        for (int i = 0; i < tabScrollInfoList.size(); i++) {
            final View view = View.inflate(this, R.layout.item_home_tab_title2, null);
            final TextView tv = (TextView) view.findViewById(R.id.tv_title_name);
            ImageView view_temp = (ImageView) view.findViewById(R.id.line_bottom);
            tv.setText(tabScrollInfoList.get(i).showText);
            // Each tab's position is stored as its tag so the click listener can pass the index to
            // clickTitle.
            tv.setTag(i);
            // The first tab starts selected with style1 and its underline. The others use style0
            // with the underline hidden.
            if (i == 0) {
                tv.setTextAppearance(this, R.style.style1);
            } else {
                view_temp.setVisibility(View.GONE);
                tv.setTextAppearance(this, R.style.style0);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) tv.getTag();
                    tabScrollManager.clickTitle(tag);
                }
            });
            ll_navi.addView(view);
        }
    }

    @ViewInject(R.id.ll_house_code)
    private LinearLayout ll_house_code;
    @ViewInject(R.id.tv_house_code)
    private TextView tv_house_code;

    private void setHouseTag(String propertyTag) {
        List<String> tagList = new ArrayList<>();
        // A blank tag string produces an empty list, which clears any tags shown before. For
        // example, "A,B" produces ["A","B"].
        if (!StringUtils.isTrimEmpty(propertyTag)) {
            String[] tags = propertyTag.split(",");
            for (int i = 0; i < tags.length; i++) {
                tagList.add(tags[i]);
            }
        }
        if (autoTagManager == null) {
            initTagManager();
        }
        autoTagManager.setTagList(tagList);
    }

    private void initTagManager() {
        // Tags are 9-size text with 7 dp side padding on a rounded background, with a 10 px gap
        // below each row and at most 10 lines.
        AutoTagStyle autoTagStyle = new AutoTagStyle();
        autoTagStyle.setTextViewBackgroundResource(R.drawable.round_light_3);
        autoTagStyle.setTextPaddingLeft(DensityUtil.dip2px(7));
        autoTagStyle.setTextPaddingRight(DensityUtil.dip2px(7));
        autoTagStyle.setTextColor(Color.parseColor("#345582"));
        autoTagStyle.setTextSize(9);
        autoTagStyle.setTagViewOffsetBottom(10);
        autoTagStyle.setTagViewOffsetTop(0);
        autoTagStyle.setTagViewOffsetLeft(0);
        autoTagStyle.setmIncludePad(false);
        autoTagManager = new AutoTagManager<String>(this)
                .setAutoTagItemClickListener(new AutoTagItemClickListener<String>() {
                    @Override
                    public void onItemClick(String s) {
                    }
                })
                .setMaxLine(10)
                .setAutoTagTextAdapter(new AutoTagTextAdapter<String>() {
                    @Override
                    public String getShowText(String s) {
                        return s;
                    }
                })
                .setAutoTagStyle(autoTagStyle)
                .setTagList(null)
                .bind(layout_tag);
    }

    public void saveLastBuildingType(HouseType houseType, String searchType) {
        buildType = null;
        // The search type is compared case-insensitively with "sale" and "rent". A null or other
        // value leaves buildType null and stores nothing under "lastBrowse".
        if (searchType != null) {
            if (searchType.toLowerCase().equals("sale")) {
                buildType = MyCollectionActivity.BUILDINGTYPE.SALE_SHOP;
            } else if (searchType.toLowerCase().equals("rent")) {
                buildType = MyCollectionActivity.BUILDINGTYPE.RENT_SHOP;
            }
        }
        if (buildType != null)
            SharedPreferencesUtil.saveString("lastBrowse", buildType.toString());
    }


    /**
     * 设置顶部图片
     */
    public void setTopPictureData() {
        // Entries are added in the order VR, videos, floor plans, pictures. Each carries its
        // index, group size and an "i/n" label; for example, 3 videos get "1/3", "2/3", "3/3".
        if (detailData != null && detailData.getShopInfo() != null) {
            SecondShopHouseDetailBean.DataBean.ShopInfoBean shopih = detailData.getShopInfo();
            totalPicCount = shopih.getPicUrl() != null ? shopih.getPicUrl().size() : 0;
            pictureList.clear();
            // The single VR entry uses the big VR image as its picture and the VR page address as
            // the address opened on tap.
            if (shopih.isHaveVr()) {
                pictureList.add(new TopPictureInfo(TAG_NAME_VR, shopih.getVrBigUrl(), R.drawable.ic_vr_no_bg, 0, 1, "1/1", "VR0", shopih.getVrUrl()));
            }
            //视频
            if (null != shopih.getVideoList() && shopih.getVideoList().size() > 0) {
                for (int i = 0; i < shopih.getVideoList().size(); i++) {
                    VideoUrlListBean bean = shopih.getVideoList().get(i);
                    pictureList.add(new TopPictureInfo(TAG_NAME_VIDEO, bean.getCoverUrl(), R.drawable.ic_video_no_bg_big,
                            i, shopih.getVideoList().size(), (i + 1) + "/" + shopih.getVideoList().size(), bean.getId(), bean.getVideoUrl()));
                }
            }
            // Floor-plan entries are added only when the ordinary picture list is non-empty, and
            // then every floor plan is iterated.
            if (totalPicCount > 0) {
                for (int i = 0; i < shopih.getHxPicsUrl().size(); i++) {
                    PicUrlBean userBean = shopih.getHxPicsUrl().get(i);
                    pictureList.add(new TopPictureInfo(TAG_NAME_TYPE, userBean.getUrl(), -1,
                            i, shopih.getHxPicsUrl().size(), (i + 1) + "/" + shopih.getHxPicsUrl().size(), userBean.getId()));
                }
            }
            if (totalPicCount > 0) {
                for (int i = 0; i < shopih.getPicUrl().size(); i++) {
                    PicUrlBean userBean = shopih.getPicUrl().get(i);
                    pictureList.add(new TopPictureInfo(TAG_NAME_PIC, userBean.getUrl(), -1,
                            i, shopih.getPicUrl().size(), (i + 1) + "/" + shopih.getPicUrl().size(), userBean.getId()));
                }
            }
        }

        // The builder maps each entry to the tag text, centre icon, image and position label the
        // carousel shows. The centre image path is always null, so the centre icon comes only from
        // the resource id.
        TopPicModelBuilder<TopPictureInfo> tpmb = new TopPicModelBuilder<TopPictureInfo>(pictureList) {
            @Override
            public String getShowText(TopPictureInfo originData) {
                return originData.tagText;
            }

            @Override
            public int getCenterImageShowResource(TopPictureInfo originData) {
                return originData.centerResource;
            }

            @Override
            public String getImagePath(TopPictureInfo originData) {
                return originData.picPath;
            }

            @Override
            public String getShowCurrentPosText(TopPictureInfo originData) {
                return originData.showPos;
            }

            @Override
            public String getCenterImageShowPath(TopPictureInfo originData) {
                return null;
            }
        };
        HouseTypeTopPictureConfig config = new HouseTypeTopPictureConfig(this, tpmb);

        // Tapping the jump control or the total count opens the album category screen with all
        // pictures. Tapping the centre icon runs topPicJump.
        config.setOnJumpListener(new HouseTypeTopPictureConfig.OnJumpListener() {
            @Override
            public void onJump() {
                getHouseAlbumInfo(mHouseAlbumCallBackInfo, "all", null);

            }
        }).setOnCenterImgClickListener(new HouseTypeTopPictureConfig.OnCenterImgClickListener() {
            @Override
            public void onCenterImgClick(Object data) {
                TopPictureInfo topPictureInfo = (TopPictureInfo) data;
                SecondShopHouseDetailActivity.this.topPicJump(topPictureInfo);
            }
        }).setOnPictureClickListener(new HouseTypeTopPictureConfig.OnPictureClickListener() {
            @Override
            public void onPictureClick(Object data) {
                TopPictureInfo topPictureInfo = (TopPictureInfo) data;
                // A VR or aerial entry opens its page. Any other picture opens the single-album
                // screen positioned on that picture's path.
                if (topPictureInfo.tagText.equals(TAG_NAME_VR) || topPictureInfo.tagText.equals(TAG_NAME_HP)) {
                    SecondShopHouseDetailActivity.this.topPicJump(topPictureInfo);
                } else {
                    getHouseAlbumInfo(mHouseAlbumCallBackInfo, "only", topPictureInfo.picPath);
                }
            }
        }).setOnTotalCountViewClickListener(new HouseTypeTopPictureConfig.OnTotalCountViewClickListener() {
            @Override
            public void onTotalCountClick() {
                getHouseAlbumInfo(mHouseAlbumCallBackInfo, "all", null);
            }
        }).setOnTagBtnClickListener(new HouseTypeTopPictureConfig.OnTagBtnClickListener() {
            @Override
            public void onTagBtnClick(Object data) {
            }
        });
        // The carousel is configured with the VR animation turned on.
        config.setShowVrAnimation(true);
        houseTopPictureView.setConfig(config);
    }

    private void topPicJump(TopPictureInfo topPictureInfo) {
        // VR and aerial entries open a web view, with the broker's id, phone and encrypt value
        // added to the address; empty strings are used when there is no broker. A blank address
        // only shows a toast.
        if (topPictureInfo.tagText.equals(TAG_NAME_VR) || topPictureInfo.tagText.equals(TAG_NAME_HP)) {
            if (!StringUtils.isTrimEmpty(topPictureInfo.url)) {
                Intent intent = new Intent(SecondShopHouseDetailActivity.this, WebViewActivity.class);
                Bundle bundle = new Bundle();
                if (randomBrokerVoBean != null) {
                    String vrUrl = AppUtils.appendVrUrl(topPictureInfo.url, randomBrokerVoBean.getUsersId(), randomBrokerVoBean.getPhone(), VRHouseType.type_second_house, randomBrokerVoBean.getEncrypt());
                    bundle.putString("url", vrUrl);
                } else {
                    String vrUrl = AppUtils.appendVrUrl(topPictureInfo.url, "", "", VRHouseType.type_second_house, "");
                    bundle.putString("url", vrUrl);
                }
                bundle.putString("title", "");
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ToastUtils.showShort("地址不存在");
            }
        } else if (topPictureInfo.tagText.equals(TAG_NAME_VIDEO)) {
            // Videos play through JumpUtils.jumpToTXVideo. Entries with any other tag do nothing
            // here.
            JumpUtils.jumpToTXVideo(this, topPictureInfo.url);
        }
    }

    /**
     * 打开图册
     */
    private void getHouseAlbumInfo(HouseAlbumCallBackInfo mHouseAlbumCallBackInfo, String tag, String imgIdUrl) {
        // The album request carries the current property id, the isNew flag from the album info,
        // and wdUserId.
        String upStr = "propertyId=" + propertyId + "&isNew=" + mHouseAlbumCallBackInfo.isNew + "&wdUserId=" + wdUserId;
        String urlStr1 = WebViewActivity.urlparam(IP.getShopPic + upStr);
        LogUtils.i("房源详情图册url =" + urlStr1);
        // Offline, only a toast is shown. Online, a loading dialog stays up until the callback
        // closes it.
        if (internetUtils.getNetConnect()) {
            AppUtils.loadingDialog_show(SecondShopHouseDetailActivity.this);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(urlStr1).get().build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.showShort("加载失败");
                    AppUtils.close_dialog(SecondShopHouseDetailActivity.this);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String json = response.body().string();
                    LogUtils.i("图册 ：： " + json);
                    // The server can send an empty string for vrPicInfo. Replacing it with {} lets
                    // Gson map the field to an object instead of throwing on a type mismatch.
                    json = json.replace("\"vrPicInfo\":\"\"", "\"vrPicInfo\":{}");
                    // A response that lacks "result", or has it only at index 0, skips all parsing
                    // and just closes the dialog.
                    int k = json.indexOf("result");
                    try {
                    if (k > 0) {
                        // Converts the shop album response into the shared HouseAlbumInfo format
                        // that the album screens read. Picture groups keep the server's order.
                        SecondShopHouseAlbumInfo imgInfo = new Gson().fromJson(json, SecondShopHouseAlbumInfo.class);
                        HouseAlbumInfo mHouseAlbumInfo = new HouseAlbumInfo();
                        mHouseAlbumInfo.data = new ArrayList<>();
                        mHouseAlbumInfo.result = "10000";
                        mHouseAlbumInfo.msg = "";
                        // Only result "10000" opens the album. Otherwise the server's message is
                        // shown.
                        if (imgInfo.getResult().equals("10000")) {
                            mHouseAlbumInfo.totalCount = imgInfo.getTotalCount();
                            SecondShopHouseAlbumInfo.DataBean data = imgInfo.getData();
                            String img = null;
                            if (data != null) {
                                List<SecondShopHouseAlbumInfo.DataBean.PicListBean.ListBean> picList = data.getPic_list() == null ? null : data.getPic_list().getList();
                                if (picList != null) {
                                    for (int n = 0; n < picList.size(); n++) {
                                        SecondShopHouseAlbumInfo.DataBean.PicListBean.ListBean listBean = picList.get(n);

                                        HouseAlbumInfo.Data mData = mHouseAlbumInfo.new Data();
                                        mData.type = listBean.getType();
                                        mData.dataList = new ArrayList<>();
                                        List<SecondShopHouseAlbumInfo.DataBean.PicListBean.ListBean.DataListBean> dataList = listBean.getDataList();
                                        if (dataList != null) {
                                            for (int m = 0; m < dataList.size(); m++) {
                                                SecondShopHouseAlbumInfo.DataBean.PicListBean.ListBean.DataListBean picInfo = dataList.get(m);
                                                PictureInfo mPictureInfo = new PictureInfo();
                                                mPictureInfo.typeName = picInfo.getImageType();
                                                mPictureInfo.id = picInfo.getId();
                                                mPictureInfo.propertyId = picInfo.getPropertyId();
                                                mPictureInfo.imageType = picInfo.getImageType();
                                                mPictureInfo.imageUrl = picInfo.getImageUrl();
                                                mData.dataList.add(mPictureInfo);
                                            }
                                        }
                                        mHouseAlbumInfo.data.add(mData);
                                    }
                                }

                                // The video group gets a placeholder centre icon only for entries
                                // with a video address. It is inserted at position 0, ahead of the
                                // picture groups.
                                SecondShopHouseAlbumInfo.DataBean.VideoListBean mVideoListBean = data.getVideo_list();
                                List<SecondShopHouseAlbumInfo.DataBean.VideoListBean.ListBean> videoList = null;
                                if (mVideoListBean != null && mVideoListBean.getList() != null) {
                                    videoList = mVideoListBean.getList();
                                }

                                if (videoList != null) {
                                    HouseAlbumInfo.Data mVideo = mHouseAlbumInfo.new Data();
                                    mVideo.dataList = new ArrayList<>();
                                    for (int i = 0; i < videoList.size(); i++) {
                                        SecondShopHouseAlbumInfo.DataBean.VideoListBean.ListBean listBean = videoList.get(i);
                                        mVideo.type = TAG_NAME_VIDEO;

                                        String typeName = StringUtils.isTrimEmpty(videoList.get(i).getImageType()) ? "" : videoList.get(i).getImageType();
                                        PictureInfo mPictureInfo = new PictureInfo();
                                        mPictureInfo.typeName = listBean.getId();
                                        mPictureInfo.id = listBean.getId();
                                        mPictureInfo.specialType = TAG_NAME_VIDEO;
                                        mPictureInfo.specialCenterImgResource = StringUtils.isTrimEmpty(listBean.getVideoUrl()) ? 0 : R.drawable.ic_video_no_bg_big;
                                        mPictureInfo.specialUrl = listBean.getVideoUrl();
                                        mPictureInfo.new_houseInfoId = listBean.getPropertyId();
                                        mPictureInfo.new_houseTypeId = listBean.getPropertyId();
                                        mPictureInfo.imageType = typeName;
                                        mPictureInfo.imageUrl = listBean.getCoverUrl();
                                        mVideo.dataList.add(mPictureInfo);
                                    }
                                    mHouseAlbumInfo.data.add(0, mVideo);
                                }
                                SecondShopHouseAlbumInfo.DataBean.VrPicInfoBean vrPicInfo = data.getVrPicInfo();
                                // A VR group is built only when the VR address is not blank. It is
                                // inserted at position 0 after the videos, so the final order is
                                // VR, video, pictures.
                                if (vrPicInfo != null && !StringUtils.isTrimEmpty(vrPicInfo.getVrUrl())) {
                                    HouseAlbumInfo.Data mVr = mHouseAlbumInfo.new Data();
                                    mVr.type = "VR";
                                    mVr.dataList = new ArrayList<>();
                                    String imageType = "";
                                    // The caption joins the non-blank layout, area and direction
                                    // texts with three spaces. For example, "A", "80m²" and "S"
                                    // give "A   80m²   朝向S".
                                    if (!StringUtils.isTrimEmpty(vrPicInfo.getFtwStr())) {
                                        imageType = vrPicInfo.getFtwStr();
                                    }
                                    if (!StringUtils.isTrimEmpty(vrPicInfo.getSquareStr())) {
                                        if (!StringUtils.isTrimEmpty(imageType)) {
                                            imageType += "   ";
                                        }
                                        imageType += vrPicInfo.getSquareStr();
                                    }
                                    if (!StringUtils.isTrimEmpty(vrPicInfo.getDirection())) {
                                        if (!StringUtils.isTrimEmpty(imageType)) {
                                            imageType += "   ";
                                        }
                                        imageType += "朝向" + vrPicInfo.getDirection();
                                    }
                                    PictureInfo mPictureInfo = new PictureInfo();
                                    mPictureInfo.typeName = "VR";
                                    mPictureInfo.id = TAG_NAME_VR;
                                    mPictureInfo.specialType = TAG_NAME_VR;
                                    mPictureInfo.specialCenterImgResource = StringUtils.isTrimEmpty(vrPicInfo.getVrUrl()) ? 0 : R.drawable.ic_vr_no_bg;
                                    mPictureInfo.specialUrl = vrPicInfo.getVrUrl();
                                    mPictureInfo.new_houseInfoId = vrPicInfo.getPropertyId();
                                    mPictureInfo.new_houseTypeId = vrPicInfo.getPropertyId();
                                    mPictureInfo.imageType = imageType;
                                    mPictureInfo.imageUrl = vrPicInfo.getVrBigUrl();
                                    mVr.dataList.add(mPictureInfo);
                                    mHouseAlbumInfo.data.add(0, mVr);
                                }
                            }
                            //跳转到图册界面
                            Intent intent = new Intent(SecondShopHouseDetailActivity.this, tag.equals("only") ? NewHouseAlbumActivity.class : NewHouseAlbumCategoryActivity.class);
                            intent.putExtra("houseAlbumInfo", mHouseAlbumInfo);
                            intent.putExtra("data", mHouseAlbumCallBackInfo);
                            intent.putExtra("imgIdUrl", tag.equals("only") ? imgIdUrl : img);
                            intent.putExtra("tag", tag);

                            // Broker contact details are passed only when a broker exists.
                            if (randomBrokerVoBean != null) {
                                intent.putExtra("bUsersid", randomBrokerVoBean.getUsersId());
                                intent.putExtra("bPhone", randomBrokerVoBean.getPhone());
                                intent.putExtra("bEncrypt", randomBrokerVoBean.getEncrypt());
                            }

                            startActivity(intent);
                        } else {
                            ToastUtils.showShort(imgInfo.getMsg());
                        }
                    }
                    } catch (Exception e) {
                        // Any exception during mapping or start-up is printed and swallowed. The
                        // dialog is still closed below.
                        e.printStackTrace();
                    }
                    AppUtils.close_dialog(SecondShopHouseDetailActivity.this);

                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    public void showNoPoi() {
        double lat = 0;
        double lng = 0;
        String title = "";
        String address = "";
        String propertyId = "";
        // Without shop info, lat and lng stay 0, which stops the launch below with a toast.
        if (detailData != null && detailData.getShopInfo() != null) {
            SecondShopHouseDetailBean.DataBean.ShopInfoBean shopInfo = detailData.getShopInfo();
            title = shopInfo.getEstateName();
            address = shopInfo.getPropertyAddress();
            propertyId = this.propertyId;
            lat = shopInfo.getLat();
            lng = shopInfo.getLng();
        }
        Intent intent = new Intent(this, NewHouseMapNearbyInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("address", address);
        intent.putExtra("houseId", propertyId);
        intent.putExtra("brokerId", "");
        intent.putExtra("mapPoiType", (Serializable) null);
        intent.putExtra("showBottomItem", true);
        intent.putExtra("houseType", HouseSubscribeDialogUtils.HouseType.TYPE_SHOP);
        intent.putExtra("isShowInfoWindow", true);
        intent.putExtra("chatBean", detailData.getRandomBrokerVo());
        intent.putExtra("searchType", searchType);

        // A coordinate equal to exactly 0 is treated as unknown location, and the map screen is
        // not opened.
        if (lat == 0 || lng == 0) {
            ToastUtils.showShort("位置信息异常");
        } else {
            intent.putExtra("lng", lng);
            intent.putExtra("lat", lat);
            startActivity(intent);
        }

    }

    private void toWD() {
        // A blank department address does nothing.
        if (!StringUtils.isTrimEmpty(wdUrl)) {
            Intent intent = new Intent();
            intent.setClass(SecondShopHouseDetailActivity.this, WebViewActivity.class);
            intent.putExtra("type", "wd");
            intent.putExtra("url", wdUrl);
            startActivity(intent);
        }
    }

    private void toRandomBrokenWd() {
        // Opens the broker's department page in the web view with type "wd". Without a broker,
        // nothing happens.
        if (randomBrokerVoBean != null) {
            Intent intent = new Intent();
            intent.setClass(SecondShopHouseDetailActivity.this, WebViewActivity.class);
            intent.putExtra("type", "wd");
            intent.putExtra("url", randomBrokerVoBean.getDepartmenUrl());
            startActivity(intent);
        }
    }

    private void toRandomBrokenChat() {

        LogUtils.d(randomBrokerVoBean == null ? "" : randomBrokerVoBean.getUsersId());

        // With no broker, or a broker without a user id, the customer-service hotline dialog is
        // shown instead of a chat.
        if (randomBrokerVoBean == null || TextUtils.isEmpty(randomBrokerVoBean.getUsersId())) {
            getContactUs();
            return;
        }

        if (randomBrokerVoBean != null) {
            String string = SharedPreferencesUtil.getString(this, "USERID");
            StatisticsPara mPara = new StatisticsPara();
            mPara.setClientId(string);
            mPara.setOperatePage(Constant.operate_pages[2]);
            mPara.setContent(detailData.getShopInfo().getEstateName());
            mPara.setHousesId(propertyId);
            mPara.setOperateType(Constant.operate[1]);

            // Opens a chat with the broker, passing its name, photo, department and company
            // together with this listing's chat parameters.
            ChatUtils.toChat(this, randomBrokerVoBean.getUserName(),
                    randomBrokerVoBean.getPhoto(),
                    randomBrokerVoBean.getUsersId(), randomBrokerVoBean.getDepartmentName(), randomBrokerVoBean.getCompany(),
                    getChatParams(), null);
        }
    }

    private void toRandomBrokenCall() {
        // A broker with a blank phone shows a toast instead of dialling. Without a broker, nothing
        // happens.
        if (randomBrokerVoBean != null) {
            if (!StringUtils.isTrimEmpty(randomBrokerVoBean.getPhone())) {
                String string = SharedPreferencesUtil.getString(this, "USERID");
                StatisticsPara mPara = new StatisticsPara();
                mPara.setClientId(string);
                mPara.setStaffId(randomBrokerVoBean.getUsersId() + "");
                mPara.setOperatePage(Constant.operate_pages[2]);
                // The company type is set from the broker's user type: one value for each of the
                // two sales types, and unset for any other type.
                if (ChatUserType.type_sales.getValue().equals(randomBrokerVoBean.getUserType())) {
                    mPara.setCompanyType(Constant.company_type[1]);
                } else if (ChatUserType.type_hh_sales.getValue().equals(randomBrokerVoBean.getUserType())) {
                    mPara.setCompanyType(Constant.company_type[0]);
                }
                mPara.setContent(detailData.getShopInfo().getEstateName());
                mPara.setHousesId(propertyId);
                mPara.setOperateType(Constant.operate[0]);
                AppUtils.dialPhone(this, randomBrokerVoBean.getPhone(), randomBrokerVoBean.getUserName());
            } else {
                ToastUtils.showShort("暂无联系电话！");
            }
        }
    }

    private void toSubscribe() {
        // Booking needs a broker and a logged-in user. A user who is not logged in is sent to the
        // login screen.
        if (randomBrokerVoBean == null) return;
        if (SharedPreferencesUtil.getString(this, "USERID").isEmpty()) {
            startActivity(new Intent(this, LoginActivity_third.class));
            return;
        }
        String houseInfoId = detailData.getShopInfo().getHouseInfoId();
        // An empty or "0" house info id falls back to the property id.
        if (TextUtils.isEmpty(houseInfoId) || houseInfoId.equals("0")) {
            houseInfoId = detailData.getShopInfo().getPropertyId();
        }
        GoHouseAppointmentActivity.startActivity(this, HouseSubscribeDialogUtils.HouseType.TYPE_SECOND_HOUSE, houseInfoId,
                randomBrokerVoBean.getUsersId(),
                SharedPreferencesUtil.getString(this, "USERID"),
                "", "", wdUserId);

    }

    @Override
    public void onBackPressed() {
        // When the inline bargain dialog is open, Back closes it instead of leaving the screen.
        if (ll_dialog_view.getVisibility() == View.VISIBLE) {
            if (dialogUtils != null) {
                dialogUtils.hideView();
            }
            ll_dialog_view.removeAllViews();
            ll_dialog_view.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    private void bargainDialog() {
        // Without shop info nothing happens. Without a broker, the hotline dialog is shown
        // instead.
        if (detailData.getShopInfo() == null) return;
        if (randomBrokerVoBean == null) {
            getContactUs();
            return;
        }

        ll_dialog_view.removeAllViews();
        ll_dialog_view.setVisibility(View.VISIBLE);
        // The dialog receives the listing, price, remaining offer count, broker and chat
        // parameters, plus the first deal user, or null when there are none.
        dialogUtils = new NewHouseBargainDialogUtils(SecondShopHouseDetailActivity.this, "", detailData.getShopInfo().getPropertyId(),
                detailData.getShopInfo().getPropertyStatus(), String.valueOf(prices_count),
                detailData.getShopInfo().getStrPrice(), detailData.getShopInfo().getBargainPrice(),
                houseTitle, detailData.getShopInfo().getPropertyUsage(),
                randomBrokerVoBean, getChatParams(),
                detailData.getDealUserList() == null || detailData.getDealUserList().isEmpty() ? null : detailData.getDealUserList().get(0),
                detailData.getShopInfo().getEstateName(), "SHOP", wdUserId);
        View view = dialogUtils.bargainView(new NewHouseBargainDialogUtils.BragainResultListener() {
            @Override
            public void requestLoading(boolean isShow) {
                if (isShow) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }

            @Override
            public boolean onResult(boolean canShowDialog) {

                return false;
            }

            @Override
            public void onClose() {
                // Closing tears the dialog down the same way onBackPressed does.
                dialogUtils.hideView();
                ll_dialog_view.removeAllViews();
                ll_dialog_view.setVisibility(View.GONE);

            }

            @Override
            public void onBargain(UserBargain bargain) {
                // After a successful offer, the count goes down by one but not below zero. The new
                // price is stored in the shop info and shown with the same formatting rule as in
                // updateUI.
                if (prices_count >= 1) {
                    prices_count--;
                }
                bargainPrice = Double.valueOf(bargain.getPrice());
                detailData.getShopInfo().setBargainPrice(bargain.getPrice());// 更新价格
                if (bargainPrice - (int) bargainPrice > 0) {
                    tv_isBargain.setText("我出价 " + bargainPrice + unit);
                } else {
                    tv_isBargain.setText("我出价 " + (int) bargainPrice + unit);
                }

            }
        });
        ll_dialog_view.addView(view);
    }

    private void toNearBy(MapPoiType mapPoiType, MapPoiType showType, boolean isShowInfoWindow) {
        // Opens the nearby-facilities map using the shop's estate name, address and id. The three
        // parameters are not read.
        Intent intent = new Intent(this, NewHouseMapNearbyInfoActivity.class);
        intent.putExtra("title", detailData.getShopInfo().getEstateName());
        intent.putExtra("address", detailData.getShopInfo().getPropertyAddress());
        intent.putExtra("houseId", detailData.getShopInfo().getId());
        intent.putExtra("houseType", "");
        intent.putExtra("mapPoiType", "");
        intent.putExtra("bigMapPoiType", "bigType");
        intent.putExtra("showBottomItem", true);
        intent.putExtra("showBottomItem", true);
        intent.putExtra("chatBean", randomBrokerVoBean);
        intent.putExtra("isShowInfoWindow", isShowInfoWindow);
        // The coordinates go through String.valueOf and back to Double. A 0 in either coordinate
        // shows a toast instead of opening the map.
        Double lng = Double.parseDouble(String.valueOf(detailData.getShopInfo().getLng()));
        Double lat = Double.parseDouble(String.valueOf(detailData.getShopInfo().getLat()));
        if (lat == 0 || lng == 0) {
            ToastUtils.showShort("位置信息异常");
        } else {
            intent.putExtra("lng", lng);
            intent.putExtra("lat", lat);
            startActivity(intent);
        }
    }

    @OnClick({R.id.tv_haskey, R.id.tv_consult, R.id.rl_chat, R.id.title_bar_leftback_black,
            R.id.rl_compare, R.id.rl_attention_status, R.id.ll_title_bar_right_share_new, R.id.tv_isBargain,
            R.id.tv_plate, R.id.iv_plate_map, R.id.ll_surrounding_facility_title, R.id.tv_surrounding_facility_bottom,
            R.id.iv_report_house, R.id.tv_more_nearby_shop, R.id.tv_house_code, R.id.tv_ask_mg, R.id.ll_to_random_broken_wd,
            R.id.tv_bottom_call, R.id.iv_house_code, 2131301155})
    public void onClick(View v) {
        // The user id is read once per click. An empty id sends bargain, follow and
        // ask-the-manager actions to the login prompt.
        String userId = SharedPreferencesUtil.getString(this, "USERID");

        switch (v.getId()) {
            case R.id.tv_isBargain:
                if (userId.isEmpty()) {
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_CUSTOMER_BARGAINING);
                    return;
                }
                bargainDialog();
                break;
            case R.id.ll_surrounding_facility_title:
                showNoPoi();
                break;
            case R.id.rl_attention_status:
                // Following needs loaded data and a logged-in user. The current favourite flag is
                // passed so the helper can toggle it.
                if (detailData == null) {
                    ToastUtils.showShort("收藏失败，请检查网络");
                    return;
                }
                if (userId.isEmpty()) {
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.COLLECT);
                    return;
                }
                new AttentionHouseUtils(this).attention(wdUserId, detailData.getShopInfo().getElId(), detailData.getShopInfo().getId(),
                        typeSource, detailData.getShopInfo().getPropertyStatus(), rl_main, new AttentionHouseUtils.OnAttentionResult() {
                            @Override
                            public void onSuccess(boolean isFollowClick, String elId) {
                                detailData.getShopInfo().setIsEnshrine(isFollowClick);
                                detailData.getShopInfo().setElId(elId);
                                // The icon set is chosen with the same rule as the scroll fade.
                                // For example, with height 300 px, a scrollY of 60 gives 51, which
                                // is above 50, so the dark icons are used.
                                if ((float) customScrollView.getScrollY() / height * 255 > 50) {
                                    followOff = R.drawable.follow_b;
                                    iv_attention_status_title.setImageResource(detailData.getShopInfo().isIsEnshrine() ? followOn : followOff);
                                } else {
                                    followOff = R.drawable.icon_new_follow;
                                    iv_attention_status_title.setImageResource(detailData.getShopInfo().isIsEnshrine() ? followOn : followOff);
                                }
                            }
                        }, detailData.getShopInfo().isIsEnshrine());
                break;
            case R.id.rl_compare:
                JumpUtils.jumpToHouseContrastActivity(SecondShopHouseDetailActivity.this, "NEW_PROPERTY_TYPE", String.valueOf(detailData.getShopInfo().getHouseInfoId()), wdUserId);
                break;
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.ll_title_bar_right_share_new:
                shareJson();
                break;
            case R.id.tv_plate:
            case R.id.iv_plate_map:
                toNearBy();
                break;
            case R.id.iv_report_house:
                reportHouse();
                break;
            case R.id.rl_chat:
                JumpUtils.jumpToMsgList(this);
                break;
            case R.id.iv_house_code:
            case R.id.tv_house_code:
                // Nothing happens without a QR code address. Otherwise the code image opens in the
                // picture preview, captioned with the verification code.
                if (TextUtils.isEmpty(detailData.getShopInfo().getPropertyVerificationQrcode())) {
                    return;
                }
                PictureList pictureList = new PictureList();
                List<PictureList> dataList = new ArrayList<>();
                pictureList.setId("0");
                try {
                    pictureList.setPictureUrl(detailData.getShopInfo().getPropertyVerificationQrcode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dataList.add(pictureList);
                Intent intent = new Intent(this, PreviewPicActivity.class);
                intent.putExtra("picList", (Serializable) dataList);
                intent.putExtra("position", 0);
                intent.putExtra("picContent", "房源核验码 " + detailData.getShopInfo().getPropertyVerificationCode());
                startActivity(intent);
                break;
            case R.id.tv_more_nearby_shop:
                toSaleHouseList();
                break;
            case R.id.tv_ask_mg:
                if (userId.isEmpty()) {
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_IMMEDIATELY_CONSULT);
                    return;
                }
                toRandomBrokenChat();
                break;
            // Both the surroundings footer and the consult button open the broker chat. Only the
            // ask-the-manager button requires login first.
            case R.id.tv_surrounding_facility_bottom:
                toRandomBrokenChat();
                break;
            case R.id.tv_consult:
                toRandomBrokenChat();
                break;
            case R.id.tv_bottom_call:
                toRandomBrokenCall();
                break;
            case R.id.tv_haskey:
                // A missing broker or one without a name falls back to the hotline. A listing with a
                // key leads to booking a viewing, and any other listing to a chat.
                if (randomBrokerVoBean == null || StringUtils.isEmpty(randomBrokerVoBean.getUserName())) {
                    getContactUs();
                    return;
                }
                if (detailData.getShopInfo().isHaveKey()) {
                    toSubscribe();
                } else {
                    toRandomBrokenChat();
                }
                break;
            case R.id.ll_to_random_broken_wd:
                toRandomBrokenWd();
                break;
            // A click on any id that no case handles throws IllegalStateException.
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    private void toSaleHouseList() {
        // A SALE listing opens the "STORE_SALES" list and any other status opens "rentShops", both
        // for the same community and estate.
        if (detailData == null) return;
        String conmunityId = detailData.getShopInfo().getEstateId();
        JumpUtils.jumpToBusinessDistrictHouse(this, "BUSINESSHOUSE",
                detailData.getShopInfo().getPropertyStatus().equals("SALE") ? "STORE_SALES" : "rentShops",
                detailData.getShopInfo().getCommunityId(), conmunityId, detailData.getShopInfo().getEstateName(), wdUserId);
    }

    private void toNearBy() {
        SecondShopHouseDetailBean.DataBean.ShopInfoBean mShopInfoBean = this.detailData.getShopInfo();
        if (detailData == null || mShopInfoBean == null) {
            ToastUtils.showShort("信息异常");
            return;
        }
        // houseId is the house info id for sale listings and the property id otherwise. The
        // subscribe type is taken from the HouseType name: "new", "second", and rent for anything
        // else.
        Intent intent = new Intent(mContext, NewHouseMapNearbyInfoActivity.class);
        intent.putExtra("title", mShopInfoBean.getEstateName());
        intent.putExtra("address", mShopInfoBean.getPropertyAddress());
        intent.putExtra("houseId", mShopInfoBean.getPropertyStatus().equalsIgnoreCase("sale") ? mShopInfoBean.getHouseInfoId() : mShopInfoBean.getPropertyId());
        intent.putExtra("showBottomItem", true);
        intent.putExtra("isShowInfoWindow", true);
        intent.putExtra("chatBean", randomBrokerVoBean);
        //二手新房租房
        String typeName = this.houseType.getName();
        HouseSubscribeDialogUtils.HouseType subscribeHouseType;
        if (typeName.equalsIgnoreCase("new")) {
            subscribeHouseType = HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE;
        } else if (typeName.equalsIgnoreCase("second")) {
            subscribeHouseType = HouseSubscribeDialogUtils.HouseType.TYPE_SECOND_HOUSE;
        } else {
            subscribeHouseType = HouseSubscribeDialogUtils.HouseType.TYPE_RENT_HOUSE;
        }
        intent.putExtra("houseType", subscribeHouseType);
        double lng = mShopInfoBean.getLng();
        double lat = mShopInfoBean.getLat();
        // Same zero-coordinate rule as the other map launches. The start call goes through
        // mContext.
        if (lat == 0 || lng == 0) {
            ToastUtils.showShort("位置信息异常");
        } else {
            intent.putExtra("lng", lng);
            intent.putExtra("lat", lat);
            mContext.startActivity(intent);
        }
    }

    private boolean isFlag() {
        // Reports the favourite flag, and returns false before any data is loaded.
        if (detailData == null || detailData.getShopInfo() == null) return false;
        return detailData.getShopInfo().isIsEnshrine();
    }

    private void reportHouse() {
        // Requires login. Without loaded data, the report screen receives empty ids.
        if (AppUtils.isLogin(SecondShopHouseDetailActivity.this)) {
            String pid = "", propertyNo = "";
            if (detailData != null && detailData.getShopInfo() != null) {
                pid = detailData.getShopInfo().getPropertyId();
                propertyNo = detailData.getShopInfo().getPropertyNo();
            }
            Intent intent = new Intent(this, ReportSecondHouseActivity.class);
            intent.putExtra("propertyId", pid);
            intent.putExtra("propertyNo", propertyNo);
            startActivity(intent);
        } else {
            jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_HOUSE_ERROR_RECOVERY);
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the activity.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case showDialog: {
                    AppUtils.loadingDialog_show(SecondShopHouseDetailActivity.this);
                }
                break;
                case dismissDialog:
                    LogUtils.i("登录dismiss对话框");
                    AppUtils.close_dialog(SecondShopHouseDetailActivity.this);
                    break;
            }
        }
    };

    public void shareJson() {
        // Sharing needs loaded data and a non-blank share title; otherwise nothing happens.
        if (detailData == null) return;
        String title = "";
        String content = "";
        String img = "";
        String link = "";
        String minProgress = "";
        if (detailData != null && detailData.getJsmap() != null) {
            title = detailData.getJsmap().getTitle();
            content = detailData.getJsmap().getContent();
            img = detailData.getJsmap().getImgUrl();
            link = detailData.getJsmap().getLink();
            minProgress = detailData.getJsmap().getMiniProgramLink();
        }
        if (StringUtils.isTrimEmpty(title)) return;
        // Relative image and link paths are prefixed with IP.BASE_URL, and full http(s) addresses
        // are kept. For example, "/img/a.jpg" becomes IP.BASE_URL + "/img/a.jpg".
        if (img.length() > 0) {
            img = img.startsWith("http") ? img : IP.BASE_URL + img;
        } else {
            img = "";
        }

        if (link.length() > 0) {
            link = link.startsWith("http") ? link : IP.BASE_URL + link;
        } else {
            link = "";
        }
        share_text = content;
        share_title = title;
        share_url = link;
        share_newurl = "";
        share_imageUrl = img;
        LogUtils.i("分享的logo：" + share_imageUrl);
        // Share content is set only when the popup is first created. Later taps reuse the popup
        // with the content from the first call.
        if (sharePopupUtils == null) {
            sharePopupUtils = new SharePopupUtils(this);
            sharePopupUtils.setParams(getChatParams());
            sharePopupUtils.share(share_text, share_url, share_title, share_imageUrl, share_newurl, minProgress);
        }
        sharePopupUtils.show();
    }

    /**
     * 获取客服电话
     */
    private void getContactUs() {
        // Fetches the customer-service number. The RxUtils transformers set the threads and map
        // errors into onErr.
        apiService.contactUs()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<CcontactUsResult>() {
                    @Override
                    public void onResponse(CcontactUsResult result, int status) {

                        // A non-empty number opens a dialog whose confirm action dials it. An
                        // empty number only shows a toast.
                        if (!StringUtils.isEmpty(result.getPhone())) {
                            DialogUtils.getCommonDialog(SecondShopHouseDetailActivity.this, result.getPhone(), false, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppUtils.newCallRuleMethod(SecondShopHouseDetailActivity.this, result.getPhone());
                                }
                            }, null);
                        } else {
                            ToastUtils.showShort("暂无放盘热线");
                        }

                    }

                    @Override
                    public void onErr(String errMessage, int status) {
                        ToastUtils.showShort(errMessage);
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The map view is resumed with the activity and the gyroscope observer is registered.
        // onPause reverses both.
        if (null != newHouseMapView) {
            newHouseMapView.onResume();
        }
        // The detail data is reloaded only when the flag is set and the user is logged in. The
        // flag is cleared first, so a reload happens only once.
        if (AppUtils.isLogin() && isNeedToRefreshCollectionData) {
            isNeedToRefreshCollectionData = false;
            getData();
        }
        GyroscopeObserver.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        // The map and unread-count listeners are released before the base class destroys the
        // activity.
        if (null != newHouseMapView) {
            newHouseMapView.onDestroy();
        }
        if (null != chatNumUtils) {
            chatNumUtils.unregister();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GyroscopeObserver.getInstance().unRegister();
        if (null != newHouseMapView) {
            newHouseMapView.onPause();
        }
    }
}
