// Stand-in for the Baidu location SDK (com.baidu.location): reports the newest last-known position of Android's
// LocationManager providers as a BDLocation to the registered listeners, on the main thread, after start() and
// requestLocation(), and again every scan span (1 s or more) while started. The address is that of the nearest place
// of PlaceBook (the places file the search stand-ins answer from; none without it). With no position known (or no permission) it reports TypeCriteriaException (62). Coordinates
// are passed on as the providers give them; the coordinate type asked for is only reported back.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceBook;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocationClient {

    private static final String TAG = "LocationClient";
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private int session;
    private BDLocation lastLocation;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            requestLocation();
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public LocationClient(Context context, LocationClientOption option) {
        this(context);
        setLocOption(option);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        registerLocationListener((BDLocationListener) listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        unRegisterLocationListener((BDLocationListener) listener);
    }

    public void start() {
        if (started) return;
        started = true;
        session++;
        requestLocation();
    }

    public void restart() {
        stop();
        start();
    }

    public void stop() {
        started = false;
        session++;
        handler.removeCallbacks(repeat);
    }

    public boolean isStarted() {
        return started;
    }

    /** The last position reported, or null before the first report. */
    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }

    /** Asks for one report; returns 0, or 6 when the client is not started. */
    public int requestLocation() {
        if (!started) return 6;
        handler.removeCallbacks(repeat);
        final int current = session;
        final LocationClientOption opt = option;
        final Location fix = newestFix(opt);
        final BDLocation location = toBDLocation(fix, opt);
        if (fix != null && opt.isNeedAddress) {
            WORKER.execute(new Runnable() {
                @Override
                public void run() {
                    fillAddress(location, fix);
                    deliver(location, current);
                }
            });
        } else {
            deliver(location, current);
        }
        return 0;
    }

    private void deliver(final BDLocation location, final int forSession) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || forSession != session) return;
                lastLocation = location;
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
                if (started && forSession == session && option.scanSpan >= 1000) {
                    handler.postDelayed(repeat, option.scanSpan);
                }
            }
        });
    }

    private Location newestFix(LocationClientOption opt) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location newest = null;
        try {
            for (String provider : manager.getAllProviders()) {
                boolean gps = LocationManager.GPS_PROVIDER.equals(provider);
                if (gps && !opt.openGps) continue;
                if (!gps && opt.locationMode == LocationClientOption.LocationMode.Device_Sensors) continue;
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no location permission");
            return null;
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "location provider not available", e);
        }
        return newest;
    }

    private static BDLocation toBDLocation(Location fix, LocationClientOption opt) {
        BDLocation location = new BDLocation();
        location.setCoorType(opt.coorType);
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(fix != null ? fix.getTime() : System.currentTimeMillis())));
        if (fix == null) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        boolean gps = LocationManager.GPS_PROVIDER.equals(fix.getProvider());
        location.setLocType(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        if (fix.hasAccuracy()) location.setRadius(fix.getAccuracy());
        if (fix.hasSpeed()) location.setSpeed(fix.getSpeed() * 3.6f);
        if (fix.hasBearing()) location.setDirection(fix.getBearing());
        if (fix.hasAltitude() && opt.isNeedAltitude) location.setAltitude(fix.getAltitude());
        if (fix.getExtras() != null && fix.getExtras().containsKey("satellites")) {
            location.setSatelliteNumber(fix.getExtras().getInt("satellites"));
        }
        return location;
    }

    private void fillAddress(BDLocation location, Location fix) {
        List<PlaceBook.Place> places = PlaceBook.near(PlaceBook.all(), new LatLng(fix.getLatitude(), fix.getLongitude()), 0);
        if (places.isEmpty()) return;
        PlaceBook.Place p = places.get(0);
        // This stub always reports China with code CN and leaves cityCode and town null, whatever
        // the position. The SDK fills these fields from its own reverse geocoding.
        location.setAddr(new Address(p.province + p.city + p.area + p.street + p.streetNumber, "中国", "CN", p.province,
                p.city, null, p.area, null, p.street, p.streetNumber));
        if (option.isNeedLocationDescribe) {
            location.setLocationDescribe(p.name + "附近");
        }
    }
}
