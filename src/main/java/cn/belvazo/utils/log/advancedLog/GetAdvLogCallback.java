/*
 * Callback that receives a list of advanced log entries as its result.
 */
package cn.belvazo.utils.log.advancedLog;

import java.util.List;

interface GetAdvLogCallback {
    void onResult(List<AdvLogInfo> logInfoList);
}
