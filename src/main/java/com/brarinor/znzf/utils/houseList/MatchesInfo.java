package com.brarinor.znzf.utils.houseList;

public class MatchesInfo {

    public String id;
    public String type;
    public String name;
}
