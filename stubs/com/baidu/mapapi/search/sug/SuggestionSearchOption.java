// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): the text to complete, and the city to look in.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

public final class SuggestionSearchOption {

    String city;
    String keyword;
    LatLng location;
    boolean cityLimit;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public SuggestionSearchOption citylimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }
}
