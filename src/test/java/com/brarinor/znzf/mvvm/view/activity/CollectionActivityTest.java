/*
 * Opens the favourites screen directly, after a city id is stored, and checks that its back arrow
 * is shown, that the manage button switches its label each time it is clicked, and that back
 * finishes the screen.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My favourites opened as a screen of its own (job 39, favourites). */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Test
    public void theFavouritesScreenTogglesManageModeAndGoesBack() {
        SharedPreferencesUtil.saveString("CityID", "1");
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // Runs the main looper's queued tasks, so work posted during setup finishes before any
        // view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View back = favourites.findViewById(R.id.iv_back);
        assertEquals(View.VISIBLE, back.getVisibility());

        TextView manage = (TextView) favourites.findViewById(R.id.tv_manage);
        // Each click switches the label: 管理 -> 完成 on the first, back to 管理 on the second.
        manage.performClick();
        assertEquals("完成", manage.getText().toString());
        manage.performClick();
        assertEquals("管理", manage.getText().toString());

        back.performClick();
        assertTrue(favourites.isFinishing());
    }
}
