/*
 * Holds app-wide state reached through getInstance: the open screens that exit closes, one Volley
 * queue, the sign-in token and shared image options. onCreate sets the instance first, then builds
 * the queue and options and starts the libraries, so getInstance, addStringRequest and
 * imageOptions can be used only after it has run. addStringRequest wraps a StringRequest that
 * drops null params and reads the token when headers are built, then passes it to
 * addToRequestQueue, which sets a single-try policy.
 */
package com.ixnovel.tiantianlianche_t;

import android.app.Activity;
import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

/**
 * The application: the open screens, the one request queue with the signed-in user's token, the
 * image options, and the set-up of the libraries the screens use.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    private final List<Activity> activityList = new ArrayList<>();
    private RequestQueue requestQueue;
    private String tokenType;
    private String token;

    public DisplayImageOptions imageOptions;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of this method, so getInstance returns this object to any code that
        // runs after this line.
        instance = this;
        requestQueue = Volley.newRequestQueue(this);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_status_bar)
                .showImageOnFail(R.drawable.ic_status_bar)
                .showImageForEmptyUri(R.drawable.ic_status_bar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        LitePal.initialize(this);
        SDKInitializer.initialize(this);
        RongIM.init(this);
        DemoContext.init(this);
        JPushInterface.init(this);
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Closes every open screen.
     */
    public void exit() {
        // Loops over a copy, so a removeActivity on the shared list during the loop cannot break
        // the iteration.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }

    public void setToken(String tokenType, String token) {
        this.tokenType = tokenType;
        this.token = token;
    }

    /**
     * The Authorization header value, e.g. "bearer abc123".
     */
    public String getTokenAndType() {
        // If setToken was never called, both parts are null and the text is "null null";
        // addStringRequest calls this only once token is set.
        return tokenType + " " + token;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Volley's DefaultRetryPolicy with a 10000 ms timeout, 0 retries and backoff multiplier 1:
        // each request is tried once and fails after ten seconds without an answer. This replaces
        // any policy the caller set on the request.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        requestQueue.add(request);
    }

    /**
     * Sends a request whose answer is read as text. params (entries with a null value are left
     * out) go as a form body; the signed-in user's token goes in the Authorization header.
     */
    public void addStringRequest(int method, String url, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener, final Map<String, String> params) {
        addToRequestQueue(new StringRequest(method, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Returning null sends no form body.
                if (params == null) {
                    return null;
                }
                // Copies into a new map so that null values are dropped: {"page":"1","type":null}
                // sends only page=1.
                Map<String, String> sent = new HashMap<>();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        sent.put(entry.getKey(), entry.getValue());
                    }
                }
                return sent;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Copied into a HashMap so the Authorization entry can be added even when the base
                // class returns a map that can't be changed.
                Map<String, String> headers = new HashMap<>(super.getHeaders());
                // The token field is read when Volley asks for the headers, not when the request
                // is created, so the request carries the token current at send time.
                if (token != null) {
                    headers.put("Authorization", getTokenAndType());
                }
                return headers;
            }
        });
    }
}
