/*
 * Shows one user's orders of a single deal type in a pull-to-refresh list, fetched as JSON over
 * HTTP. The list loads once, lazily, after the fragment is both prepared (onActivityCreated) and
 * visible to the user, behind a non-cancelable loading dialog. Pull-to-refresh re-requests page 1,
 * while load-more only ends the gesture and marks no more data. Every request path finishes the
 * refresh and load-more animations and closes the dialog, whether it succeeds, fails or finds no
 * network.
 */
package com.brarinor.znzf.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.OrderListAdapter;
import com.brarinor.znzf.bean.OrderListBean;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends Fragment {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.smartRefreshLayout)
    private SmartRefreshLayout smartRefreshLayout;

    private String userIdNumber = "";//身份证号

    /**
     * Reset to 1 by each refresh; setData replaces the list only when it is 1.
     */
    private int page = 1;
    private int pageSize = 20;

    private OrderListAdapter adapter;
    private String type;
    /**
     * Backing list handed to the adapter, so it is mutated in place rather than replaced.
     */
    private List<OrderListBean.DataBean.ListBean> mOrderList = new ArrayList<>();
    private Dialog loadingDialog;

    /**
     * Sent as the timeStamp query parameter; starts empty and is taken from the response only when
     * page is not 1.
     */
    private String timeStamp = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments and the fragmentTitle key are required: initView and refreshRequest call
        // equals on type, so a null title throws.
        type = bundle.getString("fragmentTitle");

        // userIdNumber is optional and stays empty when absent, which still adds an empty
        // userIdNumber parameter to the URL.
        if (bundle.containsKey("userIdNumber")) {
            userIdNumber = bundle.getString("userIdNumber");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mortgage_progress_of, container, false);
        // Fills the @ViewInject fields, so it must run before initView touches recyclerView or
        // smartRefreshLayout.
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Marks the fragment prepared; if it is already visible, this triggers the first load.
        initData();
    }

    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets "R" for 租约 and "S" for every other title, matching the dealType that
        // fetch sends.
        adapter = new OrderListAdapter(R.layout.item_order_list, mOrderList, getActivity(), type.equals("租约") ? "R" : "S");
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging is not requested: load-more stops at once and disables further load-more.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.setNoMoreData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshRequest(type);
            }
        });
    }

    private void setData(OrderListBean bean) {
        if (page == 1) {
            mOrderList.clear();
            mOrderList.addAll(bean.getData().getList());
            // The empty view is attached to the RecyclerView's parent, and its button opens
            // MainActivity with homePage 0.
            adapter.setEmptyView(R.layout.layout_order_list_empty, (ViewGroup) recyclerView.getParent());
            Button btLookNow = (Button) adapter.getEmptyView().findViewById(R.id.bt_look_now);
            btLookNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("homePage", 0);
                    startActivity(intent);
                }
            });
            // The adapter is attached only after the first page arrives, so nothing is bound
            // before then.
            recyclerView.setAdapter(adapter);

        } else {
            mOrderList.addAll(bean.getData().getList());
            timeStamp = bean.getData().getTimesTamp();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //回复标识位
        isLazyLoaded = false;
    }

    /**
     * 懒加载：可见且已初始化时只加载一次
     */
    private void lazyLoad() {
        // Both conditions must hold, and either setUserVisibleHint or initData may come second, so
        // both call this; isLazyLoaded keeps it to one load until onDestroy resets it.
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            loadingData();//加载数据
            isLazyLoaded = true;
        }
    }

    public void loadingData() {
        showDialog();
        refreshRequest(type);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    //刷新请求
    private void refreshRequest(String type) {
        // Titles other than 二手买卖 or 租约 make no request at all.
        page = 1;
        if (type.equals("二手买卖")) {
            fetch("S");
        } else if (type.equals("租约")) {
            fetch("R");
        }
    }

    private void fetch(String type) {
        // Parameters are concatenated unencoded, for example
        // pageSize=20&page=1&userIdNumber=&dealType=S&timeStamp= on the first load without an ID.
        String urlStr = IP.OrderList + "&pageSize=" + pageSize + "&page=" + page + "&userIdNumber=" + userIdNumber + "&dealType=" + type + "&timeStamp=" + timeStamp;
        // The raw URL is passed through WebViewActivity.urlparam before sending.
        String url = WebViewActivity.urlparam(getActivity(), urlStr);
        LogUtils.i("按揭进度url =" + url);
        if (new InternetUtils(getActivity()).getNetConnect()) {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showShort("加载失败");
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    closeDialog();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String returnContent = responseInfo.result;
                    LogUtils.i("result==" + returnContent);
                    // A response is parsed only if "result" occurs past its first character;
                    // otherwise it is ignored and only the cleanup below runs.
                    if (returnContent.indexOf("result") > 0) {
                        // Rewriting an empty-string data to an empty object lets Gson map it to
                        // DataBean instead of failing on a string.
                        if (returnContent.indexOf("\"data\":\"\"") > 0) {
                            //防止data出现""
                            returnContent = returnContent.replace("\"data\":\"\"", "\"data\":{}");
                        }
                        try {
                            Gson gson = new Gson();
                            OrderListBean bean = gson.fromJson(returnContent, OrderListBean.class);
                            // Only result code 10000 updates the list; any other code shows the
                            // server's msg, and parse errors are only printed.
                            if (bean.getResult().equals("10000")) {
                                setData(bean);
                            } else {
                                ToastUtils.showShort(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after every success response, parsed or not, so the spinners and dialog
                    // always stop.
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    closeDialog();
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            closeDialog();
        }
    }


    /**
     * 懒加载标识位
     */
    protected boolean isLazyLoaded = false;
    private boolean isPrepared = false;

    /**
     * 初始化数据
     */
    public void initData() {
        isPrepared = true;
        lazyLoad();
    }

    //转菊花
    public void showDialog() {
        try {
            ProgressDialog progressDialog = new ProgressDialog();
            loadingDialog = progressDialog.reateLoadingDialogs(getActivity(), "加载中…");
            // Non-cancelable, so the dialog stays until closeDialog runs at the end of a request.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    //取消菊花
    public void closeDialog() {
        // Safe to call when showDialog failed and left the field null; clearing it afterwards
        // keeps a later call from dismissing it again.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
