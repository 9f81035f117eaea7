/*
 * Implements IhttpProcessor on top of OkHttpUtils' asynchronous get and post, optionally wrapping
 * each request in a loading dialog from AppUtils. Every method follows the same order: show the
 * dialog when isNeedDialog is true, start the request, then in either outcome hand the result to
 * the ICallBack first and close the dialog afterwards. Failures reach the caller as the
 * IOException's toString text, not as the exception object.
 */
package com.brarinor.znzf.utils.http.processor;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.http.OkHttpUtils;
import com.brarinor.znzf.utils.http.interfaces.ICallBack;
import com.brarinor.znzf.utils.http.interfaces.IhttpProcessor;

import java.io.IOException;
import java.util.Map;

public class OkHttpProcessor implements IhttpProcessor {
    public static final String TAG = "OkHttpProcessor";

    @Override
    public void get(String url, Map<String, String> params, final ICallBack callback, final boolean isNeedDialog) {

        // The dialog is shown on whatever activity MyApplication returns now; closing looks the
        // activity up again instead of keeping this reference.
        if (isNeedDialog)
            AppUtils.loadingDialog_show(MyApplication.getActivity());
        OkHttpUtils.getAsyn(url, params, new OkHttpUtils.StringCallback() {
            @Override
            public void onResponse(String result) {
                // The caller's callback runs before the dialog is closed, so an exception thrown
                // from onSuccess propagates out and the close call below is never reached.
                callback.onSuccess(result);
                if (isNeedDialog)
                    AppUtils.close_dialog(MyApplication.getActivity());
            }

            @Override
            public void onFailure(IOException e) {
                // Only the exception text crosses into ICallBack; the exception type and stack
                // trace survive only as far as toString includes them.
                callback.onFailed(e.toString());

                if (isNeedDialog)
                    AppUtils.close_dialog(MyApplication.getActivity());
            }
        });
    }

    @Override
    public void post(String url, Map<String, String> params, final ICallBack callback, final boolean isNeedDialog) {
        if (isNeedDialog)
            AppUtils.loadingDialog_show(MyApplication.getActivity());
        OkHttpUtils.postAsyn(url, params, new OkHttpUtils.StringCallback() {
            @Override
            public void onResponse(String result) {
                callback.onSuccess(result);
                if (isNeedDialog)
                    AppUtils.close_dialog(MyApplication.getActivity());
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailed(e.toString());
                if (isNeedDialog)
                    AppUtils.close_dialog(MyApplication.getActivity());
            }
        });
    }

    @Override
    public void post(String url, Map<String, String> params, final ICallBack callback, final boolean isNeedDialog, String msg) {
        // Same as the four-argument post, except the loading dialog shows the caller's msg text
        // through loadingDialog_shows.
        if (isNeedDialog)
            AppUtils.loadingDialog_shows(MyApplication.getActivity(), msg);
        OkHttpUtils.postAsyn(url, params, new OkHttpUtils.StringCallback() {
            @Override
            public void onResponse(String result) {
                callback.onSuccess(result);
                if (isNeedDialog)
                    AppUtils.close_dialog(MyApplication.getActivity());
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailed(e.toString());
                if (isNeedDialog)
                    AppUtils.close_dialog(MyApplication.getActivity());
            }
        });
    }
}
