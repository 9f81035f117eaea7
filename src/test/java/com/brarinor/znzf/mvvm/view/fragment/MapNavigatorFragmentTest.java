/*
 * Checks the summary line of the route card fragment for each travel mode, and its list of transit
 * lines. Each test builds a route value, attaches a fresh card to its own activity through the
 * card helper, and reads text views back through the text helper.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.bean.MapSearchRearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** A planned route from a listing to a destination (job 19, nearby). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapNavigatorFragmentTest {

    /**
     * Each call builds its own activity, so two cards in one test never share a screen; commitNow
     * makes the returned view exist at once.
     */
    private static View card(MapSearchRearch route, int type) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment card = MapNavigatorFragment.newInstance(route, type);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        return card.getView();
    }

    /**
     * Assumes the id belongs to a TextView inside the given view; any other view type fails the
     * cast.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void aTransitRouteShowsTimeStopsDistanceAndItsLines() {
        // 5400 s is 1 h 30 min, 8 is the stop count, and 12345 m shows as 12.3 km.
        View card = card(new MapSearchRearch(8, 12345, 5400, 0, Arrays.asList("3号线", "", "1号线")), 0);
        assertEquals("1小时30分钟 · 8站 · 步行12.3公里", text(card, R.id.tv_des));
        LinearLayout lines = card.findViewById(R.id.ll_lines);
        // Three line names give two rows, so the empty name adds no row.
        assertEquals(2, lines.getChildCount());
        assertEquals("1号线", text(lines.getChildAt(1), R.id.tv_name));
        // The icon is visible on the first row and gone on the last.
        assertEquals(View.VISIBLE, lines.getChildAt(0).findViewById(R.id.iv_icon).getVisibility());
        assertEquals(View.GONE, lines.getChildAt(1).findViewById(R.id.iv_icon).getVisibility());
    }

    @Test
    public void aDriveCountsTrafficLightsAndAWalkUnderAnHourShowsMinutesOnly() {
        // 7200 s is exactly two hours and shows no minutes part; in this mode the first argument
        // appears as a count of traffic lights, and 80000 m shows as 80.0 km.
        assertEquals("2小时 · 80.0公里 · 12个红绿灯", text(card(new MapSearchRearch(12, 80000, 7200, 1, null), 1), R.id.tv_des));
        // A 1500 s trip is 25 minutes, under an hour, so no hour part appears, and with a zero
        // first argument nothing follows the distance.
        assertEquals("25分钟 · 1.6公里", text(card(new MapSearchRearch(0, 1600, 1500, 2, null), 2), R.id.tv_des));
    }

    /** The code rounds (Math.round) to a tenth of a kilometre; 1750 m is 1.8 km, not 1.7. */
    @Test
    public void theDistanceIsRoundedToATenthOfAKilometre() {
        assertEquals("25分钟 · 1.8公里", text(card(new MapSearchRearch(0, 1750, 1500, 3, null), 3), R.id.tv_des));
    }
}
