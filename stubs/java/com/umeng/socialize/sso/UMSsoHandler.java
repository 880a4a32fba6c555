// Stand-in for Umeng's UMSsoHandler (com.umeng.socialize, not served): one platform's single sign-on,
// found again by the request code of the sign-in activity it starts.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public abstract int getRequestCode();

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
