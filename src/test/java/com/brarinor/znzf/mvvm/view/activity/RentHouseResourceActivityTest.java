/*
 * Robolectric tests of the rental list screen. Opening it with the rent type sends a
 * getRentHouseLists request to the zuFang list path. Tapping the ll_compound shortcut starts
 * BaseHouseResourcesActivity with two tags, and that screen's own list request carries them as
 * separate parameters. An ApiRecorder installed on the application captures each named request so
 * the test can read its path and params.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Application;
import android.content.Intent;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.app.ApiRecorder;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Browsing and filtering rental listings (job 7, list-rent). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RentHouseResourceActivityTest {

    @After
    public void tearDown() {
        // Clears the factory singleton so the next test does not reuse the cached factory or its
        // view models.
        AppViewModelFactory.destroyInstance();
    }

    @Test
    public void aShortcutOpensTheListFilteredByItsTagsAndThatListAsksForThem() throws Exception {
        // City id 1 gives the list request a city, and the empty USERID runs it with no logged-in
        // user.
        SharedPreferencesUtil.saveString("CityID", "1");
        SharedPreferencesUtil.saveString(AppUtils.getContext(), "USERID", "");
        // Installed before the activity is built so the request made during create is captured.
        ApiRecorder api = ApiRecorder.install(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RentHouseResourceActivity.class)
                .putExtra("type", "RENT_PROPERTY_TYPE");
        RentHouseResourceActivity activity = Robolectric.buildActivity(RentHouseResourceActivity.class, intent).create().get();
        // The list is requested by create alone, before start or resume have run.
        assertEquals("/ihkapp_web/app/v4/zuFang/getZuFangList.htm", api.last("getRentHouseLists").path);

        activity.findViewById(R.id.ll_compound).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseHouseResourcesActivity.class.getName(), next.getComponent().getClassName());
        // The shortcut passes both of its tags, in this order, as a string list extra.
        assertEquals(Arrays.asList("复式", "精装修"), next.getStringArrayListExtra("tags"));

        // Builds the started screen from the captured intent; create alone is enough for its first
        // list request.
        Robolectric.buildActivity(BaseHouseResourcesActivity.class, next).create();
        Map<String, String> params = api.last("getRentHouseLists").params;
        // The first tag is sent as tags and the second as decorate, with a page size of 10.
        assertEquals("复式", params.get("tags"));
        assertEquals("精装修", params.get("decorate"));
        assertEquals("10", params.get("pageSize"));
    }
}
