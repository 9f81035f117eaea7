/*
 * Shows a paged list of news items for one channel or sub-channel, chosen by the "type" and
 * "columnId" intent extras. initData builds the adapter, reads the extras and requests the first
 * page, plus a channel header row when no columnId is given. The observers in initViewObservable
 * merge view-model results into the adapter: a header row (item type 5 or 6) is kept at index 0,
 * page 1 replaces the list and later pages append to it. Follow and like results are broadcast
 * under AUTOREFRESH_ALL and AUTOREFRESH_LIKE, and every matching row in mData is patched. The
 * index fields tell those observers which row an action refers to.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.NewChannelsAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.bean.AppVideoDetailBean;
import com.brarinor.znzf.mvvm.model.bean.ChannelListbean;
import com.brarinor.znzf.mvvm.model.bean.NewChannelsBean;
import com.brarinor.znzf.mvvm.model.bean.NewChannelsOuterBean;
import com.brarinor.znzf.mvvm.model.bean.NewsLikeBean;
import com.brarinor.znzf.mvvm.view.widget.OnItemEnterOrExitVisibleHelper;
import com.brarinor.znzf.mvvm.viewmodel.NewsChannelsListViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.brarinor.znzf.view.sharepopup.SharePopupUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 全部频道
 */

public class NewsChannelsDataListActivity extends BaseActivity<NewsChannelsListViewModel> implements View.OnClickListener {
    /**
     * Broadcast action sent after a successful follow, with "focus" (new follow state) and
     * "creatorId" extras.
     */
    public static String AUTOREFRESH_ALL="NewsChannelsSub2";
    /**
     * Broadcast action sent after a like result, with "focus", "objId" and "showUpNumber" extras.
     */
    public static String AUTOREFRESH_LIKE="NewsChannelsSub2_LIKE";
    //分享平台返回状态值
    private static final int share_Complete = 4, share_Error = 5, share_Cancel = 6;

    private RecyclerView rc_news_list;

    /**
     * initData overwrites this default, and columnId below, with the intent extras.
     */
    private String type = "0";//判断是快讯，新闻 0/1
    private String columnId = "";//判断整个频道还是某个子频道
    /**
     * The newschnels observer compares this with 1 to decide between resetting the list and
     * appending to it, so it must be set before each getTipsList call.
     */
    private int mPage = 1;
    private SmartRefreshLayout smartRefreshLayout;


    /**
     * The list the adapter shows; page 1 may replace it with a copy, after which setNewData hands
     * the new list to the adapter again.
     */
    private List<NewChannelsBean> mData;
    private NewChannelsAdapter mAdapter;


    private String share_title = "", share_text = "", share_imageUrl = "", share_url = "";
    private SharePopupUtils sharePopupUtils;


    private int focusIndex = -1;//关注的位置
    private int shareIndex = -1;//分享的位置
    private int likeIndex = -1;//点赞的位置
    private int browseIndex = -1;//上传浏览量

    String newsDetailUrl = "";//分享
    String creatorDetailUrl = "";//分享
    /**
     * Negated to give the follow state that is broadcast and written into matching rows.
     */
    private boolean isFocusAut = false;

    @Override
    public void initData() {
        super.initData();
        smartRefreshLayout = findViewById(R.id.srl_news);
        smartRefreshLayout.setRefreshHeader(new NewRefreshHeader(this));
        rc_news_list = findViewById(R.id.rc_news_list);
        initRefreshLoadMore();

        mData = new ArrayList<>();
        mAdapter = new NewChannelsAdapter(mData,0);
        mAdapter.setOnItemClick(new NewChannelsAdapter.OnItemClick() {
            @Override
            public void clickItem(NewChannelsBean item, int pos) {
                //item.getLookPointId()  资讯id
                JumpUtils.jumpWeb(NewsChannelsDataListActivity.this, "", item.getLink(), mAdapter.getItem(pos).getLookPointId() ,  mAdapter.getItem(pos).getTitle(),"8");
            }


            @Override
            public void upDataBrowse(NewChannelsBean item, int pos) {
                // Records the row whose browse count is being fetched; the answer arrives in the
                // getVideoDetailBean observer.
                browseIndex = pos;
                viewModel.getAppVideoDetail("",item.getLookPointId(), 1);
            }
        });
        rc_news_list.setAdapter(mAdapter);

        OnItemEnterOrExitVisibleHelper mOnItemEnterOrExitVisibleHelper = new OnItemEnterOrExitVisibleHelper();
        mOnItemEnterOrExitVisibleHelper.setRecyclerScrollListener(rc_news_list);
        mOnItemEnterOrExitVisibleHelper.setOnScrollStatusListener(itemScrollListener);
        findViewById(R.id.title_bar_leftback_black).setOnClickListener(this);

        type = getIntent().getStringExtra("type");
        columnId = getIntent().getStringExtra("columnId");

        // A non-empty columnId tells the adapter there is no top row, which matches the header
        // request below being skipped in that case.
        if(!TextUtils.isEmpty(columnId)){
            mAdapter.setHasTop(false);
        }

        TextView title_bar_centre = findViewById(R.id.title_bar_centre);
        title_bar_centre.setText(getIntent().getStringExtra("title"));
        // Closed by whichever observer handles the answer.
        AppUtils.loadingDialog_show(this);
        if(!type.isEmpty() && columnId.isEmpty()){
            viewModel.getChannelList(type);
        }
        viewModel.getTipsList(type, columnId, 1);
        // Load-more stays off until the first page arrives and the newschnels observer enables it.
        smartRefreshLayout.setEnableLoadMore(false);
    }


    private void initRefreshLoadMore() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                AppUtils.loadingDialog_show(NewsChannelsDataListActivity.this);
                if(!type.isEmpty() && columnId.isEmpty()){
                    viewModel.getChannelList(type);
                }
                // Resetting to 1 makes the observer rebuild the list instead of appending, and
                // setNoMoreData(false) re-arms load-more after a previous last page.
                mPage = 1;
                viewModel.getTipsList(type, columnId, mPage);

                smartRefreshLayout.setNoMoreData(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the observer sees a page above 1 and appends,
                // calling finishLoadMore instead of finishRefresh.
                mPage++;
                viewModel.getTipsList(type, columnId, mPage);
            }
        });
    }

    /**
     * The popup, its content and its callback are set only on the first call; later calls show the
     * same popup again. The callback reports the row at shareIndex with dynamic type "8".
     */
    private void share(String content, String title,
                       String icon, String shareUrl, String link) {
        LogUtils.i("分享的logo：" + icon);
        LogUtils.i("分享的text：" + content);
        if (sharePopupUtils == null) {
            sharePopupUtils = new SharePopupUtils(this);
            sharePopupUtils.share(content, shareUrl, title, icon, link);
            sharePopupUtils.setCallBack(new SharePopupUtils.ShareRequestCallBack() {
                @Override
                public void RequestCallBack(int resultCode) {
                    logshare(shareIndex, "8");
                }
            });
        }
        sharePopupUtils.show();
    }


    /**
     * 资讯动态上报
     */
    private void logshare(int pos, String content) {
        // pos must be a valid adapter index, because the item's id and title are read from it
        // directly.
        Map<String, String> map = new HashMap<>();
        map.put("itemId", mAdapter.getItem(pos).getLookPointId());//如分享某个房屋，某个资讯
        map.put("itemName", mAdapter.getItem(pos).getTitle());//如分享某个房屋，某个资讯
        map.put("customerDynamicType", content);
        viewModel.recordCustomerDynamicEnd(map);
    }

    @Override
    public NewsChannelsListViewModel initViewModel() {
        // Built through the application-wide factory so the view model can receive its
        // dependencies.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(NewsChannelsListViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // Builds a header row holding the channel list: type "0" gives item type 5, type "1" gives
        // 6. If index 0 already holds a header it is replaced, so a refresh never stacks two
        // headers; otherwise the header is inserted at index 0, or simply added to an empty list.
        viewModel.getChannelListbean().observe(this, channelListbeans -> {
            NewChannelsBean newChannelsBean = new NewChannelsBean();
            if(type.equals("0")){
                newChannelsBean.setItemType(5);
            }else if(type.equals("1")){
                newChannelsBean.setItemType(6);
            }
            newChannelsBean.setChannelListbeans(channelListbeans);
            if (mAdapter.getData().size() > 0) {
                if (mAdapter.getData().get(0).getItemType() == 5 || mAdapter.getData().get(0).getItemType() == 6) {
                    mAdapter.setData(0, newChannelsBean);
                }else{
                    mAdapter.addData(0, newChannelsBean);
                }
            }else{
                mAdapter.addData(newChannelsBean);
            }
            smartRefreshLayout.finishRefresh();
        });

        //最新 最赞 最热
        viewModel.getNewschnels().observe(this, item -> {
            // On page 1: finish the refresh, enable load-more, keep the detail URLs and cut the
            // list back to the header row alone, or to nothing when there is no header. An empty
            // first page adds a single item-type-0 row before the (empty) items are appended.
            if (mPage == 1) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setEnableLoadMore(true);

                newsDetailUrl = item.getNewsDetailUrl();
                creatorDetailUrl = item.getCreatorDetailUrl();
                if(mAdapter.getData().size()>0 && (mAdapter.getData().get(0).getItemType()==5 || (mAdapter.getData().get(0).getItemType()==6))){
                    if(mAdapter.getData().size()>1){
                        // The sublist is copied into a new list so the result does not depend on
                        // the larger list it was cut from.
                        mData=new ArrayList<>(mData.subList(0,1));
                        mAdapter.setNewData(mData);
                    }
                }else{
                    mData.clear();
                    // Both lists are cleared because mData and the adapter's data may have become
                    // separate lists.
                    mAdapter.getData().clear();
                }
                if (item.getList().size() == 0) {
                    NewChannelsBean newChannelsBean = new NewChannelsBean();
                    newChannelsBean.setItemType(0);
                    mAdapter.addData(newChannelsBean);
                }
            } else {
                smartRefreshLayout.finishLoadMore();
            }
            AppUtils.close_dialog(NewsChannelsDataListActivity.this);
            mAdapter.addData(item.getList());


            // A page with fewer than 10 items, for example 7, marks the end so load-more stops
            // firing; a full page of 10 leaves it on.
            if (item.getList().size() < 10) {
                smartRefreshLayout.setNoMoreData(true);
            }
        });

        //关注、取消关注
        viewModel.getIsFollowAut().observe(this, item -> {
            AppUtils.close_dialog(NewsChannelsDataListActivity.this);
            if (item) {
                    // focusIndex must point at a valid adapter row when this result arrives.
                    NewChannelsBean data=mAdapter.getItem(focusIndex);
                    if(data!=null){
                        if(data.getCreatorId()!=null){
                            Intent intent=new Intent(AUTOREFRESH_ALL);
                            intent.putExtra("focus",!isFocusAut);
                            intent.putExtra("creatorId",data.getCreatorId());
                            sendBroadcast(intent);

                            String creatorId=data.getCreatorId();
                            boolean focus=!isFocusAut;
                            if(mData.size()>0){
                                for(int i=0;i<mData.size();i++){
                                    NewChannelsBean b=mData.get(i);
                                    if(b.getCreatorId()!=null){
                                        if(b.getCreatorId().equals(creatorId)){
                                            b.setIsFocus(focus);
                                        }
                                    }
                                }
                                mAdapter.setNewData(mData);
                            }else{
                                smartRefreshLayout.autoRefresh();
                            }
                        }
                    }
            } else {
                ToastUtils.showShort("关注失败，请稍后再试");
            }
        });

        //点赞
        viewModel.getUpdateGiveUpStuts().observe(this, item -> {
            AppUtils.close_dialog(NewsChannelsDataListActivity.this);
            if (item != null) {
                    Intent intent=new Intent(AUTOREFRESH_LIKE);
                    intent.putExtra("focus",item.isThumbsUp());
                    intent.putExtra("objId",mAdapter.getItem(likeIndex).getLookPointId());
                    intent.putExtra("showUpNumber",item.getShowUpNumber());
                    sendBroadcast(intent);
                logshare(likeIndex, "17");
                    //刷新
                    String objId=intent.getStringExtra("objId");
                    boolean focus=intent.getBooleanExtra("focus",false);
                    String showUpNumber=intent.getStringExtra("showUpNumber");
                    if(mData.size()>0){
                        for(int i=0;i<mData.size();i++){
                            NewChannelsBean b=mData.get(i);
                            if(b.getLookPointId()!=null){
                                if(b.getLookPointId().equals(objId)){
                                    b.setIsThumbsUp(focus);
                                    b.setShowUpNumber(showUpNumber);
                                }
                            }
                        }
                        mAdapter.setNewData(mData);
                    }

            }
        });


        // The dialog is closed even for a null result. Otherwise AppUtils.getShowNum combines the
        // two browse numbers into the text passed to the adapter.
        viewModel.getVideoDetailBean().observe(this, appVideoDetailBean -> {
            AppUtils.close_dialog(NewsChannelsDataListActivity.this);
            if (appVideoDetailBean == null) {
                return;
            }
            String count = AppUtils.getShowNum(appVideoDetailBean.getBrowseNumber(), appVideoDetailBean.getLookPointBrowseNumber());
            mAdapter.setShowBrowseNumber(count);
        });


    }


    /**
     * When an item scrolls out of view the adapter resets its last playing item; entering items
     * need no action.
     */
    private OnItemEnterOrExitVisibleHelper.OnScrollStatusListener itemScrollListener = new OnItemEnterOrExitVisibleHelper.OnScrollStatusListener() {
        @Override
        public void onSelectEnterPosition(int position) {
        }

        @Override
        public void onSelectExitPosition(int position) {
            mAdapter.resetPlayLast();
        }
    };

    @Override
    public void onClick(View view) {
        // The black back arrow in the title bar closes the screen.
        if (view.getId() == R.id.title_bar_leftback_black) {
            finish();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // This activity reuses the fragment_news_data layout, which provides srl_news,
        // rc_news_list and the title bar views looked up in initData.
        return R.layout.fragment_news_data;
    }
}
