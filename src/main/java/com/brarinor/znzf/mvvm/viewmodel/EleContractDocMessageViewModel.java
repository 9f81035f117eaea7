/*
 * Loads an electronic contract's document details and a PDF preview address for display.
 * getEleContractDocMessage asks the model for a list and publishes only its first entry.
 * getPdfFlow publishes the preview bean, or null on failure. The two requests are independent, and
 * each feeds its own LiveData field.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.EleContractDocMessageModel;
import com.brarinor.znzf.mvvm.model.bean.EleContractDocMessageBean;
import com.brarinor.znzf.mvvm.model.bean.PdfFlowBean;
import com.brarinor.znzf.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class EleContractDocMessageViewModel extends BaseViewModel<EleContractDocMessageModel> {

    public EleContractDocMessageViewModel(@NonNull Application application, EleContractDocMessageModel model) {
        super(application, model);
    }


    /**
     * Holds one document bean, taken from the first entry of the latest non-empty response.
     */
    private MutableLiveData<EleContractDocMessageBean> eleContractDocMessageBean = new MutableLiveData<>();

    public MutableLiveData<EleContractDocMessageBean> getEleContractDocMessageBean() {
        return eleContractDocMessageBean;
    }

    public MutableLiveData<PdfFlowBean> getPdfFlowBeanMutableLiveData() {
        return pdfFlowBeanMutableLiveData;
    }

    /**
     * Holds the latest preview result. It can be null after a failed request.
     */
    private MutableLiveData<PdfFlowBean> pdfFlowBeanMutableLiveData = new MutableLiveData<>();

    public void getEleContractDocMessage(String contId) {

        model.getEleContractDocMessage(contId)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<List<EleContractDocMessageBean>>() {

                    @Override
                    public void onResponse(List<EleContractDocMessageBean> bean, int code) {
                        // A null or empty response posts nothing, so observers keep the earlier
                        // value. With several entries, only index 0 is used.
                        if (bean != null && bean.size() > 0) {
                            eleContractDocMessageBean.postValue(bean.get(0));
                        }
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        // A failure only shows a toast; the document field is not cleared.
                        ToastUtils.showShort(msg);
                    }
                });
    }

    //获取预览地址
    public void getPdfFlow(String adminOrgCode, String contId, String filePath, String tmpId) {

        // All four identifiers are passed to the model unchanged.
        model.getPdfFlow(adminOrgCode, contId, filePath, tmpId)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<PdfFlowBean>() {
                    @Override
                    public void onResponse(PdfFlowBean bean, int code) {
                        pdfFlowBeanMutableLiveData.postValue(bean);
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        // Posting null on failure marks that the attempt ended, so observers of
                        // this field must handle a null value.
                        pdfFlowBeanMutableLiveData.postValue(null);
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
