/*
 * Fragment that loads the news column list from the server and builds one child page per column
 * inside a swipeable pager with a tab indicator. For column type "1" it also shows a five-item hot
 * list above the pager. Broadcasts for auto-refresh, city change or login reload the columns, and
 * are deferred to onResume while the fragment is paused. A column-jump broadcast or the
 * "columnsId" argument selects a tab by column id. hasData stays index-aligned with fragments and
 * records each page's last load result, which is reported to an outside listener when its tab is
 * selected.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.category.entry.bean.HotListPara;
import com.brarinor.znzf.mvvm.adapter.InfoHotListAdapter;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.HotListBean;
import com.brarinor.znzf.mvvm.model.bean.NewsColumnBean;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.activity.HotListActivity;
import com.brarinor.znzf.mvvm.view.widget.ViewPagerSlide;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.CommonNavigatorUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * @desc : 新闻频道列表
 */
public class NewsChannelsColumnListFragment extends BaseFragment<BaseViewModel> {

    private int page = 0;
    /**
     * Read from the "columnType" argument. The column request sends "1" as is and any other value
     * as "2", and only "1" shows the hot list.
     */
    private String columnType = "1";
    /**
     * Broadcast action that, along with city change and login, triggers a column reload.
     */
    public static String AUTOREFRESH = "SubNewsFragment";
    /**
     * Created once in initView, then registered again with more actions in
     * registerMessageReceiver.
     */
    MessageReceiver mMessageReceiver;
    private MagicIndicator magicIndicator;
    private ViewPagerSlide mPager;
    private TextView tv_no_msg;
    private ApiService apiService;
    ArrayList<NewsChannelsListSubFragment> fragments = new ArrayList<>();
    private LinearLayout ll_no_data;
    private SmartRefreshLayout srlZxt;
    private TextView tvRecommend;
    private LinearLayout ivTop;
    /**
     * Set in onPause and cleared in onResume; refresh broadcasts that arrive while it is true only
     * set isUpdata.
     */
    private boolean isPause = false;
    /**
     * A pending refresh flag, consumed and cleared by onResume, which then reloads both the
     * columns and the hot list.
     */
    private boolean isUpdata = false;
    OnSuccessListener onSuccessListener;
    private InfoHotListAdapter infoHotListAdapter;
    private RecyclerView rvHotList;
    private LinearLayout llHotList;
    private TextView tv_more;
    private ImageView iv_more;
    /**
     * Last column list received, stored even when empty; toColumns uses it to map a column id to a
     * tab index.
     */
    private List<NewsColumnBean> columnBeans;
    /**
     * Id of the column to open. It comes from arguments or a broadcast and is cleared once
     * toColumns runs against a non-empty list.
     */
    private String columnsId = "";

    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.indicator_zx);
        mPager = (ViewPagerSlide) view.findViewById(R.id.vp_zx);
        tv_no_msg = (TextView) view.findViewById(R.id.tv_msg);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        // Client for the column list on BASE_URL; the hot list is requested through a separate
        // client on ZT_URL.
        apiService = RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class);
        // Arguments must be set before the view is created, because getArguments() is dereferenced
        // directly here.
        columnType = getArguments().getString("columnType");
        columnsId = getArguments().getString("columnsId");
        rvHotList = view.findViewById(R.id.rv_hot_list);
        rvHotList.setLayoutManager(new LinearLayoutManager(getActivity()));
        infoHotListAdapter = new InfoHotListAdapter(R.layout.item_hot_list);
        llHotList = view.findViewById(R.id.ll_hot_list);
        tv_more = view.findViewById(R.id.tv_more);
        rvHotList.setAdapter(infoHotListAdapter);
        tvRecommend = view.findViewById(R.id.tv_recommend);
        srlZxt = view.findViewById(R.id.srl_zxt);
        srlZxt.setRefreshHeader(new NewRefreshHeader(getActivity()));
        ivTop = view.findViewById(R.id.iv_top);
        iv_more = view.findViewById(R.id.iv_more);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HotListActivity.class);
                getActivity().startActivity(intent);
            }
        });
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HotListActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // This first registration listens only for column jumps, so a jump can be received before
        // initLoadData runs.
        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.setPriority(1000);
            filter.addAction(NewsChannelsFragment.TOCOLUMNS);
            getContext().registerReceiver(mMessageReceiver, filter);
        }
        // Type "1" shows and fetches the hot list at once, type "3" hides it, and other types keep
        // the layout's default visibility.
        if ("1".equals(columnType)) {
            llHotList.setVisibility(View.VISIBLE);
            getHotList();
        } else if ("3".equals(columnType)) {
            llHotList.setVisibility(View.GONE);
        }
    }

    /**
     * Moves only the indicator highlight; the pager's current page is not changed here.
     */
    public void setMagicIndicatorPage(int position) {
        magicIndicator.onPageSelected(position);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initLoadData() {
        // Lazy-load entry point: registers the receiver for all refresh actions, then requests the
        // column list.
        super.initLoadData();
        registerMessageReceiver();
        fetchURL(false);
    }

    public void registerMessageReceiver() {
        LogUtils.i(columnType);
        //注册消息广播接收
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(AUTOREFRESH);
        filter.addAction("com.brarinor.znzf.Login");
        filter.addAction(Constant.CHANGECITY);
        filter.addAction(NewsChannelsFragment.TOCOLUMNS);
        getContext().registerReceiver(mMessageReceiver, filter);
    }

    /**
     * 刷新
     */
    private void fetchURL(boolean ischangecity) {
        Map<String, String> params = new HashMap<>();
        // Only "1" is sent through unchanged, so types "2" and "3" both request column type "2".
        params.put("columnType", "1".equals(columnType) ? columnType : "2");
        apiService.getColumnList(params)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<List<NewsColumnBean>>() {
                    @Override
                    public void onResponse(List<NewsColumnBean> data, int code) {
                        Intent intent = new Intent(NewsChannelsFragment.NETOK);
                        MyApplication.getContext().sendBroadcast(intent);
                        updataUI(data, ischangecity);
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        Intent intent = new Intent(NewsChannelsFragment.NETERROR);
                        MyApplication.getContext().sendBroadcast(intent);
                        ToastUtils.showShort(msg);
                        if (onSuccessListener != null) {
                            onSuccessListener.isSuccess(false);
                        }
                    }
                });
    }


    /**
     * Does nothing until lazy loading has happened. Otherwise it rebinds the shared controls to
     * every child and resets each child's playback.
     */
    public void resetPlayLast() {
        if (isLazyLoaded) {
            for (int i = 0; i < fragments.size(); i++) {
                NewsChannelsListSubFragment fragment = fragments.get(i);
                fragment.setControlView(srlZxt, tvRecommend, ivTop);
                fragment.resetPlayLast();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the receiver registrations made on this fragment's context.
        if (mMessageReceiver != null) {
            getActivity().unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // Catches up on a refresh that was skipped while paused.
        if (isUpdata) {
            fetchURL(true);
            getHotList();
            isUpdata = false;
        }
    }

    /**
     * A null or empty list shows the no-data layout and returns before touching the pager, so the
     * previous child fragments stay in fragments.
     */
    private void updataUI(List<NewsColumnBean> columnBeans, boolean isChange) {
        if (columnBeans != null && columnBeans.size() != 0) {
            ll_no_data.setVisibility(View.GONE);
            mPager.setVisibility(View.VISIBLE);
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            mPager.setVisibility(View.GONE);
            this.columnBeans = columnBeans;
            return;
        }
        String[] tabTitleArray = new String[columnBeans.size()];
        // Old children are removed synchronously with commitNow so the new adapter cannot reuse
        // their instances. If the removal throws, the whole update is abandoned and the old pages
        // remain.
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commitNow();
        } catch (Exception e) {
            return;
        }
        // hasData is rebuilt in step with fragments, so index i in both lists refers to the same
        // column.
        fragments.clear();
        hasData.clear();
        this.columnBeans = columnBeans;
        for (int i = 0; i < columnBeans.size(); i++) {
            NewsColumnBean column = columnBeans.get(i);
            NewsChannelsListSubFragment fragment = new NewsChannelsListSubFragment();
            fragment.setRefreshCallBack(new NewsChannelsListSubFragment.RefreshCallBack() {
                @Override
                public void onRefresh() {
                    // Pulling to refresh inside any child page also reloads the hot list.
                    getHotList();
                }
            });
            // Every child shares this fragment's refresh layout, recommend label and back-to-top
            // button.
            fragment.setControlView(srlZxt, tvRecommend, ivTop);
            tabTitleArray[i] = column.getColumnName();
            Bundle bundle = new Bundle();
            bundle.putString("fragmentType", columnType);
            bundle.putString("columnId", column.getId());
            fragment.setArguments(bundle);
            // Captures the loop index so each child's listener writes to its own slot in hasData.
            // The slot is updated only while an outside listener is set.
            final int finalI = i;
            fragment.setListener(new NewsChannelsListSubFragment.OnSuccessListener() {
                @Override
                public void isSuccess(boolean isSuccess) {
                    if (onSuccessListener != null) {
                        onSuccessListener.isSuccess(isSuccess);
                        hasData.set(finalI, isSuccess);
                    }
                }
            });
            // Each page starts as having data until its child reports otherwise.
            hasData.add(true);
            fragments.add(fragment);
        }

        mPager.removeAllViews();

        // The adapter reads fragments live and returns the same instances that were built above.
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        });
        // Keeps up to five pages alive on each side of the current one. For example, with 8
        // columns and page 0 selected, pages 0 to 5 stay created.
        mPager.setOffscreenPageLimit(5);
        // On select, the stored load result for that tab is forwarded. On deselect, the page being
        // left has its controls rebound and its playback reset.
        CommonNavigatorUtils.ClickListion clickListion = new CommonNavigatorUtils.ClickListion() {
            @Override
            public void onSelected(int index) {
                if (onSuccessListener != null) {
                    onSuccessListener.isSuccess(hasData.get(index));
                }
            }

            @Override
            public void onDeselected(int index) {
                NewsChannelsListSubFragment fragment = fragments.get(index);
                fragment.setControlView(srlZxt, tvRecommend, ivTop);
                fragment.resetPlayLast();
            }
        };
        CommonNavigator commonNavigator = CommonNavigatorUtils.getCommonCustomView(getContext(),
                tabTitleArray, mPager, false, "subnews", clickListion);
        commonNavigator.setReselectWhenLayout(false);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mPager);
        // Runs after the pages exist so that a pending column id can be applied to the new tabs.
        toColumns();
    }

    /**
     * Scans the columns for a matching id and selects that index in both the indicator and the
     * pager. For example, with columnsId "B" and columns A, B, C, tab 1 is selected and columnsId
     * becomes "". With no list yet, the id is kept for the next build.
     */
    private void toColumns() {
        if (columnsId != null && !columnsId.isEmpty() && columnBeans != null && columnBeans.size() > 0) {
            for (int i = 0; i < columnBeans.size(); i++) {
                if (columnsId.equals(columnBeans.get(i).getId())) {
                    magicIndicator.onPageSelected(i);
                    mPager.setCurrentItem(i);
                }
            }
            columnsId = "";
        }
    }

    /**
     * Index-aligned with fragments; holds each page's last reported load result for use when its
     * tab is selected.
     */
    private List<Boolean> hasData = new ArrayList<Boolean>();


    /**
     * Refresh actions reload only the column list immediately, or mark isUpdata while paused. A
     * column jump applies only when its "columnsType" extra equals this fragment's columnType.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("广播：：：" + intent.getAction());
            if (intent.getAction().equals(AUTOREFRESH) || intent.getAction().equals(Constant.CHANGECITY) || intent.getAction().equals("com.brarinor.znzf.Login")) {
                if (!isPause) {
                    fetchURL(true);
                } else {
                    isUpdata = true;
                }
            } else if (intent.getAction().equals(NewsChannelsFragment.TOCOLUMNS)) {
                if (columnType.equals(intent.getStringExtra("columnsType"))) {
                    columnsId = intent.getStringExtra("columnsId");
                    toColumns();
                }
            }
        }
    }

    /**
     * Receives whether the current column page has data: false on a column list error, or a
     * child's own load result.
     */
    public interface OnSuccessListener {
        public void isSuccess(boolean isSuccess);
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_sub_news;
    }

    /**
     * Requests page 1 with five records for the city id stored under "CityID" in shared
     * preferences. On success the loading dialog is closed and errors from setHotListSuccess are
     * only logged. On error the block is hidden.
     */
    public void getHotList() {
        BaseZT<HotListPara> requestBase = new BaseZT<>();
        HotListPara hotListPara = new HotListPara();
        hotListPara.setCityId(SharedPreferencesUtil.getString(AppUtils.getContext(), "CityID"));
        hotListPara.setPageNo(1);
        hotListPara.setPageSize(5);
        requestBase.setReqVO(hotListPara);
        RetrofitClient.getInstance().setBaseUrl(IP.ZT_URL).create(ApiService.class).getHotWatchList(requestBase)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<HotListBean.Data>() {
                    @Override
                    public void onResponse(HotListBean.Data data, int code) {
                        AppUtils.close_dialog(getContext());
                        try {
                            setHotListSuccess(data);
                        } catch (Exception e) {
                            LogUtils.i("err", e.getMessage());
                        }
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        llHotList.setVisibility(View.GONE);
                        AppUtils.close_dialog(getContext());
                    }
                });
    }

    /**
     * Null data or null records hide the block. Otherwise the adapter's data is replaced, and the
     * block is made visible only for column type "1".
     */
    public void setHotListSuccess(HotListBean.Data data) {
        if (data == null || data.getRecords() == null) {
            llHotList.setVisibility(View.GONE);
            return;
        }
        if ("1".equals(columnType)) {
            llHotList.setVisibility(View.VISIBLE);
        }
        //设置刷新数据
        infoHotListAdapter.setNewData(data.getRecords());
        // The click listener is set again on every successful load, replacing the previous one.
        infoHotListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<HotListBean.Data.Records> records = adapter.getData();
                // Look point type "2" opens the video page by watch point id with sharing turned
                // off. Any other type opens the skip link in a web view.
                if (records.get(position).getLookPointType().equals("2")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putString("lookPointId", records.get(position).getWatchPointId());
                    bundle.putBoolean("isShowShare",false);
                    JumpUtils.jumpToNewsVideo(getActivity(), bundle);
                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The extras are appended with "&", so the skip link is expected to carry a
                    // query string already.
                    intent.putExtra("url", records.get(position).getSkipLink() + "&appType=android" + "&ukey=" + MD5Utils.md5("ihkapp_web"));
                    getActivity().startActivity(intent);
                }
            }
        });
    }

}
