// Part of the Baidu Map search stand-in (not served): the place list the stand-in's geocoding and POI
// search work over, read once from the classpath resource com/baidu/mapapi/search/places.json.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the place list once, on the first all() call, and keeps it unmodifiable; PoiSearch matches
 * these places by name, address and city.
 */
public class PlaceList {

    public static class Place {
        public final String name, city, province, address;
        public final LatLng location;

        Place(JSONObject o) {
            name = o.optString("name");
            city = o.optString("city");
            province = o.optString("province");
            address = o.optString("address");
            location = new LatLng(o.optDouble("lat"), o.optDouble("lng"));
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = location;
            return info;
        }

        /** True when the city names agree, with or without the trailing "市". */
        public boolean inCity(String cityName) {
            return cityName != null && strip(city).equals(strip(cityName.trim()));
        }

        private static String strip(String c) {
            return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
        }
    }

    private static List<Place> sPlaces;

    public static synchronized List<Place> all() {
        if (sPlaces == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = PlaceList.class.getResourceAsStream("/com/baidu/mapapi/search/places.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                JSONArray arr = new JSONArray(out.toString("UTF-8"));
                for (int i = 0; i < arr.length(); i++) list.add(new Place(arr.getJSONObject(i)));
            } catch (Exception e) {
                // A missing resource gives a null stream, so the read fails and lands here as
                // well; sPlaces stays null, so the next call tries again.
                throw new IllegalStateException("places.json missing or bad", e);
            }
            sPlaces = Collections.unmodifiableList(list);
        }
        return sPlaces;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
