/*
 * Runs five requests that all take the same search parameters and feed one LiveData list each,
 * which the screen observes. Every request follows one pipeline. The model's observable gets the
 * library's thread scheduling and network-error conversion, and its subscription is handed to the
 * view model as a Disposable consumer. A loading indicator keyed "search" is shown on subscribe. A
 * response or an error always dismisses that indicator and then sets the matching LiveData. The
 * constructor's setES call on the model runs once, before any of these requests can be issued.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.MoreSearchResultModel;
import com.brarinor.znzf.mvvm.model.bean.para.SearchAllHousePara;
import com.brarinor.znzf.mvvm.model.bean.result.SearchHouseInfoFirst;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class MoreSearchResultViewModel extends BaseViewModel<MoreSearchResultModel> {
    /**
     * Result of getMoreSearch; observers read each new list from here.
     */
    private MutableLiveData<List<SearchHouseInfoFirst>> moreResultMutableLiveData = new MutableLiveData<>();

    /**
     * These four lists back getSearchAllHouse, getAgent, getAreaList and getMetroList, one per
     * request kind. A request only ever writes its own list, so results of different kinds never
     * overwrite one another.
     */
    private MutableLiveData<List<SearchHouseInfoFirst>> allHouseMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<List<SearchHouseInfoFirst>> agentMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<List<SearchHouseInfoFirst>> areaListMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<List<SearchHouseInfoFirst>> metroListMutableLiveData = new MutableLiveData<>();

    /**
     * Calls setES on the model during construction, so that step has run before a caller can reach
     * any request method below.
     */
    public MoreSearchResultViewModel(Application application, MoreSearchResultModel model) {
        super(application, model);
        model.setES();
    }

    public MutableLiveData<List<SearchHouseInfoFirst>> getMoreResultMutableLiveData() {
        return moreResultMutableLiveData;
    }

    public MutableLiveData<List<SearchHouseInfoFirst>> getAllHouseMutableLiveData() {
        return allHouseMutableLiveData;
    }

    public MutableLiveData<List<SearchHouseInfoFirst>> getAgentMutableLiveData() {
        return agentMutableLiveData;
    }

    public MutableLiveData<List<SearchHouseInfoFirst>> getAreaListMutableLiveData() {
        return areaListMutableLiveData;
    }

    public MutableLiveData<List<SearchHouseInfoFirst>> getMetroListMutableLiveData() {
        return metroListMutableLiveData;
    }

    /**
     * Sends the parameters through the model's getMoreSearch call and returns nothing; the list
     * arrives later in moreResultMutableLiveData.
     */
    public void getMoreSearch(SearchAllHousePara searchAllHousePara) {
        // The scheduler transformer sets the threads for the request and its callbacks; the
        // exception transformer then converts network errors before they reach HttpResultCallBack.
        // Passing this view model to doOnSubscribe is how each subscription reaches it as a
        // Disposable.
        model.getMoreSearch(searchAllHousePara)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())   //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Shows the loader as soon as the request is subscribed, before any network
                    // result, using the key "search" that all five requests here share.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("search");
                    }
                })
                .subscribe(new HttpResultCallBack<List<SearchHouseInfoFirst>>() {
                    // setValue, unlike postValue, must run on the main thread, so this relies on
                    // the scheduler transformer delivering the response there. Dismissing first
                    // means the loader is gone before observers react to the new list.
                    @Override
                    public void onResponse(List<SearchHouseInfoFirst> response, int userId) {
                        dismissCustomLoading();
                        moreResultMutableLiveData.setValue(response);
                    }

                    // The error text and code are not kept; observers only see null, which tells a
                    // failure apart from an empty result list.
                    @Override
                    public void onErr(String err, int code) {
                        dismissCustomLoading();
                        moreResultMutableLiveData.setValue(null);
                    }
                });
    }


    /**
     * Same pipeline as getMoreSearch, but calls the model's getSearchAllHouse and writes
     * allHouseMutableLiveData, null on error.
     */
    public void getSearchAllHouse(SearchAllHousePara searchAllHousePara) {
        model.getSearchAllHouse(searchAllHousePara)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())   //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("search");
                    }
                })
                .subscribe(new HttpResultCallBack<List<SearchHouseInfoFirst>>() {
                    @Override
                    public void onResponse(List<SearchHouseInfoFirst> response, int userId) {
                        dismissCustomLoading();
                        allHouseMutableLiveData.setValue(response);
                    }

                    @Override
                    public void onErr(String err, int code) {
                        dismissCustomLoading();
                        allHouseMutableLiveData.setValue(null);
                    }
                });
    }


    /**
     * Same pipeline, calling the model's getAgent and writing agentMutableLiveData; a failure sets
     * it to null.
     */
    public void getAgent(SearchAllHousePara searchAllHousePara) {
        model.getAgent(searchAllHousePara)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())   //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("search");
                    }
                })
                .subscribe(new HttpResultCallBack<List<SearchHouseInfoFirst>>() {
                    @Override
                    public void onResponse(List<SearchHouseInfoFirst> response, int userId) {
                        dismissCustomLoading();
                        agentMutableLiveData.setValue(response);
                    }

                    @Override
                    public void onErr(String err, int code) {
                        dismissCustomLoading();
                        agentMutableLiveData.setValue(null);
                    }
                });
    }

    /**
     * Same pipeline, calling getAreaList on the model; results and the null failure marker go to
     * areaListMutableLiveData.
     */
    public void getAreaList(SearchAllHousePara searchAllHousePara) {
        model.getAreaList(searchAllHousePara)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())   //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("search");
                    }
                })
                .subscribe(new HttpResultCallBack<List<SearchHouseInfoFirst>>() {
                    @Override
                    public void onResponse(List<SearchHouseInfoFirst> response, int userId) {
                        dismissCustomLoading();
                        areaListMutableLiveData.setValue(response);
                    }

                    @Override
                    public void onErr(String err, int code) {
                        dismissCustomLoading();
                        areaListMutableLiveData.setValue(null);
                    }
                });
    }

    /**
     * Same pipeline, calling getMetroList on the model; results, or null on error, go to
     * metroListMutableLiveData.
     */
    public void getMetroList(SearchAllHousePara searchAllHousePara) {
        model.getMetroList(searchAllHousePara)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())   //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("search");
                    }
                })
                .subscribe(new HttpResultCallBack<List<SearchHouseInfoFirst>>() {
                    @Override
                    public void onResponse(List<SearchHouseInfoFirst> response, int userId) {
                        dismissCustomLoading();
                        metroListMutableLiveData.setValue(response);
                    }

                    @Override
                    public void onErr(String err, int code) {
                        dismissCustomLoading();
                        metroListMutableLiveData.setValue(null);
                    }
                });
    }

}
