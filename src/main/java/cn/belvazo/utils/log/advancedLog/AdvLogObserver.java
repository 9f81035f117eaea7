/*
 * Listener for log entries being added or updated, notified through AdvLogObserverManager.
 */
package cn.belvazo.utils.log.advancedLog;

interface AdvLogObserver {
    void onAddNewLog(AdvLogInfo logInfo);

    void onUpdateLog(AdvLogInfo logInfo);
}
