/*
 * Loads the city list for a selection screen and publishes it through LiveData. getCityData takes
 * an Observable from NewCitySelectModel and runs it through the shared scheduler and exception
 * transformers. A loading indicator is shown when the subscription starts and hidden in both the
 * success and error callbacks. The outcome lands in cityListResultMutableLiveData, which the view
 * reads through the getter; nothing loads until getCityData is called.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.NewCitySelectModel;
import com.brarinor.znzf.mvvm.model.bean.City;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class NewCitySelectViewModel extends BaseViewModel<NewCitySelectModel> {
    /**
     * Null is posted here on error, so observers must treat null as a failure rather than as an
     * empty list.
     */
    private MutableLiveData<List<City>> cityListResultMutableLiveData = new MutableLiveData<>();

    public NewCitySelectViewModel(Application application, NewCitySelectModel model) {
        super(application, model);
    }

    public MutableLiveData<List<City>> getCityListResultMutableLiveData() {
        return cityListResultMutableLiveData;
    }

    public void getCityData() {
        model.getCityData()
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())    // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The indicator appears at subscription time, before any network work, and
                        // is dismissed in both callbacks below.
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<List<City>>() {
                    @Override
                    public void onResponse(List<City> response, int code) {
                        dismissCustomLoading();
                        // postValue is used instead of setValue, so this write does not depend on
                        // which thread the callback runs on.
                        cityListResultMutableLiveData.postValue(response);

                    }

                    @Override
                    public void onErr(String message, int code) {
                        dismissCustomLoading();
                        cityListResultMutableLiveData.postValue(null);

                    }
                });
    }
}
