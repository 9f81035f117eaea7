/*
 * Reads from the local chat database the people the logged-in user has chatted with, newest
 * conversation first, and shows each with avatar and name. Tapping a row starts ChatActivity with
 * a Bundle built from that row, sending the chat keys it has no value for as empty strings. The
 * list is reloaded on every onResume, so coming back from a chat shows the updated order.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 找客户聊天：列出本地 chatperson 表里当前用户聊过的人（最近的在前），点一行打开 ChatActivity。
 * 未登录时从微店名片进入，登录后由 LoginActivity_third 打开本页。
 */
public class ChatFindClientList extends StatusBarActivity {

    private static final String TAG = "ChatFindClientList";

    private ListView lv_find_client;
    private TextView tv_find_client_empty;
    /**
     * Cleared and refilled in place by loadPersons; the adapter and the click handler both read it
     * by position.
     */
    private List<ChatPerson> persons = new ArrayList<>();
    private PersonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_find_client);
        lv_find_client = (ListView) findViewById(R.id.lv_find_client);
        tv_find_client_empty = (TextView) findViewById(R.id.tv_find_client_empty);
        findViewById(R.id.tv_find_client_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new PersonAdapter();
        lv_find_client.setAdapter(adapter);
        lv_find_client.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes persons directly because the adapter shows that list in the
                // same order.
                ChatPerson person = persons.get(position);
                Intent intent = new Intent(ChatFindClientList.this, ChatActivity.class);
                Bundle b = new Bundle();
                b.putString("STATUS", person.role);
                b.putString("WXNO", "");
                b.putString("NAME", person.name);
                b.putString("ICO", person.picurl);
                b.putString("UID", person.uid);
                b.putString("USERID", person.userid);
                b.putString("USER_WEISTOREPPTID", "");
                b.putString("APPTYPE", "");
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate picks up rows changed while another screen was in
        // front.
        loadPersons();
    }

    private void loadPersons() {
        persons.clear();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // The database is opened and closed on each load, and the query runs on the UI thread.
            db = openOrCreateDatabase(getResources().getString(R.string.dbname), SQLiteDatabase.OPEN_READWRITE, null);
            // Only rows whose wxno column equals the USERID saved in shared preferences are read,
            // latest modidate first.
            cursor = db.rawQuery("SELECT * FROM chatperson where wxno=? order by modidate desc",
                    new String[]{SharedPreferencesUtil.getString(this, "USERID")});
            while (cursor.moveToNext()) {
                ChatPerson person = new ChatPerson();
                person.uid = cursor.getString(cursor.getColumnIndex("uid"));
                person.userid = cursor.getString(cursor.getColumnIndex("userid"));
                person.name = cursor.getString(cursor.getColumnIndex("name"));
                person.picurl = cursor.getString(cursor.getColumnIndex("picurl"));
                person.role = cursor.getString(cursor.getColumnIndex("role"));
                persons.add(person);
            }
        } catch (Exception e) {
            // On any failure the list keeps the rows read before it and the error is logged.
            LogUtils.e(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // The empty hint appears when no row matched, including after a failed query.
        tv_find_client_empty.setVisibility(persons.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds just the columns the row view and ChatActivity need.
     */
    private static class ChatPerson {
        String uid;
        String userid;
        String name;
        String picurl;
        String role;
    }

    private class PersonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return persons.size();
        }

        @Override
        public Object getItem(int position) {
            return persons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a missing convertView is inflated; a reused row gets its avatar and name
            // replaced below.
            if (convertView == null) {
                convertView = View.inflate(ChatFindClientList.this, R.layout.item_choose_list, null);
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.ci_icon);
            TextView name = (TextView) convertView.findViewById(R.id.tv_name);
            ChatPerson person = persons.get(position);
            // The default avatar shows while picurl loads, and dontAnimate skips the fade-in.
            Glide.with(ChatFindClientList.this).load(person.picurl).asBitmap().dontAnimate()
                    .placeholder(R.mipmap.default_avatar).into(icon);
            name.setText(person.name);
            return convertView;
        }
    }
}
