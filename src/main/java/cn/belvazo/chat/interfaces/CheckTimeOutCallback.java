/*
 * Callback reporting, as one boolean, whether message records timed out.
 */
package cn.belvazo.chat.interfaces;

/**
 * 检测消息记录是否超时
 */
public interface CheckTimeOutCallback {
    void isTimeOut(boolean isTimeOut);
}
