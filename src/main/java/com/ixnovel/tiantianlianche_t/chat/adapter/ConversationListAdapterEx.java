/*
 * Overrides the chat kit's conversation rows after the base adapter builds them. The title becomes
 * the name DemoContext returns for the conversation's target id. The second line becomes the
 * notice text when the latest message is a contact notification.
 */
package com.ixnovel.tiantianlianche_t.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.chat.DemoContext;

import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;

/**
 * The chat kit's conversation rows, named after the users cached in UserInfos; a friend request shows
 * its text.
 */
public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base row is built first so the two overrides below replace the kit's default texts;
        // the row must hold android.R.id.text1 and android.R.id.text2.
        View view = super.getView(position, convertView, parent);
        Conversation conversation = (Conversation) getItem(position);
        UserInfo user = DemoContext.getInstance().getUserInfoById(conversation.getTargetId());
        // With no user found for the target id, the kit's own title stays.
        if (user != null) {
            ((TextView) view.findViewById(android.R.id.text1)).setText(user.getName());
        }
        if (conversation.getLatestMessage() instanceof ContactNotificationMessage) {
            ((TextView) view.findViewById(android.R.id.text2))
                    .setText(((ContactNotificationMessage) conversation.getLatestMessage()).getMessage());
        }
        return view;
    }
}
