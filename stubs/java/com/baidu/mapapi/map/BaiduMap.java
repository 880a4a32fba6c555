// Stand-in for Baidu Map's BaiduMap (com.baidu.mapapi.map, not served): the map state behind a MapView
// (centre, zoom, markers, my-location layer, listeners). Markers are shown as their icon views inside
// the MapView.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final MapView mView;
    final List<Marker> markers = new ArrayList<>();
    LatLng center = new LatLng(39.915, 116.404);
    float zoom = 12f;
    MyLocationConfiguration locationConfig;
    boolean myLocationEnabled;
    MyLocationData locationData;
    private final UiSettings mUiSettings = new UiSettings();
    OnMarkerClickListener markerClickListener;
    OnMapTouchListener touchListener;
    OnMapLoadedCallback loadedCallback;

    BaiduMap(MapView view) {
        mView = view;
    }

    public void clear() {
        for (Marker m : markers) mView.hideMarker(m);
        markers.clear();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        if (overlay instanceof Marker) {
            markers.add((Marker) overlay);
            mView.showMarker((Marker) overlay);
        }
        return overlay;
    }

    /**
     * The configuration is stored but not drawn: MapView always paints a plain blue dot, where
     * Baidu Map would use the custom marker given here.
     */
    public void setMyLocationConfigeration(MyLocationConfiguration config) {
        locationConfig = config;
        mView.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mView.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        mView.invalidate();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Projection getProjection() {
        return new Projection(center, zoom, mView.getWidth(), mView.getHeight());
    }

    /**
     * The new centre and zoom take effect at once, with none of Baidu Map's animation, and zoom is
     * clamped, so zoomTo(25) leaves the map at 21.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update.target != null) center = update.target;
        if (update.zoom != null) zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        mView.statusChanged();
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /** The callback runs once the map has been laid out (at once, posted, if it already has been). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        mView.scheduleLoaded();
    }
}
