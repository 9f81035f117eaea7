/*
 * Shows a paged, pull-to-refresh list of property listings in an inflated layout, loaded by HTTP
 * GET and parsed with Gson into SecondHouseBean. getConvertView inflates the layout and binds its
 * views, then init builds the adapters and listeners and starts the first load through setUrl,
 * onRefresh and fetch. Each response either replaces or extends mList, refreshes a second list of
 * agents and an estate header, and then stops the list's refresh and load-more states. When
 * refreshing ends, a listener toasts the message in msg. The agent rows offer calling, chat
 * through goToChat, which needs a stored user id or opens login, and a profile page.
 */
package com.brarinor.znzf.module;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.SecondHouseBean;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.RefreshListView_Style2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list's refresh listener: pull-down calls onRefresh, which restarts from page 1, and
 * reaching the end calls onLoadMore, which requests the next page.
 */
public class HouseListsModule implements RefreshListView_Style2.IXListViewListener {

    /**
     * One client serves every request; fetch sets its SSL socket factory again before each send.
     */
    private HttpUtils httpUtils = new HttpUtils();
    private CommonAdapter mAdapter;
    private Gson gson = new Gson();
    private Context context;
    /**
     * Base request address. fetch appends "&timeStamp=...&page=...&pageSize=...", so this string
     * should already contain a query part.
     */
    private String url = "";
    /**
     * Next page to request. It is reset to 1 on refresh and increases only when a response brings
     * a non-empty list.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Server timestamp from the last successful response, sent with the next page request. It is
     * emptied on refresh.
     */
    private String timeStamp = "";
    /**
     * Text toasted when refreshing finishes. It is cleared at the start of every fetch, then set
     * to the result count, the server's msg or the network error text.
     */
    private String msg = "";
    private List<SecondHouseBean.DataBean.ListBean> mList = new ArrayList<>();
    private List<SecondHouseBean.DataBean.ExtraListBean> mExtraList = new ArrayList<>();
    /**
     * Sale or rent flag, "SALE" unless setType changes it. It is passed to the detail screens and
     * chooses the price format for SHOP and OFFICE rows.
     */
    private String  typeValue = "SALE";
    /**
     * Listing category given to init. It picks the row layout, the binding branch, the detail
     * screen and whether the average price is shown.
     */
    private String  type = "";
    private RefreshListView_Style2.OnRefreshFinishListener onRefreshFinishListener;

    public HouseListsModule(Context context) {
        this.context = context;
    }

    /**
     * Formats a fraction as a locale percentage with no decimals by default. For example, 0.256
     * becomes 25.6 and is shown as "26%".
     */
    public static String getPercentFormat(double d){
        NumberFormat nf = NumberFormat.getPercentInstance();
      return  nf.format(d);
    }

    public View getConvertView(String url,String type){
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_new_house,null);
        ViewUtils.inject(this,convertView);

        init(url,type);
        return convertView;
    }

    @ViewInject(R.id.refreshListView)
    private RefreshListView_Style2 refreshListView;

    @ViewInject(R.id.tv_estateName)
    private TextView tv_estateName;
    @ViewInject(R.id.tv_estateAddr)
    private TextView tv_estateAddr;
    @ViewInject(R.id.layout_estateInfo)
    private View layout_estateInfo;
    @ViewInject(R.id.tv_avgPrice)
    private TextView tv_avgPrice;
    @ViewInject(R.id.layout_empty)
    private LinearLayout layout_empty;
    @ViewInject(R.id.layout_extra)
    private LinearLayout layout_extra;
    @ViewInject(R.id.lv_empty)
    private ListView lv_empty;
    @ViewInject(R.id.empty_tv)
    private TextView empty_tv;
    private CommonAdapter adapter;
    /**
     * setUrl starts the first request before the adapters below exist. The asynchronous callback
     * depends on init having finished and assigned mAdapter and adapter before it runs.
     */
    private void init(String url,String type) {
        setUrl(url,true);
        refreshListView.setXListViewListener(this);
        empty_tv.setText("找不到相关房源");
        LogUtils.i("init..." + type);
        this.type = type;
        // SHOP and OFFICE use a different row layout, and convert below must use the matching
        // branch so the view ids it fills exist.
        mAdapter = new CommonAdapter<SecondHouseBean.DataBean.ListBean>(context, mList,
                type.equals("SHOP")||type.equals("OFFICE") ?R.layout.layout_house_item:R.layout.layout_main_item_house
        ) {

            @Override
            public void convert(ViewHolder helper, final SecondHouseBean.DataBean.ListBean item, int position) {
                if(type.equals("SHOP")||type.equals("OFFICE")){
                    helper.setText(R.id.text_name, item.getEstateName()+" "+item.getPropertyTitle());
                    helper.setText(R.id.text_area,TextUtils.isEmpty(item.getPlateName())?item.getAreaName():item.getAreaName()+"-"+item.getPlateName());
                    helper.setText(R.id.text_square,item.getStrSquare());
                    helper.setImageWithUrl(R.id.image_pic, item.getPicUrl(),R.drawable.defalut_pic);

                    String tStrRentPrice = null;
                    // For rent, new listings show only the unit price, while other listings show
                    // the big total followed by the unit in grey parentheses. Sale listings show
                    // only the unit price.
                    if(typeValue.equals("RENT")){

                        if(item.isNew()){

                            tStrRentPrice = "<big>"+item.getStrRentPriceUnit()+"</big>";
                        }else {
                            tStrRentPrice = "<big>" + item.getStrRentPrice() + "</big><font color='#888888'>("
                                    + item.getStrRentPriceUnit() + ")</font>";
                        }
                    }else {
                        tStrRentPrice = "<big>"+item.getStrPriceUnit()+"</big>";
                    }
                    helper.setHtmlText(R.id.text_price, tStrRentPrice == null ? "" : tStrRentPrice);
                    helper.setTag(R.id.layout_label, item.getTag());
                    helper.setVisble(R.id.iv_new_tag,item.isNew());

                    helper.setVisble(R.id.iv_vr_icon,item.isHaveVr());
                    helper.setOnClickListener(R.id.iv_vr_icon, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The VR icon opens the web page only when the item has a non-empty VR
                            // address; otherwise the tap does nothing.
                            if (item.getVrUrl() != null && !item.getVrUrl().isEmpty()) {
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("url", item.getVrUrl());
                                context.startActivity(intent);
                            }
                        }
                    });
                }else {
                    // In this layout, text_type holds the area, or "area-plate" when a plate name
                    // exists, and text_area holds the house description.
                    helper.setText(R.id.text_name, item.getEstateName()+" "+item.getPropertyTitle());
                    helper.setText(R.id.text_type, TextUtils.isEmpty(item.getPlateName())?item.getAreaName():item.getAreaName()+"-"+item.getPlateName());
                    helper.setText(R.id.text_area,item.getHouse());
                    helper.setText(R.id.text_square,item.getStrSquare());
                    helper.setImageWithUrl(R.id.image_pic, item.getPicUrl(),R.drawable.defalut_pic);
                    helper.setTextSize(R.id.text_price,item.getStrPrice());
                    helper.setTag(R.id.layout_label, item.getTag());
                    helper.setVisble(R.id.iv_vr_icon,item.isHaveVr());
                    helper.setOnClickListener(R.id.iv_vr_icon, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getVrUrl() != null && !item.getVrUrl().isEmpty()) {
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("url", item.getVrUrl());
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            }
        };
        refreshListView.setAdapter(mAdapter);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a data row, so item n sits at position n+1. For example, a tap
                // at position 3 opens mList.get(2). Taps past mList.size() are ignored.
                if (position>0 && position <= mList.size()) {
                    // The category picks the detail screen, which receives the property id as a
                    // string and typeValue. An unknown category only logs.
                    if(type.equals("SECOND")){
                        JumpUtils.jumpToSecondHouseDetail(context,""+mList.get(position-1).getPropertyId(),typeValue);
                    }else if(type.equals("RENT")){
                        JumpUtils.jumpToSecondRentHouseDetail(context,""+mList.get(position-1).getPropertyId(),typeValue);
                    }else if(type.equals("SHOP")){
                        JumpUtils.jumpToSecondShopHouseDetail(context,""+mList.get(position-1).getPropertyId(),typeValue);
                    }else if(type.equals("OFFICE")){
                        JumpUtils.jumpToSecondOfficeHouseDetail(context,""+mList.get(position-1).getPropertyId(),typeValue);
                    }else {
                        LogUtils.e("看看类型："+typeValue);
                    }
                }
            }
        });
        // Runs when stopRefresh finishes and toasts msg if it is non-empty, whether the load
        // succeeded or not.
        onRefreshFinishListener = new RefreshListView_Style2.OnRefreshFinishListener() {
            @Override
            public void refreshFinish(boolean result) {
                if(!TextUtils.isEmpty(msg))
                ToastUtils.showShort(msg);
            }
        };

        // The adapter is kept in the adapter field so fetch can notify it after mExtraList
        // changes.
        lv_empty.setAdapter(adapter = new CommonAdapter<SecondHouseBean.DataBean.ExtraListBean>(context, mExtraList, R.layout.layout_new_house_empty_item) {
            @Override
            public void convert(ViewHolder holder, final SecondHouseBean.DataBean.ExtraListBean item, int position) {
                holder.setText(R.id.tv_usersName, item.getUsersName());
                holder.setText(R.id.tv_maXim, item.getMaXim());
                holder.setCircleImage(R.id.circleImage, item.getPhoto(), R.drawable.icon_default_header);
                holder.setOnClickListener(R.id.iv_call, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials only when the agent has a phone number; otherwise it toasts that
                        // no number is available.
                        if (item.getPhone() != null && !item.getPhone().isEmpty()) {
                            AppUtils.dialPhone(context, item.getPhone(), item.getUsersName());
                        } else {
                            ToastUtils.showShort("暂无联系电话！");
                        }
                    }
                });
                holder.setOnClickListener(R.id.iv_chat, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies this agent into the shared chat fields that goToChat reads. The
                        // fields keep the last agent tapped.
                        pushid = item.getUserPushToken();
                        saleUserId = "" + item.getUsersId();
                        saleUserName = item.getUsersName();
                        company = item.getCompany();
                        photo = item.getPhoto();
                        status = item.getCompany();
                        phone = item.getPhone();
                        goToChat();
                    }
                });

                holder.setOnClickListener(R.id.circleImage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The avatar opens the agent's web page in html mode with an empty title,
                        // and only when a page address exists.
                        if (item.getWdUrl() != null && !item.getWdUrl().isEmpty()) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("type", "html");
                            intent.putExtra("title", "");
                            intent.putExtra("url",item.getWdUrl());
                            context.startActivity(intent);
                        }
                    }
                });

            }
        });
    }

    /**
     * Chat target filled by the agent row's chat click and read by goToChat.
     */
    private String pushid, saleUserId, saleUserName, company, photo, status, phone;

    @Override
    public void onRefresh() {
        // Clearing page and timeStamp makes the request ask for the first page afresh instead of
        // continuing from the last response.
        page = 1;
        timeStamp = "";
        fetch(WHAT.refresh);
    }

    @Override
    public void onLoadMore() {
        // Uses the page and timeStamp left by the last successful response.
        fetch(WHAT.more);
    }

    private enum WHAT {
        refresh, more
    }

    private void fetch(final WHAT what) {
        // The first refresh sends url + "&timeStamp=&page=1&pageSize=15". After a response with
        // items and timestamp 500, the next load sends "&timeStamp=500&page=2&pageSize=15".
        String mUrl = url + "&timeStamp=" + timeStamp + "&page=" + page + "&pageSize=" + pageSize;
        LogUtils.i(mUrl);
        msg = "";
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(context));
        httpUtils.send(HttpRequest.HttpMethod.GET, mUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Becomes true only for a result code of 10000 and is passed to stopRefresh as the
                // outcome.
                boolean flag = false;
                try {
                    String data = responseInfo.result;
                    LogUtils.d(data);
                    // The body is parsed only if "result" appears after its first character.
                    // Otherwise nothing changes, flag stays false and msg stays empty.
                    if (data.indexOf("\"result\"") > 0) {
                        // the server may send empty strings instead of empty arrays
                        if (data.indexOf("\"list\":\"\"") > 0) {
                            // Turns "list":"" into "list":[] so Gson can read an empty array into
                            // the list field.
                            data = data.replace("\"list\":\"\"", "\"list\":[]");
                        }
                        if (data.indexOf("\"extraList\":\"\"") > 0) {
                            data = data.replace("\"extraList\":\"\"", "\"extraList\":[]");
                        }
                        SecondHouseBean bean = gson.fromJson(data, SecondHouseBean.class);
                        if (bean != null) {
                            // Only 10000 is handled as success. Any other code puts the server's
                            // msg into the toast and leaves the lists as they were.
                            if (bean.getResult() == 10000) {
                                flag = true;
                                if (bean.getData() != null) {
                                    if (what == WHAT.refresh) {
                                        // A refresh drops the old rows before adding the new ones.
                                        // For example, a count of 42 gives the message "共找到42个房源".
                                        mList.clear();
                                        if (bean.getData().getCount() > 0) {
                                            msg = "共找到" + bean.getData().getCount() + "个房源";
                                        }
                                    }
                                    if (bean.getData().getList() != null) {
                                        if (bean.getData().getList().size() > 0) {
                                            mList.addAll(bean.getData().getList());
                                            // The page advances only when rows arrive, so an empty
                                            // page is requested again on the next load-more.
                                            page++;
                                        }
                                        // Passes the number of loaded rows and the server's total
                                        // count to the list view.
                                        refreshListView.setResultSize(mList.size(),bean.getData().getCount());
                                    }

                                    // The agent list is replaced only by a non-empty list, so an
                                    // empty or missing list keeps the previous agents.
                                    if(bean.getData().getExtraList()!=null && bean.getData().getExtraList().size()>0){
                                        mExtraList.clear();
                                        mExtraList.addAll(bean.getData().getExtraList());
                                    }
                                    timeStamp = "" + bean.getData().getTimestamp();
                                }

                                // The empty-state layout shows when no listings are loaded, and
                                // the agent section shows when any agents are held.
                                layout_empty.setVisibility(mList.size()>0?View.GONE:View.VISIBLE);
                                layout_extra.setVisibility(mExtraList.size()>0?View.VISIBLE:View.GONE);

                                mAdapter.notifyDataSetChanged();
                                adapter.notifyDataSetChanged();
                                if (what == WHAT.refresh) {
                                    // After a refresh, the list scrolls back to the top of the new
                                    // results.
                                    refreshListView.setSelection(0);
                                }
                                // The estate header follows each successful response and is hidden
                                // when that response has no estate info.
                                estateInfo = bean.getData() != null ? bean.getData().getEstateInfo() : null;
                                layout_estateInfo.setVisibility(estateInfo != null ?View.VISIBLE:View.GONE);
                                if(estateInfo != null){
                                    tv_estateName.setText(estateInfo.getEstateName());
                                    tv_estateAddr.setText(estateInfo.getEstateAddr());
                                    // The average price is blanked for the RENT category.
                                    tv_avgPrice.setText(!type.equals("RENT")?estateInfo.getAvgPrice():"");
                                }
                            } else {
                                msg = bean.getMsg();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse or binding errors are only printed. flag keeps the value it had
                    // reached, and the loading UI is still stopped below.
                    e.printStackTrace();
                }
                // Success and failure both close the dialog and end both list states, so the list
                // does not stay stuck loading.
                closeLoading();
                refreshListView.stopLoadMore();
                refreshListView.stopRefresh(onRefreshFinishListener,flag);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                msg = "网络不给力，请稍后再试";
                closeLoading();
                refreshListView.stopLoadMore();
                refreshListView.stopRefresh(onRefreshFinishListener, false);
            }
        });
    }

    /**
     * Divides by 10000 and keeps up to two decimals, rounding away from zero. For example, 123456
     * gives 12.3456, shown as "12.35", and 120001 gives "12.01".
     */
    private String formatDouble(double s) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        // 保留两位小数
        nf.setRoundingMode(RoundingMode.UP);
        return nf.format(s/10000);
    }

    private Dialog loadingDialog;

    /**
     * Stores the address and reloads from page 1. isshow[0] is read directly, so callers must pass
     * at least one flag; true shows the loading dialog first.
     */
    public void setUrl(String url,boolean... isshow) {
        this.url = url;
        if(isshow[0])
        showLoading();
        onRefresh();
    }

    /**
     * A null or empty value keeps the current flag. The new value affects only rows bound and taps
     * handled afterwards, and the method returns this for chaining.
     */
    public HouseListsModule setType(String type) {
        if(type != null && !type.isEmpty())
        this.typeValue = type;
        return this;
    }


    /**
     * Any dialog already open is closed first, so only one loading dialog exists at a time.
     */
    public void showLoading() {
        closeLoading();
        ProgressDialog dialogs = new ProgressDialog();
        loadingDialog = dialogs.reateLoadingDialogs(context, "加载中…");
        loadingDialog.show();
    }

    public void closeLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    private void goToChat() {
        // An empty stored USERID counts as not logged in and opens the login screen instead of a
        // chat.
        if (!SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
            // A chat with the user's own account is refused with a toast.
            if (saleUserId.equals(SharedPreferencesUtil.getString(context, "USERID"))) {
                ToastUtils.showShort("不能跟自己建立微聊");
            } else {
                // With no push token, the agent's user id is used in its place.
                if (TextUtils.isEmpty(pushid)) {
                    pushid = saleUserId;
                }
                status = company;
                ChatUtils.toChat(context, saleUserName, photo, saleUserId, null, null, null, null);
            }
        } else {
            Intent intent = new Intent(context, LoginActivity_third.class);
            intent.putExtra("from", "");
            context.startActivity(intent);
        }
    }

    /**
     * Wired by ViewUtils.inject. It opens the estate detail only when the last successful response
     * carried estate info.
     */
    @OnClick({R.id.layout_estateInfo})
    private void onclick(View view){
        switch (view.getId()){
            case R.id.layout_estateInfo:
                if(estateInfo != null)
                JumpUtils.jumpToSecondEstateDetail(context,estateInfo.getIsOldEstate(),""+ estateInfo.getEstateId());
                break;
        }
    }

    /**
     * Estate shown in the header. Each successful response sets or clears it, and the header click
     * reads it.
     */
    private SecondHouseBean.DataBean.EstateInfo estateInfo;

}
