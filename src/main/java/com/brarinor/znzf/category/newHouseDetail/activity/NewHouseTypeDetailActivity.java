/*
 * Shows the detail screen for one new-house floor plan. initData reads intent extras and
 * share-tracking state, sets up the transparent title bar and scroll listener, then calls getData
 * to fetch the plan over HTTP. When the response result is "10000", setData fills every section on
 * the UI thread: the top picture carousel, discounts, other plans, the reference cost view and
 * tags. It ends with randomBroker, which takes a broker from a per-house cache in MyApplication or
 * requests one, then fills the bottom broker bar and the comments view. mHouseDetailInfo is the
 * state shared by sharing, click handlers and finish(), and stays null until that first fetch
 * parses.
 */
package com.brarinor.znzf.category.newHouseDetail.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.enums.ChatUserType;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.NewHouseCouponsAdapter;
import com.brarinor.znzf.base.MyBaseLoadingFragmentActivity;
import com.brarinor.znzf.bean.BrokerListBean;
import com.brarinor.znzf.bean.HouseAlbumCallBackInfo;
import com.brarinor.znzf.bean.HouseAlbumInfo;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.PictureInfo;
import com.brarinor.znzf.bean.VRHouseInfo;
import com.brarinor.znzf.category.entry.bean.GetNewHouseBrokerListPara;
import com.brarinor.znzf.category.entry.bean.GetNewHouseBrokerListResult;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseInfoBean;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseTypeAlbumInfo;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseTypeDetailInfo;
import com.brarinor.znzf.category.newHouseDetail.bean.VideoList;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.category.newHouseDetail.util.RandomBrokerUtil;
import com.brarinor.znzf.category.newHouseDetail.view.CommentsView;
import com.brarinor.znzf.category.newHouseDetail.view.HuXingInfoView;
import com.brarinor.znzf.category.newHouseDetail.view.houseType.HouseTypeTopPictureConfig;
import com.brarinor.znzf.category.newHouseDetail.view.houseType.HouseTypeTopPictureView;
import com.brarinor.znzf.category.newHouseDetail.view.houseType.NewHouseReferenceExpenseView;
import com.brarinor.znzf.category.newHouseDetail.view.houseType.TopPicModelBuilder;
import com.brarinor.znzf.enums.VRHouseType;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.AddUserOperateLogBean;
import com.brarinor.znzf.mvvm.model.bean.MandateBean;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.view.activity.GoHouseAppointmentActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AttentionHouseUtils;
import com.brarinor.znzf.utils.ChatNumUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.FormatUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.MandateUtil;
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
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.autoTag.AutoTagItemClickListener;
import com.brarinor.znzf.view.autoTag.AutoTagManager;
import com.brarinor.znzf.view.autoTag.AutoTagStyle;
import com.brarinor.znzf.view.autoTag.AutoTagTextAdapter;
import com.brarinor.znzf.view.gradationScroll.GradationScrollView;
import com.brarinor.znzf.view.sharepopup.SharePopupUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NewHouseTypeDetailActivity extends MyBaseLoadingFragmentActivity implements GradationScrollView.ScrollViewListener {
    /**
     * The five TAG_NAME_* strings are the group labels shown on carousel items. The picture click
     * handlers and topPicJump compare them with equals() to pick between a web or video jump and
     * the album screen, so editing one of them changes routing as well as the label.
     */
    private final String TAG_NAME_HP = "航拍";
    private final String TAG_NAME_VR = "VR";
    private final String TAG_NAME_VIDEO = "视频";
    private final String TAG_NAME_PIC = "图片";
    private final String TAG_NAME_TYPE = "户型";
    /**
     * Fallback returned by getShowText when its input is blank.
     */
    private final String defaultString = "- -";
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.title_bar_right_share_new)
    private TextView title_bar_right_share_new;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_line)
    private View title_line;
    @ViewInject(R.id.scrollView)
    private GradationScrollView scrollView;
    @ViewInject(R.id.tv_property_title)
    private TextView tv_property_title;
    @ViewInject(R.id.tv_price_title)
    private TextView tv_price_title;
    @ViewInject(R.id.tv_price_title1)
    TextView tv_price_title1;
    @ViewInject(R.id.all_ll_discount)
    RelativeLayout all_ll_discount;
    @ViewInject(R.id.rv_coupons)
    RecyclerView rvCoupons;
    @ViewInject(R.id.tv_comp)
    TextView tv_comp;
    @ViewInject(R.id.tv_property)
    TextView tv_property;
    @ViewInject(R.id.tv_property_usage)
    TextView tv_property_usage;
    @ViewInject(R.id.ll_property)
    private LinearLayout ll_property;
    @ViewInject(R.id.iv_appointment)
    private ImageView iv_appointment;
    @ViewInject(R.id.iv_chat)
    private ImageView iv_chat;
    @ViewInject(R.id.tv_property_name)
    TextView tv_property_name;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.ll_new_house_address)
    LinearLayout ll_new_house_address;
    @ViewInject(R.id.houseTypeTopPictureView)
    private HouseTypeTopPictureView houseTypeTopPictureView;
    @ViewInject(R.id.layout_tag)
    private LinearLayout layout_tag;
    @ViewInject(R.id.tv_house_address)
    private TextView tv_house_address;
    @ViewInject(R.id.tv_new_house_type_count_f)
    private TextView tv_new_house_type_count_f;
    @ViewInject(R.id.tv_new_house_type_square)
    private TextView tv_new_house_type_square;
    @ViewInject(R.id.tv_new_house_type_property_usage)
    private TextView tv_new_house_type_property_usage;
    @ViewInject(R.id.tv_fitment_type)
    private TextView tv_fitment_type;
    @ViewInject(R.id.tv_house_start)
    TextView tv_house_start;
    @ViewInject(R.id.tv_house_onwer)
    TextView tv_house_onwer;
    @ViewInject(R.id.tv_h_salse_status)
    TextView tv_h_salse_status;
    @ViewInject(R.id.tv_h_year)
    TextView tv_h_year;
    @ViewInject(R.id.tv_new_house_avg_pri)
    TextView tv_new_house_avg_pri;
    @ViewInject(R.id.iv_attention_status_title)
    private ImageView iv_attention_status_title;
    @ViewInject(R.id.rl_chat)
    private RelativeLayout rl_chat;
    @ViewInject(R.id.rl_main)
    private RelativeLayout rl_main;
    @ViewInject(R.id.ll_title_bar_right_share_new)
    private LinearLayout ll_title_bar_right_share_new;
    @ViewInject(R.id.rl_attention_status)
    private RelativeLayout rl_attention_status;
    /**
     * Parsed response of getData. It is assigned on the OkHttp callback thread before setData is
     * posted to the UI thread, and stays null if the request fails or cannot be parsed.
     */
    private NewHouseTypeDetailInfo mHouseDetailInfo;
    /**
     * Built by setHouseAlbumCallBackInfo from the first entry of picList, or of hxPicList when
     * picList is empty. It is set back to null when both lists are empty, and in that case
     * RequestNetwork returns at once, so album taps do nothing.
     */
    private HouseAlbumCallBackInfo mHouseAlbumCallBackInfo;
    @ViewInject(R.id.ll_others)
    LinearLayout ll_others;
    HuXingInfoView houseHuxingView;
    /**
     * Other floor plans of the same project, taken from the detail response and handed to a fresh
     * HuXingInfoView in setData.
     */
    private NewHouseInfoBean.DataBean.HuXingListBean otherHiXingList;
    @ViewInject(R.id.ll_other_list)
    LinearLayout ll_other_list;
    @ViewInject(R.id.line)
    private View line;
    @ViewInject(R.id.commentsView)
    private CommentsView commentsView;
    @ViewInject(R.id.ref_view1)
    private NewHouseReferenceExpenseView ref_view1;
    /**
     * Carousel items. setData clears and refills this list on each load, and setTopPictureData
     * wraps the same list instance in its model builder.
     */
    private List<TopPictureInfo> pictureList = new ArrayList<>();
    /**
     * Agent user id. It comes from the "wdUserId" extra or, when that is empty, from the share
     * info map. It is sent with the detail, album and attention requests and with most jumps.
     */
    private String wdUserId = "";
    /**
     * Department id from the intent. A null extra is turned into "" so the broker request never
     * receives null here.
     */
    private String departmentId = "";
    @ViewInject(R.id.ll_bottom)
    private LinearLayout ll_bottom;
    @ViewInject(R.id.iv_agent_head)
    private ImageView iv_agent_head;
    @ViewInject(R.id.tv_doc)
    private TextView tv_doc;
    @ViewInject(R.id.tv_agent_name)
    private TextView tv_agent_name;
    @ViewInject(R.id.tv_agent_conent)
    private TextView tv_agent_conent;
    @ViewInject(R.id.tv_bottom_appointment)
    private TextView tv_bottom_appointment;
    @ViewInject(R.id.rel_empty_pic)
    private RelativeLayout rel_empty_pic;
    /**
     * Broker shown in the bottom bar. It is null until randomBroker or getAgent picks one, and the
     * consult, call and VR handlers check for that before using it.
     */
    private BrokerListBean brokerListBean;
    @ViewInject(R.id.tv_surrounding_facility_bottom)
    TextView tv_surrounding_facility_bottom;
    /**
     * propertyId and estateId are read from the intent in getData. propertyId also serves as the
     * house id for chat params, statistics and the map screen.
     */
    private String propertyId = "";
    private String estateId = "";
    @ViewInject(R.id.ll_root)
    private RelativeLayout ll_root;
    private Gson gson = new Gson();
    private View decor;
    private MandateUtil mandateUtil;
    private MandateBean mandateBean;
    /**
     * Scroll distance in pixels (100 dp) over which the title bar fades from transparent to opaque
     * in onScrollChanged and the follow callback.
     */
    private int height = DensityUtil.dip2px(100);
    @ViewInject(R.id.ll_ref_view1)
    private LinearLayout ll_ref_view1;
    private ChatNumUtils chatNumUtils;
    private SharePopupUtils sharePopupUtils;
    JiGunagTools jiGunagTools;
    /**
     * lookPointId and brokerSource are optional intent extras. In getAgent a non-empty
     * brokerSource from the intent takes precedence over the one in the response.
     */
    private String lookPointId = "";
    private String brokerSource = "";
    /**
     * Created lazily by the handler on the first showDialog message and reused afterwards.
     */
    private Dialog loadingDialog;
    /**
     * Message codes for handlers, which lets the OkHttp callbacks (off the main thread) show and
     * dismiss the loading dialog through the main looper.
     */
    private static final int showDialog = 1;
    private static final int dismissDialog = 2;
    /**
     * Share tracking info from ShareCountTimeUtils.checkShareInfo. It is used here only as the
     * fallback source of wdUserId.
     */
    private ReadMap<String, String> shareInfoMap;
    private AutoTagManager autoTagManager;
    /**
     * Processes showDialog and dismissDialog on the thread that created the activity.
     * dismissDialog only acts when the dialog exists and is showing, so an early failure before
     * any dialog was created is harmless.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case showDialog:
                    if (loadingDialog == null) {
                        loadingDialog = new ProgressDialog().reateLoadingDialog(NewHouseTypeDetailActivity.this);
                        loadingDialog.show();
                    }
                    break;
                case dismissDialog:
                    LogUtils.i("登录dismiss对话框");
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Share fields filled by shareJson just before the share popup is configured with them.
     */
    private String share_text = "";
    private String status = "", share_url = "", shareHideUrl = "", share_newurl = "";
    private String share_title = "", share_imageUrl = "";
    private String houseName;
    /**
     * Defaults to 3 unless the "jumpSource" extra is present. It is passed straight to MandateUtil
     * in setData.
     */
    private int jumpSource = 3;
    /**
     * Log code returned asynchronously by the visit log started in setData. onDestroy sends the
     * end log only when this is non-empty, so leaving before the log call returns sends nothing.
     */
    private String userOperateEndLogCode = "";
    /**
     * From the "recommendTitle" extra. When true, setData strips the project's recommend title out
     * of the plan title and hideRecommend hides the address and property rows.
     */
    private boolean hideRecommendTitle = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Glide.get(this).clearMemory();
        chatNumUtils.unregister();
        if (!userOperateEndLogCode.equals("")) {
            UserOperateLogUtils.UserOperateEndLog(userOperateEndLogCode);
        }
    }

    @Override
    public void initData() {
        setSetSateBar(false);
        StatusNavUtils.setStatusBarColor(this, Color.TRANSPARENT);
        if (getIntent().hasExtra("wdUserId")) {
            wdUserId = getIntent().getStringExtra("wdUserId");
        }
        jiGunagTools = new JiGunagTools(this);
        hideRecommendTitle = getIntent().getBooleanExtra("recommendTitle", false);
        if (getIntent().hasExtra("departmentId")) {
            departmentId = getIntent().getStringExtra("departmentId");
            // getStringExtra returns null when the extra was stored with a null value. Resetting
            // to "" keeps later concatenation and request parameters free of null.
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
        // Only an empty intent value falls back to the share map, and only when the map holds a
        // non-empty value.
        if (wdUserId.isEmpty()) {
            if (!shareInfoMap.getPara("wdUserId", "").isEmpty()) {
                wdUserId = shareInfoMap.getPara("wdUserId", "");
            }
        }
        if (getIntent().hasExtra("lookPointId")) {
            lookPointId = getIntent().getStringExtra("lookPointId");
        }
        if (getIntent().hasExtra("brokerSource")) {
            brokerSource = getIntent().getStringExtra("brokerSource");
        }
        initTitle();
        scrollView.setScrollViewListener(this);
        formatHeight();
        getData();
    }

    private void formatHeight() {
        // Sizes the appointment banner to the full screen width at a fixed aspect ratio. For
        // example, a 1080 px wide screen gives a height of (int)(1080 * 0.41066667) = 443 px.
        int phoneWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams p = iv_appointment.getLayoutParams();
        p.width = phoneWidth;
        p.height = (int) (phoneWidth * 0.41066667f);
        iv_appointment.setLayoutParams(p);
    }

    private void initTitle() {
        // Places the title bar under the transparent status bar. Top padding equals the status bar
        // height, and the bar's height is its unconstrained measured height plus the converted
        // status height.
        RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.translucence_all));
        int statusHeight = ScreenUtil.getStatusHeight(this);
        RelativeLayout1.setPadding(0, statusHeight, 0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) RelativeLayout1.getLayoutParams();
        layoutParams.height = unDisplayViewSize(RelativeLayout1)[1] + DensityUtil.px2dip(this, statusHeight);
        RelativeLayout1.setLayoutParams(layoutParams);
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) title_bar_leftback_black.getLayoutParams();
        title_bar_leftback_black.setGravity(Gravity.BOTTOM);
        lp.setMargins(0, 0, 0, DensityUtil.dip2px(10));
        title_bar_leftback_black.setLayoutParams(lp);

        ll_title_bar_right_share_new.setVisibility(View.VISIBLE);
        rl_attention_status.setVisibility(View.VISIBLE);
        title_bar_right_share_new.setBackgroundResource(R.drawable.icon_new_share);
        Drawable left = ContextCompat.getDrawable(this, R.drawable.left_white1);
        left.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
        title_bar_leftback_black.setCompoundDrawables(left, null, null, null);
        title_bar_centre.setVisibility(View.VISIBLE);
        rl_chat.setVisibility(View.VISIBLE);
        title_bar_centre.setTextColor(getResources().getColor(R.color.translucence_all));
        title_bar_centre.setText("");
        // Top-to-bottom fade from about 25% black (0x40) through 12.5% (0x20) to transparent, so
        // the white title icons stay readable over the carousel. onScrollChanged restores this
        // same gradient whenever the view scrolls back to the top.
        int[] colors = {0x40000000, 0x20000000, 0x00000000};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                colors);
        RelativeLayout1.setBackgroundDrawable(gradientDrawable);
        title_line.setVisibility(View.GONE);
        // Shows the unread chat count in tv_doc. The watcher it registers is released in
        // onDestroy.
        chatNumUtils = new ChatNumUtils(this, tv_doc);
        chatNumUtils.checkUnReadCount();
    }

    public int[] unDisplayViewSize(View view) {
        // Measures a view with UNSPECIFIED specs so its natural size is known before layout has
        // run, and returns {width, height} in pixels. Calling measure() here overwrites the view's
        // previous measured size.
        int width = 0;
        int height = 0;
        int[] widthAndHeight = new int[2];
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();
        widthAndHeight[0] = width;
        widthAndHeight[1] = height;
        return widthAndHeight;
    }


    public HouseAlbumCallBackInfo setHouseAlbumCallBackInfo(NewHouseTypeDetailInfo.DataBean.PicListBean mHouseList,
                                                            NewHouseTypeDetailInfo.DataBean.NewHxVoBean mNewHxVoBean) {
        // Creates a new HouseAlbumCallBackInfo, stores it in the field and returns it. Ids come
        // from the first picture entry and the plan data, housetype is fixed to "NEW", and the
        // user id is read from preferences. Numeric ids are converted with String.valueOf.
        mHouseAlbumCallBackInfo = new HouseAlbumCallBackInfo();
        mHouseAlbumCallBackInfo.estateId = String.valueOf(mHouseList.getEstateId());
        mHouseAlbumCallBackInfo.houseInfoId = String.valueOf(mNewHxVoBean.getHouseInfoId());
        mHouseAlbumCallBackInfo.housetype = "NEW";
        mHouseAlbumCallBackInfo.hxStr = mNewHxVoBean.getFtwStr();
        mHouseAlbumCallBackInfo.propertyId = String.valueOf(mNewHxVoBean.getPropertyId());
        mHouseAlbumCallBackInfo.squareStr = mNewHxVoBean.getSquareStr();
        mHouseAlbumCallBackInfo.title = mHouseList.getImageType();
        mHouseAlbumCallBackInfo.userId = SharedPreferencesUtil.getString("USERID");

        return this.mHouseAlbumCallBackInfo;
    }

    private void setHouseTag(String tag) {
        // Turns a comma-separated tag string into the tag row. For example, "a,b" gives ["a","b"],
        // and "a,,b" gives three entries including an empty one, because String.split keeps inner
        // empty strings and drops only trailing ones. A blank string gives an empty list, which
        // clears the row.
        List<String> list = new ArrayList<>();
        if (!StringUtils.isTrimEmpty(tag)) {
            String[] tags = tag.split(",");
            for (int i = 0; i < tags.length; i++) {
                list.add(tags[i]);
            }
        }
        // The manager is created on the first call and reused, so repeat loads only swap its list.
        if (autoTagManager == null) {
            initTagManager();
        }
        autoTagManager.setTagList(list);
    }

    private void initTagManager() {
        // Sets padding, colour and 9-size text for the tag chips, then binds the manager to
        // layout_tag with an empty list. Tag clicks are handled by an empty listener, and each tag
        // shows its own string.
        AutoTagStyle autoTagStyle = new AutoTagStyle();
        autoTagStyle.setTextViewBackgroundResource(R.drawable.round_light_3);
        autoTagStyle.setTextPaddingLeft(DensityUtil.dip2px(7f));
        autoTagStyle.setTextPaddingRight(DensityUtil.dip2px(7f));
        autoTagStyle.setTextColor(Color.parseColor("#345582"));
        autoTagStyle.setTagViewOffsetBottom(0);
        autoTagStyle.setTagViewOffsetTop(0);
        autoTagStyle.setTagViewOffsetLeft(0);
        autoTagStyle.setmIncludePad(false);
        autoTagStyle.setTextSize(9);
        autoTagManager = new AutoTagManager<String>(this)
                .setAutoTagItemClickListener(new AutoTagItemClickListener<String>() {
                    @Override
                    public void onItemClick(String model) {

                    }
                })
                .setAutoTagTextAdapter(new AutoTagTextAdapter<String>() {
                    @Override
                    public String getShowText(String model) {
                        return model;
                    }
                })
                .setAutoTagStyle(autoTagStyle)
                .setTagList(null)
                .bind(layout_tag);
    }

    public void shareJson() {
        // Does nothing until the detail has loaded. Users whose type is "SALES" share the hidden
        // link as the URL and keep the public link separately. Everyone else shares the public
        // link, with no second link. Relative picture and link paths are prefixed with
        // IP.BASE_URL.
        if (mHouseDetailInfo == null) {
            return;
        }
        String title = mHouseDetailInfo.getData().getShareInfoVoBean().getTitle();
        String description = mHouseDetailInfo.getData().getShareInfoVoBean().getContent();
        String pic = mHouseDetailInfo.getData().getShareInfoVoBean().getPicUrl();
        String hideLink = mHouseDetailInfo.getData().getShareInfoVoBean().getHideLink();
        String link = mHouseDetailInfo.getData().getShareInfoVoBean().getLink();
        String miniapp = mHouseDetailInfo.getData().getShareInfoVoBean().getMiniProgramLink();
        if (UserInfoUtils.getUserType()!=null && UserInfoUtils.getUserType().equals("SALES")) {
            hideLink = mHouseDetailInfo.getData().getShareInfoVoBean().getHideLink();
            link = mHouseDetailInfo.getData().getShareInfoVoBean().getLink();
        }else {
            hideLink = mHouseDetailInfo.getData().getShareInfoVoBean().getLink();
            link = "";
        }
        // For example, a pic of "/img/a.jpg" becomes IP.BASE_URL + "/img/a.jpg", and a value
        // already starting with "http" is kept. pic and the share link must be non-null here,
        // because length() is called on them.
        if (pic.length() > 0) {
            if (!pic.startsWith("http")) {
                pic = IP.BASE_URL + pic;
            }
        } else {
            pic = "";
        }
        if (hideLink.length() > 0) {
            if (!hideLink.startsWith("http")) {
                hideLink = IP.BASE_URL + hideLink;
            }
        } else {
            hideLink = "";
        }
        share_text = description;
        share_title = title;
        share_url = hideLink;

        shareHideUrl=link;
        share_newurl = "";
        share_imageUrl = pic;
        LogUtils.i("分享的logo：" + share_imageUrl);
        LogUtils.i("分享的text：" + share_text);
        // share() runs only when the popup is first created. Later taps show the popup with the
        // content set on that first tap.
        if (sharePopupUtils == null) {
            sharePopupUtils = new SharePopupUtils(this);
            sharePopupUtils.setParams(getChatParams());
            sharePopupUtils.share(share_text, share_url, share_title, share_imageUrl, share_newurl, miniapp);
        }
        sharePopupUtils.show();
    }

    @OnClick({R.id.title_bar_leftback_black, R.id.title_bar_right_share_new, R.id.iv_appointment, R.id.tv_consult, R.id.tv_project_info, R.id.rl_chat,
            R.id.rl_attention_status, R.id.textView_project, R.id.ll_new_house_address, R.id.ll_title_bar_right_share_new, R.id.tv_bottom_appointment, R.id.tv_surrounding_facility_bottom})
    private void OnClick(View view) {
        // Read once per click. An empty value means no user is logged in, and several branches
        // below send the user to the login dialog in that case.
        String useId = SharedPreferencesUtil.getString(this, "USERID");
        switch (view.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.title_bar_right_share_new:
            case R.id.ll_title_bar_right_share_new:
                shareJson();
                break;
            case R.id.iv_appointment:
                // Making an appointment requires login. Without it, the one-tap login dialog opens
                // with the appointment entry point. The house id comes from the loaded detail, so
                // this branch expects mHouseDetailInfo to be set.
                String userIds = SharedPreferencesUtil.getString(this, "USERID");
                if (!userIds.isEmpty()) {
                    GoHouseAppointmentActivity.startActivity(this, HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE, mHouseDetailInfo.getData().getNewHouseForDetail().getHouseInfoId() + "",
                            "", userIds, "", "",wdUserId);
                } else {
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_TO_MAKE_AN_APPOINTMENT_TO_SEE);
                }
                return;
            case R.id.ll_new_house_address:
                // Opens the nearby-facilities map for this plan's address. Latitude and longitude
                // arrive as strings. A zero value, a non-numeric value (NumberFormatException) or
                // a null value all end in the same location-error toast, and no jump is made.
                Intent intent = new Intent(this, NewHouseMapNearbyInfoActivity.class);
                intent.putExtra("title", mHouseDetailInfo.getData().getNewHxVo().getHRecommendTitle());
                intent.putExtra("address", mHouseDetailInfo.getData().getNewHxVo().getAddress());
                intent.putExtra("houseId", propertyId);
                intent.putExtra("houseType", HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE);
                intent.putExtra("mapPoiType", (Serializable) null);
                intent.putExtra("showBottomItem", true);
                intent.putExtra("isShowInfoWindow", true);
                intent.putExtra("searchType", "");

                intent.putExtra("brokerSource", mHouseDetailInfo.getData().getBrokerSource());
                intent.putExtra("lookPointId", lookPointId);
                intent.putExtra("wdUserId", wdUserId);
                try {
                    double lat = Double.valueOf(mHouseDetailInfo.getData().getNewHxVo().getLat());
                    double lng = Double.valueOf(mHouseDetailInfo.getData().getNewHxVo().getLng());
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
                break;
            case R.id.textView_project:
                // The two project links differ: textView_project opens the project detail by
                // propertyId, while tv_project_info passes the loaded house info id along with
                // lookPointId and the priority user id.
                JumpUtils.jumpToNewHouseDetail(this, this.propertyId, wdUserId);
                break;
            case R.id.tv_project_info:
                JumpUtils.jumpToNewHouseDetail(this, null, "" + mHouseDetailInfo.getData().getNewHouseForDetail().getHouseInfoId(), wdUserId, null, lookPointId, ShareCountTimeUtils.getPriorityUserId());
                break;
            case R.id.tv_consult:
            // Consulting needs a broker with a non-zero id and a logged-in user. It then opens a
            // chat carrying statistics tagged as a new-house consult from the plan page.
            case R.id.tv_surrounding_facility_bottom:
                if (brokerListBean == null || brokerListBean.getId() == 0) {
                    ToastUtils.showShort("暂无经纪人");
                    return;
                }
                if (useId.isEmpty()) {
                    new JiGunagTools(this).loginAuthDialog(JiGuangLoginEnum.COLLECT);
                    return;
                }
                StatisticsPara para = new StatisticsPara();
                para.setHousesId(propertyId);
                para.setClientId(useId);
                para.setHousesType("NEW-HOUSE");
                para.setContent(houseName);
                para.setDoorModelId(propertyId);
                para.setOperatePage(Constant.operate_pages[3]);
                para.setOperateType(Constant.operate[1]);
                ChatUtils.toChat(this, brokerListBean.getUserName(), brokerListBean.getPhoto(), brokerListBean.getUsersId(),
                        brokerListBean.getDepartmentName(), brokerListBean.getCompany(), getChatParams(), null, para);
                break;
            case R.id.rl_chat:
                JumpUtils.jumpToMsgList(this);
                break;
            case R.id.rl_attention_status:
                // Following needs the detail loaded and a logged-in user. AttentionHouseUtils is
                // passed the current follow state and elId. On success, the icon is chosen with
                // the same alpha test as onScrollChanged, and the new state is written back into
                // the detail so finish() returns it to the caller.
                if (mHouseDetailInfo == null) {
                    ToastUtils.showShort("收藏失败，请检查网络");
                    return;
                }
                String userId = SharedPreferencesUtil.getString(this, "USERID");
                if (userId.isEmpty()) {
                    JiGunagTools jiGunagTools = new JiGunagTools(this);
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.COLLECT);
                    return;
                }
                AttentionHouseUtils attentionHouseUtils = new AttentionHouseUtils(this);
                attentionHouseUtils.attention(wdUserId, mHouseDetailInfo.getData().getNewHouseForDetail().getElId(), mHouseDetailInfo.getData().getNewHouseForDetail().getHouseInfoId() + "", "NEW", "", rl_main, new AttentionHouseUtils.OnAttentionResult() {
                    @Override
                    public void onSuccess(boolean isFollow, String elId) {
                        float y = scrollView.getScrollY();
                        // For example, with height = 300 px and scrollY = 60, scale = 0.2 and
                        // alpha = 51, which is over 50, so the dark outline icon is used. At
                        // scrollY = 58, alpha is about 49.3 and the light icon is kept.
                        float scale = y / (float) height;
                        float alpha = (255 * scale);
                        if (alpha > 50) {
                            iv_attention_status_title.setImageResource(isFollow ? R.mipmap.icon_follow_on : R.drawable.follow_b);
                        } else {
                            iv_attention_status_title.setImageResource(isFollow ? R.mipmap.icon_follow_on : R.drawable.icon_new_follow);
                        }
                        mHouseDetailInfo.getData().getNewHouseForDetail().setFollow(isFollow);
                        mHouseDetailInfo.getData().getNewHouseForDetail().setElId(elId);
                    }
                }, mHouseDetailInfo.getData().getNewHouseForDetail().isFollow());
                break;
            case R.id.tv_bottom_appointment:
                // A phone call needs the broker's phone number. Statistics record page index 3
                // when propertyId is set and 2 otherwise. The company type is set only for the two
                // broker user types checked here.
                if (brokerListBean == null || brokerListBean.getPhone() == null || brokerListBean.getPhone().isEmpty()) {
                    ToastUtils.showShort("暂无联系电话！");
                    return;
                }
                StatisticsPara statisticsPara = new StatisticsPara();
                statisticsPara.setClientId(useId);
                statisticsPara.setHousesType("NEW-HOUSE");
                statisticsPara.setStaffId(brokerListBean.getUsersId());

                if (!TextUtils.isEmpty(propertyId)) {
                    statisticsPara.setDoorModelId(propertyId);
                    statisticsPara.setOperatePage(Constant.operate_pages[3]);
                } else {
                    statisticsPara.setOperatePage(Constant.operate_pages[2]);
                }
                if (ChatUserType.type_sales.getValue().equals(brokerListBean.getUserType())) {
                    statisticsPara.setCompanyType(Constant.company_type[1]);
                } else if (ChatUserType.type_hh_sales.getValue().equals(brokerListBean.getUserType())) {
                    statisticsPara.setCompanyType(Constant.company_type[0]);
                }
                statisticsPara.setContent(houseName);
                statisticsPara.setHousesId(brokerListBean.getHouseInfoId());
                statisticsPara.setOperateType(Constant.operate[0]);
                AppUtils.dialPhone(this, brokerListBean.getPhone(), brokerListBean.getUserName(), statisticsPara);
                break;
        }
    }

    @Override
    public void finish() {
        try {
            Intent data = new Intent();
            data.putExtra("isFollow", mHouseDetailInfo.getData().getNewHouseForDetail().isFollow());
            data.putExtra("elId", mHouseDetailInfo.getData().getNewHouseForDetail().getElId());
            setResult(1,data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    private void randomBroker() {
        // Picks the bottom-bar broker. The house id is the "houseId" extra or, when that is empty,
        // the loaded house info id. With no priority user (wdUserId, else the share priority id),
        // a cached list for this house is reused and a random broker drawn from it. A priority
        // user always triggers a fresh request.
        MyApplication myApplication = (MyApplication) getApplication();
        String houseInfoId = TextUtils.isEmpty(getIntent().getStringExtra("houseId")) ? mHouseDetailInfo.getData().getNewHouseForDetail().getHouseInfoId() + "" : getIntent().getStringExtra("houseId");
        GetNewHouseBrokerListResult brokerListResult = myApplication.getNewHouseBrokerListResult(houseInfoId);
        String priorityUserId = TextUtils.isEmpty(wdUserId) ? ShareCountTimeUtils.getPriorityUserId() : wdUserId;
        if (TextUtils.isEmpty(priorityUserId)) {
            if (brokerListResult == null) {
                getAgent(houseInfoId,priorityUserId);
            } else {
                brokerListBean = brokerListResult.getRandomGetOneBroker();
                // A cached list that yields no broker hides the bottom bar and its divider instead
                // of issuing a new request.
                if (brokerListBean == null) {
                    ll_bottom.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    initGoldAgent(brokerListResult);
                    initAgent();
                }
            }
        } else {
            getAgent(houseInfoId,priorityUserId);
        }
    }

    private void getAgent(String houseId,String priorityUserId) {
        // Reads wdUserId from the intent extra again rather than the field, so a value recovered
        // from the share map is not sent as wdUserId here. That value still reaches the request as
        // the share user id through priorityUserId.
        GetNewHouseBrokerListPara para = new GetNewHouseBrokerListPara();
        para.setDepartmentId(departmentId);
        para.setLookPointId(lookPointId);
        String wdUserId = getIntent().getStringExtra("wdUserId");
        para.setWdUserId(TextUtils.isEmpty(wdUserId) ? "" : wdUserId);
        para.setHouseInfoId(houseId);
        para.setShareUserId(priorityUserId);
        // Broker source precedence: the intent extra, then the value in the detail response,
        // otherwise left unset.
        if (TextUtils.isEmpty(brokerSource)) {
            if (!TextUtils.isEmpty(mHouseDetailInfo.getData().getBrokerSource())) {
                para.setBrokerSource(mHouseDetailInfo.getData().getBrokerSource());
            }
        } else {
            para.setBrokerSource(brokerSource);
        }
        para.setRequestEntry("NEW_HOUSE_DETAILED");
        para.setPropertyId(propertyId);
        RandomBrokerUtil.GetBroker(para, new RandomBrokerUtil.GetBrokerCallBack() {
            @Override
            public void onResult(GetNewHouseBrokerListResult result,boolean isSuccess) {
                if (isSuccess) {
                    brokerListBean = result.getRandomGetOneBroker();
                    MyApplication myApplication = (MyApplication) getApplication();
                    myApplication.addGetNewHouseBrokerListResult(para.getHouseInfoId(), result);
                    initGoldAgent(result);
                    initAgent();
                }else{
                    ll_bottom.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestLoading(boolean show) {
                if (show) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        },false);
    }

    private void initGoldAgent(GetNewHouseBrokerListResult result) {
        // Passes the result's gold deal users, broker list, total and source, plus this plan's ids
        // and houseName, to the comments view. houseName is set in setData before randomBroker, so
        // it is filled by the time this runs.
        commentsView.setLookPointId(lookPointId);
        commentsView.setGoldDealUser(result.getGoldDealUserList());
        commentsView.setData(mHouseDetailInfo.getData().getNewHxVo().getPropertyUsage(), mHouseDetailInfo.getData().getNewHxVo().getHouseInfoId(),
                mHouseDetailInfo.getData().getNewHxVo().getPropertyId(), result.getBrokerList(), result.getBrokerSource(), houseName);
        commentsView.setTotal(result.getTotal());
        commentsView.setParams(getChatParams());
    }


    private void initAgent() {
        // Expects brokerListBean to be set. A broker without a users id hides the bar. Otherwise
        // the photo, name and subtitle are filled, with the default sales avatar shown while the
        // photo loads.
        if (TextUtils.isEmpty(brokerListBean.getUsersId())) {
            ll_bottom.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            Glide.with(this).load(brokerListBean.getPhoto()).asBitmap().placeholder(AppUtils.getSaleDefaultHeaderRsId()).into(iv_agent_head);
            tv_agent_name.setText(brokerListBean.getUserName());
            // Brokers whose data source is "HUIHUANGSYS" show their tag (hidden when empty), and
            // tapping the bar opens a chat with them. Other brokers show their department name,
            // and tapping the bar opens the broker's page by numeric id.
            tv_agent_conent.setText("HUIHUANGSYS".equals(brokerListBean.getDataSources()) == true ? brokerListBean.getTag() : brokerListBean.getDepartmentName());
            if ("HUIHUANGSYS".equals(brokerListBean.getDataSources())) {
                if (TextUtils.isEmpty(brokerListBean.getTag())) {
                    tv_agent_conent.setVisibility(View.GONE);
                } else {
                    tv_agent_conent.setVisibility(View.VISIBLE);
                }
                ll_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String useId = SharedPreferencesUtil.getString(NewHouseTypeDetailActivity.this, "USERID");
                        StatisticsPara statisticsPara = new StatisticsPara();
                        statisticsPara.setHousesId(brokerListBean.getHouseInfoId());
                        statisticsPara.setClientId(useId);
                        statisticsPara.setHousesType("NEW-HOUSE");
                        statisticsPara.setContent(brokerListBean.getDianPing());
                        statisticsPara.setOperatePage(Constant.operate_pages[2]);
                        statisticsPara.setOperateType(Constant.operate[1]);
                        ChatUtils.toChat(NewHouseTypeDetailActivity.this, brokerListBean.getUserName(), brokerListBean.getPhoto(), brokerListBean.getUsersId(),
                                brokerListBean.getDepartmentName(), brokerListBean.getCompany(), getChatParams(), null, statisticsPara);
                    }
                });
            } else {
                ll_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.jumpToWD(NewHouseTypeDetailActivity.this, "" + brokerListBean.getId());
                    }
                });
            }
        }
    }

    private void getData() {
        // Builds the GET URL for the plan detail from the intent extras, the stored login, push
        // token, city, user location and app version. The houseInfoId parameter is left empty when
        // the "houseId" extra is absent.
        estateId = getIntent().getStringExtra("estateId");
        propertyId = getIntent().getStringExtra("propertyId");
        String url = IP.getHXXQV4 + MD5Utils.md5("YOUR_APP_KEY")
                + "&houseInfoId=" + (getIntent().hasExtra("houseId") == true ? getIntent().getStringExtra("houseId") : "")
                + "&useChatFlag=" + 1
                + "&wdUserId=" + wdUserId
                + "&priorityUserId=" + ShareCountTimeUtils.getPriorityUserId()
                + "&currentPageFlag=" + ShareCountTimeUtils.currentPageFlag(propertyId)
                + "&estateId=" + estateId
                + "&propertyId=" + propertyId
                + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID")
                + "&userEncrypt=" + SharedPreferencesUtil.getString(this, "ENCRYPT")
                + "&userPushToken=" + AppUtils.getJpushID(this)
                + "&appVersion=" + AppUtils.getVersionName(this)
                + "&cityId=" + SharedPreferencesUtil.getString(this, "CityID")
                + "&usersLng=" + SharedPreferencesUtil.getString(this, "USER_USERSLNG")
                +"&lookPointId="+lookPointId
                + "&usersLat=" + SharedPreferencesUtil.getString(this, "USER_USERSLAT");
        // AppUtils.appendDepartmentId adds the department parameter taken from the intent.
        url=AppUtils.appendDepartmentId(getIntent(),url);
        // The full url carries the user's credentials, so only the endpoint is logged
        LogUtils.i("户型详细:" + IP.getHXXQV4);
        if (AppUtils.isNetworkAvailable(this) == true) {
            // The loading dialog is shown through the handler and dismissed on both failure and
            // response, before the body is parsed.
            handlers.sendEmptyMessage(showDialog);
            new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handlers.sendEmptyMessage(dismissDialog);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    handlers.sendEmptyMessage(dismissDialog);
                    String result = response.body().string();
                    // Only a result of "10000" leads to setData, which is posted to the UI thread
                    // because the views cannot be touched from the OkHttp thread. Other result
                    // codes leave the screen unfilled, and parse errors only show a toast.
                    try {
                        mHouseDetailInfo = gson.fromJson(result, NewHouseTypeDetailInfo.class);
                        if (mHouseDetailInfo.getResult().equals("10000")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setData();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("解析失败");
                    }
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }


    private void setTopPictureData() {
        // Adapts TopPictureInfo to the carousel. The tag text, overlay resource, image path and
        // "n/total" text are read straight from each item. The centre image path is null, so the
        // overlay always comes from centerResource.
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

        HouseTypeTopPictureConfig houseTypeTopPictureConfig = new HouseTypeTopPictureConfig(this, topPicModelBuilder)
                .setOnJumpListener(new HouseTypeTopPictureConfig.OnJumpListener() {
                    @Override
                    public void onJump() {
                        // Swiping past the end and tapping the total counter both open the album
                        // category screen ("all").
                        RequestNetwork(mHouseAlbumCallBackInfo, "all", null);
                    }
                })
                .setOnCenterImgClickListener(new HouseTypeTopPictureConfig.OnCenterImgClickListener() {
                    @Override
                    public void onCenterImgClick(Object object) {
                        topPicJump((TopPictureInfo) object);
                    }
                })
                .setOnPictureClickListener(new HouseTypeTopPictureConfig.OnPictureClickListener() {
                    @Override
                    public void onPictureClick(Object object) {
                        TopPictureInfo o = (TopPictureInfo) object;
                        // VR, aerial and video items go to topPicJump. Any other item opens the
                        // single-album screen ("only") at this item's image path.
                        if (o.tagText.equals(TAG_NAME_VR) || o.tagText.equals(TAG_NAME_HP) || o.tagText.equals(TAG_NAME_VIDEO)) {
                            topPicJump(o);
                        } else {
                            RequestNetwork(mHouseAlbumCallBackInfo, "only", o.picPath);
                        }
                    }
                })
                .setOnTotalCountViewClickListener(new HouseTypeTopPictureConfig.OnTotalCountViewClickListener() {
                    @Override
                    public void onTotalCountClick() {
                        RequestNetwork(mHouseAlbumCallBackInfo, "all", null);
                    }
                })
                .setOnTagBtnClickListener(new HouseTypeTopPictureConfig.OnTagBtnClickListener() {
                    @Override
                    public void onTagBtnClick(Object object) {
                    }
                });

        // The bottom strip height is set before the config is applied.
        houseTypeTopPictureView.setBottomHeight(DensityUtil.dip2px(18));
        houseTypeTopPictureView.setConfig(houseTypeTopPictureConfig);
    }

    private void topPicJump(TopPictureInfo o) {
        // VR and aerial items need a non-blank URL. A VR URL is signed with the broker's users id,
        // phone and encrypt value when a broker with an encrypt value is known, and otherwise goes
        // through appendVrJustTestUrl. Aerial URLs open unchanged. All of these open
        // WebViewActivity with type "vr" and the same house bundle.
        if (o.tagText.equals(TAG_NAME_VR) || o.tagText.equals(TAG_NAME_HP)) {
            if (StringUtils.isTrimEmpty(o.url)) {
                ToastUtils.showShort("地址不存在");
                return;
            }
            if (o.tagText.equals(TAG_NAME_VIDEO)) {
                Bundle bundle = new Bundle();
                bundle.putString("houseId", mHouseDetailInfo.getData().getNewHxVo().getHouseInfoId());
                bundle.putString("houseName", getIntent().getStringExtra("houseName"));
                bundle.putString("houseTyoeId", mHouseDetailInfo.getData().getNewHxVo().getPropertyId());
                bundle.putString("houseTypeContent", mHouseDetailInfo.getData().getNewHxVo().getFtwStr());
                JumpUtils.jumpToTXVideo(mContext, o.url, bundle);
            } else if (o.tagText.equals(TAG_NAME_VR)) {
                if (brokerListBean != null && !TextUtils.isEmpty(brokerListBean.getEncrypt())) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "");
                    bundle.putString("url", AppUtils.appendVrUrl(o.url, brokerListBean.getUsersId(), brokerListBean.getPhone(), VRHouseType.type_new_house_type, brokerListBean.getEncrypt()));
                    bundle.putString("type", "vr");
                    bundle.putString("houseId", mHouseDetailInfo.getData().getNewHxVo().getHouseInfoId());
                    bundle.putString("houseName", getIntent().getStringExtra("houseName"));
                    bundle.putString("houseTyoeId", mHouseDetailInfo.getData().getNewHxVo().getPropertyId());
                    bundle.putString("houseTypeContent", mHouseDetailInfo.getData().getNewHxVo().getFtwStr());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "");
                    bundle.putString("url", AppUtils.appendVrJustTestUrl(o.url));
                    bundle.putString("type", "vr");
                    bundle.putString("houseId", mHouseDetailInfo.getData().getNewHxVo().getHouseInfoId());
                    bundle.putString("houseName", getIntent().getStringExtra("houseName"));
                    bundle.putString("houseTyoeId", mHouseDetailInfo.getData().getNewHxVo().getPropertyId());
                    bundle.putString("houseTypeContent", mHouseDetailInfo.getData().getNewHxVo().getFtwStr());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                bundle.putString("url", o.url);
                bundle.putString("type", "vr");
                bundle.putString("houseId", mHouseDetailInfo.getData().getNewHxVo().getHouseInfoId());
                bundle.putString("houseName", getIntent().getStringExtra("houseName"));
                bundle.putString("houseTyoeId", mHouseDetailInfo.getData().getNewHxVo().getPropertyId());
                bundle.putString("houseTypeContent", mHouseDetailInfo.getData().getNewHxVo().getFtwStr());
                intent.putExtras(bundle);
                startActivity(intent);
            }

        } else if (o.tagText.equals(TAG_NAME_VIDEO)) {
            // Video items open the video player with the house id, name, plan id and plan text.
            Bundle bundle = new Bundle();
            bundle.putString("houseId", mHouseDetailInfo.getData().getNewHxVo().getHouseInfoId());
            bundle.putString("houseName", getIntent().getStringExtra("houseName"));
            bundle.putString("houseTyoeId", mHouseDetailInfo.getData().getNewHxVo().getPropertyId());
            bundle.putString("houseTypeContent", mHouseDetailInfo.getData().getNewHxVo().getFtwStr());
            JumpUtils.jumpToTXVideo(mContext, o.url, bundle);
        }
    }

    private void RequestNetwork(final HouseAlbumCallBackInfo mHouseAlbumCallBackInfo, final String type, final String imgIdUrl) {
        // Builds the album URL from the callback info. houseInfoId, estateId and wdUserId are
        // appended only when non-empty. Returns without any request when setData found no
        // pictures.
        if (mHouseAlbumCallBackInfo == null)
            return;

        String httpUrl = IP.HouseAlbum_newhouse_new_house_type
                + "propertyId=" + mHouseAlbumCallBackInfo.propertyId;
        if (mHouseAlbumCallBackInfo.houseInfoId != null && !mHouseAlbumCallBackInfo.houseInfoId.equals("")) {
            httpUrl = httpUrl + "&houseInfoId=" + mHouseAlbumCallBackInfo.houseInfoId;
        }

        if (mHouseAlbumCallBackInfo.estateId != null && !mHouseAlbumCallBackInfo.estateId.equals("")) {
            httpUrl = httpUrl + "&estateId=" + mHouseAlbumCallBackInfo.estateId;
        }

        if (!TextUtils.isEmpty(wdUserId)) {
            httpUrl = httpUrl + "&wdUserId=" + wdUserId;
        }


        LogUtils.i("房源详情图册url =" + httpUrl);
        if (new InternetUtils(this).getNetConnect() == true) {
            AppUtils.loadingDialog_show(this);
            new OkHttpClient().newCall(new Request.Builder().url(httpUrl).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppUtils.close_dialog(NewHouseTypeDetailActivity.this);
                    ToastUtils.showShort("加载失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String json = response.body().string();
                    LogUtils.i("图册 ：： " + json);
                    // The body is parsed only when "result" appears after its first character. A
                    // JSON object body starts with "{", so the key normally sits at index 2 or
                    // later. Otherwise nothing opens, and only the dialog is closed.
                    if (json.indexOf("result") > 0) {
                        try {
                            NewHouseTypeAlbumInfo mNewHouseTypeAlbumInfo = new Gson().fromJson(json, NewHouseTypeAlbumInfo.class);
                            HouseAlbumInfo info = new HouseAlbumInfo();
                            // The album info is marked "10000" up front because the album screens
                            // read it as already valid.
                            info.data = new ArrayList<>();
                            info.result = "10000";
                            info.msg = "";

                            if (mNewHouseTypeAlbumInfo.getResult().equals("10000")) {
                                info.totalCount = mNewHouseTypeAlbumInfo.getTotalCount();
                                NewHouseTypeAlbumInfo.DataBean dataBean = mNewHouseTypeAlbumInfo.getData();
                                if (dataBean != null) {
                                    List<NewHouseTypeAlbumInfo.DataBean.PicListBean.ListBean> list = dataBean.getPic_list() == null ? null : dataBean.getPic_list().getList();
                                    if (list != null) {
                                        for (int i = 0; i < list.size(); i++) {
                                            NewHouseTypeAlbumInfo.DataBean.PicListBean.ListBean listBean = list.get(i);
                                            // Each server picture group with at least one image
                                            // becomes one Data entry, in server order. Both
                                            // typeName and imageType come from the image type.
                                            if (listBean.getDataList() != null && listBean.getDataList().size() > 0) {
                                                HouseAlbumInfo.Data data = info.new Data();
                                                data.type = listBean.getType();
                                                data.dataList = new ArrayList<>();
                                                List<NewHouseTypeAlbumInfo.DataBean.PicListBean.ListBean.DataListBean> dataListBeanList = listBean.getDataList();
                                                if (dataListBeanList != null && dataListBeanList.size() > 0) {
                                                    for (int j = 0; j < dataListBeanList.size(); j++) {
                                                        NewHouseTypeAlbumInfo.DataBean.PicListBean.ListBean.DataListBean dataListBean = dataListBeanList.get(j);
                                                        PictureInfo pictureInfo = new PictureInfo();
                                                        pictureInfo.typeName = dataListBean.getImageType();
                                                        pictureInfo.id = dataListBean.getId();
                                                        pictureInfo.propertyId = dataListBean.getPropertyId();
                                                        pictureInfo.imageType = dataListBean.getImageType();
                                                        pictureInfo.imageUrl = dataListBean.getImageUrl();
                                                        data.dataList.add(pictureInfo);
                                                    }
                                                }
                                                info.data.add(data);
                                            }
                                        }
                                    }

                                    NewHouseTypeAlbumInfo.DataBean.VideoListBean videoListBean = dataBean.getVideo_list();
                                    if (videoListBean != null) {
                                        List<NewHouseTypeAlbumInfo.DataBean.VideoListBean.ListBeanX> listBeanX = videoListBean.getList();
                                        if (listBeanX != null && listBeanX.size() > 0) {
                                            // All videos form one Data group. Ids are
                                            // TAG_NAME_VIDEO plus the index, and each item's
                                            // caption is "ftw square" only when the ftw text is
                                            // non-empty.
                                            HouseAlbumInfo.Data data = info.new Data();
                                            data.type = TAG_NAME_VIDEO;
                                            data.dataList = new ArrayList<>();
                                            for (int i = 0; i < listBeanX.size(); i++) {
                                                NewHouseTypeAlbumInfo.DataBean.VideoListBean.ListBeanX MListBeanX = listBeanX.get(i);
                                                PictureInfo pictureInfo = new PictureInfo();
                                                pictureInfo.typeName = TAG_NAME_VIDEO;
                                                pictureInfo.id = TAG_NAME_VIDEO + i;
                                                pictureInfo.specialType = TAG_NAME_VIDEO;
                                                pictureInfo.specialCenterImgResource = R.drawable.ic_video_no_bg_big;
                                                pictureInfo.specialUrl = MListBeanX.getSpUrl();
                                                pictureInfo.new_houseInfoId = "";
                                                pictureInfo.new_houseTypeId = "";
                                                if (!TextUtils.isEmpty(MListBeanX.getFtwStr())) {
                                                    pictureInfo.imageType = MListBeanX.getFtwStr() + " " + MListBeanX.getSquareStr();
                                                } else {
                                                    pictureInfo.imageType = "";
                                                }
                                                pictureInfo.imageUrl = MListBeanX.getCoverUrl();
                                                data.dataList.add(pictureInfo);
                                            }
                                            // Inserting at index 0, with the VR group later also
                                            // inserted at 0, gives the final order VR, video, then
                                            // the picture groups.
                                            info.data.add(0, data);
                                        }
                                    }
                                    NewHouseTypeAlbumInfo.DataBean.HxInfoBean hx_info = dataBean.getHx_info();
                                    if (hx_info != null && !StringUtils.isTrimEmpty(hx_info.getVrUrl())) {
                                        // Builds the VR caption by joining the non-blank parts
                                        // with three spaces. For example, ftw "A", square "89m2"
                                        // and direction "S" give "A   89m2   " + the direction
                                        // label + "S". If ftw is blank, the square text starts the
                                        // caption without a separator.
                                        String desc = "";
                                        desc = StringUtils.isTrimEmpty(hx_info.getFtwStr()) ? desc : hx_info.getFtwStr();
                                        desc = StringUtils.isTrimEmpty(hx_info.getSquareStr()) ? desc : StringUtils.isTrimEmpty(desc) ? desc + hx_info.getSquareStr() : desc + "   " + hx_info.getSquareStr();
                                        desc = StringUtils.isTrimEmpty(hx_info.getDirection()) ? desc : StringUtils.isTrimEmpty(desc) ? desc + "朝向" + hx_info.getDirection() : desc + "   " + "朝向" + hx_info.getDirection();

                                        HouseAlbumInfo.Data data = info.new Data();
                                        data.type = TAG_NAME_VR;
                                        data.dataList = new ArrayList<>();
                                        PictureInfo pictureInfo = new PictureInfo();
                                        pictureInfo.typeName = TAG_NAME_VR;
                                        pictureInfo.id = TAG_NAME_VR + 0;
                                        pictureInfo.specialType = TAG_NAME_VR;
                                        // The VR URL was already checked as non-blank, so this
                                        // always picks ic_vr_no_bg here.
                                        pictureInfo.specialCenterImgResource = StringUtils.isTrimEmpty(hx_info.getVrUrl()) ? 0 : R.drawable.ic_vr_no_bg;
                                        pictureInfo.specialUrl = hx_info.getVrUrl();
                                        pictureInfo.new_houseInfoId = hx_info.getHouseInfoId();
                                        pictureInfo.new_houseTypeId = hx_info.getPropertyId();
                                        pictureInfo.imageType = desc;
                                        pictureInfo.imageUrl = hx_info.getVrBigUrl();
                                        data.dataList.add(pictureInfo);
                                        info.data.add(0, data);
                                    }
                                }
                                VRHouseInfo vrHouseInfo = new VRHouseInfo("", "", wdUserId, propertyId, VRHouseType.type_new_house_type, "");
                                info.vrHouseInfo = vrHouseInfo;
                                Class mClass;
                                // "only" opens the single album at imgIdUrl, and every other type
                                // opens the category screen with no start image. Broker extras are
                                // added only when a broker is known.
                                if (type.equals("only")) {
                                    mClass = NewHouseAlbumActivity.class;
                                } else {
                                    mClass = NewHouseAlbumCategoryActivity.class;
                                }
                                Intent i = new Intent(NewHouseTypeDetailActivity.this, mClass);
                                i.putExtra("houseAlbumInfo", info);
                                i.putExtra("data", mHouseAlbumCallBackInfo);
                                if (type.equals("only")) {
                                    i.putExtra("imgIdUrl", imgIdUrl);
                                } else {
                                    i.putExtra("imgIdUrl", (String) null);
                                }
                                i.putExtra("tag", type);
                                i.putExtra("from", "newHouseDetail");
                                i.putExtra("isHouseType", true);
                                if (brokerListBean != null) {
                                    i.putExtra("bUsersid", brokerListBean.getUsersId());
                                    i.putExtra("bPhone", brokerListBean.getPhone());
                                    i.putExtra("bEncrypt", brokerListBean.getEncrypt());
                                }
                                i.putExtra("houseId", mHouseDetailInfo.getData().getNewHxVo().getHouseInfoId());
                                i.putExtra("houseName", getIntent().getStringExtra("houseName"));
                                i.putExtra("houseTyoeId", mHouseDetailInfo.getData().getNewHxVo().getPropertyId());
                                i.putExtra("houseTypeContent", mHouseDetailInfo.getData().getNewHxVo().getFtwStr());
                                i.putExtra("brokerSource", mHouseDetailInfo.getData().getBrokerSource());
                                startActivity(i);
                            } else {
                                ToastUtils.showShort(mNewHouseTypeAlbumInfo.getMsg());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("数据解析错误");
                        }
                    }
                    // Closes the dialog after any response that reaches this point, including
                    // bodies that failed the "result" check or the parse.
                    AppUtils.close_dialog(NewHouseTypeDetailActivity.this);
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    private String getShowText(String str) {
        // Blank input gives "- -". Other input is formatted by FormatUtil and rendered from HTML
        // to plain text, so markup is stripped. As a result, the "--" fallback in setData applies
        // only when the rendered text comes out empty.
        return StringUtils.isTrimEmpty(str) ? defaultString : Html.fromHtml(FormatUtil.formatContent(str)).toString();
    }


    private void setDiscountDate(NewHouseTypeDetailInfo mHouseDetailInfo) {
        // A null or empty discount list hides the whole discount section. Otherwise a vertical
        // list is bound to the coupons adapter.
        if (mHouseDetailInfo.getData().getDiscountList() != null) {
            if (mHouseDetailInfo.getData().getDiscountList().size() > 0) {

                rvCoupons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                NewHouseCouponsAdapter adapter = new NewHouseCouponsAdapter(R.layout.item_new_house_details_coupons, mHouseDetailInfo.getData().getDiscountList());
                rvCoupons.setAdapter(adapter);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                        switch (view.getId()) {
                            case R.id.ll_coupons_item:
                                NewHouseInfoBean.DiscountListBean item = (NewHouseInfoBean.DiscountListBean) adapter1.getData().get(position);
                                String couponUrl = ((NewHouseInfoBean.DiscountListBean) adapter1.getData().get(position)).getCouponUrl();
                                // A coupon with a URL opens that URL through
                                // AppUtils.appToWeChatApplet. Without a URL: ITEM_PRICE_HOUSE
                                // opens the special-price screen, DISCOUNT_HOUSE requests coupons
                                // with "SUPER_DISCOUNT", and OTHER_AWARD requests them with
                                // "BUY_FREE". Other coupon types do nothing.
                                if (item.getCouponType().equals("ITEM_PRICE_HOUSE")) {
                                    if (TextUtils.isEmpty(couponUrl)) {
                                        MyCallBack.newInstance(NewHouseTypeDetailActivity.this).jumpToSpecialPriceActivity(MyCallBack.ToType.THFY, String.valueOf(mHouseDetailInfo.getData().getNewHxVo().getHouseInfoId()));
                                    } else {
                                        AppUtils.appToWeChatApplet(NewHouseTypeDetailActivity.this, couponUrl);
                                    }
                                } else if (item.getCouponType().equals("DISCOUNT_HOUSE")) {
                                    if (TextUtils.isEmpty(couponUrl)) {
                                        AppUtils.goToObtainCoupons(NewHouseTypeDetailActivity.this, "", String.valueOf(mHouseDetailInfo.getData().getNewHxVo().getHouseInfoId()), item.getNewHouseCouponId(), "SUPER_DISCOUNT");
                                    } else {
                                        AppUtils.appToWeChatApplet(NewHouseTypeDetailActivity.this, couponUrl);
                                    }
                                } else if (item.getCouponType().equals("OTHER_AWARD")) {
                                    if (TextUtils.isEmpty(couponUrl)) {
                                        AppUtils.goToObtainCoupons(NewHouseTypeDetailActivity.this, "", String.valueOf(mHouseDetailInfo.getData().getNewHxVo().getHouseInfoId()), item.getNewHouseCouponId(), "BUY_FREE");
                                    } else {
                                        AppUtils.appToWeChatApplet(NewHouseTypeDetailActivity.this, couponUrl);
                                    }
                                }
                                break;
                        }
                    }
                });
            } else {
                all_ll_discount.setVisibility(View.GONE);
            }
        } else {
            all_ll_discount.setVisibility(View.GONE);
        }
    }

    private void setData() {
        // Runs on the UI thread after a "10000" result and fills the page from mHouseDetailInfo.
        // mHouse (plan data) and f (project data) are dereferenced throughout, so both must be
        // present in the response.
        boolean showCalculator = false;
        setDiscountDate(mHouseDetailInfo);
        ll_root.setVisibility(View.VISIBLE);
        NewHouseTypeDetailInfo.DataBean.NewHxVoBean mHouse = mHouseDetailInfo.getData().getNewHxVo();
        NewHouseTypeDetailInfo.DataBean.NewHouseForDetail f = mHouseDetailInfo.getData().getNewHouseForDetail();
        // The album callback comes from the first general picture when there is one, otherwise
        // from the first floor-plan picture.
        if (mHouseDetailInfo.getData().getPicList() != null && mHouseDetailInfo.getData().getPicList().size() > 0) {
            NewHouseTypeDetailInfo.DataBean.PicListBean pictureInfo = mHouseDetailInfo.getData().getPicList().get(0);
            setHouseAlbumCallBackInfo(pictureInfo, mHouse);
        } else if (mHouseDetailInfo.getData().getHxPicList() != null && mHouseDetailInfo.getData().getHxPicList().size() > 0) {
            NewHouseTypeDetailInfo.DataBean.PicListBean albumInfo = mHouseDetailInfo.getData().getHxPicList().get(0);
            setHouseAlbumCallBackInfo(albumInfo, mHouse);
        } else {
            mHouseAlbumCallBackInfo = null;
        }
        // For example, title "Garden-3B" with recommend title "Garden" shows "-3B". replace()
        // removes every occurrence of the recommend title.
        tv_property_title.setText(hideRecommendTitle ? mHouse.getPropertyTitle().replace(mHouse.getHRecommendTitle(),"") : mHouse.getPropertyTitle());
        tv_property_title.setVisibility(TextUtils.isEmpty(mHouse.getPropertyTitle()) ? View.GONE : View.VISIBLE);
        tv_property_name.setText(f.getRecommendTitle());
        setHouseTag(mHouse.getTag());
        tv_price_title.setText(TextUtils.isEmpty(mHouse.getPriceTitle()) ? "均价：" : mHouse.getPriceTitle() + "：");
        tv_property_usage.setText(TextUtils.isEmpty(mHouse.getPropertyUsage()) ? "--" : mHouse.getPropertyUsage());
        tv_new_house_type_count_f.setText(TextUtils.isEmpty(mHouse.getFtwStr()) ? "--" : mHouse.getFtwStr());
        tv_new_house_type_square.setText(TextUtils.isEmpty(mHouse.getSquareStr()) ? "--" : mHouse.getSquareStr());
        tv_fitment_type.setText(TextUtils.isEmpty(getShowText(mHouse.getFitment())) ? "--" : getShowText(mHouse.getFitment()));
        tv_house_start.setText(TextUtils.isEmpty(mHouseDetailInfo.getData().getNewHouseForDetail().getSaleBeginStr()) ? "--" : mHouseDetailInfo.getData().getNewHouseForDetail().getSaleBeginStr());
        tv_house_onwer.setText(TextUtils.isEmpty(mHouseDetailInfo.getData().getNewHouseForDetail().getOwnerName()) ? "--" : mHouseDetailInfo.getData().getNewHouseForDetail().getOwnerName());
        tv_h_salse_status.setText(mHouse.getPropertyStatusStr());
        if (TextUtils.isEmpty(mHouse.getPropertyStatusStr())) {
            tv_h_salse_status.setVisibility(View.GONE);
        } else {
            // Sale statuses containing the character checked here get the
            // round_new_house_tag_bg_ds background, and other statuses get the plain type
            // background. An empty status hides the badge.
            tv_h_salse_status.setBackgroundResource(mHouse.getPropertyStatusStr().indexOf("待") >= 0 ? R.drawable.round_new_house_tag_bg_ds : R.drawable.round_new_house_tag_type_bg);
        }
        tv_h_year.setText(TextUtils.isEmpty(mHouse.getPropertyRight()) ? "--" : mHouse.getPropertyRight());
        // An average price of "0" counts as missing, and the price text is shown instead. For
        // example, "15000" with unit "/m2" shows "15000/m2", while "0" falls back to priceStr, or
        // "--" when that is empty.
        String averagePrice = mHouse.getAveragePrice().equals("0") ? "" : mHouse.getAveragePrice();
        if (averagePrice.isEmpty()) {
            tv_price.setText(TextUtils.isEmpty(mHouse.getPriceStr()) ? "--" : mHouse.getPriceStr());
        } else {
            tv_price.setText(TextUtils.isEmpty(averagePrice + mHouse.getAveragePriceUnit()) ? "--" : averagePrice + mHouse.getAveragePriceUnit());
        }
        tv_new_house_avg_pri.setText(TextUtils.isEmpty(f.getShowPrice()) ? "--" : f.getShowPrice());
        tv_new_house_avg_pri.setTextColor(getResources().getColor(R.color.red_main));
        iv_attention_status_title.setImageResource(f.isFollow() == true ? R.mipmap.icon_follow_on : R.drawable.icon_new_follow);
        tv_comp.setText(mHouseDetailInfo.getData().getNewHouseForDetail().getPropertyCompany());
        tv_new_house_type_property_usage.setText(mHouse.getPropertyUsageStr());

        tv_comp.setText(TextUtils.isEmpty(mHouseDetailInfo.getData().getNewHouseForDetail().getPropertyCompany()) ? "--" : mHouseDetailInfo.getData().getNewHouseForDetail().getPropertyCompany());
        tv_new_house_type_property_usage.setText(!TextUtils.isEmpty(mHouse.getPropertyUsageStr()) ? mHouse.getPropertyUsageStr() : "--");
        tv_house_address.setText(mHouse.getAddress());
        ll_new_house_address.setVisibility(TextUtils.isEmpty(mHouse.getAddress()) ? View.GONE : View.VISIBLE);



        if (mHouse != null) {
            // The reference cost view is hidden when the sale status equals the one value compared
            // here, or when the tax vo's total price is null, "", "0" or the pending-price text.
            // Otherwise it is filled from the tax vo with type 1.
            if ("可租".equals(mHouse.getPropertyStatusStr())) {
                showCalculator = true;
            } else {
                showCalculator = false;
            }
        }
        String totalPriceText = mHouseDetailInfo.getData().getTaxRateVo().getTotalPrice();
        boolean isPiece = (totalPriceText == null || totalPriceText.equals("") || totalPriceText.equals("0") || totalPriceText.equals("价格待定")) ? true : false;
        if (showCalculator || isPiece) {
            ll_ref_view1.setVisibility(View.GONE);
        } else {
            if (mHouse != null) {
                ll_ref_view1.setVisibility(View.VISIBLE);
                ref_view1.setData(mHouseDetailInfo.getData().getTaxRateVo(), 1, wdUserId);
            } else {
                ll_ref_view1.setVisibility(View.GONE);
            }
        }
        if (mHouse != null) {
            mHouseDetailInfo.getData().getTaxRateVo().setPropertyUsage(mHouse.getPropertyUsage());
        }
        // When other plans exist, a new HuXingInfoView is built and any earlier views are removed
        // first, so a reload does not stack lists.
        otherHiXingList = mHouseDetailInfo.getData().getHuXingList();
        if (otherHiXingList != null) {
            if (otherHiXingList.getList() != null && otherHiXingList.getList().size() > 0) {
                ll_others.setVisibility(View.VISIBLE);
                houseHuxingView = new HuXingInfoView(NewHouseTypeDetailActivity.this, getSupportFragmentManager(), wdUserId, lookPointId,hideRecommendTitle);
                houseHuxingView.setConfig(otherHiXingList);
                ll_other_list.removeAllViews();
                ll_other_list.addView(houseHuxingView.getView());
            } else {
                ll_others.setVisibility(View.GONE);
            }
        } else {
            ll_others.setVisibility(View.GONE);
        }

        // The carousel is rebuilt in this order: VR, the single video, the video list, floor-plan
        // pictures, then general pictures. Position text counts within each group, so three
        // floor-plan pictures read "1/3", "2/3", "3/3", while the single VR and video items read
        // "1/1".
        pictureList.clear();

        if (!StringUtils.isTrimEmpty(mHouse.getVrUrl())) {
            pictureList.add(new TopPictureInfo(TAG_NAME_VR, mHouse.getVrBigUrl(), R.drawable.ic_top_picture_vr_big, 0, 1, "1/1", TAG_NAME_VR + 0, mHouse.getVrUrl()));
        }

        if (!StringUtils.isTrimEmpty(mHouse.getVideoUrlPath())) {
            pictureList.add(new TopPictureInfo(TAG_NAME_VIDEO, mHouse.getVideoImageUrlPath(), R.drawable.ic_video_no_bg_big, 0, 1, "1/1", TAG_NAME_VIDEO + 0, mHouse.getVideoUrlPath()));
        }

        // Every video-list item uses the plan's id as its image id and its sp URL as the play
        // target.
        if (mHouse.isHaveVideo()) {
            List<VideoList> videoList = mHouse.getVideoList();
            for (int i = 0; i < videoList.size(); i++) {
                VideoList info = videoList.get(i);
                pictureList.add(new TopPictureInfo(TAG_NAME_VIDEO, info.getCoverUrl(), R.drawable.ic_video_no_bg_big, i, mHouse.getVideoList().size(), (i + 1) + "/" + mHouse.getVideoList().size(), mHouse.getId(), info.getSpUrl()));
            }
        }
        List<NewHouseTypeDetailInfo.DataBean.PicListBean> allHouseTypePic = mHouseDetailInfo.getData().getHxPicList();
        if (allHouseTypePic != null) {
            for (int i = 0; i < allHouseTypePic.size(); i++) {
                NewHouseTypeDetailInfo.DataBean.PicListBean bean = allHouseTypePic.get(i);
                // Plain pictures pass -1 as the overlay resource and use the 7-argument
                // constructor, so their url stays null.
                pictureList.add(new TopPictureInfo(TAG_NAME_TYPE, bean.getImageUrl(), -1, i, allHouseTypePic.size(), (i + 1) + "/" + allHouseTypePic.size(), bean.getId()));
            }
        }
        List<NewHouseTypeDetailInfo.DataBean.PicListBean> allPicList = mHouseDetailInfo.getData().getPicList();
        if (allPicList != null) {
            for (int i = 0; i < allPicList.size(); i++) {
                NewHouseTypeDetailInfo.DataBean.PicListBean bean = allPicList.get(i);
                pictureList.add(new TopPictureInfo(TAG_NAME_PIC, bean.getImageUrl(), -1, i, allPicList.size(), (i + 1) + "/" + allPicList.size(), bean.getId()));
            }
        }
        setTopPictureData();

        // An empty carousel is replaced by the placeholder view.
        if (pictureList.size() > 0) {
            rel_empty_pic.setVisibility(View.GONE);
            houseTypeTopPictureView.setVisibility(View.VISIBLE);
        } else {
            rel_empty_pic.setVisibility(View.VISIBLE);
            houseTypeTopPictureView.setVisibility(View.GONE);
        }
        // Combined "project-plan" name used as statistics content and passed to the comments view.
        houseName = mHouseDetailInfo.getData().getNewHouseForDetail().getRecommendTitle() + "-" + mHouse.getPropertyTitle();

        // MandateUtil is built with the intent's mandate bean and jumpSource, and checkSource is
        // called on it right away.
        mandateUtil = new MandateUtil(this, 1, rl_main, mandateBean, jumpSource, wdUserId);
        mandateUtil.checkSource();
        AddUserOperateLogBean houseTypeVisitRecord = new AddUserOperateLogBean();
        houseTypeVisitRecord.setHousesId(f.getHouseInfoId() + "");
        houseTypeVisitRecord.setHouseTypeId(mHouse.getPropertyId());
        houseTypeVisitRecord.setHouseTypeContent(mHouseDetailInfo.getData().getNewHxVo().getFtwStr());
        houseTypeVisitRecord.setOperateType("houseType");
        // Starts the visit log for this plan. The returned code is stored for the end log sent in
        // onDestroy.
        UserOperateLogUtils.AddUserOperateLog(houseTypeVisitRecord, logCode -> userOperateEndLogCode = logCode);
        // Runs after the address row's visibility was set above, so hiding wins when
        // hideRecommendTitle is true. randomBroker runs last because it reads houseName and the
        // loaded detail.
        hideRecommend();
        if (mHouse != null) {
            randomBroker();
        }
    }

    private void hideRecommend() {
        // Hides the address and property rows when the recommend title is hidden.
        if (hideRecommendTitle) {
            ll_new_house_address.setVisibility(View.GONE);
            ll_property.setVisibility(View.GONE);
        }
    }

    private ChatHouseInfoParams getChatParams() {
        // Chat and share context for this plan. Both searchId and houseInfoId are set to
        // propertyId, typed as a new-house floor plan. Each call builds a new object.
        ChatHouseInfoParams params = new ChatHouseInfoParams();
        params.searchId = propertyId;
        params.houseInfoId = propertyId;
        params.searchType = ChatHouseInfoParams.SEARCH_TYPE.HOUSETYPE;
        params.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.NEW;
        return params;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_house_type_detail;
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The decor view is fetched once and cached. setTitleIconsDark depends on it having been
        // set here first.
        if (decor == null) {
            decor = getWindow().getDecorView();
        }


        if (y <= 0) {
            // The flags are switched only when the current value exactly equals the other known
            // combination, so any other flag state set elsewhere is left alone.
            if (decor.getSystemUiVisibility() == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            int[] colors = {0x40000000,0x20000000, 0x00000000};
            GradientDrawable gd=new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    colors);
            RelativeLayout1.setBackgroundDrawable(gd);
            title_bar_centre.setTextColor(Color.argb(0, 0, 0, 0));
            title_bar_right_share_new.setBackgroundResource(R.drawable.icon_new_share);
            iv_chat.setImageResource(R.drawable.icon_new_news);
            if (mHouseDetailInfo != null&&mHouseDetailInfo.getData()!=null&&mHouseDetailInfo.getData().getNewHouseForDetail()!=null)
                iv_attention_status_title.setImageResource(mHouseDetailInfo.getData().getNewHouseForDetail().isFollow()?R.mipmap.icon_follow_on:R.drawable.icon_new_follow);
            Drawable left = ContextCompat.getDrawable(this, R.drawable.left_white1);
            left.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
            title_bar_leftback_black.setCompoundDrawables(left, null, null, null);
        } else if (y > 0 && y <= height) {
            float scale = (float) y / height;
            float alpha = 255 * scale;
            LogUtils.i("heigt获取高scale：" + scale);
            LogUtils.i("heigt获取高alpha：" + alpha);

            if (alpha > 50) {
                if (decor.getSystemUiVisibility() == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)) {
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                title_bar_right_share_new.setBackgroundResource(R.drawable.share_b);
                iv_chat.setImageResource(R.drawable.news_b);
                if (mHouseDetailInfo != null&&mHouseDetailInfo.getData()!=null&&mHouseDetailInfo.getData().getNewHouseForDetail()!=null)
                    iv_attention_status_title.setImageResource(mHouseDetailInfo.getData().getNewHouseForDetail().isFollow() ? R.mipmap.icon_follow_on : R.drawable.follow_b);
                Drawable left = ContextCompat.getDrawable(this, R.drawable.left_black);
                left.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
                title_bar_leftback_black.setCompoundDrawables(left, null, null, null);
            } else {
                setTitleIconsDark(false);
            }

            // The alpha is truncated to an int. For example, y = 1 of 300 gives alpha 0.85, which
            // becomes 0, so the bar stays fully transparent at the first pixel.
            title_bar_centre.setTextColor(Color.argb((int) alpha, 0, 0, 0));
            RelativeLayout1.setBackgroundColor(Color.argb((int) alpha, 249, 249, 249));
        } else {
            setTitleIconsDark(true);
            title_bar_centre.setTextColor(Color.argb(250, 0, 0, 0));
            RelativeLayout1.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    private void setTitleIconsDark(boolean dark) {
        // true selects the light status bar flag with black icons, and false selects the stable
        // flag with white icons. The flag swap happens only from the opposite exact combination. A
        // followed house keeps its followed icon in both modes.
        int light = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        int stable = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (decor.getSystemUiVisibility() == (dark ? stable : light)) {
            decor.setSystemUiVisibility(dark ? light : stable);
        }
        title_bar_right_share_new.setBackgroundResource(dark ? R.drawable.share_b : R.drawable.icon_new_share);
        iv_chat.setImageResource(dark ? R.drawable.news_b : R.drawable.icon_new_news);
        if (mHouseDetailInfo != null && mHouseDetailInfo.getData() != null && mHouseDetailInfo.getData().getNewHouseForDetail() != null)
            iv_attention_status_title.setImageResource(mHouseDetailInfo.getData().getNewHouseForDetail().isFollow() ? R.mipmap.icon_follow_on : (dark ? R.drawable.follow_b : R.drawable.icon_new_follow));
        Drawable left = ContextCompat.getDrawable(this, dark ? R.drawable.left_black : R.drawable.left_white1);
        left.setBounds(0, 0, DensityUtil.dip2px(25), DensityUtil.dip2px(45));
        title_bar_leftback_black.setCompoundDrawables(left, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            AppUtils.goToObtainCoupons(this, data.getSerializableExtra("type").toString(), data.getSerializableExtra("houseId").toString(), data.getSerializableExtra("newHouseCouponId").toString(), data.getSerializableExtra("specialAreaType").toString());
        }
    }

    /**
     * One carousel item. It holds the group tag, image path, overlay resource (-1 for plain
     * pictures), index and count within its group, position text, image id, and, for VR and video
     * items, the target URL.
     */
    private class TopPictureInfo {
        public String tagText;
        public String picPath;
        public int centerResource;
        public int currentTypePos;
        public int totalTypeCount;
        public String showPos;
        public String imgId;
        public String url;

        /**
         * Used for plain pictures. It leaves url null, which topPicJump never reads for these
         * tags.
         */
        public TopPictureInfo(String tagText, String picPath, int centerResource, int currentTypePos, int totalTypeCount, String showPos, String imgId) {
            this.tagText = tagText;
            this.picPath = picPath;
            this.centerResource = centerResource;
            this.currentTypePos = currentTypePos;
            this.totalTypeCount = totalTypeCount;
            this.showPos = showPos;
            this.imgId = imgId;
        }

        /**
         * Used for VR and video items, whose url is the page or stream opened on tap.
         */
        public TopPictureInfo(String tagText, String picPath, int centerResource, int currentTypePos, int totalTypeCount, String showPos, String imgId, String url) {
            this.tagText = tagText;
            this.picPath = picPath;
            this.centerResource = centerResource;
            this.currentTypePos = currentTypePos;
            this.totalTypeCount = totalTypeCount;
            this.showPos = showPos;
            this.imgId = imgId;
            this.url = url;
        }

    }
}
