/*
 * Rewrites every outgoing OkHttp request so that its query string carries a fixed set of client
 * values before the request moves down the chain. These values are the app type, a key, a
 * timestamp, a local IPv4 address, the app version, the push token, coordinates, the user id, the
 * city id and an encrypted user value. intercept gathers these values from preference and user
 * helpers, from getDate and from getLocalIpAddress, then adds a contentType header. Coordinates
 * stored as the string form of Double.MIN_VALUE are sent as empty strings instead.
 */
package cn.belvazo.chat.utils.http.interceptor;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatSPUtil;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.MD5Utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.conn.util.InetAddressUtils;

public class CPInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        String lang = ChatSPUtil.getString("USER_USERSLNG");
        String lat = ChatSPUtil.getString("USER_USERSLAT");
        // "4.9E-324" is how Java prints Double.MIN_VALUE, so a coordinate stored from that value
        // is sent as an empty string rather than as a near-zero number.
        if (lang.equals("4.9E-324")) {//坐标为空

            lang = "";
        }
        if (lat.equals("4.9E-324")) {//坐标为空

            lat = "";
        }
        // Only the "ukey" entry of the base params is read here; no other base parameter is copied
        // onto the URL.
        Map<String, String> map = IHKChatApplication.getBaseParams().getBaseParams();
        Request original = chain.request();
        HttpUrl originalHttpUrl = original.url();
        // Only appType and parameter are removed first; every other name is appended, so a caller
        // value with the same name is kept alongside the added one. One ukey is added: the host's
        // base one, else the library's own.
        HttpUrl url = originalHttpUrl.newBuilder()
                .removeAllQueryParameters("appType")
                .removeAllQueryParameters("parameter")
                .addQueryParameter("appType", "ANDROID")
                .addQueryParameter("ukey", map.get("ukey") != null ? map.get("ukey") : MD5Utils.justMd5("UKEY_SECRET_PLACEHOLDER"))
                .addQueryParameter("ntime", getDate("2"))
                .addQueryParameter("ClientHost", getLocalIpAddress())
                .addQueryParameter("appVersion", ChatAppUtils.getVersionName(IHKChatApplication.getContext()))
                .addQueryParameter("userPushToken", ChatAppUtils.getJpushID())
                .addQueryParameter("usersLng", lang)
                .addQueryParameter("usersLat", lat)
                .addQueryParameter("usersId", ChatUserInfoUtils.getUserId())
                .addQueryParameter("cityId", ChatSPUtil.getString("CityID"))
                .addQueryParameter("jpushToken", ChatAppUtils.getJpushID())
                .addQueryParameter("userEncrypt", ChatUserInfoUtils.getUserEncrypt())
                .build();
        // addHeader appends rather than replaces, so a contentType header the caller already set
        // stays next to this one.
        Request request = original.newBuilder()
                .addHeader("contentType", "text/json")
                .url(url)
                .build();
        return chain.proceed(request);
    }

    // 获取当前日期
    public static String getDate(String str) {
        // The mode string picks the layout: "0" gives the date only, "1" gives date and time with
        // separators, and any other value gives all digits run together.
        Calendar c = Calendar.getInstance();
        String y = String.valueOf(c.get(Calendar.YEAR));// 获取年份
        String m = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取月份
        String d = String.valueOf(c.get(Calendar.DATE));// 获取日
        String h = String.valueOf(c.get(Calendar.HOUR_OF_DAY));// 小时
        String mi = String.valueOf(c.get(Calendar.MINUTE));// 分
        String s = String.valueOf(c.get(Calendar.SECOND));// 秒
        String ms = String.valueOf(c.get(Calendar.MILLISECOND));// 毫秒
        StringBuffer sp = new StringBuffer();
        // Every field except the year is zero-padded to a fixed width, so the compact form has a
        // constant length: a four-digit year plus 13 digits, 17 in all.
        if (m.length() == 1) {
            m = "0" + m;
        }
        if (d.length() == 1) {
            d = "0" + d;
        }
        if (h.length() == 1) {
            h = "0" + h;
        }
        if (mi.length() == 1) {
            mi = "0" + mi;
        }
        if (mi.length() == 1) {
            mi = "0" + mi;
        }
        if (s.length() == 1) {
            s = "0" + s;
        }
        // Milliseconds need three digits. A value of 7 becomes "007" here and, now three long,
        // skips the next check, while a value of 45 skips this check and becomes "045" below.
        if (ms.length() == 1) {
            ms = "00" + ms;
        }
        if (ms.length() == 2) {
            ms = "0" + ms;
        }

        if (str.equals("1")) {
            // A colon, not a dot, separates seconds from milliseconds, for example
            // "...:05:09:007".
            sp.append(y + "-" + m + "-" + d + " " + h + ":" + mi + ":" + s + ":" + ms);
        } else if (str.equals("0")) {
            sp.append(y + "-" + m + "-" + d);
        } else {
            // intercept passes "2", so ntime takes this branch: month 3, day 9, 14:05:09 and 7 ms
            // give the year followed by "0309140509007".
            sp.append(y + m + d + h + mi + s + ms);
        }

        return sp.toString();
    }

    /**
     * 获取IP地址
     */
    public static String getLocalIpAddress() {
        try {
            // Returns the first address, in enumeration order, that is neither loopback nor
            // IPv4-invalid, so the result depends on which interface the system lists first.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Checking the textual host address with isIPv4Address skips IPv6 addresses
                    // even when they are not loopback.
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        // Reached when no interface has a matching address or when enumeration throws
        // SocketException, so the caller always gets a string, possibly empty.
        return "";
    }
}
