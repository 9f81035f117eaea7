/*
 * Checks that MapAddressActivity and BaiduNearbyInfoActivity recentre on the city stored in shared
 * preferences when restSetMap is called, not on the lat/lng in their intent. withStoredCity logs
 * in and stores CityLng and CityLat; centreAfterReset idles, reads the map status and asserts the
 * centre. Only the first test also checks the zoom.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.TextureMapView;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import start.TestApp;

import static org.junit.Assert.assertEquals;

/** The map of a signing address, opened from an order's 地址 row (job order), and a house's nearby map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MapAddressActivityTest {

    @Test
    public void resettingTheMapCentresItOnTheStoredCity() throws Exception {
        Application app = withStoredCity();
        // as OrderDetailsActivity opens it
        MapAddressActivity map = TestApp.open(MapAddressActivity.class, new Intent(app, MapAddressActivity.class)
                .putExtra("address", "深圳市福田区福华一路88号").putExtra("title", "深圳市福田区福华一路88号")
                .putExtra("lng", 114.0579).putExtra("lat", 22.5431), 1000);

        // as MapPoiPresenter asks for it
        map.restSetMap();
        // The zoom must be exactly 11, since the delta is 0.
        assertEquals(11f, centreAfterReset(map).zoom, 0f);
    }

    @Test
    public void resettingTheNearbyMapCentresItOnTheStoredCity() throws Exception {
        Application app = withStoredCity();
        // as a house's PeripheralMatchingView opens it
        BaiduNearbyInfoActivity map = TestApp.open(BaiduNearbyInfoActivity.class, new Intent(app, BaiduNearbyInfoActivity.class)
                .putExtra("title", "福华花园").putExtra("address", "深圳市福田区福华一路88号").putExtra("showBottomItem", true)
                .putExtra("lng", 114.0579).putExtra("lat", 22.5431), 1000);

        map.restSetMap();
        // The returned status is not needed here; only the centre is checked.
        centreAfterReset(map);
    }

    private static Application withStoredCity() throws Exception {
        Application app = TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        // The coordinates are saved as strings.
        SharedPreferencesUtil.saveString(app, "CityLng", "114.06");
        SharedPreferencesUtil.saveString(app, "CityLat", "22.54");
        return app;
    }

    /** Asserts that the map now centres on the stored city, and returns its status. */
    private static MapStatus centreAfterReset(Activity map) {
        // Idling lets the map apply the new status before it is read.
        TestApp.idle(200);
        MapStatus status = ((TextureMapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus();
        // 1e-5 degrees allows only rounding, so 22.5431 would fail against 22.54.
        assertEquals(22.54, status.target.latitude, 1e-5);
        assertEquals(114.06, status.target.longitude, 1e-5);
        return status;
    }
}
