/*
 * Receives either an error message or the rows of a DBReadTask query.
 */
package cn.hj.chatmsgdb;

import java.util.List;
import java.util.Map;

/**
 * 数据库读取信息回调
 */

public interface DBReadCallBack {
    void onError(String error);
    void onSelectResult(List<Map<String, Object>> list);
}
