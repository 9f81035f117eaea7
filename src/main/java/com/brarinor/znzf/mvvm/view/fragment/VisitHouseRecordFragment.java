/*
 * Shows the user's paged list of on-site house viewing records, each pairing a broker with the
 * properties visited, fetched from IP.getVisitHouseRecordInfo. The lazy fetchData hook runs
 * initData, which creates the HTTP helpers and the record list, reads queryType from the arguments
 * and requests page 1, and then initAdapter, which binds that same list to the RecyclerView.
 * getHouseRecord parses each response into VisitHouseRecordBean objects, appends them to the
 * shared list and hands it to the adapter. Pull-to-refresh resets page and list, load-more bumps
 * page while isCanLoad holds, and tapping the empty-state text opens a house listing chosen by
 * queryType.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.enums.ChatUserType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarinor.znzf.R;
import com.brarinor.znzf.base.BaseLazyFragment;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.mvvm.adapter.VisitHouseBrokeAdapter;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryListBean;
import com.brarinor.znzf.mvvm.model.bean.PropertyInfo;
import com.brarinor.znzf.mvvm.model.bean.VisitHouseRecordBean;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.view.widget.refresh.MySmartRefreshLayout;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.http.HttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户首页-看房记录
 *
 */
public class VisitHouseRecordFragment extends BaseLazyFragment implements OnRefreshListener {

    private OnFragmentInteractionListener mListener;

    /**
     * Held per instance of this fragment. setQueryType and initData set it, and OnClick and
     * getHouseRecord read it.
     */
    private String queryType = "new";
    private HttpUtils httpUtils;
    private Dialog loadingDialog;
    private Map<String, String> params;
    private Gson gson;
    private List<VisitHouseRecordBean> mVisitHouseRecordBean;
    private InternetUtils internetUtils;
    private static String TAG = VisitHouseRecordFragment.class.getSimpleName();
    @ViewInject(R.id.rv_visit_house_record)
    private RecyclerView rv_visit_house_record;

    @ViewInject(R.id.refreshLayout)
    private MySmartRefreshLayout refreshLayout;

    private VisitHouseBrokeAdapter mVisitHouseRecordAdpter;

    /**
     * Used only in onSuccess as the end-of-data threshold; a page with fewer records than this
     * stops further load-more requests.
     */
    private static int PAGESIZE = 10;
    /**
     * Sent to the server as the pageSize parameter; both constants are 10, so the requested and
     * the expected page sizes match.
     */
    private static int PAGE_SIZE = 10;
    @ViewInject(R.id.layout_empty)
    private LinearLayout layout_empty;
    @ViewInject(R.id.tv_empty_msg)
    TextView tv_empty_msg;
    /**
     * 1-based page number of the next request; load-more increments it before calling
     * getHouseRecord, onRefresh sets it back to 1, and initData sets it to 1 only when arguments
     * exist.
     */
    private int page = 1;
    private int TOTAL = 0;
    /**
     * Cleared in onSuccess when a page comes back short, and set true again by initData and
     * onRefresh; the load-more runnable reads it to choose between another request and
     * loadMoreEnd.
     */
    private boolean isCanLoad = true;

    /**
     * Only OnClick writes it, just before passing it to JumpUtils.jumpToHouseResources.
     */
    private String houseType = "NEW_PROPERTY_TYPE";

    public VisitHouseRecordFragment() {
    }

    /**
     * Stores the given type under the "queryType" key that initData reads back, so the value
     * survives fragment recreation through the arguments bundle.
     */
    public static VisitHouseRecordFragment instantiation(String queryTypes) {
        VisitHouseRecordFragment mainFragment = new VisitHouseRecordFragment();
        Bundle args = new Bundle();
        args.putString("queryType", queryTypes);
        mainFragment.setArguments(args);
        return mainFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Order matters: initAdapter builds the adapter over the list that initData creates, and the
     * request started in initData answers asynchronously, so its callback finds the adapter
     * already set.
     */
    @Override
    public void fetchData() {
        initData();
        initAdapter();
    }

    MenuBaseBean menuBaseBean;

    /**
     * Builds the region filter for the substation listing: with a stored "pluginCity", id is "区域"
     * and minId or maxId is set to the city name only when "<city>areaId" or "<city>plateId" is
     * stored; without one an empty bean is returned. Each call also replaces the menuBaseBean
     * field.
     */
    private MenuBaseBean checkPluginCity(){
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString("pluginCity"))){
            //能检测到插件城市
            String city = SharedPreferencesUtil.getString("pluginCity");

            menuBaseBean = new MenuBaseBean();
            menuBaseBean.setId("区域");

            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(city + "areaId"))){
                menuBaseBean.setMinId(city);
            }

            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(city + "plateId"))){
                menuBaseBean.setMaxId(city);
            }
        }else {
            menuBaseBean = new MenuBaseBean();
        }
        return menuBaseBean;
    }

    /**
     * Handles taps on the empty-state prompt, sending the user to the listing that matches this
     * fragment's queryType; a type other than "new", "second" or "rent" does nothing.
     */
    @OnClick({R.id.tv_empty_msg})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_empty_msg:{
                switch (queryType){
                    case "new":{
                        // Substation builds request one of that listing: page "1", pageSize "10",
                        // all usages, and the stored area and plate ids of the plugin city when
                        // one exists, plus the region bean from checkPluginCity. Otherwise the
                        // listing opens with no preset filter.
                        if (AppUtils.isSubstation(getActivity())) {
                            houseType = "NEW_PROPERTY_TYPE";
                            NewHouseListPara newHouseListPara = new NewHouseListPara();
                            newHouseListPara.setPage("1");
                            newHouseListPara.setPageSize("10");
                            newHouseListPara.setQueryAllFlag("1");
                            newHouseListPara.setPropertyUsage("ALL");

                            String city = SharedPreferencesUtil.getString("pluginCity");
                            if(!TextUtils.isEmpty(city)){
                                newHouseListPara.setAreaIds(SharedPreferencesUtil.getString(city + "areaId"));
                                newHouseListPara.setPlateIds(SharedPreferencesUtil.getString(city + "plateId"));
                            }

                            JumpUtils.jumpToHouseResources(getActivity() , houseType, newHouseListPara, null, null,true,null,checkPluginCity(),false);
                        }else {
                            JumpUtils.jumpToHouseResources(getActivity() , houseType, null, null, null,false,null,null,false);
                        }
                        break;
                    }
                    case "second":{
                        houseType = "SECOND_PROPERTY_TYPE";
                        JumpUtils.jumpToHouseResources(getActivity() , houseType, null, null, null,false,null,null,false);
                        break;
                    }
                    case "rent":{
                        houseType = "RENT_PROPERTY_TYPE";
                        JumpUtils.jumpToHouseResources(getActivity() , houseType, null, null, null,false,null,null,false);
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * initData overwrites this from the arguments whenever a bundle is present, so a value set
     * here lasts only for a fragment without arguments.
     */
    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }


    /**
     * Must run after initData has created mVisitHouseRecordBean, since the adapter is given that
     * list and the click handlers index into it by position.
     */
    private void initAdapter() {
        mVisitHouseRecordAdpter = new VisitHouseBrokeAdapter(R.layout.layout_main_item_house_broke, mVisitHouseRecordBean , queryType);
        rv_visit_house_record.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_visit_house_record.setAdapter(mVisitHouseRecordAdpter);
        mVisitHouseRecordAdpter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards the position lookups below when a child click arrives while the list is
                // empty.
                if (mVisitHouseRecordBean.size() == 0) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_msg:
                        // The chat is logged with a StatisticsPara holding the current user id and
                        // an operate page and operate type taken from the Constant arrays, then
                        // opened with the broker's name, photo and user id.
                        String userId = SharedPreferencesUtil.getString(getActivity(), "USERID");
                        StatisticsPara statisticsPara = new StatisticsPara();
                        statisticsPara.setClientId(userId);
                        statisticsPara.setOperatePage(Constant.operate_pages[8]);
                        statisticsPara.setOperateType(Constant.operate[1]);

                        ChatUtils.toChat(getActivity(),mVisitHouseRecordBean.get(position).getUserName(),
                                mVisitHouseRecordBean.get(position).getPhoto(),
                                mVisitHouseRecordBean.get(position).getUserId() + "",
                                null,null,null,null,statisticsPara);
                        break;
                    case R.id.iv_call:
                        // A broker without a phone number gets a toast instead of a dial attempt.
                        if (!TextUtils.isEmpty(mVisitHouseRecordBean.get(position).getPhone())) {
                            String userIds = SharedPreferencesUtil.getString(getActivity(), "USERID");
                            StatisticsPara statisticsPara1 = new StatisticsPara();
                            statisticsPara1.setClientId(userIds);

                            // The company type depends on the broker's user type: type_sales maps
                            // to company_type[1], type_hh_sales to company_type[0], and any other
                            // type leaves it unset.
                            if (ChatUserType.type_sales.getValue().equals(mVisitHouseRecordBean.get(position).getUserType())){
                                statisticsPara1.setCompanyType(Constant.company_type[1]);
                            }else if (ChatUserType.type_hh_sales.getValue().equals(mVisitHouseRecordBean.get(position).getUserType())){
                                statisticsPara1.setCompanyType(Constant.company_type[0]);
                            }
                            statisticsPara1.setOperatePage(Constant.operate_pages[8]);
                            statisticsPara1.setOperateType(Constant.operate[0]);
                            statisticsPara1.setStaffId(String.valueOf(mVisitHouseRecordBean.get(position).getUserId()));

                            AppUtils.dialPhone(getActivity(), mVisitHouseRecordBean.get(position).getPhone() , mVisitHouseRecordBean.get(position).getUserName(), statisticsPara1);
                        } else {
                            ToastUtils.showShort("暂无联系电话！");
                        }
                        break;
                }
            }
        });
        mVisitHouseRecordAdpter.setOnDetailItemClickListener(new VisitHouseBrokeAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, String propertyId) {
                JumpUtils.jumpToNewHouseDetail(getActivity(), propertyId);
            }
        });
        mVisitHouseRecordAdpter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check is posted to the RecyclerView instead of run inline, so it executes on
                // a later turn of the main message loop, after the adapter's load-more callback
                // has returned.
                rv_visit_house_record.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isCanLoad) {
                            page++;
                            getHouseRecord(page);
                        } else {
                            // Tells the adapter no more data exists; the true argument is passed
                            // to BaseQuickAdapter's loadMoreEnd.
                            mVisitHouseRecordAdpter.loadMoreEnd(true);

                        }
                    }
                }, 1);
            }
        }, rv_visit_house_record);
    }

    /**
     * Runs once per fetchData: builds the HTTP helpers and a fresh empty record list, wires the
     * refresh header and listener, and then starts the first request.
     */
    private void initData() {
        httpUtils = new HttpUtils();
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(getActivity()));
        gson = new Gson();
        internetUtils = new InternetUtils(getActivity());
        mVisitHouseRecordBean = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshHeader(new NewRefreshHeader(getActivity()));
        isCanLoad = true;
        // With arguments present the page restarts at 1 and queryType comes from the bundle;
        // without them the field default "new" or a setQueryType value is kept.
        if (getArguments() != null) {
            queryType = getArguments().getString("queryType");
            page = 1;
        }
        // The empty view stays hidden until a successful response leaves the list empty.
        layout_empty.setVisibility(View.GONE);
        // The prompt shows grey text followed by a red "book now" phrase; tapping it is handled by
        // OnClick.
        tv_empty_msg.setText(Html.fromHtml("<font color=\"#AAAAAA\"> 您还没有现场看过房，</font>" + "<font color='#e62e2e'>现在去预约~</font>"));
        getHouseRecord(page);
    }

    /**
     * Pull-to-refresh clears the accumulated records and re-enables load-more before requesting
     * page 1, so the response rebuilds the list from scratch instead of appending to old pages.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        if (mVisitHouseRecordBean != null) {
            mVisitHouseRecordBean.clear();
        }
        isCanLoad = true;
        layout_empty.setVisibility(View.GONE);
        getHouseRecord(page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visit_house_record;
    }

    /**
     * 弹框显示
     */
    public void loadingDialog_show() {
        // Each call builds a new dialog and replaces the stored reference, so a dialog shown
        // earlier and not closed is no longer reachable through the field.
        loadingDialog = new ProgressDialog().reateLoadingDialogs(getActivity(), "加载中…");
        loadingDialog.show();
    }

    /**
     * 弹框消失
     */
    public void loadingDialog_close() {
        // Dismisses only a dialog that is still showing and then drops the reference, so repeated
        // calls after the first do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * 获取看房记录
     */
    public void getHouseRecord(int page) {
        // Skips the request while the hosting activity is finishing, so no dialog or list update
        // is started for a closing screen.
        if (getActivity().isFinishing()) {
            return;
        }
        // Without a connection no request is sent; the refresh and load-more spinners are still
        // stopped so the layout does not stay in its loading state.
        if (internetUtils.getNetConnect()) {
            loadingDialog_show();
            params = new HashMap<String, String>();
            params.put("queryType", queryType);
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(PAGE_SIZE));
            // The request carries queryType, page and PAGE_SIZE; for example, load-more after the
            // first page sends page "2" with pageSize "10".
            HttpHelper.obtain().get(IP.getVisitHouseRecordInfo, params, new HttpCallback<String>() {
                @Override
                public void onFailed(String error) {
                    ToastUtils.showLong(error);
                    loadingDialog_close();
                    // One callback serves both pull-to-refresh and load-more, so both finish calls
                    // are made whichever one started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onSuccess(String content) {
                    loadingDialog_close();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Any parse error falls into the empty catch: records appended before the
                    // failing element stay in the list, but setNewData and the empty-state check
                    // are skipped.
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        int status = jsonObject.getInt("result");
                        // Only a result of 10000 is parsed; any other value leaves the list and
                        // adapter as they were, with spinners already stopped above.
                        if (status == 10000) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            if (data != null) {
                                // Example: a page of 7 records gives 7 < 10, so isCanLoad turns
                                // false and the next load-more ends the list; a full page of 10
                                // keeps it true, so a total that is a multiple of 10 needs one
                                // more request returning 0 records.
                                if (data.length() == 0 || data.length() < PAGESIZE) {
                                    isCanLoad = false;
                                }
                            }
                            if (data != null) {
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonArray = data.getJSONObject(i);
                                    // A record without brokerData gets an empty object, so the
                                    // broker fields below fall back to the opt defaults (0 for
                                    // numbers, "" for strings).
                                    JSONObject brokerData = jsonArray.optJSONObject("brokerData");
                                    if (brokerData == null) {
                                        brokerData = new JSONObject();
                                    }
                                    VisitHouseRecordBean visitHouseRecordBean = new VisitHouseRecordBean();
                                    visitHouseRecordBean.setUserId(brokerData.optInt("userId"));
                                    visitHouseRecordBean.setPhoto(brokerData.optString("photo"));
                                    visitHouseRecordBean.setPhone(brokerData.optString("phone"));
                                    visitHouseRecordBean.setUserName(brokerData.optString("userName"));
                                    visitHouseRecordBean.setMaxim(brokerData.optString("maxim"));
                                    visitHouseRecordBean.setScore(brokerData.optLong("score"));
                                    visitHouseRecordBean.setList(brokerData.optString("list"));
                                    visitHouseRecordBean.setWdUrl(brokerData.optString("wdUrl"));
                                    // The record's time comes from the entry's bookTime, not from
                                    // brokerData.
                                    visitHouseRecordBean.setTime(jsonArray.optString("bookTime"));

                                    JSONArray houseBeanListJson = jsonArray.optJSONArray("propertyInfo");
                                    List<HouseLuxuryListBean> houseBeanList;
                                    Gson gson = new Gson();
                                    // propertyInfo is read twice: Gson maps it to
                                    // HouseLuxuryListBean objects here, and the loop below builds
                                    // PropertyInfo objects from the same array; a missing array
                                    // becomes "[]" and yields an empty list.
                                    houseBeanList = gson.fromJson(houseBeanListJson != null ? houseBeanListJson.toString() : "[]", new TypeToken<List<HouseLuxuryListBean>>() {
                                    }.getType());
                                    visitHouseRecordBean.setHouseBeanList(houseBeanList);

                                    //propertyInfo
                                    List<PropertyInfo> propertyInfoList = new ArrayList<PropertyInfo>();
                                    //获取propertyInfo
                                    JSONArray propertyInfoJson = houseBeanListJson;
                                    // When propertyInfo is absent, setPropertyInfo is never called
                                    // for this record; otherwise the same growing list is set
                                    // after each item, ending with all items.
                                    if (propertyInfoJson != null) {
                                        for (int m = 0; m < propertyInfoJson.length(); m++) {
                                            JSONObject propertyInfosJson = propertyInfoJson.optJSONObject(m);
                                            PropertyInfo propertyInfo = new PropertyInfo();
                                            propertyInfo.setId(propertyInfosJson.optInt("id"));
                                            propertyInfo.setPropertyName(propertyInfosJson.optString("propertyName"));
                                            propertyInfo.setPropertyStatus(propertyInfosJson.optString("propertyStatus"));
                                            propertyInfo.setHaveVr(propertyInfosJson.optBoolean("haveVr"));
                                            propertyInfo.setPropertyImg(propertyInfosJson.optString("propertyImg"));
                                            propertyInfo.setAreaName(propertyInfosJson.optString("areaName"));
                                            propertyInfo.setPlateName(propertyInfosJson.optString("plateName"));
                                            // Price and area fields default to an empty string and
                                            // the two flags to false when the key is missing.
                                            propertyInfo.setShowPrice(propertyInfosJson.optString("showPrice",""));
                                            propertyInfo.setAveragePriceUnit(propertyInfosJson.optString("averagePriceUnit",""));
                                            propertyInfo.setShowSquareArea(propertyInfosJson.optString("showSquareArea",""));
                                            propertyInfo.setPriceUnit(propertyInfosJson.optString("priceUnit",""));
                                            propertyInfo.setAveragePrice(propertyInfosJson.optString("averagePrice",""));
                                            propertyInfo.setPrice(propertyInfosJson.optString("price",""));
                                            propertyInfo.setOriginalPrice(propertyInfosJson.optString("originalPrice",""));
                                            propertyInfo.setOriginalPriceUnit(propertyInfosJson.optString("originalPriceUnit",""));
                                            propertyInfo.setNewUp(propertyInfosJson.optBoolean("isNewUp",false));
                                            propertyInfo.setRentPriceUnit(propertyInfosJson.optString("rentPriceUnit",""));
                                            propertyInfo.setRentPrice(propertyInfosJson.optString("rentPrice",""));
                                            propertyInfo.setFtw(propertyInfosJson.optString("ftw",""));
                                            propertyInfo.setReducePrice(propertyInfosJson.optBoolean("isReducePrice",false));
                                            //获取propertyTags
                                            List<String> propertyTagss = new ArrayList<String>();
                                            JSONArray propertyTagssJson = propertyInfosJson.optJSONArray("propertyTags");
                                            if (propertyTagssJson != null) {
                                                for (int l = 0; l < propertyTagssJson.length(); l++) {
                                                    // Each tag is stored as its toString form, so
                                                    // numeric or nested values become their text.
                                                    propertyTagss.add(propertyTagssJson.get(l).toString());
                                                }
                                            }
                                            //获取propertyUsage
                                            List<String> propertyUsages = new ArrayList<String>();
                                            JSONArray propertyUsagesJson = propertyInfosJson.optJSONArray("propertyUsage");
                                            if (propertyUsagesJson != null) {
                                                for (int n = 0; n < propertyUsagesJson.length(); n++) {
                                                    propertyUsages.add(propertyUsagesJson.get(n).toString());
                                                }
                                            }
                                            propertyInfo.setPropertyTags(propertyTagss);
                                            propertyInfo.setPropertyUsage(propertyUsages);
                                            propertyInfoList.add(propertyInfo);
                                            visitHouseRecordBean.setPropertyInfo(propertyInfoList);
                                        }
                                    }
                                    // Records are appended to the shared list, so later pages
                                    // accumulate behind earlier ones until onRefresh clears it.
                                    mVisitHouseRecordBean.add(visitHouseRecordBean);

                                }
                                // Example: a first page with zero records leaves the list empty
                                // and shows the empty prompt; a short later page does not, because
                                // earlier records remain.
                                if (mVisitHouseRecordBean.size() == 0) {
                                    layout_empty.setVisibility(View.VISIBLE);
                                }
                                // The adapter receives the same list object this fragment keeps
                                // appending to.
                                mVisitHouseRecordAdpter.setNewData(mVisitHouseRecordBean);
                            }

                        }
                    } catch (Exception e) {

                    }

                }
            } , false);
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtils.showShort("网络不给力，请检查网络");
        }
    }


    /**
     * Drops the listener reference so the detached host is not held by this fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();

        void onFragmentListFetchFinish(String requestId, boolean queryType);
    }

}
