// Stand-in for Baidu Map search's GeoCoder (com.baidu.mapapi.search.geocode, not served). Reverse
// geocoding answers with the nearest place of the shipped place list (none within 50 km: not found);
// results arrive on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Unlike Baidu Map's GeoCoder, it has no forward geocode() and no destroy(), so onGetGeoCodeResult
 * is never called and reverse lookups never leave the device.
 */
public class GeoCoder {

    private static final double MAX_DISTANCE_M = 50000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) return false;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        PlaceList.Place nearest = null;
        double best = MAX_DISTANCE_M;
        for (PlaceList.Place p : PlaceList.all()) {
            double d = PlaceList.distance(option.location, p.location);
            if (d <= best) {
                best = d;
                nearest = p;
            }
        }
        if (nearest != null) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.address = nearest.province + nearest.city + nearest.address;
            result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            result.addressDetail.city = nearest.city;
            result.addressDetail.province = nearest.province;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }
}
