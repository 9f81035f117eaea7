/*
 * String codes for a property's type (new or second-hand) and its listing status (rent, sale, or
 * both); the activity compares propertyType against PROPERTY_TYPE_NEW.
 */
package com.brarinor.znzf.poster;

public class PosterConstants {
    /**
     * 新房
     */
    public static final String PROPERTY_TYPE_NEW = "NEW";
    /**
     * 二手房
     */
    public static final String PROPERTY_TYPE_SECOND = "SECOND";

    /**
     * 租房
     */
    public static final String PROPERTY_STATUS_RENT = "RENT";
    /**
     * 卖房
     */
    public static final String PROPERTY_STATUS_SALE = "SALE";
    /**
     * 既租又卖
     */
    public static final String PROPERTY_STATUS_RENT_AND_SALE = "RENT_AND_SALE";

}
