/*
 * Asks the server whether the current account has passed real-name verification and reports the
 * answer through the subclass's checkAuth. A success result with null data counts as not verified.
 * An error code or HTTP failure first calls the overridable isFailed hook, which does nothing by
 * default, and then shows the message as a long toast.
 */
package com.brarinor.znzf.utils;

import android.app.Dialog;
import android.content.Context;

import com.brarinor.znzf.bean.AutStatusResult;
import com.brarinor.znzf.utils.http.HttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;

public abstract class CheckAuthUtils {
    private Context context;
    private Dialog loadingDialog;

    public CheckAuthUtils(Context context) {
        this.context = context;
    }

    public void fetch() {
        fetch(true);
    }

    /**
     * isLoading is passed straight to HttpHelper; the no-argument fetch passes true.
     */
    public void fetch(boolean isLoading) {
        HttpHelper.obtain().get(IP.getEsignAccountByIdNo, null, new HttpCallback<AutStatusResult>() {
            @Override
            public void onSuccess(AutStatusResult result) {
                // A null parsed result reaches neither checkAuth nor isFailed, so the subclass
                // hears nothing.
                if (result != null) {
                    if (AppUtils.isSuccess(result.getResult())) {
                        checkAuth(result.getData() == null ? false : result.getData().isRealName());
                    } else {
                        isFailed(result.getMsg());
                        ToastUtils.showLong(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                isFailed(message);
                ToastUtils.showLong(message);
            }

            @Override
            public String encodeResult(String result) {
                if (result.indexOf("\"data\":\"\"") > 0) {
                    result = result.replace("\"data\":\"\"", "\"data\":{}");
                }
                if (result.indexOf("\"list\":\"\"") > 0) {
                    result = result.replace("\"list\":\"\"", "\"list\":[]");
                }
                if (result.indexOf("\"personal_property_list\":\"\"") > 0) {
                    result = result.replace("\"personal_property_list\":\"\"", "\"personal_property_list\":{}");
                }
                return result;
            }
        }, isLoading);
    }

    public abstract void checkAuth(boolean isAuth);

    public void isFailed(String message) {
    }

}
