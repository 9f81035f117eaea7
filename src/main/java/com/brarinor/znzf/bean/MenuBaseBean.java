/*
 * One selectable menu item with many optional fields; each constructor fills only its own subset
 * and leaves the rest at null, false or 0. It implements Serializable, and since every field is a
 * String, boolean or int, it can be written with Java serialization, on its own or inside a larger
 * object graph.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;

public class MenuBaseBean implements Serializable {

    private String name;
    private String id;
    /**
     * selected and recorded are plain flags with no logic in this class; whoever builds the menu
     * sets and reads them.
     */
    private boolean selected;
    private String maxId;
    private String minId;
    private String maxIdCode;
    private boolean recorded;
    private String minIdCode;
    private String middleIds;
    private String rightIds;
    private String value;
    private int resID;

    /**
     * Leaves every field at its default, for code that fills the object through setters.
     */
    public MenuBaseBean() {
    }

    /**
     * Sets only name and id; every other field stays null, false or 0.
     */
    public MenuBaseBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /** A default selection: the left tab id, then the ids (or names) of the chosen row and sub-row. */
    public MenuBaseBean(String id, String minId, String maxId) {
        // The argument order is id, minId, maxId, not the name-then-id order of the other
        // constructors, so a name passed first here would be stored as the id.
        this.id = id;
        this.minId = minId;
        this.maxId = maxId;
    }

    /**
     * Stores middleIds and rightIds as single strings, exactly as given; nothing in this class
     * splits or parses them.
     */
    public MenuBaseBean(String name, String id, String middleIds, String rightIds) {
        this.name = name;
        this.id = id;
        this.middleIds = middleIds;
        this.rightIds = rightIds;
    }

    /**
     * Sets name, id and selected, and leaves the other flag, recorded, false.
     */
    public MenuBaseBean(String name, String id, boolean selected) {
        this.name = name;
        this.id = id;
        this.selected = selected;
    }

    /**
     * Sets name, id, value and resID; resID is an int, so every other constructor leaves it at 0.
     */
    public MenuBaseBean(String name, String id, String value, int resID) {
        this.name = name;
        this.id = id;
        this.value = value;
        this.resID = resID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public String getMinId() {
        return minId;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public String getMaxIdCode() {
        return maxIdCode;
    }

    public void setMaxIdCode(String maxIdCode) {
        this.maxIdCode = maxIdCode;
    }

    public boolean isRecorded() {
        return recorded;
    }

    public void setRecorded(boolean recorded) {
        this.recorded = recorded;
    }

    public String getMinIdCode() {
        return minIdCode;
    }

    public void setMinIdCode(String minIdCode) {
        this.minIdCode = minIdCode;
    }

    public String getMiddleIds() {
        return middleIds;
    }

    public void setMiddleIds(String middleIds) {
        this.middleIds = middleIds;
    }

    public String getRightIds() {
        return rightIds;
    }

    public void setRightIds(String rightIds) {
        this.rightIds = rightIds;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getResID() {
        return resID;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }
}
