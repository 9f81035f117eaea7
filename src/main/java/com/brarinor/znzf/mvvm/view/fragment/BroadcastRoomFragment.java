/*
 * Shows a paged feed of live broadcast rooms in a pull-to-refresh list and lets the user open a
 * room's detail page or like and unlike it. initLoadData wires the refresh and load-more
 * listeners, then fetches page 1; fetchURL sends the city, page number and user id, and a reply
 * with status 10000 goes to updataUI, which replaces the list for page 1 or appends to it
 * otherwise. A receiver registered in onCreate triggers a refresh for its actions, deferring it
 * through isUpdata while the fragment is paused. The page field, the shared list and the adapter
 * are the state these paths all read and change.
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
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.mvvm.adapter.MyBroadcastRoomRecyclerViewAdapter;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.BroadcastRoomBean;
import com.brarinor.znzf.mvvm.model.bean.CreatorsByWatchPointBean;
import com.brarinor.znzf.mvvm.model.bean.NewsLikeBean;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * 广播直播
 */
public class BroadcastRoomFragment extends BaseFragment<BaseViewModel>implements MyBroadcastRoomRecyclerViewAdapter.onRecyclerViewItemClickListener {
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Used when the fragment is created without arguments; a value of 1 or less gives a
     * single-column list, anything larger gives a staggered grid with that many columns.
     */
    private int mColumnCount = 2;
    /**
     * Public action name, so any other screen can broadcast an intent with it to make this feed
     * refresh.
     */
    public static String AUTOREFRESH="BroadcastRoomFragment";//刷新的广播
    private RecyclerView mRecyclerView;
    private MyBroadcastRoomRecyclerViewAdapter mMyBroadcastRoomRecyclerViewAdapter;
    private List<BroadcastRoomBean.RecordsBean>broadcastRoomList;
    private SmartRefreshLayout smartrefresh;
    /**
     * The page last requested: load-more raises it before fetching, a failed load-more lowers it
     * again, and a refresh resets it to 1.
     */
    private int page=1;
    private  LinearLayout ll_no_data;//没有数据
    private boolean isPause = false;//是否暂停
    /**
     * Set when a refresh broadcast arrives while paused; onResume clears it after refreshing.
     */
    private boolean isUpdata = false;//是否需要更新
    private MessageReceiver mMessageReceiver;//接收刷新广播
    //注册广播
    public void registerMessageReceiver() {
        // The same receiver object is kept, so onDestroy unregisters the instance that was
        // registered.
        if(mMessageReceiver==null){
            mMessageReceiver = new MessageReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);//优先级
        filter.addAction(AUTOREFRESH);
        filter.addAction("com.brarinor.znzf.Login");//登录后刷新
        filter.addAction(Constant.CHANGECITY);//更换城市重新请求
        filter.addAction(NewsChannelsFragment.TOCOLUMNS);
        // Registration only happens while the fragment has a context; if it has none, no
        // broadcasts reach this fragment.
        if(getContext()!=null){
            getContext().registerReceiver(mMessageReceiver, filter);
        }
    }
    public static BroadcastRoomFragment newInstance(int columnCount) {
        BroadcastRoomFragment fragment = new BroadcastRoomFragment();
        Bundle args = new Bundle();
        // Putting the count in the arguments bundle lets it be read back in onCreate, including
        // when the system recreates the fragment.
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessageReceiver();
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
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
        // autoRefresh fires the onRefresh listener, which reloads from page 1; the flag is cleared
        // so the deferred refresh runs only once.
        if(isUpdata){
            smartrefresh.autoRefresh();
            isUpdata =false;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mMessageReceiver!=null){
            // Unregisters through the activity rather than the context used to register.
            getActivity().unregisterReceiver(mMessageReceiver);
        }
    }

    /**
     * 接收刷新、登录和更换城市的广播
     */
    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("广播直播：："+intent.getAction());
            // The three refresh actions are handled the same way; getAction is dereferenced
            // directly, so intents reaching here need a non-null action.
            if (intent.getAction().equals(AUTOREFRESH)||intent.getAction().equals(Constant.CHANGECITY)||intent.getAction().equals("com.brarinor.znzf.Login")) {//更换城市就刷新
                //刷新接口调用
                if(!isPause){
                    smartrefresh.autoRefresh();
                }else {
                    isUpdata=true;//恢复时再刷新
                }

            }else if(intent.getAction().equals(NewsChannelsFragment.TOCOLUMNS)){

            }
        }
    }
    /**
     * 请求数据
     */
    @Override
    public void initLoadData() {
        super.initLoadData();
        // The listeners are set before the first fetch so later pull and load-more gestures are
        // routed to fetchURL.
        initRefresh();
        page=1;
        fetchURL(false,page);
    }
    /**
     * 刷新加载
     */
    private void initRefresh() {
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                fetchURL(false,page);
            }
        });
        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; if it fails, onErr steps it back so the
                // next load-more asks for the same page again.
                page=page+1;
                fetchURL(false,page);
                LogUtils.i("BroadcastRoomFragment上拉加载更多");
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_item_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        smartrefresh = (SmartRefreshLayout)view.findViewById(R.id.smartrefresh);
        mRecyclerView = view.findViewById(R.id.list);
        ll_no_data= (LinearLayout) view.findViewById(R.id.ll_no_data);
        // A fresh empty list and adapter are built each time the view is created; later updates
        // change this list in place and then notify the adapter.
        broadcastRoomList =new ArrayList<>();
        if (mMyBroadcastRoomRecyclerViewAdapter != null){
            mMyBroadcastRoomRecyclerViewAdapter = null;
        }
        mMyBroadcastRoomRecyclerViewAdapter=new MyBroadcastRoomRecyclerViewAdapter(getActivity(), broadcastRoomList);
        smartrefresh.setRefreshHeader(new NewRefreshHeader(getActivity()));
        if (mColumnCount <= 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(
                    mColumnCount, StaggeredGridLayoutManager.VERTICAL));
        }
        mRecyclerView.setAdapter(mMyBroadcastRoomRecyclerViewAdapter);
        mMyBroadcastRoomRecyclerViewAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // The detail URL puts the room's live id in the lookPointId parameter; any exception
            // here, such as a stale position, shows a short toast instead of opening the page.
            JumpUtils.jumpWeb(getActivity(),"", IP.BASE_URL+"/ihkapp_web/app/newsV4/getNewsDetail.htm?lookPointId="+broadcastRoomList.get(position). getLiveId());
        }catch (Exception e){
            ToastUtils.showShort("跳转信息异常");
            e.printStackTrace();
        }
    }

    @Override
    public void onImageClick(View view, int pos) {
        // Users who are not logged in get the login dialog and no like request is sent.
        if(!AppUtils.isLogin()){


            new JiGunagTools(getContext()).loginAuthDialog(JiGuangLoginEnum.INFORMATION_ATTENTION);
        }else {
            //点赞
            fetchGiveUp(pos);

        }
    }

    /**
     * 是否可见
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers the case where a deferred refresh is pending and the fragment becomes visible in
        // a pager without going through onResume.
        if(isUpdata&&isVisibleToUser){//可见并且需要自动刷新
            smartrefresh.autoRefresh();
        }
    }


    /**
     *
     *广播直播
     */
    private void fetchURL(boolean ischangecity, int page) {
        // The page parameter shadows the field, so the callbacks compare against the page this
        // request was made for, while updataUI reads the field.
        LogUtils.i("BroadcastRoomFragment——page："+page);
        BaseZT<CreatorsByWatchPointBean> baseZT = new BaseZT<CreatorsByWatchPointBean>();
        CreatorsByWatchPointBean request = new CreatorsByWatchPointBean();
        request.setCityName(SharedPreferencesUtil.getString(AppUtils.getContext(),"city"));
        request.setPageNo(page);
        request.setAppUserId(SharedPreferencesUtil.getString(getActivity(),"USERID"));

        baseZT.setReqVO(request);
        RetrofitClient.getInstance().setBaseUrl(IP.ZT_URL).create(ApiService.class)
                .getLiveFlowList(baseZT)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<BroadcastRoomBean>() {

                    @Override
                    public void onErr(String message, int status) {
                        // A failed page 1 just ends the refresh; a failed later page rolls the
                        // field back, for example page 3 failing sets the field to 2 so the next
                        // load-more asks for 3 again.
                        if(page==1){
                            smartrefresh.finishRefresh(false);
                        }else {
                            BroadcastRoomFragment.this.page=page-1;
                            smartrefresh.finishLoadMore(false);
                        }
                        // Every failure also sends an app-wide broadcast and shows the server's
                        // message.
                        Intent mIntent = new Intent(NewsChannelsFragment.NETERROR);
                        MyApplication.getContext().sendBroadcast(mIntent);
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onResponse(BroadcastRoomBean response, int status) {
                        // Only status 10000 reaches updataUI; the list stays as it was for any
                        // other status.
                        if(status==10000){
                            updataUI(ischangecity,response);
                        }
                    }
                });
    }

    /**
     * 点赞接口
     * @param position
     */
    private void fetchGiveUp(final int position) {
        Map<String,Object>editMap=new HashMap<>();
        try{
            editMap.put("lookPointId", broadcastRoomList.get(position).getLiveId());
            editMap.put("lookPointType",4);
            // The request asks for the opposite of the room's current state: 0 if it is already
            // liked, otherwise 1.
            if(broadcastRoomList.get(position).isThumbsUp())
            {
                editMap.put("likeType",0);//0 取消点赞
            }else {
                editMap.put("likeType", 1);//1点赞
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class)
                .updateGiveUp(editMap)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<NewsLikeBean>() {

                    @Override
                    public void onErr(String message, int status) {
                        Intent mIntent = new Intent(NewsChannelsFragment.NETERROR);
                        MyApplication.getContext().sendBroadcast(mIntent);
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onResponse(NewsLikeBean response, int status) {

                        if(status==10000){
                            try{
                                // On success the local state is flipped and the count string
                                // adjusted by one, for example a liked room showing "12" becomes
                                // unliked with "11"; a count that does not parse as an integer
                                // throws, which is caught, so the count is left unchanged.
                                if(broadcastRoomList.get(position).isThumbsUp())
                                {
                                    broadcastRoomList.get(position).setThumbsUp(false);
                                    broadcastRoomList.get(position).setLookPointThumbsUpNumber(""+(Integer.parseInt
                                            (broadcastRoomList.get(position).getLookPointThumbsUpNumber())-1));
                                }else {
                                    broadcastRoomList.get(position).setThumbsUp(true);
                                    broadcastRoomList.get(position).setLookPointThumbsUpNumber(""+(Integer.parseInt
                                            (broadcastRoomList.get(position).getLookPointThumbsUpNumber())+1));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // The adapter is notified even if updating the count failed, so the
                            // row redraws with whatever state was set.
                            mMyBroadcastRoomRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        LogUtils.i("点赞接口成功",new Gson().toJson(response));
                    }
                });
    }


    /**
     *
     * @param ischangecity 是否切换城市请求的
     * @param response
     */
    private void updataUI(boolean ischangecity, BroadcastRoomBean response){
        // A page 1 reply replaces the whole list; load-more is enabled only when records came
        // back, and an empty reply shows the no-data view instead of the list.
        if(page==1){//当前为第一页的数据
            smartrefresh.finishRefresh();
            broadcastRoomList.clear();
            if(response.getRecords().size()>0){
                broadcastRoomList.addAll(response.getRecords());
                mMyBroadcastRoomRecyclerViewAdapter.notifyDataSetChanged();
                smartrefresh.setEnableLoadMore(true);
                ll_no_data.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }else {
                mRecyclerView.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
                smartrefresh.setEnableLoadMore(false);
            }
            // Posting the scroll lets it run after the RecyclerView has processed the data change,
            // so the refreshed list starts at the top.
            mRecyclerView.post(new Runnable() {
                public void run() {
                    mRecyclerView.scrollToPosition(0);
                }
            });

        }else {//当前为第N页的数据
            ll_no_data.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            smartrefresh.finishLoadMore();
            // Later pages are appended; an empty page adds nothing but still ends the load-more
            // animation.
            if(response.getRecords().size()>0){
                broadcastRoomList.addAll(response.getRecords());
                mMyBroadcastRoomRecyclerViewAdapter.notifyDataSetChanged();
            }
            // Load-more stays enabled only while fewer rows are held than the server's total, for
            // example with a total of 25, holding 20 keeps it on, and adding the last 5 turns it
            // off.
            if(broadcastRoomList.size()<response.getTotal()){
                smartrefresh.setEnableLoadMore(true);
            }else {
                smartrefresh.setEnableLoadMore(false);
            }
        }
    }


}
