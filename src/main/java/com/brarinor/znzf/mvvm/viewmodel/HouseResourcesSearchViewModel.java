/*
 * Drives a property search screen. Two keyword searches, one for the first visit and one for the
 * empty-result state, both deliver a list into the same result holder. A fire-and-forget call
 * saves search keywords, two list requests fill separate holders of the same result type, and a
 * count request fills its own holder. The search and save methods call model.setES() before
 * building their request; the list and count methods do not. Each request goes through the
 * library's scheduler and exception transformers and hands its subscription to the base view
 * model.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.enums.KeyWordHouseType;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.HouseResourcesSearchModel;
import com.brarinor.znzf.mvvm.model.bean.para.AllHotSearchAndThreeListsPara;
import com.brarinor.znzf.mvvm.model.bean.para.SearchAllHousePara;
import com.brarinor.znzf.mvvm.model.bean.result.AllHotSearchAndThreeLists;
import com.brarinor.znzf.mvvm.model.bean.result.BusinessTypeNumResult;
import com.brarinor.znzf.mvvm.model.bean.result.SearchHouseInfoFirst;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class HouseResourcesSearchViewModel extends BaseViewModel<HouseResourcesSearchModel> {

    /**
     * Filled by both getSearchAllHouse and getSearchAllHousekeyword, so the most recent response
     * of either one wins; null means that request failed.
     */
    private MutableLiveData<List<SearchHouseInfoFirst>> resultMutableLiveData =  new MutableLiveData<>();
    private MutableLiveData<String> saveSearchKeywordData =  new MutableLiveData<>();//暂时没用了
    /**
     * Set only by getAllHotSearchAndThreeLists; holds null after a failed request.
     */
    private MutableLiveData<AllHotSearchAndThreeLists> allHotSearchAndThreeListsMutableLiveData = new MutableLiveData<>();
    /**
     * Has the same type as the holder above but is fed only by getSecondAndRentAndBusinessLists,
     * so observers of one never see the other's data.
     */
    private MutableLiveData<AllHotSearchAndThreeLists> secondAndRentAndBusinessListsMutableLiveData  = new MutableLiveData<>();
    /**
     * Holds the count result from getBusinessTypeNum, or null on failure.
     */
    private MutableLiveData<BusinessTypeNumResult> businessTypeNumResultMutableLiveData = new MutableLiveData<>();

    public HouseResourcesSearchViewModel(Application application, HouseResourcesSearchModel model) {
        super(application, model);
    }

    public MutableLiveData<List<SearchHouseInfoFirst>> getResultMutableLiveData() {
        return resultMutableLiveData;
    }

    public MutableLiveData<AllHotSearchAndThreeLists> getAllHotSearchAndThreeListsMutableLiveData() {
        return allHotSearchAndThreeListsMutableLiveData;
    }

    public MutableLiveData<AllHotSearchAndThreeLists> getSecondAndRentAndBusinessListsMutableLiveData() {
        return secondAndRentAndBusinessListsMutableLiveData;
    }

    public MutableLiveData<BusinessTypeNumResult> getBusinessTypeNumResultMutableLiveData() {
        return businessTypeNumResultMutableLiveData;
    }

    public MutableLiveData<String> getSaveSearchKeywordData() {
        return saveSearchKeywordData;
    }

    /**
     * 搜索没数据的时候
     */
    public void  getSearchAllHouse(SearchAllHousePara para){
        // Called before the request is built, as in getSearchAllHousekeyword and
        // saveSearchKeywordData. getAllHotSearchAndThreeLists, getSecondAndRentAndBusinessLists
        // and getBusinessTypeNum skip it.
        model.setES();
        model.getSearchAllHouse(para)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    // The subscribe hook is empty, so no loading indicator opens for this search,
                    // although both callbacks below still call dismissCustomLoading.
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<List<SearchHouseInfoFirst>>(){

                    @Override
                    public void onResponse(List<SearchHouseInfoFirst> response, int totals) {
                        dismissCustomLoading();
                        // setValue requires the main thread, so this depends on the scheduler
                        // transformer delivering results there.
                        resultMutableLiveData.setValue(response);
                    }

                    @Override
                    public void onErr(String msg, int errcode) {
                        dismissCustomLoading();
                        resultMutableLiveData.setValue(null);
                    }
                });
    }
/**
 * 首次进入搜索的时候
 */
    public void  getSearchAllHousekeyword(SearchAllHousePara para){
        model.setES();
        // Same flow and same result holder as getSearchAllHouse; only the model method differs.
        model.getSearchAllHousekeyword(para)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<List<SearchHouseInfoFirst>>(){

                    @Override
                    public void onResponse(List<SearchHouseInfoFirst> response, int totals) {
                        dismissCustomLoading();
                        resultMutableLiveData.setValue(response);
                    }

                    @Override
                    public void onErr(String msg, int errcode) {
                        dismissCustomLoading();
                        // Null replaces any earlier result list, so an observer should clear its
                        // list rather than keep the previous items.
                        resultMutableLiveData.setValue(null);
                    }
                });
    }

    /**
     * 保存搜索记录
     * @param keywords 关键词
     * @param houseType SECOND_PROPERTY_TYPE："二手房", RENT_PROPERTY_TYPE："租房", NEW_PROPERTY_TYPE："新房"
     * @param searchType 搜索类型
     */
    public void  saveSearchKeywordData(String keywords,String houseType,String searchType){
        model.setES();
        // Request body: keywords and searchType pass through unchanged, and houseType is
        // translated below.
        HashMap<String, String> map = new HashMap<>();
        map.put("keywords",keywords);
        // A switch on a String throws NullPointerException when houseType is null, so callers must
        // pass a value. Known constant names become the KeyWordHouseType display name:
        // "RENT_PROPERTY_TYPE" maps to KeyWordHouseType.RENT_PROPERTY_TYPE.getName(). Any other
        // string, such as an already translated name, is sent as given.
        switch (houseType){
            case "NEW_PROPERTY_TYPE":
                map.put("houseType",KeyWordHouseType.NEW_PROPERTY_TYPE.getName());//类型名称
                break;
            case "SECOND_PROPERTY_TYPE":
                map.put("houseType",KeyWordHouseType.SECOND_PROPERTY_TYPE.getName());//类型名称
                break;
            case "RENT_PROPERTY_TYPE":
                map.put("houseType",KeyWordHouseType.RENT_PROPERTY_TYPE.getName());//类型名称
                break;
            default: map.put("houseType",houseType);
                break;
        }
        map.put("searchType",searchType);

        // The result is ignored: both callbacks are empty and no LiveData or loading indicator is
        // touched, so the screen gets no signal of success or failure.
        model.saveSearchKeyword(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<List<SearchHouseInfoFirst>>(){

                    @Override
                    public void onResponse(List<SearchHouseInfoFirst> response, int totals) {
                    }

                    @Override
                    public void onErr(String msg, int errcode) {
                    }
                });
    }

    /**
     * Shows a loading indicator, then stores the response or null in
     * allHotSearchAndThreeListsMutableLiveData.
     */
    public void getAllHotSearchAndThreeLists(AllHotSearchAndThreeListsPara para){
        model.getAllHotSearchAndThreeLists(para)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<AllHotSearchAndThreeLists>(){

                    @Override
                    public void onResponse(AllHotSearchAndThreeLists response, int totals) {
                        dismissCustomLoading();
                        allHotSearchAndThreeListsMutableLiveData.setValue(response);
                    }

                    @Override
                    public void onErr(String msg, int errcode) {
                        dismissCustomLoading();
                        allHotSearchAndThreeListsMutableLiveData.setValue(null);
                    }
                });
    }
    /**
     * Takes the same parameter type as getAllHotSearchAndThreeLists but writes to its own holder,
     * so both results can be observed separately.
     */
    public void getSecondAndRentAndBusinessLists(AllHotSearchAndThreeListsPara para){
        model.getSecondAndRentAndBusinessLists(para)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<AllHotSearchAndThreeLists>(){

                    @Override
                    public void onResponse(AllHotSearchAndThreeLists response, int totals) {
                        dismissCustomLoading();
                        secondAndRentAndBusinessListsMutableLiveData.setValue(response);
                    }

                    @Override
                    public void onErr(String msg, int errcode) {
                        dismissCustomLoading();
                        secondAndRentAndBusinessListsMutableLiveData.setValue(null);
                    }
                });
    }

    /**
     * 二手.租房，service, 经纪人数量
     */
    public void  getBusinessTypeNum(){
        // Takes no parameters. Unlike the other requests in this class, it uses postValue, so the
        // count reaches the main thread even if the callback runs elsewhere.
        model.getBusinessTypeNum()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<BusinessTypeNumResult>(){

                    @Override
                    public void onResponse(BusinessTypeNumResult response, int totals) {
                        dismissCustomLoading();
                        businessTypeNumResultMutableLiveData.postValue(response);
                    }

                    @Override
                    public void onErr(String msg, int errcode) {
                        dismissCustomLoading();
                        businessTypeNumResultMutableLiveData.postValue(null);
                    }
                });
    }


}
