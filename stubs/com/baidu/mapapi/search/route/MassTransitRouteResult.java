// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): a RoutePlanSearch result the stand-in never
// produces (the app makes no such searches); it carries only the error code.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
