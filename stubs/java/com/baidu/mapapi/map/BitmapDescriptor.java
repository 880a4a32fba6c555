// Stand-in for Baidu Map's BitmapDescriptor (com.baidu.mapapi.map, not served): a marker's look, kept
// as the view itself.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

    final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }
}
