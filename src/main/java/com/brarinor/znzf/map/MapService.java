/*
 * Takes one Baidu location fix and stores it. LocationService builds and starts the client. The
 * listener then swaps an error coordinate for a fallback, copies the fix into fields and saves
 * city, district, longitude and latitude to shared preferences. Last, it stops the client and
 * clears MyApplication.Location.
 */
package com.brarinor.znzf.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

public class MapService{

    private LocationClient Frist_mLocClient ;
    private String addrStr;
    private double mCurrentLantitude;
    private double mCurrentLongitude;
    private float mCurrentRadius;
    private Context context;
    private String province;
    private String city;
    private String district;

    public MapService(Context context) {
        this.context = context;
    }

    /**
     * Builds a new client on each call and starts it, asking for GPS, bd09ll coordinates, an
     * address and device direction.
     */
    public void LocationService() {

        Frist_mLocClient = new LocationClient(context);
        Frist_mLocClient.registerLocationListener(new MyLocationListenner_Service());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setNeedDeviceDirect(true);//可选，设置是否需要设备方向结果
        // A 1000 ms scan span would repeat requests every second, but the listener stops the
        // client after its first fix, so one call yields one saved location.
        option.setScanSpan(1000);
        Frist_mLocClient.setLocOption(option);
        Frist_mLocClient.start();

    }
    public class MyLocationListenner_Service implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix returns before the stop, so the client keeps running and the next scan
            // can deliver again.
            if (location == null)
                return;
            // Compares the coordinates' string forms with AppUtils.LAT_ERR and LNG_ERR; if either
            // matches, both are replaced by the AppUtils fallback pair, so the error values are
            // not stored.
            if(String.valueOf(location.getLatitude()).equals(AppUtils.LAT_ERR)||String.valueOf(location.getLongitude()).equals(AppUtils.LNG_ERR)){
                location.setLongitude(Double.valueOf(AppUtils.LNG_GZ_IHK));
                location.setLatitude(Double.valueOf(AppUtils.LAT_GZ_IHK));
            }
            mCurrentLantitude = location.getLatitude();
            mCurrentLongitude = location.getLongitude();
            mCurrentRadius = location.getRadius();
            addrStr = location.getAddrStr();
            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();
            Message msg1 = new Message();
            Bundle data = new Bundle();
            data.putString("addrStr", addrStr);
            data.putString("province", province);
            data.putString("city", city);
            data.putString("district", district);
            data.putString("lantitude", String.valueOf(mCurrentLantitude));
            data.putString("longitude", String.valueOf(mCurrentLongitude));
            // The keys are city, district, USER_USERSLNG and USER_USERSLAT, all written as
            // strings; a missing city or district is passed on as null.
            SharedPreferencesUtil.saveString(context, "city", city);
            SharedPreferencesUtil.saveString(context, "district", district);
            SharedPreferencesUtil.saveString(context, "USER_USERSLNG", String.valueOf(mCurrentLongitude));
            SharedPreferencesUtil.saveString(context, "USER_USERSLAT", String.valueOf(mCurrentLantitude));
            Frist_mLocClient.stop();
            MyApplication.Location = false;

        }
    }
}
