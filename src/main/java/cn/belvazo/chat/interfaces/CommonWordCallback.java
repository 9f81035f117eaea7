/*
 * Callback delivering a list of common phrases, or an error message.
 */
package cn.belvazo.chat.interfaces;

import java.util.List;

/**
 * 常用语callback
 */
public interface CommonWordCallback {
    void onSuccess(List<String> list);

    void onError(String msg);
}
