// Stand-in for RongCloud IMLib's Message (io.rong.imlib.model, not served): a received message's body.
package io.rong.imlib.model;

public class Message {

    private final MessageContent content;

    public Message(MessageContent content) {
        this.content = content;
    }

    public MessageContent getContent() {
        return content;
    }
}
