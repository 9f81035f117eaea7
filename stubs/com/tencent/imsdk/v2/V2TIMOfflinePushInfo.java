// Stand-in for Tencent Cloud IM SDK (V2TIM API): offline push text of a message (nothing is pushed in process).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
