/*
 * Fetches area match data for a given MatchesInfo through a caller-supplied HouseDao, using one
 * lazily created shared instance. getInstance creates the object on first use and returns it on
 * every later call. getAreaMatchesResult checks its input and then defers the lookup to the DAO,
 * passing the info's type and id.
 */
package com.brarinor.znzf.utils.houseList;

import com.brarinor.znzf.dao.HouseDao;

public class HouseListMatches {
    private static HouseListMatches houseListMatches;

    private HouseListMatches() {
    }


    public static HouseListMatches getInstance() {
        if (houseListMatches == null) {
            houseListMatches = new HouseListMatches();
        }
        return houseListMatches;
    }


    public AreaMatchesResult getAreaMatchesResult(HouseDao houseDao, MatchesInfo firstMatchesInfo) {
        // Returns null instead of querying when the info, its id or its type is missing, so
        // callers must handle a null result.
        if (firstMatchesInfo == null || firstMatchesInfo.id == null || firstMatchesInfo.type == null) {
            return null;
        }
        return houseDao.findAreaInfoByIdAndType(firstMatchesInfo.type, firstMatchesInfo.id);
    }

    /**
     * Maps "AREA" to "area" and "PLATE" to "plate"; any other value, including null, yields the
     * empty string.
     */
    private String convertType(String viewType) {
        String type = "";
        if (viewType != null) {
            if (viewType.equals("AREA")) {
                type = "area";
            } else if (viewType.equals("PLATE")) {
                type = "plate";
            }
        }
        return type;
    }

}
