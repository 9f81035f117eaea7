/*
 * Shows a paged news list that pulls items from MessageInforViewModel and renders them in a
 * ListView inside a SmartRefreshLayout. Pull-to-refresh resets the page to 1 and load-more
 * increments it; both ask the view model for that page. The observer on the view model's list
 * reads the same page counter to decide whether to replace or append the rows. Tapping a row
 * either follows the item's jump target or opens MessageNoDataActivity for offline items.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.MsgNewCenterListBean;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.mvvm.viewmodel.MessageInforViewModel;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.LastMsgCenterUtil;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * @ClassName MessageInformationActivity
 * @Description 资讯列表
 */
public class MessageInformationActivity extends BaseActivity<MessageInforViewModel> implements View.OnClickListener {
    private SmartRefreshLayout smartRefreshLayout;
    private CommonAdapter adapter;
    /**
     * Backing rows for the adapter, filled only by the observer: cleared on page 1 and appended on
     * later pages. The same instance is passed to the adapter.
     */
    private List<MsgNewCenterListBean.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * 1-based page counter shared between the refresh listener and the observer, so the observer
     * treats a response according to the page last requested.
     */
    private int page = 1;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_message_information;
    }

    @Override
    public MessageInforViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(MessageInforViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Page 1 means a refresh finished, so old rows are dropped and the refresh animation is
        // stopped. Any other page is a load-more, so rows are appended and the load-more footer is
        // stopped.
        viewModel.getDateList().observe(this, new Observer<List<MsgNewCenterListBean.DataBean.ListBean>>() {
            @Override
            public void onChanged(List<MsgNewCenterListBean.DataBean.ListBean> dataList) {
                if (page == 1) {
                    mList.clear();
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

                mList.addAll(dataList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText("资讯");
        findViewById(R.id.tv_title_bar_left_back).setOnClickListener(this);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setRefreshHeader(new NewRefreshHeader(this));

        //刷新
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                viewModel.getPushByUserId(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                viewModel.getPushByUserId(page);
            }
        });

        ListView listView = (ListView) findViewById(R.id.refreshListView);
        adapter = new CommonAdapter<MsgNewCenterListBean.DataBean.ListBean>(this, mList, R.layout.layout_item_msg) {
            @Override
            public void convert(ViewHolder holder, final MsgNewCenterListBean.DataBean.ListBean thisItem, int position) {
                holder.setText(R.id.tv_msg_title, thisItem.getMsgTypeName());

                TextView tv_msg_title = (TextView) holder.getView(R.id.tv_msg_title);
                tv_msg_title.setEllipsize(TextUtils.TruncateAt.END);
                holder.setVisble(R.id.tv_msg_content, false);
                holder.setText(R.id.tv_msg_date, thisItem.getRegDate());

                holder.setText(R.id.tv_msg_title, thisItem.getContent());
                // The divider and "more" row appear only when at least one of the four jump fields
                // is non-empty. When all four are empty, the item has no target and both views are
                // hidden.
                if (thisItem.getJumpType().isEmpty() && thisItem.getJumpUrl().isEmpty()
                        && thisItem.getJumpHouseType().isEmpty()
                        && thisItem.getJumpId().isEmpty()) {
                    holder.setVisble(R.id.line, false).
                            setVisble(R.id.ll_more, false);
                } else {
                    holder.setVisble(R.id.line, true).
                            setVisble(R.id.ll_more, true);
                }
                // Chooses one of three row layouts: a wide banner picture with a 2-line title, a
                // single small picture with a 3-line title, or no picture with a 5-line title.
                if (null != thisItem.getFocusPicDtoList() && thisItem.getFocusPicDtoList().size() > 0) {
                    // The banner is used unless the jump type equals this exact constant or the
                    // first picture's type is "1" or "3".
                    if (!thisItem.getJumpType().equals("AIHFSPXQYTZ ")
                            && !thisItem.getFocusPicDtoList().get(0).getFocusPicType().equals("1")
                            && !thisItem.getFocusPicDtoList().get(0).getFocusPicType().equals("3")) {
                        ImageView ci_long_pic = (ImageView) holder.getView(R.id.ci_long_pic);
                        int width = ScreenUtils.getScreenWidth();
                        // The banner height keeps a 375:118.5 ratio to the screen width. For
                        // example, a 1080 px wide screen gives 1080 * 118.5 / 375 = 341.28,
                        // truncated to 341 px.
                        int height = (int) (width * 118.5 / 375);
                        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) ci_long_pic.getLayoutParams();
                        ll.height = height;
                        ci_long_pic.setLayoutParams(ll);

                        holder.setVisble(R.id.ri_single_pic, false);
                        holder.setVisble(R.id.ci_long_pic, true);
                        Glide.with(mContext).load(thisItem.getFocusPicDtoList().get(0).getPicUrl())
                                .asBitmap()
                                .placeholder(R.drawable.icon_default_morentu)
                                .into((RoundImageView) holder.getView(R.id.ci_long_pic));
                        tv_msg_title.setMaxLines(2);
                    } else {
                        holder.setVisble(R.id.ri_single_pic, true);
                        holder.setVisble(R.id.ci_long_pic, false);
                        Glide.with(mContext).load(thisItem.getFocusPicDtoList().get(0).getPicUrl())
                                .asBitmap()
                                .placeholder(R.drawable.defalut_pic)
                                .into((RoundImageView) holder.getView(R.id.ri_single_pic));
                        tv_msg_title.setMaxLines(3);
                    }
                } else {
                    holder.setVisble(R.id.ri_single_pic, false);
                    holder.setVisble(R.id.ci_long_pic, false);
                    tv_msg_title.setMaxLines(5);
                }

                //点击后的操作
                holder.setOnClickListener(R.id.rv_data, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Online items jump through MyCallBack using the item's jump type, content
                        // id and user id, and then report the click. Offline items open a fixed
                        // "article removed" screen instead.
                        if (thisItem.isOnLine()) {
                            MyCallBack.newInstance(MessageInformationActivity.this).
                                    jumpTZ(thisItem.getJumpType(), "", thisItem.getContentId(), "", "", thisItem.getWdUserId(), "");
                            MyCallBack.requestZX(thisItem.getContentId());  //资讯点击量上报
                        }else {
                            Intent intent = new Intent(MessageInformationActivity.this, MessageNoDataActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        // Starts a refresh when the screen opens, which runs onRefresh above and loads page 1. The
        // adapter is set first so the first response has somewhere to render.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_bar_left_back:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when a row opens another screen, not only when leaving
        // the list.
        LastMsgCenterUtil.getInstance().updateMsg();
    }
}
