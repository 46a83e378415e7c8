package com.taptap.sdk;

/**
 * Stand-in for the TapTap sign-in SDK's token (see TapLoginHelper): the player's key id and token.
 */
public class AccessToken {
    public final String kid;
    public final String accessToken;

    public AccessToken(String kid, String accessToken) {
        this.kid = kid;
        this.accessToken = accessToken;
    }
}
