/*
 * Implements the debug-log facade by delegating each call. The on/off switch goes to
 * LogDebugOpenUtil, log writes go to LogDebugUtil, and init also sets up the advanced manager. The
 * only work done here is serialising HTTP request bodies to JSON before they are logged.
 */
package cn.belvazo.utils.log;

import android.app.Application;

import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.log.advancedLog.AdvLogDebugManager;

import com.google.gson.Gson;

/**
 * debug 脚本日志操作
 */
class LogDebugManagerImpl extends LogDebugManager {

    /**
     * Holder class: the singleton is built only when getInstance first touches this class, and
     * class loading makes that one-time and thread-safe.
     */
    private static class LogDebugManagerImplHolder {
        private static final LogDebugManagerImpl logDebugManagerImpl = new LogDebugManagerImpl();
    }

    public static LogDebugManagerImpl getInstance() {
        return LogDebugManagerImplHolder.logDebugManagerImpl;
    }

    private final String TAG = "LogDebugManagerImpl";
    private Gson gson = new Gson();

    @Override
    public void init(Application application, boolean isDebug) {
        // The basic switch takes the release flag; the advanced switch takes the debug flag.
        LogDebugOpenUtil.getInstance().init(application, !isDebug);
        AdvLogDebugManager.getInstance().init(application, isDebug);
    }

    @Override
    public boolean isOpen() {
        return LogDebugOpenUtil.getInstance().isOpen();
    }

    @Override
    public void tryOpenLog() {
        LogDebugOpenUtil.getInstance().tryOpenLog();
    }

    @Override
    public void addHttpLog(String http) {
        LogDebugUtil.getInstance().addHttpLog(http);
    }

    @Override
    public void addHttpLog(String key, Object bodyObj) {
        // The body is serialised to JSON with Gson; a null body or a serialisation error leaves
        // params null, so only the key is logged.
        String params = null;
        if (bodyObj != null) {
            try {
                params = gson.toJson(bodyObj);
            } catch (Exception e) {
                // 序列化失败时不附带参数
            }
        }
        // A non-blank body is appended after the "参数" label: key "/login" with a body whose field
        // a is 1 logs "/login参数{"a":1}".
        LogDebugUtil.getInstance().addHttpLog(key
                + (ChatStringUtils.isNotTrimEmpty(params) ? "参数" + params : "")
        );
    }

    @Override
    public void addLog(String key) {
        LogDebugUtil.getInstance().addLog(key);
    }

    @Override
    public void addLog(String key, String tag) {
        LogDebugUtil.getInstance().addLog(key, tag);
    }

    @Override
    public void addLog(String key, String tag, String userId, String userName) {
        LogDebugUtil.getInstance().addLog(key, tag, userId, userName);
    }


    @Override
    void addLog(LogInfo info) {
        LogDebugUtil.getInstance().addLog(info);
    }
}
