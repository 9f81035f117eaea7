/*
 * Fetches one page of mortgage records for a user and state through the model and publishes the
 * returned data on a single LiveData. Success posts the data. An error only calls dismissDialog
 * and leaves the LiveData with its previous value, so observers get no signal of the failure.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.bean.MortgageInfo;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.MortgageProgressOfModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class MortgageProgressOfViewModel extends BaseViewModel<MortgageProgressOfModel> {

    /**
     * Exposed through getToMortgageProgress; holds only the most recent successful response.
     */
    private MutableLiveData<MortgageInfo.Data> mMortgageRow = new MutableLiveData<>();

    public MortgageProgressOfViewModel(Application application, MortgageProgressOfModel model) {
        super(application, model);
    }

    public MutableLiveData<MortgageInfo.Data> getToMortgageProgress() {
        return mMortgageRow;
    }

    /**
     * page, pageSize, userId and state go to the model unchecked. Each successful call replaces
     * the observed value rather than appending to it.
     */
    public void requestGetToMortgageList(int page, int pageSize, String userId, String state){
        model.toMortgageList(page, pageSize, userId, state)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())    //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<MortgageInfo.Data>() {
                    @Override
                    public void onResponse(MortgageInfo.Data response, int userId) {
                        // postValue can be called from any thread and hands the value to the main
                        // thread for observers.
                        mMortgageRow.postValue(response);
                    }

                    @Override
                    public void onErr(String err, int code) {
                        dismissDialog();
                    }
                });
    }

}
