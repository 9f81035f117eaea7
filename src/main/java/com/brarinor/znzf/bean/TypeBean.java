/*
 * Pairs an int id with a name; the only constructor requires both, so no instance can be created
 * without passing them.
 */
package com.brarinor.znzf.bean;

public class TypeBean {

    private int id;
    private String name;

    public TypeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
