/*
 * Lets the user pick an area, then a plate inside it, from the local areaplate table, and hands
 * both names back to the caller. The left list is 不限 followed by every area. Tapping an area
 * refills the right list with 不限 plus that area's plates; tapping 不限 on the left returns at once
 * with both sides unlimited. The current choices live in leftValue and rightValue, and both
 * adapters read them in each getView to colour the chosen row. A tap on the right list ends the
 * screen with RESULT_OK and the pair; the back button finishes without setting a result.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域：左边区域、右边板块（本地 areaplate 表），都以"不限"开头。
 * 进入时 extra SELECTED_LEFT/SELECTED_RIGHT 为当前选择；选好后以 RESULT_OK 带回同名 extra。
 */
public class SelectionRegionActivity extends StatusBarActivity {

    private static final String TAG = "SelectionRegionActivity";
    /**
     * Sentinel placed first in each list. Choosing it on the left ends the screen, and it is the
     * fallback when the incoming left value is missing or is not among the areas.
     */
    private static final String NO_LIMIT = "不限";

    /**
     * The adapters hold these same list objects, so they are changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<String> leftList = new ArrayList<>();
    private List<String> rightList = new ArrayList<>();
    private RegionAdapter leftAdapter;
    private RegionAdapter rightAdapter;
    /**
     * Current choices, compared by name in RegionAdapter.getView. rightValue may stay null, and
     * then no plate is highlighted.
     */
    private String leftValue;
    private String rightValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_region);
        leftValue = getIntent().getStringExtra("SELECTED_LEFT");
        rightValue = getIntent().getStringExtra("SELECTED_RIGHT");
        findViewById(R.id.tv_region_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lv_left = (ListView) findViewById(R.id.lv_region_left);
        ListView lv_right = (ListView) findViewById(R.id.lv_region_right);
        leftAdapter = new RegionAdapter(leftList, true);
        rightAdapter = new RegionAdapter(rightList, false);
        lv_left.setAdapter(leftAdapter);
        lv_right.setAdapter(rightAdapter);

        // The lists are filled after the adapters are attached; the notifyDataSetChanged calls in
        // showPlates make the views pick up the rows.
        leftList.add(NO_LIMIT);
        // Areas come in descending seqNo order. A failed query returns an empty list, which leaves
        // only 不限.
        leftList.addAll(queryNames("SELECT name FROM areaplate where itype = 'area' order by seqNo desc", null));
        // An incoming area that is no longer in the table falls back to 不限, which leaves the right
        // list empty. The incoming right value is not checked; it only matters for highlighting
        // when it equals a plate name.
        if (leftValue == null || !leftList.contains(leftValue)) {
            leftValue = NO_LIMIT;
        }
        showPlates();

        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leftValue = leftList.get(position);
                if (NO_LIMIT.equals(leftValue)) {
                    back(NO_LIMIT, NO_LIMIT);
                    return;
                }
                // Switching area clears the plate choice, so no plate shows as selected until one
                // is tapped.
                rightValue = null;
                showPlates();
            }
        });
        lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every plate tap returns, including 不限 at position 0, which gives the area with
                // an unlimited plate.
                back(leftValue, rightList.get(position));
            }
        });
    }

    /**
     * Rebuilds the right list for leftValue. It stays empty when leftValue is 不限; otherwise it
     * gets 不限 and then the plates whose parentid is the id of the area with that name. Both
     * adapters are notified because the left highlight also follows leftValue.
     */
    private void showPlates() {
        rightList.clear();
        if (!NO_LIMIT.equals(leftValue)) {
            rightList.add(NO_LIMIT);
            rightList.addAll(queryNames("SELECT name FROM areaplate where itype = 'plate' and parentid = "
                    + "(select id from areaplate where itype = 'area' and name = ?) order by seqNo desc", new String[]{leftValue}));
        }
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the database named by R.string.dbname on each call, collects column 0 of every row,
     * and closes the cursor and the database in finally. Any exception is logged and the rows read
     * so far are returned, so callers get a list, not null.
     */
    private List<String> queryNames(String sql, String[] args) {
        List<String> names = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = openOrCreateDatabase(getResources().getString(R.string.dbname), MODE_PRIVATE, null);
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return names;
    }

    /**
     * Returns the pair under the same extra keys the screen reads on entry, so the caller can pass
     * them straight back on the next visit.
     */
    private void back(String left, String right) {
        Intent data = new Intent();
        data.putExtra("SELECTED_LEFT", left);
        data.putExtra("SELECTED_RIGHT", right);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Used by both lists. The left flag picks which current value decides the highlight and
     * whether the row background is painted too.
     */
    private class RegionAdapter extends BaseAdapter {
        private List<String> names;
        private boolean left;

        RegionAdapter(List<String> names, boolean left) {
            this.names = names;
            this.left = left;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(SelectionRegionActivity.this, R.layout.item_selection_region, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_region_name);
            String name = names.get(position);
            tv.setText(name);
            // equals(null) is false, so a null rightValue highlights no plate.
            boolean selected = name.equals(left ? leftValue : rightValue);
            // Colour, and on the left the background, are set on every call, so a recycled row
            // never keeps the highlight of the row it showed before.
            tv.setTextColor(selected ? Color.parseColor("#e82837") : Color.parseColor("#333333"));
            // Only the left list paints the background, white for the chosen area and transparent
            // for the rest.
            if (left) {
                tv.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
            }
            return convertView;
        }
    }
}
