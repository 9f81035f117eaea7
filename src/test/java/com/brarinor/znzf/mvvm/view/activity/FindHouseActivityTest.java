/*
 * Covers the find-house card form and the card list: a new rental card is saved with its fields
 * and listed again on resume, a buy card switched to rent keeps its shown location, a card made
 * for an agent keeps that agent id, and a card view renders an area list. Each flow opens the list
 * or the form from a plain host activity and reads the saveOrUpdateCard.htm request the form sent.
 * Because the request log spans every test in the JVM, most checks count requests before an action
 * or read the last one. editOf and tap find views by their shown text.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.view.widget.cardview.findhousecard.InitFindDataUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.MyCallBack;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find-house cards: a rental card saved from the card list (job 23, findcard). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FindHouseActivityTest {

    /** The edit button of the card whose counter reads the given text, e.g. "(2/2)". */
    private static View editOf(View view, String counter) {
        // At a card root, only that card's own counter is compared, so a card whose counter
        // differs ends the search of that branch with null.
        if (view.getId() == R.id.ll_card) {
            TextView amount = view.findViewById(R.id.tv_amount);
            return counter.contentEquals(amount.getText()) ? view.findViewById(R.id.iv_edit) : null;
        }
        // Otherwise the children are searched depth first, and the first match found is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = editOf(((ViewGroup) view).getChildAt(i), counter);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for a leaf view that is not a card, or a group with no matching card.
        return null;
    }

    /**
     * Clicks the first grid cell whose shown texts include the label, through performItemClick so
     * the grid's item listener runs with both position and id set to i; when no cell matches, it
     * fails with every text the grid shows.
     */
    private static void tap(GridView grid, String label) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (TestApp.shownTexts(grid.getChildAt(i)).contains(label)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError(label + " not shown in " + TestApp.shownTexts(grid));
    }

    @Test
    public void aRentalCardIsSavedWithItsFieldsAndListed() throws Exception {
        Application app = TestApp.loggedIn("U2602", "林女士", "13800002602", "CLIENT_USER");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The call starts the card list from a plain host activity; its started intent then builds
        // FindHouseListActivity.
        new MyCallBack(home).set("FYDY", null, "找房卡");
        ActivityController<FindHouseListActivity> cards = Robolectric.buildActivity(FindHouseListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        TestApp.idle(1500);

        // The title bar's record button opens a blank form for a new card.
        cards.get().findViewById(R.id.tv_title_bar_record).performClick();
        FindHouseActivity form = (FindHouseActivity) TestApp.next(1000);
        // Rent is picked before the room count, and each pick is given time to update the form.
        tap(form.findViewById(R.id.gv_new_or_second), "租房");
        TestApp.idle(200);
        tap(form.findViewById(R.id.gv_many_rooms), "2居");
        TestApp.idle(200);
        form.findViewById(R.id.btn_rent_next).performClick();
        TestApp.idle(1000);

        List<BackendStandIn.Request> saved = TestApp.requests("saveOrUpdateCard.htm");
        // Exactly one save is expected from the form's next button.
        assertEquals(1, saved.size());
        Map<String, String> card = TestApp.params(saved.get(0));
        // A new card is sent with flag insert.
        assertEquals("insert", card.get("flag"));
        assertEquals("house", card.get("type"));
        assertEquals("rent", card.get("propertyType"));
        assertEquals("2居", card.get("countF"));
        // No price was picked, so the range sent is 1000 to 20000 and priceName joins the bounds
        // with 元 and a dash: 1000元-20000元.
        assertEquals("1000", card.get("rentMinPrice"));
        assertEquals("20000", card.get("rentMaxPrice"));
        assertEquals("1000元-20000元", card.get("priceName"));
        // The form closes itself after saving.
        assertTrue(form.isFinishing());

        int listed = TestApp.requests("myCardInfo.htm").size();
        // Counting before the pause and resume shows the list asks myCardInfo.htm once more on
        // resume, whatever earlier tests requested.
        cards.pause().resume();
        TestApp.idle(1500);
        assertEquals(listed + 1, TestApp.requests("myCardInfo.htm").size());
        List<String> shown = TestApp.shownTexts(cards.get().findViewById(R.id.findHouseLayout));
        // The listed card shows the saved room count and price text.
        assertTrue(shown.toString(), shown.contains("2居") && shown.contains("1000元-20000元"));
    }

    @Test
    public void aBuyCardSwitchedToRentKeepsTheLocationItShows() throws Exception {
        TestApp.loggedIn("U2602", "林女士", "13800002602", "CLIENT_USER");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new MyCallBack(home).set("FYDY", null, "找房卡");
        ActivityController<FindHouseListActivity> cards = Robolectric.buildActivity(FindHouseListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        TestApp.idle(1500);

        // myCardInfo.htm: the second card buys second-hand in 海珠 江南西
        editOf(cards.get().findViewById(R.id.findHouseLayout), "(2/2)").performClick();
        // The edit button of the second card opens the form already filled with that card.
        FindHouseActivity form = (FindHouseActivity) TestApp.next(1000);
        tap(form.findViewById(R.id.gv_new_or_second), "租房");
        TestApp.idle(200);
        // After switching from buy to rent the label still shows area and plate run together:
        // 海珠江南西.
        assertEquals("海珠江南西", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
        tap(form.findViewById(R.id.gv_many_rooms), "2居");
        TestApp.idle(200);
        form.findViewById(R.id.btn_rent_next).performClick();
        TestApp.idle(1000);

        List<BackendStandIn.Request> saved = TestApp.requests("saveOrUpdateCard.htm");
        // The last save is the one this form sent.
        Map<String, String> card = TestApp.params(saved.get(saved.size() - 1));
        // The save carries the edited card's id, with the location sent back split into areaName
        // and plateNames.
        assertEquals("C2602", card.get("id"));
        assertEquals("rent", card.get("propertyType"));
        assertEquals("海珠", card.get("areaName"));
        assertEquals("江南西", card.get("plateNames"));
    }

    @Test
    public void aCardForAnAgentKeepsTheAgentAfterTheTypeIsSwitchedBack() throws Exception {
        TestApp.loggedIn("U2602", "林女士", "13800002602", "CLIENT_USER");
        // The form is opened for the agent id W88.
        JumpUtils.jumpToProfessionalFindHouse(Robolectric.buildActivity(Activity.class).setup().get(), true, "W88");
        FindHouseActivity form = (FindHouseActivity) TestApp.next(1000);
        tap(form.findViewById(R.id.gv), "商业");
        // Switching to 商业 and back to 住房 must not drop the agent id.
        tap(form.findViewById(R.id.gv), "住房");
        TestApp.idle(200);
        tap(form.findViewById(R.id.gv_new_or_second), "租房");
        TestApp.idle(200);
        tap(form.findViewById(R.id.gv_many_rooms), "2居");
        TestApp.idle(200);
        // Counting saves before the click makes the check below see only this one.
        int saved = TestApp.requests("saveOrUpdateCard.htm").size();
        form.findViewById(R.id.btn_rent_next).performClick();
        TestApp.idle(1000);

        List<BackendStandIn.Request> saves = TestApp.requests("saveOrUpdateCard.htm");
        assertEquals(saved + 1, saves.size());
        assertEquals("W88", TestApp.params(saves.get(saves.size() - 1)).get("wdUserId"));
    }

    @Test
    public void aBuyCardWithAnAreaListAndNoAreaRangeShowsTheList() throws Exception {
        TestApp.loggedIn("U2602", "林女士", "13800002602", "CLIENT_USER");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View card = LayoutInflater.from(activity).inflate(R.layout.item_card, null);
        // The card has no area range fields but a squareList of 50,100; the other fields are
        // empty.
        UserSubscribeBean bean = new Gson().fromJson("{\"id\":\"C2603\",\"type\":\"house\",\"propertyType\":\"second\","
                + "\"countF\":\"3居\",\"priceName\":\"500万\",\"areaName\":\"海珠\",\"plateNames\":\"\",\"metroNames\":\"\","
                + "\"stationNames\":\"\",\"tags\":\"\",\"businessType\":\"\",\"buyHouseUse\":\"\",\"squareList\":\"50,100\","
                + "\"direction\":\"\",\"floor\":\"\"}", UserSubscribeBean.class);

        // Fills the inflated card view straight from the bean, without the list screen.
        InitFindDataUtils.initHousedata(activity, card, bean);

        // Each value of the list gets ㎡, and the values are joined by ' | ': 50,100 -> 50㎡ | 100㎡.
        assertEquals("50㎡ | 100㎡", ((TextView) card.findViewById(R.id.tv4)).getText().toString());
    }
}
