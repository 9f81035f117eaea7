/*
 * Tests the nearby-agents screen ChatQuestClient. Before opening it, the test logs in and tells
 * LoginObserverManager the login succeeded. It then sets up a GPS fix, the places file PlaceBook
 * reads, and a city row in the app's database. It checks the header count, the two agent names and
 * that searchNearbySales sent cityId 1 from that row. Finally it checks that tapping the first
 * agent starts IHKChatActivity. The @After method clears the property and logs out of the chat, so
 * the next test starts without this user.
 */
package com.brarinor.znzf.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PlaceBook;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.login.LoginObserverManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.Map;

import cn.belvazo.chat.activity.IHKChatActivity;
import cn.belvazo.IHKChatApplication;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "nearbyclients": the agents near me, as the in-app browser's 附近经纪人 button opens them; a tap opens a chat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatQuestClientTest {

    /** The device is in Guangzhou, and the city list the app downloaded holds Guangzhou. */
    private static void inGuangzhou(Application app) throws Exception {
        // Reading a location needs these permissions, so they are granted before the fix is
        // installed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.1291);
        fix.setLongitude(113.2644);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        // The GPS provider is enabled and given the fix as its last known location.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // the places the location stand-in names the position's address from
        System.setProperty(PlaceBook.PROPERTY, "src/test/resources/baidu/places.json");
        // The database is opened under the app's dbname string, so the row lands where the app
        // reads its city list. INSERT OR REPLACE lets the row be written again without a key
        // clash.
        SQLiteDatabase db = app.openOrCreateDatabase(app.getString(R.string.dbname), 0, null);
        db.execSQL("INSERT OR REPLACE INTO areaplate(codeid,id,itype,seqNo,name,parentid) VALUES ('city1',1,'city',1,'广州',0)");
    }

    /** Logs out of the chat as the app's log-out does: the chat keeps its user beyond one test. */
    @After
    public void logOutOfChat() {
        // Clearing the property keeps later tests from reading this test's places file.
        System.clearProperty(PlaceBook.PROPERTY);
        // Idling afterwards lets the log-out's queued work finish before the next test.
        IHKChatApplication.onLoginOut();
        TestApp.idle(300);
    }

    @Test
    public void nearbyAgentsShowAndTappingOneOpensAChatWithThem() throws Exception {
        Application app = TestApp.loggedIn("6005", "陈先生", "13800006005", "CLIENT_USER");
        // The login observers are notified here, as after a real login, before the chat-related
        // screen opens.
        LoginObserverManager.getInstance().notifyOnLoginSuccess();
        inGuangzhou(app);
        Intent intent = new Intent(app, ChatQuestClient.class);
        Bundle b = new Bundle();
        b.putString("fromid", "");
        b.putString("itype", "附近经纪人");
        intent.putExtras(b);
        ChatQuestClient agents = TestApp.open(ChatQuestClient.class, intent, 3000);

        List<String> shown = TestApp.shownTexts(agents.getWindow().getDecorView());
        // The header must state a count of two, matching the two names the list shows.
        assertTrue(shown.toString(), shown.contains("附近经纪人") && shown.contains("附近有2个经纪人，找他们了解下吧!"));
        ListView list = agents.findViewById(R.id.country_lvcountry);
        shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.contains("王伟") && shown.contains("李娜"));
        // cityId must be 1, the id of the row inserted in inGuangzhou.
        Map<String, String> asked = TestApp.params(TestApp.requests("/chat/searchNearbySales.htm").get(0));
        assertEquals("1", asked.get("cityId"));

        // Clicking child 0 taps the first listed agent. The chat's intent is then read from the
        // application's list of started activities.
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestApp.idle(2000);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals(IHKChatActivity.class.getName(), chat.getComponent().getClassName());
    }
}
