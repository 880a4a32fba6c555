// Stand-in for Umeng's SinaSsoHandler (com.umeng.socialize, not served). Sina sign-in is an outside
// service that is not rebuilt: no sign-in is ever started, so results only end a pending one.
package com.umeng.socialize.sso;

import android.content.Intent;
import android.util.Log;

public class SinaSsoHandler extends UMSsoHandler {

    private static final int REQUEST_CODE = 5650;

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) Log.d("UmengStandIn", "Sina sign-in result " + resultCode);
    }
}
