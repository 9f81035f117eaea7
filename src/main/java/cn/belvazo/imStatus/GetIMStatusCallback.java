/*
 * Receives the status rows read from the status table, newest first.
 */
package cn.belvazo.imStatus;

import java.util.List;

public interface GetIMStatusCallback {
    void onResult(List<ChatStatusInfo> statusList);
}
