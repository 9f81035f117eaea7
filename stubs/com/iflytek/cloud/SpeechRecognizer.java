// Stand-in for iFlytek MSC (com.iflytek.cloud.SpeechRecognizer): the recognition engine (native library and
// iFlytek's service) is not here. It keeps the parameters it is given; creating it answers ERROR_ENGINE_INIT_FAIL
// to the InitListener and every session ends at once with a SpeechError through the listener (main thread).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SpeechRecognizer {
    public static final int ERROR_ENGINE_INIT_FAIL = 21003;
    static final String NOT_AVAILABLE = "语音识别服务不可用";

    private static final Handler main = new Handler(Looper.getMainLooper());

    private final HashMap<String, String> params = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        notifyInit(listener);
        return new SpeechRecognizer();
    }

    static void notifyInit(final InitListener listener) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ERROR_ENGINE_INIT_FAIL);
                }
            });
        }
    }

    /** A null value removes the key; "params" with null clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    /** Answers the error code; the same error reaches the listener. */
    public int startListening(final RecognizerListener listener) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError(ERROR_ENGINE_INIT_FAIL, NOT_AVAILABLE));
                }
            });
        }
        return ERROR_ENGINE_INIT_FAIL;
    }
}
