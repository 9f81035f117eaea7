/*
 * Shows a house's broker comment list in one of two modes and keeps mList, the paging cursor and a
 * toast message as shared state across calls. In static mode a setData overload fills mList,
 * either from supplied broker beans or by converting second-hand deal users into broker beans. It
 * then decides whether the view and its "more" link are visible and picks a random highlight
 * position. In paged mode requestData resets page and timeStamp, and fetch sends GET requests
 * whose responses refill or extend mList; it then stops the refresh widget, whose finish callback
 * toasts any message. setGoldDealUser and setLookPointId should be called before setData or
 * setTotal, because those read the adapter's gold deal user and lookPointId.
 */
package com.brarinor.znzf.category.newHouseDetail.view;

import android.content.Context;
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
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.MeasureListView;
import com.brarinor.znzf.view.RefreshListView_Style2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @describe （看房点）View封装
 */
public class CommentsView extends LinearLayout implements RefreshListView_Style2.IXListViewListener, RefreshListView_Style2.OnRefreshFinishListener{

    private View view;
    private Context context;
    /**
     * Public 1-based highlight index chosen from the first one to three entries; it stays -1 until
     * a setData call finds a non-empty list.
     */
    public int randomPosition = -1;

    @ViewInject(R.id.ll_title)
    private LinearLayout ll_title;
    @ViewInject(R.id.text)
    private TextView tv_title;
    @ViewInject(R.id.ll_title_to_more)
    private LinearLayout ll_title_to_more;
    /**
     * Non-scrolling measured list used by the setData paths; the refreshable list below is used
     * only by requestData.
     */
    @ViewInject(R.id.myListView_comments)
    private MeasureListView myListView_comments;

    private HttpUtils httpUtils;
    private Gson gson;
    /**
     * Paging cursor for fetch: page starts at 1 and advances after every successful response,
     * pageSize stays 8, and timeStamp sends back the value the server returned last (empty on the
     * first page).
     */
    private int page = 1;
    private int pageSize = 8;
    private String houseId;
    private String propertyId;
    private String departmentId;
    private String timeStamp = "";
    /**
     * This same list instance is handed to the adapter in initView, so every method mutates it in
     * place and then calls notifyDataSetChanged instead of passing a new list.
     */
    private List<BrokerListBean> mList = new ArrayList<>();
    private CommentsAdapter commentsAdapter;

    @ViewInject(R.id.refreshListView_comments)
    private RefreshListView_Style2 refreshListView_comments;
    /**
     * Message toasted by refreshFinish; cleared at the start of each fetch so an earlier error is
     * not shown again.
     */
    private String msg = "";

    private ChatHouseInfoParams params;
    private String houseName;
    private String lookPointId;

    public CommentsView(Context context) {
        super(context);
        initView(context);
    }

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Also forwarded to the adapter; the "more" click listeners read the field when clicked, so it
     * may be set after setData.
     */
    public void setParams(ChatHouseInfoParams params) {
        this.params = params;
        this.commentsAdapter.setParams(params);
    }

    public void setLookPointId(String lookPointId){
        this.lookPointId = lookPointId;
    }


    public CommentsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    //设置随机的显示条目id
    private int getRandomPosition(int listSize){
        // A zero or negative size returns 0, not a valid 1-based index.
        if(listSize <= 0 ) {
            return 0;
        }
        // Finds the slice of width 1/listSize that the random value lies strictly inside; for
        // listSize 3 and random 0.5, slice i=2 matches because 0.5 lies between 0.333 and 0.667,
        // while a value exactly on an edge matches no slice and falls through to listSize.
        double range = Math.random();
        float separate = (float)1/listSize;
        for(int i=1;i<=listSize;i++) {
            if(range<i*separate && range>(i-1)*separate) {
                return i;
            }
        }
        return listSize;
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent and then added explicitly, so the layout becomes a child of
        // this LinearLayout before ViewUtils injects the annotated fields from it.
        view = inflate(context, R.layout.layout_comments_v3, null);
        addView(view);
        ViewUtils.inject(this, view);
        this.httpUtils = new HttpUtils();
        // Requests made through fetch use the SSL socket factory supplied for this context.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(context));
        this.gson = new Gson();
        this.commentsAdapter = new CommentsAdapter(context, mList);
        this.commentsAdapter.setHouseType("NEW-HOUSE");
    }

    public void setGoldDealUser(BrokerListBean goldDealUser) {
        // A bean whose usersId and userName are both empty counts as no gold deal user, so setData
        // may then hide the view if the broker list is empty too.
        if (goldDealUser == null || (TextUtils.isEmpty(goldDealUser.getUsersId()) && TextUtils.isEmpty(goldDealUser.getUserName()))) {
            commentsAdapter.setGoldDealUserListBean(null);
            return;
        }
        commentsAdapter.setGoldDealUserListBean(goldDealUser);
    }

    public BrokerListBean getGoldDealUser() {
        return commentsAdapter.getGoldDealUserListBean();
    }

    /**
     * @describe (新房详情置入数据)
     */
    public void setData(final String propertyUsage, final String houseId, final String propertyId, List<BrokerListBean> data, final String brokerSource, final String houseName){
        setData( propertyUsage, houseId, propertyId, data,brokerSource);
        this.houseName = houseName;
        commentsAdapter.setHouseName(houseName);
        commentsAdapter.setPropertyId(propertyId);
    }

    public void setDepartmentId(String departmentId){
        this.departmentId = departmentId;
    }

    public void setData(final String propertyUsage, final String houseId, final String propertyId, List<BrokerListBean> data, final String brokerSource) {
        boolean isDataEmpty = null == data || data.isEmpty();
        // Reads the gold deal user already stored in the adapter, so setGoldDealUser must come
        // before this call for a card with only a gold deal user to stay visible.
        boolean isGoldDealUserEmpty = commentsAdapter.getGoldDealUserListBean() == null;
        // Hidden when neither id is given, or when there are no brokers and no gold deal user; the
        // stored ids and list are then left unchanged.
        if ((TextUtils.isEmpty(houseId) && TextUtils.isEmpty(propertyId)) || (isDataEmpty && isGoldDealUserEmpty)) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        this.houseId = houseId == null ? "" : houseId;
        this.propertyId = propertyId == null ? "" : propertyId;
        mList.clear();
        if (!isDataEmpty) {
            mList.addAll(data);
        }
        // Static mode: a collapsed adapter and a list measured to its full content height.
        commentsAdapter.setShowAll(false);
        myListView_comments.setMeasureHeight(true);
        myListView_comments.setVisibility(VISIBLE);
        myListView_comments.setAdapter(commentsAdapter);
        commentsAdapter.setPropertyUsage(propertyUsage);
        commentsAdapter.notifyDataSetChanged();
        // Inside the listener, houseId and propertyId are this method's parameters as passed
        // (possibly null), while houseName, params, departmentId and the gold deal user are read
        // at click time.
        ll_title_to_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerListBean goldDealUserListBean = commentsAdapter.getGoldDealUserListBean();
                JumpUtils.jumpToSaleAllCommentList(context, houseId, houseName, "NEW-HOUSE", propertyId,params,brokerSource,departmentId,goldDealUserListBean);
            }
        });
        //如果有值，显示随机房评
        if(mList.size() > 0){
            // Highlights one of the first three entries at most; for five brokers
            // getRandomPosition(3) yields 1, 2 or 3.
            randomPosition = getRandomPosition(Math.min(mList.size(), 3));
        }
    }

    public void setTotal(int total) {
        // The "more" link shows when the total is above three or a lookPointId was set; a total of
        // 3 with no lookPointId hides it.
        boolean isMoreThan3 = total > 3;
        boolean canShowMore = !TextUtils.isEmpty(lookPointId) || isMoreThan3;
        ll_title_to_more.setVisibility(canShowMore ? View.VISIBLE : View.GONE);
    }

    public void setData(final String propertyUsage, final SecondBuildingDetailInfo.DataBean.EsfInfoBean esfInfo, List<SecondBuildingDetailInfo.DataBean.DealUserListBean> data, boolean isAll) {
        // Hidden when esfInfo is missing, both its house and property ids are empty, or there are
        // no deal users.
        if (esfInfo == null || ((TextUtils.isEmpty(esfInfo.getHouseInfoId()) && TextUtils.isEmpty(esfInfo.getPropertyId()))) || data == null || data.isEmpty()) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        this.houseId = esfInfo.getHouseInfoId() == null ? "" : esfInfo.getHouseInfoId();
        this.propertyId = esfInfo.getPropertyId() == null ? "" : esfInfo.getPropertyId();
        mList.clear();
        List<SecondBuildingDetailInfo.DataBean.DealUserListBean> showData = new ArrayList<>();
        if (isAll) {
            showData.addAll(data);
        } else {
            // Without isAll, only the first three deal users are converted.
            showData.addAll(data.size() > 3 ? data.subList(0,3) : data);
        }
        for (SecondBuildingDetailInfo.DataBean.DealUserListBean listBean : showData) {
            // Each deal user becomes a BrokerListBean that carries the estate's city, id and name
            // plus the user's contact and company fields; the user's maxim becomes the comment
            // text and houseInfoId takes the normalized houseId.
            BrokerListBean brokerListBean = new BrokerListBean();
            brokerListBean.setId(listBean.getUsersId());
            brokerListBean.setCityId(String.valueOf(esfInfo.getCityId()));
            brokerListBean.setUsersId(String.valueOf(listBean.getUsersId()));
            brokerListBean.setUserName(listBean.getUserName());
            brokerListBean.setPhone(listBean.getPhone());
            brokerListBean.setPhoto(listBean.getPhoto());
            brokerListBean.setEstateName(esfInfo.getEstateName());
            brokerListBean.setUserPushToken(listBean.getPushToken());
            brokerListBean.setCompany(listBean.getCompany());
            brokerListBean.setDepartmentName(listBean.getDepartmentName());
            brokerListBean.setHouseInfoId(houseId);
            brokerListBean.setEstateId(String.valueOf(esfInfo.getEstateId()));
            brokerListBean.setHRecommendTitle(esfInfo.getEstateName());
            brokerListBean.setDianPing(listBean.getMaxim());
            brokerListBean.setWdUrl(listBean.getDepartmenUrl());
            mList.add(brokerListBean);
        }
        commentsAdapter.setShowAll(isAll);
        // The full list turns off the measured height; the collapsed card is measured to fit.
        myListView_comments.setMeasureHeight(!isAll);
        myListView_comments.setVisibility(VISIBLE);
        myListView_comments.setAdapter(commentsAdapter);
        commentsAdapter.setPropertyUsage(esfInfo.getOwnership());

        commentsAdapter.notifyDataSetChanged();
        // Counts the gold deal user as one extra entry, and the link appears above two entries;
        // two deal users plus a gold deal user give 3 and show it, a different threshold from the
        // total > 3 rule in setTotal.
        int totalSize = commentsAdapter.getGoldDealUserListBean() == null ? mList.size() : mList.size() + 1;
        boolean isMoreThan2 = totalSize > 2;
        boolean canShowMore = !TextUtils.isEmpty(lookPointId) || isMoreThan2;
        ll_title_to_more.setVisibility(canShowMore ? View.VISIBLE : View.GONE);
        // The full list hides the title row and sets no click listener or highlight; the collapsed
        // card's listener reads the houseId, propertyId, params and houseName fields at click
        // time.
        if (isAll) {
            ll_title.setVisibility(GONE);
        } else {
            ll_title_to_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpUtils.jumpToSaleAllCommentList(context, houseId, propertyId,params, houseName);
                }
            });
            //如果有值，显示随机房评
            if(mList.size() > 0){
                randomPosition = getRandomPosition(Math.min(mList.size(), 3));
            }
        }
    }

    public void setData(final String propertyUsage, final SecondBuildingDetailInfo.DataBean.EsfInfoBean esfInfo, List<SecondBuildingDetailInfo.DataBean.DealUserListBean> data) {
        // Defaults to the full, uncollapsed list.
        setData(propertyUsage, esfInfo, data, true);
    }

    public void requestData(final String houseId,final String propertyId){
        // With neither id, nothing is requested and the view hides itself.
        if (TextUtils.isEmpty(houseId) && TextUtils.isEmpty(propertyId)) {
            this.setVisibility(GONE);
            return;
        }
        this.houseId = houseId == null ? "" : houseId;
        this.propertyId = propertyId == null ? "" : propertyId;
        // Paged mode: the title row is hidden, and the refreshable list, with this view as its
        // refresh and load-more listener, shares the same adapter and mList.
        ll_title.setVisibility(GONE);
        refreshListView_comments.setVisibility(VISIBLE);
        refreshListView_comments.setXListViewListener(this);
        refreshListView_comments.setAdapter(commentsAdapter);
        // A new house restarts paging at page 1 with no timeStamp, and this refresh request clears
        // mList once it succeeds.
        page = 1;
        timeStamp = "";
        fetch(RequestType.refresh);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets the cursor as requestData does; onLoadMore keeps page and
        // timeStamp so the next page is appended.
        page = 1;
        timeStamp = "";
        fetch(RequestType.refresh);
    }

    /**
     * 底部加载更多回调
     */
    @Override
    public void onLoadMore() {
        fetch(RequestType.more);
    }

    //获取经纪人联系方式和微聊方式
    private void fetch(final RequestType requestType){
        // The query carries the paging cursor and both ids, which requestData has already turned
        // from null into empty strings.
        String HOUSE_MORE_BROKER = IP.moreBroker + MD5Utils.md5("ihkapp_web") + "&timeStamp=" + timeStamp + "&page=" + page + "&pageSize=" + pageSize + "&houseInfoId=" + this.houseId + "&propertyId=" + this.propertyId;
        LogUtils.i(HOUSE_MORE_BROKER);
        msg = "";
        httpUtils.send(HttpRequest.HttpMethod.GET, HOUSE_MORE_BROKER, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                boolean result = false;
                String str = responseInfo.result;
                try {
                    // A response without a "result" key past its first character is ignored:
                    // result stays false and msg stays empty, so no toast appears.
                    if (str.indexOf("\"result\"") > 0) {
                        if (str.indexOf("\"list\":\"\"") > 0) {
                            // An empty-string list is rewritten as an empty JSON array so Gson can
                            // parse it as a List.
                            str = str.replace("\"list\":\"\"", "\"list\":[]");
                        }
                        JSONObject json = new JSONObject(str);
                        String resultString = json.getString("result");
                        // Only result code 10000 counts as success; any other code puts the
                        // server's msg into the toast.
                        if (resultString.equals("10000")) {
                            Type listType = new TypeToken<List<BrokerListBean>>() {
                            }.getType();
                            List<BrokerListBean> data = gson.fromJson(json.getJSONObject("data").getString("list"), listType);
                            int total = json.getJSONObject("data").optInt("total");
                            result = true;
                            // A refresh replaces the entries and a load more appends; page and
                            // timeStamp advance only on success, so a failed load more asks for
                            // the same page again.
                            if (requestType == RequestType.refresh) {
                                mList.clear();
                            }
                            mList.addAll(data);
                            if (mList.size() == 0) {
                                msg = "暂无数据";
                            }
                            page += 1;
                            timeStamp = json.getJSONObject("data").optString("timeStamp");
                            // Passes the loaded count and the server's total to the list widget.
                            refreshListView_comments.setResultSize(mList.size(), total);
                            commentsAdapter.notifyDataSetChanged();
                        } else {
                            msg = json.getString("msg");
                        }
                    }
                } catch (Exception e) {
                    msg = "请求出错，请稍后再试";
                    e.printStackTrace();
                }
                // Both loading states are stopped whatever the outcome; stopRefresh receives this
                // view as its finish listener along with the success flag.
                refreshListView_comments.stopLoadMore();
                refreshListView_comments.stopRefresh(CommentsView.this, result);

            }

            @Override
            public void onFailure(HttpException e, String s) {
                msg = "请求失败，请稍后再试";
                refreshListView_comments.stopLoadMore();
                refreshListView_comments.stopRefresh(CommentsView.this, false);
            }
        });
    }

    @Override
    public void refreshFinish(boolean isSuceess) {
        // Shows the message left by fetch, if there is one.
        if (!msg.isEmpty()) {
            ToastUtils.showShort(msg);
        }
    }


    private enum RequestType {
        refresh, more
    }
}
