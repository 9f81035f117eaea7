/*
 * Shows the residential compounds that relate to one community, along with a nearby-store agent
 * card. onCreate reads the intent extras and, when a neighborhood name is given, fetchData calls
 * one of two endpoints depending on comeFrom. The response refills mList, which the adapter built
 * in init displays. If the response carries a broker with a user name, it also fills the agent
 * card and the broker field that the call, chat and avatar click handlers read. A receiver
 * registered in onCreate and unregistered in onDestroy fetches the data again when the login
 * broadcast arrives.
 */
package com.brarinor.znzf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.utils.MD5Utils;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.ResidentialPriceBean2;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.CircleImageView;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.utils.RxUtils;

public class SameCommunityActivity extends StatusBarActivity {
    private static final String TAG = "SameCommunityActivity";
    @ViewInject(R.id.refreshListView)
    RecyclerView refreshListView;

    /**
     * The adapter holds this same list instance, so fetchData clears and refills it in place and
     * then only needs notifyDataSetChanged rather than a new adapter.
     */
    private List<CommunityBean> mList = new ArrayList<>();
    private HouseListAdapter mAdapter;
    private String wdUserId;
    private String isOldEstate = "";

    //附近门店
    @ViewInject(R.id.tv_1)
    TextView tvAddr;
    @ViewInject(R.id.tv_dis)
    TextView tvDis;
    @ViewInject(R.id.iv_ag_header)
    CircleImageView iv_ag_header;
    @ViewInject(R.id.tv_agent_type)
    TextView tv_agent_type;
    @ViewInject(R.id.txt_name)
    TextView txtAgentName;
    @ViewInject(R.id.text_search)
    TextView text_search;
    @ViewInject(R.id.iv_call)
    ImageView iv_call;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    @ViewInject(R.id.iv_msg)
    ImageView iv_msg;
    @ViewInject(R.id.txt_evaluate)
    TextView txtScroce;
    @ViewInject(R.id.rl_title_chat)
    RelativeLayout rl_title_chat;
    @ViewInject(R.id.rl_agent)
    RelativeLayout rl_agent;
    @ViewInject(R.id.rl_to_comp)
    RelativeLayout rl_to_comp;

    /**
     * This is a boxed flag that is assigned only when the neighborhoodName extra is non-empty; it
     * defaults to true when the showAgent extra is absent.
     */
    Boolean showAgent;
    String communityId = "";
    String neighborhoodName = "";
    String neighborhoodId = "";
    /**
     * The broker is assigned only in a successful fetchData whose broker entry has a non-empty
     * user name, and until then it is null; the call handler returns early on null.
     */
    ResidentialPriceBean2.BrokerList broker;
    private MessageReceiver mMessageReceiver;
    /**
     * Only the value "xqdetail" matters here: it switches fetchData to the same-neighborhood
     * endpoint with communityId, and any other value (including null) uses the name-based list.
     */
    String comeFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_community);
        ViewUtils.inject(this);
        // Every onCreate registers a receiver, which keeps the unconditional unregisterReceiver in
        // onDestroy matched.
        registerMessageReceiver();
        // Data is requested only when the neighborhoodName extra is non-empty; otherwise the list
        // stays empty and communityId, neighborhoodId and comeFrom keep their "" defaults.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("neighborhoodName"))) {
            communityId = getIntent().getStringExtra("communityId");
            neighborhoodName = getIntent().getStringExtra("neighborhoodName");
            showAgent = getIntent().getBooleanExtra("showAgent", true);
            comeFrom = getIntent().getStringExtra("comeFrom");
            // The name is spliced into HTML inside a red font tag, so a name such as A renders as
            // a red A in quotes followed by the fixed suffix text.
            text_search.setText(Html.fromHtml("\"<font color='#e82837'>" + neighborhoodName + "</font>”社区的相关小区"));
            neighborhoodId = getIntent().getStringExtra("neighborhoodId");
            fetchData();
        }
        // wdUserId is read before init runs, so the adapter created there receives it.
        if (getIntent().hasExtra("wdUserId")) {
            wdUserId = getIntent().getStringExtra("wdUserId");
        }
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMessageReceiver);
    }

    private void init() {
        refreshListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same mList reference that fetchData mutates, plus wdUserId.
        mAdapter = new HouseListAdapter(mList, wdUserId);
        mAdapter.setShowLike(true);
        refreshListView.setAdapter(mAdapter);
    }

    @OnClick({R.id.iv_ag_header, R.id.rl_to_comp, R.id.iv_call, R.id.iv_msg, R.id.rl_title_chat, R.id.image_back})
    public void onClick(View view) {
        // The stored user id is read on every click, but only the compare branch uses it.
        String userId = SharedPreferencesUtil.getString(this, "USERID");
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.iv_ag_header: {
                if (!TextUtils.isEmpty(broker.getUsersId())) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("type", "wd");
                    intent.putExtra("title", "");
                    // The page URL is the store base address, followed by the MD5 of a fixed
                    // string, followed by a brokerId query parameter carrying the broker's user
                    // id.
                    intent.putExtra("url", IP.SELECT_WAP_SALESTORE + MD5Utils.md5("ihkapp_web") + "&brokerId=" + broker.getUsersId());
                    startActivity(intent);
                }
            }
            break;
            case R.id.iv_call:
                toRandomBrokenCall();
                break;
            case R.id.iv_msg:
                chat();
                break;
            case R.id.rl_title_chat:
                JumpUtils.jumpToMsgList(this);
                break;
            case R.id.rl_to_comp:
                // An empty stored USERID means the user is not logged in, so the login screen
                // opens and the compare page is skipped; a successful login later triggers the
                // broadcast that refetches data.
                if (userId.isEmpty()) {
                    startActivity(new Intent(SameCommunityActivity.this, LoginActivity_third.class));
                    return;
                }
                JumpUtils.jumpToHouseContrastActivity(SameCommunityActivity.this, "AREA", null, wdUserId);
                break;
        }
    }

    /**
     * @方法名称: 跳转聊天
     */
    private void chat() {
        // The chat needs the broker's user id; when it is empty, only a toast is shown.
        if (StringUtils.isEmpty(broker.getUsersId())) {
            ToastUtils.showShort("经纪人为空");
            return;
        }
        StatisticsPara statisticsPara = new StatisticsPara();
        String userId = SharedPreferencesUtil.getString(this, "USERID");
        statisticsPara.setClientId(userId);
        // Chat statistics use page index 15 and operate index 1, while the phone call uses page
        // index 2 and operate index 0.
        statisticsPara.setOperatePage(Constant.operate_pages[15]);
        statisticsPara.setOperateType(Constant.operate[1]);

        ChatUtils.toChat(this, broker.getUserName(), broker.getPhoto(), broker.getUsersId() + "", null, null, null, null, statisticsPara);
    }

    /**
     * @方法名称: 拨打经纪人电话
     */
    private void toRandomBrokenCall() {
        // A null broker means no successful response has supplied one yet, so tapping call does
        // nothing.
        if (null == broker) {
            return;
        }

        if (StringUtils.isTrimEmpty(broker.getPhone())) {
            ToastUtils.showShort("暂无联系电话！");
            return;
        }

        String userId = SharedPreferencesUtil.getString(this, "USERID");
        StatisticsPara statisticsPara = new StatisticsPara();
        statisticsPara.setClientId(userId);
        statisticsPara.setStaffId(String.valueOf(broker.getUsersId()));
        statisticsPara.setOperatePage(Constant.operate_pages[2]);
        // The company type is chosen from the broker's user type: type_sales maps to
        // company_type[1] and type_hh_sales maps to company_type[0]. Any other user type leaves
        // the company type unset.
        if (ChatUserType.type_sales.getValue().equals(broker.getUserType())) {
            statisticsPara.setCompanyType(Constant.company_type[1]);
        } else if (ChatUserType.type_hh_sales.getValue().equals(broker.getUserType())) {
            statisticsPara.setCompanyType(Constant.company_type[0]);
        }
        statisticsPara.setOperateType(Constant.operate[0]);
        AppUtils.dialPhone(this, broker.getPhone(), broker.getUserName(), statisticsPara);
    }

    /**
     * @方法名称: 附近同小区数据
     */
    private void fetchData() {
        HashMap<String, String> map = new HashMap<>();
        // getStringExtra returns null when the extra is absent, so the key is added only when a
        // value exists.
        if (neighborhoodId != null) {
            map.put("neighborhoodId", neighborhoodId);
        }
        Observable<HttpResult<ResidentialPriceBean2>> observable;
        // The xqdetail path sends communityId and more=T to getSameNeighborhood, while every other
        // path sends neighborhoodName to getNeighborhoodList. Both paths carry neighborhoodId when
        // it is present.
        if ("xqdetail".equals(comeFrom)) {
            map.put("communityId", communityId);
            map.put("more", "T");
            observable = RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class).getSameNeighborhood(map);
        } else {
            map.put("neighborhoodName", neighborhoodName);
            observable = RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class).getNeighborhoodList(map);
        }
        observable
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(SameCommunityActivity.this);
                    }
                })
                .subscribe(new HttpResultCallBack<ResidentialPriceBean2>() {
                    @Override
                    public void onResponse(ResidentialPriceBean2 response, int total) {
                        AppUtils.close_dialog(SameCommunityActivity.this);
                        // Any exception thrown while binding the response is only printed, so
                        // views updated before the throw keep their new state and the rest stay as
                        // they were.
                        try {
                            // The list is cleared before adding, so a refetch after login replaces
                            // the rows instead of appending duplicates.
                            mList.clear();
                            mList.addAll(response.getList());
                            mAdapter.notifyDataSetChanged();

                            // The agent card is filled only when the broker entry exists and has a
                            // user name. The count toast also appears only in this branch, and
                            // when showAgent is false the card is never made visible.
                            if (response.getBrokerList() != null && !TextUtils.isEmpty(response.getBrokerList().getUserName())) {
                                //附近门店
                                if (showAgent) {
                                    rl_agent.setVisibility(View.VISIBLE);
                                }
                                broker = response.getBrokerList();
                                Glide.with(SameCommunityActivity.this).load(broker.getPhoto()).asBitmap().placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar).into(iv_ag_header);
                                tvAddr.setText("附近门店: " + broker.getDepartmentName());
                                tvDis.setText(broker.getDistance());
                                txtAgentName.setText(broker.getUserName());
                                txtScroce.setText("服务评分:" + broker.getReSer());
                                tv_agent_type.setText(broker.getUserTitle());
                                ToastUtils.showLong("共找到" + response.getCount() + "个小区");
                            } else {
                                // Without a usable broker the card is hidden, but any broker from
                                // an earlier response stays in the field.
                                rl_agent.setVisibility(View.GONE);
                            }

                            // The empty-state image reflects the list as refilled above, so a
                            // response with zero rows shows it and any rows hide it.
                            iv_no_data.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErr(String errMsg, int code) {
                        AppUtils.close_dialog(SameCommunityActivity.this);
                        ToastUtils.showShort(errMsg);
                    }
                });
    }

    /**
     * 注册接受登录成功消息
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // SYSTEM_HIGH_PRIORITY sets the filter's priority to the top of the range for
        // applications.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.brarinor.znzf.Login");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, mMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, and the check repeats it before fetchData
            // runs again with the activity's current fields.
            if ("com.brarinor.znzf.Login".equals(intent.getAction())) {
                fetchData();
            }
        }
    }
}
