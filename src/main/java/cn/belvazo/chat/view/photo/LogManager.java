/*
 * Holds one static, replaceable Logger shared by every caller; it starts as LoggerDefault.
 */
package cn.belvazo.chat.view.photo;

/**
 * log管理
 *
 */
public final class LogManager {

    private static Logger logger = new LoggerDefault();

    public static void setLogger(Logger logger) {
        LogManager.logger = logger;
    }

    public static Logger getLogger() {
        return logger;
    }
}
