// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): the driving routes found by a RoutePlanSearch.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {

    List<DrivingRouteLine> routeLines = new ArrayList<>();

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }

    /** Suggestions for an ambiguous start or end; the stand-in has none. */
    public SuggestAddrInfo getSuggestAddrInfo() {
        return null;
    }
}
