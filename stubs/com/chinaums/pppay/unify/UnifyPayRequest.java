// Stand-in for the ChinaUMS unified-pay plugin (com.chinaums.pppay.unify): one pay request (channel and order data).
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    /** "01" WeChat, "02" Alipay, ... */
    public String payChannel;
    public String payData;
}
