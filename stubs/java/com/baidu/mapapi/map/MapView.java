// Stand-in for Baidu Map's MapView (com.baidu.mapapi.map, not served): a plain FrameLayout that holds one
// BaiduMap. It draws no tiles; it shows the markers' icon views at their projected places and the
// my-location dot, pans when dragged, and passes touches to the map's OnMapTouchListener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap(this);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLoadedPending;
    private float mLastX, mLastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFEAE6DC);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** The stand-in draws no scale bar. */
    public void showScaleControl(boolean show) {
    }

    /**
     * Empty here, unlike Baidu Map, whose MapView pauses and resumes its rendering in onPause and
     * onResume.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        mMap.clear();
        mMap.markerClickListener = null;
        mMap.touchListener = null;
        mMap.loadedCallback = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    void showMarker(final Marker marker) {
        if (marker.icon == null || marker.position == null) return;
        View v = marker.icon.view;
        if (v.getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) v.getParent()).removeView(v);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMap.markerClickListener != null) mMap.markerClickListener.onMarkerClick(marker);
            }
        });
        addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void hideMarker(Marker marker) {
        if (marker.icon != null && marker.icon.view.getParent() == this) removeView(marker.icon.view);
    }

    void statusChanged() {
        requestLayout();
        invalidate();
    }

    void scheduleLoaded() {
        mLoadedPending = true;
        if (isLaidOut()) deliverLoaded();
    }

    private void deliverLoaded() {
        if (!mLoadedPending) return;
        mLoadedPending = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMap.loadedCallback != null) mMap.loadedCallback.onMapLoaded();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Projection pj = mMap.getProjection();
        for (Marker m : mMap.markers) {
            if (m.icon == null || m.position == null || m.icon.view.getParent() != this) continue;
            View v = m.icon.view;
            Point p = pj.toScreenLocation(m.position);
            int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
            v.layout(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
        }
        deliverLoaded();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MyLocationData d = mMap.locationData;
        if (!mMap.myLocationEnabled || d == null) return;
        Point p = mMap.getProjection().toScreenLocation(new LatLng(d.latitude, d.longitude));
        float r = 8 * getResources().getDisplayMetrics().density;
        mDotPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(p.x, p.y, r + 2, mDotPaint);
        mDotPaint.setColor(0xFF2F7BEA);
        canvas.drawCircle(p.x, p.y, r, mDotPaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (mMap.touchListener != null) mMap.touchListener.onTouch(ev);
        return handled;
    }

    /** Dragging moves the map under the finger. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only one-finger dragging is handled; pinch-zoom and the other gestures Baidu Map
        // supports do nothing here, and every event is consumed.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                double deg = Projection.degreesPerPixel(mMap.zoom);
                LatLng c = mMap.center;
                mMap.center = new LatLng(c.latitude + (ev.getY() - mLastY) * deg * Math.cos(Math.toRadians(c.latitude)),
                        c.longitude - (ev.getX() - mLastX) * deg);
                mLastX = ev.getX();
                mLastY = ev.getY();
                statusChanged();
                return true;
            default:
                return true;
        }
    }
}
