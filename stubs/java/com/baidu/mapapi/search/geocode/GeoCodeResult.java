// Stand-in for Baidu Map search's GeoCodeResult (com.baidu.mapapi.search.geocode, not served).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
