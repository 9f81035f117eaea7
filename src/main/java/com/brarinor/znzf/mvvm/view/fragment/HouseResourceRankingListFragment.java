/*
 * Shows one ranking list, chosen by the "title" argument. The title decides which view-model
 * request getData sends. Each of four LiveData observers takes its response, makes its own list
 * the only non-null one of four fields, and calls setHouseList to rebuild the RecyclerView adapter
 * and set the update-time label. The title must already be read in initParam when initView
 * displays it and initData uses it. One shared error-info object collects the request parameters
 * in getData and the endpoint and JSON response in each observer, and AppUtils saves it only when
 * an observer throws.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseRentingListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseHotSaleListPara;
import com.brarinor.znzf.mvvm.model.bean.para.RentHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.CommunityTopResult;
import com.brarinor.znzf.mvvm.model.bean.result.NewHouseHotSaleListResult;
import com.brarinor.znzf.mvvm.model.bean.result.RentHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.SecondHouseListResult;
import com.brarinor.znzf.mvvm.viewmodel.HouseResourceRankingListViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.view.ProgressDialog;

import java.util.List;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.base.BaseFragment;

public class HouseResourceRankingListFragment extends BaseFragment<HouseResourceRankingListViewModel> {
    private TextView tvTitle;
    private TextView tvUpdateTime;
    private RecyclerView rvHouse;
    /**
     * Ranking name from the arguments. getData and onShowCustomLoading compare it with
     * Constant.rankingList entries, so it must be non-null by then.
     */
    private String title;

    /**
     * After any observer runs, at most one of these four lists is non-null, because each observer
     * sets its own list and clears the other three. setHouseList builds the adapter from whichever
     * list is set.
     */
    private List<HouseNewHouseBean> newHouseList;
    private List<HouseSecondListBean> secondHouseList;
    private List<HouseRentingListBean> rentHouseList;
    private List<CommunityBean> communityBeanList;

    /**
     * Created lazily on the first loading request and then reused, so show and dismiss act on the
     * same dialog.
     */
    private Dialog loadingDialog;
    /**
     * Shared by getData and all four observers. Only getData writes the parameter field, while
     * each observer overwrites the result, endpoint and description before a possible save.
     */
    private AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();

    @Override
    public HouseResourceRankingListViewModel initViewModel() {
        // The factory uses the host activity's Application, so this needs the fragment to be
        // attached.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // Scoped to this fragment, so the view model and its LiveData last as long as the
        // fragment.
        return ViewModelProviders.of(this, factory).get(HouseResourceRankingListViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //新房热销榜接口 observe
        viewModel.getNewHouseHotSaleListMutableLiveData().observe(this, new Observer<NewHouseHotSaleListResult>() {
            @Override
            public void onChanged(NewHouseHotSaleListResult result) {
                try {
                    // The response is serialised before any check, so a failed update still
                    // records what the server returned.
                    appErroeInfoBean.setResultMsg(new Gson().toJson(result));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/newHouse/getNewHouseHotSaleList.htm");
                    appErroeInfoBean.setFunctionDescribe("新房热销榜接口");

                    // A null result or null list leaves the current list and label unchanged. An
                    // empty list still goes through setHouseList and shows the empty view.
                    if (result != null && result.getNewHouseList() != null) {
                        newHouseList = result.getNewHouseList();
                        // Clearing the other three lists makes setHouseList build only this list's
                        // adapter.
                        secondHouseList = null;
                        rentHouseList = null;
                        communityBeanList = null;
                        setHouseList();
                        String updateTime = result.getUpdateTime();
                        if (updateTime == null) {
                            // When the response has no update time, the label is left empty.
                            tvUpdateTime.setText("");
                        } else {
                            tvUpdateTime.setText("更新时间:" + updateTime);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from reading the response or updating views is stored with the
                    // endpoint details set above. Nothing is shown to the user.
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(getContext(), appErroeInfoBean);
                }
            }
        });
        //二手房首页列表、二手房新上榜接口 observe
        viewModel.getSecondHouseMutableLiveData().observe(this, new Observer<SecondHouseListResult>() {
            @Override
            public void onChanged(SecondHouseListResult data) {
                try {
                    // Same flow as the new-house observer. One second-hand endpoint serves both
                    // the home list and the new-listing ranking.
                    appErroeInfoBean.setResultMsg(new Gson().toJson(data));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/esf/getEsfList.htm");
                    appErroeInfoBean.setFunctionDescribe("二手房首页列表、二手房新上榜接口");

                    if (data != null && data.getList() != null) {
                        secondHouseList = data.getList();
                        rentHouseList = null;
                        newHouseList = null;
                        communityBeanList = null;
                        setHouseList();
                        String updateTime = data.getUpdateTime();
                        if (updateTime == null) {
                            tvUpdateTime.setText("");
                        } else {
                            tvUpdateTime.setText("更新时间:" + updateTime);
                        }
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(getContext(), appErroeInfoBean);
                }
            }
        });
        //租房首页列表、租房新上榜接口 observe
        viewModel.getRentHouseMutableLiveData().observe(this, new Observer<RentHouseListResult>() {
            @Override
            public void onChanged(RentHouseListResult data) {
                try {
                    // Same flow as the new-house observer, here for the rental list.
                    appErroeInfoBean.setResultMsg(new Gson().toJson(data));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/zuFang/getZuFangList.htm");
                    appErroeInfoBean.setFunctionDescribe("租房首页列表、租房新上榜接口");

                    if (data != null && data.getList() != null) {
                        rentHouseList = data.getList();
                        newHouseList = null;
                        communityBeanList = null;
                        secondHouseList = null;
                        setHouseList();
                        String updateTime = data.getUpdateTime();
                        if (updateTime == null) {
                            tvUpdateTime.setText("");
                        } else {
                            tvUpdateTime.setText("更新时间:" + updateTime);
                        }
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(getContext(), appErroeInfoBean);
                }
            }
        });
        //热门小区排行榜接口 observe
        viewModel.getCommunityTopResultMutableLiveData().observe(this, new Observer<CommunityTopResult>() {
            @Override
            public void onChanged(CommunityTopResult result) {
                try {
                    // Same flow as the new-house observer. For community results, setHouseList
                    // also turns off the rent/sale display.
                    appErroeInfoBean.setResultMsg(new Gson().toJson(result));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/estateInfo/V4/communityTop.htm");
                    appErroeInfoBean.setFunctionDescribe("热门小区排行榜接口");

                    if (result != null && result.getCommunityList() != null) {
                        communityBeanList = result.getCommunityList();
                        secondHouseList = null;
                        rentHouseList = null;
                        newHouseList = null;
                        setHouseList();
                        String updateTime = result.getUpdateTime();
                        if (updateTime == null) {
                            tvUpdateTime.setText("");
                        } else {
                            tvUpdateTime.setText("更新时间:" + updateTime);
                        }
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(getContext(), appErroeInfoBean);
                }
            }
        });
    }

    @Override
    public void initParam() {
        super.initParam();
        // getArguments() must be non-null here. A missing "title" key gives null, which makes the
        // equals calls in getData throw.
        title = getArguments().getString("title");
    }

    public void setHouseList() {
        // Every response creates a new layout manager and adapter instead of updating the old
        // adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHouse.setLayoutManager(linearLayoutManager);
        HouseListAdapter houseListAdapter = null;
        // The four checks run in order, and a later match replaces the adapter. When called from
        // an observer only one list is non-null, so at most one branch runs.
        if (newHouseList != null) {
            for (int i = 0; i < newHouseList.size(); i++) {
                // Items from the response list are changed in place so that each one displays its
                // rank tag.
                newHouseList.get(i).setShowSortTag(true);
            }
            houseListAdapter = new HouseListAdapter(newHouseList, null);
        }
        if (secondHouseList != null) {
            for (int i = 0; i < secondHouseList.size(); i++) {
                secondHouseList.get(i).setShowSortTag(true);
            }
            houseListAdapter = new HouseListAdapter(secondHouseList, null);
        }
        if (rentHouseList != null) {
            for (int i = 0; i < rentHouseList.size(); i++) {
                rentHouseList.get(i).setShowSortTag(true);
            }
            houseListAdapter = new HouseListAdapter(rentHouseList, null);
        }

        if (communityBeanList != null) {
            for (int i = 0; i < communityBeanList.size(); i++) {
                communityBeanList.get(i).setShowSortTag(true);
            }
            houseListAdapter = new HouseListAdapter(communityBeanList, null);
            // Only the community adapter has rent/sale display turned off.
            houseListAdapter.setShowRentSale(false);
        }

        // Null only when all four lists are null. In that case the RecyclerView keeps whatever
        // adapter it had.
        if (houseListAdapter != null) {
            // The empty layout is attached to rvHouse's parent, and its message view then gets the
            // no-ranking text.
            houseListAdapter.setEmptyView(R.layout.layout_house_list_empty2, (ViewGroup) rvHouse.getParent());
            TextView tvMsg = houseListAdapter.getEmptyView().findViewById(R.id.tv_msg);
            tvMsg.setText("暂无榜单信息");
            rvHouse.setAdapter(houseListAdapter);
        }

    }

    @Override
    public void initData() {
        super.initData();
        getData(title);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        rvHouse = view.findViewById(R.id.rv_house);
        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvUpdateTime = view.findViewById(R.id.tv_update_time);
    }

    /**
     * 榜单数据
     */
    private void getData(String title) {
        // Each title has its own independent if. A title that matches no entry sends no request,
        // so the list stays empty. For entries 1 and 3 no parameter object is built, so the error
        // record keeps its previous parameter.
        if (title.equals(Constant.rankingList[0])) {
            NewHouseHotSaleListPara para = new NewHouseHotSaleListPara();
            // Only the first page of 20 items is requested. No further pages are loaded here.
            para.setPage("1");
            para.setPageSize("20");
            viewModel.getNewHouseHotSaleList(para);
            appErroeInfoBean.setParameter(new Gson().toJson(para));
        }
        if (title.equals(Constant.rankingList[1])) {
            viewModel.getNewHouseGreetList();
        }
        if (title.equals(Constant.rankingList[2])) {
            SecondHouseListPara para = new SecondHouseListPara();
            para.setPage("1");
            para.setPageSize("20");
            // The "newly listed" tag filter turns the general second-hand list into a new-listing
            // ranking. The rental branch below does the same.
            para.setTags("新上");
            viewModel.getSecondHouseLists(para);
            appErroeInfoBean.setParameter(new Gson().toJson(para));
        }
        if (title.equals(Constant.rankingList[3])) {
            viewModel.getCommunityTop();
        }
        if (title.equals(Constant.rankingList[4])) {
            RentHouseListPara para = new RentHouseListPara();
            para.setPage("1");
            para.setPageSize("20");
            para.setTags("新上");
            viewModel.getRentHouseLists(para);
            appErroeInfoBean.setParameter(new Gson().toJson(para));
        }
    }

    @Override
    public void onShowCustomLoading(String s) {
        super.onShowCustomLoading(s);
        // For the rankingList[1] title no dialog is ever created or shown. Every other title
        // creates it once.
        if (loadingDialog == null && !title.equals(Constant.rankingList[1])) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
        }
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing() && !title.equals(Constant.rankingList[1])) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void onDismissCustomLoading() {
        super.onDismissCustomLoading();
        // Dismissing does not depend on the title and does nothing when no dialog was created.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout must contain rv_house, tv_title and tv_update_time, which initView looks up.
        return R.layout.fragment_house_resource_ranking;
    }
}
