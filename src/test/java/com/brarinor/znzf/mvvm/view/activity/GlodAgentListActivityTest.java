/*
 * Checks that a logged-in client opening the gold-agent entry from the home menu gets a list based
 * on the phone's location. The test grants location permissions and simulates a GPS fix on the
 * application's LocationManager before triggering the menu callback, so the fix is already known
 * when the list activity starts. It then checks the latitude in the first recorded list request
 * and the two laid-out agent rows with their houses.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.MyCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gold agents from the home menu (job 26, agents). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GlodAgentListActivityTest {

    @Test
    public void theGoldAgentsAreListedWithTheirHouses() throws Exception {
        // The returned Application is the one whose permissions and LocationManager are set up
        // below.
        Application app = TestApp.loggedIn("U2606", "郑女士", "13800002606", "CLIENT_USER");
        // A phone that may locate itself and knows where it is.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fix is stamped with the current time, which a reader that checks how old a location
        // is would still accept.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.1291);
        here.setLongitude(113.3245);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity stands in for the home screen; set with the gold-agent key starts the
        // list activity from it.
        new MyCallBack(home).set("GOLD_AGENT", null, "金牌经纪人");
        // The cast fails the test if the activity TestApp.next returns is not the gold-agent list.
        GlodAgentListActivity gold = (GlodAgentListActivity) TestApp.next(2000);

        // The simulated latitude 23.1291 must arrive as the text "23.1291" in the first
        // findGoldEstateAgentList.htm request.
        assertEquals("23.1291", TestApp.params(TestApp.requests("findGoldEstateAgentList.htm").get(0)).get("appLat"));
        RecyclerView agents = gold.findViewById(R.id.rv_agent);
        assertEquals(2, agents.getChildCount());
        // Being shown with a non-zero height proves the second row is laid out on screen and not
        // just attached.
        assertTrue(agents.getChildAt(1).isShown() && agents.getChildAt(1).getHeight() > 0);
        List<String> shown = TestApp.shownTexts(agents);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王志强", "服务年限:8年", "天河公园雅苑", "420万",
                "陈美玲", "员村二横路小区", "3500元/月")));
    }
}
