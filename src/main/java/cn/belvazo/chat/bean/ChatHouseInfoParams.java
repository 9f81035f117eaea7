/*
 * Bundles the identifiers of a property listing with two enums, one for the search or page source
 * and one for the listing type. The fields are public and read or written directly, and the object
 * is Serializable so it can be passed on as a whole. Each enum constant carries a string value
 * equal to its own name, except SEARCH_TYPE.NONE, whose value is empty.
 */
package cn.belvazo.chat.bean;

import java.io.Serializable;

public class ChatHouseInfoParams implements Serializable {

    /**
     * 楼盘id
     */
    public String estateId;
    public String zyHouseId;

    /**
     * 二手房id
     */
    public String houseInfoId;
    /**
     * 旧房
     */
    public String isOldEstate;

    /**
     * 搜索类型（同时也是页面来源类型）
     */
    public SEARCH_TYPE searchType;
    /**
     * 搜索的id
     */
    public String searchId;

    /**
     * 房源类型
     */
    public PROPERTY_TYPE propertyType;


    public String hhsysHouseId;

    /***
     * 楼盘房源信息来源类型
     */
public enum SEARCH_TYPE implements  Serializable
    {

        SALE("SALE"),
          RENT("RENT"),
          HOUSETYPE("HOUSETYPE"),
        COMMUNITY("COMMUNITY"),
        /***
         * 以上都不是
         */
        NONE("");
        /**
         * Not final, but only the constructor assigns it and there is no setter, so getValue
         * always returns the string given in the constant's declaration.
         */
        private String value;
        SEARCH_TYPE(String value) {
            this.value = value;
        }
        public String getValue() {
            return value;
        }

    }

    /***
     * 房源类型
     */

    public enum PROPERTY_TYPE implements Serializable{
        NEW("NEW"),
        SECOND("SECOND"),
        /**
         * PROPERTY_TYPE.RENT and SEARCH_TYPE.RENT share a name and a value but belong to different
         * enum types, so they never compare equal.
         */
        RENT("RENT"),
        SHOP("SHOP"),
        SHOP_RENT("SHOP_RENT"),
        SHOP_SALE("SHOP_SALE"),
        OFFICE("OFFICE"),
        OFFICE_RENT("OFFICE_RENT"),
        OFFICE_SALE("OFFICE_SALE"),
        COMMUNITY("COMMUNITY"),
        /***
         * 收藏
         */
        COLLECT("COLLECT");

        /**
         * Assigned only in the constructor, so each constant keeps its declared value; for example
         * OFFICE_SALE.getValue() yields "OFFICE_SALE".
         */
        private String value;

        PROPERTY_TYPE(String value) {
            this.value = value;

        }
        public String getValue() {
            return value;
        }

    }
}
