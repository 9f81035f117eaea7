// Stand-in for Tencent Cloud IM SDK (V2TIM API): a user as the in-process IM stand-in knows it (id and nickname).
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
    String userID;
    String nickName;
    String faceUrl;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
