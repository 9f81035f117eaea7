/*
 * Callback contract: onSuccess or onFailed each receives a result string.
 */
package com.brarinor.znzf.utils.http.interfaces;

public interface ICallBack {

    void onSuccess(String result);

    void onFailed(String result);
}
