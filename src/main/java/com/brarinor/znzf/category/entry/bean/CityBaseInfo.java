/*
 * Holds one desc string and one value string, with no behaviour.
 */
package com.brarinor.znzf.category.entry.bean;

public class CityBaseInfo {
    public String desc;
    public String value;
}
