// Stand-in for Baidu Map's Projection (com.baidu.mapapi.map, not served): a linear projection around the
// map centre. At zoom z one pixel spans 360 / (256 * 2^z) degrees of longitude, and that times
// cos(latitude) degrees of latitude; the centre sits in the middle of the view.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

    private final LatLng center;
    private final double degPerPx;
    private final double cosLat;
    private final int width;
    private final int height;

    Projection(LatLng center, float zoom, int width, int height) {
        this.center = center;
        this.degPerPx = degreesPerPixel(zoom);
        this.cosLat = Math.cos(Math.toRadians(center.latitude));
        this.width = width;
        this.height = height;
    }

    static double degreesPerPixel(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    public LatLng fromScreenLocation(Point p) {
        return new LatLng(center.latitude - (p.y - height / 2.0) * degPerPx * cosLat,
                center.longitude + (p.x - width / 2.0) * degPerPx);
    }

    public Point toScreenLocation(LatLng ll) {
        return new Point((int) Math.round(width / 2.0 + (ll.longitude - center.longitude) / degPerPx),
                (int) Math.round(height / 2.0 - (ll.latitude - center.latitude) / (degPerPx * cosLat)));
    }
}
