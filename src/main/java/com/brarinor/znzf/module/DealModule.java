/*
 * Shows a paged list of property deal records, fetched with HTTP GET and parsed with Gson into a
 * RecyclerView that supports pull-to-refresh and load-more. After the constructor, getConvertView
 * inflates the layout, injects the views and runs init, which stores the URL and starts the first
 * load behind a loading dialog. onRefresh and onLoadMore both go through fetch. Its callback
 * updates the shared mList, page and timestamp, redraws the adapter and shows msg as a toast.
 */
package com.brarinor.znzf.module;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.DealPropertyBean;
import com.brarinor.znzf.utils.JumpUtils;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class DealModule {
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.refreshListView)
    private RecyclerView refreshListView;
    @ViewInject(R.id.layout_empty)
    private View layout_empty;
    @ViewInject(R.id.layout_extra)
    private LinearLayout layout_extra;
    @ViewInject(R.id.empty_tv)
    private TextView empty_tv;
    private HttpUtils httpUtils = new HttpUtils();
    private Gson gson = new Gson();
    /**
     * msg is cleared at the start of each request and shown as a toast when the request ends.
     */
    private String url = "", msg = "";
    /**
     * The next page to ask for; it advances only when a page brings back records.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Token taken from the latest response and sent with the next request; a refresh clears it.
     */
    private String timestamp = "";
    private List<DealPropertyBean.DataBean.ListBean> mList = new ArrayList<>();
    private SuperAdapter<DealPropertyBean.DataBean.ListBean> mAdapter;
    private Dialog loadingDialog;
    private Context context;

    public DealModule(Context context) {
        this.context = context;
    }

    public View getConvertView(String url) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_new_house2, null);
        ViewUtils.inject(this, convertView);
        init(url);
        return convertView;
    }

    private void init(String url) {
        // Starts the first refresh with the loading dialog shown.
        setUrl(url,true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                DealModule.this.onRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                DealModule.this.onLoadMore();
            }
        });
        // A list shorter than the screen does not trigger load-more; once the list fills the
        // screen, more pages load automatically when the user scrolls to the end.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setRefreshHeader(new NewRefreshHeader(context));
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshListView.setLayoutManager(new LinearLayoutManager(context));
        refreshListView.setAdapter(mAdapter = new SuperAdapter<DealPropertyBean.DataBean.ListBean>(context, mList, R.layout.layout_main_item_house1) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, DealPropertyBean.DataBean.ListBean item) {
                ((TextView) holder.findViewById(R.id.tv_house_title)).setMaxLines(2);
                // The title is the estate name followed by the room and hall counts.
                holder.setText(R.id.tv_house_title, item.getEstateName() + "   "
                        + item.getCountF() + "房" + item.getCountT() + "厅");

                ((TextView) holder.findViewById(R.id.tv_area)).setTextColor(Color.parseColor("#aaaaaa"));

                String areaStr;
                String direction = null;
                String floorType = null;
                // Direction and floor type are each left out when missing or empty, and direction
                // also when it reads 不限; spaces are removed from direction. Example: square 89,
                // direction "南 北" and floor type "中层" give "89m²  |  南北向  |  中层", and with no
                // floor type the text ends after "南北向".
                if (item.getDirection() == null || item.getDirection().equals("不限") || item.getDirection().isEmpty()) {
                    direction = "";//不限的话就为空,否则就是**朝向
                } else {
                    direction = item.getDirection().replace(" ", "") + "向";
                }
                if (item.getFloorType() == null || item.getFloorType().isEmpty()) {
                    floorType = "";
                } else {
                    floorType = "  |  " + item.getFloorType();
                }
                areaStr = item.getSquare() + "m²  |  " + direction + floorType;//面积；

                holder.setText(R.id.tv_area, areaStr);

                // 成交时间
                String dealtime = "成交时间：" + item.getDealDate();
                holder.setText(R.id.tv_property_usage, dealtime);

                // Html.fromHtml renders the total price large and the unit price in grey.
                String priceStr = "<big>" + item.getNewPrice() + "万</big>&nbsp;&nbsp;<font color='#aaaaaa'>" + item.getUnitPrice() + "万/m²</font>";
                TextView priceTV = (TextView) holder.findViewById(R.id.text_price);
                priceTV.setText(Html.fromHtml(priceStr));
                setImage(((ImageView) holder.findViewById(R.id.iv_image)), item.getPropertySmallPicUrl(), R.drawable.defalut_pic);
                holder.setVisibility(R.id.iv_vr, View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the deal id as a string.
                        JumpUtils.jumpToSecondHouseDealDetail(context, item.getEstateDealId() + "");
                    }
                });
            }
        });
    }

    public void onRefresh() {
        // Resetting page and timestamp makes the next fetch start again from the first page.
        page = 1;
        timestamp = "";
        fetch(WHAT.refresh);
    }

    public void onLoadMore() {
        fetch(WHAT.more);
    }

    private void fetch(WHAT what) {
        // Parameters are appended with "&", so url must already hold a query. For example, "…?a=1"
        // on page 2 becomes "…?a=1&timestamp=T&page=2&pageSize=15". The timestamp is the one
        // returned by the previous page and is empty on refresh.
        String newUrl = url + "&timestamp=" + timestamp + "&page=" + page + "&pageSize=" + pageSize;
        LogUtils.i(newUrl);
        msg = "";
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(context));
        httpUtils.send(HttpRequest.HttpMethod.GET, newUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                LogUtils.d(json);
                try {
                    // Only bodies that contain a "result" key are parsed; otherwise the list is
                    // left as it was and msg stays empty.
                    if (json.indexOf("\"result\"") > 0) {
                        // An empty string sent as the list is turned into an empty array so Gson
                        // can map it to a List.
                        if (json.indexOf("\"list\":\"\"") > 0)
                            json = json.replace("\"list\":\"\"", "\"list\":[]");
                        DealPropertyBean temp = gson.fromJson(json, DealPropertyBean.class);
                        if (temp != null) {
                            // Only a result of 10000 changes the list; any other value puts the
                            // server's msg in the toast.
                            if (temp.getResult() == 10000) {
                                if (temp.getData() != null) {
                                    // A refresh replaces the list and reports the total; load-more
                                    // appends to it.
                                    if (what == WHAT.refresh) {
                                        mList.clear();
                                        msg = temp.getData().getTotal() == 0 ? "" : "找到" + temp.getData().getTotal() + "条成交记录";

                                    }
                                    if (temp.getData().getList() != null && temp.getData().getList().size() > 0) {
                                        mList.addAll(temp.getData().getList());
                                        // Because page advances only on a non-empty page, the same
                                        // page is requested again next time.
                                        page++;
                                    }
                                    // After the timestamp is stored, load-more stays enabled only
                                    // while mList is shorter than the total. Example: with a total
                                    // of 40 and 15 per page, pages of 15, 15 and 10 bring mList to
                                    // 40, and load-more switches off.
                                    timestamp = temp.getData().getTimestamp();
                                    // 判斷數據是否加載完畢
                                    refreshLayout.setEnableLoadMore(mList.size() < temp.getData().getTotal());
                                }
                                // The empty view shows whenever mList is empty after a successful
                                // response, including when data is null.
                                layout_empty.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                                layout_extra.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                                if (what == WHAT.refresh) {
                                    refreshListView.scrollToPosition(0);
                                }
                            } else {
                                msg = temp.getMsg();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These steps run after parsing whether or not it threw, so the dialog and both
                // indicators always close.
                closeLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtils.showLong(msg);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request gets the same cleanup as a successful one and shows a fixed
                // message.
                msg = "请求失败";
                closeLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * Tells fetch's callback whether to replace mList or append to it.
     */
    private enum WHAT {
        refresh,
        more
    }

    /**
     * Divides by 10000 and keeps at most two decimals, rounding up. For example, 123456 gives
     * 12.3456 and then "12.35", and 120001 gives "12.01". Grouping and decimal symbols follow the
     * default locale.
     */
    private String formatDouble(double d) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        //保留两位小数
        nf.setMaximumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.UP);
        return nf.format(d / 10000);
    }

    /**
     * Setting a URL always restarts from page 1, with the loading dialog shown or not.
     */
    public void setUrl(String url, boolean loading) {
        this.url = url;
        if (loading)
            showLoading();
        onRefresh();
    }

    public void showLoading() {
        // Each call closes any dialog still showing, then creates a new one.
        closeLoading();
        loadingDialog = new ProgressDialog().reateLoadingDialogs(context, "加载中…");
        loadingDialog.show();
    }

    public void closeLoading() {
        // Does nothing when no dialog is showing; the field is cleared only after a dismiss.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void setImage(ImageView view, String url, int drawable) {
        // Glide shows the placeholder drawable until the image loads.
        Glide.with(context).load(url).placeholder(drawable).into(view);
    }
}
