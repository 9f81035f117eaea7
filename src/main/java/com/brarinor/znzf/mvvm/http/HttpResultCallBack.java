/*
 * Base RxJava observer that routes each HttpResult to one of two subclass callbacks: onResponse
 * for success codes and onErr for everything else, including transport failures. onNext decides by
 * the result code, and code 10020 also opens the kicked-offline dialog after reporting the error.
 * onError unwraps the ResultException thrown by GsonResponseBodyConverter to pass on the server
 * message and code. It then calls onComplete, which does nothing here.
 */
package com.brarinor.znzf.mvvm.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.mvvm.http.factory.ResultException;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogOutUtils;

import io.reactivex.observers.DisposableObserver;

public abstract class HttpResultCallBack<M> extends DisposableObserver<HttpResult<M>> {


    @Override
    public void onError(Throwable e) {
        if (e != null) {
            // The converter reports server error codes as a ResultException, which arrives either
            // directly or as the cause and carries the server message and code. Any other failure
            // reports code -1 with a default network message.
            if (e instanceof ResultException || e.getCause() instanceof ResultException) {
                ResultException apiException = (ResultException) (e instanceof ResultException ? e : e.getCause());
                onErr(apiException.getMsg(), apiException.getResult());
            } else {
                String errStrMsg=e.getMessage();
                if(TextUtils.isEmpty(errStrMsg)){
                    errStrMsg="网络异常，请检查网络";
                }
                onErr(errStrMsg, -1);
            }
        }
        // onComplete is called after every error, so a subclass that overrides it runs its cleanup
        // on both the success and the failure path.
        onComplete();
    }

    @Override
    public void onNext(HttpResult<M> result) {
        Log.d("HttpManager", "返回ok==："+new Gson().toJson(result));
        // Each delivered result resets the shared client base URL to IP.BASE_URL before any
        // callback runs.
        RetrofitClient.setBaseUrl(IP.BASE_URL);
        // Codes 10000, 100001 and 100002 all count as success, and the code is passed along so a
        // subclass can tell them apart.
        if (result.getResult() == 10000
                ||result.getResult() == 100001
                ||result.getResult() == 100002) {
                onResponse(result.getData(),result.getResult());
        }else if(result.getResult() == 10020){//账号在其他设备登录，提示被挤下线
            String execpitonMsg=result.getMsg();
            // onErr gets the raw server message, which may be empty; the fallback text is used
            // only for the dialog.
            onHttpFail(result.getMsg(),result.getResult());
            if(TextUtils.isEmpty(result.getMsg())){
                execpitonMsg="您的账号已在其他设备上登录";
            }
            // The current activity is used when one is available, otherwise the application
            // context.
            LogOutUtils.dialogKickedOffline(MyApplication.getActivity()!=null?MyApplication.getActivity():MyApplication.getContext(),execpitonMsg);
        }else {
             onHttpFail(result.getMsg(),result.getResult());
        }
    }

    public abstract void onResponse(M result,int code);

    public abstract void onErr(String errorMsg,int code);

    private void onHttpFail(String msg,int code) {
        onErr(msg,code);
    }

    @Override
    public void onComplete() {
    }

}
