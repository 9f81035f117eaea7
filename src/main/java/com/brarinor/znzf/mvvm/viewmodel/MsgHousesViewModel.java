/*
 * Loads message-feed house lists of three kinds and logs clicks on feed items, all through the
 * model with the library's scheduler and exception transformers. The three list requests publish
 * into one shared LiveData, so whichever response arrives last is what observers see. Every
 * failure is described in an AppErroeInfoBean, saved through AppUtils and posted to the inherited
 * isError LiveData. On error the list LiveData is left untouched.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.MsgHousesModel;
import com.brarinor.znzf.mvvm.model.bean.MsgHouseListBean;
import com.brarinor.znzf.mvvm.model.bean.MsgListBean;
import com.brarinor.znzf.mvvm.view.activity.MsgHousesActivity;
import com.brarinor.znzf.utils.AppUtils;

import java.util.List;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class MsgHousesViewModel extends BaseViewModel<MsgHousesModel> {

    /**
     * Shared by getHotPropertyList, houseDynamicList and communityDynamicList; it carries only the
     * list part of each MsgListBean response.
     */
    private MutableLiveData<List<MsgHouseListBean>> msgHouseList = new MutableLiveData<>();
    private MutableLiveData<Boolean> isChange = new MutableLiveData<>();

    public MsgHousesViewModel(Application application, MsgHousesModel model) {
        super(application, model);
    }

    public MutableLiveData<List<MsgHouseListBean>> getMsgHouseList() {
        return msgHouseList;
    }

    public MutableLiveData<Boolean> getIsChange() {
        return isChange;
    }

    /**
     * type is forwarded to the model unchanged; the empty doOnSubscribe consumer means this
     * request shows no loading indicator.
     */
    public void getHotPropertyList(int type) {
        model.getHotPropertyList(type)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(disposable -> {
                }).subscribe(new HttpResultCallBack<MsgListBean>() {

            @Override
            public void onResponse(MsgListBean response, int userId) {
                // postValue hands the list to the main thread, so observers receive it there
                // whatever thread delivers the response.
                msgHouseList.postValue(response.getList());
            }

            @Override
            public void onErr(String err, int code) {
                // The error record holds the activity class name as function describe and the code
                // as "showEntrust=<code>" (code 500 gives "showEntrust=500"). It also holds the
                // message and the method name, so saved records can be told apart.
                AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();
                appErroeInfoBean.setFunctionDescribe(MsgHousesActivity.class.getName());
                appErroeInfoBean.setParameter("showEntrust=" + code);
                appErroeInfoBean.setErrorMsg(err);
                appErroeInfoBean.setFunctionName("getHotPropertyList");
                AppUtils.saveAppErroeInfo(appErroeInfoBean);
                isError.postValue(appErroeInfoBean);
            }
        });
    }

    /**
     * Same flow as getHotPropertyList, but calls houseDynamicList on the model; its result also
     * replaces msgHouseList.
     */
    public void houseDynamicList(int type) {
        model.houseDynamicList(type)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(disposable -> {
                }).subscribe(new HttpResultCallBack<MsgListBean>() {

            @Override
            public void onResponse(MsgListBean response, int userId) {
                msgHouseList.postValue(response.getList());
            }

            @Override
            public void onErr(String err, int code) {
                AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();
                appErroeInfoBean.setFunctionDescribe(MsgHousesActivity.class.getName());
                appErroeInfoBean.setParameter("showEntrust=" + code);
                appErroeInfoBean.setErrorMsg(err);
                // Only the function name differs from the other error records, identifying this
                // request.
                appErroeInfoBean.setFunctionName("houseDynamicList");
                AppUtils.saveAppErroeInfo(appErroeInfoBean);
                isError.postValue(appErroeInfoBean);
            }
        });
    }

    /**
     * Same flow again for community dynamics, sharing msgHouseList with the other two list
     * requests.
     */
    public void communityDynamicList(int type) {
        model.communityDynamicList(type)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(disposable -> {
                }).subscribe(new HttpResultCallBack<MsgListBean>() {

            @Override
            public void onResponse(MsgListBean response, int userId) {
                msgHouseList.postValue(response.getList());
            }

            @Override
            public void onErr(String err, int code) {
                AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();
                appErroeInfoBean.setFunctionDescribe(MsgHousesActivity.class.getName());
                appErroeInfoBean.setParameter("showEntrust=" + code);
                appErroeInfoBean.setErrorMsg(err);
                appErroeInfoBean.setFunctionName("communityDynamicList");
                AppUtils.saveAppErroeInfo(appErroeInfoBean);
                isError.postValue(appErroeInfoBean);
            }
        });
    }

    /**
     * Reports a click on a dynamic item, always sending the fixed action "click" with the item id
     * and its dynamicType.
     */
    public void saveDynamicClickLog(String id, String dynamicType) {

        model.saveDynamicClickLog(id, "click", dynamicType)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(disposable -> {
                }).subscribe(new HttpResultCallBack() {

            @Override
            public void onErr(String err, int code) {
                AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();
                appErroeInfoBean.setFunctionDescribe(MsgHousesActivity.class.getName());
                appErroeInfoBean.setParameter("showEntrust=" + code);
                appErroeInfoBean.setErrorMsg(err);
                appErroeInfoBean.setFunctionName("saveDynamicClickLog");
                AppUtils.saveAppErroeInfo(appErroeInfoBean);
                isError.postValue(appErroeInfoBean);
            }

            // The raw HttpResultCallBack type makes the response an Object; it is ignored, and
            // only failures have any effect.
            @Override
            public void onResponse(Object response, int userId) {

            }
        });
    }
}
