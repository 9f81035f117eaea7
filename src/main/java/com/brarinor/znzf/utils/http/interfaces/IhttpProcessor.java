/*
 * Abstracts asynchronous GET and POST requests; results go to an ICallBack, and isNeedDialog asks
 * for a loading dialog.
 */
package com.brarinor.znzf.utils.http.interfaces;

import java.util.Map;

public interface IhttpProcessor {

    void get(String url, Map<String, String> params, ICallBack callBack, boolean isNeedDialog);

    void post(String url, Map<String, String> params, ICallBack callBack, boolean isNeedDialog);

    void post(String url, Map<String, String> params, ICallBack callBack, boolean isNeedDialog, String msg);
}
