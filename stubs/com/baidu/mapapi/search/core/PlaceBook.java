// Stand-in for the places behind Baidu's search service (com.baidu.mapapi.search), used by PoiSearch,
// SuggestionSearch and GeoCoder: a list of places read from the JSON file that the system property "baidu.places"
// names, as the back-end stand-in answers from its folder. The file holds an array of places:
// {"name", "tag", "address", "province", "city", "area", "street", "streetNumber", "phoneNum", "uid", "lat", "lng"}.
// Without the property or the file there are no places, and every search finds nothing.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceBook {

    public static final String PROPERTY = "baidu.places";

    /** One place of the file. */
    public static final class Place {
        public String name;
        public String tag;
        public String address;
        public String province;
        public String city;
        public String area;
        public String street;
        public String streetNumber;
        public String phoneNum;
        public String uid;
        public LatLng location;
        /** Metres from the point a search was made around; 0 when there was none. */
        public int distance;

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.uid = uid;
            info.address = address;
            info.province = province;
            info.city = city;
            info.area = area;
            info.phoneNum = phoneNum;
            info.tag = tag;
            info.location = location;
            info.distance = distance;
            return info;
        }
    }

    private PlaceBook() {
    }

    /** All places of the file, in its order. */
    public static List<Place> all() {
        List<Place> places = new ArrayList<>();
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            return places;
        }
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Place place = new Place();
                place.name = o.optString("name");
                place.tag = o.optString("tag");
                place.address = o.optString("address");
                place.province = o.optString("province");
                place.city = o.optString("city");
                place.area = o.optString("area");
                place.street = o.optString("street");
                place.streetNumber = o.optString("streetNumber");
                place.phoneNum = o.optString("phoneNum");
                place.uid = o.optString("uid", String.valueOf(i));
                place.location = new LatLng(o.optDouble("lat"), o.optDouble("lng"));
                places.add(place);
            }
        } catch (IOException | JSONException e) {
            System.err.println("[baidu places] " + path + ": " + e);
            places.clear();
        }
        return places;
    }

    /**
     * Whether the name or the tag holds the keyword, or the keyword names the place's street or full address (as
     * reverse geocoding gives it); several keywords are joined with '$' and any one of them will do. An empty
     * keyword matches every place.
     */
    public static boolean matches(Place place, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        for (String part : keyword.split("\\$")) {
            part = part.trim();
            if (part.isEmpty()) continue;
            if ((place.name != null && place.name.contains(part)) || (place.tag != null && place.tag.contains(part))
                    || (place.street != null && !place.street.isEmpty() && part.contains(place.street))
                    || part.equals(place.province + place.city + place.area + place.street + place.streetNumber)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the place lies in the city ("广州" and "广州市" are one city); an empty city matches every place. */
    public static boolean inCity(Place place, String city) {
        if (city == null || city.trim().isEmpty()) return true;
        return strip(city).equals(strip(place.city));
    }

    private static String strip(String city) {
        String s = city == null ? "" : city.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    /** The places within radius metres of the point (any distance when radius <= 0), nearest first. */
    public static List<Place> near(List<Place> places, LatLng point, int radius) {
        List<Place> found = new ArrayList<>();
        for (Place place : places) {
            place.distance = (int) Math.round(DistanceUtil.getDistance(point, place.location));
            if (radius <= 0 || place.distance <= radius) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Integer.compare(a.distance, b.distance);
            }
        });
        return found;
    }

    /** The page (numbered from 0) of the list. */
    public static <T> List<T> page(List<T> list, int pageNum, int pageCapacity) {
        int size = pageCapacity > 0 ? pageCapacity : 10;
        int from = Math.max(0, pageNum) * size;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
