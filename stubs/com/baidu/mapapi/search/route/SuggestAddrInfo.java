// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): suggested places for an ambiguous route start or
// end.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class SuggestAddrInfo {

    List<PoiInfo> suggestStartNode = new ArrayList<>();
    List<PoiInfo> suggestEndNode = new ArrayList<>();

    public List<PoiInfo> getSuggestStartNode() {
        return suggestStartNode;
    }

    public List<PoiInfo> getSuggestEndNode() {
        return suggestEndNode;
    }
}
