/*
 * Runs a news search and hands observers the full HttpResult wrapper. Unlike the other ViewModels
 * it subscribes with a plain DisposableObserver, so observers receive the whole HttpResult instead
 * of an unwrapped body, and any status it carries is theirs to check. A loading indicator is shown
 * when the subscription starts and is dismissed on next, error and completion. Null is posted when
 * the request errors.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.NewsSearchModel;
import com.brarinor.znzf.mvvm.model.bean.para.SearchNewsPara;
import com.brarinor.znzf.mvvm.model.bean.result.SearchNewsResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class NewsSearchViewModel extends BaseViewModel<NewsSearchModel> {
    /**
     * Holds the whole HttpResult, or null after an error.
     */
    private MutableLiveData<HttpResult<List<SearchNewsResult>>> listMutableLiveData = new MutableLiveData<>();

    public NewsSearchViewModel(Application application, NewsSearchModel model) {
        super(application, model);
    }

    public MutableLiveData<HttpResult<List<SearchNewsResult>>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    public void searchNews(SearchNewsPara para) {
        model.searchNews(para)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())    // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(NewsSearchViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new DisposableObserver<HttpResult<List<SearchNewsResult>>>() {
                    @Override
                    public void onNext(HttpResult<List<SearchNewsResult>> listHttpResult) {
                        dismissCustomLoading();
                        // A normal request triggers both onNext and onComplete, so
                        // dismissCustomLoading runs twice. The call in onComplete also covers a
                        // stream that completes without emitting.
                        listMutableLiveData.postValue(listHttpResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissCustomLoading();
                        // Null marks the failure; the Throwable itself is not passed on to
                        // observers.
                        listMutableLiveData.postValue(null);
                    }

                    @Override
                    public void onComplete() {
                        dismissCustomLoading();
                    }
                });
    }

}
