package com.brarinor.znzf.utils;

/**
 * MD5 signer for the map web-service signatures (lower-case hex digest).
 */
public class MD5 {

    private static MD5 instance;

    public static synchronized MD5 getInstance() {
        if (instance == null) {
            instance = new MD5();
        }
        return instance;
    }

    public String getMD5(String text) {
        return MD5Utils.justMd5(text);
    }
}
