/*
 * Manages the user's house and community comparison records: adding, deleting and querying them,
 * with each result exposed as LiveData. Every method shows a loading view when the request is
 * subscribed and dismisses it in both its success and failure callbacks. Save and delete reduce
 * the outcome to a Boolean: true when onResponse runs and false when onErr runs, ignoring the
 * response body. The two queries subscribe with a plain DisposableObserver, so the view receives
 * the whole HttpResult envelope and must check it itself, while a stream error posts null.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.HouseContrastModel;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.para.DeleteInventoryContrastPara;
import com.brarinor.znzf.mvvm.model.bean.para.FindInventoryContrastPara;
import com.brarinor.znzf.mvvm.model.bean.para.SaveInventoryContrastPara;
import com.brarinor.znzf.mvvm.model.bean.result.SaveInventoryContrastResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class HouseContrastViewModel extends BaseViewModel<HouseContrastModel> {

    /**
     * True after onResponse and false after onErr; the SaveInventoryContrastResult itself is not
     * kept.
     */
    private MutableLiveData<Boolean> saveInventoryContrastResultMutableLiveData = new MutableLiveData<>();
    /**
     * Holds the raw HttpResult with whatever status it carries, or null after a stream error.
     */
    private MutableLiveData<HttpResult<List<HouseNewHouseBean>>> HouseListResultMutableLiveData = new MutableLiveData<>();
    /**
     * Community counterpart of the house list field: the raw HttpResult, or null after a stream
     * error.
     */
    private MutableLiveData<HttpResult<List<CommunityBean>>> CommunityBeanListResultMutableLiveData = new MutableLiveData<>();
    /**
     * Delete outcome as true or false, set the same way as the save result.
     */
    private MutableLiveData<Boolean> deleteInventoryContrastResultMutableLiveData = new MutableLiveData<>();

    public HouseContrastViewModel(Application application, HouseContrastModel model) {
        super(application, model);
    }

    /**
     * The getters return the MutableLiveData fields themselves, so the view observes the same
     * objects the request methods post to.
     */
    public MutableLiveData<Boolean> getSaveInventoryContrastResultMutableLiveData() {
        return saveInventoryContrastResultMutableLiveData;
    }

    public MutableLiveData<HttpResult<List<HouseNewHouseBean>>> getHouseListResultMutableLiveData() {
        return HouseListResultMutableLiveData;
    }

    public MutableLiveData<HttpResult<List<CommunityBean>>> getCommunityBeanListResultMutableLiveData() {
        return CommunityBeanListResultMutableLiveData;
    }

    public MutableLiveData<Boolean> getDeleteInventoryContrastResultMutableLiveData() {
        return deleteInventoryContrastResultMutableLiveData;
    }

    /**
     * 添加房源对比
     *
     * @param saveInventoryContrastPara
     */
    public void saveInventoryContrast(SaveInventoryContrastPara saveInventoryContrastPara) {
        // Adds a comparison record. The loading view opened on subscribe is closed in both
        // callbacks, so it does not stay up on failure.
        model.saveInventoryContrast(saveInventoryContrastPara).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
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
                // Only onResponse posts true, so any case HttpResultCallBack routes to onErr ends
                // as false.
                saveInventoryContrastResultMutableLiveData.postValue(true);
            }

            @Override
            public void onErr(String msg, int code) {
                dismissCustomLoading();
                saveInventoryContrastResultMutableLiveData.postValue(false);
            }
        });
    }

    /**
     * 根据用户id查询房源对比记录
     *
     * @param findInventoryContrastPara
     */
    public void findInventoryContrastByUserId(FindInventoryContrastPara findInventoryContrastPara) {
        // No HttpResultCallBack is used here, unlike in save and delete. onNext receives the
        // HttpResult exactly as the composed stream emits it, including any error status inside
        // it.
        model.findInventoryContrastByUserId(findInventoryContrastPara).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                }).subscribe(new DisposableObserver<HttpResult<List<HouseNewHouseBean>>>() {
            @Override
            public void onNext(HttpResult<List<HouseNewHouseBean>> httpResult) {
                dismissCustomLoading();
                // Posted as is; the view decides from the HttpResult whether the query succeeded.
                HouseListResultMutableLiveData.postValue(httpResult);
            }

            @Override
            public void onError(Throwable e) {
                dismissCustomLoading();
                // Null marks a stream error, which the view can tell apart from an HttpResult that
                // carries an error status.
                HouseListResultMutableLiveData.postValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 根据用户id查询小区对比记录
     */
    public void findCommunityInventoryContrastByUserId(FindInventoryContrastPara findInventoryContrastPara) {
        // Same shape as findInventoryContrastByUserId and takes the same parameter type, but
        // returns community records.
        model.findCommunityInventoryContrastByUserId(findInventoryContrastPara).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                }).subscribe(new DisposableObserver<HttpResult<List<CommunityBean>>>() {
            @Override
            public void onNext(HttpResult<List<CommunityBean>> listHttpResult) {
                dismissCustomLoading();
                CommunityBeanListResultMutableLiveData.postValue(listHttpResult);
            }

            @Override
            public void onError(Throwable e) {
                dismissCustomLoading();
                CommunityBeanListResultMutableLiveData.postValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Removes comparison records. The String payload is ignored, and only which callback runs
     * decides whether true or false is posted.
     */
    public void deleteInventoryContrast(DeleteInventoryContrastPara deleteInventoryContrastPara) {
        model.deleteInventoryContrast(deleteInventoryContrastPara).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                }).subscribe(new HttpResultCallBack<String>() {
            @Override
            public void onResponse(String s, int i) {
                dismissCustomLoading();
                deleteInventoryContrastResultMutableLiveData.postValue(true);
            }

            @Override
            public void onErr(String msg, int code) {
                dismissCustomLoading();
                deleteInventoryContrastResultMutableLiveData.postValue(false);
            }
        });
    }
}
