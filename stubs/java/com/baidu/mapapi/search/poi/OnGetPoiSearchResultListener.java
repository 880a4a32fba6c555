// Stand-in for Baidu Map search's OnGetPoiSearchResultListener (com.baidu.mapapi.search.poi, not served).
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
