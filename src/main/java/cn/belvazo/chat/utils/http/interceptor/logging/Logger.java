/*
 * A log sink taking an integer level, a tag and a message. DEFAULT drops the tag and hands the
 * level and message to OkHttp's Platform logger.
 */
package cn.belvazo.chat.utils.http.interceptor.logging;

import okhttp3.internal.platform.Platform;

public interface Logger {
    void log(int level, String tag, String message);

    Logger DEFAULT = new Logger() {
        @Override
        public void log(int level, String tag, String message) {
            Platform.get().log(level, message, null);
        }
    };
}
