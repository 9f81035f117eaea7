/*
 * Checks that picking another estate from EstateSaleOrRentActivity's search box reloads the
 * listing for that estate. The screen opens for estate 3001 in search mode, and tapping
 * text_search must start SearchHouseActivity. The test then feeds back a result naming another
 * estate. The box must show the picked name, and the latest getEsfList request must carry its id.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import backend.BackendStandIn;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An estate's houses on sale (小区在售房源), opened from the estate's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EstateSaleOrRentActivityTest {

    @Test
    public void anEstatePickedInTheSearchHasItsHousesListed() throws Exception {
        Application app = TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        Intent intent = new Intent(app, EstateSaleOrRentActivity.class);
        intent.putExtra("communityId", "3001");
        // An empty SecondHouseListPara is passed as the screen's list parameters.
        intent.putExtra("para", new SecondHouseListPara());
        intent.putExtra("type", "SALE");
        intent.putExtra("searchCommunity", true);
        intent.putExtra("communityName", "翠湖花园");
        Activity houses = TestApp.open(EstateSaleOrRentActivity.class, intent, 1500);

        houses.findViewById(R.id.text_search).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchHouseActivity.class.getName(), search.getComponent().getClassName());
        // searchResultID is put as the int 3002, and the request is expected to carry it as the
        // string 3002.
        Intent picked = new Intent().putExtra("searchResltHouseName", "锦绣花园").putExtra("searchResultID", 3002);
        // RESULT_OK and the picked extras are delivered as if the search screen had returned them.
        shadowOf(houses).receiveResult(search, Activity.RESULT_OK, picked);
        TestApp.idle(1500);

        assertEquals("锦绣花园", ((TextView) houses.findViewById(R.id.text_search)).getText().toString());
        List<BackendStandIn.Request> lists = TestApp.requests("/app/v4/esf/getEsfList.htm");
        // The last request is checked because earlier ones may be from loading estate 3001 on
        // opening.
        assertEquals("3002", TestApp.params(lists.get(lists.size() - 1)).get("communityId"));
    }
}
