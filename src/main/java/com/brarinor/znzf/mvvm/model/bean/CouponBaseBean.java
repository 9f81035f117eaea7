/*
 * Generic wrapper around one list of T, null until set.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class CouponBaseBean<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
