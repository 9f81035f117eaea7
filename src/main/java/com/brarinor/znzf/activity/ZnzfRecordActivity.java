/*
 * Lists saved smart house-search records from the history table, newest date first, and reopens a
 * tapped one in WebViewActivity. loadRecords reads each row's param, date and context, and turns
 * the context JSON into two display lines, falling back to the raw text when it does not parse.
 * records is shared by RecordAdapter, which draws it, and by the item click handler, which gives
 * the tapped record to openRecord to rebuild the query string.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能找房记录：列出 ImmediatelySoufun_Dialog 存入 history 表（type='znzf'）的找房条件，
 * 点一条以同样的参数重新打开找房结果页
 */
public class ZnzfRecordActivity extends StatusBarActivity {

    private static final String TAG = "ZnzfRecordActivity";

    /**
     * Filled in place by loadRecords. RecordAdapter reads it directly, so each change must be
     * followed by notifyDataSetChanged.
     */
    private List<Record> records = new ArrayList<>();
    private RecordAdapter adapter;
    private TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_znzf_record);
        tv_empty = (TextView) findViewById(R.id.tv_znzf_record_empty);
        findViewById(R.id.tv_znzf_record_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lv = (ListView) findViewById(R.id.lv_znzf_record);
        adapter = new RecordAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openRecord(records.get(position));
            }
        });
        loadRecords();
    }

    private void loadRecords() {
        records.clear();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // Mode 0 is MODE_PRIVATE.
            db = openOrCreateDatabase(getResources().getString(R.string.dbname), 0, null);
            // SQLite sorts the date column by its stored value, so for text dates newest-first
            // holds only when that text sorts in time order.
            cursor = db.rawQuery("SELECT * FROM history where type = ? order by date desc", new String[]{"znzf"});
            while (cursor.moveToNext()) {
                Record record = new Record();
                // Columns are looked up by name, so the column order of SELECT * does not matter.
                record.param = cursor.getString(cursor.getColumnIndex("param"));
                record.date = cursor.getString(cursor.getColumnIndex("date"));
                String context = cursor.getString(cursor.getColumnIndex("context"));
                try {
                    JSONObject json = new JSONObject(context);
                    // Line one is txtview1. Line two joins txtview2 and txtview3 with a space and
                    // trims, so a missing part leaves no stray space: txtview2 天河 and no txtview3
                    // give 天河.
                    record.line1 = json.optString("txtview1");
                    record.line2 = (json.optString("txtview2") + " " + json.optString("txtview3")).trim();
                } catch (Exception e) {
                    // A context that fails to parse is shown raw on line one, with an empty second
                    // line.
                    record.line1 = context;
                    record.line2 = "";
                }
                records.add(record);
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
        // The empty hint shows whenever no rows were read, including when the query failed.
        tv_empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the query the find-house dialog sends: key, push token, user and location first,
     * then the saved search part (which carries the record id).
     */
    private void openRecord(Record record) {
        // The saved param is appended as it is; a null param adds nothing.
        String urlparam = MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext())
                + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID")
                + "&usersLng=" + SharedPreferencesUtil.getString(this, "USER_USERSLNG")
                + "&usersLat=" + SharedPreferencesUtil.getString(this, "USER_USERSLAT")
                + (record.param == null ? "" : record.param);
        // appType=ANDROID is appended only when the built string lacks it, so this step adds no
        // second copy.
        if (urlparam.indexOf("appType=ANDROID") < 0) {
            urlparam += "&appType=ANDROID";
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", "znzf");
        bundle.putString("title", "智能找房");
        // The IP.BASE_URL prefix is stripped from SELECT_WAP_ZNZF, and the query string is
        // appended to what remains.
        bundle.putString("url", IP.SELECT_WAP_ZNZF.replace(IP.BASE_URL, "") + urlparam);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * One row's display data: two text lines, the stored date text, and the saved query fragment.
     */
    private static class Record {
        String line1;
        String line2;
        String date;
        String param;
    }

    /**
     * Reads the outer records list directly. Every text is set on each call, so recycled rows keep
     * no stale text.
     */
    private class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(ZnzfRecordActivity.this, R.layout.item_znzf_record, null);
            }
            Record record = records.get(position);
            ((TextView) convertView.findViewById(R.id.tv_record_line1)).setText(record.line1);
            ((TextView) convertView.findViewById(R.id.tv_record_line2)).setText(record.line2);
            ((TextView) convertView.findViewById(R.id.tv_record_date)).setText(record.date);
            return convertView;
        }
    }
}
