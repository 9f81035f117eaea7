// Stand-in for Tencent Cloud IM SDK (V2TIM API): the vendor push channel (certificate id and device token).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushConfig {
    private long businessID;
    private String token;

    public V2TIMOfflinePushConfig(long businessID, String token) {
        this.businessID = businessID;
        this.token = token;
    }

    public long getBusinessID() {
        return businessID;
    }

    public String getToken() {
        return token;
    }
}
