/*
 * Runs the search page on a plain Application, so the test sets up everything the page needs
 * itself: the city id, the greenDAO history store emptied, and an ApiRecorder. It checks the
 * opening list request, the delayed suggestion request and a single deduplicated history entry. It
 * also checks the saved-keyword request and the list intent that carries the keyword.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.app.ApiRecorder;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.bean.HouseSearchHistory;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.model.db.DaoManager;
import com.brarinor.znzf.mvvm.model.db.DaoUtilsStore;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching listings by keyword, with the search history (job 4, search). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouseResourcesSearchActivityTest {

    @After
    public void tearDown() {
        // The factory instance built around the recorder is cleared after each test.
        AppViewModelFactory.destroyInstance();
    }

    @Test
    public void aTypedKeywordIsSuggestedThenSavedOnceInTheHistoryAndOpensItsList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveString("CityID", "1");
        DaoManager.getInstance().init(app);
        // The history is emptied, so the size check below counts only this test's entry.
        DaoUtilsStore.getInstance().getHouseSearchHistoryCommonDaoUtils().deleteAll();
        ApiRecorder api = ApiRecorder.install(app);
        Intent intent = new Intent(app, HouseResourcesSearchActivity.class).putExtra("type", "SECOND_PROPERTY_TYPE");
        HouseResourcesSearchActivity activity = Robolectric.buildActivity(HouseResourcesSearchActivity.class, intent).setup().get();
        // The page's "SECOND_PROPERTY_TYPE" type is sent as "SECOND" on the opening list request.
        assertEquals("SECOND", api.last("getSecondAndRentAndBusinessLists").params.get("type"));

        ((SearchLayout) activity.findViewById(R.id.search_layout)).getEd_search().setText("天河 公园");
        // No suggestion request is sent right after typing; it goes out only once the main looper
        // has advanced 500 ms, which shows the suggestion waits before it is sent.
        assertEquals(0, api.count("getSearchAllHouse"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, api.count("getSearchAllHouse"));

        activity.findViewById(R.id.rl_search_header).performClick();
        // Two taps on the header must still store one history row, so a repeated keyword is not
        // duplicated.
        activity.findViewById(R.id.rl_search_header).performClick();
        List<HouseSearchHistory> history = DaoUtilsStore.getInstance().getHouseSearchHistoryCommonDaoUtils().queryAll();
        assertEquals(1, history.size());
        // The typed "天河 公园" is stored with its space removed.
        assertEquals("天河公园", history.get(0).getSearchKey());
        assertEquals("SECOND_PROPERTY_TYPE", history.get(0).getType());

        Map<String, String> saved = api.last("saveSearchKeyword").params;
        assertEquals("secondHandHouse", saved.get("houseType"));
        assertEquals("2", saved.get("searchType"));
        // The tap also starts the listing screen, passing the keyword through SecondHouseListPara
        // with the from-search flag set.
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseHouseResourcesActivity.class.getName(), list.getComponent().getClassName());
        SecondHouseListPara para = (SecondHouseListPara) list.getSerializableExtra("para");
        assertEquals("天河公园", para.getSearchKey());
        assertTrue(para.isFromSearch());
    }
}
