/*
 * Checks how a push's category string becomes the page it opens. getEnum maps a known category to
 * its entry, falls back to the message page for an unknown one and gives null for null. The
 * notification parser reads the extras JSON and sends a category that is a web address to the H5
 * action, with that address as the url parameter.
 */
package com.brarinor.znzf.utils.openJump;

import com.brarinor.znzf.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A push's category picks the page its tap opens (job 41, messages and push). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class JPushOpenPageEnumTest {

    @Test
    public void aKnownCategoryOpensItsPageAndAnUnknownOneTheMessageCentre() {
        assertEquals(AppOpenAction.action_to_second_house_detail,
                JPushOpenPageEnum.getEnum("REDUCE_PRICE_SALE_ESF").getAppOpenAction());
        assertEquals(JPushOpenPageEnum.PAGE_message, JPushOpenPageEnum.getEnum("NO_SUCH_PAGE"));
    }

    @Test
    public void aPushWhoseCategoryIsAWebAddressOpensThatPage() throws Exception {
        // The parser test creates the app through TestApp first; the tests that only use the enum
        // do not.
        TestApp.create();
        // The from field holds a TZ prefix followed by an escaped JSON object with category and
        // toUrl, so this is JSON nested inside a JSON string.
        AppOpenParam open = JPushNotificationUtil.parserAppOpenParam("{\"n_extras\":{\"from\":"
                + "\"TZ{\\\"category\\\":\\\"https://m.example/a\\\",\\\"toUrl\\\":\\\"https://m.example/a\\\"}\"}}");
        assertEquals(AppOpenAction.action_to_h5, open.appOpenAction);
        assertEquals("https://m.example/a", open.jumpParams.get("url"));
    }

    @Test
    public void aPushWithoutCategoryGivesNoPage() {
        // Null gives null, unlike an unknown name, which gives the message page.
        assertNull(JPushOpenPageEnum.getEnum(null));
    }
}
