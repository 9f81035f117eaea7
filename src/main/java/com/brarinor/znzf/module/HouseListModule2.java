/*
 * Shows a paged list of new-house listings loaded by GET from a caller-supplied URL, in a
 * pull-to-refresh layout over a RecyclerView, and a second ListView of contact entries that comes
 * in the same response. getConvertView inflates the layout, fills the annotated view fields
 * through xUtils injection, and then init wires the refresh and load-more listeners and both
 * adapters and starts the first load through setUrl. fetch adds timeStamp, page and pageSize to
 * the URL and parses the reply into NewHouseBean. A refresh replaces mList, while a load-more
 * appends to it. The page, timeStamp, msg, mList and mExtraList fields carry state from one
 * request to the next, so getConvertView must run before setUrl, onRefresh or onLoadMore.
 */
package com.brarinor.znzf.module;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.NewHouseBean;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.ListHouseTagUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SSLFactory;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class HouseListModule2 {

    /**
     * Used to inflate views, load images with Glide, build dialogs and start activities.
     */
    private Context context;

    /**
     * One HttpUtils instance is reused for every request, and fetch sets its SSL socket factory
     * again before each send.
     */
    private HttpUtils httpUtils = new HttpUtils();
    private Gson gson = new Gson();
    /**
     * Base request URL. fetch appends parameters that begin with "&", so the value is expected to
     * already hold a query part.
     */
    private String url = "";
    /**
     * Next page to ask for. It is reset to 1 on refresh and goes up only after a reply with a
     * non-empty list, so refresh loads page 1 and the next load-more asks for page 2.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Empty on refresh, then set from the server's data timeStamp and sent back with each later
     * load-more.
     */
    private String timeStamp = "";
    /**
     * Text shown as a toast after each request. It is cleared when fetch starts, then set to the
     * result count on refresh, to the server's msg on a non-success result, or to the failure
     * text.
     */
    private String msg = "";

    /**
     * These four view fields are null until ViewUtils.inject runs in getConvertView.
     */
    @ViewInject(value = R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    @ViewInject(value = R.id.refreshListView)
    private RecyclerView refreshListView;
    @ViewInject(value = R.id.lv_empty)
    private ListView lv_empty;
    @ViewInject(value = R.id.layout_empty)
    private LinearLayout layout_empty;

    /**
     * Rows of mAdapter. A successful refresh clears them, and each load-more appends to them.
     */
    private List<NewHouseBean.DataBean.ListBean> mList = new ArrayList<>();
    private SuperAdapter<NewHouseBean.DataBean.ListBean> mAdapter;
    /**
     * Rows of the contact ListView. They are replaced only when a reply carries a non-empty
     * extraList, so otherwise the earlier entries stay.
     */
    private List<NewHouseBean.DataBean.ExtraListBean> mExtraList = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Null whenever no loading dialog is showing.
     */
    private Dialog loadingDialog;
    /**
     * The chat button fills these from the tapped contact just before goToChat reads them.
     */
    private String pushid,saleUserId, saleUserName, company, department, photo,status,phone;
    public HouseListModule2(Context context) {
        this.context = context;
    }

    /**
     * Inflates with no parent and injects the views, then init sends the first request with a
     * loading dialog, so calling this once both builds the screen and starts loading.
     */
    public View getConvertView(String url) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_new_house2, null);

        ViewUtils.inject(this, view);

        init(url);

        return view;
    }
    /**
     * Builds one tag chip: a single line ellipsized at the end, at least four ems wide, 10dip
     * text, with 5dp side padding and 2dp top and bottom padding.
     */
    private TextView getTextView(String content){
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.round_light_3);
        textView.setText(content);
        textView.setTextColor(Color.parseColor("#345582"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setMaxLines(1);
        textView.setMinEms(4);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 2));
        return textView;
    }
    /**
     * Clears the layout and adds at most three chips from comma-separated text, with a 5dp right
     * margin on the first two. For example, "A,B,C,D" shows A, B and C. Text with no comma after
     * its first character, such as ",A", becomes one chip holding the whole text.
     */
    private void setLabel(LinearLayout linearLayout,String text){
        linearLayout.removeAllViews();
        if (text != null&&text.indexOf(",") > 0) {
            String[] label = text.split(",");
            for (int i = 0; i < label.length; i++) {
                if (i < 3) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i != 2) {
                        params.rightMargin = DensityUtil.dip2px(context, 5);
                    }
                    params.gravity = Gravity.CENTER;
                    linearLayout.addView(getTextView(label[i]), params);
                }
            }
        } else {
            linearLayout.addView(getTextView(text));
        }
    }
    /**
     * Glide shows resIdDefault until the image at url has loaded into img.
     */
    public void setImage(ImageView img, String url, int resIdDefault) {
        Glide.with(context).load(url).placeholder(resIdDefault).into(img);
    }
    private void init(String urlString) {

        // Sends the first request with a dialog before the listeners and adapters below are set.
        // The reply is handled later through the callback.
        setUrl(urlString, true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
               HouseListModule2.this. onRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                HouseListModule2.this.onLoadMore();
            }
        });

        // Load-more will not fire while the rows do not fill the screen, but it starts on its own
        // once the list is scrolled to the bottom.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setRefreshHeader(new NewRefreshHeader(context));
        // SmartRefreshLayout reads this height in dp.
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setEnableAutoLoadMore(true);

        refreshListView.setLayoutManager(new LinearLayoutManager(context));
        // Binds one listing row. Every view, listener included, is set on each bind, so a recycled
        // row never keeps data from an earlier item.
        mAdapter = new SuperAdapter<NewHouseBean.DataBean.ListBean>(context,mList,R.layout.layout_main_item_house_record) {
            @Override
            public void onBind(SuperViewHolder holder, int position, int viewType, NewHouseBean.DataBean.ListBean item) {
                holder.setVisibility(R.id.view_list_divider, View.VISIBLE);
                holder.setText(R.id.text_name, item.getRecommendTitle());
                // Shown as "area-plate", for example area A and plate B give "A-B".
                holder.setText(R.id.text_area, item.getAreaName() + "-" + item.getPlateName());
                TextView textViewPrice =  holder.findViewById(R.id.text_price);
                // Html.fromHtml shows the price number in big type followed by the unit in normal
                // type.
                textViewPrice.setText(Html.fromHtml("<big>"+"<font>" + item.getPriceStrTwo() +"</font>"+"</big>"+ item.getPriceUnit()));

                holder.setVisibility(R.id.iv_video_icon, item.isHaveVideo() ? View.VISIBLE : View.GONE);
                ImageView imageViewPrice =  holder.findViewById(R.id.image_pic);
                setImage(imageViewPrice, item.getSmallPicUrl(), R.drawable.defalut_pic);
                // Each semicolon-separated size is followed by three spaces, so "80;100" becomes
                // "80   100   ". A value with no semicolon after its first character is shown as
                // it is.
                String strsquare = "";
                if (item.getSquareList()!=null&&item.getSquareList().indexOf(";")>0){
                    String[] square = item.getSquareList().split(";");
                    for (int i=0;i<square.length;i++){
                        strsquare = strsquare + square[i]+"   ";

                    }
                }else {
                    strsquare = item.getSquareList();
                }
                holder.setText(R.id.text_type, strsquare);
                ViewGroup layoutLabel =  holder.getView(R.id.layout_label);
                // The tag string and sale-begin status go to ListHouseTagUtil, which fills the
                // label layout.
                ListHouseTagUtil.getAutoTagManager(context,item.getTag(),item.getSaleBeginStatus(),layoutLabel);
                holder.setVisibility(R.id.iv_vr_icon, item.isHaveVr() ? View.VISIBLE : View.GONE);

                // The aerial icon is visible only when getIsHaveAir() is "1".
                holder.setVisibility(R.id.iv_hangpai_icon, !item.getIsHaveAir().equals("1") ? View.GONE : View.VISIBLE);
                TextView layoutLabelType =  holder.findViewById(R.id.layout_label_type);
                // The usage string goes through textType, so several comma-separated usages are
                // shown with styled separators.
                layoutLabelType.setText(Html.fromHtml(textType(item.getPropertyUsage())));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.jumpToNewHouseDetail(context, item.getHouseInfoId() + "");
                    }
                });
            }
        };
        refreshListView.setAdapter(mAdapter);

        // Binds one contact row, with a name, a maxim, an optional title, a round photo and the
        // call, chat and photo actions.
        adapter = new CommonAdapter<NewHouseBean.DataBean.ExtraListBean>(context, mExtraList, R.layout.layout_new_house_empty_item2) {
            @Override
            public void convert(ViewHolder holder, NewHouseBean.DataBean.ExtraListBean item, int position) {
                holder.setText(R.id.tv_usersName,item.getUsersName());
                holder.setText(R.id.tv_maXim,item.getMaXim());
                // The title view is visible only for a non-empty title, and a null title is
                // written as "".
                holder.setVisble(R.id.tv_usersTitle,item.getUserTitle()!=null&&!item.getUserTitle().isEmpty());
                holder.setText(R.id.tv_usersTitle,item.getUserTitle() == null ? "": item.getUserTitle());
                holder.setCircleImage(R.id.circleImage,item.getPhoto(),R.drawable.icon_setting_default_header);
                holder.setOnClickListener(R.id.iv_call,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials only when a phone number is present, and otherwise shows a toast.
                        if (item.getPhone()!=null&&!item.getPhone().isEmpty()){
                            AppUtils.dialPhone(context, item.getPhone(), item.getUsersName());
                        }else {
                            ToastUtils.showShort("暂无联系电话！");
                        }
                    }
                });
                holder.setOnClickListener(R.id.iv_chat,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the tapped contact into the shared fields. goToChat then passes
                        // the name, photo, user id, department and company on to ChatUtils.
                        pushid = item.getUserPushToken();
                        saleUserId = item.getUsersId()+"";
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
                        // The avatar opens WebViewActivity in html mode only when the contact has
                        // a non-empty wdUrl.
                        if (item.getWdUrl() == null || item.getWdUrl().isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("type", "html");
                        intent.putExtra("title", "");
                        intent.putExtra("url", item.getWdUrl());
                        context.startActivity(intent);
                    }
                });
            }
        };
        lv_empty.setAdapter(adapter);
    }
    /**
     * Joins comma-separated usages with a styled "|" separator for Html.fromHtml. For example,
     * "A,B" becomes A, then the font-wrapped &nbsp;|&nbsp;, then B. Text without a comma after its
     * first character is used as it is.
     */
    private String textType(String text){
        String textStr = "";
        if (text != null&&text.indexOf(",") > 0) {
            String[] textTypes = text.split(",");
            for (int i = 0; i < textTypes.length; i++) {
                if (textStr == ""){
                    textStr = textTypes[i];
                }else if (textTypes.length != i){
                    textStr = textStr + "<font color='#f2f3f7'>" + "&nbsp;|&nbsp;" + "</font>"+textTypes[i];
                }
            }
        } else if (text != null) {
            textStr = textStr+text;
        }
        return textStr;
    }

    /**
     * Resetting page and timeStamp makes the server start over. The rows are cleared only when a
     * successful reply arrives, so a failed refresh leaves the old rows in place.
     */
    public void onRefresh() {
        page = 1;
        timeStamp = "";
        fetch(WHAT.refresh);
    }

    /**
     * Asks for the current page with the timeStamp saved from the last reply.
     */
    public void onLoadMore() {
        fetch(WHAT.more);
    }

    private void fetch(final WHAT  what) {
        // For example, url "x?a=1" on refresh gives "x?a=1&timeStamp=&page=1&pageSize=15".
        String urlStr = url + ("&timeStamp=" + timeStamp + "&page=" + page + "&pageSize=" + pageSize);
        LogUtils.i(urlStr);
        msg = "";
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(context));
        httpUtils.send(HttpRequest.HttpMethod.GET, urlStr, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                LogUtils.d(str);
                try {
                    // The body is used only if "result" appears after its first character. If not,
                    // nothing changes, but the indicators below are still closed.
                    if (str.indexOf("\"result\"") > 0) {

                        // Empty lists may come as "" instead of a JSON array
                        if (str.indexOf("\"list\":\"\"") > 0) {
                            str = str.replace("\"list\":\"\"", "\"list\":[]");
                        }
                        if (str.indexOf("\"extraList\":\"\"") > 0) {
                            str = str.replace("\"extraList\":\"\"", "\"extraList\":[]");
                        }

                        NewHouseBean bean = gson.fromJson(str, NewHouseBean.class);

                        if (bean != null) {
                            // Only result "10000" updates the lists. Any other result puts the
                            // server's msg into the toast.
                            if (bean.getResult().equals("10000")) {
                                if (bean.getData() != null) {
                                    if (what == WHAT.refresh) {
                                        mList.clear();
                                        // The count message is set only on refresh with a positive
                                        // total; a total of 42 gives "共找到42个新楼盘".
                                        if (bean.getData().getTotal() > 0) {
                                            msg = "共找到" + bean.getData().getTotal() + "个新楼盘";
                                        }
                                    }
                                    // page goes up only when rows came back, so an empty page is
                                    // asked for again on the next load-more.
                                    if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                                        mList.addAll(bean.getData().getList());
                                        page++;
                                    }
                                    if (bean.getData().getExtraList() != null && bean.getData().getExtraList().size() > 0) {
                                        mExtraList.clear();
                                        mExtraList.addAll(bean.getData().getExtraList());
                                    }

                                    // Load-more stays on while fewer rows are held than the total.
                                    // With a total of 40, pages of 15, 15 and 10 reach 40 and turn
                                    // it off.
                                    refreshLayout.setEnableLoadMore(mList.size() < bean.getData().getTotal());
                                    timeStamp = bean.getData().getTimeStamp() + "";
                                }
                                // The empty layout is shown only while mList has no rows, and this
                                // runs even when data is null.
                                layout_empty.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                adapter.notifyDataSetChanged();
                                if (what == WHAT.refresh) {
                                    // Only a refresh jumps back to the first row, so a load-more
                                    // keeps the scroll position.
                                    refreshListView.scrollToPosition(0);
                                }
                            } else {
                                msg = bean.getMsg();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both the refresh and the load-more indicators are finished, whichever one
                // started the request, and then msg is shown, even when it is empty.
                closeLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtils.showLong(msg);
            }

            @Override
            public void onFailure(HttpException error, String errorMsg) {
                // On failure the lists, page and timeStamp stay as they were.
                msg = "请求失败";
                closeLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtils.showLong(msg);
            }
        });

    }

    /**
     * Replaces the base URL and reloads from page 1. showLoading[0] is read, so callers pass at
     * least one boolean.
     */
    public void setUrl(String url, boolean... showLoading) {
        this.url = url;
        if (showLoading[0]) {
            showLoading();
        }
        onRefresh();
    }

    /**
     * Each call closes any dialog still showing, then creates a new one.
     */
    public void showLoading() {
        closeLoading();
        loadingDialog = new ProgressDialog().reateLoadingDialogs(context, "加载中…");
        loadingDialog.show();
    }

    /**
     * Dismisses and drops the dialog only while it is showing.
     */
    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }
    /**
     * The two trailing arguments are always null here.
     */
    private void goToChat() {
        ChatUtils.toChat(context, saleUserName, photo, saleUserId,department,company,null,null);
    }

    /**
     * Chooses whether a reply replaces or appends the rows, sets the count message and scrolls to
     * the top.
     */
    private enum WHAT {refresh, more}

}
