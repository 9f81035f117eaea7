/*
 * Holds a search result summary made of three int measures, an int type and a list of names;
 * implementing Serializable lets one instance travel as a serialized value.
 */
package com.brarinor.znzf.category.newHouseDetail.bean;

import java.io.Serializable;
import java.util.List;

public class MapSearchRearch implements Serializable{
    private int steps;
    private int dis;
    private int times;
    private int type=0;
    private List <String> names;

    public MapSearchRearch(int steps, int dis, int times,int type, List <String> names) {
        this.steps = steps;
        this.dis = dis;
        this.times = times;
        this.type = type;
        // The list is stored by reference, so later changes to the caller's list are seen through
        // getNames, and a null list stays null.
        this.names=names;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDis() {
        return dis;
    }

    public void setDis(int dis) {
        this.dis = dis;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public List <String> getNames() {
        return names;
    }

    public void setNames(List <String> names) {
        this.names = names;
    }
}
