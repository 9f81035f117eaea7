/*
 * Feeds MyHousingPropertyAdapter five deals and checks that only three rows exist, then reads the
 * text fields of the first two rows. The description line is built from size, facing, floor type
 * and total floors, and the second row shows which parts are dropped.
 */
package com.brarinor.znzf.category.houseProperty.adapter;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.EstateHouseTypeListInfo;
import com.brarinor.znzf.bean.EstateHouseTypeListInfo.HouseTypeDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The recent deals shown with my registered property (job 44, owner). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyHousingPropertyAdapterTest {

    /**
     * HouseTypeDetail is an inner class, so it needs an enclosing EstateHouseTypeListInfo to be
     * created. Estate, layout, date and price are fixed, and only the four parts of the
     * description vary.
     */
    private static HouseTypeDetail deal(String square, String direction, String floorType, String totalFloor) {
        HouseTypeDetail deal = new EstateHouseTypeListInfo().new HouseTypeDetail();
        deal.estateName = "天河花园";
        deal.house = "3房2厅";
        deal.square = square;
        deal.direction = direction;
        deal.floorType = floorType;
        deal.totalFloor = totalFloor;
        deal.dealDate = "2026-11-30";
        deal.price = "520";
        return deal;
    }

    /**
     * Reads a row's TextView by id, and the cast fails if that id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void atMostThreeDealsShowWithTheirSizeFacingAndFloor() {
        List<HouseTypeDetail> deals = new ArrayList<>();
        deals.add(deal("89", "南", "中层", "30"));
        // Direction 不限 and total floors 0 both drop out, so this row shows only size and floor
        // type, as checked below.
        deals.add(deal("120", "不限", "高层", "0"));
        // Three more deals bring the list to five, two over the three that show.
        for (int i = 0; i < 3; i++) {
            deals.add(deal("60", "", "", ""));
        }
        MyHousingPropertyAdapter adapter = new MyHousingPropertyAdapter(RuntimeEnvironment.getApplication(), deals);
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // Five deals give a count of three, so the adapter caps its rows rather than showing the
        // whole list.
        assertEquals(3, adapter.getCount());

        // A null convertView makes the adapter inflate a fresh row, and the ListView serves only
        // as the parent for layout parameters.
        View first = adapter.getView(0, null, list);
        assertEquals("天河花园  3房2厅", text(first, R.id.text));
        // Worked example: square 89 becomes "89m²", direction 南 becomes "南向", and floor 中层 with
        // total 30 becomes "中层/共30层", joined by two spaces.
        assertEquals("89m²  南向  中层/共30层", text(first, R.id.tv_des));
        assertEquals("成交时间: 2026-11-30", text(first, R.id.tv_date));
        assertEquals("520万", text(first, R.id.tv_price));
        assertEquals("120m²  高层", text(adapter.getView(1, null, list), R.id.tv_des));
    }
}
