// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): geocoding, answered on the main thread. Reverse
// geocoding answers from the places of PlaceBook (a JSON file named by a setting; none without it): the address parts
// of the place nearest to the point, and the places within the radius, nearest first. Without places, and for
// forward geocoding, it answers RESULT_NOT_FOUND (the reverse result still names the point asked about).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null) return false;
        final GeoCodeResult result = new GeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        result.address = option.address;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null) return false;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        result.location = option.location;
        List<PlaceBook.Place> places = option.location == null ? new ArrayList<PlaceBook.Place>()
                : PlaceBook.near(PlaceBook.all(), option.location, 0);
        if (!places.isEmpty()) {
            PlaceBook.Place nearest = places.get(0);
            ReverseGeoCodeResult.AddressComponent parts = new ReverseGeoCodeResult.AddressComponent();
            parts.countryName = "中国";
            parts.province = nearest.province;
            parts.city = nearest.city;
            parts.district = nearest.area;
            parts.street = nearest.street;
            parts.streetNumber = nearest.streetNumber;
            result.addressDetail = parts;
            result.address = nearest.province + nearest.city + nearest.area + nearest.street + nearest.streetNumber;
            result.sematicDescription = nearest.name + "附近";
            for (PlaceBook.Place place : PlaceBook.page(PlaceBook.near(places, option.location, option.radius), option.pageNum, option.pageSize)) {
                result.poiList.add(place.toPoiInfo());
            }
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onGetReverseGeoCodeResult(result);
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
