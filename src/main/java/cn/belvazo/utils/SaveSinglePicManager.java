/*
 * Saving starts as soon as an instance is constructed. The one path is wrapped in a singleton list
 * and handed to ChatSavePicManager.startSave.
 */
package cn.belvazo.utils;

import android.content.Context;

import cn.belvazo.utils.picture.ChatSavePicManager;

import java.util.Collections;

/**
 * Saves one picture (local path or url) to the phone's gallery, through ChatSavePicManager.
 */
public class SaveSinglePicManager {

    public interface SinglePicSaveResultListener {
        void onSaveResult(String path, boolean result);
    }

    public SaveSinglePicManager(Context context, final String path, final SinglePicSaveResultListener listener) {
        ChatSavePicManager.startSave(context, Collections.singletonList(path), new ChatSavePicManager.OnSaveResultListener() {
            @Override
            public void onResult(int succ, int fail) {
                if (listener != null) {
                    // The result is true when at least one save succeeded. The original path is
                    // handed back, so one listener can tell saves apart. With a null listener the
                    // save still runs, with no report.
                    listener.onSaveResult(path, succ > 0);
                }
            }
        });
    }
}
