// Stand-in for Baidu Map search's PoiSearch (com.baidu.mapapi.search.poi, not served). A city search
// matches the keyword against the names and addresses of the shipped place list: hits in the city give
// NO_ERROR (at most pageCapacity places); hits only elsewhere give AMBIGUOUS_KEYWORD with those cities;
// no hit, or an empty keyword, gives RESULT_NOT_FOUND. Results arrive on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.LinkedHashMap;
import java.util.Map;

public class PoiSearch {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        Map<String, CityInfo> elsewhere = new LinkedHashMap<>();
        if (!keyword.isEmpty()) {
            for (PlaceList.Place p : PlaceList.all()) {
                if (!p.name.contains(keyword) && !p.address.contains(keyword)) continue;
                if (p.inCity(option.city)) {
                    if (result.pois.size() < option.pageCapacity) result.pois.add(p.toPoiInfo());
                } else {
                    CityInfo c = elsewhere.get(p.city);
                    if (c == null) {
                        c = new CityInfo();
                        c.city = p.city;
                        elsewhere.put(p.city, c);
                    }
                    c.num++;
                }
            }
        }
        if (!result.pois.isEmpty()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
        } else if (!elsewhere.isEmpty()) {
            result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
            result.suggestCities.addAll(elsewhere.values());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
