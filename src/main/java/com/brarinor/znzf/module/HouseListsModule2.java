/*
 * Builds a paged house-listing view, loads listing pages over HTTP GET and shows them in a
 * RecyclerView, with a fallback agent list and an optional estate header. The caller constructs
 * the module and calls getConvertView. That method inflates the layout, injects the annotated
 * views and runs init, which wires the pull-to-refresh callbacks and both adapters and then starts
 * the first load through setUrl, showLoading, onRefresh and fetch. fetch builds the query from
 * url, timeStamp, page and pageSize, parses the JSON reply with Gson into SecondHouseBean, updates
 * mList, mExtraList, page and timeStamp, then notifies both adapters. The chat button writes the
 * contact fields that goToChat reads afterwards.
 */
package com.brarinor.znzf.module;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.SecondHouseBean;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MyTextUtils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lihang.ShadowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class HouseListsModule2 {

    private Context context;
    /**
     * One HttpUtils instance serves every fetch; its SSL socket factory is set again before each
     * request.
     */
    private HttpUtils httpUtils = new HttpUtils();
    private Gson gson = new Gson();

    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.refreshListView)
    private RecyclerView refreshListView;

    /**
     * Renders mList, so any change to mList must be followed by notifyDataSetChanged on this
     * adapter.
     */
    private SuperAdapter<SecondHouseBean.DataBean.ListBean> mAdapter;
    /**
     * Renders mExtraList, the agent contacts shown in the empty-result area.
     */
    private CommonAdapter adapter;
    private String url = "";
    /**
     * Next page to request: starts at 1, is reset to 1 by onRefresh, and grows by one only when a
     * response carries a non-empty list. For example, a refresh that returns 15 items leaves page
     * at 2 for the next load-more.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Empty on refresh; after each successful data response it takes the server timestamp, which
     * is sent with the following page requests.
     */
    private String timeStamp = "";
    /**
     * Toast text, cleared at the start of each fetch. It is set to the result count on a refresh,
     * to the server message on a non-10000 result, or to the failure text; the toast is shown even
     * when it stays empty.
     */
    private String msg = "";

    /**
     * Holds at most one dialog reference, because showLoading closes any previous one before
     * creating a new one.
     */
    private Dialog loadingDialog; //加载框

    /**
     * Item list backing mAdapter; it is cleared only by a refresh response that reaches the data
     * branch, and otherwise pages are appended.
     */
    private List<SecondHouseBean.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Replaced only when a response carries a non-empty extraList; otherwise it keeps the previous
     * agents.
     */
    private List<SecondHouseBean.DataBean.ExtraListBean> mExtraList = new ArrayList<>();

    @ViewInject(R.id.layout_empty)
    private LinearLayout layout_empty;
    @ViewInject(R.id.empty_tv)
    private TextView empty_tv;
    @ViewInject(R.id.lv_empty)
    private ListView lv_empty;
    @ViewInject(R.id.layout_extra)
    private LinearLayout layout_extra;

    /**
     * Estate header data from the latest successful response; onClick reads it to open the estate
     * detail.
     */
    private SecondHouseBean.DataBean.EstateInfo estateInfo;
    @ViewInject(R.id.layout_estateInfo)
    private View layout_estateInfo;
    @ViewInject(R.id.tv_estateName)
    private TextView tv_estateName;
    @ViewInject(R.id.tv_estateAddr)
    private TextView tv_estateAddr;
    @ViewInject(R.id.tv_avgPrice)
    private TextView tv_avgPrice;
    /**
     * Either "SALE" or "RENT", set through setTypeStatus; it is passed to the detail screens and
     * chooses the rent price text for SHOP and OFFICE items.
     */
    private String typeValue = "SALE";
    @ViewInject(R.id.sl_card)
    ShadowLayout slCard;
    /**
     * Only the two-argument constructor sets this; otherwise it stays false and slCard is hidden.
     */
    private boolean isShowTip;

    public HouseListsModule2(Context context) {
        this.context = context;
    }

    public HouseListsModule2(Context context, boolean isShowTip) {
        this.context = context;
        this.isShowTip = isShowTip;
    }

    /**
     * 获取界面
     */
    public View getConvertView(String url, String type) {
        View view;
        // The view is inflated with no parent. ViewUtils.inject then fills the @ViewInject fields
        // and binds @OnClick from this view, and it must run before init because init dereferences
        // those fields.
        view = LayoutInflater.from(context).inflate(R.layout.layout_new_house2, null);
        ViewUtils.inject(this, view);
        init(url, type);
        return view;
    }

    private void init(String url, String type) {
        if (isShowTip) {
            slCard.setVisibility(View.VISIBLE);
        } else {
            slCard.setVisibility(View.GONE);
        }
        setUrl(url, true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                HouseListsModule2.this.onRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                HouseListsModule2.this.onLoadMore();
            }
        });
        // Allowing load-more only when there is more than one page of content means onLoadMore
        // fires only when the list can actually scroll.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//内容不满一页时不允许上拉加载
        refreshLayout.setRefreshHeader(new NewRefreshHeader(context));
        refreshLayout.setHeaderHeight(60);//越大越往下,dip为单位
        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载更多

        refreshListView.setLayoutManager(new LinearLayoutManager(context));
        empty_tv.setText("找不到相关房源");

        LogUtils.i("init..." + type);
        // Listing type read later by the bind code, the item click handler and the estate price in
        // fetch.
        this.type = type;

        // Each row shows a name with a badge, an area line, price text with an optional struck
        // original price, an image, up to three tags and a VR icon.
        refreshListView.setAdapter(mAdapter = new SuperAdapter<SecondHouseBean.DataBean.ListBean>(context, mList, R.layout.layout_main_item_house_record) {
            @Override
            public void onBind(SuperViewHolder viewHolder, int viewType, final int layoutPosition, final SecondHouseBean.DataBean.ListBean item) {
                viewHolder.setVisibility(R.id.view_list_divider, View.VISIBLE);
                viewHolder.setVisibility(R.id.layout_label_type, View.GONE);

                //名称
                ((TextView) viewHolder.findViewById(R.id.text_name)).setMaxLines(2);
                TextView textName = (TextView) viewHolder.findViewById(R.id.text_name);
                // The reduced-price badge takes precedence over the new-listing badge; with
                // neither, the plain name is shown in bold. layoutPosition indexes mList, which is
                // the same list the adapter binds.
                if (mList.get(layoutPosition).isIsReducePrice()) {
                    textName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    MyTextUtils.setEllipsize(textName, item.getEstateName() + " " + item.getPropertyTitle(), "降价", Color.parseColor("#ffffff"), Color.parseColor("#00B559"));
                } else if (mList.get(layoutPosition).isIsNewUp()) {
                    textName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    MyTextUtils.setEllipsize(textName, item.getEstateName() + " " + item.getPropertyTitle(), "新上", Color.parseColor("#ffffff"), Color.parseColor("#E50012"));
                } else {
                    textName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textName.setText(item.getEstateName() + " " + item.getPropertyTitle());
                }

                //面积
                String strArea;
                // When there is no layout text, the area part is dropped. For example, "3室2厅",
                // "89㎡", area "A" and plate "B" give "3室2厅 | 89㎡ | A-B", while an empty house
                // gives "89㎡ | A-B".
                if (item.getHouse() == null || item.getHouse().isEmpty()) {
                    strArea = item.getStrSquare() + " | " + item.getAreaName() + "-" + item.getPlateName();
                } else {
                    strArea = item.getHouse() + " | " + item.getStrSquare() + " | " + item.getAreaName() + "-" + item.getPlateName();
                }
                viewHolder.setText(R.id.text_area, strArea);

                //价格
                String strPrice;
                // For shops and offices the unit price is used by default and also for reduced
                // items; under RENT status, new items show only the rent unit, and others show the
                // rent price followed by the grey unit text.
                if ((type.equals("SHOP") || type.equals("OFFICE"))) {
                    strPrice = "<big>" + item.getStrPriceUnit() + "</big>";
                    if (item.isIsReducePrice()) {
                        strPrice = "<big>" + item.getStrPriceUnit() + "</big>";
                    } else if (typeValue.equals("RENT")) {
                        if (item.isNew()) {
                            strPrice = "<big>" + item.getStrRentPriceUnit() + "</big>";
                        } else {
                            strPrice = "<big>" + item.getStrRentPrice() + "</big>&nbsp;&nbsp;<font color='#aaaaaa'>" + item.getStrRentPriceUnit() + "</u></font>";
                        }
                    }
                    ((TextView) viewHolder.findViewById(R.id.text_price)).setText(Html.fromHtml(strPrice));
                } else {
                    // For other types the grey unit price is appended only when it is present, the
                    // type is not RENT and the item is not reduced. The resulting text is applied
                    // to text_price right after this branch.
                    if (item.getUtilPrice() == null || item.getUtilPrice().isEmpty() || type.equals("RENT")||item.isIsReducePrice()) {
                        strPrice = "<big>" + item.getStrPrice() + "</big>";
                    } else {
                        strPrice = "<big>" + item.getStrPrice() + "</big>&nbsp;&nbsp;<font color='#aaaaaa'>" + item.getUtilPrice() + "</font>";
                    }
                }

                ((TextView) viewHolder.findViewById(R.id.text_price)).setText(Html.fromHtml(strPrice));
                // On reduced items the original price and unit are shown struck through; on other
                // rows the view is hidden, so a recycled row never shows a stale old price.
                TextView textReducePrice = (TextView) viewHolder.findViewById(R.id.text_reduce_price);
                if (item.isIsReducePrice()) {
                    textReducePrice.setVisibility(View.VISIBLE);
                    textReducePrice.setText(item.getOriginalPrice() + item.getOriginalPriceUnit());
                    textReducePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中间线
                } else {
                    textReducePrice.setVisibility(View.GONE);
                }
                //图片
                setImage((ImageView) viewHolder.findViewById(R.id.image_pic), item.getPicUrl(), R.drawable.defalut_pic);

                //标签
                setLabel((LinearLayout) viewHolder.findViewById(R.id.layout_label), item.getTag());

                viewHolder.setVisibility(R.id.iv_vr_icon, item.isHaveVr() ? View.VISIBLE : View.GONE);

                // Clicks open the detail screen that matches the module type, passing the property
                // id and typeValue. The estate type opens the estate detail with "0" and the
                // estate id instead, and any other type only logs.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type.equals(AppUtils.TYPE_SECOND)) {
                            JumpUtils.jumpToSecondHouseDetail(context, item.getPropertyId() + "", typeValue);
                        } else if (type.equals(AppUtils.TYPE_RENT)) {
                            JumpUtils.jumpToSecondRentHouseDetail(context, item.getPropertyId() + "", typeValue);
                        } else if (type.equals(AppUtils.TYPE_SHOP)) {
                            JumpUtils.jumpToSecondShopHouseDetail(context, item.getPropertyId() + "", typeValue);
                        } else if (type.equals(AppUtils.TYPE_OFFICE)) {
                            JumpUtils.jumpToSecondOfficeHouseDetail(context, item.getPropertyId() + "", typeValue);
                        } else if (type.equals(AppUtils.TYPE_MAKE)) {
                            JumpUtils.jumpToSecondHouseDealDetail(context, item.getPropertyId() + "");
                        }else if (type.equals(AppUtils.TYPE_ESTATE)) {
                            JumpUtils.jumpToSecondEstateDetail(context,"0", item.getEstateId() + "");
                        } else {
                            LogUtils.e("看看类型：" + typeValue);
                        }
                    }
                });
            }
        });
        // Each agent row shows the name, department, optional title and avatar, and has call, chat
        // and avatar-click actions.
        lv_empty.setAdapter(adapter = new CommonAdapter<SecondHouseBean.DataBean.ExtraListBean>(context, mExtraList, R.layout.layout_new_house_empty_item2) {
            @Override
            public void convert(ViewHolder holder, final SecondHouseBean.DataBean.ExtraListBean item, int position) {
                holder.setText(R.id.tv_usersName, item.getUsersName());
                holder.setText(R.id.tv_maXim, item.getDepartmentName());
                // The title view is visible only for a non-empty title, and null is shown as empty
                // text.
                boolean isHasTitle = item.getUserTitle() != null && !item.getUserTitle().isEmpty();
                holder.setVisble(R.id.tv_usersTitle, isHasTitle);
                holder.setText(R.id.tv_usersTitle, item.getUserTitle() == null ? "" : item.getUserTitle());
                holder.setCircleImage(R.id.circleImage, item.getPhoto(), R.drawable.icon_setting_default_header);
                holder.setOnClickListener(R.id.iv_call, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An agent without a phone number gets a toast instead of the dialer.
                        if (item.getPhone() == null || item.getPhone().isEmpty()) {
                            ToastUtils.showShort("暂无联系电话！");
                        } else {
                            AppUtils.dialPhone(context, item.getPhone(), item.getUsersName());
                        }
                    }
                });
                holder.setOnClickListener(R.id.iv_chat, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked agent's fields are copied into the shared fields that
                        // goToChat reads, so they must be set before that call.
                        pushid = item.getUserPushToken();
                        saleUserId = item.getUsersId() + "";
                        saleUserName = item.getUsersName();
                        company = item.getCompany();
                        department = item.getDepartmentName();
                        photo = item.getPhoto();
                        status = item.getCompany();
                        phone = item.getPhone();
                        goToChat();

                    }
                });
                holder.setOnClickListener(R.id.circleImage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The avatar opens a web page only when the agent has a non-empty wdUrl.
                        if (item.getWdUrl() != null && !item.getWdUrl().isEmpty()) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("type", "html");
                            intent.putExtra("title", "");
                            intent.putExtra("url", item.getWdUrl());
                            context.startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    /**
     * Contact details of the last agent whose chat button was clicked; they hold values only after
     * such a click.
     */
    private String pushid;
    private String saleUserId;
    private String saleUserName;
    private String company;
    private String department;
    private String photo;
    private String status;
    private String type;
    private String phone;

    /**
     * 跳转聊天
     */
    private void goToChat() {
        // An empty stored USERID means the user is not logged in, so the login screen opens
        // instead of a chat.
        if (SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
            Intent intent = new Intent(context, LoginActivity_third.class);
            intent.putExtra("from", "");
            context.startActivity(intent);
        } else {
            // Comparing against the logged-in user's id stops a chat being opened with oneself.
            if (saleUserId.equals(SharedPreferencesUtil.getString(context, "USERID"))) {
                ToastUtils.showShort("不能跟自己建立微聊");
            } else {
                // When the agent has no push token, the agent id is used in its place.
                if (TextUtils.isEmpty(pushid)) {
                    pushid = saleUserId;
                }
                status = company;
                ChatUtils.toChat(context, saleUserName, photo, saleUserId, department, status, null, null);
            }


        }
    }

    /**
     * Resets paging so the request starts again from the first page without a timestamp; it is
     * called by pull-to-refresh and by setUrl.
     */
    public void onRefresh() {
        page = 1;
        timeStamp = "";
        fetch(WHAT.refresh);
    }

    /**
     * Requests the next page using the page and timeStamp left by the last successful response.
     */
    public void onLoadMore() {
        fetch(WHAT.more);
    }


    private void fetch(final WHAT what) {
        // The parameters start with "&", so url must already contain a query string. For example,
        // "…?a=1" with page 1 and no timestamp becomes "…?a=1&timeStamp=&page=1&pageSize=15".
        String url = this.url + "&timeStamp=" + timeStamp + "&page=" + page + "&pageSize=" + pageSize;
        LogUtils.i(url);
        msg = "";
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(context));
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {

                String result = stringResponseInfo.result;
                LogUtils.d(result);
                try {
                    // A body in which the "result" key is not found is not parsed; the loading
                    // indicators are still closed and an empty toast follows.
                    if (result.indexOf("\"result\"") > 0) {
                        // The server can send an empty string for list or extraList; it is
                        // rewritten to an empty array so that Gson can map it onto a List.
                        if (result.indexOf("\"list\":\"\"") > 0) {
                            result = result.replace("\"list\":\"\"", "\"list\":[]");
                        }
                        if (result.indexOf("\"extraList\":\"\"") > 0) {
                            result = result.replace("\"extraList\":\"\"", "\"extraList\":[]");
                        }
                        SecondHouseBean secondHouseBean = gson.fromJson(result, SecondHouseBean.class);
                        if (secondHouseBean != null) {
                            // Only result 10000 updates the lists; any other code puts the server
                            // message into the toast.
                            if (secondHouseBean.getResult() == 10000) {
                                if (secondHouseBean.getData() != null) {
                                    if (what == WHAT.refresh) {
                                        //刷新
                                        mList.clear();
                                        if (secondHouseBean.getData().getCount() > 0) {
                                            msg = "共找到" + secondHouseBean.getData().getCount() + "个房源";
                                        }
                                    }
                                    // The page number moves on only when items arrive, so an empty
                                    // page is requested again on the next load-more.
                                    if (secondHouseBean.getData().getList() != null && secondHouseBean.getData().getList().size() > 0) {
                                        mList.addAll(secondHouseBean.getData().getList());
                                        page += 1;
                                    }
                                    if (secondHouseBean.getData().getExtraList() != null && secondHouseBean.getData().getExtraList().size() > 0) {
                                        mExtraList.clear();
                                        mExtraList.addAll(secondHouseBean.getData().getExtraList());
                                    }
                                    // Load-more stays enabled while fewer items are held than the
                                    // total. For example, with a count of 32, it stays on after
                                    // two pages (30 items) and turns off after the third (32).
                                    refreshLayout.setEnableLoadMore(mList.size() < secondHouseBean.getData().getCount());
                                    timeStamp = secondHouseBean.getData().getTimestamp() + "";
                                }
                                // The empty area shows when no items are held, and the agent area
                                // shows when agents are held; both adapters then redraw.
                                layout_empty.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                                layout_extra.setVisibility(mExtraList.size() > 0 ? View.VISIBLE : View.GONE);
                                mAdapter.notifyDataSetChanged();
                                adapter.notifyDataSetChanged();
                                if (what == WHAT.refresh) {
                                    //刷新
                                    refreshListView.scrollToPosition(0);
                                }
                                // The estate header is hidden when the response has no estate
                                // info; the average price is left blank for RENT.
                                estateInfo = secondHouseBean.getData() == null ? null : secondHouseBean.getData().getEstateInfo();
                                layout_estateInfo.setVisibility(estateInfo == null ? View.GONE : View.VISIBLE);
                                if (estateInfo != null) {
                                    tv_estateName.setText(estateInfo.getEstateName());
                                    tv_estateAddr.setText(estateInfo.getEstateAddr());
                                    tv_avgPrice.setText(type.equals("RENT") ? "" : estateInfo.getAvgPrice());
                                }
                            } else {
                                msg = secondHouseBean.getMsg();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Both the refresh and the load-more indicators are finished, whichever of them
                // started this request.
                closeLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtils.showLong(msg);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure closes the loading state the same way and shows a fixed
                // failure message.
                msg = "请求失败";
                closeLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * At least one boolean must be passed, since only the first element is read; it decides
     * whether the loading dialog is shown, and a refresh happens either way.
     */
    public void setUrl(String url, boolean... isFetch) {
        this.url = url;
        if (isFetch[0]) {
            showLoading();
        }
        onRefresh();
    }

    public void setTypeStatus(String type) {
        // "出租" maps to RENT and any other value maps to SALE; the change affects only rows bound
        // and clicks made afterwards.
        typeValue = (type.equals("出租") ? "RENT" : "SALE");
    }

    /**
     * 加载框
     */
    public void showLoading() {
        // Closing first keeps a single dialog on screen and a single reference to it.
        closeLoading();
        loadingDialog = new ProgressDialog().reateLoadingDialogs(context, "加载中…");
        loadingDialog.show();
    }

    /**
     * 关闭加载框
     */
    public void closeLoading() {
        // The dialog is dismissed and its reference cleared only when it is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Tells fetch whether the response replaces the list and scrolls to the top (refresh) or
     * appends to it (more).
     */
    private enum WHAT {
        refresh,
        more
    }

    /**
     * Clicking the estate header opens the estate detail with the estate's isOldEstate flag and
     * id, and does nothing before any estate info has loaded.
     */
    @OnClick(R.id.layout_estateInfo)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_estateInfo:
                if (estateInfo != null) {
                    JumpUtils.jumpToSecondEstateDetail(context, estateInfo.getIsOldEstate(), estateInfo.getEstateId() + "");
                }
                break;
        }
    }

    /**
     * Glide loads the image URL into the view and shows the default drawable while it loads.
     */
    public void setImage(ImageView imageView, String url, int defaultId) {
        Glide.with(context)
                .load(url)
                .placeholder(defaultId)
                .into(imageView);
    }

    /**
     * Old tags are removed first so that recycled rows do not accumulate them. Only the first
     * three tags are shown, and only the first two get a 5dp right gap; with five tags, tags 0 and
     * 1 have margins, tag 2 has none, and tags 3 and 4 are skipped.
     */
    private void setLabel(LinearLayout layoutLabel, List<String> tags) {
        layoutLabel.removeAllViews();
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                if (i < 3) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i != 2) {
                        params.rightMargin = DensityUtil.dip2px(context, 5);
                    }
                    params.gravity = Gravity.CENTER;
                    layoutLabel.addView(getTextView(tags.get(i)), params);
                }
            }
        }
    }

    private TextView getTextView(String s) {
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.round_light_3);
        textView.setText(s);
        textView.setTextColor(Color.parseColor("#345582"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setMaxLines(1);
        textView.setMinEms(4);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 2));
        return textView;
    }
}
