/*
 * Drives BusinessHouseResourceActivity with a plain Application and recorded API calls, checking
 * that shops for sale are requested first and that a price range is sent under the parameter name
 * of whichever category is current. The activity is built only as far as create. ApiRecorder is
 * installed before that, so the first list request is caught. The category is switched by calling
 * the middle module's private listener through reflection, and each check reads the last recorded
 * call of an endpoint. tearDown resets the view-model factory so no view model carries over
 * between tests.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Application;
import android.content.Intent;

import com.brarinor.znzf.mvvm.app.ApiRecorder;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.moduleview.BusinessHouseMiddleModule;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Browsing commercial property: shops, offices, commercial apartments (job 8, list-business). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusinessHouseResourceActivityTest {

    @After
    public void tearDown() {
        // AppViewModelFactory keeps a shared instance; destroying it here keeps this test's view
        // models out of the next test.
        AppViewModelFactory.destroyInstance();
    }

    @Test
    public void shopsForSaleOpenFirstAndEachCategoryKeepsItsOwnPriceFields() throws Exception {
        // Stored before the activity is built, so the city id is present from the first request
        // on.
        SharedPreferencesUtil.saveString("CityID", "1");
        // Installed before create, or the first getShopList call would be made before anything
        // records it.
        ApiRecorder api = ApiRecorder.install(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessHouseResourceActivity.class)
                .putExtra("type", "BUSINESSHOUSE").putExtra("businessType", "STORE_SALES");
        BusinessHouseResourceActivity activity = Robolectric.buildActivity(BusinessHouseResourceActivity.class, intent).create().get();

        ApiRecorder.Call first = api.last("getShopList");
        assertEquals("/ihkapp_web/app/commercialV4/getShopList.htm", first.path);
        // Shops open on the sale tab: the first request asks for 出售 with ten rows per page.
        assertEquals("出售", first.params.get("type"));
        assertEquals("10", first.params.get("pageSize"));
        // While shops are current, a total-price range of 50 to 80 goes out as prices with the two
        // bounds joined by a comma: [50, 80] -> 50,80.
        activity.initPriceScreenPara(Arrays.asList("50", "80"), "TOTAL_PRICE_TYPE");
        assertEquals("50,80", api.last("getShopList").params.get("prices"));

        // the category tabs report the chosen title to this listener
        Field moduleField = BusinessHouseResourceActivity.class.getDeclaredField("businessHouseMiddleModule");
        moduleField.setAccessible(true);
        Field listenerField = BusinessHouseMiddleModule.class.getDeclaredField("onUpDate");
        listenerField.setAccessible(true);
        ((BusinessHouseMiddleModule.onUpDate) listenerField.get(moduleField.get(activity))).onUpDate("买新房商办");
        Map<String, String> params = api.last("getNewHouseLists").params;
        assertEquals("1", params.get("shangbanFlag"));
        assertEquals("售", params.get("saleWord"));
        // The shop price filter does not carry over: the first request of the new category has no
        // prices key.
        assertFalse(params.containsKey("prices"));

        activity.initPriceScreenPara(Arrays.asList("50", "80"), "TOTAL_PRICE_TYPE");
        params = api.last("getNewHouseLists").params;
        // The same range is now sent as priceTotals, so each category keeps its own price field
        // name.
        assertEquals("50,80", params.get("priceTotals"));
        assertFalse(params.containsKey("prices"));
    }
}
