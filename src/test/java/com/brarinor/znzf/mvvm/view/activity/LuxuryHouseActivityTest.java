/*
 * Checks the luxury-home page against ApiRecorder replies. RxJava's IO and main-thread schedulers
 * are swapped for trampoline, so each reply is applied before setup() returns and can be asserted
 * straight away. The tests check the requested path, that a refusal hides all three sections, that
 * only empty sections are hidden, and that tapping a feature tag after a refusal starts nothing.
 * Tear-down resets both plugins and the view-model factory.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Application;
import android.view.View;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.app.ApiRecorder;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxurySecondListBean;
import com.brarinor.znzf.mvvm.model.bean.result.LuxuryHouseListResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The luxury-home page: new, second-hand and rental sections and the feature tags (job 9, list-luxury). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LuxuryHouseActivityTest {
    /**
     * Set up fresh before each test; each test then picks the reply for getLuxuryHouseList.
     */
    private ApiRecorder api;

    @Before
    public void setUp() throws Exception {
        // With trampoline, work runs at once on the calling thread, so no looper idling is needed
        // after setup.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        api = ApiRecorder.install(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Both resets restore the normal schedulers, so other tests are not run synchronously.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        AppViewModelFactory.destroyInstance();
    }

    /**
     * Builds the wrapped reply: code 10000 gets an empty message, and any other code gets "系统繁忙".
     */
    private static HttpResult<LuxuryHouseListResult> reply(int code, LuxuryHouseListResult data) {
        HttpResult<LuxuryHouseListResult> result = new HttpResult<>();
        result.setResult(code);
        result.setMsg(code == 10000 ? "" : "系统繁忙");
        result.setData(data);
        return result;
    }

    @Test
    public void thePageAsksForTheLuxuryHomeAndARefusalHidesEverySection() {
        // Code 10001 with no data is how a refusal is played here.
        api.reply("getLuxuryHouseList", reply(10001, null));
        LuxuryHouseActivity activity = Robolectric.buildActivity(LuxuryHouseActivity.class).setup().get();
        assertEquals("/ihkapp_web/app/v4/luxuryHouse/home.htm", api.last("getLuxuryHouseList").path);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_new).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_second).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_rent).getVisibility());
    }

    @Test
    public void onlyTheSectionsWithoutHomesAreHidden() {
        LuxuryHouseListResult data = new LuxuryHouseListResult();
        // The rent list is empty, the new list is never set and the second-hand list holds two
        // entries, so only the second-hand section should stay visible.
        data.setRentList(new ArrayList<>());
        data.setSecondList(new ArrayList<>(Arrays.asList(new HouseLuxurySecondListBean(), new HouseLuxurySecondListBean())));
        api.reply("getLuxuryHouseList", reply(10000, data));
        LuxuryHouseActivity activity = Robolectric.buildActivity(LuxuryHouseActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_new).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_second).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_rent).getVisibility());
    }

    @Test
    public void aTagTappedAfterARefusalOpensNothing() {
        api.reply("getLuxuryHouseList", reply(10001, null));
        LuxuryHouseActivity activity = Robolectric.buildActivity(LuxuryHouseActivity.class).setup().get();
        // After a refusal the page has no data behind its tags, and the tap must start no
        // activity.
        activity.findViewById(R.id.ll_tag_one).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
