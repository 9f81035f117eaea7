// Stand-in for Tencent Cloud IM SDK (V2TIM API): a change of a member's state in a group.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberChangeInfo {
    String userID;

    public String getUserID() {
        return userID;
    }
}
