/*
 * Shows the detail page for one new-building project. initData reads the project id, broker,
 * look-point and share context from the launching Intent, builds the sub-views, and calls getData,
 * which fetches the project JSON with OkHttp. On result "10000", updateUI fills the picture wall,
 * tags, property types, floor plans, map, building, coupons, news and recommendations, and
 * randomBroker then picks a broker from an application-level cache or a network request. The
 * chosen broker fills the bottom agent bar and the advisor list, and only after that is the
 * question dictionary fetched; its entries feed the quick-question lists, which open a chat with
 * that broker through askNow. Fields such as newHouseDetailInfo, newHouseForDetail, brokerListBean
 * and dictList are written by these asynchronous steps and read later by click handlers, and the
 * scroll tab bar is rebuilt from whichever sections are visible at each rebuild.
 */
package com.brarinor.znzf.category.newHouseDetail.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.bean.ChatHouseTag;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.interfaces.GetHouseTagCallback;
import cn.belvazo.chat.utils.ChatJumpUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chinaums.pppay.util.LogUtil;
import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.MyCollectionActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.NewHouseCouponsAdapter;
import com.brarinor.znzf.androidvr.GyroscopeObserver;
import com.brarinor.znzf.base.MyBaseLoadingFragmentActivity;
import com.brarinor.znzf.bean.BrokerListBean;
import com.brarinor.znzf.bean.HouseAlbumCallBackInfo;
import com.brarinor.znzf.bean.HouseAlbumInfo;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.PictureInfo;
import com.brarinor.znzf.bean.RestResult;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.bean.VRHouseInfo;
import com.brarinor.znzf.category.adapter.BottomQuestionsAdapter;
import com.brarinor.znzf.category.adapter.HouseTypeQuickConsultationAdapter;
import com.brarinor.znzf.category.adapter.MoreAskAdapter;
import com.brarinor.znzf.category.entry.bean.ClientIssueTreeDict;
import com.brarinor.znzf.category.entry.bean.ClientIssueTreeDictPara;
import com.brarinor.znzf.category.entry.bean.ClientIssueTreeDictResult;
import com.brarinor.znzf.category.entry.bean.GetNewHouseBrokerListPara;
import com.brarinor.znzf.category.entry.bean.GetNewHouseBrokerListResult;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseAlbumInfo;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseInfoBean;
import com.brarinor.znzf.category.newHouseDetail.bean.VideoList;
import com.brarinor.znzf.category.newHouseDetail.module.NewHouseDetailHouseListModule;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.category.newHouseDetail.util.OpeningTimeRemindDialogUtils;
import com.brarinor.znzf.category.newHouseDetail.util.PriceChangeDialogUtils;
import com.brarinor.znzf.category.newHouseDetail.util.RandomBrokerUtil;
import com.brarinor.znzf.category.newHouseDetail.view.AutoPollRecyclerView;
import com.brarinor.znzf.category.newHouseDetail.view.CommentsView;
import com.brarinor.znzf.category.newHouseDetail.view.HouseInfoView;
import com.brarinor.znzf.category.newHouseDetail.view.HuXingInfoView;
import com.brarinor.znzf.category.newHouseDetail.view.ImageMarkerView;
import com.brarinor.znzf.category.newHouseDetail.view.ProjectInfoModule;
import com.brarinor.znzf.category.newHouseDetail.view.houseProperty.HousePropertyView;
import com.brarinor.znzf.category.newHouseDetail.view.map.NewHouseMapView;
import com.brarinor.znzf.category.newHouseDetail.view.topPic.HouseTopPictureConfig;
import com.brarinor.znzf.category.newHouseDetail.view.topPic.HouseTopPictureView;
import com.brarinor.znzf.category.newHouseDetail.view.topPic.ModelBuilder;
import com.brarinor.znzf.category.secondHouseDetail.bean.TopPictureInfo;
import com.brarinor.znzf.enums.VRHouseType;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.AddUserOperateLogBean;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.MandateBean;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.activity.GoHouseAppointmentActivity;
import com.brarinor.znzf.mvvm.view.widget.cardview.findhousecard.FindHouseLayout;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AttentionHouseUtils;
import com.brarinor.znzf.utils.ChatNumUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.MandateUtil;
import com.brarinor.znzf.utils.MapUtils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UserInfoUtils;
import com.brarinor.znzf.utils.UserOperateLogUtils;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.brarinor.znzf.utils.shareCountTime.map.ReadMap;
import com.brarinor.znzf.utils.translucentparent.StatusNavUtils;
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
import java.util.concurrent.TimeUnit;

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
 * 新房详情页
 */
public class NewHouseDetailActivity extends MyBaseLoadingFragmentActivity {
    private static final String TAG = "NewHouseDetailActivity";
    /**
     * The broker chosen by randomBroker or getAgent. It stays null until one of them succeeds, so
     * askNow, the call and consult buttons, the VR link and the album intent each check it before
     * use.
     */
    private BrokerListBean brokerListBean;
    /**
     * Recreated at the end of every updateUI with the mandate bean from the Intent, rl_main as its
     * host and the same jumpSource and wdUserId, and checkSource is run again on it.
     */
    private MandateUtil mandateUtil;
    @ViewInject(R.id.house_type_root_line)
    private View house_type_root_line;
    @ViewInject(R.id.tv_doc)
    private TextView tv_doc;
    @ViewInject(R.id.tv_no_black)
    private TextView tv_no_black;
    @ViewInject(R.id.tv_msg)
    private TextView tv_msg;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.title_bar_right_share_new)
    private TextView title_bar_right_share_new;
    @ViewInject(R.id.ll_title_bar_right_share_new)
    private LinearLayout ll_title_bar_right_share_new;
    @ViewInject(R.id.iv_chat)
    private ImageView iv_chat;
    @ViewInject(R.id.rl_chat)
    private RelativeLayout rl_chat;
    /**
     * Writes the unread-message count into tv_doc. It is created and asked for the count in
     * initTitle, and onDestroy unregisters it, so onDestroy relies on initTitle having run.
     */
    private ChatNumUtils chatNumUtils;
    @ViewInject(R.id.ll_content_root)
    private LinearLayout ll_content_root;
    @ViewInject(R.id.iv_appointment)
    private ImageView iv_appointment;
    @ViewInject(R.id.ll_cute_root)
    private LinearLayout ll_cute_root;
    @ViewInject(R.id.ll_no_data)
    private LinearLayout ll_no_data;
    @ViewInject(R.id.iv_empty)
    private ImageView iv_empty;
    @ViewInject(R.id.houseTopPictureView)
    private HouseTopPictureView houseTopPictureView;
    @ViewInject(R.id.tv_house_name)
    private TextView tv_house_name;
    @ViewInject(R.id.layout_tag)
    private RelativeLayout layout_tag;
    @ViewInject(R.id.tv_house_address)
    private TextView tv_house_address;
    @ViewInject(R.id.ll_house_address)
    private LinearLayout ll_house_address;
    @ViewInject(R.id.ll_house_name)
    private LinearLayout ll_house_name;
    @ViewInject(R.id.tv_house_des)
    private TextView tv_house_des;
    @ViewInject(R.id.ll_house_type)
    private LinearLayout ll_house_type;
    @ViewInject(R.id.ll_house_type_root)
    private LinearLayout ll_house_type_root;
    @ViewInject(R.id.house_info_view)
    private HouseInfoView houseInfoView;
    @ViewInject(R.id.ll_bottom)
    private LinearLayout ll_bottom;
    @ViewInject(R.id.ll_bottom_agent)
    private LinearLayout ll_bottom_agent;
    @ViewInject(R.id.iv_agent_head)
    private ImageView iv_agent_head;
    @ViewInject(R.id.tv_agent_name)
    private TextView tv_agent_name;
    @ViewInject(R.id.tv_agent_conent)
    private TextView tv_agent_conent;
    @ViewInject(R.id.tv_bottom_appointment)
    private TextView tv_bottom_appointment;
    @ViewInject(R.id.layout_container_second)
    private LinearLayout layout_container_second;
    @ViewInject(R.id.customScrollView)
    private CustomScrollView customScrollView;
    @ViewInject(R.id.ll_tab_scroll_root)
    private LinearLayout ll_tab_scroll_root;
    @ViewInject(R.id.ll_surrounding_facility_root)
    private LinearLayout ll_surrounding_facility_root;
    @ViewInject(R.id.ll_huihuangsys)
    private LinearLayout ll_huihuangsys;
    @ViewInject(R.id.tv_findhouse)
    private TextView tv_findhouse;
    @ViewInject(R.id.commentsView)
    private CommentsView commentsView;
    @ViewInject(R.id.commentsView_line)
    private View commentsView_line;
    @ViewInject(R.id.ll_house_recommend_root)
    private LinearLayout ll_house_recommend_root;
    @ViewInject(R.id.newHouseMapView)
    private NewHouseMapView newHouseMapView;
    @ViewInject(R.id.tv_house_type_total_count)
    private TextView tv_house_type_total_count;
    /**
     * Building section. updateUI shows it (and the line below it) only when the detail carries
     * building info, and initTabScroll then adds a "楼栋" tab that scrolls to it.
     */
    @ViewInject(R.id.ll_loudong)
    ImageMarkerView ll_loudong;
    @ViewInject(R.id.view_loudong)
    View view_loudong;
    /**
     * Discount hint image. showHintImg places it by margins, and handler message 7, sent 20
     * seconds after each successful load, hides it again.
     */
    @ViewInject(R.id.img_call_with_discounts)
    ImageView img_call_with_discounts;
    @ViewInject(R.id.ll_navi)
    LinearLayout ll_navi;
    /**
     * Created lazily on the first setHouseTag call, so its styling is fixed from the saleStatus
     * present at that moment.
     */
    private AutoTagManager autoTagManager;

    /**
     * Share parameters recovered by ShareCountTimeUtils.checkShareInfo on every open; its
     * "wdUserId" entry is used only when the Intent supplied no wdUserId.
     */
    private ReadMap<String, String> shareInfoMap;
    /**
     * Tag texts that identify each picture-wall entry. The count text, click routing and
     * topPicJump all compare tagText against these four constants, so changing one of these
     * strings changes behaviour and not just the label.
     */
    private final String TAG_NAME_HP = "航拍";
    private final String TAG_NAME_VR = "VR";
    private final String TAG_NAME_VIDEO = "视频";
    private final String TAG_NAME_PIC = "图片";

    // 图片墙
    private List<TopPictureInfo> pictureList = new ArrayList<>();
    /**
     * Parsed from imageCount in updateUI, 0 when that text is blank. The picture entry is added to
     * the wall only when this is above 0, and the same number is handed to the wall config as its
     * total.
     */
    private int totalPicCount = 0;

    /**
     * Recreated on each load that has hot recommendations; its view replaces whatever
     * layout_container_second held before.
     */
    private NewHouseDetailHouseListModule recommendModule;
    @ViewInject(R.id.rl_compare)
    private RelativeLayout rl_compare;
    @ViewInject(R.id.iv_compare)
    ImageView iv_compare;
    @ViewInject(R.id.ll_bottom_questions)
    private LinearLayout llBottomQuestions;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.line_bottom_questions)
    private View lineBottomQuestions;
    /**
     * Kept as a field because the scroll listener shows the bottom question bar only when this
     * adapter exists and holds at least one item.
     */
    private BottomQuestionsAdapter adapter;
    @ViewInject(R.id.ll_quick_inquiry)
    private LinearLayout llQuickInquiry;
    @ViewInject(R.id.ll_more_ask)
    private LinearLayout llMoreAsk;
    @ViewInject(R.id.rv_more_ask)
    private RecyclerView rvMoreAsk;
    @ViewInject(R.id.all_ll_discount)
    private LinearLayout all_ll_discount;
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.rl_attention_status)
    private RelativeLayout rl_attention_status;
    @ViewInject(R.id.rl_main)
    private RelativeLayout rl_main;
    @ViewInject(R.id.iv_attention_status_title)
    private ImageView iv_attention_status_title;
    @ViewInject(R.id.rv_quick_inquiry)
    private AutoPollRecyclerView rvQuickInquiry;
    @ViewInject(R.id.ll_change_a_batch)
    private LinearLayout llChangeABatch;
    @ViewInject(R.id.tv_map_address)
    TextView tv_map_address;
    @ViewInject(R.id.house_cardview)
    FindHouseLayout house_cardview;
    @ViewInject(R.id.rv_coupons)
    RecyclerView rvCoupons;


    /**
     * Defaults to "" so it can be concatenated into the detail URL and tested with isEmpty. A
     * non-empty value hides the find-house card and the "huihuangsys" block in updateUI, and is
     * passed to most screens opened from here.
     */
    private String wdUserId = "";
    /**
     * Sent to the broker request and the advisor list; initData resets it to "" when the Intent
     * carries the key with a null value.
     */
    private String departmentId = "";
    private String lookPointId = "";
    /**
     * followOn is fixed, while followOff is switched between a light and a dark icon by the scroll
     * listener and the follow click, so every redraw of the follow icon uses the followOff value
     * current at that time.
     */
    private int followOn = R.mipmap.icon_follow_on;
    private int followOff = R.drawable.icon_new_follow;

    /**
     * Starts as the Intent's "houseId" and is replaced in updateUI by the server's houseInfoId. It
     * is also the key of the application's broker-result cache, which onDestroy clears for this
     * id.
     */
    private String houseId;
    /**
     * Built in setHouseAlbumCallBackInfo during updateUI and passed as the "data" extra to the
     * album screens; it is null until a detail has loaded.
     */
    private HouseAlbumCallBackInfo mHouseAlbumCallBackInfo;
    private ApiService apiService;
    /**
     * Parsed detail response. getData assigns it before checking its result code, so it can hold a
     * non-"10000" response, and askNow, shareJson and the click handlers read it without waiting
     * for a fresh load.
     */
    private NewHouseInfoBean newHouseDetailInfo;

    private MyCollectionActivity.BUILDINGTYPE buildType;
    /**
     * Defaults to "住宅" and is replaced by the detail's property usage before being passed to the
     * advisor list in initGoldAgent.
     */
    private String propertyUsage = "住宅";
    /**
     * Set from the detail's sale-begin status before setHouseTag runs, because the tag list puts
     * it first and the tag adapter gives it the unselected style.
     */
    private String saleStatus = "";
    private MandateBean mandateBean;
    private HousePropertyView housePropertyView;
    private int collected = 1;//1是收藏,0取消
    private int cancel_collection = 0;

    // 记录标题栏背景
    private int height = DensityUtil.dip2px(100);
    /**
     * onResume reloads the detail when this is true and the user is logged in, clearing it first
     * so the reload happens once.
     */
    private boolean isNeedToRefreshCollectionData = false;

    private Boolean isCollectClick = false;

    //滑动控制,第一次打开的显示
    private boolean firstShow = true;

    private String share_text = "";
    private String status = "";
    private String share_url = "";
    private String shareHideUrl = "";
    private String share_newurl = "";
    private String share_title = "";
    private String share_imageUrl = "";

    private SharePopupUtils sharePopupUtils;

    private JiGunagTools jiGunagTools;
    /**
     * Set when a find-house card click needed a login. After the login broadcast the receiver
     * passes currentHouseTypeIndex back to housePropertyView; updateCardInfo resets both to false
     * and -1.
     */
    private boolean autoFindHouseCard = false;
    private int currentHouseTypeIndex = -1;
    /**
     * Passed to MandateUtil; 3 unless the Intent supplies "jumpSource".
     */
    private int jumpSource = 3;
    /**
     * Collects the detail URL and raw response in getData so that a parse failure can be saved
     * with AppUtils.saveAppErroeInfo together with the exception message.
     */
    private AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();

    private MessageReceiver mMessageReceiver;
    private InternetUtils internetUtils;
    /**
     * The open-page operation log is written only for the first successful load; the code it
     * returns is kept in userOperateEndLogCode and closed in onDestroy when non-empty.
     */
    private boolean addUserOperateLog = true;
    private String userOperateEndLogCode = "";
    /**
     * 1-based page of the "more questions" grid, four items a page. "换一批" increments it and
     * startPage wraps it back to 1 once it runs past the last page.
     */
    private int moreAskPage=1;
    /**
     * Children of the KH_ZXGW node from the question dictionary; null until getClientIssueTreeDict
     * answers, and an empty list after it fails.
     */
    private List<ClientIssueTreeDict> moreAskList;
    private NewHouseInfoBean.DataBean.NewHouseForDetailBean newHouseForDetail;
    /**
     * Children of the KH_WT_LX_TYPE node. Several handlers read fixed positions 2, 3 and 5 and
     * their first child, so until the dictionary arrives those reads throw and the surrounding
     * try/catch shows "数据异常".
     */
    private List<ClientIssueTreeDict> dictList = new ArrayList<>();
    // 设施、开发商、规模
    ProjectInfoModule projectInfoModule;
    @ViewInject(R.id.ll_proinfo)
    LinearLayout ll_proinfo;
    @ViewInject(R.id.proinfo_line)
    private View proinfo_line;

    /**
     * A value from the Intent takes precedence over the detail response's brokerSource when
     * getAgent builds its request.
     */
    private String brokerSource = "";
    HuXingInfoView huXingInfoView;
    @ViewInject(R.id.ll_huxing)
    LinearLayout ll_huxing;
    /**
     * When this equals "true", project name, address and surroundings are hidden, and the flag is
     * passed to HuXingInfoView and to the floor-plan list screen.
     */
    private String isHideNewHouseInfo;

    // 项目信息各标签的文字高度
    int firstH = 0;
    int secondH = 0;
    int thirdH = 0;
    boolean isFirstEnter = false;
    int viewH = 0;

    /**
     * Registers MessageReceiver for the login broadcast with priority 1000; the receiver is kept
     * in mMessageReceiver.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.brarinor.znzf.Login");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * On the login action it reloads the detail so follow state and find-house cards reflect the
     * new user, and if a find-house click was waiting for login it reselects the property type
     * that was chosen then.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.brarinor.znzf.Login".equals(intent.getAction())) {
                getData();
                if (autoFindHouseCard) {
                    housePropertyView.setSelect(currentHouseTypeIndex);
                }
            }
        }
    }

    /**
     * A null point or x of -1 hides the image; otherwise the point's x and y become the left and
     * top margins inside its RelativeLayout parent.
     */
    private void showHintImg(Point point) {
        if (point == null || point.x == -1) {
            img_call_with_discounts.setVisibility(View.GONE);
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_call_with_discounts.getLayoutParams();
        layoutParams.topMargin = point.y;
        layoutParams.leftMargin = point.x;

        img_call_with_discounts.setLayoutParams(layoutParams);
        img_call_with_discounts.setVisibility(View.VISIBLE);
    }

    /**
     * Intent extras are read before initTitle because the sub-views created there take wdUserId,
     * lookPointId and isHideNewHouseInfo in their constructors, and getData, called at the end of
     * initTitle, builds its URL from them.
     */
    @Override
    public void initData() {
        setSetSateBar(false);
        StatusNavUtils.setStatusBarColor(this, Color.TRANSPARENT);
        internetUtils = new InternetUtils(this);
        jiGunagTools = new JiGunagTools(this);
        RetrofitClient.getInstance();
        // ApiService on the main base URL, kept in a field; other requests in this class build
        // their own ApiService with the base URL they need.
        apiService = RetrofitClient.setBaseUrl(IP.BASE_URL).create(ApiService.class);
        houseId = getIntent().getStringExtra("houseId");
        if (getIntent().hasExtra("isHideNewHouseInfo")) {
            isHideNewHouseInfo = getIntent().getStringExtra("isHideNewHouseInfo");
        }
        if (getIntent().hasExtra("wdUserId")) {
            wdUserId = getIntent().getStringExtra("wdUserId");
        }
        if (getIntent().hasExtra("departmentId")) {
            departmentId = getIntent().getStringExtra("departmentId");
            // getStringExtra returns null when the key exists with a null value; resetting to ""
            // keeps the later concatenation and request parameters free of null.
            if (departmentId == null) {
                departmentId = "";
            }
        }
        if (getIntent().hasExtra("mandateBean")) {
            mandateBean = (MandateBean) getIntent().getSerializableExtra("mandateBean");
        }
        if (getIntent().hasExtra("jumpSource")) {
            jumpSource = getIntent().getIntExtra("jumpSource", 3);
        }
        shareInfoMap = ShareCountTimeUtils.checkShareInfo(this);
        // Shared-link fallback: the broker id recovered from share info is used only when no
        // wdUserId came with the Intent.
        if (wdUserId.isEmpty() && !shareInfoMap.getPara("wdUserId", "").isEmpty()) {
            wdUserId = shareInfoMap.getPara("wdUserId", "");
        }
        if (getIntent().hasExtra("lookPointId")) {
            lookPointId = getIntent().getStringExtra("lookPointId");
        }
        if (getIntent().hasExtra("brokerSource")) {
            brokerSource = getIntent().getStringExtra("brokerSource");
        }
        //调整预约图片高度
        formatHeight();
        initTitle();
    }

    /**
     * 标题栏
     */
    private void initTitle() {
        //房产布局
        housePropertyView = new HousePropertyView(this, getSupportFragmentManager(), wdUserId);
        // Choosing a property type refreshes the find-house card for that type through
        // getUserCard.
        housePropertyView.setOnItemSelectd(new HousePropertyView.OnItemSelectd() {
            @Override
            public void onSeleted(int pos) {
                getUserCard(pos);
            }
        });
        ll_house_type.addView(housePropertyView.getView());
        //项目布局
        projectInfoModule = new ProjectInfoModule(this, getSupportFragmentManager());
        // The "future plans" question uses the dictionary entry at position 5 and its first child
        // as problem codes. Before the dictionary or detail has loaded these reads throw, and the
        // catch shows "数据异常" instead of opening a chat.
        projectInfoModule.setOnAskMorePlan(new ProjectInfoModule.OnAskMorePlan() {
            @Override
            public void onClick() {
                //【你好，我正在看[楼盘名称]，请问周边的未来规划怎么样？】
                try {
                    String problemCode = dictList.get(5).getCode();
                    String problemCodePrototypeCode = dictList.get(5).getDictNode().get(0).getCode();
                    askNow("你好，我正在看" + newHouseForDetail.getRecommendTitle() + "，请问周边的未来规划怎么样？", problemCode, problemCodePrototypeCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("数据异常");
                }
            }
        });
        // Only a report for the tab currently shown is applied. The first report for "second" sets
        // the height from the largest of the three heights and returns; later "second" reports use
        // its own height. A zero report for "third" keeps the previous thirdH. Example: firstH 120
        // and a first "second" report of 200 give 62 dp + 200; returning to "first" with 120 gives
        // 62 dp + 120.
        projectInfoModule.setTextH(new ProjectInfoModule.OnTextH() {
            @Override
            public void onTextH(int textH, String tag) {

                LogUtils.d(TAG, "textH:" + textH + "   " + tag);
                if (tag.equals("first")) {
                    if (!projectInfoModule.getCurrent().equals("first")) {
                        return;
                    }
                    firstH = textH;
                    viewH = textH;
                } else if (tag.equals("second")) {
                    if (!projectInfoModule.getCurrent().equals("second")) {
                        return;
                    }
                    if (secondH == 0) {
                        isFirstEnter = true;
                        secondH = textH;
                        int h = DensityUtil.dip2px(62) + Math.max(firstH, Math.max(secondH, thirdH));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
                        ll_proinfo.setLayoutParams(layoutParams);
                        return;
                    } else {
                        isFirstEnter = false;
                    }
                    viewH = textH;

                } else if (tag.equals("third")) {
                    if (!projectInfoModule.getCurrent().equals("third")) {
                        return;
                    }
                    if (textH != 0) {
                        thirdH = textH;
                    }
                    viewH = thirdH;
                }
                int h = DensityUtil.dip2px(62) + viewH;
                LogUtils.d(TAG, "设置布局高度:" + h);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
                ll_proinfo.setLayoutParams(layoutParams);
            }
        });
        ll_proinfo.addView(projectInfoModule.getView());

        huXingInfoView = new HuXingInfoView(this, getSupportFragmentManager(), wdUserId, lookPointId, "true".equals(isHideNewHouseInfo));
        huXingInfoView.setFirstTabNoMarginLeft(true);
        // The down-payment question uses dictionary position 3 and its first child; the view
        // supplies the text s and the floor-plan name that are spliced into the message.
        huXingInfoView.setAskDownPayments(new HuXingInfoView.AskDownPayments() {
            @Override
            public void downPayments(String s, String houseName) {
                try {
                    String problemCode = dictList.get(3).getCode();
                    String problemCodePrototypeCode = dictList.get(3).getDictNode().get(0).getCode();
                    askNow("你好，请问" + newHouseForDetail.getRecommendTitle() + s + houseName + "最低首付多少？", problemCode, problemCodePrototypeCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("数据异常");
                }
            }
        });
        ll_huxing.addView(huXingInfoView.getView());


        RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.translucence_all));
        // Top padding equals the status bar height so the title content sits below the transparent
        // status bar drawn over it.
        int statusBarHeight = ScreenUtil.getStatusHeight(this);
        RelativeLayout1.setPadding(0, statusBarHeight, 0, 10);
        // 测量标题栏实际高度，并重新设置布局高度
        int[] size = unDisplayViewSize(RelativeLayout1);
        fixTitleBarHeight = size[1];
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) RelativeLayout1.getLayoutParams();
        layoutParams1.height = fixTitleBarHeight;
        RelativeLayout1.setLayoutParams(layoutParams1);

        title_bar_leftback_black.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title_bar_leftback_black.getLayoutParams();
        title_bar_leftback_black.setGravity(Gravity.BOTTOM);
        layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(10));
        title_bar_leftback_black.setLayoutParams(layoutParams);
        ll_title_bar_right_share_new.setVisibility(View.VISIBLE);//分享
        rl_chat.setVisibility(View.VISIBLE);//消息
        rl_compare.setVisibility(View.VISIBLE);//对比
        rl_attention_status.setVisibility(View.VISIBLE);//收藏


        title_bar_right_share_new.setBackgroundResource(R.drawable.icon_new_share);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.left_white1);
        drawable.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
        title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);

        // Top-to-bottom gradient from a quarter-opaque black to transparent, keeping the white
        // icons readable over the picture wall; the scroll listener restores the same gradient
        // when scrolled back to the top.
        int[] colorInt = new int[]{
                0x40000000,
                0x20000000,
                0x00000000
        };
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorInt);
        RelativeLayout1.setBackgroundDrawable(gradientDrawable);

        chatNumUtils = new ChatNumUtils(this, tv_doc);
        chatNumUtils.checkUnReadCount();

        // The empty state is prepared up front but stays hidden; getData shows ll_no_data only
        // when the server answers result "10008".
        iv_empty.setImageResource(R.mipmap.ic_house_empty3);
        tv_no_black.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, 10, 0, 0);
        tv_msg.setLayoutParams(layoutParams2);
        tv_msg.setText("您查看的房源已下架");

        // Hiding happens before getData, so the name, address and surroundings never show even
        // briefly once the response fills them.
        if (!TextUtils.isEmpty(isHideNewHouseInfo) && isHideNewHouseInfo.equals("true")) {
            hideHouseInfo();
        }
        getData();
    }

    /**
     * 隐藏项目名称，位置，周边设施
     */
    private void hideHouseInfo() {
        tv_house_name.setVisibility(View.GONE);
        ll_house_address.setVisibility(View.GONE);
        ll_surrounding_facility_root.setVisibility(View.GONE);
    }

    /**
     * 0 until initTitle measures the title bar; initTabScroll reads it, so tabs built before
     * initTitle would get no top offset.
     */
    private int fixTitleBarHeight = 0;

    /**
     * 获取控件高度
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
     * 获取楼盘详情
     */
    private void getData() {
        // A digest of a fixed string is appended directly to the base address, before the first
        // "&" parameter.
        String url = IP.getNewHouseDetailV4

                + MD5Utils.md5("ihkapp_web")

                + "&houseInfoId=" + houseId
                + "&useChatFlag=1"
                + "&wdUserId=" + wdUserId
                + "&lookPointId=" + lookPointId
                + "&currentPageFlag=" + ShareCountTimeUtils.currentPageFlag(houseId)
                + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID")
                + "&userEncrypt=" + SharedPreferencesUtil.getString(this, "ENCRYPT")
                + "&userPushToken=" + AppUtils.getJpushID(this)
                + "&appVersion=" + AppUtils.getVersionName(this)
                + "&cityId=" + SharedPreferencesUtil.getString(this, "CityID")
                + "&usersLng=" + SharedPreferencesUtil.getString(this, "USER_USERSLNG")//用户经度
                + "&usersLat=" + SharedPreferencesUtil.getString(this, "USER_USERSLAT");//用户纬度
        // Adds the department id from the launching Intent to the URL.
        url = AppUtils.appendDepartmentId(getIntent(), url);
        // 日志中隐藏用户凭证
        String userEncrypt = SharedPreferencesUtil.getString(this, "ENCRYPT");
        LogUtils.i("新房详情url：" + (TextUtils.isEmpty(userEncrypt) ? url : url.replace(userEncrypt, "***")));
        appErroeInfoBean.setParameter(url);
        appErroeInfoBean.setFunctionName(IP.getNewHouseDetailV4);
        // Offline, nothing is requested and no loading indicator appears; only a toast is shown.
        if (AppUtils.isNetworkAvailable(this)) {
            showLoading();


            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    hideLoading();
                    ToastUtils.showShort("连接异常");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on OkHttp's worker thread, and all parsing and view work is
                    // posted to the UI thread, skipped when the activity is already finishing.
                    // hideLoading runs right after posting, not after the posted work.
                    final String result = response.body().string();
                    Log.e("test", result);
                    if (!NewHouseDetailActivity.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    appErroeInfoBean.setResultMsg(result);
                                    // The "result" field is read three times: as a JSON string
                                    // here, as an int through RestResult, and as a String through
                                    // NewHouseInfoBean; all three must be 10000 for updateUI to
                                    // run.
                                    JSONObject jsonObject = (JSONObject) new JSONTokener(result).nextValue();

                                    String resultCode = jsonObject.getString("result");
                                    if (resultCode.equals("10000")) {
                                        // Title buttons are made visible as soon as the code is
                                        // "10000", before the full bean is parsed.
                                        visibleButton();
                                        RestResult result1 = new Gson().fromJson(result, RestResult.class);
                                        if (result1.getResult() == 10000) {
                                            try {
                                                newHouseDetailInfo = new Gson().fromJson(result, NewHouseInfoBean.class);
                                                if (newHouseDetailInfo.getResult().equals("10000")) {
                                                    updateUI();
                                                    randomBroker();
                                                    // The operation log is written once per activity
                                                    // instance; later reloads, for example after login,
                                                    // skip it.
                                                    if (addUserOperateLog) {
                                                        AddUserOperateLogBean addUserOperateLogBean = new AddUserOperateLogBean();
                                                        addUserOperateLogBean.setHousesId(houseId);
                                                        addUserOperateLogBean.setHousesName(newHouseForDetail.getRecommendTitle());
                                                        addUserOperateLogBean.setOperateModule("houseDetail");
                                                        addUserOperateLogBean.setOperateType("houseIndex");
                                                        UserOperateLogUtils.AddUserOperateLog(addUserOperateLogBean, s -> userOperateEndLogCode = s);
                                                        addUserOperateLog = false;
                                                    }
                                                } else {
                                                    ToastUtils.showShort(newHouseDetailInfo.getMsg());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                LogUtils.e("楼盘详情报错" + e.getMessage());
                                                ToastUtils.showShort("数据解析失败");
                                            }
                                        } else {
                                            disableButton();
                                            ToastUtils.showShort(resultCode + result1.getMsg());
                                        }
                                    } else {
                                        disableButton();
                                        String msg = jsonObject.getString("msg");
                                        ToastUtils.showShort(msg);
                                        // "10008" switches the back arrow to the dark icon,
                                        // because the transparent title bar now sits over the
                                        // white no-data page, and shows ll_no_data.
                                        if ("10008".equals(jsonObject.getString("result"))) {
                                            Drawable drawable = ContextCompat.getDrawable(NewHouseDetailActivity.this, R.drawable.icon_back);
                                            drawable.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(25));
                                            title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);

                                            ll_no_data.setVisibility(View.VISIBLE);
                                        } else {
                                            ToastUtils.showShort(msg);
                                        }
                                    }
                                } catch (Exception e) {
                                    disableButton();
                                    ToastUtils.showShort("数据解析异常");
                                    appErroeInfoBean.setErrorMsg(e.getMessage());
                                    AppUtils.saveAppErroeInfo(NewHouseDetailActivity.this, appErroeInfoBean);
                                }
                            }
                        });
                    }
                    hideLoading();
                }
            });
        } else {
            ToastUtils.showShort("请检查网络设置");
        }
    }

    /**
     * Posts the current user id to the ZT service and walks the returned trees: KH_WT_LX_TYPE
     * becomes dictList, whose children KH_ZXGW, KH_KHTW and KH_ZXHX fill the more-questions grid,
     * the bottom bar and the floor-plan quick questions; HFR_LPXQ_WT feeds the map's questions.
     * Any exception or error resets the three lists to empty.
     */
    private void getClientIssueTreeDict() {
        BaseZT<ClientIssueTreeDictPara> baseZT = new BaseZT<>();
        ClientIssueTreeDictPara para = new ClientIssueTreeDictPara();
        para.setUsersId(SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID"));
        baseZT.setReqVO(para);
        RetrofitClient.getInstance();
        RetrofitClient.setBaseUrl(IP.ZT_URL).create(ApiService.class)
                .getClientIssueTreeDict(baseZT)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<ClientIssueTreeDictResult>() {

                    @Override
                    public void onResponse(ClientIssueTreeDictResult info, int id) {
                        try {
                            List<ClientIssueTreeDict> result = info.getSysDictTrees();
                            for (int i = 0; i < result.size(); i++) {
                                if ("KH_WT_LX_TYPE".equals(result.get(i).getCode())) {
                                    dictList = result.get(i).getDictNode();
                                    for (int j = 0; j < dictList.size(); j++) {//根据code设置数据
                                        if ("KH_ZXGW".equals(dictList.get(j).getCode())) {
                                            moreAskList = new ArrayList<>();
                                            moreAskList = dictList.get(j).getDictNode();
                                            // The grid shows four items a page, so "换一批" is
                                            // offered only when there is a second page.
                                            if (moreAskList.size() > 4) {
                                                llChangeABatch.setVisibility(View.VISIBLE);
                                            } else {
                                                //不超过4条时，不需要换一批
                                                llChangeABatch.setVisibility(View.GONE);
                                            }

                                            // The node's code becomes the problem code for every
                                            // question asked from the grid.
                                            setMoreAsk(dictList.get(j).getCode());
                                        }
                                        if ("KH_KHTW".equals(dictList.get(j).getCode())) {
                                            setBottomQuestions(dictList.get(j).getDictNode(), dictList.get(j).getCode());
                                        }
                                        if ("KH_ZXHX".equals(dictList.get(j).getCode())) {
                                            setHouseTypeQuickInquiry(dictList.get(j).getDictNode(), dictList.get(j).getCode());
                                        }
                                    }
                                }
                                if ("HFR_LPXQ_WT".equals(result.get(i).getCode())) {
                                    newHouseMapView.setQuestion(result.get(i).getDictNode());
                                }
                            }
                            // A returned commute destination is stored in preferences under fixed
                            // keys before the map view reads the user location from them.
                            if (!TextUtils.isEmpty(info.getDestination())) {
                                SharedPreferencesUtil.saveString("UserTongQinLoc", info.getDestination());
                                SharedPreferencesUtil.saveString("UserTongQinLat", info.getLatitude());
                                SharedPreferencesUtil.saveString("UserTongQinLng", info.getLongitude());
                                newHouseMapView.setUserLoc();
                            }
                        } catch (Exception e) {
                            moreAskList = new ArrayList<>();
                            setMoreAsk("");
                            setBottomQuestions(new ArrayList<>(), "");
                            setHouseTypeQuickInquiry(new ArrayList<>(), "");
                        }

                    }

                    @Override
                    public void onErr(String msg, int code) {
                        AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();
                        appErroeInfoBean.setFunctionDescribe("l/api/services/wxapp/clientIssue/getClientIssueTreeDict");
                        appErroeInfoBean.setErrorMsg(msg);
                        appErroeInfoBean.setFunctionName("/api/services/wxapp/clientIssue/getClientIssueTreeDict");
                        AppUtils.saveAppErroeInfo(appErroeInfoBean);
                        moreAskList = new ArrayList<>();
                        setMoreAsk("");
                        setBottomQuestions(new ArrayList<>(), "");
                        setHouseTypeQuickInquiry(new ArrayList<>(), "");
                    }
                });
    }

    private void disableButton() {
        title_bar_right_share_new.setVisibility(View.GONE);//分享
        rl_chat.setVisibility(View.GONE);//消息
        iv_attention_status_title.setVisibility(View.GONE);//收藏
        iv_compare.setVisibility(View.GONE);//对比
    }

    private void visibleButton() {
        title_bar_right_share_new.setVisibility(View.VISIBLE);//分享
        rl_chat.setVisibility(View.VISIBLE);//消息
        iv_attention_status_title.setVisibility(View.VISIBLE);//收藏
        iv_compare.setVisibility(View.VISIBLE);//对比
    }

    /**
     * The broker id is wdUserId or, when empty, ShareCountTimeUtils' priority user. With no id and
     * a cached broker list for this project, the cache is reused without a request; otherwise
     * getAgent asks the server, passing the id as the sharing user.
     */
    private void randomBroker() {
        GetNewHouseBrokerListResult info = ((MyApplication) getApplication()).getNewHouseBrokerListResult(houseId);
        String broker = "";
        if (TextUtils.isEmpty(wdUserId)) {
            broker = ShareCountTimeUtils.getPriorityUserId();
        } else {
            broker = wdUserId;
        }
        if (TextUtils.isEmpty(broker)) {
            if (info != null) {
                brokerListBean = info.getRandomGetOneBroker();
                // The cached result's random broker is read twice here, into brokerListBean and
                // into initAgentData.
                initAgentData(info.getRandomGetOneBroker());
                initGoldAgent(info);
                newHouseMapView.setBottomAgentId(brokerListBean.getUsersId());
                // On the cached path, the dictionary is fetched only after the advisor list is
                // set, because setMoreAsk hides the grid whenever commentsView is gone.
                getClientIssueTreeDict();
            } else {
                getAgent(broker);
            }
        } else {
            getAgent(broker);
        }
    }

    /**
     * Builds the broker request from the department, look point, broker and project ids. On
     * success it caches the result in the application under houseId, which onDestroy removes, and
     * fills the agent bar and advisors; on failure it hides both. Either way the tabs are rebuilt,
     * since section visibility changed, and the question dictionary is fetched next.
     */
    private void getAgent(String broker) {
        GetNewHouseBrokerListPara para = new GetNewHouseBrokerListPara();
        para.setDepartmentId(departmentId);
        para.setLookPointId(lookPointId);
        para.setWdUserId(wdUserId);
        para.setHouseInfoId(houseId);
        para.setShareUserId(broker);
        if (TextUtils.isEmpty(brokerSource)) {
            // Runs only after a successful detail parse, so newHouseDetailInfo is set; a
            // brokerSource from the Intent wins over the detail's.
            if (!TextUtils.isEmpty(newHouseDetailInfo.getData().getBrokerSource())) {
                para.setBrokerSource(newHouseDetailInfo.getData().getBrokerSource());
            }
        } else {
            para.setBrokerSource(brokerSource);
        }
        para.setRequestEntry("NEW_HOUSE_DETAILED");
        RandomBrokerUtil.GetBroker(para, new RandomBrokerUtil.GetBrokerCallBack() {
            @Override
            public void onResult(GetNewHouseBrokerListResult info, boolean isSuccess) {
                if (isSuccess) {
                    brokerListBean = info.getRandomGetOneBroker();
                    ((MyApplication) getApplication()).addGetNewHouseBrokerListResult(houseId, info);
                    initAgentData(info.getRandomGetOneBroker());
                    initGoldAgent(info);
                    newHouseMapView.setBottomAgentId(brokerListBean.getUsersId());
                } else {
                    ll_bottom.setVisibility(View.GONE);
                    commentsView.setVisibility(View.GONE);
                    commentsView_line.setVisibility(View.GONE);
                }
                initTabScroll();
                getClientIssueTreeDict();
            }

            @Override
            public void requestLoading(boolean isLoading) {
                if (isLoading) {
                    showLoading();
                } else {
                    hideLoading();
                }
                initTabScroll();
            }
        }, false);
    }

    /**
     * Hides the bottom bar for a broker without a user id. For "HUIHUANGSYS" brokers the subtitle
     * is the tag, hidden when empty, and a tap opens a chat with chat statistics; for others the
     * subtitle is the department and a tap opens the broker page by numeric id.
     */
    private void initAgentData(BrokerListBean obtainAgent) {
        if (TextUtils.isEmpty(obtainAgent.getUsersId())) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
            Glide.with(this).load(obtainAgent.getPhoto()).asBitmap().placeholder(AppUtils.getSaleDefaultHeaderRsId()).into(iv_agent_head);
            tv_agent_name.setText(obtainAgent.getUserName());
            tv_agent_conent.setText("HUIHUANGSYS".equals(obtainAgent.getDataSources()) ? obtainAgent.getTag() : obtainAgent.getDepartmentName());
            if ("HUIHUANGSYS".equals(obtainAgent.getDataSources())) {
                if (TextUtils.isEmpty(obtainAgent.getTag())) {
                    tv_agent_conent.setVisibility(View.GONE);
                } else {
                    tv_agent_conent.setVisibility(View.VISIBLE);
                }
                ll_bottom_agent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String currentUserId = SharedPreferencesUtil.getString(NewHouseDetailActivity.this, "USERID");
                        StatisticsPara statisticsPara = new StatisticsPara();
                        statisticsPara.setHousesId(houseId);
                        statisticsPara.setClientId(currentUserId);
                        statisticsPara.setHousesType("NEW-HOUSE");
                        statisticsPara.setContent(newHouseForDetail.getRecommendTitle());
                        statisticsPara.setOperatePage(Constant.operate_pages[2]);
                        statisticsPara.setOperateType(Constant.operate[1]);
                        ChatUtils.toChat(NewHouseDetailActivity.this, obtainAgent.getUserName(), obtainAgent.getPhoto(), obtainAgent.getUsersId(), obtainAgent.getDepartmentName(), obtainAgent.getCompany(), getChatParams(), null, statisticsPara);
                    }
                });
            } else {
                ll_bottom_agent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.jumpToWD(NewHouseDetailActivity.this, "" + obtainAgent.getId());
                    }
                });
            }
        }

    }

    /**
     * Hands look point, department, gold-deal user, broker list and total to the advisor view. The
     * section shows when there is at least one broker or a gold-deal user with a user id, and
     * hides otherwise.
     */
    private void initGoldAgent(GetNewHouseBrokerListResult result) {
        commentsView.setLookPointId(lookPointId);
        commentsView.setDepartmentId(departmentId);
        commentsView.setGoldDealUser(result.getGoldDealUserList());
        commentsView.setData(propertyUsage, houseId, null, result.getBrokerList(), result.getBrokerSource(), newHouseForDetail.getRecommendTitle());
        commentsView.setTotal(result.getTotal());
        commentsView.setParams(getChatParams());
        if ((result != null && result.getBrokerList() != null && result.getBrokerList().size() != 0) || ((result.getGoldDealUserList() != null && !TextUtils.isEmpty(result.getGoldDealUserList().getUsersId())))) {
            commentsView.setVisibility(View.VISIBLE);
            commentsView_line.setVisibility(View.VISIBLE);
        } else {
            commentsView.setVisibility(View.GONE);
            commentsView_line.setVisibility(View.GONE);
        }
    }

    /**
     * Records the new-house type as last browsed, then fills every section from the detail.
     * Section visibility decided here drives the tab list built at the end, and houseId is
     * replaced by the server's id, so later requests use the server value. The robot button shows
     * only when the detail enables it.
     */
    private void updateUI() {
        SharedPreferencesUtil.saveString(this, "lastBrowse", MyCollectionActivity.BUILDINGTYPE.NEW_HOUSE.toString());
        buildType = MyCollectionActivity.BUILDINGTYPE.NEW_HOUSE;
        ll_cute_root.setVisibility(View.GONE);
        if (newHouseDetailInfo != null && newHouseDetailInfo.getData() != null) {
            setDiscountDate();
            if (newHouseDetailInfo.getData().getNewHouseForDetail() != null) {
                propertyUsage = newHouseDetailInfo.getData().getNewHouseForDetail().getPropertyUsage();
                newHouseForDetail = newHouseDetailInfo.getData().getNewHouseForDetail();
                houseId = newHouseForDetail.getHouseInfoId();

                ll_cute_root.setVisibility(newHouseForDetail.isUseRobot() ? View.VISIBLE : View.GONE);

                tv_house_name.setText(newHouseForDetail.getRecommendTitle());
                tv_house_des.setVisibility(TextUtils.isEmpty(newHouseForDetail.getHouseTitle()) ? View.GONE : View.VISIBLE);
                tv_house_des.setText(newHouseForDetail.getHouseTitle());

                saleStatus = newHouseForDetail.getSaleBeginStatus();
                setHouseTag(newHouseForDetail.getTag());
                //地址
                tv_house_address.setText(newHouseForDetail.getAddress());
                //处理图片墙
                if (!StringUtils.isTrimEmpty(newHouseForDetail.getImageCount())) {
                    // A non-numeric count throws here and is caught in getData as a parse failure.
                    totalPicCount = Integer.valueOf(newHouseForDetail.getImageCount());
                } else {
                    totalPicCount = 0;
                }
                pictureList.clear();
                //航拍
                if (!StringUtils.isTrimEmpty(newHouseForDetail.getIsHaveAir()) && newHouseForDetail.getIsHaveAir().equals("1")) {
                    pictureList.add(new TopPictureInfo(TAG_NAME_HP, newHouseForDetail.getAirBigUrl(), R.drawable.ic_air_no_bg_big, newHouseForDetail.getAirUrl()));
                }
                //vr
                if (newHouseForDetail.isHaveVr()) {
                    pictureList.add(new TopPictureInfo(TAG_NAME_VR, newHouseForDetail.getVrBigUrl(), R.drawable.ic_vr_no_bg, newHouseForDetail.getVrUrl()));
                }
                //视频
                if (newHouseForDetail.isHaveVideo()) {
                    // The video entry shows the first video's cover and play URL, and its count is
                    // the number of videos.
                    pictureList.add(new TopPictureInfo(TAG_NAME_VIDEO, newHouseForDetail.getVideoList().get(0).getCoverUrl(), R.drawable.ic_video_no_bg_big, 0, newHouseForDetail.getVideoList().size(), "共" + newHouseForDetail.getVideoList().size() + "个", TAG_NAME_VR + "0", newHouseForDetail.getVideoList().get(0).getSpUrl()));
                }
                //图片
                if (totalPicCount > 0) {
                    pictureList.add(new TopPictureInfo(TAG_NAME_PIC, newHouseForDetail.getBigPicUrl(), 0, 0, totalPicCount, "共" + totalPicCount + "张", TAG_NAME_PIC, newHouseForDetail.getBigPicUrl()));
                }
                // The album info must be built before the wall, because the wall's click handlers
                // pass mHouseAlbumCallBackInfo to RequestNetwork.
                setHouseAlbumCallBackInfo(newHouseForDetail);
                setTopPictureData();

                tv_map_address.setText(newHouseForDetail.getAddress());
                newHouseMapView.setLookPointId(lookPointId);
                newHouseMapView.setWdUserId(wdUserId);
                newHouseMapView.setNewHouseData(newHouseForDetail, newHouseDetailInfo.getData().getBrokerSource());
                newHouseMapView.setOnAskClick(new NewHouseMapView.OnAskClick() {
                    @Override
                    public void OnAsk(String tab, String problemCode, String problemCodePrototypeCode) {
                        String content = "你好，我正在看" + newHouseForDetail.getRecommendTitle() + "，请问这个楼盘的" + tab;
                        askNow(content, problemCode, problemCodePrototypeCode);
                    }
                });
                // The project-info section hides only when all eight texts are blank; any one
                // filled text shows it.
                if (StringUtils.isTrimEmpty(newHouseForDetail.getPropertyOverview())
                        && StringUtils.isTrimEmpty(newHouseForDetail.getProductAdvantage())
                        && StringUtils.isTrimEmpty(newHouseForDetail.getStore())
                        && StringUtils.isTrimEmpty(newHouseForDetail.getEducation())
                        && StringUtils.isTrimEmpty(newHouseForDetail.getSupermarket())
                        && StringUtils.isTrimEmpty(newHouseForDetail.getBank())
                        && StringUtils.isTrimEmpty(newHouseForDetail.getPark())
                        && StringUtils.isTrimEmpty(newHouseForDetail.getHospital())

                ) {
                    ll_proinfo.setVisibility(View.GONE);
                    proinfo_line.setVisibility(View.GONE);
                } else {
                    ll_proinfo.setVisibility(View.VISIBLE);
                    proinfo_line.setVisibility(View.VISIBLE);
                    projectInfoModule.setNewHouseForDetail(newHouseForDetail);
                }
                //------------楼栋-------------
                if (newHouseDetailInfo.getData().getBuildingInfo() != null) {
                    // The building bean receives the project id before being handed to the marker
                    // view.
                    newHouseDetailInfo.getData().getBuildingInfo().setHouseInfoId(newHouseDetailInfo.getData().getNewHouseForDetail().getHouseInfoId());
                    ll_loudong.setVisibility(View.VISIBLE);
                    view_loudong.setVisibility(View.VISIBLE);
                    ll_loudong.setBuildingInfoBean(newHouseDetailInfo.getData().getBuildingInfo(), wdUserId);
                } else {
                    ll_loudong.setVisibility(View.GONE);
                    view_loudong.setVisibility(View.GONE);
                }
                //------------楼栋-------------
                //产权
                setPropertyData(newHouseDetailInfo.getData().getPriceList());
                //户型
                setHouseTypeList(newHouseDetailInfo.getData().getHuXingList());

            }

            // Runs even when the detail has no project bean, with the property view's current
            // selection, to show the find-house card.
            getUserCard(housePropertyView.currentIndex());
            SharedPreferencesUtil.saveString(JiGunagTools.JIGUANGLOGIN, JiGuangLoginEnum.INDEX_CONSULT.getKey());
            // The recommendation module is rebuilt and its view replaces the previous one on each
            // load.
            if (newHouseDetailInfo.getData().getHotNewHouseList() != null && newHouseDetailInfo.getData().getHotNewHouseList().size() > 0) {
                ll_house_recommend_root.setVisibility(View.VISIBLE);
                recommendModule = new NewHouseDetailHouseListModule(this, newHouseDetailInfo.getData().getHotNewHouseList(), wdUserId);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout_container_second.removeAllViews();
                layout_container_second.addView(recommendModule.getConvertView(), layoutParams);
            } else {
                ll_house_recommend_root.setVisibility(View.GONE);//周边推荐
            }

            newHouseDetailInfo.getData().isFlag();
            // Each successful load schedules message 7, which hides the discount hint 20 seconds
            // later.
            handlers.sendEmptyMessageDelayed(7, 20000);

            //是否收藏
            iv_attention_status_title.setImageResource(newHouseDetailInfo.getData().getNewHouseForDetail().isFollow() ? followOn : followOff);

            ll_content_root.setVisibility(View.VISIBLE);

            // The news section shows only when related look-point items exist; their total and the
            // project id go to the view.
            if (newHouseDetailInfo != null && newHouseDetailInfo.getData().getGetRelatedProjectLookPoint() != null && newHouseDetailInfo.getData().getGetRelatedProjectLookPoint().size() != 0) {
                houseInfoView.setVisibility(View.VISIBLE);
                houseInfoView.setTotal(newHouseDetailInfo.getData().getGetRelatedProjectLookPointTotal());
                houseInfoView.setData(newHouseDetailInfo.getData().getGetRelatedProjectLookPoint(), newHouseDetailInfo.getData().getNewHouseForDetail().getHouseInfoId());
            } else {
                houseInfoView.setVisibility(View.GONE);
            }
            initTabScroll();
        }

        // A broker context or a substation hides the find-house card; a broker context also hides
        // the "huihuangsys" block.
        if (!wdUserId.isEmpty()) {
            ll_huihuangsys.setVisibility(View.GONE);
            tv_findhouse.setVisibility(View.GONE);
            house_cardview.setVisibility(View.GONE);
        }
        if (AppUtils.isSubstation(this)) {
            tv_findhouse.setVisibility(View.GONE);
            house_cardview.setVisibility(View.GONE);
        }
        mandateUtil = new MandateUtil(this, 1, rl_main
                , mandateBean, jumpSource, wdUserId);
        mandateUtil.checkSource();
    }

    /**
     * Fills the coupon list when the detail has coupons and hides the discount block otherwise. A
     * tapped coupon with a non-empty couponUrl goes to AppUtils' applet launcher; without one,
     * ITEM_PRICE_HOUSE opens the special-price list, DISCOUNT_HOUSE claims as "SUPER_DISCOUNT" and
     * OTHER_AWARD as "BUY_FREE". Other types do nothing.
     */
    private void setDiscountDate() {
        if (newHouseDetailInfo.getData().getDiscountList() != null) {
            if (newHouseDetailInfo.getData().getDiscountList().size() > 0) {
                rvCoupons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                NewHouseCouponsAdapter couponsAdapter = new NewHouseCouponsAdapter(R.layout.item_new_house_details_coupons, newHouseDetailInfo.getData().getDiscountList());
                rvCoupons.setAdapter(couponsAdapter);
                couponsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.ll_coupons_item) {
                            NewHouseInfoBean.DiscountListBean discountListBean = (NewHouseInfoBean.DiscountListBean) adapter.getData().get(position);
                            String couponUrl = discountListBean.getCouponUrl();
                            if (discountListBean.getCouponType().equals("ITEM_PRICE_HOUSE")) {
                                if (TextUtils.isEmpty(couponUrl)) {
                                    MyCallBack.newInstance(NewHouseDetailActivity.this).jumpToSpecialPriceActivity(MyCallBack.ToType.THFY, newHouseForDetail.getHouseInfoId());
                                } else {
                                    AppUtils.appToWeChatApplet(NewHouseDetailActivity.this, couponUrl);
                                }
                            } else if (discountListBean.getCouponType().equals("DISCOUNT_HOUSE")) {
                                if (TextUtils.isEmpty(couponUrl)) {
                                    AppUtils.goToObtainCoupons(NewHouseDetailActivity.this, "", houseId, discountListBean.getNewHouseCouponId(), "SUPER_DISCOUNT");
                                } else {
                                    AppUtils.appToWeChatApplet(NewHouseDetailActivity.this, couponUrl);
                                }
                            } else if (discountListBean.getCouponType().equals("OTHER_AWARD")) {
                                if (TextUtils.isEmpty(couponUrl)) {
                                    AppUtils.goToObtainCoupons(NewHouseDetailActivity.this, "", houseId, discountListBean.getNewHouseCouponId(), "BUY_FREE");
                                } else {
                                    AppUtils.appToWeChatApplet(NewHouseDetailActivity.this, couponUrl);
                                }
                            }
                        }
                    }
                });
            }
            else {
                all_ll_discount.setVisibility(View.GONE);
            }
        }else {
            all_ll_discount.setVisibility(View.GONE);
        }
    }

    /**
     * 更多问题
     *
     * @param des
     */
    private void setMoreAsk(String des) {
        if (moreAskList == null || moreAskList.size() == 0 || commentsView.getVisibility() == View.GONE) {
            llMoreAsk.setVisibility(View.GONE);
        } else {
            llMoreAsk.setVisibility(View.VISIBLE);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvMoreAsk.setLayoutManager(layoutManager);
        MoreAskAdapter moreAskAdapter = new MoreAskAdapter(R.layout.item_house_type_quick_consultation, startPage(moreAskList,moreAskPage,4));
        rvMoreAsk.setAdapter(moreAskAdapter);

        moreAskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item) {
                    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                    ClientIssueTreeDict clientIssueTreeDict = (ClientIssueTreeDict) adapter.getItem(position);
                    String problemCode = "";
                    problemCode=clientIssueTreeDict.getCode();
                    askNow("你好，我正在看" + newHouseForDetail.getRecommendTitle() + "，请问" + tv_content.getText().toString(), des, problemCode);
                }
            }
        });
    }

    /**
     * Returns a subList view of four-item pages, or null for a null or empty list. For 10 items
     * and size 4, pageCount is 3: page 1 gives 0–4, page 2 gives 4–8, page 3 gives 8–10. Page 4
     * starts at 12, past the end, so it falls back to 0–4 and resets moreAskPage to 1.
     */
    public List startPage(List list, Integer pageNum, Integer pageSize) {
        if (list == null) {
            return null;
        }
        if (list.size() == 0) {
            return null;
        }
//记录总数
        Integer count = list.size();
//页数
        Integer pageCount = 0;
        // Ceiling division: 10 items at 4 a page gives 2 remainder 2, so 3 pages; 8 items give
        // exactly 2.
        if (count % pageSize == 0) {
            pageCount = count / pageSize;
        } else {
            pageCount = count / pageSize + 1;
        }
        int fromIndex = 0;
        int toIndex = 0;
//开始索引
        if (pageNum != pageCount) {
            fromIndex = (pageNum - 1) * pageSize;
            toIndex = fromIndex + pageSize;
        } else {
            fromIndex = (pageNum - 1) * pageSize;
            toIndex = count;
        }
        if (fromIndex >= list.size()) {
            fromIndex = 0;
            toIndex = pageSize;
            moreAskPage = 1;
        }
        List pageList = list.subList(fromIndex, toIndex);
        return pageList;
    }

    /**
     * 底部推荐问题
     *
     * @param list
     */
    private void setBottomQuestions(List<ClientIssueTreeDict> list, String des) {
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new BottomQuestionsAdapter(R.layout.item_bottom_questions, list);
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item) {
                    askNow("你好，我正在看" + newHouseForDetail.getRecommendTitle() + "，请问" + list.get(position).getCode(), des, list.get(position).getCode());
                }
            }
        });
    }

    /**
     * 快捷咨询
     *
     * @param list
     */
    private void setHouseTypeQuickInquiry(List<ClientIssueTreeDict> list, String des) {
        if (list == null || list.size() == 0 || (newHouseDetailInfo.getData().getHuXingList() != null && newHouseDetailInfo.getData().getHuXingList().getCount() == 0)) {
            llQuickInquiry.setVisibility(View.GONE);
        } else {
            llQuickInquiry.setVisibility(View.VISIBLE);
        }
        rvQuickInquiry.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        HouseTypeQuickConsultationAdapter houseTypeQuickConsultationAdapter = new HouseTypeQuickConsultationAdapter(this, list);
        rvQuickInquiry.setAdapter(houseTypeQuickConsultationAdapter);
        rvQuickInquiry.start();
        houseTypeQuickConsultationAdapter.setOnClick(new HouseTypeQuickConsultationAdapter.OnClick() {
            @Override
            public void onItemClick(String url) {
                askNow("你好，我正在看" + newHouseForDetail.getRecommendTitle() + "，请问" + url, des, url);
            }
        });
    }

    /**
     * Does nothing until a detail has loaded, and stops with a toast when there is no broker or
     * its id is 0. With question text, the chat opens only after the house tag is fetched, with
     * the text in the bundle, and statistics are sent in that same callback; with empty text a
     * plain chat opens.
     */
    private void askNow(String askContent, String problemCode, String problemPrototypeCode) {
        if (newHouseDetailInfo == null) {
            return;
        }
        String currentUserId = SharedPreferencesUtil.getString(this, "USERID");
        SharedPreferencesUtil.saveString(JiGunagTools.JIGUANGLOGIN, JiGuangLoginEnum.INDEX_IMMEDIATELY_CONSULT.getKey());
        StatisticsPara statisticsPara = new StatisticsPara();
        statisticsPara.setHousesId(houseId);
        statisticsPara.setClientId(currentUserId);
        statisticsPara.setHousesType("NEW-HOUSE");
        statisticsPara.setContent(newHouseForDetail.getRecommendTitle());
        statisticsPara.setOperatePage(Constant.operate_pages[2]);
        statisticsPara.setOperateType(Constant.operate[1]);
        ChatBaseParams chatBaseParams = new ChatBaseParams();
        if (brokerListBean == null || brokerListBean.getId() == 0) {
            ToastUtils.showShort("暂无经纪人");
        } else {
            chatBaseParams.setUserType(brokerListBean.getUserType());
            chatBaseParams.setCompany(brokerListBean.getCompany());
            chatBaseParams.setPhoto(brokerListBean.getPhoto());
            chatBaseParams.setUserId(brokerListBean.getUsersId());
            chatBaseParams.setUserName(brokerListBean.getUserName());
            chatBaseParams.setDepartment(brokerListBean.getDepartmentName());
            if (!TextUtils.isEmpty(askContent)) {
                statisticsPara.setProblemCode(problemCode);
                statisticsPara.setProblemPrototypeCode(problemPrototypeCode);
                statisticsPara.setContent(askContent);
                statisticsPara.setRelatedHouses(newHouseForDetail.getRecommendTitle());
                // Company type in the statistics follows the broker's user type; other types leave
                // it unset.
                if (ChatUserType.type_sales.getValue().equals(brokerListBean.getUserType())) {
                    statisticsPara.setCompanyType(Constant.company_type[1]);
                } else if (ChatUserType.type_hh_sales.getValue().equals(brokerListBean.getUserType())) {
                    statisticsPara.setCompanyType(Constant.company_type[0]);
                }
                statisticsPara.setStaffId(brokerListBean.getUsersId());
                ChatJumpUtils.getHouseInfo(this, getChatParams(), new GetHouseTagCallback() {
                    @Override
                    public void onGetHouseTagResult(ChatHouseInfoParams params, ChatHouseTag houseTag) {
                        Bundle bundle = AppUtils.getTransmitTextBundle(askContent);
                        bundle.putSerializable("houseInfo", houseTag);
                        ChatJumpUtils.toWeiChat(NewHouseDetailActivity.this, chatBaseParams, bundle);
                        AppUtils.statistics(statisticsPara);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort(StringUtils.replaceNull(msg));
                    }
                });
            } else {
                ChatUtils.toChat(this, brokerListBean.getUserName(), brokerListBean.getPhoto(), brokerListBean.getUsersId(), brokerListBean.getDepartmentName(), brokerListBean.getCompany(), getChatParams(), null, statisticsPara);
            }
        }
    }

    /**
     * 显示找房卡
     *
     * @param pos 当前选中的产权类型位置
     */
    private void getUserCard(int pos) {
        List<UserSubscribeBean> listBean = new ArrayList<>();
        if (newHouseDetailInfo.getData().getCardList() != null && newHouseDetailInfo.getData().getCardList().size() > 0) {
            if (pos >= 0) {
                NewHouseInfoBean.DataBean.PriceListBean currentPrice = newHouseDetailInfo.getData().getPriceList().get(housePropertyView.currentIndex());
                for (UserSubscribeBean userSubscribeBean : newHouseDetailInfo.getData().getCardList()) {
                    if (currentPrice.getType().toLowerCase().equals(userSubscribeBean.getType().toLowerCase())) {
                        listBean.add(userSubscribeBean);
                    }
                }
                if (listBean.size() > 0) {
                    house_cardview.showGuessULike(listBean.get(0), true, wdUserId, new FindHouseLayout.OnGuessClickLister() {
                        @Override
                        public void onClickLister(List<UserSubscribeBean> userSubscribeBean) {
                            houseCardClick(pos, listBean.get(0).getId(), listBean.get(0));
                        }
                    });
                } else {
                    guessYouLike(pos);
                }
            }
        } else {
            if (pos >= 0) {
                guessYouLike(pos);
            }
        }

    }

    /**
     * 显示猜你喜欢
     *
     * @param pos
     */
    private void guessYouLike(int pos) {
        List<NewHouseInfoBean.DataBean.PriceListBean> datas = newHouseDetailInfo.getData().getPriceList();
        if (datas != null && !datas.isEmpty()) {
            NewHouseInfoBean.DataBean.PriceListBean currentPrice = datas.get(pos);
            if (newHouseDetailInfo.getData().getGuessYouLove() != null && newHouseDetailInfo.getData().getGuessYouLove().size() > 0) {
                int a = 0;
                for (UserSubscribeBean userSubscribeBean1 : newHouseDetailInfo.getData().getGuessYouLove()) {
                    if (userSubscribeBean1.getType().equals(currentPrice.getType()) && a == pos) {
                        userSubscribeBean1.setFlag("insert");
                        userSubscribeBean1.setHouseInfoId(houseId);
                        userSubscribeBean1.setAssociatedClues("true");
                        String finalCardId = "";
                        for (int i = 0; newHouseDetailInfo.getData().getCardList() != null && i < newHouseDetailInfo.getData().getCardList().size(); i++) {
                            UserSubscribeBean obj = newHouseDetailInfo.getData().getCardList().get(i);
                            if (userSubscribeBean1.getType().toLowerCase().equals(obj.getType().toLowerCase())) {
                                finalCardId = obj.getId();
                                break;
                            }
                        }
                        String cardId = finalCardId;
                        // "".endsWith(cardId) is true only for an empty cardId, so the second
                        // argument is true when an existing card of that type was found.
                        house_cardview.showGuessULike(userSubscribeBean1, !"".endsWith(cardId), wdUserId, new FindHouseLayout.OnGuessClickLister() {
                            @Override
                            public void onClickLister(List<UserSubscribeBean> userSubscribeBean) {
                                houseCardClick(pos, cardId, userSubscribeBean1);
                            }
                        });
                    }
                    a++;
                }
            }
        } else {
            tv_findhouse.setVisibility(View.GONE);
            house_cardview.setVisibility(View.GONE);
        }
    }

    /**
     * Without a login it stores the position and opens the login dialog, and the login broadcast
     * resumes from there. With no card id it asks whether an advisor may call; both answers create
     * a card, differing only in associatedClues. An existing card id opens that card.
     */
    private void houseCardClick(int pos, String finalCardId, final UserSubscribeBean userSubscribeBean) {
        if (SharedPreferencesUtil.getString(this, "USERID").isEmpty()) {
            autoFindHouseCard = true;
            currentHouseTypeIndex = pos;
            jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_GENERATE_AROOM_FIND_CARD);
            return;
        }
        if ("".equals(finalCardId)) {
            DialogUtils.getFindCardDialog(this, "是否同意金牌顾问致电为您服务", false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateCardInfo(userSubscribeBean, true);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateCardInfo(userSubscribeBean, false);
                }
            });
        } else {
            JumpUtils.jumpToFindHouseCard(this, finalCardId, wdUserId);
        }
    }

    /**
     * Fills the card before saving it: budget 1001 or more becomes "不限", anything else is shown as
     * budget + "万" (e.g. "300" → "300万"). The broker is wdUserId or the share priority user. After
     * a successful save the detail reloads, so the new card appears.
     */
    private void updateCardInfo(UserSubscribeBean userSubscribeBean, Boolean associatedClues) {
        userSubscribeBean.setAssociatedClues(associatedClues ? "true" : "false");
        userSubscribeBean.setPriorityUserId(TextUtils.isEmpty(wdUserId) ? ShareCountTimeUtils.getPriorityUserId() : wdUserId);
        userSubscribeBean.setCurrentPageFlag(ShareCountTimeUtils.currentPageFlag(houseId));
        if (userSubscribeBean.getTotalBudget() != null && !TextUtils.isEmpty(userSubscribeBean.getTotalBudget()) && Double.parseDouble(userSubscribeBean.getTotalBudget()) >= 1001) {
            userSubscribeBean.setPriceName("不限");
        } else {
            userSubscribeBean.setPriceName(userSubscribeBean.getTotalBudget() + "万");
        }
        LogUtil.i("新房找房卡：:" + new Gson().toJson(userSubscribeBean));
        autoFindHouseCard = false;
        currentHouseTypeIndex = -1;
        RetrofitClient.getInstance();
        RetrofitClient.setBaseUrl(IP.BASE_URL)
                .create(ApiService.class)
                .saveOrUpdateCard(MapUtils.ObjectToMap(userSubscribeBean))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(NewHouseDetailActivity.this);
                    }
                })
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onResponse(Object info, int id) {
                        AppUtils.close_dialog(NewHouseDetailActivity.this);
                        ToastUtils.showShort(associatedClues ? "已收到您的反馈，稍后将有经纪人为您服务" : "找房卡已生成");
                        getData();
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        LogUtils.d(TAG, msg);
                        AppUtils.close_dialog(NewHouseDetailActivity.this);
                        ToastUtils.showShort("找房卡保存失败!" + msg);
                    }
                });
    }


    /**
     * Sizes the appointment banner to the screen width with a fixed aspect: 1080 px wide gives
     * 1080 × 0.41066667 ≈ 443 px high.
     */
    private void formatHeight() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = iv_appointment.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (screenWidth * 0.41066667f);
        iv_appointment.setLayoutParams(layoutParams);
    }

    /**
     * 滑动定位Tab
     */
    TabScrollManager tabScrollManager;

    /**
     * Rebuilds the tab list from sections visible at call time, in a fixed order, so it is called
     * again whenever visibility changes. The project-info tab reads "设施" when overview and
     * advantage are both blank, else "规模". Each call creates a new TabScrollManager bound to the
     * scroll view.
     */
    private void initTabScroll() {
        AppUtils.setTopMargin(ll_tab_scroll_root, fixTitleBarHeight);

        List<TabScrollInfo> tabList = new ArrayList<>();
        if (ll_house_type_root.getVisibility() == View.VISIBLE) {
            tabList.add(new TabScrollInfo("houseType", "户型", ll_house_type_root));

        }
        if (ll_proinfo.getVisibility() == View.VISIBLE) {
            if (StringUtils.isTrimEmpty(newHouseForDetail.getPropertyOverview())
                    && StringUtils.isTrimEmpty(newHouseForDetail.getProductAdvantage())) {
                tabList.add(new TabScrollInfo("ll_proinfo", "设施", ll_proinfo));
            } else {
                tabList.add(new TabScrollInfo("ll_proinfo", "规模", ll_proinfo));
            }
        }
        if (ll_surrounding_facility_root.getVisibility() == View.VISIBLE) {
            tabList.add(new TabScrollInfo("houseFacility", "周边", ll_surrounding_facility_root));
        }
        if (houseInfoView.getVisibility() == View.VISIBLE) {
            tabList.add(new TabScrollInfo("llHouseInfo", "资讯", houseInfoView));
        }
        if (ll_loudong.getVisibility() == View.VISIBLE) {
            tabList.add(new TabScrollInfo("houseFacility", "楼栋", ll_loudong));
        }
        if (commentsView.getVisibility() == View.VISIBLE) {
            tabList.add(new TabScrollInfo("houseComments", "顾问", commentsView));
        }
        if (ll_house_recommend_root.getVisibility() == View.VISIBLE) {
            tabList.add(new TabScrollInfo("houseRecommend", "推荐", ll_house_recommend_root));
        }

        TabScrollTitleStyle titleStyle = new TabScrollTitleStyle();
        titleStyle.setTextSize(15);
        titleStyle.setSelectTextSize(18);
        titleStyle.setUnSelectTextColor(getResources().getColor(R.color.shallow_black));
        titleStyle.setSelectTextColor(getResources().getColor(R.color.black22));
        titleStyle.setSelectBottomDrawable(R.mipmap.icon_identification);
        tabScrollManager = new TabScrollManager(this).setTabScrollInfoList(tabList)
                .setOverTab(true)
                .setOtherHeight(fixTitleBarHeight)
                .setPositionToViewTag(DensityUtil.dip2px((float) -615.0))
                .setScrollViewScrollListener(new TabScrollManager.ScrollViewScrollListener2() {
                                                 @Override
                                                 public void onScroll(int y) {
                                                     if (decor == null) {
                                                         decor = getWindow().getDecorView();
                                                     }

                                                     if (y <= 0) {
                                                         // System UI flags toggle only between these two
                                                         // exact combinations; any other set of flags is left
                                                         // as it is.
                                                         if (decor.getSystemUiVisibility() == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)) {
                                                             decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                                                         }
                                                         int[] colorInt = new int[]{
                                                                 0x40000000,
                                                                 0x20000000,
                                                                 0x00000000
                                                         };
                                                         GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorInt);
                                                         RelativeLayout1.setBackgroundDrawable(gradientDrawable);

                                                         title_bar_right_share_new.setBackgroundResource(R.drawable.icon_new_share);
                                                         iv_chat.setImageResource(R.drawable.icon_new_news);
                                                         followOff = R.drawable.icon_new_follow;
                                                         iv_attention_status_title.setImageResource(newHouseDetailInfo.getData().getNewHouseForDetail().isFollow() ? followOn : followOff);

                                                         iv_compare.setImageResource(R.drawable.vs_white);
                                                         Drawable drawable = ContextCompat.getDrawable(NewHouseDetailActivity.this, R.drawable.left_white1);
                                                         drawable.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
                                                         title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
                                                     } else if (y > 0 && y <= height) {
                                                         float scale = (float) y / height;
                                                         float alpha = (255 * scale);

                                                         // With 300 px height, y = 60 gives alpha 51 and dark
                                                         // icons, while y = 58 gives 49.3 and no change.
                                                         // Icons already dark stay dark in this band until
                                                         // the offset returns to the top.
                                                         if (alpha > 50) {
                                                             int flag = decor.getSystemUiVisibility();
                                                             if (flag == (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) {
                                                                 decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                                             }
                                                             title_bar_right_share_new.setBackgroundResource(R.drawable.share_b);
                                                             iv_chat.setImageResource(R.drawable.news_b);
                                                             iv_compare.setImageResource(R.drawable.vs_b);
                                                             followOff = R.drawable.follow_b;

                                                             iv_attention_status_title.setImageResource(newHouseDetailInfo.getData().getNewHouseForDetail().isFollow() ? followOn : followOff);
                                                             Drawable drawable = ContextCompat.getDrawable(NewHouseDetailActivity.this, R.drawable.left_black);
                                                             drawable.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
                                                             title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
                                                         }
                                                         RelativeLayout1.setBackgroundColor(Color.argb((int) alpha, 249, 249, 249));
                                                     } else {
                                                         RelativeLayout1.setBackgroundColor(Color.argb(255, 255, 255, 255));
                                                         title_bar_right_share_new.setBackgroundResource(R.drawable.share_b);
                                                         Drawable drawable = ContextCompat.getDrawable(NewHouseDetailActivity.this, R.drawable.left_black);
                                                         drawable.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
                                                         title_bar_leftback_black.setCompoundDrawables(drawable, null, null, null);
                                                     }
                                                 }

                                                 @Override
                                                 public void onScrollChanged(int l, int t, int oldl, int oldt, boolean changeBg) {
                                                     if (changeBg) {
                                                         maxHeight = t;
                                                     }
                                                     if (maxHeight != 0) {
                                                         if (t <= maxHeight && oldt <= maxHeight) {
                                                             if (t >= 0 && oldt >= 0) {
                                                                 if (t > oldt) {//向下滑
                                                                     llBottomQuestions.setVisibility(View.GONE);
                                                                     lineBottomQuestions.setVisibility(View.GONE);
                                                                 } else {//向上滑
                                                                     if (adapter != null && adapter.getData().size() != 0) {
                                                                         llBottomQuestions.setVisibility(View.VISIBLE);
                                                                         lineBottomQuestions.setVisibility(View.VISIBLE);
                                                                     }
                                                                 }
                                                             } else {
                                                                 if (adapter != null && adapter.getData().size() != 0) {
                                                                     llBottomQuestions.setVisibility(View.VISIBLE);
                                                                     lineBottomQuestions.setVisibility(View.VISIBLE);
                                                                 }
                                                             }
                                                         } else {
                                                             llBottomQuestions.setVisibility(View.GONE);
                                                             lineBottomQuestions.setVisibility(View.GONE);
                                                         }
                                                     } else {
                                                         if (t >= 0 && oldt >= 0) {
                                                             if (t > oldt) {//向下滑
                                                                 llBottomQuestions.setVisibility(View.GONE);
                                                                 lineBottomQuestions.setVisibility(View.GONE);
                                                             } else {//向上滑
                                                                 if (adapter != null && adapter.getData().size() != 0) {
                                                                     llBottomQuestions.setVisibility(View.VISIBLE);
                                                                     lineBottomQuestions.setVisibility(View.VISIBLE);
                                                                 }
                                                             }
                                                         } else {
                                                             if (adapter != null && adapter.getData().size() != 0) {
                                                                 llBottomQuestions.setVisibility(View.VISIBLE);
                                                                 lineBottomQuestions.setVisibility(View.VISIBLE);
                                                             }
                                                         }
                                                     }

                                                 }
                                             }
                )

                .setTabScrollTitleStyle(titleStyle)
                .setSignView(ll_house_name)
                .setTargetFloatView(ll_navi)
                .bind(ll_tab_scroll_root, customScrollView);

        // Navigation tabs are recreated from the new list; each tab's index is stored as its tag
        // for clickTitle, and only the first starts with the selected style and underline. A
        // single tab hides the navigation.
        ll_navi.removeAllViews();

        if (tabList.size() != 1) {
            for (int i = 0; i < tabList.size(); i++) {
                View tabView = View.inflate(NewHouseDetailActivity.this, R.layout.item_home_tab_title2, null);
                final TextView tv = (TextView) tabView.findViewById(R.id.tv_title_name);
                ImageView line_bottom = (ImageView) tabView.findViewById(R.id.line_bottom);

                tv.setText(tabList.get(i).showText);
                tv.setTag(i);
                if (i != 0) {
                    line_bottom.setVisibility(View.GONE);
                    tv.setTextAppearance(NewHouseDetailActivity.this, R.style.style0);
                } else {
                    tv.setTextAppearance(NewHouseDetailActivity.this, R.style.style1);
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) tv.getTag();
                        tabScrollManager.clickTitle(position);
                    }
                });
                ll_navi.addView(tabView);
            }
        }
        ll_navi.setVisibility(tabList.size() == 1 ? View.GONE : View.VISIBLE);
    }

    private int maxHeight;

    private View decor;

    /**
     * Chat parameters identify this project as a new-house item with no search type; share, chat
     * and advisor views all receive a fresh copy.
     */
    private ChatHouseInfoParams getChatParams() {
        ChatHouseInfoParams params = new ChatHouseInfoParams();
        params.searchId = houseId;
        params.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.NEW;
        params.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
        return params;
    }

    /**
     * 设置户型
     */
    private void setHouseTypeList(NewHouseInfoBean.DataBean.HuXingListBean count) {
        if (count.getCount() > 0) {
            huXingInfoView.setConfig(count);
            int c = 0;
            for (int i = 0; i < count.getList().size(); i++) {
                c += count.getList().get(i).getList().size();
            }
            tv_house_type_total_count.setText(c > 0 ? "全部户型（" + c + "）" : "");
        } else {
            ll_house_type_root.setVisibility(View.GONE);
            house_type_root_line.setVisibility(View.GONE);
        }

    }

    /**
     * Splits the comma-separated tags and puts the sale status first: "地铁,学校" with "在售" gives [在售,
     * 地铁, 学校].
     */
    private void setHouseTag(String tag) {
        // 处理项目标签
        List<String> tagList = new ArrayList<>();
        if (!StringUtils.isTrimEmpty(tag)) {
            String[] tags = tag.split(",");
            for (int i = 0; i < tags.length; i++) {
                tagList.add(tags[i]);
            }
        }
        // 销售状态，例如在售、待售，放在第一位
        if (StringUtils.isNotTrimEmpty(saleStatus)) {
            tagList.add(0, saleStatus);
        }
        if (autoTagManager == null) {
            initTagManager();
        }
        autoTagManager.setTagList(tagList);
    }

    private void setPropertyData(List<NewHouseInfoBean.DataBean.PriceListBean> priceListBeans) {
        if (priceListBeans != null && priceListBeans.size() > 0) {
            housePropertyView.setConfig(priceListBeans);
        } else {
            ll_house_type.setVisibility(View.GONE);
        }
    }

    /**
     * isSelect is false only for the sale status, so that tag gets the unselected style: white
     * text on a background chosen by whether the status contains "待". All other tags use the
     * selected style. Tags are limited to one line, and a tap does nothing.
     */
    private void initTagManager() {
        int colorU = Color.parseColor("#345582");
        int colorBg = Color.parseColor("#ffffff");
        AutoTagStyle listImgStyle = new AutoTagStyle();
        // 标签背景
        listImgStyle.setTextViewBackgroundResource(R.drawable.round_light_3);
        listImgStyle.setTextPaddingLeft(DensityUtil.dip2px(7));
        listImgStyle.setTextPaddingRight(DensityUtil.dip2px(7));
        listImgStyle.setTagViewOffsetBottom(0);
        listImgStyle.setTagViewOffsetTop(0);
        listImgStyle.setTagViewOffsetLeft(0);
        listImgStyle.setTextColor(colorU);

        // 去掉外边距
        listImgStyle.setmIncludePad(false);

        listImgStyle.setTextViewUnSelectBackgroundResource(StringUtils.isNotTrimEmpty(saleStatus) && saleStatus.indexOf("待") >= 0 ? R.drawable.round_new_house_tag_bg_ds : R.drawable.round_new_house_tag_type_bg);
        listImgStyle.setUnSelectTextColor(colorBg);
        listImgStyle.setTextSize(9);
        autoTagManager = new AutoTagManager<String>(this)
                .setAutoTagItemClickListener(new AutoTagItemClickListener<String>() {
                    @Override
                    public void onItemClick(String s) {

                    }
                })
                .setMaxLine(1)
                .setAutoTagTextAdapter(new AutoTagTextAdapter<String>() {

                    @Override
                    public boolean isSelect(String s) {
                        return !s.equals(saleStatus);
                    }

                    @Override
                    public String getShowText(String s) {
                        return s;
                    }

                })
                .setAutoTagStyle(listImgStyle)
                .setTagList(null)
                .bind(layout_tag);
    }

    /**
     * 设置图片墙
     */
    private void setTopPictureData() {
        ModelBuilder baseModel = new ModelBuilder<TopPictureInfo>(pictureList) {
            @Override
            public String getShowText(TopPictureInfo topPictureInfo) {
                return topPictureInfo.tagText;
            }

            @Override
            public int getCenterImageShowResource(TopPictureInfo topPictureInfo) {
                return topPictureInfo.centerResource;
            }

            @Override
            public String getImagePath(TopPictureInfo topPictureInfo) {
                return topPictureInfo.picPath;
            }

            @Override
            public String getCenterImageShowPath(TopPictureInfo topPictureInfo) {
                return null;
            }
        };
        HouseTopPictureConfig config = new HouseTopPictureConfig(this, baseModel) {
            @Override
            public String getDynamicCountText(Object item) {
                TopPictureInfo topPictureInfo = (TopPictureInfo) item;
                if (topPictureInfo.tagText.equals(TAG_NAME_HP)) {
                    return "";
                } else if (topPictureInfo.tagText.equals(TAG_NAME_VR)) {
                    return "";
                } else if (topPictureInfo.tagText.equals(TAG_NAME_VIDEO)) {
                    return topPictureInfo.totalTypeCount > 1 ? "共" + topPictureInfo.totalTypeCount + "个" : "";
                }
                return "共" + topPictureInfo.totalTypeCount + "张";
            }
        };

        config.setOnJumpListener(new HouseTopPictureConfig.OnJumpListener() {
            @Override
            public void onJump() {
                RequestNetwork(mHouseAlbumCallBackInfo, "all");
            }
        });
        config.setOnCenterImgClickListener(new HouseTopPictureConfig.OnCenterImgClickListener() {
            @Override
            public void onCenterImgClick(Object item) {
                TopPictureInfo topPictureInfo = (TopPictureInfo) item;
                topPicJump(topPictureInfo);
            }
        }).setOnPictureClickListener(new HouseTopPictureConfig.OnPictureClickListener() {
            @Override
            public void onPictureClick(Object item) {
                TopPictureInfo topPictureInfo = (TopPictureInfo) item;
                //航拍、VR、视频和普通图片区分跳转
                if (topPictureInfo.tagText.equals(TAG_NAME_VR) || topPictureInfo.tagText.equals(TAG_NAME_HP) || topPictureInfo.tagText.equals(TAG_NAME_VIDEO)) {
                    topPicJump(topPictureInfo);
                } else {
                    RequestNetwork(mHouseAlbumCallBackInfo, "only");
                }
            }
        }).setOnTotalCountViewClickListener(new HouseTopPictureConfig.OnTotalCountViewClickListener() {
            @Override
            public void onTotalCountClick() {
                RequestNetwork(mHouseAlbumCallBackInfo, "all");
            }
        }).setOnTagBtnClickListener(new HouseTopPictureConfig.OnTagBtnClickListener() {
            @Override
            public void onTagBtnClick(Object item) {
            }
        }).setTotalCount(totalPicCount);

        config.setShowVrAnimation(true);

        houseTopPictureView.setConfig(config);
    }

    /**
     * Aerial and VR need a non-empty URL, otherwise "地址不存在" is shown. VR appends the broker's id,
     * phone and encrypt values when the broker has a user id other than "0", and uses the test VR
     * URL otherwise. Aerial opens the URL as-is in the web view, video opens the player, and
     * anything else opens the single album.
     */
    private void topPicJump(TopPictureInfo topPictureInfo) {
        if (topPictureInfo.tagText.equals(TAG_NAME_VR) || topPictureInfo.tagText.equals(TAG_NAME_HP)) {
            if (!StringUtils.isTrimEmpty(topPictureInfo.url)) {

                if (topPictureInfo.tagText.equals(TAG_NAME_VIDEO)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId", houseId);
                    bundle.putString("houseName", newHouseForDetail.getRecommendTitle());//传递信息给新房
                    bundle.putString("from", "newHouseDetail");//用来判断是哪个房源详情
                    JumpUtils.jumpToTXVideo(mContext, topPictureInfo.url, bundle);
                } else if (topPictureInfo.tagText.equals(TAG_NAME_VR)) {
                    if (brokerListBean == null || TextUtils.isEmpty(brokerListBean.getUsersId()) || "0".equals(brokerListBean.getUsersId())) {
                        Intent intent = new Intent(this, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "vr");
                        bundle.putString("houseId", houseId);
                        bundle.putString("houseName", newHouseForDetail.getRecommendTitle());//传递信息给新房
                        bundle.putString("from", "newHouseDetail");//用来判断是哪个房源详情
                        bundle.putString("title", "");
                        bundle.putString("url", AppUtils.appendVrJustTestUrl(topPictureInfo.url));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "vr");
                        bundle.putString("houseId", houseId);
                        bundle.putString("houseName", newHouseForDetail.getRecommendTitle());//传递信息给新房
                        bundle.putString("from", "newHouseDetail");//用来判断是哪个房源详情
                        bundle.putString("title", "");
                        bundle.putString("url", AppUtils.appendVrUrl(topPictureInfo.url, brokerListBean.getUsersId(), brokerListBean.getPhone(), VRHouseType.type_new_house, brokerListBean.getEncrypt()));
                        LogUtils.i("URL_VR", AppUtils.appendVrUrl(topPictureInfo.url, brokerListBean.getUsersId(), brokerListBean.getPhone(), VRHouseType.type_new_house, brokerListBean.getEncrypt()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(this, WebViewActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("title", "");
                    bundle.putString("url", topPictureInfo.url);
                    bundle.putString("type", "vr");
                    bundle.putString("houseId", houseId);
                    bundle.putString("houseName", newHouseForDetail.getRecommendTitle());//传递信息给新房
                    bundle.putString("from", "newHouseDetail");//用来判断是哪个房源详情
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                ToastUtils.showShort("地址不存在");
            }
        } else if (topPictureInfo.tagText.equals(TAG_NAME_VIDEO)) {
            Bundle bundle = new Bundle();
            bundle.putString("houseId", houseId);
            bundle.putString("houseName", newHouseForDetail.getRecommendTitle());//传递信息给新房
            bundle.putString("from", "newHouseDetail");//用来判断是哪个房源详情
            JumpUtils.jumpToTXVideo(mContext, topPictureInfo.url, bundle);
        } else {
            RequestNetwork(mHouseAlbumCallBackInfo, "only");
        }
    }

    /**
     * Click handler for the title bar, bottom bar and section actions. Several branches need a
     * login and open the login dialog with a matching entry instead; most others read
     * newHouseForDetail, brokerListBean or dictList filled by earlier loads.
     */
    @OnClick({R.id.title_bar_leftback_black,
            R.id.iv_cute,
            R.id.iv_appointment, R.id.rl_chat, R.id.iv_attention_status_title, R.id.bt_more_discount,
            R.id.tv_bottom_appointment, R.id.tv_two_hand_house_info_title, R.id.tv_more_house_info,
            R.id.tv_consult,
            R.id.ll_title_bar_right_share_new, R.id.rl_compare
            , R.id.ll_surrounding_facility_title, R.id.tv_house_type_total_count, R.id.ll_price_change_remind, R.id.ll_opening_time_remind, R.id.ll_house_address, R.id.ll_change_a_batch, R.id.ll_to_house_loan_com})
    public void onClick(View view) {
        String currentUserId = SharedPreferencesUtil.getString(this, "USERID");
        switch (view.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.iv_cute:
                ChatUtils.getHouseInfoToChat(this, getChatParams(), ChatUtils.getCuteHandParam(), ChatUtils.ChatType.type_cute_hand);
                break;
            case R.id.iv_appointment:
                String userId = SharedPreferencesUtil.getString(this, "USERID");
                if (!userId.isEmpty()) {
                    GoHouseAppointmentActivity.startActivity(this, HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE, houseId, "", userId, "", "", wdUserId);
                } else {
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_TO_MAKE_AN_APPOINTMENT_TO_SEE);
                }
                break;
            case R.id.rl_chat:
                JumpUtils.jumpToMsgList(this);
                break;
            case R.id.iv_attention_status_title:
                if (currentUserId.isEmpty()) {
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.COLLECT);
                } else {
                    if (newHouseForDetail == null) {
                        ToastUtils.showShort("收藏失败，请检查网络");
                        return;
                    }
                    String houseType = newHouseForDetail.getPropertyType();
                    if (TextUtils.isEmpty(houseType)) {
                        houseType = newHouseForDetail.getHouseInfoType();
                    }
                    // The house type falls back to houseInfoType when propertyType is empty.
                    new AttentionHouseUtils(this)
                            .attention(wdUserId, newHouseForDetail.getElId(), newHouseForDetail.getHouseInfoId(), houseType, "", rl_main, new AttentionHouseUtils.OnAttentionResult() {
                                @Override
                                public void onSuccess(boolean isFollow, String elId) {
                                    // newHouseForDetail is the same object held inside
                                    // newHouseDetailInfo, so this change is also what the next
                                    // click passes as the current follow state and what the scroll
                                    // listener reads.
                                    newHouseForDetail.setFollow(isFollow);
                                    newHouseForDetail.setElId(elId);
                                    // Uses the scroll listener's rule, alpha > 50, to choose
                                    // between the dark and the light unfollowed icon.
                                    if (((float) customScrollView.getScrollY() / height) * 255 > 50) {
                                        followOff = R.drawable.follow_b;
                                        iv_attention_status_title.setImageResource(isFollow ? followOn : followOff);
                                    } else {
                                        followOff = R.drawable.icon_new_follow;
                                        iv_attention_status_title.setImageResource(isFollow ? followOn : followOff);
                                    }
                                }
                            }, newHouseDetailInfo.getData().getNewHouseForDetail().isFollow());
                }
                break;
            case R.id.bt_more_discount:

                try {
                    // The discount question uses dictionary position 2 and its first child; before
                    // the dictionary loads, this throws and "数据异常" is shown.
                    String problemCode = dictList.get(2).getCode();
                    String problemCodePrototypeCode = dictList.get(2).getDictNode().get(0).getCode();
                    askNow("你好，我正在看" + newHouseForDetail.getRecommendTitle() + "，请问有什么优惠？", problemCode, problemCodePrototypeCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("数据异常");
                }
                break;
            case R.id.tv_bottom_appointment:
                if (brokerListBean == null || brokerListBean.getPhone() == null || brokerListBean.getPhone().isEmpty()) {
                    ToastUtils.showShort("暂无联系电话！");
                    return;
                }
                StatisticsPara statisticsPara = new StatisticsPara();
                statisticsPara.setClientId(currentUserId);
                statisticsPara.setHousesType("NEW-HOUSE");
                statisticsPara.setStaffId(brokerListBean.getUsersId());
                // With a project id the statistics record it as the door-model id on page index 3,
                // otherwise page index 2; the houses id comes from the broker's own project id.
                if (!TextUtils.isEmpty(houseId)) {
                    statisticsPara.setDoorModelId(houseId);
                    statisticsPara.setOperatePage(Constant.operate_pages[3]);
                } else {
                    statisticsPara.setOperatePage(Constant.operate_pages[2]);
                }
                if (ChatUserType.type_sales.getValue().equals(brokerListBean.getUserType())) {
                    statisticsPara.setCompanyType(Constant.company_type[1]);
                } else if (ChatUserType.type_hh_sales.getValue().equals(brokerListBean.getUserType())) {
                    statisticsPara.setCompanyType(Constant.company_type[0]);
                }
                statisticsPara.setContent(newHouseForDetail.getRecommendTitle());
                statisticsPara.setHousesId(brokerListBean.getHouseInfoId());
                statisticsPara.setOperateType(Constant.operate[0]);
                AppUtils.dialPhone(this, brokerListBean.getPhone(), brokerListBean.getUserName(), statisticsPara);
                break;
            case R.id.tv_consult:
                if (brokerListBean == null) {
                    ToastUtils.showShort("暂无经纪人");
                    break;
                }
                StatisticsPara chatStatistics = new StatisticsPara();
                chatStatistics.setHousesId(houseId);
                chatStatistics.setClientId(currentUserId);
                chatStatistics.setHousesType("NEW-HOUSE");
                chatStatistics.setContent(newHouseForDetail.getRecommendTitle());
                chatStatistics.setOperatePage(Constant.operate_pages[2]);
                chatStatistics.setOperateType(Constant.operate[1]);

                ChatUtils.toChat(this, brokerListBean.getUserName(), brokerListBean.getPhoto(), brokerListBean.getUsersId(), brokerListBean.getDepartmentName(), brokerListBean.getCompany(), getChatParams(), null, chatStatistics);
                break;
            case R.id.tv_more_house_info:
                if (newHouseForDetail != null) {
                    Intent intent = new Intent(this, NewHouseInfoActivity.class);
                    intent.putExtra("houseInfoId", houseId);
                    intent.putExtra("title", newHouseForDetail.getRecommendTitle());
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("数据异常");
                }

                break;
            case R.id.ll_title_bar_right_share_new:
                shareJson();
                break;
            case R.id.rl_compare:
                if (currentUserId.isEmpty()) {
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_BUILDING_CONTRAST);
                } else {
                    // Commercial projects ("SHANG_BAN") open the comparison with the business type
                    // key, all others with the new-property key.
                    if (newHouseForDetail.getHouseInfoType().equals("SHANG_BAN")) {
                        JumpUtils.jumpToHouseContrastActivity(this, "buyNewBusinessDo", String.valueOf(newHouseForDetail.getHouseInfoId()), wdUserId);
                    } else {
                        JumpUtils.jumpToHouseContrastActivity(this, "NEW_PROPERTY_TYPE", String.valueOf(newHouseForDetail.getHouseInfoId()), wdUserId);
                    }
                }
                break;
            case R.id.ll_surrounding_facility_title://查看地图周边
                showNoPoi();
                break;
            case R.id.tv_house_type_total_count:
                Intent intent = new Intent(this, NewHouseTypeListActivity.class);
                intent.putExtra("houseInfoId", houseId);
                intent.putExtra("propertyId", "");
                intent.putExtra("title", "户型列表");
                intent.putExtra("lookPointId", lookPointId);
                intent.putExtra("wdUserId", wdUserId);
                intent.putExtra("isHideNewHouseInfo", "true".equals(isHideNewHouseInfo));
                startActivity(intent);
                break;
            case R.id.ll_price_change_remind:
                if (AppUtils.isLogin(this)) {
                    new PriceChangeDialogUtils(this, houseId);
                } else {
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_INTENDING_TO_INFORM);
                }
                break;
            case R.id.ll_opening_time_remind:
                new OpeningTimeRemindDialogUtils(this, !StringUtils.isTrimEmpty(UserInfoUtils.getUserId()))
                        .showOpeningTimeRemind(OpeningTimeRemindDialogUtils.HouseType.TYPE_NEW_HOUSE, houseId, new OpeningTimeRemindDialogUtils.OpeningTimeRemindResultListener() {
                            @Override
                            public boolean onResult(boolean haveSaveResult) {
                                return false;
                            }

                            @Override
                            public void requestLoading(boolean isLoading) {
                            }

                        });
                break;
            case R.id.ll_house_address:
                Intent travel = new Intent(this, NewHouseMapNearbyInfoActivity.class);
                travel.putExtra("title", newHouseForDetail.getRecommendTitle());
                travel.putExtra("address", newHouseForDetail.getAddress());
                travel.putExtra("houseId", houseId);
                travel.putExtra("houseType", HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE);
                travel.putExtra("mapPoiType", (Serializable) null);
                travel.putExtra("brokerSource", newHouseDetailInfo.getData().getBrokerSource());
                travel.putExtra("showBottomItem", true);
                travel.putExtra("isShowInfoWindow", true);
                travel.putExtra("searchType", "");
                travel.putExtra("wdUserId", wdUserId);
                travel.putExtra("BottomAgentId", brokerListBean == null ? "" : brokerListBean.getUsersId());
                travel.putExtra("lookPointId", lookPointId);
                // A missing or non-numeric coordinate throws and is caught; a zero latitude or
                // longitude is also refused, so the map opens only with two non-zero values.
                try {
                    double lat = Double.valueOf(newHouseForDetail.getLat());
                    double lng = Double.valueOf(newHouseForDetail.getLng());
                    if (lat != 0 && lng != 0) {
                        travel.putExtra("lng", lng);
                        travel.putExtra("lat", lat);
                        startActivity(travel);
                    } else {
                        ToastUtils.showShort("位置信息异常");
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("位置信息异常");
                }
                break;
            case R.id.ll_change_a_batch:
                // Advances to the next four questions; startPage wraps to the first page after the
                // last.
                moreAskPage++;
                setMoreAsk("KH_ZXGW");
                break;
            case R.id.ll_to_house_loan_com:
                toHouseLoanCom(wdUserId);
                break;
        }
    }

    /**
     * Same map screen as the address click, without the searchType extra; the same coordinate
     * checks apply.
     */
    public void showNoPoi() {
        Intent intent = new Intent(this, NewHouseMapNearbyInfoActivity.class);
        intent.putExtra("title", newHouseForDetail.getRecommendTitle());
        intent.putExtra("address", newHouseForDetail.getAddress());
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseType", HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE);
        intent.putExtra("brokerSource", newHouseDetailInfo.getData().getBrokerSource());
        intent.putExtra("mapPoiType", (Serializable) null);
        intent.putExtra("showBottomItem", true);
        intent.putExtra("isShowInfoWindow", true);
        intent.putExtra("wdUserId", wdUserId);
        intent.putExtra("BottomAgentId", brokerListBean == null ? "" : brokerListBean.getUsersId());
        intent.putExtra("lookPointId", lookPointId);
        try {
            double lat = Double.parseDouble(newHouseForDetail.getLat());
            double lng = Double.parseDouble(newHouseForDetail.getLng());
            if (lat != 0 && lng != 0) {
                intent.putExtra("lng", lng);
                intent.putExtra("lat", lat);
                startActivity(intent);
            } else {
                ToastUtils.showShort("位置信息异常");
            }
        } catch (Exception e) {
            ToastUtils.showShort("位置信息异常");
        }
    }

    private void toHouseLoanCom(String wdUesrId) {
        AppUtils.toHouseLoanCom(this, wdUesrId);
    }

    /**
     * Collects the project and estate ids, title and current user id that the album screens
     * receive as their "data" extra; layout and area filters are left empty.
     */
    public void setHouseAlbumCallBackInfo(NewHouseInfoBean.DataBean.NewHouseForDetailBean newHouseForDetail) {
        mHouseAlbumCallBackInfo = new HouseAlbumCallBackInfo();
        mHouseAlbumCallBackInfo.estateId = String.valueOf(newHouseForDetail.getEstateId());
        mHouseAlbumCallBackInfo.houseInfoId = String.valueOf(newHouseForDetail.getHouseInfoId());
        mHouseAlbumCallBackInfo.housetype = "NEW";
        mHouseAlbumCallBackInfo.hxStr = "";
        mHouseAlbumCallBackInfo.propertyId = "";
        mHouseAlbumCallBackInfo.squareStr = "";
        mHouseAlbumCallBackInfo.title = newHouseForDetail.getTitle();
        mHouseAlbumCallBackInfo.userId = SharedPreferencesUtil.getString(this, "USERID");

    }

    /**
     * Created on the main thread, so its messages run there: 1 shows the loading dialog, 2 closes
     * it, and 7 clears firstShow and hides the discount hint.
     */
    Handler handlers = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case showDialog:
                    AppUtils.loadingDialog_show(NewHouseDetailActivity.this);
                    break;
                case dismissDialog:
                    LogUtils.i("登录dismiss对话框");
                    AppUtils.close_dialog(NewHouseDetailActivity.this);
                    break;
                case hidden_discounts_hint:
                    firstShow = false;
                    showHintImg(null);
                    break;
            }
        }
    };


    private static final int showDialog = 1;
    private static final int dismissDialog = 2;
    private static final int hidden_discounts_hint = 7;

    /**
     * Fetches the album and builds a HouseAlbumInfo: picture groups are appended, then video, VR
     * and aerial groups are each inserted at the front, so the final order is aerial, VR, video,
     * pictures. "only" opens NewHouseAlbumActivity, other tags open the category screen, with
     * broker details when a broker is chosen.
     */
    private void RequestNetwork(final HouseAlbumCallBackInfo data, final String tag) {

        String url = IP.HouseAlbum_query_newhouse_new + "houseInfoId=" + houseId;
        url = WebViewActivity.urlparam(url);
        LogUtils.i("房源详情图册url =" + url);

        if (internetUtils.getNetConnect()) {
            AppUtils.loadingDialog_show(this);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    LogUtils.i("图册 ：： " + result);

                    try {
                    // Bodies without "result" after the first character are ignored apart from
                    // closing the dialog.
                    if (result.indexOf("result") > 0) {
                        NewHouseAlbumInfo AlbumData = new Gson().fromJson(result, NewHouseAlbumInfo.class);
                        HouseAlbumInfo myinfo = new HouseAlbumInfo();
                        myinfo.data = new ArrayList<>();
                        myinfo.result = "10000";
                        myinfo.msg = "";
                        if (AlbumData.getResult().equals("10000")) {

                            myinfo.totalCount = AlbumData.getData().getTotalCount();
                            NewHouseAlbumInfo.DataBean DataBean = AlbumData.getData();
                            if (DataBean != null) {
                                initpic(DataBean, myinfo);
                                initVideo(DataBean, myinfo);
                                initVr(DataBean, myinfo);
                                NewHouseAlbumInfo.DataBean.HouseInfoImgVoBean HouseInfoImgVoBean = DataBean.getHouseInfoImgVo();
                                if (HouseInfoImgVoBean != null && HouseInfoImgVoBean.getIsHaveAir() != null && HouseInfoImgVoBean.getIsHaveAir().equals("1")) {
                                    // The aerial group is inserted last and at index 0, so it
                                    // comes first in the album.
                                    HouseAlbumInfo.Data defualt_hxair = myinfo.new Data();
                                    defualt_hxair.type = "航拍";
                                    defualt_hxair.dataList = new ArrayList<>();
                                    PictureInfo picinfo = new PictureInfo();
                                    picinfo.typeName = "航拍";
                                    picinfo.id = "航拍";
                                    picinfo.specialType = "航拍";
                                    picinfo.specialCenterImgResource = StringUtils.isTrimEmpty(HouseInfoImgVoBean.getAirUrl()) ? 0 : R.drawable.ic_air_no_bg_big;
                                    picinfo.specialUrl = HouseInfoImgVoBean.getAirUrl();
                                    picinfo.new_houseInfoId = HouseInfoImgVoBean.getHouseInfoId();
                                    picinfo.new_estateId = HouseInfoImgVoBean.getEstateId();
                                    picinfo.imageType = newHouseDetailInfo != null ? newHouseForDetail.getRecommendTitle() : "";
                                    picinfo.imageUrl = HouseInfoImgVoBean.getAirBigUrl();
                                    defualt_hxair.dataList.add(picinfo);
                                    myinfo.data.add(0, defualt_hxair);
                                }
                            }
                            myinfo.vrHouseInfo = new VRHouseInfo("", "", wdUserId, houseId, VRHouseType.type_new_house, "");
                            Intent intent1 = new Intent(NewHouseDetailActivity.this, tag.equals("only") ? NewHouseAlbumActivity.class : NewHouseAlbumCategoryActivity.class);
                            intent1.putExtra("houseAlbumInfo", myinfo);
                            intent1.putExtra("data", data);
                            intent1.putExtra("tag", tag);
                            if (brokerListBean != null) {
                                intent1.putExtra("bUsersid", brokerListBean.getUsersId());
                                intent1.putExtra("bPhone", brokerListBean.getPhone());
                                intent1.putExtra("bEncrypt", brokerListBean.getEncrypt());
                            }
                            intent1.putExtra("brokerSource", newHouseDetailInfo.getData().getBrokerSource());

                            intent1.putExtra("from", "newHouseDetail");//用来判断是哪个房源详情
                            intent1.putExtra("houseId", houseId);
                            intent1.putExtra("houseName", newHouseForDetail.getRecommendTitle());//传递信息给新房
                            intent1.putExtra("imgIdUrl", newHouseForDetail.getBigPicUrl());


                            startActivity(intent1);
                        } else {
                            ToastUtils.showShort(AlbumData.getMsg());
                        }
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("加载失败");
                    }
                    AppUtils.close_dialog(NewHouseDetailActivity.this);

                }

                @Override
                public void onFailure(Call arg0, IOException arg1) {
                    ToastUtils.showShort("加载失败");
                    AppUtils.close_dialog(NewHouseDetailActivity.this);
                }
            });

        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * Puts all project videos into one "项目视频" group at the front, each entry carrying its cover as
     * image and its play URL as the special URL.
     */
    private void initVideo(NewHouseAlbumInfo.DataBean fataList, HouseAlbumInfo myinfo) {
        if (fataList.getHx_video_list() != null && fataList.getHx_video_list().getList() != null && fataList.getHx_video_list().getList().size() > 0) {
            List<VideoList> hx_video_list = fataList.getHx_video_list().getList();
            HouseAlbumInfo.Data defualt_hxair = myinfo.new Data();
            defualt_hxair.type = "项目视频"; //视频的标签
            defualt_hxair.dataList = new ArrayList<>();
            for (int j = 0; j < hx_video_list.size(); j++) {
                VideoList dataList = hx_video_list.get(j);
                PictureInfo picinfo = new PictureInfo();
                picinfo.typeName = "视频";
                picinfo.id = dataList.getId();
                picinfo.imageType = hx_video_list.get(j).getFtwStr();
                picinfo.imageUrl = dataList.getCoverUrl();
                picinfo.specialType = "视频";
                picinfo.specialCenterImgResource = R.drawable.ic_video_no_bg_big;
                picinfo.specialUrl = dataList.getSpUrl();
                defualt_hxair.dataList.add(picinfo);
            }
            myinfo.data.add(0, defualt_hxair);
        }
    }

    /**
     * Each VR item gets a caption built from layout, area and orientation, joined by three spaces
     * and skipping blanks: "3室2厅", "89㎡", "南" give "3室2厅   89㎡   朝向南". The group goes to the
     * front, and ids are "VR" plus the item's index.
     */
    private void initVr(NewHouseAlbumInfo.DataBean fataList, HouseAlbumInfo myinfo) {
        NewHouseAlbumInfo.DataBean.HxVrListBean hx_vr_list = fataList.getHx_vr_list();
        if (hx_vr_list != null) {
            List<NewHouseAlbumInfo.DataBean.HxVrListBean.ListBeanX> vr_list = hx_vr_list.getList();
            if (vr_list != null && vr_list.size() > 0) {
                HouseAlbumInfo.Data defualt_hxair = myinfo.new Data();
                defualt_hxair.type = "VR"; //VR的标签
                defualt_hxair.dataList = new ArrayList<>();
                for (int j = 0; j < vr_list.size(); j++) {
                    NewHouseAlbumInfo.DataBean.HxVrListBean.ListBeanX dataList = vr_list.get(j);
                    String tag = "";
                    if (!StringUtils.isTrimEmpty(dataList.getFtwStr())) {
                        tag += dataList.getFtwStr();
                    }
                    if (!StringUtils.isTrimEmpty(dataList.getSquareStr())) {
                        tag += (StringUtils.isTrimEmpty(tag) ? "" : "   ") + dataList.getSquareStr();
                    }
                    if (!StringUtils.isTrimEmpty(dataList.getDirection())) {
                        tag += (StringUtils.isTrimEmpty(tag) ? "" : "   ") + "朝向" + dataList.getDirection();
                    }

                    PictureInfo picinfo = new PictureInfo();
                    picinfo.typeName = "VR";
                    picinfo.id = "VR" + j;
                    picinfo.specialType = "VR";
                    picinfo.specialCenterImgResource = StringUtils.isTrimEmpty(dataList.getVrUrl()) ? 0 : R.drawable.vr_drawable_gray_b;
                    picinfo.specialUrl = dataList.getVrUrl();
                    picinfo.new_houseInfoId = dataList.getHouseInfoId();
                    picinfo.new_houseTypeId = dataList.getPropertyId();
                    picinfo.imageType = tag;
                    picinfo.imageUrl = dataList.getVrBigUrl();
                    defualt_hxair.dataList.add(picinfo);
                }
                myinfo.data.add(0, defualt_hxair);
            }
        }
    }

    /**
     * For each non-empty picture type, sub-entries with nested items each become their own group
     * titled by the sub-entry type, with the title shown only for index 0. Flat sub-entries
     * collect into one default group, which is added only when no sub-entry of that type had
     * nested items. Nested items become VR, video or plain picture entries depending on which URL
     * is set.
     */
    private void initpic(NewHouseAlbumInfo.DataBean DataBean, HouseAlbumInfo myinfo) {

        List<NewHouseAlbumInfo.DataBean.PicListBean.ListBean> mlist = DataBean.getPic_list() == null ? null : DataBean.getPic_list().getList();

        if (mlist != null && mlist.size() > 0) {

            for (int mmm = 0; mmm < mlist.size(); mmm++) {
                NewHouseAlbumInfo.DataBean.PicListBean.ListBean pickList = mlist.get(mmm);
                if (pickList.getDataList().size() > 0) {
                    boolean istrue = true;
                    //整体的
                    HouseAlbumInfo.Data defualt_pic = myinfo.new Data();
                    defualt_pic.type = pickList.getType();
                    defualt_pic.dataList = new ArrayList<>();

                    List<NewHouseAlbumInfo.DataBean.PicListBean.ListBean.DataListBean> hlist = pickList.getDataList();
                    if (hlist != null && hlist.size() > 0) {
                        for (int h = 0; h < hlist.size(); h++) { // 满足不同户型的图片。
                            NewHouseAlbumInfo.DataBean.PicListBean.ListBean.DataListBean dataListBean = hlist.get(h);
                            if (dataListBean.getDataList() != null && dataListBean.getDataList().size() > 0) {
                                istrue = false;
                                //单个的
                                HouseAlbumInfo.Data hHouseAlbumInfo = myinfo.new Data();
                                hHouseAlbumInfo.type = pickList.getType();

                                hHouseAlbumInfo.dataList = new ArrayList<>();
                                hHouseAlbumInfo.typeTitle = dataListBean.getType();
                                if (h != 0) {
                                    hHouseAlbumInfo.hideTitle = true;
                                }

                                List<NewHouseAlbumInfo.DataBean.PicListBean.ListBean.DataListBean> dataList = dataListBean.getDataList();
                                for (int hh = 0; hh < dataList.size(); hh++) {
                                    NewHouseAlbumInfo.DataBean.PicListBean.ListBean.DataListBean data = dataList.get(hh);
                                    PictureInfo picinfo = new PictureInfo();
                                    if (!TextUtils.isEmpty(data.getVrUrl())) {
                                        picinfo.typeName = "VR";
                                        picinfo.id = "VR" + hh;
                                        picinfo.specialType = "VR";
                                        picinfo.specialCenterImgResource = StringUtils.isTrimEmpty(data.getVrUrl()) ? 0 : R.drawable.vr_drawable_gray_b;
                                        picinfo.specialUrl = data.getVrUrl();
                                        picinfo.new_houseInfoId = data.getHouseInfoId();
                                        picinfo.new_houseTypeId = data.getPropertyId();
                                        picinfo.imageType = data.getImageType();
                                        picinfo.imageUrl = data.getVrBigUrl();
                                    } else if (!TextUtils.isEmpty(data.getSpUrl())) {
                                        picinfo.id = data.getId();
                                        picinfo.imageType = data.getImageType();
                                        picinfo.imageUrl = data.getCoverUrl();
                                        picinfo.specialType = "视频";
                                        picinfo.specialCenterImgResource = R.drawable.ic_video_no_bg_big;
                                        picinfo.specialUrl = data.getSpUrl();
                                    } else {
                                        picinfo.typeName = data.getImageType();
                                        picinfo.id = data.getId();
                                        picinfo.propertyId = data.getPropertyId();
                                        picinfo.imageType = data.getImageType();
                                        picinfo.imageUrl = data.getImageUrl();
                                    }
                                    hHouseAlbumInfo.dataList.add(picinfo);
                                }
                                myinfo.data.add(hHouseAlbumInfo);
                            } else {

                                PictureInfo picinfo = new PictureInfo();
                                picinfo.typeName = dataListBean.getImageType();
                                picinfo.id = dataListBean.getId();
                                picinfo.propertyId = dataListBean.getPropertyId();
                                picinfo.imageType = dataListBean.getImageType();
                                picinfo.imageUrl = dataListBean.getImageUrl();
                                defualt_pic.dataList.add(picinfo);
                            }
                        }
                    }
                    if (istrue) {
                        myinfo.data.add(defualt_pic);
                    }
                }
            }
        }
    }

    /**
     * SALES users share the hidden link as the main URL and pass the public link on; others share
     * the public link with an empty hidden URL. Relative image and link paths get IP.BASE_URL
     * prefixed. The popup is created, and given the share content, on the first call only, then
     * shown.
     */
    public void shareJson() {
        if (newHouseDetailInfo == null) {
            return;
        }
        NewHouseInfoBean infoBean = newHouseDetailInfo;
        String shareText = null, siteId = null, l_url = null, n_url = null, fid = null;
        String imgUrl = null;

        siteId = infoBean.getData().getShareInfoVo().getTitle();
        shareText = infoBean.getData().getShareInfoVo().getContent();
        imgUrl = infoBean.getData().getShareInfoVo().getPicUrl();
        l_url = infoBean.getData().getShareInfoVo().getLink();
        n_url = infoBean.getData().getShareInfoVo()
                .getHideLink();

        if (UserInfoUtils.getUserType() != null && UserInfoUtils.getUserType().equals("SALES")) {
            fid = n_url;
            n_url = l_url;
        } else {
            fid = l_url;
            n_url = "";
        }

        String miniProgramLink = infoBean.getData().getShareInfoVo().getMiniProgramLink();
        if (imgUrl.length() > 0) {
            if (!imgUrl.startsWith("http")) {
                imgUrl = IP.BASE_URL + imgUrl;
            }
        } else {
            imgUrl = "";
        }

        if (fid.length() > 0) {
            if (!fid.startsWith("http")) {
                fid = IP.BASE_URL + fid;
            }
        } else {
            fid = "";
        }

        share_text = shareText;
        share_title = siteId;
        share_url = fid;
        shareHideUrl = n_url;
        share_newurl = "";
        share_imageUrl = imgUrl;
        LogUtils.i("分享的logo：" + share_imageUrl);
        LogUtils.i("分享的text：" + share_text);
        if (sharePopupUtils == null) {
            sharePopupUtils = new SharePopupUtils(this);
            sharePopupUtils.setParams(getChatParams());
            sharePopupUtils.share(share_text, share_url, share_title, share_imageUrl, share_newurl, miniProgramLink);
        }
        sharePopupUtils.show();
    }

    /**
     * Resumes the map view, reloads once if flagged and logged in, and registers the gyroscope
     * observer that onPause unregisters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (newHouseMapView != null) {
            newHouseMapView.onResume();
        }

        if (AppUtils.isLogin() && isNeedToRefreshCollectionData) {
            isNeedToRefreshCollectionData = false;
            getData();
        }
        GyroscopeObserver.getInstance().register(this);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_house_detail;
    }

    /**
     * Releases the map, unread counter and tab handler, closes the operation log when a code
     * exists, and removes this project's cached broker result before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (newHouseMapView != null) {
            newHouseMapView.onDestroy();
        }
        chatNumUtils.unregister();
        if (tabScrollManager != null) {
            tabScrollManager.stopHandle();
        }
        if (!userOperateEndLogCode.equals("")) {
            UserOperateLogUtils.UserOperateEndLog(userOperateEndLogCode);
        }
        MyApplication myApplication = (MyApplication) getApplication();
        myApplication.deleteGetNewHouseBrokerListResultById(houseId);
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

    /**
     * Request 100 with RESULT_OK claims a coupon using four extras that must all be present.
     * Request 1000 copies the returned follow state into the detail and redraws the icon with the
     * current followOff; any exception there is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            AppUtils.goToObtainCoupons(NewHouseDetailActivity.this, data.getSerializableExtra("type").toString(),
                    data.getSerializableExtra("houseId").toString(),
                    data.getSerializableExtra("newHouseCouponId").toString(),
                    data.getSerializableExtra("specialAreaType").toString());
        } else if (requestCode == 1000 && data != null && data.hasExtra("isFollow")) {
            try {
                boolean isFollow = data.getBooleanExtra("isFollow", false);
                String elId = "";
                if (data.hasExtra("elId")) {
                    elId = data.getStringExtra("elId");
                }
                newHouseDetailInfo.getData().getNewHouseForDetail().setElId(elId);
                newHouseDetailInfo.getData().getNewHouseForDetail().setFollow(isFollow);

                iv_attention_status_title.setImageResource(newHouseDetailInfo.getData().getNewHouseForDetail().isFollow() ? followOn : followOff);
            } catch (Exception e) {

            }

        }
    }
}
