/*
 * A LinearLayout that shows brokers in a pull-to-refresh list, with one CommentsAdapter wrapped
 * around the shared mList. Rows arrive in three ways: a ready BrokerListBean list, deal users
 * converted from second-hand house info, or paged GET requests driven by requestData and the
 * refresh and load-more gestures. houseId, propertyId, page and timeStamp are shared by those
 * requests and their callback. A refresh resets page to 1 and clears timeStamp, and each
 * successful response advances page and stores the server timeStamp. randomPosition picks one of
 * the first three rows, and getShowHintPosition locates that row's call button for a hint overlay.
 */
package com.brarinor.znzf.category.newHouseDetail.view;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BrokerListBean;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.brarinor.znzf.category.newHouseDetail.adapter.CommentsAdapter;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.view.MeasureListView;
import com.brarinor.znzf.view.RefreshHeaderView1;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentsView2 extends LinearLayout implements RefreshHeaderView1.OnScrollListener {
    @ViewInject(R.id.myListView_comments)
    private MeasureListView myListView_comments;
    @ViewInject(R.id.ll_title)
    private LinearLayout ll_title;
    @ViewInject(R.id.ptrLayout)
    private PtrClassicFrameLayout mPtrFrame;
    @ViewInject(R.id.text)
    private TextView tv_title;
    private Context context;
    private View view;
    private HttpUtils httpUtils;
    private Gson gson;
    private String houseId;
    private String propertyId;
    private List<BrokerListBean> mList;
    /**
     * page is the next page to request, 1-based. pageSize fixes 8 brokers per request.
     */
    private int page = 1;
    private int pageSize = 8;
    /**
     * An empty timeStamp marks the first request of a refresh; later pages send the value the
     * server returned.
     */
    private String timeStamp = "";
    private String msg = "";
    private CommentsAdapter commentsAdapter;
    /**
     * -1 means no row has been chosen yet, 0 means there are no rows, and 1 to 3 is a 1-based row
     * index.
     */
    public int randomPosition=-1;
    private String houseName;
    /**
     * One Point is reused on every call, so callers get the same object back each time.
     */
    private Point point;
    private ChatHouseInfoParams params;
    /**
     * The adapter exists from construction, so this can be called at any time. The title click
     * reads params when clicked, so a later call still takes effect.
     */
    public void setParams(ChatHouseInfoParams params) {
        this.params = params;
        commentsAdapter.setParams(params);
    }

    public CommentsView2(Context context) {
        super(context);
        initView(context);
    }

    public CommentsView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentsView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CommentsView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Returns x = -1 when no target is found. In that case y keeps whatever the previous
     * successful call left in it.
     */
    public Point getShowHintPosition(){
        if (point == null) {
            point = new Point();
        }
        point.x = -1;
        if (randomPosition ==-1){
            // If no row was chosen earlier, one is picked now. An empty list gives 0, so no point
            // is computed.
            randomPosition = getRandomPosition(Math.min(mList.size(),3));
        }
        if (myListView_comments.getVisibility() ==VISIBLE&&randomPosition>0){
            View view = null;
            // ListView children are only the rows on screen, so row 2 means getChildAt(1), the
            // second visible child.
            if (myListView_comments.getChildCount()>=randomPosition){
                view = myListView_comments.getChildAt(randomPosition -1);
                if (view!= null&&view.getId() == R.id.ll_my_tag_my_tag_my_tag_my_tag) {
                    view = view.findViewById(R.id.iv_call);
                    if (view != null) {
                        int[] locationRecBtn = new int[2];
                        view.getLocationInWindow(locationRecBtn);
                        // x is the call button's right edge, and y is its top minus the status bar
                        // height. For example, a button at (600, 900) with width 80 and a 60px
                        // status bar gives (680, 840).
                        point.x = locationRecBtn[0] + view.getWidth() ;
                        point.y = locationRecBtn[1] - ScreenUtils.getStatusHeight(getContext()) ;
                    }
                }
            }


        }
        return point;
    }

    /**
     * Splits [0,1) into roundSize equal slots and returns the 1-based slot that the random value
     * falls in. With 3 slots the step is about 0.333, so 0.5 returns 2. The bounds are strict, so
     * a value exactly on a boundary, or 0, falls through to roundSize.
     */
    private int getRandomPosition(int roundSize){
        if (roundSize<=0){
            return 0;
        }
        double random = Math.random();
        float step = 1.0f/roundSize;
        for (int i = 1; i <= roundSize; i++) {
            if (random < i * step && random > (i - 1) * step) {
                return i;
            }
        }
        return roundSize;
    }

    /**
     * All four constructors call this. It inflates the layout, injects it, and creates mList, the
     * adapter and the HTTP client, so no other method works before it runs.
     */
    private void initView(Context context) {
        this.context = context;
        addView(view = View.inflate(context, R.layout.layout_comments_v3_2, null));
        ViewUtils.inject(this, view);
        // A pull-down is allowed only when the list can scroll no further up, and a pull-up only
        // when it can scroll no further down. These gestures start onRefresh and onLoadMore.
        mPtrFrame.setPtrHandler(new PtrHandler2() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                onLoadMore();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
        RefreshHeaderView1 refreshHeaderView = new RefreshHeaderView1(context, this);
        refreshHeaderView.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // Refresh fires on release (pull-to-refresh is off) once the pull reaches 1.2× the header
        // height. The header stays shown while loading, for at least 1000 ms.
        mPtrFrame.setLoadingMinTime(1000);
        mPtrFrame.setHeaderView(refreshHeaderView);
        mPtrFrame.addPtrUIHandler(refreshHeaderView);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setEnabledNextPtrAtOnce(true);
        httpUtils = new HttpUtils();
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(context));
        gson = new Gson();
        mList = new ArrayList<>();
        // The adapter holds mList itself, so updates must clear or add in place and then call
        // notifyDataSetChanged, never replace the list.
        commentsAdapter = new CommentsAdapter(context, mList);
    }

    /**
     * The view is hidden when both ids are empty or the list is null or empty. Null ids are stored
     * as "" for later requests.
     */
    public void setData(String propertyUsage, String houseId, String propertyId, List<BrokerListBean> list) {

        if ((TextUtils.isEmpty(houseId) && TextUtils.isEmpty(propertyId)) || (list == null || list.isEmpty())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.houseId = houseId == null ? "" : houseId;
        this.propertyId = propertyId == null ? "" : propertyId;
        mList.clear();
        mList.addAll(list);
        myListView_comments.setMeasureHeight(true);
        myListView_comments.setVisibility(VISIBLE);
        myListView_comments.setAdapter(commentsAdapter);
        commentsAdapter.setPropertyUsage(propertyUsage);
        commentsAdapter.notifyDataSetChanged();
        ll_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside this listener houseId and propertyId are this method's arguments, which
                // shadow the fields, so they are passed as given, possibly null.
                JumpUtils.jumpToSaleAllCommentList(context, houseId, propertyId,params,houseName);
            }
        });
        if (mList.size() > 0){
            // A new row is chosen for each data set. For example, 5 brokers still gives a choice
            // among rows 1 to 3.
            randomPosition = getRandomPosition(Math.min(mList.size(),3));
        }
    }

    public void setData(String houseId, String propertyId, List<BrokerListBean> list) {
        setData(null, houseId, propertyId, list);
    }

    /**
     * Converts each deal user into a BrokerListBean, taking city, estate and house ids from
     * esfInfo. With isNeedUp every user is listed and the title row is hidden. Without it, at most
     * three are listed, the title opens the full list, and a hint row is chosen.
     */
    public void setData(String propertyUsage, SecondBuildingDetailInfo.DataBean.EsfInfoBean esfInfo, List<SecondBuildingDetailInfo.DataBean.DealUserListBean> dealUser, boolean isNeedUp) {
        if (esfInfo == null || (TextUtils.isEmpty(esfInfo.getHouseInfoId()) && TextUtils.isEmpty(esfInfo.getPropertyId())) || (dealUser == null || dealUser.isEmpty())) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        this.houseId = esfInfo.getHouseInfoId() == null ? "" : esfInfo.getHouseInfoId();
        this.propertyId = esfInfo.getPropertyId() == null ? "" : esfInfo.getPropertyId();
        mList.clear();
        List<SecondBuildingDetailInfo.DataBean.DealUserListBean> dealUserLists = new ArrayList<>();
        if (isNeedUp) {
            dealUserLists.addAll(dealUser);
        } else {
            // subList(0, 3) keeps the first three, so 5 deal users become 3 rows.
            dealUserLists.addAll(dealUser.size() > 3 ? dealUser.subList(0, 3) : dealUser);
        }
        for (SecondBuildingDetailInfo.DataBean.DealUserListBean dealUserListBean : dealUserLists) {
            BrokerListBean brokerListBean = new BrokerListBean();
            brokerListBean.setId(dealUserListBean.getUsersId());
            brokerListBean.setCityId(String.valueOf(esfInfo.getCityId()));
            brokerListBean.setUsersId(String.valueOf(dealUserListBean.getUsersId()));
            brokerListBean.setUserName(dealUserListBean.getUserName());
            brokerListBean.setPhone(dealUserListBean.getPhone());
            brokerListBean.setPhoto(dealUserListBean.getPhoto());
            brokerListBean.setEstateName(esfInfo.getEstateName());
            brokerListBean.setUserPushToken(dealUserListBean.getPushToken());
            brokerListBean.setCompany(dealUserListBean.getCompany());
            brokerListBean.setDepartmentName(dealUserListBean.getDepartmentName());
            // This is the normalized field set above, so it is never null.
            brokerListBean.setHouseInfoId(houseId);
            brokerListBean.setEstateId(String.valueOf(esfInfo.getEstateId()));
            brokerListBean.setHRecommendTitle(esfInfo.getEstateName());
            brokerListBean.setDianPing(dealUserListBean.getMaxim());//金牌点评
            brokerListBean.setWdUrl(dealUserListBean.getDepartmenUrl());
            mList.add(brokerListBean);
        }

        myListView_comments.setMeasureHeight(!isNeedUp);
        myListView_comments.setVisibility(VISIBLE);
        myListView_comments.setAdapter(commentsAdapter);
        // The adapter's property usage comes from esfInfo.getOwnership().
        commentsAdapter.setPropertyUsage(esfInfo.getOwnership());
        commentsAdapter.notifyDataSetChanged();
        // When isNeedUp is set, randomPosition is left as it was, so getShowHintPosition picks a
        // row lazily if it is still -1.
        if (isNeedUp) {
            ll_title.setVisibility(GONE);
        } else {
            ll_title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jumpToSaleAllCommentList(context, houseId, propertyId,params,houseName);
                }
            });
            if (mList.size() > 0){
                randomPosition = getRandomPosition(Math.min(mList.size(),3));
            }
        }
    }

    public void setData(String propertyUsage, SecondBuildingDetailInfo.DataBean.EsfInfoBean esfInfo, List<SecondBuildingDetailInfo.DataBean.DealUserListBean> dealUser) {
        setData(propertyUsage, esfInfo, dealUser, true);
    }


    /**
     * Hides the view when both ids are empty. Otherwise it hides the title row, attaches the
     * adapter and starts the first page.
     */
    public void requestData(String houseId, String propertyId) {
        if (TextUtils.isEmpty(houseId) && TextUtils.isEmpty(propertyId)) {
            setVisibility(GONE);
            return;
        }
        this.houseId = houseId == null ? "" : houseId;
        this.propertyId = propertyId == null ? "" : propertyId;
        ll_title.setVisibility(GONE);
        myListView_comments.setAdapter(commentsAdapter);
        onRefresh();
    }

    public void onRefresh() {
        // Resetting before the fetch makes the request ask for page 1 with no timeStamp.
        page = 1;
        timeStamp = "";
        fetch(RequestType.refresh);
    }

    public void onLoadMore() {
        // Uses the page and timeStamp left by the last successful response. A failed load-more
        // therefore retries the same page.
        fetch(RequestType.more);
    }

    private void fetch(final RequestType type) {
        // Values are appended unencoded. A first refresh sends
        // "&timeStamp=&page=1&pageSize=8&houseInfoId=...&propertyId=...".
        String url = IP.moreBroker + MD5Utils.md5("ihkapp_web") + "&timeStamp=" + timeStamp + "&page=" + page + "&pageSize=" + pageSize + "&houseInfoId=" + houseId + "&propertyId=" + propertyId;
        LogUtils.i(url);
        msg = "";
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    // A body without a "result" key (or with it at position 0) is ignored, and
                    // only the header closes.
                    if (result.indexOf("\"result\"") > 0) {//通过找字符串来解析json
                        //修复data类型不统一问题
                        if (result.indexOf("\"list\":\"\"") > 0) {
                            result = result.replace("\"list\":\"\"", "\"list\":[]");
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        // "10000" is the success code; any other code leaves mList unchanged.
                        if (jsonObject.getString("result").equals("10000")) {
                            Type type2 = new TypeToken<List<BrokerListBean>>() {
                            }.getType();
                            List<BrokerListBean> dataList = gson.fromJson(jsonObject.getJSONObject("data").getString("list"), type2);
                            jsonObject.getJSONObject("data").optInt("total");
                            // A refresh clears the list before appending, while a load-more
                            // appends to what is already shown.
                            if (type == RequestType.refresh) {
                                mList.clear();
                            }
                            mList.addAll(dataList);
                            if (mList.size() == 0) {
                                msg = "暂无数据";
                            }

                            page++;
                            // optString returns "" when timeStamp is missing, so the next page is
                            // then requested with an empty timeStamp.
                            timeStamp = jsonObject.getJSONObject("data").optString("timeStamp");
                            commentsAdapter.notifyDataSetChanged();
                        } else {
                            msg = jsonObject.getString("msg");
                        }
                    }
                } catch (Exception e) {
                    msg = "请求出错，请稍后再试";
                    e.printStackTrace();
                }
                // This runs after success, error codes and parse exceptions alike, so the header
                // or footer always closes.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                msg = "请求失败，请稍后再试";
                mPtrFrame.refreshComplete();
            }
        });
    }

    /**
     * Scroll callbacks from RefreshHeaderView1 are ignored here.
     */
    @Override
    public void OnScrollListener(PtrFrameLayout frame, boolean isHeader, byte status, PtrIndicator ptrUIHandlerHolder) {
    }

    /**
     * Tells the callback whether to clear mList (refresh) or append (more).
     */
    private enum RequestType {refresh, more}
}
