/*
 * Callback delivering a single message string as its result.
 */
package cn.belvazo.chat.interfaces;

public interface SpecialJsonCallback {
    void onResult(String message);
}
