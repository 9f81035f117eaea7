package com.brarinor.znzf.mvvm.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WeituoEditInfoActivity;
import com.brarinor.znzf.bean.PutPropertyDetailBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit a listing put up for sale (job 43, sell): PutPropertyActivity from WeituoEditInfoActivity's 编辑. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PutPropertyActivityTest {

    /** The field of the form row with the given title. */
    private static EditText field(View view, String title) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            TextView label = group.findViewById(R.id.tv_title);
            if (label != null && label.getParent() == group && title.contentEquals(label.getText())) {
                return group.findViewById(R.id.ed_content);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = field(group.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theListingIsShownAndAnEditIsSaved() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        int sent = TestApp.requests("putPropertyV4").size();
        // the listing has the owner's ID-card pictures, which both screens draw with Picasso
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeituoEditInfoActivity.class).putExtra("id", "801");
        Activity detail = TestApp.open(WeituoEditInfoActivity.class, intent, 1500);
        assertTrue(detail.findViewById(R.id.tv_edit).performClick());
        Activity edit = TestApp.next(2000);
        assertEquals(PutPropertyActivity.class, edit.getClass());
        List<String> shown = TestApp.shownTexts(edit.findViewById(R.id.ns_info));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("广州 天河", "住宅", "翠湖花园", "89", "3房 2厅 1卫 1阳台")));

        EditText square = field(edit.findViewById(R.id.ll_info_set), "面积");
        assertTrue(square.isShown());
        square.setText("95");
        assertTrue(edit.findViewById(R.id.tv_title_bar_record).performClick());
        TestApp.idle(300);
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok);
        assertTrue(confirm.isShown());
        assertTrue(confirm.performClick());
        TestApp.idle(1000);

        assertEquals(sent + 1, TestApp.requests("putPropertyV4").size());
        JsonObject vo = JsonParser.parseString(TestApp.requests("putPropertyV4").get(sent).body).getAsJsonObject().getAsJsonObject("vo");
        assertEquals("801", vo.get("id").getAsString());
        assertEquals("95", vo.get("square").getAsString());
        assertEquals("ZHU_ZHAI", vo.get("propertyUsage").getAsString());
        assertEquals("UPDATE", vo.get("genre").getAsString());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void submittingWithUnsortedPicturesSendsTheUsageCode() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        int sent = TestApp.requests("putPropertyV4").size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeituoEditInfoActivity.class).putExtra("id", "801");
        Activity detail = TestApp.open(WeituoEditInfoActivity.class, intent, 1500);
        assertTrue(detail.findViewById(R.id.tv_edit).performClick());
        // the listing's guest-room pictures are not sorted yet
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PutPropertyDetailBean listing = (PutPropertyDetailBean) open.getSerializableExtra("data");
        listing.getImageList().get(0).setType("NO_TYPE");
        Activity edit = TestApp.open(PutPropertyActivity.class, open.putExtra("data", listing), 2000);

        field(edit.findViewById(R.id.ll_info_set), "面积").setText("95");
        assertTrue(edit.findViewById(R.id.tv_title_bar_record).performClick());
        TestApp.idle(300);
        View submit = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel);
        assertEquals("不了，提交委托", ((TextView) submit).getText().toString());
        assertTrue(submit.performClick());
        TestApp.idle(1000);

        assertEquals(sent + 1, TestApp.requests("putPropertyV4").size());
        JsonObject vo = JsonParser.parseString(TestApp.requests("putPropertyV4").get(sent).body).getAsJsonObject().getAsJsonObject("vo");
        assertEquals("ZHU_ZHAI", vo.get("propertyUsage").getAsString());
    }
}
