// Stand-in for Tencent Cloud IM SDK (V2TIM API): answer of a call that returns no value.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
