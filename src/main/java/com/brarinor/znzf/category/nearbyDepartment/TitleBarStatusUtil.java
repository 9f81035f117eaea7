/*
 * Makes the activity's window draw behind a transparent status bar and, when asked, switches the
 * status-bar icons to a dark style. setImmersiveStatusBar always calls setTranslucentStatus first.
 * It then picks a path by API level and ROM: the standard light-status-bar flag on Android M and
 * later, reflection into vendor window APIs on MIUI or Flyme, and otherwise a light gray
 * background on the placeholder view. ROM detection lives in the inner OSUtils, which caches its
 * answer after the first check.
 */
package com.brarinor.znzf.category.nearbyDepartment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Android 沉浸式状态栏
 */
public class TitleBarStatusUtil {
    /**
     * Selectors for setStatusBarFontIconDark; any other int matches no case and does nothing.
     */
    private static final int MIUI = 0, FLYME = 1, COMMON = 2;
    private final OSUtils osUtils;
    private Activity activity;
    /**
     * Optional view standing in for the status bar area; when it is null the gray fallback does
     * nothing.
     */
    private View mViewStatusBarPlace;

    public TitleBarStatusUtil(Activity activity, View view) {
        this.activity = activity;
        this.mViewStatusBarPlace = view;
        osUtils = new OSUtils();
    }

    /**
     * 设置状态栏字体和图标为深色
     */
    public void setImmersiveStatusBar(boolean isDark) {
        // Runs before any icon change, so content is laid out under the status bar on every path.
        setTranslucentStatus();
        if (isDark) {
            // With isDark false, nothing past the translucency step happens.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setStatusBarFontIconDark(COMMON);
            } else {
                if (osUtils.isMiui()) {
                    setStatusBarFontIconDark(MIUI);
                } else if (osUtils.isFlyme()) {
                    setStatusBarFontIconDark(FLYME);
                } else {
                    // No icon-darkening route is known here, so the placeholder view behind the
                    // bar is painted light gray instead.
                    setStatusBarPlaceColor(Color.LTGRAY);
                }
            }
        }
    }

    /**
     * 设置状态栏字体图标的颜色
     */
    public void setStatusBarFontIconDark(int type) {
        switch (type) {
            case MIUI:
                setMiuiUI(true);
                break;
            case FLYME:
                setFlymeUI(true);
                break;
            case COMMON:
                setCommonUI();
                break;
        }
    }

    public void setCommonUI() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            // setSystemUiVisibility replaces the whole value set in setTranslucentStatus.
            // LAYOUT_FULLSCREEN is repeated so content stays under the bar, while LAYOUT_STABLE is
            // not carried over.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public void setFlymeUI(boolean isLightStatusBar) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Neither field is part of the public LayoutParams API; if one is absent,
            // getDeclaredField throws and the catch below prints and ignores it.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // darkFlag is static, hence the null receiver; meizuFlags is read from this window's
            // own attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (isLightStatusBar) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // Changes to lp take effect only once the attributes are written back to the window.
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMiuiUI(boolean isLightStatusBar) {
        try {
            Window window = activity.getWindow();
            Class<?> clazz = activity.getWindow().getClass();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // Reads the static flag value; getInt ignores its argument for static fields.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            // setExtraFlags(value, mask) changes only the bits in mask. Passing the flag as both
            // arguments sets it, and passing 0 with the flag as mask clears it.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (isLightStatusBar) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStatusBarPlaceColor(int color) {
        if (mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setBackgroundColor(color);
        }
    }

    private void setTranslucentStatus() {
        // Lollipop and later: drop the translucent flag and let the window paint a transparent
        // status bar itself, with content laid out beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        Resources res = activity.getResources();
        // Looks up the platform dimension by name. getIdentifier returns 0 when it is not found,
        // and the method then returns 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Identifies the ROM on the first check and caches the name in sName for every later call.
     */
    private class OSUtils {
        public static final String ROM_MIUI = "MIUI";
        private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
        private String sName;
        private String sVersion;


        public boolean isMiui() {
            return check(ROM_MIUI);
        }

        public boolean isFlyme() {
            return check(ROM_FLYME);
        }


        public static final String ROM_FLYME = "FLYME";

        public boolean check(String rom) {
            // Once cached, later checks skip spawning another getprop process.
            if (sName != null) {
                return sName.equals(rom);
            }
            // Order matters. A non-empty MIUI version property wins; otherwise Build.DISPLAY is
            // searched case-insensitively for FLYME; otherwise the upper-cased manufacturer
            // becomes the name. For example, "samsung" gives "SAMSUNG", which matches neither
            // constant.
            if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_MIUI))) {
                sName = ROM_MIUI;
            } else if ((sVersion = Build.DISPLAY).toUpperCase().contains(ROM_FLYME)) {
                sName = ROM_FLYME;
            } else {
                sVersion = "unknown";
                sName = Build.MANUFACTURER.toUpperCase();
            }
            return sName.equals(rom);
        }


        public String getProp(String name) {
            String line = null;
            BufferedReader input = null;
            try {
                // Runs the getprop shell command and keeps only its first output line. The result
                // is null if the property prints nothing or the command fails with IOException.
                Process p = Runtime.getRuntime().exec("getprop " + name);
                input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
                line = input.readLine();
                input.close();
            } catch (IOException ex) {
                return null;
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return line;
        }
    }
}
