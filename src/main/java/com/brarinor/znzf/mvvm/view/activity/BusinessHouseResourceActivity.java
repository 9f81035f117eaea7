/*
 * Shows listings for several commercial-property categories, each with its own query object. A
 * middle module offers category tabs and shortcut items. Picking a tab builds a fresh query,
 * stores a category key in the inherited businessType field, resets paging and rebuilds the
 * inherited filter modules for that key. The area, price, house-type, more, sort and load-more
 * callbacks write into the query that getParaFromType picks for businessType, and getDataFromType
 * sends it to the matching view-model request. Shortcut items open another listing screen with a
 * new query instead of changing this one.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.ethanhua.skeleton.Skeleton;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.mvvm.model.bean.MoreCallBackData;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.mvvm.model.bean.para.BasePara;
import com.brarinor.znzf.mvvm.model.bean.para.BaseScreenPara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseHotOfficePara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseOfficeListPara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseProfessionalListPara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseShopsListPara;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.RentHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.BusinessTypeNumResult;
import com.brarinor.znzf.mvvm.moduleview.BusinessHouseMiddleModule;
import com.brarinor.znzf.utils.JumpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusinessHouseResourceActivity extends BaseHouseResourcesActivity {

    /**
     * Created in initMiddleView. It supplies both the category tab callback and the shortcut item
     * callback, and it receives the per-category counts.
     */
    private BusinessHouseMiddleModule businessHouseMiddleModule;

    /**
     * One query object per category family. Each is replaced with a new instance when its tab is
     * picked, and it then keeps every filter, page and timestamp change until the next switch.
     * getParaFromType chooses which one is live from businessType.
     */
    private BusinessHouseOfficeListPara businessHouseOfficeListPara;
    private BusinessHouseShopsListPara businessHouseShopsListPara;
    private NewHouseListPara newHouseListPara;
    private SecondHouseListPara secondHouseListPara;
    private RentHouseListPara rentHouseListPara;

    @Override
    public void onBusinessHouseInit() {
        super.onBusinessHouseInit();

        // Each result from the view model, requested by getBusinessTypeNum in getData, is passed
        // to the middle module's setTabLayout. The callback reads businessHouseMiddleModule, so
        // the module must exist before a result arrives.
        viewModel.getBusinessTypeNumResultMutableLiveData().observe(this, new Observer<BusinessTypeNumResult>() {
            @Override
            public void onChanged(BusinessTypeNumResult businessTypeNumResult) {
                businessHouseMiddleModule.setTabLayout(businessTypeNumResult);
            }
        });

        // initMiddleView must run before getData, so the module the observer uses is assigned
        // before the first count request is sent.
        initMiddleView();
        getData();
    }

    /**
     * Runs the first load: a shop list for "出售" with default sort, page "1" and 10 rows. These are
     * the same values as the first tab branch in initMiddleView. It then asks for the per-category
     * counts that fill the tabs.
     */
    private void getData() {
        businessHouseShopsListPara = new BusinessHouseShopsListPara();
        businessHouseShopsListPara.setType("出售");
        businessHouseShopsListPara.setSort("默认排序");
        businessHouseShopsListPara.setPage("1");
        businessHouseShopsListPara.setPageSize("10");


        // The query is stored as Gson JSON in the inherited appErroeInfoBean before the request
        // goes out, so it holds the parameters of the latest list request.
        appErroeInfoBean.setParameter(new Gson().toJson(businessHouseShopsListPara));
        viewModel.getShopList(businessHouseShopsListPara);
        viewModel.getBusinessTypeNum();
    }

    /**
     * Creates the middle module, places its view in the inherited middle slot and registers its
     * two callbacks.
     */
    private void initMiddleView() {
        businessHouseMiddleModule = new BusinessHouseMiddleModule(this);
        setMiddleView(businessHouseMiddleModule.getConvertView());
        businessHouseMiddleModule.setOnUpDate(new BusinessHouseMiddleModule.onUpDate() {
            @Override
            public void onUpDate(String typeName) {
                // A new category always starts from page 1 with an empty timestamp. Clearing the
                // refresh layout's no-more-data state lets load-more work again after a previous
                // category reached its end.
                initSortModule();
                page = 1;
                timeStamp = "";
                srl.setNoMoreData(false);
                // typeName is matched in order against Constant.businessSelectTypeName[0..7]. Each
                // branch builds a fresh query, records it as JSON, sends the request and sets the
                // businessType key that every later filter callback routes on. A name that matches
                // no entry leaves the queries and businessType unchanged, but the resets above and
                // below still run.
                if (typeName.equals(Constant.businessSelectTypeName[0])) {
                    businessHouseShopsListPara = new BusinessHouseShopsListPara();
                    businessHouseShopsListPara.setType("出售");
                    businessHouseShopsListPara.setSort("默认排序");
                    businessHouseShopsListPara.setPage("1");
                    businessHouseShopsListPara.setPageSize("10");
                    appErroeInfoBean.setParameter(new Gson().toJson(businessHouseShopsListPara));
                    viewModel.getShopList(businessHouseShopsListPara);
                    businessType = "STORE_SALES";
                } else if (typeName.equals(Constant.businessSelectTypeName[1])) {
                    businessHouseShopsListPara = new BusinessHouseShopsListPara();
                    businessHouseShopsListPara.setType("出租");
                    businessHouseShopsListPara.setSort("默认排序");
                    businessHouseShopsListPara.setPage("1");
                    businessHouseShopsListPara.setPageSize("10");
                    appErroeInfoBean.setParameter(new Gson().toJson(businessHouseShopsListPara));
                    viewModel.getShopList(businessHouseShopsListPara);
                    businessType = "rentShops";
                } else if (typeName.equals(Constant.businessSelectTypeName[2])) {
                    businessHouseOfficeListPara = new BusinessHouseOfficeListPara();
                    businessHouseOfficeListPara.setType("出售");
                    businessHouseOfficeListPara.setSort("默认排序");
                    businessHouseOfficeListPara.setPage("1");
                    businessHouseOfficeListPara.setPageSize("10");
                    appErroeInfoBean.setParameter(new Gson().toJson(businessHouseOfficeListPara));
                    viewModel.getOfficeList(businessHouseOfficeListPara);
                    businessType = "OFFICE_SALES";
                } else if (typeName.equals(Constant.businessSelectTypeName[3])) {
                    businessHouseOfficeListPara = new BusinessHouseOfficeListPara();
                    businessHouseOfficeListPara.setType("出租");
                    businessHouseOfficeListPara.setSort("默认排序");
                    businessHouseOfficeListPara.setPage("1");
                    businessHouseOfficeListPara.setPageSize("10");
                    appErroeInfoBean.setParameter(new Gson().toJson(businessHouseOfficeListPara));
                    viewModel.getOfficeList(businessHouseOfficeListPara);
                    businessType = "rentOfficeBuilding";
                } else if (typeName.equals(Constant.businessSelectTypeName[4])) {
                    // The second-hand and rental branches use the general house-list queries and
                    // narrow them with property usage "商业公寓" instead of a shop or office type.
                    secondHouseListPara = new SecondHouseListPara();
                    secondHouseListPara.setPage("1");
                    secondHouseListPara.setPageSize("10");
                    secondHouseListPara.setPropertyUsage("商业公寓");
                    appErroeInfoBean.setParameter(new Gson().toJson(secondHouseListPara));
                    viewModel.getSecondHouseLists(secondHouseListPara);
                    businessType = "buyBusinessDo";
                } else if (typeName.equals(Constant.businessSelectTypeName[5])) {
                    rentHouseListPara = new RentHouseListPara();
                    rentHouseListPara.setPage("1");
                    rentHouseListPara.setPageSize("10");
                    rentHouseListPara.setPropertyUsage("商业公寓");
                    appErroeInfoBean.setParameter(new Gson().toJson(rentHouseListPara));
                    viewModel.getRentHouseLists(rentHouseListPara);
                    businessType = "rentBusinessDo";
                } else if (typeName.equals(Constant.businessSelectTypeName[6])) {
                    // The new-house branches share one query class and tell sale from rent only by
                    // the sale word, "售" or "租", with shangbanFlag "1" in both.
                    newHouseListPara = new NewHouseListPara();
                    newHouseListPara.setPage("1");
                    newHouseListPara.setPageSize("10");
                    newHouseListPara.setShangbanFlag("1");
                    newHouseListPara.setSaleWord("售");
                    businessType = "buyNewBusinessDo";
                    appErroeInfoBean.setParameter(new Gson().toJson(newHouseListPara));
                    viewModel.getNewHouseLists(newHouseListPara);
                } else if (typeName.equals(Constant.businessSelectTypeName[7])) {
                    newHouseListPara = new NewHouseListPara();
                    newHouseListPara.setPage("1");
                    newHouseListPara.setShangbanFlag("1");
                    newHouseListPara.setSaleWord("租");
                    businessType = "rentNewBusinessDo";
                    appErroeInfoBean.setParameter(new Gson().toJson(newHouseListPara));
                    viewModel.getNewHouseLists(newHouseListPara);
                }
                // After the switch, the selected tags are cleared, the header is rebuilt and each
                // filter module that already exists is re-initialized for the new businessType. A
                // module that is still null is skipped. The more module's selections are also
                // cleared before its data is reloaded.
                tags.clear();
                initHeaderView();
                if (newAreaSelectModule != null) {
                    newAreaSelectModule.initView();
                }

                if (newPriceModule != null) {
                    newPriceModule.initPriceData(businessType);
                }

                if (newHouseTypeModule != null) {
                    newHouseTypeModule.initHouseTypeData(businessType);
                }
                if (newMoreModule != null) {
                    newMoreModule.selectList.clear();
                    newMoreModule.initMoreData(businessType);
                }
                if (newSortModule != null) {
                    newSortModule.initSortData(businessType);
                }

                // Hot tags are reloaded last so that they match the final businessType.
                initHotTagsData(businessType);
            }
        });

        // A shortcut item opens a new listing screen through JumpUtils.jumpToHouseResources with
        // its own query and type key. The queries here are local variables that shadow the fields,
        // so this activity's live query is not touched.
        businessHouseMiddleModule.setOnCallBack(new BusinessHouseMiddleModule.onCallBack() {
            @Override
            public void onCallBack(String tiemName) {
                // The first five items are matched against Constant.businessHouseTop[0..4] and
                // reuse the same queries and keys as the matching tabs. The second-hand item also
                // sets showBusinessSelectTab(true). The remaining items are matched by fixed key
                // strings, and that string is passed on as the type key.
                if (tiemName.equals(Constant.businessHouseTop[0])) {
                    BusinessHouseShopsListPara businessHouseShopsListPara = new BusinessHouseShopsListPara();
                    businessHouseShopsListPara.setType("出售");
                    businessHouseShopsListPara.setSort("默认排序");
                    businessHouseShopsListPara.setPage("1");
                    businessHouseShopsListPara.setPageSize("10");
                    JumpUtils.jumpToHouseResources(BusinessHouseResourceActivity.this, houseType, businessHouseShopsListPara, "STORE_SALES", null, false, null, null, false);
                } else if (tiemName.equals(Constant.businessHouseTop[1])) {
                    BusinessHouseShopsListPara businessHouseShopsListPara = new BusinessHouseShopsListPara();
                    businessHouseShopsListPara.setType("出租");
                    businessHouseShopsListPara.setSort("默认排序");
                    businessHouseShopsListPara.setPage("1");
                    businessHouseShopsListPara.setPageSize("10");
                    JumpUtils.jumpToHouseResources(BusinessHouseResourceActivity.this, houseType, businessHouseShopsListPara, "rentShops", null, false, null, null, false);
                } else if (tiemName.equals(Constant.businessHouseTop[2])) {
                    BusinessHouseOfficeListPara businessHouseOfficeListPara = new BusinessHouseOfficeListPara();
                    businessHouseOfficeListPara.setType("出售");
                    businessHouseOfficeListPara.setSort("默认排序");
                    businessHouseOfficeListPara.setPage("1");
                    businessHouseOfficeListPara.setPageSize("10");
                    JumpUtils.jumpToHouseResources(BusinessHouseResourceActivity.this, houseType, businessHouseOfficeListPara, "OFFICE_SALES", null, false, null, null, false);
                } else if (tiemName.equals(Constant.businessHouseTop[3])) {
                    BusinessHouseOfficeListPara businessHouseOfficeListPara = new BusinessHouseOfficeListPara();
                    businessHouseOfficeListPara.setType("出租");
                    businessHouseOfficeListPara.setSort("默认排序");
                    businessHouseOfficeListPara.setPage("1");
                    businessHouseOfficeListPara.setPageSize("10");
                    JumpUtils.jumpToHouseResources(BusinessHouseResourceActivity.this, houseType, businessHouseOfficeListPara, "rentOfficeBuilding", null, false, null, null, false);
                } else if (tiemName.equals(Constant.businessHouseTop[4])) {
                    SecondHouseListPara secondHouseListPara = new SecondHouseListPara();
                    secondHouseListPara.setPage("1");
                    secondHouseListPara.setPageSize("10");
                    secondHouseListPara.setShowBusinessSelectTab(true);
                    secondHouseListPara.setPropertyUsage("商业公寓");
                    JumpUtils.jumpToHouseResources(BusinessHouseResourceActivity.this, houseType, secondHouseListPara, "buyBusinessDo", null, false, null, null, false);
                } else if (tiemName.equals("BUSINESS_PROFESSIONAL_TEAM")) {
                    BusinessHouseProfessionalListPara businessHouseProfessionalListPara = new BusinessHouseProfessionalListPara();
                    businessHouseProfessionalListPara.setPropertyUsage("SHOP");
                    businessHouseProfessionalListPara.setPropertyStatus("SALE");
                    JumpUtils.jumpToHouseResources(BusinessHouseResourceActivity.this, houseType, businessHouseProfessionalListPara, tiemName, null, false, null, null, false);
                } else if (tiemName.equals("BUSINESS_HOT_OFFICE")) {
                    BusinessHouseHotOfficePara businessHouseHotOfficePara = new BusinessHouseHotOfficePara();
                    businessHouseHotOfficePara.setPage("1");
                    businessHouseHotOfficePara.setPageSize("10");
                    businessHouseHotOfficePara.setPropertyStatus("SALE");
                    JumpUtils.jumpToHouseResources(BusinessHouseResourceActivity.this, houseType, businessHouseHotOfficePara, tiemName, null, false, null, null, false);
                } else if (tiemName.equals("BUSINESS_HOT_DISTRICT")) {
                    // This hot-district item opens shops for sale already filtered by the tag
                    // "有匙即睇". It also passes "随时看房" as a preselected more option, which is the
                    // same label-to-tag pairing that initMoreScreenPara maps back to "有匙即睇".
                    BusinessHouseShopsListPara businessHouseShopsListPara = new BusinessHouseShopsListPara();
                    businessHouseShopsListPara.setSort("默认排序");
                    businessHouseShopsListPara.setPage("1");
                    businessHouseShopsListPara.setPageSize("10");
                    businessHouseShopsListPara.setTags("有匙即睇");
                    businessHouseShopsListPara.setType("出售");
                    ArrayList<String> morePara = new ArrayList<>();
                    morePara.add("随时看房");

                    JumpUtils.jumpToHouseResources(BusinessHouseResourceActivity.this, houseType, businessHouseShopsListPara, tiemName, null, false, morePara, null, false);
                }
            }
        });
    }


    /**
     * Applies an area-menu choice to the live query and reloads from page 1. Like the other filter
     * callbacks, it does nothing while the inherited para field is non-null.
     */
    @Override
    public void initAreaScreenPara(MenuSelectBean menuSelectBean) {
        if (para == null) {
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            getParaFromType().setTimeStamp("");
            getParaFromType().setPage("1");
            if (!TextUtils.isEmpty(menuSelectBean.getAreaId())) {
                getParaFromType().setAreaIds(menuSelectBean.getAreaId());
            } else {
                getParaFromType().setAreaIds("");
            }
            // A plate id replaces the area id: when a plate is chosen, areaIds is cleared, so only
            // the finer level is sent. An empty value clears its field instead of keeping an old
            // filter.
            if (!TextUtils.isEmpty(menuSelectBean.getPlateId())) {
                getParaFromType().setPlateIds(menuSelectBean.getPlateId());
                getParaFromType().setAreaIds("");
            } else {
                getParaFromType().setPlateIds("");
            }
            if (!TextUtils.isEmpty(menuSelectBean.getMetroIds())) {
                getParaFromType().setMetroIds(menuSelectBean.getMetroIds());
            } else {
                getParaFromType().setMetroIds("");
            }
            // A station likewise replaces its metro line, so metroIds is cleared when stationIds
            // is set.
            if (!TextUtils.isEmpty(menuSelectBean.getStationIds())) {
                getParaFromType().setStationIds(menuSelectBean.getStationIds());
                getParaFromType().setMetroIds("");
            } else {
                getParaFromType().setStationIds("");
            }
            // "周边" or an empty name means no distance. Otherwise the "公里" suffix is stripped, so
            // "3公里" becomes distance "3".
            if (!TextUtils.isEmpty(menuSelectBean.getDistanceName()) && !"周边".equals(menuSelectBean.getDistanceName())) {
                getParaFromType().setDistance(menuSelectBean.getDistanceName().replace("公里", ""));
            } else {
                getParaFromType().setDistance("");
            }

            getDataFromType(getParaFromType());
        }
    }

    @Override
    public void initPriceScreenPara(List<String> priceList, String PRICE_TYPE) {
        if (para == null) {
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            getParaFromType().setTimeStamp("");
            getParaFromType().setPage("1");
            String priceString = "";
            for (int i = 0; i < priceList.size(); i++) {
                priceString += priceList.get(i) + ",";
            }
            if (priceString.length() > 0) {
                priceString = priceString.substring(0, priceString.length() - 1);
            }

            // For buyNewBusinessDo, a total price goes to priceTotals and a unit price goes to
            // prices. For every other category, a total price goes to prices and a unit price goes
            // to unitPrices. In each case the other field is cleared, so the two price kinds are
            // never sent together.
            if ("TOTAL_PRICE_TYPE".equals(PRICE_TYPE)) {
                if ("buyNewBusinessDo".equals(businessType)) {
                    getParaFromType().setPriceTotals(priceString);
                    getParaFromType().setPrices("");

                } else {
                    getParaFromType().setPrices(priceString);
                    getParaFromType().setUnitPrices("");
                }
            } else if ("UNIT_PRICE_TYPE".equals(PRICE_TYPE)) {
                if ("buyNewBusinessDo".equals(businessType)) {
                    getParaFromType().setPriceTotals("");
                    getParaFromType().setPrices(priceString);
                } else {
                    getParaFromType().setPrices("");
                    getParaFromType().setUnitPrices(priceString);
                }
            } else if ("PRICE_TYPE".equals(PRICE_TYPE)) {
                getParaFromType().setPrices(priceString);
                getParaFromType().setUnitPrices("");
                getParaFromType().setPriceTotals("");
            }

            getDataFromType(getParaFromType());
        }
    }

    @Override
    public void initHouseTypeScreenPara(String houseTypeScreen) {
        if (para == null) {
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            getParaFromType().setTimeStamp("");
            getParaFromType().setPage("1");
            // The four shop and office keys treat the house-type menu value as an area range
            // (squares). All other categories treat it as a room count (countFs).
            if ("STORE_SALES".equals(businessType)
                    || "rentShops".equals(businessType)
                    || "OFFICE_SALES".equals(businessType)
                    || "rentOfficeBuilding".equals(businessType)) {
                getParaFromType().setSquares(houseTypeScreen);
            } else {
                getParaFromType().setCountFs(houseTypeScreen);
            }

            getDataFromType(getParaFromType());
        }
    }

    @Override
    public void initMoreScreenPara(MoreCallBackData moreCallBackData) {
        if (para == null) {
            if (moreCallBackData != null) {
                page = 1;
                timeStamp = "";
                srl.setNoMoreData(false);
                getParaFromType().setTimeStamp("");

                getParaFromType().setPage("1");
                // New-house queries use their own fields: tag instead of tags, fitment instead of
                // decorate, plus sale word and recent.
                if ("buyNewBusinessDo".equals(businessType)
                        || "rentNewBusinessDo".equals(businessType)) {
                    getParaFromType().setPropertyUsage(moreCallBackData.getPROPERTY_TYPE());
                    getParaFromType().setSquares(moreCallBackData.getAREA());
                    getParaFromType().setTag(moreCallBackData.getTAGS());
                    if (!TextUtils.isEmpty(moreCallBackData.getON_SALE())) {
                        // "最近开盘" is sent as recent "1", and the sale word becomes the text before
                        // the last comma. For example, "A,最近开盘" gives sale word "A". When there is
                        // no comma before it, the index is -1, so the sale word keeps its previous
                        // value. An empty ON_SALE leaves both fields unchanged.
                        if (moreCallBackData.getON_SALE().contains("最近开盘")) {
                            int index = moreCallBackData.getON_SALE().lastIndexOf(",");
                            if (index > 0) {
                                String s = moreCallBackData.getON_SALE().substring(0, index);
                                getParaFromType().setSaleWord(s);
                            }
                            getParaFromType().setRecent("1");
                        } else {
                            getParaFromType().setSaleWord(moreCallBackData.getON_SALE());
                            getParaFromType().setRecent("0");
                        }
                    }
                    getParaFromType().setFitment(moreCallBackData.getDECORATE());

                } else if ("STORE_SALES".equals(businessType)
                        || "rentShops".equals(businessType)
                        || "OFFICE_SALES".equals(businessType)
                        || "rentOfficeBuilding".equals(businessType)) {
                    // For shops and offices, the property type goes into buildingType and
                    // propertyUsage is cleared.
                    getParaFromType().setBuildingType(moreCallBackData.getPROPERTY_TYPE());
                    getParaFromType().setPropertyUsage("");
                    getParaFromType().setDirections(moreCallBackData.getDIRECTION());
                    getParaFromType().setFloorTypes(moreCallBackData.getELEVATOR());
                    getParaFromType().setYearBuilts(moreCallBackData.getAGE());
                    getParaFromType().setFloors(moreCallBackData.getFLOOR());
                    getParaFromType().setDecorate(moreCallBackData.getDECORATE());
                    // The labels "随时看房" and "随时带看" are both sent as the tag "有匙即睇". Any other tag
                    // string is passed through as it is.
                    if ("随时看房".equals(moreCallBackData.getTAGS())
                            || "随时带看".equals(moreCallBackData.getTAGS())) {
                        getParaFromType().setTags("有匙即睇");
                    } else {
                        getParaFromType().setTags(moreCallBackData.getTAGS());
                    }

                    getParaFromType().setSquares(moreCallBackData.getAREA());
                } else {
                    // For second-hand and rental categories, buildingType is cleared.
                    // propertyUsage is only overwritten when a type was chosen, so the "商业公寓" set
                    // at tab switch survives an empty choice.
                    getParaFromType().setBuildingType("");
                    if (!TextUtils.isEmpty(moreCallBackData.getPROPERTY_TYPE())) {
                        getParaFromType().setPropertyUsage(moreCallBackData.getPROPERTY_TYPE());
                    }
                    getParaFromType().setDirections(moreCallBackData.getDIRECTION());
                    getParaFromType().setFloorTypes(moreCallBackData.getELEVATOR());
                    getParaFromType().setYearBuilts(moreCallBackData.getAGE());
                    getParaFromType().setFloors(moreCallBackData.getFLOOR());
                    getParaFromType().setDecorate(moreCallBackData.getDECORATE());
                    if ("随时看房".equals(moreCallBackData.getTAGS())
                            || "随时带看".equals(moreCallBackData.getTAGS())) {
                        getParaFromType().setTags("有匙即睇");
                    } else {
                        getParaFromType().setTags(moreCallBackData.getTAGS());
                    }

                    getParaFromType().setSquares(moreCallBackData.getAREA());
                }
                getDataFromType(getParaFromType());

                // Every chosen value from the eight more-menu fields is collected by splitting
                // each field on commas.
                List<String> selectResultList = new ArrayList<>();
                selectResultList.addAll(Arrays.asList(moreCallBackData.getPROPERTY_TYPE().split(",")));
                selectResultList.addAll(Arrays.asList(moreCallBackData.getAREA().split(",")));
                selectResultList.addAll(Arrays.asList(moreCallBackData.getTAGS().split(",")));
                selectResultList.addAll(Arrays.asList(moreCallBackData.getDIRECTION().split(",")));
                selectResultList.addAll(Arrays.asList(moreCallBackData.getDECORATE().split(",")));
                selectResultList.addAll(Arrays.asList(moreCallBackData.getFLOOR().split(",")));
                selectResultList.addAll(Arrays.asList(moreCallBackData.getAGE().split(",")));
                selectResultList.addAll(Arrays.asList(moreCallBackData.getELEVATOR().split(",")));
                // "".split(",") yields [""], so this removes every empty string left by empty
                // fields. For example, AREA "" contributes [""] and is removed, and
                // selectResultList ends up empty when nothing was chosen.
                selectResultList.removeAll(Arrays.asList(("").split(",")));

                // The more button turns red_main when at least one value is selected and black22
                // when none is.
                if (selectResultList.size() > 0) {
                    tvMore.setTextColor(getResources().getColor(R.color.red_main));
                } else {
                    tvMore.setTextColor(getResources().getColor(R.color.black22));
                }

                // getData() is used directly, so the select flags below change the adapter's own
                // items before notifyDataSetChanged redraws them.
                List<TagsItem> otherList = new ArrayList<>();

                if (hotTagsAdapter != null) {
                    otherList = hotTagsAdapter.getData();
                }
                for (int i = 0; i < otherList.size(); i++) {
                    // A hot tag is selected only when its non-empty price string is one of the
                    // chosen values.
                    if (selectResultList.contains(otherList.get(i).getPrice()) && !TextUtils.isEmpty(otherList.get(i).getPrice())) {
                        otherList.get(i).setSelect(true);
                    } else {
                        otherList.get(i).setSelect(false);
                    }
                }

                if (hotTagsAdapter != null) {
                    hotTagsAdapter.notifyDataSetChanged();
                }
                // The inherited tags list is replaced with the current more-menu selections.
                tags.clear();
                for (int i = 0; i < selectResultList.size(); i++) {
                    tags.add(selectResultList.get(i));
                }
            }
        }
    }

    @Override
    public void initSortScreenPara(String sort) {
        if (para == null) {
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            getParaFromType().setTimeStamp("");

            getParaFromType().setPage("1");
            if ("buyNewBusinessDo".equals(businessType)
                    || "rentNewBusinessDo".equals(businessType)) {
                getParaFromType().setDesc(sort);
            } else {
                getParaFromType().setSort(sort);
            }
            getDataFromType(getParaFromType());
        }
    }


    @Override
    public void loadMoreData(int page, String timeStamp) {
        if (para == null) {
            getParaFromType().setPage(String.valueOf(page));
            getParaFromType().setTimeStamp(timeStamp);
            getDataFromType(getParaFromType());
        }
    }

    /**
     * Maps businessType to the live query field. Both sale and rent keys of a family share one
     * object. For an unmatched businessType it returns a new BaseScreenPara on each call, so
     * setters applied through it are not kept, and getDataFromType then sends nothing.
     */
    private BaseScreenPara getParaFromType() {
        if ("STORE_SALES".equals(businessType)
                || "rentShops".equals(businessType)) {
            return businessHouseShopsListPara;
        } else if ("OFFICE_SALES".equals(businessType)
                || "rentOfficeBuilding".equals(businessType)) {
            return businessHouseOfficeListPara;
        } else if ("buyBusinessDo".equals(businessType)) {
            return secondHouseListPara;
        } else if ("rentBusinessDo".equals(businessType)) {
            return rentHouseListPara;
        } else if ("buyNewBusinessDo".equals(businessType)
                || "rentNewBusinessDo".equals(businessType)) {
            return newHouseListPara;
        }
        return new BaseScreenPara();
    }

    /**
     * Sends the request that matches businessType, casting para to the type getParaFromType
     * returns for that key. The new-house branch sends the newHouseListPara field. An unmatched
     * businessType sends no request.
     */
    private void getDataFromType(BasePara para) {
        if ("STORE_SALES".equals(businessType)
                || "rentShops".equals(businessType)) {
            viewModel.getShopList((BusinessHouseShopsListPara) para);
        } else if ("OFFICE_SALES".equals(businessType)
                || "rentOfficeBuilding".equals(businessType)) {
            viewModel.getOfficeList((BusinessHouseOfficeListPara) para);
        } else if ("buyBusinessDo".equals(businessType)) {
            viewModel.getSecondHouseLists((SecondHouseListPara) para);
        } else if ("rentBusinessDo".equals(businessType)) {
            viewModel.getRentHouseLists((RentHouseListPara) para);
        } else if ("buyNewBusinessDo".equals(businessType)
                || "rentNewBusinessDo".equals(businessType)) {
            viewModel.getNewHouseLists(newHouseListPara);
        }
    }

    @Override
    public void onShowCustomLoading(String message) {
        super.onShowCustomLoading(message);
        if (isShowSkeletonScreen) {
            skeletonScreen = Skeleton.bind(v_skeleton).load(R.layout.activity_skeleton_house_business).shimmer(false).show();
            isShowSkeletonScreen = false;
        }
    }

    @Override
    public void onDismissCustomLoading() {
        // Hides the skeleton if one was ever created. skeletonScreen stays null until
        // onShowCustomLoading binds it.
        super.onDismissCustomLoading();
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }
}
