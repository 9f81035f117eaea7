/*
 * Tests the listener that receives the first location fix. A fix whose coordinates are both
 * Double.MIN_VALUE is passed on as fixed fallback coordinates and leaves MyApplication.Location
 * false. A real fix reaches the registered listener unchanged.
 */
package com.brarinor.znzf.map;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.brarinor.znzf.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The first location fix the house map (job 11, map) and the store list centre on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapUtilsTest {

    @Test
    public void aFailedFixFallsBackToGuangzhouAndAGoodFixPassesUnchanged() {
        MapUtils mapUtils = new MapUtils(RuntimeEnvironment.getApplication());
        final List<BDLocation> received = new ArrayList<>();
        mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {
            @Override
            public void ReceiveLocation(BDLocation location) {
                received.add(location);
            }
        });
        // Starts the first location before any fix is fed in.
        mapUtils.FristLocationStrat();
        // An inner-class listener bound to this MapUtils, so its fixes go to the listener
        // registered above.
        MapUtils.MyLocationListenner listener = mapUtils.new MyLocationListenner();

        BDLocation failed = new BDLocation();
        // Double.MIN_VALUE in both coordinates marks a failed fix.
        failed.setLatitude(Double.MIN_VALUE);
        failed.setLongitude(Double.MIN_VALUE);
        listener.onReceiveLocation(failed);
        assertEquals(23.130593, received.get(0).getLatitude(), 1e-9);
        assertEquals(113.322894, received.get(0).getLongitude(), 1e-9);
        // A failed fix does not mark the location as found.
        assertFalse(MyApplication.Location);

        BDLocation good = new BDLocation();
        good.setLatitude(22.54);
        good.setLongitude(114.05);
        // The second fix lands at index 1, after the fallback.
        listener.onReceiveLocation(good);
        assertEquals(22.54, received.get(1).getLatitude(), 1e-9);
        assertEquals(114.05, received.get(1).getLongitude(), 1e-9);
    }
}
