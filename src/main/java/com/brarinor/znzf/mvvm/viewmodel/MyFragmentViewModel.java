/*
 * Backs the user's "my" page with three independent requests: a count request whose personal
 * property list is published, a contact request whose phone number is published, and a request for
 * followed consultants. The first two go through the model. The third builds its request body here
 * and calls ApiService directly on the RetrofitClient instance after pointing it at IP.ZT_URL.
 * Each result lands in its own LiveData via postValue, and each request treats errors differently.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.bean.PersonalBean;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.MyFragmentModel;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.MyBangLinVo;
import com.brarinor.znzf.mvvm.model.bean.SearchAgentBean;
import com.brarinor.znzf.mvvm.model.bean.result.CcontactUsResult;
import com.brarinor.znzf.mvvm.model.bean.result.MyBookResult;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class MyFragmentViewModel extends BaseViewModel<MyFragmentModel> {
    /**
     * Filled from the nested personal property list of a myBookCount response.
     */
    private MutableLiveData<List<PersonalBean>> personalBean = new MutableLiveData<>();
    private MutableLiveData<MyBookResult> myBookResult = new MutableLiveData<>();
    /**
     * Holds the contact phone from contactUs, set to an empty string when that request fails.
     */
    private MutableLiveData<String> phone = new MutableLiveData<>();
    /**
     * Filled by myBangLinList with the consultant list returned from the request sent to
     * IP.ZT_URL.
     */
    private MutableLiveData<List<SearchAgentBean.DataBean>> myBangLinBean = new MutableLiveData<>();

    public MyFragmentViewModel(Application application, MyFragmentModel model) {
        super(application, model);
    }

    public MutableLiveData<List<PersonalBean>> getPersonalBean() {
        return personalBean;
    }

    public MutableLiveData<MyBookResult> getMyBookResult() {
        return myBookResult;
    }

    public MutableLiveData<List<SearchAgentBean.DataBean>> getMyBangLinBean() {
        return myBangLinBean;
    }

    public MutableLiveData<String> getPhone() {
        return phone;
    }

    /**
     * On success only the list nested under getPersonal_property_list is kept, and other fields of
     * MyBookResult are dropped. On error dismissDialog is called and personalBean keeps its
     * previous value.
     */
    public void myBookCount() {
        model.myBookCount()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<MyBookResult>() {
                    @Override
                    public void onResponse(MyBookResult response, int userId) {
                        personalBean.postValue(response.getPersonal_property_list().getList());
                    }

                    @Override
                    public void onErr(String err, int code) {
                        dismissDialog();
                    }
                });
    }

    public void contactUs() {
        model.contactUs()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<CcontactUsResult>() {
                    @Override
                    public void onResponse(CcontactUsResult response, int code) {
                        phone.postValue(response.getPhone());
                    }

                    @Override
                    public void onErr(String err, int code) {
                        // The empty string is posted before the toast, so observers get a result
                        // even when the request fails.
                        phone.postValue("");
                       ToastUtils.showShort(err);
                    }
                });
    }

    public void myBangLinList() {

        // The request body wraps a MyBangLinVo in BaseZT. Its appUserId is read from
        // SharedPreferences under "USERID" at call time, so it follows whichever user id is stored
        // then.
        BaseZT<MyBangLinVo> myBangLinVoBaseZT = new BaseZT<>();
        MyBangLinVo myBangLinVo = new MyBangLinVo();
        myBangLinVo.setAppUserId(SharedPreferencesUtil.getString("USERID"));
        myBangLinVoBaseZT.setReqVO(myBangLinVo);

        // The base URL is set to IP.ZT_URL on the RetrofitClient instance before create, so the
        // ApiService built here targets that host instead of going through the model.
        RetrofitClient.getInstance().setBaseUrl(IP.ZT_URL)
                .create(ApiService.class).getTenantUserAttentionConsultant(myBangLinVoBaseZT)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<List<SearchAgentBean.DataBean>>() {
                    @Override
                    public void onResponse(List<SearchAgentBean.DataBean> response, int userId) {
                        myBangLinBean.postValue(response);
                    }

                    // Failures are ignored: no toast, no dialog change, and myBangLinBean keeps
                    // its old value.
                    @Override
                    public void onErr(String err, int code) {
                    }
                });
    }
}
