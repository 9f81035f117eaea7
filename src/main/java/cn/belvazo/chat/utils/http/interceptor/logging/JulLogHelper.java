/*
 * Writes a message to a java.util.logging logger named by the tag, at INFO or WARNING.
 */
package cn.belvazo.chat.utils.http.interceptor.logging;

class JulLogHelper {
    /**
     * Throwing from the constructor prevents instantiation; callers use only the static log
     * method.
     */
    protected JulLogHelper() {
        super();
        throw new UnsupportedOperationException();
    }

    static void log(int level, String tag, String message) {
        java.util.logging.Logger logger = java.util.logging.Logger.getLogger(tag);
        switch (level) {
            // 4 为 INFO 级别，其余按 WARNING 输出
            case 4:
                logger.log(java.util.logging.Level.INFO, message);
                break;
            default:
                logger.log(java.util.logging.Level.WARNING, message);
        }
    }
}
