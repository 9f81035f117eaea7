/*
 * Shows a pull-to-refresh, paged list of agents fetched as JSON over HTTP GET. Each card has the
 * agent's name, motto, score, avatar, chat and call buttons, and up to three property previews
 * that open a detail screen. The request URL is built from the fragment arguments (base URL and
 * house type) plus page, pageSize, timeStamp and an extra query suffix. Refresh rebuilds the URL
 * at page 1, while load-more rewrites its page parameter in place and keeps the previous URL so it
 * can be restored when a page fails. fetch parses the response with Gson into mList, which backs
 * the adapter, and reports to the host activity through OnFragmentInteractionListener, which
 * onAttach requires the host to implement.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.enums.ChatUserType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.Constant;
import com.brarinor.znzf.mvvm.model.bean.MandateBean;
import com.brarinor.znzf.mvvm.model.bean.SearchAgentBean;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;

/**
 * 找经纪人单列表fragment
 */
public class SearchAgentFragment extends Fragment {
    private static final String TAG = "SearchAgentFragment";
    /**
     * Bundle key for the house type; its value ends up in the URL as the houseType parameter.
     */
    private static final String ARG_PARAM = "buildingtype";
    private static final String ARG_PARAM_URL = "URL";
    /**
     * buildingtype comes from the arguments in onCreate; other is a raw query suffix appended
     * verbatim after houseType, so it must start with "&" to form a separate parameter.
     */
    private String buildingtype, other = "";

    /**
     * The three view fields are filled by ViewUtils.inject in onCreateView and stay null before
     * that, which is why refreshData checks refreshLayout.
     */
    @ViewInject(R.id.refreshListView)
    private RecyclerView refreshListView;

    @ViewInject(R.id.rl_no_data)
    private RelativeLayout rl_no_data;

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;


    private HttpUtils httpUtils;
    private Gson gson;
    private BaseQuickAdapter<SearchAgentBean.DataBean, BaseViewHolder> mAdapter;
    /**
     * The same list instance is handed to the adapter, so fetch must clear and append to it rather
     * than reassign it, or the adapter would keep showing the old list.
     */
    private List<SearchAgentBean.DataBean> mList = new ArrayList<>();

    private View mContentView;
    private Context context;

    private String type = "", typeValue = "";
    /**
     * pageSize is fixed at 15 and goes into every URL; page restarts at 1 on each refresh-style
     * rebuild.
     */
    private int page = 1, pageSize = 15;
    /**
     * timeStamp is stored from each successful response; msg holds the toast text for the current
     * request and is cleared at the start of each fetch.
     */
    private String timeStamp = "", objIds = "", msg = "", param = "";

    /**
     * Full query URL for the next request, rebuilt by setRequestURL and page-shifted by
     * setRequestPage.
     */
    String requestURL = "";
    /**
     * Snapshot taken just before load-more advances the page, so fetch can put the URL back when
     * that page fails or returns a non-success result.
     */
    private String previousRequestURL = "";


    /**
     * Built by setMandate right before each detail jump and passed to every JumpUtils call in
     * jumpToDetail.
     */
    private MandateBean mandateBean;

    public void setParam(String param) {
        this.param = param;
    }


    public String getParam() {
        return param;
    }


    public String getRequestURL() {
        return requestURL;
    }


    public String getOther() {
        return other;
    }

    /**
     * Because timeStamp is cleared first, the URL built here always carries an empty timeStamp.
     * Example: with isPage false and other "&k=v", the result is the base followed by
     * "&page=1&pageSize=15&timeStamp=&houseType=", then buildingtype, then "&k=v". The base is
     * joined with "&" directly, so it is expected to already contain a query string.
     */
    public void setRequestURL(String requestURL, boolean isPage, String other) {
        page = isPage ? page+1: 1;
        timeStamp = "";
        this.other = other;
        this.requestURL = requestURL + "&page=" + page + "&pageSize=" + pageSize + "&timeStamp=" + timeStamp + "&houseType=" + buildingtype + other;
    }


    /**
     * Rewrites only the page value already in the URL and leaves the page field alone. Example:
     * "...&page=2&pageSize=15..." gives pageCur "page=2" and becomes "page=3" when isPage is true,
     * or "page=1" when it is false. If no "&" follows the page value, the URL is left unchanged;
     * setRequestURL always appends pageSize after page, so there is one.
     */
    public void setRequestPage(boolean isPage) {
        String requestURL = getRequestURL();
        if (!TextUtils.isEmpty(requestURL)
                && requestURL.indexOf("page=") != -1) {
            int indexOfPageStart = requestURL.indexOf("page=");
            int indexOfPageEnd = requestURL.indexOf("&", indexOfPageStart);
            if (indexOfPageEnd != -1) {
                String pageCur = requestURL.substring(indexOfPageStart, indexOfPageEnd);
                if (!TextUtils.isEmpty(pageCur) && pageCur.contains("=")) {
                    String curPage = pageCur.split("=")[1];
                    int cur = Integer.parseInt(curPage);
                    this.requestURL = requestURL.replace(pageCur, "page=" + (isPage ? cur + 1 : 1));
                }
            }
        }
    }


    /**
     * Factory that stores the house type and base URL in the arguments. onCreateView and the
     * refresh listener call getArguments() without a null check, so the fragment should be created
     * through this method.
     */
    public static SearchAgentFragment instantiation(String type, String URL) {
        SearchAgentFragment fragment = new SearchAgentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM, type);
        bundle.putString(ARG_PARAM_URL, URL);
        fragment.setArguments(bundle);
        return fragment;
    }


    private OnFragmentInteractionListener mListener;

    public SearchAgentFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the initial page-1 URL with the current suffix, which is still empty on first
        // creation.
        if (getArguments() != null) {
            buildingtype = getArguments().getString(ARG_PARAM);
            setRequestURL(getArguments().getString(ARG_PARAM_URL), false, other);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent; the injection must run before initializeView, which uses the
        // injected refreshLayout and refreshListView.
        mContentView = inflater.inflate(R.layout.fragment_searchagent, null);
        ViewUtils.inject(this, mContentView);
        getArguments().getString("num");
        initializeView();

        // autoRefresh fires the OnRefreshListener set in initializeView, so the first load runs
        // through the same path as a manual pull-down.
        refreshLayout.autoRefresh();
        return mContentView;
    }


    /**
     * Public hook for the host to reload; does nothing until onCreateView has injected
     * refreshLayout.
     */
    public void refreshData() {
        if (refreshLayout != null) refreshLayout.autoRefresh();
    }


    /**
     * Chooses the detail screen. type "houseInfoDetail" opens the new-house page by houseInfoId.
     * Status RENT, SALE or RENT_AND_SALE with usage SHOP or OFFICE opens the shop or office page.
     * Otherwise RENT opens the rental page, and the two sale statuses open the new-house-type page
     * when propertyType lowercased matches NEW, or the second-hand page otherwise. Any other
     * status goes to the new-house-type page.
     */
    private void jumpToDetail(String objId, String propertyStatus, String propertyType,
                              String propertyUsage, int userId, String houseInfoId, String type) {
        if ("houseInfoDetail".equals(type)) {
            JumpUtils.jumpToNewHouseDetail(getContext(), houseInfoId, "" + userId, "", mandateBean, 1, "", "");
        } else {
            if ("RENT".equals(propertyStatus) || "SALE".equals(propertyStatus) || "RENT_AND_SALE".equals(propertyStatus)) {
                if (!TextUtils.isEmpty(propertyUsage) && ("SHOP".equals(propertyUsage) || "OFFICE".equals(propertyUsage))){
                    if ("SHOP".equals(propertyUsage))
                        JumpUtils.jumpToSecondShopHouseDetail(getContext(), objId, propertyStatus, "" + userId, "", mandateBean, 1);
                    else
                        JumpUtils.jumpToSecondOfficeHouseDetail(getContext(), objId, propertyStatus, "" + userId, "", mandateBean, 1);
                }else {
                    if ("RENT".equals(propertyStatus)) {
                        JumpUtils.jumpToSecondRentHouseDetail(getContext(), objId, "", "" + userId, "", mandateBean, 1);
                    } else {
                        // propertyType must be non-null on this branch, since toLowerCase is
                        // called on it directly.
                        if (Constant.types.NEW.getValue().equals(propertyType.toLowerCase())) {
                            JumpUtils.jumpToNewHouseTypeDetail(getContext(), objId, "", houseInfoId, "" + userId, "", mandateBean, 1, "");
                        } else {
                            JumpUtils.jumpToSecondHouseDetail(getContext(), objId, "", "" + userId, "", mandateBean, 1);
                        }
                    }
                }
            } else {
                JumpUtils.jumpToNewHouseTypeDetail(getContext(), objId, "", houseInfoId, "" + userId, "", mandateBean, 1, "");
            }
        }
    }


    /**
     * Wires the refresh and load-more listeners and builds the adapter; context is captured here
     * for the click handlers.
     */
    private void initializeView() {
        context = getContext();
        httpUtils = new HttpUtils();
        gson = new Gson();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                timeStamp = "";
                // Rebuilds from the original argument URL rather than the current one, so a
                // refresh discards any load-more page advance and restarts at page 1 while keeping
                // the current suffix.
                setRequestURL(getArguments().getString(ARG_PARAM_URL), false, other);
                fetch(RequestType.refresh);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Order matters: the snapshot must be taken before setRequestPage rewrites
                // requestURL, or the rollback in fetch would restore the already-advanced page.
                previousRequestURL = requestURL;
                setRequestPage(true);
                fetch(RequestType.more);
            }
        });
        // Load-more stays off while the list does not fill the screen; once it does, reaching the
        // bottom triggers it automatically.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshListView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reads mList directly; convert runs for every bind, including recycled rows.
        mAdapter = new BaseQuickAdapter<SearchAgentBean.DataBean, BaseViewHolder>(R.layout.fragment_search_agent_item, mList) {


            @Override
            protected void convert(BaseViewHolder helper, final SearchAgentBean.DataBean item) {
                helper.setText(R.id.tv_agent_name, TextUtils.isEmpty(item.getUserName()) ? "" : item.getUserName());
                helper.setText(R.id.tv_agent_detail, TextUtils.isEmpty(item.getMaxim()) ? "" : item.getMaxim());

                // In this adapter library, setGone(id, true) makes the view visible and false
                // hides it; the score row shows only for a non-empty score, with the label
                // prefixed.
                if(!item.getScore().isEmpty()){
                    helper.setGone(R.id.tv_agent_score,true);
                    helper.setText(R.id.tv_agent_score,TextUtils.isEmpty(item.getScore()) ? "" : "服务评分:" + item.getScore() );

                }else{
                    helper.setGone(R.id.tv_agent_score,false);
                }



                ImageView messageImageView = (ImageView) helper.getView(R.id.iv_msg);
                ImageView callImageView = (ImageView) helper.getView(R.id.iv_call);



                // Listeners are set again on every bind so that recycled views capture the current
                // item. Tapping the card opens the agent's wd URL in WebViewActivity with source
                // type BROKER.
                helper.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //这里监听经纪人的信息卡片
                        Intent intent = new Intent();
                        intent.setClass(context, WebViewActivity.class);
                        intent.putExtra("type", "");
                        intent.putExtra("title", "");
                        intent.putExtra("sourceType", "BROKER");
                        intent.putExtra("url", item.getWdUrl());
                        SearchAgentFragment.this.startActivity(intent);
                    }
                });

                // Tags the chat with the logged-in user id read from shared preferences, page
                // entry 5 and operate entry 1, then opens a chat with this agent's name, photo and
                // id.
                messageImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //这里监听消息
                        String userId = SharedPreferencesUtil.getString(context, "USERID");
                        StatisticsPara para = new StatisticsPara();
                        para.setClientId(userId);
                        //操作类型
                        para.setOperatePage(com.brarinor.znzf.mvvm.constant.Constant.operate_pages[5]);
                        para.setOperateType(com.brarinor.znzf.mvvm.constant.Constant.operate[1]);
                        ChatUtils.toChat(context, item.getUserName(), item.getPhoto(), item.getUserId() + "", null, null, null, null, para);

                    }
                });
                // Dials only when the agent has a phone number, otherwise it shows a toast.
                // Company type is set only for the two sales user types (type_sales uses entry 1,
                // type_hh_sales uses entry 0); other user types leave it unset.
                callImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //这里监听拨打电话
                        if (!TextUtils.isEmpty(item.getPhone())) {
                            String userId = SharedPreferencesUtil.getString(context, "USERID");
                            StatisticsPara para = new StatisticsPara();
                            para.setClientId(userId);
                            if (ChatUserType.type_sales.getValue().equals(item.getUserType())) {
                                para.setCompanyType(com.brarinor.znzf.mvvm.constant.Constant.company_type[1]);
                            } else if (ChatUserType.type_hh_sales.getValue().equals(item.getUserType())) {
                                para.setCompanyType(com.brarinor.znzf.mvvm.constant.Constant.company_type[0]);
                            }
                            para.setOperatePage(com.brarinor.znzf.mvvm.constant.Constant.operate_pages[5]);
                            para.setOperateType(com.brarinor.znzf.mvvm.constant.Constant.operate[0]);
                            para.setStaffId(String.valueOf(item.getUserId()));
                            AppUtils.dialPhone(context, item.getPhone(), item.getUserName(), para);
                        } else {
                            ToastUtils.showShort("暂无联系电话！");
                        }

                    }
                });

                // Loads the avatar, falling back to the default avatar both while loading and on
                // error.
                ImageView userIcon = (ImageView) helper.getView(R.id.ci_icon);
                Glide.with(SearchAgentFragment.this.getContext()).load(item.getPhoto()).asBitmap().
                        error(R.mipmap.default_avatar).placeholder(R.mipmap.default_avatar).into(userIcon);

                /**
                 * 楼盘栏
                 */

                if (item.getList() != null && item.getList().size() > 0) {
                    // The property row shows only when the agent has at least one listing.
                    helper.setGone(R.id.ll_house_info, true);

                    // Parallel arrays indexed by slot: slot j uses the j-th entry of each, so all
                    // of them must keep the same order and length 3.
                    LinearLayout[] llContents = new LinearLayout[]{
                            (LinearLayout) helper.getView(R.id.ll_content_1),
                            (LinearLayout) helper.getView(R.id.ll_content_2),
                            (LinearLayout) helper.getView(R.id.ll_content_3)};
                    int[] titleIds = new int[]{R.id.tv_pic_detail, R.id.tv_pic_detail_2, R.id.tv_pic_detail_3};
                    int[] priceRightTextIds = new int[]{R.id.tv_price_right, R.id.tv_price_right_2, R.id.tv_price_right_3};//售：单位
                    int[] priceLeftTextIds = new int[]{R.id.tv_price_left, R.id.tv_price_left_2, R.id.tv_price_left_3};//售：单价
                    int[] iamgeIds = new int[]{R.id.iv_image, R.id.iv_image2, R.id.iv_image3};//图片
                    int[] vr_icons = new int[]{R.id.iv_vr_icon1, R.id.iv_vr_icon2, R.id.iv_vr_icon3};
                    int[] video_icons = new int[]{R.id.iv_video_icon1, R.id.iv_video_icon2, R.id.iv_video_icon3};
                    // Example: with two listings, slots 0 and 1 are filled and slot 2 is made
                    // INVISIBLE; a list longer than three shows only its first three entries.
                    int maxHouseLength = 3;//固定最大数量3
                    for (int j = 0; j < maxHouseLength; j++) {
                        if (item.getList() != null && item.getList().size() > j && item.getList().get(j) != null) {
                            final SearchAgentBean.DataBean.ListBean house_bean = item.getList().get(j);
                            LinearLayout ll_temp = llContents[j];
                            int userId = item.getUserId();
                            ll_temp.setVisibility(View.VISIBLE);

                            fillData(house_bean, ll_temp, helper, titleIds[j], priceRightTextIds[j], priceLeftTextIds[j],
                                    iamgeIds[j], userId, vr_icons[j], video_icons[j]);

                        } else {
                            LinearLayout ll_temp = llContents[j];
                            // INVISIBLE rather than GONE keeps the empty slot's space, so the
                            // filled slots keep their positions and widths.
                            ll_temp.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    helper.setGone(R.id.ll_house_info, false);
                }

            }
        };
        refreshListView.setAdapter(mAdapter);
    }


    /**
     * Fills one preview slot: its click target, image, VR and video badges, title and price texts.
     */
    private void fillData(final SearchAgentBean.DataBean.ListBean house_bean, LinearLayout ll_temp, BaseViewHolder helper,
                          int titleId, int priceRight, int priceLeft, int iamgeId, final int userId, int vr_icon, int video_icon) {

        ll_temp.setVisibility(View.VISIBLE);
        //跳转点击
        ll_temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setMandate must run first, because jumpToDetail passes the mandateBean field on
                // to JumpUtils.
                setMandate(house_bean, userId);
                jumpToDetail(house_bean.getObjId(), house_bean.getPropertyStatus(), house_bean.getPropertyType(),
                        house_bean.getPropertyUsage(), userId, house_bean.getHouseInfoId(), house_bean.getType());
            }
        });
        // Caches both source and resized images on disk and uses the default picture while loading
        // and on error.
        Glide.with(getContext()).load(house_bean.getFocusPicture()).asBitmap().
                diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defalut_pic).error(R.drawable.defalut_pic).
                into((ImageView) helper.getView(iamgeId));

        // Badges show when the listing has VR or video (true means visible here).
        helper.setGone(vr_icon, house_bean.isHaveVr());
        helper.setGone(video_icon, house_bean.isHaveVideo());

        // The title is the house name followed by the listing title, with a null part treated as
        // empty.
        String houseName = (house_bean.getHouseName() == null ? "" : house_bean.getHouseName())
                + (house_bean.getTitle() == null ? "" : house_bean.getTitle());
        helper.setText(titleId, TextUtils.isEmpty(houseName) ? "" : houseName);

        // New homes show price plus unit on the left, or "0" when there is no price, and unit
        // price plus unit on the right. propertyType must be non-null here, as it is lowercased
        // directly.
        if (house_bean.getPropertyType().toLowerCase().equals(Constant.types.NEW.getValue())) {
            helper.setGone(priceRight, true);

            //均价：
            helper.setText(priceLeft, !TextUtils.isEmpty(house_bean.getPrice()) ? house_bean.getPrice() + house_bean.getUnit() : "0");
            helper.setText(priceRight, !TextUtils.isEmpty(house_bean.getPriceUnit()) ? house_bean.getPriceUnit() + house_bean.getUnit() : "");

        } else if (house_bean.getPropertyType().toLowerCase().equals(Constant.types.SECOND.getValue())) {
            // Rentals show the negotiable label for a rent of "0", otherwise the rent with a
            // per-month suffix, and the right text is hidden. Sales show total price plus unit and
            // unit price per square metre.
            if (house_bean.getPropertyStatus().equals("RENT")) {
                //租金
                helper.setText(priceLeft, "0".equals(house_bean.getRentPrice()) ? "面议" : !TextUtils.isEmpty(house_bean.getRentPrice()) ? house_bean.getRentPrice() + "元/月" : "");
                helper.setGone(priceRight, false);
            } else if (house_bean.getPropertyStatus().equals("SALE")||house_bean.getPropertyStatus().equals("RENT_AND_SALE")) {
                // 总价
                helper.setGone(priceRight, true);
                helper.setText(priceLeft, TextUtils.isEmpty(house_bean.getPrice()) ? "" : house_bean.getPrice() + house_bean.getUnit());
                //单价
                helper.setText(priceRight, !TextUtils.isEmpty(house_bean.getPriceUnit()) ? house_bean.getPriceUnit() + "元/m²" : "");
                helper.setGone(priceRight, true);
            }
        }
    }


    /**
     * refresh replaces the list and scrolls to the top; more appends to it and restores the
     * previous URL on failure.
     */
    private enum RequestType {
        refresh, more
    }


    /**
     * Sends a GET for the current URL. An empty URL only shows a toast. appErroeInfoBean records
     * the endpoint, description, response and any exception message for AppUtils.saveAppErroeInfo.
     */
    private void fetch(final RequestType requestType) {
        if(!TextUtils.isEmpty(getRequestURL())) {
            // 每次请求前清空上次的提示信息
            msg = "";
            appErroeInfoBean.setFunctionName("/ihkapp_web/app/new/lookBroker/getBrokerList.htm");
            appErroeInfoBean.setFunctionDescribe("获取经纪人列表");
            LogUtils.i("url:" + requestURL);
            httpUtils.send(HttpRequest.HttpMethod.GET, getRequestURL(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    appErroeInfoBean.setResultMsg(responseInfo.result);
                    String result = responseInfo.result;
                    try {
                        // The response is processed only when a "result" key appears after its
                        // first character; otherwise nothing is parsed, but the spinners are still
                        // finished below.
                        if (result.indexOf("\"result\"") > 0) {
                            // Empty-string data and list values are rewritten to {} and [] before
                            // parsing, so Gson meets an object or array token instead of a string.
                            if (result.indexOf("\"data\":\"\"") > 0) {
                                //兼容 处理没有数据情况还是返回字符串问题
                                result = result.replace("\"data\":\"\"", "\"data\":{}");
                            }

                            if (result.indexOf("\"list\":\"\"") > 0) {
                                result = result.replace("\"list\":\"\"", "\"list\":[]");
                            }
                            try {
                                SearchAgentBean userMessageBean = gson.fromJson(result, SearchAgentBean.class);
                                // A result code of 10000 is treated as success; any other code
                                // shows the server's msg.
                                if (userMessageBean.getResult() == 10000) {
                                    try {
                                        if (userMessageBean.getData() != null) {
                                            int count = userMessageBean.getCount();
                                            // The response timeStamp is kept in the field, but
                                            // setRequestURL clears it and setRequestPage does not
                                            // touch it, so it does not reach the next URL.
                                            SearchAgentFragment.this.timeStamp = String.valueOf(userMessageBean.getTimeStamp());
                                            if (requestType == RequestType.refresh) {
                                                mList.clear();
                                            }
                                            List<SearchAgentBean.DataBean> items = userMessageBean.getData();
                                            if (items.size() > 0) {
                                                mList.addAll(items);
                                            }
                                            // Incremented on every successful page of either type;
                                            // the page actually requested comes from the URL,
                                            // which setRequestPage rewrites.
                                            page++;
                                            // Load-more stays on while fewer items than the
                                            // server's total are held. Example: with count 40,
                                            // pages of 15 give 15 and 30 (still on), then 40,
                                            // which turns it off.
                                            refreshLayout.setEnableLoadMore(mList.size() < count);
                                            mAdapter.notifyDataSetChanged();
                                            if (requestType == RequestType.refresh) {
                                                refreshListView.scrollToPosition(0);
                                            }
                                            // Shows the no-data placeholder only when the list
                                            // ends up empty.
                                            rl_no_data.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                                            // Tells the host which house type finished loading and
                                            // whether it has any items.
                                            if (mListener != null) {
                                                mListener.onFragmentListFetchFinish(buildingtype, mList.size() > 0);
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        ToastUtils.showShort("数据加载失败");
                                        appErroeInfoBean.setErrorMsg(ex.getMessage());
                                        AppUtils.saveAppErroeInfo(getContext(), appErroeInfoBean);
                                    }
                                } else {
                                    // Rolling back on load-more means the next load-more retries
                                    // the same page instead of skipping it.
                                    if (requestType == RequestType.more) requestURL = previousRequestURL;
                                    ToastUtils.showShort(userMessageBean.getMsg());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ToastUtils.showShort("数据解析失败");
                                appErroeInfoBean.setErrorMsg(ex.getMessage());
                                AppUtils.saveAppErroeInfo(getContext(), appErroeInfoBean);
                            }
                        }
                    } catch (Exception e) {
                        msg = "解析数据出错";
                        e.printStackTrace();
                        appErroeInfoBean.setErrorMsg(e.getMessage());
                        AppUtils.saveAppErroeInfo(getContext(), appErroeInfoBean);
                    }
                    // Reached after every success-path outcome, including parse errors, so both
                    // refresh and load-more animations always stop.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (!msg.isEmpty()) {
                        ToastUtils.showShort(msg);
                    }
                }

                @Override
                public void onFailure(HttpException error, String errorMsg) {
                    // A network failure also rolls back a load-more URL and stops both animations.
                    msg = "请求失败，请稍后再试";
                    if (requestType == RequestType.more) requestURL = previousRequestURL;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (!msg.isEmpty()) {
                        ToastUtils.showShort(msg);
                    }
                }
            });
        }
        else{
            ToastUtils.showShort("链接异常！");
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; fetch checks for null, so a late response does not call into a
        // detached host.
        mListener = null;
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();

        /**
         * type receives buildingtype, and isFinished is true when the list is non-empty after the
         * fetch.
         */
        void onFragmentListFetchFinish(String type, boolean isFinished);
    }


    /**
     *  保存appErroeInfo数据
     */
    private AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();

    /**
     * Builds a fresh MandateBean for each tap, with source BROKER, the listing's objId as property
     * id, the upper-cased property type, the houseInfoId and the agent's user id as text;
     * propertyType must be non-null.
     */
    public void setMandate(SearchAgentBean.DataBean.ListBean dataBean, int userId) {
        mandateBean = new MandateBean();
        mandateBean.setSourceType("BROKER");
        mandateBean.setPropertyId(dataBean.getObjId());
        mandateBean.setPropertyType(dataBean.getPropertyType().toUpperCase());
        mandateBean.setHouseInfoId(dataBean.getHouseInfoId());
        mandateBean.setWdUserId(userId + "");
    }
}
