/*
 * Callback that receives each newly added log entry, delivered on the main thread by
 * LogObserverManager.
 */
package cn.belvazo.utils.log;

interface LogObserver {
    void onAddNewLog(LogInfo logInfo);
}
