/*
 * Shows a broker's list of agents, each row with labels and up to three property cards, loaded
 * from the server with the device location when it can be had. initData binds the views, builds
 * the adapter and asks for location permission. If the permission is rejected, fetchData runs at
 * once with empty coordinates. If it is granted, LocationService starts the Baidu client, and its
 * listener stores the coordinates and then calls fetchData, which fills the adapter. State is
 * shared through fields: appLat and appLng must be written before fetchData reads them, setMandate
 * must fill mandateBean before jumpToDetail passes it on, and onWindowFocusChanged sets
 * scrollLength for the scroll listener.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionCallback;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.inspector.InspectionReport;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.Constant;
import com.brarinor.znzf.bean.GlodAgentListBean;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.MandateBean;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.translucentparent.StatusNavUtils;
import com.brarinor.znzf.view.JudgeNestedScrollView;
import com.brarinor.znzf.view.ScrollViewCustom;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class GlodAgentListActivity extends BaseActivity<BaseViewModel> {
    private static final String TAG = "GlodAgentListActivity";
    /**
     * Created only when permission is granted and stopped by the listener at its first callback;
     * it stays null after a rejection, which is why onDestroy checks it.
     */
    private LocationClient Frist_mLocClient;
    /**
     * Scroll distance in pixels over which the title bar fades in; it is 0 until
     * onWindowFocusChanged runs, and at 0 every scroll position gives alpha 1 and the gray header.
     */
    int scrollLength;
    RecyclerView rv_agent;
    private LinearLayout ll_top_bg, rl_title;
    private JudgeNestedScrollView scroll_view;
    private BaseQuickAdapter<GlodAgentListBean, BaseViewHolder> mAdapter;
    RefreshLayout refreshLayout;
    ImageView iv_back;  //标题的返回
    private ImageView tv_t_back;    //白色返回

    /**
     * Only the initial backing list handed to the adapter; fetchData swaps in the server list
     * through setNewData.
     */
    List<GlodAgentListBean> datas = new ArrayList<>();
    /**
     * Empty strings mean "no coordinates" and are sent to the server unchanged in that case.
     */
    String appLng = "";
    String appLat = "";
    /**
     * Stays "" only when there is no intent; a present intent without the extra leaves it null.
     */
    private String brokerId = "";
    /**
     * Rebuilt by setMandate on every property-card tap and handed to the detail screens by
     * jumpToDetail.
     */
    private MandateBean mandateBean;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        StatusNavUtils.setStatusBarColor(GlodAgentListActivity.this, Color.TRANSPARENT);
        return R.layout.activity_glod_agent_list;
    }


    /**
     * Configures the client for GPS, address and device direction, with results in Baidu's bd09ll
     * latitude/longitude, then starts it; results arrive in MyLocationListenner_Service.
     */
    public void LocationService() {
        Frist_mLocClient = new LocationClient(this);//创建定位声明
        Frist_mLocClient.registerLocationListener(new MyLocationListenner_Service());
        //配置参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);

        //可选，是否需要地址信息，默认为不需要，即参数为false
        //如果开发者需要获得当前点的地址信息，此处必须为true
        option.setNeedDeviceDirect(true);
        //可选，设置是否需要设备方向结果
        option.setScanSpan(1000);
        Frist_mLocClient.setLocOption(option);
        Frist_mLocClient.start();

    }

    @Override
    public void initData() {
        super.initData();
        setSetSateBar(false);
        if (getIntent() != null) {
            brokerId = getIntent().getStringExtra("brokerId");
        }
        rv_agent = findViewById(R.id.rv_agent);
        refreshLayout = findViewById(R.id.refreshLayout);
        iv_back = findViewById(R.id.iv_back);
        scroll_view = findViewById(R.id.scroll_view);
        rl_title = findViewById(R.id.rl_title);
        ll_top_bg = findViewById(R.id.ll_top_bg);
        tv_t_back = findViewById(R.id.tv_t_back);


        // Both back views only close the screen; one sits over the header image and one in the
        // title bar that fades in.
        tv_t_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // mAdapter is created here, before the permission request whose callbacks lead to
        // fetchData, which writes into it.
        initList();
        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: scrollLength 300 and scrollY 150 keep the image header and give alpha
                // 0.5; from 300 on the header turns gray_100 and the title is fully opaque.
                int scrollDistance = Math.abs(scrollY);
                if (scrollDistance < scrollLength) {
                    ll_top_bg.setBackgroundResource(R.mipmap.gold_agent_bg);
                } else {
                    ll_top_bg.setBackgroundResource(R.color.gray_100);
                }
                float alpha = (scrollLength <= scrollDistance) ? 1.0f : (float) scrollDistance / scrollLength;
                rl_title.setAlpha(alpha);
            }
        });

        measureView();

        // Both outcomes end in a fetch: rejection clears the coordinates and fetches straight
        // away, while a grant defers the fetch to the location listener.
        getPermission(new PermissionCallback() {
            @Override
            public void permissionRejected(InspectionReport inspectionReport) {
                appLat = "";
                appLng = "";
                ToastUtils.showShort("定位权限被禁止，请打开权限");
                fetchData();
            }

            @Override
            public void permissionGranted() {
                LocationService();
            }
        }, PermissionFunction.GlodAgentListActivity_LOCATION.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.LOCATION);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Read here rather than in initData because the list must be laid out for getTop to be
        // meaningful; it is recomputed on every focus change. Example: top 600 px and 75 dp = 225
        // px at density 3 give 375.
        scrollLength = Math.abs(rv_agent.getTop() - DensityUtil.dip2px(75));
        LogUtils.d(TAG, "leng:" + scrollLength);


    }

    private void fetchData() {
        // Latitude and longitude go out as the strings set by the permission or location
        // callbacks, empty when unknown.
        Map<String, String> map = new HashMap<>();
        map.put("appLat", appLat);  //纬度
        map.put("appLng", appLng);  //经度
        map.put("brokerId", brokerId);
        // doOnSubscribe shows the loading dialog when the request starts, and both callbacks below
        // close it, so it is dismissed on success and on error.
        RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class)
                .findGoldEstateAgentList(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(GlodAgentListActivity.this);
                    }
                }).subscribe(new HttpResultCallBack<List<GlodAgentListBean>>() {
            @Override
            public void onResponse(List<GlodAgentListBean> data, int result) {
                AppUtils.close_dialog(GlodAgentListActivity.this);
                // Only the result code 10000 replaces the list; any other code is toasted as its
                // bare number and the old rows stay.
                if (result == 10000) {
                    mAdapter.setNewData(data);

                } else {
                    ToastUtils.showShort(result + "");
                }
            }

            @Override
            public void onErr(String msg, int code) {
                AppUtils.close_dialog(GlodAgentListActivity.this);
                LogUtils.d(TAG, msg);
                ToastUtils.showShort(msg);
            }
        });
    }

    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_agent.setLayoutManager(linearLayoutManager);
        rv_agent.setHasFixedSize(true);
        // Nested scrolling is turned off so the outer scroll view does the scrolling and its
        // onScrollChange drives the title fade.
        rv_agent.setNestedScrollingEnabled(false);
        // Rows are recycled, so every branch below sets text and visibility explicitly; otherwise
        // a row could keep a previous agent's values.
        mAdapter = new BaseQuickAdapter<GlodAgentListBean, BaseViewHolder>(R.layout.item_of_goldagent_list, datas) {
            @Override
            protected void convert(BaseViewHolder holder, final GlodAgentListBean item) {
                ImageView icon = (ImageView) holder.getView(R.id.icon);
                // Loaded as a bitmap, with the default avatar shown while loading and on failure.
                Glide.with(GlodAgentListActivity.this).load(item.getPhoto()).asBitmap().error(R.mipmap.default_avatar).placeholder(R.mipmap.default_avatar).into(icon);
                holder.setText(R.id.tv_name, item.getUserName());   //姓名
                // The service-years text gets its prefix only when present and is cleared
                // otherwise, for the recycling reason above.
                if (!TextUtils.isEmpty(item.getServiceYear())) {
                    holder.setText(R.id.tv_name_sub, "服务年限:" + item.getServiceYear());    //服务年限
                } else {
                    holder.setText(R.id.tv_name_sub, "");
                }
                // When the finger lifts, startScrollerTask watches the horizontal scroll until it
                // stops; reaching the right edge opens the agent page, just as tapping the avatar
                // or the card does.
                ScrollViewCustom scrollView = (ScrollViewCustom) holder.getView(R.id.hsr);
                holder.setOnClickListener(R.id.icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.jumpToWD(GlodAgentListActivity.this, item.getUsersId());
                    }
                });
                holder.setOnClickListener(R.id.cv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.jumpToWD(GlodAgentListActivity.this, item.getUsersId());
                    }
                });
                scrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) { // 松开事件
                            scrollView.startScrollerTask(); // 启动检查
                        }
                        // Returning false leaves the event unconsumed, so the horizontal view
                        // still scrolls normally.
                        return false;
                    }
                });
                scrollView.setOnScrollStopListner(new ScrollViewCustom.OnScrollStopListner() {
                    @Override
                    public void onScrollToRightEdge() {
                        JumpUtils.jumpToWD(GlodAgentListActivity.this, item.getUsersId());
                    }

                    @Override
                    public void onScrollToLeftEdge() {

                    }

                    @Override
                    public void onScrollToMiddle() {

                    }

                    @Override
                    public void onScrollStoped() {

                    }
                });
                LinearLayout linearLayout = holder.getView(R.id.ll_items);
                linearLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                holder.setText(R.id.tv_introduce, item.getServiceSynopsis());  //简介
                if (!TextUtils.isEmpty(item.getServiceLabel())) {
                    holder.getView(R.id.tv_lable).setVisibility(View.VISIBLE);
                    // Labels are comma separated and the first is cut to four characters. Example:
                    // "资深顾问专家,学区" gives length 2, tv_lable "资深顾问" and tag1 "学区"; a fourth or later
                    // label falls to the default case and is not shown.
                    String[] lable = item.getServiceLabel().split(",");
                    int len = lable.length;

                    String text = lable[0];
                    if (lable[0].length() > 4) {
                        text = lable[0].substring(0, 4);
                    }
                    switch (len) {
                        case 1:
                            holder.setVisible(R.id.tv_lable, true);
                            holder.setVisible(R.id.tag1, false);
                            holder.setVisible(R.id.tag2, false);
                            holder.setText(R.id.tv_lable, text);
                            break;
                        case 2:
                            holder.setVisible(R.id.tv_lable, true);
                            holder.setVisible(R.id.tag1, true);
                            holder.setVisible(R.id.tag2, false);
                            holder.setText(R.id.tv_lable, text);
                            holder.setText(R.id.tag1, lable[1]);
                            break;
                        case 3:
                        default:
                            holder.setVisible(R.id.tv_lable, true);
                            holder.setVisible(R.id.tag1, true);
                            holder.setVisible(R.id.tag2, true);
                            holder.setText(R.id.tv_lable, text);
                            holder.setText(R.id.tag1, lable[1]);
                            holder.setText(R.id.tag2, lable[2]);
                            break;
                    }
                } else {
                    holder.setVisible(R.id.tv_lable, false);
                    holder.setVisible(R.id.tag1, false);
                    holder.setVisible(R.id.tag2, false);
                }

                // Up to three property cards are shown, and the v_mask overlay appears only when
                // there are three or more.
                if (item.getPropertyList() != null && item.getPropertyList().size() > 0) {
                    // Unused card slots are set gone rather than left as they were, so a recycled
                    // row never shows stale cards; with no properties the whole card area is gone.
                    holder.setVisible(R.id.rl_ot, true);
                    switch (item.getPropertyList().size()) {
                        case 1:
                            holder.setVisible(R.id.ll_content_1, true);
                            holder.setGone(R.id.ll_content_2, false);
                            holder.setGone(R.id.ll_content_3, false);
                            holder.setVisible(R.id.v_mask, false);
                            break;
                        case 2:
                            holder.setVisible(R.id.ll_content_1, true);
                            holder.setVisible(R.id.ll_content_2, true);
                            holder.setGone(R.id.ll_content_3, false);
                            holder.setVisible(R.id.v_mask, false);
                            break;
                        case 3:
                        default:
                            holder.setVisible(R.id.ll_content_1, true);
                            holder.setVisible(R.id.ll_content_2, true);
                            holder.setVisible(R.id.ll_content_3, true);
                            holder.setVisible(R.id.v_mask, true);
                            break;
                    }
                    // Index i fills the slot with the matching view ids; items after the third
                    // have no slot and are skipped.
                    for (int i = 0; i < item.getPropertyList().size(); i++) {
                        final GlodAgentListBean.PropertyListBean bean = item.getPropertyList().get(i);
                        if (i == 0) {
                            updataData(bean, holder, R.id.iv_image, R.id.tv_pic_detail, R.id.tv_price_left, R.id.tv_price_right, R.id.ll_content_1);
                        } else if (i == 1) {
                            updataData(bean, holder, R.id.iv_image2, R.id.tv_pic_detail2, R.id.tv_price_left2, R.id.tv_price_right2, R.id.ll_content_2);
                        } else if (i == 2) {
                            updataData(bean, holder, R.id.iv_image3, R.id.tv_pic_detail3, R.id.tv_price_left3, R.id.tv_price_right3, R.id.ll_content_3);
                        }
                    }
                } else {
                    holder.getView(R.id.rl_ot).setVisibility(View.GONE);
                }
            }
        };
        rv_agent.setAdapter(mAdapter);
    }

    /**
     * The id parameters choose which card slot gets the image, name, prices and click handler, so
     * one method serves all three slots.
     */
    private void updataData(final GlodAgentListBean.PropertyListBean bean, BaseViewHolder holder, int iv_image2, int tv_pic_detail2, int tv_price_left2, int tv_price_right2, int ll_content_2) {
        Glide.with(GlodAgentListActivity.this).load(bean.getPropertyImg()).error(R.drawable.defalut_pic)
                .placeholder(R.drawable.defalut_pic).into((RoundImageView) holder.getView(iv_image2));
        // setMandate runs first so mandateBean describes this property when jumpToDetail hands it
        // to the detail screen.
        holder.getView(ll_content_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMandate(bean, Integer.valueOf(bean.getUsersId()));
                jumpToDetail(String.valueOf(bean.getPropertyId()), bean.getPropertyStatus(), bean.getPropertyType(), "", Integer.valueOf(bean.getUsersId()), bean.getHouseInfoId(), bean.getType());
            }
        });
        holder.setText(tv_pic_detail2, bean.getPropertyName());
        // New properties and second-hand SALE or RENT_AND_SALE ones show the sale price on the
        // left and the rent price on the right, each blank when "0" (rent also when empty).
        // Example: "120" with unit "万" gives "120万". Second-hand RENT shows the rent on the left,
        // with "0" shown as 面议, and hides the right view. Other types or statuses set no price
        // text.
        if (bean.getPropertyType().toLowerCase().equals(Constant.types.NEW.getValue())) {
            // setGone with true makes the view visible in this adapter library; false makes it
            // gone.
            holder.setGone(tv_price_right2, true);
            holder.setText(tv_price_left2, bean.getSalePrice().equals("0") ? "" : bean.getSalePrice() + bean.getSalePriceUnit());
            holder.setText(tv_price_right2, TextUtils.isEmpty(bean.getRentPrice()) || "0".equals(bean.getRentPrice()) ? "" : bean.getRentPrice() + bean.getRentPriceUnit());
            holder.setGone(tv_price_right2, true);
        } else if (bean.getPropertyType().toLowerCase().equals(Constant.types.SECOND.getValue())) {
            if (bean.getPropertyStatus().equals("RENT")) {
                holder.setText(tv_price_left2, "0".equals(bean.getRentPrice()) ? "面议" : (TextUtils.isEmpty(bean.getRentPrice()) ? "" : bean.getRentPrice() + bean.getRentPriceUnit()));
                holder.setGone(tv_price_right2, false);
            } else if (bean.getPropertyStatus().equals("SALE") || bean.getPropertyStatus().equals("RENT_AND_SALE")) {
                holder.setGone(tv_price_right2, true);
                holder.setText(tv_price_left2, bean.getSalePrice().equals("0") ? "" : bean.getSalePrice() + bean.getSalePriceUnit());
                holder.setText(tv_price_right2, TextUtils.isEmpty(bean.getRentPrice()) || "0".equals(bean.getRentPrice()) ? "" : bean.getRentPrice() + bean.getRentPriceUnit());
                holder.setGone(tv_price_right2, true);
            }

        }
    }

    /**
     * The target is chosen in this order: a houseInfoDetail type opens the new-house detail by
     * house id; a RENT, SALE or RENT_AND_SALE status goes to the shop or office detail for those
     * sub-types, else the rent detail for RENT, else the new-house-type detail when the base type
     * is new, else the second-hand detail. Any other status opens the new-house-type detail.
     * Example: status "RENT" with no sub-type reaches jumpToSecondRentHouseDetail whatever the
     * base type.
     */
    private void jumpToDetail(String id, String typ, String baseTyp, String subTyp, int iAgent, String houseId, String houseInfoId_type) {
        if ("houseInfoDetail".equals(houseInfoId_type)) {
            JumpUtils.jumpToNewHouseDetail(GlodAgentListActivity.this, houseId, iAgent + "", "", mandateBean, 1, "", "");
        } else if ("RENT".equals(typ) || "SALE".equals(typ) || "RENT_AND_SALE".equals(typ)) {
            if (!TextUtils.isEmpty(subTyp) && (subTyp.equals("SHOP") || subTyp.equals("OFFICE"))) {
                if (subTyp.equals("SHOP")) {
                    JumpUtils.jumpToSecondShopHouseDetail(GlodAgentListActivity.this, id, typ, iAgent + "", "");
                } else {
                    JumpUtils.jumpToSecondOfficeHouseDetail(GlodAgentListActivity.this, id, typ, iAgent + "", "");
                }
            } else {
                if ("RENT".equals(typ)) {
                    JumpUtils.jumpToSecondRentHouseDetail(GlodAgentListActivity.this, id, "", iAgent + "", "", mandateBean, 1);
                } else if (Constant.types.NEW.getValue().equals(baseTyp.toLowerCase())) {
                    JumpUtils.jumpToNewHouseTypeDetail(GlodAgentListActivity.this, id, "", houseId, iAgent + "", "", mandateBean, 1, "");
                } else {
                    //二手
                    JumpUtils.jumpToSecondHouseDetail(GlodAgentListActivity.this, id, "", iAgent + "", "", mandateBean, 1);
                }
            }
        } else {
            //新楼盘
            JumpUtils.jumpToNewHouseTypeDetail(GlodAgentListActivity.this, id, "", houseId, iAgent + "", "", mandateBean, 1, "");
        }
    }

    /**
     * Marks the request as coming from a broker, upper-cases the property type and stores the
     * agent id as a string; each call replaces the previous bean.
     */
    public void setMandate(GlodAgentListBean.PropertyListBean data, int wdId) {
        mandateBean = new MandateBean();
        mandateBean.setSourceType("BROKER");
        mandateBean.setPropertyId(String.valueOf(data.getPropertyId()));
        mandateBean.setPropertyType(data.getPropertyType().toUpperCase());
        mandateBean.setHouseInfoId(data.getHouseInfoId());
        mandateBean.setWdUserId(String.valueOf(wdId));
    }

    @Override
    protected void onDestroy() {
        // Guarded because the client exists only after permission was granted.
        if (Frist_mLocClient != null) {
            Frist_mLocClient.stop();
        }
        super.onDestroy();
    }

    private void measureView() {
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner_Service implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping at once limits the flow to one fix per start, so the periodic scan does not
            // keep re-requesting the list.
            Frist_mLocClient.stop();
            // A null location clears the coordinates and requests the list without them.
            if (location == null) {
                appLat = "";
                appLng = "";
                fetchData();
                return;
            } else {
                // Coordinates whose string form equals the AppUtils error markers count as no
                // location, so the list is requested with empty coordinates rather than those
                // values.
                if (String.valueOf(location.getLatitude()).equals(AppUtils.LAT_ERR) || String.valueOf(location.getLongitude()).equals(AppUtils.LNG_ERR)) {
                    appLat = "";
                    appLng = "";
                } else {
                    appLat = String.valueOf(location.getLatitude());
                    appLng = String.valueOf(location.getLongitude());
                }
                fetchData();
            }
        }

    }
}
