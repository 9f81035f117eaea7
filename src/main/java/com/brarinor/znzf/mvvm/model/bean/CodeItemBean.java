/*
 * Keeps one code item's type, value, bounds and sequence number as strings, beside a Long local
 * key and a String server key whose names differ only in letter case.
 */
package com.brarinor.znzf.mvvm.model.bean;

/**
 * A filter dictionary item (price ranges, sorts, house types, …) from getCodeItemV4, kept in
 * the local database (greenDAO table CODE_ITEM_BEAN) and read back per codeType, ordered by
 * seqNo.
 */
public class CodeItemBean {

    /**
     * Boxed so it can be null for an item that has no local key yet.
     */
    private Long ID;//主键ID
    private String id;//服务端ID
    private String codeType;
    private String codeValue;
    /**
     * Both bounds are strings; nothing here checks that either parses as a number or that min does
     * not exceed max.
     */
    private String maxValue;
    private String minValue;
    /**
     * Any text ordering on seqNo compares character by character, so "10" sorts before "9".
     */
    private String seqNo;

    /**
     * Sets every field including the local key; the no-argument constructor below leaves all of
     * them null.
     */
    public CodeItemBean(Long ID, String id, String codeType, String codeValue, String maxValue, String minValue, String seqNo) {
        this.ID = ID;
        this.id = id;
        this.codeType = codeType;
        this.codeValue = codeValue;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.seqNo = seqNo;
    }

    public CodeItemBean() {
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }
}
