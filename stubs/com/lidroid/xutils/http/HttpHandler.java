/*
 * Replacement for xUtils 2 (com.lidroid.xutils.http.HttpHandler): the handle of a running request,
 * with its state and cancel(), which stops the OkHttp call and further callbacks.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.callback.RequestCallBack;

import okhttp3.Call;

public class HttpHandler<T> {

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    private volatile State state = State.WAITING;
    private volatile Call call;
    private volatile boolean cancelled;
    private RequestCallBack<T> callback;

    public HttpHandler(RequestCallBack<T> callback) {
        this.callback = callback;
    }

    public void setCall(Call call) {
        this.call = call;
        if (cancelled) call.cancel();
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        if (!cancelled) this.state = state;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callback;
    }

    public void setRequestCallBack(RequestCallBack<T> callback) {
        this.callback = callback;
    }

    public void cancel() {
        if (cancelled) return;
        cancelled = true;
        state = State.CANCELLED;
        Call c = call;
        if (c != null) c.cancel();
        final RequestCallBack<T> cb = callback;
        if (cb != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    cb.onCancelled();
                }
            });
        }
    }
}
