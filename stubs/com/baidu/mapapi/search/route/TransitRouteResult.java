// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): the public transport routes found by a RoutePlanSearch.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteResult extends SearchResult {

    List<TransitRouteLine> routeLines = new ArrayList<>();

    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }

    /** Suggestions for an ambiguous start or end; the stand-in has none. */
    public SuggestAddrInfo getSuggestAddrInfo() {
        return null;
    }
}
