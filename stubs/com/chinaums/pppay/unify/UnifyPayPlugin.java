// Stand-in for the ChinaUMS unified-pay plugin (com.chinaums.pppay.unify.UnifyPayPlugin): billing stand-in. No pay
// channel (WeChat, Alipay, ...) is reachable here, so every request is answered unpaid: code "2002" (pay failed)
// through the listener, on the main thread. "0000" (paid) is never answered.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {
    public static final String CODE_SUCCESS = "0000";
    public static final String CODE_CANCEL = "1000";
    public static final String CODE_PARAM_ERROR = "1001";
    public static final String CODE_FAILED = "2002";

    private static UnifyPayPlugin instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private UnifyPayListener listener;

    private UnifyPayPlugin() {
    }

    /**
     * The context is ignored in this stub, while the real plugin uses it to open the pay app for a
     * request.
     */
    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        final String code;
        final String info;
        if (request == null || request.payChannel == null || request.payData == null) {
            code = CODE_PARAM_ERROR;
            info = getUnifyErrMessage(code);
        } else {
            code = CODE_FAILED;
            info = getUnifyErrMessage(code) + "：本机没有可用的支付渠道";
        }
        final UnifyPayListener l = listener;
        if (l == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onResult(code, info);
            }
        });
    }

    public static String getUnifyErrMessage(String code) {
        if (CODE_SUCCESS.equals(code)) {
            return "支付成功";
        } else if (CODE_CANCEL.equals(code)) {
            return "用户取消支付";
        } else if (CODE_PARAM_ERROR.equals(code)) {
            return "支付参数错误";
        } else if (CODE_FAILED.equals(code)) {
            return "支付失败";
        }
        return "支付失败（" + code + "）";
    }
}
