// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): hears the results of a SuggestionSearch.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
