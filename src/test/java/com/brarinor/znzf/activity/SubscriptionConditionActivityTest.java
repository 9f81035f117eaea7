/*
 * Checks that editing a saved subscription and saving it again sends an update that keeps the old
 * district and price range. The test first writes a district row and two parameter rows into the
 * app's database. It then opens SubscriptionConditionActivity with update=true and a
 * MySubscriptionBean extra, types a remark and presses OK. The single request to
 * updateSubscribe.htm is read back parameter by parameter.
 */
package com.brarinor.znzf.activity;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MySubscriptionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import start.TestApp;

import static org.junit.Assert.assertEquals;

/** My house subscriptions (找房条件): editing a saved subscription and saving it again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SubscriptionConditionActivityTest {

    @Test
    public void savingANewRemarkKeepsTheSubscriptionsDistrictAndPriceRange() throws Exception {
        Application app = TestApp.loggedIn("U3001", "陈先生", "13800003001", "CLIENT_USER");
        // the city's districts and second-hand price ranges, as the app stores them from the server
        SQLiteDatabase db = app.openOrCreateDatabase(app.getString(R.string.dbname), 0, null);
        // INSERT OR REPLACE overwrites a row with the same key instead of failing if the app has
        // already stored one.
        db.execSQL("INSERT OR REPLACE INTO areaplate(codeid,id,itype,seqNo,name,parentid) VALUES ('area12',12,'area',1,'天河区',1)");
        db.execSQL("INSERT OR REPLACE INTO paramtable(keyid,id,codeType,codeValue,parentId,minValue,maxValue,seqNo) VALUES ('u501',501,'SECOND_PROPERTY_TYPE','住宅',0,0,0,1)");
        // The price row's parentId 501 ties it to the usage row above, and its 200 and 300 bounds
        // match the bean's price fields.
        db.execSQL("INSERT OR REPLACE INTO paramtable(keyid,id,codeType,codeValue,parentId,minValue,maxValue,seqNo) VALUES ('p502',502,'SECOND_PRICE_TYPE','200-300万',501,200,300,1)");
        db.close();

        // the subscription as my subscription list hands it to 编辑
        MySubscriptionBean saved = new MySubscriptionBean();
        // Id 77 is the value the update request must carry back as id.
        saved.setId(77);
        saved.setType("SECOND");
        saved.setAreaId("12");
        saved.setAreaName("天河区");
        // Usage and area are given as id strings that match the rows inserted above, 501 and 12.
        saved.setPropertyUsage("501");
        saved.setPropertyUsageName("住宅");
        saved.setPriceName("200-300万");
        saved.setMinPrice("200");
        saved.setMaxPrice("300");
        saved.setPriceUnitName("");
        saved.setMinPriceUnit("");
        saved.setMaxPriceUnit("");
        saved.setHouseType("三房");
        saved.setSquareName("");
        saved.setTag("");
        saved.setSendMsg("1");
        saved.setRemarks("");
        saved.setEstateNameStr("");
        SubscriptionConditionActivity edit = TestApp.open(SubscriptionConditionActivity.class,
                new Intent(app, SubscriptionConditionActivity.class).putExtra("update", true).putExtra("data", saved), 500);

        ((TextView) edit.findViewById(R.id.et_remark)).setText("近地铁");
        // Only one click is made, and the check below expects exactly one update request.
        edit.findViewById(R.id.btn_ok).performClick();
        TestApp.idle(1500);

        List<BackendStandIn.Request> sent = TestApp.requests("CustomerSubscribe/updateSubscribe.htm");
        assertEquals(1, sent.size());
        Map<String, String> params = TestApp.params(sent.get(0));
        assertEquals("77", params.get("id"));
        assertEquals("近地铁", params.get("remarks"));
        assertEquals("12", params.get("areaId"));
        assertEquals("天河区", params.get("areaName"));
        assertEquals("200", params.get("minPrice"));
        assertEquals("300", params.get("maxPrice"));
    }
}
