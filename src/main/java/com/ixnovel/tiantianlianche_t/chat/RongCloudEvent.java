package com.ixnovel.tiantianlianche_t.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.ixnovel.tiantianlianche_t.chat.activity.NewFriendListActivity;
import com.ixnovel.tiantianlianche_t.chat.database.UserInfos;
import com.ixnovel.tiantianlianche_t.model.ProfileItem;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ContactNotificationMessage;

/**
 * Chat events of the signed-in user. setOtherListener runs once the chat connection is up: a friend
 * request, which comes as a contact notification, puts its sender in UserInfos with status "2" (unless
 * the sender is known already), and a tap on such a conversation in the list opens the new-friend list
 * instead of the chat, as ChatMainActivity does for one opened from a push.
 */
public class RongCloudEvent {
    /** UserInfos status of a user whose friend request waits for an answer. */
    public static final String STATUS_REQUEST = "2";

    private static RongCloudEvent instance;

    public static RongCloudEvent getInstance() {
        if (instance == null) {
            instance = new RongCloudEvent();
        }
        return instance;
    }

    public void setOtherListener() {
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                if (!(message.getContent() instanceof ContactNotificationMessage)) {
                    return false;
                }
                ContactNotificationMessage notice = (ContactNotificationMessage) message.getContent();
                if (!DemoContext.getInstance().hasUserId(notice.getSourceUserId())) {
                    UserInfos sender = new UserInfos(new Gson().fromJson(notice.getExtra(), ProfileItem.class));
                    sender.setStatus(STATUS_REQUEST);
                    sender.save();
                }
                return true;
            }
        });
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationClick(Context context, View view, Conversation conversation) {
                if (conversation.getLatestMessage() instanceof ContactNotificationMessage) {
                    context.startActivity(new Intent(context, NewFriendListActivity.class));
                    return true;
                }
                return false;
            }
        });
    }
}
