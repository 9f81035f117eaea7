/*
 * Logs database exceptions: the stack trace prints only in debug mode, and the message is always
 * logged.
 */
package cn.hj.chatmsgdb;

/**
 * 数据库处理异常信息记录
 */
public class DBErrorLogger {

    public static void logException(Exception e) {
        if (e != null && ChatMsgDBManager.getInstance().isDebug()) {
            e.printStackTrace();
        }
        String error = "异常信息";
        // A null exception logs only the prefix.
        error += e == null ? "" : e.getMessage();
        LogUtils.d(error);
    }
}
