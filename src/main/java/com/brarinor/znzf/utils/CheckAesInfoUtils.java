/*
 * Fetches a contract's AES key from the server by contract id, runs it through
 * EncryptUtils.aesDecrypt and then aesEncrypt, and hands the result to the subclass's encrypt
 * callback. A non-"10000" result shows the server message as a long toast, and an HTTP failure
 * shows the failure message.
 */
package com.brarinor.znzf.utils;

import com.brarinor.znzf.bean.PdfFileBean;
import com.brarinor.znzf.utils.http.HttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class CheckAesInfoUtils {

    public void fetch(String contractId) {
        Map<String, String> params = new HashMap<>();
        params.put("contractId", contractId);

        HttpHelper.obtain().get(IP.getContractAesInfo, params, new HttpCallback<PdfFileBean>() {
            @Override
            public void onSuccess(final PdfFileBean result) {
                if (result != null) {
                    if (result.getResult().equals("10000")) {
                        // A success result with null data calls nothing and shows nothing.
                        if (result.getData() != null) {
                            String psd = EncryptUtils.aesDecrypt(result.getData().getContractAesKey());
                            String encryptedPsd = EncryptUtils.aesEncrypt(psd);
                            encrypt(encryptedPsd);
                        }
                    } else {
                        ToastUtils.showLong(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                ToastUtils.showLong(message);
            }

        }, true);
    }

    public abstract void encrypt(String encryptedPsd);
}
