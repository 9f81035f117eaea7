/*
 * Callback that receives a single advanced log entry as its result.
 */
package cn.belvazo.utils.log.advancedLog;

interface GetAdvLogDetailCallback {
    void onResult(AdvLogInfo logInfo);
}
