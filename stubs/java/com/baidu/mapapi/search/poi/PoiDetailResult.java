// Stand-in for Baidu Map search's PoiDetailResult (com.baidu.mapapi.search.poi, not served). The app asks
// for no place details, so none is ever delivered.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    String name;
    String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
