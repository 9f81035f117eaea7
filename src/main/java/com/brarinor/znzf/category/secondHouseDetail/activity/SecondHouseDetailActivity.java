/*
 * Shows the detail page of one second-hand listing, chosen by the propertyId intent extra, and
 * wires the actions on it: chat, calls, favourites, price-drop subscription, bargaining, sharing,
 * albums, the map and related listings. initData reads the intent, prepares the translucent title
 * bar and calls getData. getData fetches the listing with OkHttp and, on result code 10000, parses
 * it with Gson into detailData on the UI thread; updateUI then fills the sections, tags, tabs and
 * the picture carousel. detailData, randomBrokerVoBean, propertyId, wdUserId and searchType are
 * shared state that the click handlers read, so those handlers expect a successful fetch first.
 * Scrolling drives the title bar look through the TabScrollManager listener, and lifecycle
 * callbacks forward to the map view, chat counter, gyroscope observer and operate log.
 */
package com.brarinor.znzf.category.secondHouseDetail.activity;

import android.app.AlertDialog;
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
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.enums.ChatUserType;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chinaums.pppay.util.LogUtil;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.DealRecordActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.MyCollectionActivity;
import com.brarinor.znzf.activity.PreviewPicActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.androidvr.GyroscopeObserver;
import com.brarinor.znzf.base.MyBaseLoadingActivity;
import com.brarinor.znzf.bean.Constant;
import com.brarinor.znzf.bean.HouseAlbumCallBackInfo;
import com.brarinor.znzf.bean.HouseAlbumInfo;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.PictureInfo;
import com.brarinor.znzf.bean.PictureList;
import com.brarinor.znzf.bean.UserBargain;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.bean.VRHouseInfo;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseAlbumActivity;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseAlbumCategoryActivity;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseMapNearbyInfoActivity;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.category.newHouseDetail.util.NewHouseBargainDialogUtils;
import com.brarinor.znzf.category.newHouseDetail.view.houseType.HouseTypeTopPictureConfig;
import com.brarinor.znzf.category.newHouseDetail.view.houseType.HouseTypeTopPictureView;
import com.brarinor.znzf.category.newHouseDetail.view.houseType.TopPicModelBuilder;
import com.brarinor.znzf.category.newHouseDetail.view.map.NewHouseMapView;
import com.brarinor.znzf.category.secondHouseDetail.adapter.SecondHouseDealHistoryAdapter;
import com.brarinor.znzf.category.secondHouseDetail.bean.DepartmentListBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.EsfInfoBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.PicUrlBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.PropertyDynamicBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.RandomBrokerVoBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SaleListBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondHouseAlbumInfo;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondHouseDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.TopPictureInfo;
import com.brarinor.znzf.category.secondHouseDetail.bean.VideoUrlListBean;
import com.brarinor.znzf.category.secondHouseDetail.view.SecondHouseCommentsView;
import com.brarinor.znzf.category.secondHouseDetail.view.houseType.ModelBuilder;
import com.brarinor.znzf.category.secondHouseDetail.view.houseType.SecondHouseTypeConfig;
import com.brarinor.znzf.category.secondHouseDetail.view.houseType.SecondHouseTypeView;
import com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment.SecondNearbyDepartmentConfig;
import com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment.SecondRentNearbyDepartmentView;
import com.brarinor.znzf.enums.HouseType;
import com.brarinor.znzf.enums.VRHouseType;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.AddUserOperateLogBean;
import com.brarinor.znzf.mvvm.model.bean.MandateBean;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.model.bean.result.CcontactUsResult;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.activity.GoHouseAppointmentActivity;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.mvvm.view.widget.cardview.findhousecard.FindHouseLayout;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AttentionHouseUtils;
import com.brarinor.znzf.utils.ChatNumUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.CircleImageView;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.FormatUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.MandateUtil;
import com.brarinor.znzf.utils.MapUtils;
import com.brarinor.znzf.utils.MyTextUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UserOperateLogUtils;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.brarinor.znzf.utils.shareCountTime.map.ReadMap;
import com.brarinor.znzf.utils.translucentparent.StatusNavUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.utils.RxUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

public class SecondHouseDetailActivity extends MyBaseLoadingActivity {


    @ViewInject(R.id.view_house_dynamic_root)
    private View view_house_dynamic_root;
    /**
     * Values for the what field of messages given to handlers: showDialog and dismissDialog open
     * and close the shared loading dialog, and the three share codes raise toasts.
     */
    private static final int showDialog = 1;//显示加载对话框
    private static final int dismissDialog = 2;//隐藏加载对话框
    private static final int share_Complete = 4;//分享完成
    private static final int share_Error = 5;//分享失败
    private static final int share_Cancel = 6;//取消分享
    private static final int hidden_discounts_hint = 7;//隐藏优惠提示
    private static final String TAG = SecondHouseDetailActivity.class.getSimpleName();//调试标识

    @ViewInject(R.id.ll_title_bar_right_share_new)
    private LinearLayout ll_title_bar_right_share_new;//右边分享按钮
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;//中间文字
    @ViewInject(R.id.commentsView)
    private SecondHouseCommentsView commentsView;

    @ViewInject(R.id.newHouseMapView)
    private NewHouseMapView newHouseMapView;//百度地图view
    @ViewInject(R.id.secondNearbyDepartmentView)
    private SecondRentNearbyDepartmentView secondNearbyDepartmentView;
    @ViewInject(R.id.houseTopPictureView)
    private HouseTypeTopPictureView houseTopPictureView;//顶部图片VIEW
    @ViewInject(R.id.houseTypeView)
    private SecondHouseTypeView houseTypeView;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.title_bar_right_share_new)
    private TextView title_bar_right_share_new;
    @ViewInject(R.id.customScrollView)
    private CustomScrollView customScrollView;
    @ViewInject(R.id.iv_chat)
    private ImageView iv_chat;//消息
    @ViewInject(R.id.rl_chat)
    private RelativeLayout rl_chat;
    @ViewInject(R.id.rl_attention_status)
    private RelativeLayout rl_attention_status;//收藏按钮
    @ViewInject(R.id.iv_attention_status_title)
    private ImageView iv_attention_status_title;
    @ViewInject(R.id.iv_compare)
    private ImageView iv_compare;
    @ViewInject(R.id.rl_compare)
    private RelativeLayout rl_compare;
    @ViewInject(R.id.rl_main)
    private RelativeLayout rl_main;
    @ViewInject(R.id.parent_title_bar)
    RelativeLayout parent_title_bar;
    @ViewInject(R.id.tv_doc)
    private TextView tv_doc;//未读消息数

    //---------------顶部房源基本信息---------------------------
    @ViewInject(R.id.tv_report_house_title_right)
    private TextView tv_report_house_title_right;//房源编号
    @ViewInject(R.id.iv_right1)
    private ImageView iv_right1;
    @ViewInject(R.id.iv_right2)
    private ImageView iv_right2;

    //---------------无数据提示------------------------
    @ViewInject(R.id.tv_no_black)
    private TextView tv_no_black;
    @ViewInject(R.id.tv_msg)
    private TextView tv_msg;


    /**
     * Community name copied from esfInfo in setBaseInfo; it becomes the content of chat and call
     * statistics and is handed to the bargain dialog and the comments view.
     */
    private String estateName;
    @ViewInject(R.id.tv_to_estate_detail_bottom)
    private TextView tv_to_estate_detail_bottom;//跳转二手房小区详情
    @ViewInject(R.id.ll_to_estate_detail_bottom)
    private LinearLayout ll_to_estate_detail_bottom;
    @ViewInject(R.id.ll_content_root)
    private LinearLayout ll_content_root;

    @ViewInject(R.id.iv_empty)
    private ImageView iv_empty;


    @ViewInject(R.id.layout_tag)
    private RelativeLayout layout_tag;
    @ViewInject(R.id.tv_house_name)
    private TextView tv_house_name;
    @ViewInject(R.id.ll_house_overview_to_detail)
    private LinearLayout ll_house_overview_to_detail;
    @ViewInject(R.id.tv_cankao)
    private TextView tv_cankao;
    @ViewInject(R.id.tv_housing_property_price)
    private TextView tv_housing_property_price;//总价
    @ViewInject(R.id.tv_second_house_type)
    private TextView tv_second_house_type;//户型
    @ViewInject(R.id.tv_house_square)
    private TextView tv_house_square;//面积
    @ViewInject(R.id.tv_property_instalment_credit)
    private TextView tv_property_instalment_credit;//首付
    //单价
    @ViewInject(R.id.tv_property_price)
    private TextView tv_property_price;
    @ViewInject(R.id.tv_property_orientation)
    private TextView tv_property_orientation;
    //楼层
    @ViewInject(R.id.tv_property_floor)
    private TextView tv_property_floor;
    @ViewInject(R.id.tv_property_fix_status)
    private TextView tv_property_fix_status;
    @ViewInject(R.id.tv_property_elevator)
    private TextView tv_property_elevator;
    @ViewInject(R.id.tv_property_time)
    private TextView tv_property_time;
    //楼栋类型
    @ViewInject(R.id.tv_property_building_type)
    private TextView tv_property_building_type;
    @ViewInject(R.id.tv_property_ownership)
    private TextView tv_property_ownership;
    @ViewInject(R.id.tv_property_estate_name)
    private TextView tv_property_estate_name;
    @ViewInject(R.id.tv_house_estate_top_name)
    private TextView tv_house_estate_top_name;//小区名称
    //小区均价
    @ViewInject(R.id.tv_house_estate_average_price)
    private TextView tv_house_estate_average_price;
    //比上月
    @ViewInject(R.id.tv_house_estate_month_ratio)
    private TextView tv_house_estate_month_ratio;
    //比去年同期
    @ViewInject(R.id.tv_house_estate_year_ratio)
    private TextView tv_house_estate_year_ratio;
    @ViewInject(R.id.iv_house_estate_month_arrow)
    private ImageView iv_house_estate_month_arrow;
    @ViewInject(R.id.iv_house_estate_year_arrow)
    private ImageView iv_house_estate_year_arrow;
    @ViewInject(R.id.ll_house_estate_top_item2)
    private LinearLayout ll_house_estate_top_item2;
    @ViewInject(R.id.ll_house_estate_top_item3)
    private LinearLayout ll_house_estate_top_item3;
    @ViewInject(R.id.line_house_estate_top_item2)
    private View line_house_estate_top_item2;
    @ViewInject(R.id.line_house_estate_top_item3)
    private View line_house_estate_top_item3;
    @ViewInject(R.id.ll_house_estate_deal_root)
    private LinearLayout ll_house_estate_deal_root;//小区成交部分根布局
    @ViewInject(R.id.view_house_estate_deal_root)
    private View view_house_estate_deal_root;
    @ViewInject(R.id.ll_interest_xiaoqu)
    LinearLayout ll_interest_xiaoqu;
    @ViewInject(R.id.ll_house_introduce_root)
    private LinearLayout ll_house_introduce_root;//房源介绍部分根布局
    @ViewInject(R.id.view_house_introduce_root)
    private View view_house_introduce_root;

    @ViewInject(R.id.tv_house_overview)
    private ReadMoreTextView tv_house_overview;
    @ViewInject(R.id.ll_dy_count)
    LinearLayout ll_dy_count;
    @ViewInject(R.id.tv_guid_visit_recently_count)
    private TextView tv_guid_visit_recently_count;//带看近期次数
    @ViewInject(R.id.tv_guid_visit_total_count)
    private TextView tv_guid_visit_total_count;//带看累计次数
    @ViewInject(R.id.tv_page_view)
    private TextView tv_page_view;//房源浏览次数

    @ViewInject(R.id.ll_view_count_zero)
    LinearLayout ll_view_count_zero;
    @ViewInject(R.id.tv_view_count)
    TextView tv_view_count;
    @ViewInject(R.id.iv_xiaoqu_image)
    RoundImageView iv_xiaoqu_image;
    @ViewInject(R.id.rl_house_list)
    RecyclerView rl_house_list;
    @ViewInject(R.id.rc_recommend)
    RecyclerView rc_recommend;
    @ViewInject(R.id.ll_no_data)
    private LinearLayout ll_no_data;
    @ViewInject(R.id.ll_to_estate_detail)
    LinearLayout ll_to_estate_detail;
    @ViewInject(R.id.ll_tab_scroll_root)
    private LinearLayout ll_tab_scroll_root;
    @ViewInject(R.id.ll_item_content)
    LinearLayout ll_item_content;
    @ViewInject(R.id.view_comments_line)
    private View view_comments_line;
    @ViewInject(R.id.iv_bottom_broken_photo)
    private CircleImageView iv_bottom_broken_photo;
    @ViewInject(R.id.tv_bottom_brokenName)
    private TextView tv_bottom_brokenName;//经纪人名称
    @ViewInject(R.id.ly_broker)
    private LinearLayout ly_broker;
    @ViewInject(R.id.ri_agent_icon)
    CircleImageView ri_agent_icon;
    @ViewInject(R.id.tv_agent_name)
    TextView tv_agent_name;
    @ViewInject(R.id.tv_agent_address)
    TextView tv_agent_address;
    //动态
    @ViewInject(R.id.iv_house_dynamic)
    ImageView iv_house_dynamic;
    @ViewInject(R.id.line_house_dynamic_top_item3)
    View line_house_dynamic_top_item3;
    @ViewInject(R.id.ll_house_dynamic_top_item3)
    LinearLayout ll_house_dynamic_top_item3;

    @ViewInject(R.id.tv_xiaoqu_sell_count)
    TextView tv_xiaoqu_sell_count;//同小区在售房源
    @ViewInject(R.id.ll_other_house_type_root)
    private LinearLayout ll_other_house_type_root;//同小区在售房源 根布局
    @ViewInject(R.id.line_other_house_type_root)
    private View line_other_house_type_root;
    @ViewInject(R.id.ll_house_type_to_more)
    private LinearLayout ll_house_type_to_more;
    @ViewInject(R.id.ll_house_recommend_root)
    private LinearLayout ll_house_recommend_root;
    @ViewInject(R.id.ll_second_house_recommend_root)
    private LinearLayout ll_second_house_recommend_root;
    @ViewInject(R.id.ll_surrounding_facility_root)
    private LinearLayout ll_surrounding_facility_root;
    @ViewInject(R.id.tv_surrounding_facility_bottom)
    private TextView tv_surrounding_facility_bottom;
    @ViewInject(R.id.ll_nearby_department_root)
    private LinearLayout ll_nearby_department_root;
    @ViewInject(R.id.view_nearby_department_root)
    private View view_nearby_department_root;
    @ViewInject(R.id.ll_house_dynamic_root)
    private LinearLayout ll_house_dynamic_root;
    @ViewInject(R.id.tv_isBargain)
    TextView tv_isBargain;
    @ViewInject(R.id.tv_price_dingyue)
    private TextView tv_price_dingyue;
    @ViewInject(R.id.ll_price_dingyue)
    LinearLayout ll_price_dingyue;
    @ViewInject(R.id.tv_haskey)
    TextView tv_haskey;
    @ViewInject(R.id.ll_remind)
    private LinearLayout ll_remind;
    @ViewInject(R.id.tv_report_house_bottom)
    private TextView tv_report_house_bottom;
    @ViewInject(R.id.ll_house_code)
    private LinearLayout ll_house_code;
    @ViewInject(R.id.tv_house_code)
    private TextView tv_house_code;//房源核验码
    @ViewInject(R.id.ll_dialog_view)
    LinearLayout ll_dialog_view;
    @ViewInject(R.id.house_cardview)
    FindHouseLayout house_cardview;
    /**
     * Raw typeSource extra from the intent. It is sent as the type for favourites, the price-drop
     * subscription and the album info, chooses the wording in getSmsString, and decides whether
     * requestSeeCount opens anything.
     */
    private String typeSource;


    @ViewInject(R.id.ll_house_name)
    private LinearLayout ll_house_name;

    @ViewInject(R.id.ll_navi)
    HorizontalScrollView ll_navi;

    @ViewInject(R.id.ll_gov_price)
    LinearLayout ll_gov_price;
    @ViewInject(R.id.tv_gov_price)
    TextView tv_gov_price;
    @ViewInject(R.id.rl_to_gov)
    RelativeLayout rl_to_gov;

    /**
     * Parsed data of the last successful fetch: null until the first 10000 response, and replaced
     * whole by each later getData call, such as the one after a find-house card is saved.
     */
    private SecondHouseDetailBean.DataBean detailData;
    /**
     * Listing activity block of the response; when it is null setBaseInfo falls back to zero
     * counts, otherwise it supplies the phone and department page used by the dynamic section's
     * call and avatar clicks.
     */
    private PropertyDynamicBean propertyDynamic;
    /**
     * Broker assigned to this listing, taken from the response in setBaseInfo. When it is null the
     * chat, bargain and key buttons fall back to the hotline from getContactus or getContactUs,
     * while the call, appointment and broker-page actions do nothing.
     */
    private RandomBrokerVoBean randomBrokerVoBean;
    private SecondHouseDealHistoryAdapter dealHistoryAdapter;
    /**
     * Window decor view, fetched lazily by the scroll listener; showDarkTitleBar reads it without
     * a null check and is called from that listener after the assignment.
     */
    private View decor;
    /**
     * Title bar height measured in initTitle including the status-bar padding. initData runs
     * initTitle before getData, so the value is ready when initTabScroll uses it as the tab strip
     * margin and scroll offset.
     */
    private int fixTitleBarHeight = 0;

    /**
     * Measures the view with UNSPECIFIED width and height, so the result is the size it wants for
     * its content and padding even before it has been laid out; returns {width, height}.
     */
    public int[] unDisplayViewSize(View view) {
        int[] size = new int[2];
        //确定测量试图大小
        int ww = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); //宽度，不指定
        int wh = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); //高度，不指定
        // measure fills getMeasuredWidth and getMeasuredHeight; without it both would still hold
        // the previous pass's values, or 0 before the first pass.
        view.measure(ww, wh);
        //得到试图宽度和高度
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        size[0] = width;
        size[1] = height;
        return size;
    }

    /**
     * Turns the title bar into an overlay reaching under the status bar: padding moves its content
     * below the status bar, the bar is measured and pinned to that height, and a dark-to-clear
     * gradient keeps the white icons readable over the photo until scrolling replaces it. It also
     * starts the unread-message counter shown in tv_doc.
     */
    private void initTitle() {
        // wdUserId mode hides the two right-hand title icons and the bottom estate link; onClick
        // also blocks the estate-detail jump in this mode.
        if (!TextUtils.isEmpty(wdUserId)) {
            iv_right1.setVisibility(View.GONE);
            iv_right2.setVisibility(View.GONE);
            tv_to_estate_detail_bottom.setVisibility(View.GONE);
        }
        RelativeLayout1.setBackgroundColor(this.getResources().getColor(R.color.translucence_all));
        int mStatusHeight = ScreenUtil.getStatusHeight(this);
        // Top padding equals the status bar height so the icons start below it while the
        // background still extends behind it; 10 px of padding is added at the bottom.
        RelativeLayout1.setPadding(0, mStatusHeight, 0, 10);
        // Measured after the padding is set, so the pinned height covers status bar, content and
        // bottom padding, e.g. a 72 px status bar, 100 px of content and 10 px of padding give 182
        // px.
        fixTitleBarHeight = unDisplayViewSize(RelativeLayout1)[1];
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) RelativeLayout1.getLayoutParams();
        params.height = fixTitleBarHeight;
        RelativeLayout1.setLayoutParams(params);
        // Returning true consumes touches that reach the bar itself, so taps on its empty area do
        // not fall through to the scroll view and carousel beneath it; child buttons get the event
        // first.
        RelativeLayout1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) title_bar_leftback_black.getLayoutParams();
        title_bar_leftback_black.setGravity(Gravity.BOTTOM);
        // Keeps the back arrow 10 dp above the bar's bottom edge, matching the bottom gravity set
        // above.
        params1.setMargins(0, 0, 0, DensityUtil.dip2px(10));
        title_bar_leftback_black.setLayoutParams(params1);
        title_bar_right_share_new.setBackgroundResource(R.drawable.icon_new_share);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.left_white1);
        // Compound drawables need explicit bounds; 25 x 45 dp is the size used each time the
        // scroll listener swaps the arrow between white and black.
        drawable.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
        title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_centre.setTextColor(getResources().getColor(R.color.translucence_all));
        title_bar_centre.setText("");
        // Alpha 0x40, 0x20 and 0x00 fade from about 25 % to 12.5 % black to clear, top to bottom;
        // the scroll listener rebuilds the same gradient when the page returns to the top.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x40000000, 0x20000000, 0x00000000});
        RelativeLayout1.setBackgroundDrawable(gd);
        // Kept in a field so onDestroy can unregister the counter.
        chatNumUtils = new ChatNumUtils(this, tv_doc);
        chatNumUtils.checkUnReadCount();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Setup order matters: status bar and ApiService first, then the intent extras, where a
        // missing houseType finishes the activity at once, then the empty-state texts, the title
        // bar and finally the fetch. initTitle must precede getData because initTabScroll, reached
        // from the fetch callback, reads the measured title height.
        setSetSateBar(false);
        StatusNavUtils.setStatusBarColor(this, 0);
        internetUtils = new InternetUtils(this);
        this.jiGunagTools = new JiGunagTools(this);
        RetrofitClient.getInstance();
        apiService = RetrofitClient.setBaseUrl(IP.BASE_URL).create(ApiService.class);

        if (getIntent().hasExtra("houseType")) {
            houseType = (HouseType) getIntent().getSerializableExtra("houseType");
        }
        // getChatParams and saveLastBuildingType switch on houseType, and a switch on a null enum
        // throws NullPointerException, so the page closes with a toast instead.
        if (houseType == null) {
            ToastUtils.showShort("未知房源类型");
            finish();
            return;
        }

        typeSource = getIntent().getStringExtra("typeSource");
        propertyId = getIntent().getStringExtra("propertyId");
        // Null extras become empty strings because later code calls isEmpty on these fields and
        // builds URLs from them.
        if (getIntent().hasExtra("wdUserId")) {
            wdUserId = getIntent().getStringExtra("wdUserId");
            if (wdUserId == null) {
                wdUserId = "";
            }
        }
        if (getIntent().hasExtra("departmentId")) {
            departmentId = getIntent().getStringExtra("departmentId");
            if (departmentId == null) {
                departmentId = "";
            }
        }

        // searchType from the intent is only a starting value; setBaseInfo replaces it with the
        // server's property status when that is not blank.
        searchType = getIntent().getStringExtra("searchType") == null ? "" : getIntent().getStringExtra("searchType");
        if (getIntent().hasExtra("mandateBean")) {
            mandateBean = (MandateBean) getIntent().getSerializableExtra("mandateBean");
        }
        if (getIntent().hasExtra("jumpSource")) {
            // 3 stays the default when the extra is absent; updateUI passes the value to
            // MandateUtil.
            jumpSource = getIntent().getIntExtra("jumpSource", 3);
        }
        // searchType is empty here, so at this point only the second-hand and rent types record a
        // last-browsed type; shop and office need a sale or rent status.
        saveLastBuildingType(houseType, "");
        shareInfoMap = ShareCountTimeUtils.checkShareInfo(this);
        // If the intent brought no wdUserId, the one found by ShareCountTimeUtils.checkShareInfo
        // is used, which puts the page into wdUserId mode as well.
        if (wdUserId.isEmpty() && !shareInfoMap.getPara("wdUserId", "").isEmpty()) {
            wdUserId = shareInfoMap.getPara("wdUserId", "");
        }
        // 错误消息
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //setMargins参数：left, top, right, bottom
        layoutParams.setMargins(0, 10, 0, 0);
        // Prepares the empty-state image and the message telling the user the listing has been
        // taken off sale.
        tv_msg.setLayoutParams(layoutParams);
        iv_empty.setImageResource(R.mipmap.ic_house_empty3);
        tv_no_black.setVisibility(View.VISIBLE);
        tv_msg.setText("您查看的房源已下架");
        initTitle();
        getData();
    }


    ApiService apiService;

    /**
     * 获取房源详情
     */
    private void getData() {
        // The query carries the listing id, wdUserId, stored user id and encrypt token, push id,
        // app version, city and the last stored coordinates, all read fresh on each call.
        String url = IP.getEsfInfov4 + MD5Utils.md5("APP_KEY_PLACEHOLDER")
                + "&propertyId=" + propertyId
                + "&useChatFlag=1"
                + "&wdUserId=" + wdUserId
                + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID")
                + "&userEncrypt=" + SharedPreferencesUtil.getString(this, "ENCRYPT")
                + "&userPushToken=" + AppUtils.getJpushID(this)
                + "&appVersion=" + AppUtils.getVersionName(this)
                + "&cityId=" + SharedPreferencesUtil.getString(this, "CityID")
                + "&usersLng=" + SharedPreferencesUtil.getString(this, "USER_USERSLNG")
                + "&usersLat=" + SharedPreferencesUtil.getString(this, "USER_USERSLAT");
        // AppUtils.appendDepartmentId receives the launch intent together with the URL and returns
        // the URL actually requested and recorded.
        String url_all = AppUtils.appendDepartmentId(getIntent(), url);
        LogUtils.i(TAG, "二手楼盘详情:" + propertyId);
        // The error bean records the full URL and endpoint now; onResponse adds the raw body and,
        // on a parse failure, the exception message before saving it.
        appErroeInfoBean.setParameter(url_all);
        appErroeInfoBean.setFunctionName(IP.getEsfInfov4);
        // Without a network only a toast is shown and the loading view is not started.
        if (AppUtils.isNetworkAvailable(this)) {
            showLoading();

            // A new client with a 15 s connect timeout per fetch; failures arrive in onFailure,
            // which toasts and hides the loading view.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                    .build();
            //Request对象
            Request request = new Request.Builder()
                    .url(url_all)
                    .get()
                    .build();
            //发起请求
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                // enqueue delivers callbacks on an OkHttp worker thread, which is why the view
                // work below is posted with runOnUiThread.
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.showShort("数据请求失败");
                    hideLoading();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // string() reads and closes the body, so it can be consumed once; the text is
                    // kept in result for both the code check and the Gson parse.
                    final String result = response.body().string();
                    try {
                        appErroeInfoBean.setResultMsg(result);
                        // A light JSONObject parse reads only the result code; the full Gson
                        // mapping happens on the UI thread in the success branch.
                        JSONObject jsonObject = (JSONObject) new JSONTokener(result).nextValue();
                        String code = jsonObject.getString("result");
                        // 10000 renders the page, 10008 shows the no-data state, and any other
                        // code is shown with the server message as a toast.
                        if (code.equals("10000")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Gson g = new Gson();
                                        SecondHouseDetailBean resultInfo = g.fromJson(result, SecondHouseDetailBean.class);
                                        if (resultInfo.getResult().equals("10000")) {
                                            detailData = resultInfo.getData();
                                            try {
                                                // The response can arrive after the user has left,
                                                // so rendering is skipped once the activity is
                                                // finishing. Exceptions thrown inside updateUI, for
                                                // instance by a non-numeric bargain price or visit
                                                // count, end in the render-failure toast instead of
                                                // a crash.
                                                if (!isFinishing()) {
                                                    updateUI();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                ToastUtils.showShort("渲染失败,请稍后尝试");
                                            }
                                        } else {
                                            ToastUtils.showShort(resultInfo.getResult() + resultInfo.getMsg());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.showShort("渲染失败,请稍后尝试");
                                    }
                                }

                            });
                        } else if (code.equals("10008")) {
                            // No-data state: swaps in the icon_back arrow at 25 x 25 dp and hides
                            // share, chat, favourite, compare and the unread badge, whose handlers
                            // read detailData, which stays null here.
                            runOnUiThread(() -> {
                                Drawable drawable = ContextCompat.getDrawable(SecondHouseDetailActivity.this, R.drawable.icon_back);
                                drawable.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(25));
                                title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
                                title_bar_right_share_new.setVisibility(View.GONE);//没有数据隐藏右上角分享按钮
                                iv_chat.setVisibility(View.GONE);//隐藏消息
                                iv_attention_status_title.setVisibility(View.GONE);//隐藏收藏
                                iv_compare.setVisibility(View.GONE);//隐藏对比
                                ll_no_data.setVisibility(View.VISIBLE);//没有数据 显示
                                tv_doc.setVisibility(View.GONE);//隐藏未读消息数
                            });

                        } else {
                            ToastUtils.showShort(code + jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        // Errors while reading the code land here and are saved through
                        // AppUtils.saveAppErroeInfo with the body and message; errors in the later
                        // Gson parse occur on the UI thread and are caught there.
                        e.printStackTrace();
                        ToastUtils.showShort("数据解析失败");
                        appErroeInfoBean.setErrorMsg(e.getMessage());
                        AppUtils.saveAppErroeInfo(SecondHouseDetailActivity.this, appErroeInfoBean);
                    }

                    // Reached after each code branch and after a caught exception, so the loading
                    // view is hidden even while rendering is still queued on the UI thread.
                    hideLoading();

                }
            });
        } else {
            ToastUtils.showShort("请检查网络设置");
        }
    }

    /**
     * One bean reused by getData for error reporting; each fetch overwrites its parameter and
     * result fields.
     */
    private AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();
    private MandateUtil mandateUtil;
    /**
     * Recreated by initTabScroll on each render; title clicks call clickTitle on the current
     * instance.
     */
    TabScrollManager tabScrollManager;
    private AutoTagManager autoTagManager;
    private MandateBean mandateBean;
    JiGunagTools jiGunagTools;
    private ChatNumUtils chatNumUtils;

    /**
     * 更新UI界面
     */
    private void updateUI() {
        // setBaseInfo runs first because it sets propertyId, randomBrokerVoBean, estateName and
        // mHouseAlbumCallBackInfo, which the carousel and its click handlers read; only then are
        // the content and the title-bar buttons made visible.
        setBaseInfo();
        setHouseTag(getHouseTag());
        initTabScroll();
        //轮播设置
        setTopPictureData();
        ll_content_root.setVisibility(View.VISIBLE);
        ll_title_bar_right_share_new.setVisibility(View.VISIBLE);//显示右上角分享按钮
        rl_chat.setVisibility(View.VISIBLE);

        rl_attention_status.setVisibility(View.VISIBLE);
        rl_compare.setVisibility(View.VISIBLE);
        handlers.sendEmptyMessageDelayed(hidden_discounts_hint, 20000);
        // ly_broker was already set by setBaseInfo from a null check; this later test also needs a
        // user name, so it decides the final visibility. The avatar shows the default sales header
        // while loading and on error.
        if (detailData.getRandomBrokerVo() != null && detailData.getRandomBrokerVo().getUserName() != null) {
            ly_broker.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(detailData.getRandomBrokerVo().getPhoto())
                    .asBitmap()
                    .placeholder(AppUtils.getSaleDefaultHeaderRsId())
                    .error(AppUtils.getSaleDefaultHeaderRsId())
                    .dontAnimate()
                    .into(ri_agent_icon);
            tv_agent_name.setText(detailData.getRandomBrokerVo().getUserName());
            tv_agent_address.setText(detailData.getRandomBrokerVo().getDepartmentName());
        } else {
            ly_broker.setVisibility(View.GONE);
        }
        // wdUserId mode hides the advisor comments and their divider; initTabScroll, already run,
        // left out the advisor tab for the same mode.
        if (!wdUserId.isEmpty()) {
            view_comments_line.setVisibility(View.GONE);
            commentsView.setVisibility(View.GONE);
        }
        // Created on each render from the intent's mandateBean and jumpSource plus wdUserId,
        // attached to rl_main, and checked at once through checkSource.
        mandateUtil = new MandateUtil(this, 1, rl_main, mandateBean, jumpSource, wdUserId);
        mandateUtil.checkSource();

        // Opens a "secondDetail" view log for this listing; the callback stores the returned code,
        // and onDestroy closes the log with it only if a code arrived.
        AddUserOperateLogBean installmentRate = new AddUserOperateLogBean();
        installmentRate.setEntityId("" + detailData.getEsfInfo().getPropertyId());
        installmentRate.setEntityName(detailData.getEsfInfo().getEstateName());
        installmentRate.setOperateType("secondDetail");
        installmentRate.setOperateModule("second");
        UserOperateLogUtils.AddOperateCommunityLog(installmentRate, userOperateEndLogCode -> SecondHouseDetailActivity.this.userOperateEndLogCode = userOperateEndLogCode);
    }


    /**
     * houseTitle is a field rather than a local because bargainDialog passes it to the dialog
     * later.
     */
    private String houseTitle = "";
    /**
     * "--" marks missing text fields; the price placeholder marks a missing or zero estate price
     * and is compared by value later to pick display styles.
     */
    private String defaultString = "--";
    private String defaultPriceString = "价格待定";

    /**
     * 设置房源基本信息
     */
    private void setBaseInfo() {
        //楼层
        String floorType = "";
        // The display values start as local placeholders, are filled from esfInfo, estateInfo and
        // propertyDynamic inside the guarded block, and are written to the views afterwards. The
        // block also replaces propertyId, searchType, estateName and randomBrokerVoBean with
        // server values and builds the recommendation lists, the same-community list, departments,
        // the map and the album info. Later visibility rules override earlier ones, for example
        // the communityId check near the end.
        houseTitle = "";
        //小区均价
        String price = "";
        //比上月
        double priceFloating = 0;
        //比去年同期
        double priceYearFloating = 0;
        String propertyNo = "";//编号
        boolean isReduce = false;
        boolean isNewUp = false;
        String priceString = "";
        //单价
        String priceUnit = "";
        String square = "";
        //户型
        String house = "";
        //首付
        String downPaymentInfo = "";
        //装修
        String fitment = "";
        //电梯
        String elevator = "";
        //年代
        String crawlerYear = "";
        //楼栋类型
        String pariedeae = "";
        String ownership = "";
        //小区名称
        String communityName = "";
        String propertyDianPing = "";
        String direction = "";//朝向
        //近期带看次数
        String latelyCount = "";
        //累计带看次数
        String totalCount = "";
        //浏览次数
        int pageView = 0;
        if (detailData != null && detailData.getEsfInfo() != null) {
            // The server id replaces the intent one and is what later requests, chat params and
            // the album URL use.
            propertyId = detailData.getEsfInfo().getPropertyId();
            randomBrokerVoBean = detailData.getRandomBrokerVo();
            EsfInfoBean esfInfo = detailData.getEsfInfo();
            // A non-blank status from the server replaces the intent's searchType; getChatParams
            // maps "SALE" and "RENT" from it.
            String newSearchType = esfInfo.getPropertyStatus();
            if (!StringUtils.isTrimEmpty(newSearchType)) {
                searchType = newSearchType;
            }
            isCollection = esfInfo.isIsEnshrine();
            estateName = esfInfo.getEstateName();//小区名称
            propertyNo = esfInfo.getPropertyNo();//房源编号
            priceString = esfInfo.getStrPrice();
            house = esfInfo.getHouse();
            square = esfInfo.getStrSquare();
            houseTitle = esfInfo.getPropertyTitle();//标题
            isReduce = esfInfo.isReducePrice();
            isNewUp = esfInfo.isNewUp();
            estateName = esfInfo.getEstateName();
            downPaymentInfo = esfInfo.getDownPaymentInfo();

            // Blank or "0" unit prices become "--", shown as "暂无数据"; otherwise the unit is
            // appended, e.g. "35000" turns into "35000元/m²".
            priceUnit = StringUtils.isTrimEmpty(esfInfo.getPriceUnit()) || esfInfo.getPriceUnit().trim().equals("0") ? defaultString : esfInfo.getPriceUnit() + "元/m²";
            // ASCII commas become full-width ones before formatting, e.g. "南,北" becomes "南，北";
            // null or empty values give "--".
            direction = esfInfo.getDirection() == null || esfInfo.getDirection().equals("") ? defaultString : FormatUtil.formatContent(esfInfo.getDirection().replace(",", "，"));
            floorType = esfInfo.getFloorType() == null || esfInfo.getFloorType().equals("") ? defaultString : FormatUtil.formatContent(esfInfo.getFloorType());
            fitment = esfInfo.getFitment() == null || esfInfo.getFitment().equals("") ? defaultString : FormatUtil.formatContent(esfInfo.getFitment());
            elevator = esfInfo.getIsElevator() == null || esfInfo.getIsElevator().equals("") ? defaultString : FormatUtil.formatContent(esfInfo.getIsElevator());
            crawlerYear = esfInfo.getCrawlerYear() == null || esfInfo.getCrawlerYear().equals("") ? defaultString : FormatUtil.formatContent(esfInfo.getCrawlerYear());
            pariedeae = esfInfo.getPariedeae() == null || esfInfo.getPariedeae().equals("") ? defaultString : FormatUtil.formatContent(esfInfo.getPariedeae());
            ownership = esfInfo.getOwnership() == null || esfInfo.getOwnership().equals("") ? defaultString : FormatUtil.formatContent(esfInfo.getOwnership());
            communityName = esfInfo.getCommunityName() == null || esfInfo.getCommunityName().equals("") ? defaultString : FormatUtil.formatContent(esfInfo.getCommunityName());
            propertyDianPing = esfInfo.getPropertyDianPing();
            commentsView.setParams(getChatParams());
            commentsView.setWdUserId(wdUserId);
            // Double.valueOf throws on a null or non-numeric price; the exception leaves updateUI
            // and is caught in getData's UI-thread block.
            bargainPrice = Double.valueOf(detailData.getEsfInfo().getBargainPrice());
            // Whole prices drop the decimal part: "85.0" leaves 0 after subtracting 85 and shows
            // "我出价 85万", while "85.5" leaves 0.5 and shows the raw "85.5". Without a bid yet the
            // button invites the user to propose a price.
            if ((bargainPrice - (int) bargainPrice) > 0) {
                tv_isBargain.setText(detailData.getEsfInfo().isBargain() ? "我出价 " + detailData.getEsfInfo().getBargainPrice() + "万" : "提出价格 帮您议价");
            } else {
                tv_isBargain.setText(detailData.getEsfInfo().isBargain() ? "我出价 " + (int) bargainPrice + "万" : "提出价格 帮您议价");
            }
            tv_price_dingyue.setText(detailData.getEsfInfo().isSubscribe() ? "取消降价订阅" : "降价订阅");
            tv_haskey.setText(detailData.getEsfInfo().isHaveKey() ? "有匙房源 立即看房" : "咨询经纪 预约看房");
            //初始默认次数
            prices_count = Integer.valueOf(detailData.getEsfInfo().getBargainCount());
            commentsView.setGoldDealUser(detailData.getGoldDealUserList());
            // The comments view gets the intent's house type name, the listing, its deal users,
            // the getMoreUsers value and the estate name.
            commentsView.setSecondData(houseType.getName(), esfInfo, detailData.getDealUserList(), false, detailData.getMoreUsers(), estateName);

            // Shows the find-house card when the response contains one.
            getUserCard();
            // The new-house recommendation section is visible only when its list has items; the
            // adapter is rebuilt on each render so it holds the current list.
            if (detailData.getNewHouseList().size() > 0) {
                ll_house_recommend_root.setVisibility(View.VISIBLE);
            } else {
                ll_house_recommend_root.setVisibility(View.GONE);
            }

            adapter = null;
            adapter = new HouseListAdapter(detailData.getNewHouseList(), wdUserId);
            adapter.setAddClick(true);
            // Fixed size and disabled nested scrolling let the list grow inside the outer
            // CustomScrollView, which does the scrolling.
            rl_house_list.setHasFixedSize(true);
            rl_house_list.setNestedScrollingEnabled(false);
            rl_house_list.setLayoutManager(new LinearLayoutManager(this));
            // Child clicks open the new-house detail for the item at that position in detailData's
            // list, passing wdUserId along.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    JumpUtils.jumpToNewHouseDetail(
                            SecondHouseDetailActivity.this,
                            detailData.getNewHouseList().get(position).getId() + "",
                            wdUserId
                    );
                }
            });
            rl_house_list.setAdapter(adapter);

            // The second-hand "guess you like" list is set up only when it has items; otherwise
            // its section is hidden.
            if (detailData.getLikeList() != null && detailData.getLikeList().size() > 0) {
                ll_second_house_recommend_root.setVisibility(View.VISIBLE);
                adapterRecommend = null;
                adapterRecommend = new HouseListAdapter(detailData.getLikeList(), wdUserId);
                adapterRecommend.setAddClick(true);
                rc_recommend.setLayoutManager(new LinearLayoutManager(this));
                adapterRecommend.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        JumpUtils.jumpToSecondHouseDetail(
                                mContext,
                                detailData.getLikeList().get(position).getId() + "",
                                "",
                                wdUserId,
                                null
                        );
                    }
                });
                rc_recommend.setAdapter(adapterRecommend);
                rc_recommend.setHasFixedSize(true);
                rc_recommend.setNestedScrollingEnabled(false);
            } else {
                ll_second_house_recommend_root.setVisibility(View.GONE);
            }

            //房源动态
            propertyDynamic = detailData.getPropertyDynamic();
            // Without a dynamic block the counts become "0", "0" and 0, so the Integer.valueOf
            // parsing below gets numbers.
            if (propertyDynamic == null) {
                latelyCount = "0";
                totalCount = "0";
                pageView = 0;
            } else {
                latelyCount = propertyDynamic.getLatelyCount();
                totalCount = propertyDynamic.getTotalCount();
                pageView = propertyDynamic.getPageview();
                propertyDynamic.getPhoto();
                propertyDynamic.getUserName();
                propertyDynamic.getDepartmentName();
                propertyDynamic.getSeePropertyCount();
                propertyDynamic.getLatestDate();
            }

            //小区信息
            SecondHouseDetailBean.DataBean.EstateInfoBean estateInfo = detailData.getEstateInfo();
            price = estateInfo.getPrice();
            priceFloating = estateInfo.getPriceFloating();
            priceYearFloating = estateInfo.getPriceYearFloating();
            List<SaleListBean> saleList = detailData.getSaleList();
            // Same-community listings and their divider show only when saleList has items; the
            // communityId check at the end can hide them again.
            ll_other_house_type_root.setVisibility(saleList != null && saleList.size() != 0 ? View.VISIBLE : View.GONE);
            line_other_house_type_root.setVisibility(saleList != null && saleList.size() != 0 ? View.VISIBLE : View.GONE);
            // The label reads "政府参考单价" when a government reference unit price exists, else "参考均价";
            // ll_gov_price follows the same test further down.
            tv_cankao.setText(!TextUtils.isEmpty(detailData.getEsfInfo().getReferenceAveragePriceStr()) ? "政府参考单价" : "参考均价");
            setHouseTypeList(saleList);
            setNearbyDepartmentList(detailData.getDepartmentList());
            // The map view receives the listing, broker and server status, and
            // setHouseAlbumCallBackInfo prepares the info that carousel clicks later send to the
            // album pages.
            newHouseMapView.setData(esfInfo, randomBrokerVoBean, HouseSubscribeDialogUtils.HouseType.TYPE_SECOND_HOUSE, newSearchType);
            setHouseAlbumCallBackInfo(esfInfo);
            ll_gov_price.setVisibility(TextUtils.isEmpty(detailData.getEsfInfo().getReferenceAveragePriceStr()) ? View.GONE : View.VISIBLE);
            detailData.getEstateInfo().getGovernmentPrice();
        }

        tv_report_house_title_right.setText("房源编号：" + propertyNo);//顶部标题按钮
        tv_property_instalment_credit.setText(checkEmptyStr(downPaymentInfo));
        // With a government reference price its row shows the value and opens the policy page on
        // tap, and the loans row stays. Without it, the loans row is hidden when there is no
        // down-payment text.
        if (!TextUtils.isEmpty(detailData.getEsfInfo().getReferenceAveragePriceStr())) {
            tv_gov_price.setText(detailData.getEsfInfo().getReferenceAveragePriceStr());
            rl_to_gov.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jumpWeb(SecondHouseDetailActivity.this, "", detailData.getEsfInfo().getGovernmentPolicyUrl());
                }
            });
        } else if (TextUtils.isEmpty(downPaymentInfo)) {
            findViewById(R.id.ll_to_loans_page).setVisibility(View.GONE);
        }
        // A price-cut badge (green "降价") wins over a new-listing badge (red "新上"); without either
        // the plain title is shown in bold.
        if (isReduce) {
            MyTextUtils.setDetale(tv_house_name, houseTitle, "降价", Color.parseColor("#ffffff"), Color.parseColor("#00B559"));
        } else if (isNewUp) {
            MyTextUtils.setDetale(tv_house_name, houseTitle, "新上", Color.parseColor("#ffffff"), Color.parseColor("#E50012"));
        } else {
            tv_house_name.setText(houseTitle);
            tv_house_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        tv_housing_property_price.setText(priceString);


        tv_second_house_type.setText(TextUtils.isEmpty(house) ? "--" : house);
        tv_house_square.setText(square);
        // priceUnit holds "--" when missing, which is displayed as "暂无数据".
        tv_property_price.setText(priceUnit.equals("--") ? "暂无数据" : priceUnit);

        // Each value goes through checkEmptyStr, so "0" also becomes "--", and then through
        // Html.fromHtml, so markup in the text is rendered rather than shown.
        tv_property_orientation.setText(Html.fromHtml(checkEmptyStr(direction)));
        tv_property_floor.setText(Html.fromHtml(checkEmptyStr(floorType)));
        tv_property_fix_status.setText(Html.fromHtml(checkEmptyStr(fitment)));
        tv_property_elevator.setText(Html.fromHtml(checkEmptyStr(elevator)));
        tv_property_time.setText(Html.fromHtml(checkEmptyStr(crawlerYear)));
        tv_property_building_type.setText(Html.fromHtml(checkEmptyStr(pariedeae)));
        tv_property_ownership.setText(Html.fromHtml(checkEmptyStr(ownership)));
        tv_property_estate_name.setText(Html.fromHtml(communityName));
        tv_house_estate_top_name.setText(communityName);
        // followOn and followOff pick the favourite icon; followOff still holds the white outline
        // used while the title bar is transparent.
        iv_attention_status_title.setImageResource(detailData.getEsfInfo().isEnshrine() ? followOn : followOff);
        // The introduction section and its divider follow the same non-blank test that
        // initTabScroll uses to add the "介绍" tab.
        if (StringUtils.isTrimEmpty(propertyDianPing)) {
            ll_house_introduce_root.setVisibility(View.GONE);
            view_house_introduce_root.setVisibility(View.GONE);
        } else {
            ll_house_introduce_root.setVisibility(View.VISIBLE);
            view_house_introduce_root.setVisibility(View.VISIBLE);
        }
        tv_house_overview.setText(propertyDianPing);
        try {
            if (!StringUtils.isTrimEmpty(totalCount)) {
                Integer seeCount = Integer.valueOf(totalCount);
            }
        } catch (Exception e) {

        }
        // Integer.valueOf throws on non-numeric text, which again ends in getData's render-failure
        // toast.
        int recentlyVisitCount = Integer.valueOf(latelyCount).intValue();
        int visitTotalCount = Integer.valueOf(totalCount).intValue();
        int visitPageView = pageView;
        // All three counts positive shows the three-figure layout; otherwise one sentence shows
        // the largest count. Example: recent 0, total 12, page views 40 give max 40, the first two
        // tests fail, and the text reads "本房源浏览人数 40 人". Ties go to the recent count, then the
        // total.
        if (recentlyVisitCount > 0 && visitTotalCount > 0 && visitPageView > 0) {
            ll_dy_count.setVisibility(View.VISIBLE);
            ll_view_count_zero.setVisibility(View.GONE);
            tv_guid_visit_recently_count.setText(latelyCount);
            tv_guid_visit_total_count.setText(totalCount);
            tv_page_view.setText(String.valueOf(visitPageView));
            iv_house_dynamic.setVisibility(View.VISIBLE);
        } else {
            ll_dy_count.setVisibility(View.GONE);
            ll_view_count_zero.setVisibility(View.VISIBLE);
            // The dynamic-list arrow is shown when the total is positive; ll_to_house_dynamic_list
            // clicks open the list only while this arrow is visible.
            if (visitTotalCount > 0) {
                iv_house_dynamic.setVisibility(View.VISIBLE);
            }
            int maxNum = Math.max(visitPageView, Math.max(recentlyVisitCount, visitTotalCount));
            if (recentlyVisitCount == maxNum) {
                tv_view_count.setText(Html.fromHtml("本房源历史带看人数 <font color='#e82837'><big>" + latelyCount + "</big></font> 人"));
            } else if (visitTotalCount == maxNum) {
                tv_view_count.setText(Html.fromHtml("本房源历史带看人数 <font color='#e82837'><big>" + totalCount + "</big></font> 人"));
            } else if (visitPageView == maxNum) {
                tv_view_count.setText(Html.fromHtml("本房源浏览人数 <font color='#e82837'><big>" + visitPageView + "</big></font> 人"));
            }
        }

        // Without a broker an empty path is loaded, so the placeholder avatar stays.
        Glide.with(this).load(randomBrokerVoBean == null ? "" : randomBrokerVoBean.getPhoto()).asBitmap().placeholder(AppUtils.getSaleDefaultHeaderRsId()).dontAnimate().into(iv_bottom_broken_photo);
        tv_bottom_brokenName.setText(randomBrokerVoBean == null ? "" : randomBrokerVoBean.getUserName());

        // price becomes "价格待定" when blank, unparseable or zero, and priceIsEmpty records that
        // case.
        price = checkZeroEmptyStr(price);
        boolean priceIsEmpty = price.equals(defaultPriceString);
        List<SaleListBean> saleList = detailData.getSaleList();
        if (!StringUtils.isTrimEmpty(detailData.getEsfInfo().getDealTotal())) {
            try {
                int intTotal = Integer.valueOf(detailData.getEsfInfo().getDealTotal()).intValue();
            } catch (Exception e) {

            }
        }
        // The estate section is hidden only when the price is missing and there are no
        // same-community listings.
        boolean averagePriceIsEmpty = saleList == null || saleList.size() == 0;
        boolean isHideRoot = priceIsEmpty && averagePriceIsEmpty;

        //-999999 表示无数据
        boolean isMonthEmpty = priceFloating == -999999.0 || priceFloating == 0.0;
        boolean isYearEmpty = priceYearFloating == -999999.0 || priceYearFloating == 0.0;

        tv_house_estate_average_price.setText(price.equals(defaultPriceString) ? price : price + "元/m²");
        Glide.with(this).load(detailData.getEstateInfo().getPicUrl()).placeholder(R.drawable.icon_default_deal).error(R.drawable.icon_default_deal).dontAnimate().into(iv_xiaoqu_image);
        isMonthEmpty = isMonthEmpty || priceIsEmpty;
        // Non-empty ratios show as e.g. "1.2%" in red with the up arrow or "-0.5%" in green with
        // the down arrow; empty ones show "--" in grey and hide the arrow.
        tv_house_estate_month_ratio.setText(isMonthEmpty ? defaultString : priceFloating + "%");
        tv_house_estate_month_ratio.setTextColor(isMonthEmpty ? Color.parseColor("#aaaaaa") : (priceFloating >= 0 ? Color.parseColor("#e82837") : Color.parseColor("#4bc478")));
        iv_house_estate_month_arrow.setVisibility(isMonthEmpty ? View.GONE : View.VISIBLE);
        iv_house_estate_month_arrow.setBackgroundResource(priceFloating >= 0 ? R.drawable.icon_up033 : R.drawable.icon_lower033);

        isYearEmpty = isYearEmpty || priceIsEmpty;
        tv_house_estate_year_ratio.setText(isYearEmpty ? defaultString : priceYearFloating + "%");
        tv_house_estate_year_ratio.setTextColor(isYearEmpty ? Color.parseColor("#aaaaaa") : (priceYearFloating >= 0 ? Color.parseColor("#e82837") : Color.parseColor("#4bc478")));
        iv_house_estate_year_arrow.setVisibility(isYearEmpty ? View.GONE : View.VISIBLE);
        iv_house_estate_year_arrow.setBackgroundResource(priceYearFloating >= 0 ? R.drawable.icon_up033 : R.drawable.icon_lower033);
        // ll_interest_xiaoqu shares the flag with the estate section and its divider.
        int dealHistoryHideFlag = isHideRoot ? View.GONE : View.VISIBLE;
        ll_house_estate_deal_root.setVisibility(dealHistoryHideFlag);
        ll_interest_xiaoqu.setVisibility(dealHistoryHideFlag);// 猜你喜欢也隐藏
        view_house_estate_deal_root.setVisibility(dealHistoryHideFlag);
        // A blank or "0" communityId hides the estate, guess-you-like, same-community and
        // estate-link sections, whatever the rules above decided.
        if (TextUtils.isEmpty(detailData.getEsfInfo().getCommunityId()) || detailData.getEsfInfo().getCommunityId().equals("0")) {
            ll_house_estate_deal_root.setVisibility(View.GONE);
            ll_interest_xiaoqu.setVisibility(View.GONE);// 猜你喜欢也隐藏
            line_other_house_type_root.setVisibility(View.GONE);
            ll_other_house_type_root.setVisibility(View.GONE);
            ll_to_estate_detail.setVisibility(View.GONE);
        }
        // updateUI checks ly_broker again after this method and additionally requires a broker
        // user name.
        if (randomBrokerVoBean == null) {
            ly_broker.setVisibility(View.GONE);
        } else {
            ly_broker.setVisibility(View.VISIBLE);
        }
        // The verification-code row is only switched on here; without a code it keeps the
        // visibility from the layout.
        if (!TextUtils.isEmpty(detailData.getEsfInfo().getPropertyVerificationCode())) {
            ll_house_code.setVisibility(View.VISIBLE);
            tv_house_code.setText(detailData.getEsfInfo().getPropertyVerificationCode());
        }
    }

    /**
     * Shows the find-house card when the response has one, marking it as consenting to follow-up
     * before display. A tap asks a logged-out user to log in; a user without a card is asked
     * whether an advisor may call, and the answer goes to updateCardInfo; a user with a card opens
     * the card page.
     */
    private void getUserCard() {
        if (null == detailData.getCardInfo()) {
            return;
        }
        detailData.getCardInfo().setAssociatedClues("true");
        house_cardview.setTitle("我的找房卡");
        house_cardview.showGuessULike(detailData.getCardInfo(), detailData.getCardInfo().isHaveCard(), wdUserId, new FindHouseLayout.OnGuessClickLister() {
            @Override
            public void onClickLister(List<UserSubscribeBean> data) {
                if (SharedPreferencesUtil.getString(SecondHouseDetailActivity.this, "USERID").isEmpty()) {
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_GENERATE_AROOM_FIND_CARD);
                    return;
                }
                if (!detailData.getCardInfo().isHaveCard()) {
                    // The card is tied to this listing before it is saved.
                    detailData.getCardInfo().setPropertyId(detailData.getEsfInfo().getPropertyId());
                    DialogUtils.getFindCardDialog(SecondHouseDetailActivity.this, "是否同意金牌顾问致电为您服务", false, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            updateCardInfo(detailData.getCardInfo(), true);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateCardInfo(detailData.getCardInfo(), false);
                        }
                    });
                } else {
                    //跳转到找房卡的页面
                    JumpUtils.jumpToFindHouseCard(SecondHouseDetailActivity.this, detailData.getCardInfo().getId(), wdUserId);
                }
            }
        });
    }

    /**
     * Saves the card with the consent flag and the priority user, which is wdUserId or, when that
     * is empty, the one from ShareCountTimeUtils. On success it toasts by the choice and calls
     * getData again, which reloads detailData and rebuilds the page with the saved card; on error
     * it shows the server message.
     */
    private void updateCardInfo(
            UserSubscribeBean bean,
            Boolean isAuthorise
    ) {
        bean.setAssociatedClues(isAuthorise ? "true" : "false");
        bean.setPriorityUserId(TextUtils.isEmpty(wdUserId) ? ShareCountTimeUtils.getPriorityUserId() : wdUserId);
        // MapUtils.ObjectToMap turns the bean's fields into the request parameters.
        Map<String, String> params = MapUtils.ObjectToMap(bean);
        LogUtil.i("二手找房卡：" + ":" + new Gson().toJson(bean));
        RetrofitClient.getInstance();
        // The loading dialog opens when the request is subscribed and is closed in both callbacks.
        RetrofitClient.setBaseUrl(IP.BASE_URL).create(ApiService.class)
                .saveOrUpdateCard(params)
                .compose(RxUtils.schedulersTransformer())//线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .compose(RxUtils.schedulersTransformer())//线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(SecondHouseDetailActivity.this);
                    }
                }).subscribe(new HttpResultCallBack() {
            @Override
            public void onResponse(Object result, final int id) {
                AppUtils.close_dialog(SecondHouseDetailActivity.this);
                ToastUtils.showShort(isAuthorise ? "已收到您的反馈，稍后将有经纪人为您服务" : "找房卡已生成");
                getData();
            }

            @Override
            public void onErr(String result, final int id) {
                LogUtils.d(TAG, result);
                AppUtils.close_dialog(SecondHouseDetailActivity.this);
                ToastUtils.showShort("找房卡保存失败!" + result);
            }
        });
    }

    /**
     * Returns "--" for blank text or exactly "0"; other strings, including "0.0", pass through
     * unchanged.
     */
    private String checkEmptyStr(String string) {
        if (StringUtils.isTrimEmpty(string) || string.equals("0")) {
            return defaultString;
        }
        return string;
    }

    /**
     * Returns "价格待定" for blank text, for text Float.valueOf cannot parse (intValue stays 0) and
     * for any value equal to zero such as "0.00"; "12000" comes back unchanged.
     */
    private String checkZeroEmptyStr(String string) {
        if (StringUtils.isTrimEmpty(string)) {
            return defaultPriceString;
        }
        float intValue = 0;
        try {
            intValue = Float.valueOf(string).floatValue();
        } catch (Exception e) {

        }
        if (intValue == 0f) {
            return defaultPriceString;
        }
        return string;
    }

    /**
     * Fills the same-community list: the title shows the server's saleCount, while at most the
     * first three items are displayed (subList is a view over saleList). The anonymous
     * ModelBuilder maps SaleListBean fields onto what SecondHouseTypeView shows; hasVideo answers
     * false for each item, and the average and original prices are value plus unit, e.g. "3.5" and
     * "万" give "3.5万".
     */
    private void setHouseTypeList(List<SaleListBean> saleList) {
        tv_xiaoqu_sell_count.setText("同小区在售房源(" + detailData.getSaleCount() + ")");
        List<SaleListBean> subList = saleList;
        if (saleList != null && saleList.size() > 3) {
            subList = saleList.subList(0, 3);
        }
        ModelBuilder modelBuilder = new ModelBuilder<SaleListBean>(subList) {
            @Override
            public String priceUnit(SaleListBean data) {
                return data.getPriceUnit();
            }

            @Override
            public String getFtw(SaleListBean data) {
                return data.getFtw();
            }

            @Override
            public String getPicture(SaleListBean data) {
                return data.getPropertyImg();
            }

            @Override
            public String getHouseType(SaleListBean data) {
                return data.getPropertyName();
            }

            @Override
            public String getArea(SaleListBean data) {
                return data.getShowSquareArea();
            }

            @Override
            public String getAveragePrice(SaleListBean data) {
                return data.getPrice();
            }

            @Override
            public String getAveragePrice2(SaleListBean data) {
                return data.getAveragePrice() + data.getAveragePriceUnit();
            }

            @Override
            public String getAveragePriceUnit(SaleListBean data) {
                return data.getAveragePriceUnit();
            }

            @Override
            public boolean hasVr(SaleListBean data) {
                return data.isHaveVr();
            }

            @Override
            public boolean hasVideo(SaleListBean data) {
                return false;
            }

            @Override
            public String houseSourceType() {
                return Constant.types.SECOND.getValue();
            }

            @Override
            public Boolean isReducePrice(SaleListBean data) {
                return data.isIsReducePrice();
            }

            @Override
            public Boolean isNewUp(SaleListBean data) {
                return data.isIsNewUp();
            }

            @Override
            public String getOriginalPrice(SaleListBean data) {
                return data.getOriginalPrice() + data.getOriginalPriceUnit();
            }

            @Override
            public String getAveragePriceTitle(SaleListBean data) {
                return "";
            }

            @Override
            public String getDirection(SaleListBean data) {
                return "";
            }

        };
        SecondHouseTypeConfig config = new SecondHouseTypeConfig(this, modelBuilder);

        // Tapping an item opens that listing's detail with the current searchType and wdUserId.
        config.setOnHouseTypeItemClickListener(new SecondHouseTypeConfig.OnHouseTypeItemClickListener() {
            @Override
            public void onHouseTypeItemClick(Object data) {
                SaleListBean bean = (SaleListBean) data;
                JumpUtils.jumpToSecondHouseDetail(
                        SecondHouseDetailActivity.this,
                        bean.getId() + "",
                        searchType,
                        wdUserId,
                        null
                );
            }
        });
        houseTypeView.setConfig(config);
    }

    /**
     * Hides the departments section when the list is null or empty and in wdUserId mode; the
     * config is still built and set, so the view gets the list either way.
     */
    private void setNearbyDepartmentList(List<DepartmentListBean> list) {
        if (list == null || list.size() == 0) {
            ll_nearby_department_root.setVisibility(View.GONE);
            view_nearby_department_root.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(wdUserId)) {
                ll_nearby_department_root.setVisibility(View.GONE);
                view_nearby_department_root.setVisibility(View.GONE);
            } else {
                ll_nearby_department_root.setVisibility(View.VISIBLE);
                view_nearby_department_root.setVisibility(View.VISIBLE);
            }
        }
        com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment.ModelBuilder modelBuilder = new com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment.ModelBuilder<DepartmentListBean>(list) {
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
                // Coordinates arrive as strings; Float.parseFloat throws on null or non-numeric
                // text and keeps about 7 significant digits, so "113.3245678" becomes roughly
                // 113.32457 before widening to double.
                return new LatLng(Float.parseFloat(data.getLat()), Float.parseFloat(data.getLng()));
            }

        };

        SecondNearbyDepartmentConfig config = new SecondNearbyDepartmentConfig(this, modelBuilder);
        // Tapping a department opens its detail URL in WebViewActivity with the department name as
        // title.
        config.setOnDepartmentItemClickListener(new SecondNearbyDepartmentConfig.OnDepartmentItemClickListener() {
            @Override
            public void onDepartmentItemClick(Object data) {
                DepartmentListBean bean = (DepartmentListBean) data;
                Intent intent = new Intent(SecondHouseDetailActivity.this, WebViewActivity.class);
                intent.putExtra("title", bean.getDepartmentName());
                intent.putExtra("url", bean.getDetailUrl());
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });
        secondNearbyDepartmentView.setConfig(config);
    }

    /**
     * 房源标签，以逗号拼接
     */
    private String getHouseTag() {
        // Joins the tags with commas, e.g. ["满五","近地铁"] gives "满五,近地铁", and returns "" when there
        // is no data or no tags; setHouseTag splits the string again, so a tag containing a comma
        // comes back as two tags.
        String tags = "";
        if (detailData != null && detailData.getEsfInfo() != null) {
            EsfInfoBean esfInfo = detailData.getEsfInfo();
            if (esfInfo.getPropertyTag() != null) {
                for (int i = 0; i < esfInfo.getPropertyTag().size(); i++) {
                    if (!tags.isEmpty()) {
                        tags = tags + ",";
                    }
                    tags = tags + esfInfo.getPropertyTag().get(i);
                }
            }
        }
        return tags;
    }

    /** Dark title bar icons and a light status bar, once the title bar shows. */
    private void showDarkTitleBar() {
        // Only the transparent-state flags (LAYOUT_FULLSCREEN | LAYOUT_STABLE) are swapped for
        // LAYOUT_FULLSCREEN | LIGHT_STATUS_BAR, so repeated calls while scrolling change them
        // once; the scrollY <= 0 branch checks for that exact pair to switch back.
        if (decor.getSystemUiVisibility() == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        title_bar_right_share_new.setBackgroundResource(R.drawable.share_b);
        iv_chat.setImageResource(R.drawable.news_b);
        iv_compare.setImageResource(R.drawable.vs_b);
        // followOff now points to the dark outline, so favourite icon updates while the bar is
        // white use it.
        followOff = R.drawable.follow_b;
        iv_attention_status_title.setImageResource(detailData.getEsfInfo().isEnshrine() ? followOn : followOff);
        Drawable drawable = ContextCompat.getDrawable(SecondHouseDetailActivity.this, R.drawable.left_black);
        drawable.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
        title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
        isWhiteStatus = false;
    }

    /**
     * 顶部导航栏及滑动监听
     */
    private void initTabScroll() {
        // Builds the tab list in display order; each index becomes the position passed to
        // clickTitle. "介绍" appears only with introduction text and "顾问" only outside wdUserId mode
        // while the comments view is visible. TabScrollManager binds the tabs to the sections in
        // customScrollView, offset by the title bar height, and its listener drives the title bar;
        // the title strip is rebuilt with one view per tab.
        int fixTitleBarHeight = this.fixTitleBarHeight;
        // The tab strip starts below the fixed title bar.
        AppUtils.setTopMargin(ll_tab_scroll_root, fixTitleBarHeight);
        List<TabScrollInfo> list = new ArrayList<>();
        if (!StringUtils.isTrimEmpty(detailData.getEsfInfo().getPropertyDianPing())) {
            list.add(new TabScrollInfo("houseIntroduce", "介绍", ll_house_introduce_root));
        }
        list.add(new TabScrollInfo("houseFacility", "周边", ll_surrounding_facility_root));
        list.add(new TabScrollInfo("houseDynamic", "动态", ll_house_dynamic_root));
        if (wdUserId.isEmpty() && commentsView.getVisibility() == View.VISIBLE) {
            list.add(new TabScrollInfo("houseCommentsView", "顾问", commentsView));
        }
        list.add(new TabScrollInfo("houseEstate", "小区", ll_house_estate_deal_root));
        list.add(new TabScrollInfo("houseOtherHouseRecommend", "推荐", ll_second_house_recommend_root));
        list.add(new TabScrollInfo("nearbyDepartment", "门店", ll_nearby_department_root));
        TabScrollTitleStyle style = new TabScrollTitleStyle();
        style.setTextSize(17);
        style.setSelectTextSize(18);
        style.setUnSelectTextColor(getResources().getColor(R.color.shallow_black));
        style.setSelectBottomDrawable(R.mipmap.icon_identification);
        tabScrollManager = new TabScrollManager(this)
                .setTabScrollInfoList(list)
                .setOverTab(true)
                .setOtherHeight(fixTitleBarHeight)
                .setPositionToViewTag(DensityUtil.dip2px(-500))
                .setScrollViewScrollListener(new TabScrollManager.ScrollViewScrollListener() {
                    @Override
                    public void onScroll(int scrollY) {
                        // Three ranges of scrollY against height (100 dp): at or above the top the
                        // gradient bar and white icons return, within the first 100 dp the bar and
                        // title fade in, and past it the bar is solid white with black text.
                        if (decor == null) {
                            decor = getWindow().getDecorView();
                        }
                        if (scrollY <= 0) {
                            if (decor.getSystemUiVisibility() == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)) {
                                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x40000000, 0x20000000, 0x00000000});
                            RelativeLayout1.setBackgroundDrawable(gd);
                            // Alpha 0 hides the title text at the top of the page.
                            title_bar_centre.setTextColor(Color.argb(0, 0, 0, 0));
                            title_bar_right_share_new.setBackgroundResource(R.drawable.icon_new_share);
                            iv_chat.setImageResource(R.drawable.icon_new_news);
                            followOff = R.drawable.icon_new_follow;
                            iv_attention_status_title.setImageResource(detailData.getEsfInfo().isEnshrine() ? followOn : followOff);
                            iv_compare.setImageResource(R.drawable.vs);
                            Drawable drawable = ContextCompat.getDrawable(SecondHouseDetailActivity.this, R.drawable.left_white1);
                            drawable.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
                            title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
                            isWhiteStatus = true;
                        } else if (scrollY > 0 && scrollY <= height) {
                            // alpha grows linearly from 0 to 255 over height; with height 300 px
                            // (100 dp at density 3), scrollY 60 gives 60 / 300 * 255 = 51, just
                            // over 50, so the dark icons appear about a fifth of the way in.
                            float alpha = (float) scrollY / height * 255;
                            if (alpha > 50) {
                                showDarkTitleBar();
                            }
                            int alphaValue = (int) alpha;
                            title_bar_centre.setTextColor(Color.argb(alphaValue, 0, 0, 0));
                            // The same alpha tints the bar near-white (249, 249, 249), so it is
                            // opaque when scrollY reaches height.
                            RelativeLayout1.setBackgroundColor(Color.argb(alphaValue, 249, 249, 249));
                        } else {
                            showDarkTitleBar();
                            title_bar_centre.setTextColor(Color.BLACK);
                            RelativeLayout1.setBackgroundColor(Color.WHITE);
                        }
                    }
                })
                .setTabScrollTitleStyle(style)
                .setSignView(ll_house_name)
                .setTargetFloatView(ll_navi)
                .bind(ll_tab_scroll_root, customScrollView);
        // The strip is cleared first because updateUI runs again after getData refreshes the page.
        ll_item_content.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View itemView = View.inflate(this, R.layout.item_home_tab_title2, null);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title_name);
            ImageView lineBottom = (ImageView) itemView.findViewById(R.id.line_bottom);
            tvTitle.setText(list.get(i).showText);
            tvTitle.setTag(i);
            // The first tab starts selected with style1 and its underline; the others use style0
            // without one.
            if (i != 0) {
                lineBottom.setVisibility(View.GONE);
                tvTitle.setTextAppearance(this, R.style.style0);
            } else {
                tvTitle.setTextAppearance(this, R.style.style1);
            }
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag stores the tab's index in list, which clickTitle maps back to its
                    // section.
                    int position = (Integer) tvTitle.getTag();
                    tabScrollManager.clickTitle(position);
                }
            });
            ll_item_content.addView(itemView);
        }
    }

    /**
     * Splits the comma string back into tags; blank input gives an empty list, which clears the
     * shown tags. The manager is created on first use and reused on refresh.
     */
    private void setHouseTag(String tags) {
        List<String> tagList = new ArrayList<>();
        if (!StringUtils.isTrimEmpty(tags)) {
            String[] tagArray = tags.split(",");
            for (int i = 0; i < tagArray.length; i++) {
                tagList.add(tagArray[i]);
            }
        }
        if (autoTagManager == null) {
            initTagManager();
        }
        autoTagManager.setTagList(tagList);
    }

    /**
     * One-time tag setup: 9-size text on round_light_3 with 7 dp side padding, up to 10 lines,
     * clicks ignored, each tag shown as its own text, bound to layout_tag with no items until
     * setHouseTag supplies them.
     */
    private void initTagManager() {
        AutoTagStyle style = new AutoTagStyle();
        style.setTextViewBackgroundResource(R.drawable.round_light_3);
        style.setTextPaddingLeft(DensityUtil.dip2px(7));
        style.setTextPaddingRight(DensityUtil.dip2px(7));
        style.setTextColor(Color.parseColor("#345582"));
        style.setTextSize(9);
        style.setTagViewOffsetBottom(10);
        style.setTagViewOffsetTop(0);
        style.setTagViewOffsetLeft(0);
        style.setmIncludePad(false);
        autoTagManager = new AutoTagManager<String>(this)
                .setAutoTagItemClickListener(new AutoTagItemClickListener<String>() {
                    @Override
                    public void onItemClick(String data) {
                    }
                })
                .setMaxLine(10)
                .setAutoTagTextAdapter(new AutoTagTextAdapter<String>() {
                    @Override
                    public String getShowText(String data) {
                        return data;
                    }
                })
                .setAutoTagStyle(style)
                .setTagList(null)
                .bind(layout_tag);
    }

    /**
     * While the inline dialog container is showing, Back closes it with the same steps as the
     * bargain dialog's onClose; otherwise the activity handles Back normally.
     */
    @Override
    public void onBackPressed() {
        if (ll_dialog_view.getVisibility() == View.VISIBLE) {
            if (null != dialogUtils) {
                dialogUtils.hideView();
            }
            ll_dialog_view.removeAllViews();
            ll_dialog_view.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    /***
     * 提出价格    帮您议价
     */
    private void bargainDialog() {
        // Shows the bargain form inline in ll_dialog_view, or the hotline dialog when no broker is
        // assigned. The dialog gets the listing's prices, ids, status, remaining tries, current
        // bid, title, type, broker, chat params, first deal user, estate name, the "SECOND" kind
        // and wdUserId; its listener drives the loading view, updates the bid button and closes
        // the container.
        if (detailData.getEsfInfo() == null) {
            return;
        }
        if (randomBrokerVoBean == null) {
            getContactUs();
            return;
        }

        // The container is emptied before each open so only the new form is inside.
        ll_dialog_view.removeAllViews();
        ll_dialog_view.setVisibility(View.VISIBLE);
        // True for a missing or empty list. In that case no deal user is passed; otherwise the first
        // one is.
        boolean dealUserIsNull = detailData.getDealUserList() == null || detailData.getDealUserList().size() == 0;
        dialogUtils = new NewHouseBargainDialogUtils(SecondHouseDetailActivity.this,
                detailData.getEsfInfo().getReferenceTotalPriceStr(),
                detailData.getEsfInfo().getPropertyId(),
                detailData.getEsfInfo().getPropertyStatus(),
                String.valueOf(prices_count),
                detailData.getEsfInfo().getStrPrice(),
                detailData.getEsfInfo().getBargainPrice(),
                houseTitle, detailData.getEsfInfo().getPropertyType(), randomBrokerVoBean, getChatParams(),
                dealUserIsNull ? null : detailData.getDealUserList().get(0)
                , estateName, "SECOND", wdUserId
        );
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
                    public void onBargain(UserBargain userBargain) {
                        // Tries are decremented but not below 0, and the new price replaces the
                        // stored bid, so reopening the dialog starts from it.
                        if (prices_count >= 1) {
                            prices_count--;
                        }
                        detailData.getEsfInfo().setBargainPrice(userBargain.getPrice());
                        bargainPrice = Double.valueOf(userBargain.getPrice());
                        // Same whole-number test as in setBaseInfo: a bid of "90" shows "我出价 90万".
                        if ((bargainPrice - (int) bargainPrice) > 0) {
                            tv_isBargain.setText("我出价" + userBargain.getPrice() + "万");
                        } else {
                            tv_isBargain.setText("我出价 " + (int) bargainPrice + "万");
                        }

                    }

                    @Override
                    public void onClose() {
                        dialogUtils.hideView();
                        ll_dialog_view.removeAllViews();
                        ll_dialog_view.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onResult(boolean isSucess) {
                        return false;
                    }
                });
        ll_dialog_view.addView(view);
    }

    /**
     * 已经帮您成功提交信息弹窗
     */
    public void showNoticeDialog() {
        // show() runs before setContentView on the window, so the dialog's window is in place and
        // the custom layout replaces its default content; the confirm button cancels the dialog.
        // updateOrder shows it after a successful subscription.
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        //设置内容
        View inflate = View.inflate(this, R.layout.dialogutils_notice, null);
        window.setContentView(inflate);
        TextView tv_affirm = (TextView) inflate.findViewById(R.id.tv_affirm);
        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * Last bid in units of 万, used to choose between whole and decimal display of the bid button.
     */
    private double bargainPrice = 0.0;
    /**
     * Current bargain dialog helper; onBackPressed and onClose hide it, and each bargainDialog
     * call replaces it.
     */
    NewHouseBargainDialogUtils dialogUtils;

    /**
     * The user id is read once per click; an empty id means logged out and leads to
     * jiGunagTools.loginAuthDialog for compare, bargain and subscription, while other actions
     * check login in their own methods. Several branches read detailData, so they rely on the page
     * having loaded.
     */
    @OnClick({R.id.ll_title_bar_right_share_new,
            R.id.ll_to_subscribe_house,
            R.id.ll_to_estate_detail, R.id.ll_to_estate_detail_bottom, R.id.ll_house_type_to_more,
            R.id.iv_house_dynamic_circleImageView, R.id.iv_house_dynamic_call, R.id.tv_consult,
            R.id.tv_property_instalment_credit, R.id.tv_report_house_bottom, R.id.title_bar_leftback_black,
            R.id.tv_bottom_call, R.id.rl_attention_status, R.id.ll_title_bar_right_share_new,
            R.id.rl_chat, R.id.iv_calc, R.id.ly_broker, R.id.tv_haskey, R.id.tv_isBargain,
            R.id.ri_agent_icon, R.id.iv_house_code, R.id.tv_house_code, R.id.rl_compare, R.id.tv_more_estate_deal_info, R.id.tv_surrounding_facility_bottom,
            R.id.tv_more_house_recommend, R.id.ll_interest_xiaoqu, R.id.tv_consult, R.id.ll_to_house_dynamic_list,
            R.id.ll_surrounding_facility_title, R.id.ll_price_dingyue, R.id.ll_to_random_broken_wd, 2131297628})
    public void onClick(View v) {
        String userId = SharedPreferencesUtil.getString(this, "USERID");
        switch (v.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
            // The calculator icon and the down-payment text open the same loans page.
            case R.id.iv_calc:
            case R.id.tv_property_instalment_credit:
                toLoansPage();
                break;
            case R.id.ll_title_bar_right_share_new:
                shareJson();
                break;
            case R.id.rl_chat://跳转消息
                JumpUtils.jumpToMsgList(this);
                break;
            case R.id.rl_attention_status://收藏 / 取消
                addAttention(userId);
                break;
            case R.id.ri_agent_icon:
            case R.id.ly_broker:
                toRandomBrokenWd();
                break;
            // Deal records need login; logged-out users get the login dialog without a specific
            // entry.
            case R.id.tv_more_estate_deal_info://更多交易信息
                if (AppUtils.isLogin()) {
                    toDealRecordList();
                } else {
                    jiGunagTools.loginAuthDialog(null);
                }
                break;
            case R.id.ll_to_estate_detail:
            case R.id.ll_to_estate_detail_bottom:
                // wdUserId mode blocks the estate-detail jump, matching the bottom link hidden in
                // initTitle.
                if (!TextUtils.isEmpty(wdUserId)) {
                    return;
                }
                toEstateDetail();
                break;
            case R.id.tv_report_house_bottom:
                reportHouse();
                break;
            // Compare needs login; a "GONG_YU_SY" usage is compared as "buyBusinessDo", others as
            // "SECOND_PROPERTY_TYPE".
            case R.id.rl_compare:
                if (userId.isEmpty()) {
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_BUILDING_CONTRAST);
                } else {
                    JumpUtils.jumpToHouseContrastActivity(
                            this,
                            detailData.getEsfInfo().getPropertyUsage().equals("GONG_YU_SY") ? "buyBusinessDo" : "SECOND_PROPERTY_TYPE",
                            detailData.getEsfInfo().getPropertyId(),
                            wdUserId
                    );
                }
                break;
            case R.id.ll_to_subscribe_house:
                toSubscribe();
                break;
            case R.id.tv_consult:
            case R.id.tv_surrounding_facility_bottom:
                toRandomBrokenChat();
                break;
            case R.id.tv_more_house_recommend:
                toRandomBrokenChat();
                break;
            case R.id.tv_bottom_call:
                toRandomBrokenCall();
                break;
            // Matches the label set in setBaseInfo: with a key the button books a viewing, without
            // one it opens chat; without a named broker it offers the hotline.
            case R.id.tv_haskey:
                if (randomBrokerVoBean == null || StringUtils.isEmpty(randomBrokerVoBean.getUserName())) {
                    getContactUs();
                    return;
                }
                if (detailData.getEsfInfo().isHaveKey()) {
                    toSubscribe();
                } else {
                    toRandomBrokenChat();
                }
                break;
            case R.id.tv_isBargain:
                if (userId.isEmpty()) {
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_CUSTOMER_BARGAINING);
                } else {
                    bargainDialog();
                }
                break;
            case R.id.ll_interest_xiaoqu:
                toRandomBrokenChat();
                break;
            // Shows the verification QR code full screen as a one-picture list with id "0" and the
            // code as caption; nothing happens without a QR URL.
            case R.id.iv_house_code:
            case R.id.tv_house_code:
                if (TextUtils.isEmpty(detailData.getEsfInfo().getPropertyVerificationQrcode())) {
                    return;
                }
                PictureList bean = new PictureList();
                List<PictureList> list = new ArrayList<>();
                bean.setId("0");
                try {
                    bean.setPictureUrl(detailData.getEsfInfo().getPropertyVerificationQrcode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(bean);
                Intent intent4 = new Intent(SecondHouseDetailActivity.this, PreviewPicActivity.class);
                intent4.putExtra("picList", (Serializable) list);
                intent4.putExtra("position", 0);
                intent4.putExtra("picContent", "房源核验码 " + detailData.getEsfInfo().getPropertyVerificationCode());
                SecondHouseDetailActivity.this.startActivity(intent4);
                break;
            // Calls the dynamic block's contact when it has a phone, otherwise offers the hotline.
            case R.id.iv_house_dynamic_call:
                if (propertyDynamic != null && !StringUtils.isTrimEmpty(propertyDynamic.getPhone())) {
                    AppUtils.dialPhone(SecondHouseDetailActivity.this, propertyDynamic.getPhone(), propertyDynamic.getUserName());
                } else {
                    getContactUs();
                }
                break;
            case R.id.iv_house_dynamic_circleImageView:
                toWD();
                break;
            case R.id.ll_house_type_to_more:
                toSaleHouseList();
                break;
            // Opens the viewing list only while the arrow is visible, which setBaseInfo switches
            // on for a positive total count.
            case R.id.ll_to_house_dynamic_list:
                if (iv_house_dynamic.getVisibility() == View.VISIBLE) {
                    requestSeeCount();
                }
                break;
            case R.id.ll_surrounding_facility_title:
                showNoPoi();
                break;
            // Toggles the price-drop subscription by the current isSubscribe flag, which
            // cancelOrder and updateOrder keep in step with the server.
            case R.id.ll_price_dingyue:
                if (userId.isEmpty()) {
                    jiGunagTools.loginAuthDialog(null);
                    return;
                }
                if (!detailData.getEsfInfo().isSubscribe()) {
                    updateOrder();
                } else {
                    cancelOrder();
                }

                break;
            case R.id.ll_to_random_broken_wd:
                toRandomBrokenWd();
                break;
        }
    }

    /**
     * Toggles the favourite through AttentionHouseUtils with the current elId and enshrine flag.
     * The callback stores the new state and id in esfInfo, so the next toggle and the check in
     * updateOrder use them, then redraws the icon. The outline follows the scroll listener's
     * formula: scrollY / height * 255 above 50 means the bar is white and the dark outline is
     * used; at scrollY 0 the value is 0 and the white outline is used.
     */
    private void addAttention(String userId) {
        if (detailData == null) {
            ToastUtils.showShort("收藏失败，请检查网络");
            return;
        }
        if (userId.isEmpty()) {
            jiGunagTools.loginAuthDialog(JiGuangLoginEnum.COLLECT);
            return;
        }
        AttentionHouseUtils.OnAttentionResult onAttentionResult = new AttentionHouseUtils.OnAttentionResult() {
            @Override
            public void onSuccess(boolean isAttenion, String id) {
                detailData.getEsfInfo().setEnshrine(isAttenion);
                detailData.getEsfInfo().setElId(id);
                float headerHeight = (float) customScrollView.getScrollY() / height * 255;
                if (headerHeight > 50) {
                    followOff = R.drawable.follow_b;
                    iv_attention_status_title.setImageResource(detailData.getEsfInfo().isEnshrine() ? followOn : followOff);
                } else {
                    followOff = R.drawable.icon_new_follow;
                    iv_attention_status_title.setImageResource(detailData.getEsfInfo().isEnshrine() ? followOn : followOff);
                }
            }

        };

        AttentionHouseUtils attentionUtils = new AttentionHouseUtils(this);
        attentionUtils.attention(
                wdUserId,
                detailData.getEsfInfo().getElId(),
                detailData.getEsfInfo().getPropertyId(),
                typeSource,
                "",
                rl_main,
                onAttentionResult,
                detailData.getEsfInfo().isEnshrine()
        );
    }

    /**
     * 取消降价订阅
     */
    private void cancelOrder() {
        // Cancels the price-drop subscription by objId, status and typeSource; on success the
        // local flag and button text return to the subscribe state, and errors show the server
        // text.
        Map<String, String> params = new HashMap<>();
        params.put("rentAndSaleStatus", detailData.getEsfInfo().getPropertyStatus());
        params.put("type", typeSource);
        params.put("objId", detailData.getEsfInfo().getId());
        apiService.cancelSubscribe(params).compose(RxUtils.schedulersTransformer())//线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(SecondHouseDetailActivity.this);
                    }
                }).subscribe(new HttpResultCallBack() {
            @Override
            public void onResponse(Object result, final int id) {
                AppUtils.close_dialog(SecondHouseDetailActivity.this);
                ToastUtils.showShort("取消订阅成功");
                detailData.getEsfInfo().setSubscribe(false);
                tv_price_dingyue.setText("降价订阅");
            }

            @Override
            public void onErr(String result, final int id) {
                LogUtils.d(TAG, result + id);
                AppUtils.close_dialog(SecondHouseDetailActivity.this);
                ToastUtils.showShort(result);
            }
        });
    }

    /**
     * Subscribes to price drops for this listing; on success it shows the notice dialog, flips the
     * flag and label, and also adds the listing to favourites when it is not one yet, using the
     * stored user id.
     */
    private void updateOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("propertyId", detailData.getEsfInfo().getPropertyId());
        params.put("rentAndSaleStatus", detailData.getEsfInfo().getPropertyStatus());
        params.put("type", typeSource);
        apiService.saveSubscribe(params).compose(RxUtils.schedulersTransformer())//线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(SecondHouseDetailActivity.this);
                    }
                }).subscribe(new HttpResultCallBack() {
            @Override
            public void onResponse(Object result, final int id) {
                AppUtils.close_dialog(SecondHouseDetailActivity.this);
                showNoticeDialog();
                detailData.getEsfInfo().setSubscribe(true);
                tv_price_dingyue.setText("取消降价订阅");
                //订阅成功  去收藏该房源
                if (!detailData.getEsfInfo().isEnshrine()) {
                    addAttention(SharedPreferencesUtil.getString(SecondHouseDetailActivity.this, "USERID"));
                }
            }

            @Override
            public void onErr(String result, final int id) {
                LogUtils.d(TAG, result + id);
                AppUtils.close_dialog(SecondHouseDetailActivity.this);
                ToastUtils.showShort(result);
            }
        });
    }

    // 收藏
    private boolean isFlag() {
        // Favourite flag of the loaded listing, false while nothing is loaded.
        if (null == detailData || detailData.getEsfInfo() == null) {
            return false;
        } else {
            return detailData.getEsfInfo().isIsEnshrine();
        }
    }

    /**
     * Logs a "secondLoanCalculator" operation without an end-log callback, then opens the loan
     * calculator page. The URL comes from the tax-rate block with "&wdUserId=" appended, which
     * expects the URL to carry a query string already; a null loansUrl is sent as an empty string.
     */
    private void toLoansPage() {
        AddUserOperateLogBean installmentRate = new AddUserOperateLogBean();
        installmentRate.setEntityId("" + detailData.getEsfInfo().getPropertyId());
        installmentRate.setEntityName(detailData.getEsfInfo().getEstateName());
        installmentRate.setOperateType("secondLoanCalculator");
        installmentRate.setOperateModule("second");
        UserOperateLogUtils.AddOperateCommunityLog(installmentRate, userOperateEndLogCode -> {
        });
        String loansUrl = detailData == null || detailData.getTaxRateVo() == null ? "" : detailData.getTaxRateVo().getLoansUrl();
        Intent intent = new Intent(SecondHouseDetailActivity.this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "dkjsq");
        bundle.putString("title", "");
        bundle.putString("url", loansUrl == null ? "" : loansUrl + "&wdUserId=" + wdUserId);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 跳转交易记录列表
     */
    private void toDealRecordList() {

        // Opens the estate's deal records with type "xiaoqu", the isOldEstate flag and estate id;
        // a logged-out user is sent to LoginActivity_third instead.
        if (detailData == null) {
            return;
        }
        String isOldEstate = detailData.getEstateInfo().getIsOldEstate();
        String estateId = detailData.getEsfInfo().getEstateId();

        if (AppUtils.isLogin()) {
            Intent intent = new Intent(this, DealRecordActivity.class);
            intent.putExtra("type", "xiaoqu");
            intent.putExtra("isOldEstate", isOldEstate);
            intent.putExtra("estateId", estateId);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity_third.class);
            startActivity(intent);
        }
    }

    /**
     * 跳转二手房小区详情
     */
    private void toEstateDetail() {
        // Opens the community detail with isOldEstate and communityId; does nothing before data
        // has loaded.
        if (detailData == null) {
            return;
        }
        if (detailData != null && detailData.getEsfInfo() != null) {
            JumpUtils.jumpToSecondEstateDetail(
                    this,
                    detailData.getEstateInfo().getIsOldEstate(),
                    detailData.getEsfInfo().getCommunityId()
            );
        }
    }

    /**
     * Opens the listing report form with its id and number; logged-out users get the login dialog
     * for the error-recovery entry.
     */
    private void reportHouse() {
        if (detailData == null || detailData.getEsfInfo() == null) {
            return;
        }
        String propertyId = detailData.getEsfInfo().getPropertyId();
        String propertyNo = detailData.getEsfInfo().getPropertyNo();

        if (AppUtils.isLogin(this)) {
            Intent intent = new Intent(this, ReportSecondHouseActivity.class);
            intent.putExtra("propertyId", propertyId);
            intent.putExtra("propertyNo", propertyNo);
            startActivity(intent);

        } else {
            //未登录 弹出登录
            jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_HOUSE_ERROR_RECOVERY);
        }
    }

    /**
     * 页面跳转   点击跳转到聊天
     */
    private void toRandomBrokenChat() {
        // Opens chat with the assigned broker and records statistics: the user as client, "SECOND"
        // type, the detail page (operate_pages[2]), operate[1], the estate name and listing id.
        // Without a named broker the hotline dialog appears, and logged-out users get the login
        // dialog.
        if (randomBrokerVoBean == null || StringUtils.isEmpty(randomBrokerVoBean.getUserName())) {
            getContactus();
            return;
        }
        String userId = SharedPreferencesUtil.getString(SecondHouseDetailActivity.this, "USERID");
        if (userId.isEmpty()) {
            new JiGunagTools(SecondHouseDetailActivity.this).loginAuthDialog(JiGuangLoginEnum.COLLECT);
        } else {
            StatisticsPara para = new StatisticsPara();
            //userId 操作发起人
            para.setClientId(userId);
            para.setHousesType("SECOND");
            para.setOperatePage(com.brarinor.znzf.mvvm.constant.Constant.operate_pages[2]);//房源详情
            para.setContent(estateName);//小区名称
            para.setHousesId(propertyId);
            para.setOperateType(com.brarinor.znzf.mvvm.constant.Constant.operate[1]);
            ChatUtils.toChat(SecondHouseDetailActivity.this,
                    randomBrokerVoBean.getUserName(),
                    randomBrokerVoBean.getPhoto(),
                    randomBrokerVoBean.getUsersId(),
                    randomBrokerVoBean.getDepartmentName(),
                    randomBrokerVoBean.getCompany(),
                    getChatParams(),
                    null,
                    para
            );
        }
    }

    /**
     * 获取放盘热线
     */
    private void getContactus() {
        // Fetches the hotline; a non-empty phone opens a confirm dialog that dials it through
        // newCallRuleMethod, an empty one shows "暂无放盘热线", and errors show the server message.
        apiService.contactUs().compose(RxUtils.schedulersTransformer())//线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new HttpResultCallBack<CcontactUsResult>() {
            @Override
            public void onResponse(final CcontactUsResult result, final int id) {
                if (!StringUtils.isEmpty(result.getPhone())) {
                    DialogUtils.getCommonDialog(SecondHouseDetailActivity.this, result.getPhone(), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.newCallRuleMethod(SecondHouseDetailActivity.this, result.getPhone());
                        }
                    }, null);

                } else {
                    ToastUtils.showShort("暂无放盘热线");
                }

            }

            @Override
            public void onErr(String result, final int id) {
                ToastUtils.showShort(result);
            }
        });
    }

    /**
     * Same request and dialog as getContactus; errors are additionally logged with their id.
     */
    private void getContactUs() {
        apiService.contactUs().compose(RxUtils.schedulersTransformer())//线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new HttpResultCallBack<CcontactUsResult>() {
            @Override
            public void onResponse(final CcontactUsResult result, final int id) {
                if (!StringUtils.isEmpty(result.getPhone())) {
                    DialogUtils.getCommonDialog(SecondHouseDetailActivity.this, result.getPhone(), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.newCallRuleMethod(SecondHouseDetailActivity.this, result.getPhone());
                        }
                    }, null);

                } else {
                    ToastUtils.showShort("暂无放盘热线");
                }

            }

            @Override
            public void onErr(String result, final int id) {
                LogUtils.d(TAG, result + id);
                ToastUtils.showShort(result);
            }
        });
    }

    /**
     * 页面跳转   点击跳转到WD 页面
     */
    private void toRandomBrokenWd() {
        // Opens the broker's department page as a "wd" web page; nothing happens without a broker.
        if (null != randomBrokerVoBean) {
            Intent intent = new Intent();
            intent.setClass(SecondHouseDetailActivity.this, WebViewActivity.class);
            intent.putExtra("type", "wd");
            intent.putExtra("url", randomBrokerVoBean.getDepartmenUrl());
            startActivity(intent);
        }
    }

    /**
     * 数据统计  拨打中介热线   电话
     */
    private void toRandomBrokenCall() {
        // Dials the broker with statistics: client, staff id, detail page, estate name, listing
        // id, "SECOND" and operate[0]. companyType is set for the two sales user types (type_sales
        // gives company_type[1], type_hh_sales gives company_type[0]) and left unset otherwise; a
        // blank phone shows a toast and no broker does nothing.
        if (null == randomBrokerVoBean) {
            return;
        }
        if (!StringUtils.isTrimEmpty(randomBrokerVoBean.getPhone())) {
            String userId = SharedPreferencesUtil.getString(SecondHouseDetailActivity.this, "USERID");
            StatisticsPara para = new StatisticsPara();
            para.setClientId(userId);
            para.setStaffId(String.valueOf(randomBrokerVoBean.getUsersId()));
            para.setOperatePage(com.brarinor.znzf.mvvm.constant.Constant.operate_pages[2]);//房源详情
            if (ChatUserType.type_sales.getValue().equals(randomBrokerVoBean.getUserType())) {
                para.setCompanyType(com.brarinor.znzf.mvvm.constant.Constant.company_type[1]);//置业经理
            } else if (ChatUserType.type_hh_sales.getValue().equals(randomBrokerVoBean.getUserType())) {
                para.setCompanyType(com.brarinor.znzf.mvvm.constant.Constant.company_type[0]);
            }
            para.setContent(estateName);
            para.setHousesId(propertyId);
            para.setHousesType("SECOND");
            para.setOperateType(com.brarinor.znzf.mvvm.constant.Constant.operate[0]);
            AppUtils.dialPhone(SecondHouseDetailActivity.this, randomBrokerVoBean.getPhone(), randomBrokerVoBean.getUserName(), para);
        } else {
            ToastUtils.showShort("暂无联系电话！");
        }
    }

    /**
     * 预约看房  跳转到预约看房页面
     */
    private void toSubscribe() {
        // Books a viewing with the broker for a logged-in user; logged-out users get the
        // appointment login entry, and nothing happens without a broker.
        if (randomBrokerVoBean == null) {
            return;
        }
        String userId = SharedPreferencesUtil.getString(this, "USERID");
        if (!userId.isEmpty()) {
            GoHouseAppointmentActivity.startActivity(SecondHouseDetailActivity.this, HouseSubscribeDialogUtils.HouseType.TYPE_SECOND_HOUSE,
                    propertyId, randomBrokerVoBean.getUsersId(), userId, "", "", wdUserId);
        } else {
            jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_TO_MAKE_AN_APPOINTMENT_TO_SEE);
        }
    }

    /**
     * 分享
     */
    private String share_text = "";
    /**
     * Share values captured by shareJson; SharePopupUtils is configured from them on the first
     * share.
     */
    private String status = "";
    private String share_url = "";
    private String share_newurl = "";
    private String share_title = "";
    private String share_imageUrl = "";
    private SharePopupUtils sharePopupUtils;
    /**
     * Scroll distance in px (100 dp) over which the title bar fades in; addAttention uses it too
     * so the favourite icon matches the bar.
     */
    private int height = DensityUtil.dip2px(100);
    /**
     * followOn is the saved icon; followOff is switched between the white and dark outline as the
     * title bar changes.
     */
    private int followOn = R.mipmap.icon_follow_on;
    private int followOff = R.drawable.icon_new_follow;
    /**
     * A non-empty wdUserId hides estate links, comments, the advisor tab and nearby departments
     * and is passed on by most jumps; initData sets wdUserId and departmentId to "" when their
     * extras are null.
     */
    private String propertyId = "", wdUserId = "", departmentId = "";//房源Id  微店用户Id  门店Id

    private int collected = 1;
    private int cancel_collection = 0;
    /**
     * When true and the user is logged in, onResume clears it and fetches the page again.
     */
    private boolean isNeedToRefreshCollectionData = false;
    private Boolean isCollectClick = false;
    private boolean isCollection = false;
    private int prices_count = 2;//议价剩余次数
    private InternetUtils internetUtils;
    private ReadMap<String, String> shareInfoMap;

    /**
     * Created with the no-arg constructor during activity construction on the main thread, so
     * messages are handled on the main looper.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case showDialog:
                    AppUtils.loadingDialog_show(SecondHouseDetailActivity.this);
                    break;
                case dismissDialog:
                    LogUtils.i("登录dismiss对话框");
                    AppUtils.close_dialog(SecondHouseDetailActivity.this);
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

    //标题栏是否为透明（白色图标）状态
    private boolean isWhiteStatus = true;

    /**
     * 轮播数据
     */
    private List<TopPictureInfo> pictureList = new ArrayList<>();
    private HouseListAdapter adapter;
    private HouseListAdapter adapterRecommend;
    //图片数量
    private int totalPicCount = 0;

    /**
     * tagText values of carousel items; picture clicks treat VR and 航拍 entries as direct jumps and
     * the rest as album images.
     */
    private final String TAG_NAME_HP = "航拍";
    private final String TAG_NAME_VR = "VR";
    private final String TAG_NAME_VIDEO = "视频";
    private final String TAG_NAME_PIC = "图片";
    private final String TAG_NAME_TYPE = "户型";
    /**
     * Operate-log code from updateUI's callback; onDestroy ends the log only when it is non-empty.
     */
    private String userOperateEndLogCode = "";

    /**
     * Fills the carousel in the order VR, videos, floor plans, photos. Each item carries its index
     * and an "i/n" position within its own group, e.g. two videos read "1/2" and "2/2", and the
     * single VR item reads "1/1" with id "VR0". The config routes clicks: sliding past the end and
     * the total counter open the full album, centre icons go to topPicJump, VR and aerial pictures
     * jump directly, and other pictures open that one image in the album.
     */
    public void setTopPictureData() {
        if (detailData != null && detailData.getEsfInfo() != null) {
            EsfInfoBean esfInfo = detailData.getEsfInfo();
            if (esfInfo.getPicUrl() != null) {
                totalPicCount = esfInfo.getPicUrl().size();
            } else {
                totalPicCount = 0;
            }
            // Cleared first so a refresh does not append to the previous items.
            pictureList.clear();
            if (esfInfo.isHaveVr()) {
                pictureList.add(new TopPictureInfo(TAG_NAME_VR, esfInfo.getVrBigUrl(), R.drawable.ic_vr_no_bg, 0, 1, "1/1", TAG_NAME_VR + 0, esfInfo.getVrUrl()));
            }
            if (esfInfo.getVideoList() != null && esfInfo.getVideoList().size() > 0) {
                for (int i = 0; i < esfInfo.getVideoList().size(); i++) {
                    VideoUrlListBean videoInfo = esfInfo.getVideoList().get(i);
                    pictureList.add(new TopPictureInfo(TAG_NAME_VIDEO, videoInfo.getCoverUrl(), R.drawable.ic_video_no_bg_big, i, esfInfo.getVideoList().size(), (i + 1) + "/" + esfInfo.getVideoList().size(), videoInfo.getId(), videoInfo.getVideoUrl()));
                }
            }

            if (esfInfo.getHxPicsUrl() != null && esfInfo.getHxPicsUrl().size() > 0) {
                for (int i = 0; i < esfInfo.getHxPicsUrl().size(); i++) {
                    EsfInfoBean.HxPicsUrlBean hxPicsUrlBean = esfInfo.getHxPicsUrl().get(i);
                    // Floor plans and photos pass -1 where VR and video items pass a centre icon
                    // resource.
                    pictureList.add(new TopPictureInfo(TAG_NAME_TYPE, hxPicsUrlBean.getUrl(), -1, i, esfInfo.getHxPicsUrl().size(), (i + 1) + "/" + esfInfo.getHxPicsUrl().size(), hxPicsUrlBean.getId()));
                }
            }

            if (totalPicCount > 0) {
                for (int i = 0; i < esfInfo.getPicUrl().size(); i++) {
                    PicUrlBean picUrlBean = esfInfo.getPicUrl().get(i);
                    pictureList.add(new TopPictureInfo(TAG_NAME_PIC, picUrlBean.getUrl(), -1, i, esfInfo.getPicUrl().size(), (i + 1) + "/" + esfInfo.getPicUrl().size(), picUrlBean.getId()));
                }
            }
        }

        TopPicModelBuilder topPicModelBuilder = new TopPicModelBuilder<TopPictureInfo>(pictureList) {
            @Override
            public String getShowText(TopPictureInfo data) {
                return data.tagText;
            }

            @Override
            public int getCenterImageShowResource(TopPictureInfo data) {
                return data.centerResource;
            }

            @Override
            public String getCenterImageShowPath(TopPictureInfo data) {
                return null;
            }

            @Override
            public String getShowCurrentPosText(TopPictureInfo data) {
                return data.showPos;
            }

            @Override
            public String getImagePath(TopPictureInfo data) {
                return data.picPath;
            }

        };
        HouseTypeTopPictureConfig config = new HouseTypeTopPictureConfig(this, topPicModelBuilder)
                //滑动到最后一个
                .setOnJumpListener(new HouseTypeTopPictureConfig.OnJumpListener() {
                    @Override
                    public void onJump() {
                        getHouseAlbumInfo(mHouseAlbumCallBackInfo, "all", null);
                    }
                })
                //中间按钮被点击
                .setOnCenterImgClickListener(new HouseTypeTopPictureConfig.OnCenterImgClickListener() {
                    @Override
                    public void onCenterImgClick(Object data) {
                        TopPictureInfo bean = (TopPictureInfo) data;
                        topPicJump(bean);
                    }
                })
                //点击图片，触发事件
                .setOnPictureClickListener(new HouseTypeTopPictureConfig.OnPictureClickListener() {
                    @Override
                    public void onPictureClick(Object data) {
                        TopPictureInfo bean = (TopPictureInfo) data;
                        if (bean.tagText.equals(TAG_NAME_VR)
                                || bean.tagText.equals(TAG_NAME_HP)
                        ) {
                            topPicJump(bean);
                        } else {
                            getHouseAlbumInfo(mHouseAlbumCallBackInfo, "only", bean.picPath);
                        }
                    }
                })
                //点击总数触发事件
                .setOnTotalCountViewClickListener(new HouseTypeTopPictureConfig.OnTotalCountViewClickListener() {
                    @Override
                    public void onTotalCountClick() {
                        getHouseAlbumInfo(mHouseAlbumCallBackInfo, "all", null);
                    }
                })
                //标签点击 不做处理
                .setOnTagBtnClickListener(new HouseTypeTopPictureConfig.OnTagBtnClickListener() {
                    @Override
                    public void onTagBtnClick(Object data) {

                    }
                });
        config.setShowVrAnimation(true);
        houseTopPictureView.setConfig(config);
    }

    /**
     * 类型跳转
     *
     * @param bean
     */
    private void topPicJump(TopPictureInfo bean) {
        // VR and aerial items need a non-blank URL, otherwise "地址不存在" is shown. VR URLs get the
        // broker's id, phone and encrypt token through appendVrUrl, or empty strings without a
        // broker, while aerial URLs open as they are. Video items open the video player with the
        // listing id and name; other tags do nothing.
        if (bean.tagText.equals(TAG_NAME_VR) || bean.tagText.equals(TAG_NAME_HP)) {
            if (!StringUtils.isTrimEmpty(bean.url)) {
                if (bean.tagText.equals(TAG_NAME_VR)) {
                    //VR跳转
                    Intent intent = new Intent(this, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "");
                    bundle.putString("type", "vr");
                    bundle.putString("from", "secondHouseDetail");
                    bundle.putString("estateId", detailData.getEsfInfo().getPropertyId());
                    bundle.putString("estateName", detailData.getEsfInfo().getEstateName());
                    if (null != randomBrokerVoBean) {
                        bundle.putString("url", AppUtils.appendVrUrl(bean.url,
                                randomBrokerVoBean.getUsersId(),
                                randomBrokerVoBean.getPhone(),
                                VRHouseType.type_second_house, randomBrokerVoBean.getEncrypt()));
                    } else {
                        bundle.putString("url", AppUtils.appendVrUrl(bean.url, "", "", VRHouseType.type_second_house, ""));
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    //航拍跳转
                    Intent intent = new Intent(this, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "");
                    bundle.putString("type", "vr");
                    bundle.putString("from", "secondHouseDetail");
                    bundle.putString("estateId", detailData.getEsfInfo().getPropertyId());
                    bundle.putString("estateName", detailData.getEsfInfo().getEstateName());
                    bundle.putString("url", bean.url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                ToastUtils.showShort("地址不存在");
            }
        } else {
            if (bean.tagText.equals(TAG_NAME_VIDEO)) {
                Bundle extras = new Bundle();
                extras.putString("from", "secondHouseDetail");
                extras.putString("estateId", detailData.getEsfInfo().getPropertyId());
                extras.putString("estateName", detailData.getEsfInfo().getEstateName());
                JumpUtils.jumpToTXVideo(this, bean.url, extras);
            }
        }
    }


    private HouseAlbumCallBackInfo mHouseAlbumCallBackInfo;

    /**
     * Builds the info the album pages receive as "data": community id, listing id, area,
     * old-estate flag, typeSource and the stored user id, with isNew false. setBaseInfo calls it
     * before setTopPictureData, so the carousel handlers find it ready.
     */
    public HouseAlbumCallBackInfo setHouseAlbumCallBackInfo(EsfInfoBean data) {
        mHouseAlbumCallBackInfo = new HouseAlbumCallBackInfo();
        mHouseAlbumCallBackInfo.estateId = String.valueOf(data.getEstateId());//小区ID
        mHouseAlbumCallBackInfo.isNew = false;
        mHouseAlbumCallBackInfo.housetype = typeSource;
        mHouseAlbumCallBackInfo.isOldEstate = detailData.getIsOldEstate();
        mHouseAlbumCallBackInfo.propertyId = String.valueOf(data.getPropertyId());//房源ID
        mHouseAlbumCallBackInfo.squareStr = data.getStrSquare();
        mHouseAlbumCallBackInfo.title = "";
        mHouseAlbumCallBackInfo.userId = SharedPreferencesUtil.getString("USERID");
        return mHouseAlbumCallBackInfo;
    }

    /**
     * Fetches the album for this listing and converts it into HouseAlbumInfo for the shared album
     * screens. The groups end up as VR, video, then the picture groups in server order, because
     * the video and VR groups are each inserted at index 0. Tag "only" opens NewHouseAlbumActivity
     * on the image imgIdUrl with the broker's credentials; other tags open
     * NewHouseAlbumCategoryActivity. The loading dialog closes after the response is handled.
     */
    private void getHouseAlbumInfo(HouseAlbumCallBackInfo data, String tag, String imgIdUrl) {
        final String url = WebViewActivity.urlparam(IP.getSecondHouseAlbum + "propertyId=" + propertyId + "&wdUserId=" + wdUserId);
        LogUtils.i("房源详情图册url =" + url);
        if (internetUtils.getNetConnect()) {
            AppUtils.loadingDialog_show(SecondHouseDetailActivity.this);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.showShort("加载失败");
                    AppUtils.close_dialog(SecondHouseDetailActivity.this);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result_info = response.body().string();
                    try {
                    // The body must contain "result" past its first character; a JSON object
                    // starting with "{" meets this whenever it has that key, and other bodies go
                    // straight to closing the dialog.
                    if (result_info.indexOf("result") > 0) {
                        SecondHouseAlbumInfo secondHouseAlbumInfo = new Gson().fromJson(result_info, SecondHouseAlbumInfo.class);
                        HouseAlbumInfo houseAlbumInfo = new HouseAlbumInfo();
                        houseAlbumInfo.data = new ArrayList<>();

                        // The converted info is marked 10000 because it is passed on only when the
                        // server reported success.
                        houseAlbumInfo.result = "10000";
                        houseAlbumInfo.msg = "";
                        if (secondHouseAlbumInfo.getResult().equals("10000")) {
                            houseAlbumInfo.totalCount = secondHouseAlbumInfo.getTotalCount();
                            SecondHouseAlbumInfo.DataBean dataBean = secondHouseAlbumInfo.getData();
                            if (dataBean != null) {
                                //图片列表
                                SecondHouseAlbumInfo.DataBean.PicListBean picList = dataBean.getPic_list();
                                List<SecondHouseAlbumInfo.DataBean.PicListBean.ListBean> picContainList = null;
                                if (picList != null) {
                                    picContainList = picList.getList();
                                    if (picContainList != null) {
                                        //遍历图片列表数据
                                        for (int i = 0; i < picContainList.size(); i++) {
                                            SecondHouseAlbumInfo.DataBean.PicListBean.ListBean listBean = picContainList.get(i);
                                            HouseAlbumInfo.Data data1 = houseAlbumInfo.new Data();
                                            data1.type = listBean.getType();//图片列表类型
                                            data1.dataList = new ArrayList<>();
                                            List<SecondHouseAlbumInfo.DataBean.PicListBean.ListBean.DataListBean> dataList = listBean.getDataList();
                                            // Each server group keeps its type, and its images
                                            // become PictureInfo entries carrying id, listing id,
                                            // type name and URL.
                                            if (dataList != null) {
                                                for (int j = 0; j < dataList.size(); j++) {
                                                    SecondHouseAlbumInfo.DataBean.PicListBean.ListBean.DataListBean data_item = dataList.get(j);
                                                    PictureInfo pictureInfo = new PictureInfo();
                                                    pictureInfo.typeName = data_item.getImageType();//图片类型
                                                    pictureInfo.id = data_item.getId();
                                                    pictureInfo.propertyId = data_item.getPropertyId();
                                                    pictureInfo.imageType = data_item.getImageType();
                                                    pictureInfo.imageUrl = data_item.getImageUrl();
                                                    data1.dataList.add(pictureInfo);
                                                }
                                            }
                                            houseAlbumInfo.data.add(data1);
                                        }
                                    }
                                }

                                //视频列表
                                SecondHouseAlbumInfo.DataBean.VideoListBean videoList = dataBean.getVideo_list();
                                List<SecondHouseAlbumInfo.DataBean.VideoListBean.ListBean> videoContainList = null;
                                if (videoList != null) {
                                    if (videoList.getList() != null) {
                                        videoContainList = videoList.getList();
                                    }
                                }
                                if (videoContainList != null && videoContainList.size() > 0) {
                                    HouseAlbumInfo.Data data1 = houseAlbumInfo.new Data();
                                    data1.dataList = new ArrayList<>();
                                    for (int i = 0; i < videoContainList.size(); i++) {
                                        SecondHouseAlbumInfo.DataBean.VideoListBean.ListBean item = videoContainList.get(i);
                                        data1.type = "视频";
                                        // A blank image type becomes "" for video entries.
                                        String imageType = StringUtils.isTrimEmpty(videoContainList.get(i).getImageType()) ? "" : videoContainList.get(i).getImageType();
                                        PictureInfo pictureInfo = new PictureInfo();
                                        pictureInfo.typeName = item.getId();
                                        pictureInfo.id = item.getId();//id
                                        pictureInfo.specialType = "视频";//特殊类型标记(视频、VR等不在普通图片分类中的类型)
                                        // Entries without a video URL get 0 instead of the play
                                        // icon.
                                        pictureInfo.specialCenterImgResource = StringUtils
                                                .isTrimEmpty(item.getVideoUrl()) ? 0 : R.drawable.ic_video_no_bg_big;//视频图
                                        pictureInfo.specialUrl = item.getVideoUrl();//视频url
                                        pictureInfo.new_houseInfoId = item.getPropertyId();
                                        pictureInfo.new_houseTypeId = item.getPropertyId();
                                        pictureInfo.imageType = imageType;
                                        pictureInfo.imageUrl = item.getCoverUrl();//封面图
                                        data1.dataList.add(pictureInfo);
                                    }
                                    // Inserted at index 0 so videos come before the picture
                                    // groups.
                                    houseAlbumInfo.data.add(0, data1);
                                }

                                SecondHouseAlbumInfo.DataBean.VrInfoBean vrInfo = dataBean.getVrInfo();
                                if (vrInfo != null && !StringUtils.isTrimEmpty(vrInfo.getVrUrl())) {
                                    HouseAlbumInfo.Data data1 = houseAlbumInfo.new Data();
                                    data1.type = "VR";
                                    data1.dataList = new ArrayList<>();
                                    // The VR caption joins layout, area and "朝向" plus direction
                                    // with three spaces, skipping blank parts, e.g. "3室2厅", "89㎡"
                                    // and "南" give "3室2厅   89㎡   朝向南".
                                    String imageType = "";//描述: 厅卫   面积   朝向
                                    if (!StringUtils.isTrimEmpty(vrInfo.getFtwStr())) {//厅卫
                                        imageType = vrInfo.getFtwStr();
                                    }
                                    if (!StringUtils.isTrimEmpty(vrInfo.getSquareStr())) {//面积
                                        if (!StringUtils.isTrimEmpty(imageType)) {
                                            imageType += "   ";
                                        }
                                        imageType += vrInfo.getSquareStr();
                                    }
                                    if (!StringUtils.isTrimEmpty(vrInfo.getDirection())) {//朝向
                                        if (!StringUtils.isTrimEmpty(imageType)) {
                                            imageType += "   ";
                                        }
                                        imageType += "朝向" + vrInfo.getDirection();
                                    }
                                    PictureInfo pictureInfo = new PictureInfo();
                                    pictureInfo.typeName = "VR";
                                    pictureInfo.id = "VR";//id
                                    pictureInfo.specialType = "VR";//特殊类型标记
                                    pictureInfo.specialCenterImgResource = StringUtils.isTrimEmpty(vrInfo.getVrUrl()) ? 0 : R.drawable.ic_vr_no_bg;

                                    pictureInfo.specialUrl = vrInfo.getVrUrl();//VR  URL
                                    pictureInfo.new_houseInfoId = vrInfo.getPropertyId();
                                    pictureInfo.new_houseTypeId = vrInfo.getPropertyId();
                                    pictureInfo.imageType = imageType;
                                    pictureInfo.imageUrl = vrInfo.getVrBigUrl();//VR封面图
                                    data1.dataList.add(pictureInfo);
                                    // Inserted at index 0 after the videos, so VR ends up first.
                                    houseAlbumInfo.data.add(0, data1);
                                }
                            }
                            // Carries the broker id, phone and encrypt token for VR viewing, with
                            // empty strings when no broker is assigned.
                            VRHouseInfo vrHouseInfo = new VRHouseInfo(
                                    randomBrokerVoBean != null ? randomBrokerVoBean.getUsersId() : "",
                                    randomBrokerVoBean != null ? randomBrokerVoBean.getPhone() : "",
                                    wdUserId,
                                    propertyId,
                                    VRHouseType.type_second_house,
                                    randomBrokerVoBean != null ? randomBrokerVoBean.getEncrypt() : ""
                            );
                            houseAlbumInfo.vrHouseInfo = vrHouseInfo;

                            Intent intent = new Intent(SecondHouseDetailActivity.this, tag.equals("only") ? NewHouseAlbumActivity.class : NewHouseAlbumCategoryActivity.class);
                            intent.putExtra("houseAlbumInfo", houseAlbumInfo);
                            intent.putExtra("data", data);
                            intent.putExtra("tag", tag);
                            intent.putExtra("from", "secondHouseDetail");
                            intent.putExtra("estateId", "" + detailData.getEsfInfo().getPropertyId());
                            intent.putExtra("estateName", detailData.getEsfInfo().getEstateName());
                            if (tag.equals("only")) {//看单张图
                                intent.putExtra("imgIdUrl", imgIdUrl);
                                if (null != randomBrokerVoBean) {
                                    intent.putExtra("bUsersid", randomBrokerVoBean.getUsersId());
                                    intent.putExtra("bPhone", randomBrokerVoBean.getPhone());
                                    intent.putExtra("bEncrypt", randomBrokerVoBean.getEncrypt());
                                }
                            }
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort(secondHouseAlbumInfo.getMsg());
                        }
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("加载失败");
                    }
                    AppUtils.close_dialog(SecondHouseDetailActivity.this);
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }


    /**
     * Opens the nearby-facilities map for the listing with estate name, address, ids, broker,
     * status and the bottom bar and info window enabled. A latitude or longitude of exactly 0 is
     * treated as missing and only shows "位置信息异常".
     */
    public void showNoPoi() {
        String title = "";
        String address = "";
        String houseId = "";
        String brokerId = "";
        double lat = 0;
        double lng = 0;

        if (detailData != null && detailData.getEsfInfo() != null) {
            EsfInfoBean esfInfo = detailData.getEsfInfo();
            title = esfInfo.getEstateName();
            address = esfInfo.getPropertyAddress();
            houseId = propertyId;
            lat = esfInfo.getLat();
            lng = esfInfo.getLng();
            if (detailData.getRandomBrokerVo() != null) {
                brokerId = detailData.getRandomBrokerVo().getUsersId();
            }
        }
        Intent intent = new Intent(SecondHouseDetailActivity.this, NewHouseMapNearbyInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("address", address);
        intent.putExtra("houseId", houseId);
        intent.putExtra("brokerId", brokerId);
        intent.putExtra("houseType", HouseSubscribeDialogUtils.HouseType.TYPE_SECOND_HOUSE);// 二手房
        intent.putExtra("mapPoiType", (Serializable) null);
        intent.putExtra("showBottomItem", true);
        intent.putExtra("isShowInfoWindow", true);
        intent.putExtra("chatBean", detailData.getRandomBrokerVo());
        intent.putExtra("searchType", searchType);
        if (lat == 0 || lng == 0) {
            ToastUtils.showShort("位置信息异常");
        } else {
            intent.putExtra("lng", lng);
            intent.putExtra("lat", lat);
            startActivity(intent);
        }
    }


    /**
     * Opens the viewing-count page with chat params and the prefilled SMS text; typeSource
     * "ESTATE" does nothing.
     */
    private void requestSeeCount() {
        if (typeSource.equals("ESTATE")) {
            return;
        }
        Intent intent = new Intent(SecondHouseDetailActivity.this, SecondHouseSeeCountActivity.class);
        intent.putExtra("propertyId", propertyId);
        intent.putExtra("houseType", typeSource);
        intent.putExtra("houseTagParam", getChatParams());
        intent.putExtra("smsHouseInfo", getSmsString());
        SecondHouseDetailActivity.this.startActivity(intent);
    }

    /**
     * For second-hand and rent types builds text such as "我对二手房 阳光小区 3室2厅 89㎡ 300万
     * 感兴趣，想咨询相关详情，请联系我，谢谢！". For TYPE_MAKE only the estate name follows "我对"; other types, or no
     * data, give "我对 感兴趣，想咨询相关详情，请联系我，谢谢！".
     */
    private String getSmsString() {
        String houseInfo = "我对";
        if (detailData != null && detailData.getEsfInfo() != null) {
            EsfInfoBean data = detailData.getEsfInfo();
            StringBuilder str = new StringBuilder();
            String houseTypeTitle = "";
            if (typeSource.equals(AppUtils.TYPE_SECOND) || typeSource.equals(AppUtils.TYPE_RENT)) {
                if (typeSource.equals(AppUtils.TYPE_SECOND)) {
                    houseTypeTitle = "我对二手房 ";
                } else if (typeSource.equals(AppUtils.TYPE_RENT)) {
                    houseTypeTitle = "我对租房 ";
                }
                str.append(houseTypeTitle).append(data.getEstateName())
                        .append(" ")
                        .append(data.getHouse())
                        .append(" ")
                        .append(data.getStrSquare())
                        .append(" ")
                        .append(data.getStrPrice());
                houseInfo = str.toString();
            } else if (typeSource.equals(AppUtils.TYPE_MAKE)) {
                houseTypeTitle = "我对";
                str.append(houseTypeTitle).append(data.getEstateName());
                houseInfo = str.toString();
            }
        }
        houseInfo += " 感兴趣，想咨询相关详情，请联系我，谢谢！";
        return houseInfo;
    }

    //跳转到业主动态页面
    private void toWD() {
        // Opens the department page from the dynamic block as a "wd" web page when it has a URL.
        if (propertyDynamic != null) {
            if (!StringUtils.isTrimEmpty(propertyDynamic.getDepartmenUrl())) {
                Intent intent = new Intent();
                intent.setClass(SecondHouseDetailActivity.this, WebViewActivity.class);
                intent.putExtra("type", "wd");
                intent.putExtra("url", propertyDynamic.getDepartmenUrl());
                startActivity(intent);
            }
        }
    }

    //跳转到同小区在售
    private void toSaleHouseList() {
        // Lists the community's second-hand listings: with a communityId it is passed with the
        // community name as title, without one the id is "" and the estate name is the title.
        if (null == detailData) {
            return;
        }
        String estateId = detailData.getEsfInfo().getEstateId();
        JumpUtils.jumpToBusinessDistrictHouse(
                this,
                "SECOND_PROPERTY_TYPE",
                "",
                TextUtils.isEmpty(detailData.getEsfInfo().getCommunityId()) ? "" : detailData.getEsfInfo().getCommunityId(),
                estateId,
                TextUtils.isEmpty(detailData.getEsfInfo().getCommunityId()) ? detailData.getEsfInfo().getEstateName() : detailData.getEsfInfo().getCommunityName(),
                wdUserId
        );
    }


    /**
     * 分享
     */
    public void shareJson() {
        // Shares from the jsmap block returned with the listing and does nothing without it or
        // with a blank title. Relative image and link paths get IP.BASE_URL in front, e.g.
        // "/img/a.jpg" becomes BASE_URL + "/img/a.jpg".
        if (detailData == null) {
            return;
        }

        String title = "";
        String desc = "";
        String logo = "";
        String webUrl = "";
        String miniUrl = "";

        // 使用接口返回的分享信息
        if (detailData != null && detailData.getJsmap() != null) {
            title = detailData.getJsmap().getTitle();
            desc = detailData.getJsmap().getContent();
            logo = detailData.getJsmap().getImgUrl();
            webUrl = detailData.getJsmap().getLink();
            miniUrl = detailData.getJsmap().getMiniProgramLink();
        }

        if (StringUtils.isTrimEmpty(title)) {
            return;
        }

        if (logo.length() > 0) {
            if (!logo.startsWith("http")) {
                logo = IP.BASE_URL + logo;
            }
        } else {
            logo = "";
        }
        if (webUrl.length() > 0) {
            if (!webUrl.startsWith("http")) {
                webUrl = IP.BASE_URL + webUrl;
            }
        } else {
            webUrl = "";
        }

        share_text = desc;
        share_title = title;
        share_url = webUrl;
        share_newurl = "";
        share_imageUrl = logo;
        LogUtils.i("分享的logo：" + share_imageUrl);
        // The popup is created and given the share content on the first call only; later calls
        // show it again with that first content.
        if (sharePopupUtils == null) {
            sharePopupUtils = new SharePopupUtils(SecondHouseDetailActivity.this);
            sharePopupUtils.setParams(getChatParams());
            sharePopupUtils.share(share_text, share_url, share_title, share_imageUrl, share_newurl, miniUrl);
        }
        sharePopupUtils.show();
    }

    /**
     * 聊天及统计用的房源参数
     *
     * @return
     */
    private ChatHouseInfoParams getChatParams() {
        // Maps houseType to the chat property type and searchType to SALE, RENT or NONE. The match
        // is case-sensitive, unlike saveLastBuildingType, and house types outside the four listed
        // return null.
        ChatHouseInfoParams chatHouseInfoParams = new ChatHouseInfoParams();
        //房源Id
        chatHouseInfoParams.searchId = propertyId;
        switch (houseType) {
            case TYPE_SECOND_HOUSE://"二手房"
                chatHouseInfoParams.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.SECOND;
                break;
            case TYPE_RENT_HOUSE://"租房"
                chatHouseInfoParams.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.RENT;
                break;
            case TYPE_SHOP_HOUSE://"商铺"
                chatHouseInfoParams.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.SHOP;
                break;
            case TYPE_OFFICE_HOUSE://"写字楼"
                chatHouseInfoParams.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.OFFICE;
                break;
            default:
                return null;
        }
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


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_second_house_detail;
    }


    /**
     * From the intent; initData finishes the activity when it is missing.
     */
    private HouseType houseType;//房源类型
    //房源状态 销售: SALE  租房: RENT
    private String searchType = "";
    private int jumpSource = 3;//跳转方式

    /**
     * Stores the last-browsed building type under "lastBrowse". Second-hand and rent map directly,
     * while shop and office need a searchType of sale or rent in any letter case, otherwise
     * nothing is stored. buildType is reset first so an unmatched type leaves no old value.
     */
    public void saveLastBuildingType(HouseType houseType, String searchType) {
        buildType = null;
        switch (houseType) {
            case TYPE_SECOND_HOUSE://"二手房"
                buildType = MyCollectionActivity.BUILDINGTYPE.SECOND_HOUSE;
                break;
            case TYPE_RENT_HOUSE://"租房"
                buildType = MyCollectionActivity.BUILDINGTYPE.RENT_HOUSE;

                break;
            case TYPE_SHOP_HOUSE://"商铺"
                if (searchType != null) {
                    if (searchType.toLowerCase().equals("sale")) {//出售
                        buildType = MyCollectionActivity.BUILDINGTYPE.SALE_SHOP;
                    } else if (searchType.toLowerCase().equals("rent")) {//出租
                        buildType = MyCollectionActivity.BUILDINGTYPE.RENT_SHOP;
                    }
                }
                break;
            case TYPE_OFFICE_HOUSE://"写字楼"
                if (searchType != null) {
                    if (searchType.toLowerCase().equals("sale")) {
                        buildType = MyCollectionActivity.BUILDINGTYPE.SALE_OFFICE;
                    } else if (searchType.toLowerCase().equals("rent")) {
                        buildType = MyCollectionActivity.BUILDINGTYPE.RENT_OFFICE;
                    }
                }
                break;
            default://其他
                break;
        }
        if (buildType != null) {
            //保存最后浏览的房源类型
            SharedPreferencesUtil.saveString("lastBrowse", buildType.toString());
        }
    }

    private MyCollectionActivity.BUILDINGTYPE buildType;

    @Override
    protected void onResume() {
        super.onResume();
        if (null != newHouseMapView) {
            newHouseMapView.onResume();
        }
        if (AppUtils.isLogin()) {
            if (isNeedToRefreshCollectionData) {
                isNeedToRefreshCollectionData = false;
                getData();
            }
        }
        GyroscopeObserver.getInstance().register(this);

    }

    @Override
    protected void onDestroy() {
        if (null != newHouseMapView) {
            newHouseMapView.onDestroy();
        }
        if (chatNumUtils != null) {
            chatNumUtils.unregister();
        }
        if (!userOperateEndLogCode.equals("")) {
            UserOperateLogUtils.OperateCommunityEndLog(userOperateEndLogCode);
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
