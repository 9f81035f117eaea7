/*
 * Extends ICallBack with two config overloads, each returning an ExceptionICallback.
 */
package com.brarinor.znzf.utils.http.interfaces;

import com.brarinor.znzf.utils.http.ExceptionICallback;

public interface IExceptionCallback extends ICallBack {

    ExceptionICallback config(IParams iParams);

    ExceptionICallback config(String ip, Object params);
}
