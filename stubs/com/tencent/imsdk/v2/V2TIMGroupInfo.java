// Stand-in for Tencent Cloud IM SDK (V2TIM API): a group's profile as seen by the logged-in user (with that user's
// receive option).
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    public static final int V2TIM_GROUP_RECEIVE_MESSAGE = 0;
    public static final int V2TIM_GROUP_NOT_RECEIVE_MESSAGE = 1;
    public static final int V2TIM_GROUP_RECEIVE_NOT_NOTIFY_MESSAGE = 2;

    String groupID;
    String groupName;
    int recvOpt;

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getRecvOpt() {
        return recvOpt;
    }
}
