/*
 * Robolectric tests of the city search screen, which is given three cities through a
 * SearchCityDataSource extra. Each test types a key into the SearchLayout field, fires the
 * keyboard's search action and lays out the list by hand so its rows can be read and tapped.
 * Tapping a row writes the chosen city's name, id and coordinates into SharedPreferences, adds an
 * entry to the select-city history table and finishes the screen. A preference keyed by a
 * sub-city's name names its parent city, which the tap switches to. The last test checks that the
 * keyboard is shown and that the cursor moves to the end on the main thread.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.City;
import com.brarinor.znzf.mvvm.model.bean.SearchCityDataSource;
import com.brarinor.znzf.mvvm.model.bean.SelectCityHistory;
import com.brarinor.znzf.mvvm.model.db.DaoManager;
import com.brarinor.znzf.mvvm.model.db.DaoUtilsStore;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the current city by searching for it (job 3, city). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchCityActivityTest {
    /**
     * Built fully in setUp and shared by the search helper and every test.
     */
    private SearchCityActivity activity;

    @Before
    public void setUp() {
        // The DAO layer must be initialised before the history table can be cleared. Clearing it
        // means history.get(0) sees only the current test's entry.
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        DaoUtilsStore.getInstance().getSelectCityHistoryCommonDaoUtils().deleteAll();
        // noId is the login id stored with each history entry, as the first test checks with u1.
        SharedPreferencesUtil.saveString("noId", "u1");
        List<City> cities = new ArrayList<>();
        cities.add(city(1, "广州市", 113.26, 23.13));
        cities.add(city(3, "深圳市", 114.06, 22.54));
        cities.add(city(7, "从化市", 113.58, 23.55));
        SearchCityDataSource data = new SearchCityDataSource();
        data.setCityList(cities);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCityActivity.class).putExtra("data", data);
        // setup() runs create through resume, so the views and the keyboard request are live
        // before any test starts.
        activity = Robolectric.buildActivity(SearchCityActivity.class, intent).setup().get();
    }

    /**
     * Fills in only the fields the screen reads: id, name, longitude and latitude.
     */
    private static City city(int id, String name, double lng, double lat) {
        City city = new City();
        city.setId(id);
        city.setCityName(name);
        city.setLng(lng);
        city.setLat(lat);
        return city;
    }

    /**
     * Sets the key and fires IME_ACTION_SEARCH as the keyboard's search key would. It then
     * measures the list and lays it out at 1080x1920, so getChildAt returns bound rows without
     * waiting for a layout pass.
     */
    private RecyclerView search(String key) {
        EditText input = ((SearchLayout) activity.findViewById(R.id.search_layout)).getEd_search();
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = activity.findViewById(R.id.rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aFoundCityTappedBecomesTheCurrentCityAndEntersTheHistory() {
        // The key contains a space and still matches exactly one of the three cities.
        RecyclerView list = search("深 圳");
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("深圳市", ((TextView) row.findViewById(R.id.tv_city)).getText().toString());

        row.findViewById(R.id.ll_item).performClick();
        // The stored city name drops the trailing 市, while the history entry keeps the full name.
        assertEquals("深圳", SharedPreferencesUtil.getString("city"));
        assertEquals("3", SharedPreferencesUtil.getString("CityID"));
        assertEquals("114.06", SharedPreferencesUtil.getString("CityLng"));
        // pluginCity is emptied when the chosen row is a listed city rather than a sub-city.
        assertEquals("", SharedPreferencesUtil.getString("pluginCity"));
        List<SelectCityHistory> history = DaoUtilsStore.getInstance().getSelectCityHistoryCommonDaoUtils().queryAll();
        assertEquals("深圳市", history.get(0).getSearchKey());
        assertEquals("u1", history.get(0).getLoginID());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSubCitySwitchesToItsCityAndAnUnknownNameShowsNoData() {
        // A key with no match hides the list and shows ll_no_data.
        assertEquals(View.GONE, search("北京").getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data).getVisibility());

        // Maps the sub-city 从化市 to its parent. Tapping it then selects 广州市's id 1 and short name,
        // and remembers 从化市 in pluginCity.
        SharedPreferencesUtil.saveString("从化市", "广州市");
        RecyclerView list = search("从化");
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        assertEquals("广州", SharedPreferencesUtil.getString("city"));
        assertEquals("从化市", SharedPreferencesUtil.getString("pluginCity"));
        assertEquals("1", SharedPreferencesUtil.getString("CityID"));
    }

    @Test
    public void aSubCityOfACityNotInTheListFallsBackToGuangzhou() {
        // Here the parent is not one of the listed cities. The stored name is still the parent's,
        // but the id and coordinates fall back to fixed values: 1, 113.30765 and 23.120049, not
        // the listed 广州市's 113.26 and 23.13.
        SharedPreferencesUtil.saveString("从化市", "佛山市");
        search("从化").getChildAt(0).findViewById(R.id.ll_item).performClick();
        assertEquals("佛山", SharedPreferencesUtil.getString("city"));
        assertEquals("1", SharedPreferencesUtil.getString("CityID"));
        assertEquals("113.30765", SharedPreferencesUtil.getString("CityLng"));
        assertEquals("23.120049", SharedPreferencesUtil.getString("CityLat"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theKeyboardOpensOnTheSearchFieldWithTheCursorMovedToTheEndOnTheUiThread() throws Exception {
        EditText input = ((SearchLayout) activity.findViewById(R.id.search_layout)).getEd_search();
        input.setText("广州");
        // A one-element array lets the anonymous watcher record which thread moved the cursor.
        Thread[] movedOn = {null};
        // A SpanWatcher on the text is told of every span change. Only changes to SELECTION_END,
        // the cursor end, are recorded.
        input.getText().setSpan(new SpanWatcher() {
            @Override
            public void onSpanAdded(Spannable text, Object what, int start, int end) {
            }

            @Override
            public void onSpanRemoved(Spannable text, Object what, int start, int end) {
            }

            @Override
            public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
                if (what == Selection.SELECTION_END) {
                    movedOn[0] = Thread.currentThread();
                }
            }
        }, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The real sleep gives work on another thread time to post back, and idling the main
        // looper then runs whatever was posted.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(manager).isSoftInputVisible());
        // The cursor sits at 2, the end of the two-character text, and the move ran on the main
        // looper's thread.
        assertEquals(2, input.getSelectionStart());
        assertEquals(Looper.getMainLooper().getThread(), movedOn[0]);
    }
}
