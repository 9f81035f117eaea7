/*
 * Shows the detail page of one completed second-hand housing deal. initData reads the deal id and
 * context from the launching Intent, sets up the title bar, then getData fetches the deal JSON
 * over HTTP GET and parses it with Gson. On success the parsed data is stored in detailData and
 * updateUI fills every section: the top picture carousel, the deal summary, the property fields,
 * advisers, the map, same-estate price trends and deal history, other homes for sale, and nearby
 * stores. Click handlers later read detailData to open follow-up screens, and picture taps fetch a
 * second album JSON that is reshaped into HouseAlbumInfo. The lifecycle callbacks forward resume,
 * pause and destroy to the map view and pair the gyroscope observer's register and unregister
 * calls.
 */
package com.brarinor.znzf.category.secondHouseDetail.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.BindPhoneActivity;
import com.brarinor.znzf.activity.DealRecordActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.MyCollectionActivity;
import com.brarinor.znzf.activity.SaleOrRentActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.androidvr.GyroscopeObserver;
import com.brarinor.znzf.base.MyBaseLoadingActivity;
import com.brarinor.znzf.bean.Constant;
import com.brarinor.znzf.bean.HouseAlbumCallBackInfo;
import com.brarinor.znzf.bean.HouseAlbumInfo;
import com.brarinor.znzf.bean.PictureInfo;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseAlbumActivity;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseAlbumCategoryActivity;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseMapNearbyInfoActivity;
import com.brarinor.znzf.category.newHouseDetail.view.houseType.HouseTypeTopPictureConfig;
import com.brarinor.znzf.category.newHouseDetail.view.houseType.HouseTypeTopPictureView;
import com.brarinor.znzf.category.newHouseDetail.view.houseType.TopPicModelBuilder;
import com.brarinor.znzf.category.newHouseDetail.view.map.NewHouseMapView;
import com.brarinor.znzf.category.secondHouseDetail.adapter.SecondHouseDealHistoryAdapter;
import com.brarinor.znzf.category.secondHouseDetail.bean.DepartmentListBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.EstateDealListBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SaleListBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondHouseAlbumInfo;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondHouseDealDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.TopPictureInfo;
import com.brarinor.znzf.category.secondHouseDetail.view.SecondHouseCommentsView;
import com.brarinor.znzf.category.secondHouseDetail.view.houseType.ModelBuilder;
import com.brarinor.znzf.category.secondHouseDetail.view.houseType.SecondHouseTypeConfig;
import com.brarinor.znzf.category.secondHouseDetail.view.houseType.SecondHouseTypeView;
import com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment.SecondNearbyDepartmentConfig;
import com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment.SecondNearbyDepartmentView;
import com.brarinor.znzf.enums.HouseType;
import com.brarinor.znzf.mvvm.view.activity.FindHouseListActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatNumUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.brarinor.znzf.utils.shareCountTime.map.ReadMap;
import com.brarinor.znzf.view.MeasureListView;
import com.brarinor.znzf.view.tabScroll.CustomScrollView;
import com.brarinor.znzf.view.tabScroll.TabScrollInfo;
import com.brarinor.znzf.view.tabScroll.TabScrollManager;
import com.brarinor.znzf.view.tabScroll.TabScrollTitleStyle;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecondHouseDealDetailActivity extends MyBaseLoadingActivity {
    @ViewInject(R.id.tv_estate_deal_history_empty)
    private TextView tv_estate_deal_history_empty;
    @ViewInject(R.id.tv_house_estate_year_ratio)
    private TextView tv_house_estate_year_ratio;
    @ViewInject(R.id.rl_attention_status)
    private RelativeLayout rl_attention_status;
    @ViewInject(R.id.view_house_estate_deal_root)
    private View view_house_estate_deal_root;
    @ViewInject(R.id.line_other_house_type_root)
    private View line_other_house_type_root;
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.newHouseMapView)
    private NewHouseMapView newHouseMapView;
    @ViewInject(R.id.ll_house_name)
    private LinearLayout ll_house_name;

    /**
     * Tag texts stored in TopPictureInfo.tagText. The click handlers compare against them with
     * equals, so a carousel item's behaviour depends on which of these strings it carries. Only
     * the VR and picture tags are assigned in this class.
     */
    private final String TAG_NAME_HP = "航拍";
    private final String TAG_NAME_VR = "VR";
    private final String TAG_NAME_VIDEO = "视频";
    private final String TAG_NAME_PIC = "图片";
    @ViewInject(R.id.ll_house_estate_top_item2)
    private LinearLayout ll_house_estate_top_item2;
    @ViewInject(R.id.line_house_estate_top_item2)
    private View line_house_estate_top_item2;
    @ViewInject(R.id.ll_house_estate_top_item3)
    private LinearLayout ll_house_estate_top_item3;
    @ViewInject(R.id.line_house_estate_top_item3)
    private View line_house_estate_top_item3;
    @ViewInject(R.id.iv_house_estate_year_arrow)
    private ImageView iv_house_estate_year_arrow;
    @ViewInject(R.id.iv_house_estate_month_arrow)
    private ImageView iv_house_estate_month_arrow;
    @ViewInject(R.id.secondNearbyDepartmentView)
    private SecondNearbyDepartmentView secondNearbyDepartmentView;
    @ViewInject(R.id.view_nearby_department_root)
    private View view_nearby_department_root;
    @ViewInject(R.id.ll_nearby_department_root)
    private LinearLayout ll_nearby_department_root;
    @ViewInject(R.id.houseTypeView)
    private SecondHouseTypeView houseTypeView;
    @ViewInject(R.id.ll_house_type_to_more)
    private LinearLayout ll_house_type_to_more;
    @ViewInject(R.id.ll_other_house_type_root)
    private LinearLayout ll_other_house_type_root;
    @ViewInject(R.id.commentsView)
    private SecondHouseCommentsView commentsView;
    /**
     * Read once in initData from ShareCountTimeUtils.checkShareInfo. It is used only as a fallback
     * source of wdUserId when the Intent supplied none.
     */
    private ReadMap<String, String> shareInfoMap;
    @ViewInject(R.id.tv_doc)
    private TextView tv_doc;
    @ViewInject(R.id.iv_chat)
    private ImageView iv_chat;



    /**
     * Opens SaleOrRentActivity with this deal's estate id, type SALE and the old-estate flag. It
     * does nothing until getData has succeeded and set detailData, and it expects
     * getEstateDealInfo to be non-null by then.
     */
    private void toSaleHouseList(){
        if(detailData == null) return;
        Intent intent = new Intent(this, SaleOrRentActivity.class);
        intent.putExtra("estateId", detailData.getEstateDealInfo().getEstateId());
        intent.putExtra("type", "SALE");
        intent.putExtra("isOldEstate", detailData.getIsOldEstate());
        startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_second_house_deal_detail;
    }

    @ViewInject(R.id.tv_property_orientation)
    private TextView tv_property_orientation;
    @ViewInject(R.id.tv_property_ownership)
    private TextView tv_property_ownership;
    @ViewInject(R.id.tv_property_floor)
    private TextView tv_property_floor;
    @ViewInject(R.id.tv_property_fix_status)
    private TextView tv_property_fix_status;
    @ViewInject(R.id.tv_property_elevator)
    private TextView tv_property_elevator;
    @ViewInject(R.id.tv_property_time)
    private TextView tv_property_time;
    @ViewInject(R.id.tv_property_building_type)
    private TextView tv_property_building_type;
    @ViewInject(R.id.tv_property_estate_name)
    private TextView tv_property_estate_name;


    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.title_bar_right_share_new)
    private TextView title_bar_right_share_new;
    @ViewInject(R.id.ll_content_root)
    private LinearLayout ll_content_root;
    @ViewInject(R.id.ll_bottom_btn_root)
    private LinearLayout ll_bottom_btn_root;
    @ViewInject(R.id.ll_title_bar_right_share_new)
    private LinearLayout ll_title_bar_right_share_new;
    @ViewInject(R.id.ll_tab_scroll_root)
    private LinearLayout ll_tab_scroll_root;
    @ViewInject(R.id.ll_surrounding_facility_root)
    private LinearLayout ll_surrounding_facility_root;
    @ViewInject(R.id.ll_house_estate_deal_root)
    private LinearLayout ll_house_estate_deal_root;
    @ViewInject(R.id.customScrollView)
    private CustomScrollView customScrollView;
    @ViewInject(R.id.houseTopPictureView)
    private HouseTypeTopPictureView houseTopPictureView;
    @ViewInject(R.id.lv_estate_deal_history)
    private MeasureListView lv_estate_deal_history;
    @ViewInject(R.id.tv_more_estate_deal_info)
    private TextView tv_more_estate_deal_info;
    @ViewInject(R.id.tv_estate_deal_history_title)
    private TextView tv_estate_deal_history_title;
    @ViewInject(R.id.tv_estate_name)
    private TextView tv_estate_name;
    @ViewInject(R.id.tv_house_estate_average_price)
    private TextView tv_house_estate_average_price;
    @ViewInject(R.id.tv_house_estate_month_ratio)
    private TextView tv_house_estate_month_ratio;
    @ViewInject(R.id.rl_chat)
    private RelativeLayout rl_chat;
    @ViewInject(R.id.tv_house_name)
    private TextView tv_house_name;
    @ViewInject(R.id.tv_deal_date)
    private TextView tv_deal_date;
    @ViewInject(R.id.tv_deal_total_price)
    private TextView tv_deal_total_price;
    @ViewInject(R.id.tv_deal_price)
    private TextView tv_deal_price;

    private String wdUrl = "";

    /**
     * Scroll distance of 100dp, converted to pixels, over which the title bar fades from
     * transparent to opaque in the onScroll listener. For example, at scrollY = height / 2, scale
     * is 0.5 and alpha is 127.
     */
    private int height = DensityUtil.dip2px(100.0F);

    /**
     * Stays null until the deal request succeeds. onSuccess sets it before calling updateUI, and
     * click handlers read it afterwards; toSaleHouseList, toEstateDetail, toDealRecordList and
     * showNoPoi check for null first.
     */
    private SecondHouseDealDetailBean.DataBean detailData;
    private String brokenName = "";
    private String brokenPhone = "";
    private String brokenId = "";
    /**
     * Broker behind the consult button, assigned in updateUI. It may stay null, and then
     * toRandomBrokenChat does nothing.
     */
    private SecondHouseDealDetailBean.RandomBrokerVoBean randomBrokerVo;
    /**
     * Taken from the Intent as is and copied into the album callback info as housetype.
     */
    private String typeSource;
    /**
     * Deal id from the Intent. It is sent as estateDealId in the detail request and as propertyId
     * in the album request, and it is passed to the map screen as houseId.
     */
    private String propertyId = "";
    /**
     * Starts empty, is replaced by the Intent extra when present, and otherwise falls back to the
     * share info value. Both getData and getHouseAlbumInfo append it to their URLs, and it is
     * forwarded to the contrast and adviser list screens.
     */
    private String wdUserId = "";
    private InternetUtils internetUtils;
    /**
     * Built in updateUI by setHouseAlbumCallBackInfo and handed unchanged to the album screens as
     * the data extra.
     */
    private HouseAlbumCallBackInfo mHouseAlbumCallBackInfo;
    /**
     * Backing list for the top carousel. setTopPictureData clears it before refilling, so repeated
     * calls never duplicate items.
     */
    private List<TopPictureInfo> pictureList = new ArrayList<>();
    /**
     * Number of photos in the deal info, not counting the VR entry that may precede them in
     * pictureList.
     */
    private int totalPicCount = 0;
    /**
     * Never null after initData, because a missing extra becomes an empty string. It is forwarded
     * when another home for sale is tapped.
     */
    private String searchType;
    private MyCollectionActivity.BUILDINGTYPE buildType;
    /**
     * Created in initTitle to keep the unread count shown in tv_doc, and unregistered in
     * onDestroy.
     */
    private ChatNumUtils chatNumUtils;
    /**
     * Comes from the Intent or defaults to TYPE_MAKE. updateUI passes its name to commentsView,
     * which is why a null value ends the screen early.
     */
    private HouseType houseType;

    /**
     * Order matters here: wdUserId and propertyId must be final before getData builds the request
     * URL, and initTitle must create chatNumUtils, which onDestroy later unregisters.
     */
    @Override
    public void initData() {
        internetUtils = new InternetUtils(this);
        //获取代码片Intent带过来的数据
        if (getIntent().hasExtra("houseType")) {
            // A present extra that holds null leaves houseType null, and that case is handled
            // right below.
            houseType = (HouseType) getIntent().getSerializableExtra("houseType");
        } else {
            houseType = HouseType.TYPE_MAKE;
        }
        // Reached only when the houseType extra exists but is null. The screen closes with a toast
        // instead of continuing, because updateUI would call houseType.getName().
        if (houseType == null) {
            ToastUtils.showShort("未知房源类型");
            finish();
            return;
        }
        typeSource = getIntent().getStringExtra("typeSource");
        propertyId = getIntent().getStringExtra("propertyId");

        if (getIntent().hasExtra("wdUserId")) {
            // The assignment inside the condition turns an explicit null extra back into an empty
            // string, so the isEmpty check below cannot throw.
            if ((wdUserId = getIntent().getStringExtra("wdUserId")) == null) {
                wdUserId = "";
            }
        }

        // A missing extra becomes an empty string, so the later jump to a home for sale always
        // receives a non-null search type.
        searchType = getIntent().getStringExtra("searchType") == null ? "" : getIntent()
                .getStringExtra("searchType");

        lv_estate_deal_history.setMeasureHeight(true);
        shareInfoMap = ShareCountTimeUtils.checkShareInfo(this);
        // The share info value is used only when the Intent gave no usable id; a non-empty Intent
        // value always wins.
        if (wdUserId.isEmpty()) {
            if (!shareInfoMap.getPara("wdUserId", "").isEmpty()) {
                wdUserId = shareInfoMap.getPara("wdUserId", "");
            }
        }
        initTitle();
        getData();
    }

    /**
     * Puts the title bar into the same state as the scrollY <= 0 branch of the scroll listener: a
     * dark gradient background, a white back arrow, the light share icon and empty centre text. It
     * also starts the unread-message counter.
     */
    private void initTitle() {
        RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.translucence_all));
        // Returning true consumes every touch on the title bar, so taps on its background do not
        // reach the scroll content beneath it.
        RelativeLayout1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title_bar_leftback_black.getLayoutParams();
        title_bar_leftback_black.setGravity(Gravity.BOTTOM);
        // Adds a 10dp bottom margin, which together with bottom gravity keeps the back arrow low
        // in the bar.
        layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(10));
        title_bar_leftback_black.setLayoutParams(layoutParams);
        title_bar_right_share_new.setBackgroundResource(R.drawable.icon_new_share);
        title_bar_leftback_black.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.left_white1), null, null, null);
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_centre.setTextColor(this.getResources().getColor(R.color.translucence_all));
        title_bar_centre.setText("");
        // A top-to-bottom gradient from 25% black (0x40 = 64/255) through about 12.5% black (0x20)
        // to fully transparent. The same colours are rebuilt in the scroll listener whenever the
        // page returns to the top.
        int colors[] = {
                0x40000000, 0x20000000, 0x00000000
        };
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        RelativeLayout1.setBackgroundDrawable(gd);
        // Queries the unread count right away so the badge is filled before any scrolling happens.
        chatNumUtils = new ChatNumUtils(this, tv_doc);
        chatNumUtils.checkUnReadCount();
    }

    /**
     * Created with the no-argument constructor while the Activity is being constructed, so it is
     * bound to that thread's Looper. Its what codes are the static int constants declared at the
     * end of the class.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case showDialog:
                    AppUtils.loadingDialog_show(SecondHouseDealDetailActivity.this);
                    break;
                case dismissDialog:
                    LogUtils.i("登录dismiss对话框");
                    AppUtils.close_dialog(SecondHouseDealDetailActivity.this);
                    break;
                case share_Complete:
                    ToastUtils.showShort("分享成功");
                    break;
                case share_Error:
                    ToastUtils.showShort("分享失败");
                    break;

                case share_Cancel:
                    ToastUtils.showShort("分享取消");
                    break;
            }
        }
    };

    /**
     * Builds the GET URL by appending query parameters to IP.getDealInfo. The URL starts with the
     * MD5 of a fixed key and then adds the share and priority ids, the deal id, the stored user id
     * and encrypt token, the push id, the app version, the city and the user's stored coordinates.
     */
    private void getData() {

        String url = IP.getDealInfo +
                MD5Utils.md5("ihkapp_web") +
                "&wdUserId=" + wdUserId +
                "&priorityUserId=" + ShareCountTimeUtils.getPriorityUserId() +
                "&estateDealId=" + propertyId +
                "&usersId=" + SharedPreferencesUtil.getString(this, "USERID") +
                "&userEncrypt=" + SharedPreferencesUtil.getString(this, "ENCRYPT") +
                "&userPushToken=" + AppUtils.getJpushID(this) +
                "&appVersion=" + AppUtils.getVersionName(this) +
                "&cityId=" + SharedPreferencesUtil.getString(this, "CityID") +
                "&usersLng=" + SharedPreferencesUtil.getString(this, "USER_USERSLNG") +
                "&usersLat=" + SharedPreferencesUtil.getString(this, "USER_USERSLAT");
        LogUtils.i("成交详情:" + url);
        // Without a network only a toast is shown. showLoading is never called, and the content
        // root is made visible only by updateUI, which this path never reaches.
        if (AppUtils.isNetworkAvailable(this)) {
            showLoading();
            new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showShort("数据请求失败");
                    hideLoading();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        // Any parse error or missing field, such as a null result code, falls into
                        // the catch and shows a parse-failure toast. hideLoading still runs
                        // afterwards.
                        SecondHouseDealDetailBean info = new Gson().fromJson(responseInfo.result,
                                SecondHouseDealDetailBean.class);
                        // "10000" is the success code. Any other code shows the server's msg and
                        // leaves detailData unchanged.
                        if (info.getResult().equals("10000")) {
                            detailData = info.getData();
                            updateUI();
                        } else {
                            ToastUtils.showShort(info.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("数据解析失败");
                    }
                    // Placed after the try block so the loading view is dismissed on success, on a
                    // server error code and on a parse failure alike.
                    hideLoading();
                }
            });
        } else {
            ToastUtils.showShort("请检查网络设置");
        }
    }

    /**
     * 如果字段长度为0显示"--"
     */
    private String defaultString = "--";
    /**
     * Placeholder for a missing average price. updateUI later compares the rendered text with this
     * exact string to decide whether price data exists, so the text and that check must stay in
     * step.
     */
    private String defaultPriceString = "价格待定";

    /**
     * Runs only after detailData has been set, and it expects getEstateDealInfo to be non-null. It
     * fills the sections from top to bottom, then makes the content, bottom bar and chat entry
     * visible.
     */
    private void updateUI() {
        setTopPictureData();
        randomBrokerVo = detailData.getRandomBrokerVo();//随便聊对应经纪人信息
        SecondHouseDealDetailBean.DataBean.EstateDealInfoBean estateDealInfo = detailData.getEstateDealInfo();
        setHouseAlbumCallBackInfo(estateDealInfo);
        // Joins the parts with two spaces. For example, estate "A", house "3室" and square "89㎡"
        // give "A  3室  89㎡".
        String otherMessage = estateDealInfo.getEstateName() + "  " +
                estateDealInfo.getHouse() + "  " +
                estateDealInfo.getStrSquare();
        tv_house_name.setText(otherMessage);
        tv_deal_date.setText("成交时间：" + estateDealInfo.getDealDate());
        tv_deal_total_price.setText(estateDealInfo.getStrPrice());
        tv_deal_price.setText(estateDealInfo.getUtilPrice());
        // Each property field goes through checkEmptyStr, so a blank value or "0" shows as "--".
        // Html.fromHtml then renders any markup in the server strings.
        tv_property_orientation.setText(Html.fromHtml(checkEmptyStr(estateDealInfo.getDirection())));
        tv_property_ownership.setText(Html.fromHtml(checkEmptyStr(estateDealInfo.getOwnership())));
        tv_property_floor.setText(Html.fromHtml(checkEmptyStr(estateDealInfo.getFloorType())));
        tv_property_fix_status.setText(Html.fromHtml(checkEmptyStr(estateDealInfo.getFitment())));
        tv_property_elevator.setText(Html.fromHtml(checkEmptyStr(estateDealInfo.getIsElevator())));
        tv_property_time.setText(Html.fromHtml(checkEmptyStr(estateDealInfo.getCrawlerYear())));
        tv_property_building_type.setText(Html.fromHtml(checkEmptyStr(estateDealInfo.getBuildingTypes())));
        tv_property_estate_name.setText(Html.fromHtml(estateDealInfo.getEstateName()));
        // The adviser view receives the gold users and the ordinary deal users separately,
        // together with the house type name and the deal info.
        commentsView.setParams(null);
        //金牌带看用户
        commentsView.setGoldDealUser(detailData.getGoldDealUserList());
        //模板带看用户
        commentsView.setData(houseType.getName(), estateDealInfo, detailData.getDealUserList(), false);

        tv_estate_name.setText(estateDealInfo.getEstateName());
        newHouseMapView.setData(estateDealInfo);
        // -999999 marks a ratio that was never received. It stays at that value when the estate
        // info or its price is absent.
        double monthRatio = -999999;//小区环比涨幅 月环比
        double yearRatio = -999999;//小区同比涨幅 年同比

        // Ratios are read only when the estate info carries a price. checkZeroEmptyStr turns a
        // blank, zero or unparsable price into the placeholder.
        if (detailData.getEstateInfo() != null && detailData.getEstateInfo().getPrice() != null) {
            tv_house_estate_average_price.setText(checkZeroEmptyStr(detailData.getEstateInfo().getPrice()));
            monthRatio = detailData.getEstateInfo().getPriceFloating();
            yearRatio = detailData.getEstateInfo().getPriceYearFloating();
        } else {
            tv_house_estate_average_price.setText(defaultPriceString);
        }
        // The server sends the total as a string. A blank or non-integer value gives 0; for
        // example, "12" gives 12 and "12.0" gives 0 through the caught NumberFormatException.
        int dealRecordCount = 0;
        if (!StringUtils.isTrimEmpty(detailData.getEstateDealInfo().getDealTotal())) {
            try {
                dealRecordCount = Integer.valueOf(detailData.getEstateDealInfo().getDealTotal());
            } catch (Exception e) {
                dealRecordCount = 0;
            }
        }
        List<EstateDealListBean> estateDealList = detailData.getEstateDealList();
        // True for both a null list and an empty one.
        boolean dealListIsEmpty = !(estateDealList != null && estateDealList.size() != 0);

        // True both when the estate info was missing and when checkZeroEmptyStr substituted the
        // placeholder, because both paths set the same text.
        boolean averagePriceIsEmpty = tv_house_estate_average_price.getText().toString().equals(defaultPriceString);
        //是否隐藏成交模块
        boolean hiddenDeal = averagePriceIsEmpty && dealListIsEmpty;
        // A ratio counts as empty when it is still the sentinel or exactly 0, so a real 0% change
        // also shows as "--".
        boolean monthRatioIsEmpty = !(monthRatio != -999999 && monthRatio != 0);
        boolean yearRatioIsEmpty = !(yearRatio != -999999 && yearRatio != 0);

        // The count comes from dealTotal, not from the list size, and is forced to 0 when the list
        // is empty. For example, 3 listed deals with dealTotal "15" give the title 同小区成交(15).
        tv_estate_deal_history_title.setText("同小区成交(" + (dealListIsEmpty ? 0 : dealRecordCount) + ")");

        //隐藏月环比
        boolean hiddenMonthRatio = averagePriceIsEmpty || monthRatioIsEmpty;
        // Java's double-to-string conversion keeps one decimal at least, so 2.5 shows as "2.5%"
        // and 3 as "3.0%". Rises and zero use one colour and falls another; a hidden ratio shows
        // "--" in dark grey with its arrow gone.
        tv_house_estate_month_ratio.setText(hiddenMonthRatio ? defaultString : monthRatio + "%");
        tv_house_estate_month_ratio.setTextColor(hiddenMonthRatio ? Color.parseColor("#222222") : (monthRatio >= 0 ? Color.parseColor("#e82837") : Color.parseColor("#4bc478")));
        iv_house_estate_month_arrow.setVisibility(hiddenMonthRatio ? View.GONE : View.VISIBLE);
        iv_house_estate_month_arrow.setBackgroundResource(monthRatio >= 0 ? R.drawable.ic_second_price_up : R.drawable.ic_second_price_down);
        //隐藏年同比
        boolean hiddenYearRatio = averagePriceIsEmpty || yearRatioIsEmpty;
        // Follows the same hide, colour and arrow rules as the monthly ratio, applied to the
        // yearly ratio.
        tv_house_estate_year_ratio.setText(hiddenYearRatio ? defaultString : yearRatio + "%");
        tv_house_estate_year_ratio.setTextColor(hiddenYearRatio ? Color.parseColor("#222222") : (yearRatio >= 0 ? Color.parseColor("#e82837") : Color.parseColor("#4bc478")));
        iv_house_estate_year_arrow.setVisibility(hiddenYearRatio ? View.GONE : View.VISIBLE);
        iv_house_estate_year_arrow.setBackgroundResource(yearRatio >= 0 ? R.drawable.ic_second_price_up : R.drawable.ic_second_price_down);
        //是否隐藏同小区成交回调模块
        lv_estate_deal_history.setVisibility(View.VISIBLE);
        // The more link appears only when the total exceeds three. For example, a dealTotal of 4
        // shows it and 3 hides it.
        tv_more_estate_deal_info.setVisibility(dealRecordCount > 3 ? View.VISIBLE : View.GONE);
        tv_estate_deal_history_empty.setVisibility(View.GONE);
        // When a price exists but there is no deal list, the list and the more link hide and the
        // empty text shows. When both are missing, the whole module hides through hiddenDeal
        // instead.
        if (!hiddenDeal && dealListIsEmpty) {//没有成交记录
            lv_estate_deal_history.setVisibility(View.GONE);
            tv_more_estate_deal_info.setVisibility(View.GONE);
            tv_estate_deal_history_empty.setVisibility(View.VISIBLE);
        }
        // The module and its divider share the same test, so they show or hide together.
        ll_house_estate_deal_root.setVisibility(hiddenDeal ? View.GONE : View.VISIBLE);
        view_house_estate_deal_root.setVisibility(hiddenDeal ? View.GONE : View.VISIBLE);
        //同小区成交记录
        if (dealHistoryAdapter == null) {
            // The adapter is created only on the first render; later renders hand it the new list
            // through setData. Tapping an item opens that deal's detail when the user is logged in
            // and the login screen otherwise.
            dealHistoryAdapter = new SecondHouseDealHistoryAdapter(this, estateDealList) {

                @Override
                public void onItemClick(EstateDealListBean dataItem, int position) {
                    if (AppUtils.isLogin()) {
                        JumpUtils.jumpToSecondHouseDealDetail(SecondHouseDealDetailActivity.this, "" + dataItem.getId());
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(SecondHouseDealDetailActivity.this,
                                LoginActivity_third.class);
                        startActivity(intent);
                    }
                }
            };
            lv_estate_deal_history.setAdapter(dealHistoryAdapter);
        } else {
            dealHistoryAdapter.setData(estateDealList);
        }
        //其他在售户型
        List<SaleListBean> saleList = detailData.getSaleList();
        //隐藏其他在售的布局
        ll_other_house_type_root.setVisibility(saleList != null && saleList.size() != 0 ? View.VISIBLE : View.GONE);
        // Uses the same non-empty test as the section above, so the divider follows its section.
        line_other_house_type_root.setVisibility(saleList != null && saleList.size() != 0 ? View.VISIBLE : View.GONE);
        // The list is passed on even when it is null or empty; hiding the section above is what
        // keeps it out of view.
        setHouseTypeList(saleList);
        //附近门店
        setNearbyDepartmentList(detailData.getDepartmentList());
        // Runs after all section visibilities are set. The tabs anchor to ll_house_name, the
        // facility root, commentsView and the deal root, and a new TabScrollManager is bound on
        // every call.
        initTabScroll();
        ll_content_root.setVisibility(View.VISIBLE);
        ll_bottom_btn_root.setVisibility(View.VISIBLE);
        // The share button and the attention status stay hidden on this screen, while the chat
        // entry is shown.
        ll_title_bar_right_share_new.setVisibility(View.GONE);
        rl_chat.setVisibility(View.VISIBLE);
        rl_attention_status.setVisibility(View.GONE);
        // Posts what = hidden_discounts_hint to handlers 20000 ms (20 s) after each render.
        handlers.sendEmptyMessageDelayed(hidden_discounts_hint, 20000);
    }

    /**
     * Returns "--" for text that StringUtils.isTrimEmpty treats as blank, or for exactly "0". Only
     * the literal "0" is caught, so "00" and "0.0" are returned as they are.
     */
    private String checkEmptyStr(String field) {
        return StringUtils.isTrimEmpty(field) || field.equals("0") ? defaultString : field;
    }

    /**
     * Unlike checkEmptyStr, this is a numeric zero test. "0.00" gives the placeholder, "abc" also
     * does because the failed parse leaves v at 0, and "35000" is returned unchanged.
     */
    private String checkZeroEmptyStr(String field) {
        if (StringUtils.isTrimEmpty(field)) {
            return defaultPriceString;
        }
        float v = 0;
        try {
            v = Float.valueOf(field);
        } catch (Exception e) {

        }
        if (v == 0) {
            return defaultPriceString;
        } else {
            return field;
        }
    }

    /**
     * 其他在售，最多展示三条户型
     */
    private void setHouseTypeList(List<SaleListBean> list) {
        // subList returns a view of the server list, not a copy. A list of 5 shows the first 3,
        // while a list of 2, or null, is passed through unchanged.
        List<SaleListBean> tempList = list != null && list.size() > 3 ? list.subList(0, 3) : list;
        // Adapts SaleListBean to the getters SecondHouseTypeView reads. Getters with no source
        // field return an empty string, false or null.
        ModelBuilder modelBuilder = new ModelBuilder<SaleListBean>(tempList) {
            @Override
            public String getPicture(SaleListBean item) {
                return item.getPropertyImg();
            }

            @Override
            public String getHouseType(SaleListBean item) {
                return item.getPropertyName();
            }

            @Override
            public String getArea(SaleListBean item) {
                return item.getShowSquareArea();
            }

            @Override
            public String getAveragePrice(SaleListBean item) {
                return item.getPrice();
            }

            @Override
            public String getAveragePrice2(SaleListBean item) {
                // Joins the value with its unit. For example, averagePrice "30000" with unit "元/㎡"
                // gives "30000元/㎡"; getOriginalPrice joins its parts the same way.
                return item.getAveragePrice() + item.getAveragePriceUnit();
            }

            @Override
            public String getAveragePriceTitle(SaleListBean item) {
                return "";
            }

            @Override
            public String getAveragePriceUnit(SaleListBean item) {
                return item.getAveragePriceUnit();
            }

            @Override
            public String getDirection(SaleListBean item) {
                return "";
            }

            @Override
            public boolean hasVr(SaleListBean item) {
                return item.isHaveVr();
            }

            @Override
            public boolean hasVideo(SaleListBean item) {
                return false;
            }

            @Override
            public String priceUnit(SaleListBean item) {
                return item.getPriceUnit();
            }

            @Override
            public Boolean isReducePrice(SaleListBean item) {
                return item.isIsReducePrice();
            }

            @Override
            public Boolean isNewUp(SaleListBean item) {
                return item.isIsNewUp();
            }

            @Override
            public String getOriginalPrice(SaleListBean item) {
                return item.getOriginalPrice() + item.getOriginalPriceUnit();
            }

            @Override
            public String houseSourceType() {
                // Marks every item built here as a second-hand source, using the SECOND value of
                // Constant.types.
                return Constant.types.SECOND.getValue();
            }

            @Override
            public String getFtw(SaleListBean item) {
                return null;
            }
        };
        SecondHouseTypeConfig config = new SecondHouseTypeConfig(this, modelBuilder);
        // Items handed back by the config come from this builder's list, which is why the cast to
        // SaleListBean holds. A tap opens that home's detail and carries searchType along.
        config.setOnHouseTypeItemClickListener(new SecondHouseTypeConfig.OnHouseTypeItemClickListener() {
            @Override
            public void onHouseTypeItemClick(Object item) {
                SaleListBean dataItem = (SaleListBean) item;
                JumpUtils.jumpToSecondHouseDetail(SecondHouseDealDetailActivity.this, "" + dataItem.getId(), searchType);
            }
        });
        houseTypeView.setConfig(config);
    }

    private void setNearbyDepartmentList(List<DepartmentListBean> list) {
        // Follows the same builder-and-config pattern as the house-type list, but the department
        // list is not trimmed.
        com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment.ModelBuilder modelBuilder = new com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment.ModelBuilder<DepartmentListBean>(list) {
            @Override
            public String getPicture(DepartmentListBean item) {
                return item.getUrl();
            }

            @Override
            public String getDepartmentName(DepartmentListBean item) {
                return item.getDepartmentName();
            }

            @Override
            public String getDistance(DepartmentListBean item) {
                return item.getDistance();
            }

            @Override
            public String getPhone(DepartmentListBean item) {
                return item.getPhone();
            }

            @Override
            public LatLng getLatLng(DepartmentListBean item) {
                // Expects numeric lat and lng strings such as "23.13". Double.parseDouble throws
                // NumberFormatException on other text and NullPointerException on null.
                return new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLng()));
            }
        };
        SecondNearbyDepartmentConfig config = new SecondNearbyDepartmentConfig(this, modelBuilder);
        config.setOnDepartmentItemClickListener(new SecondNearbyDepartmentConfig.OnDepartmentItemClickListener() {
            @Override
            public void onDepartmentItemClick(Object item) {
                // Opens the department's detail URL in WebViewActivity, with the department name
                // as the title and an empty type.
                DepartmentListBean dataItem = (DepartmentListBean) item;
                Intent intent = new Intent(SecondHouseDealDetailActivity.this, WebViewActivity.class);
                intent.putExtra("title", dataItem.getDepartmentName());
                intent.putExtra("url", dataItem.getDetailUrl());
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });
        secondNearbyDepartmentView.setConfig(config);
        // The section and its divider show only for a non-empty list.
        view_nearby_department_root.setVisibility(list != null && list.size() != 0 ? View.VISIBLE : View.GONE);
        ll_nearby_department_root.setVisibility(list != null && list.size() != 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Stores the built info in mHouseAlbumCallBackInfo as well as returning it. It needs
     * detailData to be set because it reads isOldEstate from it.
     */
    public HouseAlbumCallBackInfo setHouseAlbumCallBackInfo(SecondHouseDealDetailBean.DataBean.EstateDealInfoBean estateDealInfo) {
        mHouseAlbumCallBackInfo = new HouseAlbumCallBackInfo();
        // String.valueOf turns the ids into text; a null id becomes the text "null".
        mHouseAlbumCallBackInfo.estateId = String.valueOf(estateDealInfo.getEstateId());
        mHouseAlbumCallBackInfo.isNew = false;
        mHouseAlbumCallBackInfo.housetype = typeSource;
        mHouseAlbumCallBackInfo.isOldEstate = detailData.getIsOldEstate();
        mHouseAlbumCallBackInfo.propertyId = String.valueOf(estateDealInfo.getPropertyId());
        mHouseAlbumCallBackInfo.squareStr = estateDealInfo.getStrSquare();
        mHouseAlbumCallBackInfo.title = "";
        // The user id is read when the page renders, not when the album opens.
        mHouseAlbumCallBackInfo.userId = SharedPreferencesUtil.getString("USERID");
        return mHouseAlbumCallBackInfo;
    }

    /**
     * Builds four tabs, each tied to an anchor view. TabScrollManager binds them to
     * ll_tab_scroll_root and customScrollView and reports the scroll offset to the listener, which
     * drives the title bar's look.
     */
    private void initTabScroll() {
        List<TabScrollInfo> tabScrollInfoList = new ArrayList<>();
        tabScrollInfoList.add(new TabScrollInfo("houseProperty", "房源", ll_house_name));
        tabScrollInfoList.add(new TabScrollInfo("houseFacility", "周边", ll_surrounding_facility_root));
        tabScrollInfoList.add(new TabScrollInfo("houseCommentsView", "顾问", commentsView));
        tabScrollInfoList.add(new TabScrollInfo("houseEstate", "小区", ll_house_estate_deal_root));
        TabScrollTitleStyle tabScrollTitleStyle = new TabScrollTitleStyle();
        tabScrollTitleStyle.setTextSize(16);
        tabScrollTitleStyle.setTagViewOffsetRight(26);
        new TabScrollManager(this)
                .setTabScrollInfoList(tabScrollInfoList)
                .setOverTab(true)
                .setOtherHeight(DensityUtil.dip2px(50))
                .setScrollViewScrollListener(new TabScrollManager.ScrollViewScrollListener() {
                    @Override
                    public void onScroll(int scrollY) {
                        // Three bands: at or above the top the bar goes back to the gradient with
                        // white icons; between 0 and height it fades in; past height it is fully
                        // opaque white with dark icons.
                        if (scrollY <= 0) {
                            int colors[] = {
                                    0x40000000, 0x20000000, 0x00000000
                            };
                            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                            RelativeLayout1.setBackgroundDrawable(gd);
                            title_bar_centre.setTextColor(Color.argb(0, 0, 0, 0));
                            title_bar_right_share_new.setBackgroundResource(R.drawable.icon_new_share);
                            iv_chat.setImageResource(R.drawable.icon_chat_white);
                            title_bar_leftback_black.setCompoundDrawablesWithIntrinsicBounds(getResources()
                                    .getDrawable(R.drawable.left_white1), null, null, null);
                        } else if (scrollY > 0 && scrollY <= height) {
                            // scale runs from just above 0 up to 1. For example, with height at
                            // 300px and scrollY at 90, scale is 0.3 and alpha is 76.5, cast to 76.
                            float scale = (float) scrollY / height;
                            float alpha = (255 * scale);
                            // Dark icons switch in once alpha passes 50, at about 20% of height
                            // (50/255 ≈ 0.196). Below that the icons are left as they were, and
                            // only the scrollY <= 0 branch restores the white ones.
                            if (alpha > 50) {
                                title_bar_right_share_new.setBackgroundResource(R.drawable.share_b);
                                iv_chat.setImageResource(R.drawable.news_b);
                                title_bar_leftback_black.setCompoundDrawablesWithIntrinsicBounds(getResources()
                                        .getDrawable(R.drawable.left_black), null, null, null);
                            }
                            title_bar_centre.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                            // During the fade the background moves towards a light grey of 249,
                            // while the final band uses pure white 255.
                            RelativeLayout1.setBackgroundColor(Color.argb
                                    ((int) alpha, 249, 249, 249));
                        } else {
                            // Past height, the centre text and background are fully opaque and the
                            // dark share and back icons are set.
                            title_bar_centre.setTextColor(Color.argb(255, 0, 0, 0));
                            RelativeLayout1.setBackgroundColor(Color.argb(255,
                                    255, 255, 255));
                            title_bar_right_share_new.setBackgroundResource
                                    (R.drawable.share_b);
                            title_bar_leftback_black.setCompoundDrawablesWithIntrinsicBounds(getResources()
                                    .getDrawable(R.drawable.left_black), null, null, null);

                        }
                    }
                })
                .setTabScrollTitleStyle(tabScrollTitleStyle)
                .setSignView(ll_house_name)
                .bind(ll_tab_scroll_root, customScrollView);

    }
    /**
     * Rebuilds the carousel: an optional VR item first, then one item per photo labelled "i/n".
     * For example, VR plus 3 photos gives a VR item labelled "1/1" followed by photos "1/3", "2/3"
     * and "3/3".
     */
    public void setTopPictureData() {
        if(detailData == null) return;
        if (detailData != null && detailData.getEstateDealInfo() != null) {
            // This local shadows the field name: inside the block, detailData is the deal info,
            // while this.detailData is the whole response.
            SecondHouseDealDetailBean.DataBean.EstateDealInfoBean detailData = this.detailData.getEstateDealInfo();
            if (detailData.getPicUrl() != null) {
                this.totalPicCount = detailData.getPicUrl().size();
            } else {
                this.totalPicCount = 0;
            }
            // Cleared before adding, so calling the method again does not stack items.
            pictureList.clear();
            if (detailData.isHaveVr()) {
                pictureList.add(new TopPictureInfo(TAG_NAME_VR, detailData.getVrBigUrl(), R.drawable.ic_vr_no_bg, 0, 1, "1/1", "VR0", detailData.getVrUrl()));
            }
            // totalPicCount is greater than 0 only when getPicUrl was non-null, so the loop cannot
            // hit a null list.
            if (totalPicCount > 0) {
                for (int i = 0; i < detailData.getPicUrl().size(); i++) {
                    SecondHouseDealDetailBean.DataBean.EstateDealInfoBean.PicUrlBean item = detailData.getPicUrl().get(i);
                    pictureList.add(new TopPictureInfo(TAG_NAME_PIC, item.getUrl(), -1, i, detailData.getPicUrl().size(), (i + 1) + "/" + detailData.getPicUrl().size(), item.getId()));
                }
            }
        }

        // Maps TopPictureInfo fields to what the carousel shows. The centre image path is always
        // null, so only centerResource is offered for the centre image.
        TopPicModelBuilder builder = new TopPicModelBuilder<TopPictureInfo>(pictureList) {
            @Override
            public String getShowText(TopPictureInfo item) {
                return item.tagText;
            }

            @Override
            public int getCenterImageShowResource(TopPictureInfo item) {
                return item.centerResource;
            }

            @Override
            public String getCenterImageShowPath(TopPictureInfo item) {
                return null;
            }

            @Override
            public String getImagePath(TopPictureInfo item) {
                return item.picPath;
            }

            @Override
            public String getShowCurrentPosText(TopPictureInfo item) {
                return item.showPos;
            }
        };
        // The jump and total-count taps open the album in "all" mode. Picture taps on VR or aerial
        // items go to topPicJump, and other pictures open the album in "only" mode with picPath
        // passed as imgIdUrl; tag-button taps do nothing. The listeners read
        // mHouseAlbumCallBackInfo when tapped, and updateUI sets it right after this method
        // returns.
        HouseTypeTopPictureConfig config = new HouseTypeTopPictureConfig(this, builder)
                .setOnJumpListener(new HouseTypeTopPictureConfig.OnJumpListener() {
                    @Override
                    public void onJump() {
                        getHouseAlbumInfo(mHouseAlbumCallBackInfo, "all", null);
                    }
                })
                .setOnCenterImgClickListener(new HouseTypeTopPictureConfig.OnCenterImgClickListener() {
                    @Override
                    public void onCenterImgClick(Object item) {
                        TopPictureInfo pictureInfo = (TopPictureInfo) item;
                        topPicJump(pictureInfo);
                    }
                })
                .setOnPictureClickListener(new HouseTypeTopPictureConfig.OnPictureClickListener() {
                    @Override
                    public void onPictureClick(Object item) {
                        TopPictureInfo pictureInfo = (TopPictureInfo) item;
                        if (pictureInfo.tagText.equals(TAG_NAME_VR) || pictureInfo.tagText.equals(TAG_NAME_HP)) {
                            topPicJump(pictureInfo);
                        } else {
                            getHouseAlbumInfo(mHouseAlbumCallBackInfo, "only", pictureInfo.picPath);
                        }
                    }
                })
                .setOnTotalCountViewClickListener(new HouseTypeTopPictureConfig.OnTotalCountViewClickListener() {
                    @Override
                    public void onTotalCountClick() {
                        getHouseAlbumInfo(mHouseAlbumCallBackInfo, "all", null);
                    }
                })
                .setOnTagBtnClickListener(new HouseTypeTopPictureConfig.OnTagBtnClickListener() {
                    @Override
                    public void onTagBtnClick(Object item) {
                    }
                });
        // Enables the carousel's VR animation.
        config.setShowVrAnimation(true);
        houseTopPictureView.setConfig(config);
    }

    private void topPicJump(TopPictureInfo dataItem) {
        // A VR or aerial item with a non-blank url opens in WebViewActivity with an empty title,
        // and a blank url shows a toast. Any other tag, video included, opens nothing here.
        if (dataItem.tagText.equals(TAG_NAME_VR) || dataItem.tagText.equals(TAG_NAME_HP)) {
            if (!StringUtils.isTrimEmpty(dataItem.url)) {
                Intent vrIntent = new Intent(this, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                bundle.putString("url", dataItem.url);
                vrIntent.putExtras(bundle);
                startActivity(vrIntent);
            } else {
                ToastUtils.showShort("地址不存在");
            }
        } else {
            if (dataItem.tagText.equals(TAG_NAME_VIDEO)) {
            }
        }
    }

    private void getHouseAlbumInfo(final HouseAlbumCallBackInfo callBackInfo, final String tag, final String imgIdUrl) {
        // Requests the album by propertyId and wdUserId. The result becomes a HouseAlbumInfo with
        // one Data group per server category, plus a VR group placed first, and callBackInfo is
        // passed through unchanged as the data extra.
        String url = WebViewActivity.urlparam(IP.getSecondHouseAlbum + "propertyId=" + propertyId + "&wdUserId=" + wdUserId);
        LogUtils.i("房源详情图册url =" + url);
        if (internetUtils.getNetConnect()) {
            new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showShort("加载失败");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtils.i("图册 ：： " + result);
                    // The body must contain "result" after position 0 before it is parsed; a body
                    // without it gets no toast and opens nothing.
                    int index = result.indexOf("result");
                    try {
                    if (index > 0) {
                        SecondHouseAlbumInfo response = new Gson().fromJson(result, SecondHouseAlbumInfo.class);
                        HouseAlbumInfo houseAlbumInfo = new HouseAlbumInfo();
                        houseAlbumInfo.data = new ArrayList<>();
                        // result is set to "10000" and msg is left empty here; only totalCount is
                        // copied from the server, and only after its code is checked below.
                        houseAlbumInfo.result = "10000";
                        houseAlbumInfo.msg = "";
                        // Only the "10000" code builds and opens the album; any other code shows
                        // the server msg.
                        if (response.getResult().equals("10000")) {
                            houseAlbumInfo.totalCount = response.getTotalCount();
                            SecondHouseAlbumInfo.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                SecondHouseAlbumInfo.DataBean.PicListBean picList = dataBean.getPic_list();
                                List<SecondHouseAlbumInfo.DataBean.PicListBean.ListBean> data = picList == null ? null : picList.getList();
                                if (data != null) {
                                    // Each server category becomes one Data carrying its type, and
                                    // each image becomes a PictureInfo. typeName and imageType are
                                    // both filled from getImageType.
                                    for (int i = 0; i < data.size(); i++) {
                                        SecondHouseAlbumInfo.DataBean.PicListBean.ListBean listBean = data.get(i);
                                        HouseAlbumInfo.Data temp = houseAlbumInfo.new Data();
                                        temp.type = listBean.getType();
                                        temp.dataList = new ArrayList<>();
                                        List<SecondHouseAlbumInfo.DataBean.PicListBean.ListBean.DataListBean> dataList = listBean.getDataList();
                                        if (dataList != null) {
                                            for (int j = 0; j < dataList.size(); j++) {
                                                SecondHouseAlbumInfo.DataBean.PicListBean.ListBean.DataListBean child = dataList.get(j);
                                                PictureInfo pictureInfo = new PictureInfo();
                                                pictureInfo.typeName = child.getImageType();
                                                pictureInfo.id = child.getId();
                                                pictureInfo.propertyId = child.getPropertyId();
                                                pictureInfo.imageType = child.getImageType();
                                                pictureInfo.imageUrl = child.getImageUrl();
                                                temp.dataList.add(pictureInfo);
                                            }
                                        }
                                        houseAlbumInfo.data.add(temp);
                                    }
                                }
                                SecondHouseAlbumInfo.DataBean.VrInfoBean vrInfo = dataBean.getVrInfo();
                                // A VR group is added only when the VR url is non-blank.
                                if (vrInfo != null && !StringUtils.isTrimEmpty(vrInfo.getVrUrl())) {
                                    HouseAlbumInfo.Data temp = houseAlbumInfo.new Data();
                                    temp.type = "VR";
                                    temp.dataList = new ArrayList<>();
                                    // Joins the parts that are present with three spaces. For
                                    // example, ftw "3室2厅", square "89㎡" and direction "南" give
                                    // "3室2厅   89㎡   朝向南"; missing parts drop out without leaving
                                    // an extra separator.
                                    String vrInfoStr = "";
                                    if (!StringUtils.isTrimEmpty(vrInfo.getFtwStr())) {
                                        vrInfoStr = vrInfo.getFtwStr();
                                    }
                                    if (!StringUtils.isTrimEmpty(vrInfo.getSquareStr())) {
                                        if (!StringUtils.isTrimEmpty(vrInfoStr)) {
                                            vrInfoStr = vrInfoStr + "   ";
                                        }
                                        vrInfoStr = vrInfoStr + vrInfo.getSquareStr();
                                    }
                                    if (!StringUtils.isTrimEmpty(vrInfo.getDirection())) {
                                        if (!StringUtils.isTrimEmpty(vrInfoStr)) {
                                            vrInfoStr = vrInfoStr + "   ";
                                        }
                                        vrInfoStr = vrInfoStr + "朝向" + vrInfo.getDirection();
                                    }
                                    PictureInfo pictureInfo = new PictureInfo();
                                    pictureInfo.typeName = "VR";
                                    pictureInfo.id = "VR";
                                    pictureInfo.specialType = "VR";
                                    // The enclosing test already guarantees a non-blank url, so
                                    // this ternary yields ic_vr_no_bg here.
                                    pictureInfo.specialCenterImgResource = StringUtils.isTrimEmpty(vrInfo.getVrUrl()) ? 0 : R.drawable.ic_vr_no_bg;
                                    pictureInfo.specialUrl = vrInfo.getVrUrl();
                                    pictureInfo.new_houseInfoId = vrInfo.getPropertyId();
                                    pictureInfo.new_houseTypeId = vrInfo.getPropertyId();
                                    pictureInfo.imageType = vrInfoStr;
                                    pictureInfo.imageUrl = vrInfo.getVrBigUrl();
                                    temp.dataList.add(pictureInfo);
                                    // Inserting at index 0 puts the VR group ahead of every photo
                                    // category.
                                    houseAlbumInfo.data.add(0, temp);
                                }
                            }
                            Intent intent;
                            // The "only" tag opens the single-picture screen; any other tag opens
                            // the category screen.
                            if (tag.equals("only")) {
                                intent = new Intent(SecondHouseDealDetailActivity.this, NewHouseAlbumActivity.class);
                            } else {
                                intent = new Intent(SecondHouseDealDetailActivity.this, NewHouseAlbumCategoryActivity.class);
                            }
                            intent.putExtra("houseAlbumInfo", houseAlbumInfo);
                            intent.putExtra("data", callBackInfo);
                            // imgIdUrl is sent only in "only" mode; in any other mode the extra is
                            // null.
                            intent.putExtra("imgIdUrl", tag.equals("only") ? imgIdUrl : null);
                            intent.putExtra("tag", tag);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort(response.getMsg());
                        }
                    }
                    } catch (Exception e) {
                        // Parse failures and null fields inside the response end here with the
                        // generic load-failure toast.
                        e.printStackTrace();
                        ToastUtils.showShort("加载失败");
                    }
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    public void showNoPoi() {
        String title = "";
        String address = "";
        String propertyId = "";
        double lat = 0;
        double lng = 0;
        String brokerId = "";
        // When detailData or its deal info is missing, the values stay empty and 0, and the
        // coordinate check below then shows a toast instead of opening the map.
        if (detailData != null && detailData.getEstateDealInfo() != null) {
            SecondHouseDealDetailBean.DataBean.EstateDealInfoBean estateBase = detailData.getEstateDealInfo();
            title = estateBase.getEstateName();
            address = estateBase.getEstateAddress();
            propertyId = this.propertyId;
            lat = estateBase.getLat();
            lng = estateBase.getLng();
            // Uses the random broker's user id when there is one, and an empty string otherwise.
            brokerId = detailData.getRandomBrokerVo() == null ? "" : detailData.getRandomBrokerVo().getUsersId();
        }
        Intent toMapIntent = new Intent(this, NewHouseMapNearbyInfoActivity.class);
        toMapIntent.putExtra("title", title);
        toMapIntent.putExtra("address", address);
        toMapIntent.putExtra("houseId", propertyId);
        toMapIntent.putExtra("brokerId", brokerId);
        // The cast selects the putExtra(String, Serializable) overload; a bare null would be
        // ambiguous between the overloads.
        toMapIntent.putExtra("mapPoiType", (Serializable) null);
        toMapIntent.putExtra("showBottomItem", true);
        toMapIntent.putExtra("isShowInfoWindow", true);
        // A coordinate of exactly 0 on either axis counts as invalid, so the map opens only when
        // both lat and lng are non-zero.
        if (lat == 0 || lng == 0) {
            ToastUtils.showShort("位置信息异常");
        } else {
            toMapIntent.putExtra("lng", lng);
            toMapIntent.putExtra("lat", lat);
            startActivity(toMapIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is null-checked before forwarding, and the gyroscope observer registered
        // here is released in onPause.
        if (newHouseMapView != null) {
            newHouseMapView.onResume();
        }
        GyroscopeObserver.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        // The map view and the unread-count listener are released before super.onDestroy.
        if (newHouseMapView != null) {
            newHouseMapView.onDestroy();
        }
        chatNumUtils.unregister();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so the observer is held only while the screen
        // is in the foreground.
        GyroscopeObserver.getInstance().unRegister();
        if (newHouseMapView != null) {
            newHouseMapView.onPause();
        }
    }

    /**
     * xUtils binds this method to the ids listed in the annotation, and the switch then dispatches
     * by R.id constant.
     */
    @OnClick({2131300391, 2131299490, 2131298672, 2131298687, 2131298688, 2131298651, 2131301523, 2131300702,
            2131301152, 2131298383, 2131299503, 2131298695, 2131300602, 2131299507})
    public void onClick(View v) {
        // Read on every click but used only by the compare branch, where an empty value means the
        // user is not logged in.
        String userId = SharedPreferencesUtil.getString(this, "USERID");
        switch (v.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.ll_to_estate_detail:
            case R.id.ll_to_estate_detail_bottom:
                toEstateDetail();
                break;
            case R.id.ll_surrounding_facility_title:
            case R.id.tv_surrounding_facility_bottom:
                showNoPoi();
                break;
            case R.id.tv_more_estate_deal_info://更多历史成交信息
                toDealRecordList();
                break;
            case R.id.tv_consult:
                toRandomBrokenChat();
                break;
            case R.id.tv_bottom_call:
                toProfessionalListActivity();
                break;
            case R.id.rl_compare://对比
                // Without a stored user id the login screen opens; otherwise the estate contrast
                // screen opens with type AREA.
                if (userId.isEmpty()) {
                    startActivity(new Intent(this, LoginActivity_third.class));
                } else {
                    // This branch, like the subscribe branch below, reads detailData without a
                    // null check, so both expect a completed load.
                    JumpUtils.jumpToHouseContrastActivity(this, "AREA", detailData.getEstateDealInfo().getEstateId(), wdUserId);
                }
                break;
            case R.id.ll_to_subscribe_house:
                // Passes the estate's name and address, with SALE as the type.
                JumpUtils.jumpToSaleRecord(this, detailData.getEstateDealInfo().getEstateName(), detailData.getEstateDealInfo().getEstateAddress(), "SALE");
                break;
            case R.id.rl_chat:
                JumpUtils.jumpToMsgList(this);
                break;
            case R.id.ll_house_type_to_more:
                toSaleHouseList();
                break;
        }
    }

    //随便聊
    private void toRandomBrokenChat() {
        // With no broker, the consult button does nothing.
        if (randomBrokerVo != null) {
            ChatUtils.toChat(this, randomBrokerVo.getUserName(),
                    randomBrokerVo.getPhoto(),
                    randomBrokerVo.getUsersId(),
                    randomBrokerVo.getDepartmentName(),
                    randomBrokerVo.getCompany(), null, null);
        }

    }

    //专业顾问
    private void toProfessionalListActivity() {
        Intent intent = new Intent();
        // Three-way gate: a user who is not logged in goes to login, carrying
        // FindHouseListActivity as the class to continue to; a logged-in user without a phone goes
        // to BindPhoneActivity; everyone else goes straight to FindHouseListActivity.
        if (!SharedPreferencesUtil.getString("USERID").isEmpty()) {
            if (!SharedPreferencesUtil.getString("PHONE").equals("")) {
                intent.setClass(this, FindHouseListActivity.class);
                intent.putExtra("wdUserId", wdUserId);
                startActivity(intent);
            } else {
                intent.setClass(this, BindPhoneActivity.class);
                intent.putExtra("where", "SecondHouseDealDetailActivity");
                startActivity(intent);
            }
        } else {
            // The from and class extras tell the login screen where to go next, and wdUserId is
            // passed along with them.
            intent.setClass(this, LoginActivity_third.class);
            intent.putExtra("from", MyApplication.gotoClass);
            intent.putExtra("class", FindHouseListActivity.class);
            intent.putExtra("wdUserId", wdUserId);
            startActivity(intent);
        }
    }

    /**
     * Created on the first updateUI and reused by later renders through setData.
     */
    private SecondHouseDealHistoryAdapter dealHistoryAdapter;

    /**
     * 跳转同小区历史成交
     */
    private void toDealRecordList() {
        // The login check comes first, so a visitor who is not logged in reaches the login screen
        // even before the data loads.
        if (!AppUtils.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(SecondHouseDealDetailActivity.this,
                    LoginActivity_third.class);
            startActivity(intent);
            return;
        }
        // Returns quietly when the data has not loaded yet.
        if (detailData == null) return;
        SecondHouseDealDetailBean.DataBean.EstateDealInfoBean dealDetailInfo = detailData.getEstateDealInfo();
        String isOldEstate = detailData.getIsOldEstate();
        String estateId = dealDetailInfo.getEstateId();

        if (!AppUtils.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(SecondHouseDealDetailActivity.this,
                    LoginActivity_third.class);
            startActivity(intent);
            return;
        }
        // Opens the same-estate deal records with type "xiaoqu" and this estate's ids.
        Intent jumpIntent = new Intent(this, DealRecordActivity.class);
        jumpIntent.putExtra("type", "xiaoqu");
        jumpIntent.putExtra("isOldEstate", isOldEstate);
        jumpIntent.putExtra("estateId", estateId);
        startActivity(jumpIntent);
    }

    private void toEstateDetail() {
        // Needs both the response and its estate info, and uses the estate info's own ids rather
        // than those in the deal info.
        if(detailData == null) return;
        SecondHouseDealDetailBean.EstateInfoBean estateInfo = detailData.getEstateInfo();
        if(estateInfo == null) return;
        JumpUtils.jumpToSecondEstateDetail(this, estateInfo.getIsOldEstate(), estateInfo.getEstateId());
    }

    /**
     * what codes for handlers. The switch cases match on these values, so they must stay distinct.
     */
    private final static int showDialog = 1;
    private final static int dismissDialog = 2;
    //分享
    private final static int share_Complete = 4;
    /**
     * Share results are reported only as toasts in handlers.
     */
    private final static int share_Error = 5;
    private final static int share_Cancel = 6;
    /**
     * what code posted with a 20 s delay after each updateUI.
     */
    private final static int hidden_discounts_hint = 7;
}
