/*
 * Exercises the house map in two ways. The first test opens it through MyCallBack with the menu
 * code DTZF4.0 and points PlaceBook's system property at a places JSON file. It checks that the
 * map fills the screen, reads the district bubbles with bubbles() and taps one with tap() to drill
 * down to its plates. The second test opens HouseActivity2 in list mode, hands it a null overlay
 * and checks that the map switch still shows the map. tearDown clears the property after each
 * test.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PlaceBook;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.MyCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Map search (job map): the menu code DTZF4.0 opens the house map on getJieJEstate.htm's districts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HouseMapActivityTest {

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so without this every later test would still
        // read the same places file.
        System.clearProperty(PlaceBook.PROPERTY);
    }

    /** The visible bubbles inside the map view, by the name their marker carries, at their point on the view. */
    private static Map<String, Point> bubbles(MapView map, String nameKey) {
        // The projection turns the view's two corners into map coordinates, and the bounds between
        // them are what is on screen, so markers outside the visible area are left out.
        Projection projection = map.getMap().getProjection();
        LatLngBounds shown = new LatLngBounds.Builder()
                .include(projection.fromScreenLocation(new Point(0, 0)))
                .include(projection.fromScreenLocation(new Point(map.getWidth(), map.getHeight()))).build();
        Map<String, Point> found = new HashMap<>();
        for (Marker marker : map.getMap().getMarkersInBounds(shown)) {
            // Only visible markers whose extra info carries the given key count, so district
            // bubbles ("areaName") and plate bubbles ("plateName") are told apart by the key
            // alone; two markers with the same name keep the later one's point.
            if (marker.isVisible() && marker.getExtraInfo().getString(nameKey) != null) {
                found.put(marker.getExtraInfo().getString(nameKey), projection.toScreenLocation(marker.getPosition()));
            }
        }
        return found;
    }

    /** A finger tap at a point of the view, delivered through the window as the screen delivers it. */
    private static void tap(View view, float x, float y) {
        int[] at = new int[2];
        // getLocationInWindow gives the view's offset in its window, and adding it turns view
        // coordinates into window coordinates, which the root view's dispatch expects.
        view.getLocationInWindow(at);
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        // Down and up share one point and are 60 ms apart, a short press with no movement, so it
        // reads as a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
    }

    @Test
    public void theDistrictBubblesStandOnTheMapAndATapOnOneShowsItsPlates() throws Exception {
        Application app = TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        // Set before the screen opens, so the place lookups read this file from the start.
        System.setProperty(PlaceBook.PROPERTY, "src/test/resources/baidu/places.json");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        // The menu code starts the map screen, and TestApp.next takes the activity it started.
        MyCallBack.newInstance(home).set("DTZF4.0", "", "");
        HouseMapActivity screen = (HouseMapActivity) TestApp.next(4000);
        MapView map = screen.findViewById(R.id.bmapView);
        View title = screen.findViewById(R.id.titile);
        assertTrue(map.isShown());
        assertEquals(screen.getWindow().getDecorView().getWidth(), map.getWidth());
        // At w360dp and xhdpi the width is 720 px, so the map must be taller than 720 px plus
        // twice the title bar's height.
        assertTrue("the map fills the screen below its bars", map.getHeight() > 2 * title.getHeight() + map.getWidth());

        Map<String, Point> districts = bubbles(map, "areaName");
        // Exactly these two districts must be visible, no more and no fewer.
        assertEquals(new HashSet<>(Arrays.asList("天河区", "越秀区")), districts.keySet());

        Point tianhe = districts.get("天河区");
        // The point is the marker's position on the view; the tap lands 10 px above it.
        tap(map, tianhe.x, tianhe.y - 10);
        TestApp.idle(3000);
        // After the tap only the one plate bubble for 天河区 is visible.
        assertEquals(Collections.singleton("珠江新城"), bubbles(map, "plateName").keySet());
    }

    @Test
    public void anOverlayAskedForInListModeLeavesTheMapSwitchWorking() throws Exception {
        Application app = TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        Intent intent = new Intent(app, HouseActivity2.class).putExtra("type", "SECOND").putExtra("fromtype", "normal");
        HouseActivity2 house = TestApp.open(HouseActivity2.class, intent, 1000);
        WebView list = house.findViewById(R.id.house_webview);
        // Robolectric's WebView loads no page, so the test calls the client's onPageFinished
        // itself with the last requested URL, as a finished load would.
        shadowOf(list).getWebViewClient().onPageFinished(list, shadowOf(list).getLastLoadedUrl());

        // a reverse geocode answer that arrives while the list shows
        house.initOverlay(null);
        // The switch is tapped after the null overlay call, so a crash or a stuck state from that
        // call would show here.
        house.findViewById(R.id.new_house_map).performClick();
        TestApp.idle(1000);
        // MAP_SHOW is the activity's own flag for the map being the visible view.
        assertTrue(house.MAP_SHOW);
    }
}
