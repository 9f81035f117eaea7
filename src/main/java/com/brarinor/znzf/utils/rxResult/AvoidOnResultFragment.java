/*
 * A headless fragment that starts activities for a result and sends each result to the callback
 * registered under a random request code. setRetainInstance keeps the fragment, and with it the
 * map of pending callbacks, across configuration changes.
 */
package com.brarinor.znzf.utils.rxResult;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AvoidOnResultFragment extends Fragment {
    /**
     * Callbacks waiting for a result, keyed by request code; an entry stays until its result
     * arrives.
     */
    private Map<Integer, AvoidOnResult.Callback> mCallbacks = new HashMap<>();

    public AvoidOnResultFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void startForResult(Intent intent, AvoidOnResult.Callback callback) {
        int requestCode = generateRequestCode();
        mCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removing the entry means each callback fires once and its code can be reused; results
        // for codes not in the map are ignored.
        AvoidOnResult.Callback callback = mCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }

    /**
     * 随机生成一个requestCode
     */
    private int generateRequestCode() {
        Random rand = new Random();
        int code;
        do {
            // requestCode must fit in 16 bits
            code = rand.nextInt(1 << 16);
        } while (mCallbacks.containsKey(code));
        return code;
    }
}
