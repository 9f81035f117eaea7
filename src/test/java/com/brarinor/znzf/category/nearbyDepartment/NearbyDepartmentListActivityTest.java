/*
 * Opens the nearby store list through JumpUtils from a bare caller activity and checks the stores
 * shown. It then picks an area from the area menu and checks that a new getDeptsByCondition
 * request carries that area's id and that the list and the area label follow. clickable walks from
 * the matched text up to a view that actually handles the click.
 */
package com.brarinor.znzf.category.nearbyDepartment;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import backend.BackendStandIn;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job "stores": the nearby store list as the chat list's menu opens it, filtered by an area. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NearbyDepartmentListActivityTest {

    @Test
    public void storesShowAndPickingAnAreaReloadsThemForThatArea() throws Exception {
        Application app = TestApp.loggedIn("6001", "陈先生", "13800006001", "CLIENT_USER");
        // A plain activity gives JumpUtils something to start from, and TestApp.next then returns
        // the screen it started.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpToNearbyDepartmentList(caller);
        Activity stores = TestApp.next(3000);

        List<String> shown = TestApp.shownTexts(stores.findViewById(R.id.ll_content_));
        assertTrue(shown.toString(), shown.contains("天河体育中心店") && shown.contains("珠江新城店"));
        // The store's main area line is shown with its prefix, not only the store names.
        assertTrue(shown.contains("主营：天河北、体育中心"));

        // The baseline count lets the later check ignore the requests made when the list first
        // loaded.
        int before = TestApp.requests("/getDeptsByCondition.htm").size();
        stores.findViewById(R.id.ll_area1).performClick();
        TestApp.idle(1500);
        // The matched view may be a TextView inside a menu row with no listener of its own, hence
        // clickable() before the click.
        View area = TestApp.shownText(stores.getWindow().getDecorView(), "天河区");
        assertNotNull("area menu shows the areas", area);
        assertNotNull(TestApp.shownText(stores.getWindow().getDecorView(), "越秀区"));
        clickable(area).performClick();
        TestApp.idle(2000);

        List<BackendStandIn.Request> asked = TestApp.requests("/getDeptsByCondition.htm");
        assertTrue(asked.size() > before);
        // The newest request is the reload, and it must carry 35 as the areaId for the area
        // picked.
        assertEquals("35", TestApp.params(asked.get(asked.size() - 1)).get("areaId"));
        // The area label takes the picked name, and the list still holds the 天河 store after the
        // reload.
        assertEquals("天河区", ((TextView) stores.findViewById(R.id.tv_area)).getText().toString());
        shown = TestApp.shownTexts(stores.findViewById(R.id.ll_content_));
        assertTrue(shown.toString(), shown.contains("天河体育中心店"));
    }

    /**
     * Climbs parents until a view has a click listener or the parent is no longer a View, as at
     * the root. The view itself is returned if it already has a listener, and the topmost view if
     * none has one.
     */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }
}
