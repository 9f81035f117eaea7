/*
 * Reports an update outcome as an error message or a list of row values.
 */
package cn.hj.chatmsgdb;

import android.content.ContentValues;

import java.util.List;

public interface DBUpdateCallBack {
    void onError(String errorMsg);
    void onUpdateResult(List<ContentValues> list);
}
