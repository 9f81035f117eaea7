/*
 * Collects the choices from a multi-category house filter. For each of property type, area, tags,
 * sale status, direction, age, floor, elevator and decoration it keeps a value string and a
 * matching _ID string, plus one allValue string. It has no behaviour beyond plain getters and
 * setters, so pairs stay in step only through whoever fills them.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class MoreCallBackData {
    //整套
    private String allValue;
    //物业类型
    private String PROPERTY_TYPE = "";
    /**
     * Every pair starts as an empty string, so a category never set reads back as "" and callers
     * can append or compare it without a null check.
     */
    private String PROPERTY_TYPE_ID = "";
    //区域
    private String AREA = "";
    private String AREA_ID = "";
    //特色标签
    private String TAGS = "";
    private String TAGS_ID = "";
    //在售状态
    private String ON_SALE = "";
    private String ON_SALE_ID = "";
    //朝向
    private String DIRECTION = "";
    private String DIRECTION_ID = "";
    //房龄
    private String AGE = "";
    private String AGE_ID = "";
    //楼层
    private String FLOOR = "";
    private String FLOOR_ID = "";
    //电梯
    private String ELEVATOR = "";
    private String ELEVATOR_ID = "";
    //精装
    private String DECORATE = "";
    private String DECORATE_ID = "";


    /**
     * Accessor names copy the upper-case field names, so JavaBeans introspection sees the
     * properties as PROPERTY_TYPE, AREA and so on.
     */
    public String getPROPERTY_TYPE() {
        return PROPERTY_TYPE;
    }

    /**
     * Setters store the argument as is; passing null replaces the empty-string default, and the
     * getter then returns null.
     */
    public void setPROPERTY_TYPE(String PROPERTY_TYPE) {
        this.PROPERTY_TYPE = PROPERTY_TYPE;
    }

    public String getAREA() {
        return AREA;
    }

    public void setAREA(String AREA) {
        this.AREA = AREA;
    }

    public String getTAGS() {
        return TAGS;
    }

    public void setTAGS(String TAGS) {
        this.TAGS = TAGS;
    }

    public String getON_SALE() {
        return ON_SALE;
    }

    public void setON_SALE(String ON_SALE) {
        this.ON_SALE = ON_SALE;
    }

    public String getDIRECTION() {
        return DIRECTION;
    }

    public void setDIRECTION(String DIRECTION) {
        this.DIRECTION = DIRECTION;
    }

    public String getAGE() {
        return AGE;
    }

    public void setAGE(String AGE) {
        this.AGE = AGE;
    }

    public String getFLOOR() {
        return FLOOR;
    }

    public void setFLOOR(String FLOOR) {
        this.FLOOR = FLOOR;
    }

    public String getELEVATOR() {
        return ELEVATOR;
    }

    public void setELEVATOR(String ELEVATOR) {
        this.ELEVATOR = ELEVATOR;
    }

    public String getDECORATE() {
        return DECORATE;
    }

    public void setDECORATE(String DECORATE) {
        this.DECORATE = DECORATE;
    }

    /**
     * Setting an _ID field never touches its text counterpart, so changing a choice means calling
     * both setters, for example setAREA and setAREA_ID.
     */
    public String getPROPERTY_TYPE_ID() {
        return PROPERTY_TYPE_ID;
    }

    public void setPROPERTY_TYPE_ID(String PROPERTY_TYPE_ID) {
        this.PROPERTY_TYPE_ID = PROPERTY_TYPE_ID;
    }

    public String getAREA_ID() {
        return AREA_ID;
    }

    public void setAREA_ID(String AREA_ID) {
        this.AREA_ID = AREA_ID;
    }

    public String getTAGS_ID() {
        return TAGS_ID;
    }

    public void setTAGS_ID(String TAGS_ID) {
        this.TAGS_ID = TAGS_ID;
    }

    public String getON_SALE_ID() {
        return ON_SALE_ID;
    }

    public void setON_SALE_ID(String ON_SALE_ID) {
        this.ON_SALE_ID = ON_SALE_ID;
    }

    public String getDIRECTION_ID() {
        return DIRECTION_ID;
    }

    public void setDIRECTION_ID(String DIRECTION_ID) {
        this.DIRECTION_ID = DIRECTION_ID;
    }

    public String getAGE_ID() {
        return AGE_ID;
    }

    public void setAGE_ID(String AGE_ID) {
        this.AGE_ID = AGE_ID;
    }

    public String getFLOOR_ID() {
        return FLOOR_ID;
    }

    public void setFLOOR_ID(String FLOOR_ID) {
        this.FLOOR_ID = FLOOR_ID;
    }

    public String getELEVATOR_ID() {
        return ELEVATOR_ID;
    }

    public void setELEVATOR_ID(String ELEVATOR_ID) {
        this.ELEVATOR_ID = ELEVATOR_ID;
    }

    public String getDECORATE_ID() {
        return DECORATE_ID;
    }

    public void setDECORATE_ID(String DECORATE_ID) {
        this.DECORATE_ID = DECORATE_ID;
    }

    /**
     * allValue is the only field without an initializer, so unlike the others it returns null
     * until setAllValue is called.
     */
    public String getAllValue() {
        return allValue;
    }

    public void setAllValue(String allValue) {
        this.allValue = allValue;
    }
}
