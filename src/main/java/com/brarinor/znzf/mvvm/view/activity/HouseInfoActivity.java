/*
 * Shows a paged list of items linked to one project, fetched ten at a time from a remote service
 * and shown through NewChannelsAdapter inside a pull-to-refresh layout. initData reads the project
 * id from the intent and then calls initView, which sets up the adapter, the back button and the
 * refresh and load-more listeners before making the first request. The first load and both pull
 * gestures go through getData, which builds its request from the shared page counter. The response
 * callback replaces or appends adapter data depending on whether page is 1, and every subscription
 * is collected so onDestroy can clear it.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.NewChannelsAdapter;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.NewChannelsBean;
import com.brarinor.znzf.mvvm.model.bean.RelatedProjectLookPointVo;
import com.brarinor.znzf.mvvm.model.bean.result.RelatedProjectLookPointResult;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class HouseInfoActivity extends BaseActivity<BaseViewModel> {


    private RecyclerView rvHouseInfo;
    private NewChannelsAdapter ncAdapter;
    /**
     * Stays empty when the intent has no projectId extra, and is sent as-is in every request.
     */
    private String projectId = "";
    private ImageView ivBack;
    private SmartRefreshLayout srlZxt;
    /**
     * 1-based page number of the request in flight: refresh resets it to 1, load-more increments
     * it before requesting, and a failed later page steps it back.
     */
    private int page = 1;
    /**
     * Holds every network subscription added in doOnSubscribe, so clearing it in onDestroy
     * disposes all of them at once.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_house_info;
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent().hasExtra("projectId")) {
            projectId = getIntent().getStringExtra("projectId");
        }
        initView();
    }

    private void initView(){
        rvHouseInfo = findViewById(R.id.rv_house_info);
        // The adapter starts empty; the first response fills it through setNewData.
        ncAdapter = new NewChannelsAdapter(new ArrayList<>(), 0);
        ncAdapter.setShowLine();
        ncAdapter.setOnItemClick(new NewChannelsAdapter.OnItemClick() {
            @Override
            public void clickItem(NewChannelsBean newsDetails,int position) {
                try{
                    // The detail URL and the extra arguments come from the adapter item at the
                    // clicked position, not from the passed bean; any exception while reading the
                    // item or jumping is caught and shown as a short toast.
                    JumpUtils.jumpWeb(HouseInfoActivity.this,"", IP.BASE_URL+ "/ihkapp_web/app/newsV4/getNewsDetail.htm?lookPointId="+ncAdapter.getItem(position).getLookPointId(), ncAdapter.getItem(position).getLookPointId(), ncAdapter.getItem(position).getTitle(),"8");
                }catch (Exception e){
                    ToastUtils.showShort("参数异常");
                }
            }

            @Override
            public void upDataBrowse(NewChannelsBean newsDetails,int position) {
            }
        });
        rvHouseInfo.setAdapter(ncAdapter);

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        srlZxt = findViewById(R.id.srl_zxt);
        srlZxt.setRefreshHeader(new NewRefreshHeader(this));
        srlZxt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response handler replace the list instead of
                // appending to it.
                page = 1;
                getData(false);
            }
        });
        srlZxt.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so onErr decrements it again if this page fails.
                page++;
                getData(false);
            }
        });

        // Only this first load shows the blocking dialog; pull gestures rely on the refresh
        // layout's own header and footer.
        getData(true);
    }

    /**
     * show decides whether to open the loading dialog; the request always uses the current page, a
     * fixed page size of "10" and projectId, wrapped in BaseZT.
     */
    private void getData(boolean show) {
        if (show) {
            AppUtils.loadingDialog_show(this);
        }
        BaseZT<RelatedProjectLookPointVo> baseZT = new BaseZT<>();
        RelatedProjectLookPointVo request = new RelatedProjectLookPointVo();
        request.setPageNo(String.valueOf(page));
        request.setPageSize("10");
        request.setProjectId(projectId);
        baseZT.setReqVO(request);
        // The list is requested from IP.ZT_URL, while item details open pages under IP.BASE_URL.
        RetrofitClient.getInstance().setBaseUrl(IP.ZT_URL).create(ApiService.class)
                .getRelatedProjectLookPoint(baseZT)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        requests.add(disposable);
                    }
                }).subscribe(new HttpResultCallBack<RelatedProjectLookPointResult>() {
            @Override
            public void onResponse(RelatedProjectLookPointResult o, int allPage) {
                // The dialog is closed on both success and error, even when this call did not open
                // it.
                AppUtils.close_dialog(HouseInfoActivity.this);
                try {
                    List<NewChannelsBean> newsDetails = o.getRecords();
                    if (page == 1) {
                        ncAdapter.setNewData(newsDetails);
                        srlZxt.finishRefresh();
                        // A fresh first page also scrolls the layout back to its top.
                        srlZxt.scrollTo(0, 0);
                    } else {
                        ncAdapter.addData(newsDetails);
                        srlZxt.finishLoadMore();
                    }
                    // Example with a total of 25: after page 2 the adapter holds 20, so more data
                    // stays allowed; page 3 adds 5, 25 >= 25, and load-more is switched off.
                    if (ncAdapter.getItemCount() >= o.getTotal()) {
                        //数据全部加载完毕
                        srlZxt.setNoMoreData(true);
                    } else {
                        //成功加载
                        srlZxt.setNoMoreData(false);
                    }
                    ncAdapter.setTotal(o.getTotal());
                } catch (Exception e) {
                }
            }

            public void onErr(String error, int code) {
                AppUtils.close_dialog(HouseInfoActivity.this);
                // Example: if page 3 fails, page drops back to 2, so the next load-more asks for
                // page 3 again.
                if (page == 1) {
                    srlZxt.finishRefresh();
                } else {
                    page--;
                    srlZxt.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are disposed before the base class tears down the activity.
        requests.clear();
        super.onDestroy();
    }
}
