/*
 * Tree node whose map links keys to lists of child nodes of the same class. The map starts empty
 * rather than null.
 */
package com.brarinor.znzf.category.entry.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySelectInfo {
    public String type;
    public Map<String, List<CitySelectInfo>> cityMap = new HashMap<>();
}
