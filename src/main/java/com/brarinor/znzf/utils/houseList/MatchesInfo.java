/*
 * Holds an id, a type and a name, all public fields that are also set through the constructor.
 */
package com.brarinor.znzf.utils.houseList;

public class MatchesInfo {

    public String id;
    public String type;
    public String name;

    /**
     * The constructor takes type before id; name has no getter or setter and is read through the
     * public field.
     */
    public MatchesInfo(String type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
