/*
 * Tests of the second-hand list screen with RxJava's io and main-thread schedulers replaced by
 * trampoline, so requests and their results run inline on the test thread. open() sets the city
 * and user, installs an ApiRecorder with a canned two-tag hot-tag reply and builds the activity
 * through start. tearDown undoes the Rx hooks and the factory singleton. The tests check the first
 * page request, how the more and price filters become request params, and that only a logged-in
 * user causes the agent-card request.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.brarinor.znzf.R;

import com.brarinor.znzf.mvvm.app.ApiRecorder;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.adapter.NewPriceAdapter;
import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.HotTag;
import com.brarinor.znzf.mvvm.model.bean.MoreCallBackData;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.mvvm.model.bean.result.HotTagListResult;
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
import java.util.List;
import java.util.Map;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing and filtering second-hand listings for sale (job 6, list-second). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecondHouseResourcesActivityTest {
    /**
     * Recorder for the current test, set by open().
     */
    private ApiRecorder api;

    private SecondHouseResourcesActivity open(String userId) throws Exception {
        // Trampoline runs each task at once on the calling thread, so every reply is handled
        // before open() returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        SharedPreferencesUtil.saveString("CityID", "1");
        SharedPreferencesUtil.saveString(AppUtils.getContext(), "USERID", userId);
        api = ApiRecorder.install(RuntimeEnvironment.getApplication());
        HotTagListResult hotTags = new HotTagListResult();
        hotTags.setSecondHouseList(Arrays.asList(tag("随时看房"), tag("满五唯一")));
        HttpResult<HotTagListResult> reply = new HttpResult<>();
        reply.setResult(10000);
        reply.setData(hotTags);
        api.reply("getHotTagList", reply);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondHouseResourcesActivity.class)
                .putExtra("type", "SECOND_PROPERTY_TYPE");
        SecondHouseResourcesActivity activity = Robolectric.buildActivity(SecondHouseResourcesActivity.class, intent).create().start().get();
        // Runs anything posted to the main looper during create and start.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static HotTag tag(String desc) {
        HotTag tag = new HotTag();
        tag.setDesc(desc);
        tag.setId(desc);
        return tag;
    }

    @After
    public void tearDown() {
        // Resets the scheduler hooks so trampoline does not carry over into other test classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        AppViewModelFactory.destroyInstance();
    }

    @Test
    public void theListLoadsAndTheMoreFilterSendsTheKeyTagForViewAnyTime() throws Exception {
        SecondHouseResourcesActivity activity = open("");
        ApiRecorder.Call first = api.last("getSecondHouseLists");
        assertEquals("/ihkapp_web/app/v4/esf/getEsfList.htm", first.path);
        assertEquals("1", first.params.get("page"));
        // With an empty user id, the agent card is not requested.
        assertEquals(0, api.count("getHouseCard"));

        MoreCallBackData more = new MoreCallBackData();
        more.setTAGS("随时看房");
        more.setDIRECTION("南");
        // The more filter's tag 随时看房 is sent as 有匙即睇 in tags, and the direction is sent as
        // directions. The matching first hot tag in gv_label becomes selected and the second does
        // not.
        activity.initMoreScreenPara(more);
        Map<String, String> params = api.last("getSecondHouseLists").params;
        assertEquals("有匙即睇", params.get("tags"));
        assertEquals("南", params.get("directions"));
        List<TagsItem> hot = ((NewPriceAdapter) ((GridView) activity.findViewById(R.id.gv_label)).getAdapter()).getData();
        assertTrue(hot.get(0).isSelect());
        assertFalse(hot.get(1).isSelect());

        // A unit-price filter sends the chosen ids joined by a comma as unitPrices, leaves out
        // prices and keeps the tag chosen earlier.
        activity.initPriceScreenPara(Arrays.asList("2", "3"), "UNIT_PRICE_TYPE");
        params = api.last("getSecondHouseLists").params;
        assertEquals("2,3", params.get("unitPrices"));
        assertFalse(params.containsKey("prices"));
        assertEquals("有匙即睇", params.get("tags"));
    }

    @Test
    public void aLoggedInUserAlsoGetsTheAgentCard() throws Exception {
        open("u1");
        // A non-empty user id adds the card request, whose seacrhType param is second.
        assertEquals("second", api.last("getHouseCard").params.get("seacrhType"));
    }
}
