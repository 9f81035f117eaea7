/*
 * Shows the user's payment records as a paged pull-to-refresh list. onRefreshs and onLoadMores set
 * page and timeStamp and then call fetch. fetch sends a GET with those values, pageSize and the
 * stored userEncrypt, and merges the parsed PayListInfo into mList and the adapter. timeStamp
 * comes from each non-empty successful response and is sent with the next request, and page is
 * rolled back when a load-more adds nothing. Each row shows address, amount, pay time and status,
 * and tapping a row opens PayDetailsActivity.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.PayListInfo;
import com.brarinor.znzf.mvvm.model.bean.result.HomeResponse;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;

public class PayRecordActivity extends StatusBarActivity {

    @ViewInject(R.id.MyListView)
    private ListView refreshListView;
    @ViewInject(R.id.linear_no_list)
    private LinearLayout linear_no_list;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    //标题部分
    @ViewInject(R.id.title_bar_leftback)
    TextView title_bar_leftback;
    @ViewInject(R.id.title_bar_centre)
    TextView title_bar_centre;
    /**
     * page counts from 1; pageSize is sent unchanged with every request.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Holds the cursor from the last non-empty successful response; it is empty on the first
     * request after a refresh.
     */
    String timeStamp = "";

    PayListInfo payDetailsInfo;

    CommonAdapter adapter;
    /**
     * The list shared with the adapter; a non-empty first page replaces the object, so each change
     * is followed by adapter.updateData.
     */
    List<PayListInfo.DataBean> mList = new ArrayList<>();
    private HttpUtils httpUtils = new HttpUtils();
    private Gson gson = new Gson();
    private Dialog loadingDialog;
    String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
        ViewUtils.inject(this);
        initTitle();
        initView();
    }

    private void initTitle() {
        title_bar_leftback.setVisibility(View.VISIBLE);
        title_bar_centre.setText("支付记录");
        title_bar_centre.setVisibility(View.VISIBLE);
    }

    private void initView() {
        // The result is set up front, so the caller gets RESULT_OK however this screen is closed.
        setResult(RESULT_OK);
        // Page 1 loads as soon as the screen opens.
        onRefreshs();

        //设置刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefreshs();
            }
        });
        //设置加载更多监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMores();
            }
        });
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
        //刷新样式
        refreshLayout.setRefreshHeader(new NewRefreshHeader(this));
        refreshLayout.setHeaderHeight(60F);
        refreshLayout.setEnableAutoLoadMore(true);
        adapter = new CommonAdapter<PayListInfo.DataBean>(PayRecordActivity.this, mList, R.layout.layout_item_pay_record) {
            @Override
            public void convert(ViewHolder viewHolder, PayListInfo.DataBean item, int position) {
                viewHolder.setText(R.id.tv_msg_title, item.getAddress());
                viewHolder.setText(R.id.tv_msg_num, item.getBillAmount() + "");
                viewHolder.setText(R.id.tv_msg_date, item.getPayTime());
                viewHolder.setText(R.id.tv_msg_trading_type, item.getBillStatus());
                // Bill type "F" shows its amount in black and marks the detail view as a refund;
                // any other type is shown in red.
                if (item.getBillType().equals("F")) {
                    viewHolder.setTextColor(R.id.tv_msg_num, Color.BLACK);
                } else {
                    viewHolder.setTextColor(R.id.tv_msg_num, getResources().getColor(R.color.red));
                }

                // The click listener is set again each time a row is bound; it reads mList at
                // click time, so a position always maps into the current list.
                refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(PayRecordActivity.this, PayDetailsActivity.class);
                        intent.putExtra("billNo", mList.get(position).getBillNo());
                        // isRefund is added, as the string "true", only for type "F"; other
                        // records send billNo alone.
                        if (mList.get(position).getBillType().equals("F")) {
                            intent.putExtra("isRefund", "true");
                        }
                        startActivity(intent);
                    }
                });

            }
        };
        refreshListView.setAdapter(adapter);

    }

    /**
     * Tells the callbacks whether the request was a load-more, which decides whether page is
     * rolled back.
     */
    private enum What {
        refresh, more
    }

    /**
     * Resets page and cursor together, so a refresh never sends a stale timeStamp with page 1. The
     * list is replaced only when the response arrives.
     */
    public void onRefreshs() {
        page = 1;
        timeStamp = "";
        fetch(What.refresh);
    }

    public void onLoadMores() {
        // page is advanced before the request; fetch undoes this if nothing new arrives.
        page++;
        fetch(What.more);
    }

    private void fetch(final What what) {
        // The query carries an MD5 digest of a fixed string, the timeStamp cursor, the stored
        // userEncrypt and the paging values.
        String url = IP.getIncomeBillBySubOpenId + MD5Utils.md5("ihkapp_web")
                + "&timeStamp=" + timeStamp + "&userEncrypt=" + SharedPreferencesUtil.getString("userEncrypt")
                + "&page=" + page
                + "&pageSize=" + pageSize;
        // Only the base address and the paging values are logged, not the full query.
        LogUtils.i("url:::" + IP.getIncomeBillBySubOpenId + " page=" + page + " pageSize=" + pageSize);
        AppUtils.loadingDialog_show(PayRecordActivity.this);
        // The SSL socket factory is set on the shared HttpUtils before every request.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultData) {
                // The size is taken before parsing so that a load-more can tell whether anything
                // was appended.
                int sizeBefore = mList.size();
                AppUtils.close_dialog(PayRecordActivity.this);
                try {
                    String result = resultData.result;
                    LogUtils.i("支付列表结果集：" + result);
                    payDetailsInfo = gson.fromJson(result, PayListInfo.class);

                    // Only result code "10000" updates the list; any other code leaves mList,
                    // timeStamp and the adapter unchanged and shows no toast.
                    if (payDetailsInfo.getResult().equals("10000")) {
                        if (page == 1) {
                            if (payDetailsInfo.getData().size() > 0) {
                                // Page 1 replaces the list with the response's own list, and later
                                // pages append to it. An empty first page clears the list; an empty
                                // later page changes neither the list nor timeStamp.
                                mList = payDetailsInfo.getData();
                                timeStamp = payDetailsInfo.getTimeStamp();
                                adapter.updateData(mList);
                            } else {
                                mList.clear();
                                adapter.updateData(mList);
                            }
                        } else {
                            if (payDetailsInfo.getData().size() > 0) {
                                mList.addAll(payDetailsInfo.getData());
                                timeStamp = payDetailsInfo.getTimeStamp();
                                adapter.updateData(mList);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure or a missing field ends here; the request URL and the raw
                    // response are saved as an error record.
                    ToastUtils.showShort("获取数据失败");
                    AppErroeInfoBean beanError = new AppErroeInfoBean();
                    beanError.setFunctionDescribe(HomeResponse.class.getName());
                    beanError.setParameter(url);
                    beanError.setErrorMsg(resultData.result);
                    beanError.setFunctionName("getIncomeBillBySubOpenId");
                    AppUtils.saveAppErroeInfo(beanError);
                }
                // This covers an empty page, a result code other than "10000" and a parse failure
                // alike. For example, if page 3 comes back empty, page returns to 2, so the next
                // load-more asks for page 3 again.
                if (what == What.more && mList.size() == sizeBefore) {
                    page--;
                }
                // Both finish calls run after either kind of request, so whichever indicator is
                // active stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The empty view depends on mList after this call. Because an empty first page
                // clears the list, a refresh that found nothing shows it.
                linear_no_list.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                msg = "请求失败";
                // On a network failure only a load-more rolls back page; a refresh keeps page 1
                // and leaves the current list on screen.
                if (what == What.more) {
                    page--;
                }
                AppUtils.close_dialog(PayRecordActivity.this);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                linear_no_list.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                ToastUtils.showLong(msg);
            }
        });
    }

    @OnClick({R.id.title_bar_leftback})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
        }
    }
}
