/*
 * Covers NewHouseDetailActivity as JumpUtils.jumpToNewHouseDetail opens it, including its building
 * and consultant lists. It also covers the map block of stops near the house, and the path from a
 * place search to a walking route in MapNavigatorActivity. openDetail and tap are shared by the
 * tests. Two tests point PlaceBook.PROPERTY at a JSON file of places before anything opens, and
 * tearDown clears it after every test, because system properties outlive a test in the same JVM.
 */
package com.brarinor.znzf.category.newHouseDetail.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.utils.DistanceUtil;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.MapNavigatorActivity;
import com.brarinor.znzf.activity.NearByMapSearchActivity;
import com.brarinor.znzf.utils.JumpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** New-house detail (job detail-new) and the places near it (job nearby), from JumpUtils.jumpToNewHouseDetail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewHouseDetailActivityTest {

    /**
     * Clearing after every test, even one that never set the property, costs nothing and keeps
     * place data out of later tests.
     */
    @After
    public void tearDown() {
        System.clearProperty(PlaceBook.PROPERTY);
    }

    /** getNewHouseDetail.htm serves house 101, 保利天汇, with two tagged buildings. */
    private static Activity openDetail() throws Exception {
        Application app = TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpToNewHouseDetail(list, "101");
        // The detail is whatever screen JumpUtils started, so the type check below guards the
        // cast-free use that follows.
        Activity detail = TestApp.next(3000);
        assertTrue(detail instanceof NewHouseDetailActivity);
        return detail;
    }

    /** A finger tap on the middle of a view inside the given container, as the container receives it. */
    private static void tap(ViewGroup container, View target) {
        // The target's bounds in its own coordinates are moved into the container's, which
        // requires the target to be a descendant. Example: a 100x40 view at offset (20, 300) is
        // tapped at (70, 320).
        Rect at = new Rect(0, 0, target.getWidth(), target.getHeight());
        container.offsetDescendantRectToMyCoords(target, at);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 60 ms apart, make a click through the container's
        // normal dispatch. Parents that intercept touches take part, unlike with performClick.
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
    }

    @Test
    public void theDetailShowsTheHouseAndItsBuildings() throws Exception {
        Activity detail = openDetail();

        List<String> shown = TestApp.shownTexts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("保利天汇", "天河区临江大道33号")));
        List<String> buildings = TestApp.shownTexts(detail.findViewById(R.id.ll_loudong));
        // 查看全部(2) counts the two buildings, each listed with its floor count.
        assertTrue(buildings.toString(), buildings.containsAll(Arrays.asList("查看全部(2)", "1栋", "32层", "2栋", "28层")));
        // getNewHouseBrokerList.htm: the consultants and the one at the bottom bar.
        List<String> consultants = TestApp.shownTexts(detail.findViewById(R.id.commentsView));
        assertTrue(consultants.toString(), consultants.containsAll(Arrays.asList("王置业顾问", "赵置业顾问")));
        // The first consultant in the list is also the one in the bottom bar.
        assertTrue(TestApp.shownTexts(detail.findViewById(R.id.ll_bottom)).contains("王置业顾问"));
    }

    @Test
    public void theMapBlockListsTheStopsNearTheHouseAndSetDestinationOpensTheSearch() throws Exception {
        // The property must be set before the detail opens so the map block's place search reads
        // this file.
        System.setProperty(PlaceBook.PROPERTY, "src/test/resources/baidu/places.json");
        Activity detail = openDetail();

        ViewGroup block = detail.findViewById(R.id.newHouseMapView);
        List<String> shown = TestApp.shownTexts(block);
        // Bus and metro stops within 1500 m of the house, nearest first; the one across town is not among them.
        assertTrue(shown.toString(), shown.indexOf("花城大道中公交站") >= 0
                && shown.indexOf("花城大道中公交站") < shown.indexOf("珠江新城地铁站"));
        assertFalse(shown.contains("北京路地铁站"));

        TextView setDestination = block.findViewById(R.id.tv_set_address);
        assertEquals("设置目的地", setDestination.getText().toString());
        // A real tap is used rather than performClick so the block's own touch handling is
        // exercised.
        tap(block, setDestination);
        TestApp.idle(300);
        Activity search = TestApp.next(1000);
        assertTrue(String.valueOf(search), search instanceof NearByMapSearchActivity);
        // The search gets the house's latitude, 23.1185, to search around.
        assertEquals(23.1185, search.getIntent().getDoubleExtra("targetLat", 0), 1e-9);
    }

    @Test
    public void aPlacePickedInTheSearchIsRoutedFromTheHouseOnFoot() throws Exception {
        System.setProperty(PlaceBook.PROPERTY, "src/test/resources/baidu/places.json");
        // The search is opened directly with the extras 设置目的地 passes, skipping the detail screen.
        TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        // As 设置目的地 of house 101 opens the search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearByMapSearchActivity.class);
        intent.putExtra("targetLat", 23.1185);
        intent.putExtra("targetLng", 113.3290);
        intent.putExtra("plateName", "保利天汇");
        Activity search = TestApp.open(NearByMapSearchActivity.class, intent, 300);
        EditText keyword = search.findViewById(R.id.edt_search);
        keyword.setText("天河公园");
        // Only the Enter key's down event is sent, and the search must start on that alone.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestApp.idle(300);
        RecyclerView places = search.findViewById(R.id.rv);
        // The first result row is tapped, which must open the route screen.
        tap(places, places.getChildAt(0));
        TestApp.idle(300);
        Activity route = TestApp.next(1000);
        assertTrue(String.valueOf(route), route instanceof MapNavigatorActivity);

        // Tapping rl_walk switches the route to walking.
        tap((ViewGroup) route.getWindow().getDecorView(), route.findViewById(R.id.rl_walk));
        TestApp.idle(500);
        // 3959 m from the house to 天河公园 (23.1290, 113.3660): 4.0 km, 54 minutes at a walk of 1.2 m/s.
        assertEquals(3959, (int) DistanceUtil.getDistance(new LatLng(23.1185, 113.3290), new LatLng(23.1290, 113.3660)));
        assertEquals(Arrays.asList("54分钟 · 4.0公里", "方案1"), TestApp.shownTexts(route.findViewById(R.id.vp_zx2)));
        // The not-found toast must not appear, which proves a walking route was found rather than
        // only the labels.
        assertFalse(ShadowToast.showedToast("抱歉，未找到结果"));
    }
}
