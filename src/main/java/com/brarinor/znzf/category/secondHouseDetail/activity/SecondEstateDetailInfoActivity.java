/*
 * Shows the introduction screen for one residential community. config first copies the serialized
 * estate data and the three id strings out of the launching intent. initTitle then styles the
 * title bar, and init fills the broker bar, a four-section tab scroller and 28 labelled text rows
 * through setData. init runs after initTitle and replaces its intent-based title whenever estate
 * data is present. Taps on the broker avatar, phone and chat buttons open a department web page,
 * the dialer or a chat; the phone and chat paths also attach a statistics record built from the
 * ids and the current title text.
 */
package com.brarinor.znzf.category.secondHouseDetail.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.enums.ChatUserType;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.StatusBarActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.category.newHouseDetail.util.FormatTitleLengthUtil;
import com.brarinor.znzf.category.secondHouseDetail.bean.EstateDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.RandomBrokerVoBean;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.CircleImageView;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.tabScroll.CustomScrollView;
import com.brarinor.znzf.view.tabScroll.TabScrollInfo;
import com.brarinor.znzf.view.tabScroll.TabScrollManager;
import com.brarinor.znzf.view.tabScroll.TabScrollTitleStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：二手房 小区详情<br>
 */
@ContentView(R.layout.activity_second_estate_detail_info)
public class SecondEstateDetailInfoActivity extends StatusBarActivity {
    /**
     * Every view field is filled by ViewUtils.inject in onCreate and is null before that call.
     */
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    /**
     * Bottom broker bar; init leaves it visible only when a broker object exists and its user name
     * is non-empty.
     */
    @ViewInject(R.id.layout_bottom_bar)
    RelativeLayout layout_bottom_bar;

    @ViewInject(R.id.customScrollView)
    private CustomScrollView customScrollView;
    @ViewInject(R.id.ll_tab_scroll_root)
    private LinearLayout ll_tab_scroll_root;

    @ViewInject(R.id.ll_tab1)
    private LinearLayout ll_tab1;
    @ViewInject(R.id.ll_tab2)
    private LinearLayout ll_tab2;
    @ViewInject(R.id.ll_tab3)
    private LinearLayout ll_tab3;
    @ViewInject(R.id.ll_tab4)
    private LinearLayout ll_tab4;

    @ViewInject(R.id.title_line)
    private View title_line;

    @ViewInject(R.id.ll_top_info_root1)
    private LinearLayout ll_top_info_root1;

    @ViewInject(R.id.ll_top_info_root2)
    private LinearLayout ll_top_info_root2;

    @ViewInject(R.id.ll_top_info_root3)
    private LinearLayout ll_top_info_root3;

    @ViewInject(R.id.broker_img)
    private CircleImageView broker_img;
    @ViewInject(R.id.broker_name)
    private TextView broker_name;
    @ViewInject(R.id.broker_address)
    private TextView broker_address;

    /**
     * Estate payload from the intent; when it is null init returns early and every click handler
     * but back does nothing.
     */
    private EstateDetailBean.DataBean estateData;
    /**
     * Placeholder that checkEmptyStr returns for blank text or the literal "0".
     */
    private String defaultString = "--";
    /**
     * Raw intent extras; isOldEstate decides whether communityId goes to searchId or estateId in
     * getChatParams.
     */
    private  String isOldEstate, estateId, communityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before config, initTitle and init, because initTitle and init touch
        // the injected views.
        ViewUtils.inject(this);
        // config has to run before init, since init reads the estateData it sets.
        config();
        initTitle();

        init();
    }

    private void config() {
        Intent intent = getIntent();
        // With no intent all fields stay null, so init later returns without filling anything.
        if (intent == null)
            return;
        estateData = (EstateDetailBean.DataBean) intent
                .getSerializableExtra("data");
        isOldEstate = intent.getStringExtra("isOldEstate");
        estateId = intent.getStringExtra("estateId");
        communityId = intent.getStringExtra("communityId");
    }

    private void init() {
        if (estateData == null) {
            return;
        }
        RandomBrokerVoBean randomBroker = estateData.getRandomBrokerVo();
        // Visibility is set twice. First it hides the bar when there is no broker; then, for a
        // present broker, it hides the bar when the user name is empty, so only broker plus name
        // shows it.
        layout_bottom_bar.setVisibility(randomBroker == null ? View.GONE : View.VISIBLE);
        if (randomBroker != null) {
            layout_bottom_bar.setVisibility(TextUtils.isEmpty(randomBroker.getUserName()) ? View.GONE : View.VISIBLE);
            broker_name.setText(randomBroker.getUserName());
            broker_address.setText(randomBroker.getDepartmentName());
            // Loads the broker photo as a bitmap, using the app's default sales header as
            // placeholder while loading and as fallback on error.
            Glide.with(SecondEstateDetailInfoActivity.this).load(randomBroker.getPhoto()).asBitmap().placeholder(AppUtils.getSaleDefaultHeaderRsId()).error(AppUtils.getSaleDefaultHeaderRsId()).into(broker_img);
        }
        // Overwrites the title initTitle took from the intent, so the intent title only remains
        // when estateData is null.
        this.title_bar_centre.setText("小区介绍");
        // Anonymous ArrayList subclass filled in its instance initializer; each entry pairs a
        // label with its section layout, and list order is tab order.
        List<TabScrollInfo> infos = new ArrayList<TabScrollInfo>() {
            {
                add(new TabScrollInfo("基础", "基础", ll_tab1));
                add(new TabScrollInfo("物业", "物业", ll_tab2));
                add(new TabScrollInfo("停车", "停车", ll_tab3));
                add(new TabScrollInfo("点评", "点评", ll_tab4));
            }
        };


        // Selected tabs use 17 text, bold, dark text and a 3.5 red underline; unselected tabs use
        // 16 grey text.
        TabScrollTitleStyle style = new TabScrollTitleStyle();
        style.setTextSize(16);
        style.setSelectLineColor(Color.parseColor("#e82837"));
        style.setSelectLineHeight(3.5f);
        style.setSelectTextBold(true);
        style.setSelectTextColor(Color.parseColor("#222222"));
        style.setUnSelectTextColor(Color.parseColor("#AAAAAA"));
        style.setSelectTextSize(17);
        style.setUnSelectTextSize(16);
        style.setTagViewOffsetRight(26);
        style.setTagViewGravity(Gravity.BOTTOM);

        TabScrollManager tabScrollManager = new TabScrollManager(this);
        // The list and style are set before bind, which attaches the tab strip root to the custom
        // scroll view.
        tabScrollManager.setTabScrollInfoList(infos).setOverTab(false).setTabScrollTitleStyle(style).bind(ll_tab_scroll_root, customScrollView);


        FormatTitleLengthUtil.formatSort(ll_top_info_root1);
        FormatTitleLengthUtil.formatSort(ll_top_info_root2);
        FormatTitleLengthUtil.formatSort(ll_top_info_root3);

        EstateDetailBean.DataBean.EstateBean estate = estateData.getEstate();

        // Each TextInfo pairs a row layout id, the text view id and the raw estate value. The last
        // entry substitutes "暂无" for a blank introduction, a value that passes both empty checks
        // unchanged.
        setData(
                new TextInfo(R.id.ll_property_1, R.id.tv_ownership_type, estate.getOwnership()),
                new TextInfo(R.id.ll_property_2, R.id.tv_building_type, estate.getBuildingTypes()),
                new TextInfo(R.id.ll_property_3, R.id.tv_house_count, estate.getTotalBuilding()),
                new TextInfo(R.id.ll_property_4, R.id.tv_total_floor, estate.getTotalFloor()),
                new TextInfo(R.id.ll_property_5, R.id.tv_house_type_structure, estate.getFamilyStructure()),
                new TextInfo(R.id.ll_property_6, R.id.tv_floor_square, estate.getFloorSpace()),
                new TextInfo(R.id.ll_property_7, R.id.tv_building_square, estate.getProjectTotalArea()),
                new TextInfo(R.id.ll_property_8, R.id.tv_developers, estate.getDevelopers()),
                new TextInfo(R.id.ll_property_9, R.id.tv_building_age, estate.getDateOrBuilt()),
                new TextInfo(R.id.ll_property_10, R.id.tv_sale_date, estate.getOpenTime()),
                new TextInfo(R.id.ll_property_11, R.id.tv_total_resident_count, estate.getHouseTotal()),
                new TextInfo(R.id.ll_property_12, R.id.tv_plot_ratio, estate.getPlotRatio()),
                new TextInfo(R.id.ll_property_13, R.id.tv_greening_rate, estate.getGreeningRate()),
                new TextInfo(R.id.ll_property_14, R.id.tv_property_fee, estate.getPropertyFee()),
                new TextInfo(R.id.ll_property_15, R.id.tv_power_supply_mode, estate.getPowerWay()),
                new TextInfo(R.id.ll_property_16, R.id.tv_energy_charge, estate.getPowerFee()),
                new TextInfo(R.id.ll_property_17, R.id.tv_water_supply_mode, estate.getWaterWay()),
                new TextInfo(R.id.ll_property_18, R.id.tv_water_rate, estate.getWaterFee()),
                new TextInfo(R.id.ll_property_19, R.id.tv_property_company, estate.getPropertyCompany()),
                new TextInfo(R.id.ll_property_20, R.id.tv_property_phone, estate.getPropertyPhone()),
                new TextInfo(R.id.ll_property_21, R.id.tv_communication_equipment, estate.getCommunicationEquipment()),
                new TextInfo(R.id.ll_property_22, R.id.tv_refuse_disposal_fee, estate.getRubbishFee()),
                new TextInfo(R.id.ll_property_23, R.id.tv_air_supply_mode, estate.getAirWay()),
                new TextInfo(R.id.ll_property_24, R.id.tv_air_fee, estate.getAirFee()),
                new TextInfo(R.id.ll_property_25, R.id.tv_parking_spot, estate.getParkingSpace()),
                new TextInfo(R.id.ll_property_26, R.id.tv_parking_spot_ratio, estate.getCarportProportion()),
                new TextInfo(R.id.ll_property_27, R.id.tv_parking_fee, estate.getParkingFee()),

                new TextInfo(R.id.ll_tab4, R.id.tv_introduce, StringUtils.isTrimEmpty(estate.getEstateInfo()) ? "暂无" : estate.getEstateInfo())
        );
    }

    /**
     * Caches findViewById results by text view id; a missing view is stored as null and is looked
     * up again next time.
     */
    private Map<Integer, TextView> tvMap = new HashMap<>();

    /**
     * Null arrays and null entries are skipped; a text view that cannot be found is left
     * untouched.
     */
    private void setData(TextInfo... infos) {
        if (infos == null)
            return;

        for (int i = 0; i < infos.length; i++) {
            TextInfo info = infos[i];
            if (info == null) {
                continue;
            }

            TextView tv = tvMap.get(info.textViewResId);
            if (tv == null) {
                tv = (TextView) findViewById(info.textViewResId);
                tvMap.put(info.textViewResId, tv);
            }
            if (tv != null) {
                // Two stages of defaults. For example, null becomes "- -" and then stays "- -";
                // "0" passes the first stage and becomes "--"; "12" is shown as is.
                String txt = info.checkEmpty(info.content);
                // Writes every row's text to the error log under the tag "test".
                Log.e("test", txt);
                txt = checkEmptyStr(txt);
                tv.setText(txt);
            }
        }
    }

    /**
     * Returns defaultString for null, whitespace-only or exactly "0" input, otherwise the input
     * itself.
     */
    private String checkEmptyStr(String str) {
        if (StringUtils.isTrimEmpty(str) || str.equals("0")) {
            return defaultString;
        }
        return str;
    }

    /**
     * Value holder for one row; setData reads only textViewResId and content.
     */
    private class TextInfo {
        public int textViewResId;
        public String content;
        private int rootId;

        public TextInfo(int rootId, int tvResId, String content) {
            this.textViewResId = tvResId;
            this.content = content;
        }

        /**
         * True for null, whitespace-only or "0" content; this is the same rule checkEmptyStr
         * applies.
         */
        public boolean checkEmpty() {
            return StringUtils.isTrimEmpty(content) || content.equals("0");
        }

        private int visible() {
            return checkEmpty() ? View.GONE : View.VISIBLE;
        }

        /**
         * Replaces null or whitespace-only text with "- -" and returns anything else unchanged,
         * "0" included.
         */
        private String checkEmpty(String str) {
            if (str == null || str.trim().isEmpty()) {
                return "- -";
            }
            return str;
        }
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        // Title bar gets the app's title color and a black, visible centre title with the divider
        // line shown.
        this.RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.new_title_bar_color));
        this.title_bar_centre.setVisibility(View.VISIBLE);
        this.title_bar_leftback_black.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing or empty "title" extra falls back to "楼盘介绍".
        if (title == null || title.equals("")) {
            title = "楼盘介绍";
        }
        this.title_bar_centre.setText(title);
        this.title_bar_centre.setTextColor(Color.BLACK);
        this.title_line.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches back, avatar, phone and chat taps; any other id is ignored.
     */
    @OnClick({R.id.title_bar_leftback_black, R.id.broker_img, R.id.broker_phone, R.id.broker_chat})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback_black://返回
                finish();
                break;
            case R.id.broker_img:
                toRandomBrokenWd();
                break;
            case R.id.broker_phone:
                toRandomBrokenCall();
                break;
            case R.id.broker_chat:
                toRandomBrokenChat();
                break;
        }
    }

    private void toRandomBrokenChat() {
        // Needs both estate data and a broker. An empty user name shows a toast instead of opening
        // chat.
        if (estateData == null || estateData.getRandomBrokerVo() == null)
            return;
        RandomBrokerVoBean randomBroker = estateData.getRandomBrokerVo();
        if (TextUtils.isEmpty(randomBroker.getUserName())) {
            ToastUtils.showShort("暂无经纪人");
        } else {
            // The statistics record uses the stored USERID, page operate_pages[16], operate type
            // operate[1], the current title text and communityId as a COMMUNITY house.
            String clientId = SharedPreferencesUtil.getString(this, "USERID");
            StatisticsPara statisticsPara = new StatisticsPara();
            statisticsPara.setClientId(clientId);
            statisticsPara.setOperatePage(Constant.operate_pages[16]);
            statisticsPara.setContent(title_bar_centre.getText().toString());
            statisticsPara.setHousesId(communityId);
            statisticsPara.setHousesType("COMMUNITY");
            statisticsPara.setOperateType(Constant.operate[1]);
            ChatUtils.toChat(this, randomBroker.getUserName(), randomBroker.getPhoto(), randomBroker.getUsersId(), randomBroker.getDepartmentName(), randomBroker.getCompany(), getChatParams(), null, statisticsPara);
        }
    }

    /**
     * Both branches use communityId. When isOldEstate is "1" it becomes searchId, otherwise
     * estateId, and property and search type are always COMMUNITY.
     */
    private ChatHouseInfoParams getChatParams() {
        ChatHouseInfoParams chatParams = new ChatHouseInfoParams();
        LogUtils.i(isOldEstate + ";;" + communityId);
        if (isOldEstate.equals("1")) {
            chatParams.searchId = communityId;
        } else {
            chatParams.estateId = communityId;
        }
        chatParams.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.COMMUNITY;
        chatParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.COMMUNITY;
        chatParams.isOldEstate = isOldEstate;
        return chatParams;
    }

    private void toRandomBrokenCall() {
        if (estateData == null || estateData.getRandomBrokerVo() == null)
            return;
        // A blank phone shows a toast; otherwise the dialer is opened with a statistics record
        // using operate type operate[0] and the broker's id as staff id.
        if (!StringUtils.isTrimEmpty(estateData.getRandomBrokerVo().getPhone())) {
            String clientId = SharedPreferencesUtil.getString(this, "USERID");
            StatisticsPara statisticsPara = new StatisticsPara();
            statisticsPara.setClientId(clientId);
            statisticsPara.setStaffId(String.valueOf(estateData.getRandomBrokerVo().getUsersId()));
            statisticsPara.setOperatePage(Constant.operate_pages[16]);
            // Company type is company_type[1] for type_sales, company_type[0] for type_hh_sales,
            // and is left unset for any other user type.
            if (ChatUserType.type_sales.getValue().equals(estateData.getRandomBrokerVo().getUserType())) {
                statisticsPara.setCompanyType(Constant.company_type[1]);
            } else if (ChatUserType.type_hh_sales.getValue().equals(estateData.getRandomBrokerVo().getUserType())) {
                statisticsPara.setCompanyType(Constant.company_type[0]);
            }
            statisticsPara.setContent(title_bar_centre.getText().toString());
            statisticsPara.setHousesId(communityId);
            statisticsPara.setHousesType("COMMUNITY");
            statisticsPara.setOperateType(Constant.operate[0]);
            AppUtils.dialPhone(SecondEstateDetailInfoActivity.this, estateData.getRandomBrokerVo().getPhone(), estateData.getRandomBrokerVo().getUserName(), statisticsPara);
        } else {
            ToastUtils.showShort("暂无联系电话！");
        }
    }

    /**
     * Opens WebViewActivity with type "wd" and the broker's department URL.
     */
    private void toRandomBrokenWd() {
        if (estateData == null)
            return;
        RandomBrokerVoBean randomBroker = estateData.getRandomBrokerVo();
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("type", "wd");
        intent.putExtra("url", randomBroker.getDepartmenUrl());
        startActivity(intent);
    }
}
