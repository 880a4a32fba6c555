package com.ixnovel.tiantianlianche_t.chat.model;

/**
 * Answer of GetRcToken: code 200 and the chat token of the signed-in user.
 */
public class User {
    private int code;
    private String token;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
