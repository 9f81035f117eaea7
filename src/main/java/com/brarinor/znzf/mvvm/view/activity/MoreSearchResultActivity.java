/*
 * Shows one property-search result list, chosen by a request mode passed in the launching Intent.
 * initData copies the Intent extras into fields and calls initView, which sends the first request
 * through getSearchData. Each view-model LiveData observer turns the returned groups
 * (SearchHouseInfoFirst with SearchHouseInfoSecond children) into typed MultiItemEntity items and
 * puts them in a new, fully expanded SearchHouseAdapter. The chat-record mode and the "search
 * more" results also query ChatSearchUtils and add a chat group before the adapter is built. One
 * shared AppErroeInfoBean gathers the request parameters and the response JSON, and AppUtils saves
 * it only when handling a response throws.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.category.search.ChatSearchAllCallBack;
import cn.belvazo.chat.category.search.ChatSearchUtils;
import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;
import cn.belvazo.chat.category.search.bean.ChatSearchAllInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.SearchHouseAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.bean.para.SearchAllHousePara;
import com.brarinor.znzf.mvvm.model.bean.result.SearchHouseInfoFirst;
import com.brarinor.znzf.mvvm.model.bean.result.SearchHouseInfoSecond;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.mvvm.view.widget.SearchLoadingDialog;
import com.brarinor.znzf.mvvm.viewmodel.MoreSearchResultViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.MyTextUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.base.BaseActivity;

//房产 / 更多搜索
@SuppressWarnings("ConstantConditions")
public class MoreSearchResultActivity extends BaseActivity<MoreSearchResultViewModel> {
    /**
     * The only list on screen; its layout manager and adapter are replaced on every result rather
     * than updated in place.
     */
    private RecyclerView rvSearch;
    private LinearLayout rlTop;
    /**
     * Top-level items for the current result. It is reassigned, never appended to, by each result
     * handler and by the chat-record branch, so earlier results are dropped.
     */
    private List<MultiItemEntity> list;
    private TextView tvName;
    private SearchLayout searchLayout;
    /**
     * Picks which request getSearchData sends and which header text it builds; a value matching
     * none of its branches sends no request and clears the header.
     */
    private String requestType;
    private String houseType;
    /**
     * Second-level house type. In the list modes it is sent as-is and takes precedence over
     * houseType.
     */
    private String selectType;
    /**
     * Current keyword. It starts from the Intent, is replaced by text typed in the search box, and
     * is replaced by areaName or metroStation in the area-result and metro-result modes.
     */
    private String searchKey;
    private String areaId;
    private String areaName;
    private String roadName;
    private String metroStationLine;
    private String metroStation;
    private String metroStationId;
    /**
     * True shows the editable search box and the cancel button; false shows the plain title text
     * instead.
     */
    private boolean isShowSearchLayout;
    private TextView tvCancel;
    private SearchLoadingDialog searchLoadingDialog;
    /**
     * One instance shared by every request and response. getSearchData overwrites its parameter
     * and each observer overwrites its result and function fields, so a saved record holds the
     * latest request and response.
     */
    private AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_more_search_result;
    }

    @Override
    public MoreSearchResultViewModel initViewModel() {
        // The factory supplies the view model's dependencies; ViewModelProviders keys the instance
        // to this activity, so it outlives configuration changes.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(MoreSearchResultViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Each extra is read only when present. Missing string keys leave the field null, and the
        // TextUtils.isEmpty checks later treat null as empty.
        if (intent.hasExtra("searchKey")) {
            searchKey = intent.getStringExtra("searchKey");
        }
        if (intent.hasExtra("requestType")) {
            requestType = intent.getStringExtra("requestType");
        }
        if (intent.hasExtra("houseType")) {
            houseType = intent.getStringExtra("houseType");
        }
        if (intent.hasExtra("selectType")) {
            selectType = intent.getStringExtra("selectType");
        }
        if (intent.hasExtra("areaId")) {
            areaId = intent.getStringExtra("areaId");
        }
        if (intent.hasExtra("areaName")) {
            areaName = intent.getStringExtra("areaName");
        }
        if (intent.hasExtra("roadName")) {
            roadName = intent.getStringExtra("roadName");
        }
        if (intent.hasExtra("metroStationLine")) {
            metroStationLine = intent.getStringExtra("metroStationLine");
        }
        if (intent.hasExtra("metroStation")) {
            metroStation = intent.getStringExtra("metroStation");
        }
        if (intent.hasExtra("metroStationId")) {
            metroStationId = intent.getStringExtra("metroStationId");
        }
        if (intent.hasExtra("isShowSearchLayout")) {
            // Defaults to false, which gives the title-only header.
            isShowSearchLayout = intent.getBooleanExtra("isShowSearchLayout", false);
        }

        // Called last so every field is filled before the first request is sent.
        initView();
    }

    private void initView() {
        rlTop = (LinearLayout) findViewById(R.id.rl_top);
        rvSearch = (RecyclerView) findViewById(R.id.rv_search);
        tvName = (TextView) findViewById(R.id.tv_name);
        searchLayout = (SearchLayout) findViewById(R.id.search_layout);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);

        setSearchLayoutListener();

        // Fills the search box with the incoming keyword so a new typed search starts from it.
        searchLayout.setSearchKey(searchKey);
        setSearchLayoutListener();

        // The title and the search box are never both visible.
        if (isShowSearchLayout) {
            tvName.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }

        // The first request always uses the Intent keyword, whether or not the search box is
        // shown.
        getSearchData(searchKey);
    }

    private void setSearchLayoutListener() {
        //监听editext的点击键盘onclick事件
        searchLayout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a request; every other editor action is
                // ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //updateSearchKey搜索关键词
                    searchKey = v.getText().toString();
                    if (!TextUtils.isEmpty(searchKey)) {
                        getSearchData(searchKey);

                        // peekDecorView returns null when the window has no decor view yet, so the
                        // keyboard is hidden only when there is a window token to use.
                        View view = getWindow().peekDecorView();//隐藏软键盘
                        if (null != view) {
                            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                }
                // Returning false lets the editor's default handling of the action go on as well.
                return false;
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //更多搜索结果
        viewModel.getMoreResultMutableLiveData().observe(this, new Observer<List<SearchHouseInfoFirst>>() {
            @Override
            public void onChanged(List<SearchHouseInfoFirst> searchHouseInfoFirst) {
                try {
                    // The response is stored as JSON before processing, so a saved error record
                    // still holds the data that caused the failure.
                    appErroeInfoBean.setResultMsg(new Gson().toJson(searchHouseInfoFirst));
                    appErroeInfoBean.setFunctionName("ihkapp_web/hfzyEs/app/v4/search/more.htm");
                    appErroeInfoBean.setFunctionDescribe("搜索更多接口");
                    setMoreSearchData( searchHouseInfoFirst, 101);
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(MoreSearchResultActivity.this, appErroeInfoBean);
                }
            }
        });

        //区域、路段、地铁站搜索结果
        viewModel.getAllHouseMutableLiveData().observe(this, new Observer<List<SearchHouseInfoFirst>>() {
            @Override
            public void onChanged(List<SearchHouseInfoFirst> searchHouseInfoFirst) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(searchHouseInfoFirst));
                    appErroeInfoBean.setFunctionName("ihkapp_web/hfzyEs/app/v4/search/keyword.htm");
                    appErroeInfoBean.setFunctionDescribe("搜索区域、路段、地铁站接口");
                    setSearchListData( searchHouseInfoFirst, 101);
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(MoreSearchResultActivity.this, appErroeInfoBean);
                }
            }
        });

        //经纪人搜索接口
        viewModel.getAgentMutableLiveData().observe(this, new Observer<List<SearchHouseInfoFirst>>() {
            @Override
            public void onChanged(List<SearchHouseInfoFirst> searchHouseInfoFirst) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(searchHouseInfoFirst));
                    appErroeInfoBean.setFunctionName("ihkapp_web/hfzyEs/app/v4/search/middleman.htm");
                    appErroeInfoBean.setFunctionDescribe("经纪人搜索接口");
                    setMoreSearchData( searchHouseInfoFirst, 111);
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(MoreSearchResultActivity.this, appErroeInfoBean);
                }
            }
        });

        //区域列表
        viewModel.getAreaListMutableLiveData().observe(this, new Observer<List<SearchHouseInfoFirst>>() {
            @Override
            public void onChanged(List<SearchHouseInfoFirst> searchHouseInfoFirst) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(searchHouseInfoFirst));
                    appErroeInfoBean.setFunctionName("ihkapp_web/hfzyEs/app/v4/search/area.htm");
                    appErroeInfoBean.setFunctionDescribe("区域列表搜索接口");
                    setSearchListData( searchHouseInfoFirst, 109);

                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(MoreSearchResultActivity.this, appErroeInfoBean);
                }
            }
        });

        //地铁列表
        viewModel.getMetroListMutableLiveData().observe(this, new Observer<List<SearchHouseInfoFirst>>() {
            @Override
            public void onChanged(List<SearchHouseInfoFirst> searchHouseInfoFirst) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(searchHouseInfoFirst));
                    appErroeInfoBean.setFunctionName("ihkapp_web/hfzyEs/app/v4/search/station.htm");
                    appErroeInfoBean.setFunctionDescribe("地铁站列表搜索接口");
                    setSearchListData( searchHouseInfoFirst, 110);
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(MoreSearchResultActivity.this, appErroeInfoBean);
                }
            }
        });
    }

    //适用于  接口： 搜索更多接口、查询经纪人接口
    public void setMoreSearchData( List<SearchHouseInfoFirst> searchHouseInfoFirstList, int itemType) {
        // A new vertical layout manager is set each time the list is rebuilt.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvSearch.setLayoutManager(manager);

        // 创建分组集合对象；一级列表
        list= new ArrayList<>();

        if (searchHouseInfoFirstList != null) {
            for (int i = 0; i < searchHouseInfoFirstList.size(); i++) {
                SearchHouseInfoFirst searchHouseInfoFirst = searchHouseInfoFirstList.get(i);
                // Every group gets the caller's type code, which the adapter uses to pick the row
                // layout.
                searchHouseInfoFirst.setItemType(itemType);
                String cardTitle = searchHouseInfoFirst.getCardTitle();
                String total = searchHouseInfoFirst.getTotal();
                List<SearchHouseInfoSecond> resultData = searchHouseInfoFirst.getResultData();// 创建二级数组，添加每组的小条目数据
                // A group whose resultData is null keeps whatever sub-items it already had, is not
                // collapsed here, and is still added to the list.
                if (resultData != null) {
                    // Sub-items are reset before children are added, so handling the same group
                    // objects again does not duplicate them.
                    searchHouseInfoFirst.setSubItems(new ArrayList<>());
                    searchHouseInfoFirst.setExpanded(false);
                    for (int j = 0; j < resultData.size(); j++) {
                        SearchHouseInfoSecond searchHouseInfoSecond = resultData.get(j);
                        // Each child copies its group's total and card title, so a child row
                        // carries them without a reference to its parent.
                        searchHouseInfoSecond.setParentTotal(total);
                        searchHouseInfoSecond.setTypeTitle(cardTitle);
                        searchHouseInfoFirst.addSubItem(searchHouseInfoSecond);
                    }
                }
                list.add(searchHouseInfoFirst);
            }
        }

        // Example: a MORE_SEARCH response arrives with 101, so the adapter is built later in the
        // chat callback with a chat group appended; an agent response with 111 builds the adapter
        // right away.
        if (itemType == 101) {
            //聊天记录
            setChatHistoryData(true, searchKey, list, itemType);
        } else {
            SearchHouseAdapter adapter = new SearchHouseAdapter(list , searchKey, requestType, houseType, selectType,
                    areaId, areaName, roadName, metroStationLine, metroStation, metroStationId);
            // The empty layout is attached to the RecyclerView's parent.
            adapter.setEmptyView(R.layout.layout_more_search_house_empty, (ViewGroup) rvSearch.getParent());
            //展开整个列表
            adapter.expandAll();
            rvSearch.setAdapter(adapter);
        }
    }

    //适用于  接口：搜索区域、路段、地铁站接口  === 需要设置二级文案（区域、路段、地铁站）
    private void setSearchListData(List<SearchHouseInfoFirst> searchHouseInfoFirstList, int itemType) {
        // 创建分组集合对象；一级列表
        list = new ArrayList<>();
        SearchHouseAdapter adapter;

        if (searchHouseInfoFirstList != null) {
            for (int i = 0; i < searchHouseInfoFirstList.size(); i++) {
                SearchHouseInfoFirst searchHouseInfoFirst = searchHouseInfoFirstList.get(i);
                searchHouseInfoFirst.setItemType(itemType);
                String cardTitle = searchHouseInfoFirst.getCardTitle();
                String total = searchHouseInfoFirst.getTotal();
                List<SearchHouseInfoSecond> resultData = searchHouseInfoFirst.getResultData();// 创建二级数组，添加每组的小条目数据
                List<SearchHouseInfoSecond> communityList = searchHouseInfoFirst.getCommunityList();
                // Unlike setMoreSearchData, sub-items are reset even when resultData is null, so
                // every group gets a fresh child list.
                searchHouseInfoFirst.setSubItems(new ArrayList<>());
                searchHouseInfoFirst.setExpanded(false);
                if (resultData != null) {
                    for (int j = 0; j < resultData.size(); j++) {
                        SearchHouseInfoSecond searchHouseInfoSecond = resultData.get(j);
                        searchHouseInfoSecond.setTypeTitle(cardTitle);
                        searchHouseInfoSecond.setParentTotal(total);
                        searchHouseInfoFirst.addSubItem(searchHouseInfoSecond);
                    }
                }

                //单独处理 - 社区列表
                if (communityList != null) {
                    for (int j = 0; j < communityList.size(); j++) {
                        if (!TextUtils.isEmpty(roadName)) {
                            communityList.get(j).setTypeTitle("社区-路段-" + cardTitle);
                        } else {
                            communityList.get(j).setTypeTitle("社区-" + cardTitle);
                        }
                        communityList.get(j).setItemType(103);
                    }
                    // This wrapper child carries the whole community list and the group's
                    // community count; its title always uses the "社区-" prefix, even when roadName
                    // is set.
                    SearchHouseInfoSecond communitySecond = new SearchHouseInfoSecond();
                    communitySecond.setCommunityList(communityList);
                    communitySecond.setCommunityNum(searchHouseInfoFirst.getCommunityNum());
                    communitySecond.setTypeTitle("社区-" + cardTitle);
                    searchHouseInfoFirst.addSubItem(communitySecond);
                }
                list.add(searchHouseInfoFirst);
            }
            adapter = new SearchHouseAdapter(list, searchKey, requestType, houseType, selectType, areaId, areaName, roadName, metroStationLine, metroStation, metroStationId);
        } else {
            // When the response is null the adapter is built without a list, and the empty view
            // set below covers that case.
            adapter = new SearchHouseAdapter(null, searchKey, requestType, houseType, selectType, areaId, areaName, roadName, metroStationLine, metroStation, metroStationId);
        }

        // The layout manager is set before the adapter is attached.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvSearch.setLayoutManager(manager);

        adapter.setEmptyView(R.layout.layout_more_search_house_empty, (ViewGroup) rvSearch.getParent());
        //展开整个列表
        adapter.expandAll();
        rvSearch.setAdapter(adapter);
    }

    private void getSearchData(String searchKey) {
        // A new parameter object is built for each request, so no filter carries over from an
        // earlier search.
        SearchAllHousePara searchHousePara = new SearchAllHousePara();
        //在searchHousePara设置值
        searchHousePara.setPageSize("3");
        //requestType不同接口不同
        SpannableString text = null;
        if ("MORE_SEARCH".equals(requestType)) {// 搜索更多(全部接口)
            searchHousePara.setKeywords(searchKey);
            viewModel.getMoreSearch(searchHousePara);
        } else if ("AREA_LIST".equals(requestType)) {// 区域列表搜索
            text = MyTextUtils.matcherSearchText("包含“" + searchKey + "”的相关区域", searchKey, getResources().getColor(R.color.e82837));
            searchHousePara.setKeywords(searchKey);

            // selectType wins. Otherwise houseType is translated unless it is empty or "allHouse".
            // Example: selectType empty and houseType "RENT_PROPERTY_TYPE" sends "rentHouse".
            if (!TextUtils.isEmpty(selectType)) { //判断二级目录
                searchHousePara.setHouseType(selectType);
            } else if (!TextUtils.isEmpty(houseType) && !houseType.equals("allHouse")) { //判断一级目录
                searchHousePara.setHouseType(getSearchHouseType());
            }
            viewModel.getAreaList(searchHousePara);
        } else if ("AREA_RESULT".equals(requestType)) { // 区域结果 - 区域搜索接口
            text = MyTextUtils.matcherSearchText("“" + areaName + "”中全部房源", areaName, getResources().getColor(R.color.e82837));
            // The area name becomes the keyword that later adapters receive, while the request
            // itself filters by area id, not by keyword.
            this.searchKey = areaName;
            searchHousePara.setAreaId(areaId);
            viewModel.getSearchAllHouse(searchHousePara);
        } else if ("ROAD_RESULT".equals(requestType)) { // 路段结果列表
            text = MyTextUtils.matcherSearchText("包含“" + searchKey + "”的相关路段房源", searchKey, getResources().getColor(R.color.e82837));
            // Road results filter by address name instead of keywords.
            searchHousePara.setAddressName(searchKey);
            viewModel.getSearchAllHouse(searchHousePara);
        } else if ("METRO_LIST".equals(requestType)) { // 地铁列表搜索
            text = MyTextUtils.matcherSearchText("包含“" + searchKey + "”相关的地铁站", searchKey, getResources().getColor(R.color.e82837));
            searchHousePara.setKeywords(searchKey);
            if (!TextUtils.isEmpty(selectType)) {
                searchHousePara.setHouseType(selectType);
            } else if (!TextUtils.isEmpty(houseType) && !houseType.equals("allHouse")) {
                searchHousePara.setHouseType(getSearchHouseType());
            }
            viewModel.getMetroList(searchHousePara);
        } else if ("METRO_RESULT".equals(requestType)) {// 地铁结果
            text = MyTextUtils.matcherSearchText("“" + metroStation + "”地铁站的全部房源", metroStation, getResources().getColor(R.color.e82837));
            this.searchKey = metroStation;
            // Metro results filter by station id; the station name only feeds the header and the
            // keyword.
            searchHousePara.setStationId(metroStationId);
            viewModel.getSearchAllHouse(searchHousePara);
        } else if ("AGENT_LIST".equals(requestType)) { //查看经纪人列表
            // The agent list asks for up to 999 entries instead of 3.
            searchHousePara.setPageSize("999");
            searchHousePara.setKeywords(searchKey);
            viewModel.getAgent(searchHousePara);
        } else if ("CHAT_RECORD_LIST".equals(requestType)) { //聊天记录列表
            // Chat records come from ChatSearchUtils, not the view model. Type 112 with
            // isThreeData false lists every matching conversation.
            list = new ArrayList<>();
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(RecyclerView.VERTICAL);
            rvSearch.setLayoutManager(manager);
            setChatHistoryData(false, searchKey, list, 112);
        } else if ("BUSINESS_LIST".equals(requestType)) {
            // Only one location filter is sent, in the order area id, road name, station id,
            // keyword. Example: an empty areaId and a set roadName send the road as the address
            // name.
            if (!TextUtils.isEmpty(areaId)) {
                searchHousePara.setAreaId(areaId);
            } else if (!TextUtils.isEmpty(roadName)) {
                searchHousePara.setAddressName(roadName);
            } else if (!TextUtils.isEmpty(metroStationId)) {
                searchHousePara.setStationId(metroStationId);
            } else {
                searchHousePara.setKeywords(searchKey);
            }
            // Same filter order as the luxury mode; only the house type differs ("business" here,
            // "highEnd" there).
            searchHousePara.setHouseType("business");
            viewModel.getSearchAllHouse(searchHousePara);
        } else if ("LUXURY_LIST".equals(requestType)) {
            if (!TextUtils.isEmpty(areaId)) {
                searchHousePara.setAreaId(areaId);
            } else if (!TextUtils.isEmpty(roadName)) {
                searchHousePara.setAddressName(roadName);
            } else if (!TextUtils.isEmpty(metroStationId)) {
                searchHousePara.setStationId(metroStationId);
            } else {
                searchHousePara.setKeywords(searchKey);
            }
            searchHousePara.setHouseType("highEnd");
            viewModel.getSearchAllHouse(searchHousePara);
        }

        //设置头部结果文案
        tvName.setText(text);

        // Saves the request parameters as JSON for the error record that the observers complete.
        appErroeInfoBean.setParameter(new Gson().toJson(searchHousePara));
    }

    //聊天记录list
    private void setChatHistoryData(boolean isThreeData, String searchKey, List<MultiItemEntity> list, int itemType) {
        // The callback's searchKey and list are the arguments of this call, which shadow the
        // fields of the same names.
        ChatSearchUtils.getInstance().searchMsgWithCount(searchKey, new ChatSearchAllCallBack() {
            @Override
            public void onResult(ChatSearchAllInfo chatSearchAllInfos) {
                List<ChatHistoryCountBean> chatCountBeanList = chatSearchAllInfos.getChatCountBeanList();
                // A chat group is added only when at least one conversation matches. Its total is
                // the number of matching conversations, not the number shown.
                if (chatCountBeanList != null && chatCountBeanList.size() != 0) {
                    //聊天记录 - 一级目录
                    SearchHouseInfoFirst searchHouseInfoFirst = new SearchHouseInfoFirst();
                    searchHouseInfoFirst.setItemType(itemType);
                    searchHouseInfoFirst.setCardTitle("聊天记录");
                    searchHouseInfoFirst.setTotal(String.valueOf(chatCountBeanList.size()));

                    // 创建二级数组，添加每组的小条目数据
                    int chatSize = 0;
                    // Example: 5 matches in preview mode show 3 rows with total "5"; 2 matches
                    // show both.
                    if (isThreeData) {//聊天记录展示三个数据
                        if (chatCountBeanList.size() < 4) {
                            chatSize = chatCountBeanList.size();
                        } else {
                            chatSize = 3;
                        }
                    } else {//更多跳转有多少展示多少
                        chatSize = chatCountBeanList.size();
                    }

                    for (int i = 0; i < chatSize; i++) {
                        //设置头像、名字、聊的房源数量等属性
                        SearchHouseInfoSecond secondChatHistory = new SearchHouseInfoSecond();
                        secondChatHistory.setTypeTitle("聊天记录");
                        // Each chat row gets a one-element photo list holding that conversation's
                        // photo.
                        ArrayList<String> photos = new ArrayList<>();
                        photos.add(chatCountBeanList.get(i).getPhoto());
                        secondChatHistory.setId(chatCountBeanList.get(i).getId());
                        secondChatHistory.setGroup(chatCountBeanList.get(i).isGroup());
                        secondChatHistory.setPhotoList(photos);
                        secondChatHistory.setColumnName(chatCountBeanList.get(i).getShowName());
                        secondChatHistory.setHouseCount("" + chatCountBeanList.get(i).getCount());
                        searchHouseInfoFirst.addSubItem(secondChatHistory);
                    }
                    // The chat group is appended after any house groups already in the list, so it
                    // comes last.
                    list.add(searchHouseInfoFirst);
                }

                // An empty list lets the RecyclerView fill its parent so the empty view has room;
                // otherwise its height wraps its content.
                if (list == null || list.size() == 0) {
                    rvSearch.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                } else {
                    rvSearch.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }

                // The adapter gets the requestType and filter fields as they are when the chat
                // result arrives.
                SearchHouseAdapter adapter = new SearchHouseAdapter(list, searchKey, requestType, houseType, selectType, areaId, areaName, roadName, metroStationLine, metroStation, metroStationId);
                adapter.setEmptyView(R.layout.layout_more_search_house_empty, (ViewGroup) rvSearch.getParent());
                //展开整个列表
                adapter.expandAll();
                rvSearch.setAdapter(adapter);
                // Asks for a new layout pass so the changed layout params take effect.
                rvSearch.requestLayout();
            }
        });
    }

    /**
     * The back icon and the cancel text both close the screen; other view ids do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel: {//点击标题栏返回
                finish();
                break;
            }
        }
    }

    /**
     * Maps the first-level category to the house type the request uses; any other value gives an
     * empty string. The local variable shadows the field, which is why the field is read through
     * the class qualifier.
     */
    private String getSearchHouseType() {
        String houseType = "";
        if (MoreSearchResultActivity.this.houseType.equals("NEW_PROPERTY_TYPE")) {
            houseType = "newHouse";
        } else if (MoreSearchResultActivity.this.houseType.equals("SECOND_PROPERTY_TYPE")) {
            houseType = "secondHandHouse";
        } else if (MoreSearchResultActivity.this.houseType.equals("RENT_PROPERTY_TYPE")) {
            houseType = "rentHouse";
        }
        return houseType;
    }

    @Override
    public void onShowCustomLoading(String tag) {
        super.onShowCustomLoading(tag);

        // Only the "search" tag opens the custom dialog; other tags get only the superclass
        // handling.
        if ("search".equals(tag)){
            if (searchLoadingDialog == null) {
                // The dialog is created and shown once through XPopup, then reused by later calls.
                searchLoadingDialog = (SearchLoadingDialog) new XPopup.Builder(this)
                        .autoOpenSoftInput(true)
                        .asCustom(new SearchLoadingDialog(this))
                        .show();
            } else {
                searchLoadingDialog.show();
            }
        }
    }

    @Override
    public void onDismissCustomLoading() {
        super.onDismissCustomLoading();

        // Dismisses only when the dialog exists and is showing, so a stray dismiss call does
        // nothing.
        if (searchLoadingDialog != null && searchLoadingDialog.isShow()) {
            searchLoadingDialog.dismiss();
        }
    }


}
