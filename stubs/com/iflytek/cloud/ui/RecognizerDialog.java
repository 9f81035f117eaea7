// Stand-in for iFlytek MSC (com.iflytek.cloud.ui.RecognizerDialog): the recognition dialog. The engine is not here,
// so creating it answers ERROR_ENGINE_INIT_FAIL to the InitListener and show() opens nothing and reports a
// SpeechError to the dialog listener (main thread).
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog {
    private final Handler main = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        if (initListener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(SpeechRecognizer.ERROR_ENGINE_INIT_FAIL);
                }
            });
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RecognizerDialogListener l = listener;
        if (l != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onError(new SpeechError(SpeechRecognizer.ERROR_ENGINE_INIT_FAIL, "语音识别服务不可用"));
                }
            });
        }
    }
}
