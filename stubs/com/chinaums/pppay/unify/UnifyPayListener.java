// Stand-in for the ChinaUMS unified-pay plugin (com.chinaums.pppay.unify): answer of a pay request.
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
