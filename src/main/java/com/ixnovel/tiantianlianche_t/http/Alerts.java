/*
 * Parses alert strings that carry a type code between the first '[' and ']' and fields split by
 * '|'. getAlertType reads that code, and getAlertContent picks the text by type. For types p and y
 * it builds an AlertItem from the first four '|' fields. Other types give null.
 */
package com.ixnovel.tiantianlianche_t.http;

import com.ixnovel.tiantianlianche_t.model.AlertItem;

public class Alerts {
    public static final String ALERT_TYPE_S = "s";
    public static final String ALERT_TYPE_P = "p";
    public static final String ALERT_TYPE_Y = "y";
    public static final String ALERT_TYPE_M = "m";

    public static String getAlertType(String alert) {
        // The string must contain ']' after any '['; with no '[' the start index becomes 0. For
        // example, "[s]hi|x" yields "s".
        String type = alert.substring(alert.indexOf('[') + 1, alert.indexOf(']'));
        return type;
    }

    public static String getAlertContent(String alert) {
        String content = null;
        switch (getAlertType(alert)) {
            case ALERT_TYPE_S:
                // Type s takes the text from just after ']' up to the first '|', so "[s]hi|x"
                // gives "hi"; a '|' is required.
                content = alert.substring(alert.indexOf(']') + 1, alert.indexOf('|'));
                break;
            case ALERT_TYPE_P:
            case ALERT_TYPE_Y:
                AlertItem alertItem = getAlertItem(alert);
                content = alertItem.getContent();
                break;
            case ALERT_TYPE_M:
                // Drops the first three characters, which is the "[m]" tag when it starts the
                // string, and keeps the text before the next '|'. For example, "[m]hi|x" gives
                // "hi".
                alert = alert.substring(3, alert.length());
                String[] alertArr = alert.split("\\|");
                content = alertArr[0];
                break;
            default:
                break;
        }
        return content;
    }

    public static AlertItem getAlertItem(String alert) {
        AlertItem item = null;
        String type = getAlertType(alert);
        if (ALERT_TYPE_P.equals(type) || ALERT_TYPE_Y.equals(type)) {
            String[] fields = alert.split("\\|");
            // fields[0] still holds the leading "[p]" or "[y]" tag; fewer than four fields throws
            // ArrayIndexOutOfBoundsException.
            item = new AlertItem(fields[0], fields[1], fields[2], fields[3]);
        }
        return item;
    }
}
