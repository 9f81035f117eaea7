/*
 * Implements IhttpProcessor over XUtils get and post with xUtils RequestCallBack handlers,
 * creating its own ProgressDialog when isNeedDialog is true. Each method builds and shows the
 * dialog before the request starts, copies it into a final local so the anonymous callback can
 * capture it, and on success or failure forwards the outcome to the ICallBack before dismissing
 * that same dialog instance. Because the dialog object itself is held, dismissal does not depend
 * on which activity is current when the response arrives, unlike OkHttpProcessor.
 */
package com.brarinor.znzf.utils.http.processor;

import android.app.Dialog;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.http.XUtils;
import com.brarinor.znzf.utils.http.interfaces.ICallBack;
import com.brarinor.znzf.utils.http.interfaces.IhttpProcessor;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

public class XUtilsProcessor implements IhttpProcessor {
    @Override
    public void get(String url, Map<String, String> params, final ICallBack callback, final boolean isNeedDialog) {

        // Stays null when no dialog is wanted; both callbacks test for null before dismissing.
        Dialog loadingDialog = null;
        if (isNeedDialog) {
            // get reads the MyApplication.sActivity field directly, while both post overloads call
            // MyApplication.getActivity() instead.
            loadingDialog = new ProgressDialog().reateLoadingDialog(MyApplication.sActivity);
            loadingDialog.show();
        }
        // Java requires captured locals to be effectively final, and loadingDialog is assigned
        // twice, so this copy is what the anonymous callback captures.
        final Dialog finalLoadingDialog = loadingDialog;
        XUtils.get(url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                // The result is logged and then passed on unchanged; the callback runs before
                // dismissal and outside the try, so an exception it throws skips the dismiss.
                callback.onSuccess(responseInfo.result);
                try {
                    // isShowing avoids dismissing a dialog already closed elsewhere, and any
                    // exception from dismiss is logged and swallowed so it never reaches the
                    // caller.
                    if (finalLoadingDialog != null && finalLoadingDialog.isShowing()) {
                        finalLoadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    LogUtils.e("关闭加载框异常");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The xUtils message string s is ignored; only the HttpException's toString text
                // is forwarded.
                callback.onFailed(e.toString());
                try {
                    if (finalLoadingDialog != null && finalLoadingDialog.isShowing()) {
                        finalLoadingDialog.dismiss();
                    }
                } catch (Exception ee) {
                    LogUtils.e("关闭加载框异常");
                }
            }
        });
    }

    @Override
    public void post(String url, Map<String, String> params, final ICallBack callback, final boolean isNeedDialog) {
        Dialog loadingDialog = null;
        if (isNeedDialog) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(MyApplication.getActivity());
            loadingDialog.show();
        }
        final Dialog finalLoadingDialog = loadingDialog;
        XUtils.post(url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                callback.onSuccess(responseInfo.result);
                try {
                    if (finalLoadingDialog != null && finalLoadingDialog.isShowing()) {
                        finalLoadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    LogUtils.e("关闭加载框异常");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.onFailed(e.toString());
                try {
                    if (finalLoadingDialog != null && finalLoadingDialog.isShowing()) {
                        finalLoadingDialog.dismiss();
                    }
                } catch (Exception ee) {
                    LogUtils.e("关闭加载框异常");
                }
            }
        });
    }

    @Override
    public void post(String url, Map<String, String> params, final ICallBack callback, final boolean isNeedDialog, String msg) {
        Dialog loadingDialog = null;
        if (isNeedDialog) {
            // Uses reateLoadingDialogs so the dialog carries the caller's msg; the request and
            // callback handling match the four-argument post.
            loadingDialog = new ProgressDialog().reateLoadingDialogs(MyApplication.getActivity(), msg);
            loadingDialog.show();
        }
        final Dialog finalLoadingDialog = loadingDialog;
        XUtils.post(url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                callback.onSuccess(responseInfo.result);
                try {
                    if (finalLoadingDialog != null && finalLoadingDialog.isShowing()) {
                        finalLoadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    LogUtils.e("关闭加载框异常");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.onFailed(e.toString());
                try {
                    if (finalLoadingDialog != null && finalLoadingDialog.isShowing()) {
                        finalLoadingDialog.dismiss();
                    }
                } catch (Exception ee) {
                    LogUtils.e("关闭加载框异常");
                }
            }
        });
    }
}
