/*
 * Callback invoked once an asynchronous offline-message fetch has completed.
 */
package cn.belvazo.tim.offlineMsg;

public interface GetOfflineMsgCallback {

    void onFinish();

}
