/*
 * Fetches a user's coupon list and one coupon's QR code through the model, and publishes each
 * result to its own LiveData field. Both requests run only when AppUtils reports a network
 * connection. Otherwise the method returns with no toast, no request and no posted value. A failed
 * request shows a toast and leaves its field unchanged.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.CouponModel;
import com.brarinor.znzf.mvvm.model.bean.result.CouponBeanResult;
import com.brarinor.znzf.mvvm.model.bean.result.CouponQRCodeResult;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class CouponViewModel extends BaseViewModel<CouponModel> {
    /**
     * Passes only the application to the base class, so no model is supplied through this
     * constructor.
     */
    public CouponViewModel(@NonNull Application application) {
        super(application);
    }

    public CouponViewModel(@NonNull Application application, CouponModel model) {
        super(application, model);
    }

    private MutableLiveData<CouponBeanResult> couponData = new MutableLiveData();

    /**
     * Returns couponData even though the getter is named differently from the field.
     */
    public MutableLiveData<CouponBeanResult> getCouponList() {
        return couponData;
    }

    private MutableLiveData<CouponQRCodeResult> couponQRCode = new MutableLiveData();

    public MutableLiveData<CouponQRCodeResult> getCouponQRCode() {
        return couponQRCode;
    }

    public void getCouponResult(String pageSize, String userId, String parm4) {
        // The connectivity check comes before the chain is built, so when offline no subscription
        // is created and observers get no signal at all.
        if (AppUtils.isNetworkAvailable(getApplication())) {
            model.getCouponResult(pageSize, userId, parm4)
                    .compose(RxUtils.schedulersTransformer()) //线程调度
                    .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                    .doOnSubscribe(this)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                        }
                    })
                    .subscribe(new HttpResultCallBack<CouponBeanResult>() {

                        @Override
                        public void onResponse(CouponBeanResult bean, int code) {
                            couponData.postValue(bean);
                        }

                        @Override
                        public void onErr(String msg, int code) {
                            // A failure only shows a toast; couponData keeps its last value.
                            ToastUtils.showShort(msg);
                        }
                    });
        }
    }

    public void getCouponQRCode(String couponId) {
        // Same offline guard as the list request: without a network nothing is sent or posted.
        if (AppUtils.isNetworkAvailable(getApplication())) {
            model.getCouponQRCode(couponId)
                    .compose(RxUtils.schedulersTransformer()) //线程调度
                    .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                    .doOnSubscribe(this)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                        }
                    })
                    .subscribe(new HttpResultCallBack<CouponQRCodeResult>() {

                        @Override
                        public void onResponse(CouponQRCodeResult bean, int code) {
                            // The whole QR code result is posted as received.
                            couponQRCode.postValue(bean);
                        }

                        @Override
                        public void onErr(String msg, int code) {
                            ToastUtils.showShort(msg);
                        }
                    });
        }
    }


}
