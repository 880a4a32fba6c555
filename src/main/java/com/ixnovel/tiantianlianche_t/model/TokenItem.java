package com.ixnovel.tiantianlianche_t.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the Token request: the bearer token, its type and the account's role.
 */
public class TokenItem {
    private String access_token;
    private String token_type;
    @SerializedName(value = "userType", alternate = {"UserType"})
    private String userType;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getUserType() {
        return userType;
    }
}
