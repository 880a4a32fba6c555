// Stand-in for RongCloud's ContactNotificationMessage (io.rong.message, not served): a friend-request
// notice as a message body.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent {
}
