/*
 * Pairs a group name with its list of MenuGroupBean children; both are set by the constructor and
 * can be replaced through setters.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class AreaGroupBean {

    private List<MenuGroupBean> childrens;
    private String name;

    public AreaGroupBean(String name, List<MenuGroupBean> childrens) {
        this.name = name;
        // Kept as given, not copied, and may be null.
        this.childrens = childrens;
    }

    public List<MenuGroupBean> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<MenuGroupBean> childrens) {
        this.childrens = childrens;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
