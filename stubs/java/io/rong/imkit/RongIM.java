// Stand-in for RongCloud IMKit's RongIM (io.rong.imkit, not served). A chat server can't be had: connect()
// checks the token with the app's backend stand-in (GET <app.host>rong/user?token=..., which answers
// {"UserId":"..."} for a token it issued), and conversations live in memory.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class RongIM {

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        /** Hands a picked location back to the chat; the stand-in never asks for one. */
        interface LocationCallback {
        }
    }

    private static RongIM sInstance;
    private static LocationProvider sLocationProvider;
    private final RongIMClientWrapper mClient = new RongIMClientWrapper();

    public static void init(Context context) {
        RongContext.init(context);
        RongIMClientWrapper.reset();
        sInstance = new RongIM();
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public RongIMClientWrapper getRongIMClient() {
        return mClient;
    }

    public static void setLocationProvider(LocationProvider provider) {
        sLocationProvider = provider;
    }

    public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
        RongIMClientWrapper.sStatus = ConnectionStatus.CONNECTING;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = null;
                RongIMClient.ErrorCode error = null;
                try {
                    String host = System.getProperty("app.host", "http://driving-lessons.example/");
                    if (!host.endsWith("/")) host += "/";
                    URL url = new URL(host + "rong/user?token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    try {
                        if (conn.getResponseCode() == 200) {
                            userId = new JSONObject(read(conn.getInputStream())).getString("UserId");
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    error = RongIMClient.ErrorCode.RC_NET_UNAVAILABLE;
                } catch (Exception e) {
                    error = RongIMClient.ErrorCode.UNKNOWN;
                }
                final String id = userId;
                final RongIMClient.ErrorCode err = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (err != null) {
                            RongIMClientWrapper.sStatus = err == RongIMClient.ErrorCode.RC_NET_UNAVAILABLE
                                    ? ConnectionStatus.NETWORK_UNAVAILABLE : ConnectionStatus.DISCONNECTED;
                            callback.onError(err);
                        } else if (id == null) {
                            RongIMClientWrapper.sStatus = ConnectionStatus.DISCONNECTED;
                            callback.onTokenIncorrect();
                        } else {
                            RongIMClientWrapper.sStatus = ConnectionStatus.CONNECTED;
                            callback.onSuccess(id);
                        }
                    }
                });
            }
        }, "RongConnect").start();
        return sInstance;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /**
     * Puts the conversation at the top of the list and opens
     * rong://<package>/conversation/<type>?targetId=..&title=.. when an activity of the app handles it.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        RongIMClientWrapper.open(type, targetId, title);
        Uri.Builder uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName()).appendQueryParameter("targetId", targetId);
        if (title != null) uri.appendQueryParameter("title", title);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        if (intent.resolveActivity(context.getPackageManager()) == null) return;
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
