package com.brarinor.znzf.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

/**
 * MD5 digests and the request-key helpers. justMd5 is the plain hex digest; md5 is the "ukey"
 * value that URLs end with: the digest followed by the request time and client address, the
 * same values CPInterceptor adds to Retrofit requests.
 */
public class MD5Utils {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of the text.
     */
    public static String justMd5(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.e("MD5Utils", e);
            return "";
        }
    }

    /**
     * The ukey for a URL ending with "ukey=": digest of the key, then ntime and ClientHost.
     */
    public static String md5(String key) {
        return justMd5(key) + "&ntime=" + getDate("2") + "&ClientHost=" + getLocalIpAddress();
    }

    /**
     * As md5(key), with the given request time in place of the current one.
     */
    public static String md5(String key, String ntime) {
        return justMd5(key) + "&ntime=" + ntime + "&ClientHost=" + getLocalIpAddress();
    }

    /**
     * Signature of a signing source: its plain digest.
     */
    public static String md5_sign(String source) {
        return justMd5(source);
    }

    /**
     * @param type 0 the date (yyyy-MM-dd), 1 yyyy-MM-dd HH:mm:ss:SSS, anything else yyyyMMddHHmmssSSS
     */
    public static String getDate(String type) {
        String pattern;
        if ("0".equals(type)) {
            pattern = "yyyy-MM-dd";
        } else if ("1".equals(type)) {
            pattern = "yyyy-MM-dd HH:mm:ss:SSS";
        } else {
            pattern = "yyyyMMddHHmmssSSS";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Current time as yyyy-MM-dd HH:mm:ss.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(new Date());
    }

    /**
     * A time in yyyy-MM-dd HH:mm:ss moved by the given seconds (negative goes back), same format.
     */
    public static String addSecond(String time, int seconds) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(time));
            calendar.add(Calendar.SECOND, seconds);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            LogUtils.e("MD5Utils", e);
            return time;
        }
    }

    /**
     * First non-loopback IPv4 address of this device, or "".
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> addrs = intf.getInetAddresses(); addrs.hasMoreElements(); ) {
                    InetAddress address = addrs.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("MD5Utils", e);
        }
        return "";
    }
}
