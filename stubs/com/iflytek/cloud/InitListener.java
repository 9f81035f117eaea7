// Stand-in for iFlytek MSC (com.iflytek.cloud): answer of creating a recognizer (0 = ready).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
