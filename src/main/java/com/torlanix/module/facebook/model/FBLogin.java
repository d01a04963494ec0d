/*
 * Gson-mapped token response that exposes only the access token and its type, as read-only strings
 * taken from their snake_case keys.
 */
package com.torlanix.module.facebook.model;

import com.google.gson.annotations.SerializedName;

/**
 * The Graph API's answer to an access token request.
 */
public class FBLogin {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("token_type")
    private String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }
}
