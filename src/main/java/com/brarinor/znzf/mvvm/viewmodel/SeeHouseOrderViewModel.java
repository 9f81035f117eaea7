/*
 * Sends a string map through SeeHouseOrderModel.seeHouseOrder, using the same RxUtils transformers
 * as the other view models, and reports success through a Boolean LiveData exposed as getSuccess.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.SeeHouseOrderModel;
import com.brarinor.znzf.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class SeeHouseOrderViewModel extends BaseViewModel<SeeHouseOrderModel> {

    /**
     * Only ever set to true. A failed request shows a toast and posts nothing, so observers cannot
     * tell a failure from no response.
     */
    private MutableLiveData<Boolean> result=new MutableLiveData<>();

    public MutableLiveData<Boolean> getSuccess() {
        return result;
    }

    public SeeHouseOrderViewModel(@NonNull Application application, SeeHouseOrderModel model) {
        super(application, model);
    }

    /**
     * The map is passed to the model unchanged, and the response body is discarded.
     */
    public void requestGetSeeHouseOrder(Map<String,String> param){
        model.seeHouseOrder(param)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                }).subscribe(new HttpResultCallBack(){
            @Override
            public void onResponse(Object result, int statusCode) {
                // The qualified this is needed because the callback's parameter named result
                // shadows the field.
                SeeHouseOrderViewModel.this.result.postValue(true);
            }

            @Override
            public void onErr(String message, int statusCode) {
                ToastUtils.showShort(message);
            }
        });
    }


}
