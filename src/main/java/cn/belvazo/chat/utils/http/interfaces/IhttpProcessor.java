/*
 * A uniform request contract in which each call takes a URL and a string parameter map and reports
 * its result through an ICallBack. postFile adds file parameters and a progress listener in place
 * of ExtraParam.
 */
package cn.belvazo.chat.utils.http.interfaces;

import java.util.Map;

/**
 * 定义统一请求接口
 */
public interface IhttpProcessor {

    void get(String url, Map<String, String> parmas, ICallBack callBack, ExtraParam extraParam);

    void post(String url, Map<String, String> parmas, ICallBack callBack, ExtraParam extraParam);

    void postInBody(String url, Map<String, String> parmas, ICallBack callBack, ExtraParam extraParam);

    void postFile(String url, Map<String, String> parmas, Map<String, String> fileParmas, ProgressListener listener, ICallBack callBack);

}
