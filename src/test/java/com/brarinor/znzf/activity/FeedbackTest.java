/*
 * Tests the feedback flow reached through MyCallBack's ZXWM menu code. openForm logs in a client,
 * runs that code from a bare host activity and returns the FeedBackActivity it starts. The first
 * test fills and posts the form and checks the saveFeedback request. It then opens the history
 * through text_record, checks both rows and their replied marks, and opens one row's reply. The
 * second test checks that text under five characters only raises a toast and sends nothing. The
 * third opens HistoryFeedbackActivity with two rows parsed from JSON and checks that a reused row
 * view is fully reset when bound to a replied row.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.HistoryFeedbackInfo;
import com.brarinor.znzf.utils.MyCallBack;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback (menu code ZXWM): the form sends, 记录 shows the replies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackTest {

    private static FeedBackActivity openForm() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        // A plain Activity opened with no intent serves as the context MyCallBack starts the form
        // from.
        Activity host = TestApp.open(Activity.class, null, 0);
        new MyCallBack(host).set("ZXWM", "", "");
        // Idling first lets the menu action run until it starts the form, which TestApp.next then
        // returns.
        TestApp.idle(1500);
        return (FeedBackActivity) TestApp.next(500);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aSentFeedbackIsListedWithItsRepliesUnder记录() throws Exception {
        FeedBackActivity form = openForm();
        GridView types = form.findViewById(R.id.gridView);
        // A positive height shows the grid was laid out, so its rows are really on screen.
        assertTrue(types.getHeight() > 0);
        assertTrue(TestApp.shownTexts(types).contains("服务态度"));
        // The first type is picked, and the request below must carry SERVICE as its key.
        types.performItemClick(types.getChildAt(0), 0, 0);
        type(form, R.id.edit_content, "带看时经纪人迟到了半小时");
        type(form, R.id.edit_name, "张三");
        type(form, R.id.edit_phone, "13800000000");
        // Employee and company are filled as well, since a client's form shows those fields at
        // first.
        type(form, R.id.edit_employee, "李四");
        type(form, R.id.edit_company, "天河分行");
        form.findViewById(R.id.btn_post).performClick();
        TestApp.idle(1500);
        // Index 0 is read because this test posts only once.
        Map<String, String> sent = TestApp.params(TestApp.requests("/feedback/saveFeedback.htm").get(0));
        assertEquals("SERVICE", sent.get("feedbackType"));
        assertEquals("带看时经纪人迟到了半小时", sent.get("feedback"));

        form.findViewById(R.id.text_record).performClick();
        Activity history = TestApp.next(1500);
        assertTrue(history instanceof HistoryFeedbackActivity);
        ListView rows = history.findViewById(R.id.listView);
        assertTrue(rows.getHeight() > 0);
        List<String> shown = TestApp.shownTexts(rows);
        assertTrue(shown.toString(), shown.contains("带看时经纪人迟到了半小时"));
        assertTrue(shown.toString(), shown.contains("地图找房页面打开很慢"));
        // Both history rows carry replies, so 已回复 appears exactly twice.
        assertEquals(shown.toString(), 2, shown.stream().filter("已回复"::equals).count());

        // Tapping row 1 opens a detail screen whose text must include the reply.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Activity detail = TestApp.next(1000);
        List<String> reply = TestApp.shownTexts(detail.getWindow().getDecorView());
        assertTrue(reply.toString(), reply.contains("感谢反馈，新版本已优化地图加载速度。"));
    }

    @Test
    public void feedbackOfUnderFiveCharactersIsNotSent() throws Exception {
        FeedBackActivity form = openForm();
        int before = TestApp.requests("/feedback/saveFeedback.htm").size();
        // 太慢 has two characters, under the five-character minimum the toast states.
        type(form, R.id.edit_content, "太慢");
        form.findViewById(R.id.btn_post).performClick();
        TestApp.idle(500);
        assertEquals("反馈问题至少要填写5个字", ShadowToast.getTextOfLatestToast());
        // The unchanged count shows the length check stops the post before any request is made.
        assertEquals(before, TestApp.requests("/feedback/saveFeedback.htm").size());
    }

    @Test
    public void aRepliedFeedbackShownInAnUnrepliedRowsViewReadsAsReplied() throws Exception {
        Application app = TestApp.loggedIn("u1001", "张三", "13800000000", "NORMAL_USER");
        // Single quotes parse because Gson.fromJson reads leniently. The %s slots fill, in order,
        // id, feedback, the reply and the reply's time.
        String row = "{'id':'%s','userType':'NORMAL_USER','propertyCertAddress':'','idCardNo':'','name':'张三','phone':'13800000000','feedbackType':'软件问题','company':'','employee':'','feedback':'%s','following':'%s','followingTimeStr':'%s','feedbackTimeStr':'2024-06-04 20:15'}";
        // Row f3 has an empty reply and time and shows as unreplied, while row f2 carries a reply.
        // This gives one row of each kind.
        String json = "{'data':{'list':[" + String.format(row, "f3", "筛选后列表不刷新", "", "")
                + "," + String.format(row, "f2", "地图找房页面打开很慢", "感谢反馈，新版本已优化地图加载速度。", "2024-06-05 16:20") + "]}}";
        List<HistoryFeedbackInfo.HistoryFeedbackData> feedbacks = new Gson().fromJson(json, HistoryFeedbackInfo.class).data.list;
        Intent intent = new Intent(app, HistoryFeedbackActivity.class).putExtra("where", "historyDetails")
                .putExtra("status", "NORMAL_USER").putExtra("mList", (Serializable) feedbacks);
        ListView rows = TestApp.open(HistoryFeedbackActivity.class, intent, 500).findViewById(R.id.listView);
        View unreplied = rows.getChildAt(0);
        assertEquals("未回复", ((TextView) unreplied.findViewById(R.id.textView_hf)).getText().toString());

        // the list hands the unreplied row's view to the replied one, as when it scrolls
        View recycled = rows.getAdapter().getView(1, unreplied, rows);
        View fresh = rows.getAdapter().getView(1, null, rows);
        TextView reply = recycled.findViewById(R.id.textView_revert), freshReply = fresh.findViewById(R.id.textView_revert);
        assertEquals("回复", ((TextView) recycled.findViewById(R.id.textView_hf)).getText().toString());
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.textView_revert_date).getVisibility());
        // The text colour and gravity must match the fresh view, so nothing set for the unreplied
        // row stays on the reused view.
        assertEquals(freshReply.getCurrentTextColor(), reply.getCurrentTextColor());
        assertEquals(freshReply.getGravity(), reply.getGravity());
    }
}
