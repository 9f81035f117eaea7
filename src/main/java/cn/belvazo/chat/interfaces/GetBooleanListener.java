/*
 * Single-method listener that hands back one boolean result, named register.
 */
package cn.belvazo.chat.interfaces;

public interface GetBooleanListener {
    void onResult(boolean register);
}
