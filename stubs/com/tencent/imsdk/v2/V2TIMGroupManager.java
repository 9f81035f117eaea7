// Stand-in for Tencent Cloud IM SDK (V2TIM API): group profiles of the in-process IM stand-in.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        V2TIMStore.get().getGroupsInfo(groupIDList, callback);
    }
}
