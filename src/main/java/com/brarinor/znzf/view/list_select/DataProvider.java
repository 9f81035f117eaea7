package com.brarinor.znzf.view.list_select;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixed lookup tables of the house filters: request parameter prefixes per filter, property
 * usage codes, the "more" filter groups of each house kind and property, the paramtable code
 * suffix and request parameter of each group, and price units.
 */
public class DataProvider {

    /** Price units, looked for in price labels such as "100-200万". */
    public static final String[] danwei = {"元/㎡", "元/月", "万元", "万", "元"};

    /** House kinds of the quick search; {@link #znzftype} gives their paramtable prefix. */
    public static final String[] znzftyplist = {"新房", "二手房", "租房", "商铺出售", "商铺出租", "写字楼出售", "写字楼出租"};

    /** Quick-search kind → paramtable code prefix (e.g. "二手房" → SECOND_PRICE_TYPE rows). */
    public static final Map<String, String> znzftype = new HashMap<String, String>();

    /** First-level filter name → request parameter prefix, e.g. key_ID1.get("区域") + id. */
    public static final Map<String, String> key_ID1 = new HashMap<String, String>();

    /** Second-level filter name → request parameter prefix (plates, stations, id lists). */
    public static final Map<String, String> key_ID2 = new HashMap<String, String>();

    /** Property name → propertyUsage code sent to the server. */
    public static final Map<String, String> propert_ID = new HashMap<String, String>();

    /** Property name → code in the "more" group key (kind + "_" + code + "_MORE"). */
    public static final Map<String, String> more = new HashMap<String, String>();

    /** "&lt;kind&gt;_&lt;property code&gt;_MORE" → names of the "more" filter groups. */
    public static final Map<String, String[]> morelist = new HashMap<String, String[]>();

    /** "more" group name → paramtable codeType suffix (kind prefix + suffix). */
    public static final Map<String, String> moretype = new HashMap<String, String>();

    /** "more" group name → request parameter name. */
    public static final Map<String, String> more_ID = new HashMap<String, String>();

    /** "more" group name → request parameter name where several tags are sent at once. */
    public static final Map<String, String> MORE_ID = new HashMap<String, String>();

    /** House kind name → code prefix (NEW, SECOND, RENT). */
    public static final Map<String, String> type = new HashMap<String, String>();

    static {
        znzftype.put("新房", "NEW");
        znzftype.put("二手房", "SECOND");
        znzftype.put("租房", "RENT");
        znzftype.put("商铺出售", "STORE");
        znzftype.put("商铺出租", "STORE");
        znzftype.put("写字楼出售", "OFFICE");
        znzftype.put("写字楼出租", "OFFICE");

        key_ID1.put("区域", "&areaId=");
        key_ID1.put("地铁", "&metroId=");
        key_ID1.put("周边", "&distance=");
        key_ID1.put("附近", "&distance=");
        key_ID1.put("类型", "&propertyUsage=");
        key_ID1.put("房屋类型", "&houseType=");
        key_ID1.put("户型", "&houseType=");
        key_ID1.put("面积", "&square=");
        key_ID1.put("最大面积", "&maxSquare=");
        key_ID1.put("最小面积", "&minSquare=");
        key_ID1.put("价格", "&price=");
        key_ID1.put("排序", "&sort=");

        key_ID2.put("区域", "&plateIds=");
        key_ID2.put("地铁", "&stationIds=");
        key_ID2.put("周边", "&distance=");
        key_ID2.put("附近", "&distance=");
        key_ID2.put("类型", "&propertyType=");
        key_ID2.put("排序", "&sort=");
        key_ID2.put("经纪人排序", "&sort=");

        propert_ID.put("不限", "");
        propert_ID.put("所有", "");
        propert_ID.put("住宅", "ZHU_ZHAI");
        propert_ID.put("别墅", "BIE_SHU");
        propert_ID.put("车库", "CHE_KU");
        propert_ID.put("公寓", "GONG_YU");
        propert_ID.put("商铺", "SHOP");
        propert_ID.put("写字楼", "OFFICE");
        propert_ID.put("商业类", "SHANG_YE");

        more.putAll(propert_ID);
        more.remove("不限");
        more.remove("所有");

        type.put("新房", "NEW");
        type.put("二手房", "SECOND");
        type.put("租房", "RENT");

        moretype.put("房龄", "AGE");
        moretype.put("面积", "HOUSE_AREA");
        moretype.put("楼层", "FLOOR");
        moretype.put("朝向", "ORIENTATION");
        moretype.put("装修", "FITMENT");
        moretype.put("特色标签", "TAG");
        moretype.put("排序", "SORT");
        moretype.put("距离", "DISTANCE");

        more_ID.put("房龄", "age");
        more_ID.put("楼层", "floor");
        more_ID.put("朝向", "orientation");
        more_ID.put("装修", "fitment");
        more_ID.put("特色标签", "tag");
        more_ID.put("排序", "sort");
        more_ID.put("距离", "distance");

        MORE_ID.putAll(more_ID);
        MORE_ID.put("特色标签", "tags");

        String[] newGroups = {"面积", "特色标签", "排序"};
        String[] secondGroups = {"房龄", "面积", "楼层", "朝向", "装修", "特色标签", "排序"};
        String[] rentGroups = {"面积", "楼层", "朝向", "装修", "特色标签", "排序"};
        String[] businessGroups = {"面积", "特色标签", "排序"};
        for (String code : new String[]{"ZHU_ZHAI", "BIE_SHU", "GONG_YU"}) {
            morelist.put("NEW_" + code + "_MORE", newGroups);
            morelist.put("SECOND_" + code + "_MORE", secondGroups);
            morelist.put("RENT_" + code + "_MORE", rentGroups);
        }
        for (String code : new String[]{"CHE_KU", "SHOP", "OFFICE", "SHANG_YE"}) {
            morelist.put("NEW_" + code + "_MORE", businessGroups);
            morelist.put("SECOND_" + code + "_MORE", businessGroups);
            morelist.put("RENT_" + code + "_MORE", businessGroups);
        }
    }
}
