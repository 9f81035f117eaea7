/*
 * Reads the app's local SQLite database to build filter menus for a property-search screen, and
 * caches map-overlay counts for districts, plates and estates. The constructor normalises a
 * listing kind into a codeType prefix set (leixing, PRICE_TYPE, more_type, property_none), and
 * most queries build paramtable codeType values from those fields. Code lists come from paramtable
 * (codeType, codeValue, parentId, seqNo, minValue, maxValue) and the area hierarchy from areaplate
 * (itype area, plate or usage, linked by parentid). Map data goes into map_area and map_house
 * through the Save_* methods and comes back out through the Get_* and find_LatLng_* methods. Each
 * method that touches the database opens it by the name in R.string.dbname and closes it before
 * returning, so instances hold no open handles between calls.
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
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.MenuGroupBean;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.houseList.AreaMatchesResult;
import com.brarinor.znzf.utils.houseList.MatchesInfo;
import com.brarinor.znzf.view.list_select.DataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HouseDao {
	private Context context;
	/**
	 * Normalised paramtable codeType for property rows, set once in the constructor; queries
	 * filter on it, and branches compare it to NEW_PROPERTY_TYPE, STORE_SALES or OFFICE_SALES.
	 */
	private String  leixing;
	/**
	 * Entry returned when no property rows exist; find_priceType2id and find_more also put it in
	 * place of the caller's value for store and office kinds.
	 */
	public  String  property_none;  //房产类型默认值
	/**
	 * Prefix such as NEW_ or RENT_ placed before suffixes from DataProvider.moretype and before
	 * DISTANCE or HOUSE_AREA to form the codeType of the "more" filter rows.
	 */
	private String more_type;
	/**
	 * codeType of price-range rows, which point at their property row through parentId; left empty
	 * for both XQJJ kinds.
	 */
	private String PRICE_TYPE;
	
	/**
	 * Returns property-type names for the current kind, highest seqNo first, dropping rows whose
	 * other column is "_MORE_TYPE". When no row matches, the list holds only property_none, so
	 * callers always get at least one entry.
	 */
	public List<String> find_property(){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from paramtable where codeType ='"+leixing +"' order by seqNo desc",null);
		List<String> list=new ArrayList<String>(); 
		if(cursor.getCount()>0){
			while(cursor.moveToNext()){
				if(cursor.getString(cursor.getColumnIndex("other")).equals("_MORE_TYPE")){
					continue;
				}
				String name = cursor.getString(cursor.getColumnIndex("codeValue"));
				// New-home listings drop only "不限". Every other kind also drops "商铺" and "写字楼", so
				// those two names never appear in second-hand or rental menus.
				if(leixing.equals("NEW_PROPERTY_TYPE")){
					if(!name.equals("不限")){
						list.add(cursor.getString(cursor.getColumnIndex("codeValue")));
					}
				}else{
					if(!name.equals("不限") && !name.equals("商铺") && !name.equals("写字楼")){
						list.add(cursor.getString(cursor.getColumnIndex("codeValue")));
					}
				}
			}
		}else{
			// This fallback runs only when the query returns no rows. If rows exist but all are
			// filtered out, the list comes back empty.
			list.add(property_none);
		}
		cursor.close();
		db.close();
		return list;
		
	}
	/**
	 * Same query and fallback as find_property, but for every kind it drops only "不限". Shop and
	 * office names therefore stay in the list here.
	 */
	public List<String> find_property2(){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from paramtable where codeType ='"+leixing +"' order by seqNo desc",null);
		List<String> list=new ArrayList<String>(); 
		if(cursor.getCount()>0){
			while(cursor.moveToNext()){
				if(cursor.getString(cursor.getColumnIndex("other")).equals("_MORE_TYPE")){
					continue;
				}
				String name = cursor.getString(cursor.getColumnIndex("codeValue"));
				if(!name.equals("不限")){
					list.add(cursor.getString(cursor.getColumnIndex("codeValue")));
				}
			}
		}else{
			list.add(property_none);
		}
		cursor.close();
		db.close();
		return list;
		
	}
	
	/**
	 * Accepts either the full codeType or its short form, for example "RENT" or
	 * "RENT_PROPERTY_TYPE", and sets the four fields to match. An unmatched value leaves leixing
	 * null, so later calls to leixing.equals throw NullPointerException. A null argument throws at
	 * once.
	 */
	public HouseDao(Context context,String leixing){
		this.context=context;
		if(leixing.equals("NEW_PROPERTY_TYPE") || leixing.equals("NEW")){       //新房
			this.leixing="NEW_PROPERTY_TYPE";
			this.property_none="住宅";
			this.PRICE_TYPE = "NEW_PRICE_TYPE";
			this.more_type = "NEW_";
		}else if(leixing.equals("SECOND_PROPERTY_TYPE") || leixing.equals("SECOND")){  //二手
			this.leixing="SECOND_PROPERTY_TYPE";
			this.property_none="住宅";
			this.PRICE_TYPE = "SECOND_PRICE_TYPE";
			this.more_type = "SECOND_";
		}else if(leixing.equals("RENT_PROPERTY_TYPE") || leixing.equals("RENT")){     //租房
			this.leixing="RENT_PROPERTY_TYPE";
			this.property_none="住宅";
			this.PRICE_TYPE = "RENT_PRICE_TYPE";
			this.more_type = "RENT_";
		}else if(leixing.equals("STORE_SALES") || leixing.equals("SHOP")){         //商铺
			this.leixing="STORE_SALES";
			this.property_none="出售";
			this.PRICE_TYPE = "STORE_PRICE_TYPE";
			this.more_type = "STORE_";
		}else if(leixing.equals("OFFICE_SALES") || leixing.equals("OFFICE")){     //写字楼
			this.leixing="OFFICE_SALES";
			this.property_none="出售";
			this.PRICE_TYPE = "OFFICE_PRICE_TYPE";
			this.more_type = "OFFICE_";
		}else if(leixing.equals("XQJJ_SORT")){
			this.leixing="XQJJ_SORT";
			this.property_none="默认排序";
			this.PRICE_TYPE = "";
			this.more_type = "XQJJ_";
		}else if(leixing.equals("XQJJ_PROPERTY_TYPE")) {
			this.leixing = "XQJJ_PROPERTY_TYPE";
			this.property_none="";
			this.PRICE_TYPE = "";
			this.more_type = "XQJJ_";
		}
	}
	
	/**
	 * Joins property rows with areaplate usage rows on matching names, so only names that exist in
	 * both tables are kept, each with its areaplate codeid as "id". GROUP BY codeValue collapses
	 * duplicate names into one row.
	 */
	public List<Map<String, Object>> find_property2id(){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select codeValue,codeid,a.seqNo from paramtable as a,areaplate as b where a.codeType='"+leixing +"' and b.itype = 'usage'"+
				"and a.codeValue=b.name group by codeValue order by a.seqNo desc",null);
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>(); 
		while(cursor.moveToNext()){
			    String name=cursor.getString(cursor.getColumnIndex("codeValue"));
				String id=cursor.getString(cursor.getColumnIndex("codeid"));
				// For new homes every joined row is kept, including "不限"; other kinds drop the
				// same three names as find_property.
				if(leixing.equals("NEW_PROPERTY_TYPE")){
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("value", name);
					map.put("id", id);
					list.add(map);
				}else{
					if(!name.equals("不限") && !name.equals("商铺") && !name.equals("写字楼")){
						Map<String, Object> map=new HashMap<String, Object>();
						map.put("value", name);
						map.put("id", id);
						list.add(map);
					}
				}
		}
		if (list.isEmpty() && leixing.equals("STORE_SALES") || leixing.equals("OFFICE_SALES")){
			String [] propertyType = {"出售","出租"};
			String [] propertyCode = {"SALE","RENT"};
			for (int i=0;i<propertyType.length;i++){
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("value", propertyType[i]);
				map.put("id", propertyCode[i]);
				list.add(map);
			}
			
			
		}
		cursor.close();
		db.close();
		return list;
		
	}
	
	/**
	 * Same join as find_property2id, but it applies to all kinds alike, drops only "全部" and
	 * returns maps typed String to String.
	 */
	public List<Map<String, String>> find_property2id2(){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select codeValue,codeid,a.seqNo from paramtable as a,areaplate as b where a.codeType='"+leixing +"' and b.itype = 'usage'"+
				"and a.codeValue=b.name group by codeValue order by a.seqNo desc",null);
		List<Map<String, String>> list=new ArrayList<Map<String, String>>(); 
		while(cursor.moveToNext()){
			    String name=cursor.getString(cursor.getColumnIndex("codeValue"));
				String id=cursor.getString(cursor.getColumnIndex("codeid"));
				if(!name.equals("全部")){
					Map<String, String> map=new HashMap<String, String>();
					map.put("value", name);
					map.put("id", id);
					list.add(map);
				}
		}
		cursor.close();
		db.close();
		return list;
		
	}
	
	/**
	 * Names of all area rows in descending seqNo, with no filtering, so "不限" is included if
	 * stored.
	 */
	public List<String> find_area(){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from areaplate where itype = 'area' order by seqNo desc",null);
		List<String> list=new ArrayList<String>(); 
		while(cursor.moveToNext()){
				list.add(cursor.getString(cursor.getColumnIndex("name")));
		}
		cursor.close();
		db.close();
		return list;
	}
	
	public Cursor find_area_Cursor(){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from areaplate where itype = 'area' order by seqNo desc",null);
		List<String> list=new ArrayList<String>(); 
		while(cursor.moveToNext()){
				list.add(cursor.getString(cursor.getColumnIndex("name")));
		}
		cursor.close();
		db.close();
		return null;
	}
	/**
	 * Area names with their ids for a multi-select list; each map starts with "checked" false and
	 * "不限" is left out.
	 */
	public List<Map<String, Object>> find_area2id(){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from areaplate where itype = 'area' order by seqNo desc",null);
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>(); 
		while(cursor.moveToNext()){
			    String name=cursor.getString(cursor.getColumnIndex("name"));
				String id=cursor.getString(cursor.getColumnIndex("id"));
				if(name!=null && !name.equals("不限")){
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("value", name);
					map.put("id", id);
					map.put("checked", false);
					list.add(map);
				}
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * Same as find_area2id, but the row whose id equals defaultId is pre-checked. For example,
	 * defaultId "12" marks only the area with id "12". A null or unmatched defaultId leaves every
	 * row unchecked.
	 */
	public List<Map<String, Object>> find_area2idWithDefault(String defaultId){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select id,name from areaplate where itype = 'area' order by seqNo desc",null);
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>(); 
		while(cursor.moveToNext()){
			    String name=cursor.getString(cursor.getColumnIndex("name"));
				String id=cursor.getString(cursor.getColumnIndex("id"));
				if(name!=null && !name.equals("不限")){
					boolean checked = (defaultId != null && defaultId.equals(id)) ? true : false;
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("value", name);
					map.put("id", id);
					map.put("checked", checked);
					list.add(map);
				}
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * Area list for a menu that starts with a synthetic "全部" entry with an empty id. The stored
	 * names lose one trailing administrative suffix character.
	 */
	public List<Map<String, Object>> find_area2id2(){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from areaplate where itype = 'area' order by seqNo desc",null);
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>(); 
		Boolean checked=false;
		// The leading entry is added before the cursor loop, so it is present even when the table
		// has no areas.
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("value", "全部");
		map.put("id","");
		map.put("checked", checked);
		list.add(map);
		while(cursor.moveToNext()){
			    String name=cursor.getString(cursor.getColumnIndex("name"));
				// Removes the final character only when it is 区, 镇, 县 or 市. For example "朝阳区"
				// becomes "朝阳", and a name ending in anything else is left unchanged.
				if(name.lastIndexOf("区")==name.length()-1||name.lastIndexOf("镇")==name.length()-1||name.lastIndexOf("县")==name.length()-1||name.lastIndexOf("市")==name.length()-1){
					name=name.substring(0, name.length()-1);
				}
				String id=cursor.getString(cursor.getColumnIndex("id"));
				if(name!=null && !name.equals("不限")){
					Map<String, Object> map2=new HashMap<String, Object>();
					map2.put("value", name);
					map2.put("id", id);
					map2.put("checked", checked);
					list.add(map2);
				}
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * Maps each given area name to the names of its plates, with plates in descending seqNo. The
	 * LinkedHashMap keeps the areas in the caller's order. A null or empty input returns null
	 * without opening the database.
	 */
	public Map<String,List<String>> find_area_right(List<String> list,boolean...flag){
		if(list!=null&&list.size()>0){
			SQLiteDatabase db;
			Cursor cursor =null;
			db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
			Map<String,List<String>> map=new LinkedHashMap<String,List<String>>();
			for(String string :list){
				// The subquery resolves the area name to its id, and plates are then matched on
				// parentid.
				cursor=db.rawQuery("select * from areaplate where itype = 'plate' and parentid = (select id from areaplate where itype = 'area' and name = ?) order by seqNo desc",new String[]{string});
				List<String> list2=new ArrayList<String>(); 
				if(cursor!=null&&cursor.getCount()>0){
					while (cursor.moveToNext()) {
						list2.add(cursor.getString(cursor.getColumnIndex("name")));
					}
				}else if(flag==null||flag.length==0){
					list2.add("");
				}
				
				
				map.put(string, list2);
				cursor.close();
			}
			db.close();
			return map;
		}
		return null;
	}
	
	/**
	 * Two-step lookup. First it finds the id of the property row whose codeValue is val under the
	 * current kind, then it lists the PRICE_TYPE rows whose parentId is that id.
	 */
	public List<String> find_priceType(String val){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from paramtable where  codeValue =? and codeType ='"+leixing+"'",new String[]{String.valueOf(val)});
		int id = 0;
		// If several rows match, the last id wins. If none match, id stays 0 and the second query
		// looks for price rows with parentId 0.
		while(cursor.moveToNext()){
			  id = cursor.getInt(cursor.getColumnIndex("id"));
			  
		}
		cursor=db.rawQuery("select * from paramtable where codeType = '" + PRICE_TYPE + 
				 "' and parentId=" + id  + " order by seqNo desc",null);
		List<String> list=new ArrayList<String>(); 
		if(cursor.getCount() > 0){
			while(cursor.moveToNext()){	
				list.add(cursor.getString(cursor.getColumnIndex("codeValue")));
			}
		}else{
			// When no price rows exist, the caller still gets a single "不限" choice.
			list.add("不限");
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * Price ranges as value/minValue/maxValue maps, found through the same parent-id lookup as
	 * find_priceType. The "不限" row is left out, and no fallback entry is added, so the list can be
	 * empty.
	 */
	public List<Map<String, Object>> find_priceType2id(String val){
		//if type is store or office -do not extract property type
		if (leixing.equals("STORE_SALES") || leixing.equals("OFFICE_SALES")){
			// Shop and office kinds ignore the caller's value and use property_none ("出售") as the
			// parent property row.
			val = property_none;
		}
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from paramtable where  codeValue =? and codeType ='"+leixing+"'",new String[]{String.valueOf(val)});
		int id = 0;
		while(cursor.moveToNext()){
			  id = cursor.getInt(cursor.getColumnIndex("id"));
			  
		}
		cursor=db.rawQuery("select * from paramtable where codeType = '" + PRICE_TYPE + 
				 "' and parentId=" + id  + " order by seqNo desc",null);
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>(); 
	
		while(cursor.moveToNext()){	
			String value = cursor.getString(cursor.getColumnIndex("codeValue"));
			// Bounds are read with getLong, so they reach the map as whole-number strings.
			String minVal = String.valueOf(cursor.getLong(cursor.getColumnIndex("minValue")));
			String area_min = "";
			String area_max = "";
			minVal = minVal.replace(".0", "");
			area_min=minVal;
			area_max=String.valueOf(cursor.getLong(cursor.getColumnIndex("maxValue"))).replace(".0", "");
			if (value.equals("不限")){
	           continue;
			}
			// A range stored as 0 to 0 is sent out with both bounds empty, so the consumer sees no
			// limits. A range of 0 to 100 keeps "0" and "100".
			if (area_min.equals("0") && area_max.equals("0")) {
				area_min="";
			    area_max="";
			}
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("value", value);
				map.put("minValue", area_min);
				map.put("maxValue", area_max);
				list.add(map);
		}
		cursor.close();
		db.close();
		return list;
		
	}
	/**
	 * Like find_priceType2id but keeps "不限" and 0/0 rows as stored. When no price rows exist, it
	 * returns one "不限" entry with empty bounds.
	 */
	public List<Map<String, Object>> find_priceType2id2(String val){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from paramtable where  codeValue =? and codeType ='"+leixing+"'",new String[]{String.valueOf(val)});
		int id = 0;
		while(cursor.moveToNext()){
			  id = cursor.getInt(cursor.getColumnIndex("id"));
			  
		}
		cursor=db.rawQuery("select * from paramtable where codeType = '" + PRICE_TYPE + 
				 "' and parentId=" + id  + " order by seqNo desc",null);
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>(); 
		if(cursor.getCount() > 0){
			while(cursor.moveToNext()){	
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("value", cursor.getString(cursor.getColumnIndex("codeValue")));
				map.put("minValue", String.valueOf(cursor.getLong(cursor.getColumnIndex("minValue"))).replace(".0", ""));
				map.put("maxValue", String.valueOf(cursor.getLong(cursor.getColumnIndex("maxValue"))).replace(".0", ""));
				list.add(map);
			}
		}else{
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("value","不限");
			map.put("minValue","");
			map.put("maxValue","");
			list.add(map);
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * For each label in list, looks up its codeType suffix in DataProvider.moretype and collects
	 * that group's options as maps. The result is a HashMap keyed by label, so the group order is
	 * not kept.
	 */
	public Map<String, List<Map<String, Object>>> find_more_right2id(String val, List<String> list){
		String type="";
		Map<String,List<Map<String, Object>>> map=new HashMap<String,List<Map<String, Object>>>();
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		

		for(int i=0;i<list.size();i++){
			type = DataProvider.moretype.get(list.get(i).toString());
			String codeType = more_type+type ;
			// Only the "特色标签" group depends on val. Its rows must be children of the property row
			// under leixing whose codeValue is val, so tags differ by property type.
			if(list.get(i).equals("特色标签") ){
				cursor= db.rawQuery("select * from paramtable where codeType = ? and parentId=(select id from paramtable where  codeType = ? and codeValue = ? )order by seqNo desc",
					new String[]{codeType,leixing,val});
			}else{
				cursor= db.rawQuery("select * from paramtable where codeType = ? order by seqNo desc", new String[]{codeType});
			}
			
			List<Map<String, Object>> list1=new ArrayList<Map<String, Object>>();
			if(cursor.getCount()>0){
				while(cursor.moveToNext()){
					String codeValue = cursor.getString(cursor.getColumnIndex("codeValue"));
					// A row whose codeValue equals the group label itself is treated as a header
					// and skipped.
					if(!codeValue.equals(list.get(i))){
						Map<String, Object> map1=new HashMap<String, Object>();
						String minVal = String.valueOf(cursor.getLong(cursor.getColumnIndex("minValue")));
						String maxVal = String.valueOf(cursor.getLong(cursor.getColumnIndex("maxValue")));
						minVal = minVal.replace(".0", "");
						maxVal = maxVal.replace(".0", "");
						map1.put("value", cursor.getString(cursor.getColumnIndex("codeValue")));
						// For AGE and HOUSE_AREA groups the codeValue sent out becomes "min-max".
						// For example bounds 50 and 90 give "50-90", while the display "value"
						// keeps the stored text.
						String codeValue1 = (type.equals("AGE") || type.equals("HOUSE_AREA")) 
								? minVal+"-"+maxVal : cursor.getString(cursor.getColumnIndex("codeValue")); 
						map1.put("codeValue", codeValue1);
						map1.put("minValue", minVal);
						map1.put("maxValue", maxVal);
						// In the "排序" group only the cursor's first row is marked selected. If
						// that first row was skipped as the header, no option in the group is
						// selected.
						if(list.get(i).toString().equals("排序")){
							map1.put("selected", cursor.isFirst());
						}else{
							map1.put("selected", false);
						}
						list1.add(map1);
					}
				}
			}
			map.put(list.get(i), list1);
			cursor.close();
		}
		db.close();
		return map;
	}
	/**
	 * String-only version of find_more_right2id. An empty group becomes ["不限"], and a non-empty
	 * "特色标签" group gets "不限" at index 0 if it lacks one.
	 */
	public Map<String,List<String>> find_more_right(String val, List<String> list){
		String type="";
		Map<String,List<String>> map=new HashMap<String,List<String>>();
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		

		for(int i=0;i<list.size();i++){
			type = DataProvider.moretype.get(list.get(i).toString());
			String codeType = more_type+type ;
			if(list.get(i).equals("特色标签") ){
				cursor= db.rawQuery("select * from paramtable where codeType = ? and parentId=(select id from paramtable where  codeType = ? and codeValue = ? )order by seqNo desc",
					new String[]{codeType,leixing,val});
			}else{
				cursor= db.rawQuery("select * from paramtable where codeType = ? order by seqNo desc", new String[]{codeType});
			}
			
			List<String> list1=new ArrayList<String>();
			if(cursor.getCount()>0){
				while(cursor.moveToNext()){	
					if(!cursor.getString(cursor.getColumnIndex("codeValue")).equals(list.get(i))){
						list1.add(cursor.getString(cursor.getColumnIndex("codeValue")));
					}
				}
				if(list.get(i).equals("特色标签")){
					if(!list1.contains("不限")){
						list1.add(0, "不限");
					}
				} 
			}else{
				list1.add("不限");
			}
			map.put(list.get(i), list1);
			cursor.close();
		}
		db.close();
		return map;
	}
	/**
	 * Builds the "more" filter groups for a property type by resolving its labels with find_left
	 * and then its options with find_right. For shop and office, property_none is used in place of
	 * val, as in find_priceType2id.
	 */
	public Map<String,List<String>> find_more(String val){
		if(leixing.equals("STORE_SALES") || leixing.equals("OFFICE_SALES") ){
	        val = property_none;
		}
		List<String> list =find_left(val);
		return find_right(val,list);
	}
	/**
	 * Looks up the type code for str in DataProvider.more, builds the key more_type + code +
	 * "_MORE" and returns that entry's labels in DataProvider.morelist. "排序" is removed from them,
	 * and a missing entry gives an empty list.
	 */
	public List<String> find_left(String str){
		String type = DataProvider.more.get(str);
		
		String leixing1=more_type + type+"_MORE";
		String[] string = DataProvider.morelist.get(
					leixing1);
		
		List<String> list=new ArrayList<String>();
		if(string!=null){
			for(int i=0;i<string.length;i++){
				if(!string[i].equals("排序")){
				list.add(string[i]);
				}
			}
		}
		return list;
	}
	/**
	 * Same per-label queries as find_more_right, but every "不限" row is dropped and no placeholder
	 * is added, so groups can come back empty.
	 */
	public Map<String,List<String>> find_right(String val, List<String> list){
		String type="";
		Map<String,List<String>> map=new HashMap<String,List<String>>();
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		

		for(int i=0;i<list.size();i++){
			type = DataProvider.moretype.get(list.get(i).toString());
			String codeType = more_type+type ;
			if(list.get(i).equals("特色标签") ){
				cursor= db.rawQuery("select * from paramtable where codeType = ? and parentId=(select id from paramtable where  codeType = ? and codeValue = ? )order by seqNo desc",
					new String[]{codeType,leixing,val});
			}else{
				cursor= db.rawQuery("select * from paramtable where codeType = ? order by seqNo desc", new String[]{codeType});
			}
			
			List<String> list1=new ArrayList<String>();
			while(cursor.moveToNext()){	
				if(!cursor.getString(cursor.getColumnIndex("codeValue")).equals(list.get(i))){
					String value = cursor.getString(cursor.getColumnIndex("codeValue"));
					if (!value.equals("不限")){
						list1.add(value);
					}
				}
			}
			map.put(list.get(i), list1);
			cursor.close();
		}
		db.close();
		return map;
	}

	
	/**
	 * Id of the plate named str. If several plates share the name the last row's id wins, and no
	 * match returns "".
	 */
	public String find_plateId( String str){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from areaplate where itype = 'plate' and name = ?",new String[]{str});
		String id="";
		while(cursor.moveToNext()){
			id=cursor.getString(cursor.getColumnIndex("id"));
		}
		cursor.close();
		db.close();
		return id;
	}
	
	/**
	 * Id of the area named str, with the same last-row-wins and empty-string rules as
	 * find_plateId.
	 */
	public String find_areaId(String str){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from areaplate where itype = 'area' and  name =?",new String[]{str});
		String id="";
		while(cursor.moveToNext()){
			id=cursor.getString(cursor.getColumnIndex("id"));
		}
		cursor.close();
		db.close();
		return id;
	}
	
	/**
	 * Returns "min" and "max" bounds of the price option str under the property type txt1 for the
	 * current kind. The map is empty when nothing matches.
	 */
	public Map<String,String> find_priceId(String txt1, String str){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from paramtable where codeType = ? and parentId=(select id from paramtable where codeType = ? and codeValue =?) and codeValue =?",new String[]{PRICE_TYPE,leixing,txt1,str});
		Map<String, String> map=new HashMap<String, String>();
		while(cursor.moveToNext()){
			map.put("max", String.valueOf(cursor.getLong(cursor.getColumnIndex("maxValue"))).replace(".0", ""));
			map.put("min", String.valueOf(cursor.getLong(cursor.getColumnIndex("minValue"))).replace(".0", ""));
		}
		cursor.close();
		db.close();
		return map;
	}
	/**
	 * Inverse of the constructor's short-form mapping. Both XQJJ kinds, which have no short form,
	 * return "".
	 */
	public String find_type(){
		if(leixing.equals("NEW_PROPERTY_TYPE"))return "NEW";
		else if(leixing.equals("SECOND_PROPERTY_TYPE"))return "SECOND";
		else if(leixing.equals("RENT_PROPERTY_TYPE"))return "RENT";
		else if(leixing.equals("STORE_SALES"))return "SHOP";
		else if(leixing.equals("OFFICE_SALES"))return "OFFICE";
		else return "";
	}
	
	/**
	 * Coordinates of any areaplate row named str, whatever its itype, or null when none exists.
	 * With several matches the last row wins.
	 */
	public LatLng find_latlng(String str){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from areaplate where name =?",new String[]{String.valueOf(str)});
		LatLng latlng=null;
		while(cursor.moveToNext()){
			double lat = 0;
			double lng = 0;
			// childlat/childlng are used only when both are non-zero. Otherwise the row's own
			// lat/lng are returned, even if those are zero.
			if(cursor.getFloat(cursor.getColumnIndex("childlat"))!= 0 && cursor.getFloat(cursor.getColumnIndex("childlng"))!= 0){
				lat = (double)(cursor.getFloat(cursor.getColumnIndex("childlat")));
				lng = (double)(cursor.getFloat(cursor.getColumnIndex("childlng")));
			}else{
				lat = (double)(cursor.getFloat(cursor.getColumnIndex("lat")));
				lng = (double)(cursor.getFloat(cursor.getColumnIndex("lng")));
			}
			latlng=new LatLng(lat,lng);
		}
		cursor.close();
		db.close();
		return latlng;
	}
	
	/**
	 * Clears both map caches in one transaction, so either both tables are emptied or, if a
	 * statement throws, neither change is committed.
	 */
	public void delete_all(){
		SQLiteDatabase db;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		db.beginTransaction();
		try {
			db.execSQL(" delete from  map_area ");
			db.execSQL(" delete from  map_house ");
			
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
		
	}
	/**
	 * Clears plate rows and all estates but keeps the area rows, so area markers survive a
	 * plate-level reload.
	 */
	public void delete_plate_house(){
		SQLiteDatabase db;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		db.beginTransaction();
		try {
			db.execSQL(" delete from  map_area where type='plate'");
			db.execSQL(" delete from  map_house ");
			
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
		
	}
	/**
	 * Removes only area rows from map_area, leaving plates and estates in place.
	 */
	public void delete_area(){
		SQLiteDatabase db;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		db.beginTransaction();
		try {
			db.execSQL(" delete from  map_area where type='area'");
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
		
	}
	
	/**
	 * Returns "minArea"/"maxArea" for the HOUSE_AREA option named string under the current prefix.
	 * The map is empty when the option is missing.
	 */
	public Map<String, String> find_min2maxArea(String string) {
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from paramtable where codeType = '" + more_type + "HOUSE_AREA' and codeValue = ?",new String[]{String.valueOf(string)});
		Map<String, String> map=new HashMap<String, String>();
		while(cursor.moveToNext()){
			// The bounds are read as floats, and the regex removes a run of zeros after the point
			// when no digit follows. For example "90.0" becomes "90", while "90.5" stays "90.5".
			map.put("minArea", String.valueOf(cursor.getFloat(cursor.getColumnIndex("minValue"))).replaceAll("\\.0+(?!\\d)", ""));
			map.put("maxArea", String.valueOf(cursor.getFloat(cursor.getColumnIndex("maxValue"))).replaceAll("\\.0+(?!\\d)", ""));
		}
		cursor.close();
		db.close();
		return map;
	}
	/**
	 * Returns the codeid of the usage row named str, the last match if there are several, or ""
	 * when none exists.
	 */
	public String find_propert_id(String str){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from areaplate where itype = 'usage' and name = ?",new String[]{String.valueOf(str)});
		String merchantId = "";
		while (cursor.moveToNext()) {
			merchantId=cursor.getString(cursor.getColumnIndex("codeid"));
		}
		cursor.close();
		db.close();
		return merchantId;
	}
	/**
	 * Inserts every area marker from the response in one transaction, so a failing insert leaves
	 * none of them committed.
	 */
	public void Save_area_Info(MapOverlay_area_Info data){
		SQLiteDatabase db;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);
		db.beginTransaction();
		try {
			for (int i=0;i<data.getData().size();i++){
				MapOverlay_area_Info.Data d=data.getData().get(i);
				// The _id is "area_" followed by the area id, which keeps area keys apart from the
				// "plate_" keys that Save_plate_house writes into the same table. Only the name is
				// bound as a parameter.
				db.execSQL("insert INTO map_area(_id,type,count,id,name,lat,lng)values('area_"+d.getId()+"','area',"+d.getCount()+","+d.getId()+",?,"+d.getLat()+","+d.getLng()+")",
						new Object[]{String.valueOf(d.getAreaName())});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
		
	}
	/**
	 * Reads back the cached area markers, largest count first.
	 */
	public List<Map_area_Info> Get_area_Info(){
		List<Map_area_Info> list=new ArrayList<Map_area_Info>();
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from map_area where type='area' order by count desc",null);
		while(cursor.moveToNext()){
			Map_area_Info a=new Map_area_Info();
			a.areaName=cursor.getString(cursor.getColumnIndex("name"));
			a.count=cursor.getInt(cursor.getColumnIndex("count"));
			a.id=cursor.getInt(cursor.getColumnIndex("id"));
			a.lat=cursor.getFloat(cursor.getColumnIndex("lat"));
			a.lng=cursor.getFloat(cursor.getColumnIndex("lng"));
			
			list.add(a);
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * Stores plate markers and estate markers from one response in a single transaction. When
	 * plate is "不限" every plate is saved; otherwise only plates with exactly that name are saved.
	 * All estates are saved either way.
	 */
	public void Save_plate_house(String area, String plate,MapOverlay_plate_house_Info data){
		SQLiteDatabase db;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);
		Cursor cursor =db.rawQuery("select * from map_area where id = 12",null);
		db.beginTransaction();
		try {
			List<MapOverlay_plate_house_Info.MapPlate> listp=data.data.MapPlate;
			int parentCount=0;//已保存板块的数量合计
			for(int i=0;i<listp.size();i++){
				String sql="insert INTO map_area(_id,type,count,id,name,lat,lng,areaId)values('plate_"+
						listp.get(i).id+"','plate',"+
						listp.get(i).count+","+
						listp.get(i).id+",?,"+
						listp.get(i).lat+","+
						listp.get(i).lng+","+
						listp.get(i).areaId+")";
				//板块为不限时,保存全部板块
				if(plate.equals("不限")){
					db.execSQL(sql,new Object[]{String.valueOf(listp.get(i).plateName)});
					// parentCount adds up the counts of the plates actually saved, and the area
					// summary row below uses that total.
					parentCount+=listp.get(i).count;
				}else if(plate.equals(listp.get(i).plateName)){
					//只保存与所选板块同名的板块
					db.execSQL(sql,new Object[]{String.valueOf(listp.get(i).plateName)});
					parentCount+=listp.get(i).count;
				}
			}
			//区域不为不限且有数量时,按区域信息插入一条区域汇总记录
			if(!area.equals("不限") &&parentCount > 0){
				// The summary row is copied from the areaplate area row named area, with count set
				// to the total and areaId 0. For example, saved plates with counts 3 and 5 give an
				// area row with count 8. When area is "不限" or the total is 0, no row is written.
				db.execSQL("insert INTO map_area(_id,type,count,id,name,lat,lng,areaId) select codeid,itype,"+parentCount+",id,name,lat ,lng,0  from areaplate where itype='area' and name=?",new Object[]{area});	
			}
			
			List<MapOverlay_plate_house_Info.MapHouse> listh=data.data.MapHouse;
			for(int i=0;i<listh.size();i++){
				db.execSQL("INSERT INTO map_house(id,count,name,lat,lng,plateId)values("+listh.get(i).id+","+listh.get(i).count+",?,"+listh.get(i).lat+","+listh.get(i).lng+","+listh.get(i).plateId+")",
						new Object[]{String.valueOf(listh.get(i).estateName)});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		if(cursor!=null)
			cursor.close();
		db.close();
	}
	
	/**
	 * Reads back the cached plate markers, largest count first, each with its parent areaId.
	 */
	public List<Map_Plate_Info> Get_plate_Info(){
		List<Map_Plate_Info> list=new ArrayList<Map_Plate_Info>();
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from map_area where type='plate' order by count desc",null);
		while(cursor.moveToNext()){
			Map_Plate_Info a=new Map_Plate_Info();
			a.plateName=cursor.getString(cursor.getColumnIndex("name"));
			a.count=cursor.getInt(cursor.getColumnIndex("count"));
			a.id=cursor.getInt(cursor.getColumnIndex("id"));
			a.lat=cursor.getFloat(cursor.getColumnIndex("lat"));
			a.lng=cursor.getFloat(cursor.getColumnIndex("lng"));
			a.areaId=cursor.getInt(cursor.getColumnIndex("areaId"));
			
			list.add(a);
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * Returns cached estates inside the visible map rectangle, largest count first and then by id.
	 * When plateId is non-null, only estates of that plate are returned.
	 */
	public List<Map_House_Info> Get_house_Info(String plateId,List<LatLng> list_latlng){
		String sql;
		// list_latlng.get(0) must be the north-west corner, giving the maximum latitude and
		// minimum longitude, and get(1) the south-east corner. The list needs at least two points,
		// or get(1) throws.
		double minLat=list_latlng.get(1).latitude;
		double maxLat=list_latlng.get(0).latitude;
		
		double minLng=list_latlng.get(0).longitude;
		double maxLng=list_latlng.get(1).longitude;
		
		
		// The bounds are inclusive, so estates lying exactly on an edge are kept.
		sql="select * from map_house where lat>="+minLat+" and lat <="+maxLat+" and lng >="+minLng+" and lng <="+maxLng;
		
		List<Map_House_Info> list1=new ArrayList<Map_House_Info>();
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);
		cursor=db.rawQuery(sql+" order by count desc,id",null);
		while(cursor.moveToNext()){
			// Filtering by plate happens in Java by comparing plateId with the row's integer
			// plateId as text, so "7" matches plateId 7.
			if(plateId!=null && !plateId.equals(String.valueOf(cursor.getInt(cursor.getColumnIndex("plateId"))))){
				continue;
			}
			Map_House_Info a=new Map_House_Info();
			a.estateName=cursor.getString(cursor.getColumnIndex("name"));
			a.count=cursor.getInt(cursor.getColumnIndex("count"));
			a.id=cursor.getInt(cursor.getColumnIndex("id"));
			a.lat=cursor.getFloat(cursor.getColumnIndex("lat"));
			a.lng=cursor.getFloat(cursor.getColumnIndex("lng"));
			a.plateId=cursor.getInt(cursor.getColumnIndex("plateId"));
			
			list1.add(a);
		}
		if(cursor!=null)
			cursor.close();
		db.close();
		
		return list1;
	}
	
	/**
	 * Coordinates of the estate with the highest count in the plate. With no estates it returns
	 * (0, 0) rather than null.
	 */
	public LatLng find_LatLng_MoreHoue(int plateId) {
		double a=0;
		double b=0;
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);
		cursor=db.rawQuery("select * from map_house where plateId = "+plateId+" order by count desc",null);
		while(cursor.moveToNext()){
			a=(double)(cursor.getFloat(cursor.getColumnIndex("lat")));
			b=(double)(cursor.getFloat(cursor.getColumnIndex("lng")));
			break;
		}
		if(cursor!=null)
			cursor.close();
		db.close();
		
		return new LatLng(a,b);
	}
	/**
	 * Coordinates of the cached area marker with this name, the last match if several, or (0, 0)
	 * when missing.
	 */
	public LatLng find_LatLng_area(String name) {
		double a=0;
		double b=0;
		Float a1 = 0.0f;
		Float b1 = 0.0f;
		
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);
		cursor=db.rawQuery("select * from map_area where type='area' and name = ?",new String[]{String.valueOf(name)});
		while(cursor.moveToNext()){
			a1=(cursor.getFloat(cursor.getColumnIndex("lat")));
			a = a1.doubleValue();
			b1=(cursor.getFloat(cursor.getColumnIndex("lng")));
			b = b1.doubleValue();
		}
		if(cursor!=null)
			cursor.close();
		db.close();
		return new LatLng(a,b);
	}
	
	/**
	 * Coordinates of the first cached plate marker with this name, or (0, 0) when missing.
	 */
	public LatLng find_LatLng_plate(String name) {
		double a=0;
		double b=0;
		Float a1 = 0.0f;
		Float b1 = 0.0f;
		
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);
		cursor=db.rawQuery("select * from map_area where type='plate' and name = ?",new String[]{String.valueOf(name)});
		while(cursor.moveToNext()){
			a1=(cursor.getFloat(cursor.getColumnIndex("lat")));
			a = a1.doubleValue();
			b1=(cursor.getFloat(cursor.getColumnIndex("lng")));
			b = b1.doubleValue();
			break;
		}
		if(cursor!=null)
			cursor.close();
		db.close();
		return new LatLng(a,b);
	}
	
	/**
	 * Counts cached plate markers named name, or all plate markers when name is "不限". Returns 0
	 * when none are cached.
	 */
	public int  find_plateCount(String name) {
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);
		if(!name.equals("不限")){
			cursor=db.rawQuery("select * from map_area where type='plate' and name = ?",new String[]{name});
		}else{
			cursor=db.rawQuery("select * from map_area where type='plate' ",null);
		}
		int a=0;
		while(cursor.moveToNext()){
			a =cursor.getCount();
		}
		if(cursor!=null)
			cursor.close();
		db.close();
		return a;
	}
	/**
	 * Finds the cached estate nearest to latLng and returns its plateId, or 0 when map_house is
	 * empty.
	 */
	public int find_nearby_plateid(LatLng latLng) {
        SQLiteDatabase db;
        Cursor cursor =null;
        db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);
        // Nearness is the squared difference in degrees of latitude plus longitude, with no
        // projection. This is enough for ordering but not a true distance. Only the first of the
        // three rows fetched is used.
        cursor=db.rawQuery(" select * ,((" + latLng.latitude + "-lat)*(" + latLng.latitude + "-lat) + (" + latLng.longitude + "-lng)*(" + latLng.longitude + "-lng)) a1 from map_house order by a1 limit 0,3",null);
        int id=0;
		while(cursor.moveToNext()){
            id =cursor.getInt(cursor.getColumnIndex("plateId"));
            break;
        }
        if(cursor!=null){
            cursor.close();
        }
        db.close();
        return id;
    }
	
	/**
	 * All cached estates of one plate, with no map bounds, largest count first and then by id.
	 */
	public List<Map_House_Info> Get_house_Info(int plateId){
		List<Map_House_Info> list1=new ArrayList<Map_House_Info>();
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);
		cursor=db.rawQuery("select * from map_house where plateId = "+plateId+" order by count desc,id",null);
		while(cursor.moveToNext()){
			Map_House_Info a=new Map_House_Info();
			a.estateName=cursor.getString(cursor.getColumnIndex("name"));
			a.count=cursor.getInt(cursor.getColumnIndex("count"));
			a.id=cursor.getInt(cursor.getColumnIndex("id"));
			a.lat=cursor.getFloat(cursor.getColumnIndex("lat"));
			a.lng=cursor.getFloat(cursor.getColumnIndex("lng"));
			a.plateId=cursor.getInt(cursor.getColumnIndex("plateId"));
			
			list1.add(a);
		}
		if(cursor!=null)
			cursor.close();
		db.close();
		
		return list1;
	}
	
	/**
	 * Options of any codeType passed in, as value/minValue/maxValue maps. Unlike
	 * find_priceType2id, "不限" rows are kept, while 0/0 bounds still become empty strings.
	 */
	public List<Map<String, Object>> find_XQJJ_PriceOrAGEType(String codeType){
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>(); 
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		LogUtils.d("select * from paramtable where codeType = '" + codeType + "' order by seqNo desc");
		cursor=db.rawQuery("select * from paramtable where codeType = ? order by seqNo desc",new String[]{String.valueOf(codeType)});
		while(cursor.moveToNext()){
			String value = cursor.getString(cursor.getColumnIndex("codeValue"));
			String minVal = String.valueOf(cursor.getLong(cursor.getColumnIndex("minValue")));
			String area_min = "";
			String area_max = "";
			minVal = minVal.replace(".0", "");
			area_min=minVal;
			area_max=String.valueOf(cursor.getLong(cursor.getColumnIndex("maxValue"))).replace(".0", "");
			if (area_min.equals("0") && area_max.equals("0")) {
				area_min="";
			    area_max="";
			}
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("value", value);
				map.put("minValue", area_min);
				map.put("maxValue", area_max);
				list.add(map);
		}
		cursor.close();
		db.close();
		return list;
		
	}
	
	/**
	 * Maps each metro line name to its station names, in the caller's line order. A null or empty
	 * input returns null.
	 */
	public Map<String,List<String>> find_metro_right(List<String> list){
		if(list!=null && list.size()>0){
			SQLiteDatabase db;
			Cursor cursor =null;
			db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
			Map<String,List<String>> map=new LinkedHashMap<String,List<String>>();
			for(String string :list){
				cursor=db.rawQuery("select * from paramtable where codeType = 'STATION_INFO' and parentId = (select id from paramtable where codeType = 'METRO_INFO' and codeValue = ?) order by parentId,seqNo desc",
						new String[]{string});
				List<String> list2=new ArrayList<String>(); 
				// Every line except one literally named "不限" starts its station list with "不限".
				// Stations stored as "不限" are skipped, ignoring surrounding spaces, so the entry
				// is not repeated.
				if (!string.equals("不限"))
					list2.add("不限");
				if(cursor!=null&&cursor.getCount()>0){
					while (cursor.moveToNext()) {
						if (!cursor.getString(cursor.getColumnIndex("codeValue")).trim().equals("不限")){
							list2.add(cursor.getString(cursor.getColumnIndex("codeValue")));
						}
					}
				}
				map.put(string, list2);
				cursor.close();
			}
			db.close();
			return map;
		}
		return null;
	}
	
	/**
	 * Metro line names without any stored "不限", with "不限" put first only when at least one line
	 * exists. An empty table gives an empty list.
	 */
	public List<String> find_metro(){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from paramtable where codeType  = 'METRO_INFO' order by seqNo desc",null);
		List<String> list=new ArrayList<String>(); 
		while(cursor.moveToNext()){
			if (!cursor.getString(cursor.getColumnIndex("codeValue")).equals("不限")){
				list.add(cursor.getString(cursor.getColumnIndex("codeValue")));
			}
		}
		if (list.size() > 0){
			list.add(0,"不限");
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * Distance options for the current prefix, always starting with one "不限" even when no rows
	 * exist.
	 */
	public List<String> find_distance(){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from paramtable where codeType  = '" + more_type + "DISTANCE' order by seqNo desc",null);
		List<String> list=new ArrayList<String>();
		list.add("不限");
		while(cursor.moveToNext()){
			if(!cursor.getString(cursor.getColumnIndex("codeValue")).equals("不限"))
				list.add(cursor.getString(cursor.getColumnIndex("codeValue")));
		}
		
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * Returns the maxValue of the distance option, not its row id, which makes it the radius
	 * value; "" when the option is missing.
	 */
	public String find_distanceId(String str){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from paramtable where codeType = '" + more_type + 
			 "DISTANCE' and  codeValue =?",new String[]{str});
		String id="";
		while(cursor.moveToNext()){
			id=cursor.getString(cursor.getColumnIndex("maxValue"));
		}
		cursor.close();
		db.close();
		return id;
	}
	
	/**
	 * Builds a query-string fragment for a metro selection. A line alone gives
	 * "lineId&stationIds=", and a specific station gives "&stationIds=stationId". If nothing
	 * matches, the result is "".
	 */
	public String find_metroId(String metro, String station){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);
		String str = "";
		// A null, empty or "不限" station means the whole line is selected.
		if (station == null || station.isEmpty() || station.equals("不限")){
			cursor=db.rawQuery("select * from paramtable where codeType = 'METRO_INFO' and  codeValue =?",new String[]{metro});
			while(cursor.moveToNext()){
				str=cursor.getString(cursor.getColumnIndex("id")) + "&stationIds=";
			}
		}else{
			cursor=db.rawQuery("select * from paramtable where codeType = 'STATION_INFO' and  codeValue =? and parentId=(select id from paramtable where codeType = 'METRO_INFO' and  codeValue =?)",new String[]{station,metro});
			while(cursor.moveToNext()){
				str="&stationIds="+cursor.getString(cursor.getColumnIndex("id"));
			}
		}
		
		cursor.close();
		db.close();
		return str;
	}
	
	/**
	 * Same fragment scheme as find_metroId for areas and plates: "areaId&plateIds=" for a whole
	 * area, or "&plateIds=plateId" for a plate found under that area.
	 */
	public String find_areaId(String area,String plate){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);
		String str = "";
		if (plate == null || plate.isEmpty() || plate.equals("不限")){
			cursor=db.rawQuery("select * from areaplate where itype = 'area' and  name =?",new String[]{area});
			while(cursor.moveToNext()){
				str=cursor.getString(cursor.getColumnIndex("id")) + "&plateIds=";
			}
		}else{
			cursor=db.rawQuery("select * from areaplate where itype = 'plate' and  name =? and parentid=(select id from areaplate where itype = 'area' and  name =?)",new String[]{plate,area});
			while(cursor.moveToNext()){
				str="&plateIds="+cursor.getString(cursor.getColumnIndex("id"));
			}
		}
		
		cursor.close();
		db.close();
		return str;
	}
	
	/**
	 * Builds one MenuGroupBean per label in list, filling it with option beans from the same
	 * codeType rules as find_more_right2id. The header row and "不限" are skipped, and a group with
	 * no rows gets an empty child list.
	 */
	public List<MenuGroupBean> query_more(String val, List<String> list, boolean type_filter){
		List<MenuGroupBean> list1 = new ArrayList<MenuGroupBean>();
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		

		for(int i=0;i<list.size();i++){
			String type = DataProvider.moretype.get(list.get(i).toString());
			String codeType = more_type+type ;
			if(list.get(i).equals("特色标签")){
				cursor= db.rawQuery("select * from paramtable where codeType = ? and parentId=" +
					"(select id from paramtable where  codeType = ? and codeValue = ? )order by seqNo desc",
					new String[]{codeType,leixing,val});
			}else{
				cursor= db.rawQuery("select * from paramtable where codeType = ? order by seqNo desc", new String[]{codeType});
			}
			List<MenuBaseBean> list2 = new ArrayList<MenuBaseBean>();
			if(cursor.getCount() > 0){
				while(cursor.moveToNext()){
					String name=cursor.getString(cursor.getColumnIndex("codeValue"));
					if(name.equals(list.get(i).toString()) || name.equals("不限")){
						continue;
					}else{
						String area_min = String.valueOf(cursor.getLong(cursor.getColumnIndex("minValue"))).replace(".0", "");
						String area_max = String.valueOf(cursor.getLong(cursor.getColumnIndex("maxValue"))).replace(".0", "");
						String label = name;
						// With type_filter on, the display label loses its "m²" unit while the
						// value sent out keeps the stored text.
						if(type_filter)
							label = name.replace("m²", "");
						// AGE and HOUSE_AREA options carry "min-max" as their value, for example
						// "50-90", and every option also carries both bounds through setMinId and
						// setMaxId.
						String name1 = (type.equals("AGE") || type.equals("HOUSE_AREA")) ? area_min+"-"+area_max : name;
						MenuBaseBean menu = new MenuBaseBean(label,name1);
						menu.setMinId(area_min);
						menu.setMaxId(area_max);
						list2.add(menu);
					}
				}
			}
			MenuGroupBean menuBase =new MenuGroupBean(list.get(i).toString(),list2);
			list1.add(menuBase);
			cursor.close();
		}
		db.close();
		return list1;
	}
	/**
	 * Defaults type_filter to true, so labels lose "m²".
	 */
	public List<MenuGroupBean> query_more(String val, List<String> list){
		return query_more(val,list,true);
	}
	


    /**
     * Resolves a stored position filter id into display info. plate and station ids fill
     * secondMatchesInfo and then climb to their parent area or line for firstMatchesInfo, while
     * area, metro and distance ids fill only firstMatchesInfo. Unknown types or a null id return
     * null.
     */
    public AreaMatchesResult findAreaInfoByIdAndType(String param_type, String posi_id) {
        if (param_type != null&&(param_type.equals("area")||param_type.equals("plate")||param_type.equals("metro")||
                param_type.equals("station")||param_type.equals("distance"))&&posi_id!=null){
            SQLiteDatabase db;
            Cursor cursor =null;
            db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);
            Map<String,String> map = new LinkedHashMap<String,String>();
            AreaMatchesResult  result =  new AreaMatchesResult();
            // The plate block must run before the area block. On a match it changes param_type to
            // "area" and posi_id to the parent id, so the area block below then fills
            // firstMatchesInfo. If the plate is missing, nothing more is matched.
            if (param_type.equals("plate")){
                cursor=db.rawQuery("select id,name,itype,parentid from areaplate where itype = 'plate' and id = ?",new String[]{posi_id});
                if (cursor.moveToFirst()){
                    result.secondMatchesInfo = new MatchesInfo(cursor.getString(cursor.getColumnIndex("itype")),
                            cursor.getInt(cursor.getColumnIndex("id"))+"",
                            cursor.getString(cursor.getColumnIndex("name")));
                    posi_id = cursor.getInt(cursor.getColumnIndex("parentid"))+"";
                    param_type = "area";
                }
                if(cursor!=null){
                    cursor.close();
                }
            }
            if (param_type.equals("area")){
                cursor=db.rawQuery("select id,name,itype from areaplate where itype = 'area' and id = ?",new String[]{posi_id});
                if (cursor.moveToFirst()){
                    result.firstMatchesInfo = new MatchesInfo(cursor.getString(cursor.getColumnIndex("itype")),
                            cursor.getInt(cursor.getColumnIndex("id"))+"",
                            cursor.getString(cursor.getColumnIndex("name")));
                }
                if(cursor!=null){
                    cursor.close();
                }
            }
            // Same climb for metro: a found station switches to its parent line id before the
            // metro block runs.
            if (param_type.equals("station")){
                cursor=db.rawQuery("select id,codeValue,codeType,parentId from paramtable where codeType = 'STATION_INFO' and id=?",new String[]{posi_id});
                if (cursor.moveToFirst()){
                    result.secondMatchesInfo = new MatchesInfo(cursor.getString(cursor.getColumnIndex("codeType")),
                            cursor.getInt(cursor.getColumnIndex("id"))+"",
                            cursor.getString(cursor.getColumnIndex("codeValue")));
                    posi_id = cursor.getInt(cursor.getColumnIndex("parentId"))+"";
                    param_type = "metro";
                }
                if(cursor!=null){
                    cursor.close();
                }
            }
            if (param_type.equals("metro")){
                cursor=db.rawQuery("select id,codeValue,codeType from paramtable where codeType = 'METRO_INFO' and id=?",new String[]{posi_id});
                if (cursor.moveToFirst()){
                    result.firstMatchesInfo = new MatchesInfo(cursor.getString(cursor.getColumnIndex("codeType")),
                            cursor.getInt(cursor.getColumnIndex("id"))+"",
                            cursor.getString(cursor.getColumnIndex("codeValue")));
                }
                if(cursor!=null){
                    cursor.close();
                }
            }
            // The distance id is looked up under the current prefix's DISTANCE codeType, so the
            // same id can resolve differently for different listing kinds.
            if (param_type.equals("distance")){
                cursor=db.rawQuery("select id,codeValue,codeType from paramtable where codeType  = '" + more_type + "DISTANCE' and id=? order by seqNo desc ",new String[]{posi_id});
                if (cursor.moveToFirst()){
                    result.firstMatchesInfo = new MatchesInfo(cursor.getString(cursor.getColumnIndex("codeType")),
                            cursor.getInt(cursor.getColumnIndex("id"))+"",
                            cursor.getString(cursor.getColumnIndex("codeValue")));
                }
                if(cursor!=null){
                    cursor.close();
                }
            }
            db.close();
            return result;
        }else{
            return null;
        }
    }

	
	/**
	 * Same as find_more_right2id except that "不限" rows are also skipped. If the first "排序" row was
	 * skipped, no option is selected.
	 */
	public Map<String,List<Map<String, Object>>> find_more_right2id2(String val, List<String> list){
		String type="";
		Map<String,List<Map<String, Object>>> map=new HashMap<String,List<Map<String, Object>>>();
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		

		for(int i=0;i<list.size();i++){
			type = DataProvider.moretype.get(list.get(i).toString());
			String codeType = more_type+type ;
			if(list.get(i).equals("特色标签") ){
				cursor= db.rawQuery("select * from paramtable where codeType = ? and parentId=(select id from paramtable where  codeType = ? and codeValue = ? )order by seqNo desc",
					new String[]{codeType,leixing,val});
			}else{
				cursor= db.rawQuery("select * from paramtable where codeType = ? order by seqNo desc", new String[]{codeType});
			}
			
			List<Map<String, Object>> list1=new ArrayList<Map<String, Object>>();
			if(cursor.getCount()>0){
				while(cursor.moveToNext()){
					String codeValue = cursor.getString(cursor.getColumnIndex("codeValue"));
					if(!codeValue.equals(list.get(i)) && !codeValue.equals("不限")){
						Map<String, Object> map1=new HashMap<String, Object>();
						String minVal = String.valueOf(cursor.getLong(cursor.getColumnIndex("minValue")));
						String maxVal = String.valueOf(cursor.getLong(cursor.getColumnIndex("maxValue")));
						minVal = minVal.replace(".0", "");
						maxVal = maxVal.replace(".0", "");
						map1.put("value", cursor.getString(cursor.getColumnIndex("codeValue")));
						String codeValue1 = (type.equals("AGE") || type.equals("HOUSE_AREA")) 
								? minVal+"-"+maxVal : cursor.getString(cursor.getColumnIndex("codeValue")); 
						map1.put("codeValue", codeValue1);
						map1.put("minValue", minVal);
						map1.put("maxValue", maxVal);
						if(list.get(i).toString().equals("排序")){
							map1.put("selected", cursor.isFirst());
						}else{
							map1.put("selected", false);
						}
						list1.add(map1);
					}
				}
			}
			map.put(list.get(i), list1);
			cursor.close();
		}
		db.close();
		return map;
	}

	/**
	 * MenuBaseBean version of find_property2id: joined usage names with their codeid, with the
	 * same per-kind filtering.
	 */
	public List<MenuBaseBean> find_property_id() {
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select codeValue,codeid,a.seqNo from paramtable as a,areaplate as b where a.codeType='"+leixing +"' and b.itype = 'usage'"+
				"and a.codeValue=b.name group by codeValue order by a.seqNo desc",null);
		List<MenuBaseBean> list=new ArrayList<MenuBaseBean>();
		while(cursor.moveToNext()){
		    String name=cursor.getString(cursor.getColumnIndex("codeValue"));
			String id=cursor.getString(cursor.getColumnIndex("codeid"));
			if(leixing.equals("NEW_PROPERTY_TYPE")){
				list.add(new MenuBaseBean(name,id));
			}else{
				if(!name.equals("不限") && !name.equals("商铺") && !name.equals("写字楼")){
					list.add(new MenuBaseBean(name,id));
				}
			}
		}
		if (list.isEmpty() && leixing.equals("STORE_SALES") || leixing.equals("OFFICE_SALES")){
			String [] propertyType = {"出售","出租"};
			String [] propertyCode = {"SALE","RENT"};
			for (int i=0;i<propertyType.length;i++){
				MenuBaseBean menuBaseBean = new MenuBaseBean(propertyType[i],propertyCode[i]);
				list.add(menuBaseBean);
			}
		}
		cursor.close();
		db.close();
		return list;
		
	}
	/**
	 * MenuBaseBean version of find_priceType, keeping both bounds on each bean.
	 */
	public List<MenuBaseBean> find_price_id(String val){
		// A missing property value is looked up as "不限", so price ranges under the "不限" property
		// row are returned.
		if (val == null || val.isEmpty()){
			val = "不限";
		}
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from paramtable where  codeValue =? and codeType ='"+leixing+"'",new String[]{val});
		int id = 0;
		while(cursor.moveToNext()){
			  id = cursor.getInt(cursor.getColumnIndex("id"));
			  
		}
		cursor=db.rawQuery("select * from paramtable where codeType = '" + PRICE_TYPE + 
				 "' and parentId=" + id  + " order by seqNo desc",null);
		List<MenuBaseBean> list=new ArrayList<MenuBaseBean>(); 
		if(cursor.getCount() > 0){
			while(cursor.moveToNext()){	
				String name = cursor.getString(cursor.getColumnIndex("codeValue"));
				String min_val = String.valueOf(cursor.getLong(cursor.getColumnIndex("minValue")));
				String max_val = String.valueOf(cursor.getLong(cursor.getColumnIndex("maxValue")));
				min_val = min_val.replace(".0", "");
				max_val = max_val.replace(".0", "");
				MenuBaseBean menuBaseBean = new MenuBaseBean();
					menuBaseBean.setName(name);
					menuBaseBean.setMinId(min_val);
					menuBaseBean.setMaxId(max_val);
				list.add(menuBaseBean);
			}
		}else{
			// The fallback bean has only a name; its id and bounds are not set.
			MenuBaseBean menuBaseBean = new MenuBaseBean();
			menuBaseBean.setName("不限");
			list.add(menuBaseBean);
		}
		cursor.close();
		db.close();
		return list;
	}

	
	/**
	 * All options of the given codeType as beans with name and bounds, keeping "不限" and 0/0 rows
	 * as stored.
	 */
	public List<MenuBaseBean> find_price_age(String codeType) {
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		LogUtils.d("select * from paramtable where codeType = '" + codeType + "' order by seqNo desc");
		cursor=db.rawQuery("select * from paramtable where codeType = ? order by seqNo desc",new String[]{String.valueOf(codeType)});
		List<MenuBaseBean> list = new ArrayList<MenuBaseBean>();
		while(cursor.moveToNext()){
			String name = cursor.getString(cursor.getColumnIndex("codeValue"));
			String min_val = String.valueOf(cursor.getLong(cursor.getColumnIndex("minValue")));
			String max_val = String.valueOf(cursor.getLong(cursor.getColumnIndex("maxValue")));
			min_val = min_val.replace(".0", "");
			max_val = max_val.replace(".0", "");
			MenuBaseBean menuBaseBean = new MenuBaseBean();
			menuBaseBean.setName(name);
			menuBaseBean.setMinId(min_val);
			menuBaseBean.setMaxId(max_val);
			list.add(menuBaseBean);
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * Area beans built from name and id, where a stored id of "-1" is sent out as "" so callers
	 * send no area filter for it.
	 */
	public List<MenuBaseBean> find_area_id(){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from areaplate where itype = 'area' order by seqNo desc",null);
		List<MenuBaseBean> list=new ArrayList<MenuBaseBean>();
		while(cursor.moveToNext()){
				String name= cursor.getString(cursor.getColumnIndex("name"));
				String id=cursor.getString(cursor.getColumnIndex("id"));
				if(id.equals("-1")){
					id="";
				}
				MenuBaseBean menuBaseBean = new MenuBaseBean(name,id);
				list.add(menuBaseBean);
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * One group per area in list, headed by the area's name and id, with its plates as children.
	 * An area without plates keeps no child list set. Null or empty input returns an empty list
	 * without opening the database.
	 */
	public List<MenuGroupBean> find_plate_id(List<MenuBaseBean> list, Boolean isHideSuffix){
		List<MenuGroupBean>listFinal = new ArrayList<MenuGroupBean>();
		if(list!=null&&list.size()>0){
			SQLiteDatabase db;
			Cursor cursor =null;
			db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
			for(MenuBaseBean menuBaseBean :list){
				cursor=db.rawQuery("select * from areaplate where itype = 'plate' and parentid = (select id from areaplate where itype = 'area' and name = ?) order by seqNo desc",new String[]{menuBaseBean.getName()});
				MenuGroupBean menuGroupBean = new MenuGroupBean();
				List<MenuBaseBean> listInner = new ArrayList<MenuBaseBean>();
				menuGroupBean.setHeader(menuBaseBean.getName());
				menuGroupBean.setId(menuBaseBean.getId());
				if(cursor!=null&&cursor.getCount()>0){
					while (cursor.moveToNext()) {
						String name= cursor.getString(cursor.getColumnIndex("name"));
						// isHideSuffix removes every "板块" from the plate's display name. The id is
						// not affected.
						if (isHideSuffix) name = name.replace("板块","");
						String id = cursor.getString(cursor.getColumnIndex("id"));
						if(id.equals("-1")){
							id="";
						}
						// The third argument is true exactly when the stored id was "-1", so the
						// bean keeps that mark after its id has been blanked.
						listInner.add(new MenuBaseBean(name,id,(cursor.getString(cursor.getColumnIndex("id")).equals("-1"))? true : false));
					}
					menuGroupBean.setChildren(listInner);
				}
				listFinal.add(menuGroupBean);
				cursor.close();
			}
			db.close();
		}
		return listFinal;
	}

	/**
	 * Metro line beans built from name and id, blanking the id "-1" the same way find_area_id
	 * does.
	 */
	public List<MenuBaseBean> find_metro_id() {
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from paramtable where codeType  = 'METRO_INFO' order by seqNo desc",null);
		List<MenuBaseBean> list=new ArrayList<MenuBaseBean>(); 
		while(cursor.moveToNext()){
				String name= cursor.getString(cursor.getColumnIndex("codeValue")); 		
				String id = cursor.getString(cursor.getColumnIndex("id"));
				if(id.equals("-1")){
					id="";
				}
				MenuBaseBean menuBaseBean = new MenuBaseBean(name,id);
				list.add(menuBaseBean);
		}
		cursor.close();
		db.close();
		return list;
	}
	
	
	/**
	 * One group per metro line in list, with its stations as children. Lines without stations keep
	 * no child list set, and empty input gives an empty list.
	 */
	public List<MenuGroupBean> find_station_id(List<MenuBaseBean> list){
		List<MenuGroupBean> listFinal = new ArrayList<MenuGroupBean>();
		if(list != null && list.size()>0){
			SQLiteDatabase db;
			Cursor cursor =null;
			db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
			for(MenuBaseBean menuBaseBean :list){
				cursor = db.rawQuery("select * from paramtable where codeType = 'STATION_INFO' and parentId = (select id from paramtable where codeType = 'METRO_INFO' and codeValue = ?) order by parentId,seqNo desc",
					new String[]{menuBaseBean.getName()});
				MenuGroupBean menuGroupBase = new MenuGroupBean();
				List<MenuBaseBean> listInner = new ArrayList<MenuBaseBean>();
				menuGroupBase.setHeader(menuBaseBean.getName());
				menuGroupBase.setId(menuBaseBean.getId());
				if(cursor!=null && cursor.getCount() > 0){
					while(cursor.moveToNext()){
						String name= cursor.getString(cursor.getColumnIndex("codeValue")); 		
						String id = cursor.getString(cursor.getColumnIndex("id"));
						if(id.equals("-1")){
							id="";
						}
						listInner.add(new MenuBaseBean(name,id));
					}
					menuGroupBase.setChildren(listInner);
				}
				
				listFinal.add(menuGroupBase);
				cursor.close();
			}
			db.close();
		}
		return listFinal;
	}
	
	/**
	 * One childless group per distance option, using maxValue as the id. A maxValue of "0" becomes
	 * "", so that option sends no radius.
	 */
	public List<MenuGroupBean> find_distance_id(){
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);		
		cursor=db.rawQuery("select * from paramtable where codeType  = '"+more_type + "DISTANCE' order by seqNo desc",null);
		List<MenuGroupBean> list = new ArrayList<MenuGroupBean>();
		while(cursor.moveToNext()){
			String name= cursor.getString(cursor.getColumnIndex("codeValue")); 
			String id=cursor.getString(cursor.getColumnIndex("maxValue"));
			MenuGroupBean menuGroupBean = new MenuGroupBean(name,null);
			// The check is on the exact text "0", so a stored value that reads as "0.0" would not
			// be blanked.
			if(id.equals("0")){
				id="";
			}
			menuGroupBean.setId(id);
			list.add(menuGroupBean);
		}
		cursor.close();
		db.close();
		return list;
	}


	/**
	 * Options for the single label str, skipping the header row and "不限". The display name always
	 * loses "m²", and AGE and HOUSE_AREA values become "min-max", as in query_more.
	 */
	public List<MenuBaseBean> query_order(String val, String str) {
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);
		
		String type = DataProvider.moretype.get(str);
		String codeType = more_type+type;
		cursor=db.rawQuery("select * from paramtable where codeType = ? order by seqNo desc", new String[]{codeType});
		
		List<MenuBaseBean> list=new ArrayList<MenuBaseBean>();
		if(cursor.getCount() > 0){
			while(cursor.moveToNext()){
				String codeValue_copy=cursor.getString(cursor.getColumnIndex("codeValue"));
				if(codeValue_copy.equals(str) || codeValue_copy.equals("不限")){
					continue;
				}else{
					String area_min = String.valueOf(cursor.getLong(cursor.getColumnIndex("minValue"))).replace(".0", "");
					String area_max = String.valueOf(cursor.getLong(cursor.getColumnIndex("maxValue"))).replace(".0", "");
					String name = codeValue_copy.replace("m²", "");
					codeValue_copy = (type.equals("AGE") || type.equals("HOUSE_AREA")) ? area_min+"-"+area_max : codeValue_copy;
					MenuBaseBean menuBase = new MenuBaseBean(name,codeValue_copy);
					list.add(menuBase);
				}
			}
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Same as query_order but "不限" rows are kept, so the house-type list can offer an unrestricted
	 * choice taken from the table itself.
	 */
	public List<MenuBaseBean> query_houseType(String val, String str) {
		SQLiteDatabase db;
		Cursor cursor =null;
		db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),0, null);
		
		String type = DataProvider.moretype.get(str);
		String codeType = more_type+type;
		List<MenuBaseBean> list=new ArrayList<MenuBaseBean>();
		cursor=db.rawQuery("select * from paramtable where codeType = ? order by seqNo desc", new String[]{codeType});
		if(cursor.getCount() > 0){
			while(cursor.moveToNext()){
				String codeValue_copy=cursor.getString(cursor.getColumnIndex("codeValue"));
				if(codeValue_copy.equals(str)){
					continue;
				}else{
					String area_min = String.valueOf(cursor.getLong(cursor.getColumnIndex("minValue"))).replace(".0", "");
					String area_max = String.valueOf(cursor.getLong(cursor.getColumnIndex("maxValue"))).replace(".0", "");
					String name = codeValue_copy.replace("m²", "");
					codeValue_copy = (type.equals("AGE") || type.equals("HOUSE_AREA")) ? area_min+"-"+area_max : codeValue_copy;
					MenuBaseBean menuBase = new MenuBaseBean(name,codeValue_copy);
					list.add(menuBase);
				}
			}
		}
		cursor.close();
		db.close();
		return list;
	}
}
