package cn.belvazo.utils;

/**
 * The chat module's name of the app's MD5Utils: digests, the request key md5(key) (digest, request
 * time and client address), and toMd5 for the log screens' password check.
 */
public class MD5Utils {

    public static String md5(String key) {
        return com.brarinor.znzf.utils.MD5Utils.md5(key);
    }

    public static String justMd5(String text) {
        return com.brarinor.znzf.utils.MD5Utils.justMd5(text);
    }

    public static String toMd5(String text) {
        return com.brarinor.znzf.utils.MD5Utils.justMd5(text);
    }

    public static String getDate(String type) {
        return com.brarinor.znzf.utils.MD5Utils.getDate(type);
    }

    public static String getLocalIpAddress() {
        return com.brarinor.znzf.utils.MD5Utils.getLocalIpAddress();
    }
}
