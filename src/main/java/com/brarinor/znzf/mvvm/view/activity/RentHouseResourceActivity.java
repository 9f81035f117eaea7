/*
 * Shows the rental-listing screen and drives its server queries. A single shared RentHouseListPara
 * is created by getData and then changed by each filter callback (area, price, house type, more,
 * sort, hot tags), which reset paging to page 1 and call viewModel.getRentHouseLists again. These
 * callbacks and loadMoreData act only while the inherited para is null. House-card and
 * company-info LiveData are pushed into the middle module. An RxBus EventFindCard re-requests the
 * card when a user id is stored, and a skeleton covers the first loading.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.ethanhua.skeleton.Skeleton;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.event.EventFindCard;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.mvvm.model.bean.MoreCallBackData;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.mvvm.model.bean.para.HouseCardPara;
import com.brarinor.znzf.mvvm.model.bean.para.RentHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.CompanyInfoResult;
import com.brarinor.znzf.mvvm.model.bean.result.HouseCardResult;
import com.brarinor.znzf.mvvm.moduleview.RentingHouseMiddleModule;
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

public class RentHouseResourceActivity extends BaseHouseResourcesActivity {
    /**
     * Built in intiMiddleView; the LiveData observers and the shortcut callback all go through it,
     * so it must exist before any observer fires.
     */
    private RentingHouseMiddleModule rentingHouseMiddleModule;
    /**
     * Query shared by every filter method and loadMoreData; it is null until getData runs, so
     * those methods rely on onRentHouseHouseInit having been called first.
     */
    private RentHouseListPara rentHouseListPara;
    /**
     * Kept so onDestroy can dispose the bus subscription.
     */
    private Disposable findCardDisposable;

    @Override
    public void onRentHouseHouseInit() {
        super.onRentHouseHouseInit();
        // The middle view is created before the observers below are registered, because each
        // observer dereferences rentingHouseMiddleModule.
        intiMiddleView();
        getData();
        viewModel.getHouseCardResultMutableLiveData().observe(this, new Observer<HouseCardResult>() {
            @Override
            public void onChanged(HouseCardResult data) {
                rentingHouseMiddleModule.initHouseCar(data);
            }
        });
        viewModel.getCompanyInfoResultMutableLiveData().observe(this, new Observer<CompanyInfoResult>() {
            @Override
            public void onChanged(CompanyInfoResult data) {
                if (data != null) {
                    rentingHouseMiddleModule.setCompanyInfo(data);
                } else {
                    rentingHouseMiddleModule.setCompanyInfo(null);
                }
            }
        });

        // Each EventFindCard refreshes the rent house card, handled on the main thread so the
        // viewModel call happens on the UI thread.
        findCardDisposable = RxBus.getDefault().toObservable(EventFindCard.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventFindCard>() {
                    @Override
                    public void accept(EventFindCard findCard) throws Exception {
                        HouseCardPara houseCardPara = new HouseCardPara();
                        houseCardPara.setSeacrhType("rent");
                        // Guests with no stored USERID get no card request.
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID"))) {
                            viewModel.getHouseCard(houseCardPara);
                        }
                    }
                });
    }


    /**
     * Issues the first-page listing request with no filters set and, for a logged-in user, the
     * rent house-card request.
     */
    private void getData() {
        rentHouseListPara = new RentHouseListPara();
        rentHouseListPara.setPage("1");
        Gson gson = new Gson();
        // The query is serialized before the request so appErroeInfoBean records the exact
        // parameters of the initial load.
        String json = gson.toJson(rentHouseListPara);
        appErroeInfoBean.setParameter(json);
        viewModel.getRentHouseLists(rentHouseListPara);
        HouseCardPara houseCardPara = new HouseCardPara();
        houseCardPara.setSeacrhType("rent");
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID"))) {
            viewModel.getHouseCard(houseCardPara);
        }
    }

    /**
     * 初始化中间视图
     */
    private void intiMiddleView() {
        rentingHouseMiddleModule = new RentingHouseMiddleModule(this);
        setMiddleView(rentingHouseMiddleModule.getConvertView());
        // Shortcut entries do not filter this screen: each builds a fresh local query (shadowing
        // the field) plus a label list and opens another listing screen through JumpUtils, so the
        // field rentHouseListPara is never touched here.
        rentingHouseMiddleModule.setOnCallBack(new RentingHouseMiddleModule.onCallBack() {
            @Override
            public void onCallBack(String pageName) {
                // Labels the target screen shows as chosen filters; they can differ from the query
                // value, e.g. RENT_EVERY_TIME_LOOK_HOUSE sends tag 有匙即睇 but the label 随时看房.
                ArrayList<String> receivelabelData = new ArrayList<>();
                RentHouseListPara rentHouseListPara = new RentHouseListPara();
                rentHouseListPara.setPage(1 + "");
                rentHouseListPara.setPageSize("10");
                // Indices 0 to 4 of Constant.rentingHouseTop are matched first, then fixed string
                // keys; an unmatched name still jumps, with page 1, page size 10, no filters and
                // an empty label list.
                if (pageName.equals(Constant.rentingHouseTop[0])) {
                    //全部
                    rentHouseListPara.setPropertyUsage("All");
                    rentHouseListPara.setIsAllList("1");

                } else if (pageName.equals(Constant.rentingHouseTop[1])) {
                    rentHouseListPara.setTags("新上");
                    receivelabelData.clear();
                    receivelabelData.add(rentHouseListPara.getTags());
                } else if (pageName.equals(Constant.rentingHouseTop[2])) {
                    rentHouseListPara.setFloorTypes("电梯楼");
                    receivelabelData.clear();
                    receivelabelData.add(rentHouseListPara.getFloorTypes());
                } else if (pageName.equals(Constant.rentingHouseTop[3])) {
                    rentHouseListPara.setDecorate("精装修");
                    receivelabelData.clear();
                    receivelabelData.add("精装修");

                } else if (pageName.equals(Constant.rentingHouseTop[4])) {
                    rentHouseListPara.setTags("拎包入住");
                    receivelabelData.clear();
                    receivelabelData.add("拎包入住");
                } else if (pageName.equals("RENT_VR_HOUSE")) {
//                    VR房源
                    rentHouseListPara.setTags("VR房源");
                    receivelabelData.clear();
                    receivelabelData.add(rentHouseListPara.getTags());
                } else if (pageName.equals("RENT_COMPOUND_HOUSE")) {
                    // Two filters at once; labels are added in the order tag, then decoration.
                    receivelabelData.clear();
//                    复式
                    rentHouseListPara.setTags("复式");
                    rentHouseListPara.setDecorate("精装修");
                    receivelabelData.add(rentHouseListPara.getTags());
                    receivelabelData.add(rentHouseListPara.getDecorate());
                } else if (pageName.equals("RENT_GOOD_HOUSE")) {
//                    好房
                    receivelabelData.clear();
                    rentHouseListPara.setTags("地铁沿线");
                    rentHouseListPara.setFloorTypes("电梯楼");
                    rentHouseListPara.setDecorate("带装修");
                    receivelabelData.add(rentHouseListPara.getTags());
                    receivelabelData.add(rentHouseListPara.getFloorTypes());
                    receivelabelData.add(rentHouseListPara.getDecorate());
                } else if (pageName.equals("RENT_PRICE_REDUCTION_HOUSE")) {
//                    降价房源
                    rentHouseListPara.setTags("降价");
                    receivelabelData.clear();
                    receivelabelData.add(rentHouseListPara.getTags());
                } else if (pageName.equals("RENT_EVERY_TIME_LOOK_HOUSE")) {
//                    可随时看房
                    rentHouseListPara.setTags("有匙即睇");
                    receivelabelData.clear();
                    receivelabelData.add("随时看房");
                } else if (pageName.equals("RENT_CONVENIENT_TRAVEL_HOUSE")) {
//                   出行便利
                    rentHouseListPara.setTags("地铁沿线");
                    receivelabelData.clear();
                    receivelabelData.add(rentHouseListPara.getTags());
                }
                // houseType is the inherited field, passed so the target screen opens for the same
                // house type.
                JumpUtils.jumpToHouseResources(RentHouseResourceActivity.this, houseType, rentHouseListPara, null, null, false, receivelabelData, null, false);
            }
        });
    }

    @Override
    public void initAreaScreenPara(MenuSelectBean result) {
        // Ignored unless the inherited para is null, like every filter callback below.
        if (null == para) {
            // Resetting page, timeStamp, the refresh footer and the query's page and timestamp
            // makes the new results replace the list from the start instead of appending.
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            rentHouseListPara.setTimeStamp("");
            rentHouseListPara.setPage(1 + "");
            if (!TextUtils.isEmpty(result.getAreaId())) {
                rentHouseListPara.setAreaIds(result.getAreaId());
            } else {
                rentHouseListPara.setAreaIds("");
            }
            if (!TextUtils.isEmpty(result.getPlateId())) {
                rentHouseListPara.setPlateIds(result.getPlateId());
                // A plate is narrower than an area, so choosing a plate clears the area ids and
                // only plate ids are sent.
                rentHouseListPara.setAreaIds("");
            } else {
                rentHouseListPara.setPlateIds("");
            }
            if (!TextUtils.isEmpty(result.getMetroIds())) {
                rentHouseListPara.setMetroIds(result.getMetroIds());
            } else {
                rentHouseListPara.setMetroIds("");
            }
            if (!TextUtils.isEmpty(result.getStationIds())) {
                rentHouseListPara.setStationIds(result.getStationIds());
                // Likewise a station overrides its metro line: metro ids are cleared when station
                // ids are present.
                rentHouseListPara.setMetroIds("");
            } else {
                rentHouseListPara.setStationIds("");
            }
            // 周边 means no radius; otherwise the unit is stripped, e.g. 3公里 becomes 3.
            if (!TextUtils.isEmpty(result.getDistanceName()) && !"周边".equals(result.getDistanceName())) {
                rentHouseListPara.setDistance(result.getDistanceName().replace("公里", ""));
            } else {
                rentHouseListPara.setDistance("");
            }
            viewModel.getRentHouseLists(rentHouseListPara);
        }


    }

    @Override
    public void initPriceScreenPara(List<String> priceList, String priceType) {
        if (null == para) {
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            rentHouseListPara.setTimeStamp("");
            rentHouseListPara.setPage(1 + "");
            String result = "";
            // Joins the list with commas and drops the trailing one, e.g. [1000, 2000] gives
            // 1000,2000; an empty list gives an empty string, which the length check keeps from
            // being cut.
            for (int i = 0; i < priceList.size(); i++) {
                result += priceList.get(i) + ",";
            }
            if (result.length() > 0) {
                result = result.substring(0, result.length() - 1);
            }
            // TOTAL_PRICE_TYPE and PRICE_TYPE fill prices and clear unit prices, UNIT_PRICE_TYPE
            // does the opposite; any other type leaves both fields as they were but still
            // re-queries.
            if ("TOTAL_PRICE_TYPE".equals(priceType) || "PRICE_TYPE".equals(priceType)) {
                //TOTAL_PRICE_TYPE
                rentHouseListPara.setPrices(result);
                rentHouseListPara.setUnitPrices("");
            } else if ("UNIT_PRICE_TYPE".equals(priceType)) {
                //UNIT_PRICE_TYPE
                rentHouseListPara.setPrices("");
                rentHouseListPara.setUnitPrices(result);
            }
            viewModel.getRentHouseLists(rentHouseListPara);
        }
    }

    @Override
    public void initHouseTypeScreenPara(String houseType) {
        if (null == para) {
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            rentHouseListPara.setTimeStamp("");
            rentHouseListPara.setPage(1 + "");
            // For these shop and office luxuryType values the chosen string is an area range and
            // goes to squares; for other listings it is a room count and goes to countFs.
            if ("STORE_SALES".equals(luxuryType) || "rentShops".equals(luxuryType) || "OFFICE_SALES".equals(luxuryType) || "rentOfficeBuilding".equals(luxuryType)) {
                //面积
                rentHouseListPara.setSquares(houseType);
            } else {
                rentHouseListPara.setCountFs(houseType);
            }
            viewModel.getRentHouseLists(rentHouseListPara);
        }
    }

    @Override
    public void initMoreScreenPara(MoreCallBackData result) {
        // A null result is ignored; the split calls below also need all eight getters to return
        // non-null strings.
        if (null == para && null != result) {
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            rentHouseListPara.setTimeStamp("");
            rentHouseListPara.setPage(1 + "");
            rentHouseListPara.setPropertyUsage(result.getPROPERTY_TYPE());
            rentHouseListPara.setDirections(result.getDIRECTION());
            rentHouseListPara.setFloorTypes(result.getELEVATOR());
            rentHouseListPara.setYearBuilts(result.getAGE());
            rentHouseListPara.setFloors(result.getFLOOR());
            rentHouseListPara.setDecorate(result.getDECORATE());
            // Only a TAGS value that is exactly one of these two labels is mapped to the server
            // tag 有匙即睇; other values pass through unchanged.
            if ("随时看房".equals(result.getTAGS()) || "随时带看".equals(result.getTAGS())) {
                rentHouseListPara.setTags("有匙即睇");
            } else {
                rentHouseListPara.setTags(result.getTAGS());
            }
            rentHouseListPara.setSquares(result.getAREA());
            viewModel.getRentHouseLists(rentHouseListPara);

            // Collects every selected value from the eight fields to decide the More button
            // colour, the hot-tag highlights and the tags list.
            List<String> sepToast = new ArrayList<>();
            sepToast.addAll(Arrays.asList(result.getPROPERTY_TYPE().split(",")));
            sepToast.addAll(Arrays.asList(result.getAREA().split(",")));
            sepToast.addAll(Arrays.asList(result.getTAGS().split(",")));
            sepToast.addAll(Arrays.asList(result.getDIRECTION().split(",")));
            sepToast.addAll(Arrays.asList(result.getDECORATE().split(",")));
            sepToast.addAll(Arrays.asList(result.getFLOOR().split(",")));
            sepToast.addAll(Arrays.asList(result.getAGE().split(",")));
            sepToast.addAll(Arrays.asList(result.getELEVATOR().split(",")));
            String ss = "";
            // "".split(",") yields one empty string, so this removes the empties produced by unset
            // fields; e.g. AREA 50-70 with all others empty leaves only 50-70.
            sepToast.removeAll(Arrays.asList(ss.split(",")));
            // Any remaining selection turns the More label red, none turns it back to black22.
            if (sepToast.size() > 0) {
                tvMore.setTextColor(getResources().getColor(R.color.red_main));
            } else {
                tvMore.setTextColor(getResources().getColor(R.color.black22));
            }
            List<TagsItem> tagsList = hotTagsAdapter.getData();
            for (int i = 0; i < tagsList.size(); i++) {
                // A hot tag is highlighted when its price text is among the selected values; an
                // empty price is never highlighted. The unmapped TAGS text is compared here, not
                // the value sent to the server.
                if (sepToast.contains(tagsList.get(i).getPrice()) && !TextUtils.isEmpty(tagsList.get(i).getPrice())) {
                    tagsList.get(i).setSelect(true);
                } else {
                    tagsList.get(i).setSelect(false);
                }
            }
            hotTagsAdapter.notifyDataSetChanged();
            // tags is replaced with the current selection rather than merged with the previous
            // one.
            tags.clear();
            for (int i = 0; i < sepToast.size(); i++) {
                tags.add(sepToast.get(i));
            }
        }
    }

    @Override
    public void initSortScreenPara(String sortType) {
        if (null == para) {
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            rentHouseListPara.setTimeStamp("");
            rentHouseListPara.setPage(1 + "");
            rentHouseListPara.setSort(sortType);
            viewModel.getRentHouseLists(rentHouseListPara);
        }
    }

    /**
     * Expects a comma-terminated list, e.g. 新上,降价, becomes 新上,降价; an empty string is sent as is,
     * which leaves the query without tags.
     */
    public void initHotTagsPara(String result) {
        if (null == para) {
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            rentHouseListPara.setTimeStamp("");
            rentHouseListPara.setPage(1 + "");
            if (!TextUtils.isEmpty(result)) {
                //去掉最后一个逗号
                result = result.substring(0, result.length() - 1);
            }
            rentHouseListPara.setTags(result);
            viewModel.getRentHouseLists(rentHouseListPara);
        }
    }

    @Override
    public void loadMoreData(int page, String timeStamp) {
        // Unlike the filter callbacks this keeps all filters and only moves to the given page and
        // timestamp, so the next page matches the current query.
        if (null == para) {
            rentHouseListPara.setPage(page + "");
            rentHouseListPara.setTimeStamp(timeStamp);
            viewModel.getRentHouseLists(rentHouseListPara);
        }
    }

    /**
     * 刷新公司信息
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume; the company-info observer then updates the middle module.
        viewModel.getCompanyInfo();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the bus from calling the viewModel after the activity is gone.
        if (findCardDisposable != null) {
            findCardDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onShowCustomLoading(String message) {
        super.onShowCustomLoading(message);
        // The skeleton is bound only on the first loading; clearing the flag leaves later loads to
        // the base loading alone.
        if (isShowSkeletonScreen) {
            skeletonScreen = Skeleton.bind(v_skeleton)
                    .load(R.layout.activity_skeleton_house_rent)
                    .shimmer(false)
                    .show();
            isShowSkeletonScreen = false;
        }
    }

    @Override
    public void onDismissCustomLoading() {
        super.onDismissCustomLoading();
        // skeletonScreen stays null until the first loading has shown it, so a dismiss before then
        // only runs the base behaviour.
        if (null != skeletonScreen) {
            skeletonScreen.hide();
        }
    }

}
