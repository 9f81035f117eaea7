// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): place search. It answers from the places of
// PlaceBook (a JSON file named by a setting; none without it) on the main thread: nearby finds the places whose name
// or tag holds the keyword, or whose street or address the keyword names, within the radius, nearest first; in city
// those of the city, in the file's order. Each answer is the page asked for; nothing found answers RESULT_NOT_FOUND.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null) return false;
        List<PlaceBook.Place> found = new ArrayList<>();
        for (PlaceBook.Place place : PlaceBook.all()) {
            if (PlaceBook.inCity(place, option.city) && PlaceBook.matches(place, option.keyword)) {
                found.add(place);
            }
        }
        return answer(found, option.pageNum, option.pageCapacity);
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null) return false;
        List<PlaceBook.Place> found = new ArrayList<>();
        for (PlaceBook.Place place : PlaceBook.near(PlaceBook.all(), option.location, option.radius)) {
            if (PlaceBook.matches(place, option.keyword)) {
                found.add(place);
            }
        }
        return answer(found, option.pageNum, option.pageCapacity);
    }

    private boolean answer(List<PlaceBook.Place> found, int pageNum, int pageCapacity) {
        if (destroyed) return false;
        final PoiResult result = new PoiResult();
        result.error = found.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        result.currentPageNum = pageNum;
        result.currentPageCapacity = pageCapacity;
        result.totalPoiNum = found.size();
        int capacity = pageCapacity > 0 ? pageCapacity : 10;
        result.totalPageNum = (found.size() + capacity - 1) / capacity;
        for (PlaceBook.Place place : PlaceBook.page(found, pageNum, capacity)) {
            result.pois.add(place.toPoiInfo());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
