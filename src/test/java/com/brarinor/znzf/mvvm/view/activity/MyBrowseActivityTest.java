/*
 * Checks that the browsing-history screen builds one tab fragment per listing kind, with the set
 * chosen by the stored city. City 1 gets six tabs starting with new houses, while city 20 gets the
 * new-house tab only.
 */
package com.brarinor.znzf.mvvm.view.activity;

import androidx.fragment.app.Fragment;

import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** My browsing history, one tab per kind of listing (job 40, history). */
@RunWith(RobolectricTestRunner.class)
public class MyBrowseActivityTest {

    /**
     * Saves the city ID before building the activity, because the tabs are created during setup.
     * Returns each tab's type argument in fragment-manager order, and asserts that no tab was
     * opened with fromMessage set.
     */
    private static List<String> tabs(String cityId) {
        SharedPreferencesUtil.saveString("CityID", cityId);
        MyBrowseActivity history = Robolectric.buildActivity(MyBrowseActivity.class).setup().get();
        List<String> types = new ArrayList<>();
        for (Fragment tab : history.getSupportFragmentManager().getFragments()) {
            types.add(tab.getArguments().getString("type"));
            assertFalse(tab.getArguments().getBoolean("fromMessage"));
        }
        return types;
    }

    @Test
    public void aMainCityShowsEveryKindAndASubstationOnlyNewHouses() {
        List<String> main = tabs("1");
        assertEquals(6, main.size());
        assertEquals("NEW_PROPERTY_TYPE", main.get(0));

        List<String> substation = tabs("20");
        assertEquals(1, substation.size());
        assertEquals("NEW_PROPERTY_TYPE", substation.get(0));
    }
}
