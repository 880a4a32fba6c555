// Stand-in for com.sea_monster's AuthType (not served): signs an outgoing request.
package com.sea_monster.network;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public interface AuthType {
    void signRequest(HttpRequest request, List<NameValuePair> params)
            throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException;
}
