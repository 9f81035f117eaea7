/*
 * Shows short or long toasts with the chat context, building them directly on the main thread and
 * posting them to it from any other thread.
 */
package cn.belvazo.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import cn.belvazo.IHKChatApplication;

/**
 * Toasts of the chat module; may be called from any thread, the toast is shown on the main thread.
 */
public class ChatToastUtils {

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showNetworkError() {
        showShort("网络异常，请检查网络后重试");
    }

    private static void show(final String msg, final int duration) {
        final Context context = IHKChatApplication.getContext();
        // Nothing is shown before the chat module has a context or when the message is blank.
        if (context == null || ChatStringUtils.isTrimEmpty(msg)) {
            return;
        }
        // A toast made off the main thread would need a Looper there, so such calls hand the work
        // to a main-looper Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
    }
}
