package com.ixnovel.tiantianlianche_t.chat;

/**
 * Chat events of the signed-in user. setOtherListener runs once the chat connection is up.
 */
public class RongCloudEvent {
    private static RongCloudEvent instance;

    public static RongCloudEvent getInstance() {
        if (instance == null) {
            instance = new RongCloudEvent();
        }
        return instance;
    }

    public void setOtherListener() {
    }
}
