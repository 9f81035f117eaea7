/*
 * Fetches special-price house data for a SpecialPara and hands it to the view through one
 * LiveData, with a custom loading indicator shown while the request runs.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.SpecialPriceHouseModel;
import com.brarinor.znzf.mvvm.model.bean.SpecialPriceHouse;
import com.brarinor.znzf.mvvm.model.bean.para.SpecialPara;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class SpecialPriceHouseViewModel extends BaseViewModel<SpecialPriceHouseModel> {
    /**
     * Holds the last response, or null after a failed request, so observers must treat null as
     * failure.
     */
    private MutableLiveData<SpecialPriceHouse> SpecialInfoMutableLiveData=new MutableLiveData<>();


    public MutableLiveData<SpecialPriceHouse> getSpecialInfoMutableLiveData() {
        return SpecialInfoMutableLiveData;
    }

    public SpecialPriceHouseViewModel(@NonNull Application application, SpecialPriceHouseModel model) {
        super(application, model);
    }

    public void getSpecial(SpecialPara param){
        model.getSpecial(param).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading indicator opens on subscription and is closed in both the
                        // response and the error callback.
                        showCustomLoading("");
                    }
                }).subscribe(new HttpResultCallBack<SpecialPriceHouse>() {
            @Override
            public void onResponse(SpecialPriceHouse data, int code) {
                dismissCustomLoading();
                // setValue, unlike postValue, must run on the main thread, so this depends on the
                // schedulers transformer delivering callbacks there.
                SpecialInfoMutableLiveData.setValue(data);
            }

            @Override
            public void onErr(String code, int statusCode) {
                dismissCustomLoading();
                // No toast is shown on error; the null value is the only signal the view receives.
                SpecialInfoMutableLiveData.setValue(null);
            }
        });

    }
}
