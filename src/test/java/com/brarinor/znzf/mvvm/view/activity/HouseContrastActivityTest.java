package com.brarinor.znzf.mvvm.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.app.ApiRecorder;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.utils.JumpUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comparison basket (job 21, compare). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HouseContrastActivityTest {

    /** The basket as a second-hand detail opens it for its house E1001. */
    private static ActivityController<HouseContrastActivity> openFromSecondHandDetail() throws Exception {
        // The test builds the intent JumpUtils started with Robolectric, so the basket runs
        // through its full create-to-resume setup; the idle lets its opening requests finish.
        TestApp.loggedIn("U2601", "陈先生", "13800002601", "CLIENT_USER");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpToHouseContrastActivity(detail, "SECOND_PROPERTY_TYPE", "E1001", "");
        ActivityController<HouseContrastActivity> basket = Robolectric.buildActivity(HouseContrastActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        TestApp.idle(1500);
        return basket;
    }

    /** The row of the list whose shown texts include the given one, scrolled into view. */
    private static View row(RecyclerView list, String text) {
        // Each position is scrolled to and idled first, because RecyclerView binds only the rows
        // near the screen; a row that is still unbound gives a null holder and is skipped.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            TestApp.idle(100);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && TestApp.shownTexts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        // The failure message lists every text the list shows, to help diagnose a missing row.
        throw new AssertionError(text + " not shown in " + TestApp.shownTexts(list));
    }

    private static Map<String, String> lastSent(String path) throws Exception {
        List<BackendStandIn.Request> sent = TestApp.requests(path);
        // Fails with the path name when nothing was sent; otherwise the newest request's
        // parameters are returned.
        assertTrue(path + " not sent", sent.size() > 0);
        return TestApp.params(sent.get(sent.size() - 1));
    }

    @Test
    public void twoHousesAreComparedSideBySide() throws Exception {
        HouseContrastActivity basket = openFromSecondHandDetail().get();
        // Opening the basket from the detail saves that detail's house E1001 into it.
        assertEquals("E1001", lastSent("saveInventoryContrast.htm").get("propertyIds"));
        RecyclerView list = basket.findViewById(R.id.rl_house);
        row(list, "天河公园雅苑 3室2厅");
        row(list, "珠江新城华庭 2室1厅").findViewById(R.id.cb_check).performClick();
        Button start = basket.findViewById(R.id.btn_start);
        // The label counts the checked houses: E1001 from the detail plus the one just ticked make
        // the 2 shown.
        assertEquals("开始对比(2/4)", start.getText().toString());

        start.performClick();
        Activity compared = TestApp.next(1500);
        assertTrue(compared instanceof HouseDetailContrastActivity);
        // The comparison request lists the checked ids in order, comma-separated.
        assertEquals("E1001,E1002", lastSent("contrastData.htm").get("propertyIds"));
        List<String> shown = TestApp.shownTexts(compared.findViewById(R.id.rv_house_card));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("3室2厅", "420万", "2室1厅", "560万")));
        // A non-zero height proves the info table under the cards was laid out.
        assertTrue(compared.findViewById(R.id.rv_house_info).getHeight() > 0);
    }

    @Test
    public void aHouseAddedFromItsListIsSavedAndTheBasketReloads() throws Exception {
        ActivityController<HouseContrastActivity> basket = openFromSecondHandDetail();
        basket.get().findViewById(R.id.btn_add).performClick();
        AddContrastActivity add = (AddContrastActivity) TestApp.next(1500);
        row(add.findViewById(R.id.rv_house), "员村二横路小区 2室2厅").findViewById(R.id.cb_check).performClick();
        assertEquals("已选择1套房", ((TextView) add.findViewById(R.id.tv_num)).getText().toString());

        // The count is taken before confirming, so the reload can be checked as exactly one more
        // list request.
        int listed = TestApp.requests("findInventoryContrastByUserId.htm").size();
        add.findViewById(R.id.btn_confirm_add).performClick();
        TestApp.idle(1000);
        assertEquals("E1004", lastSent("saveInventoryContrast.htm").get("propertyIds"));
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HouseContrastActivity.class.getName(), back.getComponent().getClassName());
        // The manifest declares the basket singleTask, so returning delivers this intent to the
        // existing instance; basket.newIntent below plays that delivery.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, add.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        basket.newIntent(back);
        TestApp.idle(1000);
        assertEquals(listed + 1, TestApp.requests("findInventoryContrastByUserId.htm").size());
        // After the reload the basket asks for second-hand houses, the type it was opened with.
        assertEquals("SECOND", lastSent("findInventoryContrastByUserId.htm").get("propertyType"));
    }

    @Test
    public void aHouseUncheckedAfterTheBasketReloadsLeavesTheComparison() throws Exception {
        ActivityController<HouseContrastActivity> basket = openFromSecondHandDetail();
        // A plain intent with no extras makes the basket reload as it does when returning.
        basket.newIntent(new Intent(RuntimeEnvironment.getApplication(), HouseContrastActivity.class));
        TestApp.idle(1000);
        row(basket.get().findViewById(R.id.rl_house), "天河公园雅苑 3室2厅").findViewById(R.id.cb_check).performClick();
        // Once the house is unchecked, the label loses its count.
        assertEquals("开始对比", ((Button) basket.get().findViewById(R.id.btn_start)).getText().toString());
    }

    @Test
    public void theEstateBasketIsTitledForEstates() throws Exception {
        TestApp.loggedIn("U2601", "陈先生", "13800002601", "CLIENT_USER");
        // The "AREA" type switches the basket's title and add button to estate wording.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseContrastActivity.class).putExtra("type", "AREA");
        HouseContrastActivity contrast = TestApp.open(HouseContrastActivity.class, intent, 500);
        assertEquals("小区对比", ((TextView) contrast.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("添加小区", ((Button) contrast.findViewById(R.id.btn_add)).getText().toString());
    }

    /** The basket opened on all houses for N1001 through the recorder, which refuses the save. */
    private static ActivityController<HouseContrastActivity> openWithTheSaveRefused(ApiRecorder api) {
        HttpResult<Object> refused = new HttpResult<>();
        refused.setResult(10001);
        api.reply("saveInventoryContrast", refused);
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpToHouseContrastActivity(detail, "allHouse", "N1001", "");
        ActivityController<HouseContrastActivity> basket = Robolectric.buildActivity(HouseContrastActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        TestApp.idle(500);
        return basket;
    }

    @Test
    public void aTabTappedAfterTheOpeningSaveFailedLoadsThatTabsList() throws Exception {
        // The finally blocks clear the factory instance even when an assertion fails.
        ApiRecorder api = ApiRecorder.install(TestApp.loggedIn("U2601", "陈先生", "13800002601", "CLIENT_USER"));
        try {
            HouseContrastActivity basket = openWithTheSaveRefused(api).get();
            ((TabLayout) basket.findViewById(R.id.tab)).getTabAt(1).select();
            assertEquals("SECOND", api.last("findInventoryContrastByUserId").params.get("propertyType"));
        } finally {
            AppViewModelFactory.destroyInstance();
        }
    }

    @Test
    public void comingBackFromAddingAfterTheOpeningSaveFailedLoadsTheList() throws Exception {
        ApiRecorder api = ApiRecorder.install(TestApp.loggedIn("U2601", "陈先生", "13800002601", "CLIENT_USER"));
        try {
            ActivityController<HouseContrastActivity> basket = openWithTheSaveRefused(api);
            // A null type and id make the jump intent the add screen would send back; the list
            // then loads as type "NEW".
            JumpUtils.jumpToHouseContrastActivity(basket.get(), null, null, "");
            basket.newIntent(shadowOf(basket.get()).getNextStartedActivity());
            assertEquals("NEW", api.last("findInventoryContrastByUserId").params.get("propertyType"));
        } finally {
            AppViewModelFactory.destroyInstance();
        }
    }
}
