// Stand-in for the Tencent SuperPlayer UI kit: the kit's view ids are the app's resource ids of the same names
// (looked up by name), or fresh ids where the app has none.
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.view.View;

public class SuperPlayerIds {
    public static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }
}
