/*
 * Covers the chat screen a client reaches from a rental listing. openChat notifies login success,
 * opens listing R880021 through JumpUtils and taps its bottom button to reach IHKChatActivity. One
 * test sends two texts and checks the list, the local database and the common-question panel.
 * Another picks a nearby place from a places file through two result-returning screens and opens
 * the resulting bubble on the map. A third checks that a very short voice press leaves the typed
 * draft sendable. The last checks that AutoTagManager schedules nothing for a hidden row and fills
 * the row once it is shown.
 */
package cn.belvazo.chat.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PlaceBook;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.login.LoginObserverManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStandIn;
import cn.belvazo.chat.R;
import cn.belvazo.chat.view.autoTag.AutoTagManager;
import cn.belvazo.chat.view.autoTag.AutoTagTextAdapter;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chatting with an agent (job 28, chat), opened from a rental listing's consult button: texts and a location. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IHKChatActivityTest {

    @After
    public void noPlaces() {
        // A system property outlives the test, so it is cleared after every test; only the place
        // test sets it.
        System.clearProperty(PlaceBook.PROPERTY);
    }

    /** The logged-in client's chat with the agent of a rental listing, opened from its consult button. */
    private static Activity openChat() throws Exception {
        // what a successful login tells the app (LoginActivity_third): the chat logs in too
        LoginObserverManager.getInstance().notifyOnLoginSuccess();
        // Idles so the chat's login completes before the listing is opened.
        TestApp.idle(500);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpToSecondRentHouseDetail(host, "R880021", "RENT");
        Activity detail = TestApp.next(2000);
        // The detail page must show agent 王志明, which confirms the listing loaded before its button
        // is tapped.
        assertTrue(TestApp.shownTexts(detail.getWindow().getDecorView()).contains("王志明"));

        detail.findViewById(com.brarinor.znzf.R.id.tv_surrounding_facility_bottom).performClick();
        TestApp.idle(1500);
        // The next started activity must be the chat, since the tap on the listing's button leads
        // straight to it.
        Activity chat = TestApp.next(1500);
        assertTrue(chat instanceof IHKChatActivity);
        return chat;
    }

    @Test
    public void twoTextsSentToTheListingsAgentShowAndAreStored() throws Exception {
        Application app = TestApp.loggedIn("1001", "张先生", "13800000001", "CLIENT_USER");
        Activity chat = openChat();
        // the app's chat is the HFZY app type, whose users are clients
        List<BackendStandIn.Request> signs = TestApp.requests("/chat/v3/getUserSig.htm");
        // The last signature request, not the first, belongs to the current login.
        assertEquals("CLIENT_USER", TestApp.params(signs.get(signs.size() - 1)).get("userType"));
        assertEquals("王志明", ((TextView) chat.findViewById(R.id.tv_title_bar_title)).getText().toString());
        send(chat, "你好，想看房");
        send(chat, "周末有空吗");

        ListView list = chat.findViewById(R.id.listview);
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.contains("你好，想看房") && shown.contains("周末有空吗"));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row's loading_1 indicator must be hidden, so no message is left pending.
            assertFalse("still sending", list.getChildAt(i).findViewById(R.id.loading_1).isShown());
        }
        // storedTexts returns texts in insert order, so this check covers both the count and the
        // order of the two sends.
        assertEquals("[你好，想看房, 周末有空吗]", storedTexts(app, "2001").toString());

        // clickText taps the bottom tag whose text is 常用问题, which opens the common-word panel.
        clickText(chat.findViewById(R.id.ll_bottom_tag), "常用问题");
        TestApp.idle(300);
        View commonWords = chat.findViewById(R.id.layout_common_word);
        assertTrue(commonWords.isShown() && commonWords.getHeight() > 0);
        // the customer's common questions come from the second server (IP.ZT_URL)
        assertEquals(Arrays.asList("这套房子还在吗？", "首付最少要多少？"), TestApp.shownTexts(chat.findViewById(R.id.lv_common_word)));
    }

    @Test
    public void aPlaceNearbyIsSentAndItsBubbleOpensTheMap() throws Exception {
        Application app = TestApp.loggedIn("1001", "张先生", "13800000001", "CLIENT_USER");
        // PlaceBook.PROPERTY points the place search at this JSON file. The @After method clears
        // it again.
        System.setProperty(PlaceBook.PROPERTY, "src/test/resources/baidu/places.json");
        // a phone by 珠江新城 station that may locate itself and save the map's picture
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.1192);
        here.setLongitude(113.3250);
        here.setTime(System.currentTimeMillis());
        // The simulated GPS fix is the position the places screen searches around.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        Activity chat = openChat();

        chat.findViewById(R.id.img_pic).performClick();
        TestApp.idle(300);
        View button = TestApp.shownText(chat.findViewById(R.id.ll_chat_photo), "发送位置");
        // The matched text may not be clickable itself, so the loop climbs to the nearest ancestor
        // that has a click listener.
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        button.performClick();
        Activity places = TestApp.next(1500);
        // at once, the places at the address of the position, under the map
        RecyclerView list = places.findViewById(R.id.refreshListView);
        assertTrue(list.isShown() && list.getHeight() > 0);
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.contains("珠江新城地铁站") && shown.contains("花城大道中公交站"));

        View row = TestApp.shownText(list, "珠江新城地铁站");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity confirm = TestApp.next(1000);
        confirm.findViewById(R.id.tv_send_location).performClick();
        TestApp.idle(1000);
        // Results are handed back by hand in the order the screens finish. First the confirm
        // screen's result goes to the places screen, then the places screen's result goes to the
        // chat. Each result is paired with the Intent that screen started for a result.
        shadowOf(places).receiveResult(shadowOf(places).getNextStartedActivityForResult().intent,
                shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent,
                shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        TestApp.idle(1000);

        ListView messages = chat.findViewById(R.id.listview);
        // The newest message is the last child of the list, so its location bubble must show the
        // picked place.
        View bubble = messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.rel_location);
        assertTrue(bubble.isShown());
        assertTrue(TestApp.shownTexts(bubble).contains("珠江新城地铁站"));
        bubble.performClick();
        Activity map = TestApp.next(1000);
        assertEquals(ShowLocationActivity.class, map.getClass());
        assertEquals("珠江新城地铁站", ((TextView) map.findViewById(R.id.tv_title_bar_title)).getText().toString());
        // The map screen must show the place's details from the places file, not only its name.
        assertTrue(TestApp.shownTexts(map.getWindow().getDecorView()).contains("地铁3号线;地铁5号线"));
    }

    @Test
    public void aDraftStaysSendableAfterATooShortVoiceNote() throws Exception {
        Application app = TestApp.loggedIn("1001", "张先生", "13800000001", "CLIENT_USER");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity chat = openChat();
        ((EditText) chat.findViewById(R.id.et_content)).setText("周末有空吗");
        // btn_sound switches the input to voice, which shows the hold-to-talk button and leaves
        // the typed draft in place.
        chat.findViewById(R.id.btn_sound).performClick();
        TestApp.idle(100);

        // press and hold to talk, then let go at once
        View talk = chat.findViewById(R.id.btn_Task);
        long now = SystemClock.uptimeMillis();
        // A down event, a long click and an up event 300 later make a press too short for a voice
        // note. The send button must stay enabled for the draft afterwards.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        talk.performLongClick();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 10, 10, 0));
        TestApp.idle(100);
        assertTrue(chat.findViewById(R.id.btn_send).isEnabled());
    }

    /**
     * Depth-first search from view that clicks the first TextView whose text equals text and
     * returns the click's result. A match with no listener returns false, so the search moves on
     * to later views. If nothing matches, it returns false.
     */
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

    @Test
    public void aTagRowBoundWhileHiddenIsNotPolledAndGetsItsTagsWhenShown() throws Exception {
        // Only the application is set up here, with no login, since the test needs nothing but a
        // plain activity.
        TestApp.create();
        Activity screen = TestApp.open(Activity.class, null, 0);
        LinearLayout row = new LinearLayout(screen);
        // The row is GONE before bind is called, so AutoTagManager binds to a hidden row.
        row.setVisibility(View.GONE);
        screen.setContentView(row);
        TestApp.idle(500);
        new AutoTagManager<String>(screen).setAutoTagTextAdapter(new AutoTagTextAdapter<String>() {
            @Override
            public String getShowText(String tag) {
                return tag;
            }
        }).setTagList(Arrays.asList("常用语", "电话授权")).bind(row);
        TestApp.idle(500);
        // A next scheduled time of zero means nothing is queued on the main looper, so the hidden
        // row has started no repeating polls.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        row.setVisibility(View.VISIBLE);
        TestApp.idle(500);
        // Once the row is shown, both tags must appear, which proves the binding made while hidden
        // was not lost.
        assertTrue(TestApp.shownTexts(row).toString(), TestApp.shownTexts(row).containsAll(Arrays.asList("常用语", "电话授权")));
    }

    /**
     * Types the text, taps send and idles, so each send finishes before the next one starts.
     */
    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_content)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        TestApp.idle(800);
    }

    /**
     * Opens the app's wlchat.db and returns the content of TEXT messages sent to toId, ordered by
     * row id. Rows whose extraMsg is non-empty are skipped, so only plain texts are counted.
     */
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
