package com.ixnovel.tiantianlianche_t.model;

/**
 * One "[p]" or "[y]" alert split on '|': the content (the first field, after its "[p]" or "[y]"
 * prefix) and the three fields that follow it.
 */
public class AlertItem {
    private String content;
    private String sender;
    private String targetId;
    private String time;

    public AlertItem(String head, String sender, String targetId, String time) {
        this.content = head.substring(head.indexOf(']') + 1);
        this.sender = sender;
        this.targetId = targetId;
        this.time = time;
    }

    public String getContent() {
        return content;
    }
}
