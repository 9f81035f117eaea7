/*
 * Loads and shows a paged list of residential communities inside an inflated layout, and adds a
 * broker strip and a recommendation list when a search finds nothing. getConvertView inflates the
 * layout and binds the annotated view fields. It then calls init, which starts the first load and
 * wires the list, the refresh gestures and both side lists. Every load goes through fetch. fetch
 * sends a GET to the stored url with the timestamp, page and page size appended, and adds the
 * parsed rows to mList, the list mAdapter displays. Pull-to-refresh and load-more gestures only
 * notify the OnRycleview listener; loads start from onRefresh, onLoadMore, refresh or setUrl.
 */
package com.brarinor.znzf.module;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.KeyWordOrBrokerListAdapter;
import com.brarinor.znzf.bean.ResidentialPriceBean;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import com.brarinor.znzf.mvvm.model.bean.para.RecommendPara;
import com.brarinor.znzf.mvvm.model.bean.result.KeywordOrBrokerBean;
import com.brarinor.znzf.mvvm.model.bean.result.RecommendResult;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lihang.ShadowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.RxUtils;

/********************************
 * 小区*******************/
public class ResidentialModule {
    private static final String TAG = "ResidentialModule";
    @ViewInject(R.id.layout_empty_data)
    private LinearLayout layout_empty_data;
    @ViewInject(R.id.layout_extra)
    private LinearLayout layout_extra;
    @ViewInject(R.id.layout_empty)
    private View layout_empty;
    @ViewInject(R.id.empty_tv)
    private TextView empty_tv;
    @ViewInject(R.id.refreshListView)
    private RecyclerView refreshListView;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.rv_agents)
    private RecyclerView rv_agents;
    /**
     * Built in init over mList, so rows that fetch adds to mList appear after
     * notifyDataSetChanged.
     */
    private HouseListAdapter mAdapter;
    /**
     * One client serves every fetch; SSL and cache settings are reapplied before each request.
     */
    private HttpUtils httpUtils = new HttpUtils();
    private Gson gson = new Gson();
    /**
     * fetch appends "&timestamp=..." straight onto this value, so it must already contain a query
     * string.
     */
    private String url = "";
    /**
     * Overwritten from every successful response that carries data.
     */
    private String isOldEstate;
    @ViewInject(R.id.ll_recommend)
    private LinearLayout llRecommend;
    @ViewInject(R.id.ll_no_data)
    private LinearLayout ll_no_data;
    @ViewInject(R.id.ll_no_ret_tip)
    private LinearLayout ll_no_ret_tip;
    @ViewInject(R.id.tv_tip1)
    private TextView tv_tip1;
    @ViewInject(R.id.tv_tip2)
    private TextView tv_tip2;

    @ViewInject(R.id.rv_recommend)
    private RecyclerView rvRecommend;
    private HouseListAdapter recommendAdapter;
    /**
     * Next page to request: 1 after onRefresh, and raised by one only when a response returns at
     * least one row.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Value returned by the last response, sent back with the next page request; onRefresh clears
     * it so the first page goes out with an empty value.
     */
    private String timestamp = "";
    /**
     * msg holds the last result or error text set by fetch; currentStatus "VS" switches the list
     * into comparison mode.
     */
    private String msg = "", currentStatus = "";
    /**
     * The same list object is handed to mKeyWordOrBrokerListAdapter, so it is cleared and refilled
     * in place rather than replaced.
     */
    private List<KeywordOrBrokerBean.resultListBean> brokerList = new ArrayList<>();
    private KeyWordOrBrokerListAdapter mKeyWordOrBrokerListAdapter;
    /**
     * -1 is the value resetEnterIndex restores.
     */
    private int enterIndex = -1;

    public OnRycleview getOnRycleview() {
        return onRycleview;
    }

    public void setOnRycleview(OnRycleview onRycleview) {
        this.onRycleview = onRycleview;
    }

    public int getEnterIndex() {
        return enterIndex;
    }

    public void resetEnterIndex() {
        enterIndex = -1;
    }

    /**
     * Receives the pull-to-refresh and load-more gestures from refreshLayout; without a listener
     * those gestures call nothing here.
     */
    public interface OnRycleview {
        void onLoadMore();

        void onRefresh();
    }

    private OnRycleview onRycleview;
    private List<CommunityBean> mList = new ArrayList<>();
    @ViewInject(R.id.rl_hot_xiaoqu)
    RelativeLayout rl_hot_xiaoqu;

    @ViewInject(R.id.sl_card)
    ShadowLayout slCard;

    /**
     * currentStatus must not be null, because init calls equals on it.
     */
    public ResidentialModule(Context context, String currentStatus) {
        this.context = context;
        this.currentStatus = currentStatus;
    }

    private Context context;
    private Dialog loadingDialog;

    public View getConvertView(String url) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_new_house2, null);
        ViewUtils.inject(this, view);
        init(url);

        return view;
    }

    public void hideTip() {
        slCard.setVisibility(View.GONE);
    }

    /**
     * Reloads from page 1 with the given url and shows the loading dialog.
     */
    public void refresh(String url) {
        setUrl(url, true);
    }

    /**
     * setUrl runs first, so the first request is already sent while the rest of this method
     * creates mAdapter and sets the listeners that the response handler then uses.
     */
    private void init(String url) {
        this.setUrl(url, true);
        empty_tv.setText("暂无数据");
        rl_hot_xiaoqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.jumpToRankingList(context, 3);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (onRycleview != null) {
                    onRycleview.onRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (onRycleview != null) {
                    onRycleview.onLoadMore();
                }
            }
        });
        // With this off, a first page shorter than the screen does not trigger load-more on its
        // own; auto load-more still fires when scrolling reaches the end.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshListView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new HouseListAdapter(mList, null);
        refreshListView.setAdapter(mAdapter);
        ll_no_ret_tip.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_agents.setLayoutManager(linearLayoutManager);
        // Created only once, so a second init keeps the adapter that already holds brokerList.
        if (mKeyWordOrBrokerListAdapter == null) {
            mKeyWordOrBrokerListAdapter = new KeyWordOrBrokerListAdapter(context, brokerList);
        }
        rv_agents.setAdapter(mKeyWordOrBrokerListAdapter);

        // Outside comparison mode the like control is shown; in "VS" mode rows instead get
        // contrast checkboxes in fetch.
        if(!currentStatus.equals("VS")){
        mAdapter.setShowLike(true);
        }
        // Passes the adapter's selection straight to addContrastClick without a null check, so
        // setAddContrastClick must be called before a row is selected.
        mAdapter.setAddContrastClick(new HouseListAdapter.AddContrastClick() {
            @Override
            public void dataCallBack(List<HouseBean> data) {
                addContrastClick.dataCallBack(data);
            }
        });
    }

    private AddContrastClick addContrastClick;

    public void setAddContrastClick(AddContrastClick addContrastClick) {
        this.addContrastClick = addContrastClick;
    }

    public interface AddContrastClick {
        void dataCallBack(List<HouseBean> data);
    }

    /********************
     * 刷新
     **********************/
    public void onRefresh() {
        // Resets the paging cursor so that fetch requests page 1 and, through WHAT.refresh,
        // replaces mList instead of appending to it.
        page = 1;
        timestamp = "";
        fetch(WHAT.refresh);
    }

    /*******************
     * 加载更多
     **************/
    public void onLoadMore() {
        // Keeps page and timestamp from the last response, so this requests the following page.
        fetch(WHAT.more);
    }

    private enum WHAT {
        refresh, more
    }

    private void fetch(final WHAT what) {
        // For example, right after onRefresh this appends "&timestamp=&page=1&pageSize=15" to url.
        String url1 = url + "&timestamp=" + timestamp + "&page=" + page + "&pageSize=" + pageSize;
        msg = "";
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(context));
        // A cache expiry of 0 keeps a repeated page URL from being served from the client cache.
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url1, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                try {
                    // Bodies without a "result" key are skipped, and the code below only closes
                    // the dialog and ends the refresh states.
                    if (json.indexOf("\"result\"") > 0) {
                        // An empty list sent as the string "" would not parse into a Java list, so
                        // it is rewritten as [] before Gson reads it.
                        if (json.indexOf("\"list\":\"\"") > 0) {
                            json = json.replace("\"list\":\"\"", "\"list\":[]");
                        }
                        ResidentialPriceBean bean = gson.fromJson(json, ResidentialPriceBean.class);
                        if (bean != null) {
                            // 10000 is the success code; any other code only stores the server
                            // message in msg.
                            if (bean.getResult() == 10000) {
                                if (bean.getData() != null) {
                                    isOldEstate = bean.getData().getIsOldEstate();
                                    // mList is cleared only when data is present, so a refresh
                                    // whose response has no data keeps the old rows.
                                    if (what == WHAT.refresh) {
                                        mList.clear();
                                        msg = "共找到" + bean.getData().getCount() + "个小区";
                                    }
                                    // page advances only for a non-empty batch, so an empty page
                                    // is requested again on the next load-more.
                                    if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                                        // In comparison mode every row gets a checkbox, and 99999
                                        // serves as the selection limit.
                                        if ("VS".equals(currentStatus)) {
                                            for (int i = 0; i < bean.getData().getList().size(); i++) {
                                                bean.getData().getList().get(i).setShowContrastCheckBox(true);
                                                bean.getData().getList().get(i).setMaxSelectNum(99999);
                                            }
                                        }
                                        mList.addAll(bean.getData().getList());
                                        page++;
                                    }
                                    // This compares the number of rows loaded so far with the
                                    // total count. For example, count 40 with pages of 15, 15 and
                                    // 10 turns load-more off after the third page.
                                    // A null list adds no rows, so the rows already loaded decide.
                                    refreshLayout.setEnableLoadMore(!(mList.size() >= bean.getData().getCount()));//控制是否需要加载更多

                                    // Stored as text for the next request; onRefresh clears it
                                    // again.
                                    timestamp = bean.getData().getTimestamp() + "";
                                }
                                // An empty result on a success code starts both side requests,
                                // which fill the broker strip and the recommendation list.
                                if (mList.size() == 0) {
                                    getKeywordOrBrokerBeans();
                                    getRecommendResultMutableLiveData();
                                }
                                // The empty-data layout shows exactly when mList has no rows;
                                // layout_extra is hidden on every success response.
                                layout_empty_data.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                                layout_extra.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                                // A refresh jumps back to the first row, because the list content
                                // has been replaced.
                                if (what == WHAT.refresh) {
                                    refreshListView.scrollToPosition(0);
                                }
                            } else {
                                msg = bean.getMsg();
                            }
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("数据解析失败！");
                    e.printStackTrace();
                }
                // Runs on every success callback, whatever branch was taken, so the dialog and
                // both refresh indicators always stop.
                closeLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.getStackTrace();
                msg = "请求失败";
                closeLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtils.showLong(msg);
            }
        });
    }

    private void getKeywordOrBrokerBeans() {
        // The base URL is set on the shared client before the service is created for this call.
        RetrofitClient.getInstance();
        RetrofitClient.setBaseUrl(IP.BASE_URL)
                .create(ApiService.class).getKeywordConsultantOrBroker("AIPC")
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(context);
                    }
                })
                .subscribe(new HttpResultCallBack<KeywordOrBrokerBean>() {
                    @Override
                    public void onResponse(KeywordOrBrokerBean keywordOrBrokerBean, int key) {
                        {
                            AppUtils.close_dialog(context);
                            LogUtils.i("KeywordOrBrokerBean::" + (new Gson()).toJson(keywordOrBrokerBean.getResultList()));
                            // Replaces the broker rows in place, so the adapter, which holds the
                            // same list, sees the new contents.
                            brokerList.clear();
                            brokerList.addAll(keywordOrBrokerBean.getResultList());
                            mKeyWordOrBrokerListAdapter.setData(brokerList);
                            tv_tip1.setVisibility(View.VISIBLE);
                            tv_tip2.setText(TextUtils.isEmpty(keywordOrBrokerBean.getPrompt()) ? "" : keywordOrBrokerBean.getPrompt());
                            // With no brokers, the no-data block replaces the tip block; otherwise
                            // the tip block shows and the no-data block is hidden.
                            if (brokerList.size() == 0) {
                                ll_no_ret_tip.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);
                            } else {
                                ll_no_ret_tip.setVisibility(View.VISIBLE);
                                ll_no_data.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onErr(String msg, int key) {
                        // Shows the error text in a toast and closes the dialog; the broker list
                        // keeps its previous rows.
                        ToastUtils.showShort("请求异常：" + msg);
                        AppUtils.close_dialog(context);
                    }
                });
    }

    private void getRecommendResultMutableLiveData() {
        RecommendPara recommendPara = new RecommendPara();
        // Asks the recommendation service for the "SECOND" search type.
        recommendPara.setSeacrhType("SECOND");
        RetrofitClient.getInstance();
        RetrofitClient.setBaseUrl(IP.BASE_URL)
                .create(ApiService.class).getRecommendList(recommendPara.getMapParams())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(context);
                    }
                })
                .subscribe(new HttpResultCallBack<RecommendResult>() {
                    @Override
                    public void onResponse(RecommendResult recommendResult, int key) {
                        // Any exception while building the recommendation list is caught and
                        // dropped, so that list then stays as it was.
                        try {
                            AppUtils.close_dialog(context);
                            LogUtils.i("recommendResult::" + (new Gson()).toJson(recommendResult));
                            if (recommendResult != null) {
                                setRecommendList(recommendResult, rvRecommend);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onErr(String msg, int key) {
                        ToastUtils.showShort("请求异常：" + msg);
                        AppUtils.close_dialog(context);
                    }
                });
    }

    private void setRecommendList(RecommendResult recommendResult, RecyclerView rvRecommend) {
        if (recommendResult != null) {
            // Vertical scrolling is turned off so that the recommendation list lays out at full
            // height inside its scrolling parent.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvRecommend.setLayoutManager(linearLayoutManager);
            rvRecommend.setNestedScrollingEnabled(true);
            rvRecommend.setHasFixedSize(true);
            rvRecommend.setFocusable(false);
            // Uses the first non-empty list in this fixed order; later lists are ignored even if
            // they have rows.
            if (recommendResult.getNewHouseList() != null && recommendResult.getNewHouseList().size() != 0) {

                recommendAdapter = new HouseListAdapter(recommendResult.getNewHouseList(), null);

            } else if (recommendResult.getSecondHouseList() != null && recommendResult.getSecondHouseList().size() != 0) {
                // Only the second-hand branch makes llRecommend visible; the other branches set an
                // adapter without changing its visibility.
                llRecommend.setVisibility(View.VISIBLE);
                recommendAdapter = new HouseListAdapter(recommendResult.getSecondHouseList(), null);
            } else if (recommendResult.getRentHouseList() != null && recommendResult.getRentHouseList().size() != 0) {
                recommendAdapter = new HouseListAdapter(recommendResult.getRentHouseList(), null);
            } else if (recommendResult.getShopList() != null && recommendResult.getShopList().size() != 0) {
                recommendAdapter = new HouseListAdapter(recommendResult.getShopList(), null);
            } else if (recommendResult.getShopRentList() != null && recommendResult.getShopRentList().size() != 0) {
                recommendAdapter = new HouseListAdapter(recommendResult.getShopRentList(), null);
            } else if (recommendResult.getOfficeList() != null && recommendResult.getOfficeList().size() != 0) {
                recommendAdapter = new HouseListAdapter(recommendResult.getOfficeList(), null);
            } else if (recommendResult.getOfficeRentList() != null && recommendResult.getOfficeRentList().size() != 0) {
                recommendAdapter = new HouseListAdapter(recommendResult.getOfficeRentList(), null);
            } else if (recommendResult.getApartmentList() != null && recommendResult.getApartmentList().size() != 0) {
                recommendAdapter = new HouseListAdapter(recommendResult.getApartmentList(), null);
            } else if (recommendResult.getApartmentRentList() != null && recommendResult.getApartmentRentList().size() != 0) {
                recommendAdapter = new HouseListAdapter(recommendResult.getApartmentRentList(), null);
            } else if (recommendResult.getNewHaoZhaiList() != null && recommendResult.getNewHaoZhaiList().size() != 0) {
                recommendAdapter = new HouseListAdapter(recommendResult.getNewHaoZhaiList(), null);
            } else if (recommendResult.getSecondHaoZhaiList() != null && recommendResult.getSecondHaoZhaiList().size() != 0) {
                recommendAdapter = new HouseListAdapter(recommendResult.getSecondHaoZhaiList(), null);
            } else if (recommendResult.getRentHaoZhaiList() != null && recommendResult.getRentHaoZhaiList().size() != 0) {
                recommendAdapter = new HouseListAdapter(recommendResult.getRentHaoZhaiList(), null);
            } else if (recommendResult.getNewApartmentList() != null && recommendResult.getNewApartmentList().size() != 0) {
                recommendAdapter = new HouseListAdapter(recommendResult.getNewApartmentList(), null);
            } else if (recommendResult.getNewApartmentRentList() != null && recommendResult.getNewApartmentRentList().size() != 0) {
                recommendAdapter = new HouseListAdapter(recommendResult.getNewApartmentRentList(), null);
            }
            // If no list has rows, no branch runs, and recommendAdapter keeps whatever value it
            // already had when it is set here.
            rvRecommend.setAdapter(recommendAdapter);
        }
    }


    /**
     * Converts to units of ten thousand, keeping at most two decimals and truncating: 123456
     * becomes 12.3456 and formats as "12.34". The grouping and decimal symbols follow the default
     * locale.
     */
    private String formatDouble(double num) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.DOWN);
        return nf.format(num / 10000);
    }


    /**
     * At least one flag must be passed, because isShowLoading[0] is read without a length check; a
     * false flag reloads without the dialog.
     */
    public void setUrl(String url, boolean... isShowLoading) {
        this.url = url;
        if (isShowLoading[0]) {
            showLoading();
        }
        onRefresh();
    }

    public void showLoading() {
        // Each call closes any dialog still showing, then builds a new one and replaces
        // loadingDialog.
        closeLoading();
        ProgressDialog mLoadingDialog = new ProgressDialog();
        loadingDialog = mLoadingDialog.reateLoadingDialogs(context,"加载中…");

        loadingDialog .show();
    }

    /**
     * The field is cleared only when the dialog is showing; a dialog that is not showing stays
     * referenced until showLoading replaces it.
     */
    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void setImage(ImageView view, String url, int defResId) {
        // The placeholder resource shows while Glide loads the image from url.
        Glide.with(context).load(url).placeholder(defResId).into(view);
    }

    /**
     * Replaces the chips in ll_label. A label with a comma after its first character is split, and
     * at most three parts are shown: "a,b,c,d" shows a, b and c. A label starting with a comma,
     * such as ",a", has indexOf 0 and becomes one chip; a null or empty label leaves the row
     * empty.
     */
    private void setLabel(LinearLayout ll_label, String label) {
        ll_label.removeAllViews();
        if (label == null || label.isEmpty()) {

        } else {
            if (label.indexOf(",") > 0) {
                String[] agrs = label.split(",");
                for (int j = 0; j < agrs.length; j++)
                    if (j < 3) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Only the first two chips get a 5dp right margin, so the third sits flush
                        // with the row end.
                        if (j != 2) layoutParams.rightMargin = DensityUtil.dip2px(context, 5);
                        layoutParams.gravity = Gravity.CENTER;
                        ll_label.addView(getTextView(agrs[j]), layoutParams);
                    }
            } else {
                ll_label.addView(getTextView(label));
            }
        }
    }

    /**
     * Builds one label chip: 10dp text on a rounded background, a single line cut off with an
     * ellipsis, at least four ems wide, with 5dp side and 2dp top and bottom padding.
     */
    private TextView getTextView(String label) {
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.round_light_3);
        textView.setText(label);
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
     * Positions at or beyond the data size are ignored. The item must be a CommunityBean. setColl
     * receives the inverse of isFollow, and only that row is redrawn.
     */
    public void updateCollect(int mPos) {
        if (mAdapter == null || mAdapter.getData().size() <= mPos)
            return;

        CommunityBean houseBean = (CommunityBean) mAdapter.getData().get(mPos);
        houseBean.setColl(!houseBean.isFollow());
        mAdapter.notifyItemChanged(mPos);
    }
}
