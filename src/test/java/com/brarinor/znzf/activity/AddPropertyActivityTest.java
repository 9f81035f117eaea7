/*
 * Walks an owner from the owner-service screen through adding a property, then checks the save
 * request this produces. TestApp logs the user in and opens each screen, and TestApp.next follows
 * every activity that a tap starts. The estate picker's result is handed back to the form through
 * shadowOf(add).receiveResult. SaleActivityTest.shown supplies each view the test fills or taps.
 * The request count taken before anything opens lets the final checks read only the request this
 * flow adds.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.houseProperty.activity.MyHousingPropertyDetailActivity;
import com.brarinor.znzf.mvvm.view.activity.OwnerServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Map;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register my own property (job 44, owner): 添加房源 on OwnerServiceActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddPropertyActivityTest {

    @Test
    public void aPropertyIsAddedWithItsEstateLayoutAndFloors() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        // The final checks read index sent, which is the first saveUserPersonalProperty request
        // made after this point.
        int sent = TestApp.requests("saveUserPersonalProperty").size();
        Activity owner = TestApp.open(OwnerServiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), OwnerServiceActivity.class), 500);
        // secondClientServices.htm: one question and two tools
        assertTrue(TestApp.shownTexts(owner.getWindow().getDecorView()).containsAll(Arrays.asList("卖房需要缴纳哪些税费？", "房贷计算", "税费计算")));
        // The add button must accept the click, and the activity it starts must be
        // AddPropertyActivity.
        assertTrue(owner.findViewById(R.id.tv_add_property).performClick());
        Activity add = TestApp.next(500);
        assertEquals(AddPropertyActivity.class, add.getClass());

        assertTrue(SaleActivityTest.shown(add, R.id.tv_estate).performClick());
        Activity choose = TestApp.next(1000);
        RecyclerView estates = (RecyclerView) SaleActivityTest.shown(choose, R.id.recyclerView);
        // Exactly two estates are offered, and both names must be on screen.
        assertEquals(2, estates.getAdapter().getItemCount());
        assertTrue(TestApp.shownTexts(estates).containsAll(Arrays.asList("翠湖花园", "锦绣花园")));
        // Tapping row 0 makes the picker set its result. The later communityId check of 3001
        // depends on the estate that row holds.
        assertTrue(estates.findViewHolderForAdapterPosition(0).itemView.performClick());
        ShadowActivity chosen = shadowOf(choose);
        // The intent that started the picker serves as the request, and the picker's own result
        // code and intent are passed back as if returning to the form.
        shadowOf(add).receiveResult(choose.getIntent(), chosen.getResultCode(), chosen.getResultIntent());

        ((EditText) SaleActivityTest.shown(add, R.id.edt_square)).setText("89");
        // tv_type opens the layout chooser, and after idling tv_right_text confirms it. With
        // nothing changed the summary reads 1房，0厅，0卫, which is sent as countF 1.
        assertTrue(SaleActivityTest.shown(add, R.id.tv_type).performClick());
        TestApp.idle(500);
        assertTrue(SaleActivityTest.shown(add, R.id.tv_right_text).performClick());
        ((EditText) SaleActivityTest.shown(add, R.id.edt_floor)).setText("12");
        ((EditText) SaleActivityTest.shown(add, R.id.edt_total_floor)).setText("30");
        TestApp.idle(300);
        // Both the chosen estate and the layout summary must show before the form is submitted.
        assertTrue(TestApp.shownTexts(add.getWindow().getDecorView()).containsAll(Arrays.asList("翠湖花园", "1房，0厅，0卫")));
        assertTrue(SaleActivityTest.shown(add, R.id.btn_finish).performClick());
        TestApp.idle(1000);

        // Exactly one new save request must exist. Its params carry the typed square and floors as
        // strings.
        assertEquals(sent + 1, TestApp.requests("saveUserPersonalProperty").size());
        Map<String, String> params = TestApp.params(TestApp.requests("saveUserPersonalProperty").get(sent));
        assertEquals("3001", params.get("communityId"));
        assertEquals("89", params.get("square"));
        assertEquals("1", params.get("countF"));
        assertEquals("12", params.get("floor"));
        assertEquals("30", params.get("floorCount"));
        // After saving, the form finishes, and the next started activity is the property's detail
        // screen.
        assertTrue(add.isFinishing());
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyHousingPropertyDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
