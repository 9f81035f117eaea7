/*
 * Loads new-house coupon activity lists from two model requests, a time-limited seckill list and a
 * discount list, and publishes the activities to one LiveData. Both methods show a custom loading
 * view when the request subscribes and hide it on success or failure. Both write to couponData, so
 * the last response to arrive decides what observers see.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.CouponNewHouseModel;
import com.brarinor.znzf.mvvm.model.bean.CouponActivityBean;
import com.brarinor.znzf.mvvm.model.bean.CouponBaseBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class CouponNewHouseViewModel extends BaseViewModel<CouponNewHouseModel> {

    public CouponNewHouseViewModel(@NonNull Application application, CouponNewHouseModel model) {
        super(application, model);
    }


    /**
     * Receives only getList() of a successful response. Failures leave the previously posted list
     * in place.
     */
    private MutableLiveData<List<CouponActivityBean>> couponData = new MutableLiveData();

    public MutableLiveData<List<CouponActivityBean>> getCouponData() {
        return couponData;
    }

    public void getNewHouseTimeLimitSeckill(int page, String userId) {

        model
                .getNewHouseTimeLimitSeckill(page, userId)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading view appears at subscription time with an empty message. It
                        // is hidden again on both callback paths.
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<CouponBaseBean<CouponActivityBean>>() {

                    @Override
                    public void onResponse(CouponBaseBean<CouponActivityBean> bean, int code) {
                        dismissCustomLoading();
                        // Only the list inside the response wrapper is posted; the wrapper's other
                        // fields are not kept.
                        couponData.postValue(bean.getList());
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        dismissCustomLoading();
                        ToastUtils.showShort(msg);
                    }
                });
    }


    /**
     * The argument order differs from the seckill request: city id first, then page.
     */
    public void getNewHouseDiscount(int cityId, int page) {

        model
                .getNewHouseDiscount(cityId, page)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<CouponBaseBean<CouponActivityBean>>() {

                    @Override
                    public void onResponse(CouponBaseBean<CouponActivityBean> bean, int code) {
                        dismissCustomLoading();
                        couponData.postValue(bean.getList());
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        dismissCustomLoading();
                        // A failure posts nothing, so observers keep the earlier list.
                        ToastUtils.showShort(msg);
                    }
                });
    }


}
