/*
 * Drives the new-house listing screen on top of BaseHouseResourcesActivity. onNewHouseInit adds a
 * shortcut module above the list, sends the first list request and a recommendation request, and
 * feeds recommendation results into that module. Each filter callback resets paging, writes its
 * choice into the one shared newHouseListPara and requests the list again, so filters accumulate;
 * loadMoreData reuses the same object with the next page. Every one of these returns at once while
 * the inherited para is non-null. The shortcut buttons instead build fresh parameters and open
 * another listing screen.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.ethanhua.skeleton.Skeleton;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.HouseWeekMainThrustBean;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.mvvm.model.bean.MoreCallBackData;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.mvvm.model.bean.para.MainThrustPara;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.WeekMainThrustResult;
import com.brarinor.znzf.mvvm.moduleview.NewHouseMiddleModule;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.MyCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewHouseResourcesActivity extends BaseHouseResourcesActivity {

    /**
     * Created in getData and mutated in place by every filter and by paging, so a new filter keeps
     * all earlier choices; the filter methods dereference it, so getData must have run first.
     */
    private NewHouseListPara newHouseListPara;
    private NewHouseMiddleModule newHouseMiddleModule;
    private List<HouseWeekMainThrustBean> weekMainThrustList;

    @Override
    public void onNewHouseInit() {
        super.onNewHouseInit();

        // The module is built before the observer is registered, so onChanged always finds
        // newHouseMiddleModule set.
        initMiddleView();

        getData();

        viewModel.getWeekMainThrustMutableLiveData().observe(this, new Observer<WeekMainThrustResult>() {
            @Override
            public void onChanged(WeekMainThrustResult result) {
                // A null result or null list is ignored, leaving the module's previous
                // recommendations in place.
                if (result != null && result.getRecommendList() != null) {
                    weekMainThrustList = result.getRecommendList();
                    newHouseMiddleModule.setWeekMainThrust(weekMainThrustList);
                }
            }
        });
    }

    private void getData() {
        newHouseListPara = new NewHouseListPara();
        newHouseListPara.setPropertyUsage("ALL");
        newHouseListPara.setPage("1");
        // The parameters are serialized to JSON here, before the request, so the error-info bean
        // holds a snapshot of the initial query and not later filter changes.
        appErroeInfoBean.setParameter(new Gson().toJson(newHouseListPara));
        viewModel.getNewHouseLists(newHouseListPara);


        MainThrustPara para = new MainThrustPara();
        para.setRecommendSlideFlag("1");
        // Up to 999 recommendations are requested in one call; no later page of them is ever
        // requested.
        para.setPageSize("999");
        viewModel.getWeekMainThrust(para);
    }

    private void initMiddleView() {
        newHouseMiddleModule = new NewHouseMiddleModule(this);
        View middleView = newHouseMiddleModule.getConvertView();
        setMiddleView(middleView);

        // Each shortcut builds its own NewHouseListPara, page 1 of 10, leaving the shared one
        // untouched, and opens the listing through JumpUtils with the inherited houseType; this
        // one alone sets the query-all flag, passes true and passes no label list.
        newHouseMiddleModule.setOnAllHouse(new NewHouseMiddleModule.onAllHouse() {
            @Override
            public void onAllHouse() {
                NewHouseListPara newHouseListPara = new NewHouseListPara();
                newHouseListPara.setPage("1");
                newHouseListPara.setPageSize("10");
                newHouseListPara.setQueryAllFlag("1");
                newHouseListPara.setPropertyUsage("ALL");
                JumpUtils.jumpToHouseResources(NewHouseResourcesActivity.this, houseType, newHouseListPara, null, null, true, null, null, false);
            }
        });
        newHouseMiddleModule.setOnSaleHouse(new NewHouseMiddleModule.onSaleHouse() {
            @Override
            public void onSaleHouse() {
                NewHouseListPara newHouseListPara = new NewHouseListPara();
                newHouseListPara.setPage("1");
                newHouseListPara.setPageSize("10");
                newHouseListPara.setSaleWord("在售");
                newHouseListPara.setPropertyUsage("ALL");
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(newHouseListPara.getSaleWord());
                JumpUtils.jumpToHouseResources(NewHouseResourcesActivity.this, houseType, newHouseListPara, null, null, false, arrayList, null, false);
            }
        });
        newHouseMiddleModule.setOnLatelyOpen(new NewHouseMiddleModule.onLatelyOpen() {
            @Override
            public void onLatelyOpen() {
                NewHouseListPara newHouseListPara = new NewHouseListPara();
                newHouseListPara.setPage("1");
                newHouseListPara.setPageSize("10");
                newHouseListPara.setRecent("1");
                newHouseListPara.setPropertyUsage("ALL");

                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("最近开盘");
                JumpUtils.jumpToHouseResources(NewHouseResourcesActivity.this, houseType, newHouseListPara, null, null, false, arrayList, null, false);
            }
        });
        newHouseMiddleModule.setOnCalculator(new NewHouseMiddleModule.onCalculator() {
            @Override
            public void onCalculator() {
                // The calculator page path is appended to IP.BASE_URL; both web shortcuts go
                // through MyCallBack with a type key instead of JumpUtils.
                String url = IP.BASE_URL + "ihkapp_web/wap/v4/counter/counter.htm";
                MyCallBack.newInstance(NewHouseResourcesActivity.this).set("BUY_HOUSE_TOOL", url, "");
            }
        });
        newHouseMiddleModule.setOnFindHouse(new NewHouseMiddleModule.onFindHouse() {
            @Override
            public void onFindHouse() {
                MyCallBack.newInstance(NewHouseResourcesActivity.this).set("HTML", IP.toNewHouseCouponIndex, "优惠购房");
            }
        });
        newHouseMiddleModule.setOnVR(new NewHouseMiddleModule.onVR() {
            @Override
            public void onVR() {
                NewHouseListPara newHouseListPara = new NewHouseListPara();
                newHouseListPara.setPage("1");
                newHouseListPara.setPageSize("10");
                // The three tag shortcuts set only a tag and, unlike the others, no property
                // usage.
                newHouseListPara.setTag("VR房源");
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(newHouseListPara.getTag());
                JumpUtils.jumpToHouseResources(NewHouseResourcesActivity.this, houseType, newHouseListPara, null, null, false, arrayList, null, false);
            }
        });
        newHouseMiddleModule.setOnQualityAssurance(new NewHouseMiddleModule.onQualityAssurance() {
            @Override
            public void onQualityAssurance() {
                NewHouseListPara newHouseListPara = new NewHouseListPara();
                newHouseListPara.setPage("1");
                newHouseListPara.setPageSize("10");
                newHouseListPara.setTag("品质保障");
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(newHouseListPara.getTag());
                JumpUtils.jumpToHouseResources(NewHouseResourcesActivity.this, houseType, newHouseListPara, null, null, false, arrayList, null, false);
            }
        });
        newHouseMiddleModule.setOnFreeShuttleBus(new NewHouseMiddleModule.onFreeShuttleBus() {
            @Override
            public void onFreeShuttleBus() {
                NewHouseListPara newHouseListPara = new NewHouseListPara();
                newHouseListPara.setPage("1");
                newHouseListPara.setPageSize("10");
                newHouseListPara.setTag("免费专车");
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(newHouseListPara.getTag());
                JumpUtils.jumpToHouseResources(NewHouseResourcesActivity.this, houseType, newHouseListPara, null, null, false, arrayList, null, false);
            }
        });
    }

    @Override
    public void initAreaScreenPara(MenuSelectBean menuSelectBean) {
        // Like every filter method here, this does nothing while the inherited para is set.
        if (para != null) {
            return;
        }

        // Paging restarts: page and timeStamp are reset on both the activity and the query, and
        // the no-more-data flag is cleared so loading more works again after the list ran out.
        page = 1;
        timeStamp = "";
        srl.setNoMoreData(false);

        newHouseListPara.setTimeStamp("");
        newHouseListPara.setPage("1");
        if (!TextUtils.isEmpty(menuSelectBean.getAreaId())) {
            newHouseListPara.setAreaIds(menuSelectBean.getAreaId());
        } else {
            newHouseListPara.setAreaIds("");
        }
        // A plate overrides its area: when a plate is chosen the area id is blanked, so only the
        // plate id is sent; stations override metro lines the same way below.
        if (!TextUtils.isEmpty(menuSelectBean.getPlateId())) {
            newHouseListPara.setPlateIds(menuSelectBean.getPlateId());
            newHouseListPara.setAreaIds("");
        } else {
            newHouseListPara.setPlateIds("");
        }
        if (!TextUtils.isEmpty(menuSelectBean.getMetroIds())) {
            newHouseListPara.setMetroIds(menuSelectBean.getMetroIds());
        } else {
            newHouseListPara.setMetroIds("");
        }
        if (!TextUtils.isEmpty(menuSelectBean.getStationIds())) {
            newHouseListPara.setStationIds(menuSelectBean.getStationIds());
            newHouseListPara.setMetroIds("");
        } else {
            newHouseListPara.setStationIds("");
        }
        // "周边" counts as no radius; otherwise the "公里" suffix is stripped, so "3公里" becomes "3".
        if (!TextUtils.isEmpty(menuSelectBean.getDistanceName()) &&
                !"周边".equals(menuSelectBean.getDistanceName())) {
            newHouseListPara.setRaidus(menuSelectBean.getDistanceName().replace("公里", ""));
        } else {
            newHouseListPara.setRaidus("");
        }
        viewModel.getNewHouseLists(newHouseListPara);
    }

    @Override
    public void initPriceScreenPara(List<String> priceList, String priceType) {
        if (para != null) {
            return;
        }

        page = 1;
        timeStamp = "";
        srl.setNoMoreData(false);

        newHouseListPara.setTimeStamp("");
        newHouseListPara.setPage("1");

        // Joins the chosen ranges with commas and drops the trailing one, e.g. ["0-100",
        // "100-200"] gives "0-100,100-200"; an empty list gives "". The value goes to total or
        // unit price and clears the other; any other priceType leaves both as they were but still
        // requests.
        String price = "";
        for (int i = 0; i < priceList.size(); i++) {
            price = price + priceList.get(i) + ",";
        }
        if (price.length() > 0) {
            price = price.substring(0, price.length() - 1);
        }
        if ("TOTAL_PRICE_TYPE".equals(priceType)) {
            newHouseListPara.setPriceTotals(price);
            newHouseListPara.setPrices("");
        } else if ("UNIT_PRICE_TYPE".equals(priceType)) {
            newHouseListPara.setPriceTotals("");
            newHouseListPara.setPrices(price);
        }
        viewModel.getNewHouseLists(newHouseListPara);
    }

    @Override
    public void initHouseTypeScreenPara(String houseType) {
        if (para != null) {
            return;
        }

        page = 1;
        timeStamp = "";
        srl.setNoMoreData(false);

        newHouseListPara.setTimeStamp("");
        newHouseListPara.setPage("1");
        // The houseType parameter shadows the inherited houseType field, so the query takes the
        // argument and the field used by the shortcuts is left alone.
        newHouseListPara.setHouseType(houseType);
        viewModel.getNewHouseLists(newHouseListPara);
    }

    @Override
    public void initMoreScreenPara(MoreCallBackData data) {
        if (para != null) {
            return;
        }

        // A null data returns before paging is reset, so the list stays as it is. Every getter
        // used below must return non-null, since each result is searched or split.
        if (data == null) {
            return;
        }

        page = 1;
        timeStamp = "";
        srl.setNoMoreData(false);

        newHouseListPara.setTimeStamp("");
        newHouseListPara.setPage("1");
        // 物业类型
        newHouseListPara.setPropertyUsage(data.getPROPERTY_TYPE());
        // 面积
        newHouseListPara.setSquares(data.getAREA());
        // 特色
        newHouseListPara.setTag(data.getTAGS());
        // 开盘时间
        String onSale = data.getON_SALE();
        // When the recent-opening option is present, the text before the last comma becomes the
        // sale word and recent is "1": "在售,最近开盘" gives sale word "在售". When the last comma is
        // missing or at index 0 the sale word is blank. Otherwise the whole string is the sale
        // word and recent is "0".
        if (onSale.contains("最近开盘")) {
            int index = onSale.lastIndexOf(",");
            String saleWord = "";
            if (index > 0) {
                saleWord = onSale.substring(0, index);
                newHouseListPara.setSaleWord(saleWord);
            } else {
                newHouseListPara.setSaleWord("");
            }
            // 最近开盘
            newHouseListPara.setRecent("1");
        } else {
            // 开盘时间
            newHouseListPara.setSaleWord(data.getON_SALE());
            // 最近开盘
            newHouseListPara.setRecent("0");
        }
        // 装修类型
        newHouseListPara.setFitment(data.getDECORATE());

        viewModel.getNewHouseLists(newHouseListPara);

        // 设置选中项
        List<String> moreLabel = new ArrayList<>();
        // Gathers every selected label from the five comma-separated fields; an empty field splits
        // into one empty string, and removeAll drops every such entry, so moreLabel holds only
        // real labels.
        String[] split1 = data.getPROPERTY_TYPE().split(",");
        moreLabel.addAll(Arrays.asList(split1));
        String[] split2 = data.getAREA().split(",");
        moreLabel.addAll(Arrays.asList(split2));
        String[] split3 = data.getTAGS().split(",");
        moreLabel.addAll(Arrays.asList(split3));
        String[] split4 = data.getON_SALE().split(",");
        moreLabel.addAll(Arrays.asList(split4));
        String[] split5 = data.getDECORATE().split(",");
        moreLabel.addAll(Arrays.asList(split5));
        String[] split6 = "".split(",");
        moreLabel.removeAll(Arrays.asList(split6));

        // Any remaining label colours the "more" tab red; none resets it to black.
        if (moreLabel.size() > 0) {
            tvMore.setTextColor(getResources().getColor(R.color.red_main));
        } else {
            tvMore.setTextColor(getResources().getColor(R.color.black22));
        }
        // A hot tag is marked selected only when its non-empty price value is among the labels, so
        // the tag row mirrors the more-filter choice.
        List<TagsItem> tagsItems = hotTagsAdapter.getData();
        for (int i = 0; i < tagsItems.size(); i++) {
            if (moreLabel.contains(tagsItems.get(i).getPrice()) && !TextUtils.isEmpty(tagsItems.get(i).getPrice())) {
                tagsItems.get(i).setSelect(true);
            } else {
                tagsItems.get(i).setSelect(false);
            }
        }
        hotTagsAdapter.notifyDataSetChanged();

        // The inherited tags list is replaced, not appended to, with the current labels.
        tags.clear();
        for (int i = 0; i < moreLabel.size(); i++) {
            tags.add(moreLabel.get(i));
        }
    }

    @Override
    public void initSortScreenPara(String sort) {
        if (para != null) {
            return;
        }

        page = 1;
        timeStamp = "";
        srl.setNoMoreData(false);

        newHouseListPara.setTimeStamp("");
        newHouseListPara.setPage("1");
        // Only the sort order changes; all other filters in the shared query stay.
        newHouseListPara.setDesc(sort);
        viewModel.getNewHouseLists(newHouseListPara);
    }

    public void initHotTagsPara(String price) {
        if (para != null) {
            return;
        }

        page = 1;
        timeStamp = "";
        srl.setNoMoreData(false);

        newHouseListPara.setTimeStamp("");
        newHouseListPara.setPage("1");
        // A non-empty value loses its last character, e.g. "a,b," becomes "a,b"; a null or empty
        // value is passed to setTag unchanged.
        if (!TextUtils.isEmpty(price)) {
            price = price.substring(0, price.length() - 1);
        }
        newHouseListPara.setTag(price);
        viewModel.getNewHouseLists(newHouseListPara);
    }

    @Override
    public void loadMoreData(int i, String timeStamp) {
        if (para != null) {
            return;
        }

        // Unlike the filters, nothing is reset: the caller's page number and timeStamp go into the
        // shared query, so the next page uses every filter in force.
        newHouseListPara.setPage(String.valueOf(i));
        newHouseListPara.setTimeStamp(timeStamp);
        viewModel.getNewHouseLists(newHouseListPara);
    }

    @Override
    public void onShowCustomLoading(String message) {
        super.onShowCustomLoading(message);
        // The skeleton is bound only while isShowSkeletonScreen is true and the flag is then
        // cleared, so only the first loading shows it and later loadings show just the base
        // indicator.
        if (isShowSkeletonScreen) {
            skeletonScreen = Skeleton.bind(v_skeleton)
                    .load(R.layout.activity_skeleton_house_new)
                    .shimmer(false)
                    .show();
            isShowSkeletonScreen = false;
        }
    }

    @Override
    public void onDismissCustomLoading() {
        super.onDismissCustomLoading();
        // The skeleton may never have been created, hence the null check; hide is called on every
        // dismiss after that.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }
}
