package com.nirvana.prd.sms.auth;

/**
 * Stand-in for the SMS auth SDK's token source, which is not served here: the game gives the
 * token that goes with each verification-code request.
 */
public interface TokenUpdater {
    String getToken();
}
