/*
 * One titled group of MenuBaseBean children, together with its own id, a data type, a lat/lng pair
 * and two flags. Only the two-argument constructor sets anything, and every other field is filled
 * through setters.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class MenuGroupBean {

    private List<MenuBaseBean> children;
    private String header;
    private String id;
    /**
     * choose and selected are two separate flags, and nothing in this class links them.
     */
    private boolean choose;
    private String dataType;
    private double lat;
    private double lng;
    private boolean selected;

    public MenuGroupBean() {
    }

    public MenuGroupBean(String header, List<MenuBaseBean> children) {
        this.header = header;
        this.children = children;
    }

    public List<MenuBaseBean> getChildren() {
        return children;
    }

    public void setChildren(List<MenuBaseBean> children) {
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * The boolean getter is named getSelected, not isSelected as in MenuBaseBean, so code written
     * against one class cannot call the same method name on the other.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
