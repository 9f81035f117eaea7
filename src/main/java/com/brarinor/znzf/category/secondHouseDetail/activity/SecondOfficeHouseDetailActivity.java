/*
 * Shows the detail page of one office listing, for sale or for rent, and routes the user to
 * albums, maps, chat, calls, bargaining and appointments from it. initData reads the intent
 * extras, sets up the title bar and the recommend module, then getData fetches the detail JSON
 * with OkHttp. On a "10000" result the parsed DataBean is kept in detailData and updateUI fills
 * the carousel, price block, tags, map, comments, nearby and similar listings. updateUI then binds
 * the tab scroller, whose scroll listener fades the title bar in and out. Most click handlers and
 * helpers read detailData and randomBrokerVoBean, so they assume a load has succeeded; where no
 * broker is available, several fall back to getContactUs, which offers a hotline dialog. Album
 * taps start a second request whose response is reshaped into HouseAlbumInfo for the album
 * screens.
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
import com.brarinor.znzf.activity.MyCollectionActivity;
import com.brarinor.znzf.activity.PreviewPicActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.androidvr.GyroscopeObserver;
import com.brarinor.znzf.base.MyBaseLoadingFragmentActivity;
import com.brarinor.znzf.bean.HouseAlbumCallBackInfo;
import com.brarinor.znzf.bean.HouseAlbumInfo;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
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
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondOfficeHouseAlbumInfo;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondOfficeHouseDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SimilarHouseBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.TopPictureInfo;
import com.brarinor.znzf.category.secondHouseDetail.bean.VideoUrlListBean;
import com.brarinor.znzf.category.secondHouseDetail.module.SecondHouseDetailHouseListModule;
import com.brarinor.znzf.category.secondHouseDetail.view.SecondHouseCommentsView;
import com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment.ShopNearbyDepartmentView;
import com.brarinor.znzf.enums.HouseType;
import com.brarinor.znzf.enums.VRHouseType;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 二手写字楼详情
 */
public class SecondOfficeHouseDetailActivity extends MyBaseLoadingFragmentActivity {
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_right_share_new)
    private TextView title_bar_right_share_new;
    @ViewInject(R.id.rl_main)
    private RelativeLayout rl_main;
    @ViewInject(R.id.ll_title_bar_right_share_new)
    private LinearLayout ll_title_bar_right_share_new;
    @ViewInject(R.id.houseTopPictureView)
    private HouseTypeTopPictureView houseTopPictureView;
    /**
     * These tag strings become TopPictureInfo.tagText; onPictureClick and topPicJump compare
     * against them to choose between the web view, the video player and the album, so renaming one
     * changes where a tap goes.
     */
    private final String TAG_NAME_HP = "航拍";
    private final String TAG_NAME_VR = "VR";
    private final String TAG_NAME_VIDEO = "视频";
    private final String TAG_NAME_PIC = "图片";
    private final String TAG_NAME_TYPE = "户型";
    /**
     * The icon shown when the listing is collected; followOff below is the icon for the
     * uncollected state.
     */
    private int followOn = R.mipmap.icon_follow_on;
    /**
     * followOff is swapped between a light and a dark icon as the title bar changes, so every
     * later refresh of the attention icon picks the variant that matches the current bar.
     */
    private int followOff = R.drawable.icon_new_follow;
    private String wdUrl = "";
    private String brokenName = "";
    private String brokenPhone = "";
    private String brokenId = "";
    private HouseType houseType;
    private InternetUtils internetUtils;
    private ChatNumUtils chatNumUtils;
    private MyCollectionActivity.BUILDINGTYPE buildType;
    /**
     * Set from the size of picUrl in setTopPictureData, and 0 when that list is null; a value
     * above 0 guarantees the photo loop can read picUrl.
     */
    private int totalPicCount = 0;  //图片总数
    /**
     * Null until the first successful getData; handlers such as the house-code, nearby-shop and
     * bargain clicks read it directly, so they assume a completed load.
     */
    private SecondOfficeHouseDetailBean.DataBean detailData;
    private String share_text = "";
    private String status = "";
    private String share_url = "";
    private String share_newurl = "";
    private String share_title = "";
    private String share_imageUrl = "";
    /**
     * Starts as the intent extra and is overwritten in updateUI with the server's propertyId;
     * album requests, chat params and statistics use whichever value is current.
     */
    private String propertyId = "";
    @ViewInject(R.id.iv_chat)
    private ImageView iv_chat;
    @ViewInject(R.id.iv_compare)
    private ImageView iv_compare;
    @ViewInject(R.id.tv_haskey)
    TextView tv_haskey;
    @ViewInject(R.id.tv_dt)
    TextView tv_dt;
    @ViewInject(R.id.tv_dt_1)
    TextView tv_dt_1;
    /**
     * Suffix for the bargain label: "万" for SALE, "元/月" when the status is RENT, otherwise left
     * unchanged.
     */
    private String unit = "";
    /**
     * Parsed from the server's bargain price and replaced after each successful bargain; its
     * fractional part decides whether the label shows a decimal.
     */
    private double bargainPrice;
    @ViewInject(R.id.tv_house_name)
    private TextView tv_house_name;
    @ViewInject(R.id.tv_house_status)
    private TextView tv_house_status;
    @ViewInject(R.id.tv_house_code)
    private TextView tv_house_code;
    @ViewInject(R.id.ll_house_code)
    private LinearLayout ll_house_code;
    @ViewInject(R.id.layout_tag)
    private RelativeLayout layout_tag;
    private AutoTagManager autoTagManager;
    @ViewInject(R.id.tv_housing_property_total_price)
    private TextView tv_housing_property_total_price;
    @ViewInject(R.id.tv_housing_property_total_price_title)
    private TextView tv_housing_property_total_price_title;
    @ViewInject(R.id.tv_housing_property_price)
    private TextView tv_housing_property_price;
    @ViewInject(R.id.tv_isBargain)
    TextView tv_isBargain;
    @ViewInject(R.id.tv_house_square)
    private TextView tv_house_square;
    @ViewInject(R.id.tv_plate)
    private TextView tv_plate;
    @ViewInject(R.id.tv_property_fix_status)
    private TextView tv_property_fix_status;
    @ViewInject(R.id.tv_property_type)
    private TextView tv_property_type;

    @ViewInject(R.id.tv_house_overview)
    private ReadMoreTextView tv_house_overview;
    @ViewInject(R.id.newHouseMapView)
    private NewHouseMapView newHouseMapView;

    @ViewInject(R.id.tv_bottom_broken_department)
    private TextView tv_bottom_broken_department;
    @ViewInject(R.id.tv_bottom_brokenName)
    private TextView tv_bottom_brokenName;
    @ViewInject(R.id.iv_bottom_broken_photo)
    private CircleImageView iv_bottom_broken_photo;
    @ViewInject(R.id.commentsView)
    private SecondHouseCommentsView commentsView;
    /**
     * Broker returned with the detail; when it is null, or has no user name, chat, key viewing and
     * bargaining fall back to the hotline from getContactUs.
     */
    private RandomBrokerVoBean randomBrokerVoBean;
    @ViewInject(R.id.ll_btm_borker)
    private LinearLayout ll_btm_borker;
    @ViewInject(R.id.ll_item1)
    private LinearLayout llItem1;
    @ViewInject(R.id.ll_item2)
    private LinearLayout llItem2;
    @ViewInject(R.id.tv_play_cycle)
    private TextView tvPlayCycle;
    @ViewInject(R.id.tv_play_way)
    private TextView tvPlayWay;
    @ViewInject(R.id.tv_rent_type)
    private TextView tvRentType;
    @ViewInject(R.id.ll_second_house_recommend_root)
    private LinearLayout ll_second_house_recommend_root;
    SimilarHouseRecomandView similarHouseRecomandView;
    @ViewInject(R.id.ll_similar_house)
    LinearLayout ll_similar_house;
    @ViewInject(R.id.ll_similar_house_rt)
    LinearLayout ll_similar_house_rt;
    @ViewInject(R.id.ll_find_house_for_me)
    LinearLayout ll_find_house_for_me;
    @ViewInject(R.id.ll_findhouse)
    ShopOfficeFindHouseForMe ll_findhouse;
    @ViewInject(R.id.tv_ask_mg)
    TextView tv_ask_mg;
    @ViewInject(R.id.tv_doc)
    private TextView tv_doc;
    /**
     * Rebuilt in place by setTopPictureData, which clears it first, so repeated loads do not pile
     * up duplicate carousel entries.
     */
    private List<TopPictureInfo> pictureList = new ArrayList<>();
    private SecondHouseDetailHouseListModule recommendModule;
    @ViewInject(R.id.view_second_house_recommend_root)
    private View view_second_house_recommend_root;
    @ViewInject(R.id.view_comments)
    private View view_comments;
    @ViewInject(R.id.ll_surrounding_facility_root)
    private LinearLayout ll_surrounding_facility_root;
    @ViewInject(R.id.ll_house_introduce_root)
    private LinearLayout ll_house_introduce_root;
    @ViewInject(R.id.ll_nearby_shop)
    private LinearLayout ll_nearby_shop;
    @ViewInject(R.id.tv_nearby_name)
    TextView tv_nearby_name;
    @ViewInject(R.id.secondNearbyDepartmentView)
    private ShopNearbyDepartmentView secondNearbyDepartmentView;
    @ViewInject(R.id.view_house_introduce_root)
    private View view_house_introduce_root;
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    private SharePopupUtils sharePopupUtils;
    private ReadMap<String, String> shareInfoMap;
    @ViewInject(R.id.iv_attention_status_title)
    private ImageView iv_attention_status_title;
    @ViewInject(R.id.rl_attention_status)
    private RelativeLayout rl_attention_status;
    @ViewInject(R.id.rl_chat)
    private RelativeLayout rl_chat;
    private int collected = 1; //1正在收藏
    private int cancel_collection = 0; //0取消收藏
    @ViewInject(R.id.ll_content_root)
    private LinearLayout ll_content_root;
    /**
     * When this is true and the user is logged in, onResume clears it and reloads the detail
     * through getData.
     */
    private boolean isNeedToRefreshCollectionData = false;

    /**
     * Taken from the intent, with null mapped to ""; updateUI replaces it with the server's
     * propertyStatus, so later checks for "SALE" and "RENT" follow the server.
     */
    private String searchType;
    private Boolean isCollectClick = false;
    /**
     * True while the title bar is in its transparent state with white icons, and false once
     * showDarkTitleBar has run.
     */
    private boolean isWhiteStatus = true;
    JiGunagTools jiGunagTools;
    @ViewInject(R.id.ll_house_name)
    private LinearLayout ll_house_name;
    @ViewInject(R.id.ll_navi)
    LinearLayout ll_navi;
    TabScrollManager tabScrollManager;
    @ViewInject(R.id.customScrollView)
    private CustomScrollView customScrollView;
    @ViewInject(R.id.ll_tab_scroll_root)
    private LinearLayout ll_tab_scroll_root;
    @ViewInject(R.id.ll_hev)
    HouseErrorCorrectionView ll_hev;
    @ViewInject(R.id.ll_dialog_view)
    LinearLayout ll_dialog_view;
    @ViewInject(R.id.tv_find_tip)
    TextView tv_find_tip;
    @ViewInject(R.id.rl_compare)
    private RelativeLayout rl_compare;
    /**
     * Defaults to 3 when the intent has no jumpSource; it is passed on to MandateUtil.
     */
    private int jumpSource = 3;
    private boolean isCollection = false;
    private String typeSource;
    private MandateBean mandateBean;
    private MandateUtil mandateUtil;
    private SecondHouseDealHistoryAdapter dealHistoryAdapter;
    private HouseAlbumCallBackInfo mHouseAlbumCallBackInfo;
    /**
     * Fetched lazily inside the scroll listener; showDarkTitleBar reads it and is only called from
     * that listener after the fetch.
     */
    private View decor;
    private String houseTitle = "";
    //标题栏渐变的滚动距离
    private int height = DensityUtil.dip2px(100);
    NewHouseBargainDialogUtils dialogUtils;
    /**
     * Bargain count from the server; it drops by one after each bargain, never below 0, and is
     * passed to the bargain dialog as a string.
     */
    private int prices_count;
    /**
     * "出租" (rent) when searchType is "RENT" at request time, and "出售" (sale) for any other value,
     * including "".
     */
    private String type1;
    /**
     * Passed through to most requests and jumps; when the intent gives none, initData takes it
     * from the stored share info.
     */
    private String wdUserId = "";

    ApiService apiService;
    private static final int showDialog = 1;
    private static final int dismissDialog = 2;
    private static final int share_Complete = 4;
    private static final int share_Error = 5;
    private static final int share_Cancel = 6;
    private static final int hidden_discounts_hint = 7;
    /**
     * Collects the request URL, the function name, the raw response and any exception message, so
     * a parse failure can be saved with AppUtils.saveAppErroeInfo.
     */
    private AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();
    /**
     * Measured title bar height, including the status bar padding; initTabScroll uses it as the
     * top margin and scroll offset of the tab bar.
     */
    private int fixTitleBarHeight = 0;

    /**
     * Reads the extras, builds the recommend module and title bar, then loads the data. initTitle
     * must run before getData, because updateUI uses similarHouseRecomandView and
     * fixTitleBarHeight, both of which initTitle creates.
     */
    @Override
    public void initData() {
        // The status bar is made transparent so the header image can sit behind it; initTitle then
        // pads the title bar by the status bar height.
        setSetSateBar(false);
        StatusNavUtils.setStatusBarColor(this, Color.TRANSPARENT);
        internetUtils = new InternetUtils(this);
        jiGunagTools = new JiGunagTools(this);
        // This Retrofit service is used only by getContactUs; the detail and album requests go
        // through OkHttp directly.
        apiService = RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class);
        if (getIntent().hasExtra("houseType")) {
            houseType = (HouseType) getIntent().getSerializableExtra("houseType");
        }
        // Without a HouseType the page cannot label or route anything, so it stops here before any
        // view setup.
        if (houseType == null) {
            ToastUtils.showShort("未知房源类型");
            finish();
            return;
        }
        iv_compare.setVisibility(View.GONE);
        typeSource = getIntent().getStringExtra("typeSource");
        propertyId = getIntent().getStringExtra("propertyId");
        // A present but null extra is turned into "", because wdUserId.isEmpty() is called later
        // without a null check.
        if (getIntent().hasExtra("wdUserId")) {
            wdUserId = getIntent().getStringExtra("wdUserId");
            if (wdUserId == null) {
                wdUserId = "";
            }
        }
        if (getIntent().hasExtra("mandateBean")) {
            mandateBean = (MandateBean) getIntent().getSerializableExtra("mandateBean");
        }
        if (getIntent().hasExtra("jumpSource")) {
            jumpSource = getIntent().getIntExtra("jumpSource", 3);
        }
        // Null becomes "" so the equals checks in getData and saveLastBuildingType never see null.
        searchType = getIntent().getStringExtra("searchType") == null ? "" :
                getIntent().getStringExtra(
                        "searchType");
        // Tapping a recommended item opens another office detail for that item's propertyId,
        // carrying the current wdUserId; a null item is ignored.
        recommendModule = new SecondHouseDetailHouseListModule(this, searchType, typeSource) {
            @Override
            public void onRecommendItemClick(LikeListBean likeListBean, String source, String sourcePosition) {
                if (likeListBean != null)
                    JumpUtils.jumpToSecondOfficeHouseDetail(
                            SecondOfficeHouseDetailActivity.this,
                            likeListBean.getPropertyId() + "",
                            source, wdUserId, null);
            }

        };
        recommendModule.setTitle("周边写字楼推荐");
        tv_find_tip.setText("帮我找写字楼");


        LinearLayout.LayoutParams para3 = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The module's view goes into a full-width container; updateUI hides that container when
        // the like list is empty.
        ll_second_house_recommend_root.addView(recommendModule.getConvertView(), para3);

        // Uses the searchType from the intent, because updateUI has not yet replaced it with the
        // server status.
        saveLastBuildingType(houseType, searchType);
        shareInfoMap = ShareCountTimeUtils.checkShareInfo(SecondOfficeHouseDetailActivity.this);
        // Stored share info is read only when the intent supplied no wdUserId, so an explicit
        // extra always wins.
        if (wdUserId.isEmpty()) {
            if (!shareInfoMap.getPara("wdUserId", "").isEmpty()) {
                wdUserId = shareInfoMap.getPara("wdUserId", "");
            }
        }
        initTitle();
        getData();
    }

    /**
     * 获取未显示的view宽高
     */
    public int[] unDisplayViewSize(View view) {
        int width;
        int height;
        int[] widthAndHeight = new int[2];
        // Both specs are UNSPECIFIED with a size of 0, so measure reports the natural content size
        // instead of one limited by a parent. This lets initTitle size the title bar before layout
        // has happened.
        int width1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        //measure
        view.measure(width1, height1);
        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();
        widthAndHeight[0] = width;
        widthAndHeight[1] = height;
        return widthAndHeight;
    }

    private void initTitle() {
        RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.translucence_all));
        // The status bar height becomes top padding before measuring, so the measured height
        // covers the status bar, the bar content and the 10 px bottom padding. For example, 72 px
        // + 100 px + 10 px gives 182 px.
        int statusHeight = ScreenUtil.getStatusHeight(this);
        RelativeLayout1.setPadding(0, statusHeight, 0, 10);
        fixTitleBarHeight = unDisplayViewSize(RelativeLayout1)[1];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) RelativeLayout1.getLayoutParams();
        // Pinning the measured height keeps the bar from resizing when its background and icons
        // change during scrolling.
        layoutParams.height = fixTitleBarHeight;
        RelativeLayout1.setLayoutParams(layoutParams);
        // Touches that no child button handles are consumed here, so they do not fall through to
        // the scroll content under the overlaid bar.
        RelativeLayout1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) title_bar_leftback_black.getLayoutParams();
        title_bar_leftback_black.setGravity(Gravity.BOTTOM);
        // Gravity BOTTOM plus a 10 dp bottom margin keeps the back arrow in line with the bar's
        // content below the status bar padding.
        layoutParams2.setMargins(0, 0, 0, DensityUtil.dip2px(10));
        title_bar_leftback_black.setLayoutParams(layoutParams2);
        title_bar_right_share_new.setBackgroundResource(R.drawable.icon_new_share);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.left_white1);
        // setCompoundDrawables draws nothing unless bounds are set, so the arrow is given an
        // explicit 25 x 45 dp box; the scroll listener repeats this each time it swaps the arrow.
        drawable.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
        title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
        rl_compare.setVisibility(View.VISIBLE);
        title_bar_centre.setVisibility(View.VISIBLE);
        // The title starts invisible; the scroll listener raises its alpha as the page scrolls.
        title_bar_centre.setTextColor(getResources().getColor(R.color.translucence_all));
        title_bar_centre.setText("");
        // Created here with the wdUserId that initData has already resolved; updateUI later feeds
        // it the similar-listing data.
        similarHouseRecomandView = new SimilarHouseRecomandView(this,
                getSupportFragmentManager(), wdUserId);
        ll_similar_house.addView(similarHouseRecomandView.getView());
        //顶部半透明到透明的渐变背景
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x40000000, 0x20000000, 0x00000000});
        // Replaces the plain colour set at the start of this method with the dark-to-clear
        // gradient used for the unscrolled state.
        RelativeLayout1.setBackgroundDrawable(gradientDrawable);
        // Shows the unread chat count in tv_doc; onDestroy unregisters it.
        chatNumUtils = new ChatNumUtils(this, tv_doc);
        chatNumUtils.checkUnReadCount();
        tv_ask_mg.setVisibility(View.GONE);
        tv_dt_1.setVisibility(View.VISIBLE);
        tv_dt.setText("电梯：");
    }

    private void getData() {
        // type1 is fixed at the moment of the request. On a reload from onResume, searchType
        // already holds the server's status.
        type1 = searchType.equals("RENT") ? "出租" : "出售";
        // The query string is built by concatenation: a hashed key, the listing and user identity
        // from shared preferences, the push id, the app version, the city and the stored user
        // coordinates.
        String url = IP.getOfficeInfoV4 +
                MD5Utils.md5("YOUR_APP_KEY") + "&propertyId=" + propertyId + "&type=" + type1 + "&wdUserId=" + wdUserId +
                "&usersId=" + SharedPreferencesUtil.getString(this, "USERID") +
                "&userEncrypt=" + SharedPreferencesUtil.getString(this, "ENCRYPT") + "&userPushToken=" + AppUtils.getJpushID(this) + "&appVersion=" + AppUtils.getVersionName(this) +
                "&cityId=" + SharedPreferencesUtil.getString(this, "CityID") + "&usersLng=" + SharedPreferencesUtil.getString(this, "USER_USERSLNG")
                + "&usersLat=" + SharedPreferencesUtil.getString(this, "USER_USERSLAT");

        // Lets AppUtils add a parameter taken from the launching intent before the request is
        // sent.
        url = AppUtils.appendDepartmentId(getIntent(), url);


        LogUtils.i("写字楼详情:" + propertyId);
        // The URL and function name are recorded in advance so a later parse failure can be saved
        // together with its request.
        appErroeInfoBean.setParameter(url);
        appErroeInfoBean.setFunctionName(IP.getOfficeInfoV4);
        // When offline, only a toast appears; no loading view is shown, so nothing needs to be
        // hidden.
        if (AppUtils.isNetworkAvailable(SecondOfficeHouseDetailActivity.this)) {
            showLoading();
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(url).get().build();
            okHttpClient.newCall(request).
                    enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            ToastUtils.showShort("数据请求失败");
                            hideLoading();
                        }

                        @Override
                        public void onResponse(Call call, Response response)
                                throws IOException {
                            // onResponse runs on an OkHttp worker thread, so the body is read
                            // there and all view work is posted to the UI thread.
                            final String result = response.body().string();
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        appErroeInfoBean.setResultMsg(result);

                                        SecondOfficeHouseDetailBean houseDetailBean = new
                                                Gson().fromJson
                                                (result,
                                                        SecondOfficeHouseDetailBean.class);
                                        // "10000" is the success code; any other result shows the
                                        // server's msg. A null result or a malformed body throws
                                        // and is caught below as "数据解析失败".
                                        if (houseDetailBean.getResult().equals("10000")) {
                                            // Skips the update when the activity is already
                                            // closing, so views are not filled after the user has
                                            // left.
                                            if (!isFinishing()) {
                                                detailData = houseDetailBean.getData();
                                                // This already runs on the UI thread, so
                                                // runOnUiThread executes updateUI at once. Any
                                                // exception from updateUI therefore reaches the
                                                // catch below and hideLoading still runs after it.
                                                runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        updateUI();
                                                    }
                                                });

                                            }
                                        } else {
                                            ToastUtils.showShort(houseDetailBean.getMsg());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.showShort("数据解析失败");
                                        appErroeInfoBean.setErrorMsg(e.getMessage());
                                        AppUtils.saveAppErroeInfo(SecondOfficeHouseDetailActivity.this, appErroeInfoBean);
                                    }
                                    // Runs after both the success path and the error path, so the
                                    // loading view never stays up after a response.
                                    hideLoading();
                                }
                            });
                        }
                    });
        } else {
            ToastUtils.showShort("请检查网络设置");
        }
    }

    /**
     * Fills every section from detailData. The carousel and the broker bar are handled first
     * because they check for null themselves, and the office sections run only when officeInfo
     * exists. The tab scroller, the content root and the title icons are shown even when the
     * detail is missing.
     */
    private void updateUI() {
        setTopPictureData();
        if (detailData != null) {
            randomBrokerVoBean = detailData.getRandomBrokerVo();
        }
        // The broker bar is hidden when there is no broker or the broker has no user name, which
        // matches the hotline fallback used by the click handlers.
        if (randomBrokerVoBean == null || randomBrokerVoBean.getUserName() == null) {
            ll_btm_borker.setVisibility(View.GONE);
        } else {
            ll_btm_borker.setVisibility(View.VISIBLE);
        }

        if (detailData != null && detailData.getOfficeInfo() != null) {
            // From here on propertyId is the server's id, which album requests and chat params
            // then use.
            propertyId = detailData.getOfficeInfo().getPropertyId();
            // Integer.valueOf throws on a null or non-numeric count; that exception ends up in
            // getData's catch.
            prices_count = Integer.valueOf(detailData.getOfficeInfo().getBargainCount());
            SecondOfficeHouseDetailBean.DataBean.OfficeInfoBean houseInfo = detailData.getOfficeInfo();
            // Must run before any album tap, because the carousel listeners pass
            // mHouseAlbumCallBackInfo to getHouseAlbumInfo.
            setHouseAlbumCallBackInfo(houseInfo);


            boolean isReducePrice = houseInfo.isIsReducePrice();
            boolean isNewUp = houseInfo.isIsNewUp();
            houseTitle = houseInfo.getPropertyTitle();
            isCollection = houseInfo.isIsEnshrine();

            // Replacing searchType here changes what isSale, getChatParams and the price labels
            // see for the rest of the page's life.
            searchType = houseInfo.getPropertyStatus();

            // A price cut takes precedence over the new-listing badge; with neither, the title is
            // shown plain and bold.
            if (isReducePrice) {
                MyTextUtils.setDetale(tv_house_name, houseTitle, "降价"
                        , Color.parseColor("#ffffff"), Color.parseColor("#00B559"));
            } else if (isNewUp) {
                MyTextUtils.setDetale(tv_house_name, houseTitle, "新上"
                        , Color.parseColor("#ffffff"), Color.parseColor("#E50012"));
            } else {
                tv_house_name.setText(houseTitle);
                tv_house_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            // Tags are joined with commas and split again by setHouseTag; for example, ["A","B"]
            // becomes "A,B" and then the list A, B.
            String supportHouseType = "";
            if (houseInfo.getPropertyTag() != null) {
                for (int i = 0; i < detailData.getOfficeInfo().getPropertyTag().size(); i++) {
                    if (!supportHouseType.isEmpty()) {
                        supportHouseType += ",";
                    }
                    supportHouseType += detailData.getOfficeInfo().getPropertyTag().get(i);
                }
            }

            tv_house_status.setVisibility(detailData.getOfficeInfo().isIsNew() ? View.VISIBLE : View.GONE);

            setHouseTag(supportHouseType);

            // Any status other than "SALE" shows the rent price and the rent unit.
            String price = isSale() ? houseInfo.getStrPrice() : houseInfo.getStrRentPrice();
            String priceUnit = isSale() ? houseInfo.getStrPriceUnit() : houseInfo.getStrRentPriceUnit();
            tv_housing_property_total_price.setText(checkEmptyStr(price));
            tv_housing_property_total_price_title.setText(searchType.equals("RENT") ? "租价" : "总价");
            tv_haskey.setText(detailData.getOfficeInfo().isHaveKey() ? "有匙房源 立即看房" : "咨询经纪 预约看房");
            tv_dt_1.setText(detailData.getOfficeInfo().getIsElevator());
            // For example, "SALE" gives "万", while a "RENT" status gives "元/月".
            if (searchType.equals("SALE")) {
                unit = "万";
            } else {
                if (detailData.getOfficeInfo().getPropertyStatus().equals
                        ("RENT")) {
                    unit = "元/月";
                }
            }
            // Double.valueOf throws on a null price, and that is caught upstream. A value with a
            // fraction keeps the server's own string: for example, "120.5" with "万" gives "我出价
            // 120.5万", while "300.0" is cast to int and gives "我出价 300万".
            bargainPrice = Double.valueOf(detailData.getOfficeInfo().getBargainPrice());
            if (bargainPrice - (int) bargainPrice > 0) {
                tv_isBargain.setText(detailData.getOfficeInfo().isBargain() ? ("我出价 " + detailData.getOfficeInfo().getBargainPrice() + unit) : "提出价格 帮您议价");
            } else {
                tv_isBargain.setText(detailData.getOfficeInfo().isBargain() ? ("我出价 " + (int) bargainPrice + unit) : "提出价格 帮您议价");
            }

            tv_housing_property_price.setText(checkEmptyStr(priceUnit));
            tv_house_square.setText(checkEmptyStr(houseInfo.getStrSquare()));
            // The hyphen is always present, so the combined string is never blank and
            // checkEmptyStr returns it unchanged. Html.fromHtml renders any markup in these server
            // strings.
            tv_plate.setText(Html.fromHtml(checkEmptyStr(houseInfo.getAreaName() + "-" + houseInfo.getPlateName())));
            tv_property_fix_status.setText(Html.fromHtml(checkEmptyStr(houseInfo.getFitment())));
            tv_property_type.setText(Html.fromHtml(checkEmptyStr(houseInfo.getBuildingType())));
            String dianping = houseInfo.getPropertyDianPing();
            tv_house_overview.setText(Html.fromHtml(checkEmptyStr(dianping)));

            // The find-house card is filled only when the server sends card info.
            if (detailData.getCardInfo() != null) {
                ll_findhouse.setData(detailData.getOfficeInfo(), detailData.getCardInfo(), houseType.getName().toLowerCase(), wdUserId);
            }

            ll_hev.setPropertyId(detailData.getOfficeInfo().getPropertyId(), detailData.getOfficeInfo().getPropertyNo());
            iv_attention_status_title.setImageResource(detailData.getOfficeInfo().isIsEnshrine() ? followOn :
                    followOff);
            // A blank review hides both the introduction block and its divider.
            if (StringUtils.isTrimEmpty(dianping)) {
                ll_house_introduce_root.setVisibility(View.GONE);
                view_house_introduce_root.setVisibility(View.GONE);
            } else {
                ll_house_introduce_root.setVisibility(View.VISIBLE);
                view_house_introduce_root.setVisibility(View.VISIBLE);
            }
            newHouseMapView.setData(houseInfo, randomBrokerVoBean, searchType, HouseSubscribeDialogUtils.HouseType.TYPE_OFFICE);
            commentsView.setParams(getChatParams());
            commentsView.setGoldDealUser(detailData.getGoldDealUserList());
            commentsView.setData(houseType.getName(), houseInfo, detailData.getDealUserList(), false, detailData.isMoreUsers(), detailData
                    .getOfficeInfo().getEstateName());
            // Only called inside this office-info branch, which setNearByDatas relies on when it
            // reads detailData.getOfficeInfo().
            setNearByDatas(detailData.getEstateProperty());

            // With no broker, Glide gets an empty path and falls back to the default header image
            // set as placeholder and error.
            Glide.with(this).load(randomBrokerVoBean == null ? "" : randomBrokerVoBean.getPhoto()).asBitmap().placeholder(AppUtils.getSaleDefaultHeaderRsId())
                    .error(AppUtils.getSaleDefaultHeaderRsId()).into(iv_bottom_broken_photo);
            tv_bottom_brokenName.setText(randomBrokerVoBean == null ? "" : randomBrokerVoBean.getUserName());
            tv_bottom_broken_department.setText(randomBrokerVoBean == null ? "" : randomBrokerVoBean.getDepartmentName());

            recommendModule.setRecommend(detailData.getLikeList());
            // A null or empty like list hides both the recommend container and its divider.
            boolean isLikeEmpty = detailData.getLikeList() == null || detailData.getLikeList().size() == 0;
            ll_second_house_recommend_root.setVisibility(isLikeEmpty ? View.GONE : View.VISIBLE);
            view_second_house_recommend_root.setVisibility
                    (isLikeEmpty ? View.GONE : View.VISIBLE);

            // The similar section appears when any one of the three lists has items, and all three
            // lists are handed over together in one SimilarHouseBean.
            if ((detailData.getSquareLikeList() != null && detailData.getSquareLikeList().size() > 0)
                    || (detailData.getPriceLikeList() != null && detailData.getPriceLikeList().size() > 0)
                    || (detailData.getDistanceLikeList() != null && detailData.getDistanceLikeList().size() > 0)) {
                ll_similar_house_rt.setVisibility(View.VISIBLE);
                SimilarHouseBean similarHouseBean = new SimilarHouseBean();
                similarHouseBean.setDistanceLikeList(detailData.getDistanceLikeList());
                similarHouseBean.setPriceLikeList(detailData.getPriceLikeList());
                similarHouseBean.setSquareLikeList(detailData.getSquareLikeList());
                similarHouseRecomandView.setConfig(similarHouseBean, "office");
            } else {
                ll_similar_house_rt.setVisibility(View.GONE);
            }

            // Rent-only rows depend on type1 from the request, not on the server status; each
            // empty field shows "--".
            if ("出租".equals(type1)) {
                llItem1.setVisibility(View.VISIBLE);
                llItem2.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(detailData.getOfficeInfo().getRentType())) {
                    tvRentType.setText(defaultString);
                } else {
                    tvRentType.setText(detailData.getOfficeInfo().getRentType());
                }
                if (TextUtils.isEmpty(detailData.getOfficeInfo().getPayPeriod())) {
                    tvPlayCycle.setText(defaultString);
                } else {
                    tvPlayCycle.setText(detailData.getOfficeInfo().getPayPeriod());
                }
                if (TextUtils.isEmpty(detailData.getOfficeInfo().getPayMode())) {
                    tvPlayWay.setText(defaultString);
                } else {
                    tvPlayWay.setText(detailData.getOfficeInfo().getPayMode());
                }
            }
        }

        // Runs even without detail data, because the tab bar only needs fixTitleBarHeight and the
        // section views.
        initTabScroll();

        ll_content_root.setVisibility(View.VISIBLE);
        ll_title_bar_right_share_new.setVisibility(View.VISIBLE);
        rl_chat.setVisibility(View.VISIBLE);
        rl_attention_status.setVisibility(View.VISIBLE);

        // Posts message 7 with a 20 s delay to the handler below.
        handlers.sendEmptyMessageDelayed(hidden_discounts_hint, 20000);

        // When a wdUserId is present, the comments section and its divider are hidden.
        if (!wdUserId.isEmpty()) {
            view_comments.setVisibility(View.GONE);
            commentsView.setVisibility(View.GONE);
        }

        // The verification code row appears only when the server sends a non-empty code.
        if (detailData != null && detailData.getOfficeInfo() != null
                && !TextUtils.isEmpty(detailData.getOfficeInfo().getPropertyVerificationCode())) {
            ll_house_code.setVisibility(View.VISIBLE);
            tv_house_code.setText(detailData.getOfficeInfo().getPropertyVerificationCode());
        }
        // Built with the mandate and jump source from the intent; checkSource then runs against
        // rl_main.
        mandateUtil = new MandateUtil(this, 1, rl_main, mandateBean, jumpSource, wdUserId);
        mandateUtil.checkSource();
    }

    private boolean isSale() {
        // Null-safe, and true only for exactly "SALE"; lowercase or other values count as rent.
        return searchType != null && searchType.equals("SALE");
    }

    private String defaultString = "--";

    private String checkEmptyStr(String des) {
        // Blank or whitespace-only text, as judged by isTrimEmpty, becomes "--".
        return StringUtils.isTrimEmpty(des) ? defaultString : des;
    }

    private void setNearByDatas(EstateProperty estateProperty) {
        // A null property or a count of 0 or less hides the whole nearby block.
        if (null == estateProperty || estateProperty.getCount() <= 0) {
            ll_nearby_shop.setVisibility(View.GONE);
        } else {
            ll_nearby_shop.setVisibility(View.VISIBLE);
            String status = detailData.getOfficeInfo().getPropertyStatus().equals("SALE") ? "售" : "租";
            // For example, a sale listing with a count of 12 gives "同商圈在售写字楼(12)".
            tv_nearby_name.setText("同商圈在" + status + "写字楼(" + estateProperty.getCount() + ")");
            secondNearbyDepartmentView.setConfig(estateProperty,
                    "office", wdUserId);
        }
    }

    /**
     * Builds chat context from the current propertyId and searchType; a null status or one that is
     * neither SALE nor RENT maps to NONE.
     */
    private ChatHouseInfoParams getChatParams() {
        ChatHouseInfoParams houseInfoParams = new ChatHouseInfoParams();
        houseInfoParams.searchId = propertyId;
        houseInfoParams.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.OFFICE;
        if (searchType == null) {
            houseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
        } else if (searchType.equals("SALE")) {
            houseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.SALE;
        } else if (searchType.equals("RENT")) {
            houseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.RENT;
        } else {
            houseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
        }
        return houseInfoParams;
    }

    /**
     * 设置 相册详情 请求数据
     */
    public HouseAlbumCallBackInfo setHouseAlbumCallBackInfo(final SecondOfficeHouseDetailBean.DataBean.OfficeInfoBean houseInfo) {
        // The object is stored in mHouseAlbumCallBackInfo as well as returned; album requests read
        // isNew from it and pass it to the album activity.
        mHouseAlbumCallBackInfo = new HouseAlbumCallBackInfo();
        mHouseAlbumCallBackInfo.estateId = String.valueOf(houseInfo.getEstateId());
        mHouseAlbumCallBackInfo.isNew = houseInfo.isIsNew();
        mHouseAlbumCallBackInfo.housetype = typeSource;
        mHouseAlbumCallBackInfo.isOldEstate = "";
        mHouseAlbumCallBackInfo.propertyId = String.valueOf(houseInfo.getPropertyId());
        mHouseAlbumCallBackInfo.squareStr = houseInfo.getStrSquare();
        mHouseAlbumCallBackInfo.title = "";
        // The user id is captured when the detail loads, so a later login does not change it.
        mHouseAlbumCallBackInfo.userId = SharedPreferencesUtil.getString("USERID");
        return mHouseAlbumCallBackInfo;
    }

    /** Dark title bar icons and a light status bar, once the title bar shows. */
    private void showDarkTitleBar() {
        // Flags are switched only from the exact transparent pair, so repeated calls while
        // scrolling do not reset them; LIGHT_STATUS_BAR gives dark status bar icons over the light
        // bar.
        if (decor.getSystemUiVisibility() == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        title_bar_right_share_new.setBackgroundResource(R.drawable.share_b);
        iv_chat.setImageResource(R.drawable.news_b);
        iv_compare.setImageResource(R.drawable.vs_b);
        // Updating followOff here means later refreshes of the attention icon, such as after a
        // collect, use the dark variant.
        followOff = R.drawable.follow_b;
        iv_attention_status_title.setImageResource(detailData.getOfficeInfo()
                .isIsEnshrine() ? followOn : followOff);
        Drawable drawable = ContextCompat.getDrawable(SecondOfficeHouseDetailActivity.this,
                R.drawable.left_black);
        drawable.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
        title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
        isWhiteStatus = false;
    }

    private void initTabScroll() {
        int fixSize = fixTitleBarHeight;
        // The tab bar is pushed below the fixed title bar so the two do not overlap.
        AppUtils.setTopMargin(ll_tab_scroll_root, fixSize);
        List<TabScrollInfo> list = new ArrayList<>();
        // Each entry links a tab title to the section it scrolls to; the list index is also the
        // tab index used by clickTitle.
        list.add(new TabScrollInfo("houseProperty", "介绍", ll_house_name));
        list.add(new TabScrollInfo("houseFacility", "周边", ll_surrounding_facility_root));
        list.add(new TabScrollInfo("houseCommentsView", "顾问", commentsView));
        list.add(new TabScrollInfo("houseOtherHouseRecommend", "推荐", ll_second_house_recommend_root));
        // Both recommend blocks get a "推荐" title, so the bar shows six tabs, two with the same
        // label.
        list.add(new TabScrollInfo("houseOtherHouseRecommend", "推荐", ll_similar_house_rt));
        list.add(new TabScrollInfo("ll_find_house_for_me", "找房", ll_find_house_for_me));

        TabScrollTitleStyle style = new TabScrollTitleStyle();
        style.setTextSize(17);
        style.setSelectTextSize(18);

        style.setUnSelectTextColor(getResources().getColor(R.color.shallow_black));
        style.setSelectBottomDrawable(R.mipmap.icon_identification);
        tabScrollManager = new TabScrollManager(this).setTabScrollInfoList(list)
                .setOverTab(true).setOtherHeight(fixSize).
                        setPositionToViewTag(DensityUtil.dip2px(-500))
                .setScrollViewScrollListener(new TabScrollManager.ScrollViewScrollListener() {
                    @Override
                    public void onScroll(int scrollY) {
                        // The decor view is fetched on first use; showDarkTitleBar depends on this
                        // having happened.
                        if (decor == null) {
                            decor = getWindow().getDecorView();
                        }
                        // At the top of the page, the gradient, the invisible title, the white
                        // icons and the transparent status flags are restored.
                        if (scrollY <= 0) {  //未滑动时
                            if (decor.getSystemUiVisibility() == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)) {
                                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x40000000, 0x20000000, 0x00000000});
                            RelativeLayout1.setBackgroundDrawable(gradientDrawable);
                            title_bar_centre.setTextColor(Color.argb(0, 0x00, 0x00, 0x00));

                            title_bar_right_share_new.setBackgroundResource(R.drawable.icon_new_share);
                            iv_chat.setImageResource(R.drawable.icon_new_news);
                            followOff = R.drawable.icon_new_follow;
                            iv_attention_status_title.setImageResource(detailData.getOfficeInfo()
                                    .isIsEnshrine() ? followOn : followOff);
                            iv_compare.setImageResource(R.drawable.vs);
                            Drawable drawable = ContextCompat.getDrawable(SecondOfficeHouseDetailActivity.this,
                                    R.drawable.left_white1);
                            drawable.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
                            title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
                            isWhiteStatus = true;
                        } else if ((scrollY > 0) && (scrollY <= height)) { //滑动时
                            // The alpha grows with the scroll distance. For example, if height is
                            // 300 px, scrollY 30 gives 25.5 and keeps the light icons, while
                            // scrollY 60 gives 51 and crosses the 50 threshold to the dark icons.
                            float alphaRatio = (float) scrollY / height;    //计算比例
                            float alphaValue = 255 * alphaRatio;    //算出对应的透明度值
                            if (alphaValue > 50) {
                                showDarkTitleBar();
                            }
                            title_bar_centre.setTextColor(Color.argb(((int) alphaValue), 0x00, 0x00, 0x00));
                            // The background moves towards opaque light grey and the title towards
                            // black in step with the same alpha.
                            RelativeLayout1.setBackgroundColor(Color.argb(((int) alphaValue), 0xf9, 0xf9, 0xf9));
                        } else { //滑过渐变范围
                            // Past the fade range, the bar is fully opaque white with a black
                            // title and dark icons.
                            showDarkTitleBar();
                            title_bar_centre.setTextColor(Color.argb(0xff, 0x00, 0x00, 0x00)); //完全显示
                            RelativeLayout1.setBackgroundColor(Color.argb(0xff, 0xff, 0xff, 0xff));
                        }
                    }
                }).setTabScrollTitleStyle(style).setTargetFloatView(ll_navi).
                        setSignView(ll_house_name).bind(ll_tab_scroll_root, customScrollView);
        // Tab views are rebuilt on each call, so a reload does not duplicate titles.
        ll_navi.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(this, R.layout.item_home_tab_title2, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_title_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.line_bottom);
            tv.setText(list.get(i).showText);
            // The index stored as a tag lets the click listener ask the manager to scroll to the
            // matching section.
            tv.setTag(i);
            // Only the first tab starts selected, with style1 and a visible underline; the others
            // use style0 and hide the underline.
            if (i != 0) {
                imageView.setVisibility(View.GONE);
                tv.setTextAppearance(this, R.style.style0);
            } else {
                tv.setTextAppearance(this, R.style.style1);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = (Integer) tv.getTag();
                    tabScrollManager.clickTitle(position);
                }
            });
            ll_navi.addView(view);
        }
    }

    private void setHouseTag(String tag) {
        List<String> stringList = new ArrayList<>();
        // A blank tag string yields an empty list, which clears any tags shown before.
        if (!StringUtils.isTrimEmpty(tag)) {
            String[] tags = tag.split(",");
            for (int i = 0; i < tags.length; i++) {
                stringList.add(tags[i]);
            }
        }
        // The manager is created on first use and reused on later loads.
        if (autoTagManager == null) {
            initTagManager();
        }
        autoTagManager.setTagList(stringList);
    }

    private void initTagManager() {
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

        // Tag clicks do nothing; tags wrap over at most 10 lines and show their text unchanged.
        autoTagManager = new AutoTagManager<String>(this).setAutoTagItemClickListener(new
                                                                                              AutoTagItemClickListener<String>() {
                                                                                                  @Override
                                                                                                  public void onItemClick(final String bean) {
                                                                                                  }
                                                                                              }
        ).setMaxLine(10).setAutoTagTextAdapter(new AutoTagTextAdapter<String>() {
            @Override
            public String getShowText(String s) {
                return s;
            }

        }).setAutoTagStyle(autoTagStyle).setTagList(null).bind(layout_tag);
    }

    /**
     * Only "sale" or "rent", in any letter case, map to a building type; any other value,
     * including "", leaves the stored lastBrowse entry untouched.
     */
    public void saveLastBuildingType(HouseType houseType, String houseSource) {
        buildType = null;
        if (houseSource != null) {
            if (houseSource.toLowerCase().equals("sale")) {
                buildType = MyCollectionActivity.BUILDINGTYPE.SALE_SHOP;
            } else if (houseSource.toLowerCase().equals("rent")) {
                buildType = MyCollectionActivity.BUILDINGTYPE.RENT_SHOP;
            }
        }

        if (buildType != null) {
            SharedPreferencesUtil.saveString("lastBrowse", buildType.toString());
        }
    }

    /**
     * Rebuilds the carousel in a fixed order: VR, videos, floor plans, photos. Each group numbers
     * its entries separately, so two videos read "1/2" and "2/2". When detail or office info is
     * missing, the list is not cleared and the carousel is set up from what it already holds.
     */
    public void setTopPictureData() {
        if (detailData != null && detailData.getOfficeInfo() != null) {
            SecondOfficeHouseDetailBean.DataBean.OfficeInfoBean houseInfo = detailData.getOfficeInfo();

            if (houseInfo.getPicUrl() != null) {
                totalPicCount = houseInfo.getPicUrl().size();
            } else {
                totalPicCount = 0;
            }


            pictureList.clear();


            if (houseInfo.isHaveVr()) {
                // A VR entry is always a single item: position "1/1", id "VR0", with the VR URL
                // kept for topPicJump.
                pictureList.add(new TopPictureInfo(
                        TAG_NAME_VR, houseInfo.getVrBigUrl(), R.drawable.ic_vr_no_bg, 0,
                        1,
                        (1) + "/" + (1), "VR" + 0, houseInfo.getVrUrl()));
            }


            if (houseInfo.getVideoList() != null && houseInfo.getVideoList().size() > 0) {  //添加视频地址

                for (int i = 0; i < houseInfo.getVideoList().size(); i++) {
                    VideoUrlListBean videoUrlListBean = houseInfo.getVideoList().get(i);
                    pictureList.add(new TopPictureInfo(
                            TAG_NAME_VIDEO, videoUrlListBean.getCoverUrl(), R.drawable.ic_video_no_bg_big, i,
                            houseInfo.getVideoList().size(),
                            (i + 1) + "/" + (houseInfo.getVideoList().size()), videoUrlListBean.getId(),
                            videoUrlListBean.getVideoUrl()));

                }
            }

            if (houseInfo.getHxPicsUrl() != null && houseInfo.getHxPicsUrl().size() > 0) {  //户型图
                for (int i = 0; i < houseInfo.getHxPicsUrl().size(); i++) {
                    PicUrlBean picUrlBean = houseInfo.getHxPicsUrl().get(i);
                    // Floor plans and photos pass -1 as the centre resource, so no play or VR icon
                    // is drawn over them.
                    pictureList.add(new TopPictureInfo(
                            TAG_NAME_TYPE, picUrlBean.getUrl(), -1, i,
                            houseInfo.getHxPicsUrl().size(),
                            (i + 1) + "/" + (houseInfo.getHxPicsUrl().size()), picUrlBean.getId()));
                }
            }


            if (totalPicCount > 0) {  //图片


                for (int i = 0; i < houseInfo.getPicUrl().size(); i++) {
                    PicUrlBean picUrlBean = houseInfo.getPicUrl().get(i);
                    pictureList.add(new TopPictureInfo(
                            TAG_NAME_PIC, picUrlBean.getUrl(), -1, i,
                            houseInfo.getPicUrl().size(),
                            (i + 1) + "/" + (houseInfo.getPicUrl().size()), picUrlBean.getId()));
                }
            }


        }

        // Maps TopPictureInfo fields for the carousel; the centre image path is always null, so
        // centre icons come only from the resource id.
        TopPicModelBuilder topPicModelBuilder = new TopPicModelBuilder<TopPictureInfo>(pictureList) {

            @Override
            public String getShowText(TopPictureInfo info) {
                return info.tagText;
            }

            @Override
            public int getCenterImageShowResource(TopPictureInfo info) {
                return info.centerResource;
            }

            @Override
            public String getCenterImageShowPath(TopPictureInfo info) {
                return null;
            }

            @Override
            public String getImagePath(TopPictureInfo info) {
                return info.picPath;
            }

            @Override
            public String getShowCurrentPosText(TopPictureInfo info) {
                return info.showPos;
            }

        };


        final HouseTypeTopPictureConfig houseTypeTopPictureConfig = new HouseTypeTopPictureConfig(this, topPicModelBuilder)
                .setOnJumpListener(new HouseTypeTopPictureConfig.OnJumpListener() {
                    @Override
                    public void onJump() {
                        //查看全部图册
                        getHouseAlbumInfo(mHouseAlbumCallBackInfo, "all", null);
                    }
                }).setOnCenterImgClickListener(new HouseTypeTopPictureConfig.OnCenterImgClickListener() {
                    @Override
                    public void onCenterImgClick(Object data) {
                        TopPictureInfo topPictureInfo = (TopPictureInfo) data;
                        topPicJump(topPictureInfo);
                    }
                }).setOnPictureClickListener(new HouseTypeTopPictureConfig.OnPictureClickListener() {
                    @Override
                    public void onPictureClick(Object data) {
                        TopPictureInfo topPictureInfo = (TopPictureInfo) data;
                        // VR and aerial entries open directly; any other entry opens the album at
                        // that picture, with picPath passed as imgIdUrl.
                        if (topPictureInfo.tagText.equals(TAG_NAME_VR) || topPictureInfo.tagText.equals(TAG_NAME_HP))
                            topPicJump(topPictureInfo);
                        else
                            getHouseAlbumInfo(mHouseAlbumCallBackInfo, "only", topPictureInfo.picPath);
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
        houseTypeTopPictureConfig.setShowVrAnimation(true);
        houseTopPictureView.setConfig(houseTypeTopPictureConfig);
    }

    private void topPicJump(TopPictureInfo topPictureInfo) {
        // VR and aerial links open in the web view, with the broker's id, phone and encrypt value
        // added when a broker exists and blanks otherwise; a blank link only shows "地址不存在".
        if (topPictureInfo.tagText.equals(TAG_NAME_VR) || topPictureInfo.tagText.equals(TAG_NAME_HP)) {
            if (!StringUtils.isTrimEmpty(topPictureInfo.url)) {
                Intent intent = new Intent(this, WebViewActivity.class);
                Bundle bundle = new Bundle();
                if (randomBrokerVoBean != null) {
                    bundle.putString("url", AppUtils.appendVrUrl(topPictureInfo.url, randomBrokerVoBean.getUsersId(), randomBrokerVoBean
                            .getPhone(), VRHouseType.type_second_house, randomBrokerVoBean.getEncrypt()));
                } else {
                    bundle.putString("url", AppUtils.appendVrUrl(topPictureInfo.url, "", "", VRHouseType.type_second_house, ""));
                }
                bundle.putString("title", "");
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ToastUtils.showShort("地址不存在");
            }
        } else {
            // Videos go to the video player; floor plans and photos do nothing here.
            if (topPictureInfo.tagText.equals(TAG_NAME_VIDEO)) {
                JumpUtils.jumpToTXVideo(this, topPictureInfo.url);
            }
        }
    }

    /**
     * 打开房源图册
     *
     * @param key "only" 查看单张图片，否则查看全部分类
     */
    private void getHouseAlbumInfo(final HouseAlbumCallBackInfo houseAlbumCallBackInfo, final String key, final String imgIdUrl) {
        // isNew comes from the callback info, so mHouseAlbumCallBackInfo must already have been
        // set by updateUI.
        String url1 = (IP.getOfficePic + "propertyId=" + propertyId + "&isNew=" + houseAlbumCallBackInfo.isNew + "&wdUserId=" +
                wdUserId);
        url1 = WebViewActivity.urlparam(url1);
        LogUtils.i("房源详情图册url =" + url1);
        if (internetUtils.getNetConnect()) {
            // The dialog opened here is closed in onFailure or after the try block in onResponse.
            AppUtils.loadingDialog_show(SecondOfficeHouseDetailActivity.this);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(url1).get().build();
            okHttpClient.newCall(request).
                    enqueue(new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    ToastUtils.showShort("加载失败");
                                    AppUtils.close_dialog(SecondOfficeHouseDetailActivity.this);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    String result = response.body().string();
                                    LogUtils.i("图册 ：： " + result);
                                    try {
                                    // A body that does not contain "result" after its first
                                    // character is ignored, and only the dialog is closed.
                                    if (result.indexOf("result") > 0) {
                                        SecondOfficeHouseAlbumInfo houseAlbumInfo = new Gson().fromJson(result, SecondOfficeHouseAlbumInfo.class);

                                        HouseAlbumInfo houseAlbumInfo1 = new HouseAlbumInfo();
                                        houseAlbumInfo1.data = new ArrayList<>();
                                        // The converted object always says "10000", because the
                                        // server's own code is checked separately just below.
                                        houseAlbumInfo1.result = "10000";
                                        houseAlbumInfo1.msg = "";

                                        if (houseAlbumInfo.getResult().equals("10000")) {
                                            houseAlbumInfo1.totalCount = houseAlbumInfo.getTotalCount();
                                            SecondOfficeHouseAlbumInfo.DataBean dataBean = houseAlbumInfo.getData();
                                            List<SecondOfficeHouseAlbumInfo.DataBean.PicListBean.ListBean> picList = null;
                                            List<SecondOfficeHouseAlbumInfo.DataBean.VideoListBean.ListBean> videoList = null;
                                            SecondOfficeHouseAlbumInfo.DataBean.VrPicInfoBean vrPicInfo = null;

                                            if (dataBean != null) {
                                                // Each picture category becomes one group with its
                                                // server type; both typeName and imageType of each
                                                // picture carry the server's image type.
                                                picList = dataBean.getPic_list() == null ? null : dataBean.getPic_list().getList();

                                                if (picList != null) {
                                                    for (int i = 0; i < picList.size(); i++) {
                                                        SecondOfficeHouseAlbumInfo.DataBean.PicListBean.ListBean listBean = picList.get(i);
                                                        HouseAlbumInfo.Data data = houseAlbumInfo1.new Data();
                                                        data.type = listBean.getType();
                                                        data.dataList = new ArrayList<>();
                                                        List<SecondOfficeHouseAlbumInfo.DataBean.PicListBean.ListBean.DataListBean> dataListBeans =
                                                                listBean.getDataList();
                                                        if (dataListBeans != null) {
                                                            for (int k = 0; k < dataListBeans.size(); k++) {
                                                                SecondOfficeHouseAlbumInfo.DataBean.PicListBean.ListBean.DataListBean barginInfo = dataListBeans.get(k);
                                                                com.brarinor.znzf.bean.PictureInfo pictureInfo = new com.brarinor.znzf.bean.PictureInfo();
                                                                pictureInfo.typeName = (barginInfo.getImageType());
                                                                pictureInfo.id = (barginInfo.getId());
                                                                pictureInfo.propertyId = (barginInfo.getPropertyId());
                                                                pictureInfo.imageType = (barginInfo.getImageType());
                                                                pictureInfo.imageUrl = (barginInfo.getImageUrl());
                                                                data.dataList.add(pictureInfo);
                                                            }
                                                        }
                                                        houseAlbumInfo1.data.add(data);
                                                    }
                                                }
                                                SecondOfficeHouseAlbumInfo.DataBean.VideoListBean videoListBean = dataBean.getVideo_list();
                                                if (videoListBean != null && videoListBean.getList() != null) {
                                                    videoList = videoListBean.getList();
                                                }
                                                if (videoList != null) {
                                                    HouseAlbumInfo.Data data = houseAlbumInfo1.new Data();
                                                    data.dataList = new ArrayList<>();
                                                    for (int i = 0; i < videoList.size(); i++) {
                                                        SecondOfficeHouseAlbumInfo.DataBean.VideoListBean.ListBean listBean = videoList.get(i);
                                                        data.type = "视频";
                                                        String tag = StringUtils.isTrimEmpty(videoList.get(i).getImageType()) ? "" : videoList.get(i).getImageType();
                                                        com.brarinor.znzf.bean.PictureInfo pictureInfo = new com.brarinor.znzf.bean.PictureInfo();
                                                        pictureInfo.typeName = (listBean.getId());
                                                        pictureInfo.id = (listBean.getId());
                                                        pictureInfo.specialType = "视频";
                                                        // The play icon shows when either the video URL or
                                                        // the synthesis URL is present; the synthesis URL is
                                                        // the one handed on as specialUrl.
                                                        pictureInfo.specialCenterImgResource = (StringUtils.isTrimEmpty(listBean.getVideoUrl()) &&
                                                                StringUtils.isTrimEmpty(listBean.getSynthesisUrl()) ? 0 : R.drawable
                                                                .ic_video_no_bg_big);
                                                        pictureInfo.specialUrl = listBean.getSynthesisUrl();
                                                        pictureInfo.new_houseInfoId = (listBean.getPropertyId());
                                                        pictureInfo.new_houseTypeId = (listBean.getPropertyId());
                                                        pictureInfo.imageType = (tag);
                                                        pictureInfo.imageUrl = listBean.getCoverUrl();
                                                        data.dataList.add(pictureInfo);
                                                    }
                                                    // The video group is inserted at the front, and the
                                                    // VR group below is inserted in front of it. The
                                                    // final order is VR, videos, then the picture
                                                    // categories.
                                                    houseAlbumInfo1.data.add(0, data);
                                                }
                                                vrPicInfo = dataBean.getVrPicInfo();
                                                if (vrPicInfo != null && !StringUtils.isTrimEmpty(vrPicInfo.getVrUrl())) {
                                                    HouseAlbumInfo.Data data = houseAlbumInfo1.new Data();
                                                    data.type = "VR";
                                                    data.dataList = new ArrayList<>();
                                                    String tag = "";
                                                    // Present parts are joined with three spaces; for
                                                    // example, A, B and direction C give "A   B   朝向C",
                                                    // and a missing part leaves no extra spaces.
                                                    if (!StringUtils.isTrimEmpty(vrPicInfo.getFtwStr())) {
                                                        tag += vrPicInfo.getFtwStr();
                                                    }
                                                    if (!StringUtils.isTrimEmpty(vrPicInfo.getSquareStr())) {
                                                        if (!StringUtils.isTrimEmpty(tag)) {
                                                            tag += "   ";
                                                        }
                                                        tag += vrPicInfo.getSquareStr();
                                                    }

                                                    if (!StringUtils.isTrimEmpty(vrPicInfo.getDirection())) {
                                                        if (!StringUtils.isTrimEmpty(tag)) {
                                                            tag += "   ";
                                                        }
                                                        tag += "朝向" + vrPicInfo.getDirection();
                                                    }

                                                    com.brarinor.znzf.bean.PictureInfo pictureInfo = new com.brarinor.znzf.bean
                                                            .PictureInfo();
                                                    pictureInfo.typeName = ("VR");
                                                    pictureInfo.id = ("VR");
                                                    pictureInfo.specialType = "VR";
                                                    // The enclosing check already requires a non-blank
                                                    // VR URL, so this always yields ic_vr_no_bg.
                                                    pictureInfo.specialCenterImgResource = (StringUtils.isTrimEmpty(vrPicInfo.getVrUrl())
                                                            ? 0 : R
                                                            .drawable.ic_vr_no_bg);
                                                    pictureInfo.specialUrl = vrPicInfo.getVrUrl();
                                                    pictureInfo.new_houseInfoId = (vrPicInfo.getPropertyId());
                                                    pictureInfo.new_houseTypeId = (vrPicInfo.getPropertyId());
                                                    pictureInfo.imageType = (tag);
                                                    pictureInfo.imageUrl = (vrPicInfo.getVrBigUrl());

                                                    data.dataList.add(pictureInfo);
                                                    houseAlbumInfo1.data.add(0, data);
                                                }
                                            }
                                            // "only" opens the single-picture album at imgIdUrl;
                                            // any other key opens the category view with imgIdUrl
                                            // set to null.
                                            Intent intent = new Intent(SecondOfficeHouseDetailActivity.this,
                                                    key.equals
                                                            ("only") ? NewHouseAlbumActivity.class : NewHouseAlbumCategoryActivity.class);
                                            intent.putExtra("houseAlbumInfo", houseAlbumInfo1);
                                            intent.putExtra("data", houseAlbumCallBackInfo);
                                            intent.putExtra("imgIdUrl", key.equals("only") ? imgIdUrl : null);

                                            intent.putExtra("tag", key);
                                            // Broker extras are added only when a broker exists,
                                            // so the album screen can tell when they are absent.
                                            if (randomBrokerVoBean != null) {
                                                intent.putExtra("bUsersid", randomBrokerVoBean.getUsersId());
                                                intent.putExtra("bPhone", randomBrokerVoBean.getPhone());
                                                intent.putExtra("bEncrypt", randomBrokerVoBean.getEncrypt());
                                            }

                                            startActivity(intent);
                                        } else {
                                            // A non-success album result shows the server's msg
                                            // and starts nothing.
                                            ToastUtils.showShort(houseAlbumInfo.getMsg());
                                        }

                                    }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.showShort("加载失败");
                                    }
                                    AppUtils.close_dialog(SecondOfficeHouseDetailActivity.this);
                                }
                            }
                    );
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * Opens the surrounding-facilities map with no POI type selected. It reads
     * detailData.getRandomBrokerVo() without a null check, so it needs a loaded detail.
     */
    public void showNoPoi() {
        double lng = 0;
        String lngStr;
        double lat = 0;
        String latStr;
        String houseTitle = "";
        String houseAddress = "";
        String houseId = "";
        if (detailData != null && detailData.getOfficeInfo() != null) {
            SecondOfficeHouseDetailBean.DataBean.OfficeInfoBean houseInfo = detailData.getOfficeInfo();
            houseTitle = houseInfo.getEstateName();
            houseAddress = houseInfo.getPropertyAddress();
            houseId = propertyId;
            lngStr = houseInfo.getLat();
            latStr = houseInfo.getLng();
            // parseDouble throws on a null or non-numeric coordinate. That leaves a value at 0,
            // which the check below turns into the "位置信息异常" toast.
            try {
                lng = Double.parseDouble(lngStr);
                lat = Double.parseDouble(latStr);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
        }

        Intent intent = new Intent(this, NewHouseMapNearbyInfoActivity.class);
        intent.putExtra("title", houseTitle);
        intent.putExtra("address", houseAddress);
        intent.putExtra("houseId", houseId);
        intent.putExtra("brokerId", "");
        // Casting null to Serializable picks one putExtra overload; a bare null would match
        // several and not compile.
        intent.putExtra("mapPoiType", (Serializable) null);
        intent.putExtra("showBottomItem", true);
        intent.putExtra("isShowInfoWindow", true);
        intent.putExtra("chatBean", detailData.getRandomBrokerVo());
        intent.putExtra("searchType", searchType);
        intent.putExtra("houseType", HouseSubscribeDialogUtils.HouseType.TYPE_OFFICE);
        // Both coordinates must be non-zero; otherwise only a toast is shown.
        if (lng != 0 && lat != 0) {
            intent.putExtra("lng", lat);
            intent.putExtra("lat", lng);
            startActivity(intent);
        } else {
            ToastUtils.showShort("位置信息异常");
        }
    }


    private void toRandomBrokenWd() {
        // Opens the broker's department page in the web view with type "wd"; nothing happens when
        // there is no broker.
        if (randomBrokerVoBean != null) {
            Intent intent = new Intent();
            intent.setClass(SecondOfficeHouseDetailActivity.this, WebViewActivity.class);
            intent.putExtra("type", "wd");
            intent.putExtra("url", randomBrokerVoBean.getDepartmenUrl());
            startActivity(intent);
        }
    }

    private void toRandomBrokenChat() {
        // Without a named broker, the hotline dialog is offered instead of a chat.
        if (randomBrokerVoBean == null || StringUtils.isEmpty(randomBrokerVoBean.getUserName())) {
            getContactUs();
            return;
        }
        if (randomBrokerVoBean != null) {
            String value = SharedPreferencesUtil.getString(this, "USERID");
            StatisticsPara statisticsPara = new StatisticsPara();
            statisticsPara.setClientId(value);
            statisticsPara.setOperatePage(Constant.operate_pages[2]);
            statisticsPara.setContent(detailData.getOfficeInfo().getEstateName());
            statisticsPara.setHousesId(propertyId);
            statisticsPara.setOperateType(Constant.operate[1]);

            // Opens a chat with the broker and passes the same house context that the comments
            // view and share popup use.
            ChatUtils.toChat(this, randomBrokerVoBean.getUserName(), randomBrokerVoBean
                            .getPhoto(), randomBrokerVoBean.getUsersId(),
                    randomBrokerVoBean.getDepartmentName(),
                    randomBrokerVoBean.getCompany(), getChatParams(),
                    null);
        }
    }

    private void toRandomBrokenCall() {
        if (randomBrokerVoBean != null) {
            // Only a non-blank phone number is dialled; otherwise a toast says there is no number.
            if (!StringUtils.isTrimEmpty(randomBrokerVoBean.getPhone())) {
                String value = SharedPreferencesUtil.getString(this, "USERID");
                StatisticsPara statisticsPara = new StatisticsPara();
                statisticsPara.setClientId(value);
                statisticsPara.setStaffId(String.valueOf(randomBrokerVoBean.getUsersId()));
                statisticsPara.setOperatePage(Constant.operate_pages[2]);
                if (ChatUserType.type_sales.getValue().equals(randomBrokerVoBean.getUserType())) {
                    statisticsPara.setCompanyType(Constant.company_type[1]);
                } else if (ChatUserType.type_hh_sales.getValue().equals(randomBrokerVoBean.getUserType())) {
                    statisticsPara.setCompanyType(Constant.company_type[0]);
                }

                statisticsPara.setContent(detailData.getOfficeInfo().getEstateName());
                statisticsPara.setHousesId(propertyId);
                statisticsPara.setOperateType(Constant.operate[0]);

                AppUtils.dialPhone(this, randomBrokerVoBean.getPhone(),
                        randomBrokerVoBean.getUserName());
            } else {
                ToastUtils.showShort("暂无联系电话！");
            }
        }
    }

    private void toNearBy() {
        // Detail and office info are checked together, so a missing part shows "信息异常" instead of
        // throwing.
        SecondOfficeHouseDetailBean.DataBean.OfficeInfoBean houseInfo = detailData == null ? null : detailData.getOfficeInfo();
        if (detailData == null || houseInfo == null) {
            ToastUtils.showShort("信息异常");
            return;

        } else {
            Intent intent = new Intent(mContext, NewHouseMapNearbyInfoActivity.class);
            intent.putExtra("title", houseInfo.getEstateName());
            intent.putExtra("address", houseInfo.getPropertyAddress());
            // Sale listings use houseInfoId as the map's house id, and rent listings use
            // propertyId.
            intent.putExtra("houseId", houseInfo.getPropertyStatus().equalsIgnoreCase("sale") ? houseInfo
                    .getHouseInfoId() : houseInfo
                    .getPropertyId());
            boolean isShowBottomItem = true;
            intent.putExtra("showBottomItem", isShowBottomItem);
            intent.putExtra("isShowInfoWindow", true);
            intent.putExtra("chatBean", randomBrokerVoBean);
            String houseTypeStr = houseType.getName();
            // House type names "new" and "second", in any case, map to their own types; every
            // other name is treated as rent.
            intent.putExtra("houseType", houseTypeStr.equalsIgnoreCase("new") ? HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE :
                    (houseTypeStr.equalsIgnoreCase("second") ? HouseSubscribeDialogUtils.HouseType.TYPE_SECOND_HOUSE :
                            HouseSubscribeDialogUtils.HouseType.TYPE_RENT_HOUSE));
            String lngStr = houseInfo.getLng();
            String latStr = houseInfo.getLat();
            double lng = Double.parseDouble(lngStr);
            double lat = Double.parseDouble(latStr);
            // As in showNoPoi, a zero coordinate blocks the map and shows a toast.
            if (lat != 0 && lng != 0) {
                intent.putExtra("lng", lng);
                intent.putExtra("lat", lat);
                mContext.startActivity(intent);
            } else {
                ToastUtils.showShort("位置信息异常");
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_second_shop_house_detail;
    }


    /**
     * xUtils binds this one handler to each listed view id; the switch below dispatches on the id
     * of the view that was tapped.
     */
    @OnClick({R.id.title_bar_leftback_black, R.id.tv_consult, R.id.tv_surrounding_facility_bottom, R.id.ll_to_random_broken_wd, R.id.rl_chat,
            R.id.tv_bottom_call, R.id.tv_haskey, R.id.tv_isBargain,
            R.id.tv_plate, R.id.iv_plate_map, R.id.ll_surrounding_facility_title, R.id.iv_report_house, R.id.tv_house_code, R.id.iv_house_code, R
            .id.tv_ask_mg, R.id.tv_more_nearby_shop, R.id.ll_title_bar_right_share_new,
            R.id.iv_attention_status_title, R.id.rl_attention_status, 2131301155})
    public void onClick(View view) {
        // An empty user id means the user is logged out; collect, consult and bargain then open
        // the login dialog instead.
        String usersId = SharedPreferencesUtil.getString(this, "USERID");
        switch (view.getId()) {

            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.tv_ask_mg:
                if (usersId.isEmpty()) {
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_IMMEDIATELY_CONSULT);
                } else {
                    toRandomBrokenChat();
                }
                break;
            case R.id.iv_attention_status_title:
            case R.id.rl_attention_status:

                // Collecting needs the loaded detail, because the request uses its elId, id and
                // status.
                if (detailData == null) {
                    ToastUtils.showShort("收藏失败，请检查网络");
                    return;
                }

                if (usersId.isEmpty()) {
                    jiGunagTools.loginAuthDialog(((JiGuangLoginEnum.COLLECT)));
                } else {
                    AttentionHouseUtils attentionHouseUtils = new AttentionHouseUtils(this);
                    // The current enshrine state is passed in, so the helper knows whether to
                    // collect or to uncollect.
                    attentionHouseUtils.attention(wdUserId,
                            detailData.getOfficeInfo().getElId(),
                            detailData.getOfficeInfo().getId(),
                            typeSource, detailData.getOfficeInfo().
                                    getPropertyStatus
                                            (), rl_main, new AttentionHouseUtils
                                    .OnAttentionResult() {
                                @Override
                                public void onSuccess(boolean result, String elId) {
                                    detailData.getOfficeInfo().setIsEnshrine(result);
                                    detailData.getOfficeInfo().setElId(elId);
                                    // This uses the same threshold as the scroll listener. For
                                    // example, with height 300 px and scrollY 60, 60/300*255 = 51
                                    // > 50, so the dark follow icon is used.
                                    if ((float) customScrollView.getScrollY() / height * 255 > 50) {
                                        followOff = R.drawable.follow_b;
                                        iv_attention_status_title.setImageResource
                                                (detailData.getOfficeInfo()
                                                        .isIsEnshrine() ? followOn : followOff);
                                    } else {
                                        followOff = R.drawable.icon_new_follow;
                                        iv_attention_status_title.setImageResource
                                                (detailData.getOfficeInfo()
                                                        .isIsEnshrine() ? followOn : followOff);
                                    }


                                }
                            }, detailData.getOfficeInfo().isIsEnshrine());
                }
                break;
            case R.id.iv_house_code:
            case R.id.tv_house_code:
                // An empty QR code ends the handler; otherwise the code is previewed as a one-item
                // picture list captioned with the verification code.
                if (TextUtils.isEmpty(detailData.getOfficeInfo().getPropertyVerificationQrcode())) {
                    return;
                }
                PictureList pictureList = new PictureList();
                List<PictureList> pictureLists = new ArrayList<>();
                pictureList.setId("0");
                try {
                    pictureList.setPictureUrl(detailData.getOfficeInfo().getPropertyVerificationQrcode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pictureLists.add(pictureList);


                Intent intent;
                intent = new Intent(this, PreviewPicActivity.class);
                intent.putExtra("picList", (Serializable) pictureLists);
                intent.putExtra("position", 0);
                intent.putExtra("picContent", "房源核验码 " + detailData.getOfficeInfo().getPropertyVerificationCode());
                startActivity(intent);
                break;
            case R.id.ll_title_bar_right_share_new:

                shareJson();
                break;
            case R.id.tv_more_nearby_shop:
                String estateId = detailData.getOfficeInfo().getEstateId();
                // Sale listings open the business district list as "OFFICE_SALES"; everything else
                // opens it as "rentOfficeBuilding".
                JumpUtils.jumpToBusinessDistrictHouse(this, "BUSINESSHOUSE", detailData
                        .getOfficeInfo().getPropertyStatus().equals("SALE") ? "OFFICE_SALES" : "rentOfficeBuilding", detailData.getOfficeInfo().getCommunityId(), estateId,
                        detailData.getOfficeInfo().getEstateName(), wdUserId);
                break;
            case R.id.ll_surrounding_facility_title:
                showNoPoi();
                break;

            case R.id.tv_plate:
            case R.id.iv_plate_map:
                toNearBy();
                break;
            case R.id.rl_chat:
                JumpUtils.jumpToMsgList(this);
                break;
            case R.id.tv_surrounding_facility_bottom:
                toRandomBrokenChat();
                break;
            case R.id.tv_consult:
                toRandomBrokenChat();
                break;
            case R.id.ll_to_random_broken_wd:
                toRandomBrokenWd();
                break;
            case R.id.tv_bottom_call:
                toRandomBrokenCall();
                break;
            case R.id.tv_haskey:
                // With no named broker, the hotline is offered; otherwise a listing with a key
                // books a viewing and one without a key opens a chat.
                if (randomBrokerVoBean == null || StringUtils.isEmpty(randomBrokerVoBean.getUserName())) {
                    getContactUs();
                    return;
                }
                if (detailData.getOfficeInfo().isHaveKey()) {
                    toSubscribe();
                } else {
                    toRandomBrokenChat();
                }
                break;

            case R.id.iv_report_house:
                reportHouse();
                break;

            case R.id.tv_isBargain:
                // Bargaining needs a logged-in user before the dialog opens.
                if (usersId.isEmpty()) {
                    jiGunagTools.loginAuthDialog(((JiGuangLoginEnum.INDEX_CUSTOMER_BARGAINING)));
                } else {
                    bargainDialog();
                }

                break;
        }
    }

    private boolean isFlag() {
        // Null-safe read of the collect state; false when there is no detail yet.
        if (detailData != null && detailData.getOfficeInfo() != null) {
            return detailData.getOfficeInfo().isIsEnshrine();
        } else {
            return false;
        }
    }

    private void reportHouse() {
        if (AppUtils.isLogin(this)) {
            // These locals shadow the field and fall back to "" when the detail has not loaded.
            String propertyId = "", propertyNo = "";
            if (detailData != null && detailData.getOfficeInfo() != null) {
                SecondOfficeHouseDetailBean.DataBean.OfficeInfoBean houseInfo = detailData.getOfficeInfo();
                propertyId = houseInfo.getPropertyId();
                propertyNo = houseInfo.getPropertyNo();
            }
            Intent intent = new Intent(this, ReportSecondHouseActivity.class);
            intent.putExtra("propertyId", propertyId);
            intent.putExtra("propertyNo", propertyNo);
            startActivity(intent);
        } else {
            jiGunagTools.loginAuthDialog(((JiGuangLoginEnum.INDEX_HOUSE_ERROR_RECOVERY)));
        }

    }

    public void shareJson() {
        // Sharing needs the loaded detail and a non-blank share title; otherwise nothing opens.
        if (null == detailData) return;

        String title = "", content = "", logo = "",
                url = "", miniUrl = "";
        if (detailData != null && detailData.getJsmap() != null) {
            title = detailData.getJsmap().getTitle();
            content = detailData.getJsmap().getContent();
            logo = detailData.getJsmap().getImgUrl();
            url = detailData.getJsmap().getLink();
            miniUrl = detailData.getJsmap().getMiniProgramLink();

        }
        if (StringUtils.isTrimEmpty(title)) return;

        if (logo != null && logo.length() > 0) {
            // A relative path gets IP.BASE_URL in front, while one starting with "http" is kept;
            // for example, "/img/a.png" becomes IP.BASE_URL + "/img/a.png".
            logo = logo.startsWith("http") ? logo : IP.BASE_URL + logo;
        } else {
            logo = "";
        }

        if (url != null && url.length() > 0) {
            url = url.startsWith("http") ? url : IP.BASE_URL + url;
        } else {
            url = "";
        }

        share_text = content;
        share_title = title;
        share_url = url;
        share_newurl = "";
        share_imageUrl = logo;
        LogUtils.i("分享的logo：" + share_imageUrl);


        // The popup is filled only once, on the first share; later taps show it again with that
        // first content.
        if (sharePopupUtils == null) {
            sharePopupUtils = new SharePopupUtils(this);
            sharePopupUtils.setParams(getChatParams());
            sharePopupUtils.share(share_text, share_url, share_title, share_imageUrl, share_newurl, miniUrl);
        }
        sharePopupUtils.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Map lifecycle calls are forwarded so the map view pauses, resumes and is destroyed with
        // the activity.
        if (newHouseMapView != null) {
            newHouseMapView.onResume();
        }

        if (AppUtils.isLogin() && isNeedToRefreshCollectionData) {
            isNeedToRefreshCollectionData = false;
            getData();//收藏后重新获取数据
        }
        // The gyroscope observer is registered in onResume and unregistered in onPause, so it only
        // runs while the page is visible.
        GyroscopeObserver.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        // Map and unread-count listeners are released before super.onDestroy.
        if (newHouseMapView != null) {
            newHouseMapView.onDestroy();
        }

        if (chatNumUtils != null) {
            chatNumUtils.unregister();
        }

        super.onDestroy();

    }


    @Override
    protected void onPause() {
        super.onPause();
        GyroscopeObserver.getInstance().unRegister();
        if (newHouseMapView != null) {
            newHouseMapView.onPause();
        }
    }

    private void toSubscribe() {
        // Booking needs a broker; without one the tap does nothing.
        if (randomBrokerVoBean == null) {
            return;
        }
        String userId = SharedPreferencesUtil.getString(this, "USERID");
        if (userId.isEmpty()) {
            jiGunagTools.loginAuthDialog(null);
        } else {
            String propertyId = detailData.getOfficeInfo().getHouseInfoId();
            // An empty or "0" houseInfoId falls back to propertyId; SALE books as a second-hand
            // listing and any other status as a rental.
            if (TextUtils.isEmpty(propertyId) || propertyId.equals("0")) {
                propertyId = detailData.getOfficeInfo().getPropertyId();
            }
            GoHouseAppointmentActivity.startActivity(this, searchType.equals("SALE") ? HouseSubscribeDialogUtils.HouseType.TYPE_SECOND_HOUSE :
                            HouseSubscribeDialogUtils.HouseType.TYPE_RENT_HOUSE, propertyId, randomBrokerVoBean.getUsersId(),
                    SharedPreferencesUtil.getString(this, "USERID"), "", "", wdUserId);
        }
    }


    @Override
    public void onBackPressed() {
        // While the bargain view is open, Back closes it instead of leaving the page.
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

        // Reads detailData without a null check, so it needs a loaded detail; without a broker,
        // the hotline is offered.
        if (detailData.getOfficeInfo() == null) {
            return;
        }
        if (randomBrokerVoBean == null) {
            getContactUs();
            return;
        }

        // The container is cleared first, so only one bargain view is shown at a time.
        ll_dialog_view.removeAllViews();
        ll_dialog_view.setVisibility(View.VISIBLE);

        // Passes the current bargain count, the prices, the title and the first deal user if there
        // is one, with "OFFICE" as the listing kind.
        dialogUtils = new NewHouseBargainDialogUtils(this, "", detailData.getOfficeInfo().getPropertyId(),
                detailData.getOfficeInfo().getPropertyStatus(), String.valueOf(prices_count),
                detailData.getOfficeInfo().getStrPrice(),
                detailData.getOfficeInfo().getBargainPrice(), houseTitle,
                detailData.getOfficeInfo().getPropertyUsage()
                , randomBrokerVoBean, getChatParams(),
                detailData.getDealUserList() != null && !detailData.getDealUserList().isEmpty() ? detailData.getDealUserList().get(0) : null, detailData.getOfficeInfo().getEstateName(), "OFFICE", wdUserId
        );
        final View view1 = dialogUtils.bargainView(new NewHouseBargainDialogUtils.BragainResultListener() {
            @Override
            public boolean onResult(boolean isSame) {
                return false;
            }

            @Override
            public void onBargain(UserBargain userBargain) {
                // The count is decremented but never goes below 0.
                if (prices_count >= 1) {
                    prices_count--;
                }
                bargainPrice = Double.valueOf(userBargain.getPrice());
                detailData.getOfficeInfo().setBargainPrice(userBargain.getPrice());
                // Uses the same integer check as updateUI but prints the double itself; for
                // example, "120.5" shows "我出价 120.5万".
                if (bargainPrice - (int) bargainPrice > 0) {
                    tv_isBargain.setText("我出价 " + bargainPrice + unit);
                } else {
                    tv_isBargain.setText("我出价 " + ((int) bargainPrice) + unit);
                }
            }

            @Override
            public void requestLoading(boolean isShow) {
                if (isShow) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onClose() {
                // Closing removes the view and hides the container, matching what onBackPressed
                // does.
                dialogUtils.hideView();
                ll_dialog_view.removeAllViews();
                ll_dialog_view.setVisibility(View.GONE);
            }
        });
        ll_dialog_view.addView(view1);
    }

    /**
     * 获取放盘热线
     */
    private void getContactUs() {
        // Fetches the hotline through Retrofit and Rx; the transformers set the threads and turn
        // errors into onErr.
        apiService.contactUs().
                compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new HttpResultCallBack<CcontactUsResult>() {
            @Override
            public void onResponse(final CcontactUsResult result, int id) {
                // A non-empty phone opens a dialog whose button dials it; an empty one shows
                // "暂无放盘热线".
                if (!StringUtils.isEmpty(result.getPhone())) {
                    DialogUtils.getCommonDialog(SecondOfficeHouseDetailActivity.this, result.getPhone
                            (), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.newCallRuleMethod(SecondOfficeHouseDetailActivity.this,
                                    result.getPhone());
                        }
                    }, null);
                } else {
                    ToastUtils.showShort("暂无放盘热线");
                }
            }

            @Override
            public void onErr(String msg, int id) {
                ToastUtils.showShort(msg);
            }
        });
    }


    /**
     * Created while the activity is being constructed, so it runs on the UI thread's looper; codes
     * 1 and 2 show and close the loading dialog, and other codes match no case.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case showDialog:
                    AppUtils.loadingDialog_show(SecondOfficeHouseDetailActivity.this);
                    break;
                case dismissDialog:
                    LogUtils.i("登录dismiss对话框");
                    AppUtils.close_dialog(SecondOfficeHouseDetailActivity.this);
                    break;
            }
        }
    };
}
