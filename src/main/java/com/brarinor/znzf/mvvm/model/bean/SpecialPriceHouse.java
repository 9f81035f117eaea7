/*
 * Holds a count string, a list of SpecialPriceHouseInfo, and a list of poster strings.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.ArrayList;
import java.util.List;

public class SpecialPriceHouse {
    /**
     * count is a String, so callers must parse it before any numeric use.
     */
    private String count;
    private List<SpecialPriceHouseInfo> list;

    public ArrayList<String> getPoster() {
        return poster;
    }

    /**
     * poster is typed as ArrayList rather than List, so the setter accepts only an ArrayList.
     */
    public void setPoster(ArrayList<String> poster) {
        this.poster = poster;
    }

    private ArrayList<String> poster;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<SpecialPriceHouseInfo> getList() {
        return list;
    }

    public void setList(List<SpecialPriceHouseInfo> list) {
        this.list = list;
    }
}
