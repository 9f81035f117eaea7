/*
 * Generic result callback: onSuccess carries the data, onError an integer code and a message.
 */
package cn.belvazo.sdk;

public interface ChatManagerCallback<T> {
    public void onSuccess(T data);

    public void onError(int errorCode, String errorMsg);
}
