/*
 * Reads and writes the app's local SQLite database for a map-based property search. Lookup methods
 * read paramtable, which holds filter options such as property types, price and area ranges and
 * extra tags, and areaplate, which holds districts, plates, usages and their coordinates. The
 * tables map_area1 and map_house1 hold map overlay data: Save_area_Info and Save_plate_house fill
 * them, the Get_* and find_LatLng_* methods read them back, and the delete_* methods clear all or
 * part of them. Each method opens the database named by R.string.dbname through the held Context
 * and closes it before returning, so no connection is shared between calls. Chinese property kinds
 * become code prefixes through transition or the DataProvider.type map, and a suffix such as
 * _PROPERTY_TYPE or _PRICE_TYPE is added to form a paramtable codeType.
 */
package com.brarinor.znzf.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.mapapi.model.LatLng;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MapOverlay_area_Info;
import com.brarinor.znzf.bean.MapOverlay_plate_house_Info;
import com.brarinor.znzf.bean.Map_House_Info;
import com.brarinor.znzf.bean.Map_Plate_Info;
import com.brarinor.znzf.bean.Map_area_Info;
import com.brarinor.znzf.view.list_select.DataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class baiduMapDao {
	/**
	 * Used only to open the database named by R.string.dbname; every method opens its own
	 * connection from it and closes that connection before returning.
	 */
	private Context context;

	public baiduMapDao(Context context) {
		this.context = context;
	}

	// 查询房屋类型
	public List<String> find_property(String property) {
		// The codeType is built from transition, so 新房 gives 'NEW_PROPERTY_TYPE'; any other kind
		// yields null from transition and the literal 'null_PROPERTY_TYPE', which matches no rows.
		String sql = "select * from paramtable where codeType ='"
				+ this.transition(property) + "_PROPERTY_TYPE"
				+ "' order by seqNo desc";

		SQLiteDatabase database = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		database.beginTransaction();
		Cursor cursor = database.rawQuery(sql, null);
		List<String> list = new ArrayList<String>();
		// When no property types are configured, the single fallback entry 住宅 is returned so
		// callers always get a non-empty list.
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				// Rows whose "other" column equals the kind's _MORE_TYPE marker are left out, for
				// example NEW_MORE_TYPE for 新房.
				if (!cursor.getString(cursor.getColumnIndex("other")).equals(
						this.transition(property) + "_MORE_TYPE")) {
					// 新房只过滤掉不限，其他类型过滤掉不限、商铺和写字楼
					if (sql.contains("NEW")) {
						if (!cursor.getString(cursor.getColumnIndex("codeValue"))
								.equals("不限")) {
							list.add(cursor.getString(cursor
									.getColumnIndex("codeValue")));
						}
					} else {
						if (!cursor.getString(cursor.getColumnIndex("codeValue"))
								.equals("不限")
								&& !cursor.getString(
										cursor.getColumnIndex("codeValue"))
										.equals("商铺")
								&& !cursor.getString(
										cursor.getColumnIndex("codeValue"))
										.equals("写字楼")) {
							list.add(cursor.getString(cursor
									.getColumnIndex("codeValue")));
						}
					}
				}
			}
		} else {
			list.add("住宅");
		}

		database.endTransaction();
		cursor.close();
		database.close();
		return list;
	}

	// 查询所有区域名称
	public List<String> find_area() {
		SQLiteDatabase database = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		database.beginTransaction();

		// Rows are ordered by seqNo descending, so the highest seqNo comes first in the returned
		// list.
		Cursor cursor = database
				.rawQuery(
						"select * from areaplate where itype = 'area' order by seqNo desc", null);
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex("name")));
		}
		database.endTransaction();
		cursor.close();
		database.close();
		return list;
	}

	/**
	 * 查询各区域下的片区名称
	 *
	 * @param listArea
	 *            区域名称的集合
	 * @return 每个区域对应的片区名称集合，没有片区时只含一个空字符串
	 */
	public Map<String, List<String>> find_area_right(List<String> listArea) {
		// A null or empty list returns null rather than an empty map, so callers must check for
		// null.
		if (listArea != null && listArea.size() > 0) {
			SQLiteDatabase database = context.openOrCreateDatabase(
					context.getResources().getString(R.string.dbname),
					Context.MODE_PRIVATE, null);
			database.beginTransaction();
			Map<String, List<String>> map = new HashMap<String, List<String>>();
			for (String area : listArea) {
				// The subquery finds the area id by its name, and the outer query lists that
				// area's plates; the area name is bound as a parameter.
				Cursor cursor = database
						.rawQuery(
								"select * from areaplate where itype = 'plate' and parentid = (select id from areaplate where itype = 'area' and name = ?) order by seqNo desc",
								new String[] { String.valueOf(area) });
				List<String> plates = new ArrayList<String>();
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						plates.add(cursor.getString(cursor
								.getColumnIndex("name")));
					}
				} else {
					// An area with no plates still gets an entry, a list holding one empty string,
					// so every requested area appears as a key; a repeated area name just
					// overwrites its earlier entry.
					plates.add("");
				}
				map.put(area, plates);
				// Each per-area cursor is closed inside the loop, while the single connection
				// stays open until all areas are read.
				cursor.close();
			}
			database.endTransaction();
			database.close();
			return map;
		}
		return null;
	}

	/**
	 * 查询价格类型
	 *
	 * @param propertyType
	 *            房屋类型(新,二手,租)
	 * @param property_name
	 *            房屋名称(中文)
	 */
	public List<String> find_priceType(String propertyType,
			String property_name) {
		// First step: find the id of the paramtable row for this property name under the kind's
		// _PROPERTY_TYPE code.
		String sql1 = "select * from paramtable where " + " codeValue = ? and "
				+ "codeType ='"
				+ this.transition(propertyType) + "_PROPERTY_TYPE" + "'";
		SQLiteDatabase database = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		database.beginTransaction();
		Cursor cursor = database.rawQuery(sql1,
				new String[] { String.valueOf(property_name) });
		int id = 0;
		// If several rows match, the last one read wins; if none match, id stays 0 and the price
		// query below looks for parentId=0.
		while (cursor.moveToNext()) {
			id = cursor.getInt(cursor.getColumnIndex("id"));
		}
		cursor.close();
		// Second step: price ranges are child rows of the property row, linked by parentId and
		// coded <PREFIX>_PRICE_TYPE, for example SECOND_PRICE_TYPE for 二手房.
		String sql = "select * from paramtable where "
				+ "codeType = '"
				+ this.transition(propertyType)
				+ "_PRICE_TYPE"
				+ "' and "
				+ "parentId="
				+ id
				+ " "
				+ "order by seqNo desc";
		Cursor cur = database.rawQuery(sql, null);
		List<String> list = new ArrayList<String>();
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				list.add(cur.getString(cur.getColumnIndex("codeValue")));
			}
			cur.close();
		} else {
			// With no price ranges configured the list holds only 不限, so the caller always gets at
			// least one choice.
			list.add("不限");
			cur.close();
		}
		database.endTransaction();
		database.close();
		return list;
	}

	// 数据库设置中的more数据
	public Map<String, List<String>> find_more_right(String fragName,
			String property_name, List<String> list) {
		Cursor cursor = null;
		Map<String, List<String>> list_more = new HashMap<String,List<String>>();
		// The code prefix comes from the DataProvider.type map keyed by fragName, not from
		// transition.
		String property2 = DataProvider.type.get(fragName);
		SQLiteDatabase database = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		database.beginTransaction();
		// Each label in list becomes one key of the result; its codeType is the prefix, an
		// underscore and the DataProvider.moretype value for that label.
		for (int i = 0; i < list.size(); i++) {
			// The cursor from the previous label is closed at the start of the next one; the last
			// cursor is closed after the loop.
			if (i > 0) {
				cursor.close();
			}
			String more = property2 + "_" + DataProvider.moretype.get(list.get(i).toString());
			// 特色标签 options depend on the chosen property type, so they are limited to children of
			// that property's row; other labels read every row of their codeType.
			if (list.get(i).equals("特色标签")) {
				String sql = "select * from paramtable where codeType = ? "
						+ "and parentId=(select id from paramtable where  codeType ='"
						+ property2 + "_PROPERTY_TYPE" + "' and "
						+ "codeValue=?) order by seqNo desc";
				cursor = database.rawQuery(sql, new String[] { more,
						String.valueOf(property_name) });
			} else {
				String sql = "select * from paramtable where codeType = ? order by seqNo desc";
				cursor = database.rawQuery(sql, new String[] { more });
			}
			ArrayList<String> listItem = new ArrayList<String>();
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// A row whose value equals the label itself is skipped, so the heading does
					// not appear among its own options.
					if (!cursor.getString(cursor.getColumnIndex("codeValue"))
							.equals(list.get(i))) {
						listItem.add(cursor.getString(cursor
								.getColumnIndex("codeValue")));
					}
				}
				// For 特色标签 a 不限 choice is put first if the data did not already have one.
				if (list.get(i).equals("特色标签") && !listItem.contains("不限")) {
					listItem.add(0, "不限");
				}
			} else {
				// A label with no rows gets only 不限, so every key maps to a non-empty list.
				listItem.add("不限");
			}
			list_more.put(list.get(i), listItem);
		}
		database.endTransaction();
		cursor.close();
		database.close();
		return list_more;
	}

	/**
	 * Maps the three Chinese property kinds to the code prefixes used in paramtable and returns
	 * null for anything else; a null argument throws NullPointerException at the first equals.
	 */
	public String transition(String type) {
		if (type.equals("新房")) {
			return "NEW";
		} else if (type.equals("二手房")) {
			return "SECOND";
		} else if (type.equals("租房")) {
			return "RENT";
		}
		return null;
	}

	// 查询片区编号
	public String find_plateId(String plateType) {
		SQLiteDatabase database = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		database.beginTransaction();
		// Plate id is read as a string; with several same-named plates the last row wins, and an
		// empty string is returned when none match.
		String sql = "select * from areaplate where itype = 'plate' and name = ?";
		Cursor cursor = database.rawQuery(sql,
				new String[] { String.valueOf(plateType) });
		String plate_id = "";
		while (cursor.moveToNext()) {
			plate_id = cursor.getString(cursor.getColumnIndex("id"));
		}
		database.endTransaction();
		cursor.close();
		database.close();
		return plate_id;
	}

	// 查询区域编号
	public String find_areaId(String plateType) {
		SQLiteDatabase database = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		// Same lookup as find_plateId but for itype 'area'; the id is read as an int and turned
		// into text, so "" means no area of that name.
		database.beginTransaction();
		String sql = "select * from areaplate where itype = 'area' and "
				+ " name = ?";
		Cursor cursor = database.rawQuery(sql,
				new String[] { String.valueOf(plateType) });
		String area_id = "";
		while (cursor.moveToNext()) {
			area_id = String.valueOf(cursor.getInt(cursor.getColumnIndex("id")));
		}
		database.endTransaction();
		cursor.close();
		database.close();
		return area_id;
	}

	// 查询价格值
	public Map<String, String> find_priceId(String fragName,
			String property_name, String priceType) {
		// The prefix comes from DataProvider.type, and as in find_priceType the property row's id
		// is found first and then used as parentId of the price row.
		String property2 = DataProvider.type.get(fragName);
		SQLiteDatabase database = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		database.beginTransaction();
		String sql1 = "select * from paramtable where codeType ='"
				+ property2 + "_PROPERTY_TYPE"
				+ "' and " + "codeValue = ?";
		Cursor cursor = database.rawQuery(sql1,
				new String[] { String.valueOf(property_name) });
		// Stays 0 when the property name is not found, which makes the price query look for
		// parentId 0.
		int id = 0;
		while (cursor.moveToNext()) {
			id = cursor.getInt(cursor.getColumnIndex("id"));
		}
		cursor.close();

		String sql2 = "select * from paramtable where " + "codeType = '"
				+ property2 + "_PRICE_TYPE"
				+ "' and " + "parentId='" + id + "' and codeValue = ?";
		Cursor cursor2 = database.rawQuery(sql2,
				new String[] { String.valueOf(priceType) });
		Map<String, String> priceMap = new HashMap<String, String>();
		// Only rows whose codeValue equals the chosen price label are read; with none the map
		// comes back empty, otherwise the last row sets "max" and "min".
		while (cursor2.moveToNext()) {
			float max = cursor2.getFloat(cursor2.getColumnIndex("maxValue"));
			// getLong drops any fraction, so a maxValue of 150.5 is stored as "150".
			priceMap.put(
					"max",
					String.valueOf(cursor2.getLong(cursor2
							.getColumnIndex("maxValue"))).replace(".0", ""));
			priceMap.put(
					"min",
					String.valueOf(
							cursor2.getLong(cursor2.getColumnIndex("minValue")))
							.replace(".0", ""));
		}
		database.endTransaction();
		cursor2.close();
		database.close();
		return priceMap;
	}

	// 查询area和plate的位置经纬度
	public LatLng find_latlng(String find_latlng_str) {
		SQLiteDatabase database = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		// No itype filter is used, so an area and a plate with the same name both match, and the
		// last row read decides the result.
		String sql = "select * from areaplate where name = ?";
		Cursor cursor = database.rawQuery(sql,
				new String[] { String.valueOf(find_latlng_str) });
		float childlat = 0;
		float childlng = 0;
		float lat = 0;
		float lng = 0;
		LatLng latlng = null;
		while (cursor.moveToNext()) {
			// The child coordinates are preferred when both are non-zero; otherwise the row's own
			// lat/lng is used. The result stays null when no row matches.
			if (cursor.getFloat(cursor.getColumnIndex("childlat")) != 0
					&& cursor.getFloat(cursor.getColumnIndex("childlng")) != 0) {
				childlat = cursor.getFloat(cursor.getColumnIndex("childlat"));
				childlng = cursor.getFloat(cursor.getColumnIndex("childlng"));
				latlng = new LatLng(childlat, childlng);
			} else {
				lat = cursor.getFloat(cursor.getColumnIndex("lat"));
				lng = cursor.getFloat(cursor.getColumnIndex("lng"));
				latlng = new LatLng(lat, lng);
			}
		}
		cursor.close();
		database.close();
		return latlng;
	}

	/**
	 * 删除所有数据
	 */
	public void delete_all() {
		SQLiteDatabase database = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		// Both deletes share one transaction; only setTransactionSuccessful commits them, so if
		// either throws, endTransaction in finally rolls both back.
		database.beginTransaction();
		try {
			database.execSQL(" delete from  map_area1 ");
			database.execSQL(" delete from  map_house1 ");
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		database.close();
	}

	/**
	 * 删除map_area1表里面type等于plate的值和map_house1表的所有数据(清除区域选择以上内容)
	 */
	public void delete_plate_house() {
		SQLiteDatabase database = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		database.beginTransaction();
		try {
			// Keeps the area rows of map_area1 but drops every plate row and every house row.
			database.execSQL(" delete from  map_area1 where type='plate'");
			database.execSQL(" delete from  map_house1 ");
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		database.close();
	}

	/**
	 * 删除map_area1表里面type等于area的值(清除区域以上内容)
	 */
	public void delete_area() {
		SQLiteDatabase database = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		database.beginTransaction();
		try {
			// Only area rows go; plate rows and houses stay.
			database.execSQL(" delete from  map_area1 where type='area'");
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		database.close();
	}

	/**
	 * 查询面积区间跨度
	 *
	 * @param property_type
	 *            类型（新房、二手房、租房）
	 * @param area
	 *            最小面积到最大面积的区间
	 * @return 返回map(最小面积和最大面积)
	 */
	public Map<String, String> find_min2maxArea(String property_type,
			String area) {
		String property_type2;
		// The kind is mapped to its code prefix through DataProvider.type, giving a codeType such
		// as <PREFIX>_HOUSE_AREA.
		property_type2 = DataProvider.type.get(property_type);
		SQLiteDatabase database = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		String sql = "select * from paramtable where codeType = '"
				+ property_type2 + "_HOUSE_AREA"
				+ "' and " + "codeValue = ?";
		Cursor cursor = database.rawQuery(sql,
				new String[] { String.valueOf(area) });
		Map<String, String> areaMap = new HashMap<String, String>();
		while (cursor.moveToNext()) {
			// The float is turned into text and the regex removes a dot and trailing zeros not
			// followed by a digit: 90.0 becomes "90", while 90.5 stays "90.5". The last matching
			// row wins, and the map is empty when the label is not found.
			areaMap.put(
					"minArea",
					String.valueOf(
							cursor.getFloat(cursor.getColumnIndex("minValue")))
							.replaceAll("\\.0+(?!\\d)", ""));
			areaMap.put(
					"maxArea",
					String.valueOf(
							cursor.getFloat(cursor.getColumnIndex("maxValue")))
							.replaceAll("\\.0+(?!\\d)", ""));
		}
		cursor.close();
		database.close();
		return areaMap;
	}

	/**
	 * 查询房屋类型字符标识
	 *
	 * @param usage
	 *            房屋类型名字
	 * @return 房屋类型的codeid标识
	 */
	public String find_propert_id(String usage) {
		SQLiteDatabase database = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		// Reads the codeid of the areaplate row with itype 'usage' and this name; "" when none
		// matches, and with duplicates the last row wins.
		String sql = "select * from areaplate where itype = 'usage' and name = ?";
		Cursor cursor = database.rawQuery(sql,
				new String[] { String.valueOf(usage) });
		String usage_code = "";
		while (cursor.moveToNext()) {
			usage_code = cursor.getString(cursor.getColumnIndex("codeid"));
		}
		cursor.close();
		database.close();
		return usage_code;
	}

	/**
	 * 保存概要区域数据
	 */
	public void Save_area_Info(MapOverlay_area_Info info) {
		SQLiteDatabase database = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		database.beginTransaction();
		try {
			// Each area gets the key 'area_' plus its id and type 'area'; numbers are placed
			// directly into the SQL and only the name is bound, so names with quotes do not break
			// the statement.
			for (int i = 0; i < info.getData().size(); i++) {
				MapOverlay_area_Info.Data data = info.getData().get(i);
				String sql = "insert INTO map_area1(_id,type,count,id,name,lat,lng)values" + "('area_"
						+ data.getId() + "','area'," + data.getCount() + "," + data.getId()
						+ ",?," + data.getLat() + "," + data.getLng() + ")";
				database.execSQL(sql, new Object[] { String.valueOf(data.getAreaName()) });
			}
			// All inserts commit together; an exception from any one leaves none of them saved.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		database.close();
	}

	/**
	 * 得到概要区域信息
	 */
	public List<Map_area_Info> Get_area_Info() {
		List<Map_area_Info> map_area_infos = new ArrayList<Map_area_Info>();
		SQLiteDatabase database = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		// Area rows come back with the largest count first.
		String sql = "select * from map_area1 where type='area'order by count desc";
		Cursor cursor = database.rawQuery(sql, null);
		Map_area_Info map_area_info;
		while (cursor.moveToNext()) {
			map_area_info = new Map_area_Info();
			map_area_info.areaName = cursor.getString(cursor.getColumnIndex("name"));
			map_area_info.count = cursor.getInt(cursor.getColumnIndex("count"));
			map_area_info.id = cursor.getInt(cursor.getColumnIndex("id"));
			map_area_info.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
			map_area_info.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
			map_area_infos.add(map_area_info);
		}
		cursor.close();
		database.close();
		return map_area_infos;
	}

	/**
	 * 保存片区和楼盘信息
	 *
	 * @param areaName
	 *            区域名称
	 * @param plateType
	 *            片区名称
	 * @param infos
	 *            返回的片区楼盘信息
	 */
	public void Save_plate_house(String areaName, String plateType,
			MapOverlay_plate_house_Info infos) {
		SQLiteDatabase database = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		Cursor cursor = database.rawQuery(
				"select * from map_area1 where id = 12", null);
		String sql;
		database.beginTransaction();
		try {
			// Plate rows are keyed 'plate_' plus their id. Only plates that are inserted add their
			// count to the running total used for the area row below.
			List<MapOverlay_plate_house_Info.MapPlate> mapPlates = infos.data.MapPlate;
			int count = 0;
			for (int i = 0; i < mapPlates.size(); i++) {
				sql = "insert INTO map_area1(_id,type,count,id,name,lat,lng,areaId)values" + "('plate_"
						+ mapPlates.get(i).id + "','plate'," + mapPlates.get(i).count + "," + mapPlates.get(i).id
						+ ",?," + mapPlates.get(i).lat + ","
						+ mapPlates.get(i).lng + "," + mapPlates.get(i).areaId + ")";
				// A plateType of 不限 inserts every plate; otherwise only the plate with that exact
				// name is inserted. Example: plates A(5) and B(3) with plateType B insert only B
				// and give count 3.
				if (plateType.equals("不限")) {
					database.execSQL(sql, new Object[] { String.valueOf(mapPlates.get(i).plateName) });
					count += mapPlates.get(i).count;
				} else if (plateType.equals(mapPlates.get(i).plateName)) {
					database.execSQL(sql, new Object[] { String.valueOf(mapPlates.get(i).plateName) });
					count += mapPlates.get(i).count;
				}
			}
			// For a named area with at least one inserted plate, the area row is copied from
			// areaplate with its count replaced by the plate total, areaId 0 and codeid as the
			// _id.
			if (!areaName.equals("不限")) {
				if (count > 0) {
					String str2 = "insert INTO map_area1(_id,type,count,id,name,lat,lng,areaId) "
							+ "select codeid,itype,"
							+ count
							+ ",id,name,lat ,lng,0  "
							+ "from areaplate " + "where itype='area' and name=?";
					database.execSQL(str2, new Object[] { areaName });
				}
			}
			// Every house is inserted whatever plateType was chosen; the plate filter does not
			// apply to houses.
			List<MapOverlay_plate_house_Info.MapHouse> mapHouses = infos.data.MapHouse;
			for (int i = 0; i < mapHouses.size(); i++) {
				database.execSQL("INSERT INTO map_house1(id,count,name,lat,lng,plateId)values" + "("
						+ mapHouses.get(i).id + "," + mapHouses.get(i).count + "," + "?,"
						+ mapHouses.get(i).lat + "," + mapHouses.get(i).lng + "," + mapHouses.get(i).plateId
						+ ")", new Object[] { String.valueOf(mapHouses.get(i).estateName) });
			}
			// Plates, the area row and houses commit as one unit; an exception anywhere rolls all
			// of them back.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		cursor.close();
		database.close();
	}

	/**
	 * 得到片区信息
	 */
	public List<Map_Plate_Info> Get_plate_Info() {
		List<Map_Plate_Info> map_plate_infos = new ArrayList<Map_Plate_Info>();
		SQLiteDatabase database = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		Map_Plate_Info map_plate_info;
		// Plate rows are read largest count first, including each plate's areaId so the caller can
		// tell which area it belongs to.
		String sql = "select * from map_area1 where type='plate' order by count desc";
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			map_plate_info = new Map_Plate_Info();
			map_plate_info.plateName = cursor.getString(cursor.getColumnIndex("name"));
			map_plate_info.count = cursor.getInt(cursor.getColumnIndex("count"));
			map_plate_info.id = cursor.getInt(cursor.getColumnIndex("id"));
			map_plate_info.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
			map_plate_info.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
			map_plate_info.areaId = cursor.getInt(cursor.getColumnIndex("areaId"));
			map_plate_infos.add(map_plate_info);
		}
		cursor.close();
		database.close();
		return map_plate_infos;
	}

	/**
	 * @param plateId
	 *            根据片区条件搜索楼盘
	 */

	public List<Map_House_Info> Get_house_Info(String plateId,
			List<LatLng> latLngs) {
		List<Map_House_Info> map_house_infos = new ArrayList<Map_House_Info>();
		SQLiteDatabase database = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		Map_House_Info map_house_info;
		// latLngs needs at least two points: index 0 gives the top latitude and the left
		// longitude, index 1 the bottom latitude and the right longitude, so the query keeps
		// houses inside that rectangle.
		String sql = "select * from map_house1 where lat>=" + latLngs.get(1).latitude + " and lat <="
				+ latLngs.get(0).latitude + " and lng >=" + latLngs.get(0).longitude + " and lng <="
				+ latLngs.get(1).longitude + " order by count desc";
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			// A null plateId keeps every house in the rectangle.
			if (plateId == null) {
				map_house_info = new Map_House_Info();
				map_house_info.estateName = cursor.getString(cursor.getColumnIndex("name"));
				map_house_info.count = cursor.getInt(cursor.getColumnIndex("count"));
				map_house_info.id = cursor.getInt(cursor.getColumnIndex("id"));
				map_house_info.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
				map_house_info.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
				map_house_info.plateId = cursor.getInt(cursor.getColumnIndex("plateId"));
				map_house_infos.add(map_house_info);
			} else if (plateId.equals(String.valueOf(cursor.getInt(cursor.getColumnIndex("plateId"))))) {
				map_house_info = new Map_House_Info();
				map_house_info.estateName = cursor.getString(cursor.getColumnIndex("name"));
				map_house_info.count = cursor.getInt(cursor.getColumnIndex("count"));
				map_house_info.id = cursor.getInt(cursor.getColumnIndex("id"));
				map_house_info.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
				map_house_info.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
				map_house_info.plateId = cursor.getInt(cursor.getColumnIndex("plateId"));
				map_house_infos.add(map_house_info);
			}
		}
		cursor.close();
		database.close();
		return map_house_infos;
	}

	/**
	 * 得到片区中心
	 *
	 * @param plateId
	 *            片区Id
	 */
	public LatLng find_LatLng_MoreHoue(int plateId) {
		SQLiteDatabase database = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		double lat = 0;
		double lng = 0;
		// Houses are ordered by count descending, so the first row is the house with the highest
		// count in the plate.
		String sql = "select * from map_house1 where plateId = " + plateId + " order by count desc";
		Cursor cursor = database.rawQuery(sql, null);
		// Only that first house's position is used; a plate with no houses yields (0, 0).
		if (cursor.moveToNext()) {
			lat = cursor.getFloat(cursor.getColumnIndex("lat"));
			lng = cursor.getFloat(cursor.getColumnIndex("lng"));
		}
		cursor.close();
		database.close();
		return new LatLng(lat, lng);
	}

	/**
	 * 得到选中区域的坐标
	 *
	 * @param areaName
	 *            区域名称
	 */
	public LatLng find_LatLng_area(String areaName) {
		SQLiteDatabase database = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		double lat = 0;
		double lng = 0;
		String sql = "select * from map_area1 where type='area' and name = ?";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(areaName) });
		// If several area rows share the name, the last one read sets the position; no match
		// leaves (0, 0).
		while (cursor.moveToNext()) {
			lat = cursor.getFloat(cursor.getColumnIndex("lat"));
			lng = cursor.getFloat(cursor.getColumnIndex("lng"));
		}
		cursor.close();
		database.close();
		return new LatLng(lat, lng);
	}

	/**
	 * 得到选中片区的坐标
	 *
	 * @param plateName
	 *            片区名称
	 */
	public LatLng find_LatLng_plate(String plateName) {
		SQLiteDatabase database = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		double lat = 0;
		double lng = 0;
		String sql = "select * from map_area1 where type='plate' and name = ?";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(plateName) });
		// Unlike find_LatLng_area, the first matching plate row is used; no match gives (0, 0).
		if (cursor.moveToNext()) {
			lat = cursor.getFloat(cursor.getColumnIndex("lat"));
			lng = cursor.getFloat(cursor.getColumnIndex("lng"));
		}
		cursor.close();
		database.close();
		return new LatLng(lat, lng);
	}

	/**
	 * 获取片区楼盘个数
	 *
	 * @param plateName
	 *            片区名称
	 */
	public int find_plateCount(String plateName) {
		SQLiteDatabase database = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		Cursor cursor;
		int count = 0;
		// 不限 counts every plate row; any other name counts only the rows with that name.
		if (!plateName.equals("不限")) {
			String sql = "select * from map_area1 where type='plate' and name = ?";
			cursor = database.rawQuery(sql, new String[] { plateName });
		} else {
			String sql = "select * from map_area1 where type='plate' ";
			cursor = database.rawQuery(sql, null);
		}
		// The result is the number of matching rows, not the sum of their count column; with no
		// rows the loop does not run and 0 is returned.
		while (cursor.moveToNext()) {
			count = cursor.getCount();
		}
		cursor.close();
		database.close();
		return count;
	}

	/**
	 * 根据地图控件中对应的某个点 查询出它附近片区的片区Id
	 *
	 * @param latLng
	 *            百度的latlng类型
	 */
	public int find_nearby_plateid(LatLng latLng) {
		SQLiteDatabase database = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		int plateId = 0;
		// Ranks houses by the squared difference of latitude and longitude from the point, in
		// degrees. Example: point (30.0, 120.0) and a house at (30.1, 120.2) give 0.01 + 0.04 =
		// 0.05.
		String sql = " select * "
				+ " ,((" + latLng.latitude + "-lat)*(" + latLng.latitude + "-lat) + (" + latLng.longitude
				+ "-lng)*(" + latLng.longitude + "-lng)) a1  "
				+ "from map_house1  order by a1 limit 0,3";
		// LIMIT 0,3 returns at most three rows, but the loop breaks after the first, so the
		// nearest house's plateId is returned; an empty table gives 0.
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			plateId = cursor.getInt(cursor.getColumnIndex("plateId"));
			break;
		}
		cursor.close();
		database.close();
		return plateId;
	}

	/**
	 * 根据片区号搜索楼盘
	 */
	public List<Map_House_Info> Get_house_Info(int plateId) {
		List<Map_House_Info> map_house_infos = new ArrayList<Map_House_Info>();
		SQLiteDatabase database = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		Map_House_Info map_house_info;
		// Every house of the plate is returned, largest count first, with no map bounds applied,
		// unlike the other Get_house_Info.
		String sql = "select * from map_house1 where plateId = " + plateId + " order by count desc";
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			map_house_info = new Map_House_Info();
			map_house_info.estateName = cursor.getString(cursor
					.getColumnIndex("name"));
			map_house_info.count = cursor.getInt(cursor.getColumnIndex("count"));
			map_house_info.id = cursor.getInt(cursor.getColumnIndex("id"));
			map_house_info.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
			map_house_info.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
			map_house_info.plateId = cursor.getInt(cursor
					.getColumnIndex("plateId"));
			map_house_infos.add(map_house_info);
		}
		cursor.close();
		database.close();
		return map_house_infos;
	}

}
