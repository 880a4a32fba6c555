// Stand-in for Baidu Location's LocationClient (com.baidu.location, not served). The device's position
// comes from the system property "device.location" = "lat,lng" (default Guangzhou, 23.1291,113.2644);
// each start() reports one fix to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String DEFAULT_LOCATION = "23.1291,113.2644";

    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        final Runnable report = new Runnable() {
            @Override
            public void run() {
                String[] parts = System.getProperty("device.location", DEFAULT_LOCATION).split(",");
                BDLocation fix = new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
                for (BDLocationListener l : new ArrayList<>(mListeners)) l.onReceiveLocation(fix);
            }
        };
        // Posted twice, so the fix comes after what the main thread has queued meanwhile (a new
        // screen's first layout), as a real fix does.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.post(report);
            }
        });
    }

    /** Drops a fix that was asked for but not yet reported. */
    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
