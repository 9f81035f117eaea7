/*
 * Wraps one String, QRCode, with a getter and setter and no decoding or checks.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

public class CouponQRCodeResult {
    private String  QRCode;

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }
}
