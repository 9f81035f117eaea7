// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): the completions found by a SuggestionSearch.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Completion results; SuggestionSearch in this stub fills each info from a PlaceBook place, key
 * being the place name.
 */
public class SuggestionResult extends SearchResult {

    List<SuggestionInfo> suggestions = new ArrayList<>();

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public String address;
        public String uid;
        public String tag;
        public LatLng pt;

        public String getKey() {
            return key;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public String getUid() {
            return uid;
        }

        public String getTag() {
            return tag;
        }

        public LatLng getPt() {
            return pt;
        }
    }
}
