package cn.belvazo.chat.activity;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.login.LoginObserverManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.belvazo.chat.R;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Chatting with an agent (job 28, chat), opened from a rental listing's consult button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IHKChatActivityTest {

    @Test
    public void twoTextsSentToTheListingsAgentShowAndAreStored() throws Exception {
        Application app = TestApp.loggedIn("1001", "张先生", "13800000001", "CLIENT_USER");
        // what a successful login tells the app (LoginActivity_third): the chat logs in too
        LoginObserverManager.getInstance().notifyOnLoginSuccess();
        TestApp.idle(500);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpToSecondRentHouseDetail(host, "R880021", "RENT");
        Activity detail = TestApp.next(2000);
        assertTrue(TestApp.shownTexts(detail.getWindow().getDecorView()).contains("王志明"));

        detail.findViewById(com.brarinor.znzf.R.id.tv_surrounding_facility_bottom).performClick();
        TestApp.idle(1500);
        Activity chat = TestApp.next(1500);
        assertTrue(chat instanceof IHKChatActivity);
        assertEquals("王志明", ((TextView) chat.findViewById(R.id.tv_title_bar_title)).getText().toString());
        send(chat, "你好，想看房");
        send(chat, "周末有空吗");

        ListView list = chat.findViewById(R.id.listview);
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.contains("你好，想看房") && shown.contains("周末有空吗"));
        for (int i = 0; i < list.getChildCount(); i++) {
            assertFalse("still sending", list.getChildAt(i).findViewById(R.id.loading_1).isShown());
        }
        assertEquals("[你好，想看房, 周末有空吗]", storedTexts(app, "2001").toString());

        clickText(chat.findViewById(R.id.ll_bottom_tag), "常用问题");
        TestApp.idle(300);
        View commonWords = chat.findViewById(R.id.layout_common_word);
        assertTrue(commonWords.isShown() && commonWords.getHeight() > 0);
        // the customer's common questions come from the second server (IP.ZT_URL)
        assertEquals(Arrays.asList("这套房子还在吗？", "首付最少要多少？"), TestApp.shownTexts(chat.findViewById(R.id.lv_common_word)));
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_content)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        TestApp.idle(800);
    }

    private static List<String> storedTexts(Application app, String toId) {
        List<String> texts = new ArrayList<>();
        SQLiteDatabase db = app.openOrCreateDatabase("wlchat.db", 0, null);
        try (Cursor c = db.rawQuery("select content, extraMsg from chat_msg_tab where toId=? and msgType='TEXT' order by id",
                new String[]{toId})) {
            while (c.moveToNext()) {
                if (c.getString(1).isEmpty()) {
                    texts.add(c.getString(0));
                }
            }
        }
        return texts;
    }
}
