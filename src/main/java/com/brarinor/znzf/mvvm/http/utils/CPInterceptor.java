/*
 * OkHttp interceptor that rewrites each outgoing request's URL, appending a fixed set of client
 * query parameters before passing the request on. Location, user ID, city ID and a stored
 * encrypted value come from SharedPreferences. The time comes from getDate, and the address from
 * getLocalIpAddress. Both helpers are static and can be called on their own. getDate builds a
 * zero-padded timestamp from the current Calendar, and getLocalIpAddress scans the network
 * interfaces for an IPv4 address.
 */
package com.brarinor.znzf.mvvm.http.utils;

import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Enumeration;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.conn.util.InetAddressUtils;

public class CPInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {

        String usersLng = SharedPreferencesUtil.getString(AppUtils.getContext(), "USER_USERSLNG");
        String usersLat = SharedPreferencesUtil.getString(AppUtils.getContext(), "USER_USERSLAT");
        // The stored text "4.9E-324" is sent as an empty string; the parameter is still added,
        // just without a value.
        if (usersLng.equals("4.9E-324")){
            usersLng="";
        }
        if (usersLat.equals("4.9E-324")){
            usersLat="";
        }

        Request originalRequest = chain.request();
        // appType and parameter are removed first, so caller-supplied values are dropped and
        // appType appears once as ANDROID. The other names are appended with addQueryParameter,
        // which adds rather than replaces. A request that already carries, for example, usersId
        // would then have it twice.
        HttpUrl authorized = originalRequest.url().newBuilder()
                .removeAllQueryParameters("appType")
                .removeAllQueryParameters("parameter")
                .addQueryParameter("appType", "ANDROID")
                .addQueryParameter("ukey", MD5Utils.justMd5("ihkapp_web"))
                .addQueryParameter("ntime",getDate("2"))
                .addQueryParameter("ClientHost",getLocalIpAddress())
                .addQueryParameter("appVersion", AppUtils.getVersionName(AppUtils.getContext()))
                .addQueryParameter("userPushToken", AppUtils.getJpushID(AppUtils.getContext()))    // 极光ID
                .addQueryParameter("usersLng", usersLng)    // 经度
                .addQueryParameter("usersLat", usersLat)    // 纬度
                .addQueryParameter("usersId", SharedPreferencesUtil.getString(AppUtils.getContext(),"USERID"))    // 用户id
                .addQueryParameter("cityId", SharedPreferencesUtil.getString(AppUtils.getContext(),"CityID"))    // 城市id
                .addQueryParameter("jpushToken",AppUtils.getJpushID())    // 极光ID
                .addQueryParameter("userEncrypt",SharedPreferencesUtil.getString(AppUtils.getContext(),"ENCRYPT"))    // 活体检测保存
                .build();

        // addHeader appends, so an existing contentType header on the request is kept alongside
        // this one.
        Request request = originalRequest.newBuilder()
                .addHeader("contentType", "text/json")
                .url(authorized)
                .build();

        return chain.proceed(request);
    }


    /**
     * 获取指定格式的时间
     * @param type	0代表返回日期   1返回yyyy-MM-dd HH:mm:ss:SSS格式的时间   其他返回yyyyMMddHHmmssSSS格式
     * @return 格式化后的时间字符串
     */
    public static String getDate(String type){

        // Every field is read from this single Calendar, so all parts of the timestamp describe
        // the same moment.
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar months are zero-based, hence the +1; for the first month, 0 becomes "1" and
        // then "01" after padding.
        String month = String.valueOf((calendar.get(Calendar.MONTH)+1));
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String min = String.valueOf(calendar.get(Calendar.MINUTE));
        String sec = String.valueOf(calendar.get(Calendar.SECOND));
        String hs = String.valueOf(calendar.get(Calendar.MILLISECOND));
        StringBuffer sb = new StringBuffer();

        if(month.length() == 1){
            month = "0" + month;
        }
        if(day.length() == 1){
            day = "0" + day;
        }
        if(hour.length() == 1){
            hour = "0" + hour;
        }
        if(min.length() == 1){
            min = "0" + min;
        }
        if(min.length() == 1){
            min = "0" + min;
        }
        if(sec.length() == 1){
            sec = "0" + sec;
        }

        // Milliseconds are padded to three digits: 7 becomes "007" here and is left alone below,
        // while 45 skips this check and becomes "045". The year is never padded.
        if(hs.length() == 1){
            hs = "00" + hs;
        }
        if(hs.length() == 2){
            hs = "0" + hs;
        }

        if(type.equals("1")){
            sb.append(year + "-" + month + "-" + day + " "+ hour + ":" + min
                    + ":" + sec + ":" + hs);
        }else if(type.equals("0")){
            sb.append(year + "-" + month + "-" + day);
        }else {
            sb.append(year + month + day + hour + min + sec + hs);
        }


        return sb.toString();
    }

    /**
     * 获取本地ip
     * @return 第一个非回环的IPv4地址，没有则返回空字符串
     */
    public static String getLocalIpAddress() {
        try {
            // Interfaces are scanned in the order the platform returns them, and the first
            // matching address wins, so on a device with several networks the result depends on
            // that order.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        // Only IPv4 text passes this check; IPv6 addresses are skipped even when
                        // they are the only non-loopback ones.
                        if (InetAddressUtils.isIPv4Address(inetAddress.getHostAddress().toString())) {
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            // A SocketException is only printed and the method falls through to the empty-string
            // result, so the interceptor still sends ClientHost, just empty.
            ex.printStackTrace();
        }
        return "";
    }

}
