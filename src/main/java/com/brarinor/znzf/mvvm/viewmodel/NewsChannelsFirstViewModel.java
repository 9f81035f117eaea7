/*
 * Loads one page of news channel data through the model and exposes the result as LiveData.
 * Calling getAppNewsInfo(page, pageSize) subscribes to the model's request. The success callback
 * posts the response and the error callback posts null, so observers of the no-argument getter see
 * both outcomes through one LiveData.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.NewsChannelsFirstModel;
import com.brarinor.znzf.mvvm.model.bean.result.NewsChannelsResuIt;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class NewsChannelsFirstViewModel extends BaseViewModel<NewsChannelsFirstModel> {
    /**
     * Holds the latest page result, or null after a failed request; postValue lets the callbacks
     * update it from any thread.
     */
    private MutableLiveData<NewsChannelsResuIt> newsChannelsResuIt = new MutableLiveData<>();

    public NewsChannelsFirstViewModel(Application application, NewsChannelsFirstModel model) {
        super(application, model);
    }

    public MutableLiveData<NewsChannelsResuIt> getAppNewsInfo() {
        return newsChannelsResuIt;
    }

    public void getAppNewsInfo(int page, int pageSize) {
        // Each call starts a separate request, and every request posts to the same LiveData, so
        // with overlapping calls the last one to finish decides the value.
        model.getAppNewsInfo(page, pageSize)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<NewsChannelsResuIt>() {
                    @Override
                    public void onResponse(NewsChannelsResuIt response, int code) {
                        newsChannelsResuIt.postValue(response);
                    }

                    @Override
                    public void onErr(String errMessage, int code) {
                        // Observers must null-check, since null here signals failure;
                        // dismissDialog runs only on this error path, not after success.
                        newsChannelsResuIt.postValue(null);
                        dismissDialog();
                    }
                });
    }
}
