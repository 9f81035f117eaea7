/*
 * Lists new-house coupon offers for one of three areas chosen by the key extra, with
 * pull-to-refresh and load-more paging through SmartRefreshLayout. Refresh and load-more set mPage
 * and call getData, which asks the view model for that page. The observer in initViewObservable
 * then replaces or appends the adapter data and closes the refresh state. Tapping an item's claim
 * button either sends the user to login or builds a ReceiveDiscountModel for that coupon. A login
 * broadcast or a return from the search screen starts a fresh refresh, and onDestroy unregisters
 * the receiver registered in initData and cancels the adapter's timers.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.mvvm.adapter.CouponActivityAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.bean.CouponActivityBean;
import com.brarinor.znzf.mvvm.moduleview.ReceiveDiscountModel;
import com.brarinor.znzf.mvvm.view.widget.EmptyView;
import com.brarinor.znzf.mvvm.viewmodel.CouponNewHouseViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

public class CouponNewHouseActivity extends BaseActivity<CouponNewHouseViewModel> implements View.OnClickListener {
    private MessageReceiver mMessageReceiver;
    private CouponActivityAdapter mAdapter;
    private RecyclerView rv_coupon;
    /**
     * One-based page number, reset to 1 on refresh and incremented on each load-more.
     */
    private int mPage = 1;
    private int key; //类型    超优折扣--0 买赠专区--1 限时秒杀--2
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Search text returned by CouponSearchActivity; only the time-limited seckill query uses it.
     */
    private String searchKey = "";

    @Override
    public CouponNewHouseViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(CouponNewHouseViewModel.class);
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens for the app's login action so the list reloads after the user signs in, for
        // example after the claim button sent them to login.
        filter.addAction("com.brarinor.znzf" + ".Login");
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("首页回调广播：" + intent.getAction());
            if (intent.getAction().equals("com.brarinor.znzf" + ".Login")) {
                // autoRefresh goes through onRefresh, so mPage returns to 1 and the first page is
                // fetched again.
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.getCouponData().observe(this, new Observer<List<CouponActivityBean>>() {
            @Override
            public void onChanged(List<CouponActivityBean> couponActivityBeans) {
                // Page 1 replaces the list and turns load-more back on; later pages append to it.
                if (mPage == 1) {
                    smartRefreshLayout.setNoMoreData(false);
                    mAdapter.setNewData(couponActivityBeans);
                } else {
                    mAdapter.addData(couponActivityBeans);
                }
                mAdapter.notifyDataSetChanged();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // A result shorter than 10 items ends paging; for example, a page of 7 turns
                // load-more off until the next refresh.
                if (couponActivityBeans.size() < 10) {
                    smartRefreshLayout.setNoMoreData(true);
                }
                // The empty view is attached once, on the first result, so it can only appear
                // after a load has finished.
                if (mAdapter.getEmptyView() == null) {
                    EmptyView emptyView = new EmptyView(CouponNewHouseActivity.this);
                    mAdapter.setEmptyView(emptyView);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        registerMessageReceiver();
        // key chooses the title, the query in getData and the area type sent when claiming; any
        // value other than 0 or 1 gets the seckill title.
        key = getIntent().getIntExtra("key", 0);
        TextView title = (TextView) findViewById(R.id.title_bar_centre);
        if (key == 0) {
            title.setText("超优折扣");
        } else if (key == 1) {
            title.setText("买赠专区");
        } else {
            title.setText("限时秒杀");
        }
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_coupon);
        smartRefreshLayout.setRefreshHeader(new NewRefreshHeader(this));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                getData();
            }
        });
        // The adapter starts with no data; the first observer result fills it.
        mAdapter = new CouponActivityAdapter(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_show:
                        TextView btn_show = (TextView) view;
                        // Claims only when the button text is neither of the two finished labels
                        // and the item is not already flagged as claimed.
                        if (!"已结束".equals(btn_show.getText()) && !"已领取".equals(btn_show.getText())
                                && !mAdapter.getData().get(position).isStatus()) {
                            //查询本地保存的用户ID，为空则先登录
                            String token = SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID");
                            // An empty stored USERID means no signed-in user; the login broadcast
                            // afterwards refreshes this list.
                            if (TextUtils.isEmpty(token)) {
                                Intent intent = new Intent(CouponNewHouseActivity.this, LoginActivity_third.class);
                                startActivity(intent);
                            } else {
                                // On success the item is flagged as claimed and the list redrawn,
                                // so the status check above then blocks a second claim.
                                ReceiveDiscountModel moduleView = new ReceiveDiscountModel(CouponNewHouseActivity.this, new ReceiveDiscountModel.CallBack() {
                                    @Override
                                    public void OnSuccess(boolean success) {
                                        mAdapter.getData().get(position).setStatus(true);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                                moduleView.setNewHouseCouponId(mAdapter.getData().get(position).getNewHouseCouponId());
                                moduleView.setHouseInfoId(mAdapter.getData().get(position).getId());
                                String specialAreaType = "";
                                // Maps key to the area type string; a key outside 0 to 2 leaves it
                                // empty.
                                switch (key){
                                    case 0:
                                        specialAreaType = "SUPER_DISCOUNT";
                                        break;
                                    case 1:
                                        specialAreaType = "BUY_FREE";
                                        break;
                                    case 2:
                                        specialAreaType = "TIME_LIMIT_SKILL";
                                        break;
                                }
                                moduleView.setSpecialAreaType(specialAreaType);
                            }
                        }
                        break;
                }
            }
        });
        rv_coupon = (RecyclerView) findViewById(R.id.rv_coupon);
        findViewById(R.id.title_bar_leftback_black).setOnClickListener(this);
        rv_coupon.setLayoutManager(new LinearLayoutManager(this));
        rv_coupon.setAdapter(mAdapter);
        // The first load also goes through the refresh listener, so it starts at page 1.
        smartRefreshLayout.autoRefresh();
    }

    private void getData() {
        // Keys above 1 use the seckill query with the search text; 0 and 1 use the discount query
        // with key as its type.
        if (key > 1) {
            viewModel.getNewHouseTimeLimitSeckill(mPage, searchKey);
        } else {
            viewModel.getNewHouseDiscount(key, mPage);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Cancels the timers held by the adapter so they stop once the screen is gone.
            mAdapter.cancelAllTimers();
        }
        // Matches the registration done in initData.
        unregisterReceiver(mMessageReceiver);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.title_bar_right_add:
                // Opens the search screen with the current text; its result comes back under
                // request code 1000.
                Intent intent = new Intent(this, CouponSearchActivity.class);
                intent.putExtra("searchkey", searchKey);
                startActivityForResult(intent, 1000);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // searchKey is replaced only by a search-screen result that carries data; backing out
        // returns no data, so the old text stays.
        if (requestCode == 1000) {
            if (data != null) {
                searchKey = data.getStringExtra("searchkey");
            }
        }
        // Runs for every result, so the list reloads from page 1 even when the search was
        // cancelled.
        smartRefreshLayout.autoRefresh();
    }
}
