/*
 * Shows a paged list of discounted houses, each with its discount offers nested beneath it, loaded
 * through SpecialPriceHouseViewModel. initData reads the "type" and "houseInfoId" extras, builds
 * the views in initView, then requests page 1 with a SpecialPara. Each response reaches the
 * LiveData observer set in initViewObservable, which appends houses to the adapter and ends
 * whichever spinner loadingState names. Pull-to-refresh and onNewIntent reset page, currentNum and
 * the list before requesting page 1 again, and load-more advances page while currentNum is below
 * total. The observer uses tvTitle, srl and the adapter, so initView must have run before the
 * first response arrives.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.mvvm.adapter.SpecialPriceHouseAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.bean.DiscountInfo;
import com.brarinor.znzf.mvvm.model.bean.SpecialPriceHouse;
import com.brarinor.znzf.mvvm.model.bean.SpecialPriceHouseInfo;
import com.brarinor.znzf.mvvm.model.bean.para.SpecialPara;
import com.brarinor.znzf.mvvm.moduleview.ReceiveDiscountModel;
import com.brarinor.znzf.mvvm.viewmodel.SpecialPriceHouseViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.brarinor.znzf.view.ProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.base.BaseActivity;

public class SpecialPriceHouseActivity extends BaseActivity<SpecialPriceHouseViewModel> {

    /**
     * Created lazily and shown only for the first page of the initial load; refresh and load-more
     * use the SmartRefreshLayout spinner instead.
     */
    private Dialog loadingDialog;

    private TextView tvTitle;
    private TextView tvBack;
    private TextView tvShare;
    private LinearLayout llShare;
    public SmartRefreshLayout srl;
    private RecyclerView rv;

    /**
     * "bargain_price" and "preferential" set the title, and only "preferential" sends houseInfoId
     * and shows posters; any other value leaves the title unchanged.
     */
    private String type;

    /**
     * Backing list handed to the adapter; refresh paths clear it so that pages do not pile up on
     * top of old rows.
     */
    private List<MultiItemEntity> list = new ArrayList<>();
    private SpecialPriceHouseAdapter specialPriceHouseAdapter;
    private RelativeLayout rlChat;

    private SpecialPara para;
    /**
     * Number of discounts per house shown before collapsing; the adapter receives the same value,
     * so the two stay consistent.
     */
    private int defaultNum = 2;

    private int page = 1;

    /**
     * Server-reported count of houses; compared with currentNum, the number of houses received so
     * far, to decide whether load-more requests another page.
     */
    private int total;
    private int currentNum;

    private String houseInfoId;
    private TextView tvRight;
    /**
     * Stays null until a "preferential" response carries a non-empty poster list, and is then
     * passed on to PreferentialInformationActivity.
     */
    private ArrayList<String> poster;

    /**
     * 0 is the initial load and the only state in which onShowCustomLoading shows the dialog.
     */
    private int loadingState = 0;//1是下拉刷新，2是加载更多

    /**
     * One bean is reused for every response; its fields are overwritten on each call and saved
     * only when an exception is caught.
     */
    private AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();


    @Override
    public SpecialPriceHouseViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(this.getApplication())).get(SpecialPriceHouseViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.getSpecialInfoMutableLiveData().observe(this, new Observer<SpecialPriceHouse>() {
            @Override
            public void onChanged(SpecialPriceHouse specialPriceHouse) {
               try {
                   // The endpoint, title and JSON of the response are recorded first, so that a
                   // later exception logs the payload that caused it.
                   appErroeInfoBean.setFunctionName("/ihkapp_web/app/newHouseCoupon/getSpecialOffer.htm");
                   appErroeInfoBean.setFunctionDescribe(tvTitle.getText()+"首页请求接口");
                   appErroeInfoBean.setResultMsg(new Gson().toJson(specialPriceHouse));
                   // A null payload stops here, so the list, counters and spinners are not
                   // touched.
                   if (specialPriceHouse == null) return;
                   // The count arrives as a string; a non-numeric value throws
                   // NumberFormatException, which the catch below handles.
                   total = Integer.valueOf(specialPriceHouse.getCount());
                   List<SpecialPriceHouseInfo> list1 = specialPriceHouse.getList();
                   if (list1 != null) {
                       // Counts houses, not discount rows, matching how total is counted.
                       currentNum += list1.size();
                       for (int i = 0; i < list1.size(); i++) {
                           //处理折扣列表
                           List<DiscountInfo> discountInfoList = list1.get(i).getDiscountInfoList();
                           for (int j = 0; discountInfoList != null && j < discountInfoList.size(); j++) {
                               // Tags each discount with its house id so it can be traced back to
                               // its parent.
                               discountInfoList.get(j).setParentId(list1.get(i).getId());
                               // With defaultNum 2 and 4 discounts, index 1 gets the "more" flag
                               // and indices 0 and 1 are shown; with exactly 2 discounts no "more"
                               // flag is set.
                               if (discountInfoList.size()>defaultNum&&j == (defaultNum - 1)) {
                                   discountInfoList.get(j).setShowMore(true);
                               }
                               if (j < defaultNum) {
                                   discountInfoList.get(j).setShow(true);
                               }

                               // Registering the discount as a sub-item is what lets the adapter
                               // expand it under its house.
                               list1.get(i).addSubItem(discountInfoList.get(j));
                           }
                           // Houses are appended, so successive pages accumulate.
                           specialPriceHouseAdapter.addData(list1.get(i));
                       }
                   }

                   if (loadingState == 1) {
                       srl.finishRefresh();
                   } else if (loadingState == 2) {
                       srl.finishLoadMore();
                   }
                   // Expands every house after adding, so the flagged discount rows become
                   // visible.
                   specialPriceHouseAdapter.expandAll();
                   if ("preferential".equals(type)){
                       // Without posters, the button stays as it is and poster keeps its previous
                       // value.
                       if (specialPriceHouse.getPoster() == null || specialPriceHouse.getPoster().size()==0)return;
                       tvRight.setVisibility(View.VISIBLE);
                       poster=specialPriceHouse.getPoster();
                   }
               }catch (Exception e){
                   appErroeInfoBean.setErrorMsg(e.getMessage());
                   AppUtils.saveAppErroeInfo(SpecialPriceHouseActivity.this,appErroeInfoBean);
                   if (loadingState == 1) {
                       srl.finishRefresh();
                   } else if (loadingState == 2) {
                       srl.finishLoadMore();
                   }

               }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        type = getIntent().getStringExtra("type");
        houseInfoId=getIntent().getStringExtra("houseInfoId");
        initView();
        para = new SpecialPara();
        para.setPage(String.valueOf(page));
        // "bargain_price" sends only the page number.
        if ("bargain_price".equals(type)){

        }else if("preferential".equals(type)){
            para.setHouseInfoId(houseInfoId);
        }
        viewModel.getSpecial(para);
    }

    private void initView() {
        tvTitle = findViewById(R.id.title_bar_centre);
        tvBack = findViewById(R.id.title_bar_leftback_black);
        tvShare = findViewById(R.id.title_bar_right_share_new);
        tvRight =findViewById(R.id.title_bar_right_icon4);
        tvShare.setBackgroundResource(R.drawable.share_b);

        tvRight.setTextColor(getResources().getColor(R.color.black_word));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        tvRight.setTypeface(Typeface.DEFAULT_BOLD);
        // This button is made visible only by the observer, once posters exist.
        tvRight.setText("项目特惠资讯");

        llShare = findViewById(R.id.ll_title_bar_right_share_new);
        rlChat = findViewById(R.id.rl_chat);
        rlChat.setVisibility(View.GONE);
        srl = findViewById(R.id.srl);
        srl.setRefreshHeader(new NewRefreshHeader(this));
        srl.setEnableLoadMore(true);
        srl.setEnableRefresh(true);
        if ("bargain_price".equals(type)) {
            tvTitle.setText("直降特价房");
        } else if("preferential".equals(type)){
            tvTitle.setText("特惠房源");
        }
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpecialPriceHouseActivity.this, PreferentialInformationActivity.class);
                intent.putStringArrayListExtra("poster", poster);
                startActivity(intent);
            }
        });

        rv = findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);

        // The adapter shares list and defaultNum with this activity.
        specialPriceHouseAdapter = new SpecialPriceHouseAdapter(list, defaultNum);
        specialPriceHouseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast means child clicks are expected to come from discount rows.
                DiscountInfo discountInfo = (DiscountInfo) adapter.getItem(position);
                String userId = SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID");
                if (view.getId()== R.id.tv_rob_now ){
                    // A coupon is claimable while its status is "false" and the server time is
                    // before the coupon's end date.
                    if (discountInfo.getStatus().equals("false")&&discountInfo.getThisSysDate()<discountInfo.getEndCouponDate()){
                        //可以抢券
                        if (TextUtils.isEmpty(userId)){
                            Intent intent = new Intent(SpecialPriceHouseActivity.this, LoginActivity_third.class);
                            intent.putExtra("from", MyApplication.gotoClass);
                            intent.putExtra("class", SpecialPriceHouseActivity.class);
                            startActivity(intent);
                        }else {
                            ReceiveDiscountModel discountModel = new ReceiveDiscountModel(SpecialPriceHouseActivity.this, new ReceiveDiscountModel.CallBack() {
                                @Override
                                public void OnSuccess(boolean isSuccess) {
                                    if (isSuccess){

                                        if (TextUtils.isEmpty(userId)){
                                            list.clear();
                                            loadingState = 1;
                                            currentNum = 0;
                                            page = 1;
                                            para.setPage(String.valueOf(page));
                                            viewModel.getSpecial(para);
                                        }else {
                                            // On success the discount is marked "true" locally and
                                            // redrawn, which makes the claim condition above false
                                            // for it.
                                            discountInfo.setStatus("true");
                                            specialPriceHouseAdapter.notifyDataSetChanged();

                                        }
                                    }
                                }
                            });
                            discountModel.setNewHouseCouponId(discountInfo.getNewHouseCouponId());
                            // The discount's own id is passed as the house id.
                            discountModel.setHouseInfoId(discountInfo.getId());
                            discountModel.setSpecialAreaType("SPECIAL_PRICE_ROOM");
                        }
                    }
                }
            }
        });
        rv.setAdapter(specialPriceHouseAdapter);

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing and notifying before the request removes the old rows at once;
                // currentNum resets so the total comparison starts over.
                list.clear();
                specialPriceHouseAdapter.notifyDataSetChanged();
                loadingState = 1;
                currentNum = 0;
                page = 1;
                para.setPage(String.valueOf(page));
                viewModel.getSpecial(para);
            }
        });

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadingState = 2;


                // For example, with total 25 and currentNum 20 page 2 becomes page 3 and is
                // requested; at currentNum 25 no request is made and no-more-data is set instead.
                if (total > currentNum) {
                    page++;
                    para.setPage(String.valueOf(page));
                    viewModel.getSpecial(para);
                } else {
                    srl.setNoMoreData(true);
                }

            }
        });
    }

    @Override
    public void onShowCustomLoading(String message) {
        super.onShowCustomLoading(message);
        // Only the initial first-page load (page 1, loadingState 0) shows the dialog.
        if (page==1){
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(this);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()&&loadingState==0) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void onDismissCustomLoading() {
        super.onDismissCustomLoading();
        // The dialog is dismissed only on page 1, the only page on which it is ever shown.
        if (page==1){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent's extras are not read, so type, houseInfoId and para stay as before and
        // page 1 is simply reloaded.
        list.clear();
        loadingState = 1;
        currentNum = 0;
        page = 1;
        para.setPage(String.valueOf(page));
        viewModel.getSpecial(para);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_special_price_house;
    }
}
