/*
 * Drives the new-house detail page into its nearby-facilities screen under Robolectric and checks
 * the map, the category tabs, the place list and the route prompt. Both tests log in through
 * TestApp, open house 101 from a blank activity and take each following screen from TestApp.next,
 * so the detail page has to be reached before the nearby screen. The PlaceBook system property
 * points place search at a JSON file. That property is process-wide state, which is why tearDown
 * clears it after every test.
 */
package com.brarinor.znzf.category.newHouseDetail.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PlaceBook;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.map.base.MapPoiDataManager;
import com.brarinor.znzf.utils.JumpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The places around a new house (job nearby), from 周边配套 on its detail page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewHouseMapNearbyInfoActivityTest {

    @After
    public void tearDown() {
        // Clearing it after each test keeps a later test in the same JVM from reading a places
        // file it never asked for.
        System.clearProperty(PlaceBook.PROPERTY);
    }

    @Test
    public void theStopsNearTheHouseAreListedWithTheirDistances() throws Exception {
        System.setProperty(PlaceBook.PROPERTY, "src/test/resources/baidu/places.json");
        Application app = TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        // This blank activity serves only as the context the jump starts from.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // getNewHouseDetail.htm serves house 101, 保利天汇, at 23.1185, 113.3290.
        JumpUtils.jumpToNewHouseDetail(list, "101");
        Activity detail = TestApp.next(3000);
        detail.findViewById(R.id.ll_surrounding_facility_title).performClick();
        Activity nearby = TestApp.next(3000);
        assertTrue(String.valueOf(nearby), nearby instanceof NewHouseMapNearbyInfoActivity);

        View map = nearby.findViewById(R.id.bmapView);
        // The map must be laid out and visible. On the 360x760 dp screen set by the class
        // qualifiers it is expected to be taller than it is wide.
        assertTrue(map.isShown() && map.getHeight() > map.getWidth());
        assertEquals("周边配套", ((TextView) nearby.findViewById(R.id.tv_nearyby_title)).getText().toString());
        assertTrue(TestApp.shownTexts(nearby.findViewById(R.id.rg_search_type)).containsAll(Arrays.asList("公交站", "地铁站")));

        // The list opens from its handle, which a category tab shows.
        ListView places = nearby.findViewById(R.id.lv_near_list);
        // Before any tab is chosen the list stays hidden. The transport tab has to be clicked
        // before the list handle, in that order, for rows to appear.
        assertFalse(places.isShown());
        nearby.findViewById(R.id.ll_transport).performClick();
        nearby.findViewById(R.id.ll_list_btn).performClick();
        // idle(500) lets the search result and the list update run before the rows are read.
        TestApp.idle(500);
        // Bus stops within 1500 m of the house, nearest first, with their straight-line distance and lines.
        assertEquals(Arrays.asList("296m", "花城大道中公交站", "B16路;旅游公交1线", "564m", "临江大道公交站", "B15路;131路"),
                TestApp.shownTexts(places));

        // rb_middle switches the same ListView from bus stops to metro stations.
        nearby.findViewById(R.id.rb_middle).performClick();
        TestApp.idle(500);
        List<String> metro = TestApp.shownTexts(places);
        // The index comparison checks nearest-first order. The toString message prints the whole
        // list if it fails.
        assertTrue(metro.toString(), metro.indexOf("珠江新城地铁站") >= 0 && metro.indexOf("珠江新城地铁站") < metro.indexOf("猎德地铁站"));
        // A station outside the search radius must not be listed at all.
        assertFalse(metro.contains("北京路地铁站"));
    }

    @Test
    public void withNoMapAppTheInstallPromptShowsOnTheNearbyScreen() throws Exception {
        System.setProperty(PlaceBook.PROPERTY, "src/test/resources/baidu/places.json");
        TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        JumpUtils.jumpToNewHouseDetail(Robolectric.buildActivity(Activity.class).setup().get(), "101");
        TestApp.next(3000).findViewById(R.id.ll_surrounding_facility_title).performClick();
        Activity nearby = TestApp.next(3000);
        // No map app is installed, so the route goes to the install prompt.
        MapPoiDataManager.getInstance(nearby).startRoutePlanDriving(23.13, 113.32, "我的位置", 23.1185, 113.3290, "保利天汇");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // A device refuses a dialog window without an activity's token (BadTokenException).
        assertNotNull(prompt.getWindow().getAttributes().token);
    }
}
