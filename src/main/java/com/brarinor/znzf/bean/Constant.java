/*
 * Shared constants: a property-category enum, Chinese label arrays with their search hint texts,
 * and permission key strings.
 */
package com.brarinor.znzf.bean;

public class Constant {

    /**
     * Each constant pairs a Chinese display label, stored as key, with an English code, stored as
     * value.
     */
    public enum types {
        NEW("新房", "new"),
        SECOND("二手房", "second"),
        RENT("租房", "rent"),
        BUSINESS("商业","business"),
        VILLA("豪宅","villa"),
        SHOP_SALE("商铺出售","shop_sale"),
        SHOP_RENT("商铺出租","shop_rent"),
        NEARBY_SHOP("附近门店","nearby_shop"),
        MESSAGE_CENTER("消息中心","message_center"),
        OFFICE_SALE("写字楼出售","office_sale"),
        OFFICE_RENT("写字楼出租","office_rent");

        private final String key;
        private final String value;

        private types(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Scans values() linearly and matches only the Chinese label exactly. Null or unmatched
         * input returns null, so getByKey("租房") gives RENT, while getByKey("rent") gives null
         * because value is never compared.
         */
        public static types getByKey(String key) {
            if (key == null) {
                return null;
            } else {
                for (types status : values()) {
                    if (status.getKey().equals(key)) {
                        return status;
                    }
                }

                return null;
            }
        }

        public String getKey() {
            return this.key;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Lists seven labels that are a subset of the enum keys, in a fixed order; ShopArrs and
     * Officerrs hold the shop and office pairs from that set.
     */
    public static final String[] typeArrs = {"新房", "二手房", "租房", "商铺出售", "商铺出租","写字楼出售","写字楼出租"};
    public static final String[] ShopArrs = {"商铺出售", "商铺出租"};
    public static final String[] Officerrs = {"写字楼出售", "写字楼出租"};

    /**
     * Has seven entries, one per typeArrs label in the same order; index 3, 商铺出售, pairs with the
     * shop-name hint, so both arrays must keep the same length and order.
     */
    public static final String[] descriptionArrs = {"输入楼盘名/区域搜索", "输入小区名/区域/路段搜索", "输入小区名/区域/路段搜索", "输入商铺名/区域/路段搜索"
            , "输入商铺名/区域/路段搜索", "输入写字楼名/区域/路段搜索", "输入写字楼名/区域/路段搜索"};
    /**
     * Each permission key's string value is identical to its constant name.
     */
    public static final String PERMISSION_CAMERA = "PERMISSION_CAMERA";
    public static final String PERMISSION_RECORD_AUDIO = "PERMISSION_RECORD_AUDIO";
    public static final String PERMISSION_READ_PHONE_STATE = "PERMISSION_READ_PHONE_STATE";
    public static final String PERMISSION_ACCESS_FINE_LOCATION = "PERMISSION_ACCESS_FINE_LOCATION";
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "PERMISSION_WRITE_EXTERNAL_STORAGE";
    public static final String PERMISSION_REQUEST_INSTALL_PACKAGES = "PERMISSION_REQUEST_INSTALL_PACKAGES";
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = "PERMISSION_READ_EXTERNAL_STORAGE";
}
