// Stand-in for Baidu Map's OverlayOptions (com.baidu.mapapi.map, not served).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay create();
}
