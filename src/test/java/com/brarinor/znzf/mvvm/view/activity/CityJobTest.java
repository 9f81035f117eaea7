/*
 * Checks that the city picker lists the cities the back end returns under a hot-cities header,
 * that its search box opens the city search with that same list, and that the back arrow closes
 * the screen. The user is logged in and location permissions are granted before the screen opens.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.SearchCityDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the current city from the home location bar (job 3, city). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CityJobTest {

    @Test
    public void theServersCitiesAreShownAndTheSearchBoxAndBackWork() throws Exception {
        Application app = TestApp.loggedIn("u22", "陈先生", "13800138000", "CLIENT_USER");
        // Both location permissions are already held when the screen opens.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        NewCitySelectActivity activity = TestApp.open(NewCitySelectActivity.class, new Intent(app, NewCitySelectActivity.class), 3000);

        RecyclerView cities = activity.findViewById(R.id.rv);
        // The height check rules out a list that is visible but laid out with no room.
        assertTrue(cities.isShown() && cities.getHeight() > 0);
        List<String> shown = TestApp.shownTexts(cities);
        // The message on failure lists every text that was shown, so a missing city is easy to
        // see.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("热门", "广州市", "深圳市", "佛山市")));

        // Drains activities started while opening, so the next intent read is the one the search
        // box starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the search box's start is looked at
        }
        View searchBox = activity.findViewById(R.id.search_layout);
        assertTrue(searchBox.isShown() && searchBox.getHeight() > 0);
        searchBox.performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchCityActivity.class.getName(), search.getComponent().getClassName());
        // The search screen gets the city list as a serializable SearchCityDataSource, and exactly
        // 3 cities are expected in it.
        assertEquals(3, ((SearchCityDataSource) search.getSerializableExtra("data")).getCityList().size());

        activity.findViewById(R.id.iv_back).performClick();
        // Back must finish the picker itself rather than open another screen.
        assertTrue(activity.isFinishing());
    }
}
