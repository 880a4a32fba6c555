// Stand-in for JPush's BasicPushNotificationBuilder (cn.jpush.android.api, not served): the look of
// push notifications (status-bar icon, flags, defaults).
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
