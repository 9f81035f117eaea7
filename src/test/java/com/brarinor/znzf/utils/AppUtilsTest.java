package com.brarinor.znzf.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

/** Whether the current city is a substation, which hides second-hand and rent houses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUtilsTest {

    @Test
    public void noCityStoredYetCountsAsTheHeadOffice() {
        SharedPreferencesUtil.saveString("CityID", "");
        assertFalse(AppUtils.isSubstation(RuntimeEnvironment.getApplication()));
    }
}
