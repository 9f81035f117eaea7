/*
 * Loads one page of push messages for the current user and publishes that page's list items.
 * getPushByUserId runs the model call through the scheduler and exception transformers and shows a
 * loading indicator. On success it posts the response's list. On error it shows the message as a
 * toast, and for error code -1 it also records and publishes an error report.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.bean.MsgNewCenterListBean;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.MessageInforModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class MessageInforViewModel extends BaseViewModel<MessageInforModel> {
    /**
     * Holds the items of the last successful page. An error leaves it unchanged, so observers keep
     * showing the previous list.
     */
    private MutableLiveData<List<MsgNewCenterListBean.DataBean.ListBean>> dateList = new MutableLiveData<>();

    public MessageInforViewModel(Application application, MessageInforModel model) {
        super(application, model);

    }

    public MutableLiveData<List<MsgNewCenterListBean.DataBean.ListBean>> getDateList() {
        return dateList;
    }




    /**
     * 推送消息列表
     *
     * @param page_no
     */
    public void getPushByUserId(int page_no) {
        model.getPushByUserId(page_no)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("search");
                    }
                })
                .subscribe(new HttpResultCallBack<MsgNewCenterListBean.DataBean>() {
                    @Override
                    public void onResponse(MsgNewCenterListBean.DataBean response, int totals) {
                        dismissCustomLoading();
                        // The totals argument and the rest of the DataBean are not forwarded;
                        // observers see only this page's items.
                        dateList.postValue(response.getList());
                    }

                    @Override
                    public void onErr( String msg, int errcode) {
                        dismissCustomLoading();
                        ToastUtils.showShort(msg);
                        // Any other code produces only the toast. For -1, the report names this
                        // method, the result class and the user id read from shared preferences
                        // under "USERID". It is saved through AppUtils and then posted to the base
                        // view model's isError LiveData.
                        if (errcode == -1) {
                            AppErroeInfoBean bean = new AppErroeInfoBean();
                            bean.setFunctionDescribe(MsgNewCenterListBean.DataBean.class.getName());
                            bean.setParameter("user=" + SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID"));
                            bean.setErrorMsg(msg);
                            bean.setFunctionName("getPushByUserId");
                            AppUtils.saveAppErroeInfo(bean);
                            isError.postValue(bean);
                        }
                    }
                });
    }
}
