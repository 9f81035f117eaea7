/*
 * Control runs from the constructor to getLocation, then on API 23+ through showContacts, to
 * requestLocationUpdates, and fixes come back through locationListener to whatever
 * OngetLocationListener is set. If neither network nor GPS is enabled it opens the location
 * settings screen instead of registering. On API 23+ missing permissions are requested and nothing
 * is registered, so updates start only if getLocation runs again after the grant. Nothing here
 * removes the updates once registered.
 */
package com.brarinor.znzf.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.util.List;

/**
 * Registers for location updates (network preferred, GPS otherwise) and reports each fix to an optional listener. The
 * constructor starts the lookup at once.
 */
public class GetLocation {

    private Context context;

    private LocationManager locationManager;//全局
    //获取权限
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * May be null; onLocationChanged skips the callback when it is unset, so fixes that arrive
     * before setOngetLocatoinListener are only logged.
     */
    OngetLocationListener ongetLocationListener;
    public interface  OngetLocationListener{
        /**
         * Longitude comes first, then latitude, matching the call in onLocationChanged.
         */
        void OngetLacation(double longitude, double latitude);
    }

    /**
     * Passed to requestLocationUpdates with MIN_TIME: fixes are at least 1000 ms apart and need 10
     * m of movement.
     */
    private final static float MIN_DISTANCE = 10;
    private final static long MIN_TIME = 1000;


    /**
     * Only onLocationChanged acts; the provider and status callbacks are empty, so a provider
     * turned off during updates is not reported.
     */
    LocationListener locationListener = new LocationListener() {
        //定位监听
        @Override
        public void onLocationChanged(Location location) {
            LogUtils.i("纬度 ="+location.getLatitude());
            LogUtils.i("经度 ="+location.getLongitude());
            if (ongetLocationListener != null){
                ongetLocationListener.OngetLacation(location.getLongitude(),location.getLatitude());
            }
        }

        @Override
        public void onProviderDisabled(String provider) {


        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {


        }
    };


    /**
     * Starts the lookup at once, so the listener can only be set afterwards; on API 23+ with
     * permissions missing, context must be an Activity because showContacts casts it.
     */
    public GetLocation(Context context){
       this. context= context;
            getLocation();

    }

    public  void getLocation() {
        locationManager=null;
        // Fetched again on every call.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //判断GPS模块是否开启，如果没有则开启
        List<String> list = locationManager.getProviders(true);
        // getProviders(true) lists only providers that are switched on, so this branch runs
        // when neither provider is enabled.
        if (!list.contains(LocationManager.NETWORK_PROVIDER) && !list.contains(LocationManager.GPS_PROVIDER)) {
            LogUtils.i("无法定位");
            Toast.makeText(context, "无法定位，请打开定位服务", Toast.LENGTH_SHORT).show();
            //跳转到定位设置页面
            Intent intent2 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
            // Returns without registering; nothing retries after the user enables a provider.
            return;
        }
        LogUtils.i("正在定位");
        //判断自身权限
        if (Build.VERSION.SDK_INT >= 23) {
            // Runtime permissions apply from API 23, so the check and the registration happen in
            // showContacts.
            showContacts();
        } else {
            // Below API 23 it is enough that either fine or coarse location is granted.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.i("正在定位失败");
                return;
            }
            // The network provider is preferred; GPS is used when network is not enabled.
            locationManager.requestLocationUpdates(locationManager.getProviders(true).contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, locationListener);//1秒10米
        }
    }


    /**
     * Requires all four PERMISSIONS, storage and phone state included, before registering; if any
     * one is missing it requests the whole array with request code 100 and returns without
     * registering.
     */
    public void showContacts() {
        LogUtils.i( "Show contacts button pressed. Checking permissions.");
        // Verify that all required permissions have been granted.
        if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                || (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                || (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {

            LogUtils.i( "Contact permissions has NOT been granted. Requesting permissions.");
            // Permissions have not been granted yet. Request them directly.
            ActivityCompat.requestPermissions( (Activity) context, PERMISSIONS, 100);

        } else {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.i("正在定位失败");
                return;
            }
            // Same provider choice as the pre-23 path: network if enabled, otherwise GPS.
            locationManager.requestLocationUpdates(locationManager.getProviders(true).contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, locationListener);//1秒10米

            //权限都开的情况下直接获取经纬度
            LogUtils.i( "Contact permissions have already been granted. Displaying contact details.");

        }
    }

    /**
     * Replaces any previous listener; setting null stops the callbacks but leaves location updates
     * registered.
     */
    public void setOngetLocatoinListener(OngetLocationListener ongetLocationListener) {
        this.ongetLocationListener = ongetLocationListener;
    }
}
