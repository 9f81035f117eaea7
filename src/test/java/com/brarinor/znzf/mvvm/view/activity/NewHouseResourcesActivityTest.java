/*
 * Tests how NewHouseResourcesActivity turns filter choices into getNewHouseLists parameters,
 * reading each request from ApiRecorder instead of the screen. setUp stores city 1, makes RxJava
 * run synchronously and serves one new-house hot tag, VR房源. It then creates and starts the
 * activity with the new-property type. Each test calls a filter entry point directly and inspects
 * the parameters of the latest list request, and tearDown undoes the scheduler hooks and drops the
 * shared view-model factory.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brarinor.znzf.mvvm.app.ApiRecorder;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.HotTag;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.mvvm.model.bean.MoreCallBackData;
import com.brarinor.znzf.mvvm.model.bean.result.HotTagListResult;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Browsing and filtering the new-house list (job 5, list-new). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewHouseResourcesActivityTest {
    /**
     * Records every API call the activity makes; last(name) gives the most recent call of that
     * name.
     */
    private ApiRecorder api;
    private NewHouseResourcesActivity activity;

    @Before
    public void setUp() throws Exception {
        SharedPreferencesUtil.saveString("CityID", "1");
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        api = ApiRecorder.install(RuntimeEnvironment.getApplication());
        HotTag vr = new HotTag();
        vr.setDesc("VR房源");
        vr.setId("1");
        HotTagListResult hotTags = new HotTagListResult();
        hotTags.setNewHouseList(Collections.singletonList(vr));
        HttpResult<HotTagListResult> reply = new HttpResult<>();
        reply.setResult(10000);
        reply.setData(hotTags);
        api.reply("getHotTagList", reply);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseResourcesActivity.class)
                .putExtra("type", "NEW_PROPERTY_TYPE");
        // The activity is only created and started, not resumed, and the first tests rely on that
        // being enough for the opening requests to be sent.
        activity = Robolectric.buildActivity(NewHouseResourcesActivity.class, intent).create().start().get();
        // Runs main-looper work posted during start, so the opening list and week-main-thrust
        // requests are recorded before any test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        AppViewModelFactory.destroyInstance();
    }

    /**
     * Each filter call sends a new list request, so the newest call's parameters are the current
     * filter state.
     */
    private Map<String, String> lastList() {
        return api.last("getNewHouseLists").params;
    }

    @Test
    public void theListOpensOnPageOneOfAllUsesAndFiltersRestartPaging() {
        ApiRecorder.Call first = api.last("getNewHouseLists");
        assertEquals("/ihkapp_web/app/v4/newHouse/getNewHouseList.htm", first.path);
        assertEquals("ALL", first.params.get("propertyUsage"));
        assertEquals("1", first.params.get("page"));
        assertEquals("999", api.last("getWeekMainThrust").params.get("pageSize"));

        // Page 3 and stamp t3 go straight into the request as page and timeStamp.
        activity.loadMoreData(3, "t3");
        assertEquals("3", lastList().get("page"));
        assertEquals("t3", lastList().get("timeStamp"));

        // A total-price range of 100 to 200 is sent joined as "100,200". The filter sends page 1
        // again and drops the paging time stamp, while propertyUsage stays ALL.
        activity.initPriceScreenPara(Arrays.asList("100", "200"), "TOTAL_PRICE_TYPE");
        assertEquals("100,200", lastList().get("priceTotals"));
        assertEquals("1", lastList().get("page"));
        assertFalse(lastList().containsKey("timeStamp"));
        assertEquals("ALL", lastList().get("propertyUsage"));
    }

    @Test
    public void aPlateReplacesItsAreaAndAStationItsLine() {
        MenuSelectBean menu = new MenuSelectBean();
        menu.setAreaId("11");
        menu.setPlateId("22");
        menu.setMetroIds("3");
        menu.setStationIds("44");
        menu.setDistanceName("3公里");
        activity.initAreaScreenPara(menu);
        Map<String, String> params = lastList();
        assertEquals("22", params.get("plateIds"));
        assertFalse(params.containsKey("areaIds"));
        assertEquals("44", params.get("stationIds"));
        assertFalse(params.containsKey("metroIds"));
        assertEquals("3", params.get("raidus"));

        menu = new MenuSelectBean();
        menu.setAreaId("11");
        menu.setDistanceName("周边");
        // A fresh bean with area 11 alone sends areaIds 11, and 周边 adds no raidus. The previous
        // plate and station are not carried over.
        activity.initAreaScreenPara(menu);
        params = lastList();
        assertEquals("11", params.get("areaIds"));
        assertFalse(params.containsKey("plateIds"));
        assertFalse(params.containsKey("stationIds"));
        assertFalse(params.containsKey("raidus"));
    }

    @Test
    public void recentOpeningIsSentAsItsOwnFlagBesideTheSaleWord() {
        MoreCallBackData more = new MoreCallBackData();
        more.setON_SALE("在售,最近开盘");
        more.setTAGS("VR房源");
        // ON_SALE holds comma-separated words: 在售,最近开盘 splits into saleWord 在售 and recent 1, and
        // VR房源 is sent as tag.
        activity.initMoreScreenPara(more);
        Map<String, String> params = lastList();
        assertEquals("在售", params.get("saleWord"));
        assertEquals("1", params.get("recent"));
        assertEquals("VR房源", params.get("tag"));

        more.setON_SALE("最近开盘");
        // With only 最近开盘 chosen, no saleWord key is sent at all, yet recent is still 1.
        activity.initMoreScreenPara(more);
        assertFalse(lastList().containsKey("saleWord"));
        assertEquals("1", lastList().get("recent"));

        more.setON_SALE("待售");
        // Without 最近开盘, recent is sent as 0 rather than left out, and 待售 becomes the saleWord.
        activity.initMoreScreenPara(more);
        assertEquals("待售", lastList().get("saleWord"));
        assertEquals("0", lastList().get("recent"));
    }
}
