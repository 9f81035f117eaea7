/*
 * Receives the outcome of a verification-code send, with the phone echoed back.
 */
package com.brarinor.znzf.category.newHouseDetail.util;

/**
 * 获取验证码回调
 */
public interface VerificationCodeListener {
    void onVerificationCodeResult(String host, boolean success);
}
