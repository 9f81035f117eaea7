package com.brarinor.znzf.mvvm.view.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;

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

/** Finding rentals by commute time to a work address, from the rental list (job 22, commute). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommuteJobTest {

    @Test
    public void theCommuteFormOpensTheRentalsWithinReachOfTheCompany() throws Exception {
        Application app = TestApp.loggedIn("u22", "陈先生", "13800138000", "CLIENT_USER");
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(app, RentHouseResourceActivity.class).putExtra("type", "RENT_PROPERTY_TYPE");
        RentHouseResourceActivity rent = TestApp.open(RentHouseResourceActivity.class, intent, 3000);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the entry's start is looked at
        }
        View entry = rent.findViewById(R.id.cv_map_find_rent);
        assertTrue(TestApp.shownTexts(entry).contains("广州国际金融中心"));
        entry.performClick();
        SearchCommutingActivity form = (SearchCommutingActivity) TestApp.next(2000);
        assertTrue(TestApp.shownTexts(form.findViewById(R.id.lay_commuting)).containsAll(Arrays.asList("广州国际金融中心", "地铁", "公交")));

        form.findViewById(R.id.tv_check_district).performClick();
        TestApp.idle(1500);
        assertEquals("广州国际金融中心", TestApp.params(TestApp.requests("/zufang/saveCompanyInfo.htm").get(0)).get("companyName"));
        BaseHouseResourcesActivity list = (BaseHouseResourcesActivity) TestApp.next(3000);
        assertEquals("METOR", TestApp.params(TestApp.requests("/zufang/commutingToFindHouse.htm").get(0)).get("type"));
        RecyclerView rows = list.findViewById(R.id.house_rv);
        assertTrue(rows.isShown() && rows.getHeight() > 0);
        List<String> shown = TestApp.shownTexts(rows);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("珠江新城 高层一房 地铁直达", "地铁约18分钟到达", "员村 精装两房 近五号线", "5600元/月")));
        assertTrue(TestApp.shownTexts(list.findViewById(R.id.rl_msg)).contains("以下房源：地铁30分钟内到达广州国际金融中心"));
    }
}
