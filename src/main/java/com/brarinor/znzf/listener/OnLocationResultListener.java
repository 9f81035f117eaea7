/*
 * Callback for three results: a LocationResult, a Baidu POI search result and a Baidu suggestion
 * result.
 */
package com.brarinor.znzf.listener;

import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.brarinor.znzf.bean.LocationResult;

public interface OnLocationResultListener {
    void onLocationResult(LocationResult result);

    void onGetPoiResult(PoiResult poiResult);

    void onGetSuggestionResult(SuggestionResult suggestionResult);
}
