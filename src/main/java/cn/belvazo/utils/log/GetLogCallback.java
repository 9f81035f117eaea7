/*
 * Callback through which asynchronous log queries deliver their results.
 */
package cn.belvazo.utils.log;

import java.util.List;

interface GetLogCallback {
    void onResult(List<LogInfo> list);
}
