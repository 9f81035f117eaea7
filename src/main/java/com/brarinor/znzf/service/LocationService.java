/*
 * Takes one phone location, stores it as the user's position, then ends. Each start first checks
 * that location permission is granted. It then saves the newest cached fix of the enabled
 * providers and asks for one fresh fix from the network provider or, failing that, GPS.
 * onLocationChanged saves that fix and stops the service, and onDestroy drops any request still
 * pending. A start that cannot ask for a fix stops the service right away.
 */
package com.brarinor.znzf.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

/**
 * 定位服务：取一次手机位置，存为用户位置（USER_USERSLNG / USER_USERSLAT），然后停止。
 * 没有定位权限或没有可用的定位来源时什么也不存。
 */
public class LocationService extends Service implements LocationListener {

    private static final String TAG = "LocationService";
    private LocationManager locationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either fine or coarse permission is enough; with neither, or with no LocationManager,
        // the service stops before touching any provider.
        if (locationManager == null
                || (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        try {
            Location last = null;
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the most recent fix by time: a GPS fix at 1000 ms and a network fix at
                // 2000 ms leave the network one.
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                saveLocation(last);
            }
            boolean requested = false;
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    // Only the first enabled provider in this order is asked, and its callback
                    // runs on the main looper; the cached fix saved above stays stored until a
                    // fresh one arrives.
                    locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
                    requested = true;
                    break;
                }
            }
            if (!requested) {
                stopSelf();
            }
        } catch (SecurityException e) {
            LogUtils.e(TAG, e);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void saveLocation(Location location) {
        SharedPreferencesUtil.saveString(this, "USER_USERSLNG", String.valueOf(location.getLongitude()));
        SharedPreferencesUtil.saveString(this, "USER_USERSLAT", String.valueOf(location.getLatitude()));
        LogUtils.i(TAG, "location " + location.getLatitude() + "," + location.getLongitude());
    }

    @Override
    public void onLocationChanged(Location location) {
        saveLocation(location);
        stopSelf();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }
}
