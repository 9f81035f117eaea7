package com.brarinor.znzf.mvvm.view.activity;

import android.app.Activity;
import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching the discount/coupon houses by keyword (job 25, offers). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponSearchActivityTest {

    @Test
    public void theTypedKeyGoesBackToTheCouponListAndBackSendsNothing() {
        CouponSearchActivity search = Robolectric.buildActivity(CouponSearchActivity.class).setup().get();
        EditText input = ((SearchLayout) search.findViewById(R.id.search_layout)).getEd_search();
        input.setText("保利");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowActivity shadow = shadowOf(search);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("保利", shadow.getResultIntent().getStringExtra("searchkey"));

        CouponSearchActivity back = Robolectric.buildActivity(CouponSearchActivity.class).setup().get();
        back.findViewById(R.id.tv_back).performClick();
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getResultIntent());
    }
}
