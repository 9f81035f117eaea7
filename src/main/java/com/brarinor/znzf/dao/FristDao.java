/*
 * Reads city records from the areaplate table of the app's private SQLite database, whose name
 * comes from the dbname string resource. Each method opens the database, runs one query, walks the
 * cursor, and closes both before returning. Only the Context is kept between calls, so no
 * connection or query state is shared. getCityId also stores a cityUrl string in shared
 * preferences as a side effect.
 */
package com.brarinor.znzf.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.mapapi.model.LatLng;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.City;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LetterUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class FristDao {

	private Context context;

	public FristDao(Context context) {
		super();
		this.context = context;
	}
	 
	/**
	 * 查询所有城市名称
	 */
	public List<String> find_city() {
		List<String> citys = new ArrayList<String>();
		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
		String sql ="SELECT  * FROM areaplate where itype = 'city'";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			// Names are added in the order SQLite returns the rows, because the query has no ORDER
			// BY.
			String name = cursor.getString(cursor.getColumnIndex("name"));
			citys.add(name);
		}
		cursor.close();
		db.close();
		return citys;
	}

	/**
	 * 查询城市列表，为城市选择列表提供数据
	 * @return List<City> 城市列表
	 */
	public List<City> getCityList() {
		List<City> citys = new ArrayList<City>();
		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
				.getString(R.string.dbname), Context.MODE_PRIVATE, null);
		String sql = "SELECT  * FROM areaplate where itype = 'city'";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			City city = new City();
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String hotCityFlag = cursor.getString(cursor.getColumnIndex("hotCityFlag"));
			city.setId(id);
			// The value LetterUtils returns for the name is kept as the city's letter.
			city.setLetter(LetterUtils.getLetter(name, true));
			city.setCityName(name);
			// Boolean.valueOf(String) yields true only for "true" in any letter case, so null, "1"
			// or any other text gives false.
			city.setHotCityFlag(Boolean.valueOf(hotCityFlag));
			citys.add(city);
		}
		cursor.close();
		db.close();
		return citys;
	}


	/**
	 * 查询cityId，并保存该城市的cityUrl
	 */
	public int getCityId(String cityName) {
		// This default of 1 is returned when no city row has the given name.
		int cityId = 1;
		SQLiteDatabase db = context
				.openOrCreateDatabase(context.getResources().getString(
						R.string.dbname), Context.MODE_PRIVATE, null);
		String sql = "SELECT  * FROM areaplate where itype='city' and name = ?";
		
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(cityName) });
		// If several rows share the name, the id and cityUrl from the last row read are the ones
		// that remain.
		while (cursor.moveToNext()) {
			cityId = cursor.getInt(cursor.getColumnIndex("id"));
			String cityCode= cursor.getString(cursor.getColumnIndex("codeid"));
			// codeid is split on ';'. For "A;B" the second part "B" is saved as cityUrl, and a
			// value with no ';' falls back to IP.cityUrl.
			if(cityCode.split(";").length>1){
				SharedPreferencesUtil.saveString(context, "cityUrl", cityCode.split(";")[1]);
			}else{
				SharedPreferencesUtil.saveString(context, "cityUrl", IP.cityUrl);
			}
			LogUtils.i("cityUrl::"+SharedPreferencesUtil.getString(context, "cityUrl"));
		}
		
		cursor.close();
		db.close();
		return cityId;
	}
	/**
	 * Unlike getCityId, this query has no itype filter, so any areaplate row with that name
	 * matches and the last one read wins; with no match the result is (0,0).
	 */
	public LatLng getCityLatLng(String cityName) {
		double lat=0;
		double lng=0;
		SQLiteDatabase db = context
				.openOrCreateDatabase(context.getResources().getString(
						R.string.dbname), Context.MODE_PRIVATE, null);
		String sql = "SELECT  * FROM areaplate where name = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(cityName) });
		while (cursor.moveToNext()) {
			 // getFloat reads the column as a float, so the stored value is narrowed to float
			 // precision before it is widened to double.
			 lat = cursor.getFloat(cursor.getColumnIndex("lat"));
			 lng = cursor.getFloat(cursor.getColumnIndex("lng"));
		}
		cursor.close();
		db.close();
		return new LatLng(lat,lng);
	}
}
