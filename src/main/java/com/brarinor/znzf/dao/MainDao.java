/*
 * Works on two tables of the app's private database: history for unread message counts, and
 * WiFi_Info for a hotspot list received in a WiFiInfo bean. Save_WiFiInfo merges a new list
 * through a temp flag, where temp 1 marks rows staged in this call and temp 0 marks stored rows.
 * get_UpDataTime reads the time stamp that merge writes, and find_wifi compares scan results
 * against the stored signal strengths. Each method opens and closes the database itself.
 */
package com.brarinor.znzf.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.ScanResult;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.WiFiInfo;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainDao {
	
	private Context context;

	public MainDao(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 根据用户查询未读消息数
	 */
	public int findMessageUnReadCount() {
		int count = 0;

		String userId = SharedPreferencesUtil.getString(context, "USERID");

		// With no stored user id the method returns 0 without opening the database.
		if (userId == null || userId.equals(""))
			return 0;

		SQLiteDatabase db = null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);

		Cursor mCursor = null;

		db.beginTransaction();
		try {
			// Counts unread history rows whose id starts with "mc_", then the user id, then
			// an underscore. The underscores are escaped so LIKE matches them literally.
			String sql = "SELECT count(param) as unReadCount FROM history where id like 'mc\\_" + userId + "\\_%' escape '\\' and param = 'unRead'";
			mCursor = db.rawQuery(sql, null);

			// A count() query yields one row, so this reads it; count stays 0 only if no row comes
			// back.
			if (mCursor.moveToNext()) {
				int unReadCount = mCursor.getInt(mCursor.getColumnIndex("unReadCount"));
				count = unReadCount;
			}
		} finally {
			db.endTransaction();
			// The finally block closes the cursor and database even when the query throws.
			if (mCursor != null && !mCursor.isClosed()) {
				mCursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return count;
	}

	/**
	 * 保存WiFi信息
	 */

	public void Save_WiFiInfo(WiFiInfo wifiinfo) {
		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
		db.beginTransaction();
		try {
			// Rows still marked temp 1 are leftovers from an earlier staging pass, so they are
			// cleared before new rows are staged.
			db.execSQL("delete from  WiFi_Info where temp = 1 ");
			// An empty list runs only that cleanup, and the stored rows stay as they were.
			if (wifiinfo.data.data.size() > 0) {
				for (int i = 0; i < wifiinfo.data.data.size(); i++) {
					WiFiInfo.Data.data item = wifiinfo.data.data.get(i);
					// _id is the current milliseconds text followed by the item id; for example
					// 5000 and 42 give "500042".
					db.execSQL("insert into WiFi_Info(_id,id,status,wifiName,wifiStrength,time,temp)values(?,?,?,?,?,?,1)",
							new Object[] { "" + System.currentTimeMillis() + item.id, String.valueOf(item.id), String.valueOf(item.status),
									String.valueOf(item.wifiName), String.valueOf(item.wifiStrength), String.valueOf(wifiinfo.data.getTime) });
				}
				// A stored row (temp 0) whose id also appears among the newly staged rows is
				// dropped, so each id keeps only the new copy.
				db.execSQL("delete from  WiFi_Info where temp = 0 and id in(select id from WiFi_Info where temp = 1) ");
				// This must run after the delete above, because once every row is set to temp 0
				// there are no staged rows left to match and old copies of an id would remain. All
				// rows get the new time.
				db.execSQL("update  WiFi_Info set temp = 0,time=?", new Object[] { String.valueOf(wifiinfo.data.getTime) });
				// Removing status '0' after the merge means a new row with status 0 also wipes out
				// the old row for that id.
				db.execSQL("delete from  WiFi_Info where status = '0'");
			}
			// All the steps commit together; an exception in any step leaves the table as it was
			// before the call.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 查询WiFi更新时间
	 * 
	 * 
	 */
	public String get_UpDataTime() {
		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
		String time = "";
		db.beginTransaction();
		try {
			// The merge stamps every row with the same time, so reading one row is enough; an
			// empty table returns "".
			String sql = "select * from WiFi_Info limit 0,1";
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				time = cursor.getString(cursor.getColumnIndex("time"));
			}
			cursor.close();
		} finally {
			db.endTransaction();
		}
		db.close();
		return time;
	}

	/*
	 * 查询热点是否保存在数据库当中
	 */
	public StringBuffer find_wifi(List<ScanResult> ssids) {
		StringBuffer ssids_in = new StringBuffer();
		Map<String, String> ssids_levels = new HashMap<String, String>();
		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
		db.beginTransaction();
		Cursor cursor = null;
		try {
			StringBuffer query = new StringBuffer();// 存放查询WiFi名称条件的占位符
			List<String> args = new ArrayList<String>();
			// An empty scan list returns an empty buffer without running a query.
			if (ssids.size() > 0) {
				for (int i = 0; i < ssids.size(); i++) {
					ScanResult ssidbean = ssids.get(i);
					String ssid = ssidbean.SSID;
					// ScanResult.level is a dBm value; for example -65 becomes 100 - 65 = 35, and
					// a larger result means a stronger signal.
					String level = String.valueOf(100 - Math.abs(ssidbean.level));
					String time = String.valueOf(System.currentTimeMillis());
					// The map value is "strength,millis". If the same SSID is scanned twice, the
					// later result overwrites the earlier one.
					ssids_levels.put(ssid, level + "," + time);
					// One placeholder is added per SSID, so three SSIDs give "?,?,?".
					if (i == 0) {
						query.append("?");
					} else {
						query.append(",?");
					}
					args.add(String.valueOf(ssid));
				}
				String sql = "select * from WiFi_Info where wifiName in(" + query + ")";
				cursor = db.rawQuery(sql, args.toArray(new String[0]));
				// 匹配WiFi条件，若扫描到的当前WiFi信号强度不小于数据库中的WiFi信号强度，则记录该WiFi热点
				while (cursor.moveToNext()) {
					Integer wifiStrength_row = Integer.parseInt(cursor.getString(cursor.getColumnIndex("wifiStrength")));
					String wifiName = cursor.getString(cursor.getColumnIndex("wifiName"));
					Integer wifiStrength_cur = Integer.parseInt(ssids_levels.get(wifiName).split(",")[0]);
					// The stored strength acts as a threshold; a scanned 35 against a stored 30
					// qualifies.
					if (wifiStrength_row <= wifiStrength_cur) {
						// Each match adds "urlEncodedName,strength,millis;". Several stored rows
						// with the same name add that name more than once.
						ssids_in.append(URLEncoder.encode(wifiName, "utf-8") + "," + ssids_levels.get(wifiName) + ";");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}
		return ssids_in;
	}
}
