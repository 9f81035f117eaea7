/*
 * Listener returning one untyped Object result, which receivers must cast themselves.
 */
package cn.belvazo.chat.interfaces;

public interface GetNormalDataListener {
    void onResult(Object object);
}
