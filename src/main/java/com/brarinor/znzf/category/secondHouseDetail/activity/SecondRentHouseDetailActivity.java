/*
 * Shows the detail page of one rental listing. initData reads the intent extras and closes the
 * screen when no house type is passed. It then builds the recommendation module and the
 * translucent title bar, and getData fetches the listing over OkHttp. A success result is parsed
 * with Gson into detailData, and updateUI fills every section from it: base info, tags, tab
 * scrolling and the top picture carousel. The "10008" result switches to a removed-listing view
 * instead. detailData is the state shared by nearly every click handler and network callback, so
 * those paths assume a successful load has happened. Album, subscription, bargain, follow, share
 * and broker actions each start from onClick and lead to their own request or screen.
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
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.MyCollectionActivity;
import com.brarinor.znzf.activity.PreviewPicActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.androidvr.GyroscopeObserver;
import com.brarinor.znzf.base.MyBaseLoadingActivity;
import com.brarinor.znzf.bean.Constant;
import com.brarinor.znzf.bean.HouseAlbumCallBackInfo;
import com.brarinor.znzf.bean.HouseAlbumInfo;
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
import com.brarinor.znzf.category.secondHouseDetail.bean.DepartmentListBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.LikeListBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.PropertyDynamicBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.RandomBrokerVoBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.RentListBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondRentHouseAlbumInfo;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondRentHouseDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.TopPictureInfo;
import com.brarinor.znzf.category.secondHouseDetail.bean.VideoUrlListBean;
import com.brarinor.znzf.category.secondHouseDetail.module.SecondHouseDetailHouseListModule;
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
import com.brarinor.znzf.mvvm.view.widget.cardview.findhousecard.FindHouseLayout;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AttentionHouseUtils;
import com.brarinor.znzf.utils.ChatNumUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.FormatUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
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
import com.brarinor.znzf.view.HouseErrorCorrectionView;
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

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.utils.RxUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

public class SecondRentHouseDetailActivity extends MyBaseLoadingActivity {
    @ViewInject(R.id.rl_main)
    private RelativeLayout rl_main;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_right_share_new)
    private TextView title_bar_right_share_new;
    @ViewInject(R.id.iv_chat)
    private ImageView iv_chat;
    @ViewInject(R.id.iv_compare)
    private ImageView iv_compare;
    @ViewInject(R.id.iv_right1)
    ImageView iv_right1;
    @ViewInject(R.id.tv_msg)
    private TextView tv_msg;
    @ViewInject(R.id.ll_dy_count)
    LinearLayout ll_dy_count;
    @ViewInject(R.id.ll_view_count_zero)
    LinearLayout ll_view_count_zero;
    @ViewInject(R.id.tv_doc)
    private TextView tv_doc;
    /**
     * Unread-message badge helper. initTitle creates it with tv_doc and triggers the first count
     * check. onDestroy unregisters it.
     */
    private ChatNumUtils chatNumUtils;
    @ViewInject(R.id.iv_empty)
    private ImageView iv_empty;
    @ViewInject(R.id.tv_no_black)
    private TextView tv_no_black;
    @ViewInject(R.id.ll_no_data)
    private LinearLayout ll_no_data;

    @ViewInject(R.id.ll_title_bar_right_share_new)
    private LinearLayout ll_title_bar_right_share_new;
    @ViewInject(R.id.ll_report_house_bottom)
    private LinearLayout ll_report_house_bottom;
    @ViewInject(R.id.rel_report_house)
    private RelativeLayout rel_report_house;

    @ViewInject(R.id.iv_report_house_bottom)
    private ImageView iv_report_house_bottom;
    @ViewInject(R.id.iv_attention_status_title)
    private ImageView iv_attention_status_title;
    @ViewInject(R.id.rl_chat)
    private RelativeLayout rl_chat;
    @ViewInject(R.id.rl_attention_status)
    private RelativeLayout rl_attention_status;
    @ViewInject(R.id.rl_compare)
    private RelativeLayout rl_compare;
    @ViewInject(R.id.tv_report_house_bottom)
    private TextView tv_report_house_bottom;
    //----top
    @ViewInject(R.id.houseTopPictureView)
    private HouseTypeTopPictureView houseTopPictureView;
    //----title
    //house错误纠正布局
    @ViewInject(R.id.ll_hev)
    HouseErrorCorrectionView ll_hev;
    @ViewInject(R.id.iv_report_house)
    private ImageView iv_report_house;
    @ViewInject(R.id.ll_report_house_title)
    private LinearLayout ll_report_house_title;
    @ViewInject(R.id.tv_report_house_title_left)
    private TextView tv_report_house_title_left;
    @ViewInject(R.id.tv_report_house_title_bottom)
    private TextView tv_report_house_title_bottom;
    @ViewInject(R.id.ll_price_dingyue)
    LinearLayout ll_price_dingyue;
    @ViewInject(R.id.tv_price_dingyue)
    private TextView tv_price_dingyue;
    @ViewInject(R.id.ll_house_name)
    private LinearLayout ll_house_name;
    @ViewInject(R.id.tv_isBargain)
    TextView tv_isBargain;
    @ViewInject(R.id.tv_haskey)
    TextView tv_haskey;
    @ViewInject(R.id.ll_house_code)
    private LinearLayout ll_house_code;
    @ViewInject(R.id.tv_house_name)
    private TextView tv_house_name;
    @ViewInject(R.id.tv_house_code)
    private TextView tv_house_code;
    @ViewInject(R.id.tv_house_overview)
    private TextView tv_house_overview;

    @ViewInject(R.id.tv_housing_property_price)
    private TextView tv_housing_property_price;
    @ViewInject(R.id.tv_second_house_type)
    private TextView tv_second_house_type;
    @ViewInject(R.id.tv_house_square)
    private TextView tv_house_square;

    //租房属性
    @ViewInject(R.id.tv_property_orientation)//朝向
    private TextView tv_property_orientation;
    @ViewInject(R.id.tv_property_floor)//楼层
    private TextView tv_property_floor;
    @ViewInject(R.id.tv_property_fix_status)//装修情况
    private TextView tv_property_fix_status;
    @ViewInject(R.id.tv_property_elevator)//电梯
    private TextView tv_property_elevator;
    @ViewInject(R.id.tv_property_time)//建筑年代
    private TextView tv_property_time;
    @ViewInject(R.id.tv_property_building_type)//建筑类型
    private TextView tv_property_building_type;
    @ViewInject(R.id.tv_property_ownership)//所属权
    private TextView tv_property_ownership;

    //租金类型
    @ViewInject(R.id.tv_rent_type)
    private TextView tvRentType;

    @ViewInject(R.id.tv_play_cycle)
    private TextView tvPlayCycle;
    @ViewInject(R.id.tv_play_way)
    private TextView tvPlayWay;
    //租房属性

    //---地址
    @ViewInject(R.id.tv_property_estate_name)//小区名称
    private TextView tv_property_estate_name;
    //---------
    @ViewInject(R.id.customScrollView)
    private CustomScrollView customScrollView;
    @ViewInject(R.id.iv_house_dynamic_call)
    private ImageView iv_house_dynamic_call;
    @ViewInject(R.id.tv_house_dynamic_position)
    private TextView tv_house_dynamic_position;
    @ViewInject(R.id.line_house_dynamic_top_item3)
    View line_house_dynamic_top_item3;
    @ViewInject(R.id.ll_house_dynamic_top_item3)
    LinearLayout ll_house_dynamic_top_item3;
    @ViewInject(R.id.tv_house_dynamic_name)
    private TextView tv_house_dynamic_name;
    @ViewInject(R.id.iv_house_dynamic)
    ImageView iv_house_dynamic;
    @ViewInject(R.id.iv_house_dynamic_circleImageView)
    private ImageView iv_house_dynamic_circleImageView;
    @ViewInject(R.id.tv_house_dynamic_des)
    private TextView tv_house_dynamic_des;
    @ViewInject(R.id.tv_guid_visit_recently_count)
    private TextView tv_guid_visit_recently_count;
    @ViewInject(R.id.tv_guid_visit_total_count)
    private TextView tv_guid_visit_total_count;
    @ViewInject(R.id.tv_page_view)
    private TextView tv_page_view;
    @ViewInject(R.id.tv_view_count)
    TextView tv_view_count;
    @ViewInject(R.id.iv_house_dynamic_msg)
    private ImageView iv_house_dynamic_msg;

    @ViewInject(R.id.ll_content_root)
    private LinearLayout ll_content_root;

    //标签相关
    @ViewInject(R.id.layout_tag)
    private RelativeLayout layout_tag;
    /**
     * Created lazily by setHouseTag through initTagManager the first time tags are set. Later
     * reloads reuse the same manager and only replace its tag list.
     */
    private AutoTagManager autoTagManager;
    //----接口数据
    private RandomBrokerVoBean randomBrokerVoBean;//随机经纪人数据
    @ViewInject(R.id.ri_agent_icon)
    ImageView ri_agent_icon;
    @ViewInject(R.id.tv_agent_name)
    TextView tv_agent_name;
    @ViewInject(R.id.tv_agent_address)
    TextView tv_agent_address;
    //----房源动态
    private PropertyDynamicBean propertyDynamic;
    //----
    private String estateName;
    /**
     * Server payload of the listing. It is assigned only when getData parses a response whose
     * result is "10000", so it stays null before the first load and after a failed one.
     * setBaseInfo, the title-bar scroll code and most click cases read it directly. They therefore
     * rely on updateUI having run, which is also the point at which the content root becomes
     * visible.
     */
    private SecondRentHouseDetailBean.DataBean detailData;
    /**
     * Written only by saveLastBuildingType, which sets it to RENT_HOUSE whatever arguments it
     * receives.
     */
    private MyCollectionActivity.BUILDINGTYPE buildType;
    /**
     * Required intent extra; when it is missing, initData shows a toast and finishes. Its name is
     * handed to the comments view. It is also compared with TYPE_RENT_HOUSE to choose the title of
     * the same-estate section.
     */
    private HouseType houseType;
    /**
     * Retrofit service created in initData on IP.BASE_URL. It is used for saving and cancelling
     * the price-drop subscription and for the contact-us hotline request.
     */
    ApiService apiService;
    /**
     * Connectivity helper that getHouseAlbumInfo consults before starting the album request.
     */
    private InternetUtils internetUtils;
    //----纵向tabscroll
    @ViewInject(R.id.ll_navi)
    LinearLayout ll_navi;
    private static final String TAG = "SecondRentHouseDetailAc";

    @ViewInject(R.id.ll_tab_scroll_root)
    private LinearLayout ll_tab_scroll_root;

    @ViewInject(R.id.ll_surrounding_facility_root)
    private LinearLayout ll_surrounding_facility_root;

    //----小区相关
    @ViewInject(R.id.newHouseMapView)
    private NewHouseMapView newHouseMapView;

    //----房型相关
    @ViewInject(R.id.ll_other_house_type_root)
    private LinearLayout ll_other_house_type_root;
    @ViewInject(R.id.houseTypeView)
    private SecondHouseTypeView houseTypeView;

    @ViewInject(R.id.other_house_type_title)
    private TextView other_house_type_title;

    @ViewInject(R.id.line_other_house_type_root)
    private View line_other_house_type_root;

    //----附近门店相关
    @ViewInject(R.id.ll_nearby_department_root)
    private LinearLayout ll_nearby_department_root;
    @ViewInject(R.id.secondNearbyDepartmentView)
    private SecondRentNearbyDepartmentView secondNearbyDepartmentView;
    //----房源动态
    @ViewInject(R.id.ll_house_dynamic_root)
    private LinearLayout ll_house_dynamic_root;
    //----碎碎念
    @ViewInject(R.id.commentsView)
    private SecondHouseCommentsView commentsView;
    //----房源推荐
    private SecondHouseDetailHouseListModule recommendModule;
    @ViewInject(R.id.ll_second_house_recommend_root)
    private LinearLayout ll_second_house_recommend_root;
    /**
     * True while the title bar shows white icons over the top image, which is the state at scroll
     * position zero. showDarkTitleBar sets it false and the scroll listener sets it back when the
     * page returns to the top.
     */
    private boolean isWhiteStatus = true;
    /**
     * Copy of the server's enshrine flag taken in setBaseInfo. The follow icon itself is drawn
     * from detailData's flag, which addAttention keeps current.
     */
    private boolean isCollection = false;//是否收藏
    //房源基础信息
    private String searchType;//交易类型 SALE '' RENT
    /**
     * Starts as the intent's propertyId and is replaced in setBaseInfo by the id the server
     * returns. It feeds the album URL, chat parameters, statistics and the appointment screen.
     */
    private String propertyId = "";//房源ID

    /**
     * Bargain panel helper, recreated on each bargainDialog call. onBackPressed and the panel's
     * own close callback hide it before clearing ll_dialog_view.
     */
    NewHouseBargainDialogUtils dialogUtils;
    /**
     * Bargain count shown to the panel. It starts at 2 and is replaced by the server's
     * bargainCount, where an empty string becomes 0. Each successful bargain lowers it by one but
     * never below zero: 1 becomes 0, and 0 stays 0.
     */
    private int prices_count = 2;

    @ViewInject(R.id.ll_dialog_view)
    LinearLayout ll_dialog_view;
    /**
     * Price unit appended to the bargain label. It is set to the ten-thousand unit for SALE and to
     * the per-month unit for RENT in setBaseInfo. It stays empty for any other status.
     */
    private String unit = "";
    /**
     * Last bargain offer as a number, used only to decide whether the label shows decimals.
     */
    private double bargainPrice = 0.0;
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.ll_house_type_to_more)
    private LinearLayout ll_house_type_to_more;

    @ViewInject(R.id.ll_remind)
    private LinearLayout ll_remind;

    @ViewInject(R.id.ll_btm_borker)
    private LinearLayout ll_btm_borker;

    @ViewInject(R.id.ll_to_estate_detail)
    LinearLayout ll_to_estate_detail;
    @ViewInject(R.id.tv_surrounding_facility_bottom)
    private TextView tv_surrounding_facility_bottom;
    @ViewInject(R.id.view_house_dynamic_root)
    View view_house_dynamic_root;
    @ViewInject(R.id.view_nearby_department_root)
    View view_nearby_department_root;
    @ViewInject(R.id.view_second_house_recommend_root)
    View view_second_house_recommend_root;
    @ViewInject(R.id.view_house_introduce_root)
    View view_house_introduce_root;
    @ViewInject(R.id.view_comments)
    View view_comments;
    @ViewInject(R.id.house_cardview)
    FindHouseLayout house_cardview;

    //房源简介
    @ViewInject(R.id.ll_house_introduce_root)
    private LinearLayout ll_house_introduce_root;

    @ViewInject(R.id.tv_read_more)
    private TextView tv_read_more;

    private static final int hidden_discounts_hint = 7;
    private static final int share_Complete = 4, share_Error = 5, share_Cancel = 6;
    /**
     * Message codes that the handlers Handler switches on to show or dismiss the shared loading
     * dialog.
     */
    private static final int showDialog = 1, dismissDialog = 2;

    /**
     * Tag labels stored as TopPictureInfo.tagText. Click routing compares against them: VR and
     * aerial items go to topPicJump, videos are played, and everything else opens the album.
     */
    private final String TAG_NAME_HP = "航拍";
    private final String TAG_NAME_VR = "VR";
    private final String TAG_NAME_VIDEO = "视频";
    private final String TAG_NAME_PIC = "图片";
    private final String TAG_NAME_TYPE = "户型";
    /**
     * Carousel items. setTopPictureData rebuilds the list in a fixed order: VR first, then videos,
     * then layout pictures, then photos. That order is the order shown in the top view.
     */
    private List<TopPictureInfo> pictureList = new ArrayList<>();
    /**
     * Number of ordinary photos only. VR, video and layout items are not counted.
     */
    private int totalPicCount = 0;
    /**
     * Album parameters built in setBaseInfo through setHouseAlbumCallBackInfo. getHouseAlbumInfo
     * passes them to the album screen as the "data" extra.
     */
    private HouseAlbumCallBackInfo mHouseAlbumCallBackInfo;
    /**
     * Intent extra used as the "type" value of subscription and follow requests. requestSeeCount
     * and getSmsString also choose their behaviour by comparing it with fixed type constants.
     */
    private String typeSource;
    private String share_text = "", status = "", share_url = "", share_newurl = "", share_title = "", share_imageUrl = "";
    /**
     * Follow icon resources for the followed and not-followed states. followOff is swapped between
     * a white-style and a dark-style icon as the title bar changes with scrolling.
     */
    private int followOn = R.mipmap.icon_follow_on, followOff = R.drawable.icon_new_follow;//已收藏，未收藏
    /**
     * Optional intent extra; updateUI hands it to MandateUtil together with jumpSource and
     * wdUserId.
     */
    private MandateBean mandateBean;
    private MandateUtil mandateUtil;
    /**
     * Defaults to 3 when the intent carries no jumpSource extra.
     */
    private int jumpSource = 3;
    /**
     * Shared-user id carried through every jump from this page. It comes from the intent, or
     * otherwise from the saved share info. When it is non-empty, updateUI hides the comments and
     * one title icon, setNearbyDepartmentList hides the stores, and onClick blocks the
     * estate-detail jump.
     */
    private String wdUserId = "";
    private String departmentId = "";
    /**
     * Adapter of the guess-you-like RecyclerView. setBaseInfo rebuilds it on every load.
     */
    private HouseListAdapter adapter;
    @ViewInject(R.id.rl_house_list)
    RecyclerView rl_house_list;
    private int collected = 1;
    private int cancel_collection = 0;
    private boolean isNeedToRefreshCollectionData = false;
    /**
     * Created on the first share and then kept, so later taps show the same popup with the content
     * it was first filled with.
     */
    private SharePopupUtils sharePopupUtils;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to that
     * thread's looper. It can toggle the loading dialog from anywhere; message codes other than
     * the two cases are ignored.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case dismissDialog:
                    LogUtils.i("登录dismiss对话框");
                    AppUtils.close_dialog(SecondRentHouseDetailActivity.this);
                    break;
                case showDialog:
                    AppUtils.loadingDialog_show(SecondRentHouseDetailActivity.this);
                    break;
            }
        }
    };
    /**
     * Share-attribution data from ShareCountTimeUtils. Here it serves only as the fallback source
     * of wdUserId.
     */
    private ReadMap<String, String> shareInfoMap;
    private Boolean isCollectClick = false;//是否点击收藏或删除按钮
    /**
     * Listing title from the server, reused for the headline and passed to the bargain panel.
     */
    private String houseTitle = "";
    /**
     * Collects the request URL, the endpoint name, the raw response and the exception message.
     * When parsing fails, AppUtils.saveAppErroeInfo stores them together.
     */
    private AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();

    /**
     * Steps run in a fixed order. Status bar and API setup come first, then intent extras, the
     * recommendation module, the last-browse marker and the share fallback for wdUserId. The
     * empty-state text, initTitle and getData follow last. initTitle must come before getData,
     * because initTabScroll (run after the load) uses the title height that initTitle measures.
     */
    @Override
    public void initData() {

        // Colour 0 is fully transparent ARGB, so the top picture shows through the status bar.
        setSetSateBar(false);
        StatusNavUtils.setStatusBarColor(this, 0);
        this.internetUtils = new InternetUtils(this);
        apiService = RetrofitClient.getInstance()
                .setBaseUrl(IP.BASE_URL)
                .create(ApiService.class);
        // Without a house type nothing else can render. The screen finishes and returns before any
        // view or request is set up.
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
        // getStringExtra can return null even when the key exists. Normalising to "" keeps the
        // later isEmpty checks and URL concatenation from failing or adding the text "null".
        if (getIntent().hasExtra("wdUserId")) {
            wdUserId = getIntent().getStringExtra("wdUserId");
            if (wdUserId == null) {
                wdUserId = "";
            }
        }
        //如果传过来末级部门ID就保存下来
        if (getIntent().hasExtra("departmentId")) {
            departmentId = getIntent().getStringExtra("departmentId");
            if (departmentId == null) {
                departmentId = "";
            }
        }
        // Falls back to "" when absent. setBaseInfo later replaces it with the server's
        // propertyStatus when that value is not blank.
        searchType = getIntent().getStringExtra("searchType") == null ? "" : getIntent().getStringExtra("searchType");
        if (getIntent().hasExtra("mandateBean")) {
            mandateBean = (MandateBean) getIntent().getSerializableExtra("mandateBean");
        }
        if (getIntent().hasExtra("jumpSource")) {
            jumpSource = getIntent().getIntExtra("jumpSource", 3);
        }
        //-------推荐房源-------
        recommendModule = new SecondHouseDetailHouseListModule(this, searchType, typeSource) {
            @Override
            public void onRecommendItemClick(LikeListBean model, String houseType, String typeSource) {
                if (model != null) {
                    JumpUtils.jumpToSecondRentHouseDetail(SecondRentHouseDetailActivity.this, "" + model.getPropertyId(),
                            houseType, SecondRentHouseDetailActivity.this.wdUserId, null);
                }
            }
        };
        //--add second house list
        LinearLayout.LayoutParams llhouseListPa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The module's view fills the width of the recommendation root. setBaseInfo later shows or
        // hides that root depending on whether likeList has items.
        ll_second_house_recommend_root.addView(recommendModule.getConvertView(), llhouseListPa);
        //-------标记当前栏目
        saveLastBuildingType(houseType, "");
        // A wdUserId passed in the intent wins. The saved share value is used only when the intent
        // gave none.
        shareInfoMap = ShareCountTimeUtils.checkShareInfo(this);
        if (wdUserId.isEmpty() && !shareInfoMap.getPara("wdUserId", "").isEmpty()) {
            wdUserId = shareInfoMap.getPara("wdUserId", "");
        }
        //房源纠错文字显示
        tv_report_house_bottom.setText("房源纠错 >");
        // Prepares the no-data view that the "10008" branch of getData reveals. It adds a 10 px
        // top margin for the message, the empty-house image, a visible back text and the
        // taken-down message.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 0, 0);
        tv_msg.setLayoutParams(layoutParams);
        iv_empty.setImageResource(R.mipmap.ic_house_empty3);
        tv_no_black.setVisibility(View.VISIBLE);
        tv_msg.setText("您查看的房源已下架");
        //标题
        initTitle();
        //请求数据，调用界面更新
        getData();
    }

    /**
     * Measures a view that may not have been laid out yet. An UNSPECIFIED spec lets it report its
     * natural size, returned as {width, height}. initTitle uses index 1 to fix the title bar
     * height.
     */
    public int[] unDisplayViewSize(View view) {
        int[] size = new int[2];
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        size[0] = view.getMeasuredWidth();
        size[1] = view.getMeasuredHeight();
        return size;
    }

    /**
     * Height of the title bar including the status bar padding. initTabScroll uses it as the top
     * margin of the tab root and as the offset for the TabScrollManager.
     */
    private int fixTitleBarHeight = 0;

    //更新标题栏
    private void initTitle() {
        // Configures the title bar before any data arrives: padding, fixed height, icons, an
        // invisible centre title, a gradient background and the unread badge. When the page is
        // opened for a shared user (wdUserId set), the first right icon is hidden.
        if (!TextUtils.isEmpty(wdUserId)) {
            iv_right1.setVisibility(View.GONE);
        }
        RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.translucence_all));
        // The bar is padded by the status bar height and 10 px at the bottom, measured, and then
        // locked to that height. For example, a 72 px status bar and 100 px of content give 72 +
        // 100 + 10 = 182 px.
        int statusBarHeight = ScreenUtil.getStatusHeight(this);
        RelativeLayout1.setPadding(0, statusBarHeight, 0, 10);
        fixTitleBarHeight = unDisplayViewSize(RelativeLayout1)[1];

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) RelativeLayout1.getLayoutParams();
        layoutParams.height = fixTitleBarHeight;
        RelativeLayout1.setLayoutParams(layoutParams);
        // Returning true consumes touches that reach the bar itself and not one of its buttons.
        // Taps on the bar's empty area therefore do not fall through to the content drawn beneath
        // the translucent bar.
        RelativeLayout1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The back arrow is bottom-aligned with a 10 dp margin and uses a 25 × 45 dp white arrow.
        // The scroll listener swaps in a black arrow of the same bounds once the bar turns opaque.
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) title_bar_leftback_black.getLayoutParams();
        title_bar_leftback_black.setGravity(Gravity.BOTTOM);
        layoutParams1.setMargins(0, 0, 0, DensityUtil.dip2px(10f));
        title_bar_leftback_black.setLayoutParams(layoutParams1);
        title_bar_right_share_new.setBackgroundResource(R.drawable.icon_new_share);
        iv_compare.setImageResource(R.drawable.vs);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.left_white1);
        drawable.setBounds(0, 0, DensityUtil.dip2px(25f), DensityUtil.dip2px(45f));
        title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
        //居中标题栏
        title_bar_centre.setVisibility(View.VISIBLE);
        // The centre title is made invisible and empty here. The scroll listener later fades its
        // colour in.
        title_bar_centre.setTextColor(getResources().getColor(R.color.translucence_all));
        title_bar_centre.setText("");

        //透明逐渐变化的颜色值
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x40000000, 0x20000000, 0x00000000});
        // The gradient runs from black at alpha 0x40 (about 25 %) through 0x20 down to fully
        // transparent, top to bottom. It keeps the white icons readable over a bright photo. The
        // scroll listener restores this same gradient at the top.
        RelativeLayout1.setBackgroundDrawable(gradientDrawable);
        //消息管理类
        chatNumUtils = new ChatNumUtils(this, tv_doc);
        chatNumUtils.checkUnReadCount();
    }

    /**
     * Loads the listing. The GET and the JSON read happen on OkHttp's background thread, and view
     * work is moved back with runOnUiThread. Success ends in updateUI, result "10008" shows the
     * removed-listing view, and other results show their code and message.
     */
    private void getData() {
        // The query carries an MD5 digest of a constant string, the listing id, a chat flag and
        // the shared-user and priority-user ids. It also carries the logged-in user's id and
        // encrypt token from preferences, the push id, the app version, the city and the user's
        // saved coordinates. Values are concatenated as they are, with no URL encoding.
        String wdurl = IP.getZuFangInfoV4 + MD5Utils.md5("API_KEY_PLACEHOLDER") + "&propertyId=" + propertyId
                + "&useChatFlag=1&wdUserId=" + wdUserId
                + "&priorityUserId=" + ShareCountTimeUtils.getPriorityUserId()
                + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID")
                + "&userEncrypt=" + SharedPreferencesUtil.getString(this, "ENCRYPT")
                + "&userPushToken=" + AppUtils.getJpushID(this) + "&appVersion=" + AppUtils.getVersionName(this)
                + "&cityId=" + SharedPreferencesUtil.getString(this, "CityID")
                + "&usersLng=" + SharedPreferencesUtil.getString(this, "USER_USERSLNG")
                + "&usersLat=" + SharedPreferencesUtil.getString(this, "USER_USERSLAT");
        // AppUtils reads the department id from the intent itself, so the departmentId field is
        // not what ends up in the URL here.
        wdurl = AppUtils.appendDepartmentId(getIntent(), wdurl);

        LogUtils.i("租房楼盘详情:" + wdurl);
        // The URL and endpoint name are recorded before the call so that a later parse failure is
        // saved with its request.
        appErroeInfoBean.setParameter(wdurl);
        appErroeInfoBean.setFunctionName(IP.getZuFangInfoV4);
        // When offline, only a toast is shown; the loading view is never started, so there is
        // nothing to hide.
        if (AppUtils.isNetworkAvailable(this)) {
            showLoading();
            // A new OkHttpClient is built for each call; enqueue runs the request on OkHttp's
            // dispatcher thread.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(wdurl)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.showShort("数据请求失败");
                    hideLoading();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // When the activity is already finishing, the body is not read or parsed; the
                    // response is only closed in the else branch.
                    if (!isFinishing()) {
                        // string() reads and closes the whole body and can be called only once.
                        // The same text is reused for both the JSONObject check and the Gson
                        // parse.
                        final String result = response.body().string();
                        try {
                            appErroeInfoBean.setResultMsg(result);
                            // A quick JSONObject read pulls out "result" and "msg". A missing key
                            // or a non-object body throws and lands in the outer catch, which
                            // shows a toast and saves the error bean.
                            JSONObject jsonObject = (JSONObject) new JSONTokener(result).nextValue();
                            final String code = jsonObject.getString("result");
                            final String msg = jsonObject.getString("msg");
                            // Views can only be touched on the main thread, so the branch on the
                            // result code runs inside runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // "10000" is the only code that leads to updateUI. The full
                                    // body is parsed a second time into the typed bean, and the
                                    // bean's own result is checked again before detailData is
                                    // replaced.
                                    if ("10000".equals(code)) {
                                        //数据解析
                                        try {
                                            // A Gson mapping error is caught here, on the UI
                                            // thread. It toasts, records the exception message and
                                            // saves the error bean. detailData then keeps its
                                            // previous value.
                                            SecondRentHouseDetailBean secondHouseDetailBean = new Gson().fromJson(result, SecondRentHouseDetailBean.class);
                                            if (secondHouseDetailBean.getResult().equals("10000")) {
                                                detailData = secondHouseDetailBean.getData();
                                                updateUI();
                                            } else {
                                                ToastUtils.showShort(secondHouseDetailBean.getResult() + secondHouseDetailBean.getMsg());
                                            }
                                        } catch (Exception e) {
                                            ToastUtils.showShort("数据解析失败");

                                            appErroeInfoBean.setErrorMsg(e.getMessage());
                                            AppUtils.saveAppErroeInfo(SecondRentHouseDetailActivity.this,
                                                    appErroeInfoBean);
                                        }
                                    } else if ("10008".equals(code)) {
                                        // For "10008", the page switches to the removed-listing
                                        // state. A plain back icon replaces the white arrow, and
                                        // share, chat, follow, compare and the badge are hidden.
                                        // The no-data view prepared in initData is shown.
                                        Drawable drawable = ContextCompat.getDrawable(SecondRentHouseDetailActivity.this,
                                                R.drawable.icon_back);
                                        drawable.setBounds(0, 0, DensityUtil.dip2px(25f), DensityUtil.dip2px(25f));
                                        title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
                                        title_bar_right_share_new.setVisibility(View.GONE);
                                        iv_chat.setVisibility(View.GONE);
                                        iv_attention_status_title.setVisibility(View.GONE);
                                        iv_compare.setVisibility(View.GONE);
                                        ll_no_data.setVisibility(View.VISIBLE);
                                        tv_doc.setVisibility(View.GONE);
                                    } else {
                                        // Any other code is shown to the user as the code followed
                                        // by the server message.
                                        ToastUtils.showShort(code + msg);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Reached when the quick JSON read fails. Parse errors inside the UI
                            // runnable are handled by the inner catch instead.
                            e.printStackTrace();
                            ToastUtils.showShort("数据解析失败");
                            appErroeInfoBean.setErrorMsg(e.getMessage());
                            AppUtils.saveAppErroeInfo(SecondRentHouseDetailActivity.this,
                                    appErroeInfoBean);
                        }
                    } else {
                        // Closes the response when the body was never read because the activity
                        // was finishing.
                        response.close();
                    }
                    // Runs after both branches and after a caught exception. Because the UI
                    // runnable is only posted, the loading view may hide before updateUI has run.
                    hideLoading();
                }
            });
        } else {
            ToastUtils.showShort("请检查网络设置");
        }

    }

    /**
     * Applies a freshly loaded detailData. setBaseInfo must run first, because the tag, tab and
     * picture steps and the operate log read what it prepares. Afterwards the content and the
     * title buttons become visible, the compare button stays invisible, and the comments section
     * is hidden for shared-user visits. MandateUtil checks the entry source, and a view-start
     * operate log is sent.
     */
    private void updateUI() {
        //基础信息
        setBaseInfo();
        //设置标签标签
        String houseTag = getHouseTag();
        // getHouseTag joins the tag list into one comma string; setHouseTag splits it again into
        // the chips.
        setHouseTag(houseTag);
        //初始化 tab滑动
        initTabScroll();
        //配置头部视频图片等资源
        setTopPictureData();
        // The content root stays hidden until the first successful load, so the default view
        // values are never seen by the user.
        ll_content_root.setVisibility(View.VISIBLE);
        //
        ll_title_bar_right_share_new.setVisibility(View.VISIBLE);
        // The chat and follow buttons are shown only after data arrives, because their handlers
        // read detailData.
        rl_chat.setVisibility(View.VISIBLE);
        rl_attention_status.setVisibility(View.VISIBLE);
        rl_compare.setVisibility(View.INVISIBLE);
        handlers.sendEmptyMessageDelayed(hidden_discounts_hint, 20000);
        if (!wdUserId.isEmpty()) {
            view_comments.setVisibility(View.GONE);
            commentsView.setVisibility(View.GONE);
        }
        //-----
        mandateUtil = new MandateUtil(this, 1, rl_main, mandateBean, jumpSource, wdUserId);
        // MandateUtil gets rl_main as its anchor along with the mandate bean, jumpSource and
        // wdUserId; checkSource acts on them.
        mandateUtil.checkSource();

        //--
        AddUserOperateLogBean operateLogBean = new AddUserOperateLogBean();
        // The log records the listing id and estate name under the "rentDetail" operation in the
        // "rent" module.
        operateLogBean.setEntityId(detailData.getRentInfo().getPropertyId() + "");
        operateLogBean.setEntityName(detailData.getRentInfo().getEstateName());
        operateLogBean.setOperateType("rentDetail");
        operateLogBean.setOperateModule("rent");

        // The returned log id is kept in userOperateEndLogCode so that onDestroy can send the
        // matching end log.
        UserOperateLogUtils.AddOperateCommunityLog(operateLogBean, id -> userOperateEndLogCode = id);
    }

    /**
     * Empty until the start log returns an id. onDestroy sends an end log only when it is
     * non-empty.
     */
    private String userOperateEndLogCode = "";
    /**
     * Scroll distance of 100 dp over which the title bar fades from transparent to opaque.
     * addAttention reuses it to pick the icon style.
     */
    private int height = DensityUtil.dip2px(100.0f);

    /**
     * Fills the header, attributes, broker bar, comments, card, dynamic stats, same-estate list,
     * stores, map, album parameters and guess-you-like list from detailData. Values are first
     * gathered into locals with "--" or "0" defaults, then written into the views. The non-null
     * branch also updates shared fields (propertyId, searchType, unit, bargainPrice, prices_count,
     * randomBrokerVoBean) that later handlers depend on.
     */
    private void setBaseInfo() {
        boolean isReduce;
        boolean isNew;
        String price = "", address = "", houseType = "", square = "";
        houseTitle = "";
        String direction = "", floor = "", fitment = "", elevator = "", property_year = "", property_building_type = "", property_belong = "",
                propertyDianPing = "";
        String totalCount = "";//累计用户

        String recentCount = "";

        int pageView = 0;
        String photoUrl = "";
        String usersName = "";
        String departmentName = "";
        String seeTime = "";
        int haveChangePage;
        // Defaults for an absent payload. Note that code after this if/else still reads detailData
        // directly.
        if (detailData == null || detailData == null || detailData.getRentInfo() == null) {
            isReduce = false;
            isNew = false;
            direction = "";
            floor = "";
            fitment = "";
            elevator = "";
            property_year = "";
            property_building_type = "";
            property_belong = "";
            propertyDianPing = "";
            totalCount = "";
            recentCount = "";
            photoUrl = "";
            usersName = "";
            address = "";
            houseType = "";
            square = "";
            departmentName = "";
            seeTime = "";
            pageView = 0;
            haveChangePage = 0;
        } else {
            // The server's id replaces the intent id, so every later request uses the canonical
            // value.
            propertyId = detailData.getRentInfo().getPropertyId();
            randomBrokerVoBean = detailData.getRandomBrokerVo();
            // The bottom broker bar is shown only when a broker with a non-null id came back.
            if (randomBrokerVoBean == null || randomBrokerVoBean.getId() == null) {
                //隐藏
                ll_btm_borker.setVisibility(View.GONE);
            } else {
                ll_btm_borker.setVisibility(View.VISIBLE);
            }
            SecondRentHouseDetailBean.DataBean.RentInfoBean rentInfo = detailData.getRentInfo();
            // A non-blank server status overrides the intent's searchType. getChatParams then maps
            // it to SALE, RENT or NONE.
            String houseStatus = rentInfo.getPropertyStatus();
            if (!StringUtils.isTrimEmpty(houseStatus)) {
                searchType = houseStatus;
            }
            isCollection = rentInfo.isIsEnshrine();
            rentInfo.getPropertyNo();
            estateName = rentInfo.getEstateName();
            price = rentInfo.getStrPrice();
            houseType = rentInfo.getHouse();
            square = rentInfo.getStrSquare();
            houseTitle = rentInfo.getPropertyTitle();
            isReduce = rentInfo.isIsReducePrice();
            isNew = rentInfo.isIsNewUp();
            // Each attribute becomes "--" when null or empty; otherwise it is passed through
            // FormatUtil.formatContent. Direction commas are first replaced by full-width commas,
            // so "east,south" is formatted as "east，south".
            direction = (rentInfo.getDirection() == null || rentInfo.getDirection().equals("")) ? defaultString : FormatUtil.formatContent(rentInfo.getDirection().replace(",", "，"));
            floor = (rentInfo.getFloorType() == null || rentInfo.getFloorType().equals("")) ? defaultString : FormatUtil.formatContent(rentInfo.getFloorType());
            fitment = (rentInfo.getFitment() == null || rentInfo.getFitment().equals("")) ? defaultString : FormatUtil.formatContent(rentInfo.getFitment());
            elevator = (rentInfo.getIsElevator() == null || rentInfo.getIsElevator().equals("")) ? defaultString : FormatUtil.formatContent(rentInfo.getIsElevator());
            property_year = (rentInfo.getCrawlerYear() == null || rentInfo.getCrawlerYear().equals("")) ? defaultString : FormatUtil.formatContent(rentInfo.getCrawlerYear());
            property_building_type = (rentInfo.getPariedeae() == null || rentInfo.getPariedeae().equals("")) ? defaultString : FormatUtil.formatContent(rentInfo.getPariedeae());
            property_belong = (rentInfo.getOwnership() == null || rentInfo.getOwnership().equals("")) ? defaultString : FormatUtil.formatContent(rentInfo.getOwnership());
            address = (rentInfo.getCommunityName() == null || rentInfo.getCommunityName().equals("")) ? defaultString : FormatUtil.formatContent(rentInfo.getCommunityName());
            // The property status picks the bargain label unit; any other status leaves unit as it
            // was.
            if (detailData.getRentInfo().getPropertyStatus().equals("SALE")) {
                unit = "万";
            } else if (detailData.getRentInfo().getPropertyStatus().equals("RENT")) {
                unit = "元/月";
            }

            // An empty bargain price counts as 0. A fractional part keeps the server's text, while
            // a whole number is cast to drop ".0". So "3500.0" shows as 3500 and "3500.5" shows
            // unchanged. Before the user has bargained, the label invites them to propose a price
            // instead.
            bargainPrice = detailData.getRentInfo().getBargainPrice().equals("") ? 0 : Double.valueOf(detailData.getRentInfo().getBargainPrice());
            if (bargainPrice - (int) bargainPrice > 0) {
                tv_isBargain.setText(detailData.getRentInfo().isBargain() ? "我出价 " + detailData.getRentInfo().getBargainPrice() + unit : "提出价格 帮您议价");
            } else {
                tv_isBargain.setText(detailData.getRentInfo().isBargain() ? "我出价 " + (int) bargainPrice + unit : "提出价格 帮您议价");
            }
            // Listings with a key offer immediate viewing; the others offer a broker consultation
            // for an appointment. onClick's tv_haskey case branches on the same flag.
            tv_haskey.setText(detailData.getRentInfo().isHaveKey() ? "有匙房源 立即看房" : "咨询经纪 预约看房");
            // The label reflects the current price-drop subscription. cancelOrder and updateOrder
            // flip it locally after their requests succeed.
            tv_price_dingyue.setText(detailData.getRentInfo().isSubscribe() ? "取消降价订阅" : "降价订阅");
            propertyDianPing = rentInfo.getPropertyDianPing();

            // The comments view gets its chat parameters, gold-deal users and main data from this
            // payload. The final false and the more-users flag are forwarded as they are.
            commentsView.setParams(getChatParams());
            // Empty becomes 0; a non-numeric value would throw here.
            prices_count = detailData.getRentInfo().getBargainCount().equals("") ? 0 : Integer.valueOf(detailData.getRentInfo().getBargainCount());
            commentsView.setGoldDealUser(detailData.getGoldDealUserList());
            commentsView.setData(this.houseType.getName(), rentInfo,
                    detailData.getDealUserList(), false, detailData.isMoreUsers(), estateName);
            // With a broker present, the avatar loads through Glide as a bitmap, using the default
            // header for both the placeholder and the error image. The name and department name
            // fill the bar.
            if (randomBrokerVoBean != null) {
                Glide.with(this).load(randomBrokerVoBean.getPhoto()).asBitmap().placeholder(AppUtils.getSaleDefaultHeaderRsId()).error(AppUtils.getSaleDefaultHeaderRsId()).into(ri_agent_icon);
                tv_agent_name.setText(randomBrokerVoBean.getUserName());
                LogUtils.d(TAG, randomBrokerVoBean.getUserName());
                tv_agent_address.setText(randomBrokerVoBean.getDepartmentName());
            }
            // The find-house card appears only when the payload contains card info. Its tap
            // handler needs a login. Without a card, it marks the card for "insert" with this
            // listing id and asks whether the user agrees to a call from an advisor; either answer
            // saves the card. With an existing card, it opens that card.
            if (detailData.getCardInfo() != null) {
                house_cardview.showGuessULike(detailData.getCardInfo(), detailData.getCardInfo().isHaveCard(), wdUserId, new FindHouseLayout.OnGuessClickLister() {
                    @Override
                    public void onClickLister(List<UserSubscribeBean> userSubscribeBean) {
                        if (SharedPreferencesUtil.getString(SecondRentHouseDetailActivity.this, "USERID").isEmpty()) {
                            Intent intent = new Intent(SecondRentHouseDetailActivity.this, LoginActivity_third.class);
                            startActivity(intent);
                        } else {
                            // The consent answer becomes the card's associatedClues flag in
                            // updateCardInfo, and a successful save reloads the page.
                            if (!detailData.getCardInfo().isHaveCard()) {
                                detailData.getCardInfo().setFlag("insert");
                                detailData.getCardInfo().setPropertyId("" + detailData.getRentInfo().getPropertyId());
                                DialogUtils.getFindCardDialog(SecondRentHouseDetailActivity.this, "是否同意金牌顾问致电为您服务",
                                        false, new View.OnClickListener() {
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
                                JumpUtils.jumpToFindHouseCard(SecondRentHouseDetailActivity.this,
                                        detailData.getCardInfo().getId(), wdUserId);
                            }
                        }
                    }
                });
            }
            // Without a dynamic block the counts become the string "0". That keeps the
            // Integer.valueOf calls further down parseable and sends the page into the
            // single-count layout.
            propertyDynamic = detailData.getPropertyDynamic();
            if (propertyDynamic == null) {
                seeTime = "";
                usersName = "";
                departmentName = "";
                pageView = 0;
                totalCount = "0";
                recentCount = "0";
                photoUrl = "";
            } else {
                pageView = propertyDynamic.getPageview();
                recentCount = propertyDynamic.getLatelyCount();
                totalCount = propertyDynamic.getTotalCount();
                // Builds a line that gives the viewing count and the latest viewing date.
                seeTime = "带看" + propertyDynamic.getSeePropertyCount() + "次" + " " + propertyDynamic.getLatestDate() + "带看过";
                photoUrl = propertyDynamic.getPhoto();
                usersName = propertyDynamic.getUserName();
                departmentName = propertyDynamic.getDepartmentName();

            }
            detailData.getRentInfo();
            // The same-estate section and its divider are shown only for a non-empty rent list.
            // setHouseTypeList still receives the list, null or empty included.
            List<RentListBean> houseTypeList = detailData.getRentList();
            boolean picMore = houseTypeList != null && houseTypeList.size() > 0;
            ll_other_house_type_root.setVisibility(picMore ? View.VISIBLE : View.GONE);
            if (picMore) {
                // For rental house type, the title shows the same-estate count in brackets, for
                // example "(12)"; other types get a plain on-sale title.
                other_house_type_title.setText(this.houseType.equals(HouseType.TYPE_RENT_HOUSE) ? "同小区在租房源(" + detailData.getRentCount() + ")" : "同小区在售");
            }
            line_other_house_type_root.setVisibility(picMore ? View.VISIBLE : View.GONE);
            setHouseTypeList(houseTypeList);
            setNearbyDepartmentList(detailData.getDepartmentList());
            //设置小区
            newHouseMapView.setData(rentInfo, randomBrokerVoBean == null ? null : randomBrokerVoBean, HouseSubscribeDialogUtils.HouseType.TYPE_RENT_HOUSE, houseStatus);
            // The follow icon is chosen from the server flag; followOff still holds the
            // white-style icon at this point.
            iv_attention_status_title.setImageResource(detailData.getRentInfo().isEnshrine() ? followOn : followOff);
            //封装图集相关
            setHouseAlbumCallBackInfo(rentInfo);

            // A blank or non-numeric rent count is treated as 0. A count above 3 shows the "more"
            // link, matching setHouseTypeList's cap of three items: "5" shows it, while "3" and
            // "abc" hide it.
            int rentCount = 0;
            try {
                if (StringUtils.isTrimEmpty(detailData.getRentCount())) {
                    rentCount = 0;
                } else {
                    rentCount = Integer.valueOf(detailData.getRentCount());
                }
            } catch (Exception e) {
                rentCount = 0;
            }
            // haveChangePage is read only at the end of this method, to set the visibility of
            // ll_house_type_to_more.
            haveChangePage = rentCount > 3 ? 1 : 0;
            recommendModule.setTitle("租房推荐");

            // A new adapter is built on every load from likeList, so a reload replaces the old
            // items.
            adapter = null;
            adapter = new HouseListAdapter(detailData.getLikeList(), wdUserId);
            adapter.setAddClick(true);
            rl_house_list.setHasFixedSize(true);
            // Nested scrolling is off and the size is fixed, so the list scrolls with the outer
            // CustomScrollView instead of on its own.
            rl_house_list.setNestedScrollingEnabled(false);
            rl_house_list.setLayoutManager(new LinearLayoutManager(this));
            // Item-child clicks open the tapped liked listing by its id, with an empty house type
            // and the current wdUserId.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    JumpUtils.jumpToSecondRentHouseDetail(SecondRentHouseDetailActivity.this, String.valueOf(detailData.getLikeList().get(position).getId()), "", wdUserId, null);
                }
            });
            rl_house_list.setAdapter(adapter);
        }

        // The recommendation root and its divider follow likeList being non-empty. The module
        // added in initData lives inside that same root.
        if (detailData.getLikeList() != null && detailData.getLikeList().size() != 0) {
            ll_second_house_recommend_root.setVisibility(View.VISIBLE);
            view_second_house_recommend_root.setVisibility(View.VISIBLE);
        } else {
            ll_second_house_recommend_root.setVisibility(View.GONE);
            view_second_house_recommend_root.setVisibility(View.GONE);
        }

        //设置纠错组件
        ll_hev.setPropertyId(detailData.getRentInfo().getPropertyId(), detailData.getRentInfo().getPropertyNo());
        //-------------------------------标题样式-----------------------------
        if (isReduce) {
            // A price reduction takes precedence over "new": the first gets a white-on-green
            // badge, the second white-on-red. A listing with neither gets a bold plain title.
            MyTextUtils.setDetale(tv_house_name, houseTitle, "降价", Color.parseColor("#ffffff"), Color.parseColor("#00B559"));
        } else if (isNew) {
            MyTextUtils.setDetale(tv_house_name, houseTitle, "新上", Color.parseColor("#ffffff"), Color.parseColor("#E50012"));
        } else {
            tv_house_name.setText(houseTitle);
            tv_house_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        //-------------------------------基础信息-----------------------------
        tv_housing_property_price.setText(TextUtils.isEmpty(price) ? "--" : price);
        // Empty strings show as "--". The attribute rows below also run through checkEmptyStr and
        // Html.fromHtml, so "0" shows as "--" and any server markup is rendered.
        tv_second_house_type.setText(TextUtils.isEmpty(houseType) ? "--" : houseType);
        tv_house_square.setText(TextUtils.isEmpty(square) ? "--" : square);
        //-------------------------------租房属性-----------------------------
        //朝向
        tv_property_orientation.setText(Html.fromHtml(checkEmptyStr(direction)));
        //楼层
        tv_property_floor.setText(Html.fromHtml(checkEmptyStr(floor)));
        //装修情况
        tv_property_fix_status.setText(Html.fromHtml(checkEmptyStr(fitment)));
        //电梯
        tv_property_elevator.setText(Html.fromHtml(checkEmptyStr(elevator)));
        //        建筑年代
        tv_property_time.setText(Html.fromHtml(checkEmptyStr(property_year)));
        //        建筑类型
        tv_property_building_type.setText(Html.fromHtml(checkEmptyStr(property_building_type)));
        //      所属权
        tv_property_ownership.setText(Html.fromHtml(checkEmptyStr(property_belong)));

        //租金类型
        if (TextUtils.isEmpty(detailData.getRentInfo().getRentType())) {
            // Rent type, pay period and pay mode fall back to "--" when null or empty.
            tvRentType.setText("--");
        } else {
            tvRentType.setText(detailData.getRentInfo().getRentType());
        }
        //-------------------------------房源简介-----------------------------
        //付款周期
        if (TextUtils.isEmpty(detailData.getRentInfo().getPayPeriod())) {
            tvPlayCycle.setText("--");
        } else {
            tvPlayCycle.setText(detailData.getRentInfo().getPayPeriod());
        }
        //付款方式
        if (TextUtils.isEmpty(detailData.getRentInfo().getPayMode())) {
            tvPlayWay.setText("--");
        } else {
            tvPlayWay.setText(detailData.getRentInfo().getPayMode());
        }
        // The introduction section and its divider are hidden when the review text is blank. The
        // text is still assigned, so an empty string ends up there.
        if (StringUtils.isTrimEmpty(propertyDianPing)) {
            ll_house_introduce_root.setVisibility(View.GONE);
            view_house_introduce_root.setVisibility(View.GONE);
        } else {
            ll_house_introduce_root.setVisibility(View.VISIBLE);
            view_house_introduce_root.setVisibility(View.VISIBLE);
        }
        tv_read_more.setText(propertyDianPing);
        //-------------------------------周边设施-----------------------------

        //小区名称
        tv_property_estate_name.setText(Html.fromHtml(address));
        //-------------------------------小区信息-----------------------------
        int sourceCount = 0;

        try {
            if (!StringUtils.isTrimEmpty(totalCount)) {
                sourceCount = Integer.valueOf(totalCount);
            }
        } catch (Exception e) {

        }

        // The divider above the third dynamic item is hidden when there is no dynamic block or its
        // page view count is 0.
        line_house_dynamic_top_item3.setVisibility((detailData.getPropertyDynamic() == null || detailData.getPropertyDynamic().getPageview() == 0) ? View.GONE : View.VISIBLE);
        // The three-number row is shown only when recent, total and page-view counts are all
        // positive. Otherwise one sentence shows the largest of the three.
        if (Integer.valueOf(recentCount) > 0 && Integer.valueOf(totalCount) > 0 && pageView > 0) {
            ll_dy_count.setVisibility(View.VISIBLE);
            ll_view_count_zero.setVisibility(View.GONE);
            tv_guid_visit_recently_count.setText(recentCount);
            tv_guid_visit_total_count.setText(totalCount);
            tv_page_view.setText(String.valueOf(pageView));
            iv_house_dynamic.setVisibility(View.VISIBLE);
        } else {
            ll_dy_count.setVisibility(View.GONE);
            ll_view_count_zero.setVisibility(View.VISIBLE);
            // The arrow appears whenever the total is positive. onClick's ll_to_house_dynamic_list
            // case opens the viewing list only while this arrow is visible.
            if (Integer.valueOf(totalCount) > 0) {
                iv_house_dynamic.setVisibility(View.VISIBLE);
            }
            int recentCountN = Integer.valueOf(recentCount);
            int totalCountN = Integer.valueOf(totalCount);
            // Ties go to recent, then total, then page views. For recent 0, total 5 and pageView
            // 12, the maximum is 12, so the page-view sentence shows 12. For 5, 5 and 3, the
            // recent branch wins. Recent and total use the same historical-viewers wording.
            int maxCount = Math.max(pageView, Math.max(recentCountN, totalCountN));
            if (recentCountN == maxCount) {
                tv_view_count.setText(Html.fromHtml("本房源历史带看人数 <font color='#e82837'>" + "<big>" + recentCount + "</big></font>" + " 人"));
            } else if (totalCountN == maxCount) {
                tv_view_count.setText(Html.fromHtml("本房源历史带看人数 <font color='#e82837'>" + "<big>" + totalCount + "</big></font>" + " 人"));
            } else if (pageView == maxCount) {
                tv_view_count.setText(Html.fromHtml("本房源浏览人数 <font color='#e82837'>" + "<big>" + pageView + "</big></font>" + " 人"));
            }
        }
        //----带看订阅
        Glide.with(this)
                .load(photoUrl)
                .asBitmap()
                .placeholder(AppUtils.getSaleDefaultHeaderRsId())
                .into(iv_house_dynamic_circleImageView);
        //
        tv_house_dynamic_name.setText(usersName);
        //
        tv_house_dynamic_position.setText(departmentName);
        //
        tv_house_dynamic_des.setText(seeTime);
        //bottom
        ll_house_type_to_more.setVisibility(haveChangePage != 0 ? View.VISIBLE : View.GONE);
        // The estate-detail link is hidden when the community id is empty or "0".
        if (TextUtils.isEmpty(detailData.getRentInfo().getCommunityId()) || detailData.getRentInfo().getCommunityId().equals("0")) {
            ll_to_estate_detail.setVisibility(View.GONE);
        }
        //房源核验码
        if (!TextUtils.isEmpty(detailData.getRentInfo().getPropertyVerificationCode())) {
            // The verification-code row appears only when a code exists. onClick's tv_house_code
            // case opens its QR image.
            ll_house_code.setVisibility(View.VISIBLE);
            tv_house_code.setText(detailData.getRentInfo().getPropertyVerificationCode());
        }

    }

    /**
     * Saves the find-house card. The consent answer becomes the string "true" or "false". The
     * priority user is wdUserId when present, otherwise the one from ShareCountTimeUtils. The bean
     * is flattened into a map for saveOrUpdateCard. Success closes the dialog, shows the matching
     * message and reloads the page through getData, so the card state is refreshed. Failure
     * appends the server error to its toast.
     */
    private void updateCardInfo(UserSubscribeBean card, Boolean isProfesshional) {
        card.setAssociatedClues(isProfesshional ? "true" : "false");
        card.setPriorityUserId(TextUtils.isEmpty(wdUserId) ? ShareCountTimeUtils.getPriorityUserId() : wdUserId);
        Map<String, String> map = MapUtils.ObjectToMap(card);
        RetrofitClient.getInstance()
                .setBaseUrl(IP.BASE_URL)
                .create(ApiService.class)
                .saveOrUpdateCard(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(SecondRentHouseDetailActivity.this);
                    }
                })
                .subscribe(new HttpResultCallBack() {

                    @Override
                    public void onResponse(Object bean, int status) {
                        // The dialog opened in doOnSubscribe is closed on both the success and the
                        // error path.
                        AppUtils.close_dialog(SecondRentHouseDetailActivity.this);
                        ToastUtils.showShort(isProfesshional ? "已收到您的反馈，稍后将有经纪人为您服务" : "找房卡已生成");
                        // Reloading reruns updateUI, which rebuilds the tabs, picture carousel and
                        // lists from the new payload.
                        getData();
                    }

                    @Override
                    public void onErr(String errMsg, int status) {
                        LogUtils.d(TAG, errMsg);
                        AppUtils.close_dialog(SecondRentHouseDetailActivity.this);
                        ToastUtils.showShort("找房卡保存失败!" + errMsg);
                    }
                });
    }

    /**
     * Text shown in place of any missing value.
     */
    String defaultString = "--";

    /**
     * Returns "--" for null, blank or exactly "0", and the input otherwise. "0.0" and "00" pass
     * through unchanged.
     */
    private String checkEmptyStr(String string) {
        if (StringUtils.isTrimEmpty(string) || string.equals("0")) {
            return defaultString;
        } else {
            return string;
        }
    }

    private String checkZeroEmptyStr(String string) {
        if (StringUtils.isTrimEmpty(string)) {
            return defaultString;
        } else if (string.equals("0") || string.equals("0.0")) {
            return defaultString;
        } else {
            return string;
        }
    }

    /**
     * Shows at most three same-estate listings: a list of 5 is cut to its first 3 with subList, a
     * view over the caller's list. The anonymous ModelBuilder maps each RentListBean onto the
     * shared house-type view. Prices join value and unit, VR comes from the bean, and video, price
     * titles and units are always off or empty. Tapping an item opens that listing with the
     * current searchType and wdUserId.
     */
    private void setHouseTypeList(List<RentListBean> houseTypeList) {
        if (houseTypeList != null && houseTypeList.size() > 3) {
            houseTypeList = houseTypeList.subList(0, 3);
        }
        ModelBuilder<RentListBean> builder = new ModelBuilder<RentListBean>(houseTypeList) {
            @Override
            public String getPicture(RentListBean model) {
                return model.getPicUrl();
            }

            @Override
            public String getHouseType(RentListBean model) {
                return model.getHouse();
            }

            @Override
            public String getDirection(RentListBean model) {
                return model.getDirection();
            }

            @Override
            public String getArea(RentListBean model) {
                return model.getStrSquare();
            }

            @Override
            public String getAveragePrice(RentListBean model) {
                return model.getUtilPrice();
            }

            // Joins price and unit as plain text, for example 3500 and a per-month unit become
            // "3500" followed by that unit, with no space.
            @Override
            public String getAveragePrice2(RentListBean model) {
                return model.getRentPrice() + model.getRentPriceUnit();
            }

            @Override
            public boolean hasVr(RentListBean model) {
                return model.isHaveVr();
            }

            @Override
            public String getFtw(RentListBean model) {
                return model.getHouse();
            }

            @Override
            public String houseSourceType() {
                return Constant.types.RENT.getValue();
            }

            @Override
            public Boolean isReducePrice(RentListBean model) {
                return model.isIsReducePrice();
            }

            @Override
            public Boolean isNewUp(RentListBean model) {
                return model.isIsNewUp();
            }

            @Override
            public String getOriginalPrice(RentListBean model) {
                return model.getOriginalPrice() + model.getRentPriceUnit();
            }

            @Override
            public String getAveragePriceTitle(RentListBean model) {
                return "";
            }

            @Override
            public String getAveragePriceUnit(RentListBean model) {
                return "";
            }

            @Override
            public boolean hasVideo(RentListBean model) {
                return false;
            }

            @Override
            public String priceUnit(RentListBean houseInfo) {
                return "";
            }
        };

        // The config wraps the builder and carries the click listener; setConfig hands both to
        // houseTypeView.
        SecondHouseTypeConfig config = new SecondHouseTypeConfig(this, builder);
        config.setOnHouseTypeItemClickListener(new SecondHouseTypeConfig.OnHouseTypeItemClickListener() {
            @Override
            public void onHouseTypeItemClick(Object model) {
                // The view returns the model as Object, so it is cast back to the bean type this
                // builder was made for.
                RentListBean mu = (RentListBean) model;
                JumpUtils.jumpToSecondRentHouseDetail(SecondRentHouseDetailActivity.this, mu.getId(),
                        searchType, wdUserId, null);
            }
        });
        houseTypeView.setConfig(config);
    }

    /**
     * Shows nearby stores. The section and its divider are hidden when the list is null or empty,
     * or when the page is opened for a shared user. The config is built and set in every case.
     * Store coordinates and phone are returned as null. Tapping a store opens its detail URL in
     * WebViewActivity, titled with the store name.
     */
    private void setNearbyDepartmentList(List<DepartmentListBean> houseTypeList) {
        if (houseTypeList == null || houseTypeList.size() == 0) {
            ll_nearby_department_root.setVisibility(View.GONE);
            view_nearby_department_root.setVisibility(View.GONE);

        } else {
            // A non-empty wdUserId hides the store section even when stores were returned.
            if (!TextUtils.isEmpty(wdUserId)) {
                ll_nearby_department_root.setVisibility(View.GONE);
                view_nearby_department_root.setVisibility(View.GONE);

            } else {
                ll_nearby_department_root.setVisibility(View.VISIBLE);
                view_nearby_department_root.setVisibility(View.VISIBLE);
            }
        }
        com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment.ModelBuilder<DepartmentListBean> builder = new com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment.ModelBuilder<DepartmentListBean>(houseTypeList) {

            @Override
            public String getPicture(DepartmentListBean model) {
                return model.getUrl();
            }

            @Override
            public String getDepartmentName(DepartmentListBean model) {
                return model.getDepartmentName();
            }

            @Override
            public String getDistance(DepartmentListBean model) {
                return model.getDistance();
            }

            @Override
            public LatLng getLatLng(DepartmentListBean model) {
                return null;
            }

            @Override
            public String getPhone(DepartmentListBean model) {
                return null;
            }
        };

        SecondNearbyDepartmentConfig config = new SecondNearbyDepartmentConfig(this, builder);
        config.setOnDepartmentItemClickListener(new SecondNearbyDepartmentConfig.OnDepartmentItemClickListener() {
            @Override
            public void onDepartmentItemClick(Object model) {
                DepartmentListBean mu = (DepartmentListBean) model;
                // The "type" extra is empty, which distinguishes this from the "wd" and "vr"
                // WebView calls elsewhere on this page.
                Intent intent = new Intent(SecondRentHouseDetailActivity.this, WebViewActivity.class);
                intent.putExtra("title", mu.getDepartmentName());
                intent.putExtra("url", mu.getDetailUrl());
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });
        secondNearbyDepartmentView.setConfig(config);
    }

    /**
     * Chat and share context for this listing: the current propertyId, the RENT property type and
     * a search type mapped from searchType. "SALE" and "RENT" map directly; null or any other text
     * maps to NONE. Because setBaseInfo may overwrite searchType with the server status, calls
     * made after the load reflect that status.
     */
    private ChatHouseInfoParams getChatParams() {
        ChatHouseInfoParams u = new ChatHouseInfoParams();
        u.searchId = propertyId;
        u.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.RENT;
        if (searchType == null) {
            u.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
        } else {
            if (searchType.equals("SALE")) {
                u.searchType = ChatHouseInfoParams.SEARCH_TYPE.SALE;
            } else if (searchType.equals("RENT")) {
                u.searchType = ChatHouseInfoParams.SEARCH_TYPE.RENT;
            } else {
                u.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
            }
        }
        return u;
    }

    //图集跳转参数
    public HouseAlbumCallBackInfo setHouseAlbumCallBackInfo(SecondRentHouseDetailBean.DataBean.RentInfoBean traceBean) {
        mHouseAlbumCallBackInfo = new HouseAlbumCallBackInfo();
        mHouseAlbumCallBackInfo.estateId = String.valueOf(traceBean.getEstateId());
        mHouseAlbumCallBackInfo.isNew = false;
        mHouseAlbumCallBackInfo.housetype = typeSource;

        mHouseAlbumCallBackInfo.isOldEstate = detailData.getIsOldEstate();
        mHouseAlbumCallBackInfo.propertyId = String.valueOf(traceBean.getPropertyId());
        mHouseAlbumCallBackInfo.squareStr = traceBean.getStrSquare();
        mHouseAlbumCallBackInfo.title = "";
        mHouseAlbumCallBackInfo.userId = SharedPreferencesUtil.getString("USERID");
        return mHouseAlbumCallBackInfo;
    }

    private String getHouseTag() {
        String tag = "";
        // True only when detailData and its rentInfo are both present; otherwise the empty tag
        // string is returned.
        if (!(detailData == null || detailData != null && detailData.getRentInfo() == null)) {
            SecondRentHouseDetailBean.DataBean.RentInfoBean traceBean = detailData.getRentInfo();
            if (traceBean.getPropertyTag() != null) {
                // Joins the tags with commas and no spaces, so ["near metro","furnished"] becomes
                // "near metro,furnished".
                for (int i = 0; i < traceBean.getPropertyTag().size(); i++) {
                    if (!tag.isEmpty()) {
                        tag += ",";
                    }
                    tag += traceBean.getPropertyTag().get(i);
                }
            }
        }
        return tag;
    }


    //初始化 tab滑动
    TabScrollManager tabScrollManager;

    /** Dark title bar icons and a light status bar, once the title bar shows. */
    private void showDarkTitleBar() {
        // The status bar switches to dark icons only when the window flags are exactly fullscreen
        // plus stable, the state the scroll listener sets at the top. Repeated calls while
        // scrolling do not reset the flags. decor must already be set, which the scroll listener
        // does before its first call here.
        if (decor.getSystemUiVisibility() == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        title_bar_right_share_new.setBackgroundResource(R.drawable.share_b);
        iv_chat.setImageResource(R.drawable.news_b);
        iv_compare.setImageResource(R.drawable.vs_b);
        // followOff is switched to the dark icon, so the follow toggle in addAttention and the
        // redraw below use the style that matches the opaque bar.
        followOff = R.drawable.follow_b;
        iv_attention_status_title.setImageResource(detailData.getRentInfo().isEnshrine() ? followOn : followOff);
        Drawable drawable = ContextCompat.getDrawable(SecondRentHouseDetailActivity.this, R.drawable.left_black);
        drawable.setBounds(0, 0, DensityUtil.dip2px(25f), DensityUtil.dip2px(45f));
        title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
        isWhiteStatus = false;
    }

    /**
     * Builds the seven section tabs and binds TabScrollManager to the scroll view. The same
     * listener drives the title-bar fade. Tab titles are inflated by hand into ll_navi. A title's
     * index in tabScrollInfoList is also its click position, so the list order and the titles must
     * stay in step.
     */
    private void initTabScroll() {
        int topBarHeight = fixTitleBarHeight;
        // The tab root starts below the fixed title bar, so anchors are not hidden behind it.
        AppUtils.setTopMargin(ll_tab_scroll_root, topBarHeight);
        List<TabScrollInfo> tabScrollInfoList = new ArrayList<>();

        // Order of the sections: introduction, surroundings, dynamics, advisors, estate,
        // recommendations, stores. Each entry pairs a key and a label with the view to scroll to.
        tabScrollInfoList.add(new TabScrollInfo("houseIntroduce", "介绍", ll_house_introduce_root));

        tabScrollInfoList.add(new TabScrollInfo("houseFacility", "周边", ll_surrounding_facility_root));

        tabScrollInfoList.add(new TabScrollInfo("houseDynamic", "动态", ll_house_dynamic_root));

        tabScrollInfoList.add(new TabScrollInfo("houseCommentsView", "顾问", commentsView));

        tabScrollInfoList.add(new TabScrollInfo("houseOtherHouseType", "小区", ll_other_house_type_root));

        tabScrollInfoList.add(new TabScrollInfo("houseOtherHouseRecommend", "推荐", ll_second_house_recommend_root));

        tabScrollInfoList.add(new TabScrollInfo("nearbyDepartment", "门店", ll_nearby_department_root));
        // Selected titles are 18 sp and unselected ones 17 sp in a shallow black, with an
        // underline drawable under the selected one.
        TabScrollTitleStyle style = new TabScrollTitleStyle();
        style.setTextSize(17);
        style.setSelectTextSize(18);
        style.setUnSelectTextColor(getResources().getColor(R.color.shallow_black));
        style.setSelectBottomDrawable(R.mipmap.icon_identification);
        // The title height is passed as the covered height, and the anchor offset is −480 dp.
        // ll_house_name serves as the sign view and ll_navi as the floating tab bar.
        tabScrollManager = new TabScrollManager(this)
                .setTabScrollInfoList(tabScrollInfoList)
                .setOverTab(true)
                .setOtherHeight(topBarHeight)
                .setPositionToViewTag(DensityUtil.dip2px(-480))
                .setScrollViewScrollListener(new TabScrollManager.ScrollViewScrollListener() {
                    @Override
                    public void onScroll(int y) {
                        // The decor view is fetched lazily on the first scroll and kept for
                        // showDarkTitleBar.
                        if (decor == null) {
                            decor = getWindow().getDecorView();
                        }
                        // At the top, the transparent style returns: stable fullscreen flags, the
                        // black-to-clear gradient, an invisible title, white share, chat, compare
                        // and follow icons, and the white back arrow.
                        if (y <= 0) {
                            if (decor.getSystemUiVisibility() == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)) {
                                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                    new int[]{0x40000000, 0x20000000, 0x00000000});

                            RelativeLayout1.setBackgroundDrawable(gradientDrawable);
                            title_bar_centre.setTextColor(Color.argb(0, 0, 0, 0));
                            title_bar_right_share_new.setBackgroundResource(R.drawable.icon_new_share);
                            iv_chat.setImageResource(R.drawable.icon_new_news);
                            followOff = R.drawable.icon_new_follow;
                            iv_attention_status_title.setImageResource(detailData.getRentInfo().isEnshrine() ? followOn : followOff);
                            iv_compare.setImageResource(R.drawable.vs);

                            Drawable drawable = ContextCompat.getDrawable(SecondRentHouseDetailActivity.this, R.drawable.left_white1);
                            drawable.setBounds(0, 0, DensityUtil.dip2px(25f), DensityUtil.dip2px(45f));
                            title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
                            isWhiteStatus = true;
                        } else if (y > 0 && y <= height) {
                            float scale = (float) y / height;
                            float alpha = (255 * scale);
                            if (alpha > 50) {
                                showDarkTitleBar();
                            }
                            title_bar_centre.setTextColor(Color.argb(((int) alpha), 0, 0, 0));
                            // The bar background is a light grey whose alpha follows the scroll,
                            // and the title text fades in with the same alpha.
                            RelativeLayout1.setBackgroundColor(Color.argb(((int) alpha), 249, 249, 249));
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
        // Each successful load calls initTabScroll again; clearing first keeps a reload from
        // stacking a second set of titles.
        ll_navi.removeAllViews();
        for (int i = 0; i < tabScrollInfoList.size(); i++) {
            View convertView = View.inflate(this, R.layout.item_home_tab_title2, null);
            final TextView tv = (TextView) convertView.findViewById(R.id.tv_title_name);
            ImageView line_bottom = (ImageView) convertView.findViewById(R.id.line_bottom);
            tv.setText(tabScrollInfoList.get(i).showText);
            tv.setTag(i);
            // Only the first title starts selected, with its bottom line and selected style; the
            // rest hide the line and use the plain style.
            if (i != 0) {
                line_bottom.setVisibility(View.GONE);
                tv.setTextAppearance(this, R.style.style0);
            } else {
                tv.setTextAppearance(this, R.style.style1);
            }
            // The index stored in the tag is read back on click and passed to clickTitle, which
            // scrolls to the matching section.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clickPos = (int) tv.getTag();
                    tabScrollManager.clickTitle(clickPos);
                }
            });
            ll_navi.addView(convertView);
        }
    }

    /**
     * Splits the comma string back into chips, and a blank string clears them. The manager is
     * created on first use and reused afterwards.
     */
    private void setHouseTag(String houseTag) {
        List<String> data = new ArrayList<>();
        if (!StringUtils.isTrimEmpty(houseTag)) {
            String[] split = houseTag.split(",");
            for (int i = 0; i < split.length; i++) {
                data.add(split[i]);
            }
        }
        if (autoTagManager == null) {
            //默认样式
            initTagManager();
        }
        autoTagManager.setTagList(data);
    }

    /**
     * Chip style: rounded light background, 7 dp horizontal padding, a blue text colour at size 9,
     * and a 10-unit bottom offset. The item click listener does nothing. Text is the tag string
     * itself, up to 10 lines are allowed, and the manager starts with no tags before binding to
     * layout_tag.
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
                    public void onItemClick(String model) {

                    }
                })
                .setMaxLine(10)
                .setAutoTagTextAdapter(new AutoTagTextAdapter<String>() {

                    @Override
                    public String getShowText(String model) {
                        return model;
                    }
                })
                .setAutoTagStyle(style)
                .setTagList(null)
                .bind(layout_tag);
    }

    /**
     * Stores RENT_HOUSE under "lastBrowse" as the last browsed category. Both parameters are
     * ignored, and the null check always passes because the field was just assigned.
     */
    public void saveLastBuildingType(HouseType type, String type1) {
        buildType = MyCollectionActivity.BUILDINGTYPE.RENT_HOUSE;
        if (buildType != null) {
            SharedPreferencesUtil.saveString("lastBrowse", buildType.toString());//储存最近浏览的数据类型
        }
    }


    /**
     * Rebuilds the top carousel from rentInfo. An optional VR item is labelled "1/1" with id
     * "VR0". Each video is labelled "i/n" and carries its play URL; layout pictures and photos
     * follow, with no centre icon (-1). Clicking a VR or aerial item calls topPicJump. Any other
     * item opens the album in single mode at its path, while the jump button and total counter
     * open the full album.
     */
    public void setTopPictureData() {

        // Without data the list is not cleared, so the view is rebuilt from whatever the previous
        // load left.
        if (detailData != null && detailData.getRentInfo() != null) {
            SecondRentHouseDetailBean.DataBean.RentInfoBean rentInfo = detailData.getRentInfo();


            // Only the photo list counts toward totalPicCount; a null list counts as 0.
            if (rentInfo.getPicUrl() != null) {
                totalPicCount = rentInfo.getPicUrl().size();
            } else {
                totalPicCount = 0;
            }

            // Cleared before refilling, so a reload does not append duplicates.
            pictureList.clear();
            //vr图集
            if (rentInfo.isHaveVr()) {
                // The VR item's picture is the large VR cover, the overlay is the VR icon, and its
                // url field holds the VR page address that topPicJump opens.
                pictureList.add(new TopPictureInfo(TAG_NAME_VR, rentInfo.getVrBigUrl(), R.drawable.ic_vr_no_bg, 0, 1, "1/1", TAG_NAME_VR + 0, rentInfo.getVrUrl()));
            }
            //视频
            if (rentInfo.getVideoList() != null && rentInfo.getVideoList().size() > 0) {
                for (int i = 0; i < rentInfo.getVideoList().size(); i++) {
                    VideoUrlListBean detailBean = rentInfo.getVideoList().get(i);
                    // With 3 videos, the items read "1/3", "2/3" and "3/3". The id is the video id
                    // and the url is the video address.
                    pictureList.add(new TopPictureInfo(TAG_NAME_VIDEO, detailBean.getCoverUrl(), R.drawable.ic_video_no_bg_big, i, rentInfo.getVideoList().size(), (i + 1) + "/" + rentInfo.getVideoList().size(), detailBean.getId(), detailBean.getVideoUrl()));
                }
            }
            //静态户型图片
            if (rentInfo.getHxPicsUrl() != null && rentInfo.getHxPicsUrl().size() > 0) {
                for (int i = 0; i < rentInfo.getHxPicsUrl().size(); i++) {
                    SecondRentHouseDetailBean.DataBean.RentInfoBean.PicUrlBean detailBean = rentInfo.getHxPicsUrl().get(i);
                    // Layout pictures carry no url argument, so clicking them falls through to the
                    // album branch.
                    pictureList.add(new TopPictureInfo(TAG_NAME_TYPE, detailBean.getUrl(), -1, i, rentInfo.getHxPicsUrl().size(), (i + 1) + "/" + rentInfo.getHxPicsUrl().size(), detailBean.getId()));
                }
            }
            //静态图集
            if (totalPicCount > 0) {
                // Photos come last. Each index runs over the photo list only, so the labels
                // restart at 1 after the layout pictures.
                for (int i = 0; i < rentInfo.getPicUrl().size(); i++) {
                    SecondRentHouseDetailBean.DataBean.RentInfoBean.PicUrlBean detailBean = rentInfo.getPicUrl().get(i);
                    pictureList.add(new TopPictureInfo(TAG_NAME_PIC, detailBean.getUrl(), -1, i, rentInfo.getPicUrl().size(), (i + 1) + "/" + rentInfo.getPicUrl().size(), detailBean.getId()));
                }
            }

        }

        //-------------------------------------------
        TopPicModelBuilder<TopPictureInfo> builder = new TopPicModelBuilder<TopPictureInfo>(pictureList) {
            @Override
            public String getShowText(TopPictureInfo model) {
                return model.tagText;
            }

            @Override
            public int getCenterImageShowResource(TopPictureInfo model) {
                return model.centerResource;
            }

            @Override
            public String getImagePath(TopPictureInfo model) {
                return model.picPath;
            }

            @Override
            public String getShowCurrentPosText(TopPictureInfo model) {
                return model.showPos;
            }

            @Override
            public String getCenterImageShowPath(TopPictureInfo model) {
                return null;
            }
        };
        // The jump button and the total-count view both open the full album ("all"). A
        // centre-image tap goes straight to topPicJump. The tag-button listener is empty.
        HouseTypeTopPictureConfig config = new HouseTypeTopPictureConfig(this, builder)
                .setOnJumpListener(new HouseTypeTopPictureConfig.OnJumpListener() {
                    @Override
                    public void onJump() {
                        getHouseAlbumInfo(mHouseAlbumCallBackInfo, "all", null);
                    }
                })
                .setOnCenterImgClickListener(new HouseTypeTopPictureConfig.OnCenterImgClickListener() {
                    @Override
                    public void onCenterImgClick(Object model) {
                        TopPictureInfo mu = (TopPictureInfo) model;
                        topPicJump(mu);
                    }
                })
                .setOnPictureClickListener(new HouseTypeTopPictureConfig.OnPictureClickListener() {
                    @Override
                    public void onPictureClick(Object model) {
                        TopPictureInfo mu = (TopPictureInfo) model;
                        // VR and aerial items open their viewer directly. Anything else, videos
                        // included, opens the album in "only" mode positioned at the picture path.
                        if (mu.tagText.equals(TAG_NAME_VR) || mu.tagText.equals(TAG_NAME_HP)) {
                            topPicJump(mu);
                        } else {

                            getHouseAlbumInfo(mHouseAlbumCallBackInfo, "only", mu.picPath);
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
                    public void onTagBtnClick(Object model) {

                    }
                });
        // Turns on the VR animation in the top view.
        config.setShowVrAnimation(true);
        houseTopPictureView.setConfig(config);
    }

    //顶部图片跳转：VR、航拍、视频
    private void topPicJump(TopPictureInfo bean) {
        // Opens the top item's target. A VR URL gets the broker's user id, phone and encrypt token
        // appended through appendVrUrl, or empty values when there is no broker. An aerial URL
        // opens unchanged in the WebView. A video is handed to the video player. A blank VR or
        // aerial URL shows an address-missing toast, and any other tag does nothing.
        if (bean.tagText.equals(TAG_NAME_VR) || bean.tagText.equals(TAG_NAME_HP)) {
            if (!StringUtils.isTrimEmpty(bean.url)) {
                if (bean.tagText.equals(TAG_NAME_VR)) {
                    Intent intent = new Intent(SecondRentHouseDetailActivity.this, WebViewActivity.class);
                    Bundle b = new Bundle();
                    b.putString("title", "");
                    b.putString("type", "vr");
                    b.putString("from", "secondRentHouseDetail");
                    b.putString("estateId", detailData.getRentInfo().getPropertyId());
                    b.putString("estateName", detailData.getRentInfo().getEstateName());

                    if (randomBrokerVoBean != null) {
                        // The estateId extra actually carries the property id, which the VR
                        // WebView receives along with the estate name and the
                        // "secondRentHouseDetail" origin.
                        b.putString("url", AppUtils.appendVrUrl(bean.url, randomBrokerVoBean.getUsersId(),
                                randomBrokerVoBean.getPhone(), VRHouseType.type_rent_house, randomBrokerVoBean.getEncrypt()));
                    } else {
                        b.putString("url", AppUtils.appendVrUrl(bean.url, "", "", VRHouseType.type_rent_house, ""));
                    }
                    intent.putExtras(b);
                    startActivity(intent);
                } else {

                    // Aerial items are given the same "vr" type and extras, but without broker
                    // parameters on the URL.
                    Intent intent2 = new Intent(SecondRentHouseDetailActivity.this, WebViewActivity.class);
                    Bundle b = new Bundle();
                    b.putString("title", "");
                    b.putString("type", "vr");
                    b.putString("from", "secondRentHouseDetail");
                    b.putString("estateId", detailData.getRentInfo().getPropertyId());
                    b.putString("estateName", detailData.getRentInfo().getEstateName());
                    b.putString("url", bean.url);
                    intent2.putExtras(b);
                    startActivity(intent2);
                }
            } else {
                ToastUtils.showShort("地址不存在");
            }
        } else if (bean.tagText.equals(TAG_NAME_VIDEO)) {

            // The video player receives the same origin, property-id and estate-name extras as the
            // VR path.
            Bundle bundle = new Bundle();
            bundle.putString("from", "secondRentHouseDetail");
            bundle.putString("estateId", detailData.getRentInfo().getPropertyId());
            bundle.putString("estateName", detailData.getRentInfo().getEstateName());
            JumpUtils.jumpToTXVideo(this, bean.url, bundle);
        }
    }

    /**
     * 获取图集信息
     */
    private void getHouseAlbumInfo(final HouseAlbumCallBackInfo mHouseAlbumCallBackInfo, final String tag, final String imgIdUrl) {
        // Loads the album and converts it into the shared HouseAlbumInfo format. Photo groups come
        // in server order. A video group and then a VR group are each inserted at index 0, so the
        // final order is VR, videos, photo groups. With tag "only" the single-album screen opens
        // at imgIdUrl; otherwise the category screen opens. Either way, broker and VR-house
        // details go along. WebViewActivity.urlparam adds its extra parameters to the URL first.
        String url = IP.getZufangPicNew + "&propertyId=" + propertyId + "&wdUserId=" + wdUserId;
        //--
        url = WebViewActivity.urlparam(url);
        LogUtils.i("房源详情图册url =" + url);
        // When offline, only a toast is shown; no dialog is opened.
        if (internetUtils.getNetConnect()) {
            AppUtils.loadingDialog_show(this);
            // A fresh client per request, as in getData. The callback runs on OkHttp's thread and
            // starts the next activity from there.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.showShort("加载失败");
                    AppUtils.close_dialog(SecondRentHouseDetailActivity.this);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reading the body happens outside the try block, so an IOException here skips
                    // the catch and the dialog close at the end.
                    String result = response.body().string();

                    // The server can send vrPicInfo as an empty string. Gson cannot bind a string
                    // to the VrPicInfoBean object and would throw, so it is rewritten to an empty
                    // object first.
                    if (result.contains("\"vrPicInfo\":\"\"")) {
                        result = result.replace("\"vrPicInfo\":\"\"", "\"vrPicInfo\":{}");
                    }

                    LogUtils.i("图册 ：： " + result);
                    try {
                    // Parsing happens only when the text "result" appears after the first
                    // character. Any other body just closes the dialog.
                    if (result.indexOf("result") > 0) {
                        SecondRentHouseAlbumInfo bean = new Gson().fromJson(result, SecondRentHouseAlbumInfo.class);
                        //--------------------------
                        //封装图片转换结果
                        HouseAlbumInfo houseAlbumInfo = new HouseAlbumInfo();
                        // The wrapper always reports result "10000" with an empty message;
                        // failures are handled here by toasting the server message instead.
                        houseAlbumInfo.data = new ArrayList<>();
                        houseAlbumInfo.result = "10000";
                        houseAlbumInfo.msg = "";
                        // Only a "10000" album result opens a screen. Its totalCount is copied,
                        // and groups are built only when data is present.
                        if (bean.getResult().equals("10000")) {
                            houseAlbumInfo.totalCount = bean.getTotalCount();
                            SecondRentHouseAlbumInfo.DataBean data = bean.getData();
                            if (data != null) {
                                //---------
                                //图片分组
                                List<SecondRentHouseAlbumInfo.DataBean.PicListBean.ListBean> list =
                                        data.getPic_list() == null ? null : data.getPic_list().getList();
                                // Each server group becomes one Data entry with the same type.
                                // Each image keeps its id and property id, and its image type
                                // serves as both the type name and the caption.
                                if (list != null) {
                                    for (int i = 0; i < list.size(); i++) {
                                        SecondRentHouseAlbumInfo.DataBean.PicListBean.ListBean groupData = list.get(i);
                                        //--
                                        HouseAlbumInfo.Data data1 = houseAlbumInfo.new Data();
                                        data1.type = groupData.getType();
                                        data1.dataList = new ArrayList<>();
                                        List<SecondRentHouseAlbumInfo.DataBean.PicListBean.ListBean.DataListBean> datas = groupData.getDataList();
                                        if (datas != null) {
                                            for (int j = 0; j < datas.size(); j++) {
                                                SecondRentHouseAlbumInfo.DataBean.PicListBean.ListBean.DataListBean headData = datas.get(j);
                                                //--------
                                                PictureInfo head = new PictureInfo();

                                                // typeName and imageType both take the server image
                                                // type, which the album screens use as category and
                                                // caption.
                                                head.typeName = headData.getImageType();

                                                head.id = headData.getId();
                                                head.propertyId = headData.getPropertyId();

                                                head.imageType = headData.getImageType();
                                                head.imageUrl = headData.getImageUrl();
                                                data1.dataList.add(head);
                                            }
                                        }

                                        //-----------------------
                                        houseAlbumInfo.data.add(data1);
                                    }
                                }
                                //-----------------
                                //房源video
                                SecondRentHouseAlbumInfo.DataBean.VideoListBean videoListBean = data.getVideo_list();
                                // A missing video block or list skips the video group entirely.
                                List<SecondRentHouseAlbumInfo.DataBean.VideoListBean.ListBean> houseAlbumInfoVIdo = videoListBean == null ? null : videoListBean.getList();
                                if (houseAlbumInfoVIdo != null) {
                                    HouseAlbumInfo.Data data1 = houseAlbumInfo.new Data();
                                    data1.dataList = new ArrayList<>();
                                    SecondRentHouseAlbumInfo.DataBean.VideoListBean.ListBean videoData;
                                    for (int i = 0; i < houseAlbumInfoVIdo.size(); i++) {
                                        videoData = houseAlbumInfoVIdo.get(i);
                                        // The group type is set inside the loop, so it is only
                                        // assigned when the list has at least one video.
                                        data1.type = TAG_NAME_VIDEO;
                                        String url;
                                        // A blank image type becomes an empty caption.
                                        if (StringUtils.isTrimEmpty(houseAlbumInfoVIdo.get(i).getImageType())) {
                                            url = "";
                                        } else {
                                            url = houseAlbumInfoVIdo.get(i).getImageType();
                                        }
                                        //--------
                                        PictureInfo head = new PictureInfo();

                                        // The video id stands in for both the display type name
                                        // and the picture id.
                                        head.typeName = videoData.getId();//类型名称目前未定，先使用视频ID
                                        head.id = videoData.getId();//
                                        head.specialType = TAG_NAME_VIDEO;
                                        // A playable video URL wins. Without one, the synthesis
                                        // URL is used when present. With neither, no special URL
                                        // or centre icon is set and the entry shows as a plain
                                        // cover.
                                        if (StringUtils.isTrimEmpty(videoData.getVideoUrl())) {
                                            if (!StringUtils.isTrimEmpty(videoData.getSynthesisUrl())) {
                                                head.specialCenterImgResource = R.drawable.ic_video_no_bg_big;
                                                head.specialUrl = videoData.getSynthesisUrl();
                                            }
                                        } else {
                                            head.specialCenterImgResource = StringUtils.isTrimEmpty(videoData.getVideoUrl()) ? 0 : R.drawable.ic_video_no_bg_big;
                                            head.specialUrl = videoData.getVideoUrl();
                                        }
                                        // Both new-house id fields receive the property id, which
                                        // the shared album screen reads.
                                        head.new_houseInfoId = videoData.getPropertyId();
                                        head.new_houseTypeId = videoData.getPropertyId();
                                        head.imageType = url;
                                        head.imageUrl = videoData.getCoverUrl();
                                        data1.dataList.add(head);
                                    }
                                    // Inserted ahead of all photo groups; a VR group inserted
                                    // later moves it to the second position.
                                    houseAlbumInfo.data.add(0, data1);

                                }
                                //
                                //vr图片）
                                SecondRentHouseAlbumInfo.DataBean.VrPicInfoBean vrPicInfoBean = data.getVrPicInfo();
                                // The VR group is added only when the VR URL is not blank; an
                                // empty object from the earlier rewrite therefore adds nothing.
                                if (vrPicInfoBean != null && !StringUtils.isTrimEmpty(vrPicInfoBean.getVrUrl())) {
                                    HouseAlbumInfo.Data data1 = houseAlbumInfo.new Data();
                                    SecondRentHouseAlbumInfo.DataBean.VrPicInfoBean vrData;
                                    data1.type = "VR";
                                    data1.dataList = new ArrayList<>();
                                    //--------
                                    vrData = vrPicInfoBean;
                                    String vrTip = "";
                                    // The caption joins the non-blank parts with three spaces, and
                                    // the direction gets a prefix. For example "2室1厅", "80㎡" and
                                    // "南" give "2室1厅   80㎡   朝向南". With an empty first part the
                                    // result starts with "80㎡".
                                    vrTip = StringUtils.isTrimEmpty(vrData.getFtwStr()) ? "" : vrData.getFtwStr();
                                    vrTip += StringUtils.isTrimEmpty(vrData.getSquareStr()) ? "" : (StringUtils.isTrimEmpty(vrTip) ? "" : "   ") + vrData.getSquareStr();
                                    vrTip += StringUtils.isTrimEmpty(vrData.getDirection()) ? "" : (StringUtils.isTrimEmpty(vrTip) ? "" : "   ") + "朝向" + vrData.getDirection();
                                    PictureInfo head = new PictureInfo();
                                    head.typeName = "VR";
                                    head.id = "VR";//
                                    head.specialType = "VR";
                                    head.specialCenterImgResource = StringUtils.isTrimEmpty(vrData.getVrUrl()) ? 0 : R.drawable.ic_vr_no_bg;
                                    head.specialUrl = vrData.getVrUrl();
                                    head.new_houseInfoId = vrData.getPropertyId();
                                    head.new_houseTypeId = vrData.getPropertyId();
                                    head.imageType = vrTip;
                                    head.imageUrl = vrData.getVrBigUrl();
                                    data1.dataList.add(head);
                                    // Index 0 puts VR before the videos.
                                    houseAlbumInfo.data.add(0, data1);
                                }
                            }
                            //
                            VRHouseInfo vrHouseInfo = new VRHouseInfo(randomBrokerVoBean != null ? randomBrokerVoBean.getUsersId() : "",
                                    randomBrokerVoBean != null ? randomBrokerVoBean.getPhone() : "",
                                    wdUserId, propertyId,
                                    VRHouseType.type_rent_house, randomBrokerVoBean != null ? randomBrokerVoBean.getEncrypt() : ""
                            );
                            // Broker user id, phone and encrypt token (empty without a broker),
                            // wdUserId and propertyId travel with the album for its VR links.
                            houseAlbumInfo.vrHouseInfo = vrHouseInfo;
                            // "only" opens the single-album viewer; any other tag opens the
                            // category view.
                            Intent intent = new Intent(SecondRentHouseDetailActivity.this, tag.equals("only") ?
                                    NewHouseAlbumActivity.class : NewHouseAlbumCategoryActivity.class);
                            intent.putExtra("houseAlbumInfo", houseAlbumInfo);
                            intent.putExtra("data", mHouseAlbumCallBackInfo);
                            intent.putExtra("tag", tag);
                            intent.putExtra("from", "secondRentHouseDetail");
                            intent.putExtra("estateId", "" + detailData.getRentInfo().getPropertyId());
                            intent.putExtra("estateName", detailData.getRentInfo().getEstateName());
                            // Only single mode receives imgIdUrl, the path of the tapped picture
                            // to open first.
                            if (tag.equals("only")) {
                                intent.putExtra("imgIdUrl", imgIdUrl);
                            }
                            //--------------------------经纪人信息
                            if (randomBrokerVoBean != null) {
                                intent.putExtra("bUsersid", randomBrokerVoBean.getUsersId());
                                intent.putExtra("bPhone", randomBrokerVoBean.getPhone());
                                intent.putExtra("bEncrypt", randomBrokerVoBean.getEncrypt());
                            }
                            startActivity(intent);
                        } else {
                            // A non-"10000" album result shows the server's message.
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("加载失败");
                    }
                    // Closes the dialog after success, server error or a caught parse error.
                    AppUtils.close_dialog(SecondRentHouseDetailActivity.this);
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }

    }

    //地图周边配套
    public void showNoPoi() {
        // Opens the map of surrounding facilities. The title, address, property id and broker id
        // come from detailData when present. A latitude or longitude of exactly 0 is treated as
        // missing: it shows a location-error toast and returns without starting the map.
        String estateNameS = "", address = "", houseId = "", brokerID = "";
        double lat1 = 0.0d;
        double lon = 0.0d;
        if (detailData != null && detailData.getRentInfo() != null) {
            SecondRentHouseDetailBean.DataBean.RentInfoBean item = detailData.getRentInfo();
            estateNameS = item.getEstateName();
            address = item.getPropertyAddress();
            houseId = propertyId;
            lat1 = item.getLat();
            lon = item.getLng();
            brokerID = detailData.getRandomBrokerVo() == null ? "" : detailData.getRandomBrokerVo().getUsersId();
        }

        Intent intent = new Intent(this, NewHouseMapNearbyInfoActivity.class);
        intent.putExtra("title", estateNameS);
        intent.putExtra("address", address);
        intent.putExtra("houseId", houseId);
        intent.putExtra("brokerId", brokerID);
        intent.putExtra("houseType", HouseSubscribeDialogUtils.HouseType.TYPE_RENT_HOUSE);
        // The cast selects the Serializable overload of putExtra; a bare null would be ambiguous
        // between the overloads.
        intent.putExtra("mapPoiType", (Serializable) null);
        intent.putExtra("showBottomItem", true);
        intent.putExtra("isShowInfoWindow", true);
        intent.putExtra("chatBean", detailData.getRandomBrokerVo());
        intent.putExtra("searchType", searchType);
        // The check runs after the other extras are set, so a missing location discards the
        // prepared intent.
        if (lat1 == 0 || lon == 0) {
            ToastUtils.showShort("位置信息异常");
            return;
        } else {
            intent.putExtra("lng", lon);
            intent.putExtra("lat", lat1);
        }

        startActivity(intent);
    }

    private void requestSeeCount() {
        // Listings of type "ESTATE" do nothing. Others open the viewing-count screen with the
        // property id, the house type, the chat parameters and the prepared SMS text.
        if (!typeSource.equals("ESTATE")) {
            Intent intent = new Intent(this, SecondHouseSeeCountActivity.class);
            intent.putExtra("propertyId", propertyId);
            intent.putExtra("houseType", typeSource);
            intent.putExtra("houseTagParam", getChatParams());
            intent.putExtra("smsHouseInfo", getSmsString());
            startActivity(intent);
        }
    }

    /**
     * Builds the SMS text. Second-hand and rental types name their category, then the estate,
     * layout, area and price separated by spaces. The make type names only the estate. Every other
     * case keeps the bare opening. All variants end with the fixed request to be contacted. With
     * no data loaded, the result is just the opening plus that ending.
     */
    private String getSmsString() {
        String c = "我对";

        if (detailData != null && detailData.getRentInfo() != null) {

            SecondRentHouseDetailBean.DataBean.RentInfoBean detailBean = detailData.getRentInfo();
            // Only the rental and second-hand types add layout, area and price; the make type
            // names the estate alone.
            if (typeSource.equals(AppUtils.TYPE_SECOND) || typeSource.equals(AppUtils.TYPE_RENT)) {
                if (typeSource.equals(AppUtils.TYPE_SECOND)) {
                    c = "我对二手房 ";
                } else if (typeSource.equals(AppUtils.TYPE_RENT)) {
                    c = "我对租房 ";
                }
                c += detailBean.getEstateName() + " " + detailBean.getHouse() + " "
                        + detailBean.getStrSquare() + " " + detailBean.getStrPrice();
            } else if (typeSource.equals(AppUtils.TYPE_MAKE)) {
                c = "我对" + detailBean.getEstateName();
            }
        }

        // The closing sentence is appended in every case, including when no data is loaded.
        c += " 感兴趣，想咨询相关详情，请联系我，谢谢！";
        return c;
    }

    /**
     * Opens the dynamic agent's store page in a "wd" WebView. Nothing happens when there is no
     * dynamic block or its store URL is blank.
     */
    private void toWD() {
        if (propertyDynamic != null && !StringUtils.isTrimEmpty(propertyDynamic.getDepartmenUrl())) {
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("type", "wd");
            intent.putExtra("url", propertyDynamic.getDepartmenUrl());
            startActivity(intent);
        }

    }

    /**
     * Starts a chat with the agent from the dynamic block, passing this listing's chat parameters.
     * It does nothing without that block.
     */
    private void toWeiChat() {
        if (propertyDynamic != null) {
            ChatUtils.toChat(this, propertyDynamic.getUserName()
                    , propertyDynamic.getPhoto()
                    , propertyDynamic.getUsersId()
                    , propertyDynamic.getDepartmentName(),
                    null, getChatParams(), null);
        }
    }


    /**
     * Opens the rental list of this listing's community. The community id is passed twice, as both
     * id arguments, along with the estate name and wdUserId.
     */
    private void toRentHouseList() {
        if (detailData == null) {
            return;
        }
        String item = detailData.getRentInfo().getCommunityId();
        JumpUtils.jumpToBusinessDistrictHouse(this, "RENT_PROPERTY_TYPE", "", detailData.getRentInfo().getCommunityId(), item, detailData.getRentInfo().getEstateName(), wdUserId);
    }


    /**
     * Opens the random broker's store page in a "wd" WebView; it does nothing without a broker.
     */
    private void toRandomBrokenWd() {
        if (randomBrokerVoBean != null) {
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("type", "wd");
            intent.putExtra("url", randomBrokerVoBean.getDepartmenUrl());
            startActivity(intent);
        }
    }

    /**
     * Without a broker, the page falls back to the contact-us hotline. Otherwise a chat statistics
     * record is prepared (client id, RENT, page and operation constants, estate name and property
     * id). The chat then opens with the broker's name, photo, id, store and company.
     */
    private void toRandomBrokenChat() {
        if (randomBrokerVoBean == null) {
            getContactUs();
            return;
        }
        if (randomBrokerVoBean != null) {
            //咨询经纪人
            String clientId = SharedPreferencesUtil.getString(this, "USERID");
            StatisticsPara staticPara = new StatisticsPara();
            staticPara.setClientId(clientId);
            staticPara.setHousesType("RENT");
            staticPara.setOperatePage(com.brarinor.znzf.mvvm.constant.Constant.operate_pages[2]);
            staticPara.setContent(estateName);
            staticPara.setHousesId(propertyId);
            staticPara.setOperateType(com.brarinor.znzf.mvvm.constant.Constant.operate[1]);
            ChatUtils.toChat(this, randomBrokerVoBean.getUserName()
                    , randomBrokerVoBean.getPhoto()
                    , randomBrokerVoBean.getUsersId()
                    , randomBrokerVoBean.getDepartmentName()
                    , randomBrokerVoBean.getCompany(), getChatParams(),
                    null, staticPara);
        }

    }

    /**
     * Calls the random broker. Nothing happens without a broker, and a blank phone shows a
     * no-number toast. The statistics record picks its company type from the broker's user type:
     * sales maps to index 1, the other sales type to index 0, and any other type leaves it unset.
     */
    private void toRandomBrokenCall() {
        if (randomBrokerVoBean != null) {
            if (!StringUtils.isTrimEmpty(randomBrokerVoBean.getPhone())) {
                String clientId = SharedPreferencesUtil.getString(this, "USERID");
                StatisticsPara staticPara = new StatisticsPara();
                staticPara.setClientId(clientId);
                staticPara.setStaffId(randomBrokerVoBean.getUsersId() + "");
                staticPara.setOperatePage(com.brarinor.znzf.mvvm.constant.Constant.operate_pages[2]);
                if (ChatUserType.type_sales.getValue().equals(randomBrokerVoBean.getUserType())) {
                    staticPara.setCompanyType(com.brarinor.znzf.mvvm.constant.Constant.company_type[1]);
                } else if (ChatUserType.type_hh_sales.getValue().equals(randomBrokerVoBean.getUserType())) {
                    staticPara.setCompanyType(com.brarinor.znzf.mvvm.constant.Constant.company_type[0]);
                }
                staticPara.setContent(estateName);
                staticPara.setHousesId(propertyId);
                staticPara.setHousesType("RENT");
                // Operation index 0 marks a call, whereas toRandomBrokenChat uses index 1 for a
                // chat.
                staticPara.setOperateType(com.brarinor.znzf.mvvm.constant.Constant.operate[0]);
                AppUtils.dialPhone(this, randomBrokerVoBean.getPhone(), randomBrokerVoBean.getUserName(), staticPara);
            } else {
                ToastUtils.showShort("暂无联系电话！");
            }
        }

    }

    /**
     * Opens the viewing-appointment screen for this listing and the random broker. It needs a
     * broker, and without a login it opens the login screen instead.
     */
    private void toSubscribe() {
        if (randomBrokerVoBean == null) {
            return;
        }
        String userId = SharedPreferencesUtil.getString(this, "USERID");
        if (!userId.isEmpty()) {
            String uid = SharedPreferencesUtil.getString(this, "USERID");
            GoHouseAppointmentActivity.startActivity(this, HouseSubscribeDialogUtils.HouseType.TYPE_RENT_HOUSE,
                    propertyId, randomBrokerVoBean.getUsersId(), uid, "", "", wdUserId);

        } else {
            startActivity(new Intent(this, LoginActivity_third.class));
        }
    }


    /**
     * The annotation lists the view ids, as raw resource values, that are routed into this method;
     * the switch then matches them against R.id names. A view whose case is missing from the
     * annotation is never routed here. The user id is read once per click, and an empty id gates
     * the login-only actions.
     */
    @OnClick({2131300391, 2131299490, 2131298672, 2131298687, 2131297748, 2131298651, 2131301523, 2131298689,
            2131297627, 2131297628, 2131297626, 2131298383, 2131300602, 2131300702, 2131299503, 2131299507, 2131298541,
            2131300904, 2131301016, 2131299507, 2131301011, 2131299464, 2131298373, 2131298210, 2131300918, 2131297624})
    public void onClick(View v) {
        String userId = SharedPreferencesUtil.getString(this, "USERID");
        switch (v.getId()) {
            case R.id.rl_chat://消息
                JumpUtils.jumpToMsgList(this);
                break;
            case R.id.ll_surrounding_facility_title:
                showNoPoi(); //地图周边配套
                break;
            case R.id.iv_house_dynamic_call:
//                带看订阅电话
                if (propertyDynamic != null && !StringUtils.isTrimEmpty(propertyDynamic.getPhone())) {
                    AppUtils.dialPhone(this, propertyDynamic.getPhone(), propertyDynamic.getUserName());
                } else {
                    ToastUtils.showShort("暂无联系电话！");
                }
                break;

            case R.id.iv_house_dynamic_circleImageView://
//                查看用户微代详情
                toWD();
                break;
            case R.id.iv_house_dynamic_msg://
                toWeiChat();
                break;
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.iv_report_house://纠错问卷调查
                reportHouse();
                break;
            case R.id.ll_title_bar_right_share_new://分享
                shareJson();
                break;
            case R.id.ll_house_type_to_more://户型
                toRentHouseList();
                break;
            case R.id.rl_attention_status:
                addAttention(userId);
                break;
            case R.id.ll_to_house_dynamic_list://历史带看人数
                // The arrow is visible only when the total viewer count is positive, so the list
                // opens only in that case.
                if (iv_house_dynamic.getVisibility() == View.VISIBLE) {
                    requestSeeCount();
                }
                break;
            case R.id.tv_house_code:
            case R.id.iv_house_code:
                // An empty QR URL ends the click. Otherwise a one-picture preview opens, captioned
                // with the verification code.
                if (TextUtils.isEmpty(detailData.getRentInfo().getPropertyVerificationQrcode())) {
                    return;
                }
                List<PictureList> picItems = new ArrayList<>();
                PictureList pictureList = new PictureList();
                pictureList.setId("0");
                try {
                    pictureList.setPictureUrl(detailData.getRentInfo().getPropertyVerificationQrcode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                picItems.add(pictureList);
                Intent picIntent = new Intent(this, PreviewPicActivity.class);
                picIntent.putExtra("picList", (Serializable) picItems);
                picIntent.putExtra("position", 0);
                picIntent.putExtra("picContent", "房源核验码 " + detailData.getRentInfo().getPropertyVerificationCode());
                startActivity(picIntent);
                break;
            case R.id.tv_isBargain://议价
                // Bargaining needs a login; the panel itself also needs a broker, as checked in
                // bargainDialog.
                if (userId.isEmpty()) {
                    startActivity(new Intent(this, LoginActivity_third.class));
                } else {
                    bargainDialog();
                }
                break;
            // These three buttons start a chat with the random broker, or fall back to the hotline
            // when there is no broker.
            case R.id.tv_int_agent://发起即时聊天内层咨询
            case R.id.tv_consult://发起即时聊天
            case R.id.tv_surrounding_facility_bottom://发起即时聊天
                toRandomBrokenChat();
                break;
            case R.id.ll_price_dingyue:
//降价订阅
                if (userId.isEmpty()) {
                    startActivity(new Intent(this, LoginActivity_third.class));
                } else {
                    // After login, the subscription flag decides whether to subscribe or cancel.
                    // Each request flips the flag and label on success, so the next tap does the
                    // opposite.
                    Log.i(TAG, "onClick: " + typeSource + "  " + detailData.getRentInfo().getPropertyStatus());
                    if (!detailData.getRentInfo().isSubscribe()) {
                        updateOrder();
                    } else {
                        cancelOrder();
                    }
                }
                break;
            case R.id.tv_bottom_call:
                toRandomBrokenCall();
                break;
            case R.id.tv_haskey://发起预约看房
                // A broker with a blank name leads to the hotline. With no broker at all, the key
                // branch returns inside toSubscribe and the no-key branch reaches the hotline
                // through toRandomBrokenChat.
                if (randomBrokerVoBean != null && StringUtils.isEmpty(randomBrokerVoBean.getUserName())) {
                    getContactUs();
                    return;
                }
                if (detailData.getRentInfo().isHaveKey()) {
                    toSubscribe();
                } else {
                    toRandomBrokenChat();
                }

                break;
            case R.id.ll_to_estate_detail:
                // Shared-user visits cannot open the estate detail; the link is also hidden when
                // the community id is missing.
                if (!TextUtils.isEmpty(wdUserId)) {
                    return;
                }
                toEstateDetail();
                break;
            case R.id.ll_btm_borker:
            case R.id.ri_agent_icon:
                toRandomBrokenWd();
                break;
        }
    }

    /**
     * Cancels the price-drop subscription, identified by status, type and the listing's object id.
     * On success the local flag becomes false and the label returns to subscribe, without a
     * reload. On error the server message is shown.
     */
    private void cancelOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("rentAndSaleStatus", detailData.getRentInfo().getPropertyStatus());
        map.put("type", typeSource);
        map.put("objId", detailData.getRentInfo().getId());
        apiService.cancelSubscribe(map)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 统一异常转换
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(SecondRentHouseDetailActivity.this);
                    }
                })
                .subscribe(new HttpResultCallBack() {

                    @Override
                    public void onResponse(Object bean, int status) {

                        AppUtils.close_dialog(SecondRentHouseDetailActivity.this);
                        ToastUtils.showShort("降价订阅已取消");
                        detailData.getRentInfo().setSubscribe(false);
                        tv_price_dingyue.setText("降价订阅");
                    }

                    @Override
                    public void onErr(String errMsg, int status) {
                        LogUtils.d(TAG, errMsg + status);
                        AppUtils.close_dialog(SecondRentHouseDetailActivity.this);
                        ToastUtils.showShort(errMsg);
                    }
                });
    }

    /**
     * When the bargain panel is open, back closes it and empties its container instead of leaving
     * the page.
     */
    @Override
    public void onBackPressed() {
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
        // Shows the inline bargain panel. Without rentInfo nothing happens, and without a broker
        // the hotline dialog shows instead. The panel gets the listing id, status, remaining
        // count, price, last offer, title, type, broker, chat parameters, first deal user (or
        // null), estate name, "RENT" and wdUserId.
        if (detailData.getRentInfo() == null) {
            return;
        }
        if (randomBrokerVoBean == null) {
            getContactUs();
            return;
        }
        ll_dialog_view.removeAllViews();
        ll_dialog_view.setVisibility(View.VISIBLE);
        dialogUtils = new NewHouseBargainDialogUtils(this, "", detailData.getRentInfo().getPropertyId(),
                detailData.getRentInfo().getPropertyStatus(), prices_count + "", detailData.getRentInfo().getStrPrice(),
                detailData.getRentInfo().getBargainPrice(), houseTitle,
                detailData.getRentInfo().getPropertyType(), randomBrokerVoBean, getChatParams(),
                detailData.getDealUserList() == null || detailData.getDealUserList().size() == 0 ? null : detailData.getDealUserList().get(0),
                estateName, "RENT", wdUserId);
        // requestLoading maps to the base loading view, onClose tears the panel down as
        // onBackPressed does, and onResult always returns false.
        View view = dialogUtils.bargainView(new NewHouseBargainDialogUtils.BragainResultListener() {
            @Override
            public void requestLoading(boolean show) {
                if (show) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onBargain(UserBargain bargain) {
                // The decrement stops at zero; the label is then formatted as in setBaseInfo, for
                // example "4000.0" shows as 4000 followed by the unit.
                if (prices_count >= 1) {
                    prices_count--;
                }
                detailData.getRentInfo().setBargainPrice(bargain.getPrice());
                bargainPrice = Double.valueOf(bargain.getPrice());
                if (bargainPrice - (int) bargainPrice > 0) {
                    tv_isBargain.setText("我出价 " + bargain.getPrice() + unit);
                } else {
                    tv_isBargain.setText("我出价 " + (int) bargainPrice + unit);
                }
            }

            @Override
            public void onClose() {
                dialogUtils.hideView();
                ll_dialog_view.removeAllViews();
                ll_dialog_view.setVisibility(View.GONE);
            }

            @Override
            public boolean onResult(boolean success) {
                return false;
            }
        });
        ll_dialog_view.addView(view);
    }

    /**
     * Subscribes to price drops. On success it sets the local flag and label, shows the notice
     * dialog and, when the listing is not yet followed, follows it through addAttention with the
     * stored user id. On error only the message is shown.
     */
    private void updateOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("propertyId", detailData.getRentInfo().getPropertyId());
        map.put("rentAndSaleStatus", detailData.getRentInfo().getPropertyStatus());
        map.put("type", typeSource);
        apiService.saveSubscribe(map)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 统一异常转换
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(SecondRentHouseDetailActivity.this);
                    }
                })
                .subscribe(new HttpResultCallBack() {

                    @Override
                    public void onResponse(Object bean, int status) {
                        AppUtils.close_dialog(SecondRentHouseDetailActivity.this);
                        detailData.getRentInfo().setSubscribe(true);
                        tv_price_dingyue.setText("取消降价订阅");
                        showNoticeDialog();
                        // Subscribing also follows the listing, so a subscribed listing shows up
                        // in the user's follows.
                        if (!detailData.getRentInfo().isEnshrine()) {
                            addAttention(SharedPreferencesUtil.getString(SecondRentHouseDetailActivity.this, "USERID"));
                        }
                    }

                    @Override
                    public void onErr(String errMsg, int status) {
                        AppUtils.close_dialog(SecondRentHouseDetailActivity.this);
                        ToastUtils.showShort(errMsg);
                    }
                });
    }

    /**
     * The dialog is shown before its window content is replaced. AlertDialog installs its own
     * layout when it is created during show, and that would overwrite a view set any earlier. The
     * confirm button is the only way the layout itself offers to close it.
     */
    public void showNoticeDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        View v = View.inflate(this, R.layout.dialogutils_notice, null);
        window.setContentView(v);

        TextView tvAffirm = (TextView) v.findViewById(R.id.tv_affirm);
        tvAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * Toggles follow status; without a login it opens the login screen. The helper receives
     * wdUserId, the current follow record id, the property id, typeSource, an empty value, rl_main
     * and the current state. On success the new state and record id are stored, and the icon is
     * redrawn in the style the scroll position implies. For example, scrollY 30 with a 300 px
     * height gives alpha 25.5, which keeps the white style.
     */
    private void addAttention(String userId){
        if (userId.isEmpty()) {
            startActivity(new Intent(SecondRentHouseDetailActivity.this, LoginActivity_third.class));
        } else {
            new AttentionHouseUtils(this).attention(wdUserId, detailData.getRentInfo().getElId(), detailData.getRentInfo().getPropertyId(), typeSource,
                    "", rl_main, new AttentionHouseUtils.OnAttentionResult() {
                        @Override
                        public void onSuccess(boolean elId, String id) {
                            detailData.getRentInfo().setIsEnshrine(elId);
                            detailData.getRentInfo().setElId(id);
                            // The same alpha-over-50 rule as the scroll listener keeps the icon
                            // style in step with the title bar.
                            float a = (float) customScrollView.getScrollY() / height;
                            float alpha = (255 * a);
                            if (alpha > 50) {
                                followOff = R.drawable.follow_b;
                                iv_attention_status_title.setImageResource(detailData.getRentInfo().isEnshrine() ? followOn : followOff);
                            } else {
                                followOff = R.drawable.icon_new_follow;
                                iv_attention_status_title.setImageResource(detailData.getRentInfo().isEnshrine() ? followOn : followOff);
                            }
                        }
                    }, detailData.getRentInfo().isIsEnshrine());
        }
    }

    //判断是否收藏
    private boolean isFlag() {
        if (!(detailData == null || detailData != null && detailData.getRentInfo() == null)) {
            return detailData.getRentInfo().isIsEnshrine();
        }
        return false;
    }

    private void toEstateDetail() {
        JumpUtils.jumpToSecondEstateDetail(this, detailData.getIsOldEstate(), detailData.getRentInfo().getCommunityId());
    }

    /**
     * Opens the listing error report with the property id and number, which are empty when no data
     * is loaded. A user who is not logged in is sent to the login screen first.
     */
    private void reportHouse() {
        final String propertyId, propertyNo;
        if (detailData != null && detailData != null && detailData.getRentInfo() != null) {
            propertyId = detailData.getRentInfo().getPropertyId();
            propertyNo = detailData.getRentInfo().getPropertyNo();
        } else {
            propertyId = "";
            propertyNo = "";
        }

        // The report screen needs a login; only logged-in users reach ReportSecondHouseActivity.
        if (AppUtils.isLogin(this)) {
            Intent intent = new Intent(this, ReportSecondHouseActivity.class);
            intent.putExtra("propertyId", propertyId);
            intent.putExtra("propertyNo", propertyNo);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, LoginActivity_third.class));
        }
    }

    /**
     * Window decor view, assigned lazily in the scroll listener and read by showDarkTitleBar to
     * change the status-bar flags.
     */
    View decor;

    /**
     * Shares the listing using the server's jsmap content. Nothing happens when no data is loaded
     * or the share title is blank. Image and link paths that do not start with "http" get
     * IP.BASE_URL prefixed, and an empty path stays empty. The popup is created and filled only on
     * the first share; later calls just show it again.
     */
    public void shareJson() {
        if (detailData == null) {
            return;
        }
        String shareTitle = "", shareContent = "", shareImgUrl = "", shareLink = "", wxMiniProgram = "";
        if (detailData != null && detailData.getJsmap() != null) {
            shareTitle = detailData.getJsmap().getTitle();
            shareContent = detailData.getJsmap().getContent();
            shareImgUrl = detailData.getJsmap().getImgUrl();
            shareLink = detailData.getJsmap().getLink();
            wxMiniProgram = detailData.getJsmap().getMiniProgramLink();
        }

        if (StringUtils.isTrimEmpty(shareTitle)) {
            return;
        }

        shareImgUrl = shareImgUrl.length() > 0 ? (shareImgUrl.startsWith("http") ? shareImgUrl : IP.BASE_URL + shareImgUrl) : "";
        shareLink = shareLink.length() > 0 ? (shareLink.startsWith("http") ? shareLink : IP.BASE_URL + shareLink) : "";
        share_text = shareContent;
        share_title = shareTitle;
        share_url = shareLink;
        share_newurl = "";
        share_imageUrl = shareImgUrl;
        LogUtils.i("分享的logo：" + share_imageUrl);
        // The first call fills the popup with this content; later calls skip filling and show the
        // existing popup.
        if (sharePopupUtils == null) {
            sharePopupUtils = new SharePopupUtils(this);
            sharePopupUtils.setParams(getChatParams());
            sharePopupUtils.share(share_text, share_url, share_title, share_imageUrl, share_newurl, wxMiniProgram);
        }
        sharePopupUtils.show();
    }

    /**
     * Fetches the hotline. A non-empty number opens a dialog whose confirm button dials it through
     * AppUtils.newCallRuleMethod. An empty number shows a no-hotline toast, and a request error
     * shows the server message.
     */
    private void getContactUs() {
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
                    public void onResponse(CcontactUsResult bean, int status) {
                        if (!StringUtils.isEmpty(bean.getPhone())) {
                            DialogUtils.getCommonDialog(SecondRentHouseDetailActivity.this, bean.getPhone(), false,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AppUtils.newCallRuleMethod(SecondRentHouseDetailActivity.this, bean.getPhone());
                                        }
                                    }, null);
                        } else {
                            ToastUtils.showShort("暂无放盘热线");
                        }

                    }

                    @Override
                    public void onErr(String errMsg, int status) {
                        LogUtils.d(TAG, errMsg + status);
                        ToastUtils.showShort(errMsg);
                    }
                });
    }

    /**
     * Resumes the map view and registers this activity with the gyroscope observer; onPause
     * reverses both. A reload happens only when the user is logged in and the refresh flag is set,
     * and the flag is cleared first so the reload runs once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (newHouseMapView != null) {
            newHouseMapView.onResume();
        }
        if (AppUtils.isLogin() && isNeedToRefreshCollectionData) {//是否需要刷新收藏数据等
            isNeedToRefreshCollectionData = false;
            getData();
        }
        GyroscopeObserver.getInstance().register(this);
    }

    /**
     * Releases the map view and the unread badge listener. It sends the end operate log only when
     * the start log returned an id, then lets the base class finish.
     */
    @Override
    protected void onDestroy() {
        if (newHouseMapView != null) {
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

    /**
     * Unregisters the gyroscope and pauses the map, mirroring onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GyroscopeObserver.getInstance().unRegister();
        if (newHouseMapView != null) {
            newHouseMapView.onPause();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_second_rent_house_detail;
    }
}
