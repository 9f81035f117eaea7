/*
 * Drives the city picker against a recorded API. The getCityData reply holds two main cities and
 * one sub-city tied to 广州市; the test opens NewCitySelectActivity and taps the sub-city's cell. The
 * stored city, ID and longitude must come from the main city, while the sub-city keeps its own
 * name and longitude. A broadcast must carry both names, the history table must record the
 * sub-city, and the screen must finish. RxJava and RxAndroid schedulers are swapped for trampoline
 * so each reply is handled synchronously, and tearDown undoes that.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.app.ApiRecorder;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.City;
import com.brarinor.znzf.mvvm.model.bean.SelectCityHistory;
import com.brarinor.znzf.mvvm.model.db.DaoManager;
import com.brarinor.znzf.mvvm.model.db.DaoUtilsStore;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the current city from the server's city list (job 3, city). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewCitySelectActivityTest {

    @After
    public void tearDown() {
        // Clearing the scheduler hooks and the shared view-model factory keeps later tests from
        // inheriting trampoline schedulers or view models built here.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        AppViewModelFactory.destroyInstance();
    }

    /**
     * A null mainCity makes a main city with an empty area ID. A sub-city names its main city as
     * plug-in city and gets area ID "88".
     */
    private static City city(int id, String name, double lng, double lat, String status, String mainCity) {
        City city = new City();
        city.setId(id);
        city.setCityName(name);
        city.setLng(lng);
        city.setLat(lat);
        city.setStatus(status);
        city.setPlugInCityName(mainCity);
        city.setAreaId(mainCity == null ? "" : "88");
        city.setPlateId("");
        return city;
    }

    /**
     * The list is measured and laid out by hand at 1080 by 5000 px so its cells exist as children
     * before the search. Returns the matching name TextView itself, which is what gets clicked, or
     * null when no cell has that name.
     */
    private static View cell(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_city_name);
            if (text != null && name.equals(text.getText().toString())) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void aTappedSubCityMakesItsMainCityCurrentAndKeepsItsOwnPlace() throws Exception {
        // Trampoline runs scheduled work at once on the calling thread, so the reply is handled
        // before setup returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        DaoManager.getInstance().init(app);
        // The history table is emptied so that history.get(0) below can only be the city tapped in
        // this test.
        DaoUtilsStore.getInstance().getSelectCityHistoryCommonDaoUtils().deleteAll();
        SharedPreferencesUtil.saveString("noId", "u7");
        ApiRecorder api = ApiRecorder.install(app);
        HttpResult<List<City>> reply = new HttpResult<>();
        reply.setResult(10000);
        reply.setData(Arrays.asList(
                city(1, "广州市", 113.26, 23.13, "NORMAL", null),
                city(3, "深圳市", 114.06, 22.54, "NORMAL", null),
                city(7, "从化市", 113.58, 23.55, "APPARENT", "广州市")));
        api.reply("getCityData", reply);

        NewCitySelectActivity activity = Robolectric.buildActivity(NewCitySelectActivity.class).setup().get();
        // Runs work still queued on the main looper, so the list is built before its path and
        // cells are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/ihkapp_web/app/city/getAppCityList.htm", api.last("getCityData").path);

        View sub = cell(activity.findViewById(R.id.rv), "从化市");
        assertNotNull(sub);
        sub.performClick();

        // Tracing the tap on 从化市 (id 7, lng 113.58): city, CityID and CityLng are taken from 广州市,
        // giving 广州 (without the trailing 市), 1 and 113.26. pluginCity and subCityLng keep the
        // sub-city's 从化市 and 113.58.
        assertEquals("广州", SharedPreferencesUtil.getString("city"));
        assertEquals("1", SharedPreferencesUtil.getString("CityID"));
        assertEquals("从化市", SharedPreferencesUtil.getString("pluginCity"));
        assertEquals("113.26", SharedPreferencesUtil.getString("CityLng"));
        assertEquals("113.58", SharedPreferencesUtil.getString("subCityLng"));
        // Only the most recent broadcast is read, so any sent earlier during startup are ignored.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("广州市", broadcast.getStringExtra("result"));
        assertEquals("从化市", broadcast.getStringExtra("subCity"));
        List<SelectCityHistory> history = DaoUtilsStore.getInstance().getSelectCityHistoryCommonDaoUtils().queryAll();
        assertEquals("从化市", history.get(0).getSearchKey());
        assertTrue(activity.isFinishing());
    }
}
