/*
 * Callback pair that shows and then hides a message loading indicator.
 */
package cn.belvazo.chat.interfaces;

public interface LoadingDialogCallBack {

    /** 发送图片的时候使用 */
    void showMsgLoading();

    void hideMsgLoading();
}
