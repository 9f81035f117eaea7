/*
 * Tests of the second-hand list screen under the full MyApplication, with native graphics and a
 * fixed screen size. TestApp helpers log in, open activities, idle and collect the texts shown.
 * The first two tests read the house rows and the estate rank card from the backend's getEsfList
 * reply. They empty the started-intent queue before each tap so the intent captured afterwards is
 * the tap's own. The third replays the stored reply with a count of 3 to force a second page. The
 * last two build a bare tag row to check ListHouseTagUtil's status colour and that a hidden row
 * schedules nothing until it is shown.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.activity.SecondHouseDetailActivity;
import com.brarinor.znzf.mvvm.app.ApiRecorder;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.result.SecondHouseListResult;
import com.brarinor.znzf.utils.ListHouseTagUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing second-hand listings from the home 二手 button (job 6, list-second). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SecondHouseListJobTest {

    @Test
    public void theListShowsTheServersHousesAndARowOpensItsDetail() throws Exception {
        // Logs in a client user before the screen is opened.
        Application app = TestApp.loggedIn("u22", "陈先生", "13800138000", "CLIENT_USER");
        Intent intent = new Intent(app, SecondHouseResourcesActivity.class).putExtra("type", "SECOND_PROPERTY_TYPE");
        SecondHouseResourcesActivity activity = TestApp.open(SecondHouseResourcesActivity.class, intent, 3000);

        RecyclerView list = activity.findViewById(R.id.house_rv);
        // isShown together with a positive height proves the list was laid out and visible, not
        // merely inflated.
        assertTrue(list.isShown() && list.getHeight() > 0);
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("天河公园旁 南向三房 满五唯一", "560万", "海珠江景两房 精装拎包入住", "380万")));

        // Polls until null, discarding every intent started so far, so the next read returns the
        // row's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the row's start is looked at
        }
        NewHouseListJobTest.row(list, "天河公园旁 南向三房 满五唯一").findViewById(R.id.rl_house).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SecondHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // propertyId travels as a string extra, 201 for the tapped house.
        assertEquals("201", detail.getStringExtra("propertyId"));
    }

    @Test
    public void theEstateRankCardShowsItsEstatesAndItsTitleOpensTheRanking() throws Exception {
        Application app = TestApp.loggedIn("u22", "陈先生", "13800138000", "CLIENT_USER");
        Intent intent = new Intent(app, SecondHouseResourcesActivity.class).putExtra("type", "SECOND_PROPERTY_TYPE");
        SecondHouseResourcesActivity activity = TestApp.open(SecondHouseResourcesActivity.class, intent, 3000);

        // getEsfList.htm's rankList: a card after the houses, its estates side by side
        RecyclerView list = activity.findViewById(R.id.house_rv);
        View title = TestApp.shownText(list, "热门小区榜");
        // The message lists every shown text, so a failure shows what was on screen instead.
        assertNotNull(TestApp.shownTexts(list).toString(), title);
        // The title's grandparent is the card holding both the title and its rv_list of estates.
        List<String> ranks = TestApp.shownTexts(((View) title.getParent().getParent()).findViewById(R.id.rv_list));
        assertTrue(ranks.toString(), ranks.containsAll(Arrays.asList("汇景新城", "均价72000元/㎡", "珠江帝景", "均价85000元/㎡")));

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the title's start is looked at
        }
        CommuteJobTest.tap(title);
        Activity ranking = TestApp.next(3000);
        assertTrue(String.valueOf(ranking), ranking instanceof HouseResourceRankingListActivity);
        // The ranking screen is titled with the card's title.
        assertEquals("热门小区榜", ((TextView) ranking.findViewById(R.id.tv_title)).getText().toString());
        List<String> shown = TestApp.shownTexts(ranking.findViewById(R.id.rv_house));
        assertTrue(shown.toString(), shown.contains("汇景新城") && shown.contains("珠江帝景"));
    }

    @Test
    public void aThirdHouseBeyondTheRankCardIsStillLoaded() throws Exception {
        Application app = TestApp.loggedIn("u22", "陈先生", "13800138000", "CLIENT_USER");
        // Installed before the screen opens so the canned reply below serves its loads.
        ApiRecorder api = ApiRecorder.install(app);
        try {
            // getEsfList.htm's two houses and rank card, of three houses in all
            String json = new String(Files.readAllBytes(Paths.get("src/test/resources/backend/ihkapp_web/app/v4/esf/getEsfList.htm.json")), StandardCharsets.UTF_8);
            HttpResult<SecondHouseListResult> reply = new Gson().fromJson(json, new TypeToken<HttpResult<SecondHouseListResult>>() {}.getType());
            // The stored reply holds two houses. A count of 3 says one more remains, so a
            // load-more must ask for page 2.
            reply.getData().setCount(3);
            api.reply("getSecondHouseLists", reply);
            Intent intent = new Intent(app, SecondHouseResourcesActivity.class).putExtra("type", "SECOND_PROPERTY_TYPE");
            SecondHouseResourcesActivity activity = TestApp.open(SecondHouseResourcesActivity.class, intent, 1000);

            // Triggers load-more directly on the activity's srl, then idles so the request goes
            // out.
            activity.srl.autoLoadMore();
            TestApp.idle(1500);
            assertEquals("2", api.last("getSecondHouseLists").params.get("page"));
        } finally {
            // Runs in finally so a failed assertion still resets the factory singleton for later
            // tests.
            AppViewModelFactory.destroyInstance();
        }
    }

    /** A tag group as wide as a plain screen, as a list row's is. */
    private static LinearLayout tagRow() {
        // A plain Activity gives the group the screen's full width and a 60 px height, like the
        // tag area of a list row.
        Activity screen = TestApp.open(Activity.class, null, 0);
        LinearLayout group = new LinearLayout(screen);
        screen.setContentView(group, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        return group;
    }

    @Test
    public void aSubscribableHousesStatusTagIsHalfOrange() throws Exception {
        TestApp.create();
        LinearLayout group = tagRow();
        ListHouseTagUtil.getAutoTagManager(group.getContext(), new ArrayList<>(Arrays.asList("近地铁", "满五唯一")), "在售", null, "1", group);
        TestApp.idle(500);

        TextView status = (TextView) TestApp.shownText(group, "在售");
        assertNotNull(TestApp.shownTexts(group).toString(), status);
        // 0x80FF7C1D is the colour FF7C1D with alpha 0x80, so the tag is about half opaque.
        assertEquals(0x80FF7C1D, ((ColorDrawable) status.getBackground()).getColor());
    }

    @Test
    public void aHiddenTagRowIsNotPolledAndGetsItsTagsWhenShown() throws Exception {
        TestApp.create();
        LinearLayout group = tagRow();
        // Hidden before any tags are given, so the util must wait until the row is shown.
        group.setVisibility(View.GONE);
        TestApp.idle(500);
        ListHouseTagUtil.getAutoTagManager(group.getContext(), new ArrayList<>(Arrays.asList("近地铁", "满五唯一")), null, group);
        TestApp.idle(500);
        // A next-task time of zero means nothing is queued on the main looper, so the hidden row
        // is not being polled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        group.setVisibility(View.VISIBLE);
        TestApp.idle(500);
        // Once the row is visible and the looper idles, both tags appear.
        assertTrue(TestApp.shownTexts(group).toString(), TestApp.shownTexts(group).containsAll(Arrays.asList("近地铁", "满五唯一")));
    }
}
