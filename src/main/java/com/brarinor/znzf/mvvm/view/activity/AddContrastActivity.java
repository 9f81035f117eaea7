/*
 * Lets the user tick houses or communities from a paged list and save them together as comparison
 * entries. initData reads the "type" and "wdUserId" extras, sets up the filter tags and one shared
 * GetAddContrastListPara, then asks the view model for the first page. Each response observer
 * marks already-ticked rows and passes them to setHouseList, which builds the adapter on its first
 * call and afterwards replaces or appends rows according to page. Tag clicks reset page and the
 * counters and reload; load-more raises page until mCurrentCounter reaches TOTAL_COUNTER. The
 * adapter reports ticked rows back into selectList, which the confirm button joins into
 * comma-separated ids for the save call, and a successful save opens the contrast screen.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.adapter.NewPriceAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.mvvm.model.bean.para.GetAddContrastListPara;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SaveInventoryContrastPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.viewmodel.AddContrastViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * Paging, filter and selection state lives in fields that the LiveData observers, the tag and
 * footer clicks and the load-more runnable all read and write, all on the main thread.
 */
public class AddContrastActivity extends BaseActivity<AddContrastViewModel> {
    private RelativeLayout rlContent;



    private GridView gvLabel;

    /**
     * One request object reused for the first load, every tag change and every later page; after
     * initData only page, searchNum and wdUserId are rewritten.
     */
    private GetAddContrastListPara para;
    private HouseListAdapter houseListAdapter;
    /**
     * 1-based page number; setHouseList reads it to choose between replacing and appending rows,
     * so it must already hold the page of the request whose reply arrives.
     */
    private int page = 1;
    private TextView tvNum;
    private RecyclerView rlHouse;
    /**
     * Ticked rows. setHouseList hands this first instance to the adapter through setCallBackList,
     * and dataCallBack later reassigns the field to a new list built by removeDuplicate.
     */
    private List<HouseBean> selectList = new ArrayList<>();
    /**
     * Chooses the tag set, property type, counter wording, endpoint and lookNow target; when the
     * extra is missing it stays null, no initData branch matches and the house list endpoint is
     * called without a property type.
     */
    private String type;
    //总数
    private int TOTAL_COUNTER;
    //当前的数量
    private int mCurrentCounter;
    //接口错误信息
    private AppErroeInfoBean appErroeInfoBean;
    private TextView tvTitle;
    private Dialog loadingDialog;
    /**
     * Lets onShowCustomLoading show the dialog once per load cycle; tag clicks set it back to
     * true, load-more pages do not.
     */
    private boolean isFirstShow = true;
    private String wdUserId;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_add_contrast;
    }

    @Override
    public AddContrastViewModel initViewModel() {
        // The factory-built view model is scoped to this activity, so it is kept across
        // configuration changes.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(AddContrastViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //新房二手房列表数据
        viewModel.getHouseListResultMutableLiveData().observe(this, new Observer<HttpResult<List<HouseNewHouseBean>>>() {
            @Override
            public void onChanged(HttpResult<List<HouseNewHouseBean>> listHttpResult) {
                // The shared error record is overwritten with this response and endpoint before
                // any processing, so an exception caught below is saved together with them and the
                // last page parameter set.
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(listHttpResult));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/inventoryContrast/addContrastList.htm");
                    appErroeInfoBean.setFunctionDescribe("根据用户获取新房，二手房的添加楼盘列表接口");
                    if (listHttpResult != null && listHttpResult.getData() != null && listHttpResult.getData().size() != 0) {
                        // Only non-empty responses add to the running count. An empty page ends
                        // paging below by taking the count as the total.
                        mCurrentCounter += listHttpResult.getData().size();
                        if (!TextUtils.isEmpty(listHttpResult.getTotal())) {
                            // A total that is not numeric makes Integer.valueOf throw; the catch
                            // records it, and the rows of this response never reach setHouseList
                            // although the count above was already raised.
                            TOTAL_COUNTER = Integer.valueOf(listHttpResult.getTotal());
                        }
                        // Ids of rows already ticked, so a row that reappears after a filter
                        // change or on another page comes back marked as added.
                        List<String> collect1 = Stream.of(selectList)
                                .map(HouseBean::getId)
                                .collect(Collectors.toList());
                        for (int i = 0; i < listHttpResult.getData().size(); i++) {
                            // Every row is flagged on the response objects themselves before the
                            // adapter gets them, so the checkbox shows for all rows.
                            listHttpResult.getData().get(i).setShowContrastCheckBox(true);
                            if (collect1.contains(listHttpResult.getData().get(i).getId())) {
                                listHttpResult.getData().get(i).setAddContrast(true);
                            }

                            listHttpResult.getData().get(i).setMaxSelectNum(99999);
                        }
                        setHouseList(listHttpResult.getData());
                    } else {
                        TOTAL_COUNTER = mCurrentCounter;
                        // An empty list still goes through setHouseList: on the first load it
                        // creates the adapter and its empty view, on page 1 it clears the rows,
                        // and on a later page it appends nothing and completes load-more.
                        setHouseList(new ArrayList<>());
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(AddContrastActivity.this, appErroeInfoBean);
                }
            }
        });

        //小区列表数据
        viewModel.getCommunityListResultMutableLiveData().observe(this, new Observer<HttpResult<List<CommunityBean>>>() {
            @Override
            public void onChanged(HttpResult<List<CommunityBean>> listHttpResult) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(listHttpResult));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/inventoryContrast/addContrastList.htm");
                    appErroeInfoBean.setFunctionDescribe("根据用户获取小区的添加楼盘列表接口");
                    // Same flow as the house observer above, with its own description in the error
                    // record.
                    if (listHttpResult != null && listHttpResult.getData() != null && listHttpResult.getData().size() != 0) {
                        mCurrentCounter += listHttpResult.getData().size();
                        if (!TextUtils.isEmpty(listHttpResult.getTotal())) {
                            TOTAL_COUNTER = Integer.valueOf(listHttpResult.getTotal());
                        }
                        List<String> collect1 = Stream.of(selectList)
                                .map(HouseBean::getId)
                                .collect(Collectors.toList());
                        for (int i = 0; i < listHttpResult.getData().size(); i++) {
                            // Setting item type 16 on each row is the only step this loop adds to
                            // the house observer's loop.
                            listHttpResult.getData().get(i).setItemType(16);
                            listHttpResult.getData().get(i).setShowContrastCheckBox(true);
                            if (collect1.contains(listHttpResult.getData().get(i).getId())) {
                                listHttpResult.getData().get(i).setAddContrast(true);
                            }
                            listHttpResult.getData().get(i).setMaxSelectNum(99999);

                        }
                        setHouseList(listHttpResult.getData());
                    } else {
                        // With the total set to the running count, the next load-more call ends
                        // paging.
                        TOTAL_COUNTER = mCurrentCounter;
                        setHouseList(new ArrayList<>());
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(AddContrastActivity.this, appErroeInfoBean);
                }
            }
        });

        //批量添加请求接口返回，如果返回成功的话则跳转
        viewModel.getSaveInventoryContrastResultMutableLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(aBoolean));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/inventoryContrast/saveInventoryContrast.htm");
                    appErroeInfoBean.setFunctionDescribe("批量添加对比数据接口");
                    // Unboxing a null value here throws, and the catch records it instead of
                    // navigating or showing the toast.
                    if (aBoolean) {
                        JumpUtils.jumpToHouseContrastActivity(AddContrastActivity.this, null, null, wdUserId);
                    } else {
                        ToastUtils.showShort("添加失败");
                    }

                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(AddContrastActivity.this, appErroeInfoBean);
                }
            }
        });


    }

    @Override
    public void initData() {
        super.initData();
        // Created first because the rest of this method and every response observer write into it.
        appErroeInfoBean = new AppErroeInfoBean();
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        if (intent.hasExtra("wdUserId")) {
            wdUserId = intent.getStringExtra("wdUserId");
        }
        // Must run before the type branch below, which writes tvNum and tvTitle and whose setTags
        // call uses gvLabel.
        initView();
        para = new GetAddContrastListPara();
        // Page size 10 and searchNum 1, the same value the 浏览记录 tag maps to; no page is set here,
        // so the first request goes out without one.
        para.setPageSize("10");
        para.setSearchNum("1");
        para.setWdUserId(wdUserId);
        // allHouse and NEW_PROPERTY_TYPE share the NEW request; only AREA uses the community tag
        // set, and every branch starts its counter text at zero.
        if ("allHouse".equals(type) || "NEW_PROPERTY_TYPE".equals(type)) {
            setTags(Constant.addContrastTagsOther);
            para.setPropertyType("NEW");
            tvNum.setText("已选择0套房");
            tvTitle.setText("添加楼盘");
        } else if ("SECOND_PROPERTY_TYPE".equals(type)) {
            setTags(Constant.addContrastTagsOther);
            para.setPropertyType("SECOND");
            tvNum.setText("已选择0套房");
            tvTitle.setText("添加楼盘");
        } else if ("AREA".equals(type)) {
            setTags(Constant.addContrastTags);
            para.setPropertyType("COMMUNITY");
            tvNum.setText("已选择0个小区");
            tvTitle.setText("添加小区");
        } else if ("buyBusinessDo".equals(type)) {
            setTags(Constant.addContrastTagsOther);
            para.setPropertyType("MERCANTILISM");
            tvNum.setText("已选择0个小区");
            tvTitle.setText("添加楼盘");
        } else if ("buyNewBusinessDo".equals(type)) {
            setTags(Constant.addContrastTagsOther);
            para.setPropertyType("NEW_MERCANTILISM");
            tvNum.setText("已选择0套房");
            tvTitle.setText("添加楼盘");
        }
        // The endpoint depends on type alone, not on the property type set above.
        if ("AREA".equals(type)) {
            //小区的分页接口调用
            viewModel.getAddContrastCommunityList(para);
        } else {
            //新房，二手房,写字楼,商铺的分页接口调用
            viewModel.getAddContrastList(para);
        }
        // Only the page number, still 1 here, is recorded as the error record's parameter, not the
        // full request.
        appErroeInfoBean.setParameter(new Gson().toJson(page));
    }

    private void initView() {
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        gvLabel = (GridView) findViewById(R.id.gv_label);
        tvNum = (TextView) findViewById(R.id.tv_num);
        rlHouse = (RecyclerView) findViewById(R.id.rv_house);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * 顶部标签的初始化
     */
    private void setTags(String[] hotTags) {
        // One TagsItem per label, with only the first selected, so the first label shows as the
        // active filter when the screen opens.
        List<TagsItem> hotTagsList = new ArrayList<>();
        for (int i = 0; i < hotTags.length; i++) {
            TagsItem tagsItem = new TagsItem();
            tagsItem.setPrice(hotTags[i]);
            if (i == 0) {
                tagsItem.setSelect(true);
            } else {
                tagsItem.setSelect(false);
            }
            hotTagsList.add(tagsItem);
        }

        NewPriceAdapter hotTagsAdapter = new NewPriceAdapter(this, R.layout.item_new_price, hotTagsList);
        gvLabel.setAdapter(hotTagsAdapter);
        // A transparent selector removes the grid's own press highlight; selection is kept in each
        // item's select flag and refreshed through notifyDataSetChanged.
        gvLabel.setSelector(new ColorDrawable(0x00000000));
        gvLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A label outside the four matched below leaves price unmatched, so searchNum
                // keeps its previous value while the list still reloads.
                String price = null;
                for (int i = 0; i < hotTagsList.size(); i++) {
                    if (i == position) {
                        hotTagsList.get(i).setSelect(true);
                        price = hotTagsList.get(i).getPrice();
                    } else {
                        hotTagsList.get(i).setSelect(false);
                    }
                }
                hotTagsAdapter.notifyDataSetChanged();
                // Reset to 1 so setHouseList replaces the rows instead of appending; the page is
                // written to para here because initData never set it.
                page = 1;
                para.setPage(String.valueOf(page));
                if ("已收藏".equals(price)) {
                    para.setSearchNum("2");
                } else if ("浏览记录".equals(price)) {
                    para.setSearchNum("1");
                } else if ("已咨询".equals(price)) {
                    para.setSearchNum("3");
                } else if ("已看房".equals(price)) {
                    para.setSearchNum("4");
                }
                para.setWdUserId(wdUserId);

                // Both counters restart so load-more compares only against the new filter's
                // results, and isFirstShow lets the loading dialog appear again for this reload.
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                isFirstShow = true;
                if ("AREA".equals(type)) {
                    viewModel.getAddContrastCommunityList(para);
                } else {
                    viewModel.getAddContrastList(para);
                }
                appErroeInfoBean.setParameter(new Gson().toJson(page));
            }
        });
    }

    /**
     * @param list 房表的初始化
     */
    private void setHouseList(List<? extends HouseBean> list) {
        //首次加载时初始化适配器
        if (houseListAdapter == null) {
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
            layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);

            rlHouse.setLayoutManager(layoutManager1);
            // The adapter starts with whichever list arrives first; the unchecked cast works
            // because CommunityBean and HouseNewHouseBean are both passed here as HouseBean
            // subclasses.
            houseListAdapter = new HouseListAdapter((List<HouseBean>) list, wdUserId);
            // The empty view is attached to the RecyclerView's parent, and the footer offers the
            // same lookNow jump below a non-empty list.
            houseListAdapter.setEmptyView(R.layout.layout_add_contrast_empty, (ViewGroup) rlHouse.getParent());
            View foot = LayoutInflater.from(AddContrastActivity.this).inflate(R.layout.add_contrast_foot, null);
            foot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookNow();
                }
            });
            houseListAdapter.addFooterView(foot);
            houseListAdapter.setCallBackList(selectList);
            rlHouse.setAdapter(houseListAdapter);
            // The empty view is set up only here, once, so its text and click target depend on the
            // type read in initData.
            View emptyView = houseListAdapter.getEmptyView();//加载空视图
            LinearLayout llLookNow = emptyView.findViewById(R.id.ll_look_now);
            TextView tvMsg = emptyView.findViewById(R.id.tv_msg);
            if ("AREA".equals(type)) {
                tvMsg.setText("已经没有更多小区了，");
            }
            llLookNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookNow();
                }
            });
            houseListAdapter.setAddContrastClick(new HouseListAdapter.AddContrastClick() {
                @Override
                public void dataCallBack(List<HouseBean> list) {
                    // Repeated ids are dropped from the stored selection, while the counter text
                    // uses the size of the list the adapter reported.
                    selectList = removeDuplicate(list);
                    // Only the three house types use the houses wording; every other type, AREA
                    // included, gets the communities wording.
                    if ("allHouse".equals(type) || "NEW_PROPERTY_TYPE".equals(type) || "SECOND_PROPERTY_TYPE".equals(type)) {
                        tvNum.setText("已选择" + list.size() + "套房");
                    } else {
                        tvNum.setText("已选择" + list.size() + "个小区");
                    }

                }
            });
            houseListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Posting defers the count check and the next request until after the
                    // adapter's load-more callback has returned.
                    rlHouse.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Example: a total of 25 with pages of 10 gives counts 10, 20 and 25,
                            // and at 25 the next load-more ends paging instead of asking for page
                            // 4. If no response ever carries a total, TOTAL_COUNTER stays 0 and
                            // the first load-more ends paging.
                            if (mCurrentCounter >= TOTAL_COUNTER) {
                                houseListAdapter.loadMoreEnd(true);
                            } else {
                                // Advanced before the request so that setHouseList sees a page
                                // above 1 and appends the reply.
                                page++;
                                para.setPage(String.valueOf(page));
                                para.setWdUserId(wdUserId);
                                if ("AREA".equals(type)) {
                                    viewModel.getAddContrastCommunityList(para);
                                } else {
                                    viewModel.getAddContrastList(para);
                                }

                                appErroeInfoBean.setParameter(new Gson().toJson(page));
                            }

                        }
                    }, 1L);
                }
            }, rlHouse);

        } else {
            // Page 1, the first load or a tag change, replaces the rows; later pages append and
            // close the load-more spinner.
            if (page == 1) {
                houseListAdapter.setNewData(((List<HouseBean>) list));
            } else {// 不是第一页
                houseListAdapter.addData(((List<HouseBean>) list));
                houseListAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Returns a new bean even when no plugin city is stored, never null. With a stored city the id
     * becomes 区域, and minId and maxId are both set to the city id, each only if that city has a
     * stored area or plate id respectively.
     */
    private MenuBaseBean checkPluginCity() {
        MenuBaseBean menuBaseBean = new MenuBaseBean();
        //选中目标城市 ；
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString("pluginCity"))) {
            String cityId = SharedPreferencesUtil.getString("pluginCity");
            menuBaseBean = new MenuBaseBean();
            menuBaseBean.setId("区域");
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(cityId + "areaId"))) {
                menuBaseBean.setMinId(cityId);
            }
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(cityId + "plateId"))) {
                menuBaseBean.setMaxId(cityId);
            }
        }
        return menuBaseBean;
    }

    /**
     * Opens a screen for finding more listings of the current type, each house branch starting a
     * first-page request of size 10; AREA opens the residential price screen with VS, and a
     * missing or unknown type does nothing.
     */
    private void lookNow() {
        if ("allHouse".equals(type) || "NEW_PROPERTY_TYPE".equals(type)) {
            NewHouseListPara newHouseListPara = new NewHouseListPara();
            newHouseListPara.setPage("1");
            newHouseListPara.setPageSize("10");
            newHouseListPara.setPropertyUsage("ALL");
            // Area and plate filters are read from keys made by appending to the stored city id,
            // the same keys checkPluginCity checks.
            String cityId = SharedPreferencesUtil.getString("pluginCity");
            if (!TextUtils.isEmpty(cityId)) {
                newHouseListPara.setAreaIds(SharedPreferencesUtil.getString(cityId + "areaId"));
                newHouseListPara.setPlateIds(SharedPreferencesUtil.getString(cityId + "plateId"));
            } else {
                newHouseListPara.setAreaIds("");
                newHouseListPara.setPlateIds("");
            }
            JumpUtils.jumpToAddHouseResources(this, "NEW_PROPERTY_TYPE", newHouseListPara, null, checkPluginCity());
        } else if ("SECOND_PROPERTY_TYPE".equals(type)) {
            SecondHouseListPara secondHouseListPara = new SecondHouseListPara();
            secondHouseListPara.setPage("1");
            secondHouseListPara.setPageSize("10");
            JumpUtils.jumpToAddHouseResources(this, "SECOND_PROPERTY_TYPE", secondHouseListPara, null);
        } else if ("AREA".equals(type)) {
            JumpUtils.jumpToResidentialPriceActivity(this, "VS");
        } else if ("buyBusinessDo".equals(type)) {
            SecondHouseListPara secondHouseListPara = new SecondHouseListPara();
            secondHouseListPara.setPage("1");
            secondHouseListPara.setPageSize("10");
            secondHouseListPara.setPropertyUsage("商业公寓");
            JumpUtils.jumpToAddHouseResources(this, "BUSINESSHOUSE", secondHouseListPara, type);
        } else if ("buyNewBusinessDo".equals(type)) {
            NewHouseListPara secondHouseListPara = new NewHouseListPara();
            secondHouseListPara.setPage("1");
            secondHouseListPara.setPageSize("10");
            secondHouseListPara.setShangbanFlag("1");
            secondHouseListPara.setSaleWord("售");
            JumpUtils.jumpToAddHouseResources(this, "BUSINESSHOUSE", secondHouseListPara, type);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm_add:
                // Ids are joined with a trailing comma that substring removes, so a and b give
                // "a,b," and then "a,b"; the non-empty check ensures there is a comma to cut.
                if (selectList != null && selectList.size() != 0) {
                    String ids = "";
                    for (HouseBean houseBean : selectList) {
                        ids += houseBean.getId() + ",";
                    }
                    SaveInventoryContrastPara saveInventoryContrastPara = new SaveInventoryContrastPara();
                    // The save sends only NEW, SECOND or COMMUNITY: buyNewBusinessDo saves as NEW
                    // and buyBusinessDo as SECOND, unlike the MERCANTILISM values used for
                    // listing.
                    if ("NEW_PROPERTY_TYPE".equals(type) || "allHouse".equals(type) || "buyNewBusinessDo".equals(type)) {
                        saveInventoryContrastPara.setPropertyType("NEW");
                    } else if ("SECOND_PROPERTY_TYPE".equals(type) || "buyBusinessDo".equals(type)) {
                        saveInventoryContrastPara.setPropertyType("SECOND");
                    } else if ("AREA".equals(type)) {
                        saveInventoryContrastPara.setPropertyType("COMMUNITY");
                    }
                    saveInventoryContrastPara.setWdUserId(wdUserId);
                    saveInventoryContrastPara.setPropertyIds(ids.substring(0, ids.length() - 1));
                    viewModel.saveInventoryContrast(saveInventoryContrastPara);
                    // The error record keeps only the page number as its parameter, not the ids
                    // being saved.
                    appErroeInfoBean.setParameter(new Gson().toJson(page));
                } else {
                    if ("AREA".equals(type)) {
                        ToastUtils.showShort("请选择小区");
                    } else {
                        ToastUtils.showShort("请添加房源");
                    }

                }
                break;
        }
    }

    /**
     * Keeps the first item for each id in the original order. Ids are compared as strings, so a
     * null id becomes the text null and all items with a null id collapse into one.
     */
    public List<HouseBean> removeDuplicate(List<HouseBean> list) {
        List<HouseBean> resultList = new ArrayList<>();
        Set set = new HashSet();
        for (HouseBean item : list) {
            String str = item.getId() + "";
            if (!set.contains(str)) {
                set.add(str);
                resultList.add(item);
            }
        }
        return resultList;
    }

    @Override
    public void onShowCustomLoading(String message) {
        super.onShowCustomLoading(message);
        if (loadingDialog == null) {
            // Built lazily on the first loading event and reused afterwards.
            loadingDialog = new ProgressDialog().reateLoadingDialog(this);
        }
        // isFirstShow limits the dialog to the first loading event after creation or after a tag
        // change, so later requests such as load-more pages do not show it.
        if (loadingDialog != null && !loadingDialog.isShowing() && isFirstShow) {
            loadingDialog.show();
            isFirstShow = false;
        }

    }

    @Override
    public void onDismissCustomLoading() {
        super.onDismissCustomLoading();
        // Dismissal ignores isFirstShow, so every dismiss event hides a dialog that is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
