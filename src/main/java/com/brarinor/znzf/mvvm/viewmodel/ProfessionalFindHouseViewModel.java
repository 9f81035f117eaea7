/*
 * Submits a house-finding card and fetches a tax calculation, exposing the results through two
 * LiveData fields. saveOrUpdateCard stamps the priority user id onto the bean, converts the bean
 * to a map for logging and for the request, and posts true on success. getCalTaxes posts the loans
 * string taken from the CalTaxes response. Errors in both methods only show a toast and post
 * nothing, so observers hear only about successes.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.ProfessionalFindHouseModel;
import com.brarinor.znzf.mvvm.model.bean.result.CalTaxes;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MapUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class ProfessionalFindHouseViewModel extends BaseViewModel<ProfessionalFindHouseModel> {
    /**
     * Only ever receives true, so observers should react to a value arriving rather than branch on
     * it.
     */
    private MutableLiveData<Boolean> result = new MutableLiveData<>();
    private MutableLiveData<String> loans = new MutableLiveData<>();

    public ProfessionalFindHouseViewModel(Application application, ProfessionalFindHouseModel model) {
        super(application, model);
    }

    /**
     * Despite its name, this getter returns the result field.
     */
    public MutableLiveData<Boolean> getSuccess() {
        return result;
    }
    public MutableLiveData<String> getLoans() {
        return loans;
    }


    public void saveOrUpdateCard(UserSubscribeBean bean) {
        // The priority id must be set before conversion, because both the logged map and the
        // request map are built from the bean after this line.
        bean.setPriorityUserId(ShareCountTimeUtils.getPriorityUserId());
        // Logs the JSON form of the map. The bean is converted again for the request, so the
        // logged and sent maps come from separate conversions of the same bean.
        LogUtils.i("找房卡参数：：：：：" + new Gson().toJson(MapUtils.ObjectToMap(bean)));
        model.saveOrUpdateCard(MapUtils.ObjectToMap(bean))
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())    // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(ProfessionalFindHouseViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onResponse(Object response, int code) {
                        result.postValue(true);
                    }

                    @Override
                    public void onErr(String message, int code) {
                        // A failure leaves result unchanged, so an observer waiting for true gets
                        // no callback at all.
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * houseTax and priceTax are passed to the model unchanged, as strings.
     */
    public void getCalTaxes(String houseTax, String priceTax) {
        model.getCalTaxes(houseTax, priceTax)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())    // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(ProfessionalFindHouseViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<CalTaxes>() {
                    @Override
                    public void onResponse(CalTaxes loansService, int code) {
                        // Only the loans string is read from the response and posted; nothing else
                        // in CalTaxes is kept.
                        loans.postValue(loansService.getLoans());
                    }

                    @Override
                    public void onErr(String message, int code) {
                        // As in saveOrUpdateCard, an error is only toasted and loans keeps its
                        // previous value.
                        ToastUtils.showShort(message);
                    }
                });
    }

}
