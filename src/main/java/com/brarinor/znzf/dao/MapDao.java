/*
 * Reads filter options and map overlay data from one app-private SQLite database named by
 * R.string.dbname, and keeps downloaded area, plate and estate records in two working tables whose
 * names are set at runtime. InitParameter must run first: it fixes the property-type code,
 * price-type code, option prefix and both table names that most queries build on, and those fields
 * stay null until then. Static tables paramtable and areaplate supply option codes, names and
 * coordinates. The Save methods fill the working tables, the Get and find_LatLng methods read them
 * back for the map, and the delete methods empty them. Each method that touches the database opens
 * it, runs its work and closes the cursor and database before returning, so no connection is held
 * between calls.
 */
package com.brarinor.znzf.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MapCityHouseinfoBean;
import com.brarinor.znzf.bean.MapOverlay_area_Info;
import com.brarinor.znzf.bean.MapOverlay_plate_house_Info;
import com.brarinor.znzf.bean.Map_House_Info;
import com.brarinor.znzf.bean.Map_Plate_Info;
import com.brarinor.znzf.bean.Map_area_Info;
import com.brarinor.znzf.mvvm.model.bean.HouseMapBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.view.list_select.DataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapDao {
    private static final String TAG = MapDao.class.getSimpleName();
    /**
     * Set together by InitParameter from the chosen listing kind. leixing is the paramtable
     * codeType for property rows, PRICE_TYPE the codeType for price rows, more_type the prefix
     * joined to option ids and area codes, and property_none the single entry find_property
     * returns when paramtable has no rows.
     */
    private String PRICE_TYPE, leixing, property_none, more_type;
    /**
     * Name of the working table that holds both area and plate rows, told apart by its type
     * column; it is concatenated straight into the SQL text.
     */
    private String Area_biao;
    /**
     * Name of the working table that holds estate rows, each linked by its plateId column to a
     * plate or area id.
     */
    private String House_biao;
    /**
     * Used to open the database and to read its name from resources on every call.
     */
    private Context context;

    public MapDao(Context context) {
        this.context = context;
    }

    /**
     * Each of the five recognised codes sets its own four values; any other string falls back to
     * the new-property settings, so after this call leixing is always one of five known codes. A
     * null leixing throws at the first equals. The table names are stored as given.
     */
    public void InitParameter(String leixing, String Area_biao, String House_biao) {
        this.Area_biao = Area_biao;
        this.House_biao = House_biao;
        if (leixing.equals("NEW_PROPERTY_TYPE")) {
            this.leixing = "NEW_PROPERTY_TYPE";
            property_none = "住宅";
            PRICE_TYPE = "NEW_PRICE_TYPE";
            // Option codeTypes are this prefix plus a suffix, e.g. "NEW_" + "HOUSE_AREA" gives the
            // codeType read by find_min2maxArea.
            more_type = "NEW_";
        } else if (leixing.equals("SECOND_PROPERTY_TYPE")) {
            this.leixing = "SECOND_PROPERTY_TYPE";
            property_none = "住宅";
            PRICE_TYPE = "SECOND_PRICE_TYPE";
            more_type = "SECOND_";
        } else if (leixing.equals("RENT_PROPERTY_TYPE")) {
            this.leixing = "RENT_PROPERTY_TYPE";
            property_none = "住宅";
            PRICE_TYPE = "RENT_PRICE_TYPE";
            more_type = "RENT_";
        } else if (leixing.equals("STORE_SALES")) {
            this.leixing = "STORE_SALES";
            // The store and office kinds use "出售" as their fallback entry, while the three housing
            // kinds use "住宅".
            property_none = "出售";
            PRICE_TYPE = "STORE_PRICE_TYPE";
            more_type = "STORE_";
        } else if (leixing.equals("OFFICE_SALES")) {
            this.leixing = "OFFICE_SALES";
            property_none = "出售";
            PRICE_TYPE = "OFFICE_PRICE_TYPE";
            more_type = "OFFICE_";
        } else {
            this.leixing = "NEW_PROPERTY_TYPE";
            property_none = "住宅";
            PRICE_TYPE = "NEW_PRICE_TYPE";
            more_type = "NEW_";
        }
    }

    // 物业类型
    public List<String> find_property() {
        // 获取数据库
        SQLiteDatabase db = context.openOrCreateDatabase(
                context.getResources().getString(R.string.dbname),
                Context.MODE_PRIVATE, null);
        // Rows come newest-first by seqNo descending, and the returned list keeps that order.
        Cursor cursor = db.rawQuery(
                "select * from paramtable where codeType = ? order by seqNo desc",
                new String[]{leixing});
        List<String> names = new ArrayList<String>();
        // With no rows at all the list holds property_none only, so callers always get at least
        // one entry.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Rows marked "_MORE_TYPE" in the other column belong to the extra-options menu
                // and are left out of this list.
                if (!cursor.getString(cursor.getColumnIndex("other")).equals("_MORE_TYPE")) {
                    String codeValue = cursor.getString(cursor.getColumnIndex("codeValue"));
                    // For new properties only the "不限" row is dropped; for every other kind "不限",
                    // "商铺" and "写字楼" are dropped too, e.g. a rent list of 不限, 住宅, 商铺 yields just
                    // 住宅.
                    if (leixing.equals("NEW_PROPERTY_TYPE")) {
                        if (!codeValue.equals("不限")) {
                            names.add(cursor.getString(cursor.getColumnIndex("codeValue")));
                        }
                    } else {
                        if (codeValue.equals("不限") || codeValue.equals("商铺") || codeValue.equals("写字楼")) {
                        } else {
                            names.add(cursor.getString(cursor.getColumnIndex("codeValue")));
                        }
                    }
                }
            }
        } else {
            names.add(property_none);
        }
        cursor.close();
        db.close();
        return names;
    }

    public List<String> find_area() {
        SQLiteDatabase db = context.openOrCreateDatabase(
                context.getResources().getString(R.string.dbname),
                Context.MODE_PRIVATE, null);
        // Reads district names from the static areaplate table, not the working table, in seqNo
        // descending order; an empty table gives an empty list.
        Cursor cursor = db
                .rawQuery(
                        "select * from areaplate where itype = 'area' order by seqNo desc",
                        null);
        List<String> area = new ArrayList<String>();
        while (cursor.moveToNext()) {
            area.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        db.close();
        return area;
    }

    /**
     * @return Map<String, List<String>>
     */
    public Map<String, List<String>> find_area_right(List<String> arealist) {
        // A null or empty input returns null rather than an empty map, so callers must check for
        // null.
        if (arealist != null && arealist.size() > 0) {
            SQLiteDatabase db = context.openOrCreateDatabase(
                    context.getResources().getString(R.string.dbname),
                    Context.MODE_PRIVATE, null);
            Map<String, List<String>> plate = new HashMap<String, List<String>>();
            List<String> platelist;
            // Runs one query per area; the subquery turns the area name into its id and the plates
            // are its children by parentid.
            for (String areastr : arealist) {
                Cursor cursor = db.rawQuery(
                        "select * from areaplate where itype = 'plate' and parentid = (select id from areaplate where itype = 'area' and name =?) order by seqNo desc",
                        new String[]{areastr});
                platelist = new ArrayList<String>();
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        platelist.add(cursor.getString(cursor.getColumnIndex("name")));
                    }
                } else {
                    // An area with no plates maps to a list holding one empty string, so every
                    // requested area key has a non-empty list. A repeated area name in the input
                    // simply overwrites its own key.
                    platelist.add("");
                }
                plate.put(areastr, platelist);
                cursor.close();
            }
            db.close();
            return plate;
        } else {
            return null;
        }
    }

    /**
     * 二级数据联动list 右边
     */
    public List<String> find_priceType(String name) {
        SQLiteDatabase db = context.openOrCreateDatabase(
                context.getResources().getString(R.string.dbname),
                Context.MODE_PRIVATE, null);
        // Price rows are children of the property-type row whose codeValue is name within the
        // current leixing, so the same price code can hold different ranges per property type.
        Cursor cursor = db
                .rawQuery(
                        "select * from paramtable where codeType = ? and parentId= (select id from paramtable where  codeValue =? and codeType =?) order by seqNo desc",
                        new String[]{PRICE_TYPE, name, leixing});
        List<String> pricetype = new ArrayList<String>();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                pricetype.add(cursor.getString(cursor.getColumnIndex("codeValue")));
            }
        } else {
            // With no matching price rows the list holds "不限" only.
            pricetype.add("不限");
        }
        cursor.close();
        db.close();
        return pricetype;
    }

    /**
     * 二级数据联动list 右边
     */
    public Map<String, List<String>> find_more_right(String left, List<String> trade) {
        Map<String, List<String>> more = new HashMap<String, List<String>>();
        List<String> list;
        SQLiteDatabase db = context.openOrCreateDatabase(
                context.getResources().getString(R.string.dbname),
                Context.MODE_PRIVATE, null);
        Cursor cursor;
        for (int i = 0; i < trade.size(); i++) {
            // DataProvider.moretype maps each option title to an id; joined with more_type it
            // forms the codeType, e.g. "RENT_" plus the id for a rent listing.
            String id = DataProvider.moretype.get(trade.get(i).toString());
            String type = more_type + id;
            // Only the "特色标签" options depend on the left-hand property type and are read as its
            // children; every other title reads a flat list by codeType.
            if (trade.get(i).equals("特色标签")) {
                cursor = db.rawQuery(
                        "select * from paramtable where codeType = ? and parentId=(select id from paramtable where  codeType = ? and codeValue = ? )order by seqNo desc",
                        new String[]{type, leixing, left});
            } else {
                cursor = db.rawQuery(
                        "select * from paramtable where codeType = ? order by seqNo desc",
                        new String[]{type});
            }
            list = new ArrayList<String>();
            // Each list starts with a single "不限"; rows equal to the title itself or to "不限" are
            // skipped so neither appears twice. No rows also gives a list of just "不限".
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    if (!list.contains("不限")) {
                        list.add("不限");
                    }
                    if (!cursor.getString(cursor.getColumnIndex("codeValue")).equals(trade.get(i))
                            && !cursor.getString(cursor.getColumnIndex("codeValue")).equals("不限")) {
                        list.add(cursor.getString(cursor.getColumnIndex("codeValue")));
                    }
                }
            } else {
                list.add("不限");
            }
            // Results are keyed by the original title, so a repeated title keeps only its last
            // list.
            more.put(trade.get(i), list);
            cursor.close();
        }
        db.close();
        return more;
    }

    /**
     * 交易类型转化取值
     */
    public String transition(String name) {
        // Maps the three housing tab names to their property-type codes; any other name returns
        // null.
        String type = null;
        if (name.equals("新房")) {
            type = "NEW_PROPERTY_TYPE";
        } else if (name.equals("二手房")) {
            type = "SECOND_PROPERTY_TYPE";
        } else if (name.equals("租房")) {
            type = "RENT_PROPERTY_TYPE";
        }
        return type;
    }

    /**
     * 查询板块ID
     */
    public String find_plateId(String area) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        Cursor cursor = db
                .rawQuery(
                        "select * from areaplate where itype = 'plate' and name = ?",
                        new String[]{area});
        String plateId = "";
        // If several plates share the name, the loop leaves the id of the last row; no match
        // returns an empty string.
        while (cursor.moveToNext()) {
            plateId = cursor.getString(cursor.getColumnIndex("id"));
        }
        cursor.close();
        db.close();
        return plateId;
    }

    /**
     * 查询区域ID
     */
    public String find_areaId(String area) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        Cursor cursor = db
                .rawQuery(
                        "select * from areaplate where itype = 'area' and  name =?",
                        new String[]{area});
        String plateId = "";
        // Same rule as find_plateId but for area rows: the last match wins and no match gives an
        // empty string.
        while (cursor.moveToNext()) {
            plateId = cursor.getString(cursor.getColumnIndex("id"));
        }
        cursor.close();
        db.close();
        return plateId;
    }

    /**
     * 查询价格
     */
    public Map<String, String> find_priceId(String name, String value) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // The price row is found by its own codeValue under the property-type row named name, so
        // both names must match the current leixing and PRICE_TYPE.
        Cursor cursor = db
                .rawQuery(
                        "select * from paramtable where codeType = ? and parentId=(select id from paramtable where codeType = ? and codeValue =?) and codeValue =?",
                        new String[]{PRICE_TYPE, leixing, name, value});
        Map<String, String> price = new HashMap<String, String>();
        while (cursor.moveToNext()) {
            // Bounds are read as long, so any fractional part is dropped, e.g. a stored 150.0
            // becomes "150". The map is empty when nothing matches and holds the last row's values
            // when several do.
            price.put("max", String.valueOf(cursor.getLong(cursor.getColumnIndex("maxValue"))).replace(".0", ""));
            price.put("min", String.valueOf(cursor.getLong(cursor.getColumnIndex("minValue"))).replace(".0", ""));
        }
        cursor.close();
        db.close();
        return price;
    }

    /**
     * 查城市type类型
     */
    public String find_type() {
        // Turns the current property-type code into the short city type code; store and office
        // become SHOP and OFFICE. Once InitParameter has run leixing is one of these five codes,
        // so the empty result is not reached.
        if (leixing.equals("NEW_PROPERTY_TYPE")) {
            return "NEW";
        } else if (leixing.equals("SECOND_PROPERTY_TYPE")) {
            return "SECOND";
        } else if (leixing.equals("RENT_PROPERTY_TYPE")) {
            return "RENT";
        } else if (leixing.equals("STORE_SALES")) {
            return "SHOP";
        } else if (leixing.equals("OFFICE_SALES")) {
            return "OFFICE";
        }
        return "";
    }

    /**
     * 判断板块位置显示
     */
    public LatLng find_latlng(String name) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // Matches by name across every itype in areaplate, so an area, plate or other row sharing
        // the name can all match; the last row read decides the point.
        Cursor cursor = db.rawQuery(
                "select * from areaplate where name = ?", new String[]{name});
        LatLng latlng = null;
        while (cursor.moveToNext()) {
            float latitude;
            float longitude;
            // The child coordinates win only when both are non-zero; if either is 0 the row's own
            // lat and lng are used.
            if (cursor.getFloat(cursor.getColumnIndex("childlat")) != 0
                    && cursor.getFloat(cursor.getColumnIndex("childlng")) != 0) {
                latitude = cursor.getFloat(cursor.getColumnIndex("childlat"));
                longitude = cursor.getFloat(cursor.getColumnIndex("childlng"));
            } else {
                latitude = cursor.getFloat(cursor.getColumnIndex("lat"));
                longitude = cursor.getFloat(cursor.getColumnIndex("lng"));
            }
            latlng = new LatLng(latitude, longitude);
        }
        cursor.close();
        db.close();
        // Null when no row has this name.
        return latlng;
    }

    /**
     * 删除所有
     */
    public void delete_all() {
        SQLiteDatabase db = context.openOrCreateDatabase(
                context.getResources().getString(R.string.dbname),
                Context.MODE_PRIVATE, null);
        // Both deletes share one transaction, so if either throws, endTransaction runs without the
        // success mark and neither table is emptied.
        db.beginTransaction();
        try {
            db.execSQL("delete from " + Area_biao);
            db.execSQL(" delete from " + House_biao);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * 删除板块、楼盘
     */
    public void delete_plate_house() {
        SQLiteDatabase db = context.openOrCreateDatabase(
                context.getResources().getString(R.string.dbname),
                Context.MODE_PRIVATE, null);
        db.beginTransaction();
        try {
            // Clears plate rows but keeps area rows, and clears every estate row, since estates
            // hang under plates.
            db.execSQL(" delete from " + Area_biao + " where type='plate'");
            db.execSQL(" delete from " + House_biao);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * 删除区域
     */
    public void delete_area() {
        SQLiteDatabase db = context.openOrCreateDatabase(
                context.getResources().getString(R.string.dbname),
                Context.MODE_PRIVATE, null);
        db.beginTransaction();
        try {
            // Removes only area rows; plates and estates are left in place.
            db.execSQL(" delete from " + Area_biao + " where type='area'");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * 查面积
     */
    public Map<String, String> find_min2maxArea(String value) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // codeType is the listing prefix plus "HOUSE_AREA", so each listing kind has its own area
        // ranges.
        Cursor cursor = db.rawQuery("select * from paramtable where codeType = ? and codeValue = ?",
                new String[]{more_type + "HOUSE_AREA", value});
        Map<String, String> price = new HashMap<String, String>();
        while (cursor.moveToNext()) {
            // The regex strips a trailing run of zeros after the point, e.g. 90.0 becomes "90",
            // while 90.5 stays "90.5".
            price.put("minArea", String.valueOf(cursor.getFloat(cursor.getColumnIndex("minValue"))).replaceAll("\\.0+(?!\\d)", ""));
            // The "不限" choice ignores the stored maximum and uses 999999999 as an open upper
            // bound.
            if (value.equals("不限")) {
                price.put("maxArea", "999999999");
            } else {
                price.put("maxArea", String.valueOf(cursor.getFloat(cursor.getColumnIndex("maxValue"))).replaceAll("\\.0+(?!\\d)", ""));
            }
        }
        cursor.close();
        db.close();
        return price;
    }

    /**
     * 查物业类型
     */
    public String find_propert_id(String propert) {

        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // Reads the codeid of the 'usage' row with this name; the last match wins and no match
        // gives an empty string.
        Cursor cursor = db
                .rawQuery(
                        "select * from areaplate where itype = 'usage' and name = ?",
                        new String[]{propert});
        String plateId = "";
        while (cursor.moveToNext()) {
            plateId = cursor.getString(cursor.getColumnIndex("codeid"));
        }
        cursor.close();
        db.close();
        return plateId;
    }

    /**
     * 查询物业
     */
    public String find_propert_with_name(String name) {
        // Maps a property display name to a fixed identifier; any name not listed returns an empty
        // string.
        String identification = "";
        if (name.equals("住宅")) {
            identification = "ZHU_ZHAI";
        } else if (name.equals("公寓") || name.equals("公寓")) {
            identification = "GONG_YU";
        } else if (name.equals("住宅公寓")) {
            identification = "GONG_YU_ZZ";
        } else if (name.equals("商业公寓")) {
            identification = "GONG_YU_SY";
        } else if (name.equals("别墅")) {
            identification = "BIE_SHU";
        } else if (name.equals("商铺")) {
            identification = "SHOP";
        } else if (name.equals("写字楼")) {
            identification = "OFFICE";
        } else if (name.equals("车库")) {
            identification = "CHE_KU";
        } else if (name.equals("仓库")) {
            identification = "CANG_KU";
        } else if (name.equals("厂房")) {
            identification = "CHANG_FANG";
        } else if (name.equals("二轮车位")) {
            identification = "ER_LUN_CHE";
        } else if (name.equals("商服")) {
            identification = "SHANG_FU";
        } else if (name.equals("其他")) {
            identification = "T";
        } else if (name.equals("商业类")) {
            identification = "SHANG_YE";
        }
        return identification;
    }

    /**
     * 初始化 区域数据
     */
    public void Save_area_Info(MapOverlay_area_Info info) {

        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        db.beginTransaction();
        try {
            // Each area gets _id "area_" plus its id; count, id, lat and lng are written into the
            // SQL text while the _id and the name are bound as parameters.
            for (int i = 0; i < info.getData().size(); i++) {
                MapOverlay_area_Info.Data area = info.getData().get(i);
                String sql = "insert INTO " + Area_biao + " (_id,type,count,id,name,lat,lng)values(?,"
                        + "'area'," + area.getCount() + ","
                        + area.getId() + ",?," + area.getLat() + "," + area.getLng() + ")";
                db.execSQL(sql, new Object[]{"area_" + area.getId(), area.getAreaName()});
            }
            // All inserts share one transaction, so an exception from any row rolls every row
            // back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /***
     * 初始化城市数据存入本地
     */
    public void SaveCityInfo2DB(MapCityHouseinfoBean info) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        db.beginTransaction();
        try {
            // 插入区域信息
            LogUtils.d(TAG, "区域");
            // Areas, then plates, then estates are inserted in one transaction, so a failure in
            // any part leaves none of the three stored.
            for (int i = 0; i < info.getData().getMapArea().size(); i++) {
                MapCityHouseinfoBean.MapArea area = info.getData().getMapArea().get(i);
                String sql = "insert INTO " + Area_biao + " (_id,type,count,id,name,lat,lng)values(?,"
                        + "'area'," + area.getCount() + ","
                        + area.getId() + ",?," + area.getLat() + ","
                        + area.getLng() + ")";
                db.execSQL(sql, new Object[]{"area_" + area.getId(), area.getAreaName()});
            }
            //插入板块信息
            LogUtils.d(TAG, "板块");
            List<MapCityHouseinfoBean.MapPlate> plates = info.getData().getMapPlate();
            for (int i = 0; i < plates.size(); i++) {
                // The "plate_" prefix keeps plate _id values apart from "area_" ones in the same
                // table even when a plate and an area share a numeric id; areaId links each plate
                // to its area.
                String sql = "insert INTO " + Area_biao + "(_id,type,count,id,name,lat,lng,areaId)values(?,"
                        + "'plate'," + plates.get(i).getCount()
                        + "," + plates.get(i).getId() + ",?,"
                        + plates.get(i).getLat() + "," + plates.get(i).getLng() + "," + plates.get(i).getAreaId() + ")";
                int a = Integer.parseInt(plates.get(i).getCount());
                db.execSQL(sql, new Object[]{"plate_" + plates.get(i).getId(), plates.get(i).getPlateName()});
            }

            // 插入楼盘信息
            LogUtils.d(TAG, "楼盘");
            List<MapCityHouseinfoBean.MapHouse> houses = info.getData().getMapHouse();
            for (int i = 0; i < houses.size(); i++) {
                // Each estate keeps its plateId so Get_house_Info(int) and find_LatLng_MoreHoue
                // can find estates by plate later.
                String sql = "INSERT INTO "
                        + House_biao
                        + "(id,count,name,lat,lng,plateId)values(" + houses.get(i).getId() + "," + houses.get(i).getCount() + ",?,"
                        + houses.get(i).getLat() + ","
                        + houses.get(i).getLng() + "," + houses.get(i).getPlateId() + ")";
                db.execSQL(sql, new Object[]{houses.get(i).getEstateName()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        LogUtils.d(TAG, "完成");
        db.close();
    }


    /***
     * 分站看房
     */
    public void SaveCityInfo2DB_SubStation(HouseMapBean info) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        db.beginTransaction();
        try {
            // 插入区域信息
            LogUtils.d(TAG, "区域");
            // Each of the three lists is skipped when null, so a response may carry any subset of
            // areas, plates and estates.
            if (info.getMapArea() != null) {
                for (int i = 0; i < info.getMapArea().size(); i++) {
                    HouseMapBean.MapArea area = info.getMapArea().get(i);
                    String sql = "insert INTO " + Area_biao + " (_id,type,count,id,name,lat,lng)values(?,"
                            + "'area'," + area.getCount() + ","
                            + area.getId() + ",?,?,?)";
                    // Here lat and lng are bound as text parameters instead of being written into
                    // the SQL.
                    db.execSQL(sql, new Object[]{"area_" + area.getId(), area.getAreaName(),
                            String.valueOf(area.getLat()), String.valueOf(area.getLng())});
                }
            }
            //插入板块信息
            if (info.getMapPlate() != null) {
                LogUtils.d(TAG, "板块");
                List<HouseMapBean.MapPlate> plates = info.getMapPlate();
                for (int i = 0; i < plates.size(); i++) {
                    String sql = "insert INTO " + Area_biao + "(_id,type,count,id,name,lat,lng,areaId)values(?,"
                            + "'plate'," + plates.get(i).getCount()
                            + "," + plates.get(i).getId() + ",?,"
                            + plates.get(i).getLat() + "," + plates.get(i).getLng() + "," + plates.get(i).getAreaId() + ")";
                    int a = Integer.parseInt(plates.get(i).getCount());
                    db.execSQL(sql, new Object[]{"plate_" + plates.get(i).getId(), plates.get(i).getPlateName()});
                }
            }

            // 插入楼盘信息
            if (info.getMapHouse() != null) {
                LogUtils.d(TAG, "楼盘");
                List<HouseMapBean.MapHouse> houses = info.getMapHouse();
                //areaId为板块id或者区域id
                for (int i = 0; i < houses.size(); i++) {
                    // The plateId column gets the estate's area id in substation mode and its
                    // plate id otherwise; an empty id stores 0. Readers filtering by plateId
                    // therefore see area ids in substation mode.
                    String areaId = "0";
                    if (AppUtils.isSubstation(AppUtils.getContext())) {
                        if (!TextUtils.isEmpty(houses.get(i).getAreaId())) {
                            areaId = houses.get(i).getAreaId();
                        }
                    } else {
                        if (!TextUtils.isEmpty(houses.get(i).getPlateId())) {
                            areaId = houses.get(i).getPlateId();
                        }
                    }
                    String sql = "INSERT INTO "
                            + House_biao
                            + "(id,count,name,lat,lng,plateId)values(" + houses.get(i).getId() + "," + houses.get(i).getCount() + ",?,"
                            + houses.get(i).getLat() + ","
                            + houses.get(i).getLng() + "," + areaId + ")";
                    db.execSQL(sql, new Object[]{houses.get(i).getEstateName()});
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        LogUtils.d(TAG, "完成");
        db.close();
    }

    /**
     * 获取区域信息
     */
    public List<Map_area_Info> Get_area_Info() {
        List<Map_area_Info> map_Infos = new ArrayList<Map_area_Info>();
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // Areas come busiest first by count descending.
        Cursor cursor = db.rawQuery("select * from " + Area_biao + " where type='area'" + "order by count desc", null);

        while (cursor.moveToNext()) {
            Map_area_Info area = new Map_area_Info();
            area.areaName = cursor.getString(cursor.getColumnIndex("name"));
            area.count = cursor.getInt(cursor.getColumnIndex("count"));
            area.tab_id = cursor.getString(cursor.getColumnIndex("_id"));
            area.id = cursor.getInt(cursor.getColumnIndex("id"));
            area.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
            area.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
            map_Infos.add(area);
        }
        cursor.close();
        db.close();
        return map_Infos;
    }

    /**
     * 获取指定区域信息的数据
     */
    public List<Map_area_Info> Get_area_Info11(String areaid) {
        List<Map_area_Info> map_Infos = new ArrayList<Map_area_Info>();
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // The area id is appended without quotes and compared with the numeric id column, so it
        // must be a plain number string.
        String sql = "select * from " + Area_biao + " where type='area' and id=" + areaid;
        LogUtils.d(TAG, "getAred:" + sql);
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            Map_area_Info area = new Map_area_Info();
            area.areaName = cursor.getString(cursor.getColumnIndex("name"));
            area.count = cursor.getInt(cursor.getColumnIndex("count"));
            area.tab_id = cursor.getString(cursor.getColumnIndex("_id"));
            area.id = cursor.getInt(cursor.getColumnIndex("id"));
            area.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
            area.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
            // Logs the column index of lat beside the lng value, not the two coordinates.
            LogUtils.d(TAG, cursor.getColumnIndex("lat") + "  " + cursor.getFloat(cursor.getColumnIndex("lng")));
            map_Infos.add(area);
        }
        cursor.close();
        db.close();
        return map_Infos;
    }

    /**
     * 保存区域信息并获取板块信息 类型，板块，楼盘信息 name 是区域上的name  name1是板块上的名字
     */
    public void Save_plate_house(String name, String name1,
                                 MapOverlay_plate_house_Info info) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        db.beginTransaction();
        try {
            // Plates are inserted before the area row because the area's count is the sum of the
            // plates actually inserted.
            List<MapOverlay_plate_house_Info.MapPlate> plates = info.data.MapPlate;

            int num = 0;
            for (int i = 0; i < plates.size(); i++) {
                String sql = "insert INTO " + Area_biao + "(_id,type,count,id,name,lat,lng,areaId)values(?,"
                        + "'plate'," + plates.get(i).count
                        + "," + plates.get(i).id + ",?,"
                        + plates.get(i).lat + "," + plates.get(i).lng + "," + plates.get(i).areaId + ")";
                Object[] args = new Object[]{"plate_" + plates.get(i).id, plates.get(i).plateName};
                // With "不限" every plate is kept; otherwise only the plate whose name equals name1.
                // num sums the counts of kept plates, e.g. two plates with 12 and 30 under "不限"
                // give 42.
                if (name1.equals("不限")) {
                    db.execSQL(sql, args);
                    num += plates.get(i).count;
                } else if (name1.equals(plates.get(i).plateName)) {
                    db.execSQL(sql, args);
                    num += plates.get(i).count;
                }
            }
            // For a specific area with at least one listing, one area row is copied from static
            // areaplate with its count replaced by num, its _id taken from codeid and areaId set
            // to 0. A "不限" area or a zero total adds no area row.
            if (!name.equals("不限")) {
                if (num > 0) {
                    String sql = "insert INTO " + Area_biao + "(_id,type,count,id,name,lat,lng,areaId)";
                    sql += " select codeid,itype," + num + ",id,name,lat ,lng,0  from areaplate where itype='area' and name=?";
                    db.execSQL(sql, new Object[]{name});
                }
            }

            // 插入楼盘信息
            List<MapOverlay_plate_house_Info.MapHouse> houses = info.data.MapHouse;
            // Estates are inserted in full whatever plate was chosen by name1.
            for (int i = 0; i < houses.size(); i++) {
                String sql = "INSERT INTO "
                        + House_biao
                        + "(id,count,name,lat,lng,plateId)values(" + houses.get(i).id + "," + houses.get(i).count + ","
                        + "?," + houses.get(i).lat + ","
                        + houses.get(i).lng + "," + houses.get(i).plateId + ")";
                db.execSQL(sql, new Object[]{houses.get(i).estateName});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * 获取板块信息
     */
    public List<Map_Plate_Info> Get_plate_Info() {
        List<Map_Plate_Info> map_Infos = new ArrayList<Map_Plate_Info>();
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // Returns every plate row, busiest first.
        Cursor cursor = db.rawQuery("select * from " + Area_biao + " "
                + "where type='plate' order by count desc", null);

        while (cursor.moveToNext()) {
            Map_Plate_Info plate_Info = new Map_Plate_Info();
            plate_Info.plateName = cursor.getString(cursor.getColumnIndex("name"));
            plate_Info.count = cursor.getInt(cursor.getColumnIndex("count"));
            plate_Info.id = cursor.getInt(cursor.getColumnIndex("id"));
            plate_Info.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
            plate_Info.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
            plate_Info.areaId = cursor.getInt(cursor.getColumnIndex("areaId"));
            map_Infos.add(plate_Info);
        }
        cursor.close();
        db.close();
        return map_Infos;
    }

    /**
     * 查询最近的板块
     */
    public LatLng find_nearby_latlng(String type, LatLng point) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // a1 is the squared difference in degrees, taken without a square root, which keeps the
        // same order as the planar degree distance, e.g. point (30.0, 120.0) and row (30.1, 120.2)
        // give 0.01 + 0.04 = 0.05.
        String sql = " select * ,((" + point.latitude + "-lat)*(" + point.latitude + "-lat) + ("
                + point.longitude + "-lng)*(" + point.longitude
                + "-lng)) as a1 from " + Area_biao + "  where lng is not null and lat is not null ";
        // An empty type searches area and plate rows together; otherwise only rows of that type.
        if (!type.equals("")) {
            sql = sql + " and type = '" + type + "'";
        }
        sql = sql + " order by a1 limit 0,3";
        LogUtils.d(TAG, sql);
        Cursor cursor = db.rawQuery(sql, null);
        LatLng latlng = null;
        // Only the first, nearest row is read; coordinates are read as text and parsed to double.
        // Null when no row has coordinates.
        if (cursor.moveToNext()) {
            Double lat = Double.valueOf(cursor.getString(cursor.getColumnIndex("lat")));
            Double lng = Double.valueOf(cursor.getString(cursor.getColumnIndex("lng")));
            latlng = new LatLng(lat, lng);
        }
        cursor.close();
        db.close();
        return latlng;
    }


    /**
     * 查询最近的板块
     */
    public LatLng find_nearby_latlng_with_plateId(String type, LatLng point, String plateid) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);

        String sql = " select * ,((" + point.latitude + "-lat)*(" + point.latitude + "-lat) + ("
                + point.longitude + "-lng)*(" + point.longitude
                + "-lng)) as a1 from " + Area_biao + "  where lng is not null and lat is not null ";
        if (!type.equals("")) {
            // The areaId filter is added only together with a non-empty type, so an empty type
            // searches every row with coordinates.
            sql = sql + " and type = '" + type + "'" + " and areaId = '" + plateid + "'";
        }
        // Rows are ordered by count, not by a1, so the result is the busiest matching row rather
        // than the nearest one.
        sql = sql + " order by count desc limit 0,3";
        LogUtils.d(TAG, sql);
        Cursor cursor = db.rawQuery(sql, null);
        LatLng latlng = null;
        if (cursor.moveToNext()) {
            Double lat = Double.valueOf(cursor.getString(cursor.getColumnIndex("lat")));
            Double lng = Double.valueOf(cursor.getString(cursor.getColumnIndex("lng")));
            latlng = new LatLng(lat, lng);
        }
        cursor.close();
        db.close();
        return latlng;
    }


    /**
     * 获取板块信息
     */
    public List<Map_Plate_Info> Get_plate_InfoByXY(List<LatLng> livelLatLngs) {
        List<Map_Plate_Info> map_Infos = new ArrayList<Map_Plate_Info>();
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // The bounds imply livelLatLngs[0] is the top-left corner (largest lat, smallest lng) and
        // [1] the bottom-right (smallest lat, largest lng); the list needs at least two points. At
        // most 50 plates are returned, busiest first with id as tie-break.
        String sql = "select * from " + Area_biao + " where type='plate' and lat>=" + livelLatLngs.get(1).latitude + " and lat <=" + livelLatLngs.get(0).latitude + " and lng >=" + livelLatLngs.get(0).longitude + " and lng <=" + livelLatLngs.get(1).longitude + " order by count desc,id limit 0,50";
        LogUtils.i(TAG, "Get_plate_InfoByXY：" + sql);
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Map_Plate_Info plate_Info = new Map_Plate_Info();
            plate_Info.plateName = cursor.getString(cursor.getColumnIndex("name"));
            plate_Info.count = cursor.getInt(cursor.getColumnIndex("count"));
            plate_Info.id = cursor.getInt(cursor.getColumnIndex("id"));
            plate_Info.tab_id = cursor.getString(cursor.getColumnIndex("_id"));
            plate_Info.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
            plate_Info.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
            plate_Info.areaId = cursor.getInt(cursor.getColumnIndex("areaId"));
            map_Infos.add(plate_Info);
        }
        LogUtils.i("list", "" + map_Infos.size());
        cursor.close();
        db.close();
        return map_Infos;
    }

    /**
     * 获取楼盘信息
     */
    public List<Map_House_Info> Get_house_Info(String plateId, List<LatLng> livelLatLngs) {
        LogUtils.i(TAG, "Get_house_Info Screen LatLng:" + livelLatLngs.get(0) + "  " + livelLatLngs.get(1));
        List<Map_House_Info> map_Infos = new ArrayList<Map_House_Info>();
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // Uses the same two-corner box as Get_plate_InfoByXY, capped at 50 estates by count then
        // id.
        String sql = "select * from " + House_biao + " where lat>=" + livelLatLngs.get(1).latitude + " and lat <=" + livelLatLngs.get(0).latitude + " and lng >=" + livelLatLngs.get(0).longitude + " and lng <=" + livelLatLngs.get(1).longitude + " order by count desc,id limit 0,50";
        LogUtils.e(TAG, "Get_house_Info:" + sql);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // A null plateId keeps every row; otherwise the row's integer plateId is compared
                // as text. The filter runs after the 50-row limit, so fewer than 50 may be
                // returned even when more estates in the plate lie in view.
                if (plateId == null || plateId.equals(String.valueOf(cursor.getInt(cursor.getColumnIndex("plateId"))))) {
                    Map_House_Info house = new Map_House_Info();
                    house.estateName = cursor.getString(cursor.getColumnIndex("name"));
                    house.count = cursor.getInt(cursor.getColumnIndex("count"));
                    house.id = cursor.getInt(cursor.getColumnIndex("id"));
                    house.tab_id = cursor.getString(cursor.getColumnIndex("id"));
                    house.lat = cursor.getFloat(cursor
                            .getColumnIndex("lat"));
                    house.lng = cursor.getFloat(cursor
                            .getColumnIndex("lng"));
                    house.plateId = cursor.getInt(cursor.getColumnIndex("plateId"));
                    map_Infos.add(house);
                }
            }
        } catch (Exception e) {
            // Any error is printed and the rows collected so far are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        LogUtils.i(TAG, "Get_house_Info:" + map_Infos.size());

        return map_Infos;
    }

    /**
     * 取板块内数量最多的楼盘位置
     */
    public LatLng find_LatLng_MoreHoue(int plateId) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // The first row under count descending is the estate with the most listings in the plate.
        Cursor cursor = db.rawQuery("select * from " + House_biao + " where plateId = " + plateId + " order by count desc", null);
        double lat = 0;
        double lng = 0;
        if (cursor.moveToNext()) {
            lat = cursor.getFloat(cursor.getColumnIndex("lat"));
            lng = cursor.getFloat(cursor.getColumnIndex("lng"));
        }
        cursor.close();
        db.close();
        // Returns (0, 0) when the plate has no estates, so callers get a point rather than null.
        return new LatLng(lat, lng);
    }

    /**
     * 查询区域位置
     */
    public LatLng find_LatLng_area(String area) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery("select * from " + Area_biao + " where type='area' and name = ?", new String[]{area});
        double lat = 0;
        double lng = 0;
        // The last matching area row decides the point; (0, 0) when no area has this name.
        while (cursor.moveToNext()) {
            lat = cursor.getFloat(cursor.getColumnIndex("lat"));
            lng = cursor.getFloat(cursor.getColumnIndex("lng"));
        }
        cursor.close();
        db.close();
        return new LatLng(lat, lng);
    }

    /**
     * 查询板块位置
     */
    public LatLng find_LatLng_plate(String plate) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        String sql = "select * from " + Area_biao + " where type='plate' and name = ?";
        LogUtils.i(TAG, sql);
        Cursor cursor = null;
        double lat = 0;
        double lng = 0;
        try {
            cursor = db.rawQuery(sql, new String[]{plate});
            // Only the first matching plate is used; no match or an error returns (0, 0).
            if (cursor.moveToNext()) {
                lat = cursor.getFloat(cursor.getColumnIndex("lat"));
                lng = cursor.getFloat(cursor.getColumnIndex("lng"));

                LogUtils.d(TAG, "lat:" + cursor.getFloat(cursor.getColumnIndex("lat")));
                LogUtils.d(TAG, "lng:" + cursor.getFloat(cursor.getColumnIndex("lng")));
            }
            LogUtils.d(TAG, "lat:" + lat);
            LogUtils.d(TAG, "lng:" + lng);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return new LatLng(lat, lng);
    }

    /**
     * 根据板块查询板块数量
     */
    public int find_plateCount(String plate) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        Cursor cursor;
        // "不限" counts every plate row; any other value counts plates with that name.
        if (!plate.equals("不限")) {
            cursor = db.rawQuery("select * from " + Area_biao + " where type='plate' and name = ?", new String[]{plate});
        } else {
            cursor = db.rawQuery("select * from " + Area_biao + " where type='plate' ", null);
        }
        int count = 0;
        while (cursor.moveToNext()) {
            // The loop sets count to the cursor's total row count, so the result is the number of
            // matching rows and 0 when there are none.
            count = cursor.getCount();
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * 查询最近的楼盘上的板块id
     */
    public int find_nearby_plateid(LatLng point) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // Ranks estates by the same squared degree difference as find_nearby_latlng and reads the
        // first, nearest row.
        Cursor cursor = db.rawQuery(" select * ,((" + point.latitude + "-lat)*(" + point.latitude + "-lat) + ("
                + point.longitude + "-lng)*(" + point.longitude
                + "-lng)) a1 from " + House_biao + " order by a1 limit 0,3", null);
        int plateId = 0;
        if (cursor.moveToNext()) {
            plateId = cursor.getInt(cursor.getColumnIndex("plateId"));
        }
        cursor.close();
        db.close();
        // 0 when the estate table is empty.
        return plateId;
    }

    /**
     * 获取板块内的楼盘信息
     */
    public List<Map_House_Info> Get_house_Info(int plateId) {
        List<Map_House_Info> map_Infos = new ArrayList<Map_House_Info>();
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // Reads every estate of the plate with no row limit, busiest first with id as tie-break.
        Cursor cursor = db.rawQuery("select * from " + House_biao + " where plateId = " + plateId + " order by count desc,id", null);
        while (cursor.moveToNext()) {
            Map_House_Info house_Info = new Map_House_Info();
            house_Info.estateName = cursor.getString(cursor.getColumnIndex("name"));
            house_Info.count = cursor.getInt(cursor.getColumnIndex("count"));
            house_Info.id = cursor.getInt(cursor.getColumnIndex("id"));
            house_Info.lat = cursor.getFloat(cursor
                    .getColumnIndex("lat"));
            house_Info.lng = cursor.getFloat(cursor
                    .getColumnIndex("lng"));
            house_Info.plateId = cursor.getInt(cursor.getColumnIndex("plateId"));
            map_Infos.add(house_Info);
        }
        cursor.close();
        db.close();
        return map_Infos;
    }

    /**
     * 全景地图模式样式 楼盘信息
     */
    public List<Map_House_Info> Get_PanoHouse_Info(LatLng point, double panoramaDistance) {
        List<Map_House_Info> map_Infos = new ArrayList<Map_House_Info>();
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // Reads the fixed table map_house1, not House_biao. This is a coarse filter in degree
        // space: panoramaDistance is compared against degree differences, so e.g. 0.002 keeps rows
        // with squared difference up to 0.000004.
        String sql = "select *  from map_house1 where lng is not null and lat is not null and ((" + point.latitude + "-lat)*(" + point.latitude + "-lat) + (" + point.longitude + "-lng)" + "*(" + point.longitude
                + "-lng)) <=" + panoramaDistance * panoramaDistance;
        Cursor cursor = db.rawQuery(sql, null);
        LogUtils.d(sql);
        LogUtils.d("记录数" + cursor.getCount());
        double distance;
        while (cursor.moveToNext()) {
            // 周边的楼盘计算
            distance = DistanceUtil.getDistance(new LatLng(cursor.getFloat(cursor.getColumnIndex("lat")),
                    cursor.getFloat(cursor.getColumnIndex("lng"))), point);
            LogUtils.i("" + distance);
            // Only estates within 200 meters are returned; mapHeight carries the measured distance
            // in meters to the caller.
            if (distance <= 200) {
                Map_House_Info house_Info = new Map_House_Info();
                house_Info.estateName = cursor.getString(cursor.getColumnIndex("name"));
                house_Info.count = cursor.getInt(cursor.getColumnIndex("count"));
                house_Info.id = cursor.getInt(cursor.getColumnIndex("id"));
                house_Info.lat = cursor.getFloat(cursor
                        .getColumnIndex("lat"));
                house_Info.lng = cursor.getFloat(cursor
                        .getColumnIndex("lng"));
                house_Info.plateId = cursor.getInt(cursor.getColumnIndex("plateId"));
                if (distance <= 20) {
                    house_Info.mapHeight = 20;
                } else if (distance <= 50) {
                    house_Info.mapHeight = 15;
                } else if (distance <= 100) {
                    house_Info.mapHeight = 10;
                } else if (distance <= 150) {
                    house_Info.mapHeight = 7;
                } else {
                    house_Info.mapHeight = 5;
                }
                house_Info.mapHeight = distance;
                map_Infos.add(house_Info);
            }
        }
        cursor.close();
        db.close();
        return map_Infos;
    }

    /**
     * 获取区域信息
     */
    public List<Map_area_Info> Get_area_Name() {
        List<Map_area_Info> map_Infos = new ArrayList<Map_area_Info>();
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
                .getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // Reads the fixed table map_area1 rather than Area_biao; group by name returns one row per
        // area name, so repeated names appear once.
        Cursor cursor = db.rawQuery("select * from map_area1 where type='area' group by name", null);

        while (cursor.moveToNext()) {
            Map_area_Info area = new Map_area_Info();
            area.areaName = cursor.getString(cursor.getColumnIndex("name"));
            area.id = cursor.getInt(cursor.getColumnIndex("id"));
            map_Infos.add(area);
        }
        cursor.close();
        db.close();
        return map_Infos;
    }
}
