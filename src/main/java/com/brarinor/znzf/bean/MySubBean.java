/*
 * Pairs an int count with a list of strings, and each setter stores its value independently, so
 * count is never checked against the list's size.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class MySubBean {

    private int count;
    private List<String> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
