/*
 * Covers the commute search reached from the rental list: the form opens filled with the saved
 * company, saving it leads to a list of rentals within reach, a place picked in the address screen
 * becomes the saved company, and a form closed early ignores a location that arrives later. Saved
 * companies are read from the back end's request log, which keeps requests from every test in the
 * JVM. tap sends real touch events through the window. A system property points the map search at
 * a places file, and tearDown clears it after each test.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PlaceBook;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.CommutingAddressActivity;
import com.brarinor.znzf.utils.JumpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding rentals by commute time to a work address, from the rental list (job 22, commute). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommuteJobTest {

    @After
    public void tearDown() {
        // Cleared so the places file chosen by one test does not reach the next.
        System.clearProperty(PlaceBook.PROPERTY);
    }

    /** A finger tap on the middle of a view, delivered through its window. */
    static void tap(View view) {
        // getLocationInWindow gives the top-left in window coordinates, which the root view's
        // dispatch uses; adding half the size aims at the centre, e.g. a 200x40 view at (20, 100)
        // is tapped at (120, 120).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up fall on the same point with the up 60 ms after the down, so the view gets a
        // short tap rather than a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the work posted by the tap run before the caller checks what it did.
        TestApp.idle(300);
    }

    /** The parameters of the last company saved (the back end keeps the requests of every test in this JVM). */
    private static Map<String, String> lastSaved() throws Exception {
        List<BackendStandIn.Request> saves = TestApp.requests("/zufang/saveCompanyInfo.htm");
        // The last entry is the newest save; with no save recorded at all, get throws
        // IndexOutOfBoundsException.
        return TestApp.params(saves.get(saves.size() - 1));
    }

    @Test
    public void theCommuteFormOpensTheRentalsWithinReachOfTheCompany() throws Exception {
        Application app = TestApp.loggedIn("u22", "陈先生", "13800138000", "CLIENT_USER");
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(app, RentHouseResourceActivity.class).putExtra("type", "RENT_PROPERTY_TYPE");
        RentHouseResourceActivity rent = TestApp.open(RentHouseResourceActivity.class, intent, 3000);
        // Drains earlier starts, so the next activity read is the one the commute entry opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the entry's start is looked at
        }
        View entry = rent.findViewById(R.id.cv_map_find_rent);
        // The entry already shows the saved company name before it is clicked.
        assertTrue(TestApp.shownTexts(entry).contains("广州国际金融中心"));
        entry.performClick();
        SearchCommutingActivity form = (SearchCommutingActivity) TestApp.next(2000);
        assertTrue(TestApp.shownTexts(form.findViewById(R.id.lay_commuting)).containsAll(Arrays.asList("广州国际金融中心", "地铁", "公交")));

        // Confirming the form saves the company and then opens the rental list, in that order.
        form.findViewById(R.id.tv_check_district).performClick();
        TestApp.idle(1500);
        assertEquals("广州国际金融中心", lastSaved().get("companyName"));
        BaseHouseResourcesActivity list = (BaseHouseResourcesActivity) TestApp.next(3000);
        // The commute search is sent with type METOR; get(0) reads the first such request in the
        // log.
        assertEquals("METOR", TestApp.params(TestApp.requests("/zufang/commutingToFindHouse.htm").get(0)).get("type"));
        RecyclerView rows = list.findViewById(R.id.house_rv);
        assertTrue(rows.isShown() && rows.getHeight() > 0);
        List<String> shown = TestApp.shownTexts(rows);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("珠江新城 高层一房 地铁直达", "地铁约18分钟到达", "员村 精装两房 近五号线", "5600元/月")));
        // The header restates the filter: transport, the 30-minute limit and the company name.
        assertTrue(TestApp.shownTexts(list.findViewById(R.id.rl_msg)).contains("以下房源：地铁30分钟内到达广州国际金融中心"));
    }

    @Test
    public void aPickedAddressBecomesTheSavedCompany() throws Exception {
        Application app = TestApp.loggedIn("u22", "陈先生", "13800138000", "CLIENT_USER");
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // The map search reads its places from this file.
        System.setProperty(PlaceBook.PROPERTY, "src/test/resources/baidu/places.json");
        // a user without a saved company, as the rental list's entry opens the form
        JumpUtils.jumpToCommutingActivity(Robolectric.buildActivity(Activity.class).setup().get(), null);
        SearchCommutingActivity form = (SearchCommutingActivity) TestApp.next(2000);
        // The location button runs first; the address row is then clicked to open the picker.
        form.findViewById(R.id.tv_get_address).performClick();
        TestApp.idle(500);
        form.findViewById(R.id.tv_address).performClick();
        // The picker is started for a result, so it is built from the recorded intent and its
        // result is handed back by hand below.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        CommutingAddressActivity pick = TestApp.open(CommutingAddressActivity.class, started.intent, 1000);

        ((EditText) pick.findViewById(R.id.et_search_address)).setText("猎德");
        TestApp.idle(500);
        // Typing 猎德 filters the search list; the row is found by its shown text, and the failure
        // message lists every text shown.
        View row = TestApp.shownText(pick.findViewById(R.id.rv_search_address), "猎德地铁站");
        assertTrue(TestApp.shownTexts(pick.findViewById(R.id.rv_search_address)).toString(), row != null);
        // The row gets touch events at its centre instead of performClick.
        tap(row);
        assertTrue(pick.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent go to the form explicitly.
        shadowOf(form).receiveResult(started.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        TestApp.idle(500);
        assertTrue(TestApp.shownTexts(form.findViewById(R.id.lay_commuting)).contains("猎德地铁站"));

        form.findViewById(R.id.tv_check_district).performClick();
        TestApp.idle(1500);
        Map<String, String> saved = lastSaved();
        assertEquals("猎德地铁站", saved.get("companyName"));
        // The saved latitude is sent as the string 23.1175 for the picked place.
        assertEquals("23.1175", saved.get("lat"));
    }

    @Test
    public void aClosedFormTakesNoLateLocation() throws Exception {
        Application app = TestApp.loggedIn("u22", "陈先生", "13800138000", "CLIENT_USER");
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // A separate places file is used for this case.
        System.setProperty(PlaceBook.PROPERTY, "src/test/resources/baidu/commute_places.json");
        // A network fix at 23.12, 113.32 stamped with the current time is fed to LocationManager,
        // so a position can arrive after the form is gone.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(23.1200);
        here.setLongitude(113.3200);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        JumpUtils.jumpToCommutingActivity(Robolectric.buildActivity(Activity.class).setup().get(), null);
        // The form is built from the intent the jump started and taken only through create, so it
        // is never resumed before being destroyed.
        ActivityController<SearchCommutingActivity> form = Robolectric.buildActivity(SearchCommutingActivity.class,
                shadowOf(app).getNextStartedActivity()).create();
        TextView address = form.get().findViewById(R.id.tv_address);

        // closed before the position is found
        form.destroy();
        // After the destroy and a second of idling, the address label must still be empty, so no
        // late position was written into the closed form.
        TestApp.idle(1000);
        assertEquals("", address.getText().toString());
    }
}
