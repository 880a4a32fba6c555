// Stand-in for Baidu Map search's OnGetGeoCoderResultListener (com.baidu.mapapi.search.geocode, not served).
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
