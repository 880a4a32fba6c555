// Stand-in for Baidu Map's Overlay (com.baidu.mapapi.map, not served): something drawn on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
