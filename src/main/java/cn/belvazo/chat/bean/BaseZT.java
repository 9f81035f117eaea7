/*
 * Generic request envelope that wraps a payload reqVO with fixed platform fields and a signature
 * built when the object is created. The sign initializer runs before the timestamp initializer.
 * getSign calls getTimestamp, which fills the still-null timestamp with the current milliseconds,
 * and the timestamp initializer then gets that same value back, so a new object's sign and
 * timestamp match. token and version are read from ChatAppUtils at construction.
 */
package cn.belvazo.chat.bean;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.utils.ChatAppUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BaseZT<T> {
    private String appType = "ANDROID"; //  String 接入平台 IOS ANDROID WEB 是 示例：appType:IOS
    private String publicKey = "AIKF_APP_API_PUBLIC_KEY"; //  String 公钥 是 public key
    private String reqFrom = "appApi"; //是 示例：reqFrom:abp
    private String sign = getSign(); //  String 签名 是 public key+private key+timestamp 拼接字符串，使用MD5加密，再转大写。
    private String timestamp = getTimestamp(); //String 当前时间戳 是 精确到毫秒
    private String token = getToken(); //String JPush id
    private String version = getVersion(); //     String 版本号 是 示例：version:1.0.0
    private T reqVO;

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

    private String getSign() {
        // Signs by appending the timestamp to a fixed key string, hashing it with MD5, writing the
        // digest as lowercase hex and then uppercasing it.
        String encryptString =  "AIKF_APP_API_PUBLIC_KEYAIKF_APP_API_PRIVATE_KEY" + getTimestamp();
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");//获取md5加密对象
            instance.update(encryptString.getBytes());//传入要计算摘要的字节
            byte[] digest = instance.digest();//获取字符串的加密byte
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                int i = b;
                // Java bytes are signed. Adding 0x100 maps -1 to 255, so every byte falls in
                // 0..255 before hex conversion; 10 becomes "a" and is padded to "0a".
                if (i < 0) i += 0x100;
                String hexString = Integer.toHexString(i);
                if (hexString.length() < 2) {//2位的16进制数才能把一个byte完全显示，所以小于2位要给byte高位添加个0
                    sb.append("0");
                }
                sb.append(hexString);
            }
            encryptString = sb.toString(); // 标准的md5加密后的结果
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encryptString.toUpperCase();
    }

    public String getNewSign() {
        // Recomputes from the current timestamp, so a call after setTimestamp matches the new
        // value. It does not update the sign field.
        return getSign();
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        // Fills the timestamp lazily on first use, which is how the sign initializer gets a
        // timestamp before its own initializer has run.
        if (timestamp == null) timestamp = System.currentTimeMillis() + "";
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken() {
        // Reads ChatAppUtils on each call, not the token field, so setToken does not change what
        // this returns.
        return ChatAppUtils.getJpushID();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVersion() {
        // Likewise reads the version name on each call instead of returning the version field.
        return ChatAppUtils.getVersionName(IHKChatApplication.getContext());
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
