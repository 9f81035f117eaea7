// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): a PoiSearch result the stand-in never produces
// (the app makes no detail or indoor searches); it carries only the error code.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
