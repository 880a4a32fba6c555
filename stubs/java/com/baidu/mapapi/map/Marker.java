// Stand-in for Baidu Map's Marker (com.baidu.mapapi.map, not served): an icon pinned at a position.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    final LatLng position;
    final BitmapDescriptor icon;
    final int zIndex;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
        this.position = position;
        this.icon = icon;
        this.zIndex = zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Nothing in the app reads the extras back, so they are not kept. */
    public void setExtraInfo(Bundle extraInfo) {
    }
}
