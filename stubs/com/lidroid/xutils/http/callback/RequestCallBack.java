/*
 * Replacement for xUtils 2 (com.lidroid.xutils.http.callback.RequestCallBack): the callbacks of
 * one request. HttpUtils calls them on the main thread.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    private static final int DEFAULT_RATE = 1000;

    public RequestCallBack() {
    }

    /** Smallest time in ms between two onLoading calls. */
    public final int getRate() {
        return DEFAULT_RATE;
    }

    public void onStart() {
    }

    public void onCancelled() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
