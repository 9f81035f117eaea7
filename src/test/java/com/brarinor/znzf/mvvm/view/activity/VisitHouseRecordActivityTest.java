/*
 * Test of the viewing-records screen, reached from a plain Activity through MyCallBack's KFJL jump
 * under the full application with native graphics. After logging in, it takes the next started
 * activity and checks that it is VisitHouseRecordActivity. It then reads the texts shown in the
 * screen's list from the checkRecord.htm reply: for each viewing, its time, agent, score, house
 * count and house names.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.MyCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertTrue;

/** Viewing records (看房记录) from the user's menu: one card per viewing, its agent and the houses seen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VisitHouseRecordActivityTest {

    @Test
    public void theRecordsListTheServersViewingsWithTheirAgents() throws Exception {
        Application app = TestApp.loggedIn("u22", "陈先生", "13800138000", "CLIENT_USER");
        // Any set-up Activity serves as the context the jump starts from.
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        MyCallBack.newInstance(menu).jumpToActivity(MyCallBack.ToType.KFJL);
        // The records screen is taken as the next activity started after the jump.
        Activity records = TestApp.next(3000);
        assertTrue(String.valueOf(records), records instanceof VisitHouseRecordActivity);

        // checkRecord.htm: two viewings, the first with two houses, each listed under its agent
        RecyclerView list = records.findViewById(R.id.rv_visit_house_record);
        // Visible and with a positive height, so the rows were really laid out.
        assertTrue(list.isShown() && list.getHeight() > 0);
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("2024-03-02 10:00", "王置业顾问", "服务评分：5",
                "本次带您看了2个楼盘", "保利天汇", "越秀星汇云锦", "2024-02-18 15:30", "赵置业顾问", "本次带您看了1个楼盘")));
    }
}
