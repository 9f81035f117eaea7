/*
 * Public entry point for debug logging: callers use these abstract methods through getInstance,
 * which always returns the LogDebugManagerImpl singleton. init must receive whether the build is a
 * debug build, and addLog(LogInfo) stays package-private for use inside this package.
 */
package cn.belvazo.utils.log;

import android.app.Application;

/**
 * debug 日志脚本
 */
public abstract class LogDebugManager {

    public static LogDebugManager getInstance() {
        return LogDebugManagerImpl.getInstance();
    }

    /**
     * init
     *
     * @param application
     * @param isDebug     是否是debug包
     */
    public abstract void init(Application application, boolean isDebug);

    /**
     * 是否启用
     */
    public abstract boolean isOpen();

    /**
     * 尝试启用日志功能
     */
    public abstract void tryOpenLog();

    public abstract void addHttpLog(String http);

    public abstract void addHttpLog(String key, Object bodyObj);


    public abstract void addLog(String key);

    public abstract void addLog(String key, String tag);

    public abstract void addLog(String key, String tag, String userId, String userName);


    abstract void addLog(LogInfo info);

}
