// Stand-in for Tencent Cloud IM SDK (V2TIM API): the full profile of a user (here the same fields as V2TIMUserInfo).
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
}
