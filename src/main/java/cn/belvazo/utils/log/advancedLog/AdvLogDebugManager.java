/*
 * Public entry point for the advanced log debug feature: getInstance always returns the
 * AdvLogDebugManagerImpl singleton, which carries out opening, initialising and log recording.
 */
package cn.belvazo.utils.log.advancedLog;

import android.app.Application;

import cn.belvazo.chat.utils.http.HttpLogInfo;

public abstract class AdvLogDebugManager {

    public static AdvLogDebugManager getInstance() {
        return AdvLogDebugManagerImpl.getInstance();
    }

    public abstract boolean isOpen();

    public abstract void init(Application context, boolean isDebug);

    public abstract void tryOpenLog();

    public abstract void addLog(AdvLogInfo logInfo);

    public abstract void addHttpLog(HttpLogInfo http);

    public abstract void updateHttpLog(HttpLogInfo http);


}
