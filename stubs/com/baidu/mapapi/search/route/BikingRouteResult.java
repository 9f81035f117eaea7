// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): the cycling routes found by a RoutePlanSearch.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BikingRouteResult extends SearchResult {

    List<BikingRouteLine> routeLines = new ArrayList<>();

    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }

    /** Suggestions for an ambiguous start or end; the stand-in has none. */
    public SuggestAddrInfo getSuggestAddrInfo() {
        return null;
    }
}
