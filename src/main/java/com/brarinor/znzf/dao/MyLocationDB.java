/*
 * Queues location fixes in the MyLocation table, keyed by tabid, which is compared as text against
 * time strings from MD5Utils. SelectMyLocation first purges rows older than three days. It then
 * builds the static ip string from up to 200 rows at least five seconds old and stores that cutoff
 * in the static curdate. UpdateisLook later deletes rows using the same curdate, so it depends on
 * a previous SelectMyLocation call. State passes between calls only through these static fields.
 */
package com.brarinor.znzf.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

public class MyLocationDB {

	/**
	 * Holds one "lng,lat,baiduLng,baiduLat,timestamp;" entry per selected row, and each
	 * SelectMyLocation call rebuilds it.
	 */
	public static String ip = "";
	public static int count;
	public static String curdate;
	/**
	 * Set only while UpdateisLook's body runs; it works together with the open_db preference.
	 */
	private static boolean deleting;

	/**
	 * 插入地图定位坐标
	 */
	public static void InsertMyLocation(Context context,String tabid, String lng,
			String lat, String baiduLng, String baiduLat,
			String currenttime, String timestamp) {
		// Builds a SELECT of literal values that becomes the row source of an INSERT ... SELECT;
		// isLook is always stored as 'false'.
		String values = "select '" + tabid + "','" + lng + "',"
					+ "'" + lat + "','" + baiduLng + "'," + "'"
					+ baiduLat + "','"+currenttime + "','" + timestamp + "'," + "'false'";
		LogUtils.i("……sqlstr::" + values);
		if (values.length() > 0) {
			// Java null arguments are concatenated as the text null, so this turns 'null' into ''
			// and stores empty strings instead.
			values=values.replace("'null'", "''");
			SQLiteDatabase db = context.openOrCreateDatabase(context
					.getResources().getString(R.string.dbname),
					Context.MODE_PRIVATE, null);
			Cursor cursor = db.rawQuery(
					"SELECT * FROM MyLocation where tabid='" + tabid + "'  ", null);
			// If the tabid already exists, no row is inserted, so a repeated fix is dropped
			// without notice.
			if (cursor.getCount() == 0) {// 判断不存在 将数据添加到表中
				db.beginTransaction();
				try {
					String ipwificontent = values;
					String tab = "INSERT INTO MyLocation(tabid,lng,lat,baiduLng,baiduLat,currenttime,timestamp,isLook)";
					String sqlstr = tab + ipwificontent;
					db.execSQL(sqlstr);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();// 不管数据库存储结果是什么，都要结束该数据库事务
				}
			} 
			cursor.close();
			db.close();
		}
	}


	/**
	 * 查询待上传的地图定位坐标，拼接到ip中
	 */
	public static void SelectMyLocation(Context context) {
		DELthreeDayisLook(context);
		Log.i("tag", "……当前时间：" + MD5Utils.getCurrentTime());
		// The cutoff is five seconds before now, so fixes newer than that wait for a later call.
		curdate= MD5Utils.addSecond(MD5Utils.getCurrentTime(), -5);
		LogUtils.i("……当前时间T1："+curdate);
		SQLiteDatabase db = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		
		//未提交服务器的地图点
		Cursor cursor = db.rawQuery("SELECT * FROM MyLocation  where  tabid<='"+curdate+"' limit 0,200", null);
		LogUtils.i("……数据库的条数：" + cursor.getCount());
		// Cleared first, so the result is an empty string when no rows qualify.
		ip = "";
		while (cursor.moveToNext()) {
			String lng = cursor.getString(cursor.getColumnIndex("lng"));
			String lat = cursor.getString(cursor.getColumnIndex("lat"));
			String baiduLng = cursor.getString(cursor.getColumnIndex("baiduLng"));
			String baiduLat = cursor.getString(cursor.getColumnIndex("baiduLat"));
			String timestamp=cursor.getString(cursor.getColumnIndex("timestamp"));
			ip += lng + "," + lat + "," + baiduLng + "," + baiduLat + "," + timestamp + ";";
		}
			
		// This second query has no limit and only logs how many rows are at or before the cutoff.
		Cursor cursor1 = db.rawQuery("SELECT * FROM MyLocation  where  tabid<='"+curdate+"' ", null);
		LogUtils.i("……数据库的条数：" + cursor1.getCount());
		
		cursor1.close();
		cursor.close();
		db.close();	
	}
	
	
	/**
	 * 上传服务器之后，删除已提交服务器的上传坐标
	 */
	public static void UpdateisLook(Context context) {
		// A call does nothing while another delete of this process is running. An open_db flag
		// left set by a process that died is ignored.
		if(
				SharedPreferencesUtil.getBoolean(context, "open_db") == false || !deleting){
			deleting = true;
			SharedPreferencesUtil.saveBoolean(context,"open_db", true);
			try {
				SQLiteDatabase db = context.openOrCreateDatabase(context
						.getResources().getString(R.string.dbname),
						Context.MODE_PRIVATE, null);
				db.beginTransaction();
				try {
					// Deletes up to 200 rows at or before the curdate saved by the last
					// SelectMyLocation.
					db.execSQL("delete from   MyLocation  where tabid in(SELECT tabid FROM MyLocation where tabid<='"+curdate+"' limit 0,200)");
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();// 不管数据库存储结果是什么，都要结束该数据库事务
				}
				Cursor cursor1 = db.rawQuery("SELECT * FROM MyLocation  where  tabid<='"+curdate+"' ", null);
				LogUtils.i("……删除后的条数："+cursor1.getCount() );
				cursor1.close();
				db.close();	
			} finally {
				// The finally block clears both guards even when the delete throws, so later calls
				// are not blocked.
				SharedPreferencesUtil.saveBoolean(context,"open_db", false);
				deleting = false;
			}
		}
	}
	
	/*
	 * 删除三天以前的数据库数据
	 */
	public static void DELthreeDayisLook(Context context) {
		SQLiteDatabase db = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		db.beginTransaction();
		try {
			// 259200 seconds is 3 × 24 × 3600, so rows whose tabid is three days or more before
			// now are deleted.
			db.execSQL("delete from MyLocation where tabid<='"+MD5Utils.addSecond(MD5Utils.getCurrentTime(),-259200)+"'  ");
			 db.setTransactionSuccessful();
		} finally {
			db.endTransaction();// 不管数据库存储结果是什么，都要结束该数据库事务
		}
		db.close();	
	}
}
