/*
 * Runs three requests for the add-to-comparison screen, each through the same pipeline. Each call
 * gets thread scheduling and exception mapping from RxUtils, ties its subscription to this
 * ViewModel, and shows the loading dialog on subscribe. Each result is posted to its own LiveData,
 * which the view observes. Both list requests post the whole HttpResult, or null on error. The
 * save request posts only true or false.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.AddContrastModel;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.para.GetAddContrastListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SaveInventoryContrastPara;
import com.brarinor.znzf.mvvm.model.bean.result.SaveInventoryContrastResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * 添加对比页：可加入对比的房源 / 小区列表，以及批量加入对比。
 * 列表结果保留整个 HttpResult，失败时为 null；加入对比只报成功 true / 失败 false。
 */
public class AddContrastViewModel extends BaseViewModel<AddContrastModel> {

    /**
     * Holds the full HttpResult of the house list, or null after a failed request.
     */
    private MutableLiveData<HttpResult<List<HouseNewHouseBean>>> houseListResultMutableLiveData = new MutableLiveData<>();
    /**
     * Same as the house list, for the community list.
     */
    private MutableLiveData<HttpResult<List<CommunityBean>>> communityListResultMutableLiveData = new MutableLiveData<>();
    /**
     * true after a successful batch save, false after a failed one.
     */
    private MutableLiveData<Boolean> saveInventoryContrastResultMutableLiveData = new MutableLiveData<>();

    public AddContrastViewModel(Application application, AddContrastModel model) {
        super(application, model);
    }

    public MutableLiveData<HttpResult<List<HouseNewHouseBean>>> getHouseListResultMutableLiveData() {
        return houseListResultMutableLiveData;
    }

    public MutableLiveData<HttpResult<List<CommunityBean>>> getCommunityListResultMutableLiveData() {
        return communityListResultMutableLiveData;
    }

    public MutableLiveData<Boolean> getSaveInventoryContrastResultMutableLiveData() {
        return saveInventoryContrastResultMutableLiveData;
    }

    /**
     * 可加入对比的房源列表
     */
    public void getAddContrastList(GetAddContrastListPara para) {
        // Scheduling comes first so everything below runs on the threads chosen by the
        // transformer. The exception transformer follows so errors reach onError in its form.
        model.getAddContrastList(para).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Shown when the subscription starts; each result path must dismiss it,
                        // which onNext and onError both do.
                        showCustomLoading("");
                    }
                }).subscribe(new DisposableObserver<HttpResult<List<HouseNewHouseBean>>>() {
            @Override
            public void onNext(HttpResult<List<HouseNewHouseBean>> httpResult) {
                dismissCustomLoading();
                // postValue can be called from any thread and delivers on the main thread. If
                // several values are posted before delivery, observers see only the last.
                houseListResultMutableLiveData.postValue(httpResult);
            }

            @Override
            public void onError(Throwable e) {
                dismissCustomLoading();
                // null is the failure signal, so observers have to check for it before reading the
                // result.
                houseListResultMutableLiveData.postValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 可加入对比的小区列表
     */
    public void getAddContrastCommunityList(GetAddContrastListPara para) {
        model.getAddContrastCommunityList(para).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                }).subscribe(new DisposableObserver<HttpResult<List<CommunityBean>>>() {
            @Override
            public void onNext(HttpResult<List<CommunityBean>> httpResult) {
                dismissCustomLoading();
                // Same success path as the house list, for the community data.
                communityListResultMutableLiveData.postValue(httpResult);
            }

            @Override
            public void onError(Throwable e) {
                dismissCustomLoading();
                // As with the house list, null tells observers that the request failed.
                communityListResultMutableLiveData.postValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 批量加入对比
     */
    public void saveInventoryContrast(SaveInventoryContrastPara saveInventoryContrastPara) {
        model.saveInventoryContrast(saveInventoryContrastPara).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                }).subscribe(new HttpResultCallBack<SaveInventoryContrastResult>() {
            @Override
            public void onResponse(SaveInventoryContrastResult saveInventoryContrastResult, int i) {
                dismissCustomLoading();
                // Only true is posted; the SaveInventoryContrastResult is dropped.
                saveInventoryContrastResultMutableLiveData.postValue(true);
            }

            @Override
            public void onErr(String msg, int code) {
                dismissCustomLoading();
                // The message and code are dropped, and observers only learn that the save failed.
                saveInventoryContrastResultMutableLiveData.postValue(false);
            }
        });
    }
}
