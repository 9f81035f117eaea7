// Stand-in for MobSDK (com.mob.MobSDK): keeps the context and the user's answer to the privacy policy; the share
// and login services behind it are not here (see cn.sharesdk.framework.Platform).
package com.mob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(null);
                }
            });
        }
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
