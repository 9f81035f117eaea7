/*
 * Sends an owner-info request through OwnerServiceModel and shows a progress dialog while it runs.
 * The chain is wired like the other ViewModels: scheduler and exception transformers, the
 * ViewModel as the subscribe hook, then a dialog on subscribe that is dismissed in either
 * callback. The response, typed as LoginResult, is not stored anywhere.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.OwnerServiceModel;
import com.brarinor.znzf.mvvm.model.bean.OwnerServiceBean;
import com.brarinor.znzf.mvvm.model.bean.result.LoginResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class OwnerServiceViewModel extends BaseViewModel<OwnerServiceModel> {
    public OwnerServiceViewModel(Application application, OwnerServiceModel model) {
        super(application, model);
    }

    public OwnerServiceBean requestOwnerInfo(OwnerServiceBean requestBean){
        model.requestOwnerInfo(requestBean)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())    // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(OwnerServiceViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The dialog reads as a logging-in message and appears before the request
                        // is sent.
                        showDialog("登录中...");
                    }
                })
                .subscribe(new HttpResultCallBack<LoginResult>() {
                    @Override
                    public void onResponse(LoginResult response,int code) {
                        // The dialog is dismissed in both callbacks, so it closes whether the
                        // request succeeds or fails.
                        dismissDialog();
                    }

                    @Override
                    public void onErr(String message,int code) {
                        dismissDialog();
                    }
                });

        return null;
    }
}
