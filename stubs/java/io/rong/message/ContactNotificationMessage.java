// Stand-in for RongCloud's ContactNotificationMessage (io.rong.message, not served): a friend-request
// notice as a message body: who asks, a line of text and the sender's extra data.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent {

    private final String sourceUserId;
    private final String message;
    private final String extra;

    public ContactNotificationMessage(String sourceUserId, String message, String extra) {
        this.sourceUserId = sourceUserId;
        this.message = message;
        this.extra = extra;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }
}
