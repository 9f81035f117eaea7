/*
 * Gathers the app's shared constants in one static class. They include string keys for listing
 * kinds, filters, sort orders and screen modes, integer view-type codes for search lists, Chinese
 * display labels for tabs and filters, and a picture-category enum. Many values come as parallel
 * arrays that line up by index, such as a label array beside a request-code array, or a title
 * array beside R resource ids and MyCallBack.ToType targets. The only behaviour is the enum's
 * plain getters and setters. Each set of parallel arrays must be edited together so lengths and
 * order stay in step.
 */
package com.brarinor.znzf.mvvm.constant;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.MyCallBack;

/**
 * Every member is static, so callers read values as Constant.NAME. The class shares its simple
 * name with com.brarinor.znzf.bean.Constant, so that other class has to be written out in full
 * further down.
 */
public class Constant {


    /**
     * 切换城市 标识
     */
    public static String CHANGECITY = "FristFragment";

    /**
     * CHANGECITY, this field and HIDEBOTTOM are not final, so they are not compile-time constants
     * and each use reads whatever the field holds at that moment; every key from here down is
     * final.
     */
    public static String CHNAGEICON = "CHNAGEICON";

    public static String HIDEBOTTOM = "HIDEBOTTOM";

    /**
     * NEW_HOUSE, SECOND_HAND_HOUSE, RENTING_HOUSE and BUSINESS_HOUSE are reused, with LUXURY_HOUSE
     * and AREA, as the entries of mybrowse_type, so changing a value here also changes that array.
     */
    public static final String NEW_HOUSE = "NEW_PROPERTY_TYPE";
    public static final String SECOND_HAND_HOUSE = "SECOND_PROPERTY_TYPE";
    public static final String RENTING_HOUSE = "RENT_PROPERTY_TYPE";
    public static final String BUSINESS_HOUSE = "BUSINESSHOUSE";

    public static final String SPECIAL_PRICE_ROOM = "SPECIAL_PRICE_ROOM";//特价抢购
    public static final String TIME_LIMIT_SKILL = "TIME_LIMIT_SKILL";//限时秒杀
    public static final String SUPER_DISCOUNT = "SUPER_DISCOUNT";//超低折扣
    public static final String BUY_FREE = "BUY_FREE";//免费购

    public static final String LUXURY_HOUSE = "LUXURYHOUSE";

    public static final String MORE_SEARCH = "MORE_SEARCH";
    public static final String KEY_USERID = "USERID";
    public static final String MAP_SEARCH = "MAP_SEARCH";

    public static final String DEPARTMENT = "DEPARTMENT";
    /**
     * DRIVE, WALK, TRANSIT and CYCLING each hold their own name as value, so a stored value can be
     * matched back to its constant by a plain string comparison.
     */
    public static final String DRIVE = "DRIVE";
    public static final String WALK = "WALK";
    public static final String TRANSIT = "TRANSIT";
    public static final String CYCLING = "CYCLING";

    //roadResult, metro result, area, result
    public static final String ROAD_RESULT = "ROAD_RESULT";
    public static final String METRO_RESULT = "METRO_RESULT";
    public static final String METOR = "METOR";
    public static final String AREA_RESULT = "AREA_RESULT";
    /**
     * AREA is also the last entry of mybrowse_type, where mybrowse_title labels it 小区.
     */
    public static final String AREA = "AREA";

    public static final String CHAT_RECORD_LIST = "CHAT_RECORD_LIST";
    public static final String AGENT_LIST = "AGENT_LIST";
    public static final String METRO_LIST = "METRO_LIST";
    public static final String AREA_LIST = "AREA_LIST";
    public static final String BUSINESS_LIST = "BUSINESS_LIST";
    public static final String LUXURY_LIST = "LUXURY_LIST";

    //get community, agent
    public static final String community = "community";
    public static final String AGENT = "agent";
    public static final String bargainPrice = "bargain_price";

    //get sellHouse
    public static final String ALL_HOSE = "allHouse";
    public static final String FINDAGENT = "findAgent";
    /**
     * Values in this block mix upper-case codes (BUY_SHOPS, BUY_OFFICE_BUILDING) with camel-case
     * words, so no key can be derived from another by a naming pattern; refer to each through its
     * constant.
     */
    public static final String BUY_SHOPS = "STORE_SALES";
    public static final String RENT_SHOPS = "rentShops";
    public static final String BUY_OFFICE_BUILDING = "OFFICE_SALES";
    public static final String RENT_OFFICE_BUILDING = "rentOfficeBuilding";
    public static final String BUY_NEW_BUSINESS_DO = "buyNewBusinessDo";
    public static final String RENT_NEW_BUSINESS_DO = "rentNewBusinessDo";
    public static final String BUY_BUSINESS_DO = "buyBusinessDo";
    public static final String RENT_BUSINESS_DO = "rentBusinessDo";

    //rent history labels
    public static final String rentGoodHouse = "RENT_GOOD_HOUSE";
    public static final String rentConvenientTravelHouse = "RENT_CONVENIENT_TRAVEL_HOUSE";
    public static final String rentEveryTimeLookHouse = "RENT_EVERY_TIME_LOOK_HOUSE";
    public static final String rentPriceReductionHouse = "RENT_PRICE_REDUCTION_HOUSE";
    public static final String rentVRHouse = "RENT_VR_HOUSE";
    public static final String rentCompoundHouse = "RENT_COMPOUND_HOUSE";

    //business history labels
    public static final String qualificationsOffice = "BUSINESS_QUALIFICATIONS_OFFICE";
    public static final String qualificationsShop = "BUSINESS_QUALIFICATIONS_SHOP";
    public static final String businessHotDistrict = "BUSINESS_HOT_DISTRICT";
    public static final String businessHotOffice = "BUSINESS_HOT_OFFICE";
    public static final String businessProfessionalTeam = "BUSINESS_PROFESSIONAL_TEAM";

    //luxury luxuryType
    public static final String luxuryNew = "NEW";
    public static final String luxurySecond = "SECOND";
    public static final String luxuryRent = "TENT";

    //priceType
    public static final String priceType = "PRICE_TYPE";
    public static final String unitPriceType = "UNIT_PRICE_TYPE";
    public static final String totalPriceType = "TOTAL_PRICE_TYPE";


    /**
     * Qualified with the app's package name, which keeps this action string distinct from action
     * names defined elsewhere.
     */
    public static final String lOGIN_ACTION = "com.brarinor.znzf.Login";

    //house picture types
    public static final String SALOON = "";
    public static final String BEDROOM = "";
    public static final String GUESTROOM = "";
    public static final String DININGHALL = "";
    public static final String SECONDBEDROOM = "";
    public static final String TOILET = "";
    public static final String BALCONY = "";
    public static final String HX = "";
    public static final String STUDY = "";
    public static final String LOCKER = "";
    public static final String IDENTIFICATION = "";
    public static final String COOK = "";
    public static final String HOUSEOWNERSHIP = "";

    /**
     * Each constant pairs a key with a Chinese display label read through getValue. Every key
     * except CLASSIC's equals the constant's own name.
     */
    public static enum HOUSEPICENUM {
        CLASSIC("",""),
        SALOON("SALOON","客厅"),
        BEDROOM("BEDROOM","主卧"),
        GUESTROOM("GUESTROOM","客房"),
        DININGHALL("DININGHALL","饭厅"),
        SECONDBEDROOM("SECONDBEDROOM","次卧"),
        TOILET("TOILET","卫生间"),
        BALCONY("BALCONY","阳台"),
        HX("HX","户型图"),
        STUDY("STUDY","书房"),
        LOCKER("LOCKER","储物间"),
        IDENTIFICATION("IDENTIFICATION","业主身份证明"),
        COOK("COOK","厨房"),
        CLOTHES("CLOTHES","衣帽间"),
        NANNY("NANNY","保姆房"),

        NO_TYPE("NO_TYPE","未选择"),

        ENTRANCEMAP("ENTRANCEMAP","入口图"),//1
        EXITMAP("EXITMAP","出口图"),//2
        PLANMAP("PLANMAP","平面图"),//3
        INTERIORMAP("INTERIORMAP","内景图"),//4
        ENVIRONMENTMAP("ENVIRONMENTMAP","周边环境图"),//5
        /**
         * HOUSETYPEMAP carries the same label 户型图 as HX, so a lookup by label alone cannot tell
         * these two constants apart.
         */
        HOUSETYPEMAP("HOUSETYPEMAP","户型图"),//6
        OFFICEAREAMAP("OFFICEAREAMAP","办公区域图"),//7
        PUBLICAREA("PUBLICAREA","公共区域图"),//8
        WALL("WALL","外墙图"),//9
        IDENTIFICATION_FRONT("IDENTIFICATION_FRONT","业主身份证明_正面"),//10
        IDENTIFICATION_BACK("IDENTIFICATION_BACK","业主身份证明_反面"),//11
        HOUSEOWNERSHIP("HOUSEOWNERSHIP","房屋权属证明");//12


        /**
         * Stores the pair exactly as given. Because keys match names for all constants but
         * CLASSIC, HOUSEPICENUM.valueOf(getKey()) returns the same constant for every entry except
         * CLASSIC.
         */
        HOUSEPICENUM(String key,String value){
            this.key = key;
            this.value = value;
        }

        String key;
        String value;

        public String getKey() {
            return key;
        }

        /**
         * An enum constant is a single shared instance, so this setter, like setValue, changes
         * what every caller sees for the rest of the process.
         */
        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    //地区排序
    public static final String preferential = "preferential";
    public static final String distanceLikeList = "distanceLikeList";
    public static final String squareLikeList = "squareLikeList";
    public static final String priceLikeList = "priceLikeList";

    public static final String residentialQuarters = "residentialQuarters";//住宅小区

    public static final String store = "store";//商家

    //main search adapter type
    public static final int SEARCH_ITEM_FIRST_TYPE = 101;
    /**
     * With SEARCH_ITEM_FIRST_TYPE above, the search view-type codes run 101 to 120 with no gaps or
     * repeats, so a new type needs a fresh number such as 121 to stay distinct in an adapter's
     * switch.
     */
    public static final int SEARCH_ITEM_NEW_TYPE = 102;
    public static final int SEARCH_ITEM_SECOND_RENT_BUSINESS_TYPE = 103;
    public static final int SEARCH_ITEM_AREA_TYPE = 104;
    public static final int SEARCH_ITEM_ROAD_TYPE = 105;
    public static final int SEARCH_ITEM_METRO_TYPE = 106;
    public static final int SEARCH_ITEM_AGENT_TYPE = 107;
    public static final int SEARCH_ITEM_CHAT_RECORD_TYPE = 108;
    public static final int SEARCH_ITEM_AREA_LIST_TYPE = 109;
    public static final int SEARCH_ITEM_METRO_LIST_TYPE = 110;
    public static final int SEARCH_ITEM_AGENT_LIST_TYPE = 111;
    public static final int SEARCH_ITEM_CHAT_RECORD_LIST_TYPE = 112;
    public static final int SPECIAL_PRICE_ITEM_FIRST_LIST_TYPE = 113;
    public static final int SPECIAL_PRICE_ITEM_SECOND_LIST_TYPE = 114;
    public static final int SEARCH_ITEM_COMMUNITY_TYPE = 115;
    public static final int SEARCH_ITEM_MORE_INFO = 116;
    public static final int SEARCH_ITEM_MORE_CHAT = 117;
    public static final int SEARCH_ITEM_AREA = 118;
    public static final int SEARCH_ITEM_FIRST_TYPE_V2 = 119;
    public static final int SEARCH_ITEM_SUB = 120;

    //set "item" level
    public static final int ITEM_FIRST_LEVEL = 0;
    public static final int ITEM_SECOND_LEVEL = 1;

    //more info
    public static final String[] headers1 = {"区域", "价格", "户型", "更多", "排序"};
    public static final String[] headers2 = {"区域", "价格", "面积", "更多", "排序"};
    public static final String[] headers3 = {"区域", "价格", "户型", "更多"};

    /**
     * Each ...MoreLabel array pairs by index with the ...MoreCode array that follows it, and every
     * pair down to rentNewBusiness has equal lengths. Here label 0 类型 goes with
     * NEW_PROPERTY_TYPE_V4 and label 4 装修情况 with NEW_DECORATION.
     */
    public static final String[] newHouseMoreLabel = {
            "类型", "建筑面积", "特色标签", "在售情况", "装修情况"
    };
    public static final String[] newHouseMoreCode = {
            "NEW_PROPERTY_TYPE_V4", "NEW_CONSTRUCTION_AREA", "NEW_TAGS_V4",
            "NEW_ON_SALE", "NEW_DECORATION"
    };

    /**
     * The second-hand order differs from the new-house order: 类型 sits at index 3 here, matching
     * SECOND_PROPERTY_TYPE_V4, so an index taken from one family cannot be reused on another.
     */
    public static final String[] secondHouseMoreLabel = {
            "建筑面积", "特色标签", "朝向", "类型", "楼龄", "楼层", "电梯", "装修"
    };
    public static final String[] secondHouseMoreCode = {
            "SECOND_HOUSE_AREA_V4", "SECOND_TAGS_V4", "SECOND_DIRECTION_V4",
            "SECOND_PROPERTY_TYPE_V4", "SECOND_AGE_V4", "SECOND_FLOOR_V4"
            , "SECOND_ELEVATOR_V4", "SECOND_DECORATE_V4"
    };


    /**
     * Rent labels repeat the second-hand labels exactly, and the rent codes keep the same order
     * with RENT_ in place of SECOND_; for example, index 6 电梯 maps to RENT_ELEVATOR_V4.
     */
    public static final String[] rentHouseMoreLabel = {
            "建筑面积", "特色标签", "朝向", "类型", "楼龄", "楼层", "电梯", "装修"
    };
    public static final String[] rentHouseMoreCode = {
            "RENT_HOUSE_AREA_V4", "RENT_TAGS_V4", "RENT_DIRECTION_V4",
            "RENT_PROPERTY_TYPE_V4", "RENT_AGE_V4", "RENT_FLOOR_V4"
            , "RENT_ELEVATOR_V4", "RENT_DECORATE_V4"
    };

    /**
     * The shop and office families each have two entries. 类别 pairs with a PROPERTY_TYPE code at
     * index 0, and 特色标签 with a TAGS code at index 1.
     */
    public static final String[] buyShopMoreLabel = {
            "类别", "特色标签"
    };
    public static final String[] buyShopMoreCode = {
            "SALE_STORE_PROPERTY_TYPE", "SALE_STORE_TAGS"
    };

    public static final String[] rentShopMoreLabel = {
            "类别", "特色标签"
    };
    public static final String[] rentShopMoreCode = {
            "RENT_STORE_PROPERTY_TYPE", "RENT_STORE_TAGS"
    };

    public static final String[] buyOfficeMoreLabel = {
            "类别", "特色标签"
    };
    public static final String[] buyOfficeMoreCode = {
            "SALE_OFFICE_PROPERTY_TYPE", "SALE_OFFICE_TAGS"
    };

    public static final String[] rentOfficeMoreLabel = {
            "类别", "特色标签"
    };
    public static final String[] rentOfficeMoreCode = {
            "RENT_OFFICE_PROPERTY_TYPE", "RENT_OFFICE_TAGS"
    };

    /**
     * The business families have no 类型 entry and hold seven entries each. Index 3 楼龄 pairs with
     * SALE_BUSINESS_AGE here and with RENT_BUSINESS_AGE in the rent pair below.
     */
    public static final String[] buyBusinessMoreLabel = {
            "建筑面积", "特色标签", "朝向", "楼龄", "楼层", "电梯", "装修情况"
    };
    public static final String[] buyBusinessMoreCode = {
            "SALE_BUSINESS_HOUSE_AREA", "SALE_BUSINESS_TAGS", "SALE_BUSINESS_DIRECTION",
            "SALE_BUSINESS_AGE", "SALE_BUSINESS_FLOOR", "SALE_BUSINESS_ELEVATOR"
            , "SALE_BUSINESS_DECORATE"
    };

    public static final String[] rentBusinessMoreLabel = {
            "建筑面积", "特色标签", "朝向", "楼龄", "楼层", "电梯", "装修情况"
    };
    public static final String[] rentBusinessMoreCode = {
            "RENT_BUSINESS_HOUSE_AREA", "RENT_BUSINESS_TAGS", "RENT_BUSINESS_DIRECTION",
            "RENT_BUSINESS_AGE", "RENT_BUSINESS_FLOOR", "RENT_BUSINESS_ELEVATOR"
            , "RENT_BUSINESS_DECORATE"
    };

    /**
     * The luxury families keep the label order of the new, second-hand and rent families above but
     * use HIGHEND codes. For example, index 3 类型 in the second-hand luxury pair maps to
     * SECOND_HIGHEND_PROPERTY_TYPE.
     */
    public static final String[] newLuxuryMoreLabel = {
            "类型", "建筑面积", "特色标签", "在售情况", "装修情况"
    };
    public static final String[] newLuxuryMoreCode = {
            "NEW_HIGHEND_PROPERTY_TYPE", "NEW_HIGHEND_CONSTRUCTION_AREA", "NEW_HIGHEND_TAGS",
            "NEW_HIGHEND_ON_SALE", "NEW_HIGHEND_DECORATION"
    };

    public static final String[] secondLuxuryMoreLabel = {
            "建筑面积", "特色标签", "朝向", "类型", "楼龄", "楼层", "电梯", "装修情况"
    };
    public static final String[] secondLuxuryMoreCode = {
            "SECOND_HIGHEND_HOUSE_AREA", "SECOND_HIGHEND_TAGS", "SECOND_HIGHEND_DIRECTION",
            "SECOND_HIGHEND_PROPERTY_TYPE", "SECOND_HIGHEND_AGE", "SECOND_HIGHEND_FLOOR"
            , "SECOND_HIGHEND_ELEVATOR", "SECOND_HIGHEND_DECORATE"
    };

    public static final String[] rentLuxuryMoreLabel = {
            "建筑面积", "特色标签", "朝向", "类型", "楼龄", "楼层", "电梯", "装修情况"
    };
    public static final String[] rentLuxuryMoreCode = {
            "RENT_HIGHEND_HOUSE_AREA", "RENT_HIGHEND_TAGS", "RENT_HIGHEND_DIRECTION",
            "RENT_HIGHEND_PROPERTY_TYPE", "RENT_HIGHEND_AGE", "RENT_HIGHEND_FLOOR"
            , "RENT_HIGHEND_ELEVATOR", "RENT_HIGHEND_DECORATE"
    };

    /**
     * The new-business sale pair has four entries including 在售情况, while the rent pair below has
     * three. Index 2 therefore means 在售情况 for sale but 装修情况 for rent.
     */
    public static final String[] buyNewBusinessMoreLabel = {
            "建筑面积", "特色标签", "在售情况", "装修情况"
    };
    public static final String[] buyNewBusinessMoreCode = {
            "SALE_NEW_BUSINESS_HOUSE_AREA", "SALE_NEW_BUSINESS_TAGS",
            "SALE_NEW_BUSINESS_ON_SALE", "SALE_NEW_BUSINESS_DECORATE"
    };

    public static final String[] rentNewBusinessMoreLabel = {
            "建筑面积", "特色标签", "装修情况"
    };
    public static final String[] rentNewBusinessMoreCode = {
            "RENT_NEW_BUSINESS_HOUSE_AREA", "RENT_NEW_BUSINESS_TAGS", "RENT_NEW_BUSINESS_DECORATE"
    };


    //total price
    public static final String[] totalPrices = {"100万以下", "100-200万", "200-300万", "300-400万", "400-600万", "600-800万", "800-1000万", "1000万以上"};

    //unit price
    public static final String[] unitPrice = {"2万以下", "2-3万", "3-4万", "4-5万", "5-6万", "6-8万", "8-10万", "10万以上"};

    //house type
    public static final String[] houseType = {"不限", "一居", "两居", "三居", "四居", "五居", "六居", "六居以上"};

    //business type
    public static final String[] type = {"住宅", "别墅", "商铺", "写字楼"};

    //building area
    public static final String[] buildingArea = {"50㎡以下", "50~70㎡", "70~90㎡", "90~110㎡", "110~130㎡", "130~144㎡", "144㎡以上"};

    //special label
    public static final String[] specialLabel = {"VR房源", "品牌房企", "免费专车", "采光充足", "大户型", "大社区",
            "带车位", "带花园", "电梯", "低总价", "复式", "交通便利", "江景", "配套完善", "大平层", "小户型"};

    //sales status
    public static final String[] salesStatus = {"在售", "待售", "近期开盘"};

    //renovation status
    public static final String[] renovationStatus = {"毛坯", "带装修"};

    //sort rule
    public static final String[] sort = {"默认排序", "销量优先", "均价由低到高", "均价由高到低"};

    // top select
    public static final String[] newHouseTop = {"全部楼盘", "在售楼盘", "最近开盘", "房贷计算", "优惠购房"};
    /**
     * Like newHouseTop above, each top-select array holds five tab labels.
     */
    public static final String[] secondHouseTop = {"全部房源", "新上房源", "降价房源", "找小区", "找经纪"};
    public static final String[] rentingHouseTop = {"全部租房", "新上租房", "电梯房", "精装修", "拎包入住"};
    /**
     * The first four business tabs use the same words, in the same order, as the first four
     * entries of businessSelectTypeName; the fifth, 租售商办, has no entry there.
     */
    public static final String[] businessHouseTop = {"买商铺", "租商铺", "买写字楼", "租写字楼", "租售商办"};

    // search select
    public static final String[] searchHouseType = {"新房", "二手", "租房", "小区", "门店"};

    public static final String[] searchNewType = {"搜本站", "搜全国"};

    public static final String[] rankingList = {"新房热销榜", "新房人气榜", "二手新上榜", "热门小区榜", "租房新上榜"};


    //guidance
    public static final String[] findHouseType = {"住房", "商业"};
    public static final String[] newOrSecondHouse = {"新房", "二手房", "租房"};
    public static final String[] firstOrSecond = {"首套", "二套"};
    /**
     * With six entries, index n below 5 reads as n+1 rooms (index 2 is 3居), and index 5 covers
     * everything above five.
     */
    public static final String[] howManyRoom = {"1居", "2居", "3居", "4居", "5居", "5居以上"};
    public static final String[] findmehouse = {"批发零售", "生活服务", "美容美发", "宾馆住宿", "餐饮", "零售", "批发", "其他"};
    public static final String[] findmehouseshop = {"可注册公司", "简单装修", "精装修", "近地铁", "毛坯", "其他"};
    public static final String[] otherRequirement = {
            "近地铁", "拎包入住", "复式", "带阳台", "大型社区", "交通便利", "电梯", "采光好"};

    //all house item list
    public static final String[] allHouseSearchBottomType = {"新房榜", "二手榜", "租房榜"};

    /**
     * businessSelectTypeName and businessSelectType are parallel eight-entry arrays. For example,
     * index 4 买商办 pairs with buyApartment and index 6 买新房商办 with buyNewHouseApartment.
     */
    public static final String[] businessSelectTypeName = {
            "买商铺", "租商铺", "买写字楼", "租写字楼", "买商办", "租商办", "买新房商办", "租新房商办"
    };

    public static final String[] businessSelectType = {
            "buyShop", "rentShop", "buyOffice", "rentOffice", "buyApartment", "rentApartment",
            "buyNewHouseApartment", "rentNewHouseApartment"
    };

    /**
     * The professional-team arrays repeat the first six business names, with codes prefixed pt_ so
     * they stay distinct from the plain business codes.
     */
    public static final String[] professionalTeamSelectTypeName = {
            "买商铺", "租商铺", "买写字楼", "租写字楼", "买商办", "租商办"
    };

    public static final String[] professionalTeamSelectType = {
            "pt_buyShop", "pt_rentShop", "pt_buyOffice", "pt_rentOffice", "pt_buyApartment", "pt_rentApartment"
    };

    /**
     * Pairing with businessDoSelectType is by index over four entries with codes prefixed b_;
     * index 2 买新房商办 goes with b_buyNewShop.
     */
    public static final String[] businessDoSelectTypeName = {
            "买商办", "租商办", "买新房商办", "租新房商办"
    };

    public static final String[] businessDoSelectType = {
            "b_buyShop", "b_rentShop", "b_buyNewShop", "b_rentNewShop"
    };

    /**
     * The hotOffice and hotDistrict pairs each hold two entries ordered buy then rent, with code
     * prefixes ho_ and hd_.
     */
    public static final String[] hotOfficeSelectTypeName = {"买写字楼", "租写字楼"};

    public static final String[] hotOfficeSelectType = {
            "ho_buyOffice", "ho_rentOffice"
    };

    /**
     * Ordered buy then rent, like qualificationsShopSelectType and the two-entry pairs around it.
     */
    public static final String[] qualificationsOfficeSelectType = {"qualifications_buyOffice", "qualifications_rentOffice"};

    public static final String[] hotDistrictSelectTypeName = {"买商铺", "租商铺"};

    public static final String[] hotDistrictSelectType = {"hd_buyOffice", "hd_rentOffice"};

    public static final String[] qualificationsShopSelectType = {"qualifications_buyShop", "qualifications_rentShop"};

    /**
     * Matched by index with luxurySelectType: 新房豪宅 with newHouseHighEnd, 二手豪宅 with
     * secondHandHouseHighEnd, and 租豪宅 with rentHouseHighEnd.
     */
    public static final String[] luxurySelectTypeName = {"新房豪宅", "二手豪宅", "租豪宅"};

    public static final String[] luxurySelectType = {"newHouseHighEnd", "secondHandHouseHighEnd", "rentHouseHighEnd"};

    //contrast
    public static final String[] newHouseContrastTitle = {"价格信息", "基础信息", "物业信息"};
    /**
     * Sixteen subtitles, grouped under the three titles above by the ranges in
     * newHouseContrastNum.
     */
    public static final String[] newHouseContrastSubTitle = {
            "单价", "总价", "面积", "产权年限", "装修", "开售时间",
            "交房时间", "区域", "车位配比", "建筑面积", "占地面积", "绿化率", "容积率", "物业公司", "物业类型", "管理费"
    };
    /**
     * One code per new-house subtitle, sixteen in all, matched by index: 单价 gets 2, 总价 gets 5 and
     * every other subtitle gets 4.
     */
    public static final int[] newHouseContrastSubItemType = {2, 5, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
    /**
     * One pair per title, in title order. The pairs tile indexes 0 to 16 with shared boundaries,
     * which reads as start-inclusive, end-exclusive slices: {13, 16} takes 物业公司, 物业类型 and 管理费 for
     * 物业信息.
     */
    public static final int[][] newHouseContrastNum = {{0, 2}, {2, 13}, {13, 16}};

    public static final String[] secondHouseContrastTitle = {"价格信息", "基础信息", "小区信息"};
    public static final String[] secondHouseContrastSubTitle = {
            "总价", "单价", "小区均价", "户型", "面积", "朝向", "装修", "楼层", "年代", "电梯", "楼型",
            "参考均价", "物业公司", "物业费", "绿化率"
    };
    /**
     * Fifteen codes, one per second-hand subtitle, in the same order; only 总价 at index 0 differs,
     * with 2.
     */
    public static final int[] secondHouseContrastSubItemType = {2, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
    /**
     * Read the same way as the new-house ranges: {0, 3} gives 总价, 单价 and 小区均价, and {11, 15} gives
     * the four 小区信息 subtitles from 参考均价 to 绿化率.
     */
    public static final int[][] secondHouseContrastNum = {{0, 3}, {3, 11}, {11, 15}};

    public static final String[] communityHouseContrastTitle = {"价格信息", "基础信息", "周边配套", "房源信息"};
    /**
     * Twenty-one subtitles split into four groups by communityHouseContrastNum.
     */
    public static final String[] communityHouseContrastSubTitle = {
            "小区均价", "环比上月", "同比上年", "权属类别", "建筑年代", "建筑面积",
            "绿化率", "容积率", "停车位", "停车费", "物业公司", "物业费", "小区位置",
            "公交", "地铁", "学校", "医院", "餐饮", "商超", "在售", "在租"
    };
    public static final int[] communityHouseContrastSubItemType = {
            2, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
            4, 4, 4, 4
    };
    /**
     * The four pairs tile 0 to 21: {12, 19} covers 小区位置 through 商超 under 周边配套, and {19, 21} covers
     * 在售 and 在租.
     */
    public static final int[][] communityHouseContrastNum = {{0, 3}, {3, 12}, {12, 19}, {19, 21}};

    public static final String[] selectTypeContrast =
            {"新房", "二手房", "小区", "买商办", "买新房商办"};

    /**
     * addContrastTagsOther is addContrastTags plus 已看房 at index 3, so indexes 0 to 2 mean the same
     * in both arrays.
     */
    public static final String[] addContrastTagsOther = {"浏览记录", "已收藏", "已咨询", "已看房"};
    public static final String[] addContrastTags = {"浏览记录", "已收藏", "已咨询"};

    //setting
    //news second setting
    public static final String[] title_setting = {
            "找房卡", "对比清单", "我的提问", "支付记录", "我的委托", "我的预约", "我的签署"
            , "预约登记", "我的查册", "推介客户"};
    /**
     * Parallel to title_setting, ten entries each: index 0 找房卡 uses icon_home_card and index 9
     * 推介客户 uses icon_home_tuijikehu.
     */
    public static final int[] image_setting = {
            R.mipmap.icon_home_card, R.mipmap.icon_home_broker, R.mipmap.icon_home_ask,
            R.mipmap.icon_home_pay, R.mipmap.icon_home_entrust, R.mipmap.icon_home_appointment,
            R.mipmap.icon_home_sign, R.mipmap.icon_home_register, R.mipmap.icon_home_inspect,
            R.mipmap.icon_home_tuijikehu
    };

    //中介 news second setting      最下面服务功能频道
    public static final String[] title_setting_discrete = {
            "对比清单", "我的预约"};
    /**
     * The two entries reuse the icons that title_setting gives 对比清单 and 我的预约, so each label keeps
     * the same icon in both lists.
     */
    public static final int[] image_setting_discrete = {
            R.mipmap.icon_home_broker, R.mipmap.icon_home_appointment};

    //服务功能频道
    public static final String[] title_server = {"加入我们", "我要反馈", "联系我们", "举报电话"};
    //资讯中心  服务功能频道
    public static final String[] title_server_news = {"关注", "点赞", "足迹"};
    //资讯中心  服务功能频道 图片
    public static final int[] pic_server_news = {
            R.drawable.btn_follow, R.drawable.btn_thumbs, R.drawable.btn_foot};
    //服务功能频道 图片
    public static final int[] pic_server = {
            R.mipmap.icon_home_join, R.mipmap.icon_home_feedback, R.mipmap.icon_home_contact,
            R.mipmap.icon_home_report};

    //中介 服务功能频道
    public static final String[] title_server_discrete = {"加入我们", "我要反馈", "联系我们", "举报电话"};
    //中介 服务功能频道 图片
    public static final int[] pic_server_discrete = {
            R.mipmap.icon_home_join, R.mipmap.icon_home_feedback, R.mipmap.icon_home_contact,
            R.mipmap.icon_home_report};

    //"浏览历史", "看房记录", "我的积分", "优惠券", "交易进度" 用户非经纪人的状态下
    public static final int[] topImage = {
            R.mipmap.icon_home_history, R.mipmap.icon_home_record, R.mipmap.icon_home_integral,
            R.mipmap.icon_home_coupon, R.mipmap.icon_home_order
    };

    /**
     * topTitle, topImage and moduleTypes are parallel five-entry arrays. For example, index 4 交易进度
     * goes with icon_home_order and MyCallBack.ToType.JYJD.
     */
    public static final String[] topTitle = {
            "浏览历史", "看房记录", "我的积分", "优惠券", "交易进度"};

    /**
     * The brackets after the name are Java's C-style form and declare the same type as
     * MyCallBack.ToType[].
     */
    public static final MyCallBack.ToType moduleTypes[] = {
            MyCallBack.ToType.LLLS, MyCallBack.ToType.KFJL, MyCallBack.ToType.INTEGRAL, MyCallBack.ToType.YHQ,
            MyCallBack.ToType.JYJD
    };

    //中介"浏览历史", "看房记录", "我的积分", "优惠券"
    public static final int[] topImage_discrete = {
            R.mipmap.icon_home_history, R.mipmap.icon_home_record, R.mipmap.icon_home_integral,
            R.mipmap.icon_home_coupon
    };
    /**
     * The discrete triple is the first four entries of the full one, dropping 交易进度, its icon and
     * JYJD together so indexes still line up.
     */
    public static final String[] topTitle_discrete = {
            "浏览历史", "看房记录", "我的积分", "优惠券"
    };

    public static final MyCallBack.ToType moduleTypes_discrete[] = {
            MyCallBack.ToType.LLLS, MyCallBack.ToType.KFJL, MyCallBack.ToType.INTEGRAL,
            MyCallBack.ToType.YHQ
    };

    /**
     * Matched by index with mybrowse_title: NEW_HOUSE shows as 新房 and AREA as 小区.
     */
    public static final String[] mybrowse_type = {
            NEW_HOUSE, SECOND_HAND_HOUSE, RENTING_HOUSE, BUSINESS_HOUSE, LUXURY_HOUSE, AREA};

    public static final String[] mybrowse_title = {
            "新房", "二手房", "租房", "商业", "豪宅", "小区"};

    /**
     * The discrete browse lists keep only the new-house pair, index 0 of the full lists.
     */
    public static final String[] mybrowse_type_discrete = {NEW_HOUSE};

    public static final String[] mybrowse_title_discrete = {"新房"};

    /**
     * The values come from the enum in com.brarinor.znzf.bean.Constant, not from this class, so
     * they follow that enum. visithouseRecord_title labels them by index.
     */
    public static final String[] visithouseRecord_type = {
            com.brarinor.znzf.bean.Constant.types.NEW.getValue(),
            com.brarinor.znzf.bean.Constant.types.SECOND.getValue(),
            com.brarinor.znzf.bean.Constant.types.RENT.getValue()
    };

    /**
     * Labels line up with visithouseRecord_type: 新房 for NEW, 二手房 for SECOND and 租房 for RENT.
     */
    public static final String[] visithouseRecord_title = {
            "新房", "二手房", "租房"};

    /**
     * The discrete record type keeps only the NEW entry, paired with the single 新房 title below.
     */
    public static final String[] visithouseRecord_type_discrete = {com.brarinor.znzf.bean.Constant.types.NEW.getValue()};

    public static final String[] visithouseRecord_title_discrete = {"新房"};

    /**
     * Despite the field names, subscribesee_type holds the Chinese labels and subscribesee_code
     * holds the codes NEW, SECOND and RENT, matched by index.
     */
    public static final String[] subscribesee_type = {
            "新房", "二手房", "租房"};
    public static final String[] subscribesee_code = {
            "NEW", "SECOND", "RENT"};

    /**
     * The discrete pair keeps only index 0 of the full arrays, 新房 with NEW.
     */
    public static final String[] subscribesee_type_discrete = {
            "新房"};
    public static final String[] subscribesee_code_discrete = {
            "NEW"};

    //经纪人
    public static final String[] client_type = {
            "ZYJJR", "HHJJR", "HHZXS"};

    //公司
    public static final String[] company_type = {
            "HUIHUANG", "ZHIYE"};

    //用户操作页面
    public static final String[] operate_pages = {
            "APP_SYZXSZS", "APP_ZXSLB", "APP_LPXQ", "APP_HXXQ", "APP_ZXXQ", "APP_ZJJ", "APP_MDXQ",
            "APP_GRZY", "APP_KFJL", "APP_JYJDXQ", "APP_YYXQ", "APP_SC", "APP_FCGL", "APP_SYZXSZS",
            "APP_KHLT", "APP_WTXQ", "APP_XQXQ", "APP_TJJJR", "APP_LPXQ", "APP_WD_WDBL"};

    //用户操作行为
    public static final String[] operate = {"PHONE", "CHAT"};

}
