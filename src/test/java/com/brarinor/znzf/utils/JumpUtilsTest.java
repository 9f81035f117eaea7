/*
 * Checks that JumpUtils sends a user with an empty user id to the login screen, carrying the
 * target screen and its parameters, and opens the target directly once an id is saved. A plain
 * activity from the setup method is the caller, and Robolectric's shadow records every launch so
 * the helper can take them out one by one.
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.category.secondHouseDetail.activity.SecondHouseDealDetailActivity;
import com.brarinor.znzf.enums.HouseType;
import com.brarinor.znzf.mvvm.view.activity.FindHouseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens that need a logged-in user: a deal's detail (job 17, deals) and the find-house card (job 23, findcard). */
@RunWith(RobolectricTestRunner.class)
public class JumpUtilsTest {

    private Activity caller;

    @Before
    public void openCaller() {
        // the callers are screens
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent started() {
        // Each call takes the next recorded launch off the queue, so two calls in a row see two
        // different intents; it gives null when nothing was started.
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void aDealDetailWaitsForLoginAndCarriesTheListingThrough() {
        Context context = caller;
        // An empty USERID counts as logged out.
        SharedPreferencesUtil.saveString("USERID", "");
        JumpUtils.jumpToSecondHouseDealDetail(context, "P100", "W7");
        Intent login = started();
        assertEquals(LoginActivity_third.class.getName(), login.getComponent().getClassName());
        // The login intent names the screen to open afterwards and puts its extras in a bundle
        // under jumpParam.
        assertEquals(SecondHouseDealDetailActivity.class, login.getSerializableExtra("class"));
        Bundle param = login.getBundleExtra("jumpParam");
        assertEquals("P100", param.getString("propertyId"));
        assertEquals("W7", param.getString("wdUserId"));
        // The three-argument call also keeps the broker id and the house type enum, so that login
        // has everything needed to open the detail.
        assertEquals(HouseType.TYPE_MAKE, param.getSerializable("houseType"));

        SharedPreferencesUtil.saveString("USERID", "42");
        // With a saved id, the two-argument form opens the detail at once.
        JumpUtils.jumpToSecondHouseDealDetail(context, "P100");
        Intent detail = started();
        assertEquals(SecondHouseDealDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P100", detail.getStringExtra("propertyId"));
        // The source type is sent as a string constant here, not as the enum the login bundle
        // carries.
        assertEquals(AppUtils.TYPE_MAKE, detail.getStringExtra("typeSource"));
        // This form sets no broker id extra at all.
        assertFalse(detail.hasExtra("wdUserId"));
    }

    @Test
    public void theFindHouseCardOpensOnlyForALoggedInUser() {
        Context context = caller;
        SharedPreferencesUtil.saveString("USERID", "");
        // The same empty id rule applies to the find-house card.
        JumpUtils.jumpToProfessionalFindHouse(context, true, "W7");
        Intent login = started();
        assertEquals(LoginActivity_third.class.getName(), login.getComponent().getClassName());

        SharedPreferencesUtil.saveString("USERID", "42");
        JumpUtils.jumpToProfessionalFindHouse(context, true, "W7");
        Intent card = started();
        assertEquals(FindHouseActivity.class.getName(), card.getComponent().getClassName());
        // fromList is passed on as true, and no card bean is attached when none was given.
        assertTrue(card.getBooleanExtra("fromList", false));
        assertEquals("W7", card.getStringExtra("wdUserId"));
        assertNull(card.getSerializableExtra("cardInfoBean"));
    }
}
