/*
 * Generic request envelope that wraps a business payload of type T with fixed client fields and an
 * MD5 signature. The constructor fills sign, timestamp, token and version in that order. getSign
 * reads the timestamp first, which sets it lazily, so the sign and the stored timestamp share one
 * millisecond value.
 */
package com.brarinor.znzf.mvvm.model.bean;

import com.brarinor.znzf.utils.AppUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BaseZT<T> {

    private String reqFrom = "appApi"; //  接口分组

    private String appType = "ANDROID";    //    不同终端：IOS 、ANDROID
    private String publicKey = "AIKF_APP_API_PUBLIC_KEY";//固定公钥
    private String sign;
    private String timestamp;
    private String token;
    private String version;// 版本
    private T reqVO; //  具体业务json

    public BaseZT() {
        // sign is computed once here and is not recomputed when setTimestamp later changes the
        // timestamp.
        sign = getSign();
        timestamp = getTimestamp();
        token = getToken();
        version = getVersion();
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getReqFrom() {
        return reqFrom;
    }

    public void setReqFrom(String reqFrom) {
        this.reqFrom = reqFrom;
    }

    // 公钥 + 私钥 + 时间戳 的 MD5，大写十六进制
    private String getSign() {
        String securityKey="AIKF_APP_API_PRIVATE_KEY";//私钥
        String signParams = "AIKF_APP_API_PUBLIC_KEY" + securityKey + getTimestamp();
        // If MD5 is unavailable, pwd keeps this unhashed concatenation, which is then uppercased
        // and returned as the sign.
        String pwd = signParams;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. MD5 yields 16 bytes, so a normal result
            // is 32 hex characters.
            digest.update(signParams.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                // Masking turns the signed byte into 0 to 255, so byte -1 becomes 255 and prints
                // as ff, while 10 gets a leading zero and prints as 0a.
                int value = b & 0XFF;
                if (value < 16) {
                    //如果小于16，前面补0
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(value));
            }
            pwd = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return pwd.toUpperCase();
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        if (timestamp == null) {
            timestamp = System.currentTimeMillis() + "";
        }
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Calls AppUtils.getJpushID on every call instead of reading the token field; the constructor
     * fills that field from this same call.
     */
    public String getToken() {
        return AppUtils.getJpushID();
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Likewise computed on each call from the app context instead of read from the version field.
     */
    public String getVersion() {
        return AppUtils.getVersionName(AppUtils.getContext());//版本号
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public T getReqVO() {
        return reqVO;
    }

    public void setReqVO(T reqVO) {
        this.reqVO = reqVO;
    }
}
