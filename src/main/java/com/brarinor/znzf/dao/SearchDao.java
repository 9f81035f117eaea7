/*
 * Stores and reads search-history rows in a local SQLite history table. Rows are separated by a
 * type key and, for some searches, by the city id saved in shared preferences under CityID. Each
 * method opens the database named by R.string.dbname and closes it before returning, so the
 * methods can be called in any order. Writes run inside a transaction whose exceptions are only
 * printed, so a failed write rolls back without telling the caller. Readers return a new list: it
 * is empty when nothing matches, and if a read throws it keeps only the rows read before the
 * failure.
 */
package com.brarinor.znzf.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.NameSearchHistoryBean;
import com.brarinor.znzf.bean.SearchHistoryBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索相关数据库操作
 */

public class SearchDao {
	private final String TAG="NameSearchDao";
	/**
	 * Values written to the type column. Each value keeps its own history list, and a reader or
	 * delete only sees rows stored with the same value.
	 */
	public static final String NEARBYMAPSEARCH="NEARBYMAPSEARCH";
	public static final String TYPE_BUYHOUSEINFO="NAME_BUYHOUSE";
	public static final String TYPE_NAMESERARCH="NAME_SEARCH";
	public static final String TYPE_BAIKE="NAME_BAIKE";
	/**
	 * 智能找房房源搜索type
	 */
	public static final String TYPE_HOUSESERARCH="HOUSE_SEARCH";
	public static final String TYPE_RESIDENTIAL_PRICE_SEARCH="RESIDENTIAL_PRICE_SEARCH";
	public static final String TYPE_SEARCH_AGENT_SEARCH="TYPE_SEARCH_AGENT_SEARCH";
	public static final String TYPE_SEARCH_MAP_HOUSE="TYPE_SEARCH_MAP_HOUSE";

	/**
	 * Database file name, read once from resources in the constructor and used by every open call.
	 */
	private String DBNAME="";
	/**
	 * Statement text shared by all methods. Each method assigns it just before using it, so it
	 * only holds the last statement built.
	 */
	private String sql="";
	private Context context;

	public SearchDao(Context context) {
		this.context=context;
		this.DBNAME=context.getString(R.string.dbname);
	}
	/*增加数据*/
	public void insert2DB(String paramStr,String type) {
		// Stores a search without a city: context is set to a single space, so the city-filtered
		// readers match these rows only if the saved CityID is that same space.
		SQLiteDatabase db =context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE,null);
		sql="INSERT INTO history"+"(id,type,context,param,date)"+" VALUES ( ?,?,?,?,?)" ;
		// id gets AppUtils.getDate("0") and date gets AppUtils.getDate("1"), and the readers sort
		// on date descending. String.valueOf turns a null type or param into the text "null"
		// instead of binding SQL NULL.
		Object[] args=new Object[]{AppUtils.getDate("0"),String.valueOf(type)," ",String.valueOf(paramStr),AppUtils.getDate("1")};
		LogUtils.e(TAG,"插入数据:"+sql);
		db.beginTransaction();//事务开始
		try
		{
			db.execSQL(sql, args);
			// If execSQL throws, this line is skipped and endTransaction below rolls the insert
			// back; the exception is only printed.
			db.setTransactionSuccessful();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.endTransaction();//事务结束   其中包括事务的提交或是回滚
		}
		db.close();
	}
	
	/**
	 * 智能找房插入
	 * @param paramStr Jsonbean
	 * @param type 搜索标识
	 * @param cityid 城市id
	 */
	public void insertHouseSearch2DB(String paramStr,String type,String cityid) {
		// The match count is only logged. The insert below runs whether or not an identical type,
		// city and param row already exists, and the group by param in the readers folds such
		// repeats together.
		LogUtils.d(TAG,"have record:"+getAllHistoryByTarget(type, paramStr, cityid).size());
		SQLiteDatabase db =context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE,null);
		sql="INSERT INTO history"+"(id,type,context,param,date)"+" VALUES ( ?,?,?,?,?)" ;
		// The city id goes into the context column, which GetSearchHouseAllHistory,
		// GetSearchHouseAllHistory1 and deleteSearchHistory compare with the saved CityID.
		Object[] args=new Object[]{AppUtils.getDate("0"),String.valueOf(type),String.valueOf(cityid),String.valueOf(paramStr),AppUtils.getDate("1")};
		LogUtils.e(TAG,"插入楼盘搜索数据:"+sql);
		db.beginTransaction();//事务开始
		try
		{
			db.execSQL(sql, args);
			db.setTransactionSuccessful();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.endTransaction();//事务结束   其中包括事务的提交或是回滚
		}
		db.close();
	}

	/*获得所有历史搜索记录*/
	public List<String> GetAllHistory(String type) {
		List<String> namehistory=new ArrayList<String>();
		SQLiteDatabase db =context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE,null);
		// group by param collapses repeated searches into one row per distinct param, and the
		// groups are ordered by date descending. There is no limit, so every distinct param of
		// this type is returned.
		sql="SELECT  * FROM history where type = ? group by param order by date desc ";
		Cursor cursor = null;
		try
		{
			 cursor=db.rawQuery(sql, new String[]{String.valueOf(type)});

			while(cursor.moveToNext())
			{

				// Only the param column goes into the result; a NULL param becomes a null list
				// element.
				namehistory.add(cursor.getString(cursor.getColumnIndex("param")));
			}
		}catch (Exception e)
		{
			// A failure while reading ends the loop but keeps the rows already added, and the
			// finally block still closes the cursor and the database.
			e.printStackTrace();
		}finally
		{
			if(cursor!=null)
				cursor.close();
			if(db!=null)
				db.close();
		}
		return namehistory;
	}
	
	
	/**
	 * 根据type、city和param查询搜索记录
	 * @return List<String>
	 */
	public List<String> getAllHistoryByTarget(String type,String param,String city) {
		List<String> namehistory=new ArrayList<String>();
		SQLiteDatabase db =context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE,null);
		// All three values must match exactly and there is no grouping, so the list holds the
		// param once for each stored duplicate. Its size is what insertHouseSearch2DB logs.
		sql="SELECT  * FROM history where type = ? and context = ? and param = ? "+"order by date desc ";
		LogUtils.i(TAG, sql);
		Cursor cursor = null;
		try
		{
			 cursor=db.rawQuery(sql, new String[]{String.valueOf(type),String.valueOf(city),String.valueOf(param)});

			while(cursor.moveToNext())
			{

				namehistory.add(cursor.getString(cursor.getColumnIndex("param")));
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}finally
		{
			if(cursor!=null)
				cursor.close();
			if(db!=null)
				db.close();
		}
		return namehistory;
	}
	
	
	
	/*智能找房获得所有历史搜索记录*/
	public List<SearchHistoryBean> GetSearchHouseAllHistory(String type) {
		//获取城市ID
		String cityid=SharedPreferencesUtil.getString(context, "CityID");
		SearchHistoryBean sear;
		List<SearchHistoryBean> namehistory=new ArrayList<SearchHistoryBean>();
		namehistory.clear();
		SQLiteDatabase db =context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE,null);
		// The city is matched in the query, so grouping and limit 15 apply only to the current
		// city's rows.
		sql="SELECT  * FROM history where type = ? and context = ? group by param order by date desc limit 0, 15";
		LogUtils.d(TAG, sql);
		Cursor cursor = null;
		try
		{
			 // A null CityID binds as the text "null", so with no saved city only rows whose
			 // context is literally that text are found.
			 cursor=db.rawQuery(sql, new String[]{String.valueOf(type),String.valueOf(cityid)});

			while(cursor.moveToNext())
			{
				if (cursor.getString(cursor.getColumnIndex("context")).equals(cityid)) {
					sear=new SearchHistoryBean();
					String house=cursor.getString(cursor.getColumnIndex("param"));
					// param is split as text,id. For "Garden Court,1024" the split gives two
					// parts, so the text is Garden Court and the house id is 1024. A value with no
					// comma, or with extra commas such as "A,B,3", is skipped.
					String houses[]=house.split(",");
					if (houses.length==2) {
						sear.setHistroyText(houses[0]);
						// Integer.valueOf throws on a non-numeric id, and the catch below then
						// ends the loop, so that row and every later row are left out of the
						// result.
						sear.setHouseId(Integer.valueOf(houses[1]));
						namehistory.add(sear);
					}
				}

			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}finally
		{
			if(cursor!=null)
				cursor.close();
			if(db!=null)
				db.close();
		}
		return namehistory;
	}
	
	
	/*智能找房获得所有历史搜索记录(字符串形式)*/
	public List<SearchHistoryBean> GetSearchHouseAllHistory1(String type) {
		//获取城市ID
		String cityid=SharedPreferencesUtil.getString(context, "CityID");

		SearchHistoryBean sear;
		List<SearchHistoryBean> namehistory=new ArrayList<SearchHistoryBean>();
		namehistory.clear();
		SQLiteDatabase db =context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE,null);
		// Same city-filtered, de-duplicated, newest-first query capped at 15 rows as
		// GetSearchHouseAllHistory.
		sql="SELECT  * FROM history where type = ? and context = ? group by param order by date desc limit 0, 15";
		LogUtils.d(TAG, sql);
		Cursor cursor = null;
		try
		{
			 cursor=db.rawQuery(sql, new String[]{String.valueOf(type),String.valueOf(cityid)});

			while(cursor.moveToNext())
			{
				if (cursor.getString(cursor.getColumnIndex("context")).equals(cityid)) {
					sear=new SearchHistoryBean();
					// The whole param string is kept as the text and no house id is set, so rows
					// without a comma are included here too.
					sear.setHistroyText(cursor.getString(cursor.getColumnIndex("param")));
					namehistory.add(sear);
				}

			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}finally
		{
			if(cursor!=null)
				cursor.close();
			if(db!=null)
				db.close();
		}
		return namehistory;
	}
	
	/*获得对象的所有历史搜索记录*/
	public List<NameSearchHistoryBean> GetAllHistoryByName(String keyword,String type) {
		NameSearchHistoryBean nameSearchHistoryBean;
		List<NameSearchHistoryBean> namehistory=new ArrayList<NameSearchHistoryBean>();
		SQLiteDatabase db =context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE,null);
		// like with %keyword% finds rows whose param contains the keyword anywhere,
		// case-insensitively for ASCII letters. A % or _ in the keyword acts as a wildcard, an
		// empty keyword matches every non-null param, and a null keyword searches for the text
		// "null".
		sql="SELECT  * FROM history where type = ?"+
					" and param like ?"+
					" group by param order by date desc ";
		LogUtils.i(TAG, "查询单个记录："+sql);
		Cursor cursor = null;
		try
		{
			 cursor=db.rawQuery(sql, new String[]{String.valueOf(type),"%"+keyword+"%"});
				while(cursor.moveToNext())
				{
					nameSearchHistoryBean = new NameSearchHistoryBean();
					nameSearchHistoryBean.setHistroyText(cursor.getString(cursor.getColumnIndex("param")));
					namehistory.add(nameSearchHistoryBean);
				}
		}catch (Exception e)
		{
			e.printStackTrace();
		}finally
		{
			if(cursor!=null)
				cursor.close();
			if(db!=null)
				db.close();
		}
		LogUtils.i(TAG, "查询单个记录list："+namehistory.size());
		return namehistory;
	}

	/*根据type删除搜索记录*/
	public void deleteHistory(String type) {
		SQLiteDatabase db =context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);
		// Removes every row of this type for all cities; an unknown type deletes nothing.
		sql="delete from history where type=?";
		LogUtils.e(TAG,"删除数据:"+sql);
		db.beginTransaction();//事务开始
		try
		{
			db.execSQL(sql, new Object[]{String.valueOf(type)});
			db.setTransactionSuccessful();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.endTransaction();//事务结束   其中包括事务的提交或是回滚
		}
		db.close();
	}
	
	/*根据type,citeid删除搜索记录*/
	public void deleteSearchHistory(String type) {
		SQLiteDatabase db =context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);
		sql="delete from history where type=? and context=?";
		// Removes only rows of this type whose context equals the city id currently saved under
		// CityID, so other cities' history is kept.
		Object[] args=new Object[]{String.valueOf(type),String.valueOf(SharedPreferencesUtil.getString(context, "CityID"))};

		LogUtils.e(TAG,"删除数据:"+sql);
		db.beginTransaction();//事务开始
		try
		{
			db.execSQL(sql, args);
			db.setTransactionSuccessful();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.endTransaction();//事务结束   其中包括事务的提交或是回滚
		}
		db.close();
	}

}
