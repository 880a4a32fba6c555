// Stand-in for Baidu Map search's CityInfo (com.baidu.mapapi.search.core, not served): a city that has
// results for a keyword, and how many.
package com.baidu.mapapi.search.core;

public class CityInfo {

    public String city;
    public int num;
}
