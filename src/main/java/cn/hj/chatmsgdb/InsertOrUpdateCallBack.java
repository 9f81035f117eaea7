/*
 * Reports a batch outcome as an error message or as per-entry success and failure lists.
 */
package cn.hj.chatmsgdb;

import java.util.List;

public interface InsertOrUpdateCallBack {
    void onError(String errorMsg);
    void onExecuteResult(List<InsertOrUpdateInfo> list);
}
