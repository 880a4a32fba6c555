// Stand-in for RongCloud IMLib's RongIMClient (io.rong.imlib, not served): its callback, listener and status
// types.
package io.rong.imlib;

import android.util.Log;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN, RC_NET_UNAVAILABLE
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** left: how many messages of the same batch are still to come. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    /** The stand-in keeps no push statistics; the open is only logged. */
    public static void recordNotificationEvent(String pushId) {
        Log.d("RongStandIn", "push opened: " + pushId);
    }
}
