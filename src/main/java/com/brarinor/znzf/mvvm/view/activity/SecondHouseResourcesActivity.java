/*
 * Drives a second-hand house listing screen by keeping one mutable list request object and
 * re-sending it to the view model whenever a filter, sort, hot tag or page changes.
 * onSecondHouseInit must run first: it builds the middle module, creates the request object in
 * getData and wires the adviser-card observer and event subscription. Each filter callback resets
 * paging state (page, timeStamp, no-more-data flag) before re-querying, and does nothing when the
 * inherited para field is set. The four middle-module shortcuts open a new listing screen with a
 * preset request instead of changing this one.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.ethanhua.skeleton.Skeleton;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.event.EventFindCard;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.mvvm.model.bean.MoreCallBackData;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.mvvm.model.bean.para.HouseCardPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.HouseCardResult;
import com.brarinor.znzf.mvvm.moduleview.SecondHouseMiddleModule;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;

/**
 * 二手房资源列表activity
 */
public class SecondHouseResourcesActivity extends BaseHouseResourcesActivity {

    /**
     * Created in getData and then changed in place by every filter and load-more call, so earlier
     * choices such as sort or price persist across later filter changes until overwritten.
     */
    private SecondHouseListPara secondHouseListPara;
    private SecondHouseMiddleModule secondHouseMiddleModule;
    /**
     * Held so onDestroy can end the RxBus subscription; without that, the subscription would still
     * reference this activity after it is gone.
     */
    private Disposable findCardDisposable;

    @Override
    public void onSecondHouseInit() {
        // The base setup runs first because the steps below use inherited members such as
        // viewModel.
        super.onSecondHouseInit();
        //初始化中间布局
        initMiddleView();
        //获取列表数据
        getData();
        //置业顾问
        viewModel.getHouseCardResultMutableLiveData().observe(this, new Observer<HouseCardResult>() {
            @Override
            public void onChanged(HouseCardResult houseCardResult) {
                secondHouseMiddleModule.initHouseCar(houseCardResult);
            }
        });
        //发起咨询接口刷新
        findCardDisposable = RxBus.getDefault().toObservable(EventFindCard.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EventFindCard>() {
            @Override
            public void accept(EventFindCard eventFindCard) throws Exception {
                HouseCardPara houseCardPara = new HouseCardPara();
                houseCardPara.setSeacrhType("second");
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID"))) {
                    viewModel.getHouseCard(houseCardPara);
                }
            }
        });
    }


    private void getData() {
        //获取标签下列表数据
        secondHouseListPara = new SecondHouseListPara();
        // Always starts from page 1 with otherwise default fields; later filter calls mutate this
        // same instance.
        secondHouseListPara.setPage("1");
        // Records the initial request as JSON on appErroeInfoBean before it is sent.
        appErroeInfoBean.setParameter(new Gson().toJson(secondHouseListPara));
        viewModel.getSecondHouseLists(secondHouseListPara);

        //获取置业顾问
        HouseCardPara houseCardPara = new HouseCardPara();
        houseCardPara.setSeacrhType("second");
        // No card request is made when no user id is stored, so the card area gets no data from
        // here.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID"))) {
            viewModel.getHouseCard(houseCardPara);
        }
    }

    private void initMiddleView() {
        secondHouseMiddleModule = new SecondHouseMiddleModule(this);
        // The module's view is placed in the base layout's middle slot before its click callbacks
        // are attached.
        setMiddleView(secondHouseMiddleModule.getConvertView());
        //设置点击筛选 实现回调
        secondHouseMiddleModule.setOnAllHouse(new SecondHouseMiddleModule.onAllHouse() {
            @Override
            public void onAllHouse() {
                // A fresh request is built here rather than reusing the field, so the current
                // screen's filters are not carried over.
                SecondHouseListPara secondHouseListPara = new SecondHouseListPara();
                secondHouseListPara.setPage("1");
                secondHouseListPara.setPageSize("10");
                secondHouseListPara.setPropertyUsage("ALL");
                secondHouseListPara.setIsAllList("1");
                // houseType is passed on unchanged and the tag list is null, so the opened screen
                // starts with no preselected tags.
                JumpUtils.jumpToHouseResources(SecondHouseResourcesActivity.this, houseType, secondHouseListPara, null, null, false, null, null, false);
            }
        });
        secondHouseMiddleModule.setOnNewHouse(new SecondHouseMiddleModule.onNewHouse() {
            @Override
            public void onNewHouse() {
                SecondHouseListPara secondHouseListPara = new SecondHouseListPara();
                secondHouseListPara.setPage("1");
                secondHouseListPara.setPageSize("10");
                secondHouseListPara.setTags("新上");

                // The tags list passed to the new screen holds the same value that was set on the
                // request, here the single tag just assigned.
                ArrayList<String> tags = new ArrayList<>();
                tags.add(secondHouseListPara.getTags());
                JumpUtils.jumpToHouseResources(SecondHouseResourcesActivity.this, houseType, secondHouseListPara, null, null, false, tags, null, false);
            }
        });
        secondHouseMiddleModule.setOnPriceReduction(new SecondHouseMiddleModule.onPriceReduction() {
            @Override
            public void onPriceReduction() {
                SecondHouseListPara secondHouseListPara = new SecondHouseListPara();
                secondHouseListPara.setPage("1");
                secondHouseListPara.setPageSize("10");
                secondHouseListPara.setTags("降价");

                ArrayList<String> tags = new ArrayList<>();
                tags.add(secondHouseListPara.getTags());
                JumpUtils.jumpToHouseResources(SecondHouseResourcesActivity.this, houseType, secondHouseListPara, null, null, false, tags, null, false);
            }
        });
        secondHouseMiddleModule.setOnEveryTimeLook(new SecondHouseMiddleModule.onEveryTimeLook() {
            @Override
            public void onEveryTimeLook() {
                SecondHouseListPara secondHouseListPara = new SecondHouseListPara();
                secondHouseListPara.setPage("1");
                secondHouseListPara.setPageSize("10");
                secondHouseListPara.setTags("有匙即睇");

                ArrayList<String> tags = new ArrayList<>();
                // Unlike the other shortcuts, the displayed tag list differs from the tag sent in
                // the request: the request carries "有匙即睇" while the list given to the next screen
                // holds "随时看房".
                tags.add("随时看房");
                JumpUtils.jumpToHouseResources(SecondHouseResourcesActivity.this, houseType, secondHouseListPara, null, null, false, tags, null, false);
            }
        });
    }


    //板块筛选
    @Override
    public void initAreaScreenPara(MenuSelectBean menuSelectBean) {
        // Each screen-filter method below follows the same pattern: reset page to 1, clear
        // timeStamp and re-enable load-more, then re-query.
        if (null == para) { //非外部跳入
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            secondHouseListPara.setTimeStamp("");
            secondHouseListPara.setPage("1");
            // Empty or null area ids become "", so a previously chosen area is cleared rather than
            // kept.
            if (!TextUtils.isEmpty(menuSelectBean.getAreaId())) {
                secondHouseListPara.setAreaIds(menuSelectBean.getAreaId());
            } else {
                secondHouseListPara.setAreaIds("");
            }
            //用重设空，单选区域后传了板块 可以单选多区域 每次请求值不同
            if (!TextUtils.isEmpty(menuSelectBean.getPlateId())) {
                // A chosen plate clears the area ids, so only plates are sent; for example area
                // "A" with plate "P" sends plateIds "P" and areaIds "".
                secondHouseListPara.setPlateIds(menuSelectBean.getPlateId());
                secondHouseListPara.setAreaIds("");
            } else {
                secondHouseListPara.setPlateIds("");
            }
            if (!TextUtils.isEmpty(menuSelectBean.getMetroIds())) {
                secondHouseListPara.setMetroIds(menuSelectBean.getMetroIds());
            } else {
                secondHouseListPara.setMetroIds("");
            }
            //用重设空，单选区域后传了板块 可以单选多区域 每次请求值不同
            if (!TextUtils.isEmpty(menuSelectBean.getStationIds())) {
                // Same rule as plates: chosen stations clear the metro ids so only one level is
                // sent.
                secondHouseListPara.setStationIds(menuSelectBean.getStationIds());
                secondHouseListPara.setMetroIds("");
            } else {
                secondHouseListPara.setStationIds("");
            }
            // "周边" or an empty name means no distance limit; otherwise the unit text is stripped,
            // so "3公里" becomes "3".
            if (!TextUtils.isEmpty(menuSelectBean.getDistanceName()) && !"周边".equals(menuSelectBean.getDistanceName())) {
                secondHouseListPara.setDistance(menuSelectBean.getDistanceName().replace("公里", ""));
            } else {
                secondHouseListPara.setDistance("");
            }
            viewModel.getSecondHouseLists(secondHouseListPara);
        }
    }


    //价格筛选
    @Override
    public void initPriceScreenPara(List<String> data, String searchText) {
        if (null == para) { //非外部跳入
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            secondHouseListPara.setTimeStamp("");
            secondHouseListPara.setPage("1");
            //先把数据拼接起来
            String minAndMax = "";
            // Values are joined with commas and the trailing comma removed, so ["100","200"]
            // becomes "100,200"; an empty list leaves "".
            for (int i = 0; i < data.size(); i++) {
                minAndMax = minAndMax + data.get(i) + ",";
            }
            if (minAndMax.length() > 0) {
                minAndMax = minAndMax.substring(0, minAndMax.length() - 1);
            }
            //根据searchText判断选择了哪个tab 在设置值
            if ("TOTAL_PRICE_TYPE".equals(searchText) || "PRICE_TYPE".equals(searchText)) {
                secondHouseListPara.setPrices(minAndMax);
                secondHouseListPara.setUnitPrices("");
            } else if ("UNIT_PRICE_TYPE".equals(searchText)) {
                secondHouseListPara.setPrices("");
                secondHouseListPara.setUnitPrices(minAndMax);
            }
            viewModel.getSecondHouseLists(secondHouseListPara);
        }
    }

    //居室筛选
    @Override
    public void initHouseTypeScreenPara(String data) {
        if (null == para) { //非外部跳入
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            secondHouseListPara.setTimeStamp("");
            secondHouseListPara.setPage("1");
            // For the four shop and office listing types the selection is sent as squares; for all
            // other types it is sent as countFs.
            if ("STORE_SALES".equals(luxuryType) || "rentShops".equals(luxuryType) || "OFFICE_SALES".equals(luxuryType) || "rentOfficeBuilding".equals(luxuryType)) {
                secondHouseListPara.setSquares(data);
            } else {
                secondHouseListPara.setCountFs(data);
            }
            viewModel.getSecondHouseLists(secondHouseListPara);
        }
    }

    //顶部点击更多筛选
    @Override
    public void initMoreScreenPara(MoreCallBackData moreCallBackData) {
        if (null == para) { //非外部跳入
            // A null callback result makes this call do nothing, not even a paging reset.
            if (null != moreCallBackData) {
                page = 1;
                timeStamp = "";
                srl.setNoMoreData(false);
                secondHouseListPara.setTimeStamp("");
                secondHouseListPara.setPage("1");
                secondHouseListPara.setPropertyUsage(moreCallBackData.getPROPERTY_TYPE());
                secondHouseListPara.setDirections(moreCallBackData.getDIRECTION());
                secondHouseListPara.setFloorTypes(moreCallBackData.getELEVATOR());
                secondHouseListPara.setYearBuilts(moreCallBackData.getAGE());
                secondHouseListPara.setFloors(moreCallBackData.getFLOOR());
                secondHouseListPara.setDecorate(moreCallBackData.getDECORATE());
                // Both look-any-time labels are sent as the single tag "有匙即睇".
                if ("随时看房".equals(moreCallBackData.getTAGS()) || "随时带看".equals(moreCallBackData.getTAGS())) { //两个值对应同一标签
                    secondHouseListPara.setTags("有匙即睇");
                } else {
                    secondHouseListPara.setTags(moreCallBackData.getTAGS());
                }
                secondHouseListPara.setSquares(moreCallBackData.getAREA());
                viewModel.getSecondHouseLists(secondHouseListPara);
                //给“更多筛选”重新赋值 判断样式
                //集合  把选择的内容加在这里
                List<String> allData = new ArrayList<>();
                // Every selected value from all eight groups is split on commas into one list,
                // used below to decide the "more" button colour and which hot tags appear
                // selected.
                allData.addAll(Arrays.asList(moreCallBackData.getPROPERTY_TYPE().split(",")));
                allData.addAll(Arrays.asList(moreCallBackData.getAREA().split(",")));
                allData.addAll(Arrays.asList(moreCallBackData.getTAGS().split(",")));
                allData.addAll(Arrays.asList(moreCallBackData.getDIRECTION().split(",")));
                allData.addAll(Arrays.asList(moreCallBackData.getDECORATE().split(",")));
                allData.addAll(Arrays.asList(moreCallBackData.getFLOOR().split(",")));
                allData.addAll(Arrays.asList(moreCallBackData.getAGE().split(",")));
                allData.addAll(Arrays.asList(moreCallBackData.getELEVATOR().split(",")));
                //过滤掉“”
                allData.removeAll(Arrays.asList("".split(",")));
                // Red marks the "more" button when at least one value is chosen; otherwise it
                // reverts to the default colour.
                if (allData.size() > 0) {
                    tvMore.setTextColor(getResources().getColor(R.color.red_main));
                } else {
                    tvMore.setTextColor(getResources().getColor(R.color.black22));
                }
                //根据返回来的内容设置选中
                List<TagsItem> tagsItems;
                if (null == hotTagsAdapter || null == hotTagsAdapter.getData()) {
                    tagsItems = new ArrayList<>();
                } else {
                    tagsItems = hotTagsAdapter.getData();
                }
                for (int i = 0; i < tagsItems.size(); i++) {
                    // A hot tag is selected only when its non-empty price field equals one of the
                    // chosen values; all others are explicitly deselected so stale selections are
                    // cleared.
                    if (allData.contains(tagsItems.get(i).getPrice()) && !TextUtils.isEmpty(tagsItems.get(i).getPrice())) {
                        tagsItems.get(i).setSelect(true);
                    } else {
                        tagsItems.get(i).setSelect(false);
                    }
                }
                //刷新
                hotTagsAdapter.notifyDataSetChanged();
                //给全局参数赋值
                tags.clear();
                for (int i = 0; i < allData.size(); i++) {
                    tags.add(allData.get(i));
                }
            }
        }
    }

    //顶部点击进行排序
    @Override
    public void initSortScreenPara(String sort) {
        if (null == para) { //非外部跳入
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            secondHouseListPara.setTimeStamp("");
            secondHouseListPara.setPage("1");
            secondHouseListPara.setSort(sort);
            viewModel.getSecondHouseLists(secondHouseListPara);
        }
    }
    //热门标签筛选，去掉末尾分隔符后赋值
    public void initHotTagsPara(String hotTags) {
        if (null == para) { //非外部跳入
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            secondHouseListPara.setTimeStamp("");
            secondHouseListPara.setPage("1");
            // Drops the last character, expected to be a trailing separator, so "A,B," becomes
            // "A,B". Null or empty input is passed to setTags unchanged.
            if (!TextUtils.isEmpty(hotTags)) {
                hotTags = hotTags.substring(0, hotTags.length() - 1);
            }
            secondHouseListPara.setTags(hotTags);
            viewModel.getSecondHouseLists(secondHouseListPara);
        }
    }

    //加载更多
    @Override
    public void loadMoreData(int page, String timeStamp) {
        // Only page and timeStamp change here; all current filters are kept, so the next page
        // matches the visible results.
        if (null == para) {
            secondHouseListPara.setPage(page + "");
            secondHouseListPara.setTimeStamp(timeStamp);
            viewModel.getSecondHouseLists(secondHouseListPara);
        }
    }

    @Override
    public void onShowCustomLoading(String s) {
        super.onShowCustomLoading(s);
        // The skeleton placeholder is bound once: the flag is cleared right after, so later
        // loading calls skip it.
        if (isShowSkeletonScreen) {
            skeletonScreen = Skeleton.bind(v_skeleton)
                    .load(R.layout.activity_skeleton_house_second)
                    .shimmer(false)
                    .show();
            isShowSkeletonScreen = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so no EventFindCard can reach this activity after
        // teardown begins.
        if (findCardDisposable != null) {
            findCardDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onDismissCustomLoading() {
        super.onDismissCustomLoading();
        // skeletonScreen stays null until the first loading call binds it, so this check covers a
        // dismiss that comes before any show.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }
}
