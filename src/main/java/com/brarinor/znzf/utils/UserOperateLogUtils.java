/*
 * Sends user operation logs to the ZT service in start and end pairs, one pair for general
 * operations and one for community visits. Each start method needs a logged-in user, wraps the
 * caller's bean in a BaseZT request and passes the server's code to an optional ResultCode
 * callback. Each end method wraps a code string in a CodeBean and posts it, so a caller can keep
 * the code from a start call and pass it to the matching end call. Failures of start requests are
 * dropped, while failures of end requests are saved as app error records through AppUtils.
 */
package com.brarinor.znzf.utils;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.AddUserOperateLogBean;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.CodeBean;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * 用户操作日志记录
 */
public class UserOperateLogUtils {

    /**
     * Receives the code string from a successful start request, which is the only result these
     * methods hand back to callers.
     */
    public interface ResultCode{
        void myCode(String code);
    }

    private ResultCode resultCode;

    /**
     * 开始记录
     */
    public static void AddUserOperateLog(AddUserOperateLogBean bean,ResultCode callback) {
        // With no logged-in user the method returns at once, so no request is sent and the
        // callback is never called.
        if (!AppUtils.isLogin()) {
            return;
        }
        // The bean travels as the reqVO of a BaseZT envelope, which is the request shape the
        // service method takes.
        BaseZT<AddUserOperateLogBean> baseZT = new BaseZT<>();
        baseZT.setReqVO(bean);
        // The shared RetrofitClient is set to IP.ZT_URL before ApiService is created, and then the
        // RxUtils scheduler and exception transformers are applied before subscribing.
        RetrofitClient.getInstance().setBaseUrl(IP.ZT_URL).create(ApiService.class)
                .addUserOperateLog(baseZT)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<CodeBean>() {

                    @Override
                    public void onResponse(CodeBean result, int responseCode) {
                        // A null callback means the response is ignored.
                        if (callback!=null){
                            callback.myCode(result.getCode());
                        }
                    }

                    // A failed start request is dropped: the callback is not invoked and, unlike
                    // in the end methods, no error record is saved.
                    @Override
                    public void onErr(String msg, int responseCode) {
                    }
                });

    }

    /**
     * 结束记录
     */
    public static void UserOperateEndLog(String code) {
        // There is no login check here, so the end request is sent whatever the login state is.
        BaseZT<CodeBean> baseZT = new BaseZT<>();
        CodeBean codeBean = new CodeBean();
        codeBean.setCode(code);
        baseZT.setReqVO(codeBean);
        RetrofitClient.getInstance().setBaseUrl(IP.ZT_URL).create(ApiService.class)
                .UserOperateEndLog(baseZT)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<CodeBean>() {

                    @Override
                    public void onResponse(CodeBean result,int responseCode) {

                    }

                    @Override
                    public void onErr(String msg,int responseCode) {
                        //上传App错误日志
                        AppErroeInfoBean appErroeInfoBean=new AppErroeInfoBean();
                        // The failure is recorded under this method's name and endpoint path, so
                        // the saved error shows which log call failed.
                        appErroeInfoBean.setFunctionDescribe("UserOperateEndLog");
                        appErroeInfoBean.setErrorMsg(msg);
                        appErroeInfoBean.setFunctionName("userOperate/UserOperateEndLog");
                        AppUtils.saveAppErroeInfo(appErroeInfoBean);
                    }
                });
    }


    /**
     * 开始记录,楼盘访问记录
     */
    public static void AddOperateCommunityLog(AddUserOperateLogBean bean, ResultCode callback) {
        if (!AppUtils.isLogin()) {
            return;
        }
        // Same flow as AddUserOperateLog, but the request goes to addOperateCommunityLog, so
        // community-visit codes come from a separate endpoint.
        BaseZT<AddUserOperateLogBean> baseZT = new BaseZT<>();
        baseZT.setReqVO(bean);
        RetrofitClient.getInstance().setBaseUrl(IP.ZT_URL).create(ApiService.class)
                .addOperateCommunityLog(baseZT)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<CodeBean>() {

                    @Override
                    public void onResponse(CodeBean result,int responseCode) {
                        if (callback!=null){
                            callback.myCode(result.getCode());
                        }
                    }

                    @Override
                    public void onErr(String msg,int responseCode) {
                    }
                });

    }

    /**
     * 结束记录,楼盘访问记录
     */
    public static void OperateCommunityEndLog(String code) {
        // This is the counterpart of AddOperateCommunityLog, and it reports failures under its own
        // function name.
        BaseZT<CodeBean> baseZT = new BaseZT<>();
        CodeBean codeBean = new CodeBean();
        codeBean.setCode(code);
        baseZT.setReqVO(codeBean);
        RetrofitClient.getInstance().setBaseUrl(IP.ZT_URL).create(ApiService.class)
                .operateCommunityEndLog(baseZT)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<CodeBean>() {

                    @Override
                    public void onResponse(CodeBean result,int responseCode) {

                    }

                    @Override
                    public void onErr(String msg,int responseCode) {
                        //上传App错误日志
                        AppErroeInfoBean appErroeInfoBean=new AppErroeInfoBean();
                        appErroeInfoBean.setFunctionDescribe("OperateCommunityEndLog");
                        appErroeInfoBean.setErrorMsg(msg);
                        appErroeInfoBean.setFunctionName("userOperate/OperateCommunityEndLog");
                        AppUtils.saveAppErroeInfo(appErroeInfoBean);
                    }
                });
    }
}
