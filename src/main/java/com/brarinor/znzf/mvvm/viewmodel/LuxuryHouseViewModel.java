/*
 * Loads the luxury-house list through the model and exposes it on one LiveData. getLuxuryHouseList
 * applies the scheduler and exception transformers, hands the subscription to the base view model,
 * shows a loading indicator on subscribe, and dismisses it in both callbacks.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.LuxuryHouseModel;
import com.brarinor.znzf.mvvm.model.bean.result.LuxuryHouseListResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class LuxuryHouseViewModel extends BaseViewModel<LuxuryHouseModel> {

    /**
     * Holds the latest list, or null after a failed request; observers must check for null.
     */
    private MutableLiveData<LuxuryHouseListResult> luxuryHouseListResultMutableLiveData = new MutableLiveData<>();
    public LuxuryHouseViewModel(Application application, LuxuryHouseModel model) {
        super(application, model);
    }

    public MutableLiveData<LuxuryHouseListResult> getLuxuryHouseListResultMutableLiveData() {
        return luxuryHouseListResultMutableLiveData;
    }

    public void getLuxuryHouseList() {
        model.getLuxuryHouseList()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<LuxuryHouseListResult>() {

                    @Override
                    public void onResponse(LuxuryHouseListResult response, int totals) {
                        dismissCustomLoading();
                        // setValue requires the main thread, so this relies on the scheduler
                        // transformer delivering the callback there.
                        luxuryHouseListResultMutableLiveData.setValue(response);
                    }

                    @Override
                    public void onErr(String msg, int errcode) {
                        dismissCustomLoading();
                        // The error message and code are dropped; null is the only failure signal
                        // observers receive.
                        luxuryHouseListResultMutableLiveData.setValue(null);
                    }
                });
    }
}
