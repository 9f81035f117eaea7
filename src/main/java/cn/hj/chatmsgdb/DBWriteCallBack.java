/*
 * Reports an insert outcome as an error message or a list of row values.
 */
package cn.hj.chatmsgdb;

import android.content.ContentValues;

import java.util.List;

public interface DBWriteCallBack {
    void onError(String errorMsg);
    void onInsertResult(List<ContentValues> list);
}
