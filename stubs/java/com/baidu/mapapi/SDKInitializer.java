// Stand-in for Baidu Map's SDKInitializer (com.baidu.mapapi, not served). The stand-in map has no
// native engine or key check, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
