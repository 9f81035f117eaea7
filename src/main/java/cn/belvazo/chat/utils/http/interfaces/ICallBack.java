/*
 * Receives a request's outcome as text; onToast does nothing unless overridden.
 */
package cn.belvazo.chat.utils.http.interfaces;

public interface ICallBack {
    default void onToast(String msg){}
    void onSuccess(String result);
    void onFailed(String errorMsg);
}
