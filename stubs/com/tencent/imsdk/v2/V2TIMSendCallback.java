// Stand-in for Tencent Cloud IM SDK (V2TIM API): answer of a send, with its progress.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
