// Stand-in for RongCloud IMKit's RongIM (io.rong.imkit, not served). A chat server can't be had: connect()
// checks the token with the app's backend stand-in (GET <app.host>rong/user?token=..., which answers
// {"UserId":"..."} for a token it issued) and then takes the user's waiting contact notifications from it
// (GET rong/messages?token=...: the friend requests still open); conversations live in memory.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ContactNotificationMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RongIM {

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        /** Hands a picked location back to the chat; the stand-in never asks for one. */
        interface LocationCallback {
        }
    }

    public interface ConversationListBehaviorListener {
        /** True when the app handled the tap on a conversation of the list, so the chat is not opened. */
        boolean onConversationClick(Context context, View view, Conversation conversation);
    }

    private static RongIM sInstance;
    private static LocationProvider sLocationProvider;
    private static RongIMClient.OnReceiveMessageListener sReceiveListener;
    private static ConversationListBehaviorListener sListBehaviorListener;
    /** Received messages that wait for a receive listener. */
    private static final List<Message> sUndelivered = new ArrayList<>();
    private static int sDiscussions;
    private final RongIMClientWrapper mClient = new RongIMClientWrapper();

    public static void init(Context context) {
        RongContext.init(context);
        RongIMClientWrapper.reset();
        sReceiveListener = null;
        sListBehaviorListener = null;
        sUndelivered.clear();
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

    /** Gets the messages received so far and those to come (on the main thread). */
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        sReceiveListener = listener;
        deliver();
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        sListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return sListBehaviorListener;
    }

    private static void deliver() {
        if (sReceiveListener == null) return;
        List<Message> batch = new ArrayList<>(sUndelivered);
        sUndelivered.clear();
        for (int i = 0; i < batch.size(); i++) sReceiveListener.onReceived(batch.get(i), batch.size() - 1 - i);
    }

    public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
        RongIMClientWrapper.sStatus = ConnectionStatus.CONNECTING;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = null;
                final List<ContactNotificationMessage> received = new ArrayList<>();
                RongIMClient.ErrorCode error = null;
                try {
                    String host = System.getProperty("app.host", "http://driving-lessons.example/");
                    if (!host.endsWith("/")) host += "/";
                    String query = "?token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8");
                    String user = get(host + "rong/user" + query);
                    if (user != null) {
                        userId = new JSONObject(user).getString("UserId");
                        JSONArray messages = new JSONArray(get(host + "rong/messages" + query));
                        for (int i = 0; i < messages.length(); i++) {
                            JSONObject m = messages.getJSONObject(i);
                            received.add(new ContactNotificationMessage(m.getString("SourceUserId"),
                                    m.getString("Message"), m.optString("Extra")));
                        }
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
                            // A contact notification comes in the system conversation of its sender.
                            for (ContactNotificationMessage m : received) {
                                RongIMClientWrapper.open(Conversation.ConversationType.SYSTEM, m.getSourceUserId(), null)
                                        .setLatestMessage(m);
                                sUndelivered.add(new Message(m));
                            }
                            callback.onSuccess(id);
                            deliver();
                        }
                    }
                });
            }
        }, "RongConnect").start();
        return sInstance;
    }

    /** The body of a 200 answer, else null. */
    private static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            return conn.getResponseCode() == 200 ? read(conn.getInputStream()) : null;
        } finally {
            conn.disconnect();
        }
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

    /** Makes a new discussion (a group chat of the chosen users; the stand-in keeps no members) and opens it. */
    public void createDiscussionChat(Context context, List<String> targetUserIds, String title) {
        startConversation(context, Conversation.ConversationType.DISCUSSION, "discussion-" + (++sDiscussions), title);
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
