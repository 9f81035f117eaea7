/*
 * Keeps search terms as rows of the shared history table tagged with type NAME_SEARCH, which keeps
 * them apart from other history rows such as those MainDao counts. Terms can be inserted, listed
 * newest date first, and all deleted together. The database name is read once in the constructor,
 * and each method opens and closes the database on its own.
 */
package com.brarinor.znzf.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.NameSearchBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 调取数据库的方法
 * 
 */
public class NameSearchDao {

	private final String TAG = "NameSearchDao";

	private String DBNAME = "";
	/**
	 * Each method overwrites this field; it is kept only so the statement can be logged.
	 */
	private String sql;
	private Context c;
	private final String TYPE = "NAME_SEARCH";
	
	public NameSearchDao(Context context) {
		this.sql = "";
		this.c = context;
		DBNAME = c.getString(R.string.dbname);
	}

	/**
	 * 执行SQL语句
	 * 
	 */
	public void insert2DB(NameSearchBean historyBean) {
		SQLiteDatabase db = c.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE,
				null);
		// param is always stored as a single space; the type is fixed by TYPE.
		sql = "INSERT INTO history(id,type,context,param,date) VALUES ( ?,'" + TYPE + "',?,' ',?)";
		// id and date come from AppUtils.getDate with "0" and "1". String.valueOf turns a null
		// context into the text "null".
		Object[] bindArgs = new Object[] { AppUtils.getDate("0"), String.valueOf(historyBean.getMcontext()),
				AppUtils.getDate("1") };
		LogUtils.e(TAG, "插入数据:" + sql);

		db.beginTransaction();
		try {
			db.execSQL(sql, bindArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * 查询所有历史记录
	 * 
	 */
	public List<NameSearchBean> GetAllHistory() {
		List<NameSearchBean> list = new ArrayList<NameSearchBean>();
		SQLiteDatabase db = c.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE,
				null);
		Cursor cursor = null;
		sql = "SELECT  * FROM history where type = '" + TYPE
				+ "' order by date desc ";
		LogUtils.d(TAG, "查询所有历史记录：" + sql);

		try {
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				NameSearchBean nsb = new NameSearchBean();
				nsb.setMcontext(cursor.getString(cursor
						.getColumnIndex("context")));
				nsb.setParam(cursor.getString(cursor.getColumnIndex("param")));
				list.add(nsb);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		LogUtils.d(TAG, "查询所有历史记录 list：" + list.size());

		return list;

	}

	/**
	 * 删除所有历史记录
	 * 
	 */
	public void deleteHistory() {
		SQLiteDatabase db = c.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE,
				null);
		// Only NAME_SEARCH rows are removed, and history rows of other types are left untouched.
		sql = "delete from history where type='" + TYPE + "'";
		LogUtils.e(TAG, "删除数据:" + sql);
		db.beginTransaction();
		try {
			db.execSQL(sql);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

}
