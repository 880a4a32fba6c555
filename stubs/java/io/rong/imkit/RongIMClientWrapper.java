// Stand-in for RongCloud IMKit's RongIMClientWrapper (io.rong.imkit, not served). There is no chat server:
// the connection status and the conversations are kept in memory.
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class RongIMClientWrapper {

    static volatile ConnectionStatus sStatus = ConnectionStatus.DISCONNECTED;
    /** Most recent first. */
    private static final List<Conversation> sConversations = new ArrayList<>();

    static synchronized void reset() {
        sStatus = ConnectionStatus.DISCONNECTED;
        sConversations.clear();
    }

    /** The stand-in posts no notifications, so there are none to clear. */
    public static void clearNotifications() {
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return sStatus;
    }

    public void getConversation(final Conversation.ConversationType type, final String targetId,
                                final RongIMClient.ResultCallback<Conversation> callback) {
        final Conversation found = find(type, targetId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(found);
            }
        });
    }

    public List<Conversation> getConversationList() {
        synchronized (RongIMClientWrapper.class) {
            return new ArrayList<>(sConversations);
        }
    }

    private static Conversation find(Conversation.ConversationType type, String targetId) {
        synchronized (RongIMClientWrapper.class) {
            for (Conversation c : sConversations) {
                if (c.getConversationType() == type && c.getTargetId().equals(targetId)) return c;
            }
            return null;
        }
    }

    /** The conversation with this target, made if new, moved to the top of the list. */
    static Conversation open(Conversation.ConversationType type, String targetId, String title) {
        synchronized (RongIMClientWrapper.class) {
            Conversation c = find(type, targetId);
            if (c == null) c = Conversation.obtain(type, targetId, title);
            else if (title != null) c.setConversationTitle(title);
            sConversations.remove(c);
            sConversations.add(0, c);
            return c;
        }
    }
}
