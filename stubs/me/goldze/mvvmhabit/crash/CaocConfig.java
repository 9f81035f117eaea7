/*
 * Replacement for the app's MVVMHabit fork (me.goldze.mvvmhabit.crash.CaocConfig): the settings of
 * the crash handler and their Builder; apply() installs the handler (CrashHandler) with them.
 */
package me.goldze.mvvmhabit.crash;

import android.app.Activity;

import java.io.Serializable;

public class CaocConfig implements Serializable {

    /** A crash while the app is in the background ends the process quietly. */
    public static final int BACKGROUND_MODE_SILENT = 0;
    /** A crash while the app is in the background restarts it as in the foreground. */
    public static final int BACKGROUND_MODE_SHOW_CUSTOM = 1;
    /** A crash while the app is in the background goes to the system's handler. */
    public static final int BACKGROUND_MODE_CRASH = 2;

    private static CaocConfig current = new CaocConfig();

    private int backgroundMode = BACKGROUND_MODE_SHOW_CUSTOM;
    private boolean enabled = true;
    private boolean showErrorDetails = true;
    private boolean showRestartButton = true;
    private boolean trackActivities = false;
    private int minTimeBetweenCrashesMs = 3000;
    private Integer errorDrawable;
    private Class<? extends Activity> restartActivityClass;

    public static CaocConfig getConfig() {
        return current;
    }

    public int getBackgroundMode() {
        return backgroundMode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isShowErrorDetails() {
        return showErrorDetails;
    }

    public boolean isShowRestartButton() {
        return showRestartButton;
    }

    public boolean isTrackActivities() {
        return trackActivities;
    }

    public int getMinTimeBetweenCrashesMs() {
        return minTimeBetweenCrashesMs;
    }

    public Integer getErrorDrawable() {
        return errorDrawable;
    }

    public Class<? extends Activity> getRestartActivityClass() {
        return restartActivityClass;
    }

    public static class Builder {
        private CaocConfig config;

        public static Builder create() {
            Builder builder = new Builder();
            CaocConfig c = new CaocConfig();
            c.backgroundMode = current.backgroundMode;
            c.enabled = current.enabled;
            c.showErrorDetails = current.showErrorDetails;
            c.showRestartButton = current.showRestartButton;
            c.trackActivities = current.trackActivities;
            c.minTimeBetweenCrashesMs = current.minTimeBetweenCrashesMs;
            c.errorDrawable = current.errorDrawable;
            c.restartActivityClass = current.restartActivityClass;
            builder.config = c;
            return builder;
        }

        public Builder backgroundMode(int backgroundMode) {
            config.backgroundMode = backgroundMode;
            return this;
        }

        public Builder enabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder showErrorDetails(boolean showErrorDetails) {
            config.showErrorDetails = showErrorDetails;
            return this;
        }

        public Builder showRestartButton(boolean showRestartButton) {
            config.showRestartButton = showRestartButton;
            return this;
        }

        public Builder trackActivities(boolean trackActivities) {
            config.trackActivities = trackActivities;
            return this;
        }

        public Builder minTimeBetweenCrashesMs(int minTimeBetweenCrashesMs) {
            config.minTimeBetweenCrashesMs = minTimeBetweenCrashesMs;
            return this;
        }

        public Builder errorDrawable(Integer errorDrawable) {
            config.errorDrawable = errorDrawable;
            return this;
        }

        public Builder restartActivity(Class<? extends Activity> restartActivityClass) {
            config.restartActivityClass = restartActivityClass;
            return this;
        }

        /**
         * Besides storing the settings, this stub calls CrashHandler.install() each time; in
         * MVVMHabit, apply() only stores the settings and the handler is installed separately.
         */
        public void apply() {
            current = config;
            CrashHandler.install();
        }
    }
}
