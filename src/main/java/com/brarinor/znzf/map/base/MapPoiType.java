/*
 * Nearby-search categories; the presenter compares them to skip repeating a search.
 */
package com.brarinor.znzf.map.base;

public enum MapPoiType {
    HOUSE, SUB, BUS, SCHOOL, SCHOOL_CHILD, SCHOOL_SAMLL, SCHOOL_MINDLE, HOSPITAL, DRUGSHOP, BANK, PART, SHOP, INTERTAMENT, RESTAURANTE
    ,BIGTYPE_TRANSPORT, BIGTYPE_EDU, BIGTYPE_HOSPITAL, BIGTYPE_LIFE, BIGTYPE_SHOP
}
