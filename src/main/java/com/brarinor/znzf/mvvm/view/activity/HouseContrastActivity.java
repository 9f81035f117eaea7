/*
 * Shows the user's property comparison list (new homes, second-hand, commercial or communities,
 * chosen by the `type` extra or a tab) and lets them pick rows to compare or add more. `initData`
 * reads the intent extras. If ids were passed in, it saves them through the ViewModel first and
 * reloads once the save succeeds; otherwise it queries the list directly. Each LiveData observer
 * marks rows already in the comparison and hands them to `setHouseList`, which builds the adapter
 * on the first result and pages afterwards. `page`, `mCurrentCounter`, `TOTAL_COUNTER`, `para` and
 * `selectList` are shared state across these calls. `appErroeInfoBean` is filled with the request
 * and result before each step and saved only when an observer throws.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.para.DeleteInventoryContrastPara;
import com.brarinor.znzf.mvvm.model.bean.para.FindInventoryContrastPara;
import com.brarinor.znzf.mvvm.model.bean.para.SaveInventoryContrastPara;
import com.brarinor.znzf.mvvm.view.widget.SlideRecyclerView;
import com.brarinor.znzf.mvvm.viewmodel.HouseContrastViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * Description:房源对比
 * 新房，二手房，小区
 */

public class HouseContrastActivity extends BaseActivity<HouseContrastViewModel> {

    private RelativeLayout rlContent;
    private Button btnStart;
    private Button btnAdd;
    private SlideRecyclerView rlHouse;
    /**
     * Every id received through the `propertyIds` extra, from `initData` and `onNewIntent`; rows
     * with these ids are pre-marked as added when a list arrives.
     */
    private List<String> propertyIdList = new ArrayList<>();
    private String propertyIds, type, wdUserId;
    private TabLayout tabLayout;
    private TextView tvTitle;
    private HouseListAdapter houseListAdapter;
    private int page = 1;
    private FindInventoryContrastPara para;
    /**
     * Server-side total parsed from the `total` field; it keeps its previous value when a response
     * carries an empty total.
     */
    private int TOTAL_COUNTER;//总数
    /**
     * Rows received since the last reset to page 1, compared with `TOTAL_COUNTER` to decide
     * whether load-more should end.
     */
    private int mCurrentCounter;
    /**
     * Selected rows driving the start button; it can hold the same id more than once, so readers
     * pass it through `removeDuplicate`.
     */
    private List<HouseBean> selectList = new ArrayList<>();
    private AppErroeInfoBean appErroeInfoBean;
    /**
     * Id of the row whose delete request is in flight, read when the delete result arrives.
     */
    private String deleteItemId;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_house_contrastl;
    }

    @Override
    public HouseContrastViewModel initViewModel() {
        // The factory built from the application supplies the ViewModel's dependencies;
        // `ViewModelProviders` keeps the same instance across configuration changes.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(HouseContrastViewModel.class);

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //添加列表增加页面监听
        viewModel.getSaveInventoryContrastResultMutableLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                try {
                    // The result is recorded before it is used, so the saved error info shows what
                    // the server returned if a later step throws.
                    appErroeInfoBean.setResultMsg(new Gson().toJson(success));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/inventoryContrast/saveInventoryContrast.htm");
                    appErroeInfoBean.setFunctionDescribe("批量添加对比数据接口");
                    if (success) {
                        // A successful save triggers a full reload from page 1, so newly added ids
                        // show up marked because they are in `propertyIdList`.
                        findInventoryContrastByUserId();
                    }
                }catch (Exception e){
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(HouseContrastActivity.this,appErroeInfoBean);
                }
            }
        });
        viewModel.getHouseListResultMutableLiveData().observe(this, new Observer<HttpResult<List<HouseNewHouseBean>>>() {
            @Override
            public void onChanged(HttpResult<List<HouseNewHouseBean>> listHttpResult) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(listHttpResult));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/inventoryContrast/findInventoryContrastByUserId.htm");
                    appErroeInfoBean.setFunctionDescribe("新房，二手房根据用户id获取对比楼盘列表接口");
                    if (listHttpResult != null && listHttpResult.getData() != null) {
                        // Counts rows, not pages; for example, with a total of "25" and ten rows
                        // per response, the counter reaches 25 after three pages and load-more
                        // then ends.
                        mCurrentCounter = mCurrentCounter + listHttpResult.getData().size();
                        if (!TextUtils.isEmpty(listHttpResult.getTotal())) {
                            TOTAL_COUNTER = Integer.valueOf(listHttpResult.getTotal());
                        }
                        // Ids already selected, taken before the loop so rows appended below do
                        // not change the set being checked.
                        List<String> ids = Stream.of(selectList).map(HouseBean::getId).collect(Collectors.toList());
                        for (int i = 0; i < listHttpResult.getData().size(); i++) {
                            listHttpResult.getData().get(i).setShowContrastCheckBox(true);
                            // Each row carries the limit of 4, matching the "/4" shown on the
                            // start button and the check in `onNewIntent`.
                            listHttpResult.getData().get(i).setMaxSelectNum(4);
                            // A row counts as added if its id came in through an intent or is
                            // already selected; it is appended to `selectList` even if already
                            // there, and duplicates are dropped later by `removeDuplicate`.
                            if (propertyIdList.contains(String.valueOf(listHttpResult.getData().get(i).getId()))
                                    ||
                                    (selectList != null && selectList.size() != 0 && ids.contains(listHttpResult.getData().get(i).getId()))
                            ) {
                                listHttpResult.getData().get(i).setAddContrast(true);
                                selectList.add(listHttpResult.getData().get(i));
                            }
                        }
                        setHouseList(listHttpResult.getData());
                    } else {
                        // A null result or null data still goes through `setHouseList`, so the
                        // adapter and its empty view are created or cleared.
                        setHouseList(new ArrayList<>());
                    }
                }catch (Exception e){
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(HouseContrastActivity.this,appErroeInfoBean);
                }
            }
        });
        viewModel.getCommunityBeanListResultMutableLiveData().observe(this, new Observer<HttpResult<List<CommunityBean>>>() {
            @Override
            public void onChanged(HttpResult<List<CommunityBean>> listHttpResult) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(listHttpResult));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/inventoryContrast/findInventoryContrastByUserId.htm");
                    appErroeInfoBean.setFunctionDescribe("小区根据用户id获取对比楼盘列表接口");
                    if (listHttpResult != null && listHttpResult.getData() != null) {
                        mCurrentCounter = mCurrentCounter + listHttpResult.getData().size();
                        if (!TextUtils.isEmpty(listHttpResult.getTotal())) {
                            TOTAL_COUNTER = Integer.valueOf(listHttpResult.getTotal());
                        }
                        List<String> ids = Stream.of(selectList).map(HouseBean::getId).collect(Collectors.toList());
                        for (int i = 0; i < listHttpResult.getData().size(); i++) {
                            // Item type 16 is set only on community rows, before the adapter
                            // receives them.
                            listHttpResult.getData().get(i).setItemType(16);
                            listHttpResult.getData().get(i).setShowContrastCheckBox(true);
                            listHttpResult.getData().get(i).setMaxSelectNum(4);
                            if (propertyIdList.contains(String.valueOf(listHttpResult.getData().get(i).getId())) || (selectList != null && selectList.size() != 0 && ids.contains(listHttpResult.getData().get(i).getId()))
                            ) {
                                listHttpResult.getData().get(i).setAddContrast(true);
                                selectList.add(listHttpResult.getData().get(i));
                            }
                        }
                        setHouseList(listHttpResult.getData());
                    } else {
                        setHouseList(new ArrayList<>());
                    }
                }catch (Exception e){
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(HouseContrastActivity.this,appErroeInfoBean);
                }
            }
        });
        viewModel.getDeleteInventoryContrastResultMutableLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(success));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/inventoryContrast/deleteInventoryContrast.htm");
                    appErroeInfoBean.setFunctionDescribe("删除对比清单（新房，二手房，小区）接口");
                    if (success) {
                        // The loop runs backwards so that removing an entry does not shift entries
                        // not yet visited.
                        for (int i = selectList.size() - 1; i >= 0; i--) {
                            if (deleteItemId.equals(selectList.get(i).getId())){
                                selectList.remove(i);
                            }
                        }
                        // The button is refreshed from the pruned selection before the row leaves
                        // the list.
                        setStartButtonView(selectList);
                        for (int i = 0; i < houseListAdapter.getData().size(); i++) {
                            if (deleteItemId.equals(houseListAdapter.getData().get(i).getId())){
                                houseListAdapter.getData().remove(i);
                            }
                        }
                        // The row's slide menu is closed before refreshing, so the open swipe
                        // state does not remain after the row is removed.
                        rlHouse.closeMenu();
                        houseListAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort("删除失败");
                    }
                }catch (Exception e){
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(HouseContrastActivity.this,appErroeInfoBean);
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Created first, because `saveInventoryContrast`, `findInventoryContrastByUserId` and
        // every observer write into it.
        appErroeInfoBean = new AppErroeInfoBean();
        Intent intent = getIntent();
        if (intent.hasExtra("propertyIds")) {
            propertyIds = intent.getStringExtra("propertyIds");
            propertyIdList.add(propertyIds);
        }
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        if (intent.hasExtra("wdUserId")) {
            wdUserId = intent.getStringExtra("wdUserId");
        }
        // Views must be bound here, before `setTabLayout` and `saveInventoryContrast`, which set
        // text on `tvTitle`, `btnAdd` and the tabs.
        initView();
        if ("allHouse".equals(type)) {
            // Tabs appear only for `allHouse`; other types show a single list with no switcher.
            setTabLayout(Constant.selectTypeContrast);

        }
        // When ids are passed in, the list query waits for the save observer, so the first list
        // already includes the new entries.
        if (!TextUtils.isEmpty(propertyIds)) {
            saveInventoryContrast(propertyIds);
        } else {
            findInventoryContrastByUserId();
        }
    }

    /**
     * 添加清单
     */
    public void saveInventoryContrast(String id) {
        SaveInventoryContrastPara para = new SaveInventoryContrastPara();
        // Maps `type` to the save request's property type: `allHouse` and `buyNewBusinessDo` are
        // saved as NEW, and `buyBusinessDo` as SECOND. Any other value leaves the property type
        // unset.
        if ("allHouse".equals(type) || "NEW_PROPERTY_TYPE".equals(type) || "buyNewBusinessDo".equals(type)) {
            para.setPropertyType("NEW");
        } else if ("SECOND_PROPERTY_TYPE".equals(type) || "buyBusinessDo".equals(type)) {
            para.setPropertyType("SECOND");
        } else if ("AREA".equals(type)) {
            // The community case also retitles the screen and the add button, because this can be
            // the first call after `initView`.
            tvTitle.setText("小区对比");
            btnAdd.setText("添加小区");
            para.setPropertyType("COMMUNITY");
        }
        para.setPropertyIds(id);
        para.setWdUserId(wdUserId);
        appErroeInfoBean.setParameter(new Gson().toJson(para));
        // The result arrives through the save LiveData observer, which triggers the reload.
        viewModel.saveInventoryContrast(para);
    }

    /**
     * 根据用户id查询对比清单
     */
    public void findInventoryContrastByUserId() {
        // A fresh request replaces any earlier one, and the paging counters go back to the start.
        // `selectList` is not cleared here, so earlier selections survive a reload.
        para = new FindInventoryContrastPara();
        page = 1;
        mCurrentCounter = 0;
        para.setWdUserId(wdUserId);
        // Here `buyNewBusinessDo` and `buyBusinessDo` query their own types, NEW_MERCANTILISM and
        // MERCANTILISM, unlike the save mapping. Community lists use a separate ViewModel call and
        // observer.
        if ("allHouse".equals(type) || "NEW_PROPERTY_TYPE".equals(type)) {
            para.setPropertyType("NEW");
            viewModel.findInventoryContrastByUserId(para);
        } else if ("SECOND_PROPERTY_TYPE".equals(type)) {
            para.setPropertyType("SECOND");
            viewModel.findInventoryContrastByUserId(para);
        } else if ("AREA".equals(type)) {
            tvTitle.setText("小区对比");
            btnAdd.setText("添加小区");
            para.setPropertyType("COMMUNITY");
            viewModel.findCommunityInventoryContrastByUserId(para);
        } else if ("buyBusinessDo".equals(type)) {
            para.setPropertyType("MERCANTILISM");
            viewModel.findInventoryContrastByUserId(para);

        } else if ("buyNewBusinessDo".equals(type)) {
            para.setPropertyType("NEW_MERCANTILISM");
            viewModel.findInventoryContrastByUserId(para);
        }
        // This is recorded even when `type` matches no branch and no request was sent.
        appErroeInfoBean.setParameter(new Gson().toJson(para));
    }

    private void initView() {
        rlContent = findViewById(R.id.rl_content);
        btnStart = findViewById(R.id.btn_start);
        btnAdd = findViewById(R.id.btn_add);
        rlHouse = findViewById(R.id.rl_house);
        tabLayout = findViewById(R.id.tab);
        tvTitle = findViewById(R.id.tv_title);
    }


    private void setTabLayout(String[] data) {
        tabLayout.setVisibility(View.VISIBLE);
        int length = data.length;
        // On a substation only the first entry of `data` becomes a tab.
        if (AppUtils.isSubstation(this)) {
            length = 1;
        }
        for (int i = 0; i < length; i++) {
            String dataBean = data[i];

            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(dataBean);
            // A custom tab view is used so the selected tab shows a larger dark label and an icon;
            // `makeTabView` styles position 0 as selected.
            tab.setCustomView(makeTabView(dataBean, i));
            tabLayout.addTab(tab);


        }
        // The listener is attached after the tabs are added, so the initial list comes from
        // `initData` rather than from `onTabSelected`.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabView(tab.getCustomView(), true);
                // The tab text decides the branch below, so these literals must match the strings
                // in the tab data.
                String positionData = tab.getText().toString();
                page = 1;
                mCurrentCounter = 0;
                // Reuses the last request if one exists, changing only its page and property type.
                if (para == null) {
                    para = new FindInventoryContrastPara();
                    para.setWdUserId(wdUserId);
                }
                para.setPage(String.valueOf(page));
                // Re-arms the loading dialog so the new tab's first load shows it.
                isFirstShow = true;
                // Dropping the adapter makes `setHouseList` build a new one, with empty-view text
                // and load-more listener for the new type.
                houseListAdapter = null;
                if ("新房".equals(positionData)) {
                    btnAdd.setText("继续添加");
                    type = "NEW_PROPERTY_TYPE";
                    para.setPropertyType("NEW");
                    viewModel.findInventoryContrastByUserId(para);
                } else if ("二手房".equals(positionData)) {
                    btnAdd.setText("继续添加");
                    type = "SECOND_PROPERTY_TYPE";
                    para.setPropertyType("SECOND");
                    viewModel.findInventoryContrastByUserId(para);
                } else if ("小区".equals(positionData)) {
                    btnAdd.setText("添加小区");
                    type = "AREA";
                    para.setPropertyType("COMMUNITY");
                    viewModel.findCommunityInventoryContrastByUserId(para);
                } else if ("买商办".equals(positionData)) {
                    btnAdd.setText("继续添加");
                    type = "buyBusinessDo";
                    para.setPropertyType("MERCANTILISM");
                    viewModel.findInventoryContrastByUserId(para);

                } else if ("买新房商办".equals(positionData)) {
                    btnAdd.setText("继续添加");
                    type = "buyNewBusinessDo";
                    para.setPropertyType("NEW_MERCANTILISM");
                    viewModel.findInventoryContrastByUserId(para);

                }
                // The button goes back to its disabled look and the selection is cleared, because
                // selections from one property type do not carry over to another.
                btnStart.setBackgroundResource(R.drawable.shape_solid_f2f3f7);
                btnStart.setText(R.string.start_contrast);
                btnStart.setClickable(false);
                btnStart.setTextColor(getResources().getColor(R.color.aaaaaa));
                selectList.clear();
                appErroeInfoBean.setParameter(new Gson().toJson(para));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabView(tab.getCustomView(), false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private View makeTabView(String title, int position) {

        // Inflated with no parent, because `TabLayout` sizes and attaches the custom view itself.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab_layout_text_icon, null);
        TextView textView = view.findViewById(R.id.tv_title);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        textView.setText(title);
        ivIcon.setImageResource(R.mipmap.icon_identification);
        if (position == 0) {
            textView.setTextColor(getResources().getColor(R.color.black22));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_18));
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(getResources().getColor(R.color.aaaaaa));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_15));
            ivIcon.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Applies the same selected and unselected styling as `makeTabView`, driven by the selection
     * callbacks.
     */
    private void changeTabView(View view, boolean isSelect) {
        TextView textView = view.findViewById(R.id.tv_title);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        if (isSelect) {
            textView.setTextColor(getResources().getColor(R.color.black22));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_18));
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(getResources().getColor(R.color.aaaaaa));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_15));
            ivIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置房源列表
     */
    private void setHouseList(List data) {
        // The first call builds the list, adapter, empty view and callbacks; later calls only
        // replace or append data depending on `page`.
        if (houseListAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rlHouse.setLayoutManager(linearLayoutManager);
            houseListAdapter = new HouseListAdapter(data, wdUserId);
            // The empty view attaches to the RecyclerView's parent, so an empty result shows the
            // message instead of a blank list.
            houseListAdapter.setEmptyView(R.layout.layout_house_contrast_empty, (ViewGroup) rlHouse.getParent());
            TextView tvMsg = houseListAdapter.getEmptyView().findViewById(R.id.tv_msg);
            if ("AREA".equals(type)) {
                tvMsg.setText("暂无对比小区，去添加试试");
            }
            rlHouse.setAdapter(houseListAdapter);

            houseListAdapter.setAddContrastClick(new HouseListAdapter.AddContrastClick() {
                @Override
                public void dataCallBack(List<HouseBean> selectData) {
                    // The adapter reports the whole current selection, which replaces `selectList`
                    // instead of merging into it.
                    selectList = selectData;
                    //设置底部对比按钮
                    setStartButtonView(selectList);
                }
            });
            houseListAdapter.setDeleteButton(new HouseListAdapter.DeleteButton() {
                @Override
                public void deleteCallBack(String id) {
                    // Lets the loading dialog show for the delete request.
                    isFirstShow = true;
                    deleteItemId=id;
                    DeleteInventoryContrastPara para = new DeleteInventoryContrastPara();
                    para.setId(String.valueOf(id));
                    viewModel.deleteInventoryContrast(para);
                    appErroeInfoBean.setParameter(new Gson().toJson(para));
                }
            });
            houseListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

                @Override
                public void onLoadMoreRequested() {
                    // The next page is requested from a posted runnable, not inside the adapter
                    // callback.
                    rlHouse.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mCurrentCounter >= TOTAL_COUNTER) {
                                houseListAdapter.loadMoreEnd(true);
                            } else {

                                page = page + 1;
                                // Reuses the current request with only the page advanced, so type
                                // and user id stay the same as the last query.
                                para.setPage(String.valueOf(page));
                                if ("AREA".equals(type)) {
                                    viewModel.findCommunityInventoryContrastByUserId(para);
                                } else {
                                    viewModel.findInventoryContrastByUserId(para);
                                }
                            }
                            appErroeInfoBean.setParameter(new Gson().toJson(para));
                        }
                    }, 1);

                }
            }, rlHouse);
        } else {
            // Page 1 replaces the rows, as after a reload or tab switch; later pages append and
            // finish the load-more spinner.
            if (page == 1) {
                houseListAdapter.setNewData(data);
            } else {
                houseListAdapter.addData(data);
                houseListAdapter.loadMoreComplete();
            }
        }
        // The button counts distinct ids only, so duplicates in `selectList` do not inflate the
        // "n/4" figure.
        setStartButtonView(removeDuplicate(selectList));
    }

    /**
     * Keeps the first row for each id in its original order, comparing ids as strings; for example
     * ids a, b, a give a, b. `selectList` itself is left unchanged.
     */
    public List<HouseBean> removeDuplicate(List<HouseBean> list) {
        List<HouseBean> list2 = new ArrayList<>();
        Set<String> set = new HashSet<>();
        for (HouseBean item : list) {
            String data = String.valueOf(item.getId());
            if (!set.contains(data)) {
                set.add(data);
                list2.add(item);
            }
        }
        return list2;
    }

    /**
     * Zero or one selection shows a grey, non-clickable button, because a comparison needs at
     * least two. Two or more turn it red and clickable; for example, three rows give the label
     * followed by "(3/4)".
     */
    private void setStartButtonView(List<HouseBean> selectList) {
        String start = getResources().getString(R.string.start_contrast);
        if (selectList.size() == 0) {
            btnStart.setBackgroundResource(R.drawable.shape_solid_f2f3f7);
            btnStart.setText(start);
            btnStart.setTextColor(getResources().getColor(R.color.aaaaaa));
            btnStart.setClickable(false);
        } else if (selectList.size() == 1) {
            btnStart.setBackgroundResource(R.drawable.shape_solid_f2f3f7);
            btnStart.setText(start + "(" + selectList.size() + "/4)");
            btnStart.setTextColor(getResources().getColor(R.color.aaaaaa));
            btnStart.setClickable(false);
        } else if (selectList.size() > 1) {
            btnStart.setBackgroundResource(R.drawable.shape_solid_red_e82837);
            btnStart.setText(start + "(" + selectList.size() + "/4)");
            btnStart.setTextColor(getResources().getColor(R.color.white));
            btnStart.setClickable(true);

        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_start:
                // Joins the distinct ids with commas and drops the trailing comma, so a, b, c
                // become "a,b,c". With nothing selected, no navigation happens.
                String ids = "";
                List<HouseBean> contrastList = removeDuplicate(selectList);
                for (int i = 0; i < contrastList.size(); i++) {
                    ids += contrastList.get(i).getId() + ",";
                }
                if (!TextUtils.isEmpty(ids)) {
                    ids = ids.substring(0, ids.length() - 1);

                    // The comparison screen receives the current `type`, so it matches the
                    // property type of the tab in use.
                    JumpUtils.jumpToHouseDetailContrastActivity(this, type, ids, wdUserId);
                }
                break;
            case R.id.btn_add:
                JumpUtils.jumpToAddContrastActivity(this, type, wdUserId);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("propertyIds") && !TextUtils.isEmpty(intent.getStringExtra("propertyIds"))) {
            // A new id is accepted only while fewer than 4 rows are selected; otherwise the user
            // gets a toast and nothing is saved.
            if (selectList.size() < 4) {
                propertyIds = intent.getStringExtra("propertyIds");
                propertyIdList.add(propertyIds);
                saveInventoryContrast(propertyIds);
            } else {
                ToastUtils.showShort("最多可添加4个楼盘进行对比");
            }
        } else if (para == null) {
            findInventoryContrastByUserId();
        } else {
            // Without new ids the list is reloaded with the last para, starting again from the
            // first page.
            page = 1;
            mCurrentCounter = 0;
            para.setPage(String.valueOf(page));
            // `allHouse` falls into the non-community query here, matching the NEW type set for it
            // in `findInventoryContrastByUserId`.
            if ("allHouse".equals(type) || "NEW_PROPERTY_TYPE".equals(type) || "SECOND_PROPERTY_TYPE".equals(type) || "buyBusinessDo".equals(type) || "buyNewBusinessDo".equals(type)) {
                viewModel.findInventoryContrastByUserId(para);
            } else if ("AREA".equals(type)) {
                viewModel.findCommunityInventoryContrastByUserId(para);
            }
            appErroeInfoBean.setParameter(new Gson().toJson(para));
        }
    }

    /**
     * Created lazily on the first loading request and reused afterwards.
     */
    private Dialog loadingDialog;
    /**
     * Only the first loading request after a reset shows the dialog, so load-more pages do not
     * flash it; tab changes and deletes set it back to true.
     */
    private boolean isFirstShow = true;

    @Override
    public void onShowCustomLoading(String message) {
        super.onShowCustomLoading(message);
        if (null == loadingDialog) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(this);

        }
        if (loadingDialog != null) {
            // The flag is cleared when the dialog is shown, so later loads stay silent until
            // something resets it.
            if (!loadingDialog.isShowing() && isFirstShow) {
                isFirstShow = false;
                loadingDialog.show();
            }
        }

    }

    @Override
    public void onDismissCustomLoading() {
        super.onDismissCustomLoading();
        // Dismisses the dialog whenever loading ends, whichever request opened it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
