/*
 * Shows one page of up to 50 hot items for a city in a RecyclerView and opens a tapped item either
 * in a video screen or in a web view. initData reads the "city" argument and builds the adapter
 * over the records list. getData then clears that list and calls getHotList, which posts the
 * request through Retrofit and RxJava. On success the callback closes the loading dialog and
 * passes the data to getHotListSuccess, which replaces the list contents and switches between the
 * list and the empty-state views. Every subscription goes into compositeDisposable, which
 * onDestroyView clears.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.category.entry.bean.HotListPara;
import com.brarinor.znzf.mvvm.adapter.HotListAdapter;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.HotListBean;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.RxUtils;

public class HotListFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener {


    private RecyclerView rv_hot_list;
    private SmartRefreshLayout sl_hot_list;
    private int pageNo = 1;
    private HotListAdapter hotListAdapter;
    /**
     * The same instance is handed to the adapter in initAdapter, so it must be changed in place
     * with clear and addAll, followed by notifyDataSetChanged, rather than reassigned.
     */
    private List<HotListBean.Data.Records> records;
    /**
     * Filled from the "city" argument in initData; getHotList only compares it with "全国" and
     * otherwise takes the city ID from the "CityID" preference.
     */
    private String city = "";
    private LinearLayout ll_no_data;
    private LinearLayout cl_no_data;
    private TextView tv_end;
    /**
     * Receives each request's Disposable through doOnSubscribe, so onDestroyView can dispose all
     * pending requests together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        // The dialog is closed only when at least one request subscription was ever added; clear
        // then disposes them so their callbacks stop receiving results after the views are gone.
        if (compositeDisposable.size() > 0) {
            AppUtils.close_dialog(getContext());
        }
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        rv_hot_list = view.findViewById(R.id.rv_hot_list);
        sl_hot_list = view.findViewById(R.id.sl_hot_list);
        ll_no_data = view.findViewById(R.id.ll_no_data);
        cl_no_data = view.findViewById(R.id.cl_no_data);
        tv_end = view.findViewById(R.id.tv_end);
        // The listener is registered, but refresh and load-more are both disabled, so the layout
        // only wraps the list.
        sl_hot_list.setOnLoadMoreListener(this);
        sl_hot_list.setEnableRefresh(false);
        sl_hot_list.setEnableLoadMore(false);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    @Override
    public void initLoadData() {
        super.initLoadData();
    }


    @Override
    public void initData() {
        // Requires arguments holding a "city" string; a null value would make the equals call in
        // getHotList throw NullPointerException.
        city =  getArguments().getString("city");
        // The adapter and records must exist before the request, because getHotListSuccess writes
        // into records and notifies hotListAdapter.
        initAdapter();
        getData();
    }

    public void getData(){
        // Clears rows already on screen so stale items are not shown while the new request loads.
        if (records != null){
            records.clear();
            hotListAdapter.notifyDataSetChanged();
        }
        pageNo = 1;
        // Requests page 1 with a page size of 50 and shows the loading dialog.
        getHotList(city,1,50,true);
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.layout_main_hot_list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }


    public void initAdapter() {
        records = new ArrayList<>();
        // The cast holds because records was just created as an ArrayList.
        hotListAdapter = new HotListAdapter(R.layout.item_hot_list_more, (ArrayList<HotListBean.Data.Records>) records);
        rv_hot_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_hot_list.setAdapter(hotListAdapter);
        hotListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position comes from the adapter, which indexes this same records list.
                if (records != null && records.size() != 0) {
                    // A look point type of "2" opens the video screen with type 2 and the watch
                    // point id. Any other value opens the item's skip link in WebViewActivity.
                    if (records.get(position).getLookPointType().equals("2")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        bundle.putString("lookPointId", records.get(position).getWatchPointId());
                        bundle.putBoolean("isShowShare", false);
                        JumpUtils.jumpToNewsVideo(getActivity(), bundle);
                    } else {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        // The parameters are appended with "&", so the skip link is expected to
                        // already carry a query string; ukey is an MD5 hash of a fixed string.
                        intent.putExtra("url", records.get(position).getSkipLink() + "&appType=android&ukey=" + MD5Utils.md5("WEB_UKEY_PLACEHOLDER"));
                        getActivity().startActivity(intent);
                    }

                }
            }
        });
    }


    /**
     * 回调成功
     */
    public void getHotListSuccess(HotListBean.Data data) {
        // Stops the load-more indicator before any null checks, so it is reset even when data is
        // null.
        sl_hot_list.finishLoadMore();
        if (data != null) {
            if (data.getRecords() != null){
                // Each response replaces the list instead of appending to it. Example: a response
                // with 30 records leaves 30 rows, shows tv_end, shows the list and hides both
                // no-data layouts.
                if (records != null){
                    records.clear();
                }
                records.addAll(data.getRecords());
                hotListAdapter.notifyDataSetChanged();
                if (records.size() <= 50){
                    tv_end.setVisibility(View.VISIBLE);
                }
                // With zero records the refresh layout is hidden and both empty-state layouts are
                // shown; null data or null records leave every view as it was.
                if (records.size() == 0) {
                    sl_hot_list.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                    cl_no_data.setVisibility(View.VISIBLE);
                } else {
                    sl_hot_list.setVisibility(View.VISIBLE);
                    ll_no_data.setVisibility(View.GONE);
                    cl_no_data.setVisibility(View.GONE);

                }
            }

        }

    }

    /**
     * 回调失败
     */
    public void getHotListFail() {
        sl_hot_list.finishLoadMore();
    }

    /**
     * ZT接口获取热门看点列表
     *
     * @param cityIDName
     * @param page
     * @param pageCount
     */

    public void getHotList(String cityIDName, int page, int pageCount, boolean isLoadingShow) {

        // The dialog opened here is closed in both onResponse and onErr.
        if (isLoadingShow) {
            AppUtils.loadingDialog_show(getContext());
        }
        // Hides the end marker until getHotListSuccess decides on it again for the new result.
        if (tv_end != null){
            tv_end.setVisibility(View.GONE);
        }

        BaseZT<HotListPara> BaseLiveQueryPara = new BaseZT<>();
        HotListPara hotListPara = new HotListPara();
        // "全国" sends the fixed city id "9999". Any other value sends the stored "CityID"
        // preference, not cityIDName itself.
        hotListPara.setCityId(cityIDName.equals("全国")?"9999":SharedPreferencesUtil.getString(getActivity(),"CityID"));
        hotListPara.setPageNo(page);
        hotListPara.setPageSize(pageCount);
        BaseLiveQueryPara.setReqVO(hotListPara);

        // The request uses the ZT base URL, then scheduling and exception transformers, then
        // doOnSubscribe registration, before the callback subscribes.
        RetrofitClient.getInstance()
                .setBaseUrl(IP.ZT_URL)
                .create(ApiService.class)
                .getHotWatchList(BaseLiveQueryPara)

                //可通过.compose()对返回数据进行相关处理，如统一在这里处理返回code、统一在这里最数据进行解析转换等
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        compositeDisposable.add(disposable);
                    }
                })
                .subscribe(new HttpResultCallBack<HotListBean.Data>() {
                    @Override
                    public void onResponse(HotListBean.Data data, int statusCode) {
                        AppUtils.close_dialog(getContext());
                        // Any exception thrown while updating the views is caught and discarded,
                        // so the callback still completes.
                        try {
                            getHotListSuccess(data);
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onErr(String msg, int statusCode) {
                        // On error the dialog is closed and load-more stopped; records keeps
                        // whatever getData left, which is empty.
                        AppUtils.close_dialog(getContext());
                        sl_hot_list.finishLoadMore();
                    }
                });

    }
}
