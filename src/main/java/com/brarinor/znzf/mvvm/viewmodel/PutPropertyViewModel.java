/*
 * Fetches enum data for a property form and submits a filled-in request, reporting each through
 * LiveData. Both calls go through PutPropertyModel with the RxUtils schedulers and exception
 * transformers and hand their subscription to this view model. putProperty fills enumResult on
 * success only, while putPropertyV4 posts one Boolean to saveSuccess per completed call, true on
 * success and false after an error toast.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.bean.PutPropertyBean;
import com.brarinor.znzf.bean.PutPropertyRequestBean;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.PutPropertyModel;
import com.brarinor.znzf.mvvm.model.bean.result.PutPropertyEnumResult;
import com.brarinor.znzf.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class PutPropertyViewModel extends BaseViewModel<PutPropertyModel> {
    public MutableLiveData<Boolean> getSaveSuccess() {
        return saveSuccess;
    }

    /**
     * Receives true when putPropertyV4 succeeds and false when it fails; the response body is not
     * kept.
     */
    private MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();

    public MutableLiveData<PutPropertyEnumResult> getEnumResult() {
        return enumResult;
    }

    /**
     * Holds the latest enum data; it stays null until the first successful putProperty call.
     */
    private MutableLiveData<PutPropertyEnumResult> enumResult = new MutableLiveData<>();

    public PutPropertyViewModel(@NonNull Application application, PutPropertyModel model) {
        super(application, model);
    }

    /**
     * Requests the enum data through putPropertyEnumData and posts the whole result unchanged.
     */
    public void putProperty() {
        model.putPropertyEnumData().compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<PutPropertyEnumResult>() {
                    @Override
                    public void onResponse(PutPropertyEnumResult data, int code) {
                        enumResult.postValue(data);
                    }

                    // On error the message is shown in a toast, and enumResult keeps whatever value
                    // it had.
                    @Override
                    public void onErr(String code, int statusCode) {
                        ToastUtils.showShort(code);
                    }
                });
    }

    /**
     * Submits para through putPropertyV4. The PutPropertyBean returned on success is ignored, and
     * only the outcome reaches saveSuccess.
     */
    public void putPropertyV4(PutPropertyRequestBean para) {
        model.putPropertyV4(para).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<PutPropertyBean>() {
                    @Override
                    public void onResponse(PutPropertyBean data, int code) {
                        saveSuccess.postValue(true);
                    }

                    @Override
                    public void onErr(String code, int statusCode) {
                        // The String argument named code carries the text shown in the toast.
                        ToastUtils.showShort(code);
                        saveSuccess.postValue(false);
                    }
                });
    }
}
