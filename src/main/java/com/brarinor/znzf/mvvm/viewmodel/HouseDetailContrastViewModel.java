/*
 * Loads house-comparison data through the model and publishes it on a single LiveData for the
 * screen to observe. getContrastData applies the library's scheduler and exception transformers to
 * the model's stream, hands the subscription to the base view model, and shows a loading indicator
 * when it subscribes. Both callbacks then dismiss the indicator and post either the response or
 * null.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.HouseDetailContrastModel;
import com.brarinor.znzf.mvvm.model.bean.para.ContrastDataPara;
import com.brarinor.znzf.mvvm.model.bean.result.ContrastDataResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class HouseDetailContrastViewModel extends BaseViewModel<HouseDetailContrastModel> {

    /**
     * Latest comparison result; null means the last request failed, so observers must check for
     * null before reading fields.
     */
    private MutableLiveData<ContrastDataResult> ContrastDataResultMutableLiveData = new MutableLiveData<>();

    public HouseDetailContrastViewModel(Application application, HouseDetailContrastModel model) {
        super(application, model);
    }

    public MutableLiveData<ContrastDataResult> getContrastDataResultMutableLiveData() {
        return ContrastDataResultMutableLiveData;
    }

   public void getContrastData(ContrastDataPara para){
        model.getContrastData(para)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<ContrastDataResult>(){

                    @Override
                    public void onResponse(ContrastDataResult response, int totals) {
                        dismissCustomLoading();
                        // postValue hands the value over to the main thread, so this works
                        // whatever thread the callback runs on.
                        ContrastDataResultMutableLiveData.postValue(response);
                    }

                    @Override
                    public void onErr(String msg, int errcode) {
                        dismissCustomLoading();
                        // Null is the only failure signal; the error message and code are dropped.
                        ContrastDataResultMutableLiveData.postValue(null);
                    }
                });
   }
}
