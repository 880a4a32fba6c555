// Stand-in for Baidu Map's UiSettings (com.baidu.mapapi.map, not served). The stand-in map draws no
// compass and has no overlooking (tilt) gesture; the switches are only kept.
package com.baidu.mapapi.map;

public class UiSettings {

    boolean compassEnabled = true;
    boolean overlookingGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
